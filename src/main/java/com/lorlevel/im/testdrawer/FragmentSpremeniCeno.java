/*
 * Dialog that changes the price of one wood species and quality in the table set by
 * nastaviImeTabele. That call must come before the dialog is shown, because onActivityCreated
 * fills the species spinner from that table. Choosing a species refills the quality spinner, and
 * choosing a quality loads its current price into the edit field. Save writes the new price,
 * recomputes the table's total value and stores it in the advanced table list.
 */
package com.lorlevel.im.testdrawer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import java.util.List;

public class FragmentSpremeniCeno extends DialogFragment implements
		View.OnClickListener, AdapterView.OnItemSelectedListener {
	
	Button spremeniCeno;
	Spinner vrstaLesa;
	Spinner kvalitetaLesa;
	EditText novaCena;

	int indeksVL = 0;
	int indeksK = 0;
	String trenutnaTabela = "";
	/**
	 * Texts of the current species and quality selections; Save and the price lookup use these,
	 * not the spinner indices.
	 */
	String sortaG = "";
	String kvalitetaG = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		getDialog().setTitle(R.string.spremeniCenoNaslovDialog);
		// Inflated without a parent, so layout params from the XML root are not applied.
		View rootView = inflater.inflate(R.layout.fragment_spremeni_ceno, null);
		spremeniCeno = rootView.findViewById(R.id.bSpremeniCenoShrani);
		novaCena = rootView.findViewById(R.id.etSpremeniCenoCena);
		vrstaLesa = rootView.findViewById(R.id.sSpremeniCenoVrstaLesa);
		kvalitetaLesa = rootView.findViewById(R.id.sSpremeniCenoKvaliteta);
		
		spremeniCeno.setOnClickListener(this);
		vrstaLesa.setOnItemSelectedListener(this);
		kvalitetaLesa.setOnItemSelectedListener(this);
		
		setCancelable(true);
	
		return rootView;
	}
	
	@Override
	public void onActivityCreated (Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);		
		napolniSpinnerVrsteLesa();
	}

	public void nastaviImeTabele(String imeTabele) {
		trenutnaTabela = imeTabele;
	}

	@Override
	public void onClick(View view) { 
		switch (view.getId()) {
		
		case R.id.bSpremeniCenoShrani:
			try{			
				double novi_cena = Double.parseDouble(novaCena.getText().toString());
				Baza baza = new Baza(getActivity());
				baza.open();
				// The price is changed first so that izracunSkupneVrednosti sums with it; the new
				// total is then stored for the list.
				baza.spremeniCenoSpremembaCene(trenutnaTabela, sortaG, kvalitetaG, novi_cena);
				double skupnaCena = baza.izracunSkupneVrednosti(trenutnaTabela);
				baza.urediTabeloTabelNapredni(trenutnaTabela, skupnaCena);
				baza.close();
				Toast.makeText(getActivity(), getActivity().getString(R.string.vnos_uspesno_urejanje), Toast.LENGTH_SHORT).show();
				dismiss();
			}catch (Exception e) {
				Toast.makeText(getActivity(), getActivity().getString(R.string.napakaUrejanje), Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> AdapterView, View view, int id,
			long rowId) {
		switch (AdapterView.getId()) {
		case R.id.sSpremeniCenoVrstaLesa:
			indeksVL = id; // indeks spremenljivke
			// string (beseda) v spremenljivki
			// The selected item, not its view, which may not be laid out yet.
			sortaG = String.valueOf(AdapterView.getSelectedItem());
			napolniSpinnerKvaliteta(sortaG);
			// Placeholder until the quality spinner's new adapter reports its own selection and
			// overwrites kvalitetaG.
			kvalitetaG = sortaG;
			// sprozi dogodek za spinner (Kvaliteta lesa)
		    break;
		case R.id.sSpremeniCenoKvaliteta:
		    indeksK = id; //indeks spremenljivke
		    //string (beseda) v spremenljivki
		    
		    kvalitetaG = String.valueOf(AdapterView.getSelectedItem());
		    
		    Baza baza = new Baza(getActivity());
		    baza.open();
			double staraCena = baza.getCenikCena(trenutnaTabela, sortaG, kvalitetaG);
			baza.close();
		    // A stored price of 45.5 shows as "45.5", ready to be edited and saved.
		    novaCena.setText(String.valueOf(staraCena));
		}
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
	
	private void napolniSpinnerVrsteLesa()
	{
		
		Baza baza = new Baza(getActivity());
		baza.open();
		List<String> seznam = baza.getVrsteLesaSpremembaCene(trenutnaTabela);
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
			    R.layout.spinner_custom, seznam);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		vrstaLesa.setAdapter(dataAdapter);
		baza.close();
	}
	
	private void napolniSpinnerKvaliteta(String vrsta_lesa)
	{
		Baza baza = new Baza(getActivity());
		baza.open();
		List<String> seznam = baza.getKvalitetaSpremembaCene(trenutnaTabela, vrsta_lesa);
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_custom, seznam);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		kvalitetaLesa.setAdapter(dataAdapter);
		baza.close();
	}
}
