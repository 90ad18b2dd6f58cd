/*
 * Application subclass that sets up shared app state when the process starts: preferences, a
 * default language, the database session handed to DB, the network client, and the ranking job.
 * onCreate fixes the order of these steps. Preferences are read before setDefaultLanguage and
 * createApiInterface use them, and the DAO session is set before the AccountRepository lookups.
 * apiInterface is static, so every caller of getApiInterface gets the client last built by
 * setApiInterface, including one that LoginActivity rebuilds after login. The class also supplies
 * WorkManager's configuration on demand.
 */
package com.alvavik.muniarbolglobal;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import com.alvavik.muniarbolglobal.dto.CredentialDTO;
import com.alvavik.muniarbolglobal.model.Account;
import com.alvavik.muniarbolglobal.model.AuthorizationToken;
import com.alvavik.muniarbolglobal.model.DaoMaster;
import com.alvavik.muniarbolglobal.model.DaoSession;
import com.alvavik.muniarbolglobal.network.ApiClient;
import com.alvavik.muniarbolglobal.network.ApiInterface;
import com.alvavik.muniarbolglobal.persistence.DB;
import com.alvavik.muniarbolglobal.persistence.DBOpenHelper;
import com.alvavik.muniarbolglobal.repository.AccountRepository;
import com.alvavik.muniarbolglobal.workers.GetRankingWorker;

import org.greenrobot.greendao.database.Database;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class App extends Application implements Configuration.Provider {

    private SharedPreferences preferences;
    public static Prefs prefs;
    private static ApiInterface apiInterface;

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);
        prefs = new Prefs(getApplicationContext());
        setDefaultLanguage();
        createDaoSession();
        createApiInterface();
        getRanking();
    }

    public void createDaoSession() {
        Database db = new DBOpenHelper(this, "MuniArbol.db").getWritableDb();
        DaoSession daoSession = new DaoMaster(db).newSession();
        DB.setDaoSession(daoSession);
    }

    /**
     * A client with an empty token is built first so that apiInterface is never null. The stored
     * credentials are sent again only when a signed account exists and a token was saved earlier.
     */
    private void createApiInterface() {
        setApiInterface("");
        String authToken = preferences.getString("AUTHORIZATION_TOKEN", "");
        Account account = AccountRepository.getSigned();
        if (account != null && !authToken.isEmpty())
            getAuthorizationToken(account);
    }

    private void getAuthorizationToken(Account account) {
        CredentialDTO credentials = new CredentialDTO(account.getEmail(), account.getPassword());
        apiInterface.authenticate(credentials).enqueue(new Callback<AuthorizationToken>() {
            @Override
            public void onResponse(@NonNull Call<AuthorizationToken> call, @NonNull Response<AuthorizationToken> response) {
                AuthorizationToken authorizationToken = response.body();
                if (authorizationToken != null) {
                    preferences.edit().putString("AUTHORIZATION_TOKEN", authorizationToken.getValue()).apply();
                    setApiInterface(authorizationToken.getValue());
                }
            }

            @Override
            public void onFailure(@NonNull Call<AuthorizationToken> call, @NonNull Throwable t) {}
        });
    }

    public void setApiInterface(String token) {
        apiInterface = ApiClient.getApiClient(token).create(ApiInterface.class);
    }

    public ApiInterface getApiInterface() {
        return apiInterface;
    }

    /**
     * Ranking work is scheduled only when a signed-in account is stored.
     */
    private void getRanking() {
        if (AccountRepository.getSigned() != null)
            GetRankingWorker.Companion.execute(getApplicationContext());
    }

    private void setDefaultLanguage() {
        // Runs only while the key is absent. For example, a device set to Spanish stores "es", and
        // later launches keep that value even if the system locale changes.
        if (!preferences.contains("LANGUAGE")) {
            String defaultLanguage = Resources.getSystem().getConfiguration().locale.getLanguage();
            preferences.edit().putString("LANGUAGE", defaultLanguage).apply();
        }
    }

    // WorkManager starts on demand from this configuration: no manifest merger adds its initializer here.
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().setDefaultProcessName(getPackageName()).build();
    }

}
