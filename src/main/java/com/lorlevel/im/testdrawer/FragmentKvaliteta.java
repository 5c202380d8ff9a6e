package com.lorlevel.im.testdrawer;

import android.app.Activity;
import android.app.ListFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//                                      CLASS FragmentKvaliteta                                                   //
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

public class FragmentKvaliteta extends ListFragment implements View.OnClickListener
{
    private static final String ARG_SECTION_NUMBER = "section_number";

    EditText novaKvaliteta;
    Button shraniKvaliteto, urediKvaliteto, izbrisiKvaliteto;
    String kvalitetaGlobalna = "";
    int IDglobal = 0;

    public FragmentKvaliteta()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The buttons and EditText are looked up later through the activity, so this layout must
        // be inflated before onActivityCreated.
        return inflater.inflate(R.layout.fragment_kvaliteta, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        inicializacija(); //poklici metodo s katero inicializiramo gumbe na layoutu

        shraniKvaliteto.setOnClickListener(this);
        urediKvaliteto.setOnClickListener(this);
        izbrisiKvaliteto.setOnClickListener(this);

        napolniSeznam(); //napolni seznam na layoutu s podatki iz baze
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // The list is also filled in onActivityCreated, so the first display fills it twice; this
        // call keeps it current after returning.
        napolniSeznam(); //ob vsakem vrnitvi v fragment, raje ponovno napolni seznam, ki prikaze aktualne podatke iz baze
    }

    /**
     * The section number goes into the arguments so that onAttach can read it again after
     * recreation.
     */
    public static FragmentKvaliteta newInstance(int sectionNumber)
    {
        FragmentKvaliteta fragment = new FragmentKvaliteta();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity)
    {
        // This requires MainActivity as the host and creation through newInstance; without the
        // arguments, getArguments() is null.
        super.onAttach(activity);
        ((MainActivity) activity).onSectionAttached(
                getArguments().getInt(ARG_SECTION_NUMBER));
    }

    private void inicializacija()
    {
        shraniKvaliteto = getActivity().findViewById(R.id.bKvalitetaDodaj);
        urediKvaliteto = getActivity().findViewById(R.id.bKvalitetaUredi);
        izbrisiKvaliteto = getActivity().findViewById(R.id.bKvalitetaIzbrisi);
        novaKvaliteta = getActivity().findViewById(R.id.etKvaliteta);
    }

    private void napolniSeznam() //napolni ListView s pomočjo ArrayAdapterja
    {
        Baza baza = new Baza(getActivity());
        baza.open();
        List<String> seznam = baza.getKvaliteta(); //v seznam shranimo kompletno vsebino tabele kvalitet iz baze
        baza.close();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, seznam);
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_checked);
        setListAdapter(adapter);
    }

    @Override
    public void onClick(View v) //v primeru pritiska in izbire je potrebno izvesti ukaz
    {
        switch (v.getId())
        {
            case R.id.bKvalitetaDodaj:
                // Single quotes are replaced with '*' before the duplicate check and the insert,
                // so the stored name contains '*'.
                String dodajTekst = novaKvaliteta.getText().toString().replace( "'", "*" ); //enojne narekovaje zamenjaj z zvezdico

                Baza dodaj = new Baza(getActivity());
                dodaj.open();

                // The empty check uses the raw text trimmed, so input of only spaces counts as
                // empty.
                if(novaKvaliteta.getText().toString().trim().length() != 0) //preveri, ali vnos brez presledkov na začetku in koncu ni prazen
                {
                    // True means no duplicate was found and the value is inserted; false shows the
                    // duplicate error.
                    if (dodaj.getKvalitetaPodvojeniZapisi(dodajTekst)) //preko metode iz baze pogledaš ali ne obstaja podvojen zapis in če ne obstaja, ga dodaš; drugače pa izpiše napako
                    {
                        dodaj.vstaviKvalitetoLesa(dodajTekst);
                        dodaj.close();
                        napolniSeznam();
                        novaKvaliteta.getText().clear();
                    } else
                    {
                        dodaj.close();
                        Toast.makeText(getActivity(), getActivity().getString(R.string.napakaPodvojeniZapis), Toast.LENGTH_LONG).show();
                    }
                }
                else //EditText je prazen
                {
                    dodaj.close();
                    Toast.makeText(getActivity(), getActivity().getString(R.string.prazenEditText), Toast.LENGTH_LONG).show();
                }

                dodaj.close();
                break;

            case R.id.bKvalitetaIzbrisi:
                Baza izbrisi = new Baza(getActivity());
                izbrisi.open();

                try
                {
                    // Single quotes are replaced as when adding, so a typed name matches the stored
                    // one. Any exception from the lookup or the deletes shows the "does not exist"
                    // message.
                    String izbrisiTekst = novaKvaliteta.getText().toString().replace( "'", "*" );
                    IDglobal = izbrisi.getKvalitetaID(izbrisiTekst);
                    izbrisi.deleteKvaliteta(IDglobal);
                    // The quality is also removed from the price list, so no price entry keeps a
                    // deleted quality.
                    izbrisi.deleteKvalitetaIzCenik(izbrisiTekst); //zbriši kvaliteto tudi iz Cenika
                    izbrisi.close();
                    napolniSeznam();
                    novaKvaliteta.getText().clear();
                    Toast.makeText(getActivity(), getActivity().getString(R.string.vnos_uspesno_brisanje), Toast.LENGTH_SHORT).show();
                }
                catch(Exception e)
                {
                    izbrisi.close();
                    Toast.makeText(getActivity(), getActivity().getString(R.string.napakaVnosNeObstaja_kvaliteta), Toast.LENGTH_SHORT).show();
                }
                izbrisi.close();
                break;

            case R.id.bKvalitetaUredi:
                Baza uredi = new Baza(getActivity());
                uredi.open();

                try
                {
                    String urediNov = novaKvaliteta.getText().toString().replace( "'", "*" );
                    // The new name passes the same empty and duplicate checks as when adding.
                    if(urediNov.trim().length() == 0 || !uredi.getKvalitetaPodvojeniZapisi(urediNov)) throw new IllegalArgumentException();
                    // Editing looks up the id of kvalitetaGlobalna, the last list tap, so an item
                    // should be picked first.
                    IDglobal = uredi.getKvalitetaID(kvalitetaGlobalna);
                    uredi.urediKvaliteta(IDglobal, urediNov);
                    // Price list entries are renamed by matching the old name held in
                    // kvalitetaGlobalna.
                    uredi.urediKvalitetaCenik(kvalitetaGlobalna, urediNov);
                    uredi.close();
                    napolniSeznam();
                    novaKvaliteta.getText().clear();
                    // Cleared after a successful edit, so a later edit needs a new pick from the
                    // list.
                    kvalitetaGlobalna = "";
                    Toast.makeText(getActivity(), getActivity().getString(R.string.vnos_uspesno_urejanje), Toast.LENGTH_SHORT).show();
                }
                catch(Exception e)
                {
                    uredi.close();
                    Toast.makeText(getActivity(), getActivity().getString(R.string.napakaUrejanje), Toast.LENGTH_SHORT).show();
                }

                uredi.close();
                break;
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) //uporabnik je izbral nekaj v seznamu
    {
        super.onListItemClick(l, v, position, id);

        Baza spremeni = new Baza(getActivity());
        spremeni.open();
        // The cast holds because every row uses simple_list_item_1, which is a single TextView.
        TextView textView = (TextView) v;
        kvalitetaGlobalna = textView.getText().toString(); //globalno shrani izbiro, za mogočo kasnejšo urejanje
        // Stores the ID for the later edit or delete.
        IDglobal = spremeni.getKvalitetaID(kvalitetaGlobalna); //prav tako shrani še ID
        novaKvaliteta.setText(kvalitetaGlobalna);
        spremeni.close();
    }
}
