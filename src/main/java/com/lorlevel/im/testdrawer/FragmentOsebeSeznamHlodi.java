/*
 * Shows the Osebe records with checkboxes and stores the ticked ones for the table named by
 * imeTabele. The button first deletes the entries in the table that getDinamicnoTabLastnikov
 * derives from imeTabele, then inserts the id of each ticked row. Finally it asks the host to show
 * the editing view through KomunikatorUrediHlod.pokaziUrejanjeHlodov. imeTabele is set by
 * nastaviImeTabele and kept across recreation under the key "trenutnaTabela".
 */
package com.lorlevel.im.testdrawer;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.ListFragment;

public class FragmentOsebeSeznamHlodi extends ListFragment implements View.OnClickListener{

    KomunikatorUrediHlod comm;

    Button nastaviLastnike;

    SeznamOsebeCheck SOC;

    int IDglobal = -1;
    String imeTabele = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_osebe_seznam_checkbox, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        comm = (KomunikatorUrediHlod) activity;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        nastaviLastnike = getActivity().findViewById(R.id.bOsebeSeznamCheckNastaviLastnike);
        nastaviLastnike.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the table name saved by onSaveInstanceState, so a recreated fragment writes to
        // the same table as before.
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
            case R.id.bOsebeSeznamCheckNastaviLastnike:
                Baza dodajanjeLastnikov = new Baza(getActivity());
                dodajanjeLastnikov.open();

                // The existing entries are removed first, so the ticked set replaces the old one
                // rather than adding to it; with nothing ticked the table ends up empty.
                dodajanjeLastnikov.deleteLastniki(dodajanjeLastnikov.getDinamicnoTabLastnikov(imeTabele));

                boolean[] cb = SOC.getCheckBoxStanje();

                // Checkbox index i is matched to entry i of the name lists queried again below.
                // This depends on getOsebeSeznam returning the same order as when the adapter was
                // built in onCreate.
                for (int i = 0; i < cb.length; i++){
                    if(cb[i]){
                        int osebaID = dodajanjeLastnikov.getOsebeID(dodajanjeLastnikov.getOsebeSeznam(true, false, false).get(i).toString(), dodajanjeLastnikov.getOsebeSeznam(false, true, false).get(i).toString());
                        dodajanjeLastnikov.vstaviLastnika(dodajanjeLastnikov.getDinamicnoTabLastnikov(imeTabele), osebaID);
                    }
                }

                dodajanjeLastnikov.close();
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
