/*
 * Lists panorama groups on top of CommonAdapter, and each row is an Item that binds its views once
 * and refills them on every update. A single edit-mode flag, shared by all rows, switches each row
 * between a delete checkbox area and its edit and delete buttons. The delete button asks for
 * confirmation, then sends the stored token and the group id through GalleryModel. The row is
 * removed from the adapter's data only when the response status is "1". The edit button opens the
 * group editor, and a thumbnail tap opens the panorama viewer, both passing a Bundle under the
 * "intentData" extra.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.adapter.CommonAdapter;
import com.talvavik.swproject.dynamicscenic.base.adapter.item.AdapterItem;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;
import com.talvavik.swproject.dynamicscenic.base.constant.ConstantUtil;
import com.talvavik.swproject.dynamicscenic.net.HttpUtils;
import com.talvavik.swproject.dynamicscenic.photo.GlideUtils;
import com.talvavik.swproject.dynamicscenic.ui.gallery.EditPanaromaGropModifyActivity;
import com.talvavik.swproject.dynamicscenic.ui.gallery.GalleryModel;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.PanaromaGroupBean;
import com.talvavik.swproject.dynamicscenic.ui.home.PanoramaActivity;

import java.util.HashMap;

public class PannaromaGroupAdapter extends CommonAdapter {

    /**
     * This is cast to BaseActivity for the confirmation dialog, toasts and the delete request, so
     * the adapter must be built with an Activity of that type.
     */
    private final Context context;
    private boolean isEditMode = false;

    public PannaromaGroupAdapter(Context context) {
        this.context = context;
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    /**
     * Redraws every row so each one re-reads the flag and swaps which controls are visible.
     */
    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public AdapterItem onCreateItem(Object type) {
        // The type argument is ignored, so every row uses the same layout and binding logic.
        return new Item();
    }

    public class Item implements AdapterItem{
        /**
         * Set in onBindViews. onUpdateViews dereferences it, so views must be bound before the
         * first update.
         */
        private ViewHolder mHolder = null;
        @Override
        public int getLayoutResId() {
            return R.layout.item_list_panaroma_grop;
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
            // The model must be a DataListBean with a non-null other, because the group count is
            // read from it without a check.
            final PanaromaGroupBean.DataBean.DataListBean listBean = (PanaromaGroupBean.DataBean.DataListBean) model;
            PanaromaGroupBean.DataBean.DataListBean.OtherBean other = listBean.getOther();
            String pano_count_num = other.getPano_count_num();
            mHolder.addressTv.setText(listBean.getTitle());
            mHolder.browserNumTv.setText(listBean.getClick());
            mHolder.commentNumTv.setText(listBean.getComment());
            mHolder.praiseNumTv.setText(listBean.getPraise());
            mHolder.groupNumTv.setText(pano_count_num);
            // Uses the application context rather than the adapter's context, passing
            // def_load_rectangle alongside the thumbnail address.
            GlideUtils.loadBitmap(App.getInstance().getApplicationContext(), listBean.getThumbs(), R.drawable.def_load_rectangle, mHolder.imageIv);
            // Edit mode shows the delete check in place of the edit and delete buttons.
            mHolder.checkDelRl.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
            mHolder.editRl.setVisibility(isEditMode ? View.GONE : View.VISIBLE);
            // Listeners are reattached on each update because recycled rows are reused for other
            // beans. Each listener captures the current listBean.
            mHolder.delIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BaseActivity) context).showDialog("确定删除吗？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The id is sent as a string built by concatenation, and the token
                            // comes from the app's shared preferences.
                            HashMap<Object, Object> paramsMap = new HashMap<>();
                            String token = App.getInstance().sharedPreferencesFactory
                                    .getToken();
                            paramsMap.put("token", token);
                            paramsMap.put("id", listBean.getId() + "");
                            new GalleryModel().delPanaromaGroup(((BaseActivity) context), paramsMap, new HttpUtils.MyCallBack() {
                                @Override
                                public void onSuccess(Object object) {
                                    BaseResult baseResult = (BaseResult) object;
                                    ((BaseActivity) context).doToast(baseResult.getMsg());
                                    // The server message is toasted whatever the status. Only
                                    // status "1" removes the bean from the adapter's list and
                                    // refreshes it, so a failed delete leaves the row in place.
                                    if ("1".equals(baseResult.getStatus())) {
                                        getData().remove(listBean);
                                        notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void onError(Exception e) {

                                }
                            });
                        }
                    });
                }
            });
            mHolder.editIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, EditPanaromaGropModifyActivity.class);
                    Bundle bundle = new Bundle();
                    // The editor receives only the group id as a string, nested in a Bundle rather
                    // than as a top-level extra.
                    bundle.putString("id", listBean.getId()+"");
                    intent.putExtra("intentData", bundle);
                    context.startActivity(intent);
                }
            });
            mHolder.imageIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, PanoramaActivity.class);
                    Bundle bundle = new Bundle();
                    // Bundle keys come from ConstantUtil. The title is concatenated with an empty
                    // string, and the award count is passed as returned by getGratuity_count.
                    bundle.putString(ConstantUtil.PAN_URL, listBean.getPano_url());
                    bundle.putString(ConstantUtil.PAN_ID, listBean.getId() + "");
                    bundle.putString(ConstantUtil.PAN_TITLE, listBean.getTitle()+ "");
                    bundle.putString(ConstantUtil.AWARD_NUM, listBean.getGratuity_count());
                    intent.putExtra("intentData", bundle);
                    context.startActivity(intent);
                }
            });
        }

        /**
         * ButterKnife.bind fills these package-private fields through the matching _ViewBinding
         * class, so each id here must exist in item_list_panaroma_grop.
         */
        class ViewHolder {
            @BindView(R.id.check_del_iv)
            ImageView checkDelIv;
            @BindView(R.id.check_del_rl)
            RelativeLayout checkDelRl;
            @BindView(R.id.image_iv)
            RoundedImageView imageIv;
            @BindView(R.id.address_tv)
            TextView addressTv;
            @BindView(R.id.browser_num_tv)
            TextView browserNumTv;
            @BindView(R.id.praise_num_tv)
            TextView praiseNumTv;
            @BindView(R.id.comment_num_tv)
            TextView commentNumTv;
            @BindView(R.id.left_content_ll)
            LinearLayout leftContentLl;
            @BindView(R.id.empty_white_view)
            View emptyWhiteView;
            @BindView(R.id.edit_rl)
            View editRl;
            @BindView(R.id.edit_iv)
            View editIv;
            @BindView(R.id.del_iv)
            View delIv;
            @BindView(R.id.group_num_iv)
            ImageView groupNumIv;
            @BindView(R.id.group_num_tv)
            TextView groupNumTv;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
