package com.mapbox.mapboxsdk.plugins.places.autocomplete;

import android.app.Activity;
import android.content.Intent;

import com.mapbox.api.geocoding.v5.models.CarmenFeature;
import com.mapbox.mapboxsdk.plugins.places.autocomplete.model.PlaceOptions;

/**
 * STAND-IN for the Mapbox places plugin's entry point (its v8 build needs the old support library and is
 * not usable here): IntentBuilder makes the Intent that starts PlaceAutocompleteActivity, and getPlace
 * reads the CarmenFeature the user chose back from the activity's result.
 */
public final class PlaceAutocomplete {

    static final String EXTRA_ACCESS_TOKEN = "com.mapbox.mapboxsdk.plugins.places.accessToken";
    static final String EXTRA_PLACE_OPTIONS = "com.mapbox.mapboxsdk.plugins.places.placeOptions";
    static final String EXTRA_FEATURE = "com.mapbox.mapboxsdk.plugins.places.carmenFeature";

    private PlaceAutocomplete() {
    }

    /** The place chosen, from the result Intent of PlaceAutocompleteActivity. */
    public static CarmenFeature getPlace(Intent data) {
        return CarmenFeature.fromJson(data.getStringExtra(EXTRA_FEATURE));
    }

    public static class IntentBuilder {
        private final Intent intent = new Intent();

        public IntentBuilder accessToken(String accessToken) {
            intent.putExtra(EXTRA_ACCESS_TOKEN, accessToken);
            return this;
        }

        public IntentBuilder placeOptions(PlaceOptions placeOptions) {
            intent.putExtra(EXTRA_PLACE_OPTIONS, placeOptions);
            return this;
        }

        public Intent build(Activity activity) {
            return intent.setClass(activity, PlaceAutocompleteActivity.class);
        }
    }
}
