package com.alvavik.muniarbolglobal.utils.reverseGeocoding;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The "address" part of a Nominatim reverse lookup.
 */
public class Address {

    @SerializedName("house_number")
    private String houseNumber;
    private String road;
    private String city;
    private String town;
    private String village;
    private String country;
    private String postcode;

    public String getHouseNumber() {
        return houseNumber;
    }

    public String getRoad() {
        return road;
    }

    /** Smaller places come as a town or a village instead of a city. */
    public String getCity() {
        return city != null ? city : town != null ? town : village;
    }

    public String getCountry() {
        return country;
    }

    public String getPostcode() {
        return postcode;
    }

    /** "number, road, city, postcode, country", leaving out the parts that are missing. */
    @Override
    public String toString() {
        List<String> parts = new ArrayList<>();
        for (String part : new String[]{houseNumber, road, getCity(), postcode, country}) {
            if (part != null) parts.add(part);
        }
        return TextUtils.join(", ", parts);
    }
}
