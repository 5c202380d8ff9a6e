/*
 * Provides a form for one Osebe record: nine EditText fields and three buttons. The buttons save a
 * new record, update the record whose id is in IDglobal, or delete it. Each button opens a fresh
 * Baza, calls one of its methods and closes it. IDglobal starts at -1 and changes only through
 * nastaviIDosebe; if it is non-negative when onActivityCreated runs, the fields are filled from
 * Baza.getOsebePosamezniPodatki. Update and delete finish the host activity on success, while save
 * clears the fields and keeps the form open.
 */
package com.lorlevel.im.testdrawer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentOsebe extends Fragment implements View.OnClickListener{

    EditText etIme, etPriimek, etNaslov, etPosta, etDavcnaStevilka, etOsebniRacun, etEmail, etTelefon;
    EditText etPostnaStevilka;

    Button shrani, uredi, izbrisi;
    /**
     * Id of the record being edited; -1 means none, and then the update and delete buttons show an
     * error message instead of calling Baza.
     */
    int IDglobal = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_osebe, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The views are found through getActivity() rather than the fragment's own view, so this
        // must run after the fragment's layout is part of the activity's hierarchy, which is why
        // it sits in onActivityCreated and not in onCreate.
        inicializacija();

        shrani.setOnClickListener(this);
        uredi.setOnClickListener(this);
        izbrisi.setOnClickListener(this);

        // Prefilling happens only here, so nastaviIDosebe must be called before this callback;
        // setting the id later changes what update and delete act on but leaves the fields as they
        // were.
        if(IDglobal >= 0){
            napolniEditTextPolja(IDglobal);
        }
    }

    private void inicializacija() {
        etIme = getActivity().findViewById(R.id.etOsebeIme);
        etPriimek = getActivity().findViewById(R.id.etOsebePriimek);
        etNaslov = getActivity().findViewById(R.id.etOsebeNaslov);
        etPostnaStevilka = getActivity().findViewById(R.id.etOsebePostnaStevilka);
        etPosta = getActivity().findViewById(R.id.etOsebePosta);
        etDavcnaStevilka = getActivity().findViewById(R.id.etOsebeDavcnaStevilka);
        etOsebniRacun = getActivity().findViewById(R.id.etOsebeRacun);
        etEmail = getActivity().findViewById(R.id.etOsebeEmail);
        etTelefon = getActivity().findViewById(R.id.etOsebeTelefon);

        shrani = getActivity().findViewById(R.id.bOsebeShrani);
        uredi = getActivity().findViewById(R.id.bOsebeUredi);
        izbrisi = getActivity().findViewById(R.id.bOsebeIzbrisi);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bOsebeShrani:
                Baza vnosNovePodjetje = new Baza(getActivity());
                vnosNovePodjetje.open();

                // Both etIme and etPriimek must hold a non-blank character; input of only spaces
                // trims to length 0 and shows the prazenEditTextOsebe message.
                if(etIme.getText().toString().trim().length() != 0 && etPriimek.getText().toString().trim().length() != 0){

                    // The arguments here are the etPriimek text first, then the etIme text, the
                    // reverse of the order vstaviOsebo takes below.
                    boolean povpraljaSeIzracun = vnosNovePodjetje.getOsebePodvojeniZapisi(etPriimek.getText().toString(), etIme.getText().toString());

                    // A true result leads to the insert and a cleared form; false shows the
                    // napakaPodvojeniZapis message and leaves the entered text in place so it can
                    // be changed.
                    if(povpraljaSeIzracun){
                        vnosNovePodjetje.vstaviOsebo(etIme.getText().toString(), etPriimek.getText().toString(), etNaslov.getText().toString(), etPostnaStevilka.getText().toString(), etPosta.getText().toString(), etDavcnaStevilka.getText().toString(), etOsebniRacun.getText().toString(), etEmail.getText().toString(), etTelefon.getText().toString());
                        vnosNovePodjetje.close();
                        Toast.makeText(getActivity(), getActivity().getString(R.string.vnos_uspesno_shranjevanje), Toast.LENGTH_LONG).show();
                        pobrisiEditTextPolja();
                    } else {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.napakaPodvojeniZapis), Toast.LENGTH_LONG).show();
                        vnosNovePodjetje.close();
                    }

                } else {
                    vnosNovePodjetje.close();
                    Toast.makeText(getActivity(), getActivity().getString(R.string.prazenEditTextOsebe), Toast.LENGTH_LONG).show();
                }
                vnosNovePodjetje.close();
                break;

            case R.id.bOsebeUredi:
                Baza urejanjeOsebe = new Baza(getActivity());
                urejanjeOsebe.open();
                try {
                    // Update needs the same non-blank etIme and etPriimek as save, plus a selected
                    // id; any exception thrown inside, including one from urediOsebo, becomes the
                    // napakaUrejanje message.
                    if(etIme.getText().toString().trim().length() != 0 && etPriimek.getText().toString().trim().length() != 0) {
                        if (IDglobal >= 0){
                            // The current text of all nine fields is passed, empty ones included,
                            // so every column the call writes gets the form's present value.
                            urejanjeOsebe.urediOsebo(IDglobal, etIme.getText().toString(), etPriimek.getText().toString(), etNaslov.getText().toString(), etPostnaStevilka.getText().toString(), etPosta.getText().toString(), etDavcnaStevilka.getText().toString(), etOsebniRacun.getText().toString(), etEmail.getText().toString(), etTelefon.getText().toString());
                            urejanjeOsebe.close();
                            Toast.makeText(getActivity(), getActivity().getString(R.string.vnos_uspesno_urejanje), Toast.LENGTH_LONG).show();
                            pobrisiEditTextPolja();
                            getActivity().finish();
                        } else {
                            urejanjeOsebe.close();
                            Toast.makeText(getActivity(), getActivity().getString(R.string.napakaVnosNeObstajaUrejanje_oseba), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        urejanjeOsebe.close();
                        Toast.makeText(getActivity(), getActivity().getString(R.string.prazenEditTextOsebe), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    urejanjeOsebe.close();
                    Toast.makeText(getActivity(), getActivity().getString(R.string.napakaUrejanje), Toast.LENGTH_LONG).show();
                }

                urejanjeOsebe.close();
                break;

            case R.id.bOsebeIzbrisi:
                Baza brisanjeOsebe = new Baza(getActivity());
                brisanjeOsebe.open();

                try {
                    // Delete reads none of the text fields and relies only on IDglobal, so a form
                    // whose fields were edited still deletes the record that was loaded.
                    if(IDglobal >= 0){
                        brisanjeOsebe.deleteOsebo(IDglobal);
                        brisanjeOsebe.close();
                        pobrisiEditTextPolja();
                        Toast.makeText(getActivity(), getActivity().getString(R.string.vnos_uspesno_brisanje), Toast.LENGTH_SHORT).show();
                        getActivity().finish();
                    } else {
                        brisanjeOsebe.close();
                        Toast.makeText(getActivity(), getActivity().getString(R.string.napakaVnosNeObstaja_oseba), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e){
                    brisanjeOsebe.close();
                    Toast.makeText(getActivity(), getActivity().getString(R.string.napakaVnosNeObstaja_oseba), Toast.LENGTH_LONG).show();
                }
                brisanjeOsebe.close();
                break;
        }
    }

    private void pobrisiEditTextPolja() {
        etIme.getText().clear();
        etPriimek.getText().clear();
        etNaslov.getText().clear();
        etPostnaStevilka.getText().clear();
        etPosta.getText().clear();
        etDavcnaStevilka.getText().clear();
        etOsebniRacun.getText().clear();
        etEmail.getText().clear();
        etTelefon.getText().clear();
    }

    public void nastaviIDosebe(int id) {
        IDglobal = id;
    }

    /**
     * Expects getOsebePosamezniPodatki to return at least nine strings, in the order the fields
     * are set below: index 0 for etIme through index 8 for etTelefon. A shorter list makes get
     * throw IndexOutOfBoundsException.
     */
    private void napolniEditTextPolja(int id) {
        List<String> podatkiZaEditove = new ArrayList<String>();

        Baza bazaPodatki = new Baza(getActivity());
        bazaPodatki.open();

        podatkiZaEditove = bazaPodatki.getOsebePosamezniPodatki(id);

        bazaPodatki.close();

        etIme.setText(podatkiZaEditove.get(0));
        etPriimek.setText(podatkiZaEditove.get(1));
        etNaslov.setText(podatkiZaEditove.get(2));
        etPostnaStevilka.setText(podatkiZaEditove.get(3));
        etPosta.setText(podatkiZaEditove.get(4));
        etDavcnaStevilka.setText(podatkiZaEditove.get(5));
        etOsebniRacun.setText(podatkiZaEditove.get(6));
        etEmail.setText(podatkiZaEditove.get(7));
        etTelefon.setText(podatkiZaEditove.get(8));
    }
}
