/*
 * Loads the establishments for either a place or a locality as soon as the view model is created.
 * It exposes them as LiveData, together with a load state and the user's selection. The place
 * takes priority, and the locality is queried only when place is null. At least one of the two
 * must therefore be non-null, or the load fails with a NullPointerException. The state goes from
 * LOADING to SUCCESS, or to ERROR when the repository throws GetDataErrorException.
 */
package com.alvavik.muniarbolglobal.viewmodel.signin

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.alvavik.muniarbolglobal.App
import com.alvavik.muniarbolglobal.model.Establishment
import com.alvavik.muniarbolglobal.model.Locality
import com.alvavik.muniarbolglobal.model.Place
import com.alvavik.muniarbolglobal.network.GetDataErrorException
import com.alvavik.muniarbolglobal.network.StateRequest
import com.alvavik.muniarbolglobal.repository.EstablishmentRepository

import kotlinx.coroutines.launch

/**
 * Built through SignInEstablishmentViewModelFactory, which passes on the place and locality it was
 * given.
 */
class SignInEstablishmentViewModel(
    application: Application,
    val place: Place?,
    val locality: Locality?
): AndroidViewModel(application) {
    private val _establishments = MutableLiveData<List<Establishment>>()
    val establishments: LiveData<List<Establishment>> get() = _establishments

    private val _establishmentSelected = MutableLiveData<Establishment>()
    val establishmentSelected: LiveData<Establishment> get() = _establishmentSelected

    private val _showGettingDataError = MutableLiveData<String>()

    private val _state = MutableLiveData(StateRequest.LOADING)
    val state: LiveData<StateRequest> get() = _state

    init {
        loadEstablishments()
    }

    fun onEstablishmentSelected(establishment: Establishment) {
        _establishmentSelected.value = establishment
    }

    private fun loadEstablishments() {
        viewModelScope.launch {
            try {
                val establishments: List<Establishment>

                if (place != null) {
                    establishments = EstablishmentRepository.getByPlace(getApplication<App>(), place)
                } else {
                    establishments = EstablishmentRepository.getByLocality(getApplication<App>(), locality!!)
                }

                // Published before SUCCESS, so observers of state can already read the list.
                _establishments.value = establishments
                _state.value = StateRequest.SUCCESS
            } catch (error: GetDataErrorException) {
                _state.value = StateRequest.ERROR
                _showGettingDataError.value = error.message
            }
        }
    }
}
