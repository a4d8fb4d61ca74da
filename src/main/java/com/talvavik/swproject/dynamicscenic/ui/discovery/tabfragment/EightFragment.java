package com.talvavik.swproject.dynamicscenic.ui.discovery.tabfragment;

/**
 * Tab listing entries of the type id given to the constructor.
 */
public class EightFragment extends DiscoveryBaseFragment {
    private String id;

    public EightFragment(String id) {
        this.id = id;
    }

    @Override
    public String getChildTypeId() {
        return id;
    }
}
