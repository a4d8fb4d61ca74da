/*
 * Turns the action label on each followed-user row into an unfollow button. A tap posts the token
 * and that user's id to the unfollow endpoint. On status "1" the bean is removed from the
 * adapter's data, the list is redrawn and the activity's follow count goes down by one. The
 * constructor takes MyFollowActivity because the success path casts mActivity back to that type.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine.follow;

import android.view.View;
import android.widget.TextView;

import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;
import com.talvavik.swproject.dynamicscenic.base.constant.HttpConstant;
import com.talvavik.swproject.dynamicscenic.net.HttpUtils;
import com.talvavik.swproject.dynamicscenic.ui.mine.bean.FansBean;
import com.talvavik.swproject.dynamicscenic.ui.mine.fans.MyFansAdapter;

import java.util.HashMap;

/**
 * 我的关注适配器：每行可取消关注，成功后移出列表，标题里的关注数减一
 */
public class MyFollowAdapter extends MyFansAdapter {

    public MyFollowAdapter(MyFollowActivity activity) {
        super(activity);
    }

    @Override
    protected void setActionView(TextView actionTv, final FansBean.DataBean bean) {
        // Visibility is set again on each bind, and the listener is replaced, so a reused row
        // always acts on the bean it currently shows.
        actionTv.setVisibility(View.VISIBLE);
        actionTv.setText("取消关注");
        actionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delFollow(bean);
            }
        });
    }

    private void delFollow(final FansBean.DataBean bean) {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("token", App.getInstance().sharedPreferencesFactory.getToken());
        mHashMap.put("uid", bean.getId());
        HttpUtils.post_default(mActivity, HttpConstant.BASE_URL + HttpConstant.DEL_FOLLOW, mHashMap,
                BaseResult.class, new HttpUtils.MyCallBack<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        // The row is removed only on status "1". Any other status keeps it, and
                        // the server's message is shown in both cases.
                        if ("1".equals(result.getStatus())) {
                            // Removes the bean object captured when the row was bound, then
                            // redraws the whole list.
                            getData().remove(bean);
                            notifyDataSetChanged();
                            ((MyFollowActivity) mActivity).downFollowNum();
                        }
                        mActivity.doToast(result.getMsg());
                    }

                    @Override
                    public void onError(Exception e) {
                        // A network failure shows the exception text and leaves the list
                        // unchanged.
                        mActivity.doToast(e.toString());
                    }
                });
    }
}
