package com.alvavik.muniarbolglobal.utils;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.core.location.LocationManagerCompat;
import androidx.fragment.app.Fragment;

/**
 * Location checks for a fragment, through the platform's LocationManager.
 */
public class LocationUtils {

    private final Fragment fragment;

    public LocationUtils(Fragment fragment) {
        this.fragment = fragment;
    }

    public boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) fragment.requireContext().getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && LocationManagerCompat.isLocationEnabled(locationManager);
    }

    /**
     * Opens the system's location settings so the user can turn location on. The answer comes back
     * to the fragment's onActivityResult under requestCode.
     */
    public void displayLocationSettingsRequest(int requestCode) {
        fragment.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode);
    }
}
