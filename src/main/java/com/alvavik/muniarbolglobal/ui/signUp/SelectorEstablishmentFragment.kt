/*
 * Lets the user pick an establishment from a searchable list during sign-up and passes the choice
 * back to the sign-up flow. The activity-scoped SignUpViewModel supplies place and locality to
 * build this fragment's SignInEstablishmentViewModel, which both the data-bound layout and the
 * adapter use. Search text is sent to the adapter's filter, and a selection reported by the view
 * model is stored in the shared view model before navigating up.
 */
package com.alvavik.muniarbolglobal.ui.signUp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import com.alvavik.muniarbolglobal.adapters.EstablishmentAdapter
import com.alvavik.muniarbolglobal.databinding.FragmentSignUpSelectorEstablishmentBinding
import com.alvavik.muniarbolglobal.ui.SearchView
import com.alvavik.muniarbolglobal.viewmodel.signin.SignInEstablishmentViewModel
import com.alvavik.muniarbolglobal.viewmodel.signin.SignInEstablishmentViewModelFactory
import com.alvavik.muniarbolglobal.viewmodel.signin.SignUpViewModel

class SelectorEstablishmentFragment : Fragment(), SearchView.QueryListener, SearchView.BackButtonListener {

    private val shareViewModel: SignUpViewModel by activityViewModels()
    private lateinit var adapter: EstablishmentAdapter
    private lateinit var binding: FragmentSignUpSelectorEstablishmentBinding

    /**
     * The delegate is lazy, so the factory reads place and locality the first time viewModel is
     * accessed, during onCreateView.
     */
    private val viewModel: SignInEstablishmentViewModel by viewModels {
        SignInEstablishmentViewModelFactory(
            requireActivity().application,
            shareViewModel.place.value,
            shareViewModel.locality.value
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSignUpSelectorEstablishmentBinding.inflate(inflater).apply {
            viewModel = this@SelectorEstablishmentFragment.viewModel
            // Without a lifecycle owner the bound layout would not observe the view model's
            // LiveData.
            lifecycleOwner = this@SelectorEstablishmentFragment
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val searchView = binding.searchView
        searchView.setQueryListener(this)
        searchView.setBackButtonListener(this)
        adapter = EstablishmentAdapter(viewModel)
        val recyclerView = binding.recyclerView
        recyclerView.apply {
            addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
            adapter = this@SelectorEstablishmentFragment.adapter
        }
        // The choice goes into the activity-scoped view model so it is still there after
        // navigateUp removes this fragment.
        viewModel.establishmentSelected.observe(viewLifecycleOwner) {
            shareViewModel.setEstablishment(it)
            findNavController().navigateUp()
        }
    }


    override fun onQueryChange(query: CharSequence?) {
        adapter.filter.filter(query)
    }

    override fun onBackButtonPress() {
        val navController = findNavController()
        navController.navigateUp()
    }

}
