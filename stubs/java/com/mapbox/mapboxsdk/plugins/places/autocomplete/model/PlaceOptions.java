package com.mapbox.mapboxsdk.plugins.places.autocomplete.model;

import java.io.Serializable;

/**
 * STAND-IN for the options of the Mapbox places plugin's search screen (its v8 build needs the old
 * support library and is not usable here): how many results, which geocoding types, the hint and the
 * colours of PlaceAutocompleteActivity. Built as SelectorLocalityFragment builds it.
 */
public class PlaceOptions implements Serializable {

    /** The search screen's only look here: a search field over a list of results. */
    public static final int MODE_CARDS = 1;

    private Integer limit;
    private String hint;
    private Integer statusbarColor;
    private Integer backgroundColor;
    private String[] geocodingTypes;
    private int viewMode;

    public static Builder builder() {
        return new Builder();
    }

    public Integer limit() {
        return limit;
    }

    public String hint() {
        return hint;
    }

    public Integer statusbarColor() {
        return statusbarColor;
    }

    public Integer backgroundColor() {
        return backgroundColor;
    }

    public String[] geocodingTypes() {
        return geocodingTypes;
    }

    public static class Builder {
        private final PlaceOptions options = new PlaceOptions();

        public Builder limit(int limit) {
            options.limit = limit;
            return this;
        }

        public Builder hint(String hint) {
            options.hint = hint;
            return this;
        }

        public Builder statusbarColor(int color) {
            options.statusbarColor = color;
            return this;
        }

        public Builder backgroundColor(int color) {
            options.backgroundColor = color;
            return this;
        }

        public Builder geocodingTypes(String... types) {
            options.geocodingTypes = types;
            return this;
        }

        public PlaceOptions build(int viewMode) {
            options.viewMode = viewMode;
            return options;
        }
    }
}
