/*
 * Builds list rows showing a surname, name and address with a checkbox, keeping each row's checked
 * state in checkBoxStanje by position. Because rows are reused, getView sets the checkbox from the
 * array and registers a new click listener bound to the current position. Callers read the
 * selections through getCheckBoxStanje.
 */
package com.lorlevel.im.testdrawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;

// razred za diaigne tabele kot listvies
class SeznamOsebeCheck extends ArrayAdapter<String> {
    Context context;
    List<String> saPriimek;
    List<String> saIme;
    List<String> saNaslov;
    /**
     * One flag per row, all false at first and sized from saPriimek when the adapter is built.
     */
    boolean[] checkBoxStanje;

    // metoda za inicializacijo spremenljivk
    public SeznamOsebeCheck(Context context, List<String> saPriimek, List<String> saIme, List<String> saNaslov) {
        super(context, R.layout.osebe_vrstica_check, R.id.tvOsebeSeznamCheckPriimek, saPriimek);
        this.context = context;
        this.saPriimek = saPriimek;
        this.saIme = saIme;
        this.saNaslov = saNaslov;

        checkBoxStanje = new boolean[saPriimek.size()];
    }

    // metoda napolni seznam
    public View getView(final int position, View convertView, ViewGroup parent) {
        // priredi kreirani element vrsta spinnerja novemu objektu view
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.osebe_vrstica_check, parent, false);
        }
        // priredi vsa polja ki so v elementu spinnerja novim objektom
        TextView priimek = convertView.findViewById(R.id.tvOsebeSeznamCheckPriimek);
        TextView ime = convertView.findViewById(R.id.tvOsebeSeznamCheckIme);
        TextView naslov = convertView.findViewById(R.id.tvOsebeSeznamCheckNaslov);
        final CheckBox checkBox = convertView.findViewById(R.id.cbOsebeDodajLastnik);
        // The stored state is applied before the new listener is attached, so a reused row never
        // shows its previous row's check.
        checkBox.setChecked(checkBoxStanje[position]);
        // prirejanje tekstov
        priimek.setText(saPriimek.get(position));
        naslov.setText(saNaslov.get(position));
        ime.setText(saIme.get(position));

        // ne aktiviraj izbire neposredno ampak handlej spodnji event
        checkBox.setOnClickListener(new View.OnClickListener() {
            // Only user clicks update the array; setChecked above does not call this listener.
            public void onClick(View v) {
                if (((CheckBox)v).isChecked()) {
                    checkBoxStanje[position] = true;
                } else {
                    checkBoxStanje[position] = false;
                }
            }
        });
        // vrni napolnjeni concVew
        return convertView;
    }
    /**
     * Returns the live array itself, so later clicks change what the caller holds.
     */
    public boolean[] getCheckBoxStanje() { return checkBoxStanje; }
}
