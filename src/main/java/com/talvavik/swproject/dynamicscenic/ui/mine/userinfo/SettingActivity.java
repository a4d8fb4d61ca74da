/*
 * Runs the settings screen: it shows the cached data size, stores a Wi-Fi preference in the shared
 * preferences held by App, opens the account-safety and about screens, logs the user out, and
 * checks for a newer app version. One click handler branches on the tapped view's id. The Wi-Fi
 * icon, the stored flag and isOpen are kept in step, starting from the stored value read in
 * initView. An update check compares the server's version number with the installed version code
 * and, when the server's is higher, passes the download URL to upDataAPK, which fetches the file
 * with FileDownloader and reports progress in a notification.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine.userinfo;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.net.HttpUtils;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.EventType;
import com.talvavik.swproject.dynamicscenic.ui.updateapk.VersionCheckUtils;
import com.talvavik.swproject.dynamicscenic.utils.DataCleanManager;
import com.talvavik.swproject.dynamicscenic.utils.slutils.AppUtils;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.rl_clear_cache)
    RelativeLayout mRlClearCache;
    @BindView(R.id.btn_quit_login)
    Button mBtnQuitLogin;
    @BindView(R.id.rl_about_me)
    RelativeLayout mRlAboutMe;
    /**
     * Taken from the boolean "isLoginBack" in the "intentData" bundle; stays false when that
     * bundle is missing.
     */
    private boolean isLoginBack;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        setTitle("设置");
        // Reading the stored flag here makes the icon match the saved choice instead of the
        // field's initial true, and the switch handler flips from this value.
        isOpen = App.getInstance().sharedPreferencesFactory.getWifi();
        wifiSwitchImg.setImageResource(isOpen ? R.drawable.on : R.drawable.off);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // getBundleExtra returns null when the extra was not supplied, so the check keeps
        // isLoginBack at its default.
        Bundle bundle = getIntent().getBundleExtra("intentData");
        if (bundle != null) {
            isLoginBack = bundle.getBoolean("isLoginBack");
        }

    }

    @Override
    protected void loadData() {
        // The size arrives as ready-to-show text and is written straight into the label; clearing
        // the cache later overwrites it with a fixed value instead of calling this again.
        String applicationData = DataCleanManager.getApplicationData(getApplicationContext());
        mTvCacheSize.setText(applicationData);
    }


    @BindView(R.id.tv_cache_size)
    TextView mTvCacheSize;

    @BindView(R.id.account_safe_rl)
    RelativeLayout mAccountSafeRl;

    @BindView(R.id.wifi_switch_img)
    ImageView wifiSwitchImg;

    @BindView(R.id.check_updata_rl)
    RelativeLayout checkUpdataRl;

    /**
     * Starts from the saved setting (see initView); each tap flips it.
     */
    private boolean isOpen = true;//wifi流量状态

    @OnClick({R.id.account_safe_rl, R.id.rl_clear_cache, R.id.rl_about_me ,R.id.btn_quit_login ,R.id.wifi_switch_img, R.id.check_updata_rl})
    public void onClick(View view) {
        // Read on every click but used only by the logout branch, where null means no one is
        // signed in.
        String token = App.getInstance().sharedPreferencesFactory.getToken();
        switch (view.getId()) {
            case R.id.btn_quit_login:
                if(token !=null){
                    // Logout clears the token, then saves false through saveIsLogin, then posts the
                    // "login_out" event before closing the screen.
                    App.getInstance().sharedPreferencesFactory.saveToken(null);
                    App.getInstance().sharedPreferencesFactory.saveIsLogin(false);
                    doToast(R.string.str_out_login);
                    EventType eventType=new EventType("login_out",null);
                    EventBus.getDefault().post(eventType);
                    finish();
                }else {
                    doToast(R.string.str_not_login);
                }

                break;
            case R.id.wifi_switch_img:

                // Icon and stored flag are set to the opposite of the current state before isOpen
                // is flipped, so all three agree afterwards: with isOpen true, the icon becomes
                // off, false is saved, and isOpen becomes false.
                if (isOpen) {
                    wifiSwitchImg.setImageResource(R.drawable.off);
                    App.getInstance().sharedPreferencesFactory.saveWifi(false);

                } else {
                    wifiSwitchImg.setImageResource(R.drawable.on);
                    App.getInstance().sharedPreferencesFactory.saveWifi(true);

                }
                isOpen = !isOpen;

                break;
            case R.id.account_safe_rl:

                // 账号安全
                goToOthers(AccountSafeActivity.class);

                break;
            case R.id.rl_clear_cache:
                //清除缓存
                clearCacheDialog();
                break;
            case R.id.rl_about_me:

                // 关于我们
                goToOthers(AboutWeActivity.class);
                break;
            case R.id.check_updata_rl:
                //检查更新：与启动时的版本检查相同，服务器版本号更高则下载新版本
                VersionCheckUtils.checkVersion(this, new HttpUtils.MyCallBack<VersionCheckUtils.VersionBean>() {
                            @Override
                            public void onSuccess(VersionCheckUtils.VersionBean result) {
                                // Null data shows the newest-version toast. Otherwise the server's
                                // version string is parsed as an integer and compared with the
                                // installed version code: server 12 against installed 11 starts a
                                // download, while 11 against 11 shows the toast.
                                if (result.getData() != null && Integer.valueOf(result.getData().getVersion()) > AppUtils.getAppVersionCode(getActivity())) {
                                    upDataAPK(result.getData().getNew_app_url());
                                } else {
                                    doToast(R.string.str_newest_version);
                                }
                            }
                        });
                break;
        }
    }


    /**
     * Starts one download task into the root of external storage; the manager and builder are
     * final so the listener can reuse the same builder and update a single notification.
     */
    private void upDataAPK(String url) {
        final NotificationManager notificationManagerCompat = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        final Notification.Builder builder = new Notification.Builder(this);
        FileDownloader.getImpl().create(url + "?username='sample_user'&password='PASSWORD_PLACEHOLDER'")
                .setPath(Environment.getExternalStorageDirectory() + "/123.apk")
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                        // The bar is determinate, with total bytes as maximum and bytes so far as
                        // position, and is posted under id 10 so later posts with that id replace
                        // it.
                        builder.setProgress(totalBytes, soFarBytes, false);
                        Notification build = builder.build();
                        notificationManagerCompat.notify(10, build);

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // Records the latest byte counts on the shared builder; posting to the
                        // manager happens in connected.
                        builder.setProgress(totalBytes, soFarBytes, false);
                    }

                    @Override
                    protected void blockComplete(BaseDownloadTask task) {

                    }

                    @Override
                    protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {

                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {

                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                }).start();

    }


    /**
     * 清除缓存
     */
    private void clearCacheDialog() {
        // Only the confirm button clears: it dismisses the dialog, removes cached data through
        // DataCleanManager and sets the label to 0MB without measuring again. The other button
        // only dismisses, and cancelling does nothing.
        showDialog("确定清除缓存吗？", "", "确定", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                DataCleanManager.cleanApplicationDataNoSP(getApplicationContext());
                mTvCacheSize.setText("0MB");

            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
    }


}
