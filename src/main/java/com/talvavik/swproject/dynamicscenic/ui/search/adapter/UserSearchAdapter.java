/*
 * Shows user search results by reusing UserFollowAdapter's row item, so search rows look and
 * behave like the follow-list rows. This adapter keeps only the activity and hands it to each new
 * item.
 */
package com.talvavik.swproject.dynamicscenic.ui.search.adapter;

import android.support.annotation.NonNull;

import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.adapter.CommonAdapter;
import com.talvavik.swproject.dynamicscenic.base.adapter.item.AdapterItem;
import com.talvavik.swproject.dynamicscenic.ui.search.bean.SearchUserBean;
import com.talvavik.swproject.dynamicscenic.ui.userpage.adapter.UserFollowAdapter;

/**
 * 用户搜索结果的adapter：行与用户主页的关注列表相同（头像、昵称、签名、关注按钮，点击进入用户主页）
 */
public class UserSearchAdapter extends CommonAdapter<SearchUserBean.DataBean.DataListBean> {

    private BaseActivity baseActivity;

    public UserSearchAdapter(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    @NonNull
    @Override
    public AdapterItem onCreateItem(Object type) {
        // Builds a new item on each call; the type argument is ignored.
        return new UserFollowAdapter.Item(baseActivity);
    }
}
