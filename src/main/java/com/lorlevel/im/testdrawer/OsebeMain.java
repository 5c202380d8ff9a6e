package com.lorlevel.im.testdrawer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Person list screen. The list fragment reports taps through KomunikatorOsebe.
 */
public class OsebeMain extends AppCompatActivity implements KomunikatorOsebe {

    int IDglobal = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.osebe_main);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // celozaslonski prikaz, če je izbran v nastavitvah
        if (sharedPreferences.getBoolean("nastavitveFullScreen", false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // zamenjava fragmenta
        FragmentOsebeSeznam fragmentOsebeSeznam = new FragmentOsebeSeznam();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Fragments look up this fragment by the tag "FragmentUrejanje".
        fragmentTransaction.replace(R.id.llOsebeMain, fragmentOsebeSeznam, "FragmentUrejanje");
        fragmentTransaction.commit();

        // The home arrow is handled in onOptionsItemSelected, which finishes this activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    // funkcija preveri in na novo kreira Options menu ob ponovnem klicu onCreatOptions menu funkcije
    // ob klicu funkcije se prekliče funkcija v razredu super
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.osebe_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    // poiskanje klika na specifično postavko v OptionsMenu-u
    // metoda spomni na klik določenega elementa in izvede željeno akcijo za to postavko
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // določi vrednost spremenljivke id
        int id = item.getItemId();
        // glede na pritisnjeno postavko se izvede akcija
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.menu_osebe_novaOseba:
                // klic osebe fragment osebe main
                Intent osebeFOmain = new Intent("android.intent.action.OSEBEFOMAIN");
                startActivity(osebeFOmain);
                break;
            default:
                break;
        }
        // The new-person item also ends up here and returns false even though it was handled.
        return false;
    }

    @Override
    public void odgovoriOseba(int IDosebe) {
        // klic osebe fragment osebe main
        Intent osebeFOmain = new Intent("android.intent.action.OSEBEFOMAIN");
        // OsebeFOmain reads this key to open the existing person.
        osebeFOmain.putExtra("idOsebe", IDosebe);
        startActivity(osebeFOmain);
    }
}
