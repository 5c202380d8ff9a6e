/*
 * Shows a summary table for the Baza table named in tabelaBaza. onActivityCreated queries a flat
 * list of strings, adds a gray header row and then adds one row for each group of five values. On
 * a fresh instance, nastaviImeTabele must set the name before onActivityCreated runs; after
 * recreation the name is restored from the saved state under "trenutnaTabela". Two preferences
 * read in onCreate set the currency in the price heading and decide whether the older query and
 * heading are used.
 */
package com.lorlevel.im.testdrawer;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class FragmentIzpisSortiraneTabeleNapredni extends Fragment {

    TableLayout tabela;
    String tabelaBaza = "";
    String valuta = "";
    ArrayList<String> seznamVrednosti = new ArrayList<>();
    /**
     * Taken from the nastavitveExportNapredniStareVerzije preference; true switches both the query
     * and the price heading and shows a warning toast.
     */
    boolean izvozStarihPodatkov = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the name saved by onSaveInstanceState; without saved state the field keeps
        // whatever nastaviImeTabele set, or the empty string.
        if (savedInstanceState != null) { tabelaBaza = savedInstanceState.getString("trenutnaTabela"); }
        SharedPreferences sharedPreferences;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Falls back to the valuta string resource when the preference was never saved.
        valuta = sharedPreferences.getString("nastavitveValuta", getActivity().getString(R.string.valuta));
        izvozStarihPodatkov = sharedPreferences.getBoolean("nastavitveExportNapredniStareVerzije", false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("trenutnaTabela", tabelaBaza);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_izpis_sortirane_tabele_napredni, container, false);
        return rootView;
    }

    public void nastaviImeTabele(String ime){
        tabelaBaza = ime;
    }

    public void onActivityCreated(Bundle savedInstanceSatte){
        super.onActivityCreated(savedInstanceSatte);
        // The table is found through the activity, so it exists only once this fragment's layout
        // is attached to the activity's view tree.
        tabela = getActivity().findViewById(R.id.tlFragmentIzpisNapredniSortirana);
        Baza baza = new Baza(getActivity());
        baza.open();
        if(izvozStarihPodatkov){ seznamVrednosti = baza.izpisSortiraneTabeleNapredniNaFragmentOld(tabelaBaza); }
        else { seznamVrednosti = baza.izpisSortiraneTabeleNapredniNaFragment(tabelaBaza); }
        baza.close();
        int velikost = seznamVrednosti.size();
        // The two headings differ only in the price column, which is "[valuta]" for old data and
        // "[valuta/m3]" otherwise, with valuta being the currency read in onCreate.
        if(izvozStarihPodatkov){
            dodajGlavo(getActivity().getString(R.string.tabelaSortaKratko)+"\n"+getActivity().getString(R.string.tabelaSortaKratko1),  getActivity().getString(R.string.tabelaKvaliteta),
                    getActivity().getString(R.string.tabelaSteviloKosovKratko)+"\n"+getActivity().getString(R.string.tabelaSteviloKosovKratko1),
                    getActivity().getString(R.string.tabelaSkupaj)+"\nV[m3]", " \n" + getActivity().getString(R.string.tabelaCena) + "[" + valuta + "]", 5);
            Toast.makeText(getActivity(), getActivity().getString(R.string.izpisOldDataWarning), Toast.LENGTH_LONG).show();
        }
        else { dodajGlavo(getActivity().getString(R.string.tabelaSortaKratko)+"\n"+getActivity().getString(R.string.tabelaSortaKratko1),  getActivity().getString(R.string.tabelaKvaliteta),
                getActivity().getString(R.string.tabelaSteviloKosovKratko)+"\n"+getActivity().getString(R.string.tabelaSteviloKosovKratko1),
                getActivity().getString(R.string.tabelaSkupaj)+"\nV[m3]", " \n" + getActivity().getString(R.string.tabelaCena) + "[" + valuta + "/m3]", 5); }
        // Each record spans five consecutive entries, so the list length must be a multiple of
        // five or get(i+4) runs past the end. With ten entries, i takes 0 and 5 and two rows are
        // added with j equal to 1 and 2.
        int j = 1;
        for(int i = 0 ; i < velikost; i = i + 5){ dodajVrstico(seznamVrednosti.get(i), seznamVrednosti.get(i+1), seznamVrednosti.get(i+2), seznamVrednosti.get(i+3), seznamVrednosti.get(i+4), 1, j); j++; }
    }

    /**
     * r is the 1-based row number: odd rows are black and even rows dark gray, so the rows
     * alternate. Padding goes below the first, second and fourth cells and above the third and
     * fifth.
     */
    public void dodajVrstico(String vrstaLesa, String kvaliteta, String steviloKosov, String sumVolumen, String sumCena, int padding, int r){
        int bg;
        if (r%2 == 1) { bg = Color.BLACK; }
        else { bg = Color.DKGRAY; }

        TableRow tr = (TableRow) getActivity().getLayoutInflater().inflate(R.layout.tabela_vrstica_napredni_sortirana, tabela, false);
        tr.setBackgroundColor(bg);

        TextView tvVrstaLesa = tr.findViewById(R.id.tvTabelaSortiranaNapredniVrstaLesa);
        tvVrstaLesa.setText(vrstaLesa);
        tvVrstaLesa.setTextColor(Color.WHITE);
        tvVrstaLesa.setPadding(0, 0, 0, padding);

        TextView tvKvaliteta = tr.findViewById(R.id.tvTabelaSortiranaNapredniKvaliteta);
        tvKvaliteta.setText(kvaliteta);
        tvKvaliteta.setTextColor(Color.WHITE);
        tvKvaliteta.setPadding(0,0,0, padding);

        TextView tvSteviloKosov = tr.findViewById(R.id.tvTabelaSortiranaNapredniSteviloKosov);
        tvSteviloKosov.setText(steviloKosov);
        tvSteviloKosov.setTextColor(Color.WHITE);
        tvSteviloKosov.setPadding(0,padding,0,0);

        TextView tvSumVolumen = tr.findViewById(R.id.tvTabelaSortiranaNapredniSumVolumen);
        tvSumVolumen.setText(sumVolumen);
        tvSumVolumen.setTextColor(Color.WHITE);
        tvSumVolumen.setPadding(0, 0, 0, padding);

        TextView tvSumCena = tr.findViewById(R.id.tvTabelaSortiranaNapredniSumCena);
        tvSumCena.setText(sumCena);
        tvSumCena.setTextColor(Color.WHITE);
        tvSumCena.setPadding(0, padding, 0, 0);

        tabela.addView(tr);
    }

    /**
     * Builds the heading from the same row layout as the data rows so that its cells line up with
     * the columns, and it uses the same per-cell padding pattern on a gray background.
     */
    public void dodajGlavo(String vrstaLesaKratko, String kvalitetaKratko, String steviloKosovKratko, String sumVolumenKratko, String sumCenaKratko, int padding){
        TableRow tr = (TableRow) getActivity().getLayoutInflater().inflate(R.layout.tabela_vrstica_napredni_sortirana, tabela, false);
        tr.setBackgroundColor(Color.GRAY);

        TextView tvVrstaLesa = tr.findViewById(R.id.tvTabelaSortiranaNapredniVrstaLesa);
        tvVrstaLesa.setText(vrstaLesaKratko);
        tvVrstaLesa.setTextColor(Color.WHITE);
        tvVrstaLesa.setPadding(0, 0, 0, padding);

        TextView tvKvaliteta = tr.findViewById(R.id.tvTabelaSortiranaNapredniKvaliteta);
        tvKvaliteta.setText(kvalitetaKratko);
        tvKvaliteta.setTextColor(Color.WHITE);
        tvKvaliteta.setPadding(0,0,0, padding);

        TextView tvSteviloKosov = tr.findViewById(R.id.tvTabelaSortiranaNapredniSteviloKosov);
        tvSteviloKosov.setText(steviloKosovKratko);
        tvSteviloKosov.setTextColor(Color.WHITE);
        tvSteviloKosov.setPadding(0,padding,0,0);

        TextView tvNeto = tr.findViewById(R.id.tvTabelaSortiranaNapredniSumVolumen);
        tvNeto.setText(sumVolumenKratko);
        tvNeto.setTextColor(Color.WHITE);
        tvNeto.setPadding(0, 0, 0, padding);

        TextView tvBruto = tr.findViewById(R.id.tvTabelaSortiranaNapredniSumCena);
        tvBruto.setText(sumCenaKratko);
        tvBruto.setTextColor(Color.WHITE);
        tvBruto.setPadding(0, padding, 0, 0);

        tabela.addView(tr);
    }

}
