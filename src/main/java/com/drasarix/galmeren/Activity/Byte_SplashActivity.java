package com.drasarix.galmeren.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.drasarix.galmeren.R;

/**
 * Shows the splash GIF for splashDelayMillis, then opens MainActivity.
 */
public class Byte_SplashActivity extends AppCompatActivity {

    private static int splashDelayMillis = 5000;
    private final Handler handler = new Handler();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_splash);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Runs on the main looper after 5000 ms, unless the splash is destroyed first (onDestroy).
        // finish() keeps Back from returning to the splash.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This method will be executed once the timer is over
                // Start your app main activity
                Intent mainIntent = new Intent(Byte_SplashActivity.this, MainActivity.class);
                startActivity(mainIntent);
                finish();

            }
        }, splashDelayMillis);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
