/*
 * Discovery tab whose list uses the type id passed to its constructor; the id lives in the
 * arguments and getChildTypeId reads it back.
 */
package com.talvavik.swproject.dynamicscenic.ui.discovery.tabfragment;

import android.os.Bundle;

public class StreetScenicSevenFragment extends DiscoveryBaseFragment {

    public StreetScenicSevenFragment() {
    }

    public StreetScenicSevenFragment(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        setArguments(args);
    }

    @Override
    public String getChildTypeId() {
        return getArguments().getString("id");
    }
}
