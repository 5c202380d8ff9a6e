/*
 * Drives the log calculator on section 0 through its keyboard, then the loads list, the editor and
 * the export reached from it. Each check reads the table rows, the totals line, the current load's
 * name or Baza.getInformacije. Each log is two values each ended by N. The expected totals match
 * π/4 × (first/100)² × second, so 40N4N gives 0.503, 30N3N 0.212 and 20N2N 0.063. The keys .N.N
 * undo the latest log, and C, once its dialog is confirmed, ends the load so the next log starts
 * Load2.
 */
package com.lorlevel.im.testdrawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class SimpleLoadsTest extends AppTest {

    int vrstice() {
        // Counts every child of the table, which is one more than the logs while any are shown
        // (one log gives 2) and 0 once the load is cleared.
        return ((TableLayout) activity.findViewById(R.id.tlTabela)).getChildCount();
    }

    String info(String tabela, int polje) {
        Baza baza = new Baza(activity);
        baza.open();
        // Exactly one of the four flags is true. The tests read field 2 as the stored log count
        // and field 3 as the stored total volume.
        String r = baza.getInformacije(tabela, polje == 0, polje == 1, polje == 2, polje == 3);
        baza.close();
        return r;
    }

    @Test
    public void calculatorAddsUndoesRejectsAndClears() throws Exception {
        zazeni();
        tipke(R.id.tipkovnica, "40N4N");
        assertEquals(2, vrstice());
        // 0.503 comes from π/4 × 0.40² × 4 = 0.5027, rounded.
        assertEquals("Total: 0.503 m3", besedilo(R.id.tvSkupnaKubaturaPrikaz));
        assertEquals("Load1", besedilo(R.id.tvTrenutnaTabelaPrikaz));
        assertEquals("1", info("Load1", 2));

        tipke(R.id.tipkovnica, "30N3N");
        assertEquals(3, vrstice());
        // 0.503 + 0.212 = 0.715, and the stored count rises to 2.
        assertEquals("Total: 0.715 m3", besedilo(R.id.tvSkupnaKubaturaPrikaz));
        assertEquals("2", info("Load1", 2));

        // Undoing the second log restores the one-log rows, total, count and stored volume.
        tipke(R.id.tipkovnica, ".N.N");
        assertEquals(2, vrstice());
        assertEquals("Total: 0.503 m3", besedilo(R.id.tvSkupnaKubaturaPrikaz));
        assertEquals("1", info("Load1", 2));
        assertEquals("0.503", info("Load1", 3));

        tipke(R.id.tipkovnica, "4..4N2N");
        // The text 4..4 is not a number, so error1 is shown, and nothing is stored by it or by the
        // 2N after it.
        assertEquals(activity.getString(R.string.error1), ShadowToast.getTextOfLatestToast());
        assertEquals("1", info("Load1", 2));

        tipke(R.id.tipkovnica, "C");
        // C only asks. The positive button then empties the table, and the next log goes to a new
        // Load2 while Load1 keeps its one log.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, vrstice());
        ((EditText) activity.findViewById(R.id.etTabelaPremer)).getText().clear();
        ((EditText) activity.findViewById(R.id.etTabelaDolzina)).getText().clear();
        // Both fields are emptied and focus returned to etTabelaPremer, so the next keys start a
        // fresh entry.
        activity.findViewById(R.id.etTabelaPremer).requestFocus();
        tipke(R.id.tipkovnica, "20N2N");
        assertEquals("Load2", besedilo(R.id.tvTrenutnaTabelaPrikaz));
        assertEquals("1", info("Load1", 2));
        assertEquals("1", info("Load2", 2));
    }

    @Test
    public void undoReturnsTheTotalExactly() throws Exception {
        zazeni();
        // Two equal logs and one undo must return exactly 0.503. Undoing the last log must then
        // show 0.000.
        tipke(R.id.tipkovnica, "40N4N40N4N.N.N");
        assertEquals("Total: 0.503 m3", besedilo(R.id.tvSkupnaKubaturaPrikaz));
        assertEquals("0.503", info("Load1", 3));
        tipke(R.id.tipkovnica, ".N.N");
        assertEquals("Total: 0.000 m3", besedilo(R.id.tvSkupnaKubaturaPrikaz));
        tipke(R.id.tipkovnica, "20N2N");
        // The next log starts Load2 with only its own 0.063.
        assertEquals("0.063", info("Load2", 3));
    }

    String celica(int vrstica, int stolpec) {
        TableLayout t = activity.findViewById(R.id.tlTabela);
        // Row 0 is the table's extra child, so log rows start at index 1.
        return ((TextView) ((android.view.ViewGroup) t.getChildAt(vrstica)).getChildAt(stolpec)).getText().toString();
    }

    @Test
    public void calculatorSettingsConstantLengthReversedAndLastTable() throws Exception {
        // These three settings must be stored before the activity starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("nastavitveKonstantnaDolzina", true)
                .putBoolean("nastavitvePrikazObratneTabele", true)
                .putBoolean("nastavitvePokaziZadnjoTabelo", true).commit();
        zazeni();
        // With constant length on, etTabelaDolzina shows ? until a length is typed. After 4N it
        // keeps 4, so 40N and 30N give 0.503 + 0.283 = 0.785.
        assertEquals("?", besedilo(R.id.etTabelaDolzina));
        activity.findViewById(R.id.etTabelaDolzina).requestFocus();
        ((EditText) activity.findViewById(R.id.etTabelaDolzina)).getText().clear();
        tipke(R.id.tipkovnica, "4N40N30N");
        assertEquals("4", besedilo(R.id.etTabelaDolzina));
        assertEquals("Total: 0.785 m3", besedilo(R.id.tvSkupnaKubaturaPrikaz));
        // With the reversed table on, the newest log, 30, is numbered 2 and shows in row 1, above
        // log 1.
        assertEquals("2.", celica(1, 0));
        assertEquals("30", celica(1, 1));
        assertEquals("1.", celica(2, 0));

        // A new MainActivity with the last-table setting reopens Load1 with both logs, and the
        // next log is numbered 3.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(3, vrstice());
        assertEquals("Load1", besedilo(R.id.tvTrenutnaTabelaPrikaz));
        activity.findViewById(R.id.etTabelaDolzina).requestFocus();
        ((EditText) activity.findViewById(R.id.etTabelaDolzina)).getText().clear();
        tipke(R.id.tipkovnica, "2N20N");
        assertEquals("3.", celica(1, 0));
        assertEquals("3", info("Load1", 2));
    }

    /** Two loads through the calculator: Load1 with one log, Load2 with two. */
    void dvaTovora() throws Exception {
        zazeni();
        // C, once confirmed, ends Load1 after its one log, so the next two logs, 0.212 and 0.063,
        // go to Load2.
        tipke(R.id.tipkovnica, "40N4NC");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        tipke(R.id.tipkovnica, "30N3N20N2N");
    }

    @Test
    public void loadsListShowsLoadsAndOpensTheEditor() throws Exception {
        dvaTovora();
        ListView list = sekcija(1);
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 holds Load1, so the newest load is listed first. Tapping it starts the editor with
        // the load name as the imeTabele extra.
        View vrsta = tapni(list, 1);
        assertEquals("Load1", besedilo(vrsta, R.id.tvImeTabele));
        assertEquals("Total pieces: 1", besedilo(vrsta, R.id.tvStKosov));
        assertEquals("0.503 m3", besedilo(vrsta, R.id.tvVolumen));
        Intent urejanje = shadowOf(activity).getNextStartedActivity();
        assertEquals(UrejanjeHlodovMain.class.getName(), urejanje.getComponent().getClassName());
        assertEquals("Load1", urejanje.getStringExtra("imeTabele"));

        UrejanjeHlodovMain urejevalnik = Robolectric.buildActivity(UrejanjeHlodovMain.class, urejanje).setup().get();
        assertEquals("Total pieces: 1", ((TextView) urejevalnik.findViewById(R.id.tvVnosSkupajKosov)).getText().toString());
        // The editor's table has two children for a load of one log.
        assertEquals(2, ((TableLayout) urejevalnik.findViewById(R.id.tlFragmentIzpis)).getChildCount());
    }

    UrejanjeHlodovMain urejevalnik(String tabela) {
        // Uses the same imeTabele extra key as the loads list's intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UrejanjeHlodovMain.class).putExtra("imeTabele", tabela);
        return Robolectric.buildActivity(UrejanjeHlodovMain.class, intent).setup().get();
    }

    String beri(File f) throws Exception {
        // Decodes with the platform default charset.
        return new String(Files.readAllBytes(f.toPath()));
    }

    @Test
    public void editorRenamesExportsContinuesAndDeletes() throws Exception {
        dvaTovora();
        UrejanjeHlodovMain u = urejevalnik("Load2");
        EditText ime = u.findViewById(R.id.etVnosNovoIme);
        // A blank name is refused. Spruce lot is then accepted, shown as the name and listed as
        // row 0 of the loads list.
        ime.setText("  ");
        u.findViewById(R.id.bVnosPreimenuj).performClick();
        assertEquals(u.getString(R.string.prazenEditText), ShadowToast.getTextOfLatestToast());
        ime.setText("Spruce lot");
        u.findViewById(R.id.bVnosPreimenuj).performClick();
        assertEquals("Name: Spruce lot", ((TextView) u.findViewById(R.id.tvVnosNaziv)).getText().toString());
        ListView list = sekcija(1);
        assertEquals("Spruce lot", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvImeTabele)).getText().toString());

        // The test reads both exported files from this public Documents subfolder.
        File mapa = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS + "/CubaLogs/Simple");
        u.findViewById(R.id.bVnosIzvozi).performClick();
        idle();
        ExportMoznosti izvoz = (ExportMoznosti) u.getSupportFragmentManager().findFragmentByTag("Dialog moznosti");
        ((EditText) izvoz.getView().findViewById(R.id.etImeDatoteke)).setText("");
        izvoz.getView().findViewById(R.id.bShraniTXT).performClick();
        String txt = beri(new File(mapa, "Load2.txt"));
        assertTrue(txt, txt.contains("30") && txt.contains("0.212") && txt.contains("Total: 0.275 m3"));
        u.findViewById(R.id.bVnosIzvozi).performClick();
        idle();
        izvoz = (ExportMoznosti) u.getSupportFragmentManager().findFragmentByTag("Dialog moznosti");
        izvoz.getView().findViewById(R.id.bShraniCSV).performClick();
        String csv = beri(new File(mapa, "Spruce lot.csv"));
        // The CSV writes decimals with a comma, 0,212 and 0,275, where the TXT used a dot.
        assertTrue(csv, csv.contains("0,212") && csv.contains("Total: 0,275 m3"));

        // Continue makes Load2 the calculator's load, so a new MainActivity shows its two logs, 3
        // rows, and the next log is numbered 3.
        u.findViewById(R.id.bVnosReload).performClick();
        zazeni();
        assertEquals(3, vrstice());
        tipke(R.id.tipkovnica, "10N1N");
        assertEquals("3.", celica(3, 0));
        assertEquals("3", info("Load2", 2));

        u = urejevalnik("Load1");
        // Deleting Load1 finishes the editor and leaves one load in the list.
        u.findViewById(R.id.bVnosIzbrisi).performClick();
        assertTrue(u.isFinishing());
        assertEquals(1, sekcija(1).getAdapter().getCount());
    }

    @Test
    public void continuingADeletedLoadWarnsOnceThenStartsEmpty() throws Exception {
        dvaTovora();
        UrejanjeHlodovMain u = urejevalnik("Load1");
        // Load1 is chosen to be continued and then deleted. The next start therefore shows the
        // missing-table message.
        u.findViewById(R.id.bVnosReload).performClick();
        u.findViewById(R.id.bVnosIzbrisi).performClick();
        zazeni();
        assertEquals(activity.getString(R.string.napakaBazaNeObstaja), ShadowToast.getTextOfLatestToast());
        // Clearing the recorded toasts lets the count below see only the second start, which must
        // show none and begin with an empty total.
        ShadowToast.reset();
        zazeni();
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals("Total: 0.000 m3", besedilo(R.id.tvSkupnaKubaturaPrikaz));
    }
}
