package com.lorlevel.im.testdrawer;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Static page that reports its section number to MainActivity when attached.
 */
public class FragmentPomoc extends Fragment {

    /**
     * The fragment argument representing the section number for a fragment.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_pomoc, container, false);
    }

    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static FragmentPomoc newInstance(int sectionNumber) {
        // The section number travels in the arguments Bundle, so it is still there when the
        // framework recreates the fragment through its no-argument constructor.
        FragmentPomoc fragment = new FragmentPomoc();
        Bundle args = new Bundle();
        args.putInt(FragmentPomoc.ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        // The host must be MainActivity. The fragment must also come from newInstance, or
        // getArguments() is null here.
        super.onAttach(activity);
        ((MainActivity) activity).onSectionAttached(
                getArguments().getInt(FragmentPomoc.ARG_SECTION_NUMBER));
    }

}
