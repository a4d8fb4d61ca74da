/*
 * Supplies the discovery pager's pages and tab titles. The page count and titles come from the
 * tabs array, while getItem maps each position to a fixed fragment class. Position 0 receives the
 * whole response, and positions 1 to 9 receive the id of the type entry at the same index. This
 * relies on tabs having been built from the same typeData list in the same order. Because the
 * class extends FragmentPagerAdapter, getItem is called only when the manager holds no fragment
 * for that position yet.
 */
package com.talvavik.swproject.dynamicscenic.ui.discovery.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talvavik.swproject.dynamicscenic.ui.discovery.bean.DiscoveryBean;
import com.talvavik.swproject.dynamicscenic.ui.discovery.tabfragment.BuildingFourFragment;
import com.talvavik.swproject.dynamicscenic.ui.discovery.tabfragment.EightFragment;
import com.talvavik.swproject.dynamicscenic.ui.discovery.tabfragment.EventFiveFragment;
import com.talvavik.swproject.dynamicscenic.ui.discovery.tabfragment.FamilyTwoFragment;
import com.talvavik.swproject.dynamicscenic.ui.discovery.tabfragment.MuseumThreeFragment;
import com.talvavik.swproject.dynamicscenic.ui.discovery.tabfragment.ScenicZeroFragment;
import com.talvavik.swproject.dynamicscenic.ui.discovery.tabfragment.SchoolNightFragment;
import com.talvavik.swproject.dynamicscenic.ui.discovery.tabfragment.ScienceSixFragment;
import com.talvavik.swproject.dynamicscenic.ui.discovery.tabfragment.ShowOneFragment;
import com.talvavik.swproject.dynamicscenic.ui.discovery.tabfragment.StreetScenicSevenFragment;

public class DiscoveryViewPagerAdapter extends FragmentPagerAdapter {

    private String[] tabs = null;
    /**
     * Full discovery response; getItem reads type ids from it each time it creates a page.
     */
    private DiscoveryBean discoveryBean = null;

    public DiscoveryViewPagerAdapter(FragmentManager fm, String[] tabs,DiscoveryBean discoveryBean) {
        super(fm);
        this.tabs = tabs;
        this.discoveryBean = discoveryBean;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment=null;
        switch (position) {
            case 0: {
                // Only this page gets the whole response rather than a single type id.
                fragment = new ScenicZeroFragment(discoveryBean);
                break;
            }
            case 1: {
                String id = discoveryBean.getData().getTypeData().get(position).getId();
                fragment = new ShowOneFragment(id);
                break;
            }
            case 2: {
                String id   = discoveryBean.getData().getTypeData().get(position).getId();
                fragment = new FamilyTwoFragment(id);
                break;
            }
            case 3: {
                // For position 3 this reads typeData.get(3).getId() and hands that id to
                // MuseumThreeFragment; the id, not the list, is all these pages receive.
                String id   = discoveryBean.getData().getTypeData().get(position).getId();
                fragment = new MuseumThreeFragment(id);
                break;
            }
            case 4: {
                String id   = discoveryBean.getData().getTypeData().get(position).getId();
                fragment = new BuildingFourFragment(id);
                break;
            }
            case 5: {
                String id   = discoveryBean.getData().getTypeData().get(position).getId();
                fragment = new EventFiveFragment(id);
                break;
            }
            case 6: {
                String id   = discoveryBean.getData().getTypeData().get(position).getId();
                fragment = new ScienceSixFragment(id);
                break;
            }
            case 7: {
                String id   = discoveryBean.getData().getTypeData().get(position).getId();
                fragment = new StreetScenicSevenFragment(id);
                break;
            }
            case 8: {
                String id   = discoveryBean.getData().getTypeData().get(position).getId();
                fragment = new EightFragment(id);
                break;
            }
            case 9: {
                String id   = discoveryBean.getData().getTypeData().get(position).getId();
                fragment = new SchoolNightFragment(id);
                break;
            }
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Page count follows the tab titles, so the tab strip and the pager agree on size.
        return tabs.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes the same tabs array, so every position below getCount is in range.
        return tabs[position];
    }
}
