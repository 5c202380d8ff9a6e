/*
 * Checks the preference defaults written once the settings section is opened. It also checks that
 * a stored currency and full-screen flag take effect in activities launched after them.
 */
package com.lorlevel.im.testdrawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

public class SettingsTest extends AppTest {

    @Test
    public void settingsHoldEveryKeyWithTheCodesDefaults() {
        zazeni();
        sekcija(8);
        assertEquals("Settings", activity.getTitle().toString());
        Map<String, ?> p = PreferenceManager.getDefaultSharedPreferences(activity).getAll();
        assertEquals("EUR", p.get("nastavitveValuta"));
        for (String k : new String[] {"nastavitveFullScreen", "nastavitveKonstantnaDolzina", "nastavitvePokaziZadnjoTabelo",
                "nastavitvePrikazObratneTabele", "nastavitveExportNapredniStareVerzije"}) {
            assertEquals(k, false, p.get(k));
        }
        // For each of the three roles, the name-and-surname export flag defaults to true and the
        // other three per-role flags to false.
        for (String vloga : new String[] {"prodajalec", "kupec", "prevoznik"}) {
            assertEquals(true, p.get("nastavitveExportPodatkovOsebImePriimek_" + vloga));
            for (String podatek : new String[] {"Naslov", "TelefonEmail", "DavcnaBanka"}) {
                assertEquals(false, p.get("nastavitveExportPodatkovOseb" + podatek + "_" + vloga));
            }
        }
        // The checks above cover 1 + 5 + 3 × (1 + 3) = 18 keys, so any further key written makes
        // this fail.
        assertEquals(18, p.size());
    }

    boolean celZaslon(Activity a) {
        // Reads the FLAG_FULLSCREEN bit from the window's layout flags.
        return (a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    @Test
    public void currencyAndFullScreenTakeEffect() throws Exception {
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        // The preferences are committed before zazeni, so each activity built afterwards reads
        // them as it starts.
        ed.putString("nastavitveValuta", "USD").putBoolean("nastavitveFullScreen", true).commit();
        zazeni();
        assertTrue(celZaslon(activity));
        assertTrue(celZaslon(Robolectric.buildActivity(OsebeMain.class).setup().get()));
        assertTrue(celZaslon(Robolectric.buildActivity(Nastavitve.class).setup().get()));
        sekcija(2);
        // With USD stored, section 2's totals line for an empty load ends with a zero amount in
        // USD.
        assertEquals("Total: 0.000 m3 0.00 USD", besedilo(R.id.tvSkupnaKubaturaPrikazNapredni));
    }
}
