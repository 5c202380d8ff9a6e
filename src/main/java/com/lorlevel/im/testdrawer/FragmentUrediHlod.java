/*
 * A fragment that shows a summary of one stored table: its name, date, piece count and total
 * volume in m3. It also offers rename, delete, mark-to-continue and export actions. The table name
 * comes from nastaviImeTabele or from saved state under "trenutnaTabela", and it must be set
 * before onActivityCreated. That method looks up the views in the host activity and fills them
 * from Baza. Every button goes to onClick, which opens a new Baza for each database action and
 * closes it afterwards. Export first checks write permission, which checkPermission always grants
 * on Android R and above.
 */
package com.lorlevel.im.testdrawer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class FragmentUrediHlod extends Fragment implements View.OnClickListener {

    Button izbrisi, preimenuj, izvozi, reload;
    TextView skupnaKubatura, skupajKosov, naziv, datum;
    EditText novoIme;
    /**
     * Request code that onRequestPermissionsResult matches to recognise the storage permission
     * answer.
     */
    private static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 1;
    /**
     * Starts empty and is the key passed to every Baza call, so it must be set before the fragment
     * reads or edits data.
     */
    String imeTabele="";
    ActivityResultLauncher<Intent> activityResultLauncher;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_uredi_hlod, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the saved name replaces whatever nastaviImeTabele set earlier, so the
        // fragment keeps showing the same table after rotation.
        if(savedInstanceState!=null){
            imeTabele = savedInstanceState.getString("trenutnaTabela");
        }
        // The launcher is registered in onCreate because the activity result API requires
        // registration before the fragment reaches the started state.
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Only a RESULT_OK return is reported. On R and above the toast tells whether
                // all-files storage access is now held.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.R){
                        if (Environment.isExternalStorageManager()) {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.dovoljenjePisanje), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.dovoljenjePisanjeNapaka), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // inicializacija must run before the listeners are attached, or the button fields are
        // still null.
        inicializacija();
        preimenuj.setOnClickListener(this);
        izbrisi.setOnClickListener(this);
        izvozi.setOnClickListener(this);
        reload.setOnClickListener(this);
        Baza db = new Baza(getActivity());
        db.open();
        // The four boolean flags choose which field getInformacije returns: name, date, piece
        // count, then volume in that order. The volume is passed through formatiranjeStevil with 3
        // before " m3" is appended.
        naziv.setText(getActivity().getString(R.string.vnos_naziv)+ " " + db.getInformacije(imeTabele,true,false,false,false));
        datum.setText(getActivity().getString(R.string.vnos_datum)+ " " + db.getInformacije(imeTabele,false,true,false,false));
        skupajKosov.setText(getActivity().getString(R.string.vnos_skupaj_kosov)+ " " + db.getInformacije(imeTabele,false,false,true,false));
        skupnaKubatura.setText(getActivity().getString(R.string.vnos_skupaj_kubatura)+ " " + db.formatiranjeStevil(db.getInformacije(imeTabele,false,false,false,true),3) + " m3");
        db.close();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that onCreate reads back.
        outState.putString("trenutnaTabela", imeTabele);
    }

    /**
     * Finds views through the activity, not the fragment's own view, so it only works once the
     * activity hierarchy contains this layout.
     */
    private void inicializacija(){
        naziv = getActivity().findViewById(R.id.tvVnosNaziv);
        datum = getActivity().findViewById(R.id.tvVnosDatum);
        skupajKosov = getActivity().findViewById(R.id.tvVnosSkupajKosov);
        skupnaKubatura = getActivity().findViewById(R.id.tvVnosSkupnaKubatura);
        novoIme = getActivity().findViewById(R.id.etVnosNovoIme);
        preimenuj = getActivity().findViewById(R.id.bVnosPreimenuj);
        izbrisi = getActivity().findViewById(R.id.bVnosIzbrisi);
        izvozi = getActivity().findViewById(R.id.bVnosIzvozi);
        reload = getActivity().findViewById(R.id.bVnosReload);
    }

    public void nastaviImeTabele(String ime){
        imeTabele = ime;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.bVnosPreimenuj:
                String alias = novoIme.getText().toString();
                Baza db = new Baza(getActivity());
                db.open();
                // Whitespace-only input is rejected, but the stored alias is not trimmed: "  Hlod
                // " is saved with its spaces. Single quotes become double quotes both in the
                // database and on the label, so the label matches the stored name.
                if(!(novoIme.getText().toString().trim().length()==0)) {
                    db.urediTabeloTabelPrikazImena(imeTabele, alias.replace('\'', '\"'));
                    Toast.makeText(getActivity(), getActivity().getString(R.string.vnos_uspesno_preimenovanje), Toast.LENGTH_LONG).show();
                    naziv.setText(getActivity().getString(R.string.vnos_naziv) + " " + alias.replace('\'', '"'));
                    novoIme.getText().clear();
                }else
                    Toast.makeText(getActivity(), getActivity().getString(R.string.prazenEditText), Toast.LENGTH_LONG).show();
                db.close();
                break;
            case R.id.bVnosReload:
                // Remember this table so it can be continued later
                SharedPreferences trenutnaTabela = getActivity().getSharedPreferences(getString(R.string.imeTabNadaljuj), Context.MODE_PRIVATE);
                SharedPreferences.Editor ed = trenutnaTabela.edit();
                ed.putString(getString(R.string.imeTabNadaljuj),imeTabele);
                ed.putInt(getString(R.string.imeTabNadaljujSwitch),1);
                ed.commit();
                Toast.makeText(getActivity(), getActivity().getString(R.string.reloadInformacija), Toast.LENGTH_LONG).show();
                break;
            case R.id.bVnosIzbrisi:
                Baza sql = new Baza(getActivity());
                sql.open();
                // The hosting activity is closed after deletion because the table it showed no
                // longer exists.
                sql.deleteTabela(imeTabele);
                sql.close();
                getActivity().finish();
                break;
            case R.id.bVnosIzvozi:
                // Both branches open the ExportMoznosti dialog with the current table name. The
                // else branch first asks for permission, and its answer arrives later in
                // onRequestPermissionsResult.
                if(checkPermission()){
                    ExportMoznosti moznosti = new ExportMoznosti();
                    moznosti.show(getFragmentManager(),"Dialog moznosti");
                    moznosti.nastaviImeTabele(imeTabele);
                } else {
                    requestPermission();
                    ExportMoznosti moznosti = new ExportMoznosti();
                    moznosti.show(getFragmentManager(),"Dialog moznosti");
                    moznosti.nastaviImeTabele(imeTabele);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_WRITE_EXTERNAL_STORAGE:
                // An empty grantResults array, as when the request is cancelled, shows nothing.
                // Only an explicit denial shows the error toast.
                if(grantResults.length > 0 && !(grantResults[0] == PackageManager.PERMISSION_GRANTED))
                    Toast.makeText(getActivity(),getActivity().getString(R.string.dovoljenjePisanjeNapaka),Toast.LENGTH_LONG).show();
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * On R and above this returns true without checking. Below R the result depends on the
     * WRITE_EXTERNAL_STORAGE grant.
     */
    boolean checkPermission(){
        int result;
        boolean dovoljenje=false;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            dovoljenje = true;
        }else{
            result = ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if(result == PackageManager.PERMISSION_GRANTED){
                dovoljenje = true;
            }
        }
        return dovoljenje;
    }

    void requestPermission(){
        // Does nothing on R and above, which matches checkPermission never reporting a missing
        // permission there.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_WRITE_EXTERNAL_STORAGE);
        }
    }
}
