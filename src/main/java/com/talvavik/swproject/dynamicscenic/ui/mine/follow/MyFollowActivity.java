/*
 * Loads the list of users the signed-in user follows with one POST carrying the stored token, and
 * reuses FansBean as the response type. On a status of "1", the title shows how many entries came
 * back and the adapter's rows are replaced. Errors are shown as a toast. followNum is kept so
 * downFollowNum can update the title later without a reload.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine.follow;

import android.os.Bundle;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.base.constant.HttpConstant;
import com.talvavik.swproject.dynamicscenic.net.HttpUtils;
import com.talvavik.swproject.dynamicscenic.ui.mine.bean.FansBean;

import java.util.HashMap;
import java.util.List;

/**
 * 我的关注
 */
public class MyFollowActivity extends BaseActivity {

    @BindView(R.id.scenic_list_lv)
    PullToRefreshListView mScenicListLv;
    private HashMap<String, Object> mHashMap;
    private MyFollowAdapter myFollowAdapter;
    /**
     * Count shown in the title. It is set from the loaded list size and afterwards only lowered by
     * downFollowNum.
     */
    private int followNum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_follow;
    }

    @Override
    protected void initView() {
        myFollowAdapter = new MyFollowAdapter(this);
        mScenicListLv.setAdapter(myFollowAdapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {
        String token = App.getInstance().sharedPreferencesFactory.getToken();
        mHashMap = new HashMap<>();
        mHashMap.put("token", token);
        HttpUtils.post(this, HttpConstant.BASE_URL + HttpConstant.MY_FOLLOW_LIST, mHashMap, FansBean.class, new HttpUtils.MyCallBack<FansBean>() {
            @Override
            public void onSuccess(FansBean bean) {
                if (bean.getStatus().equals("1")) {
                    List<FansBean.DataBean> data = bean.getData();
                    followNum = data.size();
                    setTitle("我的关注(" + followNum + ")");
                    myFollowAdapter.setData(data);
                }
            }

            @Override
            public void onError(Exception e) {
                doToast(e.toString());
            }
        });
    }

    /**
     * Lowers the shown count by one and rewrites the title, so a count of 5 gives a title ending
     * in "(4)". The list itself is not changed here.
     */
    public void downFollowNum() {
        followNum--;
        setTitle("我的关注(" + followNum + ")");
    }
}
