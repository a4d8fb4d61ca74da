/*
 * Supplies the wallet's two pages to a ViewPager: the reward-record page at position 0 and the
 * withdrawal-record page at any other position, with tab titles taken from the same array.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine.wallet.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talvavik.swproject.dynamicscenic.ui.mine.wallet.fragment.DrawMoneyRecordFragment;
import com.talvavik.swproject.dynamicscenic.ui.mine.wallet.fragment.RewardRecordFragment;

/**
 * 文件描述：我的钱包的两页：打赏记录、提现记录
 */
public class WalletPagerAdapter extends FragmentPagerAdapter {

    /**
     * The array's length sets the page count, so a new page needs a title here and its own branch
     * in getItem.
     */
    private final String[] titles = {"打赏记录", "提现记录"};

    public WalletPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a new fragment. FragmentPagerAdapter calls getItem only when its
        // FragmentManager has no fragment yet for that position.
        return position == 0 ? new RewardRecordFragment() : new DrawMoneyRecordFragment();
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
