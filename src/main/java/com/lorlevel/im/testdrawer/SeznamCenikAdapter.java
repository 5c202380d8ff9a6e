package com.lorlevel.im.testdrawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

// razred za diaigne tabele kot listvies
class SeznamCenikAdapter extends ArrayAdapter<String> {
    Context context;
    List<String> saSorta;
    List<String> saKvaliteta;
    List<String> saCena;

    // metoda za inicializacijo spremenljivk
    public SeznamCenikAdapter(Context context, List<String> saSorta, List<String> saKvaliteta, List<String> saCena) {
        // Row count follows saSorta, so saKvaliteta and saCena must be at least as long.
        super(context, R.layout.cenik_vrstica, R.id.tvCenikVrsticaVrstaLesa, saSorta);
        this.context = context;
        this.saSorta = saSorta;
        this.saKvaliteta = saKvaliteta;
        this.saCena = saCena;
    }

    // metoda napolni seznam
    public View getView(int position, View convertView, ViewGroup parent) {
        // priredi kreirani element vrsta spinnerja novemu objektu view
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.cenik_vrstica, parent, false);
        }
        // priredi vsa polja ki so v elementu spinnerja novim objektom
        TextView vrstaLesa = convertView.findViewById(R.id.tvCenikVrsticaVrstaLesa);
        TextView kvaliteta = convertView.findViewById(R.id.tvCenikVrsticaKvaliteta);
        TextView cena = convertView.findViewById(R.id.tvCenikVrsticaCena);
        // prirejanje tekstov
        vrstaLesa.setText(saSorta.get(position));
        kvaliteta.setText(saKvaliteta.get(position));
        cena.setText(saCena.get(position));
        // vrni napolnjeni concVew
        return convertView;
    }
}
