package com.lorlevel.im.testdrawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

// razred za diaigne tabele kot listvies
class SeznamAdapterNapredni extends ArrayAdapter<String> {
    Context context;
    List<String> saImeTabele;
    List<String> saDatum;
    List<String> saPriimekIme;
    List<String> saStKosov;
    List<String> saVolumen;
    List<String> saCena;
    String valuta;

    // metoda za inicializacijo spremenljivk
    public SeznamAdapterNapredni(Context context, List<String> saImeTabele, List<String> saDatum, List<String> saPriimekIme,
                                 List<String> saStKosov, List<String> saCena, List<String> saVolumen, String valuta) {
        // Row count follows saImeTabele alone.
        super(context, R.layout.seznam_vrsta_napredni, R.id.tvSeznamNapredniImeTabele, saImeTabele);
        this.context = context;
        this.saImeTabele = saImeTabele;
        this.saDatum = saDatum;
        this.saPriimekIme = saPriimekIme;
        this.saStKosov = saStKosov;
        this.saVolumen = saVolumen;
        this.saCena = saCena;
        this.valuta = valuta;
    }

    // metoda napolni seznam
    public View getView(int position, View convertView, ViewGroup parent) {
        // priredi kreirani element vrsta spinnerja novemu objektu view
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.seznam_vrsta_napredni, parent, false);
        }
        // priredi vsa polja ki so v elementu spinnerja novim objektom
        TextView imeTabele = convertView.findViewById(R.id.tvSeznamNapredniImeTabele);
        TextView datum = convertView.findViewById(R.id.tvSeznamNapredniDatum);
        TextView priimekIme = convertView.findViewById(R.id.tvSeznamNapredniPriimekIme);
        TextView skupaj = convertView.findViewById(R.id.tvSeznamNapredniSkupaj);
        // Each of the two total columns shows what the other one's id names.
        TextView skupajCena = convertView.findViewById(R.id.tvSeznamNapredniSkupajVolumen);
        TextView skupajVolumen = convertView.findViewById(R.id.tvSeznamNapredniSkupajCena);
        // prirejanje tekstov
        imeTabele.setText(saImeTabele.get(position));
        datum.setText(saDatum.get(position));
        priimekIme.setText(saPriimekIme.get(position));
        skupaj.setText(saStKosov.get(position));
        // The valuta text is appended after the price with a single space.
        skupajCena.setText(saCena.get(position)+" "+valuta);
        skupajVolumen.setText(saVolumen.get(position));
        // vrni napolnjeni concVew
        return convertView;
    }
}
