/*
 * Bottom sheet listing English, Spanish and Portuguese: it highlights the language stored under
 * the "LANGUAGE" preference and, when the user taps one, restyles the three labels, stores the new
 * code and, a quarter second later, notifies the listener and closes. The setup order in
 * onCreateView matters: views are looked up first, then the default text colors, fonts and
 * preferences are captured, and only then is the current choice highlighted. The selected label
 * gets the medium font and the accent color, while the others get the regular font and the
 * captured default colors.
 */
package com.alvavik.muniarbolglobal.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.alvavik.muniarbolglobal.R;

public class LanguageSelectorDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    private TextView tvEnglish, tvSpanish, tvPortuguese;
    private Typeface typeface_medium, typeface_regular;

    /**
     * Default text colors of the labels, taken from the Spanish label before any highlighting and
     * used to restore the labels that are not selected.
     */
    private ColorStateList colorStateList;

    private SharedPreferences preferences;

    private LanguageSelectorListener mListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.language_selector_layout,container,false);

        initViews(view);
        initObjects();
        // configUI must follow initObjects: it needs the preferences and fonts, and with the
        // default "es" it recolors tvSpanish, so colorStateList would hold the accent color if it
        // were read afterwards.
        configUI();

        return view;
    }

    private void initObjects() {
        if (getContext() != null) {
            colorStateList = tvSpanish.getTextColors();
            preferences = getContext().getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);
            typeface_regular = ResourcesCompat.getFont(getContext(), R.font.rubik_regular);
            typeface_medium = ResourcesCompat.getFont(getContext(), R.font.rubik_medium);
        }
    }

    private void initViews(View view) {
        tvEnglish = view.findViewById(R.id.tvEnglish);
        tvEnglish.setOnClickListener(this);
        tvSpanish = view.findViewById(R.id.tvSpanish);
        tvSpanish.setOnClickListener(this);
        tvPortuguese = view.findViewById(R.id.tvPortuguese);
        tvPortuguese.setOnClickListener(this);
    }

    private void configUI() {

        if (getContext() != null) {

            // A stored value other than "en", "es" or "pt" matches no case, which leaves all three
            // labels in their default style.
            String language = preferences.getString("LANGUAGE", "es");
            switch (language) {
                case "en":
                    tvEnglish.setTypeface(typeface_medium);
                    tvEnglish.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                    break;
                case "es":
                    tvSpanish.setTypeface(typeface_medium);
                    tvSpanish.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                    break;
                case "pt":
                    tvPortuguese.setTypeface(typeface_medium);
                    tvPortuguese.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (getContext() != null) {
            switch (v.getId()) {
                case R.id.tvEnglish:
                    tvEnglish.setTypeface(typeface_medium);
                    tvEnglish.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                    tvSpanish.setTypeface(typeface_regular);
                    tvSpanish.setTextColor(colorStateList);
                    tvPortuguese.setTypeface(typeface_regular);
                    tvPortuguese.setTextColor(colorStateList);
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so readers such as UpdateProfileService see the new code right
                    // away.
                    preferences.edit().putString("LANGUAGE", "en").apply();
                    break;
                case R.id.tvSpanish:
                    tvSpanish.setTypeface(typeface_medium);
                    tvSpanish.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                    tvEnglish.setTypeface(typeface_regular);
                    tvEnglish.setTextColor(colorStateList);
                    tvPortuguese.setTypeface(typeface_regular);
                    tvPortuguese.setTextColor(colorStateList);
                    preferences.edit().putString("LANGUAGE", "es").apply();
                    break;
                case R.id.tvPortuguese:
                    tvPortuguese.setTypeface(typeface_medium);
                    tvPortuguese.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                    tvEnglish.setTypeface(typeface_regular);
                    tvEnglish.setTextColor(colorStateList);
                    tvSpanish.setTypeface(typeface_regular);
                    tvSpanish.setTextColor(colorStateList);
                    preferences.edit().putString("LANGUAGE", "pt").apply();
                    break;
            }

            // espero un momento antes de cerrar la ventana
            new Handler().postDelayed(() -> {
                // Runs 250 ms after the tap on the Handler of the calling thread (the main thread
                // for click events), so the new highlight is visible before the sheet closes; the
                // listener must be set by then, because it is called without a null check.
                mListener.onLanguageChanged();
                dismiss();
            },250);
        }
    }

    public void setOnLanguageSelectorListener(LanguageSelectorListener listener) {
        this.mListener = listener;
    }

    public interface LanguageSelectorListener {
        void onLanguageChanged();
    }
}
