/*
 * Retrofit API whose one suspend call fetches the ranking list from ciudadanos/top15.
 */
package com.alvavik.muniarbolglobal.network

import com.alvavik.muniarbolglobal.dto.ItemRankingDTO

import retrofit2.http.GET

interface MuniServices {
    @GET("ciudadanos/top15")
    suspend fun getRanking (): List<ItemRankingDTO>
}
