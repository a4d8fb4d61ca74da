/*
 * Shows group photos in a two-column XRecyclerView grid and opens the panorama screen when a
 * thumbnail is tapped. Each Item inflates item_list_group_photo and keeps a ViewHolder built in
 * onBindViews. On every onUpdateViews it sizes the thumbnail as a square from the screen width,
 * sets left and right margins by column, fills the text fields and replaces the click listener.
 * Navigation goes through the BaseActivity given to the constructor.
 */
package com.talvavik.swproject.dynamicscenic.ui.userpage.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.adapter.CommonRcvAdapter;
import com.talvavik.swproject.dynamicscenic.base.adapter.item.AdapterItem;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.base.constant.ConstantUtil;
import com.talvavik.swproject.dynamicscenic.photo.GlideUtils;
import com.talvavik.swproject.dynamicscenic.ui.home.PanoramaActivity;
import com.talvavik.swproject.dynamicscenic.ui.userpage.bean.UserHomePageBean;
import com.talvavik.swproject.dynamicscenic.utils.DensityUtil;

public class GroupPhotoRecyclerAdapter extends CommonRcvAdapter {
    private BaseActivity baseActivity;

    private XRecyclerView recyclerView;

    /**
     * Passes null to the base constructor; the view and the activity are only stored.
     */
    public GroupPhotoRecyclerAdapter(XRecyclerView recyclerView, BaseActivity baseActivity) {
        super(null);
        this.recyclerView = recyclerView;
        this.baseActivity = baseActivity;
    }

    @NonNull
    @Override
    public AdapterItem onCreateItem(Object type) {
        return new Item();
    }

    public class Item implements AdapterItem {
        //视图持有者
        private ViewHolder mHolder = null;

        @Override
        public int getLayoutResId() {
            return R.layout.item_list_group_photo;
        }

        @Override
        public void onBindViews(View view) {
            mHolder = new ViewHolder(view);
        }

        @Override
        public void onSetViews() {

        }

        @Override
        public void onUpdateViews(Object model, int position) {
            final UserHomePageBean.DataBean.DataListBean bean = (UserHomePageBean.DataBean.DataListBean) model;
            // The screen width is read again on every bind rather than cached.
            int screenWidth = getScreenWidth();
            // Three gaps of 8 dp each: the outer left edge, the middle (4 + 4 from the two
            // columns' inner margins) and the outer right edge.
            int widgetPadding = DensityUtil.dip2px(8) * 3;
            // Each column's width. For example, if dip2px(8) returns 24 on a 1080-pixel screen,
            // the padding is 72 and the width is (1080 - 72) / 2 = 504 pixels. The height is set
            // to the same value, so the thumbnail is square.
            final int width = (screenWidth - widgetPadding) / 2;
            // The cast requires big_img's parent in the layout to be a RelativeLayout; any other
            // parent type throws ClassCastException.
            RelativeLayout.LayoutParams parentParams = (RelativeLayout.LayoutParams) mHolder.mBigImg.getLayoutParams();
            parentParams.width = width;
            parentParams.height = width;
            mHolder.mBigImg.setLayoutParams(parentParams);

            // The row root's params must be RecyclerView.LayoutParams, or this cast throws.
            RecyclerView.LayoutParams parentParams2 = (RecyclerView.LayoutParams) mHolder.parent.getLayoutParams();
            // Even positions get the left-column margins (8 dp outside, 4 dp inside) and odd
            // positions the right-column ones; for example, position 3 gets left 4 dp and right 8
            // dp. Both branches set both margins, so a recycled row never keeps the other column's
            // values.
            if (position % 2 == 0) {
                parentParams2.leftMargin = DensityUtil.dip2px(8);
                parentParams2.rightMargin = DensityUtil.dip2px(4);
            } else {
                parentParams2.leftMargin = DensityUtil.dip2px(4);
                parentParams2.rightMargin = DensityUtil.dip2px(8);
            }

            mHolder.parent.setLayoutParams(parentParams2);

            mHolder.mNameTv.setText(bean.getTitle());
            mHolder.mBrowseTv.setText(bean.getClick());
            mHolder.mCommentTv.setText(bean.getComment());
            mHolder.mZanTv.setText(bean.getPraise());
            //加载单图
            GlideUtils.loadRoundBitmap(App.getInstance().getApplicationContext(), bean.getPano_thumb_url(), R.drawable.def_load_rectangle, mHolder.mBigImg);

            // A new listener is set on each bind and captures the final bean, so a recycled row
            // opens the item it was last bound to.
            mHolder.mBigImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The panorama URL, id and gratuity count are passed to PanoramaActivity under
                    // ConstantUtil keys.
                    Bundle b = new Bundle();
                    b.putString(ConstantUtil.PAN_URL, bean.getPano_url());
                    b.putString(ConstantUtil.PAN_ID, bean.getId());
                    b.putString(ConstantUtil.AWARD_NUM, bean.getGratuity_count());
                    baseActivity.goToOthers(PanoramaActivity.class, b);

                }
            });


        }

        /**
         * 获取屏幕宽度
         *
         * @return 屏幕宽度（像素）
         */
        private int getScreenWidth() {
            // Queries the default display through the application's WindowManager and returns its
            // width in pixels.
            WindowManager systemService = (WindowManager) App.getInstance().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            systemService.getDefaultDisplay().getMetrics(outMetrics);
            return outMetrics.widthPixels;
        }


        class ViewHolder {
            @BindView(R.id.big_img)
            ImageView mBigImg;
            @BindView(R.id.name_tv)
            TextView mNameTv;
            @BindView(R.id.browse_tv)
            TextView mBrowseTv;
            @BindView(R.id.zan_tv)
            TextView mZanTv;
            @BindView(R.id.comment_tv)
            TextView mCommentTv;
            /**
             * The row's root view, kept so onUpdateViews can change its margins.
             */
            View parent;

            ViewHolder(View view) {
                // Assigned by hand, because this field has no @BindView and ButterKnife does not
                // set it.
                this.parent = view;
                ButterKnife.bind(this, view);
            }
        }
    }


}
