/*
 * Adds a fixed about screen, inflated from the fragment_o_aplikaciji layout, as a navigation
 * section; newInstance stores the section number in the arguments, and onAttach passes it to the
 * hosting MainActivity.
 */
package com.lorlevel.im.testdrawer;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FragmentOAplikaciji extends Fragment{

    private static final String ARG_SECTION_NUMBER = "section_number";

	public FragmentOAplikaciji() {
	}

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_o_aplikaciji, container, false);
	}

	public static FragmentOAplikaciji newInstance(int sectionNumber) {
		FragmentOAplikaciji fragment = new FragmentOAplikaciji();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
	}

	/**
	 * If the fragment is built with the empty constructor instead of newInstance, getArguments()
	 * is null and attaching throws.
	 */
	@Override
	public void onAttach(Activity activity) {
        super.onAttach(activity);
        ((MainActivity) activity).onSectionAttached(getArguments().getInt(ARG_SECTION_NUMBER));
    }
}
