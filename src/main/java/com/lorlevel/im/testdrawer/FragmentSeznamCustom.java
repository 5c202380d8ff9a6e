/*
 * Lists tables in a framework ListFragment whose rows come from a SeznamAdapter fed by four
 * parallel lists from getPodatkiTabel, one per flag. The fragment is created through newInstance,
 * which stores a section number that onAttach reports to MainActivity.onSectionAttached. The
 * adapter is built in onCreate and rebuilt in onResume. When a row is tapped, Baza.getImeTabele
 * turns its name, date and piece-count text back into a table name, which is passed to the host
 * through Komunikator.odgovori.
 */
package com.lorlevel.im.testdrawer;

import android.app.Activity;
import android.app.ListFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

public class FragmentSeznamCustom extends ListFragment {

    /**
     * The fragment argument representing the section number for a fragment.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";

    Komunikator comm;


    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static FragmentSeznamCustom newInstance(int sectionNumber) {
        FragmentSeznamCustom fragment = new FragmentSeznamCustom();
        Bundle args = new Bundle();
        // onAttach reads this argument, so a fragment created without newInstance has null
        // arguments and throws NullPointerException when attached.
        args.putInt(FragmentSeznamCustom.ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_seznam_custom, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ((MainActivity) activity).onSectionAttached(
                getArguments().getInt(FragmentSeznamCustom.ARG_SECTION_NUMBER));

        // The host must be a MainActivity that also implements Komunikator; otherwise one of the
        // two casts in this method throws ClassCastException.
        comm = (Komunikator) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Baza bazaPodatki = new Baza(getActivity());
        bazaPodatki.open();

        SeznamAdapter podatkiTabel = new SeznamAdapter(getActivity(), bazaPodatki.getPodatkiTabel(true, false, false, false), bazaPodatki.getPodatkiTabel(false, true, false, false), bazaPodatki.getPodatkiTabel(false, false, true, false), bazaPodatki.getPodatkiTabel(false, false, false, true));
        bazaPodatki.close();

        setListAdapter(podatkiTabel);
    }

    @Override
    public void onResume() {
        super.onResume();

        Baza bazaPodatki = new Baza(getActivity());
        bazaPodatki.open();

        // Rebuilding here picks up rows added or changed while another screen was in front.
        SeznamAdapter podatkiTabel = new SeznamAdapter(getActivity(), bazaPodatki.getPodatkiTabel(true, false, false, false), bazaPodatki.getPodatkiTabel(false, true, false, false), bazaPodatki.getPodatkiTabel(false, false, true, false), bazaPodatki.getPodatkiTabel(false, false, false, true));
        bazaPodatki.close();

        setListAdapter(podatkiTabel);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        TextView imeTabele = v.findViewById(R.id.tvImeTabele);
        TextView datum = v.findViewById(R.id.tvDatum);
        TextView stKosov = v.findViewById(R.id.tvStKosov);

        Baza bazaWhvati = new Baza(getActivity());
        bazaWhvati.open();

        // the piece count is the third whitespace-separated token of the text
        String[] dobiSt = stKosov.getText().toString().split("\\s");

        // split("\\s") cuts at every single whitespace character, so the text "x y 15" gives x, y
        // and 15, and dobiSt[2] is "15". Two spaces in a row add an empty token, and fewer than
        // three tokens makes dobiSt[2] throw ArrayIndexOutOfBoundsException.
        String poizvedeniIme = bazaWhvati.getImeTabele(imeTabele.getText().toString(),  datum.getText().toString(),  dobiSt[2]);

        comm.odgovori(poizvedeniIme);

        bazaWhvati.close();
    }
}
