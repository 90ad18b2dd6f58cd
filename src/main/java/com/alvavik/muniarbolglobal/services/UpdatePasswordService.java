/*
 * Pushes the signed-in account's password to the server as a plain-text request body; the blocking
 * execute() call runs on the IntentService worker thread, and a network failure is only logged.
 */
package com.alvavik.muniarbolglobal.services;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.alvavik.muniarbolglobal.App;
import com.alvavik.muniarbolglobal.model.Account;
import com.alvavik.muniarbolglobal.network.ApiInterface;
import com.alvavik.muniarbolglobal.repository.AccountRepository;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UpdatePasswordService extends IntentService{

    public UpdatePasswordService() {
        super("UpdatePasswordService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        ApiInterface apiInterface = ((App) getApplication()).getApiInterface();

        try {
            Account profile = AccountRepository.getSigned();
            // The password is read from the locally stored account, so the new value must already
            // be saved through AccountRepository before this service starts.
            RequestBody newPassword = RequestBody.create(MediaType.parse("text/plain"), profile.getPassword());

            apiInterface.updatePassword(newPassword).execute();

        } catch (IOException e) {
            Log.e("UpdatePasswordService", e.toString());
        }
    }
}
