/*
 * Builds one play-guide page, which the pager holds at index 3, or index 2 when the session's
 * language type is not 0. When that type is 1 the relhwtoplay4 layout takes the hwtoplay4_bg_ar
 * background, and the back image finishes the host activity.
 */
package com.torrovex.carousel;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torrovex.common.Session;
import com.torrovex.game.R;

public class Play4Fragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null container means the view would not be attached, so no view is built and no
        // listener is set.
        if (container == null) {
            return null;
        }
        View v = inflater.inflate(R.layout.tab_fragfour_layout_play, container, false);
        Session app = (Session) getActivity().getApplicationContext();
        app.setContext(getActivity());
        if (app.getLangType() == 1) {
            ((RelativeLayout) v.findViewById(R.id.relhwtoplay4)).setBackgroundResource(R.drawable.hwtoplay4_bg_ar);
        }
        ((ImageView) v.findViewById(R.id.imgbackplay)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                getActivity().finish();
            }
        });
        return v;
    }
}
