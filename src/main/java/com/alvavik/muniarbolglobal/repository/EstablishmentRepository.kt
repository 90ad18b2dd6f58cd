/*
 * Looks up establishments either from the local database session by id or from the remote API by
 * place or by locality, and inherits create, update and delete from GenericRepository. Both
 * network lookups follow the same path: a blocking call runs on the IO dispatcher, its body is
 * copied into a new list, and any exception inside the try becomes a GetDataErrorException.
 */
package com.alvavik.muniarbolglobal.repository

import com.alvavik.muniarbolglobal.App
import com.alvavik.muniarbolglobal.model.Establishment
import com.alvavik.muniarbolglobal.model.Locality
import com.alvavik.muniarbolglobal.model.Place
import com.alvavik.muniarbolglobal.network.GetDataErrorException
import com.alvavik.muniarbolglobal.persistence.DB

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object EstablishmentRepository : GenericRepository<Establishment>() {
    fun getById(id: Long): Establishment {
        return DB.getSession().getEstablishmentDao().load(id)
    }

    suspend fun getByPlace(
        application: App,
        place: Place,
    ): List<Establishment> {
        val establishmentList = arrayListOf<Establishment>()
        try {
            val response = withContext(Dispatchers.IO) {
                val apiInterface = application.getApiInterface()
                apiInterface
                        .getEstablishmentsByLocation(place.name, place.placeType.uppercase(Locale.getDefault()), place.latitude, place.longitude)
                        .execute()
                        .body()
            }
            // A null body yields an empty list instead of an error, so callers cannot tell "no
            // establishments" from an empty response.
            if (response != null) {
                establishmentList.addAll(response)
            }
        } catch (e: Exception) {
            // The original exception is not chained, so callers see only this message.
            throw GetDataErrorException("Problemas en la conexión de datos")
        }
        return establishmentList
    }

    suspend fun getByLocality(
        application: App,
        locality: Locality
    ): List<Establishment> {
        val establishmentList = arrayListOf<Establishment>()
        try {
            val response = withContext(Dispatchers.IO) {
                val apiInterface = application.getApiInterface()
                apiInterface
                        .getEstablishmentsByLocality(locality.id)
                        .execute()
                        .body()
            }
            if (response != null) {
                establishmentList.addAll(response)
            }
        } catch (e: Exception) {
            throw GetDataErrorException("Problemas en la conexión de datos")
        }
        return establishmentList
    }
}
