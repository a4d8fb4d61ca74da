package com.talvavik.swproject.dynamicscenic.ui.discovery.tabfragment;

import android.os.Bundle;

/**
 * Tab whose list is filtered by the type id passed in; the id is kept in the arguments, so a tab
 * the system recreates through the no-argument constructor still has it.
 */
public class BuildingFourFragment extends DiscoveryBaseFragment {

    public BuildingFourFragment() {
    }

    public BuildingFourFragment(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        setArguments(args);
    }

    @Override
    public String getChildTypeId() {
        return getArguments().getString("id");
    }
}
