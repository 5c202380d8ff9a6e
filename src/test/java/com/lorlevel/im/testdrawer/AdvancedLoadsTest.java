/*
 * Robolectric tests that drive the advanced calculator, the advanced loads list and the load
 * editor through their own screens, then check the shown text, the Baza tables and the exported
 * files. Most tests start from pripravi, which enters species, qualities, prices and two people,
 * then opens the calculator with the diameter field focused. Load names, row numbers and totals
 * depend on the order in which logs are entered: the first load of a fresh database is LoadAdv1,
 * and starting a new one after a clear gives LoadAdv2. The editor helpers keep its activity and
 * controller in fields, so obrni and the u-prefixed helpers act on the editor opened last.
 */
package com.lorlevel.im.testdrawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class AdvancedLoadsTest extends AppTest {

    /**
     * Types a value into a field and presses its add button, the pattern used on the species,
     * quality and price screens.
     */
    void dodaj(int polje, int gumb, String ime) {
        vpisi(polje, ime);
        klik(gumb);
    }

    /**
     * The idle call after setSelection lets the selection listeners run, which refill dependent
     * spinners such as the quality list, before the next step reads them.
     */
    void izberi(int spinner, int i) {
        ((Spinner) activity.findViewById(spinner)).setSelection(i);
        idle();
    }

    /** Species, qualities, prices Spruce/A 80 and Beech/B 60, and two people, through their screens. */
    void pripravi() {
        // Species index 1 is Spruce and index 0 is Beech here, as the Javadoc and the later price
        // assertions (Spruce/A 80, Beech/B 60) show; the price for Beech/B is added after
        // switching both spinners.
        zazeni();
        sekcija(4);
        dodaj(R.id.etVrstaLesa, R.id.bVrstaLesaDodaj, "Spruce");
        dodaj(R.id.etVrstaLesa, R.id.bVrstaLesaDodaj, "Beech");
        sekcija(5);
        dodaj(R.id.etKvaliteta, R.id.bKvalitetaDodaj, "A");
        dodaj(R.id.etKvaliteta, R.id.bKvalitetaDodaj, "B");
        sekcija(6);
        izberi(R.id.sCenikVrstaLesa, 1);
        dodaj(R.id.etCenikCena, R.id.bCenikDodaj, "80");
        izberi(R.id.sCenikVrstaLesa, 0);
        izberi(R.id.sCenikKvaliteta, 1);
        dodaj(R.id.etCenikCena, R.id.bCenikDodaj, "60");
        for (String[] oseba : new String[][] {{"Janez", "Novak"}, {"Ana", "Kos"}}) {
            // Each person gets a freshly built form activity, filled and saved through the same
            // helpers as the people tests.
            OsebeFOmain obrazec = Robolectric.buildActivity(OsebeFOmain.class, new Intent("android.intent.action.OSEBEFOMAIN")).setup().get();
            PeopleTest.izpolni(obrazec, oseba);
            PeopleTest.klik(obrazec, R.id.bOsebeShrani);
        }
        sekcija(2);
        // The calculator's keys type into the focused field, so the diameter field must have focus
        // before any tipke call.
        activity.findViewById(R.id.etPremerNapredni).requestFocus();
    }

    /**
     * Row 0 of the table is the header; among the columns these tests read, 0 holds the log number
     * such as "1.", 3 the volume, 4 the species, 5 the quality and 6 the price.
     */
    String celica(int vrstica, int stolpec) {
        TableLayout t = activity.findViewById(R.id.tlTabelaNapredni);
        return ((TextView) ((ViewGroup) t.getChildAt(vrstica)).getChildAt(stolpec)).getText().toString();
    }

    String info(String tabela, int polje) {
        Baza baza = new Baza(activity);
        baza.open();
        // Only the flag at index polje is set, so the query returns that single field; as the
        // assertions show, flag 2 gives the piece count and flag 4 the total price.
        boolean[] f = new boolean[13];
        f[polje] = true;
        String r = baza.getInformacijeNapredni(tabela, f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8], f[9], f[10], f[11], f[12]);
        baza.close();
        return r;
    }

    /** Spruce/A 40 x 4, then Beech/B 30 x 3. */
    void dvaHloda() throws Exception {
        // In the key strings N ends the current field, so "40N4N" enters diameter 40 and length 4
        // and stores the log.
        izberi(R.id.sNapredniVrstaLesa, 1);
        tipke(R.id.tipkovnicaNapredni, "40N4N");
        izberi(R.id.sNapredniVrstaLesa, 0);
        tipke(R.id.tipkovnicaNapredni, "30N3N");
    }

    @Test
    public void advancedCalculatorPricesLogsUndoesAndClears() throws Exception {
        pripravi();
        Spinner kvaliteta = activity.findViewById(R.id.sNapredniKvaliteta);
        izberi(R.id.sNapredniVrstaLesa, 1);
        // Spruce has a price only for quality A, so its quality spinner offers just that one
        // entry.
        assertEquals(1, kvaliteta.getCount());
        assertEquals("A", kvaliteta.getSelectedItem());
        tipke(R.id.tipkovnicaNapredni, "40N4N");
        // 40 cm over 4 m gives pi × 0.2 × 0.2 × 4 = 0.50265 m3, shown as 0.503.
        assertEquals("0.503", celica(1, 3));
        assertEquals("80.00", celica(1, 6));
        // The price is 0.50265 × 80 = 40.21 EUR.
        assertEquals("Total: 0.503 m3 40.21 EUR", besedilo(R.id.tvSkupnaKubaturaPrikazNapredni));
        izberi(R.id.sNapredniVrstaLesa, 0);
        assertEquals("B", kvaliteta.getSelectedItem());
        tipke(R.id.tipkovnicaNapredni, "30N3N");
        assertEquals("0.212", celica(2, 3));
        assertEquals("60.00", celica(2, 6));
        // 30 cm over 3 m gives 0.21206 m3 at 60 = 12.72 EUR; the totals 0.71471 m3 and 40.21 +
        // 12.72 = 52.94 EUR round as shown.
        assertEquals("Total: 0.715 m3 52.94 EUR", besedilo(R.id.tvSkupnaKubaturaPrikazNapredni));
        assertEquals("LoadAdv1", besedilo(R.id.tvTrenutnaTabelaPrikazNapredni));
        assertEquals("2", info("LoadAdv1", 2));

        // A lone "." in both fields removes the last log, so the header plus one row remains and
        // the totals go back to the first log's.
        tipke(R.id.tipkovnicaNapredni, ".N.N");
        assertEquals(2, ((TableLayout) activity.findViewById(R.id.tlTabelaNapredni)).getChildCount());
        assertEquals("Total: 0.503 m3 40.21 EUR", besedilo(R.id.tvSkupnaKubaturaPrikazNapredni));
        assertEquals("1", info("LoadAdv1", 2));
        assertEquals("40.21", info("LoadAdv1", 4));

        // "3..0" cannot be parsed as a number, so the log is rejected with the error toast; both
        // fields are then cleared by hand before typing on.
        tipke(R.id.tipkovnicaNapredni, "3..0N3N");
        assertEquals(activity.getString(R.string.error1), ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.etPremerNapredni)).setText("");
        ((EditText) activity.findViewById(R.id.etDolzinaNapredni)).setText("");
        // Adds the 30 × 3 and 20 × 2 logs and removes the last one again, leaving two logs.
        tipke(R.id.tipkovnicaNapredni, "30N3N20N2N.N.N");
        assertEquals("2", info("LoadAdv1", 2));

        // C asks for confirmation before starting over; the positive button confirms, and the next
        // log then creates a new load.
        tipke(R.id.tipkovnicaNapredni, "C");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        tipke(R.id.tipkovnicaNapredni, "20N2N");
        assertEquals("LoadAdv2", besedilo(R.id.tvTrenutnaTabelaPrikazNapredni));
        assertEquals("1", info("LoadAdv2", 2));
        Baza baza = new Baza(activity).open();
        // The new load's summary row records the largest volume and diameter entered so far: 20 cm
        // over 2 m gives pi × 0.1 × 0.1 × 2 = 0.0628, stored as 0.063.
        Cursor c = baza.ourDatabase.rawQuery("SELECT maxVol, maxPremer FROM tabelaTabelNapredni WHERE imeTab=?", new String[] {"LoadAdv2"});
        c.moveToFirst();
        assertEquals("0.063 20", c.getString(0) + " " + c.getString(1));
        baza.close();
    }

    @Test
    public void chosenQualityStaysWhenRecreated() throws Exception {
        pripravi();
        sekcija(6);
        izberi(R.id.sCenikVrstaLesa, 1);
        izberi(R.id.sCenikKvaliteta, 1);
        // A second price, Spruce/B 70, gives Spruce two qualities, so index 1 of its quality
        // spinner is B.
        dodaj(R.id.etCenikCena, R.id.bCenikDodaj, "70");
        sekcija(2);
        izberi(R.id.sNapredniVrstaLesa, 1);
        izberi(R.id.sNapredniKvaliteta, 1);
        // After recreation the chosen quality B must still be applied, which the new log's quality
        // and 70.00 price confirm.
        activity = kontroler.recreate().get();
        idle();
        activity.findViewById(R.id.etPremerNapredni).requestFocus();
        tipke(R.id.tipkovnicaNapredni, "40N4N");
        assertEquals("B", celica(1, 5));
        assertEquals("70.00", celica(1, 6));
    }

    UrejanjeHlodovNapredniMain u;
    ActivityController<UrejanjeHlodovNapredniMain> uKontroler;

    /**
     * Keeps both the activity and its controller, so obrni can recreate the same editor later.
     */
    UrejanjeHlodovNapredniMain urejevalnik(String tabela) {
        Intent intent = new Intent(activity, UrejanjeHlodovNapredniMain.class).putExtra("imeTabele", tabela);
        uKontroler = Robolectric.buildActivity(UrejanjeHlodovNapredniMain.class, intent).setup();
        u = uKontroler.get();
        return u;
    }

    void obrni() {
        u = uKontroler.recreate().get();
        idle();
    }

    String polje(int id) {
        return besedilo(u.getWindow().getDecorView(), id);
    }

    void uKlik(int id) {
        u.findViewById(id).performClick();
        idle();
    }

    void uVpisi(int id, String tekst) {
        ((EditText) u.findViewById(id)).setText(tekst);
    }

    @Test
    public void advancedLoadsListShowsLoadsAndOpensTheEditor() throws Exception {
        pripravi();
        dvaHloda();
        // sekcija returns the section's ListView; tapni taps a row, and the assertions below read
        // that row's views and then the activity it started.
        ListView list = sekcija(3);
        assertEquals(1, list.getAdapter().getCount());
        View vrsta = tapni(list, 0);
        assertEquals("LoadAdv1", besedilo(vrsta, R.id.tvSeznamNapredniImeTabele));
        assertEquals("Total pieces: 2", besedilo(vrsta, R.id.tvSeznamNapredniSkupaj));
        assertEquals("52.94 EUR", besedilo(vrsta, R.id.tvSeznamNapredniSkupajVolumen));
        assertEquals("0.715 m3", besedilo(vrsta, R.id.tvSeznamNapredniSkupajCena));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(UrejanjeHlodovNapredniMain.class.getName(), intent.getComponent().getClassName());
        assertEquals("LoadAdv1", intent.getStringExtra("imeTabele"));
    }

    static final int[] VNOSI = {R.id.etUrediHlodNaprednoNovoIme, R.id.etUrediHlodNaprednoKrajNatovarjanja, R.id.etUrediHlodNaprednoKrajRaztovarjanja,
            R.id.etUrediHlodNaprednoKamionStevilka, R.id.etUrediHlodNaprednoPrikolicaStevilka, R.id.etUrediHlodNaprednoNovaStevilkaRacuna,
            R.id.etUrediHlodNaprednoDatumNakladanja, R.id.etUrediHlodNaprednoDatumRazkladanja};

    @Test
    public void advancedEditorSavesDetailsContinuesAndDeletes() throws Exception {
        pripravi();
        dvaHloda();
        urejevalnik("LoadAdv1");
        assertEquals("Name: LoadAdv1", polje(R.id.tvUrediHlodNaprednoNaziv));
        assertEquals("Total pieces: 2", polje(R.id.tvUrediHlodNaprednoSkupajKosov));
        assertEquals("Total volume: 0.715 m3", polje(R.id.tvUrediHlodNaprednoSkupnaKubatura));
        assertEquals("Total price: 52.94 EUR", polje(R.id.tvUrediHlodNaprednoSkupnaCena));

        // A single space in every input is treated as empty, so saving is refused with the
        // empty-fields toast.
        for (int id : VNOSI) uVpisi(id, " ");
        uKlik(R.id.bUrediHlodNaprednoPreimenuj);
        assertEquals(u.getString(R.string.prazniEditTexti), ShadowToast.getTextOfLatestToast());
        String[] vrednosti = {"Truck 7", "Forest", "Mill", "LJ 12-345", "LJ 99", "2026/7"};
        for (int i = 0; i < vrednosti.length; i++) uVpisi(VNOSI[i], vrednosti[i]);
        uVpisi(R.id.etUrediHlodNaprednoDatumNakladanja, "");
        // With the loading date empty, the now button fills it with the current time as yyyy-MM-dd
        // HH:mm, which the pattern below checks.
        uKlik(R.id.bUrediHlodNaprednoNakladanjeZdaj);
        String zdaj = ((EditText) u.findViewById(R.id.etUrediHlodNaprednoDatumNakladanja)).getText().toString();
        assertTrue(zdaj, zdaj.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        uKlik(R.id.bUrediHlodNaprednoPreimenuj);
        // Reopening the editor under the old name LoadAdv1 still finds the load, while its shown
        // name is now Truck 7.
        urejevalnik("LoadAdv1");
        assertEquals("Name: Truck 7", polje(R.id.tvUrediHlodNaprednoNaziv));
        assertEquals("Loading place: Forest", polje(R.id.tvUrediHlodNaprednoKrajNatovarjanja));
        assertEquals("Unloading place: Mill", polje(R.id.tvUrediHlodNaprednoKrajRazkladanja));
        assertEquals("Truck no.: LJ 12-345", polje(R.id.tvUrediHlodNaprednoKamionStevilka));
        assertEquals("Trailer no.: LJ 99", polje(R.id.tvUrediHlodNaprednoPrikolicaStevilka));
        assertEquals("Invoice no.: 2026/7", polje(R.id.tvUrediHlodNaprednoStevilkaRacuna));
        assertEquals("Loading date: " + zdaj, polje(R.id.tvUrediHlodNaprednoDatumNatovarjanja));

        // Continue reopens this load in the calculator, so after a restart the calculator shows
        // Truck 7 with the header and two rows, and the next log is number 3.
        uKlik(R.id.bVnosReloadNapredni);
        zazeni();
        sekcija(2);
        assertEquals("Truck 7", besedilo(R.id.tvTrenutnaTabelaPrikazNapredni));
        assertEquals(3, ((TableLayout) activity.findViewById(R.id.tlTabelaNapredni)).getChildCount());
        activity.findViewById(R.id.etPremerNapredni).requestFocus();
        tipke(R.id.tipkovnicaNapredni, "20N2N");
        assertEquals("3.", celica(3, 0));
        assertEquals("3", info("LoadAdv1", 2));

        urejevalnik("LoadAdv1");
        // People are picked through a checkbox list and confirmed with that role's button: person
        // 0 (Kos Ana) becomes an owner, person 1 (Novak Janez) a buyer and a carrier.
        uKlik(R.id.bUrediHlodNaprednoIzberiOsebo);
        ListView osebe = u.findViewById(android.R.id.list);
        osebe.getAdapter().getView(0, null, osebe).findViewById(R.id.cbOsebeDodajLastnik).performClick();
        uKlik(R.id.bOsebeSeznamCheckNastaviLastnike);
        uKlik(R.id.bUrediHlodNaprednoIzberiKupca);
        osebe = u.findViewById(android.R.id.list);
        osebe.getAdapter().getView(1, null, osebe).findViewById(R.id.cbOsebeDodajLastnik).performClick();
        uKlik(R.id.bOsebeSeznamCheckNastaviKupce);
        uKlik(R.id.bUrediHlodNaprednoIzberiPrevoznika);
        osebe = u.findViewById(android.R.id.list);
        osebe.getAdapter().getView(1, null, osebe).findViewById(R.id.cbOsebeDodajLastnik).performClick();
        uKlik(R.id.bOsebeSeznamCheckNastaviPrevoznike);
        // Deleting closes the editor and removes the load from the advanced loads list.
        uKlik(R.id.bUrediHlodNaprednoIzbrisi);
        assertTrue(u.isFinishing());
        assertEquals(0, sekcija(3).getAdapter().getCount());

        sekcija(2);
        activity.findViewById(R.id.etPremerNapredni).requestFocus();
        tipke(R.id.tipkovnicaNapredni, "C");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // A new load started after the delete is named LoadAdv1 again, yet it shows no owners,
        // buyers or carriers from the deleted load.
        tipke(R.id.tipkovnicaNapredni, "20N2N");
        urejevalnik("LoadAdv1");
        assertEquals("Name: LoadAdv1", polje(R.id.tvUrediHlodNaprednoNaziv));
        assertEquals("Owners: ", polje(R.id.tvUrediHlodNaprednoStranka));
        assertEquals("Buyers: ", polje(R.id.tvUrediHlodNaprednoKupec));
        assertEquals("Carriers: ", polje(R.id.tvUrediHlodNaprednoPrevoznik));
    }

    @Test
    public void ownersBuyersAndCarriersAreChosenFromPeople() throws Exception {
        pripravi();
        dvaHloda();
        urejevalnik("LoadAdv1");
        // Each pair is the editor's choose button and the list's confirm button for one role:
        // owners, buyers, carriers.
        int[][] izbire = {{R.id.bUrediHlodNaprednoIzberiOsebo, R.id.bOsebeSeznamCheckNastaviLastnike},
                {R.id.bUrediHlodNaprednoIzberiKupca, R.id.bOsebeSeznamCheckNastaviKupce},
                {R.id.bUrediHlodNaprednoIzberiPrevoznika, R.id.bOsebeSeznamCheckNastaviPrevoznike}};
        for (int[] izbira : izbire) {
            uKlik(izbira[0]);
            ListView osebe = u.findViewById(android.R.id.list);
            assertEquals(2, osebe.getAdapter().getCount());
            for (int i = 0; i < 2; i++) osebe.getAdapter().getView(i, null, osebe).findViewById(R.id.cbOsebeDodajLastnik).performClick();
            uKlik(izbira[1]);
        }
        // Both people are chosen for every role; the names are shown surname first, joined by ",
        // ".
        assertEquals("Owners: Kos Ana, Novak Janez", polje(R.id.tvUrediHlodNaprednoStranka));
        assertEquals("Buyers: Kos Ana, Novak Janez", polje(R.id.tvUrediHlodNaprednoKupec));
        assertEquals("Carriers: Kos Ana, Novak Janez", polje(R.id.tvUrediHlodNaprednoPrevoznik));
        assertEquals("Kos Ana, Novak Janez", besedilo(tapni(sekcija(3), 0), R.id.tvSeznamNapredniPriimekIme));
    }

    @Test
    public void editorKeepsTheShownListWhenRotated() throws Exception {
        pripravi();
        dvaHloda();
        urejevalnik("LoadAdv1");
        // The log table and the people list are each checked after a recreation: the table still
        // shows the header plus two logs, and the list still accepts a choice.
        uKlik(R.id.bUrediHlodNaprednoPokaziTabelo);
        obrni();
        assertEquals(3, ((TableLayout) u.findViewById(R.id.tlFragmentIzpisNapredni)).getChildCount());
        // Back leaves the table, returning to the editor's details before the people list is
        // opened.
        u.getOnBackPressedDispatcher().onBackPressed();
        idle();
        uKlik(R.id.bUrediHlodNaprednoIzberiOsebo);
        obrni();
        ListView osebe = u.findViewById(android.R.id.list);
        osebe.getAdapter().getView(0, null, osebe).findViewById(R.id.cbOsebeDodajLastnik).performClick();
        uKlik(R.id.bOsebeSeznamCheckNastaviLastnike);
        assertEquals("Owners: Kos Ana", polje(R.id.tvUrediHlodNaprednoStranka));
    }

    String uCelica(int tabela, int vrstica, int stolpec) {
        TableLayout t = u.findViewById(tabela);
        return ((TextView) ((ViewGroup) t.getChildAt(vrstica)).getChildAt(stolpec)).getText().toString();
    }

    /** Spruce/A 40 x 4, Beech/B 30 x 3 and Spruce/A 20 x 2 in LoadAdv1, then its editor. */
    void triHlodi() throws Exception {
        pripravi();
        dvaHloda();
        izberi(R.id.sNapredniVrstaLesa, 1);
        tipke(R.id.tipkovnicaNapredni, "20N2N");
        urejevalnik("LoadAdv1");
    }

    @Test
    public void logTableAndSortedTableInBothFormats() throws Exception {
        triHlodi();
        // The log table has a header and three rows; row 2 is the Beech/B log at 60.00.
        uKlik(R.id.bUrediHlodNaprednoPokaziTabelo);
        TableLayout t = u.findViewById(R.id.tlFragmentIzpisNapredni);
        assertEquals(4, t.getChildCount());
        assertEquals("Price[EUR/m3]", uCelica(R.id.tlFragmentIzpisNapredni, 0, 6));
        assertEquals("Beech", uCelica(R.id.tlFragmentIzpisNapredni, 2, 4));
        assertEquals("B", uCelica(R.id.tlFragmentIzpisNapredni, 2, 5));
        assertEquals("60.00", uCelica(R.id.tlFragmentIzpisNapredni, 2, 6));
        u.getOnBackPressedDispatcher().onBackPressed();
        idle();
        // The sorted table groups logs by species and quality, so three logs give a header and two
        // groups; the Spruce/A group has 2 pieces and 0.50265 + 0.06283 = 0.56548 m3, shown as
        // 0.566.
        uKlik(R.id.bUrediHlodNaprednoPokaziTabeloSortirano);
        t = u.findViewById(R.id.tlFragmentIzpisNapredniSortirana);
        assertEquals(3, t.getChildCount());
        String[] smreka = {"Spruce", "A", "2", "0.566", "80.00"};
        for (int i = 0; i < 5; i++) assertEquals(smreka[i], uCelica(R.id.tlFragmentIzpisNapredniSortirana, 2, i));

        // With the old-versions setting the sorted table warns with a toast and its price column
        // header changes; the expected 160.00 for Spruce/A is 2 × 80.
        PreferenceManager.getDefaultSharedPreferences(u).edit().putBoolean("nastavitveExportNapredniStareVerzije", true).commit();
        urejevalnik("LoadAdv1");
        uKlik(R.id.bUrediHlodNaprednoPokaziTabeloSortirano);
        assertEquals(u.getString(R.string.izpisOldDataWarning), ShadowToast.getTextOfLatestToast());
        assertEquals(" \nPrice[EUR]", uCelica(R.id.tlFragmentIzpisNapredniSortirana, 0, 4));
        assertEquals("160.00", uCelica(R.id.tlFragmentIzpisNapredniSortirana, 2, 4));
    }

    @Test
    public void changedPriceChangesLogsAndTotal() throws Exception {
        triHlodi();
        // The change-price dialog sets a new price for one species and quality; Spruce/A is
        // preloaded with its price 80.0.
        uKlik(R.id.bUrediHlodNaprednoSpremeniCeno);
        FragmentSpremeniCeno dialog = (FragmentSpremeniCeno) u.getSupportFragmentManager().findFragmentByTag("Dialog spremeni ceno");
        View v = dialog.getView();
        ((Spinner) v.findViewById(R.id.sSpremeniCenoVrstaLesa)).setSelection(1);
        ((Spinner) v.findViewById(R.id.sSpremeniCenoKvaliteta)).setSelection(0);
        idle();
        assertEquals("80.0", besedilo(v, R.id.etSpremeniCenoCena));
        ((EditText) v.findViewById(R.id.etSpremeniCenoCena)).setText("100");
        v.findViewById(R.id.bSpremeniCenoShrani).performClick();
        idle();
        // The expected 69.32 is 0.566 × 100 = 56.60 for Spruce/A plus 12.72 for Beech/B; the Beech
        // log keeps its 60.00.
        assertEquals("69.32", info("LoadAdv1", 4));
        urejevalnik("LoadAdv1");
        assertEquals("Total price: 69.32 EUR", polje(R.id.tvUrediHlodNaprednoSkupnaCena));
        uKlik(R.id.bUrediHlodNaprednoPokaziTabelo);
        assertEquals("100.00", uCelica(R.id.tlFragmentIzpisNapredni, 1, 6));
        assertEquals("60.00", uCelica(R.id.tlFragmentIzpisNapredni, 2, 6));
        assertEquals("69.32 EUR", besedilo(tapni(sekcija(3), 0), R.id.tvSeznamNapredniSkupajVolumen));
    }

    /** Exports through the editor's dialog with the given file name, option and button. */
    void izvozi(String ime, int moznost, int gumb) {
        // Opens the export dialog, sets the file name, picks a radio option for what to write and
        // presses the TXT or CSV button.
        uKlik(R.id.bUrediHlodNaprednoIzvozi);
        View v = ((ExportMoznostiNapredni) u.getSupportFragmentManager().findFragmentByTag("Dialog moznosti")).getView();
        ((EditText) v.findViewById(R.id.etImeDatoteke)).setText(ime);
        v.findViewById(moznost).performClick();
        v.findViewById(gumb).performClick();
        idle();
    }

    static String beri(String ime) throws Exception {
        // Exports land in Documents/CubaLogs/Advanced of public external storage.
        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS + "/CubaLogs/Advanced"), ime);
        return new String(Files.readAllBytes(f.toPath()));
    }

    @Test
    public void exportsWriteLogsSortedOrBothWithHeader() throws Exception {
        triHlodi();
        uKlik(R.id.bUrediHlodNaprednoIzberiOsebo);
        ListView osebe = u.findViewById(android.R.id.list);
        osebe.getAdapter().getView(1, null, osebe).findViewById(R.id.cbOsebeDodajLastnik).performClick();
        uKlik(R.id.bOsebeSeznamCheckNastaviLastnike);
        // An empty name exports under the load's name; the option for both writes a second file
        // with the _sorted suffix.
        izvozi("", R.id.rbShraniPosamezneVnoseInSortiranoTabelo, R.id.bShraniTXT);
        izvozi("lot", R.id.rbShraniSortiranoTabelo, R.id.bShraniCSV);
        izvozi("lot", R.id.rbShraniPosamezneVnose, R.id.bShraniCSV);
        String txt = beri("LoadAdv1.txt");
        assertTrue(txt, txt.startsWith("Name: LoadAdv1\nDate and time: "));
        // 57.96 is 52.94 plus the third log's 0.06283 × 80 = 5.03, rounded from the unrounded sum;
        // person 1, Novak Janez, is the owner.
        assertTrue(txt, txt.contains("Total price: 57.96 EUR") && txt.contains("Owners:\nNovak Janez"));
        assertTrue(txt, txt.contains("Beech     B         30       3     0.212  60.00"));
        // Here the sorted value 45.28 is 0.566 × 80, the rounded group volume times the price, not
        // 40.21 + 5.03 = 45.24.
        assertTrue(beri("LoadAdv1_sorted.txt").contains("Spruce    A         2        0.566         80.00         45.28"));
        assertTrue(beri("lot.csv").contains("2;Beech;B;30;3;0,212;60,00"));
        // CSV fields are separated by ";" and decimals use a comma.
        assertTrue(beri("lot_sorted.csv").contains("Beech;B;1;0,212;60,00;12,72;"));

        // Turning off the owner-name setting drops Novak from the file, and the old-versions
        // setting adds the old-data warning text.
        PreferenceManager.getDefaultSharedPreferences(u).edit()
                .putBoolean("nastavitveExportPodatkovOsebImePriimek_prodajalec", false)
                .putBoolean("nastavitveExportNapredniStareVerzije", true).commit();
        izvozi("old", R.id.rbShraniPosamezneVnose, R.id.bShraniTXT);
        txt = beri("old.txt");
        assertTrue(txt, !txt.contains("Novak") && txt.contains(u.getString(R.string.exportOldDataWarning)));
    }

    @Test
    public void advancedCalculatorReversedAndLastTable() throws Exception {
        // Set before pripravi so the calculator starts with a reversed table and reopens the last
        // load.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("nastavitvePrikazObratneTabele", true)
                .putBoolean("nastavitvePokaziZadnjoTabelo", true).commit();
        pripravi();
        dvaHloda();
        // With the reversed setting the newest log is in row 1, so the Beech log numbered 2 comes
        // first.
        assertEquals("2.", celica(1, 0));
        assertEquals("Beech", celica(1, 4));
        // After a restart the last load is reopened with both logs and its totals, and the next
        // log, numbered 3, appears on top.
        zazeni();
        sekcija(2);
        assertEquals(3, ((TableLayout) activity.findViewById(R.id.tlTabelaNapredni)).getChildCount());
        assertEquals("Total: 0.715 m3 52.94 EUR", besedilo(R.id.tvSkupnaKubaturaPrikazNapredni));
        activity.findViewById(R.id.etPremerNapredni).requestFocus();
        izberi(R.id.sNapredniVrstaLesa, 1);
        tipke(R.id.tipkovnicaNapredni, "20N2N");
        assertEquals("3.", celica(1, 0));
        assertEquals("3", info("LoadAdv1", 2));
    }

    @Test
    public void txtExportTakesNamesAsWideAsTheirColumn() throws Exception {
        // One species, quality and price only, so every spinner's default entry is used.
        zazeni();
        sekcija(4);
        dodaj(R.id.etVrstaLesa, R.id.bVrstaLesaDodaj, "Scots pine");
        sekcija(5);
        dodaj(R.id.etKvaliteta, R.id.bKvalitetaDodaj, "A");
        sekcija(6);
        dodaj(R.id.etCenikCena, R.id.bCenikDodaj, "50");
        sekcija(2);
        activity.findViewById(R.id.etPremerNapredni).requestFocus();
        tipke(R.id.tipkovnicaNapredni, "40N4N");
        urejevalnik("LoadAdv1");
        izvozi("pine", R.id.rbShraniPosamezneVnoseInSortiranoTabelo, R.id.bShraniTXT);
        // "Scots pine" is ten characters, as wide as the species column ("Beech" plus five
        // spaces), so the quality A follows it with no space.
        assertTrue(beri("pine.txt").contains("Scots pineA"));
        assertTrue(beri("pine_sorted.txt").contains("Scots pine"));
    }

    @Test
    public void continuingADeletedLoadWarnsOnceThenStartsEmpty() throws Exception {
        pripravi();
        dvaHloda();
        urejevalnik("LoadAdv1");
        // Continue stores this load as the one to reopen, and the delete then removes it from the
        // database.
        uKlik(R.id.bVnosReloadNapredni);
        uKlik(R.id.bUrediHlodNaprednoIzbrisi);
        zazeni();
        sekcija(2);
        // Reopening a deleted load warns once; after the warning the calculator starts empty, so
        // the second restart shows no toast and zero totals.
        assertEquals(activity.getString(R.string.napakaBazaNeObstaja), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        zazeni();
        sekcija(2);
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals("Total: 0.000 m3 0.00 EUR", besedilo(R.id.tvSkupnaKubaturaPrikazNapredni));
    }
}
