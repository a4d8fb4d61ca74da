/*
 * Loads the signed-in user's fans with one POST carrying the stored token and shows them in a
 * list. On a status of "1", the number of returned entries goes into the title and the list
 * replaces the adapter's rows. On a network error the exception text is shown as a toast. No
 * paging or pull handling is set up here.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine.fans;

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
 * 我的粉丝
 */
public class MyFansActivity extends BaseActivity {

    @BindView(R.id.scenic_list_lv)
    PullToRefreshListView mScenicListLv;
    /**
     * Request parameters; only the token is sent.
     */
    private HashMap<String, Object> mHashMap;
    private MyFansAdapter myFansAdapter;
    private int fansNum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_fans;
    }

    @Override
    protected void initView() {
        myFansAdapter = new MyFansAdapter(this);
        mScenicListLv.setAdapter(myFansAdapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {
        String token = App.getInstance().sharedPreferencesFactory.getToken();
        mHashMap = new HashMap<>();
        mHashMap.put("token", token);
        HttpUtils.post(this, HttpConstant.BASE_URL + HttpConstant.MY_FANS, mHashMap, FansBean.class, new HttpUtils.MyCallBack<FansBean>() {
            @Override
            public void onSuccess(FansBean bean) {
                if (bean.getStatus().equals("1")) {
                    List<FansBean.DataBean> data = bean.getData();
                    // The count is the size of this response's list, so 12 entries give a title
                    // ending in "(12)".
                    fansNum = data.size();
                    setTitle("我的粉丝(" + fansNum + ")");
                    myFansAdapter.setData(data);
                }
            }

            @Override
            public void onError(Exception e) {
                doToast(e.toString());
            }
        });
    }

}
