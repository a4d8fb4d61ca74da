/*
 * The model behind the gallery screens. It reads local photo folders through PhotoTools, deletes
 * local photo files and tells the media scanner about each one, and passes online folder, photo
 * and panorama group operations to the server. Most network methods take an Observable from the
 * shared api proxy and run it on the io scheduler. They deliver the single result on the Android
 * main thread, handing it to callBack.onSuccess, or a failure to onError; onCompleted does
 * nothing. Photo uploads go through HttpUtils instead, and verifyInCloud builds its own proxy from
 * the interface declared at the end of the class.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.activity.IEmptyView;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;
import com.talvavik.swproject.dynamicscenic.base.constant.HttpConstant;
import com.talvavik.swproject.dynamicscenic.net.API;
import com.talvavik.swproject.dynamicscenic.net.DownLoadManager;
import com.talvavik.swproject.dynamicscenic.net.HttpUtils;
import com.talvavik.swproject.dynamicscenic.net.RestClient;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.EditPanaromaBean;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.OnlineFolderBean;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.OnlineFolderDetailBean;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.PanaromaGroupBean;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.PanaromaTypeBean;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.PhotoFolderInfo;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.PhotoInfo;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.PhotoTools;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.VerifyInCloudBean;
import com.talvavik.swproject.dynamicscenic.utils.MyToast;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GalleryModel1 implements GalleryConstract.Model {

    /**
     * Retrofit proxy shared by every server call except the two uploads and verifyInCloud; the
     * constructor sets it, so it is non-null before any method can use it.
     */
    API api = null;

    public GalleryModel1() {
        // Built once per model instance, against BASE_URL, so each request method reuses the same
        // proxy instead of creating one per call.
        api = RestClient.createApi(API.class, HttpConstant.BASE_URL);
    }


    /**
     * 加载本地文件夹
     *
     * @return
     */
    @Override
    public List getFolderList() {
        // Passes null, 500 and 0 in the positions where getPhotoList passes its page size and
        // offset, so this asks for one window of up to 500 entries starting at 0.
        return PhotoTools.getAllPhotoFolder(App.getInstance().getApplicationContext(), null, 500, 0);
    }

    /**
     * 分页加载图片
     *
     * @param page
     * @return
     */
    @Override
    public List getPhotoList(int page) {
        // Page size. Pages are zero-based: page 0 reads entries 0 to 29, and page 2 gives offset 2
        // * 30 = 60 and reads entries 60 to 89.
        int num = 30;
        // Only the first folder of the result is used, and its photo list is returned. If
        // PhotoTools returns an empty list, get(0) throws IndexOutOfBoundsException.
        PhotoFolderInfo photoFolderInfo = PhotoTools.getAllPhotoFolder(App.getInstance().getApplicationContext(), null, num, page * num).get(0);
        return photoFolderInfo.getPhotoList();
    }

    /**
     * 获取文件夹列表
     *
     * @return
     */
    @Override
    public List getOnlineFolders() {
        // Uses the same call and arguments as getFolderList, so this returns the local folder list
        // and makes no network request.
        return PhotoTools.getAllPhotoFolder(App.getInstance().getApplicationContext(), null, 500, 0);
    }

    @Override
    public void upLoadPhoto(BaseActivity activity, Map map, HttpUtils.MyCallBack callBack) {
        // Posts the map to BASE_URL + UPLOAD_PHOTO through HttpUtils.postNp, which parses the
        // reply as BaseResult and reports it to callBack.
        HttpUtils.postNp(activity, HttpConstant.BASE_URL + HttpConstant.UPLOAD_PHOTO, map, BaseResult.class, callBack);
    }


    public void upLoadPhotoWithPb(BaseActivity activity, Map map, final HttpUtils.MyCallBack callBack) {

        // Same URL, map and result class as upLoadPhoto; only the HttpUtils method that sends it
        // differs.
        HttpUtils.post_default(activity, HttpConstant.BASE_URL + HttpConstant.UPLOAD_PHOTO, map, BaseResult.class, callBack);

    }

    /**
     * 删除照片
     *
     * @param photoInfoList
     * @return
     */
    @Override
    public boolean delSelectedPhoto(List photoInfoList) {

        String path;

        // Each element must be a PhotoInfo, or the cast below throws ClassCastException and files
        // later in the list are left in place. An empty list skips the loop, shows a count of 0
        // and still returns true.
        for (int i = 0; i < photoInfoList.size(); i++) {
            PhotoInfo photoInfo = (PhotoInfo) photoInfoList.get(i);
            path = photoInfo.getPhotoPath();
            File file = new File(path);
            // The boolean from delete is not read, so the count shown and the true result are the
            // same whether or not each file was removed.
            file.delete();

            // A media scan broadcast on each deleted file asks the system to notice it is gone,
            // so galleries stop listing it (a single-file scan on a folder rescans nothing).
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            App.getInstance().sendBroadcast(intent);
        }

        // Shows the size of the input list, not a count of files actually deleted.
        MyToast.instance().show("删除图片" + photoInfoList.size());
        return true;
    }

    @Override
    public void saveFolderName(String folderiName) {

    }

    /**
     * 获取文件夹下的图集
     *
     * @param activity
     * @param params
     * @param callBack
     */

    @Override
    public void getOnlineFolder(BaseActivity activity, Map params, HttpUtils.MyCallBack callBack) {
        // subscribeOn(io) keeps the request off the main thread, and observeOn(mainThread) lets
        // the callback touch views. Every later api-based method repeats this same chain.
        api.getOnlineFolder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OnlineFolderBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable is cast to Exception before it is handed to the callback.
                        callBack.onError((Exception) e);
                    }

                    @Override
                    public void onNext(OnlineFolderBean onlineFolderBean) {
                        callBack.onSuccess(onlineFolderBean);
                    }
                });
    }

    /**
     * 创建在线文件夹
     *
     * @param activity
     * @param params
     * @param callBack
     */
    @Override
    public void creatOnlineFolder(BaseActivity activity, Map params, HttpUtils.MyCallBack callBack) {
        api.creatOnlineFolder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError((Exception) e);
                    }

                    @Override
                    public void onNext(BaseResult baseResult) {
                        callBack.onSuccess(baseResult);
                    }
                });
    }

    /**
     * 修改在线文件夹
     *
     * @param params
     * @param callBack
     */
    @Override
    public void modifyOnlineFolder(BaseActivity activity, Map params, HttpUtils.MyCallBack callBack) {
        api.modifyOnlineFolder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError((Exception) e);
                    }

                    @Override
                    public void onNext(BaseResult baseResult) {
                        callBack.onSuccess(baseResult);
                    }
                });
    }

    /**
     * 删除在线文件夹
     *
     * @param params
     * @param callBack
     */
    @Override
    public void delOnlineFolder(BaseActivity activity, Map params, HttpUtils.MyCallBack callBack) {

        api.delOnlineFolder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError((Exception) e);
                    }

                    @Override
                    public void onNext(BaseResult baseResult) {
                        callBack.onSuccess(baseResult);
                    }
                });
    }

    /**
     * 获取文件内的照片列表
     *
     * @param resultBack
     * @param params
     */
    @Override
    public void getOnlineFolderPhoto(BaseActivity activity, final Map params, final HttpUtils.MyCallBack resultBack) {
        params.containsKey("page");
        // The page value is read from params and sent as a separate argument, while the whole map
        // is also passed. A missing "page" key gives null here, unlike getGroupList, which falls
        // back to "".
        String s = (String) params.get("page");

        // A successful reply arrives as one OnlineFolderDetailBean and goes unchanged to
        // resultBack.onSuccess.
        api.getOnlineFolderPhoto(s, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OnlineFolderDetailBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        resultBack.onError((Exception) e);
                    }

                    @Override
                    public void onNext(OnlineFolderDetailBean onlineFolderDetailBean) {
                        resultBack.onSuccess(onlineFolderDetailBean);
                    }
                });
    }

    /**
     * 修改照片名称
     *
     * @param activity
     * @param map
     * @param callBack
     */
    @Override
    public void modifyOnlinePhotoName(BaseActivity activity, Map map, HttpUtils.MyCallBack callBack) {

        api.modifyOnlinePhotoName(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError((Exception) e);
                    }

                    @Override
                    public void onNext(BaseResult baseResult) {
                        callBack.onSuccess(baseResult);
                    }
                });
    }

    @Override
    public void delSeriPhoto(BaseActivity activity, Map map, HttpUtils.MyCallBack callBack) {

        // Same io and main-thread chain as the other calls; the map is sent as given, and the
        // reply is a BaseResult.
        api.delSeriPhoto(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError((Exception) e);
                    }

                    @Override
                    public void onNext(BaseResult baseResult) {
                        callBack.onSuccess(baseResult);
                    }
                });
    }

    @Override
    public void movePhotoPath(BaseActivity activity, Map map, HttpUtils.MyCallBack callBack) {
        // Sends the map unchanged and reports the BaseResult or the error to callBack.
        api.movePhotoPath(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError((Exception) e);

                    }

                    @Override
                    public void onNext(BaseResult baseResult) {
                        callBack.onSuccess(baseResult);
                    }
                });
    }

    /**
     * 获取全景类型
     *
     * @param activity
     * @param params
     */
    @Override
    public void getPanaromaType(BaseActivity activity, Map params, HttpUtils.MyCallBack callBack) {
        // The incoming params map is not sent. A new map holding the single entry "1" -> "1" goes
        // to getPanaromaType instead.
        Map<String, String> param = new HashMap<>();
        param.put("1", "1");
        api.getPanaromaType(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PanaromaTypeBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError((Exception) e);
                    }

                    @Override
                    public void onNext(PanaromaTypeBean panaromaTypeBean) {
                        callBack.onSuccess(panaromaTypeBean);
                    }
                });
    }

    @Override
    public void editPanaromaGroup(BaseActivity activity, Map params, HttpUtils.MyCallBack callBack) {

        // The reply is parsed as BaseResult, while editPanaromaGroupModify below receives an
        // EditPanaromaBean.
        api.editPanaromaGroup(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError((Exception) e);
                    }

                    @Override
                    public void onNext(BaseResult baseResult) {
                        callBack.onSuccess(baseResult);
                    }
                });
    }

    @Override
    public void editPanaromaGroupModify(BaseActivity activity, Map params, HttpUtils.MyCallBack callBack) {

        // The reply type is EditPanaromaBean, so the callback receives that bean rather than a
        // BaseResult.
        api.editPanaromaGroupModify(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<EditPanaromaBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError((Exception) e);
                    }

                    @Override
                    public void onNext(EditPanaromaBean editPanaromaBean) {
                        callBack.onSuccess(editPanaromaBean);
                    }
                });
    }

    @Override
    public void delPanaromaGroup(BaseActivity activity, Map params, HttpUtils.MyCallBack callBack) {

        // Sends params as given; the BaseResult or the error reaches callBack on the main thread.
        api.delPanaromaGroup(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError((Exception) e);
                    }

                    @Override
                    public void onNext(BaseResult baseResult) {
                        callBack.onSuccess(baseResult);
                    }
                });
    }

    @Override
    public void getGroupList(BaseActivity activity, Map params, HttpUtils.MyCallBack callBack) {
        // Defaults to an empty string when params has no "page" key. For example, {"page": "2"}
        // sends "2" and {} sends "". The value must be a String, or the cast throws
        // ClassCastException.
        String s = "";
        if (params.containsKey("page")) {
            s = (String) params.get("page");
        }
        api.getGroupList(s, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PanaromaGroupBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError((Exception) e);
                    }

                    @Override
                    public void onNext(PanaromaGroupBean panaromaGroupBean) {
                        callBack.onSuccess(panaromaGroupBean);
                    }
                });
    }

    @Override
    public void editPanaromaGroupUpdata(BaseActivity activity, Map params, HttpUtils.MyCallBack callBack) {

        // The reply is parsed as PanaromaGroupBean, the same type getGroupList returns.
        api.editPanaromaGroupUpdata(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PanaromaGroupBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError((Exception) e);
                    }

                    @Override
                    public void onNext(PanaromaGroupBean panaromaGroupBean) {
                        callBack.onSuccess(panaromaGroupBean);
                    }
                });
    }

    @Override
    public void verifyInCloud(IEmptyView activity, Map map, HttpUtils.MyCallBack callBack) {
        // Runs before the request is built and takes nothing from map.
        DownLoadManager.downLoad();
        // Both values must be Strings, or the casts throw ClassCastException; a missing key gives
        // null. They become the token and ids form fields of the VerifyInCloud request.
        String token = (String) map.get("token");
        String ids = (String) map.get("ids");
        // A new proxy from the nested VerifyInCloud interface is created on each call; the shared
        // api field is not used here.
        VerifyInCloud verifyInCloud = RestClient.createApi(VerifyInCloud.class, HttpConstant.BASE_URL);
        // The source emits "0" once and completes, so the flatMap below starts one verifyInCloud
        // request, whose answer or error reaches callBack on the main thread. The emission only
        // triggers the request; its value is ignored.
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // Runs on the thread chosen by subscribeOn(Schedulers.newThread()) further down,
                // because nothing above this source changes the subscribe thread.
                Log.e("retrofit+++++", Thread.currentThread().getName() + "-------------------call---");
                subscriber.onNext("0");
                subscriber.onCompleted();
            }
        }).observeOn(Schedulers.newThread()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                // At subscribe time the doOnSubscribe actions run from the subscriber upward, so
                // "doOnSubscribe1" is logged before this "doOnSubscribe0" line. Both run on the
                // subscribeOn thread.
                Log.e("retrofit+++++", Thread.currentThread().getName() + "-------------------doOnSubscribe0---");
            }
        })
                .flatMap(new Func1<Object, Observable<?>>() {
                    @Override
                    public Observable<?> call(Object s) {
                        Log.e("retrofit+++++", Thread.currentThread().getName() + "-------------------flatMap---");
                        // The Retrofit Observable emits one VerifyInCloudBean. Because the return
                        // type is Observable<?>, that bean reaches the subscriber as a plain
                        // Object.
                        return verifyInCloud.verifyInCloud(token, ids);
                    }
                }).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                Log.e("retrofit+++++", Thread.currentThread().getName() + "-------------------doOnSubscribe1---");
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        Log.e("retrofit+++++", Thread.currentThread().getName() + "-------------------onCompleted---");

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("retrofit+++++", Thread.currentThread().getName() + "-------------------onError---");
                        // HTTP and parsing failures from the verifyInCloud request also end here,
                        // after being moved to the main thread.
                        callBack.onError((Exception) e);

                    }

                    @Override
                    public void onNext(Object object) {
                        Log.e("retrofit+++++", Thread.currentThread().getName() + "-------------------onNext---");
                        // Receives the VerifyInCloudBean as an Object; the callback must cast it
                        // itself.
                        callBack.onSuccess(object);

                    }
                });
    }

    public void test() {
        new ResponseBody() {
            @Override
            public MediaType contentType() {
                return null;
            }

            @Override
            public long contentLength() {
                return 0;
            }

            @Override
            public BufferedSource source() {
                return null;
            }
        };
    }

    public interface VerifyInCloud {
        @FormUrlEncoded
        @POST("/v1/pano-material/in-cloud.html")
        Observable<VerifyInCloudBean> verifyInCloud(
                @Field("token") String token,
                @Field("ids") String ids
        );
    }
}
