/*
 * Lets a ViewModelProvider build SignInEstablishmentViewModel with a place and a locality, which a
 * no-argument constructor cannot supply. create ignores modelClass and always returns that type,
 * cast to T.
 */
package com.alvavik.muniarbolglobal.viewmodel.signin

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.alvavik.muniarbolglobal.model.Locality
import com.alvavik.muniarbolglobal.model.Place

class SignInEstablishmentViewModelFactory(
    private val application: Application,
    private val place: Place?,
    private val locality: Locality?
    ): ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return SignInEstablishmentViewModel(application, place, locality) as T
    }
}
