package com.talvavik.swproject.dynamicscenic.ui.discovery.tabfragment;

/**
 * Tab listing entries of the type id given to the constructor.
 */
public class ShowOneFragment extends DiscoveryBaseFragment {

    private String id;

    public ShowOneFragment(String id) {
        this.id = id;
    }

    @Override
    public String getChildTypeId() {
        return id;
    }
}
