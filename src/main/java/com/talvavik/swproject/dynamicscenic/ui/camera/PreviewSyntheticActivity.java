/*
 * Shows the activity_preview_synthetic layout through BaseActivity; its view, data and loading
 * hooks add nothing further.
 */
package com.talvavik.swproject.dynamicscenic.ui.camera;

import android.os.Bundle;

import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;

/**
 * 预览效果合成中页面
 */

public class PreviewSyntheticActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_synthetic;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {

    }

}
