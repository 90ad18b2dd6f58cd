/*
 * Looks up localities either from the local database session by id or from the remote API as a
 * full list. The fetch runs its blocking call on the IO dispatcher, copies any non-null body into
 * a new list, and logs each failure before rethrowing it as GetDataErrorException.
 */
package com.alvavik.muniarbolglobal.repository

import android.util.Log

import com.alvavik.muniarbolglobal.App
import com.alvavik.muniarbolglobal.model.Locality
import com.alvavik.muniarbolglobal.network.GetDataErrorException
import com.alvavik.muniarbolglobal.persistence.DB

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object LocalityRepository : GenericRepository<Locality>() {
    fun getById(id: Long): Locality {
        return DB.getSession().getLocalityDao().load(id)
    }

    suspend fun getAll(application: App): List<Locality> {
        val localities = arrayListOf<Locality>()
        try {
            val response = withContext(Dispatchers.IO) {
                val apiInterface = application.getApiInterface()
                apiInterface
                        .getLocalities()
                        .execute()
                        .body()
            }
            // A null body yields an empty list.
            if (response != null) {
                localities.addAll(response)
            }
        } catch (e: Exception) {
            // The exception is logged here because the rethrown one does not carry it.
            Log.e("e", e.toString())
            throw GetDataErrorException("Problemas en la conexión de datos")
        }
        return localities
    }
}
