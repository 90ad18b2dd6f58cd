/*
 * Accepts any non-empty password. An empty field shows the required-field error on the
 * TextInputLayout, and the next edit clears that error. A non-empty value goes to the listener,
 * and then the sheet is dismissed.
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

/**
 * Bottom sheet asking for a new password. It saves nothing itself; the listener gets the new
 * password. setOnUpdatePasswordListener must be called before the update button is pressed.
 */
public class UpdatePasswordDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    private UpdatePasswordListener mListener;

    /**
     * These are kept as fields because the text watcher and onClick run after onCreateView has
     * returned, and both need the views.
     */
    private TextInputLayout tilPassword;
    private EditText etPassword;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.update_password_layout, container, false);

        tilPassword = view.findViewById(R.id.tilPassword);
        etPassword = view.findViewById(R.id.etPassword);
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // The error is cleared and disabled on every edit, so the message and the space
                // kept for it go away as soon as the user types after a rejected attempt.
                tilPassword.setError(null);
                tilPassword.setErrorEnabled(false);
            }
        });

        view.findViewById(R.id.btnUpdate).setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View view) {
        // Only emptiness is checked here, so a password of spaces alone passes and no length rule
        // is applied.
        if (etPassword.getText().length() == 0) {
            tilPassword.setError(getString(R.string.required_field));
            tilPassword.setErrorEnabled(true);
            return;
        }
        // The listener is called before dismiss, so it gets the password while the dialog is still
        // showing.
        mListener.onPasswordChanged(etPassword.getText().toString());
        dismiss();
    }

    public void setOnUpdatePasswordListener(UpdatePasswordListener listener) {
        this.mListener = listener;
    }

    public interface UpdatePasswordListener {
        void onPasswordChanged(String password);
    }
}
