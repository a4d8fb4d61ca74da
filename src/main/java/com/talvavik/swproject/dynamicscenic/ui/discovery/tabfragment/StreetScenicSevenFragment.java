package com.talvavik.swproject.dynamicscenic.ui.discovery.tabfragment;

/**
 * Tab listing entries of the type id given to the constructor.
 */
public class StreetScenicSevenFragment extends DiscoveryBaseFragment {

    private String id;

    public StreetScenicSevenFragment(String id) {
        this.id = id;
    }

    @Override
    public String getChildTypeId() {
        return id;
    }
}
