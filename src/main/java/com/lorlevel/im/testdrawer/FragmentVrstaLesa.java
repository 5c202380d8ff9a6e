/*
 * Keeps a list of names read from Baza in step with add, rename and delete buttons that act on the
 * text typed into one field. Tapping a list item copies its name into the field and into
 * sortaGlobalna, which renaming needs as the old name. The list is reloaded after each successful
 * change and on every resume. Each action opens its own Baza and closes it before reloading, and
 * apostrophes become asterisks before any lookup or write.
 */
package com.lorlevel.im.testdrawer;

import android.app.Activity;
import android.app.ListFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class FragmentVrstaLesa extends ListFragment implements OnClickListener {

	/**
	 * Key under which newInstance stores the section number that onAttach reads back.
	 */
	private static final String ARG_SECTION_NUMBER = "section_number";

	/**
	 * Name of the last tapped list item, used as the old name when renaming; empty until a tap and
	 * again after a successful rename.
	 */
	String sortaGlobalna = "";
	/**
	 * Row id from the most recent lookup, overwritten by each tap, delete or rename.
	 */
	int IDglobal = 0;

	Button shraniVrstoLesa;
	Button urediVrstoLesa;
	Button izbrisiVrstoLesa;
	EditText novaVrstaLesa;

	public FragmentVrstaLesa() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_vrsta_lesa, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The views are found through the activity, so this must run here, after the layout is in
		// place and before the listeners are set.
		inicializacija();
		shraniVrstoLesa.setOnClickListener(this);
		urediVrstoLesa.setOnClickListener(this);
		izbrisiVrstoLesa.setOnClickListener(this);

		napolniSeznam();
	}

	@Override
	public void onResume() {
		super.onResume();

		napolniSeznam();
	}

	public static FragmentVrstaLesa newInstance(int sectionNumber) {
		FragmentVrstaLesa fragment = new FragmentVrstaLesa();
		Bundle args = new Bundle();
		args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		((MainActivity) activity).onSectionAttached(getArguments().getInt(ARG_SECTION_NUMBER));
	}

	private void inicializacija() {
		shraniVrstoLesa = getActivity().findViewById(R.id.bVrstaLesaDodaj);
		urediVrstoLesa = getActivity().findViewById(R.id.bVrstaLesaUredi);
		izbrisiVrstoLesa = getActivity().findViewById(R.id.bVrstaLesaIzbrisi);
		novaVrstaLesa = getActivity().findViewById(R.id.etVrstaLesa);
	}

	// funkcija prebere zapise iz baze in napolni seznam (listview)
	private void napolniSeznam() {

		// ustvari objekt in odpri povezavo na bazo
		Baza h = new Baza(getActivity());
		h.open();

		// v string prirejenko preberi vrste lesa iz baze
		List<String> vrstaLesa = h.getVrsteLesa();

		// zapri povezavo na bazo
		h.close();
		// v adapter priredi array string vrstaLesa in ga povezi z layout-om
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, vrstaLesa);
		// metoda za določevanje postavitve spinerja (grafično)
		adapter.setDropDownViewResource(android.R.layout.simple_list_item_checked);
		// adapter priredi list view-u
		setListAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		String sorta = "";
		switch (v.getId()) {
			// Adding stores the text with apostrophes replaced, so "O'Hara" is saved as "O*Hara".
			case R.id.bVrstaLesaDodaj:
				sorta = novaVrstaLesa.getText().toString();
				sorta = sorta.replace("'", "*");

				Baza bazaDodaj = new Baza(getActivity());
				bazaDodaj.open();
				// The empty check uses the trimmed raw text, so input of only spaces is refused.
				if (novaVrstaLesa.getText().toString().trim().length() != 0) {
					// The insert happens only when this check returns true; otherwise the
					// duplicate toast is shown.
					if (bazaDodaj.getVrstaLesaPodvojeniZapisi(sorta)) {
						bazaDodaj.vstaviVrstoLesa(sorta);
						bazaDodaj.close();
						napolniSeznam();
						novaVrstaLesa.getText().clear();
					} else {
						bazaDodaj.close();
						Toast.makeText(getActivity(), getActivity().getString(R.string.napakaPodvojeniZapis), Toast.LENGTH_LONG).show();
					}
				} else {
					bazaDodaj.close();
					Toast.makeText(getActivity(), getActivity().getString(R.string.prazenEditText), Toast.LENGTH_LONG).show();
				}
				bazaDodaj.close();
				break;
			// Any exception from the lookup or either delete ends in the not-exists toast instead
			// of the success toast.
			case R.id.bVrstaLesaIzbrisi:
				Baza bazaIzbris = new Baza(getActivity());
				bazaIzbris.open();
				try {
					// Apostrophes are replaced as when adding, so a typed name matches the stored one.
					sorta = novaVrstaLesa.getText().toString().replace("'", "*");
					IDglobal = bazaIzbris.getVrstLesaID(sorta);
					bazaIzbris.deleteVrstoLesa(IDglobal);
					// The same name is also passed to deleteVrstoLesaIzCenik, so a second store is
					// updated along with the main row.
					bazaIzbris.deleteVrstoLesaIzCenik(sorta);
					bazaIzbris.close();
					napolniSeznam();
					novaVrstaLesa.getText().clear();
					Toast.makeText(getActivity(), getActivity().getString(R.string.vnos_uspesno_brisanje), Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					bazaIzbris.close();
					Toast.makeText(getActivity(), getActivity().getString(R.string.napakaVnosNeObstaja_sorta), Toast.LENGTH_SHORT).show();
				}
				bazaIzbris.close();
				break;
			case R.id.bVrstaLesaUredi:
				Baza bazaUredi = new Baza(getActivity());
				bazaUredi.open();
				try {
					sorta = novaVrstaLesa.getText().toString().replace("'", "*");
					// The new name passes the same empty and duplicate checks as when adding.
					if (sorta.trim().length() == 0 || !bazaUredi.getVrstaLesaPodvojeniZapisi(sorta)) throw new IllegalArgumentException();
					// The row to update is the one of sortaGlobalna, the last tapped list item.
					IDglobal = bazaUredi.getVrstLesaID(sortaGlobalna);
					bazaUredi.urediVrsteLesa(IDglobal, sorta);
					bazaUredi.urediVrsteLesaCenik(sortaGlobalna, sorta);
					bazaUredi.close();
					napolniSeznam();
					novaVrstaLesa.getText().clear();
					// Clearing this means the next rename needs a fresh tap to pick its old name.
					sortaGlobalna = "";
					Toast.makeText(getActivity(), getActivity().getString(R.string.vnos_uspesno_urejanje), Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					bazaUredi.close();
					Toast.makeText(getActivity(), getActivity().getString(R.string.napakaUrejanje), Toast.LENGTH_SHORT).show();
				}
				bazaUredi.close();
				break;
			default:
				break;
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// ustvari objekt in odpri povezavo na bazo
		Baza h = new Baza(getActivity());
		h.open();

		// Rows use simple_list_item_1, whose root view is a TextView, so this cast holds.
		TextView selectedItemView = (TextView) v;
		sortaGlobalna = selectedItemView.getText().toString();
		IDglobal = h.getVrstLesaID(sortaGlobalna);
		novaVrstaLesa.setText(sortaGlobalna);

		h.close();
	}
}
