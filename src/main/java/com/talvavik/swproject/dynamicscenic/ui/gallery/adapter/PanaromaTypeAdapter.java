/*
 * Shows panorama category labels as a list of tappable chips and lets the user pick up to three of
 * them. Each bean's check string drives both the chip's look and its membership in selectedData:
 * "1" means selected, and anything else is drawn as unselected. A tap rewrites check, updates
 * selectedData and redraws every row, so the next bind restyles the chip. The data list must be
 * supplied through setData before rows can bind, and selectedData may be swapped for a caller's
 * list through setSelectedData.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.PanaromaTypeBean;
import com.talvavik.swproject.dynamicscenic.utils.MyToast;

import java.util.ArrayList;
import java.util.List;

public class PanaromaTypeAdapter extends RecyclerView.Adapter {

    private Context context;
    private List data;
    /**
     * Starts empty and fills from two places: binds of beans whose check is "1", and taps. Its
     * size is what the three-item cap counts.
     */
    private List selectedData = new ArrayList();
    public PanaromaTypeAdapter(Context context) {
        this.context = context;
    }

    public List getData() {
        return data;
    }
    public List getSelectedData() {
        return selectedData;
    }

    /**
     * Replaces the list object itself, so later binds and taps add to and remove from the caller's
     * list. Any items already in it count toward the cap of three.
     */
    public void setSelectedData(List selectedData) {
        this.selectedData = selectedData;
    }
    public void setData(List data) {
        this.data = data;
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same label layout. onBindViewHolder casts the holder back to
        // ViewHolder to look up name_tv.
        return ViewHolder.get(context, null, parent, R.layout.item_rc_gallery_group_type);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView nameTv = ((ViewHolder) holder).getView(R.id.name_tv);
        final PanaromaTypeBean.DataBean dataBean = (PanaromaTypeBean.DataBean) data.get(position);
        boolean selected = dataBean.isSelected();
        final String check = dataBean.getCheck();
        // A null or empty check is styled as unselected but left out of the selectedData sync, so
        // such a bean is neither added nor removed here.
        if (!TextUtils.isEmpty(check)) {
            if ("1".equals(check)) {
                nameTv.setBackground(context.getResources().getDrawable(R.drawable.bg_gallery_tv_select));
                nameTv.setTextColor(context.getResources().getColor(R.color.common_color_tv_selected));
                // The contains guard stops repeated binds of the same selected bean from adding
                // duplicates. Both contains and remove go by the bean's equals.
                if (!selectedData.contains(dataBean)){
                    selectedData.add(dataBean);
                }
            } else {
                if (selectedData.contains(dataBean)){
                    selectedData.remove(dataBean);
                }
                nameTv.setBackground(context.getResources().getDrawable(R.drawable.bg_gallery_tv_default));
                nameTv.setTextColor(context.getResources().getColor(R.color.common_color_tv_default));
            }
        } else {
            nameTv.setBackground(context.getResources().getDrawable(R.drawable.bg_gallery_tv_default));
            nameTv.setTextColor(context.getResources().getColor(R.color.common_color_tv_default));
        }
        String title = dataBean.getTitle();
        nameTv.setText(title);
        // check is captured as it was at this bind. This stays accurate only because every tap
        // calls notifyDataSetChanged, which rebinds the row with the new value.
        nameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(check)){
                    // With three beans already in selectedData, a fourth tap shows the toast and
                    // returns, leaving both the list and check unchanged.
                    if (selectedData.size()>=3){
                        MyToast.instance().show("最多选择3个分类");
                        return;
                    }
                    selectedData.add(dataBean);
                    dataBean.setCheck("1");
                    notifyDataSetChanged();
                } else{
                    if("0".equals(check)){
                        if (selectedData.size()>=3){
                            MyToast.instance().show("最多选择3个分类");
                            return;
                        }
                        selectedData.add(dataBean);
                        dataBean.setCheck("1");
                    } else{
                        selectedData.remove(dataBean);
                        dataBean.setCheck("0");
                    }
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null data list reports zero rows, so nothing binds before setData is called.
        return data != null ? data.size() : 0;
    }
}
