/*
 * Shows a popup bar with panorama preview, delete and upload actions, each forwarding its tap to
 * one registered listener and ignoring the tap when no listener is set. The views are inflated
 * once in the constructor, and setUploadGone and setUploadTitle later change the upload label. The
 * window is not focusable, is not dismissed by outside touches and has a transparent background.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvavik.swproject.dynamicscenic.R;

public class PreviewUploadPop extends PopupWindow {

    /**
     * Context used only to inflate the popup layout.
     */
    private final Context mActivity;

    private LinearLayout layoutCopy, layoutShare;
    private TextView upload_tv;

    private View mainView;
    private String goodsId;
    /**
     * Can be null; every click handler checks it before forwarding.
     */
    OnUploadAndDelAndPanaromaClickListenner onUploadAndDelClickListenner;

    /**
     * initView runs here, so the upload label exists before setUploadGone or setUploadTitle can be
     * called.
     */
    public PreviewUploadPop(Context paramActivity) {
        super(paramActivity);
        mActivity = paramActivity;

        initView();

        initData();

    }

    public OnUploadAndDelAndPanaromaClickListenner getOnUploadAndDelClickListenner() {
        return onUploadAndDelClickListenner;
    }

    public void setOnUploadAndDelClickListenner(OnUploadAndDelAndPanaromaClickListenner onUploadAndDelClickListenner) {
        this.onUploadAndDelClickListenner = onUploadAndDelClickListenner;
    }

    private void initData() {


    }


    private void initView() {


        // Inflated with no parent, so the popup's size comes from the setWidth and setHeight calls
        // below.
        mainView = LayoutInflater.from(mActivity).inflate(R.layout.pop_preview_upload, null);
        View del_tv = mainView.findViewById(R.id.del_tv);
        upload_tv = (TextView) mainView.findViewById(R.id.upload_tv);
        final View panaroma_preview_tv = mainView.findViewById(R.id.panaroma_preview_tv);

        panaroma_preview_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onUploadAndDelClickListenner != null) {
                    onUploadAndDelClickListenner.onPanaromaClick();
                }
            }
        });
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

        // 设置弹出窗体的View
        this.setContentView(mainView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体不可获取焦点
        this.setFocusable(false);
        // Without focus or outside-touch dismissal, the popup stays open until code dismisses it.
        this.setOutsideTouchable(false);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);

        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

    }

    /**
     * Only delegates to PopupWindow.
     */
    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);
    }

    /**
     * GONE also removes the label from the layout, so the other actions take its space.
     */
    public void setUploadGone(boolean isGone) {
        upload_tv.setVisibility(isGone ? View.GONE : View.VISIBLE);
    }

    public void setUploadTitle(String title) {
        upload_tv.setText(title);
    }

    /**
     * One listener receives all three actions.
     */
    public interface OnUploadAndDelAndPanaromaClickListenner {
        void onUploadClick();

        void onDelClick();

        void onPanaromaClick();
    }

}
