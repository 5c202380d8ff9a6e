/*
 * Shows and edits the summary of one advanced log record, picked by the table name in imeTabele,
 * and sends its buttons to database edits, dialogs or the host activity. The host sets the table
 * name through nastaviImeTabele before the view is built. onActivityCreated then binds the views,
 * makes this fragment the click listener of every button and fills the labels from a freshly
 * opened Baza. onClick dispatches by view id: some cases write through Baza, some open dialog
 * fragments, and the list and table buttons call the host through the KomunikatorUrediHlod
 * interface it must implement. The table name survives recreation through the saved instance
 * state.
 */
package com.lorlevel.im.testdrawer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FragmentUrediHlodNapredni extends Fragment implements View.OnClickListener{

    /**
     * Host activity, cast in onAttach; the person-list and table buttons forward to it, so it is
     * null until the fragment is attached.
     */
    KomunikatorUrediHlod comm;

    TextView naziv, datum, lastnik, skupajKosov, skupnaKubatura, skupnaCena,krajNat,prevoznik,kamion,prikolica,kupec,stevilkaRacuna,krajRazkl,datumNakl,datumRazkl;
    EditText novoIme, krajNatovarjanja, kamionSt, prikolicaSt,racunSt,krajRazkladanja,datumNakladanja,datumRazkladanja;
    Button preimenuj,izbrisi,izvozi,izberiOsebo,pokaziTabelo,pokaziTabeloSortirano,izberiPrevoznika,izberiKupca,reload,spremeniCeno,zdajNakladanje,zdajRazkladanje;

    /**
     * imeTabele names the record that every query and edit uses; it starts empty and is replaced
     * by nastaviImeTabele or by the saved state. valuta is the currency suffix added to the total
     * price label, read once in onCreate.
     */
    String imeTabele = "", valuta = "";
    int IDglobal = -1;

    /**
     * Request code matched in onRequestPermissionsResult; any other code goes to the superclass.
     */
    private static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 1;
    ActivityResultLauncher<Intent> activityResultLauncher;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        // Dolocitev xml-ja ki se bo uporabljal

        return inflater.inflate(R.layout.fragment_uredi_hlod_napredni, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // Brings back the table name kept by onSaveInstanceState when the fragment is recreated,
        // because the new instance starts with an empty imeTabele and the host's earlier
        // nastaviImeTabele call does not reach it.
        if(savedInstanceState != null){
            imeTabele = savedInstanceState.getString("trenutnaTabela");
        }
        // The currency comes from the default preferences and falls back to the app's default
        // currency string when none was chosen; a later change shows only after the fragment is
        // created again.
        SharedPreferences sPrefValuta = PreferenceManager.getDefaultSharedPreferences(getActivity());
        valuta = sPrefValuta.getString("nastavitveValuta", getActivity().getString(R.string.valuta));

        // Registered in onCreate because AndroidX result launchers must be registered before the
        // fragment is started. When the result is RESULT_OK on API 30 or newer, the callback
        // reports through a toast whether all-files access is now granted.
        activityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult o) {
                        if (o.getResultCode() == Activity.RESULT_OK) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                if (Environment.isExternalStorageManager()) {
                                    Toast.makeText(getActivity(), getActivity().getString(R.string.dovoljenjePisanje), Toast.LENGTH_LONG).show();

                                } else {
                                    Toast.makeText(getActivity(), getActivity().getString(R.string.dovoljenjePisanjeNapaka), Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement KomunikatorUrediHlod,
        // so every activity that hosts this fragment must implement it.
        this.comm = (KomunikatorUrediHlod) activity; //Pretvorba komunikatorja v aktivnost

    }

    @Override
    public void onSaveInstanceState(Bundle vseb){
        super.onSaveInstanceState(vseb);
        // Same key that onCreate reads back.
        vseb.putString("trenutnaTabela", imeTabele);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);


        // Must run before the listener calls below, or every button field is still null. It finds
        // views through the activity, which works because the fragment's view is already in the
        // activity's view tree at this point.
        inicializacija();

        preimenuj.setOnClickListener(this);
        izbrisi.setOnClickListener(this);
        izvozi.setOnClickListener(this);
        izberiOsebo.setOnClickListener(this);
        pokaziTabelo.setOnClickListener(this);
        pokaziTabeloSortirano.setOnClickListener(this);
        izberiPrevoznika.setOnClickListener(this);
        izberiKupca.setOnClickListener(this);
        reload.setOnClickListener(this);
        spremeniCeno.setOnClickListener(this);
        zdajNakladanje.setOnClickListener(this);
        zdajRazkladanje.setOnClickListener(this);

        // One connection serves all the label queries and is closed at the end of this method.
        Baza baza = new Baza(getActivity());
        baza.open();

        // getInformacijeNapredni takes thirteen flags, and each call here sets exactly one of
        // them. Its position picks the value shown on the matching label: first name, second date,
        // third piece count, fourth volume, fifth price, sixth loading place, eighth truck, ninth
        // trailer, tenth invoice, eleventh unloading place, twelfth loading date, thirteenth
        // unloading date. The seventh is never set in this file.
        naziv.setText(getActivity().getString(R.string.vnos_naziv) + " " + baza.getInformacijeNapredni(imeTabele, true,false,false,false,false,false,false,false,false,false,false, false, false));
        datum.setText(getActivity().getString(R.string.vnos_datum_cas) + " " + baza.getInformacijeNapredni(imeTabele, false,true,false,false,false,false,false,false,false,false,false, false, false));
        stevilkaRacuna.setText(getActivity().getString(R.string.vnos_stevilka_racuna) + " " + baza.getInformacijeNapredni(imeTabele, false,false,false,false,false,false,false,false,false,true,false, false, false));

        //pridobitev lastnika stranke
        String tabelaOseb = baza.getDinamicnoTabLastnikov(imeTabele);
        // Lookup in two steps: the record gives the name of its owner table, and that table's
        // entries become the label text. Buyer and carrier below follow the same pattern with
        // their own methods.
        String lastnikPodatki = baza.getLastnikiSeznam(tabelaOseb);
        lastnik.setText(getActivity().getString(R.string.vnos_lastnik) + " " + lastnikPodatki);

        //pridobitev kupca stranke
        tabelaOseb = baza.getDinamicnoTabKupcev(imeTabele);
        String kupecPodatki = baza.getKupciSeznam(tabelaOseb);
        kupec.setText(getActivity().getString(R.string.vnos_kupec) + " " + kupecPodatki);


        skupajKosov.setText(getActivity().getString(R.string.vnos_skupaj_kosov) + " " + baza.getInformacijeNapredni(imeTabele, false,false,true,false,false,false,false,false,false,false,false, false, false));
        // Volume and price go through formatiranjeStevil, with 3 and 2 as its second argument,
        // before the m3 unit or the currency is added.
        skupnaKubatura.setText(getActivity().getString(R.string.vnos_skupaj_kubatura) + " " + baza.formatiranjeStevil(baza.getInformacijeNapredni(imeTabele, false,false,false,true,false,false,false,false,false,false,false, false, false),3) + " m3");
        skupnaCena.setText(getActivity().getString(R.string.vnos_skupaj_cena) + " " + baza.formatiranjeStevil(baza.getInformacijeNapredni(imeTabele, false,false,false,false,true,false,false,false,false,false,false, false, false),2) + " " + valuta);
        krajNat.setText(getActivity().getString(R.string.vnos_kraj_tv) + " " + baza.getInformacijeNapredni(imeTabele, false,false,false,false,false,true,false,false,false,false,false, false, false));
        krajRazkl.setText(getActivity().getString(R.string.vnos_kraj_razkladanje_tv) + " " + baza.getInformacijeNapredni(imeTabele, false,false,false,false,false,false,false,false,false,false,true, false, false));
        datumNakl.setText(getActivity().getString(R.string.vnos_datum_nakladanje_tv) + " " + baza.getInformacijeNapredni(imeTabele, false,false,false,false,false,false,false,false,false,false,false, true, false));
        datumRazkl.setText(getActivity().getString(R.string.vnos_datum_razkladanje_tv) + " " + baza.getInformacijeNapredni(imeTabele, false,false,false,false,false,false,false,false,false,false,false, false, true));

        //pridobitev prevoznika stranke
        tabelaOseb = baza.getDinamicnoTabPrevoznikov(imeTabele);
        String prevoznikPodatki = baza.getPrevoznikiSeznam(tabelaOseb);
        prevoznik.setText(getActivity().getString(R.string.vnos_prevoznik) + " " + prevoznikPodatki);

        kamion.setText(getActivity().getString(R.string.vnos_kamionStevilka_tv) + " " + baza.getInformacijeNapredni(imeTabele, false,false,false,false,false,false,false,true,false,false,false, false, false));
        prikolica.setText(getActivity().getString(R.string.vnos_prikolicaStevilka_tv) + " " + baza.getInformacijeNapredni(imeTabele, false,false,false,false,false,false,false,false,true,false,false, false, false));

        baza.close();
    }

    /**
     * Fills each view field by id from the activity's view tree; an id missing from the current
     * layout leaves its field null.
     */
    private void inicializacija(){

        // TextViews
        naziv = getActivity().findViewById(R.id.tvUrediHlodNaprednoNaziv);
        datum = getActivity().findViewById(R.id.tvUrediHlodNaprednoDatum);
        lastnik = getActivity().findViewById(R.id.tvUrediHlodNaprednoStranka);
        skupajKosov = getActivity().findViewById(R.id.tvUrediHlodNaprednoSkupajKosov);
        skupnaKubatura = getActivity().findViewById(R.id.tvUrediHlodNaprednoSkupnaKubatura);
        skupnaCena = getActivity().findViewById(R.id.tvUrediHlodNaprednoSkupnaCena);
        krajNat = getActivity().findViewById(R.id.tvUrediHlodNaprednoKrajNatovarjanja);
        prevoznik = getActivity().findViewById(R.id.tvUrediHlodNaprednoPrevoznik);
        kamion = getActivity().findViewById(R.id.tvUrediHlodNaprednoKamionStevilka);
        prikolica = getActivity().findViewById(R.id.tvUrediHlodNaprednoPrikolicaStevilka);
        kupec = getActivity().findViewById(R.id.tvUrediHlodNaprednoKupec);
        stevilkaRacuna = getActivity().findViewById(R.id.tvUrediHlodNaprednoStevilkaRacuna);
        krajRazkl = getActivity().findViewById(R.id.tvUrediHlodNaprednoKrajRazkladanja);
        datumNakl = getActivity().findViewById(R.id.tvUrediHlodNaprednoDatumNatovarjanja);
        datumRazkl = getActivity().findViewById(R.id.tvUrediHlodNaprednoDatumRazkladanja);

        // EditTexti
        novoIme = getActivity().findViewById(R.id.etUrediHlodNaprednoNovoIme);
        krajNatovarjanja = getActivity().findViewById(R.id.etUrediHlodNaprednoKrajNatovarjanja);
        kamionSt = getActivity().findViewById(R.id.etUrediHlodNaprednoKamionStevilka);
        prikolicaSt = getActivity().findViewById(R.id.etUrediHlodNaprednoPrikolicaStevilka);
        racunSt = getActivity().findViewById(R.id.etUrediHlodNaprednoNovaStevilkaRacuna);
        krajRazkladanja = getActivity().findViewById(R.id.etUrediHlodNaprednoKrajRaztovarjanja);
        datumNakladanja = getActivity().findViewById(R.id.etUrediHlodNaprednoDatumNakladanja);
        datumRazkladanja = getActivity().findViewById(R.id.etUrediHlodNaprednoDatumRazkladanja);

        // Buttoni
        preimenuj = getActivity().findViewById(R.id.bUrediHlodNaprednoPreimenuj);
        izbrisi = getActivity().findViewById(R.id.bUrediHlodNaprednoIzbrisi);
        izvozi = getActivity().findViewById(R.id.bUrediHlodNaprednoIzvozi);
        izberiOsebo = getActivity().findViewById(R.id.bUrediHlodNaprednoIzberiOsebo);
        pokaziTabelo = getActivity().findViewById(R.id.bUrediHlodNaprednoPokaziTabelo);
        pokaziTabeloSortirano = getActivity().findViewById(R.id.bUrediHlodNaprednoPokaziTabeloSortirano);
        izberiPrevoznika = getActivity().findViewById(R.id.bUrediHlodNaprednoIzberiPrevoznika);
        izberiKupca = getActivity().findViewById(R.id.bUrediHlodNaprednoIzberiKupca);
        reload = getActivity().findViewById(R.id.bVnosReloadNapredni);
        spremeniCeno = getActivity().findViewById(R.id.bUrediHlodNaprednoSpremeniCeno);
        zdajNakladanje = getActivity().findViewById(R.id.bUrediHlodNaprednoNakladanjeZdaj);
        zdajRazkladanje = getActivity().findViewById(R.id.bUrediHlodNaprednoRazkladanjeZdaj);


    }

    /**
     * Must be called before the view is built, since onActivityCreated queries with whatever name
     * is set at that moment.
     */
    public void nastaviImeTabele(String imeT){
        imeTabele = imeT;
    }
    public void nastaviIDstranke(int id){
        IDglobal = id;
    }

    @Override
    public void onClick(View v){

        // Each case matches one button registered in onActivityCreated; any other id falls into
        // the empty default.
        int id = v.getId();

        switch(id){

            case R.id.bUrediHlodNaprednoPreimenuj:
            {
                // The raw texts are read before the emptiness check. Only the name has its single
                // quotes turned into double quotes; the other fields are passed as typed.
                String novoImebazaString = novoIme.getText().toString();
                novoImebazaString = novoImebazaString.replace('\'','"');
                String krajNatovarjanjabazaString = krajNatovarjanja.getText().toString();
                String kamionStbazaString = kamionSt.getText().toString();
                String prikolicaStbazaString = prikolicaSt.getText().toString();
                String racunStbazaString = racunSt.getText().toString();
                String krajRazkladanjeString = krajRazkladanja.getText().toString();
                String datumNakladanjaString = datumNakladanja.getText().toString();
                String datumRazkladanjaString = datumRazkladanja.getText().toString();

                Baza bazaCic = new Baza(getActivity());
                bazaCic.open();
                // The save is refused only when every field is blank after trimming. A field
                // holding only spaces counts as blank here, but its untrimmed length is non-zero
                // below. So if another field has content, the spaces are still sent and shown, for
                // example a truck label ending in " ".
                if((novoIme.getText().toString().trim().length() == 0)&&
                        (krajNatovarjanja.getText().toString().trim().length() == 0)&&
                        (kamionSt.getText().toString().trim().length() == 0)&&
                        (prikolicaSt.getText().toString().trim().length() == 0)&&
                        (krajRazkladanja.getText().toString().trim().length() == 0)&&
                        (datumNakladanja.getText().toString().trim().length() == 0) &&
                        (datumRazkladanja.getText().toString().trim().length() == 0) &&
                        (racunSt.getText().toString().trim().length() == 0)) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.prazniEditTexti), Toast.LENGTH_LONG).show();


                }
                else {
                    //Spreminjanje nazivov tabel v paru vnosov
                    bazaCic.urediTabeloTabelPrikazImenaNapredni(imeTabele, novoImebazaString, krajNatovarjanjabazaString,kamionStbazaString,prikolicaStbazaString,racunStbazaString,krajRazkladanjeString,datumNakladanjaString,datumRazkladanjaString);
                    Toast.makeText(getActivity(), getActivity().getString(R.string.vnos_uspesno_urejanje), Toast.LENGTH_LONG).show();
                    //posodabljanje seznama
                    if(novoImebazaString.length() != 0){
                        naziv.setText(getActivity().getString(R.string.vnos_naziv) + " " + novoImebazaString);
                    }
                    if(krajNatovarjanjabazaString.length() != 0){
                        krajNat.setText(getActivity().getString(R.string.vnos_kraj_tv) + " " + krajNatovarjanjabazaString);
                    }
                    if(kamionStbazaString.length() != 0){
                        kamion.setText(getActivity().getString(R.string.vnos_kamionStevilka_tv) + " " + kamionStbazaString);
                    }
                    if(prikolicaStbazaString.length() != 0){
                        prikolica.setText(getActivity().getString(R.string.vnos_prikolicaStevilka_tv) + " " + prikolicaStbazaString);
                    }
                    if(racunStbazaString.length() != 0){
                        stevilkaRacuna.setText(getActivity().getString(R.string.vnos_stevilka_racuna) + " " + racunStbazaString);
                    }
                    if(krajRazkladanjeString.length() != 0){
                        krajRazkl.setText(getActivity().getString(R.string.vnos_kraj_razkladanje_tv) + " " + krajRazkladanjeString);
                    }
                    if(datumNakladanjaString.length() != 0){
                        datumNakl.setText(getActivity().getString(R.string.vnos_datum_nakladanje_tv) + " " + datumNakladanjaString);
                    }
                    if(datumRazkladanjaString.length() != 0){
                        datumRazkl.setText(getActivity().getString(R.string.vnos_datum_razkladanje_tv) + " " + datumRazkladanjaString);
                    }
                    // The inputs are cleared after the labels are updated, so pressing the button
                    // again at once hits the blank-input toast.
                    novoIme.getText().clear();
                    krajNatovarjanja.getText().clear();
                    kamionSt.getText().clear();
                    prikolicaSt.getText().clear();
                    racunSt.getText().clear();
                    krajRazkladanja.getText().clear();
                    datumNakladanja.getText().clear();
                    datumRazkladanja.getText().clear();

                }
                bazaCic.close();
            }
            break;
            case R.id.bUrediHlodNaprednoIzbrisi:
            {
                Baza bazaCic = new Baza(getActivity());
                bazaCic.open();
                // The record is deleted and the host activity is closed right away, so nothing on
                // this screen is left pointing at the deleted table.
                bazaCic.deleteTabelaNapredni(imeTabele);
                bazaCic.close();
                getActivity().finish();

            }
            break;
            case R.id.bUrediHlodNaprednoIzvozi:
            {
                // Both branches open the export dialog. When the permission is missing,
                // requestPermissions returns at once, so the dialog appears while the system
                // prompt is still pending, and a denial is reported by onRequestPermissionsResult.
                if(checkPermission()) {
                    ExportMoznostiNapredni moznost = new ExportMoznostiNapredni();
                    moznost.show(getFragmentManager(), "Dialog moznosti");
                    // The name is passed after show(), which only commits a fragment transaction,
                    // so the dialog gets it before it is created.
                    moznost.nastaviImeTabele(imeTabele);
                } else{
                    requestPermission();
                    ExportMoznostiNapredni moznost = new ExportMoznostiNapredni();
                    moznost.show(getFragmentManager(), "Dialog moznosti");
                    moznost.nastaviImeTabele(imeTabele);
                }

            }
            break;
            case R.id.bUrediHlodNaprednoIzberiOsebo:
            {//posiljanje komunikatorju
                // This fragment only signals the host; what is shown next is decided by the
                // KomunikatorUrediHlod implementation.
                comm.pokaziSeznamOseb();
            }
            break;
            case R.id.bUrediHlodNaprednoPokaziTabelo:
            {//posiljanje komunikatorju
                comm.pokaziTabeloHlodov();
            }
            break;
            case R.id.bUrediHlodNaprednoPokaziTabeloSortirano:
            {//posiljanje komunikatorju
                comm.pokaziTabeloHlodovSortirano();
            }
            break;
            case R.id.bUrediHlodNaprednoIzberiPrevoznika:
            {//posiljanje komunikatorju
                comm.pokaziSeznamOsebPrevoznikov();
            }
            break;
            case R.id.bUrediHlodNaprednoIzberiKupca:
            {//posiljanje komunikatorju
                comm.pokaziSeznamOsebKupcev();
            }
            break;
            case R.id.bVnosReloadNapredni:
            {
                // Stores the current table name and the value 1 in a private preferences file,
                // under keys taken from string resources. commit writes synchronously, so both
                // values are stored before the toast appears.
                SharedPreferences msp = getActivity().getSharedPreferences(getString(R.string.imeTabNadaljuj), Context.MODE_PRIVATE);
                SharedPreferences.Editor Urejevalnik = msp.edit();
                Urejevalnik.putString(getString(R.string.imeTabNadaljujNapredni), imeTabele);
                Urejevalnik.putInt(getString(R.string.imeTabNadaljujSwitchNapredni), 1);
                Urejevalnik.commit();

                Toast.makeText(getActivity(), getActivity().getString(R.string.reloadInformacijaNapredni), Toast.LENGTH_LONG).show();
            }
            break;
            case R.id.bUrediHlodNaprednoSpremeniCeno:
            {
                // Same pattern as export: the table name is handed over right after show().
                FragmentSpremeniCeno moznost = new FragmentSpremeniCeno();
                moznost.show(getFragmentManager(),"Dialog spremeni ceno");
                moznost.nastaviImeTabele(imeTabele);            }
            break;
            case R.id.bUrediHlodNaprednoNakladanjeZdaj:
            {
                // Only fills the input with the current local time as year-month-day hour:minute.
                // Nothing is saved until the bUrediHlodNaprednoPreimenuj button is pressed.
                SimpleDateFormat dtf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date now = new Date();
                String sedanjiDatum = dtf.format(now);
                datumNakladanja.setText(sedanjiDatum);
            }
            break;
            case R.id.bUrediHlodNaprednoRazkladanjeZdaj:
            {
                // Same as the loading case, but it fills the unloading date input.
                SimpleDateFormat dtf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date now = new Date();
                String sedanjiDatum = dtf.format(now);
                datumRazkladanja.setText(sedanjiDatum);
            }
            break;
            default:
            {

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a denial is reported. A grant needs no message because the export dialog was opened
        // together with the request.
        switch (requestCode) {
            case REQUEST_CODE_WRITE_EXTERNAL_STORAGE:
                // prazen seznam pomeni prekinjeno zahtevo
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.dovoljenjePisanjeNapaka), Toast.LENGTH_LONG).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }

    }
    boolean checkPermission() {
        // From API 30 on, this returns true without asking the system. Below that, it reflects the
        // WRITE_EXTERNAL_STORAGE grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return true;
        } else {
            int result = ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (result == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        }
    }


    void requestPermission() {
        // Asks only below API 30, matching checkPermission, so on newer versions the export button
        // never shows a permission prompt.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_WRITE_EXTERNAL_STORAGE);
        }
    }

}
