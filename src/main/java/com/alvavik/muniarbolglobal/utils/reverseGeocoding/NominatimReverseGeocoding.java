package com.alvavik.muniarbolglobal.utils.reverseGeocoding;

import com.alvavik.muniarbolglobal.BuildConfig;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import timber.log.Timber;

/**
 * Reverse geocoding through Nominatim's /reverse (OpenStreetMap data). Blocking: call it off the
 * main thread.
 */
public class NominatimReverseGeocoding {

    private static final String BASE_URL = System.getProperty("muniarbol.server", "https://nominatim.openstreetmap.org") + "/";

    private static final OkHttpClient client = new OkHttpClient();

    /** The address at the position, or null when the lookup fails or finds none. */
    public Address getAddress(double latitude, double longitude) {
        HttpUrl url = HttpUrl.get(BASE_URL).newBuilder()
                .addPathSegment("reverse")
                .addQueryParameter("format", "json")
                .addQueryParameter("addressdetails", "1")
                .addQueryParameter("lat", String.format(Locale.US, "%.7f", latitude))
                .addQueryParameter("lon", String.format(Locale.US, "%.7f", longitude))
                .build();
        // Nominatim's usage policy asks every application to name itself.
        Request request = new Request.Builder().url(url).header("User-Agent", BuildConfig.APPLICATION_ID).build();

        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) return null;
            Result result = new Gson().fromJson(body.charStream(), Result.class);
            return result == null ? null : result.address;
        } catch (IOException | JsonParseException e) {
            Timber.e(e);
            return null;
        }
    }

    private static class Result {
        Address address;
    }
}
