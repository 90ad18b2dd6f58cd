package com.alvavik.muniarbolglobal.ui.signUp

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputLayout
import com.alvavik.muniarbolglobal.R
import com.alvavik.muniarbolglobal.databinding.FragmentSignUpBinding
import com.alvavik.muniarbolglobal.viewmodel.signin.SignUpViewModel
import java.util.regex.Pattern

/**
 * The sign-up form. Names, email and password are written into SignUpViewModel.account by the layout's
 * two-way binding; locality and establishment are picked in the selectors and read back from the same
 * activity-scoped model.
 */
class SignUpFragment : Fragment() {

    private val viewModel: SignUpViewModel by activityViewModels()
    private lateinit var binding: FragmentSignUpBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSignUpBinding.inflate(inflater, container, false).apply {
            viewModel = this@SignUpFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.etLocality.setOnClickListener {
            findNavController().navigate(R.id.action_signUpFragment_to_selectorLocalityFragment)
        }
        binding.etEstablishment?.setOnClickListener {
            findNavController().navigate(R.id.action_signUpFragment_to_selectorEstablishmentFragment)
        }
        binding.tvPrivacyPolicy.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(PRIVACY_POLICY_URL)))
        }
        binding.btnValidate.setOnClickListener {
            if (checkFields())
                viewModel.createAccount()
        }
    }

    /**
     * Marks every wrong field at once, so the user sees all of them; true when none is wrong.
     */
    private fun checkFields(): Boolean {
        val account = viewModel.account
        var valid = true

        fun check(til: TextInputLayout, error: Int?) {
            til.error = error?.let { getString(it) }
            til.isErrorEnabled = error != null
            if (error != null) valid = false
        }

        check(binding.tilFirstName, if (account.firstName.isNullOrBlank()) R.string.required_field else null)
        check(binding.tilLastName, if (account.lastName.isNullOrBlank()) R.string.required_field else null)
        check(binding.tilEmail, when {
            account.email.isNullOrEmpty() -> R.string.required_field
            !EMAIL_PATTERN.matcher(account.email).matches() -> R.string.email_format_invalid
            else -> null
        })
        check(binding.tilPassword, when {
            account.password.isNullOrEmpty() -> R.string.required_field
            account.password.length < PASSWORD_MIN_LENGTH -> R.string.message_password_too_short
            else -> null
        })
        check(binding.tilLocality,
            if (viewModel.locality.value == null && viewModel.place.value == null) R.string.message_locality_required else null)

        binding.cbPrivacyPolicy.error =
            if (binding.cbPrivacyPolicy.isChecked) null else getString(R.string.message_privacy_policy_required)
        if (!binding.cbPrivacyPolicy.isChecked) valid = false

        return valid
    }

    companion object {
        private const val PRIVACY_POLICY_URL = "https://policy.example/privacy_policy.html"
        private const val PASSWORD_MIN_LENGTH = 4

        // The login is built from this address.
        private val EMAIL_PATTERN: Pattern =
            Pattern.compile("^[_a-z0-9-]+(\\.[_a-z0-9-]+)*@[a-z0-9-]+(\\.[a-z0-9-]+)*(\\.[a-z]{2,3})$")
    }
}
