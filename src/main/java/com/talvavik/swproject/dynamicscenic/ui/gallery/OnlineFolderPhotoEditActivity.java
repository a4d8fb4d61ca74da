/*
 * Shows the photos of one online folder in a four-column grid, loads them page by page from the
 * server, and lets the user move, delete, rename or select all of them from a bottom pop-up. The
 * user enters edit mode with the title-bar button or through an EventBus event. Each list request
 * sends the token, the folder id and a page number. The page counter and the isNoMore flag decide
 * whether a response replaces the grid or is appended to it. After a rename, a delete or a return
 * from the move screen, the grid goes back to page 1 and loads again.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;
import com.talvavik.swproject.dynamicscenic.dao.NativePhoto;
import com.talvavik.swproject.dynamicscenic.dao.NativePhotoDao;
import com.talvavik.swproject.dynamicscenic.net.HttpUtils;
import com.talvavik.swproject.dynamicscenic.ui.gallery.adapter.ModifyPhotoPop;
import com.talvavik.swproject.dynamicscenic.ui.gallery.adapter.OnlinePhotoActionPop;
import com.talvavik.swproject.dynamicscenic.ui.gallery.adapter.OnlinePhotoEditAdapter;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.EventType;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.OnlineFolderBean;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.OnlineFolderDetailBean;
import com.talvavik.swproject.dynamicscenic.view.InputPop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OnlineFolderPhotoEditActivity extends BaseActivity {
    private OnlinePhotoEditAdapter onlinePhotoAdapter;
    @BindView(R.id.list_rv)
    XRecyclerView listRv;
    private OnlinePhotoActionPop onlinePhotoActionPop;
    /**
     * Folder id from the "fileName" extra, sent as "aid" with every list request.
     */
    private String fileId;

    /**
     * Toggled by each select-all click; it picks both the icon and whether every loaded photo gets
     * marked or unmarked.
     */
    private boolean isSelectAll = false;
    private ModifyPhotoPop modifyPhotoPop;
    private InputPop inputPop;
    private boolean isEditMode;
    /**
     * Page the grid is currently showing: 1 after a refresh or reload, raised by load-more,
     * stepped back when a page fails or comes back with a status other than "1".
     */
    private int page = 1;
    /**
     * Set when a page comes back with a status other than "1". While it is true, load-more only
     * closes the spinner. A refresh or a reload clears it.
     */
    private boolean isNoMore = false;
    private GalleryModel galleryModel;
    /**
     * Event type that handEventBus answers by switching into edit mode.
     */
    public static final String SHOW_EDIT_MODE = "online_edit_activity_show_edit_mode";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_online_folder_photo;
    }

    @Override
    protected void initView() {
        // Needed for handEventBus to receive events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        setTitle("选择图片");

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        onlinePhotoAdapter = new OnlinePhotoEditAdapter(this);
        listRv.setLayoutManager(gridLayoutManager);
        listRv.setAdapter(onlinePhotoAdapter);
        modifyPhotoPop = new ModifyPhotoPop(this);
        inputPop = new InputPop();
        inputPop.setTtile("重命名照片");
        inputPop.setSubTtilte("请输入新的名字");
        galleryModel = new GalleryModel();
        // Has to run after modifyPhotoPop is created above, because it attaches the listeners to
        // that pop-up.
        onPopClick();
    }

    @Override
    protected void setListener() {
        listRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting before loading makes showPhotos replace the grid instead of appending.
                // The spinner is closed at once, before the response arrives.
                isNoMore = false;
                page = 1;
                loadData();
                listRv.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                if (isNoMore) {
                    listRv.loadMoreComplete();
                    return;
                }

                // Example: the grid shows page 2, so load-more requests "3". If page 3 has a
                // status other than "1", page goes back to 2 and isNoMore stops any further
                // load-more.
                page++;
                loadData("" + page);
                listRv.loadMoreComplete();
            }
        });
    }


    private void onPopClick() {

        /**
         * 移动、删除、重命名、全选点击事件
         */
        modifyPhotoPop.setOnUploadAndDelClickListenner(new ModifyPhotoPop.OnMoveAndDelAndPanaromaClickListenner() {
            @Override
            public void onMove() {
                // Each action reads the adapter's selection at the moment of the click, so it sees
                // whatever was ticked at that time.
                List selectedList = onlinePhotoAdapter.getSelectedList();
                movePhotoAction(selectedList);
            }

            @Override
            public void onDel() {
                List selectedList = onlinePhotoAdapter.getSelectedList();
                delPhotoAction(selectedList);
            }

            @Override
            public void onRename() {
                final List selectedList = onlinePhotoAdapter.getSelectedList();
                modifyPhotoNameAction(selectedList);
            }


            @Override
            public void onSelectAll() {
                selectAllAction();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        fileId = (String) getIntent().getSerializableExtra("fileName");
        // The "AtlasProviderBean" extra must be present, because its name is read directly for the
        // title.
        OnlineFolderBean.DataBean.AtlasProviderBean atlasProviderBean = (OnlineFolderBean.DataBean.AtlasProviderBean) getIntent().getSerializableExtra("AtlasProviderBean");
        String atlas_name = atlasProviderBean.getAtlas_name();
        setTitle(atlas_name);

        showRightText("选择");
        setRightTextColor("#5ab1e6");

        setRightTextOnClickListenner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips between browsing and edit mode.
                isEditMode = !isEditMode;
                showEditMode(isEditMode);
            }
        });
    }


    private void showEditMode(boolean isEditModed) {
        this.isEditMode = isEditModed;
        // The adapter is told first so the grid switches its selection display. Then the action
        // pop-up is shown at the bottom of the content area, or dismissed.
        onlinePhotoAdapter.setEditMode(this.isEditMode);
        if (isEditMode) {
            showRightText("取消");
            modifyPhotoPop.showAtLocation(contentFl, Gravity.BOTTOM, 0, 0);
        } else {
            showRightText("选择");
            modifyPhotoPop.dismiss();
        }


    }

    @Override
    protected void loadData() {
        // Always asks for page "1"; the caller resets the page field.
        loadData("1");
    }

    public void loadData(String page) {
        HashMap<Object, Object> paramsMap = new HashMap<>();
        String token = App.getInstance().sharedPreferencesFactory.getToken();
        paramsMap.put("token", token);
        paramsMap.put("aid", fileId);
        paramsMap.put("page", page);
        new GalleryModel().getOnlineFolderPhoto(this, paramsMap, new HttpUtils.MyCallBack() {
            @Override
            public void onSuccess(Object t) {
                BaseResult baseResult = (BaseResult) t;
                doToast(baseResult.getMsg());
                // Code "10008" empties the grid. The status check below still runs for the same
                // response.
                if ("10008".equals(baseResult.getCode())) {
                    showPhotos(new ArrayList());
                }
                String status = baseResult.getStatus();
                if (!"1".equals(status)) {
                    isNoMore = true;
                    // The outer class is named because the local page variable below hides the
                    // field.
                    --OnlineFolderPhotoEditActivity.this.page;
                } else {
                    OnlineFolderDetailBean data1 = (OnlineFolderDetailBean) t;
                    OnlineFolderDetailBean.DataBean data = data1.getData();
                    int pageCount = data1.getPagesMsg().getPageCount();
                    int page = data1.getPagesMsg().getPage();
                    List<OnlineFolderDetailBean.DataBean.DataListBean> dataList = data.getDataList();
                    // Whether these rows replace or extend the grid depends on the page field, not
                    // on the page number returned by the server.
                    showPhotos(dataList);
                }


            }

            @Override
            public void onError(Exception e) {
                // Not loaded: the next load-more asks for this page again.
                --OnlineFolderPhotoEditActivity.this.page;
            }
        });
    }

    public void modifyPhotoNameAction(List selectedList) {
        // Rename needs exactly one selected photo. Zero or more than one only shows a toast.
        if (selectedList.size() == 0) {
            doToast("您还未选择");
            return;
        }
        if (selectedList.size() > 1) {
            doToast("重命名每次只能选择一张照片");
            return;
        }

        // The listener is replaced on every rename, so it always refers to the current selection.
        inputPop.setOnOkClickListenner(new InputPop.OnOkClickListenner() {
            @Override
            public void onOkClick(String inputtext) {
                // Null or longer than 30 characters is rejected, so a 31-character name stays in
                // the dialog. An empty string passes this check.
                if (inputtext == null || inputtext.length() > 30) {
                    doToast("文件名称不能超过30个字符");
                    return;
                }
                OnlineFolderDetailBean.DataBean.DataListBean data = (OnlineFolderDetailBean.DataBean.DataListBean) selectedList.get(0);
                HashMap<Object, Object> paramsMap = new HashMap<>();
                String token = App.getInstance().sharedPreferencesFactory.getToken();
                paramsMap.put("token", token);
                // The server identifies the photo by its numeric id, sent as text.
                paramsMap.put("id", data.getId() + "");
                paramsMap.put("title", inputtext);
                galleryModel.modifyOnlinePhotoName(OnlineFolderPhotoEditActivity.this, paramsMap, new HttpUtils.MyCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        BaseResult t = (BaseResult) o;
                        String status = t.getStatus();
                        if (!"1".equals(status)) {
                            doToast(t.getMsg());
                            return;
                        }
                        doToast("请求成功");
                        // Reloads from page 1 so the new title shows up.
                        showUpdataData();

                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
            }
        });
        OnlineFolderDetailBean.DataBean.DataListBean photoFolderInfo = (OnlineFolderDetailBean.DataBean.DataListBean) selectedList.get(0);
        String title = photoFolderInfo.getTitle();
        // Fills the input with the current title, or with an empty string when there is none.
        inputPop.setCurrentName(TextUtils.isEmpty(title) ? "" : title);
        inputPop.showAtLocation(contentFl, Gravity.CENTER, 0, 0);
    }

    private void showUpdataData() {
        // Resets paging so the reload replaces the grid and load-more works again.
        isNoMore = false;
        page = 1;
        loadData();
    }

    public void movePhotoAction(List selectedList) {

        if (selectedList.size() == 0) {
            doToast("您还未选择");
            return;
        }
        // Builds a comma list of photo ids: ids 5 and 9 give "5,9," and then "5,9" once the last
        // character is removed. The empty-selection return above keeps this removal from running
        // on an empty builder.
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < selectedList.size(); i++) {
            OnlineFolderDetailBean.DataBean.DataListBean data = (OnlineFolderDetailBean.DataBean.DataListBean) selectedList.get(i);
            int id = data.getId();
            ids.append(id + ",");
        }
        ids.deleteCharAt(ids.length() - 1);

        Bundle bundle = new Bundle();
        bundle.putString("ids", ids.toString());
        // onActivityResult reloads the grid whatever request or result code comes back.
        goToOthersForResult(MoveToFolderActivity.class, bundle, 1000);


    }

    public void delPhotoAction(List selectedList) {
        if (selectedList.size() == 0) {
            doToast("您还未选择");
            return;
        }
        // The count in the question is the selection size when the dialog opens. The ids are built
        // only after the user confirms.
        showDialog("确定删除" + selectedList.size() + "张图片吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                StringBuilder ids = new StringBuilder();
                for (int i = 0; i < selectedList.size(); i++) {
                    OnlineFolderDetailBean.DataBean.DataListBean data = (OnlineFolderDetailBean.DataBean.DataListBean) selectedList.get(i);
                    int id = data.getId();
                    ids.append(id + ",");
                }
                ids.deleteCharAt(ids.length() - 1);


                HashMap<Object, Object> paramsMap = new HashMap<>();
                String token = App.getInstance().sharedPreferencesFactory.getToken();
                paramsMap.put("token", token);
                paramsMap.put("ids", ids.toString());
                galleryModel.delSeriPhoto(OnlineFolderPhotoEditActivity.this, paramsMap, new HttpUtils.MyCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        BaseResult t = (BaseResult) o;
                        String status = t.getStatus();
                        // Any other status does nothing: no toast and no reload.
                        if ("1".equals(status)) {
                            // After the server deletes the photos, the local rows whose NetId
                            // equals one of the ids are removed.
                            String[] split = ids.toString().split(",");
                            for (int i = 0; i < split.length; i++) {
                                NativePhotoDao nativePhotoDao = App.getInstance().getDaoSession().getNativePhotoDao();
                                List<NativePhoto> list = nativePhotoDao.queryBuilder().build().list();
                                NativePhoto unique = nativePhotoDao.queryBuilder().where(NativePhotoDao.Properties.NetId.eq(split[i])).build().unique();
                                if (unique != null) {
                                    nativePhotoDao.deleteByKey(unique.getId());
                                }
                            }

                            // Reloads page 1 so the deleted photos disappear from the grid.
                            showUpdataData();
                            doToast(t.getMsg());
                        }
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
            }
        });
    }

    private void selectAllAction() {
        isSelectAll = !isSelectAll;
        Drawable selectAllDr;
        if (isSelectAll) {
            // The pop-up's select-all button shows one icon for "all selected" and another for
            // "none selected".
            selectAllDr = getResources().getDrawable(R.drawable.icon_gallery_select_all);
        } else {
            selectAllDr = getResources().getDrawable(R.drawable.icon_gallery_select_all_no);
        }
        modifyPhotoPop.setSeletName(isSelectAll, selectAllDr);


        // Marks every loaded photo, and only the loaded ones. Pages not yet fetched are not
        // included.
        List<OnlineFolderDetailBean.DataBean.DataListBean> list = onlinePhotoAdapter.getmData();
        for (int i = 0; i < list.size(); i++) {
            OnlineFolderDetailBean.DataBean.DataListBean dataListBean = list.get(i);
            dataListBean.setSelected(isSelectAll);
        }
        if (isSelectAll) {
            // Selecting all hands the adapter's own data list to it as the selection. Deselecting
            // empties the current selection list.
            onlinePhotoAdapter.setSelectedList(list);
        } else {
            onlinePhotoAdapter.getSelectedList().clear();
        }

        // A full refresh is needed because every item's selected state may have changed.
        onlinePhotoAdapter.notifyDataSetChanged();

    }


    /**
     * Delivered on the main thread, so showEditMode can touch the views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handEventBus(EventType eventType) {
        String type = eventType.getType();
        switch (type) {
            //选中了，显示多选状态
            case SHOW_EDIT_MODE:
                showEditMode(true);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The grid reloads from page 1 after any child activity returns, not only after the move
        // screen.
        showUpdataData();
    }

    public void showPhotos(List photos) {
        // Page 1 replaces the adapter data; later pages are appended.
        if (page > 1) {
            onlinePhotoAdapter.addData(photos);
        } else {
            onlinePhotoAdapter.setmData(photos);
        }
    }

}
