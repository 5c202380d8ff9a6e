/*
 * Lets the user keep a price list keyed by a sorta and kvaliteta pair. The list shows rows built
 * from three Baza.getCenik queries, and two spinners plus a price field choose the pair and price
 * that the add, edit and delete buttons act on. The selected spinner positions are kept in
 * indeksVL and indeksK: onItemSelected and onListItemClick set them, and onClick reads the names
 * back through them. Each operation opens its own Baza, does its work, rebuilds the list adapter
 * from fresh queries and closes the connection.
 */
package com.lorlevel.im.testdrawer;

import android.app.Activity;
import android.app.ListFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class FragmentCenik extends ListFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private static final String ARG_SECTION_NUMBER = "section_number";
    String sortaGlobal = "";
    String kvalitetaGlobal = "";
    /**
     * Positions of the current sorta and kvaliteta selections. They start at 0 and are not reset
     * when the spinners get new adapters, so onClick always reads the names at these stored
     * positions.
     */
    int indeksVL = 0;
    int indeksK = 0;
    Spinner sortaS, kvalitetaS;
    Button shraniCeno, urediCeno, izbrisiCeno;
    EditText novaCena;
    double cenaGlobalna = 0;
    /**
     * Id of the price entry most recently looked up for a pair; each lookup overwrites it.
     */
    int IDglobal = 0;

    /**
     * Create the fragment through this factory: onAttach reads the section number from the
     * arguments, and the no-argument constructor alone leaves them unset.
     */
    public static FragmentCenik newInstance(int sectionNumber) {
        FragmentCenik fragment = new FragmentCenik();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public FragmentCenik() {
    }

    @Override
    public void onAttach(Activity activity) {
        // The host must be MainActivity, since the activity is cast to it to report which section
        // is shown.
        super.onAttach(activity);
        ((MainActivity) activity).onSectionAttached(
                getArguments().getInt(ARG_SECTION_NUMBER));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cenik, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        // inicializacija must run before the listeners and adapters below are set, because it
        // assigns the view fields they use. The views are found through the activity, which holds
        // them only once this fragment's layout is attached.
        inicializacija();
        shraniCeno.setOnClickListener(this);
        urediCeno.setOnClickListener(this);
        izbrisiCeno.setOnClickListener(this);
        napolniSpinnerVrsteLesa();
        napolniSpinnerKvaliteta();
        sortaS.setOnItemSelectedListener(this);
        kvalitetaS.setOnItemSelectedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        Baza baza = new Baza(getActivity());
        baza.open();
        // The three getCenik calls differ only in which flag is true, and the adapter takes all
        // three results together; add, edit and delete rebuild it the same way.
        SeznamCenikAdapter adapter = new SeznamCenikAdapter(getActivity(), baza.getCenik(true, false, false), baza.getCenik(false, true, false), baza.getCenik(false, false, true));

        baza.close();
        setListAdapter(adapter);
    }

    @Override
    public void onResume(){
        super.onResume();
        // Reloads both spinners so that names added elsewhere appear; on first show this repeats
        // the filling already done in onActivityCreated.
        napolniSpinnerVrsteLesa();
        napolniSpinnerKvaliteta();
    }

    private void inicializacija(){
        shraniCeno = getActivity().findViewById(R.id.bCenikDodaj);
        urediCeno = getActivity().findViewById(R.id.bCenikUredi);
        izbrisiCeno = getActivity().findViewById(R.id.bCenikIzbrisi);
        novaCena = getActivity().findViewById(R.id.etCenikCena);
        sortaS = getActivity().findViewById(R.id.sCenikVrstaLesa);
        kvalitetaS = getActivity().findViewById(R.id.sCenikKvaliteta);
    }

    /**
     * Fills the sorta spinner from Baza.getVrsteLesa, using the custom layout for the closed
     * spinner and the platform layout for the drop-down.
     */
    private void napolniSpinnerVrsteLesa(){
        Baza baza = new Baza(getActivity());
        baza.open();
        // ----- VRSTA LESA --------------------------------------------------------------
        List<String> vrsteLesaList = baza.getVrsteLesa();
        ArrayAdapter<String> adaptervl = new ArrayAdapter<>(getActivity(), R.layout.spinner_custom, vrsteLesaList);
        adaptervl.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sortaS.setAdapter(adaptervl);
        baza.close();
    }

    private void napolniSpinnerKvaliteta(){
        // ---------------- KVALITETA--------------------------------------------
        Baza baza = new Baza(getActivity());
        baza.open();
        List<String> kvalitetaList = baza.getKvaliteta();
        ArrayAdapter<String> adapterk = new ArrayAdapter<>(getActivity(), R.layout.spinner_custom, kvalitetaList);
        adapterk.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        kvalitetaS.setAdapter(adapterk);
        baza.close();
    }

    @Override
    public void onClick(View v){
        switch(v.getId()){
            // ---------------- SHRANI CENO ------------------------------------------------------------------------------
            case R.id.bCenikDodaj:
                try{
                    // Reading both names sits in the outer try, so a missing item at a stored
                    // position shows the generic save error rather than a price error.
                    String kvaliteta = kvalitetaS.getItemAtPosition(indeksK).toString(), sorta = sortaS.getItemAtPosition(indeksVL).toString();
                    String ceno = novaCena.getText().toString();
                    // A comma is taken as the decimal separator: "12,5" becomes "12.5" and parses
                    // to 12.5.
                    ceno = ceno.replace(",", ".");
                    Baza baza = new Baza(getActivity());
                    baza.open();
                    try{
                        double cenaD = Double.parseDouble(ceno);
                        boolean uspeh = baza.getCenikPodvojeniZapisi(sorta, kvaliteta);
                        // getCenikPodvojeniZapisi returns true when the pair may be inserted;
                        // false shows the duplicate message and writes nothing.
                        if(uspeh){
                            baza.vstaviCenikLesa(sorta, kvaliteta, cenaD);
                            novaCena.getText().clear();
                            SeznamCenikAdapter adapter = new SeznamCenikAdapter(getActivity(), baza.getCenik(true, false, false), baza.getCenik(false, true, false), baza.getCenik(false, false, true));
                            setListAdapter(adapter);
                            baza.close();
                        }
                        else {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.napakaPodvojeniZapis), Toast.LENGTH_LONG).show();
                            baza.close();
                        }
                    }
                    catch (Exception e){
                        // Any exception in the inner block lands here, whether from parsing,
                        // inserting or rebuilding the list, and each case shows the decimal-price
                        // message.
                        Toast.makeText(getActivity(), getActivity().getString(R.string.napakaDecimalnaCena), Toast.LENGTH_LONG).show();
                        baza.close();
                    }
                }
                catch(Exception e){
                    Toast.makeText(getActivity(), getActivity().getString(R.string.napakaCenikVnosiShrani), Toast.LENGTH_LONG).show();
                }
                break;
            // ---------------- IZBRIŠI CENO ----------------------------------------------------------------------------------
            case R.id.bCenikIzbrisi:
                try {
                    String kvaliteta = kvalitetaS.getItemAtPosition(indeksK).toString(), sorta = sortaS.getItemAtPosition(indeksVL).toString();
                    Baza baza = new Baza(getActivity());
                    baza.open();
                    try{
                        // When no entry matches the pair, the lookup throws, the inner catch shows
                        // the not-found message and nothing is deleted.
                        IDglobal = baza.getCenikID(sorta, kvaliteta);
                        baza.deleteCenik(IDglobal);
                        novaCena.getText().clear();
                        SeznamCenikAdapter adapter = new SeznamCenikAdapter(getActivity(), baza.getCenik(true, false, false), baza.getCenik(false, true, false), baza.getCenik(false, false, true));
                        setListAdapter(adapter);
                        baza.close();
                        Toast.makeText(getActivity(), getActivity().getString(R.string.vnos_uspesno_brisanje), Toast.LENGTH_SHORT).show();
                    }
                    catch(Exception e){
                        Toast.makeText(getActivity(), getActivity().getString(R.string.napakaVnosNeObstaja_sortaInkvaliteta), Toast.LENGTH_LONG).show();
                        baza.close();
                    }
                }
                catch(Exception e){
                    Toast.makeText(getActivity(), getActivity().getString(R.string.napakaCenikVnosiZbrisi), Toast.LENGTH_LONG).show();
                }
                break;
            // ---------------- UREDI CENO -----------------------------------------------------------------------------------------
            case R.id.bCenikUredi:
                Baza baza = new Baza(getActivity());
                baza.open();
                // Spinner-read, parse and lookup failures all share this single catch and the
                // generic edit message.
                try{
                    String kvaliteta = kvalitetaS.getItemAtPosition(indeksK).toString(), sorta = sortaS.getItemAtPosition(indeksVL).toString();
                    // A comma is read as the decimal separator, as in Add.
                    double cena = Double.parseDouble(novaCena.getText().toString().replace(",", "."));
                    // fails with an exception when the entry does not exist
                    IDglobal = baza.getCenikID(sorta, kvaliteta);
                    // Rewrites the row found by id, keeping the same sorta and kvaliteta and
                    // setting the new price.
                    baza.urediCenik(IDglobal, sorta, kvaliteta, cena);
                    novaCena.getText().clear();
                    SeznamCenikAdapter adapter = new SeznamCenikAdapter(getActivity(), baza.getCenik(true, false, false), baza.getCenik(false, true, false), baza.getCenik(false, false, true));
                    setListAdapter(adapter);
                    baza.close();
                    Toast.makeText(getActivity(), getActivity().getString(R.string.vnos_uspesno_urejanje), Toast.LENGTH_SHORT).show();
                }
                catch(Exception e){
                    baza.close();
                    Toast.makeText(getActivity(), getActivity().getString(R.string.napakaCenikVnosiUredi), Toast.LENGTH_LONG).show();
                }
                baza.close();
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // Both branches store the new position and then look up the price for the pair now
        // selected. Changing either spinner therefore shows that pair's stored price, or an empty
        // field when the pair has no entry.
        switch(parent.getId()){
            case R.id.sCenikKvaliteta:
                indeksK = pos;
                Baza baza = new Baza(getActivity());
                baza.open();
                try{
                    // The other spinner's stored position is read as well, so both spinners must
                    // already hold items; any exception here only clears the field.
                    IDglobal = baza.getCenikID(sortaS.getItemAtPosition(indeksVL).toString(), kvalitetaS.getItemAtPosition(indeksK).toString());
                    novaCena.setText(String.valueOf(baza.getCenikCena(IDglobal)));
                    baza.close();
                }
                catch(Exception e){
                    baza.close();
                    novaCena.getText().clear();
                }
                baza.close();
                break;
            case R.id.sCenikVrstaLesa:
                indeksVL = pos;
                Baza bazaa = new Baza(getActivity());
                bazaa.open();
                try{
                    IDglobal = bazaa.getCenikID(sortaS.getItemAtPosition(indeksVL).toString(), kvalitetaS.getItemAtPosition(indeksK).toString());
                    novaCena.setText(String.valueOf(bazaa.getCenikCena(IDglobal)));
                    bazaa.close();
                }
                catch(Exception e){
                    bazaa.close();
                    novaCena.getText().clear();
                }
                bazaa.close();
                break;
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        TextView sortaView = v.findViewById(R.id.tvCenikVrsticaVrstaLesa);
        TextView kvalitetaView = v.findViewById(R.id.tvCenikVrsticaKvaliteta);
        TextView cenaView = v.findViewById(R.id.tvCenikVrsticaCena);
        String cenaStr = cenaView.getText().toString();
        // The price cell is split on whitespace and only the first token goes into the field, so
        // text "12.5 abc" gives "12.5".
        String[] cenaSplit = cenaStr.split("\\s");

        // The row's names are mapped back to spinner positions; a name missing from a spinner
        // gives position 0.
        indeksVL = getIndex(sortaS, sortaView.getText().toString());
        indeksK = getIndex(kvalitetaS, kvalitetaView.getText().toString());
        // When the position changes, setSelection also notifies onItemSelected, which reloads the
        // field from the database for the same pair.
        sortaS.setSelection(indeksVL);
        kvalitetaS.setSelection(indeksK);
        novaCena.setText(cenaSplit[0]);

        Baza baza = new Baza(getActivity());
        baza.open();
        IDglobal = baza.getCenikID(sortaView.getText().toString(), kvalitetaView.getText().toString());
        baza.close();

    }

    /**
     * Compares every item with equals in a linear scan. With duplicate items the last match wins,
     * and with no match the result stays 0, the first item.
     */
    private int getIndex(Spinner S, String myString)
    {
        int i;
        int result=0;
        for (i=0;i<S.getCount();i++){
            if (S.getItemAtPosition(i).equals(myString)){ result = i; }
        }
        return result;
    }

}
