package com.lorlevel.im.testdrawer;

import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Start screen: a drawer whose rows (R.array.drawerMenu) open the sections in one container. The
 * section fragments report back through onSectionAttached, and the load lists through Komunikator.
 */
public class MainActivity extends AppCompatActivity implements Komunikator {

    DrawerLayout drawerLayout;
    ListView drawerList;
    String[] drawerMeni;
    int trenutnaSekcija = -1; // drawer row of the section in the container

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read first: on recreation super.onCreate attaches the restored section, which sets the
        // title from it.
        drawerMeni = getResources().getStringArray(R.array.drawerMenu);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // celozaslonski prikaz, če je izbran v nastavitvah
        if (sharedPreferences.getBoolean("nastavitveFullScreen", false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        drawerLayout = findViewById(R.id.drawer_layout);
        drawerList = findViewById(R.id.lvDrawer);
        drawerList.setAdapter(new MyDrawerAdapter(this));
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                izberiSekcijo(position);
            }
        });

        // A recreated activity keeps the section its fragment manager restored.
        if (savedInstanceState == null) {
            izberiSekcijo(0);
        }
    }

    /**
     * Opens the section of drawer row pozicija: the people row starts OsebeMain, the exit row
     * closes the app, every other row replaces the container's fragment. The row of the section
     * already shown only closes the drawer.
     */
    void izberiSekcijo(int pozicija) {
        drawerLayout.closeDrawer(drawerList);
        if (pozicija == trenutnaSekcija) {
            return;
        }
        Fragment fragment;
        switch (pozicija) {
            case 0: fragment = FragmentTabela.newInstance(pozicija); break;
            case 1: fragment = FragmentSeznamCustom.newInstance(pozicija); break;
            case 2: fragment = FragmentNapredniKalkulator.newInstance(pozicija); break;
            case 3: fragment = FragmentSeznamCustomNapredni.newInstance(pozicija); break;
            case 4: fragment = FragmentVrstaLesa.newInstance(pozicija); break;
            case 5: fragment = FragmentKvaliteta.newInstance(pozicija); break;
            case 6: fragment = FragmentCenik.newInstance(pozicija); break;
            case 7:
                startActivity(new Intent(this, OsebeMain.class));
                return;
            case 8: fragment = FragmentNastavitve.newInstance(pozicija); break;
            case 9: fragment = FragmentPomoc.newInstance(pozicija); break;
            case 10: fragment = FragmentOAplikaciji.newInstance(pozicija); break;
            default:
                finish();
                return;
        }
        getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /**
     * Called by each section fragment when it is attached: the title becomes its drawer text.
     */
    public void onSectionAttached(int number) {
        trenutnaSekcija = number;
        setTitle(drawerMeni[number]);
    }

    @Override
    public void odgovori(String imeTabele) {
        Intent urejanje = new Intent(this, UrejanjeHlodovMain.class);
        urejanje.putExtra("imeTabele", imeTabele);
        startActivity(urejanje);
    }

    @Override
    public void odgovoriNapredni(String imeTabele) {
        Intent urejanje = new Intent(this, UrejanjeHlodovNapredniMain.class);
        urejanje.putExtra("imeTabele", imeTabele);
        startActivity(urejanje);
    }
}
