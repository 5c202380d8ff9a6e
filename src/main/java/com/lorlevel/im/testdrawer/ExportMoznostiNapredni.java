/*
 * Exports a table in two layouts, one file of individual entries and one sorted table, each as
 * .txt or .csv. Radio buttons choose which of the two files are written. Every file holds a header
 * from Baza, a blank line and then the data. A preference read in onCreateView sets
 * izvozStarihPodatkov, and onClick then uses the Baza methods ending in "Old" in place of the
 * current ones. As in ExportMoznosti, the caller must call nastaviImeTabele before the dialog is
 * shown. The file name falls back to the table name when the field is blank, the directory is
 * created, and the dialog dismisses after each button press.
 */
package com.lorlevel.im.testdrawer;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ExportMoznostiNapredni extends DialogFragment implements View.OnClickListener{

    /**
     * Table to export; both onCreateView and onClick read it, so it must be set beforehand through
     * nastaviImeTabele.
     */
    String trenutnaTabela = "";

    String izvor = "";

    TextView privzetoIme;
    Button shraniTXT;
    Button shraniCSV;
    Button shraniPDF;
    EditText imeDatoteke;
    /**
     * Exactly one of these three radio buttons picks the output. If none is checked, no file is
     * written, but the dialog still closes.
     */
    RadioButton shraniPosamezenVnos;
    RadioButton shraniSortiranoTabelo;
    RadioButton shraniOboje;
    /**
     * Defaults to false and is reloaded from the preference each time the view is created, so a
     * changed setting takes effect the next time the dialog opens.
     */
    boolean izvozStarihPodatkov = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle(R.string.exportShraniPodatke);
        View rootView = inflater.inflate(R.layout.export_moznosti_napredni, null);
        shraniTXT = rootView.findViewById(R.id.bShraniTXT);
        shraniCSV = rootView.findViewById(R.id.bShraniCSV);
        shraniPosamezenVnos = rootView.findViewById(R.id.rbShraniPosamezneVnose);
        shraniSortiranoTabelo = rootView.findViewById(R.id.rbShraniSortiranoTabelo);
        shraniOboje = rootView.findViewById(R.id.rbShraniPosamezneVnoseInSortiranoTabelo);
        imeDatoteke = rootView.findViewById(R.id.etImeDatoteke);

        Baza baza = new Baza(getActivity());
        baza.open();
        // Only the first flag is true; the field starts with the string Baza returns for this
        // table under that flag set.
        imeDatoteke.setText(baza.getInformacijeNapredni(trenutnaTabela, true, false, false, false, false, false, false, false, false, false, false, false,false));
        baza.close();

        shraniTXT.setOnClickListener(this);
        shraniCSV.setOnClickListener(this);

        privzetoIme = rootView.findViewById(R.id.tvShraniPrivzetoIme);
        String besedilo = getActivity().getString(R.string.exportPrivzetoImeDatoteke) + " " + trenutnaTabela;
        privzetoIme.setText(besedilo);

        SharedPreferences nastavitve =  PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Missing preference key gives false, which keeps the current exports.
        izvozStarihPodatkov = nastavitve.getBoolean("nastavitveExportNapredniStareVerzije", false);
        setCancelable(true);
        return rootView;

    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener; the view id selects the format.
        switch (v.getId()) {
            case R.id.bShraniTXT:
                String shraniDatotekaTXT;
                // The typed text is used untrimmed unless it is all whitespace, in which case the
                // table name replaces it below.
                shraniDatotekaTXT = imeDatoteke.getText().toString();


                Baza bazaTXT = new Baza(getActivity());
                bazaTXT.open();
                String dataTXT = bazaTXT.izpisTabeleHlodovTXTnapredni(trenutnaTabela);
                // Both layouts are read even when only one will be written, and the "Old" calls
                // overwrite them when the preference is on.
                String dataTXTsorted = bazaTXT.izpisTabeleHlodovTXTnapredniSortirano(trenutnaTabela);
                if (this.izvozStarihPodatkov) {
                    dataTXT = bazaTXT.izpisTabeleHlodovTXTnapredniOld(trenutnaTabela);
                    dataTXTsorted = bazaTXT.izpisTabeleHlodovTXTnapredniSortiranoOld(trenutnaTabela);
                }
                // The header comes from the same call whether or not old-format data is exported.
                String headerTXT = bazaTXT.izpisGlaveHlodovTXTnapredni(trenutnaTabela);
                if (imeDatoteke.getText().toString().trim().length() == 0) {
                    shraniDatotekaTXT = trenutnaTabela;
                }
                bazaTXT.close();

                File sdTXT = null;
                File fileTXT;
                File fileTXTsorted;

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                    // On API 30 and later, the resource string is appended directly to the
                    // Documents directory name; on earlier versions, the resource alone names the
                    // directory.
                    sdTXT = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS + getActivity().getString(R.string.datotekaCubaLogsNapredni));
                }else{
                    sdTXT = Environment.getExternalStoragePublicDirectory(getActivity().getString(R.string.datotekaCubaLogsNapredni));
                }

                // If this fails, each later open throws FileNotFoundException and writeData shows
                // a failure toast per file.
                sdTXT.mkdirs();

                fileTXT = new File (sdTXT, shraniDatotekaTXT + ".txt");
                // The sorted file inserts "_" and a suffix resource before the extension; with
                // name "T1" and suffix S, the files are "T1.txt" and "T1_S.txt".
                fileTXTsorted = new File (sdTXT, shraniDatotekaTXT + "_" + getActivity().getString(R.string.exportPodaljsekSortirano) + ".txt");
                if (shraniPosamezenVnos.isChecked()) {
                    // Two newlines after the header leave one blank line between header and data.
                    writeData(fileTXT, headerTXT + "\n\n" + dataTXT);
                } else if (shraniSortiranoTabelo.isChecked()) {
                    writeData(fileTXTsorted, headerTXT + "\n\n" + dataTXTsorted);
                } else if (shraniOboje.isChecked()) {
                    // Each writeData call shows its own toast, and the sorted file is still
                    // attempted when the first write failed.
                    writeData(fileTXT, headerTXT + "\n\n" + dataTXT);
                    writeData(fileTXTsorted, headerTXT + "\n\n" + dataTXTsorted);
                }
                // Closes whether zero, one or two files were written.
                dismiss();
                break;
            // Mirrors the TXT branch using the CSV export methods, the CSV header and the .csv
            // extension.
            case R.id.bShraniCSV:
                String shraniDatotekaCSV;

                shraniDatotekaCSV = imeDatoteke.getText().toString();


                Baza bazaCSV = new Baza(getActivity());
                bazaCSV.open();
                String dataCSV = bazaCSV.izpisTabeleHlodovCSVnapredni(trenutnaTabela);
                String dataCSVsorted = bazaCSV.izpisTabeleHlodovCSVnapredniSortirano(trenutnaTabela);
                if (this.izvozStarihPodatkov) {
                    dataCSV = bazaCSV.izpisTabeleHlodovCSVnapredniOld(trenutnaTabela);
                    dataCSVsorted = bazaCSV.izpisTabeleHlodovCSVnapredniSortiranoOld(trenutnaTabela);
                }
                String headerCSV = bazaCSV.izpisGlaveHlodovCSVnapredni(trenutnaTabela);
                if (imeDatoteke.getText().toString().trim().length() == 0) {
                    shraniDatotekaCSV = trenutnaTabela;
                }
                bazaCSV.close();

                File sdCSV = null;
                File fileCSV;
                File fileCSVsorted;

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                    sdCSV = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS + getActivity().getString(R.string.datotekaCubaLogsNapredni));
                }else{
                    sdCSV = Environment.getExternalStoragePublicDirectory(getActivity().getString(R.string.datotekaCubaLogsNapredni));
                }

                sdCSV.mkdirs();

                fileCSV = new File (sdCSV, shraniDatotekaCSV + ".csv");
                // Same naming rule as the TXT branch, so "T1" gives "T1.csv" and "T1_S.csv" for
                // suffix S.
                fileCSVsorted = new File (sdCSV, shraniDatotekaCSV + "_" + getActivity().getString(R.string.exportPodaljsekSortirano) + ".csv");
                if (shraniPosamezenVnos.isChecked()) {
                    writeData(fileCSV, headerCSV + "\n\n" + dataCSV);
                } else if (shraniSortiranoTabelo.isChecked()) {
                    writeData(fileCSVsorted, headerCSV + "\n\n" + dataCSVsorted);
                } else if (shraniOboje.isChecked()){
                    // Files are written in fixed order: per-entry first, then sorted.
                    writeData(fileCSV, headerCSV + "\n\n" + dataCSV);
                    writeData(fileCSVsorted, headerCSV + "\n\n" + dataCSVsorted);
                }
                dismiss();
                break;
            default:
                break;
        }
    }


    /**
     * Replaces any existing file at f and encodes with the platform default charset. A failed open
     * or write shows a failure toast, and the stream is closed on every path.
     */
    private void writeData(File f, String data) {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(f);
            fileOutputStream.write(data.getBytes());
            // Shown only once write returns; each file written produces its own toast with its
            // absolute path.
            Toast.makeText(getActivity(), getActivity().getString(R.string.datotekaUspesnoShranjeno) + " " + f.getAbsolutePath(), Toast.LENGTH_LONG).show();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), getActivity().getString(R.string.datotekaNeuspesnoShranjeno) + " " + f.getAbsolutePath(), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), getActivity().getString(R.string.datotekaNeuspesnoShranjeno) + " " + f.getAbsolutePath(), Toast.LENGTH_LONG).show();
        } finally {
            // Null only when opening the stream threw, so there is nothing to close on that path.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Call before showing the dialog; onCreateView reads the name to fill the file-name field and
     * label.
     */
    public void nastaviImeTabele(String ime) {
        this.trenutnaTabela = ime;
    }

    public void nastaviIzvor(String izvor) {
        this.izvor = izvor;
    }

    private void shraniPodatkeTXT(String s) {}

}
