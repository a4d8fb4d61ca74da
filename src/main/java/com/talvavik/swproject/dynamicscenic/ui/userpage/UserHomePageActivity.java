/*
 * Shows another user's home page. initData reads the viewed uid from the launching intent, and
 * loadData posts the token, uid and type to the user-home-page endpoint. When the status is "1",
 * the reply is stored in mUserHomePageBean and drives the header panorama, the counters, the
 * follow button and a five-tab ViewPager. The follow button reads the attention state held in that
 * same bean, and the add and delete requests update it in place, so repeated taps alternate
 * between the two requests. Clicks reach onClick through UserHomePageActivity_ViewBinding, and
 * each tab fragment receives the uid when the pager adapter creates it.
 */
package com.talvavik.swproject.dynamicscenic.ui.userpage;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;
import com.talvavik.swproject.dynamicscenic.base.constant.HttpConstant;
import com.talvavik.swproject.dynamicscenic.net.HttpUtils;
import com.talvavik.swproject.dynamicscenic.photo.GlideUtils;
import com.talvavik.swproject.dynamicscenic.ui.login.LoginRegisterActivity;
import com.talvavik.swproject.dynamicscenic.ui.userpage.bean.UserHomePageBean;
import com.talvavik.swproject.dynamicscenic.ui.userpage.tab.TabBaseFragment;
import com.talvavik.swproject.dynamicscenic.ui.userpage.tab.UserFansFragment;
import com.talvavik.swproject.dynamicscenic.ui.userpage.tab.UserFollowFragment;
import com.talvavik.swproject.dynamicscenic.ui.userpage.tab.UserGroupPhotoFragment;
import com.talvavik.swproject.dynamicscenic.ui.userpage.tab.UserPanoramaPhotoFragment;
import com.talvavik.swproject.dynamicscenic.ui.userpage.tab.UserVideoFragment;
import com.talvavik.swproject.dynamicscenic.utils.LogUtils;
import com.talvavik.swproject.dynamicscenic.utils.MyToast;
import com.talvavik.swproject.dynamicscenic.view.MyTabLayout;
import com.talvavik.swproject.dynamicscenic.view.PagerSlidingTabStrip;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

public class UserHomePageActivity extends BaseActivity implements MyTabLayout.OnItemClickListenner {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.share_img)
    ImageView mShareImg;
    @BindView(R.id.info_tv)
    TextView mInfoTv;
    @BindView(R.id.follow_tv)
    TextView mFollowTv;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.header_img)
    CircleImageView mHeaderImg;
    @BindView(R.id.photo_num_tv)
    TextView mPhotoNumTv;
    @BindView(R.id.panorama_num_tv)
    TextView mPanoramaNumTv;
    @BindView(R.id.video_num_tv)
    TextView mVideoNumTv;
    @BindView(R.id.follow_num_tv)
    TextView mFollowNumTv;
    @BindView(R.id.fans_num_tv)
    TextView mFansNumTv;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @BindView(R.id.big_img)
    ImageView mBigImg;

    private Fragment[] fragments;
    /**
     * Index of the tab changeFragment last showed; it starts at the first tab.
     */
    private int currentTabIndex = 0;
    /**
     * Server reply from loadData. It stays null until a reply with status "1" arrives, and the
     * follow callbacks later change its attention state in place.
     */
    private UserHomePageBean mUserHomePageBean;
    /**
     * Uid of the user whose page is shown. It stays null when the intent carried no intentData
     * bundle, and is then put into each request map as null.
     */
    private String mUid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_home_page;
    }

    @Override
    protected void initView() {
        // A translucent status bar lets the header content draw underneath it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        initWebView();
    }

    /**
     * Prepares the header WebView before any URL is loaded: JavaScript is enabled and the
     * background is black, so the area stays dark until the panorama page paints.
     */
    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        mWebView.setBackgroundColor(Color.parseColor("#000000"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebView.setWebChromeClient(new WebChromeClient());
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // Marks the session as logged in when a token is stored.
        App.getInstance().sharedPreferencesFactory.saveIsLogin(!TextUtils.isEmpty(App.getInstance().sharedPreferencesFactory.getToken()));
        //取出所有跳转过来的数据
        Bundle bundleExtra = getIntent().getBundleExtra("intentData");
        if (bundleExtra != null) {
            mUid = bundleExtra.getString("uid");
        }
    }

    @Override
    protected void loadData() {
        // Request body: the token may be empty for a guest, uid selects the viewed user, and type
        // is always the literal "1".
        HashMap mHashMap = new HashMap<>();
        String token = App.getInstance().sharedPreferencesFactory.getToken();
        mHashMap.put("token", token);
        mHashMap.put("uid", mUid);
        mHashMap.put("type", "1");
        HttpUtils.post_default(this, HttpConstant.BASE_URL + HttpConstant.USER_HOME_PAGE, mHashMap, UserHomePageBean.class, new HttpUtils.MyCallBack<UserHomePageBean>() {
            @Override
            public void onSuccess(UserHomePageBean userHomePageBean) {
                // Only status "1" is acted on. The three calls follow the assignment because
                // setUIData and the pager's first tab both read mUserHomePageBean.
                if (userHomePageBean.getStatus().equals("1")) {
                    mUserHomePageBean = userHomePageBean;
                    loadWebView();
                    setUIData();
                    initViewPager();
                }
            }

            @Override
            public void onError(Exception e) {
                // Failures reported by HttpUtils show the exception text as a toast, and the
                // header and tabs stay unfilled.
                doToast(e.toString());
            }

        });
    }

    /**
     * Copies the counts and profile fields from the stored bean into the header, and the avatar
     * falls back to ic_header. An attention state of "1" gives the followed label and the shape2
     * background. TextUtils.equals is used, so a null state counts as not followed.
     */
    public void setUIData() {
        UserHomePageBean.DataBean data = mUserHomePageBean.getData();
        mPhotoNumTv.setText(data.getWorksCount().getPanoramic());
        mPanoramaNumTv.setText(data.getWorksCount().getPanoramicMaterial());
        mVideoNumTv.setText(data.getWorksCount().getPanoramicVideo());
        mFollowNumTv.setText(data.getUserCount().getFollow());
        mFansNumTv.setText(data.getUserCount().getFans());
        mNameTv.setText(data.getUserSpace().getNick_name());
        mInfoTv.setText(data.getUserSpace().getAddress());
        mTitleTv.setText(data.getUserSpace().getTitle());
        GlideUtils.loadBitmap(this, data.getUserSpace().getPhoto_path(), R.drawable.ic_header, mHeaderImg);

        if (TextUtils.equals(data.getUserSpace().getAttentionState(), "1")) {
            mFollowTv.setText("已关注");
            mFollowTv.setBackgroundResource(R.drawable.bg_user_page_follow_shape2);
        } else {
            mFollowTv.setText("+关注");
            mFollowTv.setBackgroundResource(R.drawable.bg_user_page_follow_shape);
        }
    }

    /**
     * A null or empty focus panorama URL hides the WebView and shows the static big image instead.
     * Otherwise the page is loaded and a touch listener is attached.
     */
    private void loadWebView() {
        String pano_url = mUserHomePageBean.getData().getUserSpace().getForcusPano();
        if(TextUtils.isEmpty(pano_url)){
            mWebView.setVisibility(View.GONE);
            mBigImg.setVisibility(View.VISIBLE);
        }else{
            mWebView.loadUrl(pano_url);
            mWebView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // From ACTION_DOWN until ACTION_UP, parent views may not intercept the touch,
                    // so drags go to the panorama instead of the surrounding layout. Returning
                    // false still lets the WebView handle each event itself.
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            mWebView.requestDisallowInterceptTouchEvent(true);
                            break;
                        case MotionEvent.ACTION_UP:
                            mWebView.requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                    return false;
                }
            });
        }

    }

    /**
     * Runs only after data has arrived, because tab 0 is handed mUserHomePageBean when it is
     * created. An offscreen limit of 4 with five tabs keeps every tab fragment alive once it is
     * created.
     */
    private void initViewPager() {
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        tabs.setViewPager(mViewPager);
    }

    @OnClick({R.id.back_img, R.id.share_img, R.id.follow_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.share_img:
                showShare();
                break;
            case R.id.follow_tv:
                // Following needs a token. Without one, the user is sent to the login screen and
                // nothing is posted.
                String token = App.getInstance().sharedPreferencesFactory.getToken();
                if (TextUtils.isEmpty(token)) {
                    goToOthers(LoginRegisterActivity.class);
                    return;
                }

                HashMap mHashMap = new HashMap<>();
                mHashMap.put("token", token);
                mHashMap.put("uid", mUid);

                // Reads the follow state from the bean, which the add/del callbacks update, so
                // repeated taps toggle correctly. Before loadData succeeds there is no state yet.
                if (mUserHomePageBean == null) {
                    return;
                }
                if (TextUtils.equals("1", mUserHomePageBean.getData().getUserSpace().getAttentionState())) {
                    delFollow(mHashMap);
                } else {
                    addFollow(mHashMap);
                }
                break;
        }
    }

    /**
     * Builds a OnekeyShare panel from fixed title, text, image path and link values, then shows it
     * over this activity. None of the viewed user's data is used.
     */
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle("我是微动景");
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl("http://fanyi.baidu.com/");
        // text是分享文本，所有平台都需要这个字段
        oks.setText("分享的内容介绍");
        // imagePath是图片的本地路径，Linked-In以外的平台都支持此参数
        oks.setImagePath("/storage/emulated/0/DCIM/Camera/IMG_20170410_182934.jpg");//确保SDcard下面存在此张图片
        // url在微信、微博，Facebook等平台中使用
        oks.setUrl("http://www.share-home.example");
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite("ShareSDK");
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl("http://sharesdk.cn");
        // 启动分享GUI
        oks.show(this);
    }

    //取消关注
    private void delFollow(HashMap mHashMap) {
        // On status "1", the bean's attention state becomes "0" and the button returns to the
        // follow label, which is what the next tap in onClick reads. The server message is toasted
        // whatever the status.
        HttpUtils.post_default(this, HttpConstant.BASE_URL + HttpConstant.DEL_FOLLOW, mHashMap, BaseResult.class, new HttpUtils.MyCallBack<BaseResult>() {
            @Override
            public void onSuccess(BaseResult userHomePageBean) {
                if (userHomePageBean.getStatus().equals("1")) {
                    mUserHomePageBean.getData().getUserSpace().setAttentionState("0");
                    mFollowTv.setText("+关注");
                    mFollowTv.setBackgroundResource(R.drawable.bg_user_page_follow_shape);
                }
                MyToast.instance().show(userHomePageBean.getMsg());
            }

            @Override
            public void onError(Exception e) {
                MyToast.instance().show(e.toString());
            }
        });
    }

    /**
     * Counterpart of delFollow: on status "1", the state becomes "1" and the button takes the
     * followed look, so the next tap goes to delFollow. The server message is toasted either way.
     */
    private void addFollow(HashMap mHashMap) {
        HttpUtils.post_default(this, HttpConstant.BASE_URL + HttpConstant.ADD_FOLLOW, mHashMap, BaseResult.class, new HttpUtils.MyCallBack<BaseResult>() {
            @Override
            public void onSuccess(BaseResult userHomePageBean) {
                if (userHomePageBean.getStatus().equals("1")) {
                    mUserHomePageBean.getData().getUserSpace().setAttentionState("1");
                    mFollowTv.setText("已关注");
                    mFollowTv.setBackgroundResource(R.drawable.bg_user_page_follow_shape2);
                }
                MyToast.instance().show(userHomePageBean.getMsg());
            }

            @Override
            public void onError(Exception e) {
                MyToast.instance().show(e.toString());
            }
        });
    }

    @Override
    public void OnItemClick(View item, int position) {
        changeFragment(position);
    }

    public void changeFragment(int index) {
        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        if (currentTabIndex != index) {
            trx.hide(fragments[currentTabIndex]);
            if (!fragments[index].isAdded()) {
                trx.add(R.id.fragment_container, fragments[index]);
            }
            trx.show(fragments[index]).commit();
        }
        currentTabIndex = index;
    }

    /**
     * Five fixed tabs. getCount comes from the titles array, so the titles and the getItem switch
     * must keep the same length and order.
     */
    public class PagerAdapter extends FragmentPagerAdapter {
        private String[] titles = null;

        public PagerAdapter(FragmentManager fm) {
            super(fm);
            titles = new String[]{"作品", "照片", "视频", "关注", "粉丝"};

        }

        /**
         * FragmentPagerAdapter calls this only when no fragment exists yet for a position, so each
         * tab gets its uid once, at creation. Tab 0 also gets the whole bean. A position outside 0
         * to 4 returns null.
         */
        @Override
        public Fragment getItem(int position) {
            TabBaseFragment tabFragment = null;
            switch (position) {
                case 0: //作品
                    tabFragment = new UserGroupPhotoFragment();
                    LogUtils.i("group_photo_new UserGroupPhotoFragment()");
                    ((UserGroupPhotoFragment) tabFragment).setData(mUserHomePageBean,mUid);

                    break;
                case 1: //照片
                    tabFragment = new UserPanoramaPhotoFragment();
                    ((UserPanoramaPhotoFragment) tabFragment).setUid(mUid);
                    break;
                case 2: //视频
                    tabFragment = new UserVideoFragment();
                    ((UserVideoFragment) tabFragment).setUid(mUid);
                    break;
                case 3: //关注
                    tabFragment = new UserFollowFragment();
                    ((UserFollowFragment) tabFragment).setUid(mUid);
                    break;
                case 4: //粉丝
                    tabFragment = new UserFansFragment();
                    ((UserFansFragment) tabFragment).setUid(mUid);
                    break;
            }
            LogUtils.i("group_photo_new UserGroupPhotoFragment()_____return");
            return tabFragment;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
