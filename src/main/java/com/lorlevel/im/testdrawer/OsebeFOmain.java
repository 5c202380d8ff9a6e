/*
 * Hosts FragmentOsebe in the llOsebeFOmain container, replacing anything there under the tag
 * "FragmentOsebe". When the launching intent has extras, the int under "idOsebe" is handed to the
 * fragment; without extras the fragment gets no id. Full-screen mode follows the same stored
 * preference as the other screens.
 */
package com.lorlevel.im.testdrawer;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class OsebeFOmain extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.osebe_fo_main);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // celozaslonski prikaz, če je izbran v nastavitvah
        if (sharedPreferences.getBoolean("nastavitveFullScreen", false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // pridobi podatke, poslane ob zagonu aktivnosti
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getInt returns 0 when extras exist but hold no "idOsebe" key.
            int idOsebe = extras.getInt("idOsebe");
            // zamenjava fragmenta
            FragmentOsebe fragmentOsebe = new FragmentOsebe();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.llOsebeFOmain, fragmentOsebe, "FragmentOsebe");
            // commit only schedules the transaction, so the fragment is not yet created when the
            // id is set.
            fragmentTransaction.commit();

            // The id is set on the instance that was just committed, so it is in place before the
            // scheduled transaction creates the fragment's view.
            fragmentOsebe.nastaviIDosebe(idOsebe);
        } else {
            // zamenjava fragmenta
            FragmentOsebe fragmentOsebe = new FragmentOsebe();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.llOsebeFOmain, fragmentOsebe, "FragmentOsebe");
            fragmentTransaction.commit();
        }
    }
}
