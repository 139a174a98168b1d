/*
 * Builds the win-guide page that holds the scan button, which starts QrCodeScan for a result,
 * while its back image finishes the host activity. Unlike the other pages it reads no session
 * state, so it never switches to an _ar background.
 */
package com.torrovex.carousel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.torrovex.game.QrCodeScan;
import com.torrovex.game.R;

public class Win4Fragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null container means the view would not be attached, so nothing is inflated.
        if (container == null) {
            return null;
        }
        View v = inflater.inflate(R.layout.tab_fragfour_layout_win, container, false);
        ((ImageView) v.findViewById(R.id.imgbackplay)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                getActivity().finish();
            }
        });
        ((Button) v.findViewById(R.id.btnScan)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(getActivity(), QrCodeScan.class);
                // Because the activity is started from the fragment, its result comes back to this
                // fragment with request code 1.
                startActivityForResult(intent, 1);
            }
        });
        return v;
    }
}
