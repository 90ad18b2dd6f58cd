/*
 * Shows a bottom sheet with the build's version name, formatted through a string resource that is
 * looked up on the activity given to the constructor rather than on the fragment's own context.
 */
package com.alvavik.muniarbolglobal.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.alvavik.muniarbolglobal.BuildConfig;
import com.alvavik.muniarbolglobal.R;

/**
 * Bottom sheet with the application's name and version.
 */
public class AboutAppDialog extends BottomSheetDialogFragment {

    private final Activity activity;

    /**
     * The activity is only used to resolve the version string in onCreateView, so it must be
     * non-null by then.
     */
    public AboutAppDialog(Activity activity) {
        this.activity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container, because the fragment adds
        // the returned view itself.
        View view = inflater.inflate(R.layout.about_app_layout, container, false);
        ((TextView) view.findViewById(R.id.tvVersion)).setText(activity.getString(R.string.version_textview, BuildConfig.VERSION_NAME));
        return view;
    }
}
