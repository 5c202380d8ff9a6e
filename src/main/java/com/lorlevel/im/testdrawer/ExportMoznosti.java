/*
 * Exports one table's records, read through Baza, to a .txt or .csv file in public external
 * storage. The caller must set the table name with nastaviImeTabele before the view is created,
 * because onCreateView uses it to fill the file-name field and the default-name label. A button
 * click reads the table text from Baza and picks the file name: the typed name, or the table name
 * when the field is blank. It then creates the target directory, writes the file through writeData
 * and dismisses the dialog.
 */
package com.lorlevel.im.testdrawer;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ExportMoznosti extends DialogFragment implements View.OnClickListener{

    /**
     * Table to export; onCreateView and both onClick branches read it, so it stays "" unless
     * nastaviImeTabele ran first.
     */
    String trenutnaTabela = "";

    String izvor = "";

    TextView privzetoIme;
    Button shraniTXT;
    Button shraniCSV;
    EditText imeDatoteke;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle(R.string.exportShraniPodatke);
        View rootView = inflater.inflate(R.layout.export_moznosti, null);
        shraniTXT = rootView.findViewById(R.id.bShraniTXT);
        shraniCSV = rootView.findViewById(R.id.bShraniCSV);
        imeDatoteke = rootView.findViewById(R.id.etImeDatoteke);

        // The connection is opened and closed around a single query; the field starts with the
        // string Baza returns for this table.
        Baza baza = new Baza(getActivity());
        baza.open();
        imeDatoteke.setText(baza.getInformacije(trenutnaTabela, true, false, false, false));
        baza.close();

        shraniTXT.setOnClickListener(this);
        shraniCSV.setOnClickListener(this);

        privzetoIme = rootView.findViewById(R.id.tvShraniPrivzetoIme);
        String besedilo = getActivity().getString(R.string.exportPrivzetoImeDatoteke) + " " + trenutnaTabela;
        privzetoIme.setText(besedilo);

        setCancelable(true);

        return rootView;

    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, so the view id decides which format is written.
        switch (v.getId()) {
            case R.id.bShraniTXT:
                String shraniDatotekaTXT;

                // The typed text is kept as is; only an all-whitespace name is replaced below, so
                // " log " yields the file " log .txt".
                shraniDatotekaTXT = imeDatoteke.getText().toString();


                Baza bazaTXT = new Baza(getActivity());
                bazaTXT.open();
                // The export text is read before the name check, and the connection is closed only
                // after both steps.
                String dataTXT = bazaTXT.izpisTabeleHlodovTXT(trenutnaTabela);
                // Because of trim, input such as "   " counts as empty; with table "T1" the file
                // becomes "T1.txt".
                if (imeDatoteke.getText().toString().trim().length() == 0) {
                    shraniDatotekaTXT = trenutnaTabela;
                }
                bazaTXT.close();

                File sdTXT = null;

                // On API 30 and later, the resource string is appended directly to the Documents
                // directory name; on earlier versions, the resource alone names the public
                // directory.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                    sdTXT = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS + getActivity().getString(R.string.datotekaCubaLogsOsnovni));
                }else{
                    sdTXT = Environment.getExternalStoragePublicDirectory(getActivity().getString(R.string.datotekaCubaLogsOsnovni));
                }

                // If the directory cannot be created, the open in writeData throws
                // FileNotFoundException and the failure toast is shown instead.
                sdTXT.mkdirs();

                File file = new File (sdTXT, shraniDatotekaTXT + ".txt");
                writeData(file, dataTXT);
                dismiss();
                break;
            // Mirrors the TXT branch and differs only in the Baza export call and the .csv
            // extension.
            case R.id.bShraniCSV:
                String shraniDatotekaCSV;

                shraniDatotekaCSV = imeDatoteke.getText().toString();


                Baza bazaCSV = new Baza(getActivity());
                bazaCSV.open();
                String dataCSV = bazaCSV.izpisTabeleHlodovCSV(trenutnaTabela);
                if (imeDatoteke.getText().toString().trim().length() == 0) {
                    shraniDatotekaCSV = trenutnaTabela;
                }
                bazaCSV.close();

                File sdCSV= null;

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                    sdCSV = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS + getActivity().getString(R.string.datotekaCubaLogsOsnovni));
                }else{
                    sdCSV = Environment.getExternalStoragePublicDirectory(getActivity().getString(R.string.datotekaCubaLogsOsnovni));
                }

                sdCSV.mkdirs();

                File fileCSV = new File (sdCSV, shraniDatotekaCSV + ".csv");
                writeData(fileCSV, dataCSV);

                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Replaces any existing file at f. The text is encoded with the platform default charset. A
     * failed open or write shows a failure toast, and the stream is closed on every path.
     */
    private void writeData(File f, String data) {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(f);
            fileOutputStream.write(data.getBytes());
            // Reached only after write returns, so the success toast means every byte was handed
            // to the stream.
            Toast.makeText(getActivity(), getActivity().getString(R.string.datotekaUspesnoShranjeno) + " " + f.getAbsolutePath(), Toast.LENGTH_LONG).show();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), getActivity().getString(R.string.datotekaNeuspesnoShranjeno) + " " + f.getAbsolutePath(), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), getActivity().getString(R.string.datotekaNeuspesnoShranjeno) + " " + f.getAbsolutePath(), Toast.LENGTH_LONG).show();
        } finally {
            // Still null when the constructor threw, in which case there is nothing to close.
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
     * Must be called before the dialog is shown; the value is read when the view is built and
     * again on each click.
     */
    public void nastaviImeTabele(String ime) {
        this.trenutnaTabela = ime;
    }

    public void nastaviIzvor(String izvor) {
        this.izvor = izvor;
    }

}
