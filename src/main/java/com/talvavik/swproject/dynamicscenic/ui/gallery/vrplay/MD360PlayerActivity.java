/*
 * Base activity for 360-degree playback. onCreate runs initView first, so subclasses can swap the
 * layout, and only then asks the subclass for its MDVRLibrary, so the layout's views already exist
 * when the library is built. The content address travels as the Intent data, which startVideo sets
 * and getUri reads.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery.vrplay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.asha.vrlib.MDVRLibrary;
import com.talvavik.swproject.dynamicscenic.R;

/**
 * 360° 播放页面的基类：initView 设置布局（默认是视频播放的布局），再由子类 createVRLibrary
 * 建立渲染库；要显示的内容地址放在 Intent 的 data 里。
 */
public abstract class MD360PlayerActivity extends Activity {

    protected MDVRLibrary mVRLibrary;

    /**
     * 打开 360° 视频播放页
     */
    public static void startVideo(Context context, Uri uri) {
        // The target is always VideoPlayerActivity; no other player is chosen here.
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.setData(uri);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        mVRLibrary = createVRLibrary();
    }

    protected void initView() {
        setContentView(R.layout.activity_md360_player);
    }

    protected abstract MDVRLibrary createVRLibrary();

    public MDVRLibrary getVRLibrary() {
        return mVRLibrary;
    }

    protected Uri getUri() {
        return getIntent().getData();
    }

    /**
     * 显示加载中
     */
    public void busy() {
        // The view is looked up on every call and null-checked, because a layout set in an
        // overridden initView may lack busy_pb.
        View progress = findViewById(R.id.busy_pb);
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }
    }

    public void cancelBusy() {
        View progress = findViewById(R.id.busy_pb);
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
    }
}
