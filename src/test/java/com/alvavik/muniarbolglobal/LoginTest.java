/*
 * Drives the login flow under Robolectric: where the splash screen sends the user, field checks on
 * the login form, a full sign-in against TestApp's server, the failures for bad credentials and no
 * network, and the password-reset dialog. Each test seeds the server or the account store first,
 * then builds a LoginActivity through the login helper, which fills both fields and clicks the
 * button. Results that arrive later, such as a started activity, a toast or a server record, are
 * waited for with TestApp.await polling a condition before the assertions run.
 */
package com.alvavik.muniarbolglobal;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvavik.muniarbolglobal.model.Account;
import com.alvavik.muniarbolglobal.model.Tree;
import com.alvavik.muniarbolglobal.persistence.DB;
import com.alvavik.muniarbolglobal.repository.AccountRepository;
import com.alvavik.muniarbolglobal.repository.CitizenRepository;
import com.alvavik.muniarbolglobal.repository.ItemRankingRepository;
import com.alvavik.muniarbolglobal.repository.SpeciesRepository;
import com.alvavik.muniarbolglobal.repository.TreeRepository;
import com.alvavik.muniarbolglobal.ui.RecoverPasswordDialog;
import com.alvavik.muniarbolglobal.utils.Constant;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Shared address; the stored login is expected to be this address with the "pando." prefix, as
     * the sign-in and reset tests check.
     */
    private static final String EMAIL = "ana@example.com";

    /**
     * Builds the splash activity, checks it is declared without history, advances the main looper
     * and returns the intent it started, or null from Robolectric if none was started in that
     * time.
     */
    private Intent splashTarget() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Back from the next screen never returns to the splash.
        assertTrue((splash.getPackageManager().getActivityInfo(splash.getComponentName(), 0).flags & ActivityInfo.FLAG_NO_HISTORY) != 0);
        // Advances the paused main looper by three seconds so that work the splash posted with a
        // delay up to that long runs; too short a wait leaves no started intent and the callers'
        // getComponent call throws.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashOpensLoginWithoutSignedAccount() throws Exception {
        // With no account stored, the splash goes to the login screen.
        assertEquals(LoginActivity.class.getName(), splashTarget().getComponent().getClassName());
    }

    @Test
    public void splashOpensMainForSignedAccount() throws Exception {
        // A signed account is stored before the splash is built, so its check finds it and it goes
        // to the main screen instead.
        Account account = new Account();
        account.setLogin("pando." + EMAIL);
        account.setSigned(true);
        AccountRepository.create(account);
        assertEquals(MainActivity.class.getName(), splashTarget().getComponent().getClassName());
    }

    /**
     * Builds and sets up a fresh LoginActivity, types the given credentials and clicks login;
     * callers then inspect the returned activity.
     */
    private LoginActivity login(String email, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etEmail)).setText(email);
        ((EditText) activity.findViewById(R.id.etPassword)).setText(password);
        activity.findViewById(R.id.btnLogin).performClick();
        return activity;
    }

    @Test
    public void fieldErrorsStopTheLogin() {
        // Each row pairs with the message at the same index: both fields empty gives the
        // credentials message, a malformed address gives the email message, and a valid address
        // with an empty password gives the password message.
        String[][] cases = {{"", ""}, {"ana@", "secret"}, {EMAIL, ""}};
        int[] messages = {R.string.incorrect_credentials_textview, R.string.incorrect_email_textview,
                R.string.incorrect_password_textview};
        for (int i = 0; i < cases.length; i++) {
            LoginActivity activity = login(cases[i][0], cases[i][1]);
            TextView tvError = activity.findViewById(R.id.tvError);
            assertEquals(View.VISIBLE, tvError.getVisibility());
            assertEquals(activity.getString(messages[i]), tvError.getText().toString());
            // The loading view stays gone, so the error is shown in place of the progress state.
            assertEquals(View.GONE, activity.findViewById(R.id.loadingView).getVisibility());
        }
    }

    @Test
    public void goodLoginStoresTheCitizensDataAndOpensMain() {
        // Seeds a citizen with 120 points and one tree tied to that citizen, so each later check
        // can trace a value from the server into the local store.
        long citizenId = TestApp.server().addCitizen(EMAIL, "secret", "Ana", "Pérez", 120);
        TestApp.server().addTree(citizenId, "Ceibo de la plaza", "Bueno", false, true, -34.7176, -55.9584);
        LoginActivity activity = login(EMAIL, "secret");
        // Polls until another screen has been started; peek leaves the intent queued so the next
        // line can still take it with getNextStartedActivity.
        TestApp.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // A non-empty AUTHORIZATION_TOKEN in the PREFERENCES file shows the token was saved.
        assertTrue(!activity.getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE).getString("AUTHORIZATION_TOKEN", "").isEmpty());
        Account account = AccountRepository.getSigned();
        assertEquals("pando." + EMAIL, account.getLogin());
        // The typed password is kept on the local account.
        assertEquals("secret", account.getPassword());
        assertEquals(citizenId, (long) CitizenRepository.getSigned().getId());
        List<Tree> trees = TreeRepository.getAll();
        assertEquals(1, trees.size());
        assertEquals("Ceibo de la plaza", trees.get(0).getNickname());
        // The tree's image id must resolve in the attached table, so the image record is stored
        // alongside the tree.
        assertNotNull(DB.getSession().getAttachedDao().load(trees.get(0).getServerImageId()));
        assertNotNull(SpeciesRepository.getById(trees.get(0).getSpeciesId()));
        // Besides the tree's own species, the species under Constant.OTHER_SPECIES must exist,
        // with at least four species in all.
        assertNotNull(SpeciesRepository.getById(Constant.OTHER_SPECIES));
        assertTrue(SpeciesRepository.getAll().size() >= 4);
        // The ranking is filled too, with an entry for the seeded citizen's name and a score of
        // 120.
        assertTrue(ItemRankingRepository.getAll().stream().anyMatch(item -> "Ana".equals(item.getUsername()) && item.getScore() == 120));
    }

    @Test
    public void wrongPasswordStoresNothingAndShowsTheCredentialsMessage() {
        TestApp.server().addCitizen(EMAIL, "secret", "Ana", "Pérez", 120);
        LoginActivity activity = login(EMAIL, "wrong");
        // This failure is reported by toast, so the test waits for one instead of a started
        // activity.
        TestApp.await(() -> ShadowToast.getLatestToast() != null);

        assertEquals(activity.getString(R.string.message_error_credentials), ShadowToast.getTextOfLatestToast());
        assertNull(AccountRepository.getSigned());
        // Nothing is kept: no signed account, no citizen rows, no next screen, and the login
        // button is enabled again.
        assertEquals(0, DB.getSession().getCitizenDao().count());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.findViewById(R.id.btnLogin).isEnabled());
    }

    @Test
    public void noNetworkShowsTheConnectivityMessage() {
        // Clearing the active network info makes the device appear offline; the citizen is still
        // seeded so connectivity is the only cause of the failure.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        TestApp.server().addCitizen(EMAIL, "secret", "Ana", "Pérez", 120);
        LoginActivity activity = login(EMAIL, "secret");
        TestApp.await(() -> ShadowToast.getLatestToast() != null);

        assertEquals(activity.getString(R.string.message_error_conectivity), ShadowToast.getTextOfLatestToast());
        assertNull(AccountRepository.getSigned());
    }

    @Test
    public void passwordResetIsSentOnlyForAValidAddress() {
        String email = "Ana.Perez+arboles@example.info"; // a capital, a plus and a long top-level domain
        TestApp.server().addCitizen(email, "secret", "Ana", "Pérez", 120);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Opens the dialog with a null view argument; idling the looper commits the fragment
        // transaction so the lookup below finds it.
        activity.showRecoverPassword(null);
        shadowOf(getMainLooper()).idle();
        // The dialog is found under the tag "null", the tag the activity shows it with; under
        // another tag this returns null and requireView throws.
        RecoverPasswordDialog dialog = (RecoverPasswordDialog) activity.getSupportFragmentManager().findFragmentByTag("null");
        View view = dialog.requireView();
        EditText etEmail = view.findViewById(R.id.etEmail);
        TextInputLayout tilEmail = view.findViewById(R.id.tilEmail);

        // An empty field gives the required-field error and an address with no dot in the domain
        // gives the format error; after idling, the server must still hold no reset, so neither
        // reached it.
        view.findViewById(R.id.btnSend).performClick();
        assertEquals(activity.getString(R.string.required_field), String.valueOf(tilEmail.getError()));
        etEmail.setText("ana@example");
        view.findViewById(R.id.btnSend).performClick();
        assertEquals(activity.getString(R.string.email_format_invalid), String.valueOf(tilEmail.getError()));
        shadowOf(getMainLooper()).idle();
        assertEquals(0, TestApp.server().all("resets").size());

        // The valid address must be accepted and produce exactly one reset record carrying the
        // prefixed login.
        etEmail.setText(email);
        view.findViewById(R.id.btnSend).performClick();
        TestApp.await(() -> TestApp.server().all("resets").size() == 1);
        assertEquals("pando." + email, TestApp.server().all("resets").get(0).get("login").getAsString());
    }
}
