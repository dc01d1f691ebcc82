package com.sk.hub.blake.lively.live.wallpapers;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The live wallpapers' settings: "listPref", the time in milliseconds each picture stays, kept in
 * the default shared preferences where the wallpaper engines read it.
 */
public class AutoChangerSettings extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The choices come from R.xml.settings, and PreferenceActivity saves each change as it is
        // made.
        addPreferencesFromResource(R.xml.settings);
    }
}
