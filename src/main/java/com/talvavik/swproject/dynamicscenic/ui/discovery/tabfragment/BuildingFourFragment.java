package com.talvavik.swproject.dynamicscenic.ui.discovery.tabfragment;

/**
 * Tab whose list is filtered by the type id passed in; the no-argument constructor leaves id null,
 * so type_id is sent as null.
 */
public class BuildingFourFragment extends DiscoveryBaseFragment {

    private String id ;

    public BuildingFourFragment() {
    }

    public BuildingFourFragment(String id) {
        this.id = id ;
    }

    @Override
    public String getChildTypeId() {
        return id;
    }
}
