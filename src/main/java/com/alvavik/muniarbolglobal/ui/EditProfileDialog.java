/*
 * Bottom sheet for editing the first and last name: it prefills both fields from the signed-in
 * account, checks that neither is empty, and hands the new values to an EditProfileListener before
 * closing. The dialog saves nothing itself, so storing or sending the names is left to whoever
 * registered the listener. Any error message set by validation is cleared as soon as the user
 * edits the matching field.
 */
package com.alvavik.muniarbolglobal.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputLayout;
import com.alvavik.muniarbolglobal.R;
import com.alvavik.muniarbolglobal.model.Account;
import com.alvavik.muniarbolglobal.repository.AccountRepository;

public class EditProfileDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    private EditProfileListener mListener;

    private TextInputLayout tilFirstName, tilLastName;
    private EditText etFirstName, etLastName;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.edit_profile_layout,container,false);

        initViews(view);
        // Must run after initViews because it writes into the EditText fields that initViews looks
        // up; the setText calls also fire the text watchers, which only clear errors.
        loadData();

        return view;
    }

    private void initViews(View view) {
        tilFirstName = view.findViewById(R.id.tilFirstName);
        tilLastName = view.findViewById(R.id.tilLastName);

        etFirstName = view.findViewById(R.id.etFirstName);
        etFirstName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Any edit removes the required-field error that checkFields may have set on this
                // field.
                tilFirstName.setError(null);
                tilFirstName.setErrorEnabled(false);
            }
        });

        etLastName = view.findViewById(R.id.etLastName);
        etLastName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                tilLastName.setError(null);
                tilLastName.setErrorEnabled(false);
            }
        });


        view.findViewById(R.id.btnUpdate).setOnClickListener(this);
    }

    private void loadData() {
        Account account = AccountRepository.getSigned();

        etFirstName.setText(account.getFirstName());
        etLastName.setText(account.getLastName());
    }

    @Override
    public void onClick(View view) {
        if(checkFields()){
            // The listener is called without a null check, so setOnEditProfileListener has to be
            // called before the user can tap the update button.
            mListener.onProfileUpdated(etFirstName.getText().toString(),etLastName.getText().toString());
            dismiss();
        }
    }

    /**
     * Checks the first name before the last name and returns at the first empty one, so at most
     * one error appears per tap; a value made only of spaces has nonzero length and passes.
     */
    private boolean checkFields() {

        if (etFirstName.getText().length() == 0) {
            tilFirstName.setError(getString(R.string.required_field));
            tilFirstName.setErrorEnabled(true);
            return false;
        }

        if (etLastName.getText().length() == 0) {
            tilLastName.setError(getString(R.string.required_field));
            tilLastName.setErrorEnabled(true);
            return false;
        }

        return true;
    }

    public void setOnEditProfileListener(EditProfileListener listener) {
        this.mListener = listener;
    }

    public interface EditProfileListener {
        void onProfileUpdated(String firstName, String lastName);
    }
}
