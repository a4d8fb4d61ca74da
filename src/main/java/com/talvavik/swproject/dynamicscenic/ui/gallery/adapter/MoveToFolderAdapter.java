/*
 * Lists online folders in a RecyclerView so the user can pick at most one as a destination, with a
 * check mark on the picked row. Rows come from setmData, which swaps the list and redraws. The
 * pick is tracked both in lastSelectedBean and in each bean's selected flag, and a caller reads it
 * back through getLastSelectedBean. The row layout's arrow is hidden on every row here.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.OnlineFolderBean;

import java.util.List;

public class MoveToFolderAdapter extends RecyclerView.Adapter {
    private List<OnlineFolderBean.DataBean.AtlasProviderBean> mData;
    private Context context;
    /**
     * The bean currently marked selected, or null when none is. The row click handler keeps it in
     * step with the beans' selected flags.
     */
    private OnlineFolderBean.DataBean.AtlasProviderBean lastSelectedBean;


    public OnlineFolderBean.DataBean.AtlasProviderBean getLastSelectedBean() {
        return lastSelectedBean;
    }

    /**
     * Only replaces the reference and does not touch any bean's selected flag. To restore a prior
     * choice, a caller must also set that bean's flag for its check mark to show.
     */
    public void setLastSelectedBean(OnlineFolderBean.DataBean.AtlasProviderBean lastSelectedBean) {
        this.lastSelectedBean = lastSelectedBean;
    }

    public MoveToFolderAdapter(Context context) {
        this.context = context;
    }

    public MoveToFolderAdapter() {
    }

    public List getmData() {
        return mData;
    }

    /**
     * Replaces the list reference and redraws all rows. lastSelectedBean is left as it was.
     */
    public void setmData(List mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.get(context, null, parent,
                R.layout.item_rv_gallery_folder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder reallyHolder = (ViewHolder) holder;
        TextView folder_name_tv = (TextView) reallyHolder.getView(R.id.folder_name_tv);
        final TextView folder_path_tv = (TextView) reallyHolder.getView(R.id.folder_path_tv);
        ImageView folder_thumb_iv = (ImageView) reallyHolder.getView(R.id.folder_thumb_iv);
        ImageView arrolw_tag = (ImageView) reallyHolder.getView(R.id.arrolw_tag);
        ImageView select_iv = (ImageView) reallyHolder.getView(R.id.select_iv);
        arrolw_tag.setVisibility(View.GONE);
        // position indexes straight into mData. getItemCount reports rows only when mData is
        // non-null.
        final OnlineFolderBean.DataBean.AtlasProviderBean photoFolderInfo = mData.get(position);
        if (photoFolderInfo.isSelected()) {
            select_iv.setVisibility(View.VISIBLE);
        } else {
            select_iv.setVisibility(View.GONE);
        }
        String folderName = photoFolderInfo.getAtlas_name();
        String id = photoFolderInfo.getId();
        String thumb = photoFolderInfo.getThumb();
        String size = photoFolderInfo.getCount();
        // The second text view shows the folder's count, not a path.
        folder_path_tv.setText(size);
        folder_name_tv.setText(folderName);

        Glide.with(context)
                .load(thumb)
                .into(folder_thumb_iv);
        reallyHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: with A selected, tapping B sets B true, clears A through
                // lastSelectedBean, and makes B the last. Tapping B again sets B false, clears B
                // again through lastSelectedBean, and since B is now unselected, lastSelectedBean
                // becomes null.
                boolean selected = photoFolderInfo.isSelected();
                // single selection: toggle this item and clear the previous one
                photoFolderInfo.setSelected(!selected);
                if (lastSelectedBean != null)
                    lastSelectedBean.setSelected(false);
                lastSelectedBean = photoFolderInfo;
                if (!photoFolderInfo.isSelected())
                    lastSelectedBean = null;
                // Redraws every row because both the tapped row and the previously selected row
                // may have changed.
                notifyDataSetChanged();

            }
        });
    }


    @Override
    public int getItemCount() {
        // Reports zero rows until setmData supplies a list.
        return mData != null ? mData.size() : 0;
    }


}
