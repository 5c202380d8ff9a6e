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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Advanced calculator screen. The running table state (piece counter, total volume, total price,
 * table name, flat value list) is restored here from the saved bundle or from Baza. It is then
 * handed to CustumKeyboardNapredniK, which owns all entry afterwards.
 */
public class FragmentNapredniKalkulator extends Fragment implements android.widget.AdapterView.OnItemSelectedListener {
	private static final String ARG_SECTION_NUMBER = "section_number";
	CustumKeyboardNapredniK mCustomKeyboard;
	String sortaG="", dinamicnaTabela, valuta ="";
	TextView trenutnaTabelaTV, skupajVol;
	Spinner vrstaLesa, kvaliteta;
	int kos=1, indeksVL = 0, indeksK = 0, imeTabeleStikalo =0;
	double skupnaKubatura = 0, skupnaCena = 0;
	boolean shraniStanje = false, nalozizadnjoTabelo=false, obratTabele = false;
	ArrayList<String> seznamVrednosti = new ArrayList<String>();
	EditText sirina, dolzina;
	TableLayout tabela;

    public FragmentNapredniKalkulator() {
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_napredni_kalkulator, container, false);
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //=======================nastavitve========================================================
		nalozizadnjoTabelo = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("nastavitvePokaziZadnjoTabelo", false);
		SharedPreferences sp1 = PreferenceManager.getDefaultSharedPreferences(getActivity());
		valuta = sp1.getString("nastavitveValuta", getActivity().getString(R.string.valuta));
		obratTabele = sp1.getBoolean("nastavitvePrikazObratneTabele", false);
		//==========================================================================================

        //shranjena stanja
        SharedPreferences preferences = getActivity().getSharedPreferences(getString(R.string.imeTabNadaljuj), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        //vedno podam vrednost za primer da neki fail in da je vedno spremenljivka definirana
        String napredni = getResources().getString(R.string.imeTabNadaljujNapredni);
        String customTabela = preferences.getString(getString(R.string.imeTabNadaljujNapredni), napredni);
        int nadaljujTabelo = preferences.getInt(getString(R.string.imeTabNadaljujSwitchNapredni), 0);

        // The switch is copied before the branch below writes it back to 0 in preferences, so
        // onActivityCreated still sees the value this fragment started with.
        imeTabeleStikalo = nadaljujTabelo;
		// Any failure here, such as a missing table or a non-numeric count, only shows a toast.
		// Fields assigned before the failure keep their new values, and the rest keep their
		// defaults (kos 1, totals 0). The database opened by a branch is closed on failure too.
		Baza baza = null;
		try {
			// Only this path sets shraniStanje. If there is no bundle and both flags are off,
			// nothing is restored and the table starts empty.
			if(savedInstanceState != null && nalozizadnjoTabelo == false && nadaljujTabelo==0){
				kos = savedInstanceState.getInt("stKosov"); //pridobi stanje stevila kosov

				skupnaKubatura = savedInstanceState.getDouble("skupajM3");
				dinamicnaTabela = savedInstanceState.getString("tabela");

				seznamVrednosti = savedInstanceState.getStringArrayList("seznam");

				skupnaCena = savedInstanceState.getDouble("skupajCena");
				shraniStanje = true;
				indeksVL = savedInstanceState.getInt("indeksVrstaLesa");
				indeksK = savedInstanceState.getInt("indeksKvaliteta");
				sortaG = savedInstanceState.getString("sorta");

			}else if(nalozizadnjoTabelo == false && nadaljujTabelo ==1 ){
				//resetiraj stikalo, tudi če tabele ni več
				editor.putInt(getString(R.string.imeTabNadaljujSwitchNapredni), 0);
				editor.commit();

				//odpri bazo
				baza = new Baza(getActivity());
				baza.open();

				//stevilo kosov v tabeli
				dinamicnaTabela = customTabela;
				String tabelaSt = baza.getInformacijeNapredni(dinamicnaTabela, false, false,true,false,false,
						false, false, false, false, false, false, false, false);
				int tabelcaInt = Integer.parseInt(tabelaSt); //v int
				// kos is the number of the next row to enter: a table holding 3 rows gives kos 4.
				this.kos = tabelcaInt + 1;

				//skupna kubatura iz baze
				String stringKubatura = baza.getInformacijeNapredni(dinamicnaTabela, false, false,false,true,false,
							false,false, false, false, false, false, false, false);
				skupnaKubatura = Double.parseDouble(stringKubatura);

				//dobi tabelo
				seznamVrednosti = baza.izpisTabeleNapredniNaFragment(dinamicnaTabela);

				//skupna cena
				String stringCena = baza.getInformacijeNapredni(dinamicnaTabela, false, false, false,false,true,
						false,false, false, false, false, false, false, false);
				skupnaCena = Double.parseDouble(stringCena);
				baza.close();

			}else if(nalozizadnjoTabelo == true && nadaljujTabelo == 1){
				//load last baza
				baza = new Baza(getActivity());
				baza.open();
				//ime tabele
				dinamicnaTabela = customTabela;

				//stevilo kosov v tabeli
				String tabelaSt = baza.getInformacijeNapredni(dinamicnaTabela, false, false,true,false,false,
						false, false, false, false, false, false, false, false);
				int tabelcaInt = Integer.parseInt(tabelaSt); //v int
				this.kos = tabelcaInt + 1;

				//skupna kubatura iz baze
				String stringKubatura = baza.getInformacijeNapredni(dinamicnaTabela, false, false,false,true,false,
						false,false, false, false, false, false, false, false);
				skupnaKubatura = Double.parseDouble(stringKubatura);

				//dobi tabelo
				seznamVrednosti = baza.izpisTabeleNapredniNaFragment(dinamicnaTabela);

				//skupna cena
				String stringCena = baza.getInformacijeNapredni(dinamicnaTabela, false, false, false,false,true,
						false,false, false, false, false, false, false, false);
				skupnaCena = Double.parseDouble(stringCena);
				baza.close();
			}else if(nalozizadnjoTabelo == true && nadaljujTabelo == 0){
				//load last baza
				baza = new Baza(getActivity());
				baza.open();
				//ime tabele
				dinamicnaTabela = customTabela;

				//stevilo kosov v tabeli
				String tabelaSt = baza.getInformacijeNapredni(dinamicnaTabela, false, false,true,false,false,
						false, false, false, false, false, false, false, false);
				int tabelcaInt = Integer.parseInt(tabelaSt); //v int
				this.kos = tabelcaInt + 1;

				//skupna kubatura iz baze
				String stringKubatura = baza.getInformacijeNapredni(dinamicnaTabela, false, false,false,true,false,
						false,false, false, false, false, false, false, false);
				skupnaKubatura = Double.parseDouble(stringKubatura);

				//dobi tabelo
				seznamVrednosti = baza.izpisTabeleNapredniNaFragment(dinamicnaTabela);

				//skupna cena
				String stringCena = baza.getInformacijeNapredni(dinamicnaTabela, false, false, false,false,true,
						false,false, false, false, false, false, false, false);
				skupnaCena = Double.parseDouble(stringCena);
				baza.close();
			}

		}catch(Exception e){
			//napako izpiši
			Toast.makeText(getActivity(), getActivity().getString(R.string.napakaBazaNeObstaja), Toast.LENGTH_LONG).show();
			if(baza != null) baza.close();
		}

	}

    /**
     * Views are looked up through the activity, so this must run after the fragment's layout is
     * attached. inicializacija must precede the keyboard and spinner setup that use those fields.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //=======================vse ostalo========================================================
        inicializacija();

		//vse ostalo je tukaj - kot spremenljivke - pridobljene iz onSaveInstanceState + shared Preferences
		mCustomKeyboard = new CustumKeyboardNapredniK(getActivity(), R.id.tipkovnicaNapredni, R.xml.tipke, R.id.etPremerNapredni,
                R.id.etDolzinaNapredni, R.id.tlTabelaNapredni, kos, skupnaKubatura, skupnaCena,
                dinamicnaTabela, seznamVrednosti,
                R.id.tvSkupnaKubaturaPrikazNapredni, R.id.sNapredniVrstaLesa,R.id.sNapredniKvaliteta,
                valuta, R.id.tvTrenutnaTabelaPrikazNapredni);
		// vnosna polja upravlja tipkovnica
		mCustomKeyboard.registerEditText(R.id.etPremerNapredni);
		mCustomKeyboard.registerEditText(R.id.etDolzinaNapredni);

		//poslušalec za spremembo pri spinnerju - vrsta lesa
		vrstaLesa.setOnItemSelectedListener(this);
		kvaliteta.setOnItemSelectedListener(this);

		// sortaG is still empty on first display, so the quality list holds what Baza returns for
		// an empty sort until a wood type is selected.
		napolniSpinnerVrsteLesa();
        napolniSpinnerKvalitetaIzSorte(sortaG);

		//naredi tabelo
		if(shraniStanje && skupnaKubatura > 0){
			if(obratTabele){narisiTabeloInverz();}
			else{narisiTabelo();}

			//ime tabele iz baze za prikaz
			try{
				Baza baza = new Baza(getActivity());
				baza.open();

				// The first flag asks Baza for the table's display name. If that fails, the
				// internal table name is shown instead.
				String imeTab = baza.getInformacijeNapredni(dinamicnaTabela, true, false, false, false, false, false,
						 false, false, false, false, false, false, false);
				trenutnaTabelaTV.setText(imeTab);
				baza.close();
			}catch(Exception e){
				trenutnaTabelaTV.setText(dinamicnaTabela);
			}

		}else if(nalozizadnjoTabelo == false && imeTabeleStikalo == 1 && skupnaKubatura > 0){
			if(obratTabele){narisiTabeloInverz();}
			else{narisiTabelo();}

			//iz baze izpis imena tabele
			try{
				Baza baza = new Baza(getActivity());
				baza.open();

				String imeTab = baza.getInformacijeNapredni(dinamicnaTabela, true, false, false, false, false, false,
						 false, false, false, false, false, false, false);
				trenutnaTabelaTV.setText(imeTab);
				baza.close();
			}catch(Exception e){
				trenutnaTabelaTV.setText(dinamicnaTabela);
			}

		}else if(nalozizadnjoTabelo ==true && imeTabeleStikalo == 1 && skupnaKubatura > 0){
			if(obratTabele){narisiTabeloInverz();}
			else{narisiTabelo();}

			//iz baze izpis imena tabele
			try{
				Baza baza = new Baza(getActivity());
				baza.open();

				String imeTab = baza.getInformacijeNapredni(dinamicnaTabela, true, false, false, false, false, false,
						false, false, false, false, false, false, false);
				trenutnaTabelaTV.setText(imeTab);
				baza.close();
			}catch(Exception e){
				trenutnaTabelaTV.setText(dinamicnaTabela);
			}

		}else if (nalozizadnjoTabelo ==true && imeTabeleStikalo == 0 && skupnaKubatura > 0) {
			//naloži zadnjo tabelo
			if(obratTabele){narisiTabeloInverz();}
			else{narisiTabelo();}

			//ime tabele iz baze za prikaz
			try{
				Baza baza = new Baza(getActivity());
				baza.open();

				String imeTab = baza.getInformacijeNapredni(dinamicnaTabela, true, false, false, false, false, false,
						 false,false, false, false, false, false, false);
				trenutnaTabelaTV.setText(imeTab);
				baza.close();
			}catch(Exception e){
				trenutnaTabelaTV.setText(dinamicnaTabela);
			}
		}

		//skupna kubatura
		DecimalFormat decim = new DecimalFormat("#0.00"); //kalkulacije in obračun
		DecimalFormat decim2 = new DecimalFormat("#0.000");
		skupajVol.setText(getActivity().getString(R.string.skupaj)+ " " + decim2.format(skupnaKubatura)+ " m3 "
				+ decim.format(skupnaCena) + " " + valuta);
	}

    @Override
	public void onResume(){
		super.onResume();
		napolniSpinnerVrsteLesa();
		napolniSpinnerKvalitetaIzSorte(sortaG);
		vrstaLesa.setSelection(indeksVL);
		kvaliteta.setSelection(indeksK);
	}


	public static FragmentNapredniKalkulator newInstance(int sectionNumber) {
        FragmentNapredniKalkulator fragment = new FragmentNapredniKalkulator();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The host must be MainActivity, and arguments must have been set through newInstance.
     * Otherwise the cast or getArguments() fails.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ((MainActivity) activity).onSectionAttached(getArguments().getInt(ARG_SECTION_NUMBER));
    }

    /**
     * Counter, totals and list are read from the keyboard, which holds the state after the user's
     * entries. mCustomKeyboard is only set once onActivityCreated has run.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("stKosov", mCustomKeyboard.getStKosov());
        outState.putDouble("skupajM3", mCustomKeyboard.getCelotenVolumen());
        outState.putString("tabela", mCustomKeyboard.getTrenutnaTabela()); //zapiši string tabele
        outState.putStringArrayList("seznam", mCustomKeyboard.getTabela()); //shrani vse vnešeno
        outState.putDouble("skupajCena", mCustomKeyboard.getCelotnaCena());
        outState.putInt("indeksVrstaLesa", indeksVL);
        outState.putInt("indeksKvaliteta", indeksK);
        outState.putString("sorta", sortaG);
    }

	private void inicializacija(){
		sirina = getActivity().findViewById(R.id.etPremerNapredni);
		dolzina = getActivity().findViewById(R.id.etDolzinaNapredni);
		tabela = getActivity().findViewById(R.id.tlTabelaNapredni);
		skupajVol = getActivity().findViewById(R.id.tvSkupnaKubaturaPrikazNapredni);
		trenutnaTabelaTV = getActivity().findViewById(R.id.tvTrenutnaTabelaPrikazNapredni);
		trenutnaTabelaTV.setText("");

		vrstaLesa = getActivity().findViewById(R.id.sNapredniVrstaLesa);
		kvaliteta = getActivity().findViewById(R.id.sNapredniKvaliteta);
	}

	//============metode ki jih rabi tudi keyboard ===============================================
	private void narisiTabelo(){
		//metoda pripravlja risanje tabele
		//pobriši staro tabelo
		tabela.removeAllViews();

		// seznamVrednosti is flat, with 7 values per row. The first value of each group is not
		// shown; the running number zaporedje takes its place. A size that is not a multiple of 7
		// makes get() throw.
		int velikost = seznamVrednosti.size();
		int zaporedje=1; //izhodišče naj bo prva vrsta

		mCustomKeyboard.dodajGlavo("#", "2R[cm]", "L[m]", "V[m3]", getActivity().getString(R.string.tabelaSorta),
                getActivity().getString(R.string.tabelaKvaliteta), getActivity().getString(R.string.tabelaCena) + "[" + valuta + "/m3]", 5);

		for(int i=0;i<velikost;i=i+7){
			mCustomKeyboard.dodajVrstico("" + zaporedje, seznamVrednosti.get(i+1), seznamVrednosti.get(i+2), seznamVrednosti.get(i+3),
					seznamVrednosti.get(i+4), seznamVrednosti.get(i+5), seznamVrednosti.get(i+6), 1, zaporedje);
			zaporedje++;
		}
	}

	/**
	 * Same rows as narisiTabelo, in reverse order. For 14 values, i goes 7 then 0, and the rows
	 * are labelled 2 then 1. An empty list gives zacetek -7, so no row is drawn.
	 */
	private void narisiTabeloInverz() {
		//pobriši staro tabelo
		tabela.removeAllViews();

		int velikost = seznamVrednosti.size();
		int zacetek = velikost-7; //indeks zadnje vrstice (po 7 vrednosti na vrstico)
		int stVrstic = velikost/7; //trenutno stevilo vrstic

		mCustomKeyboard.dodajGlavo("#", "2R[cm]", "L[m]", "V[m3]", getActivity().getString(R.string.tabelaSorta),
                getActivity().getString(R.string.tabelaKvaliteta),
                getActivity().getString(R.string.tabelaCena) + "[" + valuta + "/m3]", 5);

		for(int i=zacetek;i>=0;i=i-7){ //od zadnje vrstice proti prvi
			mCustomKeyboard.dodajVrstico("" + stVrstic, seznamVrednosti.get(i+1), seznamVrednosti.get(i+2),
                    seznamVrednosti.get(i+3), seznamVrednosti.get(i+4),
                    seznamVrednosti.get(i+5), seznamVrednosti.get(i+6), 1, stVrstic);
				stVrstic--;
		}

	}
	//=======================metode za spinner ===================================================

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View selectedView, int position, long id) {
		// One listener serves both spinners, told apart by view id.
		switch(adapterView.getId())
		{
			case R.id.sNapredniVrstaLesa:
				// The selected item, not its view, which may not be laid out yet. The quality list
				// is refilled only for a new wood type, so a resumed or restored choice keeps its
				// quality.
				if(!String.valueOf(adapterView.getSelectedItem()).equals(sortaG)) {
					sortaG = String.valueOf(adapterView.getSelectedItem());
					//napolni seznam kvalitet za izbrano sorto
					napolniSpinnerKvalitetaIzSorte(sortaG);
				}
				indeksVL = position;
				break;
			case R.id.sNapredniKvaliteta:
				indeksK = position;
				break;
		}
	}
	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {
	}

	/**
	 * Opens and closes Baza on every call, including each resume.
	 */
	private void napolniSpinnerVrsteLesa() {
		//metoda napolni spinner z vrstami lesa
		Baza baza = new Baza(getActivity());
		baza.open();
		List<String> vrstameLesa = baza.getVrsteLesa();

		ArrayAdapter<String> vrsteLesaAdapter = new ArrayAdapter<String>(getActivity(),
                R.layout.spinner_custom, vrstameLesa);
		vrsteLesaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		vrstaLesa.setAdapter(vrsteLesaAdapter); //nastavi adapter za spinner

		baza.close();
	}

	private void napolniSpinnerKvalitetaIzSorte(String sortaIzbrana){
		Baza baza = new Baza(getActivity());
		baza.open();
		List<String> kvaliteteIzSorte = baza.getKvalitetaIzIzbraneSorte(sortaIzbrana);

		ArrayAdapter<String> kvalitetaAdapter = new ArrayAdapter<String>(getActivity(),
                R.layout.spinner_custom, kvaliteteIzSorte);
		kvalitetaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		kvaliteta.setAdapter(kvalitetaAdapter);

		baza.close();
	}
}
