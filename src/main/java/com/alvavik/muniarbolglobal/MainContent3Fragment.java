/*
 * Shows the signed-in user's name and email along with account actions: edit profile, change
 * password, pick language, about, privacy policy and sign out. onClick sends each tapped view id
 * to a dialog, a browser intent or logout, and the dialogs report back through the listener
 * interfaces this fragment implements. The profile and password callbacks change the cached
 * Account, save it through AccountRepository and start a service, but only when Conectivity
 * reports a connection. A language change is passed to the host activity through IMainActivity,
 * which is captured in onAttach.
 */
package com.alvavik.muniarbolglobal;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.firebase.auth.FirebaseAuth;
import com.alvavik.muniarbolglobal.databinding.FragmentMainContent3Binding;
import com.alvavik.muniarbolglobal.interfaces.IMainActivity;
import com.alvavik.muniarbolglobal.model.Account;
import com.alvavik.muniarbolglobal.network.Conectivity;
import com.alvavik.muniarbolglobal.persistence.DB;
import com.alvavik.muniarbolglobal.repository.AccountRepository;
import com.alvavik.muniarbolglobal.services.UpdatePasswordService;
import com.alvavik.muniarbolglobal.services.UpdateProfileService;
import com.alvavik.muniarbolglobal.ui.AboutAppDialog;
import com.alvavik.muniarbolglobal.ui.EditProfileDialog;
import com.alvavik.muniarbolglobal.ui.LanguageSelectorDialog;
import com.alvavik.muniarbolglobal.ui.UpdatePasswordDialog;

public class MainContent3Fragment extends Fragment implements View.OnClickListener, EditProfileDialog.EditProfileListener,
        LanguageSelectorDialog.LanguageSelectorListener, UpdatePasswordDialog.UpdatePasswordListener {
    
    /**
     * View binding set in onCreateView; the click handlers and loadDataUser read their views
     * through it.
     */
    private FragmentMainContent3Binding binding;
    
    private IMainActivity iMainActivity;
    private Account mAccount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //About the view
        binding = FragmentMainContent3Binding.inflate(inflater);
        // Inflated without a parent container, so the root view is returned to be attached by the
        // fragment system.
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the binding is already set when listeners are attached and
        // the user data is written.
        initViews();
        loadDataUser();
    }

    /***
     * Initialize views and set listeners.
     */
    private void initViews() {
        binding.tvEditProfile.setOnClickListener(this);
        binding.tvUpdatePassword.setOnClickListener(this);
        binding.tvLanguage.setOnClickListener(this);
        binding.tvAboutApp.setOnClickListener(this);
        binding.tvPrivacyPolicy.setOnClickListener(this);
        binding.tvLogout.setOnClickListener(this);
    }

    /***
     * Load user data from database.
     */
    private void loadDataUser() {
        // The account is read from the repository once per fragment instance; later calls reuse
        // it, so edits made in onProfileUpdated show without reloading.
        if (mAccount == null)
            mAccount = AccountRepository.getSigned();

        String fullname = mAccount.getFirstName() + " " + mAccount.getLastName();
        binding.tvName.setText(fullname);

        // replaceFirst takes a regular expression and removes only the first match before the
        // email is shown.
        String email = mAccount.getEmail().replaceFirst("pando.", "");
        binding.tvEmail.setText(email);
    }

    /***
     * Show edit profile dialog.
     */
    private void showEditProfile() {
        EditProfileDialog dialog = new EditProfileDialog();
        dialog.setOnEditProfileListener(this);
        // The listener is set on the dialog instance directly, so the result comes back to this
        // fragment through EditProfileDialog.EditProfileListener.
        dialog.show(getParentFragmentManager(), null);
    }

    /***
     * Show update password dialog.
     */
    private void showUpdatePassword() {
        UpdatePasswordDialog dialog = new UpdatePasswordDialog();
        dialog.setOnUpdatePasswordListener(this);
        dialog.show(getParentFragmentManager(), null);
    }

    /***
     * Show language selector dialog.
     */
    private void showLanguageSelector() {
        LanguageSelectorDialog dialog = new LanguageSelectorDialog();
        dialog.setOnLanguageSelectorListener(this);
        dialog.show(getParentFragmentManager(), null);
    }

    /***
     * Show application info dialog.
     */
    private void showAboutAppDialog() {
        AboutAppDialog dialog = new AboutAppDialog(getActivity());
        dialog.show(getParentFragmentManager(), null);
    }

    @Override
    public void onClick(View v) {
        // Each id set in initViews has a case here; any other id falls through to default and does
        // nothing.
        switch (v.getId()) {
            case R.id.tvAboutApp:
                showAboutAppDialog();
                break;
            case R.id.tvEditProfile:
                showEditProfile();
                break;
            case R.id.tvLanguage:
                showLanguageSelector();
                break;
            case R.id.tvLogout:
                logout();
                break;
            case R.id.tvPrivacyPolicy:
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/privacy_policy.html "));
                startActivity(intent);
                break;
            case R.id.tvUpdatePassword:
                showUpdatePassword();
                break;
            default:
                break;
        }
    }

    @Override
    public void onProfileUpdated(String name, String lastName) {
        //Checks if there is internet connectivity
        if (Conectivity.getStatus(requireContext())) {
            // The edited account is saved locally before the service starts; without a connection
            // nothing changes and only a toast is shown.
            mAccount.setFirstName(name);
            mAccount.setLastName(lastName);
            AccountRepository.update(mAccount);
            loadDataUser();

            Intent intent = new Intent(requireContext(), UpdateProfileService.class);
            requireContext().startService(intent);
        } else
            Toast.makeText(requireContext(), R.string.message_error_update_profile, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPasswordChanged(String password) {
        //Checks if there is internet connectivity
        if (Conectivity.getStatus(requireContext())) {
            // Same order as onProfileUpdated: save the new password on the account, then start the
            // service.
            mAccount.setPassword(password);
            AccountRepository.update(mAccount);

            Intent intent = new Intent(requireContext(), UpdatePasswordService.class);
            requireContext().startService(intent);
        } else
            Toast.makeText(requireContext(), R.string.message_error_update_password, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLanguageChanged() {
        // MainActivity.resetUI finishes and restarts the activity with its own intent, so its
        // onCreate runs setLanguage again and applies the saved language.
        iMainActivity.resetUI();
    }

    /***
     * User logout from application and go to login screen.
     */
    public void logout() {
        FirebaseAuth.getInstance().signOut();
        // Sign-out and database reset happen before the login screen starts; finishing the host
        // activity removes it from under the login screen.
        DB.resetDB();
        startActivity(new Intent(requireContext(), LoginActivity.class));
        requireActivity().finish();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity does not implement
        // IMainActivity; onLanguageChanged relies on this field being set here.
        iMainActivity = (IMainActivity) getActivity();
    }
}
