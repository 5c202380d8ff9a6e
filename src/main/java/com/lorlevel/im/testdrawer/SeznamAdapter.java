package com.lorlevel.im.testdrawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

// razred za diaigne tabele kot listvies
class SeznamAdapter extends ArrayAdapter<String> {
    Context context;
    List<String> saImeTabele;
    List<String> saDatum;
    List<String> saStKosov;
    List<String> saVolumen;

    // metoda za inicializacijo spremenljivk
    public SeznamAdapter(Context context, List<String> saImeTabele, List<String> saDatum, List<String> saStKosov, List<String> saVolumen) {
        // saImeTabele sets the row count and also fills tvImeTabele by default. getCustomView then
        // overwrites every field.
        super(context, R.layout.seznam_vrsta, R.id.tvImeTabele, saImeTabele);
        this.context = context;
        this.saImeTabele = saImeTabele;
        this.saDatum = saDatum;
        this.saStKosov = saStKosov;
        this.saVolumen = saVolumen;
    }

    // obvezno kreiamo tudi ta override, ker se spinner odpre v svojemu koncktonu
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // v to metodo koda, ki je enaka koti v getView metodi
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    // metoda napolni seznam
    public View getCustomView(int position, View convertView, ViewGroup parent) {
        // priredi kreirani element vrsta spinnerja novemu objektu view
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.seznam_vrsta, parent, false);
        }
        // priredi vsa polja ki so v elementu spinnerja novim objektom
        TextView imeTabele = convertView.findViewById(R.id.tvImeTabele);
        TextView datum = convertView.findViewById(R.id.tvDatum);
        TextView stKosov = convertView.findViewById(R.id.tvStKosov);
        TextView volumen = convertView.findViewById(R.id.tvVolumen);
        // prirejanje tekstov
        imeTabele.setText(saImeTabele.get(position));
        datum.setText(saDatum.get(position));
        stKosov.setText(saStKosov.get(position));
        volumen.setText(saVolumen.get(position));
        // vrni napolnjeni concVew
        return convertView;
    }
}
