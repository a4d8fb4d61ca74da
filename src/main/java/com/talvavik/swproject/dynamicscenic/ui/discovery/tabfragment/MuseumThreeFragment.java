package com.talvavik.swproject.dynamicscenic.ui.discovery.tabfragment;

/**
 * Tab listing entries of the type id given to the constructor.
 */
public class MuseumThreeFragment extends DiscoveryBaseFragment {

    private String id;

    public MuseumThreeFragment(String id) {
        this.id = id;
    }

    @Override
    public String getChildTypeId() {
        return id;
    }
}
