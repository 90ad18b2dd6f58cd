/*
 * Holds the sign-up choices, a place or a locality plus an optional establishment, and turns them
 * into an Account. Place and locality are kept mutually exclusive: setting either clears the other
 * and the establishment. createAccount reads these values and saves the chosen entities through
 * their repositories. It then copies their ids onto the shared account object and publishes that
 * object in accountCreated.
 */
package com.alvavik.muniarbolglobal.viewmodel.signin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.alvavik.muniarbolglobal.model.Account
import com.alvavik.muniarbolglobal.model.Establishment
import com.alvavik.muniarbolglobal.model.Locality
import com.alvavik.muniarbolglobal.model.Place
import com.alvavik.muniarbolglobal.repository.EstablishmentRepository
import com.alvavik.muniarbolglobal.repository.LocalityRepository
import com.alvavik.muniarbolglobal.repository.PlaceRepository

class SignUpViewModel : ViewModel() {
    /**
     * A single instance that createAccount mutates, so repeated calls update and republish the
     * same object.
     */
    val account = Account()

    private val _locality = MutableLiveData<Locality?>()
    val locality: LiveData<Locality?> get() = _locality
    
    private val _place = MutableLiveData<Place?>()
    val place: LiveData<Place?> get() = _place

    private val _establishment = MutableLiveData<Establishment?>()
    val establishment: LiveData<Establishment?> get() = _establishment

    private val _accountCreated = MutableLiveData<Account?>()
    val accountCreated: LiveData<Account?> get() = _accountCreated

    fun setPlace(place: Place?) {
        _place.value = place
        _locality.value = null
        _establishment.value = null
    }

    fun setLocality(locality: Locality?) {
        _locality.value = locality
        _place.value = null
        _establishment.value = null
    }

    /**
     * Unlike the two setters above, this leaves place and locality untouched.
     */
    fun setEstablishment(establishment: Establishment?) {
        _establishment.value = establishment
    }

    fun createAccount() {
        // Locality wins when set; otherwise place is used, and placeId is null when no place is
        // set. Either clears the other's id, left by an earlier call.
        if (locality.value != null) {
            val selectedLocality = locality.value!!
            LocalityRepository.create(selectedLocality)
            account.localityId = selectedLocality.id
            account.placeId = null
        } else {
            val selectedPlace = place.value
            PlaceRepository.create(selectedPlace)
            account.placeId = selectedPlace?.localId
            account.localityId = null
        }

        // With no establishment selected, establishmentId keeps whatever value an earlier call or
        // the form left there.
        if (establishment.value != null) {
            val selectedEstablishment = establishment.value!!
            EstablishmentRepository.create(selectedEstablishment)
            account.establishmentId = selectedEstablishment.localId
        }

        // Set on every call, overriding any language the account already held.
        account.langKey = "es"
        _accountCreated.value = account
    }
}
