package com.alvavik.muniarbolglobal;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.github.jinatonic.confetti.ConfettiManager;
import com.github.jinatonic.confetti.ConfettiSource;
import com.github.jinatonic.confetti.ConfettoGenerator;
import com.github.jinatonic.confetti.confetto.BitmapConfetto;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.alvavik.muniarbolglobal.interfaces.IMainActivity;

import java.util.Locale;

/**
 * Main activity class.
 */
public class MainActivity extends AppCompatActivity implements IMainActivity {

    /**
     * Maps bottom-menu ids to new fragment instances. An id without a case leaves fragment null,
     * so loadFragment returns false and the menu does not mark that item as selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = item -> {
        Fragment fragment = null;
        switch (item.getItemId()) {
            case R.id.navigation_option_1:
                fragment = new MainContent1Fragment();
                break;
            case R.id.navigation_option_3:
                fragment = new MainContent2Fragment();
                break;
            case R.id.navigation_option_4:
                fragment = new MainContent3Fragment();
                break;
        }
        return loadFragment(fragment);
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView so the inflated layout already takes its strings from the
        // saved locale.
        setLanguage();
        setContentView(R.layout.activity_main);
        initViews();
    }

    /***
     * Initialize views, add listeners and set values
     */
    private void initViews() {
        //Initialize menu option click listener
        BottomNavigationView navView = findViewById(R.id.nav_view);
        // The listener is set before setSelectedItemId so that selecting option 1 loads the first
        // fragment on start.
        navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        //Set initial menu option
        navView.setSelectedItemId(R.id.navigation_option_1);

        //Disable default icon colors from xml.
        navView.setItemIconTintList(null);
        
        //Hide the success message tree drawn
        findViewById(R.id.messageTreeSuccess).setAlpha(0f);
    }

    @Override
    protected void onRestart() {
        // Coming back to this activity hides the success message again, so it is never left
        // visible from an earlier reward.
        super.onRestart();
        
        //Hide the success message tree drawn
        findViewById(R.id.messageTreeSuccess).setAlpha(0f);
    }

    /***
     * Fragment load method for change menu options.
     *
     * @param fragment Target fragment to add and show in the screen
     * @return true if the fragment was loaded, false if it was null
     */
    private boolean loadFragment(Fragment fragment) {
        if (fragment != null) {
            // Replaces whatever fragment is in R.id.content. A new instance is created on every
            // menu tap, so fragment state is not kept between tabs.
            getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        //Result customized
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null && data.getExtras().containsKey("POINTS")) {
            //Show a animation with the points earned and show the confetti animation
            int points = data.getIntExtra("POINTS", 0);
            showMessageSuccess(points);
            showConfettiAnimation();
        }
    }

    /***
     * Show a animation for a few seconds with the points earned by the user.
     *
     * @param points Points to display
     */
    private void showMessageSuccess(int points) {
        //Set points earned
        TextView textView = findViewById(R.id.tvPoints);
        textView.setText(getString(R.string.points_earned_textview, points));

        //Fade in and Fade out animation
        View messageTreeSuccess = findViewById(R.id.messageTreeSuccess);
        // Fades in over 300 ms. The fade-out is posted 3900 ms after the start, so the message
        // stays fully visible about 3.6 s and is gone about 4.15 s after it appears.
        messageTreeSuccess.animate().alpha(1f).setDuration(300);
        new Handler().postDelayed(
                () -> messageTreeSuccess.animate().alpha(0f).setDuration(250),
                3900
        );
    }

    /***
     * Display a confetti animation from the top of the screen to the bottom.
     */
    private void showConfettiAnimation() {
        //Allowed confetti colors
        Integer[] colors = {
                R.color.confeti_color_1,
                R.color.confeti_color_2,
                R.color.confeti_color_3,
                R.color.confeti_color_4
        };

        //Get the bitmap from the asset and resize it
        int size = getResources().getDimensionPixelSize(R.dimen.confetti_size);
        Bitmap confeti = BitmapFactory.decodeResource(getResources(), R.drawable.confeti);
        // Decoded and scaled once per animation. Every confetto shares this bitmap and gets its
        // own tinted copy.
        Bitmap bitmap = Bitmap.createScaledBitmap(confeti, size, size, false);

        //Create a confetto using the resized bitmap and a random color
        ConfettoGenerator generator = random -> new BitmapConfetto(
                tintConfetti(bitmap, getResources().getColor(colors[random.nextInt(colors.length)]))
        );

        //Source of coffetti emision
        ConstraintLayout container = findViewById(R.id.container);
        // A horizontal line across the container's full width, 50 px above the top edge, so pieces
        // enter from above the screen.
        ConfettiSource emision = new ConfettiSource(0, -50, container.getWidth(), -50);

        //Configure the confetti animation
        FrameLayout modalContainer = findViewById(R.id.containerModal);
        // Emits 40 per second for 4000 ms, about 160 pieces, drawn inside containerModal.
        new ConfettiManager(this, generator, emision, modalContainer)
                .setEmissionDuration(4000)
                .setEmissionRate(40)
                .setAccelerationY(200, 25)
                .setVelocityX(0f, 300)
                .setVelocityY(1000, 100)
                .setInitialRotation(45, 60)
                .animate();
    }

    /***
     * Change the color of the bitmap.
     *
     * @param bitmap Bitmap to change color
     * @param color Color for the bitmap
     * @return The bitmap with the new color
     */
    private Bitmap tintConfetti(Bitmap bitmap, int color) {
        Paint paint = new Paint();
        // SRC_IN keeps the bitmap's alpha and replaces its color, so the confetti shape is filled
        // with one solid color.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        // A new ARGB_8888 bitmap keeps the transparency around the shape. The scaled source bitmap
        // is left unchanged.
        Bitmap bitmapResult = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapResult);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return bitmapResult;
    }

    /***
     * Select the saved language by the user.
     */
    private void setLanguage() {
        SharedPreferences preferences = getSharedPreferences("PREFERENCES", MODE_PRIVATE);
        // Falls back to "es" when no language has been saved yet.
        String language = preferences.getString("LANGUAGE", "es");

        Resources res = getResources();
        Configuration conf = res.getConfiguration();
        conf.setLocale(new Locale(language));
        res.updateConfiguration(conf, res.getDisplayMetrics());
    }

    @Override
    public void resetUI() {
        // Relaunches this activity with the same intent so every view is rebuilt in the newly
        // saved language. The zero transitions hide the restart.
        finish();
        startActivity(getIntent());
        overridePendingTransition(0, 0);
    }

}
