/*
 * Shows a splash for three seconds with one of four tree images, each with its matching species
 * and country label, picked at random, fading logos out and the tree in, then opens MainActivity
 * when a signed account exists or LoginActivity otherwise.
 */
package com.alvavik.muniarbolglobal;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alvavik.muniarbolglobal.repository.AccountRepository;

import java.util.Random;

public class SplashActivity extends AppCompatActivity {

    /**
     * In milliseconds; the fade-ins in getRandomLaunchScreen finish by 2400 ms, inside this delay.
     */
    private static final long SPLASH_DURATION = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        getRandomLaunchScreen();

        new Handler().postDelayed(() -> {
            // A non-null signed account skips the login screen.
            if (AccountRepository.getSigned() != null)
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
            else
                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        }, SPLASH_DURATION);

    }

    private void getRandomLaunchScreen() {
        String[] speciesArray = getResources().getStringArray(R.array.species_array);
        String[] countryArray = getResources().getStringArray(R.array.country_array);

        Random rand = new Random();
        // Yields 0 to 3; the same index picks the image, species and country, so both arrays need
        // at least four entries in the same order as randomImages.
        int randomIndex = rand.nextInt(4);

        ImageView ivLogo = findViewById(R.id.ivLogo);
        ImageView ivTree = findViewById(R.id.ivTree);
        TextView tvSpecies = findViewById(R.id.tvSpecies);
        TextView tvCountry = findViewById(R.id.tvCountry);

        int[] randomImages = new int[] {R.drawable.launchscreentree_1, R.drawable.launchscreentree_2, R.drawable.launchscreentree_3, R.drawable.launchscreentree_4};
        ivTree.setImageResource(randomImages[randomIndex]);
        tvSpecies.setText(speciesArray[randomIndex]);
        tvCountry.setText(countryArray[randomIndex]);

        float alpha = 0f;
        long duration = 800;
        long startDelay = 800;

        // Each logo fades out over 800 ms after an 800 ms delay, finishing at 1600 ms.
        findViewById(R.id.ivRamcc).animate().alpha(alpha).setDuration(duration).setStartDelay(startDelay);
        findViewById(R.id.ivCities).animate().alpha(alpha).setDuration(duration).setStartDelay(startDelay);
        findViewById(R.id.iv100m).animate().alpha(alpha).setDuration(duration).setStartDelay(startDelay);
        findViewById(R.id.ivAlvaVik).animate().alpha(alpha).setDuration(duration).setStartDelay(startDelay);
        ivLogo.animate().alpha(alpha).setDuration(duration).setStartDelay(startDelay);

        // The tree fades in from 1200 ms to 2400 ms and both labels from 1200 ms to 1800 ms.
        ivTree.animate().alpha(1.0f).setDuration(1200).setStartDelay(1200);
        tvSpecies.animate().alpha(1.0f).setDuration(600).setStartDelay(1200);
        tvCountry.animate().alpha(1.0f).setDuration(600).setStartDelay(1200);

    }

}
