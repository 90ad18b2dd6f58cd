/*
 * Exercises MainActivity's bottom-navigation sections under Robolectric: the trees section and its
 * pages, the ranking, the profile with its edit, password, language and logout actions, and the
 * result shown after a tree registration. Most tests first call signIn, which repeats the login's
 * side effects against TestApp's server, so MainActivity opens already signed in: a token in
 * preferences, the API client rebuilt with it, and the account and citizen stored. open and select
 * switch sections and idle the main looper, while shown and row reach into fragments and list
 * rows. Work that leaves the activity, such as started services, WorkManager jobs and server
 * writes, is checked by running it here or by polling with TestApp.await.
 */
package com.alvavik.muniarbolglobal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvavik.muniarbolglobal.dto.CredentialDTO;
import com.alvavik.muniarbolglobal.model.Account;
import com.alvavik.muniarbolglobal.model.ItemRanking;
import com.alvavik.muniarbolglobal.model.Tree;
import com.alvavik.muniarbolglobal.repository.AccountRepository;
import com.alvavik.muniarbolglobal.repository.CitizenRepository;
import com.alvavik.muniarbolglobal.repository.ItemRankingRepository;
import com.alvavik.muniarbolglobal.repository.TreeRepository;
import com.alvavik.muniarbolglobal.ui.EditProfileDialog;
import com.alvavik.muniarbolglobal.ui.LanguageSelectorDialog;
import com.alvavik.muniarbolglobal.ui.UpdatePasswordDialog;
import com.alvavik.muniarbolglobal.workers.GetRankingWorker;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /**
     * The application under test, cast to App to reach its API client.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();

    /** Logs in on the stand-in and stores the account and citizen as LoginActivity does. */
    private Account signIn() throws IOException {
        // The server's login is "pando." plus this address, so authenticate below uses the
        // prefixed form.
        TestApp.server().addCitizen("ana@example.com", "secret1", "Ana", "Silva", 10);
        String token = app.getApiInterface().authenticate(new CredentialDTO("pando.ana@example.com", "secret1"))
                .execute().body().getValue();
        // commit writes synchronously, so the token is in place before the client is rebuilt and
        // before any activity reads it.
        app.getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE).edit().putString("AUTHORIZATION_TOKEN", token).commit();
        // Rebuilds the client with the token; the getAccount and getCitizen calls below go through
        // it.
        app.setApiInterface(token);
        Account account = app.getApiInterface().getAccount().execute().body();
        // The local copy gets the login password and is marked signed; the password tests later
        // compare against this value.
        account.setPassword("secret1");
        account.setSigned(true);
        AccountRepository.create(account);
        CitizenRepository.create(app.getApiInterface().getCitizen().execute().body());
        return account;
    }

    /**
     * Builds and sets up a new MainActivity, then selects the given menu item.
     */
    private MainActivity open(int menuId) {
        return select(Robolectric.buildActivity(MainActivity.class).setup().get(), menuId);
    }

    /**
     * Selecting the item runs the navigation listener, and idling the main looper commits the
     * fragment transaction so that section returns the new fragment.
     */
    private static MainActivity select(MainActivity activity, int menuId) {
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(menuId);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void setLanguage(String language) {
        app.getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE).edit().putString("LANGUAGE", language).commit();
    }

    /**
     * The section is whatever fragment currently sits in the content container.
     */
    private static Fragment section(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /**
     * Searches the activity's fragments and the current section's child fragments, so it finds
     * fragments at the activity level as well as the section's own pages, and fails the test if
     * none has the type.
     */
    private static <T extends Fragment> T shown(MainActivity activity, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> fragments = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        fragments.addAll(section(activity).getChildFragmentManager().getFragments()); // the section's pages
        for (Fragment f : fragments)
            if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * RecyclerView makes no view holders until it is laid out, so it is measured and laid out at a
     * fixed 480 by 800 first; a position that does not fit gives a null holder and the text call
     * throws.
     */
    private static String row(RecyclerView rv, int position, int id) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return text(rv.findViewHolderForAdapterPosition(position).itemView, id);
    }

    /**
     * Stores count trees named "Tree 0" upward, all with species id 1, straight into the local
     * repository without the server.
     */
    private static void storeTrees(int count) {
        for (int i = 0; i < count; i++) {
            Tree tree = new Tree();
            tree.setNickname("Tree " + i);
            tree.setCondition("Bueno");
            tree.setSpeciesId(1L);
            tree.setSpeciesName("Ceibo");
            TreeRepository.create(tree);
        }
    }

    /** Runs the IntentService the profile screen started, as the system would. */
    private void runStartedService(Class<? extends android.app.IntentService> type) {
        // Takes the next service intent the app queued and checks it targets the expected class.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Robolectric does not run started services by itself, so the service is created and given
        // one start command here.
        Robolectric.buildIntentService(type, intent).create().startCommand(0, 1);
    }

    @Test
    public void menuSwitchesSections() throws IOException {
        signIn();
        MainActivity activity = open(R.id.navigation_option_1);
        assertTrue(section(activity) instanceof MainContent1Fragment);
        // Kept so the test can check that this page is detached once another section replaces its
        // own.
        Fragment page = shown(activity, Tab1MainContent1Fragment.class);
        assertTrue(section(select(activity, R.id.navigation_option_3)) instanceof MainContent2Fragment);
        assertFalse(page.isAdded()); // the section's pages leave with it
        assertTrue(section(select(activity, R.id.navigation_option_4)) instanceof MainContent3Fragment);
        // The profile section shows the signed citizen's first and last name joined by a space.
        assertEquals("Ana Silva", text(section(activity).getView(), R.id.tvName));
        // Back on the trees, their page is drawn again inside the section's pager.
        View pager = section(select(activity, R.id.navigation_option_1)).requireView().findViewById(R.id.pager);
        assertEquals(View.VISIBLE, pager.findViewById(R.id.tvPlaceholder).getVisibility());
    }

    @Test
    public void registrationResultShowsPointsWithConfetti() throws IOException {
        signIn();
        MainActivity activity = open(R.id.navigation_option_1);
        // The success message starts fully transparent.
        View message = activity.findViewById(R.id.messageTreeSuccess);
        assertEquals(0f, message.getAlpha(), 0f);
        // The confetti's endless animator runs Robolectric's clock ahead, so the fade-in is seen
        // through the message's own animator rather than at a given time.
        float[] highest = {0f};
        // Records the highest alpha reached during any update of the message's animation.
        message.animate().setUpdateListener(a -> highest[0] = Math.max(highest[0], message.getAlpha()));

        // Feeds back an OK result with request code 3 and 15 points; the confetti goes into the
        // modal container at once.
        activity.onActivityResult(3, Activity.RESULT_OK, new Intent().putExtra("POINTS", 15));
        assertTrue(((android.view.ViewGroup) activity.findViewById(R.id.containerModal)).getChildCount() > 0);
        // Five seconds of looper time let the message fade in and back out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertEquals(activity.getString(R.string.points_earned_textview, 15), text(activity.findViewById(R.id.container), R.id.tvPoints));
        // It reached full opacity and then returned to zero, so it was shown and hidden again.
        assertEquals(1f, highest[0], 0f);
        assertEquals(0f, message.getAlpha(), 0f);
    }

    @Test
    public void rankingShowsLocalDataThenServerRanking() throws IOException {
        signIn();
        // A second citizen with 50 points should rank above the signed citizen's 10.
        TestApp.server().addCitizen("bo@example.com", "secret2", "Bo", "Lima", 50);
        ItemRanking stale = new ItemRanking();
        stale.setId(99L);
        stale.setUsername("Old");
        stale.setScore(99);
        // A stored ranking entry the server does not know, used to tell stored data from server
        // data.
        ItemRankingRepository.create(Collections.singletonList(stale));

        // A failed request leaves the stored ranking on screen.
        TestApp.server().failPath("ciudadanos", true);
        View view = section(open(R.id.navigation_option_3)).getView();
        // The user's own score comes from the local citizen right away, whatever the request's
        // outcome.
        assertEquals("10", text(view, R.id.tvScore));
        // Waits until every ranking work item tagged with the worker's class name has failed, so
        // the list below is read after the request ended.
        TestApp.await(() -> rankingWorkIs(WorkInfo.State.FAILED));
        RecyclerView stored = view.findViewById(R.id.recyclerView);
        assertEquals(1, stored.getAdapter().getItemCount());
        assertEquals("Old", row(stored, 0, R.id.tvName));

        // Opening again starts a new request that now succeeds; the list then holds only the
        // server's two citizens, highest score first.
        TestApp.server().failPath("ciudadanos", false);
        RecyclerView rv = section(open(R.id.navigation_option_3)).getView().findViewById(R.id.recyclerView);
        TestApp.await(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("Bo", row(rv, 0, R.id.tvName));
        assertEquals("50", row(rv, 0, R.id.tvScore));
        assertEquals("Ana", row(rv, 1, R.id.tvName));
    }

    /**
     * True only when at least one work item carries the worker's tag and all of them are in the
     * given state; an empty list gives false, so polling keeps waiting.
     */
    private boolean rankingWorkIs(WorkInfo.State state) {
        try {
            List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosByTag(GetRankingWorker.class.getName()).get();
            return !work.isEmpty() && work.stream().allMatch(w -> w.getState() == state);
        } catch (Exception e) {
            // A failed or interrupted lookup fails the test instead of counting as a false result.
            throw new AssertionError(e);
        }
    }

    @Test
    public void myTreesShowsPlaceholderOrCardsInOneOrTwoColumns() throws IOException {
        signIn();
        View view = shown(open(R.id.navigation_option_1), Tab1MainContent1Fragment.class).getView();
        // With no stored trees, the page shows its placeholder and hides the list.
        assertEquals(View.VISIBLE, view.findViewById(R.id.tvPlaceholder).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.recyclerView).getVisibility());

        storeTrees(3);
        // Each check opens a new activity so the page reads the repository again.
        view = shown(open(R.id.navigation_option_1), Tab1MainContent1Fragment.class).getView();
        RecyclerView rv = view.findViewById(R.id.recyclerView);
        assertEquals(View.GONE, view.findViewById(R.id.tvPlaceholder).getVisibility());
        // Three trees fit in one column.
        assertEquals(1, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        // The first card is "Tree 2", the last one stored.
        assertEquals("Tree 2", row(rv, 0, R.id.tvNickname));
        // Tapping a card starts TreeDetailActivity with that tree as a serializable extra under
        // "TREE".
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(TreeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Tree 2", ((Tree) detail.getSerializableExtra("TREE")).getNickname());

        storeTrees(1);
        view = shown(open(R.id.navigation_option_1), Tab1MainContent1Fragment.class).getView();
        // A fourth tree switches the grid to two columns.
        assertEquals(2, ((GridLayoutManager) ((RecyclerView) view.findViewById(R.id.recyclerView)).getLayoutManager()).getSpanCount());
    }

    @Test
    public void editedProfileIsSavedAndSentWithTheLanguage() throws IOException {
        Account account = signIn();
        // The language is set before opening, so the profile sent to the server must carry "pt" as
        // its language key.
        setLanguage("pt");
        MainActivity activity = open(R.id.navigation_option_4);
        click(section(activity).getView(), R.id.tvEditProfile);
        View dialog = shown(activity, EditProfileDialog.class).getView();
        ((EditText) dialog.findViewById(R.id.etFirstName)).setText("Bea");
        ((EditText) dialog.findViewById(R.id.etLastName)).setText("Costa");
        click(dialog, R.id.btnUpdate);

        // Saving updates the local account and the shown name at once.
        assertEquals("Bea", AccountRepository.getSigned().getFirstName());
        assertEquals("Bea Costa", text(section(activity).getView(), R.id.tvName));
        // The profile screen only queued the service; running it sends the update.
        runStartedService(com.alvavik.muniarbolglobal.services.UpdateProfileService.class);
        JsonObject[] sent = new JsonObject[1];
        // sent[0] is overwritten for each account checked, so when anyMatch stops it holds the
        // account with this login and the new first name.
        TestApp.await(() -> TestApp.server().all("accounts").stream().anyMatch(a -> (sent[0] = a).get("login")
                .getAsString().equals(account.getLogin()) && a.get("firstName").getAsString().equals("Bea")));
        assertEquals("Costa", sent[0].get("lastName").getAsString());
        assertEquals("pt", sent[0].get("langKey").getAsString());
    }

    @Test
    public void newPasswordIsSavedAndSent() throws IOException {
        Account account = signIn();
        MainActivity activity = open(R.id.navigation_option_4);
        click(section(activity).getView(), R.id.tvUpdatePassword);
        View dialog = shown(activity, UpdatePasswordDialog.class).getView();
        ((EditText) dialog.findViewById(R.id.etPassword)).setText("secret9");
        click(dialog, R.id.btnUpdate);

        // The new password is stored locally at once.
        assertEquals("secret9", AccountRepository.getSigned().getPassword());
        runStartedService(com.alvavik.muniarbolglobal.services.UpdatePasswordService.class);
        // Polls by logging in with the new password until the service's request has reached the
        // server; an IOException counts as not yet.
        TestApp.await(() -> {
            try {
                return app.getApiInterface().authenticate(new CredentialDTO(account.getLogin(), "secret9")).execute().isSuccessful();
            } catch (IOException e) {
                return false;
            }
        });
        // The old password no longer authenticates.
        assertFalse(app.getApiInterface().authenticate(new CredentialDTO(account.getLogin(), "secret1")).execute().isSuccessful());
    }

    @Test
    public void languageChoiceRestartsInThatLanguage() throws IOException {
        signIn();
        setLanguage("en");
        MainActivity activity = open(R.id.navigation_option_4);
        // In English the logout label reads "Log out".
        assertEquals("Log out", text(section(activity).getView(), R.id.tvLogout));
        click(section(activity).getView(), R.id.tvLanguage);
        click(shown(activity, LanguageSelectorDialog.class).getView(), R.id.tvPortuguese);
        // Picking Portuguese finishes the activity and starts it again; the short wait lets that
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The activity is rebuilt from the exact intent it started, and its logout label is now in
        // Portuguese.
        MainActivity restarted = select(Robolectric.buildActivity(MainActivity.class, restart).setup().get(), R.id.navigation_option_4);
        assertEquals("Sair", text(section(restarted).getView(), R.id.tvLogout));
    }

    @Test
    public void logoutClearsTheDatabaseAndOpensLogin() throws IOException {
        signIn();
        // One tree is stored so the clearing shows in the tree count.
        storeTrees(1);
        MainActivity activity = open(R.id.navigation_option_4);
        // Logout empties the account, citizen and tree stores and returns to the login screen.
        click(section(activity).getView(), R.id.tvLogout);

        assertNull(AccountRepository.getSigned());
        assertNull(CitizenRepository.getSigned());
        assertEquals(0, TreeRepository.getCount());
        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editDialogsRequireEveryField() throws IOException {
        signIn();
        MainActivity activity = open(R.id.navigation_option_4);
        String required = activity.getString(R.string.required_field);
        click(section(activity).getView(), R.id.tvEditProfile);
        EditProfileDialog profile = shown(activity, EditProfileDialog.class);
        ((EditText) profile.getView().findViewById(R.id.etFirstName)).setText("");
        // With the first name empty, the dialog puts the required error on that field.
        click(profile.getView(), R.id.btnUpdate);
        assertEquals(required, ((TextInputLayout) profile.getView().findViewById(R.id.tilFirstName)).getError());
        ((EditText) profile.getView().findViewById(R.id.etFirstName)).setText("Bea");
        ((EditText) profile.getView().findViewById(R.id.etLastName)).setText("");
        click(profile.getView(), R.id.btnUpdate);
        // Once the first name is filled, its error is cleared and the empty last name carries the
        // error instead; the stored first name is unchanged.
        assertNull(((TextInputLayout) profile.getView().findViewById(R.id.tilFirstName)).getError());
        assertEquals(required, ((TextInputLayout) profile.getView().findViewById(R.id.tilLastName)).getError());
        assertEquals("Ana", AccountRepository.getSigned().getFirstName());
        profile.dismiss();

        click(section(activity).getView(), R.id.tvUpdatePassword);
        View password = shown(activity, UpdatePasswordDialog.class).getView();
        // Submitting the password dialog empty shows the required error and keeps the stored
        // password.
        click(password, R.id.btnUpdate);
        assertEquals(required, ((TextInputLayout) password.findViewById(R.id.tilPassword)).getError());
        assertEquals("secret1", AccountRepository.getSigned().getPassword());
    }
}
