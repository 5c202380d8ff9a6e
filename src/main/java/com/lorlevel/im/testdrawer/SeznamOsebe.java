package com.lorlevel.im.testdrawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

// razred za diaigne tabele kot listvies
class SeznamOsebe extends ArrayAdapter<String> {
    Context context;
    List<String> saPriimek;
    List<String> saIme;
    List<String> saNaslov;

    // metoda za inicializacijo spremenljivk
    public SeznamOsebe(Context context, List<String> saPriimek, List<String> saIme, List<String> saNaslov) {
        // Row count follows saPriimek, so saIme and saNaslov must be at least as long.
        super(context, R.layout.osebe_vrstica, R.id.tvOsebeSeznamPriimek, saPriimek);
        this.context = context;
        this.saPriimek = saPriimek;
        this.saIme = saIme;
        this.saNaslov = saNaslov;
    }

    // metoda napolni seznam
    public View getView(int position, View convertView, ViewGroup parent) {
        // priredi kreirani element vrsta spinnerja novemu objektu view
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.osebe_vrstica, parent, false);
        }
        // priredi vsa polja ki so v elementu spinnerja novim objektom
        TextView priimek = convertView.findViewById(R.id.tvOsebeSeznamPriimek);
        TextView ime = convertView.findViewById(R.id.tvOsebeSeznamIme);
        TextView naslov = convertView.findViewById(R.id.tvOsebeSeznamNaslov);
        // prirejanje tekstov
        priimek.setText(saPriimek.get(position));
        ime.setText(saIme.get(position));
        naslov.setText(saNaslov.get(position));
        // vrni napolnjeni concVew
        return convertView;
    }
}
