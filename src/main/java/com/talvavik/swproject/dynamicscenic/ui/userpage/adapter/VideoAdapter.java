/*
 * Lists a user's videos and starts VideoPlayerActivity with a video's URL when its thumbnail is
 * tapped. Each Item inflates item_list_video and creates its ViewHolder in onBindViews.
 * onUpdateViews fills the title and click number, loads the thumbnail and replaces the click
 * listener. The activity passed to startVideo is the one the adapter was built with.
 */
package com.talvavik.swproject.dynamicscenic.ui.userpage.adapter;

import android.net.Uri;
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
import com.talvavik.swproject.dynamicscenic.photo.GlideUtils;
import com.talvavik.swproject.dynamicscenic.ui.gallery.vrplay.VideoPlayerActivity;
import com.talvavik.swproject.dynamicscenic.ui.userpage.bean.UserVideoBean;

public class VideoAdapter extends CommonRcvAdapter {
    private BaseActivity activity;

    /**
     * Leaves activity null; only the other constructor sets it, and the click handler passes the
     * field on unchanged.
     */
    public VideoAdapter() {
        super(null);
    }

    public VideoAdapter(BaseActivity baseActivity) {
        super(null);
        activity = baseActivity;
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
            return R.layout.item_list_video;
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
            // Throws ClassCastException unless the model is a UserVideoBean entry.
            UserVideoBean.DataBean.DataListBean bean = (UserVideoBean.DataBean.DataListBean) model;
            mHolder.mNameTv.setText(bean.getTitle());
            mHolder.mBrowseTv.setText(bean.getClick_number());
            // Copied into a final local so the listener captures this bind's URL; a recycled row
            // then plays the video it was last bound to.
            final String video_url = bean.getVideo_url();
            //加载单图
            GlideUtils.loadBitmap(App.getInstance().getApplicationContext(), bean.getVideo_thumb_url(), R.drawable.def_load_rectangle, mHolder.mBigImg);

            //点击跳转至播放器播放
            mHolder.mBigImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uri.parse turns the stored string into the Uri handed to the player.
                    VideoPlayerActivity.startVideo(activity, Uri.parse(video_url));
                }
            });
        }

        class ViewHolder {
            @BindView(R.id.big_img)
            RoundedImageView mBigImg;
            @BindView(R.id.name_tv)
            TextView mNameTv;
            @BindView(R.id.browse_tv)
            TextView mBrowseTv;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

}
