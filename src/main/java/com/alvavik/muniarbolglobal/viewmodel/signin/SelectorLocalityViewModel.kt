/*
 * Loads the localities from LocalityRepository.getAll as soon as the view model is created. It
 * exposes the list, a load state and the locality the user picks as LiveData. The state starts at
 * LOADING. It becomes SUCCESS once the list is published, or ERROR when the repository throws
 * GetDataErrorException. The screen writes the user's choice back only through onLocalitySelected.
 */
package com.alvavik.muniarbolglobal.viewmodel.signin

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.alvavik.muniarbolglobal.App
import com.alvavik.muniarbolglobal.model.Locality
import com.alvavik.muniarbolglobal.network.GetDataErrorException
import com.alvavik.muniarbolglobal.network.StateRequest
import com.alvavik.muniarbolglobal.repository.LocalityRepository

import kotlinx.coroutines.launch

class SelectorLocalityViewModel(application: Application) : AndroidViewModel(application) {
    private val _localities = MutableLiveData<List<Locality>>()
    val localities: LiveData<List<Locality>> get() = _localities

    private val _localitySelected = MutableLiveData<Locality>()
    val localitySelected: LiveData<Locality> get() = _localitySelected

    private val _showGettingDataError = MutableLiveData<String>()

    private val _state = MutableLiveData(StateRequest.LOADING)
    val state: LiveData<StateRequest> get() = _state


    init {
        loadLocalities()
    }

    fun onLocalitySelected(locality: Locality) {
        _localitySelected.value = locality
    }

    private fun loadLocalities() {
        viewModelScope.launch {
            try {
                val localities = LocalityRepository.getAll(getApplication<App>())

                // The list is set before the state, so an observer reacting to SUCCESS already
                // finds it in localities.
                _localities.value = localities
                _state.value = StateRequest.SUCCESS
            } catch (error: GetDataErrorException) {
                _state.value = StateRequest.ERROR
                _showGettingDataError.value = error.message
            }
        }
    }
}
