/*
 * Shows every Osebe record in a list backed by a SeznamOsebe adapter. The adapter is built from
 * three parallel lists, one from each flag combination of getOsebeSeznam. It is rebuilt in both
 * onCreate and onResume, so changes made elsewhere appear when the list comes back into view.
 * Tapping a row resolves its id from the displayed etPriimek and etIme style text and hands the id
 * to the host through KomunikatorOsebe.odgovoriOseba.
 */
package com.lorlevel.im.testdrawer;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;

public class FragmentOsebeSeznam extends ListFragment {

    KomunikatorOsebe comm;
    int IDglobal = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_osebe_seznam, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Throws ClassCastException if the host activity does not implement KomunikatorOsebe.
        comm = (KomunikatorOsebe) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Baza bazaPodatki = new Baza(getActivity());
        bazaPodatki.open();

        SeznamOsebe podatkiOseb = new SeznamOsebe(getActivity(), bazaPodatki.getOsebeSeznam(true, false, false), bazaPodatki.getOsebeSeznam(false, true, false), bazaPodatki.getOsebeSeznam(false, false, true));
        bazaPodatki.close();

        setListAdapter(podatkiOseb);
    }

    @Override
    public void onResume() {
        super.onResume();

        Baza bazaPodatki = new Baza(getActivity());
        bazaPodatki.open();

        SeznamOsebe podatkiOseb = new SeznamOsebe(getActivity(), bazaPodatki.getOsebeSeznam(true, false, false), bazaPodatki.getOsebeSeznam(false, true, false), bazaPodatki.getOsebeSeznam(false, false, true));
        bazaPodatki.close();

        setListAdapter(podatkiOseb);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        TextView priimek = v.findViewById(R.id.tvOsebeSeznamPriimek);
        TextView ime = v.findViewById(R.id.tvOsebeSeznamIme);

        Baza bazaOseb = new Baza(getActivity());
        bazaOseb.open();

        // The id comes from the text shown in the row, not from position or id. It therefore
        // relies on the surname and first-name pair matching one record, the same pair
        // FragmentOsebe checks with getOsebePodvojeniZapisi before saving.
        IDglobal = bazaOseb.getOsebeID(priimek.getText().toString(), ime.getText().toString());
        bazaOseb.close();

        comm.odgovoriOseba(IDglobal);
    }
}
