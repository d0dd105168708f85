/*
 * Inflates the entry screen and passes a tap on its player button to the host activity, which
 * switches to the player fragment.
 */
package com.selnelix.selnelix2018.ringtoneswordcup2018.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnelix.selnelix2018.ringtoneswordcup2018.R;
import com.selnelix.selnelix2018.ringtoneswordcup2018.activities.MainActivity;

/**
 * The entry screen; its button leads to the player.
 */
public class EntreeFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_entree, container, false);
        // The cast requires the host to be a MainActivity; with any other host the tap throws
        // ClassCastException.
        view.findViewById(R.id.button_player).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).gotoFragment(MainActivity.PLAYERFRAGMENT);
            }
        });
        return view;
    }
}
