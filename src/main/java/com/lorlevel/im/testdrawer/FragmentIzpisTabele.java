/*
 * Lists the records of the Baza table named in tabelaBaza as a numbered table. onActivityCreated
 * queries a flat list of strings, adds a gray header row and then adds one row for each group of
 * four values. On a fresh instance, the name must be set through nastaviImeTabele before
 * onActivityCreated runs; across recreation it is carried in the saved state under
 * "trenutnaTabela".
 */
package com.lorlevel.im.testdrawer;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class FragmentIzpisTabele extends Fragment {

    TableLayout tabela;
    String tabelaBaza = "";
    ArrayList<String> seznamVrednosti = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without saved state, the name keeps whatever nastaviImeTabele set, or the empty string.
        if (savedInstanceState != null) { tabelaBaza = savedInstanceState.getString("trenutnaTabela"); }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_izpis_tabele, container, false);

        return rootView;
    }

    public void onActivityCreated(Bundle savedInstanceSatte){
        super.onActivityCreated(savedInstanceSatte);
        // Found through the activity, so this fragment's layout must already be attached.
        tabela = getActivity().findViewById(R.id.tlFragmentIzpis);
        Baza baza = new Baza(getActivity());
        baza.open();
        seznamVrednosti = baza.izpisTabeleNaFragment(tabelaBaza);
        baza.close();
        int velikost = seznamVrednosti.size();
        dodajGlavo("#", "2R[cm]", "L[m]", "V[m3]", 5);
        int j = 1;
        // Each record is four entries long, and entry i is skipped in favour of the running number
        // j. Eight entries thus give rows "1." and "2." showing entries 1 to 3 and 5 to 7. The
        // list length must be a multiple of four or get(i+3) runs past the end.
        for(int i = 0 ; i < velikost; i = i + 4){ dodajVrstico(Integer.toString(j), seznamVrednosti.get(i+1), seznamVrednosti.get(i+2), seznamVrednosti.get(i+3), 1, j); j++; }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("trenutnaTabela", tabelaBaza);
    }

    /**
     * Odd r gives a black row and even r a dark gray one; the id gets a trailing dot, and every
     * cell gets padding above and below.
     */
    private void dodajVrstico(String id, String premer, String dolzina, String volumen, int padding, int r){
        int bg;
        if (r%2 == 1) { bg = Color.BLACK; }
        else { bg = Color.DKGRAY; }

        TableRow tr = (TableRow) getActivity().getLayoutInflater().inflate(R.layout.tabela_vrstica, tabela, false);
        tr.setBackgroundColor(bg);

        TextView tvID = tr.findViewById(R.id.tvTabelaID);
        tvID.setText(id + ".");
        tvID.setTextColor(Color.WHITE);
        tvID.setPadding(0, padding, 0, padding);

        TextView tvPremer = tr.findViewById(R.id.tvTabelaPremer);
        tvPremer.setText(premer);
        tvPremer.setTextColor(Color.WHITE);
        tvPremer.setPadding(0, padding, 0, padding);

        TextView tvDolzina = tr.findViewById(R.id.tvTabelaDolzina);
        tvDolzina.setText(dolzina);
        tvDolzina.setTextColor(Color.WHITE);
        tvDolzina.setPadding(0,padding,0,padding);

        TextView tvVolumen = tr.findViewById(R.id.tvTabelaVolumen);
        tvVolumen.setText(volumen);
        tvVolumen.setTextColor(Color.WHITE);
        tvVolumen.setPadding(0, padding, 0, padding);

        tabela.addView(tr);
    }

    /**
     * Uses the same row layout as the data rows so that the headings align with the columns;
     * unlike in data rows, no dot is added to the first heading.
     */
    private void dodajGlavo(String ID, String premer, String dolzina, String volumen, int padding){
        TableRow tr = (TableRow) getActivity().getLayoutInflater().inflate(R.layout.tabela_vrstica, tabela, false);
        tr.setBackgroundColor(Color.GRAY);

        TextView tvID = tr.findViewById(R.id.tvTabelaID);
        tvID.setText(ID);
        tvID.setTextColor(Color.WHITE);
        tvID.setPadding(0, padding, 0, padding);

        TextView tvPremer = tr.findViewById(R.id.tvTabelaPremer);
        tvPremer.setText(premer);
        tvPremer.setTextColor(Color.WHITE);
        tvPremer.setPadding(0, padding, 0, padding);

        TextView tvDolzina = tr.findViewById(R.id.tvTabelaDolzina);
        tvDolzina.setText(dolzina);
        tvDolzina.setTextColor(Color.WHITE);
        tvDolzina.setPadding(0,padding,0,padding);

        TextView tvVolumen = tr.findViewById(R.id.tvTabelaVolumen);
        tvVolumen.setText(volumen);
        tvVolumen.setTextColor(Color.WHITE);
        tvVolumen.setPadding(0, padding, 0, padding);

        tabela.addView(tr);
    }

    public void nastaviImeTabele(String ime){
        tabelaBaza = ime;
    }
}
