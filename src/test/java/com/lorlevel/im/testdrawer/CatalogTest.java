/*
 * Exercises the species, quality and price-list screens opened by drawer rows 4, 5 and 6 by typing
 * into their fields and pressing their add, edit and delete buttons, then checks both the shown
 * list and what Baza.getCenik reads back. Most tests begin with cenikSpruceA, which builds two
 * species, one quality and one price through the screens, so later steps depend on that state.
 * Refused input is checked through the latest toast via napaka.
 */
package com.lorlevel.im.testdrawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CatalogTest extends AppTest {

    /**
     * Reads each adapter item's toString in adapter order, so the assertions also check the order
     * the list shows, for example Beech before Spruce.
     */
    List<String> vrstice(ListView list) {
        String[] r = new String[list.getAdapter().getCount()];
        for (int i = 0; i < r.length; i++) r[i] = list.getAdapter().getItem(i).toString();
        return Arrays.asList(r);
    }

    /**
     * The three flags pick the column getCenik returns, as the assertions use them: (true, false,
     * false) gives species names, (false, true, false) qualities and (false, false, true) price
     * strings. A fresh Baza is opened and closed for each read.
     */
    List<String> cenik(boolean lesa, boolean kvaliteta, boolean cena) {
        Baza baza = new Baza(activity);
        baza.open();
        List<String> r = baza.getCenik(lesa, kvaliteta, cena);
        baza.close();
        return r;
    }

    /** The price list's prices; each shows with the currency per m3. */
    List<Double> cene() {
        List<Double> r = new ArrayList<>();
        // Each price string is a number, a space and the unit, so splitting on the space and
        // parsing the first piece turns a string starting "12.5 " into 12.5. Double.parseDouble
        // needs a dot, so a price typed as "12,5" must come back with a dot for this to pass.
        for (String c : cenik(false, false, true)) {
            assertTrue(c, c.endsWith(" EUR/m3"));
            r.add(Double.parseDouble(c.split(" ")[0]));
        }
        return r;
    }

    /**
     * Each name is typed and its button pressed before the next, so several names give several
     * separate presses, each able to raise its own toast.
     */
    void dodaj(int polje, int gumb, String... imena) {
        for (String ime : imena) {
            vpisi(polje, ime);
            klik(gumb);
        }
    }

    /**
     * Only the most recent toast is compared, so this must follow straight after the action
     * expected to fail. A later toast would replace it.
     */
    void napaka(int sporocilo) {
        assertEquals(activity.getString(sporocilo), ShadowToast.getTextOfLatestToast());
    }

    /** Species Spruce and Beech, quality A and the price Spruce/A 80, all through their screens. */
    void cenikSpruceA() {
        zazeni();
        sekcija(4);
        dodaj(R.id.etVrstaLesa, R.id.bVrstaLesaDodaj, "Spruce", "Beech");
        sekcija(5);
        dodaj(R.id.etKvaliteta, R.id.bKvalitetaDodaj, "A");
        sekcija(6);
        ((Spinner) activity.findViewById(R.id.sCenikVrstaLesa)).setSelection(1);
        // The species spinner was set to index 1, which is Spruce since the species are ordered
        // Beech, Spruce. The quality spinner stays on its only entry, A.
        dodaj(R.id.etCenikCena, R.id.bCenikDodaj, "80");
    }

    @Test
    public void speciesAddEditDeleteFollowThePriceList() {
        cenikSpruceA();
        ListView list = sekcija(4);
        // A blank name is refused with the empty-field message and a second Spruce with the
        // duplicate message. Neither reaches the list.
        dodaj(R.id.etVrstaLesa, R.id.bVrstaLesaDodaj, " ");
        napaka(R.string.prazenEditText);
        dodaj(R.id.etVrstaLesa, R.id.bVrstaLesaDodaj, "Spruce");
        napaka(R.string.napakaPodvojeniZapis);
        assertEquals(Arrays.asList("Beech", "Spruce"), vrstice(list));

        // Tapping row 1 loads Spruce into the field. Editing it to Fir renames the species, and
        // the price row follows, as getCenik's species column shows.
        tapni(list, 1);
        assertEquals("Spruce", besedilo(R.id.etVrstaLesa));
        dodaj(R.id.etVrstaLesa, R.id.bVrstaLesaUredi, "Fir");
        assertEquals(Arrays.asList("Beech", "Fir"), vrstice(list));
        assertEquals(Arrays.asList("Fir"), cenik(true, false, false));
        tapni(list, 1);
        // The delete button removes the species typed in the field, Beech, and not the tapped Fir.
        // The next edit then turns the remaining Fir into Pine.
        dodaj(R.id.etVrstaLesa, R.id.bVrstaLesaIzbrisi, "Beech");
        dodaj(R.id.etVrstaLesa, R.id.bVrstaLesaUredi, "Pine");
        assertEquals(Arrays.asList("Pine"), vrstice(list));

        // Deleting the last species also removes its price row. Deleting a name that is not stored
        // gives the species not-found message.
        dodaj(R.id.etVrstaLesa, R.id.bVrstaLesaIzbrisi, "Pine");
        assertEquals(0, vrstice(list).size());
        assertEquals(0, cenik(true, false, false).size());
        dodaj(R.id.etVrstaLesa, R.id.bVrstaLesaIzbrisi, "Oak");
        napaka(R.string.napakaVnosNeObstaja_sorta);
    }

    @Test
    public void qualitiesAddEditDeleteFollowThePriceList() {
        cenikSpruceA();
        ListView list = sekcija(5);
        // Of the four adds, the empty string is refused and the repeated A is a duplicate. A comes
        // last, so its duplicate toast is the one checked.
        dodaj(R.id.etKvaliteta, R.id.bKvalitetaDodaj, "B", "C", "", "A");
        napaka(R.string.napakaPodvojeniZapis);
        assertEquals(Arrays.asList("A", "B", "C"), vrstice(list));

        // Renaming the tapped A to A1 also changes the quality of the Spruce price row.
        tapni(list, 0);
        dodaj(R.id.etKvaliteta, R.id.bKvalitetaUredi, "A1");
        assertEquals(Arrays.asList("A1", "B", "C"), vrstice(list));
        assertEquals(Arrays.asList("A1"), cenik(false, true, false));
        tapni(list, 0);
        // As with species, delete removes the typed C, and edit renames the still tapped A1 to A2.
        dodaj(R.id.etKvaliteta, R.id.bKvalitetaIzbrisi, "C");
        dodaj(R.id.etKvaliteta, R.id.bKvalitetaUredi, "A2");
        assertEquals(Arrays.asList("A2", "B"), vrstice(list));

        // Removing A2 also removes the only price row, which used it.
        dodaj(R.id.etKvaliteta, R.id.bKvalitetaIzbrisi, "A2");
        assertEquals(Arrays.asList("B"), vrstice(list));
        assertEquals(0, cenik(false, true, false).size());
        dodaj(R.id.etKvaliteta, R.id.bKvalitetaIzbrisi, "D");
        napaka(R.string.napakaVnosNeObstaja_kvaliteta);
    }

    @Test
    public void priceListAddsRejectsEditsAndDeletes() {
        cenikSpruceA();
        // A second quality, B, gives Spruce a second free pair for the price list.
        sekcija(5);
        dodaj(R.id.etKvaliteta, R.id.bKvalitetaDodaj, "B");
        ListView list = sekcija(6);
        ((Spinner) activity.findViewById(R.id.sCenikVrstaLesa)).setSelection(1);
        // Spruce/A already holds 80, so adding 90 for the same pair is refused as a duplicate.
        assertEquals(Arrays.asList(80.0), cene());
        dodaj(R.id.etCenikCena, R.id.bCenikDodaj, "90");
        napaka(R.string.napakaPodvojeniZapis);

        Spinner kvaliteta = activity.findViewById(R.id.sCenikKvaliteta);
        // Quality index 1 is B, which makes Spruce/B a new pair. A non-numeric price is refused,
        // while the comma decimal 12,5 is accepted and read back as 12.5.
        kvaliteta.setSelection(1);
        dodaj(R.id.etCenikCena, R.id.bCenikDodaj, "abc");
        napaka(R.string.napakaDecimalnaCena);
        dodaj(R.id.etCenikCena, R.id.bCenikDodaj, "12,5");
        assertEquals(Arrays.asList(80.0, 12.5), cene());
        assertEquals(2, list.getAdapter().getCount());

        // Tapping row 0 fills the price field with 80 and sets the quality spinner back to that
        // row's A.
        tapni(list, 0);
        assertEquals(80.0, Double.parseDouble(besedilo(R.id.etCenikCena)), 0);
        assertEquals("A", kvaliteta.getSelectedItem());
        dodaj(R.id.etCenikCena, R.id.bCenikUredi, "85");
        // The row view's price text must equal getCenik's price string, so the list and the
        // database agree after the edit to 85.
        assertEquals(cenik(false, false, true).get(0), besedilo(list.getAdapter().getView(0, null, list), R.id.tvCenikVrsticaCena));
        assertEquals(Arrays.asList(85.0, 12.5), cene());
        // Delete needs no typed text here. It removes the tapped row 1, the 12.5 price.
        tapni(list, 1);
        klik(R.id.bCenikIzbrisi);
        assertEquals(Arrays.asList(85.0), cene());
    }

    @Test
    public void priceListEditChangesTheChosenPairOnly() {
        zazeni();
        sekcija(4);
        dodaj(R.id.etVrstaLesa, R.id.bVrstaLesaDodaj, "Spruce", "Beech");
        sekcija(5);
        dodaj(R.id.etKvaliteta, R.id.bKvalitetaDodaj, "A", "B");
        ListView list = sekcija(6);
        Spinner vrsta = activity.findViewById(R.id.sCenikVrstaLesa), kvaliteta = activity.findViewById(R.id.sCenikKvaliteta);
        // Species index 0 is Beech and quality index 1 is B, so 60 goes to Beech/B.
        kvaliteta.setSelection(1);
        dodaj(R.id.etCenikCena, R.id.bCenikDodaj, "60");
        tapni(list, 0);
        // After Beech/B is tapped, the spinners are moved to Spruce/A and 50 is added for that new
        // pair. Each edit then changes only Spruce/A and leaves Beech/B at 60.
        vrsta.setSelection(1);
        kvaliteta.setSelection(0);
        // Spinner selection listeners are delivered through the main looper, so idling lets them
        // run before the next button press.
        idle();
        dodaj(R.id.etCenikCena, R.id.bCenikDodaj, "50");
        dodaj(R.id.etCenikCena, R.id.bCenikUredi, "55");
        assertEquals(Arrays.asList("Beech", "Spruce"), cenik(true, false, false));
        assertEquals(Arrays.asList(60.0, 55.0), cene());
        dodaj(R.id.etCenikCena, R.id.bCenikUredi, "13,5");
        assertEquals(Arrays.asList(60.0, 13.5), cene());
    }
}
