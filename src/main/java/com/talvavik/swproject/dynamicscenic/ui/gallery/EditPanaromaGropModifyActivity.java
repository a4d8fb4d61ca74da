/*
 * Loads one saved panorama group from the server, fills an edit form with it, and posts the edited
 * values back. initView sets up the type grid and the image grid, reads the group id and any
 * passed material list from the intent bundle, and subscribes to EventBus. loadData then fetches
 * the group by that id, and showInitData fills the views, the coordinates and both adapters. A
 * place picked in the location screen comes back through onActivityResult, and folder images
 * picked elsewhere come back through handEventBus and are appended to the grid. Saving builds the
 * request in getSaveParams and closes the screen only when the server answers with status "1".
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;
import com.talvavik.swproject.dynamicscenic.net.HttpUtils;
import com.talvavik.swproject.dynamicscenic.ui.gallery.adapter.PanaromaImageAdapter;
import com.talvavik.swproject.dynamicscenic.ui.gallery.adapter.PanaromaTypeAdapter;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.EditPanaromaBean;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.EventType;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.IImageBean;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.OnlineFolderDetailBean;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.PanaromaTypeBean;
import com.talvavik.swproject.dynamicscenic.utils.BaiduLocationUtil;
import com.talvavik.swproject.dynamicscenic.view.MyRecycleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Form state is split between the bound views and the lat, lng and panaromaGroupId fields, and
 * getSaveParams reads both back when saving.
 */
public class EditPanaromaGropModifyActivity extends BaseActivity {

    @BindView(R.id.edit_panaroma_loaction_tv)
    TextView editPanaromaLoactionTv;
    @BindView(R.id.edit_panaroma_loaction_rl)
    RelativeLayout editPanaromaLoactionRl;
    @BindView(R.id.edit_panaroma_save_tv)
    TextView editPanaromaSaveTv;
    @BindView(R.id.edit_panaroma_save_rl)
    RelativeLayout editPanaromaSaveRl;
    @BindView(R.id.edit_panaroma_title_et)
    EditText editPanaromaTitleEt;
    @BindView(R.id.edit_panaroma_typelist_rv)
    RecyclerView editPanaromaTypelistRv;
    @BindView(R.id.edit_panaroma_introduction_et)
    EditText editPanaromaIntroductionEt;
    @BindView(R.id.edit_panaroma_introduction_tv)
    TextView editPanaromaIntroductionTv;
    @BindView(R.id.image_rv)
    MyRecycleView imageRv;
    private GridLayoutManager gridLayoutManager;
    private PanaromaTypeAdapter panaromaTypeAdapter;
    private GridLayoutManager imageLayoutManager;
    private PanaromaImageAdapter panaromaImageAdapter;
    /**
     * Raw list of chosen materials. It starts from the bundle extra, or from an empty list when
     * that extra is absent, and grows with the server's materials and with each EventBus delivery.
     * Saving reads the image adapter, not this list.
     */
    private List selectedList;
    /**
     * Taken from the bundle's "id" extra and sent as "id" both when loading and when saving. It is
     * null when no "intentData" bundle was passed.
     */
    private String panaromaGroupId;
    /**
     * Coordinates are kept as strings. They come first from the loaded group, are replaced by the
     * location picker's result, and are sent unchanged on save.
     */
    private String lat;
    private String lng;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_panaroma_grop_modify;
    }

    @Override
    protected void initView() {
        //获取权限
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // The permission request is asynchronous, so the location start on the next lines runs
            // without waiting for the user's answer.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
        }
        // The location picker centres on the fix this starts.
        BaiduLocationUtil.getInstance().getLocation(App.getInstance()).start();
        // Registered here and unregistered in onDestroy, so handEventBus only receives events
        // while this activity is alive.
        EventBus.getDefault().register(this);
        setTitle("编辑我的作品");
        // The type grid has five columns and the image grid below has four.
        gridLayoutManager = new GridLayoutManager(this, 5);
        editPanaromaTypelistRv.setLayoutManager(gridLayoutManager);
        panaromaTypeAdapter = new PanaromaTypeAdapter(this);
        editPanaromaTypelistRv.setAdapter(panaromaTypeAdapter);

        imageLayoutManager = new GridLayoutManager(this, 4);
        imageRv.setLayoutManager(imageLayoutManager);
        panaromaImageAdapter = new PanaromaImageAdapter(this);
        imageRv.setAdapter(panaromaImageAdapter);
        setEditTextListenner();

        // If the "intentData" bundle is missing, both selectedList and panaromaGroupId stay null.
        Bundle bundle = getIntent().getBundleExtra("intentData");
        if (bundle != null) {
            selectedList = (List) bundle.getSerializable("OnlineFolderPhotoNextActivity_data");
            if (selectedList == null ) {
                selectedList = new ArrayList();
            }
            panaromaGroupId = bundle.getString("id");
        }
        // Caps title input at 30 characters, and getSaveParams checks the same limit again before
        // sending.
        limitEditTextLength(editPanaromaTitleEt, 30);//限制标题最多输入30个字符
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {
        // Fetches the group by token and id. On status "1" it toasts the server message and fills
        // the form. Any other status, or an error, leaves the form as it was.
        Map<Object, Object> params = new HashMap<>();
        String token = App.getInstance().sharedPreferencesFactory.getToken();
        params.put("token", token);
        params.put("id", panaromaGroupId);
        GalleryModel galleryModel = new GalleryModel();
        galleryModel.editPanaromaGroupModify(this, params, new HttpUtils.MyCallBack() {
            @Override
            public void onSuccess(Object o) {
                EditPanaromaBean editPanaromaBean = (EditPanaromaBean) o;
                editPanaromaBean.getCode();

                //服务器返回数据成功
                if ("1".equals(editPanaromaBean.getStatus())) {
                    doToast(editPanaromaBean.getMsg());
                    EditPanaromaBean.DataBean data = editPanaromaBean.getData();
                    showInitData(data);

                }
            }

            @Override
            public void onError(Exception e) {

            }
        });

    }

    /**
     * Copies the loaded group into the screen. Address, title and summary go into the views,
     * coordinates go into lat and lng, and the material and type lists go into their adapters.
     * Setting the summary fires the introduction watcher, which updates the "n/200" counter.
     */
    private void showInitData(EditPanaromaBean.DataBean data) {
        List<PanaromaTypeBean.DataBean> type = data.getType();
        List<EditPanaromaBean.DataBean.PanoramicMaterialDataBean> panoramicMaterialData = data.getPanoramicMaterialData();
        EditPanaromaBean.DataBean.ListDataBean listData = data.getListData();
        String address = listData.getAddress();
        editPanaromaLoactionTv.setText(address);//显示地址
        lat = listData.getLat();
        lng = listData.getLng();
        String summary = listData.getSummary();//初始化简介

        editPanaromaIntroductionEt.setText(summary);
        String title = listData.getTitle();
        editPanaromaTitleEt.setText(title);
        // Appends rather than replaces, so materials passed in the bundle stay ahead of the
        // server's materials in selectedList.
        selectedList.addAll(panoramicMaterialData);//初始化材料

        //初始化适配器数据
        panaromaImageAdapter.setData(panoramicMaterialData);
        panaromaTypeAdapter.setData(type);
    }


    /**
     * The address row opens the location picker with request code 2001, which onActivityResult
     * matches. The save text view, not its row, starts the save.
     */
    @OnClick({R.id.edit_panaroma_loaction_rl, R.id.edit_panaroma_save_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_panaroma_loaction_rl:
                goToOthersForResult(PanaromaLocationActivityCopy.class, new Bundle(), 2001);
                break;
            case R.id.edit_panaroma_save_tv:
                //保存处理
                saveEditAction();
                break;
        }
    }

    /**
     * A null map means a check failed and a toast was already shown, so nothing is sent. Any
     * server reply has its message toasted, and the screen closes only on status "1".
     */
    private void saveEditAction() {
        Map params = getSaveParams();
        if (params != null) {
            GalleryModel galleryModel = new GalleryModel();
            galleryModel.editPanaromaGroupUpdata(this, params, new HttpUtils.MyCallBack() {
                @Override
                public void onSuccess(Object o) {
                    BaseResult baseResult = (BaseResult) o;
                    doToast(baseResult.getMsg());
                    if ("1".equals(baseResult.getStatus())) {//上传成功
                        finish();
                    }
                }

                @Override
                public void onError(Exception e) {

                }
            });
        }
    }

    /**
     * Checks the form and builds the update request, returning null at the first failed check: no
     * images, an empty title, a title over 30 characters, or an empty summary. Ids are joined with
     * commas. For example, images with ids 7, 12 and 30 give "7,12,30" once the trailing comma
     * left by the loop is removed.
     */
    private Map getSaveParams() {
        Map<Object, Object> params = new HashMap<>();
        String token = App.getInstance().sharedPreferencesFactory.getToken();
        params.put("token", token);
        StringBuilder material_strs = new StringBuilder();
        // The image grid's current list decides which materials are saved. Each item must
        // implement IImageBean, or the cast below throws.
        List selectedData = panaromaImageAdapter.getData();
        if (selectedData.size() == 0) {
            doToast("请选择图片");
            return null;
        }
        for (int i = 0; i < selectedData.size(); i++) {
            IImageBean dataBean = (IImageBean) selectedData.get(i);
            int id = dataBean.getId();
            material_strs.append(id + ",");
        }
        if (material_strs.length() > 0) {//因为上面拼接时多了一个','号,删除他
            material_strs.deleteCharAt(material_strs.length() - 1);
        }
        params.put("material_strs", material_strs.toString());

        StringBuilder panoramic_type_id = new StringBuilder();
        // Only types that the adapter reports as selected are sent. With none selected, the value
        // is an empty string.
        List<PanaromaTypeBean.DataBean> allSelectedData = panaromaTypeAdapter.getSelectedData();
        for (int i = 0; i < allSelectedData.size(); i++) {
            PanaromaTypeBean.DataBean dataBean = allSelectedData.get(i);
            String id = dataBean.getId();
            panoramic_type_id.append(id + ",");
        }

        // The size check keeps deleteCharAt from running on an empty builder, which would throw.
        if (allSelectedData.size() > 0) {//因为上面拼接时多了一个','号,删除他
            panoramic_type_id.deleteCharAt(panoramic_type_id.length() - 1);
        }
        params.put("panoramic_type_id", panoramic_type_id.toString());
        String title = "";
        if (editPanaromaTitleEt.getText() == null) {
            title = "";
        } else {
            title = editPanaromaTitleEt.getText().toString();
        }
        // The title is put in the map before it is checked, but a failed check discards the whole
        // map anyway.
        params.put("title", title);
        if (TextUtils.isEmpty(title)) {
            doToast("标题不能为空");
            return null;
        }
        if (title.length() > 30) {
            doToast("标题不能超过30个字符");
            return null;
        }

        String summary = "";
        if (editPanaromaIntroductionEt.getText() == null) {
            summary = "";
        } else {
            summary = editPanaromaIntroductionEt.getText().toString();
        }
        params.put("summary", summary);
        if (TextUtils.isEmpty(summary)) {
            doToast("描述不能为空");
            return null;
        }
        String address = "";
        if (editPanaromaLoactionTv.getText() == null) {
            address = "";
        } else {
            address = editPanaromaLoactionTv.getText().toString();
        }
        // The address is not checked, so an empty location text is sent as an empty string.
        params.put("address", address);
        params.put("lng",lng);
        params.put("lat",lat);
        params.put("activity_id", "");
        params.put("id", panaromaGroupId);
        return params;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2001 && data != null) {
            String name = data.getStringExtra("name");
            lat = data.getStringExtra("lat");
            lng = data.getStringExtra("lng");
            editPanaromaLoactionTv.setText(name);
        }
    }

    /**
     * Limits the introduction to 200 characters and shows an "n/200" counter. For example, pasting
     * 250 characters cuts the text to its first 200, writes it back and moves the cursor to the
     * end. That setText fires this watcher again with length 200, which sets the counter to
     * "200/200".
     */
    private void setEditTextListenner() {
        editPanaromaIntroductionEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                return;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                return;
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text;
                if (editPanaromaIntroductionEt.getText() == null) {
                    text = "";
                } else {
                    text = editPanaromaIntroductionEt.getText().toString();
                }
                StringBuilder stringBuilder = new StringBuilder(text);
                if (text.length() > 200) {
                    doToast("字数超限");
                    stringBuilder.delete(200, stringBuilder.length());
                    editPanaromaIntroductionEt.setText(stringBuilder.toString());
                    editPanaromaIntroductionEt.setSelection(200);
                } else {
                    String textCount = text.length() + "/200";
                    editPanaromaIntroductionTv.setText(textCount);
                }

            }
        });
    }

    /**
     * Delivered on the main thread. It accepts only events whose type equals this class's
     * toString() text ("class " plus the full class name), so senders must build the tag the same
     * way. Each folder item becomes a material bean holding its id, remote path and title, and the
     * beans are appended to both selectedList and the image grid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handEventBus(EventType eventType) {
        String activityTag = eventType.getType();
        //在线文件夹详情数据返回
        if (getClass().toString().equals(activityTag)) {
            List<OnlineFolderDetailBean.DataBean.DataListBean> dataList = (List<OnlineFolderDetailBean.DataBean.DataListBean>) eventType.getData();
            List list = new ArrayList();
            for (OnlineFolderDetailBean.DataBean.DataListBean dataListBean : dataList) {

                EditPanaromaBean.DataBean.PanoramicMaterialDataBean panoramicMaterialDataBean = new EditPanaromaBean.DataBean.PanoramicMaterialDataBean();

                panoramicMaterialDataBean.setId(dataListBean.getId());
                panoramicMaterialDataBean.setRemote_path(dataListBean.getRemote_path());
                panoramicMaterialDataBean.setTitle(dataListBean.getTitle());
                list.add(panoramicMaterialDataBean);
            }

            selectedList.addAll(list);
            panaromaImageAdapter.addData(list);
        }
    }

    /**
     * Matches the registration in initView. EventBus holds its subscribers, so skipping this would
     * keep the activity referenced after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
