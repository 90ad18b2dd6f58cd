/*
 * Drives the sign-up flow end to end under Robolectric: the sign-up form, its locality and
 * establishment selectors, the place search, and PhoneValidatorActivity with the local phone
 * sign-in classes. Each test builds a fresh SignUpActivity or PhoneValidatorActivity; the helpers
 * then find whichever fragment the nav host shows now and read its data binding. Asynchronous
 * loads from the server returned by TestApp.server() are reached only through await, which moves
 * the main looper's clock until a condition holds. The tests finish by checking the activity
 * started next, the signed-in repositories, or the records stored on that server.
 */
package com.alvavik.muniarbolglobal.ui.signUp

import android.content.Intent
import android.os.Bundle
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.alvavik.muniarbolglobal.MainActivity
import com.alvavik.muniarbolglobal.PhoneValidatorActivity
import com.alvavik.muniarbolglobal.R
import com.alvavik.muniarbolglobal.TestApp
import com.alvavik.muniarbolglobal.databinding.FragmentSignUpBinding
import com.alvavik.muniarbolglobal.databinding.FragmentSignUpSelectorEstablishmentBinding
import com.alvavik.muniarbolglobal.databinding.FragmentSignUpSelectorLocalityBinding
import com.alvavik.muniarbolglobal.model.Account
import com.alvavik.muniarbolglobal.repository.AccountRepository
import com.alvavik.muniarbolglobal.repository.CitizenRepository
import com.alvavik.muniarbolglobal.viewmodel.signin.SignUpViewModel
import com.google.firebase.auth.PhoneAuthProvider
import com.mapbox.mapboxsdk.plugins.places.autocomplete.PlaceAutocompleteActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SignUpTest {

    /**
     * Resolves the expected messages from resources, so assertions compare against the same text
     * the app shows.
     */
    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    /** Idles the main looper with the clock moving, so bindings (run on frames) and layouts happen too. */
    private fun await(condition: () -> Boolean) = TestApp.await {
        // TestApp.await evaluates the condition before each idle, so this side effect advances the
        // clock 20 ms on every check; posts that are delayed, such as binding frames, then get to
        // run.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20))
        condition()
    }

    private fun current(activity: FragmentActivity): Fragment {
        // The idle with the clock moving lets a pending navigation commit first, so the fragment
        // returned is the new destination and not the one just left.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20))
        // The last fragment in the nav host's child manager is taken as the one on screen; an
        // empty list throws NoSuchElementException.
        return activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
            .childFragmentManager.fragments.last()
    }

    /**
     * T is inferred from the caller's expected type; the !! fails if the fragment's view was not
     * inflated through data binding.
     */
    private fun <T : ViewDataBinding> binding(fragment: Fragment): T =
        DataBindingUtil.getBinding(fragment.requireView())!!

    /**
     * The cast fails with ClassCastException if a selector is still on screen, so callers await
     * SignUpFragment before calling this.
     */
    private fun form(activity: SignUpActivity): FragmentSignUpBinding =
        binding(current(activity) as SignUpFragment)

    private fun fill(form: FragmentSignUpBinding, email: String, password: String) {
        form.etFirstName.setText("Ana")
        form.etLastName.setText("Pérez")
        form.etEmail.setText(email)
        form.etPassword.setText(password)
    }

    /** Opens the locality selector from the form, types the query and picks the row named [name]. */
    private fun chooseLocality(activity: SignUpActivity, query: String, name: String) {
        // Tapping the locality field navigates to SelectorLocalityFragment instead of opening a
        // keyboard.
        form(activity).etLocality.performClick()
        val selector = binding<FragmentSignUpSelectorLocalityBinding>(current(activity) as SelectorLocalityFragment)
        // Waits for all four seeded localities before typing, so the filter runs over loaded data
        // and not over an empty list.
        await { selector.recyclerView.adapter!!.itemCount == 4 }
        selector.searchView.findViewById<EditText>(R.id.etQuery).setText(query)
        // Waits for both the adapter count and the laid-out child count, because getChildAt(0)
        // reads views, and those appear only after layout.
        await { selector.recyclerView.adapter!!.itemCount == 1 && selector.recyclerView.childCount == 1 }
        val row = selector.recyclerView.getChildAt(0).findViewById<TextView>(R.id.tvName)
        assertEquals(name, row.text.toString())
        row.performClick()
        await { current(activity) is SignUpFragment }
    }

    /** Opens the establishment selector from the form and returns the names it lists once loaded. */
    private fun establishmentNames(activity: SignUpActivity): List<String> {
        // The binding exposes etEstablishment as nullable, hence the !!.
        form(activity).etEstablishment!!.performClick()
        val selector = binding<FragmentSignUpSelectorEstablishmentBinding>(current(activity) as SelectorEstablishmentFragment)
        // Waits on the view model's LiveData, not on rows, so the names come from loaded data
        // whether or not rows have been laid out.
        await { selector.viewModel!!.establishments.value != null }
        return selector.viewModel!!.establishments.value!!.map { it.name }
    }

    @Test
    fun formMarksEveryWrongFieldAndStaysOpen() {
        val activity = Robolectric.buildActivity(SignUpActivity::class.java).setup().get()
        val form = form(activity)

        // Submitting the empty form should mark every field without leaving the screen.
        form.btnValidate.performClick()
        for (til in listOf(form.tilFirstName, form.tilLastName, form.tilEmail, form.tilPassword))
            assertEquals(text(R.string.required_field), til.error.toString())
        assertEquals(text(R.string.message_locality_required), form.tilLocality.error.toString())
        assertEquals(text(R.string.message_privacy_policy_required), form.cbPrivacyPolicy.error.toString())

        // The test expects "ana@correo" to fail the email format check and the three-letter "abc"
        // to be too short; the locality is still unset, so its error remains.
        fill(form, "ana@correo", "abc")
        form.cbPrivacyPolicy.isChecked = true
        form.btnValidate.performClick()
        assertNull(form.tilFirstName.error)
        assertNull(form.cbPrivacyPolicy.error)
        assertEquals(text(R.string.email_format_invalid), form.tilEmail.error.toString())
        assertEquals(text(R.string.message_password_too_short), form.tilPassword.error.toString())
        assertEquals(text(R.string.message_locality_required), form.tilLocality.error.toString())
        // A null here shows that validation started no activity, so PhoneValidatorActivity was
        // never reached.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun localityListFiltersByNamePrefixAndEstablishmentsFollowTheLocality() {
        val activity = Robolectric.buildActivity(SignUpActivity::class.java).setup().get()
        // The establishment field stays hidden until a locality is chosen.
        assertEquals(View.GONE, form(activity).tilEstablishment.visibility)

        // Case is ignored and only the start of the name counts: "mon" keeps Montevideo alone.
        chooseLocality(activity, "mon", "Montevideo")
        val form = form(activity)
        // The field's text arrives through binding on a later frame, so it is awaited rather than
        // read at once.
        await { form.etLocality.text.toString() == "Montevideo" }
        assertEquals(View.VISIBLE, form.tilEstablishment.visibility)

        assertEquals(listOf("Escuela N° 5 de Montevideo", "Liceo Zorrilla"), establishmentNames(activity))
    }

    @Test
    fun searchedPlaceReplacesLocalityAndEstablishmentsComeByPlace() {
        val activity = Robolectric.buildActivity(SignUpActivity::class.java).setup().get()
        chooseLocality(activity, "mon", "Montevideo")

        form(activity).etLocality.performClick()
        val selector = binding<FragmentSignUpSelectorLocalityBinding>(current(activity))
        // The place-search button is awaited because it does not become visible at once when the
        // selector opens.
        await { selector.btnSearchLocation.visibility == View.VISIBLE }
        selector.btnSearchLocation.performClick()
        // Captures the intent the selector started for a result, so it can be replayed into
        // PlaceAutocompleteActivity and the result handed back.
        val request = shadowOf(activity).nextStartedActivityForResult
        val search = Robolectric.buildActivity(PlaceAutocompleteActivity::class.java, request.intent).setup().get()
        search.findViewById<EditText>(R.id.stub_place_query).setText("Pando")
        val results = search.findViewById<ListView>(R.id.stub_place_results)
        await { results.adapter.count == 1 }
        // Picking the only result makes PlaceAutocompleteActivity set its result code and intent,
        // which are read back on the next line.
        results.performItemClick(null, 0, 0)
        // Hands the search result back to SignUpActivity as if the autocomplete activity had
        // returned, using the captured request intent.
        shadowOf(activity).receiveResult(request.intent, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        await { current(activity) is SignUpFragment }

        // Reads the activity's SignUpViewModel to show that a searched place clears the chosen
        // locality and is stored with placeType "PLACE".
        val viewModel = ViewModelProvider(activity).get(SignUpViewModel::class.java)
        assertNull(viewModel.locality.value)
        assertEquals("PLACE", viewModel.place.value!!.placeType)
        await { form(activity).etLocality.text.toString() == "Pando" }
        assertEquals(listOf("Escuela N° 112 de Pando", "Liceo N° 1 de Pando", "UTU Pando"), establishmentNames(activity))
    }

    @Test
    fun signUpEndsSignedInOnMainScreen() {
        val signUp = Robolectric.buildActivity(SignUpActivity::class.java).setup().get()
        // The query "pa" must leave Pando as the only row, because chooseLocality waits for
        // exactly one.
        chooseLocality(signUp, "pa", "Pando")
        // Called only to open the establishment selector and wait for its data; the returned names
        // are not used.
        establishmentNames(signUp)
        val establishments = binding<FragmentSignUpSelectorEstablishmentBinding>(current(signUp))
        await { establishments.recyclerView.childCount == 3 }
        // Index 1 is the second of Pando's three rows, which the form must then show as "Liceo N°
        // 1 de Pando".
        establishments.recyclerView.getChildAt(1).performClick()
        await { current(signUp) is SignUpFragment }

        val form = form(signUp)
        await { form.etEstablishment!!.text.toString() == "Liceo N° 1 de Pando" }
        fill(form, "ana@correo.com", "secreta")
        form.cbPrivacyPolicy.isChecked = true
        form.btnValidate.performClick()
        // Runs the posted work so the start of PhoneValidatorActivity is recorded before it is
        // read.
        shadowOf(getMainLooper()).idle()
        val toValidator = shadowOf(signUp).nextStartedActivity
        assertEquals(PhoneValidatorActivity::class.java.name, toValidator.component!!.className)

        // Building the validator from the captured intent passes on whatever extras the form put
        // there.
        val validator = Robolectric.buildActivity(PhoneValidatorActivity::class.java, toValidator).setup().get()
        validator.findViewById<EditText>(R.id.etPhoneNumber).setText("99123456")
        validator.findViewById<View>(R.id.btnNext).performClick()
        // The code field appears only after onCodeSent, which PhoneAuthProvider posts to the main
        // looper.
        await { validator.findViewById<EditText>(R.id.etCode) != null }
        // Types the code FirebaseAuth generated and logged, which is the one a user would read in
        // the SMS.
        validator.findViewById<EditText>(R.id.etCode).setText(PhoneAuthProvider.lastSentCode())
        validator.findViewById<View>(R.id.btnCreateAccount).performClick()
        // peek leaves the intent in place, so the next line can still consume and check it.
        await { shadowOf(validator).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(validator).nextStartedActivity.component!!.className)

        val account = AccountRepository.getSigned()
        assertEquals("pando.ana@correo.com", account.email)
        assertEquals("99123456", account.phone)
        assertEquals(2L, account.localityId)
        val citizen = CitizenRepository.getSigned()
        assertNotNull(citizen.id)
        // single fails on zero or several matches, so exactly one server account must carry this
        // login.
        val onServer = TestApp.server().all("accounts").single { it.get("login").asString == "pando.ana@correo.com" }
        assertEquals(account.id, onServer.get("id").asLong)
        assertTrue(TestApp.server().all("citizens").any { it.get("id").asLong == citizen.id })
    }

    @Test
    fun theSentCodeStillSignsUpAfterTheProcessIsRestartedOnTheCodeScreen() {
        // Builds the account directly, skipping the form, and passes it as the "ACCOUNT" extra
        // that the validator reads.
        val account = Account().apply { firstName = "Ana"; email = "ana@correo.com"; password = "secreta" }
        val intent = Intent(RuntimeEnvironment.getApplication(), PhoneValidatorActivity::class.java)
            .putExtra("ACCOUNT", account as java.io.Serializable)
        val controller = Robolectric.buildActivity(PhoneValidatorActivity::class.java, intent).setup()
        controller.get().findViewById<EditText>(R.id.etPhoneNumber).setText("99123456")
        controller.get().findViewById<View>(R.id.btnNext).performClick()
        await { controller.get().findViewById<EditText>(R.id.etCode) != null }

        // The process dies: its statics go, the saved state stays.
        val state = Bundle()
        controller.saveInstanceState(state)
        // Clears the static mVerificationId by reflection, as a process death would; the code can
        // still be accepted only if the verification id comes back from the saved bundle.
        PhoneValidatorActivity::class.java.getDeclaredField("mVerificationId").apply { isAccessible = true }.set(null, null)
        // Recreates the activity from the same intent with the saved state; FirebaseAuth's map of
        // open verifications is left untouched, so the sent code is still valid.
        val validator = Robolectric.buildActivity(PhoneValidatorActivity::class.java, intent).setup(state).get()
        validator.findViewById<EditText>(R.id.etCode).setText(PhoneAuthProvider.lastSentCode())
        validator.findViewById<View>(R.id.btnCreateAccount).performClick()
        await { shadowOf(validator).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(validator).nextStartedActivity.component!!.className)
    }

    @Test
    fun phoneValidatorRejectsEmptyNumberEmptyCodeAndWrongCode() {
        val account = Account().apply { firstName = "Ana"; email = "ana@correo.com"; password = "secreta" }
        val intent = Intent(RuntimeEnvironment.getApplication(), PhoneValidatorActivity::class.java)
            .putExtra("ACCOUNT", account as java.io.Serializable)
        val validator = Robolectric.buildActivity(PhoneValidatorActivity::class.java, intent).setup().get()

        validator.findViewById<View>(R.id.btnNext).performClick()
        assertEquals(text(R.string.message_phone_number_empty), ShadowToast.getTextOfLatestToast())

        validator.findViewById<EditText>(R.id.etPhoneNumber).setText("99123456")
        validator.findViewById<View>(R.id.btnNext).performClick()
        await { validator.findViewById<EditText>(R.id.etCode) != null }
        val create = validator.findViewById<View>(R.id.btnCreateAccount)
        create.performClick()
        assertEquals(text(R.string.message_verification_code_empty), ShadowToast.getTextOfLatestToast())

        // Chooses a six-digit code that is sure to differ from the one sent.
        val wrong = if (PhoneAuthProvider.lastSentCode() == "000000") "111111" else "000000"
        validator.findViewById<EditText>(R.id.etCode).setText(wrong)
        create.performClick()
        // Waiting for the button to be enabled is how the test knows the failed sign-in has been
        // handled before it reads the toast.
        await { create.isEnabled }
        assertEquals(text(R.string.message_verification_code_invalid), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(validator).nextStartedActivity)
        // A rejected code must leave no signed-in account behind.
        assertNull(AccountRepository.getSigned())
    }
}
