/*
 * Persists the auth token in private shared preferences; setUserToken writes asynchronously
 * through apply, and a null value clears the stored token.
 */
package com.alvavik.muniarbolglobal

import android.content.Context
import android.content.SharedPreferences

const val USER_TOKEN = "AUTHORIZATION_TOKEN"

class Prefs(context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE)

    fun getUserToken(): String? = prefs.getString(USER_TOKEN, null)
    fun setUserToken(value: String?) = prefs.edit().putString(USER_TOKEN, value).apply()
}
