/*
 * Shows the About screen: it sets the title and fills one text view with the app's version name
 * from the package manager. getVersion returns that name, or a fallback string resource when the
 * lookup throws.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine.userinfo;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;

/**
 * 关于我们
 */
public class AboutWeActivity extends BaseActivity {

    @BindView(R.id.verison_code)
    TextView mVerisonCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_we;
    }

    @Override
    protected void initView() {
        setTitle("关于微动景");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mVerisonCode.setText(getVersion());
    }

    @Override
    protected void loadData() {

    }


    /**
     * Looks up this app's own package with flags 0 and returns its versionName, which may be null.
     * Any exception is printed and falls through to the fallback string, so the method never
     * throws.
     */
    public String getVersion() {
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo;
            String version = "";
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            version = packageInfo.versionName;
            return version;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getString(R.string.can_not_find_version_name);
    }
}
