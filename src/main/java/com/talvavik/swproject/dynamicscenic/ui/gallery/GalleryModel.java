/*
 * Serves as the gallery model. A few methods read local photo folders through PhotoTools with the
 * application context and return the list directly, and one deletes local photo files and notifies
 * the media scanner. Every other method posts the caller's parameter map to one server path,
 * BASE_URL plus a HttpConstant path, through HttpUtils. Each names the response class to parse
 * into and passes the caller's callback along. The model keeps no fields, so calls do not depend
 * on one another. The two paged requests copy the map's "page" entry into the URL query and also
 * leave it in the posted map.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.activity.IEmptyView;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;
import com.talvavik.swproject.dynamicscenic.base.constant.HttpConstant;
import com.talvavik.swproject.dynamicscenic.net.HttpUtils;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.EditPanaromaBean;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.OnlineFolderBean;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.OnlineFolderDetailBean;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.PanaromaGroupBean;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.PanaromaTypeBean;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.PhotoFolderInfo;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.PhotoInfo;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.PhotoTools;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.PhotoUploadBean;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.SecretBean;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.VerifyInCloudBean;
import com.talvavik.swproject.dynamicscenic.utils.MyToast;

import java.io.File;
import java.util.List;
import java.util.Map;

public class GalleryModel implements GalleryConstract.Model {

    @Override
    public List getFolderList() {
        // The application context is used instead of an Activity, so these local reads need no
        // caller context. The call is identical to getOnlineFolders.
        Context context = App.getInstance().getApplicationContext();
        return PhotoTools.getAllPhotoFolder(
                context, null, 500, 0);
    }

    @Override
    public List getPhotoList(int page) {
        int limitNum = 500;
        //获取第一个相册的图片列表
        Context context = App.getInstance().getApplicationContext();
        // Only the offset argument depends on page. Page 0 passes 500 and 0, and page 2 passes 500
        // and 1000. Because the offset is an int product, a very large page overflows it.
        List<PhotoFolderInfo> photoFolderInfoList = PhotoTools.getAllPhotoFolder(
                context, null, limitNum, page * limitNum);
        // Only the first folder of the result is used. If the list comes back empty, get(0) throws
        // IndexOutOfBoundsException.
        return photoFolderInfoList.get(0).getPhotoList();
    }

    @Override
    public List getOnlineFolders() {
        Context context = App.getInstance().getApplicationContext();
        return PhotoTools.getAllPhotoFolder(
                context, null, 500, 0);
    }

    @Override
    public void upLoadPhoto(BaseActivity activity, Map map, HttpUtils.MyCallBack callBack) {
        // The response is parsed into PhotoUploadBean, and the request goes through postNp rather
        // than post_default.
        HttpUtils.postNp(activity, HttpConstant.BASE_URL + HttpConstant.UPLOAD_PHOTO,
                map, PhotoUploadBean.class, callBack);
    }

    /**
     * 带进度的上传图片
     */
    public void upLoadPhotoWithPb(BaseActivity activity, Map map, HttpUtils.MyCallBack callBack) {
        // This posts to the same UPLOAD_PHOTO path as upLoadPhoto, but through post_default, and
        // it parses only into BaseResult.
        HttpUtils.post_default(activity, HttpConstant.BASE_URL + HttpConstant.UPLOAD_PHOTO,
                map, BaseResult.class, callBack);
    }

    @Override
    public boolean delSelectedPhoto(List selectedPhotos) {
        //先删除图片文件
        for (int i = 0; i < selectedPhotos.size(); i++) {
            // Every element must be a PhotoInfo, or this cast throws ClassCastException. An empty
            // list skips the loop but still shows the toast and returns true.
            PhotoInfo info = (PhotoInfo) selectedPhotos.get(i);
            String path = info.getPhotoPath();
            File file = new File(path);
            // The boolean from delete is not read, so the scan broadcast below is sent whether or
            // not the file was removed.
            file.delete();
            //通知媒体库扫描，使系统立刻更新
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // The single-file scan is sent for each deleted file (on a folder it rescans
            // nothing), so the media store drops that path.
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            // The broadcast goes through the App singleton, so it does not need a live Activity.
            App.getInstance().sendBroadcast(intent);
        }
        // The count shown is the size of the list passed in, and the method returns true in every
        // case.
        MyToast.instance().show("删除图片" + selectedPhotos.size());
        return true;
    }

    @Override
    public void saveFolderName(String folderName) {

    }

    @Override
    public void getOnlineFolder(BaseActivity activity, Map map, HttpUtils.MyCallBack callBack) {
        // This is the only folder call that parses into OnlineFolderBean. The create, modify and
        // delete calls below parse only into BaseResult.
        HttpUtils.post_default(activity, HttpConstant.BASE_URL + HttpConstant.GET_ONLINE_FOLDER,
                map, OnlineFolderBean.class, callBack);
    }

    @Override
    public void creatOnlineFolder(BaseActivity activity, Map map, HttpUtils.MyCallBack callBack) {
        HttpUtils.post_default(activity, HttpConstant.BASE_URL + HttpConstant.CREAT_ONLINE_FOLDER,
                map, BaseResult.class, callBack);
    }

    @Override
    public void modifyOnlineFolder(BaseActivity activity, Map map, HttpUtils.MyCallBack callBack) {
        HttpUtils.post_default(activity, HttpConstant.BASE_URL + HttpConstant.MODIFY_ONLIE_FOLDER,
                map, BaseResult.class, callBack);
    }

    @Override
    public void delOnlineFolder(BaseActivity activity, Map map, HttpUtils.MyCallBack callBack) {
        HttpUtils.post_default(activity, HttpConstant.BASE_URL + HttpConstant.DEL_ONLINE_FOLDER,
                map, BaseResult.class, callBack);
    }

    @Override
    public void getOnlineFolderPhoto(BaseActivity activity, Map map, HttpUtils.MyCallBack callBack) {
        //有分页请求
        boolean isContain = map.containsKey("page");
        if (isContain) {
            // A "page" value must be a String. A non-String value throws ClassCastException, and a
            // null value makes the equals call below throw NullPointerException.
            String p = (String) map.get("page");
            // Only the first page goes through post_default. For example, "0" posts to
            // GET_ONLINE_FOLDER_PHOTOS + "?page=0".
            if (p.equals("0")) {
                HttpUtils.post_default(activity, HttpConstant.BASE_URL + HttpConstant.GET_ONLINE_FOLDER_PHOTOS + "?page=" + p,
                        map, OnlineFolderDetailBean.class, callBack);
            } else {
                // Any other page string takes postNp. For example, "2" posts to "...?page=2", and
                // "page" still stays inside the map.
                HttpUtils.postNp(activity, HttpConstant.BASE_URL + HttpConstant.GET_ONLINE_FOLDER_PHOTOS + "?page=" + p,
                        map, OnlineFolderDetailBean.class, callBack);
            }
        } else {//无分页请求
            // Without a "page" key, the path has no query string and the call matches the
            // first-page branch.
            HttpUtils.post_default(activity, HttpConstant.BASE_URL + HttpConstant.GET_ONLINE_FOLDER_PHOTOS,
                    map, OnlineFolderDetailBean.class, callBack);
        }
    }

    @Override
    public void modifyOnlinePhotoName(BaseActivity activity, Map map, HttpUtils.MyCallBack callBack) {
        HttpUtils.post_default(activity, HttpConstant.BASE_URL + HttpConstant.MODIFY_ONLINE_PHOTO_NAME,
                map, BaseResult.class, callBack);
    }

    @Override
    public void delSeriPhoto(BaseActivity activity, Map map, HttpUtils.MyCallBack callBack) {
        HttpUtils.post_default(activity, HttpConstant.BASE_URL + HttpConstant.DEL_SERI_PHOTO,
                map, BaseResult.class, callBack);
    }

    @Override
    public void movePhotoPath(BaseActivity activity, Map map, HttpUtils.MyCallBack callBack) {
        HttpUtils.post_default(activity, HttpConstant.BASE_URL + HttpConstant.MOVE_ONLINE_PHOTO_PATH,
                map, BaseResult.class, callBack);
    }

    @Override
    public void getPanaromaType(BaseActivity activity, Map map, HttpUtils.MyCallBack callBack) {
        HttpUtils.post_default(activity, HttpConstant.BASE_URL + HttpConstant.GET_PANAROMA_TYPE,
                map, PanaromaTypeBean.class, callBack);
    }

    @Override
    public void editPanaromaGroup(BaseActivity activity, Map map, HttpUtils.MyCallBack callBack) {
        HttpUtils.post_default(activity, HttpConstant.BASE_URL + HttpConstant.EDIT_PANAROMA_GROUP,
                map, BaseResult.class, callBack);
    }

    @Override
    public void editPanaromaGroupModify(BaseActivity activity, Map map, HttpUtils.MyCallBack callBack) {
        // This is the only method here that calls plain HttpUtils.post, and it parses into
        // EditPanaromaBean.
        HttpUtils.post(activity, HttpConstant.BASE_URL + HttpConstant.EDIT_PANAROMA_GROUP_MODIFY,
                map, EditPanaromaBean.class, callBack);
    }

    @Override
    public void delPanaromaGroup(BaseActivity activity, Map map, HttpUtils.MyCallBack callBack) {
        HttpUtils.post_default(activity, HttpConstant.BASE_URL + HttpConstant.DEL_PANAROMA_GROUP,
                map, BaseResult.class, callBack);
    }

    @Override
    public void getGroupList(BaseActivity activity, Map map, HttpUtils.MyCallBack callBack) {
         //有翻页
        boolean isContain = map.containsKey("page");
        if (isContain) {
           // The same String cast rule applies here, but the value is only concatenated, so a null
           // value yields "?page=null" instead of throwing.
           String  p = (String) map.get("page");
            // Unlike getOnlineFolderPhoto, every page, including page 0, goes through
            // post_default.
            HttpUtils.post_default(activity, HttpConstant.BASE_URL + HttpConstant.PANAROMA_GROUP_LIST + "?page=" + p,
                    map, PanaromaGroupBean.class, callBack);
        } else {//无翻页
            HttpUtils.post_default(activity, HttpConstant.BASE_URL + HttpConstant.PANAROMA_GROUP_LIST,
                    map, PanaromaGroupBean.class, callBack);
        }
    }

    @Override
    public void editPanaromaGroupUpdata(BaseActivity activity, Map map, HttpUtils.MyCallBack callBack) {
        // The response is parsed as PanaromaGroupBean, the same type the group list uses, not
        // BaseResult.
        HttpUtils.post_default(activity, HttpConstant.BASE_URL + HttpConstant.EDIT_PANAROMA_GROUP_UPDATA,
                map, PanaromaGroupBean.class, callBack);
    }


    @Override
    public void verifyInCloud(IEmptyView activity, Map map, HttpUtils.MyCallBack callBack) {
        // The caller is an IEmptyView rather than a BaseActivity, so these cloud calls work with
        // any implementer of that interface.
        HttpUtils.postNp(activity, HttpConstant.BASE_URL + HttpConstant.VERIFY_IN_CLOUD,
                map, VerifyInCloudBean.class, callBack);
    }

    /**
     * 获取云端ID
     */
    public void getCloudId(IEmptyView activity, Map map, HttpUtils.MyCallBack callBack) {
        // The path, response class and HttpUtils method match verifyInCloud exactly, so the two
        // calls send the same request for the same map.
        HttpUtils.postNp(activity, HttpConstant.BASE_URL + HttpConstant.VERIFY_IN_CLOUD,
                map, VerifyInCloudBean.class, callBack);
    }


    /**
     * 获取秘钥
     */
    public void getSecret(IEmptyView activity, Map map, HttpUtils.MyCallBack callBack) {
        // The SecretBean response reaches the caller only through the callback, and this method
        // returns nothing itself.
        HttpUtils.postNp(activity, HttpConstant.BASE_URL + HttpConstant.GET_SECRET,
                map, SecretBean.class, callBack);
    }
}
