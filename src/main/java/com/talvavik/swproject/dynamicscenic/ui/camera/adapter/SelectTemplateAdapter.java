/*
 * Lays out camera templates three to a row, each cell showing a picture, title and use count, with
 * a shade and check mark over the selected one. CommonAdapter creates an Item per row, which binds
 * its views once and then gets each model and position in onUpdateViews. The column decides the
 * margins, and the adapter's currentPosition decides the selection state. A tap stores the
 * position, redraws every row and reports the index to the hosting CameraTemplateActivity.
 */
package com.talvavik.swproject.dynamicscenic.ui.camera.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.adapter.CommonAdapter;
import com.talvavik.swproject.dynamicscenic.base.adapter.item.AdapterItem;
import com.talvavik.swproject.dynamicscenic.ui.camera.CameraTemplateActivity;
import com.talvavik.swproject.dynamicscenic.ui.camera.bean.CameraTemplateBean;
import com.talvavik.swproject.dynamicscenic.utils.DensityUtil;

import java.util.List;

public class SelectTemplateAdapter extends CommonAdapter {

    /**
     * Index of the selected template; it starts at 0, so the first template shows as selected
     * before any tap.
     */
    private  int currentPosition =0;
    private BaseActivity baseActivity;
    private int lastPosition=-1;



    public SelectTemplateAdapter(BaseActivity baseActivity, List datas) {
        super(datas);
        this.baseActivity=baseActivity;
    }

    @NonNull
    @Override
    public AdapterItem onCreateItem(Object type) {

        return new Item();
    }

    public class Item implements AdapterItem{

        private ViewHolder mViewHolder;
        @Override
        public int getLayoutResId() {
            return R.layout.item_recycler_camera_template;
        }

        @Override
        public void onBindViews(View root) {

            mViewHolder=new ViewHolder(root);
        }

        @Override
        public void onSetViews() {

        }

        @Override
        public void onUpdateViews(Object model, final int position) {


            // The model must be a DataProviderBean; there is no null check, so a null model fails
            // at getTitle below.
            CameraTemplateBean.DataBean.DataProviderBean mData= (CameraTemplateBean.DataBean.DataProviderBean) model;

            // The cast assumes the content layout sits inside a LinearLayout; any other parent
            // type makes it throw ClassCastException.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mViewHolder.mRlContent.getLayoutParams();
            // A recycled view comes with margins from its earlier position, so each column sets
            // both sides.
            if (position%3==0){//第一列，只设置右边距


                lp.leftMargin = 0;
                lp.rightMargin = DensityUtil.dip2px(5f);

            }else if (position%3==1) {//第二列，设置左右边距

                // Position 4 gives 4%3 = 1, the middle column, with 5dp on each side, so next to a
                // first-column cell's 5dp right margin the gap comes to 10dp.
                lp.leftMargin = DensityUtil.dip2px(5f);
                lp.rightMargin = DensityUtil.dip2px(5f);

            }else if (position%3==2){//第三列，设置左边距

                lp.leftMargin = DensityUtil.dip2px(5f);
                lp.rightMargin = 0;
            }
            // Setting the params again makes the view apply the changed margins.
            mViewHolder.mRlContent.setLayoutParams(lp);



            // Both branches set visibility, because a reused row may still carry the shade of
            // another position.
            if (position == currentPosition) {

                mViewHolder.mShadeImg.setVisibility(View.VISIBLE);
                mViewHolder.mSelectImg.setVisibility(View.VISIBLE);
            } else {

                mViewHolder.mShadeImg.setVisibility(View.GONE);
                mViewHolder.mSelectImg.setVisibility(View.GONE);
            }

            mViewHolder.mNameTv.setText(mData.getTitle());
            mViewHolder.mBrowseTv.setText(mData.getUse_number());
            // Loads the first remote file at 270x480 and crops it to fill, caching the transformed
            // result on disk so later loads skip resizing.
            Glide.with(baseActivity)
                    .load(mData.getRemote_file_1())
                    .override(270,480)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(mViewHolder.mPhotoImg);
            mViewHolder.mPhotoImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // position is final, so each listener keeps its own row's index.
                    currentPosition = position;
                    // Redrawing every row removes the shade from the previous selection; the
                    // activity is then told the index, which requires baseActivity to be a
                    // CameraTemplateActivity, or the cast throws.
                    SelectTemplateAdapter.this.notifyDataSetChanged();
                    //选中回调
                    ((CameraTemplateActivity) baseActivity).onTemplateSelected(position);
                }
            });



        }






        class ViewHolder {
            /**
             * Keeps the row view itself alongside the bound child views.
             */
            View itemView;


            @BindView(R.id.rl_content)
            RelativeLayout mRlContent;
            @BindView(R.id.photo_img)
            ImageView mPhotoImg;
            @BindView(R.id.browse_tv)
            TextView mBrowseTv;
            @BindView(R.id.shade_img)
            ImageView mShadeImg;
            @BindView(R.id.select_img)
            ImageView mSelectImg;
            @BindView(R.id.name_tv)
            TextView mNameTv;


            ViewHolder(View view){
                this.itemView=view;
                ButterKnife.bind(this,view);



            }

        }

    }
}
