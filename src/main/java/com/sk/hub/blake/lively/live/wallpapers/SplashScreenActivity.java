/*
 * Plays a fade animation on the splash layout and a slide animation on the logo. After a 3.5
 * second wait on a background thread, it opens MainActivity without a transition and finishes
 * itself. onDestroy interrupts that wait.
 */
package com.sk.hub.blake.lively.live.wallpapers;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class SplashScreenActivity extends AppCompatActivity {

    Thread splashThread;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        // Requests a 32-bit RGBA surface for this window once it is attached.
        window.setFormat(PixelFormat.RGBA_8888);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_screen);



        StartAnimations();
    }

    private void StartAnimations() {
        Animation alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_spash);
        // reset rewinds each loaded animation so it plays from its first frame.
        alphaAnimation.reset();

        LinearLayout l = findViewById(R.id.lin_lay);
        l.clearAnimation();
        l.startAnimation(alphaAnimation);

        Animation translateAnimation = AnimationUtils.loadAnimation(this, R.anim.translate_splash);
        translateAnimation.reset();
        ImageView logo = findViewById(R.id.splash);
        logo.clearAnimation();
        logo.startAnimation(translateAnimation);

        splashThread = new Thread() {

            @Override
            public void run() {
                try {
                    // Sleeps in 100 ms steps, 35 of them in all; an interrupt makes the current or
                    // the next sleep throw, which skips the startActivity call.
                    int waited = 0;
                    // Splash screen pause time = 3.5 sec
                    while (waited < 3500) {
                        sleep(100);
                        waited += 100;
                    }
                    Intent i = new Intent(SplashScreenActivity.this, MainActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(i);
                    finish();
                } catch (InterruptedException e) {
                    // do nothing
                } finally {
                    // Runs on both paths, so the splash finishes whether it opened MainActivity or
                    // was interrupted.
                    SplashScreenActivity.this.finish();
                }
            }
        };
        splashThread.start();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving the splash (Back, or a rotation that makes a new one) ends its wait, so a
        // splash that is gone opens no home screen.
        splashThread.interrupt();
    }
}
