/*
 * Shows a list of panorama entries, each with a thumbnail, name and use count, and tracks which
 * one the user picked. CommonAdapter asks for an Item per row, which binds its views once and then
 * gets each model and position in onUpdateViews. The selected position lives on the adapter, so
 * every row compares against one value. A tap on a thumbnail stores its position and refreshes the
 * whole list, so both the old and the new row redraw their shade and check mark.
 */
package com.talvavik.swproject.dynamicscenic.ui.camera.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.adapter.CommonAdapter;
import com.talvavik.swproject.dynamicscenic.base.adapter.item.AdapterItem;
import com.talvavik.swproject.dynamicscenic.photo.GlideUtils;
import com.talvavik.swproject.dynamicscenic.ui.camera.bean.SelectPanoramaBean;

import java.util.List;

public class SelectPanoramaAdapter extends CommonAdapter {

    /**
     * Position of the selected entry, read through getCurrentPositon; it starts at 0, so the first
     * entry shows as selected before any tap.
     */
    private  int currentPositon=0;
    private BaseActivity activity;
    private Item.ViewHolder viewHolder;

    public SelectPanoramaAdapter(@NonNull List data, BaseActivity activity) {
        super(data);
        this.activity = activity;
    }

    @NonNull
    @Override
    public AdapterItem onCreateItem(Object type) {

        return new Item();
    }
    public int getCurrentPositon(){
        return currentPositon;
    }

    class Item implements AdapterItem {
        private  ViewHolder mHolder;

        @Override
        public int getLayoutResId() {
            return R.layout.item_list_select_panorama;
        }

        @Override
        public void onBindViews(View root) {
            mHolder=new ViewHolder(root);
            viewHolder = new ViewHolder(root);
        }

        @Override
        public void onSetViews() {

        }

        @Override
        public void onUpdateViews(Object model, final int position) {
            // Models must be DataProviderBean objects, since any other type makes this cast throw
            // ClassCastException; a null model leaves the row showing whatever it held before.
            final SelectPanoramaBean.DataBean.DataProviderBean mData= (SelectPanoramaBean.DataBean.DataProviderBean) model;
            if (mData !=null){
                // Both branches set both views, because a reused row may still show the selection
                // state of another position.
                if (currentPositon==position){
                    mHolder.mShadeImg.setVisibility(View.VISIBLE);
                    mHolder.mSelectImg.setVisibility(View.VISIBLE);
                }else{
                    mHolder.mShadeImg.setVisibility(View.GONE);
                    mHolder.mSelectImg.setVisibility(View.GONE);
                }
                mHolder.mBrowseTv.setText(mData.getUse_number());
                mHolder.mNameTv.setText(mData.getTitle());
                GlideUtils.loadBitmap(activity,mData.getRemote_file_thumb(),mHolder.mPanoramaImg);
                mHolder.mPanoramaImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is final, so each listener keeps its own row's index; the full
                        // refresh then clears the shade on the previously selected row.
                        currentPositon =position;
                        mHolder.mShadeImg.setVisibility(View.VISIBLE);
                        mHolder.mSelectImg.setVisibility(View.VISIBLE);
                        SelectPanoramaAdapter.this.notifyDataSetChanged();
                    }
                });
            }
        }

        class ViewHolder {
            @BindView(R.id.panorama_img)
            ImageView mPanoramaImg;
            @BindView(R.id.shade_img)
            ImageView mShadeImg;
            @BindView(R.id.select_img)
            ImageView mSelectImg;
            @BindView(R.id.browse_tv)
            TextView mBrowseTv;
            @BindView(R.id.name_tv)
            TextView mNameTv;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
