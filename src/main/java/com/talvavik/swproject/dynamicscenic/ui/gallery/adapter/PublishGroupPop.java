/*
 * A full-width popup with a transparent background whose only wired control, a tappable area in
 * the inflated pop_public_group layout, opens SelectFolderActivity. The constructor saves the
 * context and builds and configures the content through initView; initData is empty. An
 * upload/delete listener can be stored and read through its accessors. Showing and dismissing the
 * popup are left to the caller.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.ui.gallery.SelectFolderActivity;

public class PublishGroupPop extends PopupWindow {
    private final Context mActivity;
    private LinearLayout layoutCopy;
    private LinearLayout layoutShare;
    private View mainView;
    private String goodsId;

    public PublishGroupPop.OnUploadAndDelClickListenner getOnUploadAndDelClickListenner() {
        return onUploadAndDelClickListenner;
    }

    public void setOnUploadAndDelClickListenner(PublishGroupPop.OnUploadAndDelClickListenner onUploadAndDelClickListenner) {
        this.onUploadAndDelClickListenner = onUploadAndDelClickListenner;
    }

    OnUploadAndDelClickListenner onUploadAndDelClickListenner;

    public interface OnUploadAndDelClickListenner {
        void onUploadClick();

        void onDelClick();
    }

    /**
     * The context is saved before initView runs because both inflation and the click handler use
     * it.
     */
    public PublishGroupPop(Context paramActivity) {
        super(paramActivity);
        mActivity = paramActivity;
        initView();
        initData();
    }

    private void initData() {
    }

    private void initView() {
        // Inflating with a null parent drops the root's layout_* attributes, so the window size
        // comes only from setWidth and setHeight below.
        mainView = LayoutInflater.from(mActivity).inflate(R.layout.pop_public_group, null);
        View publish_group_rl = mainView.findViewById(R.id.publish_group_rl);
        publish_group_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK
                // throws, so this popup should be built with an Activity. The popup stays open
                // after the tap.
                intent.setClass(mActivity, SelectFolderActivity.class);
                mActivity.startActivity(intent);
            }
        });

        setContentView(mainView);
        setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(false);         //true响应返回键和outside事件
        setOutsideTouchable(false);   //不响应outside事件
        // The transparent background keeps the window from drawing its own backdrop, so only the
        // inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(dw);
    }

    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);
    }

}
