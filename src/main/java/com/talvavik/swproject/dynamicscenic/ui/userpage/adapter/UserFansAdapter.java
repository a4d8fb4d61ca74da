/*
 * Fills the fans list with exactly the rows, click handling and follow toggle of
 * UserFollowAdapter, adding no behavior of its own.
 */
package com.talvavik.swproject.dynamicscenic.ui.userpage.adapter;

import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;

/**
 * 用户主页粉丝列表的adapter：与关注列表相同
 */
public class UserFansAdapter extends UserFollowAdapter {

    public UserFansAdapter(BaseActivity baseActivity) {
        super(baseActivity);
    }
}
