/*
 * Builds a Retrofit instance for the REST API. Each call creates a new OkHttp client with
 * one-minute timeouts. Its interceptors log request lines and add the given token as a bearer
 * Authorization header. A Gson converter handles only @Expose fields and reads Date fields through
 * GsonUTCDateAdapter.
 */
package com.alvavik.muniarbolglobal.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alvavik.muniarbolglobal.utils.GsonUTCDateAdapter;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    /**
     * Read once at class load. The muniarbol.server system property replaces the default host, and
     * the trailing slash lets relative endpoint paths resolve under /api/.
     */
    private static final String BASE_URL = System.getProperty("muniarbol.server", "https://treesurvey.example") + "/api/";

    public static Retrofit getApiClient(final String token) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Bodies carry credentials and tokens, so only request/response lines are logged
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(1, TimeUnit.MINUTES)
                .connectTimeout(1, TimeUnit.MINUTES)
                .writeTimeout(1, TimeUnit.MINUTES)
                .addInterceptor(logging)
                .addInterceptor(chain -> {
                    // Runs after the logging interceptor, so the token goes onto every request
                    // actually sent through this client.
                    Request request = chain.request().newBuilder()
                            .addHeader("Authorization", "Bearer " + token)
                            .build();
                    return chain.proceed(request);
                })
                .build();

        Gson gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .registerTypeAdapter(Date.class, new GsonUTCDateAdapter())
                .create();

        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }
}
