/*
 * Lists the saved advanced tables and lets the user open one. onCreate and onResume each open
 * Baza, run six getPodatkiTabelNapredni queries and close it. They then hand the lists and the
 * currency from default preferences to a SeznamAdapterNapredni. A row click reads the name, date
 * and total back from the row's views, looks up the table in Baza and passes the result to the
 * host through Komunikator. The host must be both a Komunikator and a MainActivity, and the
 * fragment must be made with newInstance so that onAttach finds its section number.
 */
package com.lorlevel.im.testdrawer;

import android.app.Activity;
import android.app.ListFragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

public class FragmentSeznamCustomNapredni extends ListFragment {
	private static final String ARG_SECTION_NUMBER = "section_number";
	
	/**
	 * Currency label for the adapter, read from the nastavitveValuta preference; when that is
	 * unset, the R.string.valuta text is used.
	 */
	String valuta = ""; // nastavitve valute
	
	Komunikator comm;
	
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	      Bundle savedInstanceState) {
	    return inflater.inflate(R.layout.fragment_seznam_custom_napredni, container, false);
	}
	
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Both casts throw ClassCastException if the host is not a Komunikator or not a
		// MainActivity, and getArguments() holds the section number only when the fragment was
		// made by newInstance.
		comm = (Komunikator) activity;
		((MainActivity) activity).onSectionAttached(getArguments().getInt(
				ARG_SECTION_NUMBER));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences nastavitve = PreferenceManager
		.getDefaultSharedPreferences(getActivity());
		valuta = nastavitve.getString("nastavitveValuta", getActivity().getString(R.string.valuta));
			
			Baza baza = new Baza(getActivity());
			baza.open();
			// Each query sets exactly one of the six flags. The adapter takes the prices before
			// the volumes, so the last two lists passed do not follow the flag order.
			SeznamAdapterNapredni sc = new SeznamAdapterNapredni(
					getActivity(),
					baza.getPodatkiTabelNapredni(true, false, false, false, false, false),
					baza.getPodatkiTabelNapredni(false, true, false, false, false, false),
					baza.getPodatkiTabelNapredni(false, false, true, false, false, false),
					baza.getPodatkiTabelNapredni(false, false, false, true, false, false),
					baza.getPodatkiTabelNapredni(false, false, false, false, false, true),
					baza.getPodatkiTabelNapredni(false, false, false, false, true, false),
					valuta);
			baza.close();
			setListAdapter(sc);
	} 
	
	@Override
	public void onResume()
	{  // After a pause OR at startup
	    // onResume also runs right after onCreate at startup, so the list is built twice on first
	    // show; this rebuild picks up a changed currency setting or changed rows after returning
	    // from another screen.
	    super.onResume();
	    //Refresh your stuff here
	    SharedPreferences nastavitve = PreferenceManager
		.getDefaultSharedPreferences(getActivity());
		valuta = nastavitve.getString("nastavitveValuta", getActivity().getString(R.string.valuta));
		
		Baza baza = new Baza(getActivity());
		baza.open();
		SeznamAdapterNapredni sc = new SeznamAdapterNapredni(
				getActivity(),
				baza.getPodatkiTabelNapredni(true, false, false, false, false, false),
				baza.getPodatkiTabelNapredni(false, true, false, false, false, false),
				baza.getPodatkiTabelNapredni(false, false, true, false, false, false),
				baza.getPodatkiTabelNapredni(false, false, false, true, false, false),
				baza.getPodatkiTabelNapredni(false, false, false, false, false, true),
				baza.getPodatkiTabelNapredni(false, false, false, false, true, false),
				valuta);
		baza.close();
		setListAdapter(sc);
	}  
	
	// fragment potreben zaradi komunikacije (metoda newInstance())
	public static FragmentSeznamCustomNapredni newInstance(int sectionNumber) {			
		FragmentSeznamCustomNapredni fragment = new FragmentSeznamCustomNapredni();
		Bundle args = new Bundle();
		args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}
    
    public void onListItemClick(ListView l, View v, int position, long id) { 
		super.onListItemClick(l, v, position, id);
		TextView tvIme = v.findViewById(R.id.tvSeznamNapredniImeTabele);
		TextView tvDatum = v.findViewById(R.id.tvSeznamNapredniDatum);
		TextView tvskupajV = v.findViewById(R.id.tvSeznamNapredniSkupaj);
		String skupajTabela = tvskupajV.getText().toString();
		// Splits on each single whitespace character, so two spaces in a row add an empty token
		// and shift which token sits at index 2.
		String[] razbitje = skupajTabela.split("\\s");
		String skupajT = razbitje[2]; // izlušči kubaturo tabele (skupaj___m3)
		Baza baza = new Baza(getActivity());
		baza.open();
		// ime tabele in datum iz izbrane vrstice
		String datum = tvDatum.getText().toString();
		String imeTabele = tvIme.getText().toString();
		
		// pozovi komunikatorja in posreduj ime tabele, ki jo je treba odpreti
		comm.odgovoriNapredni(baza.getImeTabeleNapredni(imeTabele, datum, skupajT));

		baza.close();        
	}
}
