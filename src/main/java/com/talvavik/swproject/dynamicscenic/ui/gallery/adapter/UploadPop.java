/*
 * A full-width popup that forwards taps on its delete and upload views to a caller-supplied
 * OnUploadAndDelClickListenner. The constructor inflates pop_upload, attaches both click handlers
 * and configures the window with a transparent background and no focus. Each handler reads the
 * listener field at tap time, so the listener can be set or replaced before or after the popup is
 * shown. Displaying and dismissing the popup is up to the caller.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.talvavik.swproject.dynamicscenic.R;

public class UploadPop extends PopupWindow {
    private final Context mActivity;
    private LinearLayout layoutCopy;
    private LinearLayout layoutShare;
    private View mainView;
    private String goodsId;

    public OnUploadAndDelClickListenner getOnUploadAndDelClickListenner() {
        return onUploadAndDelClickListenner;
    }

    public void setOnUploadAndDelClickListenner(OnUploadAndDelClickListenner onUploadAndDelClickListenner) {
        this.onUploadAndDelClickListenner = onUploadAndDelClickListenner;
    }

    /**
     * Package-private and read when a tap arrives, not when the popup is built. When it is null,
     * taps on delete and upload do nothing.
     */
    OnUploadAndDelClickListenner onUploadAndDelClickListenner;

    public interface OnUploadAndDelClickListenner {
        void onUploadClick();
        void onDelClick();
    }

    public UploadPop(Context paramActivity) {
        super(paramActivity);
        mActivity = paramActivity;
        initView();
        initData();
    }

    private void initData() {
    }

    private void initView() {
        // With a null parent the layout's root size attributes are ignored, so the window size is
        // set explicitly below.
        mainView = LayoutInflater.from(mActivity).inflate(R.layout.pop_upload, null);

        View del_tv= mainView.findViewById(R.id.del_tv);
        View upload_tv= mainView.findViewById(R.id.upload_tv);
        del_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets the popup be shown before any listener is registered without
                // crashing.
                if (onUploadAndDelClickListenner != null) {
                    onUploadAndDelClickListenner.onDelClick();
                }
            }
        });
        upload_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onUploadAndDelClickListenner != null) {
                    onUploadAndDelClickListenner.onUploadClick();
                }
            }
        });

        setContentView(mainView);
        setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(false);         //true响应返回键和outside事件
        setOutsideTouchable(false);   //不响应outside事件
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // A transparent drawable means only the inflated layout's own drawing shows.
        setBackgroundDrawable(dw);
    }

    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);
    }

}
