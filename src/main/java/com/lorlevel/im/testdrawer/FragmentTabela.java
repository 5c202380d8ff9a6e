/*
 * Screen for entering a measured log table. A custom keyboard takes diameter and length, adds rows
 * to the TableLayout, and keeps the piece count, total volume, table name and value list. onCreate
 * decides where that state comes from: the saved bundle, the table named in private preferences,
 * or nothing for a new table. onActivityCreated finds the views, hands the loaded state to
 * CustomKeyboardTabela, redraws existing rows in normal or reversed order, and shows the table
 * name and total. After that the keyboard holds the live state, so onSaveInstanceState reads it
 * back from the keyboard rather than from these fields.
 */
package com.lorlevel.im.testdrawer;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FragmentTabela extends Fragment {

	private static final String ARG_SECTION_NUMBER = "section_number"; 
	
	TableLayout tabela;
	EditText sirina;
	EditText dolzina;
	TextView trenutnaTabelaTV;
	TextView skupajVol;
		
	/**
	 * Database name of the table being filled; stays null when a new table is started.
	 */
	String dinamicnaTabela; // spremenljiva tabela
	
	CustomKeyboardTabela mCustomKeyboard;
	
	/**
	 * Number of the next piece; a loaded table with 12 stored pieces continues at 13.
	 */
	int kos = 1; // prištevalnik kosov
	/**
	 * Read from private preferences: 1 means the stored table was requested for continuing, and 0
	 * is the default state.
	 */
	int imeTabeleStikalo = 0; // zaznava zunanji BreakOut (privzeta vrednost 0)
	double skupnaKubatura = 0; // končna kubatura vse tabele
	
	/**
	 * Set only when state came from the saved bundle; it selects the first drawing branch in
	 * onActivityCreated.
	 */
	boolean shraniStanje = false; // logična spremenljivka stanja (prikaz tabele)
	boolean nalozizadnjoTabelo = false;
	
	/******************************************************************************************
	 *    zastavice za nastavitve   ****************************************
	 ******************************************************************************************/
	boolean konstantL = false; // privzeta ne konstanta dolžina kosa
	boolean obratTabele = false; // privzeto ne obračaj tabele!!!
	
	 /**
	  * Flat list read in groups of four per piece. The drawing methods show entries 1 to 3 of each
	  * group as diameter, length and volume.
	  */
	 ArrayList<String> seznamVrednosti = new ArrayList<String>(); // seznam vrednosti tabele
		
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences nastavitve = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
        nalozizadnjoTabelo = nastavitve.getBoolean("nastavitvePokaziZadnjoTabelo", false); // (privzeta vrednost false)
        // A separate private preferences file holds the table to continue and the switch; this
        // local name hides the TableLayout field only inside this method.
        SharedPreferences tabela = getActivity().getSharedPreferences(getString(R.string.imeTabNadaljuj), Context.MODE_PRIVATE);
        SharedPreferences.Editor editPrefsSacuvaj = tabela.edit();
        // The key text doubles as the default table name when none is stored.
        String imeTabDef = getResources().getString(R.string.imeTabNadaljuj);
        String imeTabeleShrani = tabela.getString(getString(R.string.imeTabNadaljuj),imeTabDef);
        imeTabeleStikalo = tabela.getInt(getString(R.string.imeTabNadaljujSwitch), 0);
        konstantL = nastavitve.getBoolean("nastavitveKonstantnaDolzina", false); // (privzeta vrednost false)
        obratTabele = nastavitve.getBoolean("nastavitvePrikazObratneTabele", false); // (privzeta vrednost false)
        // The database opened by a branch is closed on failure too.
        Baza baza = null;
        try{
	        // The bundle is used only when the last-table setting is off and no table was
	        // requested. With the setting off, switch 0 and no bundle, nothing is loaded and the
	        // defaults give an empty new table; a switch value other than 0 or 1 also loads
	        // nothing.
	        if(savedInstanceState != null && nalozizadnjoTabelo == false && imeTabeleStikalo == 0) // poskusi naložiti tabelo iz stanja spremenljivk
	        {  
	        	kos = savedInstanceState.getInt("stKosov");
	        	skupnaKubatura = savedInstanceState.getDouble("skupajM3");
	        	dinamicnaTabela =  savedInstanceState.getString("tabela");
	            seznamVrednosti = savedInstanceState.getStringArrayList("seznam");
	            shraniStanje = true; // izrisujem tabelo iz spremenljivk
	        }
	        else // nalaganje iz spremenljivkega stanja ni več možno
	        {
	        	if(nalozizadnjoTabelo == false && imeTabeleStikalo == 1) 
		        {       			
		            // (osveži izbiro na privzeto stanje za novo tabelo)
		            editPrefsSacuvaj.putInt(getString(R.string.imeTabNadaljujSwitch), 0);
			        // Reset before reading, so a table that is gone is reported only once.
			        // The switch is reset only when the last-table setting is off. A later
			        // recreation then uses the saved bundle again. When the setting is on, the
			        // switch stays 1.
			        editPrefsSacuvaj.commit();
		            baza = new Baza(getActivity());
					baza.open();
		            dinamicnaTabela = imeTabeleShrani;
		            // iz baze preberi potrebne podatke
		            String stKosovS = baza.getInformacije(imeTabeleShrani, false, false, true, false); // stKosov
		            // getInformacije returns text, so the stored piece count is parsed and raised
		            // by one for the next piece.
		            kos = Integer.parseInt(stKosovS) + 1;
		            String skupnaKubaturaS = baza.getInformacije(imeTabeleShrani, false, false, false, true); // skupajM3
		            skupnaKubatura = Double.parseDouble(skupnaKubaturaS);
		            seznamVrednosti = baza.izpisTabeleNaFragment(imeTabeleShrani);
		            baza.close();
		        }
		        else if(nalozizadnjoTabelo == true && imeTabeleStikalo == 1)
		        {
		        	baza = new Baza(getActivity());
					baza.open();
					dinamicnaTabela = imeTabeleShrani;
		            // iz baze preberi potrebne podatke
					String stKosovS = baza.getInformacije(imeTabeleShrani, false, false, true, false); // stKosov
		            kos = Integer.parseInt(stKosovS) + 1;
		            String skupnaKubaturaS = baza.getInformacije(imeTabeleShrani, false, false, false, true); // skupajM3
		            skupnaKubatura = Double.parseDouble(skupnaKubaturaS);
		            seznamVrednosti = baza.izpisTabeleNaFragment(imeTabeleShrani);
		            baza.close();
		        }
		        else if(nalozizadnjoTabelo == true && imeTabeleStikalo == 0)
		        {
		        	// naloži zadnjo uporabljeno
		        	baza = new Baza(getActivity());
					baza.open();
					dinamicnaTabela = imeTabeleShrani;
		            // iz baze preberi potrebne podatke
					String stKosovS = baza.getInformacije(imeTabeleShrani, false, false, true, false); // stKosov
		            kos = Integer.parseInt(stKosovS) + 1;
		            String skupnaKubaturaS = baza.getInformacije(imeTabeleShrani, false, false, false, true); // skupajM3
		            skupnaKubatura = Double.parseDouble(skupnaKubaturaS);
		            seznamVrednosti = baza.izpisTabeleNaFragment(imeTabeleShrani);
		            baza.close();
		        }
	        }
        }catch(Exception e)
        {
        	// Parse errors and missing tables end here; fields assigned before the failure keep
        	// their new values, and the rest keep their defaults.
        	Toast.makeText(getActivity(), getActivity().getString(R.string.napakaBazaNeObstaja), Toast.LENGTH_LONG).show();
        	if(baza != null) baza.close();
        }

    }
	
	@Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	            Bundle savedInstanceState) {
		   
	        View rootView = inflater.inflate(R.layout.fragment_tabela, container, false);
            
            return rootView;
	 }
	 
	 public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            
            //pokliči metodo za inicializacijo glavnih adapterov	
            inicializacija();           	
            
            // **************** TIPKOVNICA ******************************
            mCustomKeyboard = new CustomKeyboardTabela( getActivity(), R.id.tipkovnica, R.xml.tipke, R.id.etTabelaPremer, R.id.etTabelaDolzina, R.id.tlTabela,
            		kos, skupnaKubatura, dinamicnaTabela, seznamVrednosti, R.id.tvSkupnaKubaturaPrikaz, R.id.tvTrenutnaTabelaPrikaz, konstantL );
            // Register the keyboard for the edit text field.
            mCustomKeyboard.registerEditText(R.id.etTabelaPremer);
    		mCustomKeyboard.registerEditText(R.id.etTabelaDolzina);
    	
    	 // Every drawing branch requires a positive total, so a loaded table with no volume shows
    	 // no rows; the three branches after this one match the database cases in onCreate.
    	 if(shraniStanje == true && skupnaKubatura > 0)
         {
         	if(obratTabele)
         	{
         		narisiTabeloInverz(); // obrat tabele
         	} 
         	else{
         		narisiTabelo();
         	}
     		
         	try{		     		
         		Baza baza = new Baza(getActivity());
         		baza.open();
         		// The first flag selects which piece of the table's information is shown as the
         		// label; if the lookup throws, the raw name in dinamicnaTabela is shown instead.
         		String imeTabele = baza.getInformacije(dinamicnaTabela, true, false, false, false);
         		trenutnaTabelaTV.setText(imeTabele);  
         		baza.close();
         		    		
         	} catch (Exception e) {
         		trenutnaTabelaTV.setText(dinamicnaTabela);
         	}      	
         }
            else if(nalozizadnjoTabelo == false && imeTabeleStikalo == 1 && skupnaKubatura > 0)
        	{ // če nismo na začetnem stanju
        		if(obratTabele) {narisiTabeloInverz();} else {narisiTabelo();} // obrat tabele (vnos)
        		try{
	        		Baza baza = new Baza(getActivity());
	        		baza.open();
	        		String imeTabele = baza.getInformacije(dinamicnaTabela, true, false, false, false);
	        		trenutnaTabelaTV.setText(imeTabele);  
	        		baza.close();
       		
        		} catch (Exception e) {
        			trenutnaTabelaTV.setText(dinamicnaTabela);
           		}
        	}
        	else if(nalozizadnjoTabelo == true && imeTabeleStikalo == 1 && skupnaKubatura > 0)
        	{
        		if(obratTabele) {narisiTabeloInverz();}else{narisiTabelo();} // obrat tabele (vnos)
        		try{     		
	        		Baza baza = new Baza(getActivity());
	        		baza.open();
	        		String imeTabele = baza.getInformacije(dinamicnaTabela, true, false, false, false);
	        		trenutnaTabelaTV.setText(imeTabele);  
	        		baza.close();
	        		    		
        		} catch (Exception e) {
        			trenutnaTabelaTV.setText(dinamicnaTabela);
        		}
        	}
        	else if(nalozizadnjoTabelo == true && imeTabeleStikalo == 0 && skupnaKubatura > 0)
        	{
        		if(obratTabele)
             	{ narisiTabeloInverz(); } else { narisiTabelo(); } // obrat tabele
        		
         		try{
	        		Baza baza = new Baza(getActivity());
	        		baza.open();
	        		String imeTabele = baza.getInformacije(dinamicnaTabela, true, false, false, false);
	        		trenutnaTabelaTV.setText(imeTabele);  
	        		baza.close();
	        		    		
         		} catch (Exception e) {
         			trenutnaTabelaTV.setText(dinamicnaTabela);
         		} 
         	}
            
        	// Shows the total with three decimals using the default locale's symbols, e.g. 1.23456
        	// becomes 1.235 and 0 becomes 0.000.
        	DecimalFormat df = new DecimalFormat("#0.000");
        	skupajVol.setText(getActivity().getString(R.string.skupaj) + " " + df.format(skupnaKubatura) + " m3");
	}
	
	private void inicializacija() {
		
		sirina = getActivity().findViewById(R.id.etTabelaPremer);
		dolzina = getActivity().findViewById(R.id.etTabelaDolzina);
		tabela = getActivity().findViewById(R.id.tlTabela);
		skupajVol = getActivity().findViewById(R.id.tvSkupnaKubaturaPrikaz);
		trenutnaTabelaTV = getActivity().findViewById(R.id.tvTrenutnaTabelaPrikaz);
		// Cleared so that a new table shows no name until a branch in onActivityCreated sets one.
		trenutnaTabelaTV.setText("");
	}
		
	/**
	 * Metoda iz seznama klice narise tabelo
	 */ 
	private void narisiTabelo() {
		
		tabela.removeAllViews();
		int velikost = seznamVrednosti.size(); 
		int tabelaSt = 1;		
		mCustomKeyboard.dodajGlavo("#", "2R[cm]", "L[m]", "V[m3]", 5);
		
		// Entry i, the first of each group, is not shown; with 8 entries the rows are numbered 1
		// and 2.
		for(int i = 0 ; i < velikost; i+=4)
		{
			mCustomKeyboard.dodajVrstico("" + tabelaSt, seznamVrednosti.get(i+1), seznamVrednosti.get(i+2), seznamVrednosti.get(i+3), 1, tabelaSt);
			tabelaSt++;
 		}
		
	}
	
	// nariše tabelo v obratnem vrstnem redu (zadnji kos na vrhu)
private void narisiTabeloInverz() {
		
		tabela.removeAllViews();
		int velikost = seznamVrednosti.size(); 
		// Numbering starts at the piece count, so with 8 entries the first row drawn is piece 2
		// from index 4, then piece 1 from index 0.
		int tabelaSt = velikost / 4;
		
		mCustomKeyboard.dodajGlavo("#", "2R[cm]", "L[m]", "V[m3]", 5);
				
		for(int i = velikost - 4 ; i >= 0; i-=4)
		{
			mCustomKeyboard.dodajVrstico("" + tabelaSt, seznamVrednosti.get(i+1), seznamVrednosti.get(i+2), seznamVrednosti.get(i+3), 1, tabelaSt);
			tabelaSt--;
 		}
	}

	// fragment potreben zaradi komunikacije (metoda newInstance())
	public static FragmentTabela newInstance(int sectionNumber) {
		FragmentTabela fragment = new FragmentTabela();
		Bundle args = new Bundle();
		args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		((MainActivity) activity).onSectionAttached(getArguments().getInt(
				ARG_SECTION_NUMBER));
	}
	
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Taken from the keyboard, since rows added by typing are recorded there and not in this
        // fragment's fields.
        outState.putInt("stKosov", mCustomKeyboard.getStKosov());
        outState.putDouble("skupajM3", mCustomKeyboard.getCelotenVolumen());
        outState.putString("tabela", mCustomKeyboard.getTrenutnaTabela());
        outState.putStringArrayList("seznam", mCustomKeyboard.getTabela());
    }
}
