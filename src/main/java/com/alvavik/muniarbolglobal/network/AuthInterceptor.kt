package com.alvavik.muniarbolglobal.network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the bearer token to every request of the client it is added to (see Network).
 */
class AuthInterceptor(private val token: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().addHeader("Authorization", "Bearer $token").build())
}
