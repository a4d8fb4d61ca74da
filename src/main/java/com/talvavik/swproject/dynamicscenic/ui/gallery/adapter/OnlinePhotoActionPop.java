/*
 * Shows a full-width, content-height popup with delete and upload buttons for photos and forwards
 * each tap to one listener set through setOnUploadAndDelClickListenner. The constructor inflates
 * the layout and wires both buttons once. Each handler reads the listener field when tapped, so
 * the listener may be set after construction, and taps are ignored while it is null.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.talvavik.swproject.dynamicscenic.R;

public class OnlinePhotoActionPop extends PopupWindow {
    private final Context mActivity;
    private LinearLayout layoutCopy;
    private LinearLayout layoutShare;
    private View mainView;
    private String goodsId;
    /**
     * Receives the two button callbacks. It is package-private and may be null, in which case taps
     * do nothing.
     */
    OnUploadAndDelClickListenner onUploadAndDelClickListenner;

    public OnUploadAndDelClickListenner getOnUploadAndDelClickListenner() {
        return onUploadAndDelClickListenner;
    }

    public void setOnUploadAndDelClickListenner(OnUploadAndDelClickListenner onUploadAndDelClickListenner) {
        this.onUploadAndDelClickListenner = onUploadAndDelClickListenner;
    }

    /**
     * Inflates and configures the popup right away, so it is ready to show as soon as it is
     * constructed.
     */
    public OnlinePhotoActionPop(Context paramActivity) {
        super(paramActivity);
        this.mActivity = paramActivity;
        initView();
        initData();
    }

    private void initData() {
    }


    private void initView() {
        mainView = LayoutInflater.from(this.mActivity).inflate(R.layout.pop_upload, null);
        View del_tv = mainView.findViewById(R.id.del_tv);
        View upload_tv = mainView.findViewById(R.id.upload_tv);
        // The listener is checked on each tap rather than captured here, so a listener assigned
        // later still gets the call.
        del_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        // Full width and wrapped height. The popup is not focusable and not outside-touchable, so
        // it neither takes focus nor closes on touches outside it.
        this.setContentView(mainView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(false);
        setOutsideTouchable(false);
        // Color 0 gives the popup a fully transparent background.
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);
    }

    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);
    }


    /**
     * Callbacks for the popup's delete and upload buttons.
     */
    public interface OnUploadAndDelClickListenner {
        void onDelClick();

        void onUploadClick();
    }
}
