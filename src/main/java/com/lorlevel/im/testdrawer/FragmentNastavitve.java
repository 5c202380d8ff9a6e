/*
 * Adds the app's settings screen, built from the nastavitve preference XML, as a navigation
 * section; newInstance stores the section number in the arguments, and onAttach passes it to the
 * hosting MainActivity.
 */
package com.lorlevel.im.testdrawer;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.preference.PreferenceFragment;

public class FragmentNastavitve extends PreferenceFragment {
    private static final String ARG_SECTION_NUMBER = "section_number";

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// naloži nastavitve iz nastavitve.xml
        addPreferencesFromResource(R.xml.nastavitve);
	}

    public static Fragment newInstance(int sectionNumber) {
        FragmentNastavitve fragment = new FragmentNastavitve();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The host must be a MainActivity or the cast throws, and the fragment must come from
     * newInstance, since otherwise getArguments() returns null.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ((MainActivity) activity).onSectionAttached(getArguments().getInt(ARG_SECTION_NUMBER));
    }
}
