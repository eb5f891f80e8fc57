/*
 * Inflates one fixed layout as the whole screen; the fragment keeps no state and handles no input.
 */
package com.galdano.sdk.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galdano.sdk.R;

/**
 * Placeholder screen that stands where a game would be.
 */
public class FakeGameFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing true would add it twice.
        return inflater.inflate(R.layout.fake_game, container, false);
    }
}
