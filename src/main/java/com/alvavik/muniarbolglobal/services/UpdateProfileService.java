/*
 * Sends the signed-in account to the server after stamping it with the language chosen in the app
 * preferences; the blocking call runs on the IntentService worker thread and a network failure is
 * only logged.
 */
package com.alvavik.muniarbolglobal.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.alvavik.muniarbolglobal.App;
import com.alvavik.muniarbolglobal.model.Account;
import com.alvavik.muniarbolglobal.network.ApiInterface;
import com.alvavik.muniarbolglobal.repository.AccountRepository;

import java.io.IOException;

public class UpdateProfileService extends IntentService{

    public UpdateProfileService() {
        super("UpdateProfileService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        SharedPreferences preferences = getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);

        ApiInterface apiInterface = ((App) getApplication()).getApiInterface();

        try {
            // actualizo la informacion del perfil en el server
            Account profile = AccountRepository.getSigned();
            // Reads the same "LANGUAGE" key that LanguageSelectorDialog writes, falling back to
            // "es" when no choice has been stored yet.
            profile.setLangKey(preferences.getString("LANGUAGE","es"));

            apiInterface.updateAccount(profile).execute();

        } catch (IOException e) {
            Log.e("UpdateProfileService", e.toString());
        }
    }
}
