/*
 * Login screen that checks the typed email and password, then runs the sign-in off the main thread
 * in LoginTask. The task checks connectivity, authenticates, and saves the token while rebuilding
 * the shared client. It then fetches the account, requires the citizen role, stores the account
 * and citizen, and downloads trees, species and the ranking into local repositories. When the task
 * finishes, the screen moves on to MainActivity or shows a connectivity or credentials error. A
 * recover-password dialog reports an email back through onRecoverClick, which sends it in
 * RecoverPasswordTask.
 */
package com.alvavik.muniarbolglobal;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alvavik.muniarbolglobal.dto.CredentialDTO;
import com.alvavik.muniarbolglobal.dto.ItemRankingDTO;
import com.alvavik.muniarbolglobal.dto.SpeciesDTO;
import com.alvavik.muniarbolglobal.model.Account;
import com.alvavik.muniarbolglobal.model.AuthorizationToken;
import com.alvavik.muniarbolglobal.model.Citizen;
import com.alvavik.muniarbolglobal.model.ItemRanking;
import com.alvavik.muniarbolglobal.model.Species;
import com.alvavik.muniarbolglobal.model.Tree;
import com.alvavik.muniarbolglobal.network.ApiInterface;
import com.alvavik.muniarbolglobal.network.Conectivity;
import com.alvavik.muniarbolglobal.repository.AccountRepository;
import com.alvavik.muniarbolglobal.repository.AttachedRepository;
import com.alvavik.muniarbolglobal.repository.CitizenRepository;
import com.alvavik.muniarbolglobal.repository.ItemRankingRepository;
import com.alvavik.muniarbolglobal.repository.SpeciesRepository;
import com.alvavik.muniarbolglobal.repository.TreeRepository;
import com.alvavik.muniarbolglobal.ui.RecoverPasswordDialog;
import com.alvavik.muniarbolglobal.ui.signUp.SignUpActivity;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;

public class LoginActivity extends AppCompatActivity implements RecoverPasswordDialog.RecoverPasswordListener {

    /**
     * Holds the activity only through a WeakReference, so a pending task does not keep a closed
     * screen alive.
     */
    private static class LoginTask extends AsyncTask<String, Void, Void> {

        private WeakReference<LoginActivity> activityReference;
        private ApiInterface apiInterface;
        /**
         * Acts as the success flag read by onPostExecute. It is set only when the account has the
         * citizen role and the server returns a citizen.
         */
        private Citizen citizen;
        private boolean conectivityStatus;

        LoginTask(LoginActivity activity) {
            activityReference = new WeakReference<>(activity);
        }

        @Override
        protected Void doInBackground(String... strings) {
            // The result is kept so onPostExecute can tell a connectivity failure from a
            // credentials failure.
            conectivityStatus = checkConnectivityStatus();
            if (conectivityStatus) {
                try {
                    // The argument order is username then password, matching the execute call in
                    // login().
                    String username = strings[0];
                    String password = strings[1];
                    apiInterface = ((App) activityReference.get().getApplication()).getApiInterface();
                    CredentialDTO credentials = new CredentialDTO(username, password);
                    Response<AuthorizationToken> response = apiInterface.
                            authenticate(credentials).execute();
                    // An unsuccessful response or a null body leaves citizen null, which is
                    // reported as a credentials error.
                    if (response.isSuccessful()) {
                        AuthorizationToken authorizationToken = response.body();
                        if (authorizationToken != null) {
                            saveAuthorizationToken(authorizationToken);
                            saveAccount(password);
                            if (citizen != null) {
                                // These downloads run only after the citizen is saved. If one of
                                // them throws IOException, citizen stays set and the user still
                                // reaches the menu, with only the data loaded so far.
                                loadTrees();
                                loadSpecies();
                                loadRanking();
                            }
                        }
                    }
                } catch (IOException exception) {
                    // An IOException during authentication leaves citizen null while
                    // conectivityStatus is true, so the credentials message is shown.
                    Log.e("LoginTask", exception.toString());
                }
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            // The button stays disabled until onPostExecute re-enables it on failure, which blocks
            // a second login while one is running.
            LoginActivity activity = activityReference.get();
            activity.findViewById(R.id.btnLogin).setEnabled(false);
            activity.findViewById(R.id.loadingView).setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            LoginActivity activity = activityReference.get();
            if (activity == null) return;
            activity.findViewById(R.id.loadingView).setVisibility(View.GONE);
            // There are three outcomes. No citizen with connectivity shows the credentials error.
            // No citizen without connectivity shows the connectivity error. A stored citizen opens
            // the menu.
            if (citizen == null) {
                activity.findViewById(R.id.btnLogin).setEnabled(true);
                if (conectivityStatus) {
                    showErrorCredentials();
                } else {
                    showErrorConnectivity();
                }
            } else {
                toMenu();
            }
        }

        /**
         * The token goes under the same key App reads at startup. The shared client is rebuilt
         * with it, and the local apiInterface is refreshed, so the later getAccount, getCitizen
         * and download calls use the new client.
         */
        private void saveAuthorizationToken(AuthorizationToken token) {
            LoginActivity activity = activityReference.get();
            if (activity == null) return;
            SharedPreferences preferences = activity.getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);
            preferences.edit().putString("AUTHORIZATION_TOKEN", token.getValue()).apply();
            ((App) activity.getApplication()).setApiInterface(String.valueOf(token.getValue()));
            apiInterface = ((App) activity.getApplication()).getApiInterface();
        }

        /**
         * Accounts without "ROLE_CIUDADANO" in their authorities stop here with citizen null, so
         * they are reported as bad credentials. The password and the signed flag are stored on the
         * account, and App uses them on the next start to authenticate again.
         */
        private void saveAccount(String password) throws IOException {
            Account account = apiInterface.getAccount().execute().body();
            if (account != null) {
                if (account.getAuthorities().contains("ROLE_CIUDADANO")) {
                    citizen = apiInterface.getCitizen().execute().body();
                    if (citizen != null) {
                        account.setPassword(password);
                        account.setSigned(true);
                        AccountRepository.create(account);
                        CitizenRepository.create(citizen);
                    }
                }
            }
        }

        /**
         * The attached server image is stored first, and then the image and species ids are copied
         * into the tree before the tree is saved. Each tree is expected to carry both a server
         * image and a species, because both are dereferenced.
         */
        private void loadTrees() throws IOException {
            List<Tree> trees = apiInterface.getTrees().execute().body();
            if (trees != null) {
                for (Tree tree : trees) {
                    AttachedRepository.create(tree.getServerImage());
                    tree.setServerImageId(tree.getServerImage().getId());
                    tree.setSpeciesId(tree.getSpecies().getId());
                    TreeRepository.create(tree);
                }
            }
        }

        /**
         * The DTOs are unwrapped and saved as one batch. A null body saves nothing.
         */
        private void loadSpecies() throws IOException {
            List<SpeciesDTO> speciesDTOS = apiInterface.getSpecies().execute().body();
            List<Species> species = new ArrayList<>();
            if (speciesDTOS != null) {
                for (SpeciesDTO speciesDTO : speciesDTOS)
                    species.add(speciesDTO.getSpecies());
                SpeciesRepository.create(species);
            }
        }

        /**
         * Each DTO is converted and the list is saved in one call. A null body saves nothing.
         */
        private void loadRanking() throws IOException {
            List<ItemRankingDTO> dtoList = apiInterface.getRanking().execute().body();
            if (dtoList != null) {
                List<ItemRanking> itemRankings = new ArrayList<>();
                for (ItemRankingDTO dto : dtoList)
                    itemRankings.add(dto.convert());
                ItemRankingRepository.create(itemRankings);
            }
        }

        /**
         * finish() keeps the login screen out of the back stack, and overridePendingTransition(0,
         * 0) removes the switch animation.
         */
        private void toMenu() {
            LoginActivity activity = activityReference.get();
            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }

        /**
         * Both checks must pass. When getStatus is false, the && skips checkInternet.
         */
        private boolean checkConnectivityStatus() {
            return Conectivity.getStatus(activityReference.get()) && Conectivity.checkInternet();
        }

        private void showErrorConnectivity() {
            Toasty.error(activityReference.get(), activityReference.get().getString(R.string.message_error_conectivity)).show();
        }

        private void showErrorCredentials() {
            Toasty.error(activityReference.get(), activityReference.get().getString(R.string.message_error_credentials)).show();
        }

    }

    /**
     * Sends the email as a text/plain body. It returns true only for a successful HTTP status, and
     * false on IOException.
     */
    private static class RecoverPasswordTask extends AsyncTask<String, Void, Boolean> {

        private WeakReference<LoginActivity> activityReference;

        RecoverPasswordTask(LoginActivity activity) {
            activityReference = new WeakReference<>(activity);
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                String email = strings[0];
                App application = (App) activityReference.get().getApplication();
                ApiInterface apiInterface = application.getApiInterface();
                RequestBody emailBody = RequestBody.create(MediaType.parse("text/plain"), email);
                return apiInterface.recoverPassword(emailBody).execute().isSuccessful();
            } catch (IOException exception) {
                Log.e("RecoverPasswordTask", exception.toString());
            }
            return false;
        }

    }

    private EditText etEmail, etPassword;
    private TextView tvError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_login);
        initViews();
    }

    private void initViews() {
        etEmail = findViewById(R.id.etEmail);
        etPassword = findViewById(R.id.etPassword);
        tvError = findViewById(R.id.tvError);
        // Editing either field hides any error left by checkFields.
        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvError.setVisibility(View.INVISIBLE);
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvError.setVisibility(View.INVISIBLE);
            }
        });
        // Pressing Done on the keyboard runs the same login as the button. Returning true consumes
        // that action.
        etPassword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                login();
                return true;
            }
            return false;
        });
        findViewById(R.id.btnLogin).setOnClickListener(v -> login());
    }

    private void login() {
        hideKeyboard();
        if (checkFields()) {
            // The username sent is the typed email with the fixed prefix "pando." in front.
            // checkFields validates the email without the prefix.
            String username = "pando." + etEmail.getText().toString();
            String password = etPassword.getText().toString();
            new LoginTask(this).execute(username, password);
        }
    }

    public void toSignUp(View view) {
        startActivity(new Intent(this, SignUpActivity.class));
    }

    /**
     * The checks run in order. Both fields empty gives the credentials message. Otherwise an empty
     * or malformed email gives the email message, even when the password is also empty. Only then
     * is an empty password reported.
     */
    private boolean checkFields() {
        String email = etEmail.getText().toString();
        String password = etPassword.getText().toString();
        if (email.isEmpty() && password.isEmpty()) {
            tvError.setText(R.string.incorrect_credentials_textview);
            tvError.setVisibility(View.VISIBLE);
            return false;
        } else if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            tvError.setText(R.string.incorrect_email_textview);
            tvError.setVisibility(View.VISIBLE);
            return false;
        } else if (password.isEmpty()) {
            tvError.setText(R.string.incorrect_password_textview);
            tvError.setVisibility(View.VISIBLE);
            return false;
        }
        return true;
    }

    private void hideKeyboard() {
        // Hiding the keyboard needs the focused view's window token. With no focused view, nothing
        // happens.
        if (getCurrentFocus() != null) {
            InputMethodManager methodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (methodManager != null)
                methodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Registering this activity as the listener routes the dialog's email to onRecoverClick.
     */
    public void showRecoverPassword(View view) {
        RecoverPasswordDialog recoverPasswordDialog = new RecoverPasswordDialog();
        recoverPasswordDialog.setOnRecoverPasswordListener(this);
        recoverPasswordDialog.show(getSupportFragmentManager(), "null");
    }

    @Override
    public void onBackPressed() {
        // Closes only this activity.
        finish();
    }

    @Override
    public void onRecoverClick(String email) {
        new RecoverPasswordTask(this).execute(email);
    }

}
