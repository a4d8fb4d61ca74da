/*
 * Discovery tab listing items of the constructor's type id, which is saved in the arguments and
 * handed back by getChildTypeId.
 */
package com.talvavik.swproject.dynamicscenic.ui.discovery.tabfragment;

import android.os.Bundle;

public class MuseumThreeFragment extends DiscoveryBaseFragment {

    public MuseumThreeFragment() {
    }

    public MuseumThreeFragment(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        setArguments(args);
    }

    @Override
    public String getChildTypeId() {
        return getArguments().getString("id");
    }
}
