/*
 * Shows a full-screen, focusable popup holding a NumProgress view and forwards current and total
 * counts to it. It inflates with the application instance from App, so callers need no context to
 * build it. setCurrentNum and setTotalNum only pass their values through, leaving how they are
 * displayed to NumProgress.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.view.NumProgress;

public class NumProgressPop extends PopupWindow {
    private final Context mContext;
    public static final String NEWFOLDERPOP_OK = "NewFolderPop_ok";
    private View mainView;
    private NumProgress progress_pb;

    public NumProgressPop() {
        super();
        mContext = App.getInstance();
        initView();
        initData();
    }

    private void initData() {
    }



    private void initView() {
        mainView = LayoutInflater.from(this.mContext).inflate(R.layout.pop_num_progress, null);
        progress_pb=(NumProgress)mainView.findViewById(R.id.progress_pb);
        setContentView(mainView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Being focusable, the popup takes key input, such as back, while it is showing.
        this.setFocusable(true);
    }


    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);
    }

    public void setCurrentNum(int currentNum){
        progress_pb.setCurrentNum(currentNum);
    }

    public void setTotalNum(int totalNum){
        progress_pb.setTotalNum(totalNum);
    }

}
