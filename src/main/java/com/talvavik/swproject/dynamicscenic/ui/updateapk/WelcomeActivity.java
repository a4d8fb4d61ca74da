/*
 * Launch screen that shows guide pages supplied by the server, then moves on to MainActivity. On
 * start it asks for whichever of storage and fine location permissions are not yet granted, and
 * loads the guide description. A successful reply builds one dot per page and a pager over the
 * image URLs. The version check runs once, either at once when there is a single guide page or
 * when the last page is first reached. onGetVersion then either hands the reply to UpdateManager
 * or waits two seconds and opens MainActivity, while the skip and start buttons open it directly
 * and close this screen.
 */
package com.talvavik.swproject.dynamicscenic.ui.updateapk;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talvavik.swproject.dynamicscenic.MainActivity;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.constant.HttpConstant;
import com.talvavik.swproject.dynamicscenic.net.HttpUtils;
import com.talvavik.swproject.dynamicscenic.ui.updateapk.adapter.WelcomeViewPagerAdapter;
import com.talvavik.swproject.dynamicscenic.ui.updateapk.bean.GuideBean;
import com.talvavik.swproject.dynamicscenic.utils.DensityUtil;
import com.talvavik.swproject.dynamicscenic.utils.slutils.AppUtils;

import java.util.ArrayList;

public class WelcomeActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.point_ll)
    LinearLayout mPointLl;
    @BindView(R.id.start_tv)
    TextView mStartTv;
    @BindView(R.id.pass_tv)
    TextView mPassTv;

    /**
     * Set to true only on the single-page path, and passed on to UpdateManager.checkUpdateInfo.
     */
    private boolean isStartActivity = false;//用来判断是否启动主页

    /**
     * Keeps the last-page version check to one run per activity instance, even if the user swipes
     * back and forth.
     */
    private boolean isFirstShowUpdate = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        //去除掉顶部的statusbar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //申请权限
        initPermission();

        //直接跳过按钮的点击事件
        mPassTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons open MainActivity and then finish, so this screen does not stay on
                // the back stack.
                goToOthers(MainActivity.class);
                finish();
            }
        });

        mStartTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToOthers(MainActivity.class);
                finish();
            }
        });
    }

    /**
     * 请求权限
     */
    private void initPermission() {
        //检测是否需要申请权限
        ArrayList<String> listPermission = new ArrayList<>();     //声明一个集合

        //检测读写的权限
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Only permissions not yet granted are collected, so no request is made when all three
            // are already held.
            listPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            listPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        //定位权限
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            listPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (listPermission.size() > 0) {                   //有权限没有通过，需要申请
            // Asks for all the missing permissions in one request under request code 100.
            ActivityCompat.requestPermissions(this, listPermission.toArray(new String[listPermission.size()]), 100);
        }

    }

    @Override
    protected void loadData() {
        //加载数据
        HttpUtils.postNp(this, HttpConstant.BASE_URL + HttpConstant.GUIDE_PAGER,
                null, GuideBean.class, new HttpUtils.MyCallBack<GuideBean>() {
                    @Override
                    public void onSuccess(GuideBean result) {
                        String status = result.getStatus();
                        // Pages are built only when status is "1" and dataProvider is present;
                        // otherwise the pager stays empty.
                        if (status.equals("1")) {
                            GuideBean.DataBean.DataProviderBean dataBean = result.getData().getDataProvider();
                            if (dataBean != null)
                                showViewPager(dataBean);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // On a request failure, the error text is shown as a toast and no pager is
                        // built.
                        doToast(e.toString());
                    }
                });
    }

    private ArrayList<ImageView> dotList;
    private void showViewPager(GuideBean.DataBean.DataProviderBean dataBean) {
        // guide_num, not the size of urlList, sets the number of dots, the skip button's
        // visibility and which page counts as the last.
        final int guide_num = dataBean.getPicture_num();//引导页数量
        if (guide_num == 0)//如果后台的引导页个数为0，则不显示引导页直接跳转到主页面
            goToOthers(MainActivity.class);

        if (guide_num > 1) {//如果只有一个引导页则不显示跳过按钮
            mPassTv.setVisibility(View.VISIBLE);
        } else {
            mPassTv.setVisibility(View.GONE);
        }

        ArrayList<String> urlList = (ArrayList<String>) dataBean.getPicture_data();

        dotList = new ArrayList<ImageView>();
        for (int i = 0; i < guide_num; i++) {
            ImageView image = new ImageView(this);
            if (i == 0) {
                image.setImageResource(R.drawable.dot_red_shape);
            } else {
                image.setImageResource(R.drawable.dot_gray_shape);
            }
            // Each dot is 7 dp square, with 5 dp margins on the left and right, converted to
            // pixels by DensityUtil.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(7f),
                    DensityUtil.dip2px(7f));
            params.setMargins(DensityUtil.dip2px(5f), 0, DensityUtil.dip2px(5f), 0);

            mPointLl.addView(image, params);

            dotList.add(image);
        }

        WelcomeViewPagerAdapter viewPagerAdapter = new WelcomeViewPagerAdapter(this, urlList);
        mViewPager.setAdapter(viewPagerAdapter);

        // With a single page, no page change can trigger the last-page check, so the version check
        // starts here and isStartActivity records that this path was taken.
        if (guide_num == 1)//如果只有一张引导图则一启动程序就需要判断更新
        {
            isStartActivity = true;
            VersionCheckUtils.checkVersion(this);
        }

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //当手指滑动到新的页面时改变小圆点的背景
                for (int i = 0; i < guide_num; i++) {
                    // With 3 pages and position 2, 2 % 3 = 2, so dot 2 turns red and dots 0 and 1
                    // turn gray.
                    if (i == position % guide_num) {
                        dotList.get(i).setImageResource(R.drawable.dot_red_shape);
                    } else {
                        dotList.get(i).setImageResource(R.drawable.dot_gray_shape);
                    }
                }

                //当滑动到最后一张图片时显示“开始”点击按钮完成启动
                if (position == guide_num - 1) {
                    mStartTv.setVisibility(View.VISIBLE);
                    if (isFirstShowUpdate) {
                        VersionCheckUtils.checkVersion(WelcomeActivity.this);
                        isFirstShowUpdate = !isFirstShowUpdate;
                    }
                } else {
                    // The start button hides again when the user swipes back from the last page.
                    mStartTv.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    public void onGetVersion(VersionCheckUtils.VersionBean versionBean) {
        String version = AppUtils.getAppVersionName(this);
        int code = AppUtils.getAppVersionCode(this);
        // A reply without data offers no newer version, so the normal delayed entry runs.
        if (versionBean.getData() == null) {
            //用来启动延迟进入主页
            startThread();
        } else {
            // The version string is parsed as an integer code: a server value of "3" with
            // installed code 2 opens the update flow, while 2 or lower falls through to the
            // delayed entry.
            int server_code = Integer.valueOf(versionBean.getData().getVersion());
            if (server_code > code) {
                UpdateManager mUpdateManager = new UpdateManager(this, versionBean);
                mUpdateManager.checkUpdateInfo(isStartActivity);
            } else {//用来启动延迟进入主页
                startThread();
            }
        }
    }

    private void startThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The two-second pause runs on a new thread, so the UI thread is not blocked
                    // while waiting.
                    Thread.sleep(2000);
                    // If a button has already finished this screen, the delayed entry does
                    // nothing, so MainActivity is not opened twice.
                    if (isFinishing())//已从引导页进入主页
                        return;
                    goToOthers(MainActivity.class);
                    finish();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


}
