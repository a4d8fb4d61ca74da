/*
 * Lists a user's panorama photos and opens PanoramaActivity when one is tapped. Each Item inflates
 * item_list_panorama_photo and builds its ViewHolder in onBindViews. onUpdateViews shows the
 * title, loads the scene thumbnail and sets a click listener that packs the scene data into a
 * Bundle. The BaseActivity from the constructor performs the navigation.
 */
package com.talvavik.swproject.dynamicscenic.ui.userpage.adapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.adapter.CommonRcvAdapter;
import com.talvavik.swproject.dynamicscenic.base.adapter.item.AdapterItem;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.base.constant.ConstantUtil;
import com.talvavik.swproject.dynamicscenic.photo.GlideUtils;
import com.talvavik.swproject.dynamicscenic.ui.home.PanoramaActivity;
import com.talvavik.swproject.dynamicscenic.ui.userpage.bean.UserPanoramaPhotoBean;

public class PanoramaPhotoAdapter extends CommonRcvAdapter {
    private BaseActivity baseActivity;

    /**
     * Null goes to the base constructor; only the activity is kept here.
     */
    public PanoramaPhotoAdapter(BaseActivity baseActivity){
        super(null);
        this.baseActivity=baseActivity;
    }

    @NonNull
    @Override
    public AdapterItem onCreateItem(Object type) {
        return new Item();
    }

    public class Item implements AdapterItem {
        //视图持有者
        private ViewHolder mHolder=null;

        @Override
        public int getLayoutResId() {
            return R.layout.item_list_panorama_photo;
        }

        @Override
        public void onBindViews(View view) {
            mHolder=new ViewHolder(view);
        }

        @Override
        public void onSetViews() {

        }

        @Override
        public void onUpdateViews(Object model, int position) {
            // Final so the click listener below can capture it. A ClassCastException is thrown if
            // the model is not a UserPanoramaPhotoBean entry.
            final UserPanoramaPhotoBean.DataBean.DataListBean bean =  (UserPanoramaPhotoBean.DataBean.DataListBean) model;
            mHolder.mNameTv.setText(bean.getTitle());
            GlideUtils.loadBitmap(App.getInstance().getApplicationContext(),bean.getScence_thumb_url(), R.drawable.def_load_rectangle,mHolder.mBigImg);

            //跳转至详情页
            mHolder.mBigImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The Bundle carries the scene URL, title and gratuity count, plus two boolean
                    // flags set to true: USER_PAGER_PHOTO and the literal key "isNotShowAward",
                    // which does not come from ConstantUtil.
                    Bundle b=new Bundle();
                    b.putString(ConstantUtil.PAN_URL, bean.getScence_url());
                    b.putString(ConstantUtil.PAN_TITLE, bean.getTitle());
                    b.putBoolean(ConstantUtil.USER_PAGER_PHOTO,true);
                    b.putString(ConstantUtil.AWARD_NUM,bean.getGratuity_count());
                    b.putBoolean("isNotShowAward",true);
                    baseActivity.goToOthers(PanoramaActivity.class,b);

                }
            });

        }



        class ViewHolder {
            @BindView(R.id.big_img)
            RoundedImageView mBigImg;
            @BindView(R.id.name_tv)
            TextView mNameTv;

            ViewHolder(View view) {
                // Binds big_img and name_tv through the matching _ViewBinding class.
                ButterKnife.bind(this, view);
            }
        }
    }

}
