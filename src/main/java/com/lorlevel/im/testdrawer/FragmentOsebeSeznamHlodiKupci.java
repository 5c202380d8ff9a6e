/*
 * Shows the Osebe records with checkboxes and saves the ticked ones into the table that
 * getDinamicnoTabKupcev derives from imeTabele. Saving clears that table, inserts each ticked
 * record's id through vstaviKupca, and then calls KomunikatorUrediHlod.pokaziUrejanjeHlodov on the
 * host. The table name comes from nastaviImeTabele and survives recreation through the Bundle key
 * "trenutnaTabela".
 */
package com.lorlevel.im.testdrawer;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.ListFragment;

public class FragmentOsebeSeznamHlodiKupci extends ListFragment implements View.OnClickListener{

    KomunikatorUrediHlod comm;

    Button nastaviKupce;

    SeznamOsebeCheck SOC;

    int IDglobal = -1;
    String imeTabele = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_osebe_seznam_hlodi_kupci, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Throws ClassCastException if the host activity does not implement KomunikatorUrediHlod.
        comm = (KomunikatorUrediHlod) activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        nastaviKupce = getActivity().findViewById(R.id.bOsebeSeznamCheckNastaviKupce);
        nastaviKupce.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this restore, a recreated fragment would have an empty imeTabele and would pass
        // "" to getDinamicnoTabKupcev.
        if (savedInstanceState != null) { imeTabele = savedInstanceState.getString("trenutnaTabela"); }

        Baza bazaPodatki = new Baza(getActivity());
        bazaPodatki.open();

        SOC = new SeznamOsebeCheck(getActivity(), bazaPodatki.getOsebeSeznam(true, false, false), bazaPodatki.getOsebeSeznam(false, true, false), bazaPodatki.getOsebeSeznam(false, false, true));
        bazaPodatki.close();

        setListAdapter(SOC);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bOsebeSeznamCheckNastaviKupce:
                Baza dodajanjeKupcev = new Baza(getActivity());
                dodajanjeKupcev.open();

                // Clearing before inserting makes each press a full replacement; pressing twice
                // with the same ticks leaves the same entries, not duplicates.
                dodajanjeKupcev.deleteKupci(dodajanjeKupcev.getDinamicnoTabKupcev(imeTabele));

                boolean[] cb = SOC.getCheckBoxStanje();

                // Each ticked index i is looked up by the i-th names from fresh getOsebeSeznam
                // queries, so it assumes the record order has not changed since onCreate built
                // SOC.
                for (int i = 0; i < cb.length; i++){
                    if(cb[i]){
                        int osebaID = dodajanjeKupcev.getOsebeID(dodajanjeKupcev.getOsebeSeznam(true, false, false).get(i).toString(), dodajanjeKupcev.getOsebeSeznam(false, true, false).get(i).toString());
                        dodajanjeKupcev.vstaviKupca(dodajanjeKupcev.getDinamicnoTabKupcev(imeTabele), osebaID);
                    }
                }

                dodajanjeKupcev.close();
                comm.pokaziUrejanjeHlodov();

                break;
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("trenutnaTabela", imeTabele);
    }

    public void nastaviImeTabele(String tabela){
        imeTabele = tabela;
    }

}
