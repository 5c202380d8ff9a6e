/*
 * Follows one person record from the drawer through the people list and form and back. Drawer row
 * 7 starts OsebeMain, its menu item starts OsebeFOmain, and each save, edit or delete is checked
 * by building a fresh OsebeMain and reading its list. Robolectric only records started intents, so
 * each is taken from that record and launched by hand.
 */
package com.lorlevel.im.testdrawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PeopleTest extends AppTest {

    /**
     * The form's fields in the order izpolni fills them.
     */
    static final int[] POLJA = {R.id.etOsebeIme, R.id.etOsebePriimek, R.id.etOsebeNaslov, R.id.etOsebePostnaStevilka,
            R.id.etOsebePosta, R.id.etOsebeDavcnaStevilka, R.id.etOsebeRacun, R.id.etOsebeEmail, R.id.etOsebeTelefon};

    static void izpolni(Activity a, String... vrednosti) {
        // Only as many fields as values given are written, and later fields keep whatever they
        // held.
        for (int i = 0; i < vrednosti.length; i++) ((EditText) a.findViewById(POLJA[i])).setText(vrednosti[i]);
    }

    static void klik(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** Starts the activity that the intent names by its action, as Android would resolve it. */
    static OsebeFOmain obrazec(Activity a, Intent intent) {
        // If the intent resolves to no activity this lookup throws. If it resolves to another
        // activity the assertion fails before the form is built.
        assertEquals(OsebeFOmain.class.getName(), a.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(OsebeFOmain.class, intent).setup().get();
    }

    @Test
    public void peopleAreSavedListedEditedAndDeleted() {
        zazeni();
        sekcija(7);
        OsebeMain osebe = Robolectric.buildActivity(OsebeMain.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        shadowOf(osebe).clickMenuItem(R.id.menu_osebe_novaOseba);
        OsebeFOmain nova = obrazec(osebe, shadowOf(osebe).getNextStartedActivity());

        // A blank first field with a surname is refused with this form's own empty-field message.
        izpolni(nova, " ", "Novak");
        klik(nova, R.id.bOsebeShrani);
        assertEquals(nova.getString(R.string.prazenEditTextOsebe), ShadowToast.getTextOfLatestToast());
        izpolni(nova, "Janez", "Novak", "Main 1", "1000", "Ljubljana", "12345678", "SI56 0000", "janez@example.com", "040 111 222");
        klik(nova, R.id.bOsebeShrani);
        // Only the first two fields are rewritten, so every field still matches the saved person
        // and the save is refused as a duplicate.
        izpolni(nova, "Janez", "Novak");
        klik(nova, R.id.bOsebeShrani);
        assertEquals(nova.getString(R.string.napakaPodvojeniZapis), ShadowToast.getTextOfLatestToast());
        // Ana Kos is saved while the other seven fields still hold the first person's values.
        izpolni(nova, "Ana", "Kos");
        klik(nova, R.id.bOsebeShrani);

        // A fresh OsebeMain reads the stored people. Kos shows in row 0, so row 1 is Novak, whose
        // form opens with the stored address and phone.
        osebe = Robolectric.buildActivity(OsebeMain.class).setup().get();
        ListView list = osebe.findViewById(android.R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Kos", besedilo(list.getAdapter().getView(0, null, list), R.id.tvOsebeSeznamPriimek));
        tapni(list, 1);
        OsebeFOmain obstojeca = obrazec(osebe, shadowOf(osebe).getNextStartedActivity());
        assertEquals("Main 1", ((EditText) obstojeca.findViewById(R.id.etOsebeNaslov)).getText().toString());
        assertEquals("040 111 222", ((EditText) obstojeca.findViewById(R.id.etOsebeTelefon)).getText().toString());
        ((EditText) obstojeca.findViewById(R.id.etOsebeTelefon)).setText("041 000 000");
        // Saving an edit finishes the form. The next fresh list's row 1 must open with the new
        // phone.
        klik(obstojeca, R.id.bOsebeUredi);
        assertTrue(obstojeca.isFinishing());

        osebe = Robolectric.buildActivity(OsebeMain.class).setup().get();
        list = osebe.findViewById(android.R.id.list);
        tapni(list, 1);
        obstojeca = obrazec(osebe, shadowOf(osebe).getNextStartedActivity());
        assertEquals("041 000 000", ((EditText) obstojeca.findViewById(R.id.etOsebeTelefon)).getText().toString());
        // Delete also finishes the form, and one person is left.
        klik(obstojeca, R.id.bOsebeIzbrisi);
        assertTrue(obstojeca.isFinishing());
        osebe = Robolectric.buildActivity(OsebeMain.class).setup().get();
        assertEquals(1, ((ListView) osebe.findViewById(android.R.id.list)).getAdapter().getCount());
    }
}
