/*
 * Hosts two comment lists under a two-title tab bar and switches between them by hiding and
 * showing fragments in one container. initView builds both fragments but adds only the first. The
 * second is added the first time its tab is chosen, and each fragment keeps its state while
 * hidden. Tab clicks arrive through OnItemClick and go to changeFragment, which records the
 * visible fragment in currentTabIndex.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine.comment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.view.MyTabLayout;

/**
 * 我的评论
 */
public class MyCommentActivity extends BaseActivity implements MyTabLayout.OnItemClickListenner {

    @BindView(R.id.tab_my_tb)
    MyTabLayout tabMyTb;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    /**
     * Index order matches the tab titles: position 0 holds the first fragment and position 1 holds
     * CommentOtherFragment.
     */
    private Fragment[] fragments;
    private int currentTabIndex = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_comment;
    }

    @Override
    protected void initView() {
        setTitle("我的评论");
        String[] titles = new String[]{"评论我的", "我评论的"};
        tabMyTb.setTitles(titles);
        tabMyTb.setShowLine(false);
        tabMyTb.setOnItemClickListenner(this);
        tabMyTb.setmDefaultTextColor("#333333");
        tabMyTb.setmSelectTextColor("#5ab1e6");
        tabMyTb.setmSelectLineColor("#5ab1e6");

        CommentMineFragment commentMyFragment = new CommentMineFragment();
        CommentOtherFragment commentOtherFragment = new CommentOtherFragment();
        fragments = new Fragment[]{commentMyFragment, commentOtherFragment};
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragments[0]).show(fragments[0]).commit();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void OnItemClick(View view, int position) {
        changeFragment(position);
    }

    public void changeFragment(int index) {
        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        // Choosing the tab already shown commits nothing. Going from 0 to 1 the first time hides
        // fragment 0, then adds and shows fragment 1. Going back to 0 only hides 1 and shows 0.
        if (currentTabIndex != index) {
            trx.hide(fragments[currentTabIndex]);
            if (!fragments[index].isAdded()) {
                trx.add(R.id.fragment_container, fragments[index]);
            }
            trx.show(fragments[index]).commit();
        }
        currentTabIndex = index;
    }
}
