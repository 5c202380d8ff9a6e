package com.lorlevel.im.testdrawer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Keyboard of the simple calculator. The keys, Next, CLR and the settings work as in
 * CustumKeyboardNapredniK; a log here has no species, quality or price, so seznamVrednosti holds
 * four entries per log (number, diameter, length, volume) and the simple Baza tables are used.
 */
public class CustomKeyboardTabela extends CustumKeyboardNapredniK
{
    public CustomKeyboardTabela(Activity host, int viewid, int layoutid, int etSirina, int etDolzina, int tabela, int stKosov,
                                double celotenVolumen, String trenutnaTabela, ArrayList<String> tabelaHlodov,
                                int skupajVol, int trenutnaTabelaTV, boolean konstantL)
    {
        // The simple calculator has no species or quality spinners and no price.
        super(host, viewid, layoutid, etSirina, etDolzina, tabela, stKosov, celotenVolumen, 0, trenutnaTabela, tabelaHlodov,
                skupajVol, View.NO_ID, View.NO_ID, "", trenutnaTabelaTV);
        this.konstantL = konstantL;
    }

    /**
     * Computes one log and stores it; the first log of a load creates the load. A lone "." in
     * both fields removes the last log instead; any other bad input only shows the error.
     */
    @Override
    public void izracunKubatura()
    {
        DecimalFormat df2 = new DecimalFormat("#0.000", new DecimalFormatSymbols(Locale.US));
        String s = etSirina.getText().toString();
        String d = etDolzina.getText().toString();
        Baza baza = new Baza(mHostActivity);
        baza.open();
        try
        {
            double premer = Double.parseDouble(s);
            double volumen = pi * (premer / 2 / 100) * (premer / 2 / 100) * Double.parseDouble(d);
            skupnaKubatura = skupnaKubatura + volumen;

            seznamVrednosti.add(kos + "");
            seznamVrednosti.add(s);
            seznamVrednosti.add(d);
            seznamVrednosti.add(df2.format(volumen));

            if(kos == 1) // prvi hlod ustvari novo tabelo
            {
                dinamicnaTabela = mHostActivity.getString(R.string.hlodiDefaultIme) + (Integer.parseInt(baza.getMaxID()) + 1);
                baza.vstaviTabelo(dinamicnaTabela);
                baza.narediNovoTabelo(dinamicnaTabela);
                trenutnaTabelaTV.setText(dinamicnaTabela);

                SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(mHostActivity);
                if(SP.getBoolean("nastavitvePokaziZadnjoTabelo", false))
                {
                    SharedPreferences preferences = mHostActivity.getSharedPreferences(mHostActivity.getString(R.string.imeTabNadaljuj), Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString(mHostActivity.getString(R.string.imeTabNadaljuj), dinamicnaTabela);
                    editor.putInt(mHostActivity.getString(R.string.imeTabNadaljujSwitch), 1);
                    editor.commit();
                }
            }
            baza.vstaviPodatkeHlod(dinamicnaTabela, s, d, df2.format(volumen));
            baza.urediTabeloTabel(dinamicnaTabela, kos, df2.format(skupnaKubatura));
            kos++;

            pobrisiEditTextSirina();
            if(!konstantL)
            {
                etDolzina.getText().clear();
            }
        }
        catch(Exception e)
        {
            if(s.equals(".") && d.equals(".") && kos > 1)
            {
                int maxID = Integer.parseInt(baza.getMaxIDTabelaHlodov(dinamicnaTabela));
                // The removed log's volume from its diameter and length, unrounded as when it was
                // added, so the total returns to what it was.
                int size = seznamVrednosti.size();
                double premer = Double.parseDouble(seznamVrednosti.get(size - 3));
                double volumen = pi * (premer / 2 / 100) * (premer / 2 / 100) * Double.parseDouble(seznamVrednosti.get(size - 2));
                baza.deletePodatkeHlod(dinamicnaTabela, maxID);
                kos--;
                skupnaKubatura = skupnaKubatura - volumen;
                // kos is the next log's number, so kos - 1 logs remain.
                baza.urediTabeloTabel(dinamicnaTabela, kos - 1, df2.format(skupnaKubatura));
                for(int i = 0; i < 4; i++)
                {
                    seznamVrednosti.remove(seznamVrednosti.size() - 1);
                }
                Toast.makeText(mHostActivity, mHostActivity.getString(R.string.info1), Toast.LENGTH_SHORT).show();
                pobrisiEditTextSirina();
                etDolzina.getText().clear();
            }
            else
            {
                Toast.makeText(mHostActivity, mHostActivity.getString(R.string.error1), Toast.LENGTH_LONG).show();
                baza.close();
                return;
            }
        }
        baza.close();
        skupajVol.setText(mHostActivity.getString(R.string.skupaj) + " " + df2.format(skupnaKubatura) + " m3");
        narisiTabelo();
    }

    /**
     * Draws the header and all logs, newest on top when the reversed setting is on. Rows are
     * numbered by position.
     */
    private void narisiTabelo()
    {
        tabela.removeAllViews();
        int stVrstic = seznamVrednosti.size() / 4;
        dodajGlavo("#", "2R[cm]", "L[m]", "V[m3]", 5);
        for(int n = 1; n <= stVrstic; n++)
        {
            int zaporedje = obratTabele ? stVrstic - n + 1 : n;
            int i = (zaporedje - 1) * 4;
            dodajVrstico("" + zaporedje, seznamVrednosti.get(i + 1), seznamVrednosti.get(i + 2), seznamVrednosti.get(i + 3), 1, zaporedje);
        }
    }

    public void dodajVrstico(String id, String premer, String dolzina, String volumen, int margin, int rowid)
    {
        // Odd rows black, even rows dark grey, as in the advanced table.
        dodajVrsto(id + ".", premer, dolzina, volumen, margin, rowid % 2 == 1 ? Color.BLACK : Color.DKGRAY);
    }

    public void dodajGlavo(String id, String premer, String dolzina, String volumen, int margin)
    {
        dodajVrsto(id, premer, dolzina, volumen, margin, Color.GRAY);
    }

    private void dodajVrsto(String id, String premer, String dolzina, String volumen, int margin, int barva)
    {
        TableRow row = (TableRow) mHostActivity.getLayoutInflater().inflate(R.layout.tabela_vrstica, tabela, false);
        row.setBackgroundColor(barva);
        int[] polja = {R.id.tvTabelaID, R.id.tvTabelaPremer, R.id.tvTabelaDolzina, R.id.tvTabelaVolumen};
        String[] besedila = {id, premer, dolzina, volumen};
        for(int i = 0; i < polja.length; i++)
        {
            TextView tv = row.findViewById(polja[i]);
            tv.setText(besedila[i]);
            tv.setTextColor(Color.WHITE);
            tv.setPadding(0, margin, 0, margin);
        }
        tabela.addView(row);
    }
}
