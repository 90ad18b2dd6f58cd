/*
 * Takes a newly entered account through SMS phone verification with Firebase, then creates it on
 * the server and in local storage. The activity fills shared static state from its intent, and two
 * nested fragments take turns in one container. The first sends the code and, once Firebase
 * reports it sent, replaces itself with the second. The second signs in to Firebase with the
 * verification id and the typed code, and on success starts CreateAccountTask. Off the main
 * thread, that task authenticates the app, creates the place and account, logs in as the user,
 * fetches the citizen record, saves them locally and downloads species and ranking; back on the
 * main thread it opens MainActivity or shows an error and re-enables the button.
 */
package com.alvavik.muniarbolglobal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;
import com.hbb20.CountryCodePicker;
import com.alvavik.muniarbolglobal.dto.AccountDTO;
import com.alvavik.muniarbolglobal.dto.CredentialDTO;
import com.alvavik.muniarbolglobal.dto.ItemRankingDTO;
import com.alvavik.muniarbolglobal.dto.SpeciesDTO;
import com.alvavik.muniarbolglobal.model.Account;
import com.alvavik.muniarbolglobal.model.AuthorizationToken;
import com.alvavik.muniarbolglobal.model.Citizen;
import com.alvavik.muniarbolglobal.model.ItemRanking;
import com.alvavik.muniarbolglobal.model.Place;
import com.alvavik.muniarbolglobal.model.Species;
import com.alvavik.muniarbolglobal.network.ApiInterface;
import com.alvavik.muniarbolglobal.repository.AccountRepository;
import com.alvavik.muniarbolglobal.repository.CitizenRepository;
import com.alvavik.muniarbolglobal.repository.ItemRankingRepository;
import com.alvavik.muniarbolglobal.repository.PlaceRepository;
import com.alvavik.muniarbolglobal.repository.SpeciesRepository;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PhoneValidatorActivity extends AppCompatActivity {

    /**
     * These are static so the nested static fragments can share them. initObjects sets mAuth and
     * mAccount before the first fragment is added, and onCodeSent in fragment 1 sets
     * mVerificationId for fragment 2; the saved state keeps it when the process is restarted.
     */
    private static FirebaseAuth mAuth;
    private static String mVerificationId;
    private static Account mAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_validator);

        // Runs on every creation, recreation included, so the static fields are filled again from
        // this activity's intent.
        initObjects();
        // The key matches the one written in onSaveInstanceState; without it, a recreated second
        // step would build its credential from a lost id.
        if (savedInstanceState != null)
            mVerificationId = savedInstanceState.getString("VERIFICATION_CODE");

        // Only the first creation adds the first step; on recreation the fragment manager restores
        // whichever step was showing, and adding again would stack a second fragment in the
        // container.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.container, new PhoneValidatorFragment1());
            fragmentTransaction.commit();

        }

    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("VERIFICATION_CODE", mVerificationId);
    }

    /**
     * Inicialización de objetos compartidos.
     */
    private void initObjects() {
        mAuth = FirebaseAuth.getInstance();
        // The caller must put an Account under the "ACCOUNT" key; both fragments read its first
        // name for their titles.
        mAccount = (Account) getIntent().getSerializableExtra("ACCOUNT");

    }

    /**
     * Un fragmento para enviar el número de teléfono.
     */
    public static class PhoneValidatorFragment1 extends Fragment {

        private View rootView;
        private ProgressBar progressBar;
        private Button btnNext;
        private EditText etPhoneNumber;
        private CountryCodePicker ccp;
        /**
         * Static, and rebuilt by initObjects each time the view is created, so it always refers to
         * the views of the latest instance of this fragment.
         */
        private static PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // onViewCreated runs after onCreateView, so the callbacks are built after btnNext and
            // progressBar exist, and both callbacks touch them.
            initObjects();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            this.rootView = inflater.inflate(R.layout.fragment_phone_validator_1, container, false);
            initViews();
            configTitle();
            return this.rootView;
        }

        /**
         * Inicialización de vistas.
         */
        private void initViews() {
            this.ccp = this.rootView.findViewById(R.id.ccp);
            if (this.getContext() != null)
                this.ccp.setTypeFace(ResourcesCompat.getFont(this.getContext(), R.font.rubik_regular));

            this.etPhoneNumber = this.rootView.findViewById(R.id.etPhoneNumber);
            // The keyboard's next action submits the number just like the button; returning true
            // consumes the action.
            this.etPhoneNumber.setOnEditorActionListener((textView, actionId, keyEvent) -> {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    next();
                    return true;
                }
                return false;
            });

            this.btnNext = this.rootView.findViewById(R.id.btnNext);
            this.btnNext.setOnClickListener(view -> next());

            this.progressBar = this.rootView.findViewById(R.id.progressBar);

        }

        /**
         * Inicialización de objetos de la clase.
         */
        private void initObjects() {
            // Firebase reports the outcome of sendVerificationCode through these callbacks; only a
            // failure or a sent code changes the screen.
            mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

                @Override
                public void onVerificationFailed(@NonNull FirebaseException exception) {

                    // Starts from the generic sending error and swaps in a specific message for a
                    // rejected number or for too many requests.
                    String message = getString(R.string.message_phone_sending_code_error);
                    if (exception instanceof FirebaseAuthInvalidCredentialsException)
                        message = getString(R.string.message_phone_number_invalid);
                    else if (exception instanceof FirebaseTooManyRequestsException) {
                        message = getString(R.string.message_phone_number_many_request);
                    }

                    Toasty.error(requireContext(), message, Toast.LENGTH_LONG).show();

                    // Undoes what next did, so the user can correct the number and send again.
                    btnNext.setEnabled(true);
                    progressBar.setVisibility(View.INVISIBLE);

                }

                @Override
                public void onCodeSent(@NonNull String verificationId, @NonNull PhoneAuthProvider.ForceResendingToken token) {
                    // Kept in the activity's static field so the second step can build its
                    // credential and the activity can save it across recreation.
                    PhoneValidatorActivity.mVerificationId = verificationId;
                    toVerifierCode();
                }

                @Override
                public void onVerificationCompleted(@NonNull PhoneAuthCredential phoneAuthCredential) {

                }

            };
        }

        /**
         * Verificar número de celular y realizar envío de SMS.
         */
        private void next() {
            hideKeyboard();
            if (checkPhoneNumber()) {
                // The button stays disabled while Firebase works and is re-enabled only in
                // onVerificationFailed, so one tap sends at most one request.
                btnNext.setEnabled(false);
                progressBar.setVisibility(View.VISIBLE);
                // Only the national part typed by the user is stored on the account; the country
                // code is added solely to the number sent to Firebase.
                mAccount.setPhone(etPhoneNumber.getText().toString());
                sendVerificationCode();
            }
        }

        /**
         * Se asigna nombre de cuenta creada al título.
         */
        private void configTitle() {
            TextView tvTitle = this.rootView.findViewById(R.id.tvTitle);
            tvTitle.setText(getString(R.string.verify_phone_number, mAccount.getFirstName()));
        }

        /**
         * Envío de SMS con el código de validación al número de celular.
         */
        private void sendVerificationCode() {
            if (getActivity() != null) {
                // The picker supplies the prefix with its plus sign, so picking "+51" and typing
                // "987654321" gives "+51987654321".
                String phoneNumber = ccp.getSelectedCountryCodeWithPlus() + etPhoneNumber.getText().toString();
                PhoneAuthOptions options = PhoneAuthOptions.newBuilder(mAuth)
                        .setPhoneNumber(phoneNumber)
                        .setTimeout(60L, TimeUnit.SECONDS)
                        .setActivity(requireActivity())
                        .setCallbacks(mCallbacks)
                        .build();
                PhoneAuthProvider.verifyPhoneNumber(options);
            }
        }

        /**
         * Validación de número de celular.
         * @return Boolean
         */
        private boolean checkPhoneNumber() {
            // Only emptiness is checked here; a malformed number passes and is rejected by
            // Firebase through onVerificationFailed.
            if (etPhoneNumber.getText().toString().isEmpty()) {
                if (getContext() != null)
                    Toasty.error(getContext(), R.string.message_phone_number_empty, Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        }

        /**
         * Ocultar teclado.
         */
        private void hideKeyboard() {
            if (getActivity() != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null)
                    inputMethodManager.hideSoftInputFromWindow(this.rootView.getWindowToken(), 0);
            }
        }

        /**
         * Navegación al siguiente paso.
         */
        private void toVerifierCode() {
            FragmentManager fragmentManager = getParentFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.anim_slide_from_left, R.anim.anim_slide_to_right);
            // The step is replaced without being added to the back stack, so the back key leaves
            // the activity instead of returning to the number entry.
            fragmentTransaction.replace(R.id.container, new PhoneValidatorFragment2());
            fragmentTransaction.commit();
        }

    }

    /**
     * Fragmento para recibir el código enviado al celular.
     */
    public static class PhoneValidatorFragment2 extends Fragment {

        private View rootView;
        private Button btnCreateAccount;
        private EditText etCode;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            this.rootView = inflater.inflate(R.layout.fragment_phone_validator_2, container, false);
            initViews();
            configTitle();
            return this.rootView;
        }

        /**
         * Inicialización de vistas.
         */
        private void initViews() {
            this.etCode = this.rootView.findViewById(R.id.etCode);
            this.etCode.setOnEditorActionListener((textView, actionId, keyEvent) -> {
                // The keyboard's done action submits the code like the button.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    createAccount();
                    return true;
                }
                return false;
            });

            this.btnCreateAccount = this.rootView.findViewById(R.id.btnCreateAccount);
            this.btnCreateAccount.setOnClickListener(view -> createAccount());
        }

        /**
         * Se verifica el código de validación y se solicita la creación de la cuenta.
         */
        private void createAccount() {
            hideKeyboard();
            String code = etCode.getText().toString();
            if (checkVerificationCode(code)) {
                // The loading view and disabled button stay until registerAccount or
                // CreateAccountTask finishes; each failure path restores them.
                this.rootView.findViewById(R.id.loadingView).setVisibility(View.VISIBLE);
                btnCreateAccount.setEnabled(false);
                registerAccount(code);
            }
        }

        /**
         * Se asigna nombre de la cuenta creada al título.
         */
        private void configTitle() {
            TextView tvTitle = this.rootView.findViewById(R.id.tvTitle);
            tvTitle.setText(getString(R.string.verify_phone_number, mAccount.getFirstName()));
        }

        /**
         * Validación del código de verificación ingresado.
         * @param code String
         * @return Boolean
         */
        private boolean checkVerificationCode(String code) {
            // Only emptiness is checked; a wrong code is detected by Firebase in registerAccount.
            if (code.isEmpty()) {
                if (getContext() != null)
                    Toasty.error(getContext(), R.string.message_verification_code_empty, Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        }

        /**
         * Se valida el código con Firebase y, si es correcto, se crea la cuenta.
         * @param code String
         */
        private void registerAccount(String code) {
            // Pairs the id stored by the first step's onCodeSent with the code the user typed.
            PhoneAuthCredential credential = PhoneAuthProvider.getCredential(mVerificationId, code);
            if (getActivity() != null) {
                mAuth.signInWithCredential(credential)
                        .addOnCompleteListener(getActivity(), task -> {
                            if (task.isSuccessful())
                                new CreateAccountTask(PhoneValidatorFragment2.this).execute();
                            else {
                                // Invalid-credential failures reset the loading view and button;
                                // an error code matching neither resource resets them with no
                                // message. Any other failure resets them with the generic error.
                                if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                                    if (getActivity() != null) {
                                        rootView.findViewById(R.id.loadingView).setVisibility(View.GONE);
                                        btnCreateAccount.setEnabled(true);
                                        FirebaseAuthInvalidCredentialsException firebaseAuthInvalidCredentialsException = (FirebaseAuthInvalidCredentialsException) task.getException();
                                        // The Firebase error codes are compared against string
                                        // resources, so those resources must hold the exact codes.
                                        if (firebaseAuthInvalidCredentialsException.getErrorCode().equals(getString(R.string.sms_error_codigo_invalido)))
                                            Toasty.error(getActivity(), R.string.message_verification_code_invalid, Toast.LENGTH_SHORT).show();
                                        else if (firebaseAuthInvalidCredentialsException.getErrorCode().equals(getString(R.string.sms_error_codigo_sesion_expirada)))
                                            showMessageCodeExpired();
                                    }
                                } else if (getActivity() != null) {
                                    rootView.findViewById(R.id.loadingView).setVisibility(View.GONE);
                                    btnCreateAccount.setEnabled(true);
                                    Toasty.error(getActivity(), R.string.message_error_create_account, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        }

        /**
         * Dialogo para notificar que la sesión expiró.
         */
        private void showMessageCodeExpired() {
            Activity activity = getActivity();
            if (activity != null) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                // The dialog layout is inflated with no parent because the dialog supplies its own
                // window.
                View view = activity.getLayoutInflater().inflate(R.layout.dialog_information, null);
                dialogBuilder.setView(view);
                TextView tvText = view.findViewById(R.id.tvText);
                tvText.setText(R.string.message_session_expired);
                view.findViewById(R.id.btnOk).setOnClickListener(v -> {
                    // Finishing the activity ends the whole verification flow, so the user must
                    // start again from the previous screen.
                    activity.finish();
                });

                AlertDialog dialog = dialogBuilder.create();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Touching outside does not dismiss the dialog; setCancelable is left at its
                // default, so the back key still can.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

            }
        }

        /**
         * Ocultar teclado.
         */
        private void hideKeyboard() {
            if (getActivity() != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null)
                    inputMethodManager.hideSoftInputFromWindow(this.rootView.getWindowToken(), 0);
            }
        }

        /**
         * AsyncTask para la creación de la cuenta en el servidor.
         */
        private static class CreateAccountTask extends AsyncTask<Void, Void, Void> {

            /**
             * Replaced after each saved token, so later calls go through the client the App builds
             * with that token.
             */
            private ApiInterface apiInterface;
            /**
             * A weak reference lets the fragment be collected while the task runs; each callback
             * fetches it again.
             */
            private final WeakReference<PhoneValidatorFragment2> fragmentReference;
            /**
             * Set only when the server returns the citizen record; onPostExecute treats non-null
             * as success and null as failure.
             */
            private Citizen citizen;

            CreateAccountTask(PhoneValidatorFragment2 fragment) {
                fragmentReference = new WeakReference<>(fragment);
                FragmentActivity activity = fragmentReference.get().getActivity();
                // When the fragment has no activity the client stays null.
                if (activity != null)
                    this.apiInterface = ((App) activity.getApplication()).getApiInterface();
            }

            @Override
            protected void onPreExecute() {
                // Repeats the loading state that createAccount already set.
                View view = fragmentReference.get().getView();
                PhoneValidatorFragment2 fragment = fragmentReference.get();
                if (view != null && fragment.getContext() != null) {
                    view.findViewById(R.id.loadingView).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.btnCreateAccount).setEnabled(false);
                }
            }

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // Authenticates with a fixed application credential first, so saveAccount's
                    // calls run with that token.
                    CredentialDTO credential = new CredentialDTO("ciudadanoglobal", "API_PASSWORD_PLACEHOLDER");
                    retrofit2.Response<AuthorizationToken> response = this.apiInterface.authenticate(credential).execute();

                    // A failed response or an empty body skips every later step and leaves citizen
                    // null, so onPostExecute reports an error.
                    if (response.isSuccessful()) {
                        AuthorizationToken authorizationToken = response.body();
                        if (authorizationToken != null) {
                            this.saveAuthorizationToken(authorizationToken);
                            this.saveAccount();
                            // Species and ranking are downloaded only after the citizen record
                            // exists.
                            if (this.citizen != null) {
                                this.loginUser();
                                this.loadSpecies();
                                this.loadRanking();
                            }

                        }
                    }

                } catch (IOException e) {
                    // An IOException stops the chain at the failing step; if citizen was already
                    // set, for example when loadSpecies fails, onPostExecute still opens the menu,
                    // otherwise it shows the error.
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                PhoneValidatorFragment2 fragment = fragmentReference.get();
                View view = fragment != null ? fragment.getView() : null;
                // Does nothing when the fragment or its view is gone, such as after the user left
                // the screen.
                if (view != null && fragment.getContext() != null) {
                    view.findViewById(R.id.loadingView).setVisibility(View.GONE);
                    // Re-enables the button so the user can try again.
                    if (this.citizen == null) {
                        FragmentActivity activity = fragment.getActivity();
                        view.findViewById(R.id.btnCreateAccount).setEnabled(true);
                        if (activity != null)
                            Toasty.error(activity, activity.getString(R.string.message_error_create_account)).show();
                    } else
                        this.toMenu();
                }
            }

            /**
             * Se guarda el toke de autenticación utilizado en futuras transacciones con la API.
             * @param authorizationToken AuthorizationToken
             */
            private void saveAuthorizationToken(AuthorizationToken authorizationToken) {
                PhoneValidatorFragment2 fragment = fragmentReference.get();
                FragmentActivity activity = fragment != null ? fragment.getActivity() : null;
                if (activity != null) {
                    // Written to the "PREFERENCES" file under "AUTHORIZATION_TOKEN"; apply commits
                    // in the background.
                    activity.getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE)
                            .edit()
                            .putString("AUTHORIZATION_TOKEN", authorizationToken.getValue())
                            .apply();
                    ((App) activity.getApplication()).setApiInterface(String.valueOf(authorizationToken.getValue()));
                    // The App replaced its client in the line above, so the field is read again to
                    // use the new token.
                    this.apiInterface = ((App) activity.getApplication()).getApiInterface();
                }

            }

            /**
             * Se crea la cuenta en el servidor y local.
             * @throws IOException Excepción de conexión
             */
            private void saveAccount() throws IOException {
                Place place = null;
                // With no place id the account is sent with a null place.
                if (mAccount.getPlaceId() != null) {
                    Place localPlace = PlaceRepository.getById(mAccount.getPlaceId());
                    localPlace.getSuperiorPlaces();
                    // A retry reuses the place that the server already created.
                    place = localPlace.getServerId() != null ? localPlace : this.apiInterface.createPlace(localPlace).execute().body();
                    // A null place, which is what an empty server response gives, leaves the local
                    // row unchanged and sends the account with no place.
                    if (place != null) {
                        localPlace.setServerId(place.getServerId());
                        PlaceRepository.update(localPlace);
                    }
                }

                // The server id is kept on mAccount as soon as the account exists, so a retry
                // does not create it again and goes on to the login.
                if (mAccount.getId() == null) {
                    retrofit2.Response<AccountDTO> responseAccount = this.apiInterface.createAccount(new AccountDTO(mAccount, place)).execute();
                    // An error response has no body, so the id stays null and login and the
                    // citizen fetch are skipped, leaving citizen null.
                    AccountDTO accountDTO = responseAccount.body();
                    if (accountDTO != null)
                        mAccount.setId(accountDTO.getUser().getId());
                }
                if (mAccount.getId() != null) {
                    // Logs in as the new user so getCitizen runs with that user's token instead of
                    // the application one.
                    this.loginUser();
                    retrofit2.Response<Citizen> responseCitizen = this.apiInterface.getCitizen().execute();
                    this.citizen = responseCitizen.body();
                    if (this.citizen != null) {
                        // The signed flag is stored with the account; SplashActivity checks
                        // AccountRepository.getSigned() to choose MainActivity over LoginActivity.
                        mAccount.setSigned(true);

                        // Local records are written only once the citizen record arrives.
                        AccountRepository.create(mAccount);
                        CitizenRepository.create(this.citizen);

                    }
                }

            }

            /**
             * Autenticación del usuario en el servidor.
             * @throws IOException Excepción
             */
            private void loginUser() throws IOException {
                CredentialDTO credentialDTO = new CredentialDTO(mAccount.getEmail(), mAccount.getPassword());
                retrofit2.Response<AuthorizationToken> responseToken = this.apiInterface.authenticate(credentialDTO).execute();
                AuthorizationToken token = responseToken.body();
                // With no token in the response the token saved earlier stays in use.
                if (token != null)
                    this.saveAuthorizationToken(token);
            }

            /**
             * Descarga y almacenamiento del catálogo de especies.
             * @throws IOException Excepción
             */
            private void loadSpecies() throws IOException {
                retrofit2.Response<List<SpeciesDTO>> response = this.apiInterface.getSpecies().execute();
                List<SpeciesDTO> speciesDTOS = response.body();
                List<Species> species = new ArrayList<>();
                // An empty response leaves the stored species untouched.
                if (speciesDTOS != null) {
                    for (SpeciesDTO speciesDTO: speciesDTOS)
                        species.add(speciesDTO.getSpecies());
                    SpeciesRepository.create(species);
                }
            }

            /**
             * Descarga y almacenamiento del ranking de reforestación.
             * @throws IOException Excepción
             */
            private void loadRanking() throws IOException {
                retrofit2.Response<List<ItemRankingDTO>> response = this.apiInterface.getRanking().execute();
                List<ItemRankingDTO> itemsRanking = response.body();

                // An empty response leaves the stored ranking untouched.
                if (itemsRanking != null) {
                    List<ItemRanking> itemRankings = new ArrayList<>();
                    for (ItemRankingDTO itemRankingDTO: itemsRanking)
                        itemRankings.add(itemRankingDTO.convert());
                    ItemRankingRepository.create(itemRankings);
                }
            }

            /**
             * Navegación hacia el menú principal.
             */
            private void toMenu() {
                FragmentActivity activity = fragmentReference.get().getActivity();
                Intent intent = new Intent(activity, MainActivity.class);
                // Opens the menu in a cleared or new task and finishes this activity, so back does
                // not return to verification.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                if (activity != null) {
                    activity.startActivity(intent);
                    activity.finish();
                }

            }

        }

    }

}
