/*
 * Screen for describing a panorama group before saving it. It shows the chosen images, lets the
 * user pick type tags, enter a title and introduction and choose a location, then submits
 * everything through GalleryModel.editPanaromaGroup. Images arrive in the launching Intent's
 * bundle and can be added later by an EventBus event. Tags come from getPanaromaType in loadData.
 * The location starts from the stored City and is replaced by the picker's result. After a
 * successful save it calls AppManager.finishActivityExcept(MainActivity.class) and posts an
 * EventType tagged SELF_TAG.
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

import butterknife.BindView;
import butterknife.OnClick;

import com.talvavik.swproject.dynamicscenic.MainActivity;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.base.app.AppManager;
import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;
import com.talvavik.swproject.dynamicscenic.entity.City;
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
 * <功能描述>编辑动景时使用
 */

public class EditPanaromaGropActivity extends BaseActivity {
    /**
     * Event type string posted after a successful save, so EventBus subscribers elsewhere can
     * react to the edit finishing.
     */
    public static final String SELF_TAG="EditPanaromaGropActivity";


    @BindView(R.id.edit_panaroma_loaction_tv)
    android.widget.TextView editPanaromaLoactionTv;
    @BindView(R.id.edit_panaroma_loaction_rl)
    android.widget.RelativeLayout editPanaromaLoactionRl;
    @BindView(R.id.edit_panaroma_save_tv)
    android.widget.TextView editPanaromaSaveTv;
    @BindView(R.id.edit_panaroma_save_rl)
    android.widget.RelativeLayout editPanaromaSaveRl;
    @BindView(R.id.edit_panaroma_title_et)
    android.widget.EditText editPanaromaTitleEt;
    @BindView(R.id.edit_panaroma_typelist_rv)
    RecyclerView editPanaromaTypelistRv;
    @BindView(R.id.edit_panaroma_introduction_et)
    android.widget.EditText editPanaromaIntroductionEt;
    @BindView(R.id.edit_panaroma_introduction_tv)
    android.widget.TextView editPanaromaIntroductionTv;
    @BindView(R.id.image_rv)
    MyRecycleView imageRv;

    private GridLayoutManager gridLayoutManager;
    private PanaromaTypeAdapter panaromaTypeAdapter;
    private PanaromaImageAdapter panaromaImageAdapter;
    private List<IImageBean> selectedList;//返回的图片
    /**
     * lat and lng are kept as strings and are sent unchanged by getSaveParams. They are filled
     * from the stored City in initData or from the location picker's result, and stay null if
     * neither happens.
     */
    private String lat;
    private String lng;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_panaroma_grop;
    }

    @Override
    protected void initView() {
        // Registration is needed for handEventBus to receive added images; onDestroy undoes it.
        EventBus.getDefault().register(this);

        // Asks for the permission when it is not yet granted; location starts either way, and the
        // location picker centres on its fix.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // 申请权限
            ActivityCompat.requestPermissions(EditPanaromaGropActivity.this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
        }
        BaiduLocationUtil.getInstance().getLocation(App.getInstance()).start();

        setTitle("动景说明");

        //标签的
        gridLayoutManager = new GridLayoutManager(this, 5);
        this.editPanaromaTypelistRv.setLayoutManager(gridLayoutManager);
        panaromaTypeAdapter = new PanaromaTypeAdapter(this);
        this.editPanaromaTypelistRv.setAdapter(panaromaTypeAdapter);

        //图片
        GridLayoutManager imageLayoutManager = new GridLayoutManager(this, 4);
        this.imageRv.setLayoutManager(imageLayoutManager);
        panaromaImageAdapter = new PanaromaImageAdapter(this);
        this.imageRv.setAdapter(panaromaImageAdapter);

        //添加输入框
        setEditTextListenner();

        //处理图片
        Bundle bundle = getIntent().getBundleExtra("intentData");
        if (bundle != null) {
            selectedList = (List<IImageBean>) bundle.getSerializable("OnlineFolderPhotoNextActivity_data");
            panaromaImageAdapter.setData(selectedList);
        }

        // Keep in step with the 30-character check in getSaveParams.
        int maxLength = 30;
        limitEditTextLength(editPanaromaTitleEt,maxLength);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //定位信息
        City city = App.getInstance().sharedPreferencesFactory.getCity();
        if (city!=null) {
            // City, district and address are joined with no separator.
            this.editPanaromaLoactionTv.setText(city.cityName+city.distrct+city.address);
            lat=city.latitude+"";
            lng=city.longitude+"";
        }
    }


    @Override
    protected void loadData() {
        // On success the response message is always toasted, but the tag adapter is filled only
        // when status is "1". onError takes no action.
        new GalleryModel().getPanaromaType(this, null, new HttpUtils.MyCallBack<PanaromaTypeBean>() {

            @Override
            public void onSuccess(PanaromaTypeBean o) {
                int code = o.getCode();
                doToast(o.getMsg());
                if ("1".equals(o.getStatus())) {
                    //全景加在线
                    List<PanaromaTypeBean.DataBean> data = o.getData();
                    panaromaTypeAdapter.setData(data);
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });

    }

    @OnClick({R.id.edit_panaroma_loaction_rl, R.id.edit_panaroma_save_tv})
    public void onClick(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.edit_panaroma_loaction_rl:
                bundle = new Bundle();
                // Request code 2001 is the one that onActivityResult matches to read the picked
                // location back.
                goToOthersForResult(PanaromaLocationActivityCopy.class, bundle, 2001);
                break;
            case R.id.edit_panaroma_save_tv:
                saveEditAction();
                break;
        }
    }

    /**
     * 保存编辑
     */
    private void saveEditAction() {
        // getSaveParams toasts and returns null when validation fails, so no request is sent in
        // that case.
        Map<String, String> params = getSaveParams();
        if (params != null) {
            new GalleryModel().editPanaromaGroup(this, params, new HttpUtils.MyCallBack<BaseResult>() {
                @Override
                public void onSuccess(BaseResult data) {
                    doToast(data.getMsg());
                    if ("1".equals(data.getStatus())) {

                        //回到MainActivity
                        AppManager.getAppManager().finishActivityExcept(MainActivity.class);
                        //发送编辑完成的通知
                        EventType eventType = new EventType(EditPanaromaGropActivity.SELF_TAG, null);
                        EventBus.getDefault().post(eventType);
                    }
                }
            });
        }
    }

    /**
     * Builds the form for editPanaromaGroup and validates it in this order: at least one image, a
     * non-empty title of at most 30 characters, and a non-empty summary. The first failure toasts
     * its message and returns null. Otherwise every key is set, and activity_id and id are sent as
     * empty strings.
     */
    private Map<String, String> getSaveParams() {
        Map<String, String> paramsMap = new HashMap<>();
        String token = App.getInstance().sharedPreferencesFactory.getToken();
        paramsMap.put("token", token);

        StringBuilder material_strs = new StringBuilder();

        // Images are read from the adapter, not from the selectedList field.
        List<IImageBean> selectedList = panaromaImageAdapter.getData();
        if (selectedList.size() == 0) {
            doToast("请选择图片");
            paramsMap = null;
        } else {

            // Image ids are joined with commas; ids 5, 8 and 13 give "5,8,13" once the trailing
            // comma is removed.
            for (int i = 0; i < selectedList.size(); i++) {
                IImageBean dataListBean = selectedList.get(i);
                int id = dataListBean.getId();
                material_strs.append(id + ",");
            }
            if (material_strs.length() > 0)
                material_strs.deleteCharAt(material_strs.length() - 1);//去除末尾的逗号

            paramsMap.put("material_strs", material_strs.toString());

            StringBuilder panoramic_type_id = new StringBuilder();

            //选中的标签
            List<PanaromaTypeBean.DataBean> selectedData = this.panaromaTypeAdapter.getSelectedData();

            // Tag ids are joined the same way. With no tag selected the builder stays empty and
            // panoramic_type_id is sent as "".
            for (int i = 0; i < selectedData.size(); i++) {
                PanaromaTypeBean.DataBean dataBean = selectedData.get(i);
                String id = dataBean.getId();
                panoramic_type_id.append(id + ",");
            }
            if (selectedData.size() > 0)
                panoramic_type_id.deleteCharAt(panoramic_type_id.length() - 1);//去除末尾的逗号

            paramsMap.put("panoramic_type_id", panoramic_type_id.toString());

            String title = "";
            if (editPanaromaTitleEt.getText() == null) {
            } else {
                title = editPanaromaTitleEt.getText().toString();
            }
            paramsMap.put("title", title);


            if (TextUtils.isEmpty(title)) {
                doToast("标题不能为空");
                paramsMap = null;
            } else if (title.length() > 30) {
                doToast("标题不能超过30个字符");
                paramsMap = null;
            } else {
                String summary = "";
                if (editPanaromaIntroductionEt.getText() == null) {
                } else {
                    summary = editPanaromaIntroductionEt.getText().toString();
                }
                paramsMap.put("summary", summary);


                if (TextUtils.isEmpty(summary)) {
                    doToast("描述不能为空");
                    paramsMap = null;
                } else {
                    String address = "";
                    if (editPanaromaLoactionTv.getText() == null) {
                    } else {
                        address = editPanaromaLoactionTv.getText().toString();
                    }

                    paramsMap.put("address", address);

                    String lng = this.lng;
                    paramsMap.put("lng", lng);

                    String lat = this.lat;
                    paramsMap.put("lat", lat);

                    String activity_id = "";
                    paramsMap.put("activity_id", activity_id);

                    String id = "";
                    paramsMap.put("id", id);
                }
            }
        }
        return paramsMap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the location picker's request code is handled, and a result with no Intent leaves
        // the current location unchanged. The picker's extras replace lat, lng and the label text,
        // which getSaveParams later sends as address.
        if (requestCode==2001 && data!=null)
        {
            String name  = data.getStringExtra("name");

            lat  = data.getStringExtra("lat");
            lng = data.getStringExtra("lng");


            this.editPanaromaLoactionTv.setText(name);

        }
    }

    /**
     * 设置输入框监听器
     */
    private void setEditTextListenner() {

        // Caps the introduction at 200 characters. If a paste brings it to 203, the watcher
        // toasts, keeps the first 200 and sets them back. That setText runs afterTextChanged again
        // with 200 characters, which takes the else branch and shows "200/200".
        this.editPanaromaIntroductionEt.addTextChangedListener(new TextWatcher() {
            // 输入之前的回调
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            // 输入之中的回调
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            // 输入结束之后的回调
            @Override
            public void afterTextChanged(Editable editable) {

                String inputStr="";
                if (editPanaromaIntroductionEt.getText() == null) {
                } else {
                    inputStr = editPanaromaIntroductionEt.getText().toString();
                }

                StringBuilder builder = new StringBuilder(inputStr);
                //限制字数
                if (inputStr.length() > 200) {
                    doToast("字数超限");
                    int selectionEnd = editable.length();
                    //删去多的编辑部分
                    builder.delete(200, builder.length());

                    editPanaromaIntroductionEt.setText(builder.toString());

                    //刷新后光标移动到最新的位置
                    editPanaromaIntroductionEt.setSelection(200);

                } else {
                    editPanaromaIntroductionTv.setText(inputStr.length()+"/200");
                }
            }
        });
    }


    /**
     * 接收EventBus事件，在主线程回调
     * @param eventType 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handEventBus(EventType eventType) {
        // Class.toString yields "class " followed by the full class name, so the poster must build
        // its type string with the same expression for this branch to match.
        String type = eventType.getType();
        if (EditPanaromaGropModifyActivity.class.toString().equals(type)) {
            //添加图片功能
            List<OnlineFolderDetailBean.DataBean.DataListBean> data = (List<OnlineFolderDetailBean.DataBean.DataListBean>) eventType.getData();

            List<IImageBean> objects  = new ArrayList<IImageBean>();
            for(OnlineFolderDetailBean.DataBean.DataListBean dataListBean:data)
            {
                EditPanaromaBean.DataBean.PanoramicMaterialDataBean panoramicMaterialDataBean = new EditPanaromaBean.DataBean.PanoramicMaterialDataBean();
                panoramicMaterialDataBean.setId(dataListBean.getId());
                panoramicMaterialDataBean.setRemote_path(dataListBean.getRemote_path());
                panoramicMaterialDataBean.setTitle(dataListBean.getTitle());
                objects.add(panoramicMaterialDataBean);
            }

            // Both the field and the adapter receive the new items, but the ids that getSaveParams
            // sends come from the adapter alone.
            this.selectedList.addAll(objects);
            this.panaromaImageAdapter.addData(objects);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }
}
