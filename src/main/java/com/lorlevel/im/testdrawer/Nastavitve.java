/*
 * Shows the preference screen defined in R.xml.nastavitve and turns on full-screen mode when the
 * "nastavitveFullScreen" preference is true.
 */
package com.lorlevel.im.testdrawer;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.WindowManager;

public class Nastavitve extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.nastavitve);

        // The preference is missing on first launch, so the default false keeps the window normal.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // celozaslonski prikaz, če je izbran v nastavitvah
        if (sharedPreferences.getBoolean("nastavitveFullScreen", false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
