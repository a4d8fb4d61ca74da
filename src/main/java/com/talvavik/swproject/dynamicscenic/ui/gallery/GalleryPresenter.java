/*
 * Runs the gallery screens: pages of local photos, photo folders and the user's online albums. It
 * turns view requests into model calls and pushes results back to whichever view the presenter was
 * built with. A page of photos is read from the model and matched against stored NativePhoto rows,
 * each linking a local photo id to a network id. The network ids are checked with the server, rows
 * it no longer marks are deleted, and the remaining matches are flagged as in-cloud before the
 * page is shown. Online album calls send the stored token and treat a status of "1" as success.
 * Each instance holds one view, so only the methods that use that view may be called on it.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery;

import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.activity.IEmptyView;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;
import com.talvavik.swproject.dynamicscenic.base.fragment.BaseFragment;
import com.talvavik.swproject.dynamicscenic.dao.NativePhoto;
import com.talvavik.swproject.dynamicscenic.dao.NativePhotoDao;
import com.talvavik.swproject.dynamicscenic.net.HttpUtils;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.OnlineFolderBean;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.PhotoFolderInfo;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.PhotoInfo;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.VerifyInCloudBean;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

public class GalleryPresenter implements GalleryConstract.Action {
    /**
     * One model per presenter, created in every constructor.
     */
    private GalleryConstract.Model model;
    /**
     * Only the view passed to the constructor is set; the other three stay null, and any method
     * that reaches a null view throws NullPointerException.
     */
    private GalleryConstract.PhotoView photoView;
    private GalleryConstract.FolderView folderView;
    private GalleryConstract.OnlineView onlineView;
    private GalleryConstract.GroupView groupView;

    public GalleryPresenter(GalleryConstract.PhotoView photoView) {
        this.model = new GalleryModel();
        this.photoView = photoView;
    }

    public GalleryPresenter(GalleryConstract.FolderView view) {
        this.model = new GalleryModel();
        this.folderView = view;
    }

    public GalleryPresenter(GalleryConstract.OnlineView onlineView) {
        this.model = new GalleryModel();
        this.onlineView = onlineView;
    }

    public GalleryPresenter(GalleryConstract.GroupView GroupView) {
        this.model = new GalleryModel();
        this.groupView = GroupView;
    }

    /**
     * With no view set, only calls that go straight to the model, such as upLoadPhoto and
     * delSelectedPhoto, do anything useful.
     */
    public GalleryPresenter() {
        this.model = new GalleryModel();
    }

    @Override
    public void selectPhotoMode() {
        // Page 0 is shown at once without cloud flags, so the screen fills before the server
        // answers; verifyInCloud shows it again once flagged.
        List photoList = model.getPhotoList(0);
        StringBuilder ids = new StringBuilder();
        // Reads every stored NativePhoto row, not just those for this page.
        List<NativePhoto> cloudPhotoList = App.getInstance().getDaoSession().getNativePhotoDao().queryBuilder().build().list();
        photoView.showPhotoMode(photoList, false);
        //在云端查询照片
        Observable.from(cloudPhotoList)
                .map(new Func1<NativePhoto, String>() {
                    @Override
                    public String call(NativePhoto item) {
                        return item.getNetId();
                    }
                })
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        //去除最后一个逗号
                        if (ids.length() > 0) {
                            // Drops the trailing comma: network ids a and b build "a,b," and end
                            // as "a,b"; with no rows ids stays empty.
                            ids.deleteCharAt(ids.length() - 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String netId) {
                        ids.append(netId + ",");
                    }
                });
        // Observable.from with no scheduler emits during subscribe, so ids is already fully joined
        // here; each call gets a fresh token map.
        Map hasTokenMap = getHasTokenMap();
        hasTokenMap.put("ids", ids.toString());
        // false makes verifyInCloud replace the shown list rather than append to it.
        verifyInCloud(photoList, cloudPhotoList, hasTokenMap, false);
    }

    /**
     * Asks the server which network ids it still marks, removes local rows it does not, flags
     * matching photos as in-cloud, then shows photoList appended (isLoadMore) or as a replacement.
     * Every outcome, including a non-"1" status or a failed request, ends by showing the list, so
     * the page is never left blank. The photo view must also implement IEmptyView for the cast.
     */
    private void verifyInCloud(List photoList, List<NativePhoto> cloudPhotoList, Map hasTokenMap, boolean isLoadMore) {
        //在云端查询照片
        model.verifyInCloud((IEmptyView) photoView, hasTokenMap, new HttpUtils.MyCallBack() {
            @Override
            public void onSuccess(Object o) {
                final VerifyInCloudBean cloudDataBean = (VerifyInCloudBean) o;
                String status = cloudDataBean.getStatus();
                // Any status other than "1" shows the page with no cloud flags.
                if (!"1".equals(status)) {
                    if (isLoadMore) {
                        photoView.showLoadMorePhotos(photoList);
                    } else {
                        photoView.showPhotoMode(photoList, false);
                    }
                } else {
                    VerifyInCloudBean.DataBean data = cloudDataBean.getData();
                    VerifyInCloudBean.DataBean.ListBean listBean = data.getList();
                    String errorIds = listBean.getError_ids();
                    String markIds = listBean.getMark_ids();
                    // mark_ids is a comma-separated list; a local row whose network id is not in
                    // it is treated as gone from the server.
                    String[] strings = markIds.split(",");
                    String split2[] = errorIds.split(",");
                    final List<String> stringList = Arrays.asList(strings);
                    //筛选出同步到云端照片
                    Observable.from(cloudPhotoList)
                            .filter(new Func1<NativePhoto, Boolean>() {
                                // The filter has a side effect: an unmarked row is looked up by
                                // network id and deleted from the local database, and unique()
                                // expects at most one row per network id. Only marked rows pass
                                // on.
                                @Override
                                public Boolean call(NativePhoto item) {
                                    String netId = item.getNetId();
                                    //已经不存在了，则删除
                                    if (!stringList.contains(netId)) {
                                        NativePhotoDao nativePhotoDao = App.getInstance().getDaoSession().getNativePhotoDao();
                                        NativePhoto nativePhoto = nativePhotoDao.queryBuilder().where(NativePhotoDao.Properties.NetId.eq(netId)).build().unique();
                                        if (nativePhoto != null) {
                                            nativePhotoDao.deleteByKey(nativePhoto.getId());
                                        }
                                    }
                                    return stringList.contains(netId);
                                }
                            })
                            .subscribe(new Action1<NativePhoto>() {
                                @Override
                                public void call(NativePhoto item) {
                                    // Every photo on the page is scanned for each surviving row,
                                    // so the work grows with rows times photos.
                                    final Long id = item.getId();
                                    final String netId = item.getNetId();
                                    Observable.from(photoList)
                                            .subscribe(new Action1<PhotoInfo>() {
                                                @Override
                                                public void call(PhotoInfo item) {
                                                    int photoId = item.getPhotoId();
                                                    // The int photoId is compared with the unboxed Long
                                                    // row id; for example, row id 42 with network id n9
                                                    // flags the photo whose photoId is 42 and copies n9
                                                    // onto it.
                                                    if (photoId == id) {
                                                        item.setInCloud(true);
                                                        item.setNetId(netId);
                                                    }
                                                }
                                            });
                                }
                            });
                    // 标好云端标记后显示（加载更多时追加这一页）
                    if (isLoadMore) {
                        photoView.showLoadMorePhotos(photoList);
                    } else {
                        photoView.showPhotoMode(photoList, false);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                // A failed request still shows the page, just without cloud flags.
                if (isLoadMore) {
                    photoView.showLoadMorePhotos(photoList);
                } else {
                    photoView.showPhotoMode(photoList, false);
                }
            }
        });
    }

    @Override
    public void selectFolderMode() {
        // Flags come from the local rows alone; unlike photo mode, no server request is made here.
        List folderList = model.getFolderList();
        List<NativePhoto> cloudPhotoList = App.getInstance().getDaoSession().getNativePhotoDao().queryBuilder().build().list();
        for (int i = 0; i < folderList.size(); i++) {
            PhotoFolderInfo photoFolderInfo = (PhotoFolderInfo) folderList.get(i);
            List<PhotoInfo> photoList = photoFolderInfo.getPhotoList();
            // Folders without a photo list are skipped.
            if (photoList != null) {
                for (int j = 0; j < photoList.size(); j++) {
                    PhotoInfo photoInfo = photoList.get(j);
                    int photoId = photoInfo.getPhotoId();
                    for (int k = 0; k < cloudPhotoList.size(); k++) {
                        NativePhoto nativePhoto = cloudPhotoList.get(k);
                        Long id = nativePhoto.getId();
                        if (photoId == id) {
                            photoInfo.setInCloud(true);
                            photoInfo.setNetId(nativePhoto.getNetId());
                        }
                    }
                }
            }
        }
        // A FolderView receives the flagged list, while a PhotoView is only told to switch modes
        // and gets no data; with neither view set nothing is shown.
        if (folderView != null) {
            folderView.showFolderMode(folderList);
        } else if (photoView != null) {
            photoView.showFolderMode();
        }
    }

    @Override
    public void checkFolderMode(boolean b) {
        // true selects folder mode, false selects photo mode.
        if (b) {
            selectFolderMode();
        } else {
            selectPhotoMode();
        }
    }

    @Override
    public void chekEditMode(boolean b) {
        photoView.showEditMode(b);
    }

    @Override
    public void selectGroup() {
        photoView.showGroupSelectPop();
    }

    @Override
    public void selectNativePanaroma() {
        // Shows page 0 with no cloud flags and no server request.
        List photoList = model.getPhotoList(0);
        photoView.showPhotoMode(photoList, false);
    }

    @Override
    public void selectOnlinePanaroma() {
        photoView.showOnlinePanaroma();
    }

    @Override
    public void selectPanaromaGroup() {
        photoView.showPanaromaGroup();
    }

    @Override
    public void upLoadPhoto(BaseActivity activity, Map map, HttpUtils.MyCallBack callBack) {
        model.upLoadPhoto(activity, map, callBack);
    }

    @Override
    public void delSelectedPhoto(List photoList) {
        model.delSelectedPhoto(photoList);
    }

    @Override
    public void selectAllPhoto(boolean b, List photoList) {
        // Sets every item's selection flag to b, then redraws; every element must be a PhotoInfo.
        for (int i = 0; i < photoList.size(); i++) {
            PhotoInfo photoInfo = ((PhotoInfo) photoList.get(i));
            photoInfo.setSelected(b);
        }
        photoView.refrshAdapter(photoList);
    }


    @Override
    public void initOnlineData() {
        HashMap<Object, Object> paramsMap = new HashMap<>();
        BaseActivity baseActivity = ((BaseFragment) onlineView).getBaseActivity();
        String token = App.getInstance().sharedPreferencesFactory.getToken();
        paramsMap.put("token", token);
        model.getOnlineFolder(baseActivity, paramsMap, new HttpUtils.MyCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        OnlineFolderBean onlineFolderBean = (OnlineFolderBean) data;
                        String status = onlineFolderBean.getStatus();
                        if (!"1".equals(status)) {
                            onlineView.showNetError(onlineFolderBean);
                        } else {
                            OnlineFolderBean.DataBean dataBean = onlineFolderBean.getData();
                            List<OnlineFolderBean.DataBean.AtlasProviderBean> atlasProviderBeanList = dataBean.getAtlasProvider();
                            onlineView.showInitData(atlasProviderBeanList);
                        }
                    }
                }
        );
    }

    @Override
    public void saveFolderName(String folderName) {
        // Renames the first folder entry in place, using folderName as both path and name, appends
        // that same entry to the list, shows the list, then has the model store the name. The
        // model must return at least one folder.
        List folderList = model.getFolderList();
        PhotoFolderInfo photoFolderInfo = (PhotoFolderInfo) folderList.get(0);
        photoFolderInfo.setFolderPath(folderName);
        photoFolderInfo.setFolderName(folderName);
        folderList.add(photoFolderInfo);
        onlineView.showInitData(folderList);
        model.saveFolderName(folderName);
    }

    @Override
    public void creatOnlineFolder(String folderName) {
        HashMap<Object, Object> map = new HashMap<>();
        BaseActivity baseActivity = ((BaseFragment) onlineView).getBaseActivity();
        String token = App.getInstance().sharedPreferencesFactory.getToken();
        map.put("token", token);
        map.put("atlas_name", folderName);
        model.creatOnlineFolder(baseActivity, map, new HttpUtils.MyCallBack() {
            @Override
            public void onSuccess(Object o) {
                BaseResult baseResult = (BaseResult) o;
                String status = baseResult.getStatus();
                if (!"1".equals(status)) {
                    onlineView.showNetError(baseResult);
                } else {
                    initOnlineData();
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    @Override
    public void delOnlineFodler() {
        onlineView.showDelConfirmDialog();
    }

    @Override
    public void delOnlineFodler(List fodlers) {
        HashMap<Object, Object> paramsMap = new HashMap<>();
        BaseActivity baseActivity = ((BaseFragment) onlineView).getBaseActivity();
        String token = App.getInstance().sharedPreferencesFactory.getToken();
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < fodlers.size(); i++) {
            OnlineFolderBean.DataBean.AtlasProviderBean atlasProviderBean = (OnlineFolderBean.DataBean.AtlasProviderBean) fodlers.get(i);
            String id = atlasProviderBean.getId();
            stringBuilder.append(id + ",");
        }
        // Removes the trailing comma the loop leaves.
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        paramsMap.put("token", token);
        paramsMap.put("aid", stringBuilder.toString());
        model.delOnlineFolder(baseActivity, paramsMap, new HttpUtils.MyCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        BaseResult baseResult = (BaseResult) data;
                        String status = baseResult.getStatus();
                        if (!"1".equals(status)) {
                            onlineView.showNetError(baseResult);
                        } else {
                            onlineView.showDelCompelte();
                        }
                    }
                    @Override
                    public void onError(Exception e) {
                    }
                }
        );
    }

    @Override
    public void reNameOnlineFodler() {
        onlineView.showRenamePop();
    }

    @Override
    public void reNameOnlineFodler(String folderName, String id) {
        BaseActivity baseActivity = ((BaseFragment) onlineView).getBaseActivity();
        Map hasTokenMap = getHasTokenMap();
        hasTokenMap.put("atlas_name", folderName);
        hasTokenMap.put("id", id);
        model.modifyOnlineFolder(baseActivity, hasTokenMap, new HttpUtils.MyCallBack() {
            @Override
            public void onSuccess(Object o) {
                BaseResult baseResult = (BaseResult) o;
                ((BaseFragment) onlineView).doToast(baseResult.getMsg());
                String status = baseResult.getStatus();
                if ("1".equals(status)) {
                    onlineView.showRenameComplete();
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    @Override
    public void selectAllFoder() {
        onlineView.showSelectAll();
    }

    @Override
    public void selectAllFoder(List fodlers) {

    }

    @Override
    public void morePhotos(int page) {
        final List photoList = model.getPhotoList(page);
        final List<NativePhoto> cloudPhotoList = App.getInstance().getDaoSession().getNativePhotoDao().queryBuilder().build().list();
        final StringBuilder ids = new StringBuilder();
        //在云端查询照片
        Observable.from(cloudPhotoList)
                .map(new Func1<NativePhoto, String>() {
                    @Override
                    public String call(NativePhoto item) {
                        return item.getNetId();
                    }
                })
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        //去除最后一个逗号
                        if (ids.length() > 0) {
                            ids.deleteCharAt(ids.length() - 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String netId) {
                        ids.append(netId + ",");
                    }
                });
        Map hasTokenMap = getHasTokenMap();
        hasTokenMap.put("ids", ids.toString());
        verifyInCloud(photoList, cloudPhotoList, hasTokenMap, true);
    }

    /**
     * Builds a new map holding only the stored token on every call, so callers can add keys
     * without affecting each other's requests.
     */
    private Map getHasTokenMap() {
        HashMap<Object, Object> paramsMap = new HashMap<>();
        String token = App.getInstance().sharedPreferencesFactory.getToken();
        paramsMap.put("token", token);
        return paramsMap;
    }

}
