/*
 * Hosts the sign-up screens and opens PhoneValidatorActivity once the shared SignUpViewModel
 * reports a created account.
 */
package com.alvavik.muniarbolglobal.ui.signUp

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.viewModels
import com.alvavik.muniarbolglobal.PhoneValidatorActivity
import com.alvavik.muniarbolglobal.R
import com.alvavik.muniarbolglobal.model.Account
import com.alvavik.muniarbolglobal.viewmodel.signin.SignUpViewModel
import java.io.Serializable

class SignUpActivity : AppCompatActivity() {

    private val viewModel: SignUpViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up)

        viewModel.accountCreated.observe(this) {
            // Null values are ignored, and each non-null emission starts the validator again.
            it?.let(::toPhoneValidator)
        }

    }

    private fun toPhoneValidator(account: Account) {
        Intent(this, PhoneValidatorActivity::class.java).apply {
            // The cast selects the Serializable overload of putExtra, and it throws at runtime
            // unless Account implements Serializable.
            putExtra("ACCOUNT", account as Serializable)
        }.also {
            startActivity(it)
        }
    }


}
