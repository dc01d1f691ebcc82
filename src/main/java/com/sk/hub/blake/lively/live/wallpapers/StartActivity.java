/*
 * Shows a first-run screen with a privacy policy button and a continue button; each one plays a
 * click sound, opens its screen and finishes this one. A private preference flag, set on the first
 * run, makes every later launch go straight on to the splash screen.
 */
package com.sk.hub.blake.lively.live.wallpapers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

public class StartActivity extends AppCompatActivity {

    LinearLayout btn_Continue, btn_Privacy_Policy;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        btn_Privacy_Policy = findViewById(R.id.btn_privacy_policy);
        btn_Continue = findViewById(R.id.btn_privacy_continue);

        btn_Privacy_Policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((AppControllerLively) getApplicationContext()).playSound(91);

                startActivity(new Intent(getApplicationContext(), PrivacyPolicyWebActivity.class));
                StartActivity.this.finish();

            }
        });
        btn_Continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((AppControllerLively) getApplicationContext()).playSound(91);

                startActivity(new Intent(getApplicationContext(), SplashScreenActivity.class));
                StartActivity.this.finish();


            }
        });





        // The flag lives in the private ActivityPREF file and defaults to false, so a fresh
        // install takes the first-run branch.
        SharedPreferences preferences = getSharedPreferences("ActivityPREF",
                Context.MODE_PRIVATE);
        // The preference key records that this screen has run before.
        boolean hasRunBefore = preferences.getBoolean("activity_executed", false);
        if (hasRunBefore) {
            // The button listeners above are already set, but on later runs this screen finishes
            // at once.
            startActivity(new Intent(this, SplashScreenActivity.class));

            finish();
        } else {
            // code for first run.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("activity_executed", true);
            // commit writes synchronously, so the flag is stored before the user can leave this
            // screen.
            editor.commit();
        }
    }
}
