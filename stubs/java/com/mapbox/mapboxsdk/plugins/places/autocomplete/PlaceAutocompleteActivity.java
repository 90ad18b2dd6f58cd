/*
 * Searches places through Mapbox's geocoding API on every change of the text and finishes with the
 * chosen feature as JSON. Unlike the library's own screen, its requests go to the address in the
 * muniarbol.server system property when that property is set.
 */
package com.mapbox.mapboxsdk.plugins.places.autocomplete;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.alvavik.muniarbolglobal.R;
import com.mapbox.api.geocoding.v5.MapboxGeocoding;
import com.mapbox.api.geocoding.v5.models.CarmenFeature;
import com.mapbox.api.geocoding.v5.models.GeocodingResponse;
import com.mapbox.mapboxsdk.plugins.places.autocomplete.model.PlaceOptions;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * STAND-IN for the Mapbox places plugin's search screen (its v8 build needs the old support library and is
 * not usable here): a text field whose every change searches places through Mapbox's geocoding API
 * (MapboxGeocoding of mapbox-sdk-services, pointed at the muniarbol.server stand-in when that setting is
 * set), and a list of the results by place name. Choosing one finishes with RESULT_OK and the
 * CarmenFeature, which PlaceAutocomplete.getPlace reads back; Back finishes with RESULT_CANCELED.
 * Layout: stub_place_autocomplete (stub_place_query, stub_place_results).
 */
public class PlaceAutocompleteActivity extends AppCompatActivity {

    private final List<CarmenFeature> features = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private String accessToken;
    private PlaceOptions options;
    private String currentQuery = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stub_place_autocomplete);
        accessToken = getIntent().getStringExtra(PlaceAutocomplete.EXTRA_ACCESS_TOKEN);
        options = (PlaceOptions) getIntent().getSerializableExtra(PlaceAutocomplete.EXTRA_PLACE_OPTIONS);
        if (options == null) options = PlaceOptions.builder().build(PlaceOptions.MODE_CARDS);

        if (options.statusbarColor() != null) getWindow().setStatusBarColor(options.statusbarColor());
        if (options.backgroundColor() != null) {
            findViewById(R.id.stub_place_root).setBackgroundColor(options.backgroundColor());
        }

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView results = findViewById(R.id.stub_place_results);
        results.setAdapter(adapter);
        results.setOnItemClickListener((parent, view, position, id) -> choose(features.get(position)));

        EditText query = findViewById(R.id.stub_place_query);
        query.setHint(options.hint());
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
    }

    private void search(String text) {
        currentQuery = text;
        if (text.isEmpty()) {
            show(new ArrayList<>());
            return;
        }
        MapboxGeocoding.Builder builder = MapboxGeocoding.builder()
                .accessToken(accessToken)
                .query(text);
        if (options.geocodingTypes() != null) builder.geocodingTypes(options.geocodingTypes());
        if (options.limit() != null) builder.limit(options.limit());
        String server = System.getProperty("muniarbol.server");
        if (server != null) builder.baseUrl(server + "/");
        builder.build().enqueueCall(new Callback<GeocodingResponse>() {
            @Override
            public void onResponse(Call<GeocodingResponse> call, Response<GeocodingResponse> response) {
                List<CarmenFeature> found = response.body() != null ? response.body().features() : new ArrayList<>();
                runOnUiThread(() -> {
                    // An answer to an older text is dropped.
                    if (text.equals(currentQuery)) show(found);
                });
            }

            @Override
            public void onFailure(Call<GeocodingResponse> call, Throwable t) {
                runOnUiThread(() -> {
                    if (text.equals(currentQuery)) show(new ArrayList<>());
                });
            }
        });
    }

    private void show(List<CarmenFeature> found) {
        features.clear();
        features.addAll(found);
        adapter.clear();
        for (CarmenFeature feature : found) adapter.add(feature.placeName());
        adapter.notifyDataSetChanged();
    }

    private void choose(CarmenFeature feature) {
        setResult(RESULT_OK, new Intent().putExtra(PlaceAutocomplete.EXTRA_FEATURE, feature.toJson()));
        finish();
    }
}
