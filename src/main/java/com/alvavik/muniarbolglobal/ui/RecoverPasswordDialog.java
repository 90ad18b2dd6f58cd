/*
 * Bottom sheet that asks for an email address to recover a password: it validates the input,
 * passes the result to a RecoverPasswordListener and closes. Any error set during validation is
 * cleared as soon as the user edits the field. The dialog sends nothing itself.
 */
package com.alvavik.muniarbolglobal.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputLayout;
import com.alvavik.muniarbolglobal.R;

public class RecoverPasswordDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    private TextInputLayout tilEmail;
    private EditText etEmail;

    private RecoverPasswordListener mListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recover_password_layout,container,false);

        initViews(view);

        return view;
    }

    private void initViews(View view) {
        tilEmail = view.findViewById(R.id.tilEmail);
        etEmail = view.findViewById(R.id.etEmail);
        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                tilEmail.setError(null);
                tilEmail.setErrorEnabled(false);
            }
        });

        view.findViewById(R.id.btnSend).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if(checkFields()){
            // The fixed prefix "pando." is joined in front of the text as typed, after validation,
            // so the format check sees the address without the prefix and the listener receives it
            // with the prefix.
            String email = "pando."+etEmail.getText().toString();

            // The listener is used without a null check, so setOnRecoverPasswordListener must be
            // called before the send button can be tapped.
            mListener.onRecoverClick(email);

            dismiss();
        }
    }

    /**
     * Returns false at the first failed rule, so an empty field shows only the required-field
     * message, and the format message appears only for non-empty text that Patterns.EMAIL_ADDRESS
     * rejects.
     */
    private boolean checkFields() {

        if (etEmail.getText().length() == 0) {
            tilEmail.setError(getString(R.string.required_field));
            tilEmail.setErrorEnabled(true);
            return false;
        }

        if (!Patterns.EMAIL_ADDRESS.matcher(etEmail.getText().toString()).matches()) {
            tilEmail.setError(getString(R.string.email_format_invalid));
            tilEmail.setErrorEnabled(true);
            return false;
        }

        return true;
    }

    public void setOnRecoverPasswordListener(RecoverPasswordListener listener) {
        this.mListener = listener;
    }

    public interface RecoverPasswordListener {
        void onRecoverClick(String email);
    }
}
