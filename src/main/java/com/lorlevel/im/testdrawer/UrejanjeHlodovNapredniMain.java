/*
 * Hosts a single container and swaps fragments into it for editing logs, listing the table,
 * listing it sorted, and choosing people from three different lists. The table name comes from
 * saved state or from the launching intent's "imeTabele" extra. Each KomunikatorUrediHlod callback
 * builds a new fragment, replaces the container's content under a fixed tag, and passes that
 * fragment the same table name. Only the two table listings go on the back stack. The fullscreen
 * flag is read from default preferences on every creation.
 */
package com.lorlevel.im.testdrawer;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import java.util.Objects;

public class UrejanjeHlodovNapredniMain extends AppCompatActivity implements KomunikatorUrediHlod {

    /**
     * Table name shared by every fragment this activity shows; if the intent has extras but no
     * "imeTabele" key, it becomes null.
     */
    String tabela = "";
    int stevec = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.urejanje_hlodov_napredni_main);
        if (savedInstanceState != null) {
            stevec = savedInstanceState.getInt("st");
            tabela = savedInstanceState.getString("tab");
        }

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        boolean isFullscreen = sharedPrefs.getBoolean("nastavitveFullScreen", false);
        if (isFullscreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);}

        // Read after the saved state, so an intent extra overrides the restored name; on
        // recreation the intent is the same, so both usually agree.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            tabela = extras.getString("imeTabele");
        }

        // The editing fragment is placed on the first creation only. On recreation the fragment
        // manager restores the screen that was shown, and each fragment its table name.
        if (savedInstanceState == null) {
            FragmentUrediHlodNapredni urediHlod = new FragmentUrediHlodNapredni();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.llUrejanjeHlodovNapredniMain, urediHlod, "FragmentUrejanje");
            ft.commit();
            // commit() only schedules the transaction, so the name is set on the instance before
            // the fragment is attached, not after.
            urediHlod.nastaviImeTabele(tabela);
        }
        // Throws if the theme supplies no action bar, so the layout must keep one.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        switch(id) {
            // The Up arrow finishes the whole activity instead of popping the fragment back stack.
            case android.R.id.home:
                finish();
                return true;
            default:
                // Returning false leaves unhandled items to the rest of the menu chain.
                return false;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only these two values survive recreation; each fragment keeps its own table name.
        outState.putInt("st", stevec);
        outState.putString("tab", tabela);
    }



    /* FRAGMENT LISTENERS */
    // OSEBA:
    @Override
    public void pokaziSeznamOseb() {
        FragmentOsebeSeznamHlodi haha = new FragmentOsebeSeznamHlodi();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.llUrejanjeHlodovNapredniMain, haha, "FragmentOsebeHlod");
        ft.commit();
        // Not added to the back stack, so Back cannot return to the screen this replaced.
        haha.nastaviImeTabele(tabela);
    }

    //ISZPIS HLODOV:
    @Override
    public void pokaziTabeloHlodov() {
        FragmentIzpisTabeleNapredni izpisTabele = new FragmentIzpisTabeleNapredni();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.llUrejanjeHlodovNapredniMain, izpisTabele, "FragmentIzpisTabele");
        // Recording the transaction lets Back restore the fragment that was replaced before the
        // listing.
        ft.addToBackStack(null);
        ft.commit();
        izpisTabele.nastaviImeTabele(tabela);
    }

    //UREJANJE HLODA:
    @Override
    public void pokaziUrejanjeHlodov() {
        FragmentUrediHlodNapredni urediHlod = new FragmentUrediHlodNapredni();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.llUrejanjeHlodovNapredniMain, urediHlod, "FragmentUrejanje");
        // Creates a new editing fragment rather than reusing one, so state held by the old
        // instance is not carried over.
        ft.commit();
        urediHlod.nastaviImeTabele(tabela);
    }

    //ISZPIS SORTIRANE TABELE:
    @Override
    public void pokaziTabeloHlodovSortirano() {
        FragmentIzpisSortiraneTabeleNapredni izpisTabele = new FragmentIzpisSortiraneTabeleNapredni();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.llUrejanjeHlodovNapredniMain, izpisTabele, "FragmentIzpisTabeleSortirana");
        // Same back-stack handling as the unsorted listing.
        ft.addToBackStack(null);
        ft.commit();
        izpisTabele.nastaviImeTabele(tabela);
    }

    //OSEBE PREVOZNIKI:
    @Override
    public void pokaziSeznamOsebPrevoznikov() {
        FragmentOsebeSeznamHlodiPrevozniki osebePrevozniki = new FragmentOsebeSeznamHlodiPrevozniki();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.llUrejanjeHlodovNapredniMain, osebePrevozniki, "FragmentOsebeHlodPrevozniki");
        // The carrier and buyer lists differ from the general people list only in fragment class
        // and tag.
        ft.commit();
        osebePrevozniki.nastaviImeTabele(tabela);
    }

    //OSEBE KUPCI:
    @Override
    public void pokaziSeznamOsebKupcev() {
        FragmentOsebeSeznamHlodiKupci osebeKupci = new FragmentOsebeSeznamHlodiKupci();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.llUrejanjeHlodovNapredniMain, osebeKupci, "FragmentOsebeHlodKupci");
        ft.commit();
        osebeKupci.nastaviImeTabele(tabela);
    }

}
