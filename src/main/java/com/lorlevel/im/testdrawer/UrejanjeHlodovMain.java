package com.lorlevel.im.testdrawer;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Log editing screen with two fragments that share one table name.
 */
public class UrejanjeHlodovMain extends AppCompatActivity {


    /**
     * Stays "" when no extras are passed, and then neither fragment is given a name.
     */
    String tabela = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.urejanje_hlodov_main);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // celozaslonski prikaz, če je izbran v nastavitvah
        if (sharedPreferences.getBoolean("nastavitveFullScreen", false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // pridobi podatke, poslane ob zagonu aktivnosti
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Null if the extras have no "imeTabele".
            tabela = extras.getString("imeTabele");
            FragmentManager fm = getSupportFragmentManager();
            // Both fragments come from the layout, so they exist after setContentView. If either
            // ID is missing, the call below throws a NullPointerException.
            FragmentUrediHlod urediHlod = (FragmentUrediHlod) fm.findFragmentById(R.id.fUrediHlod);
            urediHlod.nastaviImeTabele(tabela);
            FragmentIzpisTabele izpisTabele = (FragmentIzpisTabele) fm.findFragmentById(R.id.fIzpisTabele);
            izpisTabele.nastaviImeTabele(tabela);
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    // poiskanje klika na specifično postavko v OptionsMenu-u
    // metoda spomni na klik določenega elementa in izvede željeno akcijo za to postavko
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // določi vrednost spremenljivke id
        int id = item.getItemId();
        // glede na pritisnjeno postavko se izvede akcija
        switch (id) {
            // Only the home arrow is handled, and it closes this screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return false;
    }
}
