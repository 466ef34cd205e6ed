/*
 * Shows a splash layout and, after delayTime milliseconds, starts MainActivity and finishes
 * itself, so going back does not return here.
 */
package com.jalnevik.wwk;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

public class SplashActivity extends AppCompatActivity {
    private ImageView mImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        mImageView = (ImageView) findViewById(R.id.splash);
        toNextActivity();
    }

    private long delayTime = 1000;

    private void toNextActivity() {

        // The Handler binds to the main thread's looper because onCreate runs there, so the start
        // and finish happen on the UI thread after one second by default.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startNextActivity(MainActivity.class);
                finish();
            }
        }, delayTime);
    }

    private void startNextActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }
}
