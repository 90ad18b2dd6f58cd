/*
 * Lets the user choose a locality during sign-up, either from a filterable list or from the Mapbox
 * place autocomplete screen, and passes the choice to the activity-scoped SignUpViewModel before
 * going back. Text typed in the search view filters the adapter. A pick from the list arrives
 * through localitySelected and is stored as a locality. A place chosen in the autocomplete screen
 * comes back in onActivityResult, is turned into a Place with its enclosing context entries, and
 * is stored as a place. binding is set in onCreateView, and onViewCreated relies on it to wire the
 * listeners and the adapter.
 */
package com.alvavik.muniarbolglobal.ui.signUp

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import com.mapbox.api.geocoding.v5.models.CarmenFeature
import com.mapbox.mapboxsdk.plugins.places.autocomplete.PlaceAutocomplete
import com.mapbox.mapboxsdk.plugins.places.autocomplete.model.PlaceOptions
import com.alvavik.muniarbolglobal.R
import com.alvavik.muniarbolglobal.adapters.LocalitiesAdapter
import com.alvavik.muniarbolglobal.databinding.FragmentSignUpSelectorLocalityBinding
import com.alvavik.muniarbolglobal.model.Place
import com.alvavik.muniarbolglobal.ui.SearchView
import com.alvavik.muniarbolglobal.viewmodel.signin.SelectorLocalityViewModel
import com.alvavik.muniarbolglobal.viewmodel.signin.SignUpViewModel
import java.util.Locale

class SelectorLocalityFragment : Fragment(),
    SearchView.QueryListener,
    SearchView.BackButtonListener {

    private lateinit var binding: FragmentSignUpSelectorLocalityBinding

    private val viewModel: SelectorLocalityViewModel by viewModels()

    /**
     * Scoped to the host activity, so the value set here is still there after this fragment is
     * popped and is shared with the activity and its other fragments.
     */
    private val shareViewModel: SignUpViewModel by activityViewModels()

    /**
     * Assigned in onViewCreated; onQueryChange relies on it being set.
     */
    private lateinit var adapter: LocalitiesAdapter


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentSignUpSelectorLocalityBinding.inflate(inflater)

        binding.viewModel = viewModel

        // Lets LiveData expressions in the layout update while this fragment is active.
        binding.lifecycleOwner = this

        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.searchView.apply {
            queryListener = this@SelectorLocalityFragment
            backButtonListener = this@SelectorLocalityFragment
        }

        // The adapter gets the same view model that is observed below for localitySelected.
        adapter = LocalitiesAdapter(viewModel)

        binding.recyclerView.apply {
            addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
            // The qualified reference is needed because inside apply a bare adapter would mean the
            // RecyclerView's own property.
            adapter = this@SelectorLocalityFragment.adapter
        }

        binding.btnSearchLocation.setOnClickListener {
            navigateToMapBoxSelector()
        }

        // Tied to the view lifecycle so the observer is removed with the view; every emitted
        // locality is stored and then the fragment pops itself.
        viewModel.localitySelected.observe(viewLifecycleOwner) {
            shareViewModel.setLocality(it)

            findNavController().navigateUp()
        }

    }

    override fun onQueryChange(query: CharSequence?) {
        adapter.filter.filter(query)
    }

    override fun onBackButtonPress() {
        findNavController().navigateUp()
    }


    private fun navigateToMapBoxSelector() {

        // Asks for at most 10 results, restricted to the geocoding type "place", shown in card
        // mode.
        val placeOptions = PlaceOptions.builder()
            .limit(10)
            .hint(getString(R.string.search_city_hint))
            .statusbarColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
            .backgroundColor(ContextCompat.getColor(requireContext(), R.color.bg_white))
            .geocodingTypes("place")
            .build(PlaceOptions.MODE_CARDS)

        val intent = PlaceAutocomplete.IntentBuilder()
            .accessToken(getString(R.string.mapbox_access_token))
            .placeOptions(placeOptions)
            .build(requireActivity())

        // The result returns through onActivityResult under this request code.
        startActivityForResult(intent, REQUEST_CODE_SELECTOR_PLACE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful result for this request that carries data is parsed; anything else
        // stores nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SELECTOR_PLACE && data != null) {

            val carmenFeature: CarmenFeature = PlaceAutocomplete.getPlace(data)
            setPlaceSelected(carmenFeature)

        }

        // Runs for every result, including cancellation, so leaving the autocomplete screen also
        // pops this fragment.
        findNavController().navigateUp()

    }

    private fun setPlaceSelected(place: CarmenFeature) {

        val placeSelected = Place()

        placeSelected.name = place.text()

        // Only the first place type is kept, and it is uppercased with Locale.ROOT so the result
        // does not depend on the device language.
        place.placeType()?.get(0)?.let {
            placeSelected.placeType = it.uppercase(Locale.ROOT)
        }

        // If the feature has no center, latitude and longitude are left unset.
        place.center()?.let {
            placeSelected.latitude = it.latitude()
            placeSelected.longitude = it.longitude()
        }

        place.context()?.let { list ->
            list.forEach { context ->

                val superiorPlacemark = Place()
                superiorPlacemark.name = context.text()
                // The part of the context id before the first "." is taken as its place type
                superiorPlacemark.placeType = context.id()?.split(".")?.get(0)?.uppercase(Locale.ROOT)

                // Context entries are added in the order the feature lists them; for example, an
                // id such as "region.123" gives the type "REGION".
                placeSelected.addSuperiorPlacemark(superiorPlacemark)
            }

        }


        // A place picked here goes through setPlace, while a list pick goes through setLocality.
        shareViewModel.setPlace(placeSelected)

    }


    companion object {
        private const val REQUEST_CODE_SELECTOR_PLACE = 1001
    }


}
