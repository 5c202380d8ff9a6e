/*
 * Shows the records of one database table as a striped table of text rows, with a gray header row
 * first. The table name is set through nastaviImeTabele and is carried through fragment recreation
 * by the saved state. onCreate reads the currency and the old-format flag from the default
 * preferences. onActivityCreated then loads a flat list of strings from Baza and turns every group
 * of seven values into one row, numbered from 1.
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

////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//                                      CLASS FragmentIzpisTabeleNapredni                                         //
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

public class FragmentIzpisTabeleNapredni extends Fragment
{
    /**
     * Looked up in onActivityCreated, so it is null before that; dodajGlavo and dodajVrstico both
     * append rows to it.
     */
    TableLayout tabela;
    /**
     * tabelaBaza stays "" unless nastaviImeTabele or the saved state sets it; valuta is only used
     * in the price column header.
     */
    String tabelaBaza = "", valuta = "";
    /**
     * Flat list in which each record takes seven consecutive strings; it is refilled from the
     * database each time onActivityCreated runs.
     */
    ArrayList<String> seznamVrednosti = new ArrayList<>();
    /**
     * Read in onCreate; it picks the price header label and turns on the warning toast in
     * onActivityCreated.
     */
    boolean izvozStarihPodatkov = false; //ali smo pri novi verziji naredili izvoz v napredni način s starimi podatki?

    public FragmentIzpisTabeleNapredni()
    {}

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if(savedInstanceState !=null) //nekaj ze bi blo v SavedInstanceState
        {
            // A restored value replaces any name given through nastaviImeTabele before onCreate
            // ran.
            tabelaBaza = savedInstanceState.getString("trenutnaTabela");
        }

        //preverimo, kako želi uporabnik videti podatke
        SharedPreferences gledeNaNastavitve = PreferenceManager.getDefaultSharedPreferences(getActivity());

        //preberi valuto
        valuta = gledeNaNastavitve.getString("nastavitveValuta", getActivity().getString(R.string.valuta));
        
        //ali bomo izpisali podatke v starem ali novem formatu?
        izvozStarihPodatkov = gledeNaNastavitve.getBoolean("nastavitveExportNapredniStareVerzije", false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) //če se naredi onSaveInstanceState, shrani vrednost trenutne tabele iz katere smo jemali podatke
    {
        super.onSaveInstanceState(outState);
        // Same key that onCreate reads back, so the same table is queried again after recreation.
        outState.putString("trenutnaTabela", tabelaBaza);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The view is not attached here because the fragment manager adds it to the container
        // itself.
        return inflater.inflate(R.layout.fragment_izpis_tabele_napredni, container, false); //prikazemo layout tega fragmenta
    }

    /**
     * Has effect only if called before onActivityCreated, which is where the name is used for the
     * query.
     */
    public void nastaviImeTabele(String ime) //nastavi ime tabele, ki bo prikazana
    {
        tabelaBaza = ime;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Searched through the activity's view hierarchy rather than getView(), so the fragment
        // layout must already be part of that hierarchy.
        tabela = getActivity().findViewById(R.id.tlFragmentIzpisNapredni); //najdi tabelo na tem layoutu

        Baza baza = new Baza(getActivity());
        baza.open();
        // The database is opened only for this single query and closed straight after it.
        seznamVrednosti = baza.izpisTabeleNapredniNaFragment(tabelaBaza); //dodaj vse podatke tabele iz baze v ta seznam
        baza.close();

        // The loop below reads up to index i + 6, so the size is expected to be a multiple of
        // seven.
        int velikostSeznama = seznamVrednosti.size(); //kako velik je ta seznam

        //dodaj glavo tabele
        if(izvozStarihPodatkov) //v starem formatu napredni
        {
            // In the old format the price header holds only the currency, for example
            // "Price[EUR]". In the new format it is "Price[EUR/m3]". The header uses padding 5,
            // while data rows use 1.
            dodajGlavo("#", "2R[cm]", "L[m]", "V[m3]", getActivity().getString(R.string.tabelaSorta), getActivity().getString(R.string.tabelaKvaliteta), getActivity().getString(R.string.tabelaCena) + "[" + valuta + "]", 5);
            // Shown every time the view is built in old-format mode.
            Toast.makeText(getActivity(), getActivity().getString(R.string.izpisOldDataWarning), Toast.LENGTH_LONG).show();
        }
        else //v novem formatu napredni
        {
            dodajGlavo("#", "2R[cm]", "L[m]", "V[m3]", getActivity().getString(R.string.tabelaSorta), getActivity().getString(R.string.tabelaKvaliteta), getActivity().getString(R.string.tabelaCena) + "[" + valuta + "/m3]", 5);
        }

        // Row numbers come from this counter, not from the stored data, so they always run 1, 2, 3
        // in list order.
        int stejKomada = 1;

        //vsak zapis v seznamu obsega 7 zaporednih vrednosti
        for(int i = 0; i < velikostSeznama; i+=7)
        {
            // The value at index i is never shown; indices i+1 to i+6 fill the columns. For the
            // second record, i = 7, indices 8 to 13 are used and the row is shown as "2.".
            dodajVrstico(Integer.toString(stejKomada), seznamVrednosti.get(i + 1), seznamVrednosti.get(i + 2), seznamVrednosti.get(i + 3), seznamVrednosti.get(i + 4), seznamVrednosti.get(i + 5), seznamVrednosti.get(i + 6), 1, stejKomada);
            stejKomada++;
        }
    }


    /**
     * rowid only sets the stripe colour, and id gets a period added, so "3" is shown as "3.".
     */
    public void dodajVrstico(String id, String premer, String dolzina, String volumen, String sorta, String kvaliteta, String cena, int padding, int rowid)
    {
        TableRow vrstica;

        int barva = Color.DKGRAY;

        // Because the counter starts at 1, the first data row is black, the second dark gray, and
        // so on alternately.
        if(rowid % 2 == 1) //vrstica je LIHO število: barvni izris
            barva = Color.BLACK;

        // Inflating against tabela without attaching gives the row TableLayout layout params;
        // addView at the end attaches it.
        vrstica = (TableRow) getActivity().getLayoutInflater().inflate(R.layout.tabela_vrstica_napredni, tabela, false); //layout vrstice brez "glave" == tag
        vrstica.setBackgroundColor(barva);

        TextView tvTabelaID = vrstica.findViewById(R.id.tvTabelaNapredniID);
        tvTabelaID.setText(id + ".");
        tvTabelaID.setTextColor(Color.WHITE);
        // The ID, variety, quality and empty columns get top padding, while diameter, length,
        // volume and price get bottom padding, so the two groups shift in opposite directions.
        tvTabelaID.setPadding(0,padding,0,0);

        TextView tvTabelaPremer = vrstica.findViewById(R.id.tvTabelaNapredniPremer);
        tvTabelaPremer.setText(premer);
        tvTabelaPremer.setTextColor(Color.WHITE);
        tvTabelaPremer.setPadding(0,0,0,padding);

        TextView tvTabelaDolzina = vrstica.findViewById(R.id.tvTabelaNapredniDolzina);
        tvTabelaDolzina.setText(dolzina);
        tvTabelaDolzina.setTextColor(Color.WHITE);
        tvTabelaDolzina.setPadding(0,0,0,padding);

        TextView tvTabelaVolumen = vrstica.findViewById(R.id.tvTabelaNapredniVolumen);
        tvTabelaVolumen.setText(volumen);
        tvTabelaVolumen.setTextColor(Color.WHITE);
        tvTabelaVolumen.setPadding(0,0,0,padding);

        TextView tvTabelaSorta = vrstica.findViewById(R.id.tvTabelaNapredniSorta);
        tvTabelaSorta.setText(sorta);
        tvTabelaSorta.setTextColor(Color.WHITE);
        tvTabelaSorta.setPadding(0,padding,0,0);

        TextView tvTabelaKvaliteta = vrstica.findViewById(R.id.tvTabelaNapredniKvaliteta);
        tvTabelaKvaliteta.setText(kvaliteta);
        tvTabelaKvaliteta.setTextColor(Color.WHITE);
        tvTabelaKvaliteta.setPadding(0,padding,0,0);

        TextView tvTabelaCena = vrstica.findViewById(R.id.tvTabelaNapredniCena);
        tvTabelaCena.setText(cena);
        tvTabelaCena.setTextColor(Color.WHITE);
        tvTabelaCena.setPadding(0,0,0,padding);

        TextView tvTabelaPrazen = vrstica.findViewById(R.id.tvTabelaNapredniPrazen);
        // The last column is always left blank; it exists only in the layout.
        tvTabelaPrazen.setText("");
        tvTabelaPrazen.setTextColor(Color.WHITE);
        tvTabelaPrazen.setPadding(0,padding,0,0);

        // Rows appear in the order of the calls, which is why onActivityCreated adds the header
        // before the loop.
        tabela.addView(vrstica); //dodaj vrstico tabeli
    }

    /**
     * Builds the same eight columns as dodajVrstico, but with a fixed gray background and the id
     * text shown as given, without an added period.
     */
    public void dodajGlavo(String id, String premer, String dolzina, String volumen, String sorta, String kvaliteta, String cena, int padding)
    {
        TableRow vrstica;

        vrstica = (TableRow) getActivity().getLayoutInflater().inflate(R.layout.tabela_vrstica_napredni, tabela, false); //layout vrstice brez "glave" == tag
        // The gray background sets the header apart from the black and dark-gray data stripes.
        vrstica.setBackgroundColor(Color.GRAY);

        TextView tvTabelaID = vrstica.findViewById(R.id.tvTabelaNapredniID);
        tvTabelaID.setText(id);
        tvTabelaID.setTextColor(Color.WHITE);
        tvTabelaID.setPadding(0,padding,0,0);

        TextView tvTabelaPremer = vrstica.findViewById(R.id.tvTabelaNapredniPremer);
        tvTabelaPremer.setText(premer);
        tvTabelaPremer.setTextColor(Color.WHITE);
        tvTabelaPremer.setPadding(0,0,0,padding);

        TextView tvTabelaDolzina = vrstica.findViewById(R.id.tvTabelaNapredniDolzina);
        tvTabelaDolzina.setText(dolzina);
        tvTabelaDolzina.setTextColor(Color.WHITE);
        tvTabelaDolzina.setPadding(0,0,0,padding);

        TextView tvTabelaVolumen = vrstica.findViewById(R.id.tvTabelaNapredniVolumen);
        tvTabelaVolumen.setText(volumen);
        tvTabelaVolumen.setTextColor(Color.WHITE);
        tvTabelaVolumen.setPadding(0,0,0,padding);

        TextView tvTabelaSorta = vrstica.findViewById(R.id.tvTabelaNapredniSorta);
        tvTabelaSorta.setText(sorta);
        tvTabelaSorta.setTextColor(Color.WHITE);
        tvTabelaSorta.setPadding(0,padding,0,0);

        TextView tvTabelaKvaliteta = vrstica.findViewById(R.id.tvTabelaNapredniKvaliteta);
        tvTabelaKvaliteta.setText(kvaliteta);
        tvTabelaKvaliteta.setTextColor(Color.WHITE);
        tvTabelaKvaliteta.setPadding(0,padding,0,0);

        TextView tvTabelaCena = vrstica.findViewById(R.id.tvTabelaNapredniCena);
        tvTabelaCena.setText(cena);
        tvTabelaCena.setTextColor(Color.WHITE);
        tvTabelaCena.setPadding(0,0,0,padding);

        TextView tvTabelaPrazen = vrstica.findViewById(R.id.tvTabelaNapredniPrazen);
        tvTabelaPrazen.setText("");
        tvTabelaPrazen.setTextColor(Color.WHITE);
        tvTabelaPrazen.setPadding(0,padding,0,0);

        // Called once per view creation before any data rows, so the header is the first row of
        // the table.
        tabela.addView(vrstica); //dodaj vrstico tabeli
    }
}
