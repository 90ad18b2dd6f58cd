/*
 * Builds the Retrofit client for the server API. Each getApiServices call makes a fresh OkHttp
 * client and reads the stored token at that moment. A token saved after login therefore takes
 * effect on the next call.
 */
package com.alvavik.muniarbolglobal.network

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.alvavik.muniarbolglobal.App
import com.alvavik.muniarbolglobal.utils.GsonUTCDateAdapter

import java.util.Date
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val gson: Gson = GsonBuilder()
    .excludeFieldsWithoutExposeAnnotation()
    .registerTypeAdapter(Date::class.java, GsonUTCDateAdapter())
    .create()

object Network {
    // The server root can be overridden with the muniarbol.server system property; "/api/" is
    // appended in both cases.
    private val BASE_URL = System.getProperty("muniarbol.server", "https://service.example") + "/api/"

    private fun initRetrofit(): Retrofit {
        val okHttpClientBuilder = OkHttpClient.Builder()
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)

        App.prefs.getUserToken()?.let { token ->
            okHttpClientBuilder.addInterceptor(AuthInterceptor(token))
        }

        val httpClient = okHttpClientBuilder.build()

        return Retrofit.Builder().client(httpClient).baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    fun getApiServices(): MuniServices {
        return initRetrofit().create(MuniServices::class.java)
    }
}
