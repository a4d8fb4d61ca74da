/*
 * Queues gallery photos for upload to an OSS bucket and uploads them one at a time, reporting
 * progress to whichever IUploadAdapter is registered. A caller enters through upLoadPhoto, which
 * checks the login token and network type; performUpload then filters and enqueues the photos. If
 * no run is active, it fetches upload credentials from the server, builds an OSS client and puts
 * the head of the queue. Each put's success or failure callback removes the head of
 * upLoadingPhotos and upLoadingPhotoIDs together and starts the next put with the same client,
 * until the queue is empty and isRuning is cleared. After a successful put, getCloudId registers
 * the object key with the server, and uploadSuccess stores the returned id in the local
 * NativePhoto table.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery.adapter;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.base.constant.HttpConstant;
import com.talvavik.swproject.dynamicscenic.dao.NativePhoto;
import com.talvavik.swproject.dynamicscenic.dao.NativePhotoDao;
import com.talvavik.swproject.dynamicscenic.net.HttpUtils;
import com.talvavik.swproject.dynamicscenic.ui.gallery.GalleryModel;
import com.talvavik.swproject.dynamicscenic.ui.gallery.NativePhotoPriviewActivity;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.PhotoInfo;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.PhotoUploadBean;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.SecretBean;
import com.talvavik.swproject.dynamicscenic.utils.DeviceUtils;
import com.talvavik.swproject.dynamicscenic.utils.MyToast;
import com.talvavik.swproject.dynamicscenic.utils.ProgressUtil;
import com.talvavik.swproject.dynamicscenic.utils.TimeUtils;
import com.talvavik.swproject.dynamicscenic.utils.slutils.EncodeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoUploadManager {


    /**
     * Lazily created by getInstance, so the queue and running flag outlive any single activity or
     * adapter that registers with it.
     */
    public static PhotoUploadManager instance;
    // 照片适配器
    public IUploadAdapter photoAdapter;

    // 正在上传的图片集合
    public List upLoadingPhotos = new ArrayList<>();
    // 正在上传的图片的id的集合
    public List upLoadingPhotoIDs = new ArrayList<>();
    // 标记是否正在上传
    private boolean isRuning = false;

    /**
     * Set from the credentials response in uploadToAli and reused for every following put in the
     * same run.
     */
    private String bucket;
    /**
     * Key of the put in flight, rebuilt before each put. The success callback passes it to
     * getCloudId before building the next key, so the server is given the key that was actually
     * uploaded.
     */
    private String objectKey;

    /**
     * Private so that getInstance is the only way to obtain the shared queue.
     */
    private PhotoUploadManager() {
    }

    public IUploadAdapter getPhotoAdapter() {
        return photoAdapter;
    }

    /**
     * Only detaches the adapter; queued uploads keep running, and every adapter use in the
     * callbacks is null-checked, so progress is simply not shown until another adapter registers.
     */
    public void unRegist() {
        photoAdapter = null;
    }

    /**
     * Registers a screen's adapter and restores progress bars for photos already queued, so a
     * screen opened mid-run shows their current progress.
     */
    public void setPhotoAdapter(IUploadAdapter photoAdapter) {
        this.photoAdapter = photoAdapter;
        // Photo ids the adapter displays, used to match against the queued ids.
        List list = photoAdapter.getUpLoadingPhotoIDs();
        // 已经在列表里的上传任务，添加到适配器中作显示
        if (upLoadingPhotoIDs.size() > 0) {
            // upLoadingPhotos and upLoadingPhotoIDs are index-aligned, so index i picks both a
            // queued id and its PhotoInfo.
            for (int i = 0; i < upLoadingPhotoIDs.size(); i++) {

                boolean contains = list.contains(upLoadingPhotoIDs.get(i));
                if (contains) {
                    // rawPosition indexes the adapter's id list but is used on getmData, so this
                    // relies on both lists being in the same order. Example: queued ids [12, 15]
                    // and adapter ids [3, 15, 20] match only 15, at rawPosition 1.
                    int rawPosition = list.indexOf(upLoadingPhotoIDs.get(i));
                    PhotoInfo photoInfo = (PhotoInfo) photoAdapter.getmData().get(rawPosition);
                    PhotoInfo photoInfo1 = (PhotoInfo) upLoadingPhotos.get(i);
                    // Progress comes from the queued PhotoInfo, which the progress callback
                    // updates, not from the adapter's copy.
                    int progress = photoInfo1.getProgress();
                    int position = photoAdapter.getmData().indexOf(photoInfo);
                    photoAdapter.showProgress(position, true, progress);

                }
            }
        }
    }

    /**
     * Lazy creation on first call; later calls return the same manager and its queue.
     */
    public static PhotoUploadManager getInstance() {
        if (instance == null) {
            instance = new PhotoUploadManager();
        }
        return instance;
    }

    // 上传
    public void upLoadPhoto(final List photos, final BaseActivity activity) {
        // Uploads need a login token; the same token is sent again with the credentials request
        // and the registration request.
        String token = App.getInstance().sharedPreferencesFactory.getToken();
        if (TextUtils.isEmpty(token)) {
            activity.doToast("请登录");
            // Each early return in the upload paths calls activity.setClickEnable with these same
            // arguments before leaving.
            activity.setClickEnable(2017,false);
            return;
        }
        /*
        网络判断上传方式
         */
        int netType = DeviceUtils.getNetType(activity);
        // A type of 0 stops the upload, 1 (wifi) uploads at once, and any other type asks the user
        // first.
        if (netType == 0) {
            activity.doToast("网络连接失败");
            activity.setClickEnable(2017,false);
            return;
        } else if (netType == 1) {//wifi
            performUpload(photos,activity);
        } else {//其他
            // Click state is reset before the dialog opens; performUpload runs only from the
            // dialog's listener.
            activity.setClickEnable(2017,false);
            activity.showDialog("是否使用移动网络上传数据？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    performUpload(photos,activity);
                }
            });
        }


    }

    /**
     * Reached when the server rejects the registration of an already uploaded object; the queue
     * has already moved past this photo, so only the screen is updated.
     */
    private void uploadFail(BaseActivity activity) {
        if (activity != null) {
            activity.setClickEnable(2017,false);
            activity.doToast("上传失败");
            if (activity instanceof NativePhotoPriviewActivity) {
                ((NativePhotoPriviewActivity) activity).resetData();
            }
        }

    }

    /**
     * Marks the photo as in the cloud, saves the photo-to-cloud-id mapping locally and closes its
     * progress bar at 100.
     */
    private void uploadSuccess(PhotoInfo photoInfo, String cloudId, BaseActivity activity) {
        photoInfo.setInCloud(true);
        photoInfo.setNetId(cloudId);
        if (activity != null) {
            activity.setClickEnable(2017,false);
            activity.doToast("上传成功");
            if (activity instanceof NativePhotoPriviewActivity) {
                ((NativePhotoPriviewActivity) activity).resetData();
            }
        }

        //数据保存到数据库
        int photoId = photoInfo.getPhotoId();
        NativePhotoDao nativePhotoDao = App.getInstance().getDaoSession().getNativePhotoDao();

        // A row may already exist for this photo id; deleting it before the insert replaces the
        // mapping instead of inserting a second row with the same key.
        NativePhoto unique = nativePhotoDao.queryBuilder().where(NativePhotoDao.Properties.Id.eq((long) photoInfo.getPhotoId())).build().unique();


        if (unique != null) {
            nativePhotoDao.deleteByKey(unique.getId());
        }
        // The cloud id is stored as a string together with the photo's path and the current time.
        NativePhoto nativePhoto = new NativePhoto((long) photoInfo.getPhotoId(), photoInfo.getPhotoPath(), "" + cloudId, new Date());
        App.getInstance().getDaoSession().getNativePhotoDao().insert(nativePhoto);


        // The registered adapter may belong to another screen; indexOf returns -1 when that screen
        // does not show this photo, and then nothing is drawn.
        if (photoAdapter != null) {

            int position1 = photoAdapter.getmData().indexOf(photoInfo);
            if (position1 >= 0) {
                photoAdapter.showProgress(position1, false, 100);
            }
        }
    }

    /**
     * Entry point once the network is accepted; also callable directly, which skips the token and
     * network checks.
     */
    public void performUpload(final List photos, final BaseActivity activity){

        // 避免重复上传，已在上传队列中的剔除
        for (int i = 0; i < photos.size(); i++) {
            PhotoInfo photoInfo = (PhotoInfo) photos.get(i);
            boolean contains = upLoadingPhotos.contains(photoInfo);
            if (contains) {
                // Removes the photo from the caller's own list, and i-- keeps the loop from
                // skipping the next element. Example: [A, B, C] with B queued becomes [A, C], and
                // i returns to 1 to check C.
                photos.remove(photoInfo);
                i--;
            }
        }

        upLoadingPhotos.addAll(photos);
        // The cap counts photos already queued plus the new ones. Example: 7 queued plus 3 new is
        // 10, so the 3 new ones are taken back out and nothing starts.
        if (upLoadingPhotos.size() > 9) {
            upLoadingPhotos.removeAll(photos);
            MyToast.instance().show("每次最多上传9张图片");
            activity.setClickEnable(2017,false);
            return;
        }

        // One photo already in the cloud rejects the whole batch, not just that photo.
        for (int i = 0; i < photos.size(); i++) {
            PhotoInfo photoInfo = (PhotoInfo) photos.get(i);
            boolean inCloud = photoInfo.isInCloud();
            if (inCloud) {
                upLoadingPhotos.removeAll(photos);
                MyToast.instance().show("已上传图片不可重复上传");
                activity.setClickEnable(2017,false);
                return;
            }
        }
        // 每张照片的id都跟着入队（与upLoadingPhotos一一对应），有适配器时显示进度
        for (int i = 0; i < photos.size(); i++) {
            PhotoInfo photoInfo = (PhotoInfo) photos.get(i);
            upLoadingPhotoIDs.add(photoInfo.getPhotoId());
            if (photoAdapter != null) {
                int position = photoAdapter.getmData().indexOf(photoInfo);
                if (position >= 0) {
                    photoAdapter.showProgress(position, true, 0);
                }
            }
        }


        if (activity != null && activity instanceof NativePhotoPriviewActivity) {
            activity.doToast("已加入后台上传");
        }
        // 正在上传时，不再重启上传程序
        if (isRuning) {
            activity.setClickEnable(2017,false);
            return;
        }
        isRuning = true;
        getSecret(activity);
    }

    /**
     * Credentials are fetched once per run, at its start; every photo in that run uses them.
     */
    private void getSecret(final BaseActivity activity) {
        Map hasTokenMap = getHasTokenMap();

        GalleryModel model = new GalleryModel();
        model.getSecret(activity, hasTokenMap, new HttpUtils.MyCallBack() {
            @Override
            public void onSuccess(Object o) {
                SecretBean secretBean = (SecretBean) o;
                String status = secretBean.getStatus();
                // Any status other than "1" fails the whole queue, because no photo can be
                // uploaded without credentials.
                if (!("1").equals(status)) {
                    MyToast.instance().show("上传失败");
                    activity.setClickEnable(2017,false);
                    dropQueue();
                    return;
                }
                uploadToAli(activity, secretBean);
            }


            @Override
            public void onError(Exception e) {
                super.onError(e);
                MyToast.instance().show("上传失败");
                activity.setClickEnable(2017, false);
                dropQueue();
            }
        });
    }

    // 取不到密钥时队列里的照片都传不了：撤下进度，清空队列，下次上传重新开始
    private void dropQueue() {
        // The adapter test is part of the loop condition, so with no adapter registered the loop
        // does nothing and the queue is only cleared.
        for (int i = 0; photoAdapter != null && i < upLoadingPhotos.size(); i++) {
            int position = photoAdapter.getmData().indexOf(upLoadingPhotos.get(i));
            if (position >= 0) {
                photoAdapter.showProgress(position, false, 0);
            }
        }
        upLoadingPhotos.clear();
        upLoadingPhotoIDs.clear();
        isRuning = false;
    }


    /**
     * Builds an OSS client from the decoded credentials and starts the put for the head of the
     * queue; later puts reuse this client through the completion callback.
     */
    private void uploadToAli(final BaseActivity activity, final SecretBean secretBean) {

        String accessKeyId = secretBean.getData().getWe_app_upload().getAccessKeyId();
        String accessKeySecret = secretBean.getData().getWe_app_upload().getAccessKeySecret();

        String pano_endpoint = secretBean.getData().getWe_app_upload().getPano_endpoint();
        bucket = secretBean.getData().getWe_app_upload().getBucket();


        // The three values arrive encoded and are each unwrapped by the decode methods below
        // before the client can use them.
        accessKeyId = decodeAccessKeyId(accessKeyId);
        accessKeySecret = decodeAccessKeySecret(accessKeySecret);
        pano_endpoint = decodePano_endpoint(pano_endpoint);

        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret);

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(120 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        // With no retries, a failed put goes straight to onFailure, which drops that photo and
        // moves on to the next.
        conf.setMaxErrorRetry(0); // 失败后最大重试次数
        OSS oss = new OSSClient(App.getInstance(), pano_endpoint, credentialProvider, conf);
        // The head stays in the queue while it uploads; only the completion or failure callback
        // removes it.
        PhotoInfo photoInfo = (PhotoInfo) upLoadingPhotos.get(0);
        String photoPath = photoInfo.getPhotoPath(); // 上传文件路径
        File file = new File(photoPath);


        // The key is a fixed prefix, then year/month/day folders for the current date, then the
        // current time in milliseconds with .jpg.
        objectKey = "we/pano_private" + TimeUtils.date2String(new Date(), "/yyyy/MM/dd");
        objectKey = objectKey + "/" + Calendar.getInstance().getTimeInMillis() + ".jpg";
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(bucket, objectKey, photoPath);

        // 异步上传时可以设置进度回调
        String name = Thread.currentThread().getName();
        put.setProgressCallback(getPutObject(activity));

        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentType("application/octet-stream"); // 设置content-type
        metadata.addUserMetadata("x-oss-meta-name1", "value1"); // 设置自定义元数据
        put.setMetadata(metadata);

        // Returns immediately; progress and completion arrive through the callbacks, which post
        // their work to the UI thread.
        oss.asyncPutObject(put, getOssCompletedCallback(activity, oss));
    }

    /**
     * Base64-decodes, drops the first 5 characters, URL-decodes, drops the last 7, Base64-decodes
     * again and drops the first 4. Input too short for any of these cuts throws
     * StringIndexOutOfBoundsException.
     */
    private String decodeAccessKeyId(String accessKeyId) {
        byte[] base64Decode = EncodeUtils.base64Decode(accessKeyId);
        String s = new String(base64Decode);
        String substring = s.substring(5, s.length());

        byte[] bytes = EncodeUtils.urlDecode(substring);
        String s1 = new String(bytes);
        String substring1 = s1.substring(0, s1.length() - 7);

        byte[] bytes1 = EncodeUtils.base64Decode(substring1);
        String s2 = new String(bytes1);
        String substring2 = s2.substring(4, s2.length());

        return substring2;
    }

    /**
     * Base64-decodes, drops the first 7 characters, Base64-decodes, drops 5 from each end,
     * URL-decodes and drops the last 7.
     */
    private String decodeAccessKeySecret(String accessKeySecret) {
        byte[] bytes = EncodeUtils.base64Decode(accessKeySecret);
        String s = new String(bytes);
        String substring = s.substring(7, s.length());

        byte[] bytes1 = EncodeUtils.base64Decode(substring);
        String s1 = new String(bytes1);
        String substring1 = s1.substring(5, s1.length() - 5);

        byte[] bytes2 = EncodeUtils.urlDecode(substring1);
        String s2 = new String(bytes2);
        String substring2 = s2.substring(0, s2.length() - 7);

        return substring2;
    }

    /**
     * Base64-decodes, drops the first 4 characters, URL-decodes, drops 5 from each end,
     * Base64-decodes again and drops the last 4.
     */
    private String decodePano_endpoint(String pano_endpoint) {

        byte strDecode[] = EncodeUtils.base64Decode(pano_endpoint);

        String s = new String(strDecode);

        String s1 = s.substring(4, s.length());

        byte[] bytes = EncodeUtils.urlDecode(s1);

        String s2 = new String(bytes);

        String substring = s2.substring(5, s2.length() - 5);

        byte[] bytes1 = EncodeUtils.base64Decode(substring);
        String s3 = new String(bytes1);

        String substring2 = s3.substring(0, s3.length() - 4);

        return substring2;
    }

    @NonNull
    private OSSProgressCallback<PutObjectRequest> getPutObject(final BaseActivity activity) {
        return new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, final long currentSize, final long totalSize) {

                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The queue can be emptied by the time the posted runnable runs, so there
                        // may be no head to update.
                        if (upLoadingPhotos.size() == 0) {

                            return;
                        }
                        String name = Thread.currentThread().getName();
                        // Example: 512 of 2048 bytes gives 0.25, stored and shown as 25.
                        float progress = (float) currentSize / totalSize;
                        // Only one put runs at a time, so progress always belongs to the head of
                        // the queue.
                        PhotoInfo photoInfo = (PhotoInfo) upLoadingPhotos.get(0);
                        photoInfo.setUploading(true);
                        photoInfo.setProgress((int) (progress * 100));
                        if (photoAdapter != null) {
                            int photoId = photoInfo.getPhotoId();
                            List list = photoAdapter.getmData();
                            int position = list.indexOf(photoInfo);
                            if (position >= 0) {
                                photoAdapter.showProgress(position, true, (int) (progress * 100));
                            }
                        }
                    }
                });


            }
        };
    }

    @NonNull
    private OSSCompletedCallback<PutObjectRequest, PutObjectResult> getOssCompletedCallback(
            final BaseActivity activity, final OSS oss) {
        return new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");
                Log.d("ETag", result.getETag());
                Log.d("RequestId", result.getRequestId());
                String name1 = Thread.currentThread().getName();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (activity != null) {
                            ProgressUtil.hide();
                        }

                        // The head of the queue is the photo whose put just finished.
                        PhotoInfo photoInfo = (PhotoInfo) upLoadingPhotos.get(0);
                        // 适配器（可能是别的页面的）里没有这张照片时，就用队列里的这张
                        if (photoAdapter != null) {
                            int position1 = photoAdapter.getmData().indexOf(photoInfo);
                            if (position1 >= 0) {
                                photoInfo = (PhotoInfo) photoAdapter.getmData().get(position1);
                            }
                        }
                        photoInfo.setUploading(false);

                        // Passes objectKey before it is overwritten for the next photo below.
                        getCloudId(activity, photoInfo, objectKey);

                        if (photoAdapter != null) {

                            int position = photoAdapter.getmData().indexOf(photoInfo);
                            if (position >= 0) {
                                photoAdapter.showProgress(position, false, 100);
                            }
                        }
                        // Both lists drop index 0 together to stay aligned.
                        upLoadingPhotoIDs.remove(0);
                        upLoadingPhotos.remove(0);


                        // An empty queue ends the run; the next performUpload fetches fresh
                        // credentials.
                        if (upLoadingPhotos.size() == 0) {
                            isRuning = false;
                            return;
                        }
                        PhotoInfo photoInfo1 = (PhotoInfo) upLoadingPhotos.get(0);

                        String photoPath = photoInfo1.getPhotoPath();

                        objectKey = "we/pano_private" + TimeUtils.date2String(new Date(), "/yyyy/MM/dd");
                        objectKey = objectKey + "/" + Calendar.getInstance().getTimeInMillis() + ".jpg";
                        // 构造上传请求
                        PutObjectRequest put1 = new PutObjectRequest(bucket, objectKey, photoPath);
                        put1.setProgressCallback(getPutObject(activity));
                        // The next put reuses the same client and bucket, so the whole run uses
                        // one set of credentials.
                        oss.asyncPutObject(put1, getOssCompletedCallback(activity, oss));

                    }
                });

            }

            // A failed photo is removed from the queue and not retried; the run continues with the
            // next photo.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String name = Thread.currentThread().getName();
                        activity.setClickEnable(2017, false);
                        if (activity != null) {
                            ProgressUtil.hide();
                        }

                        PhotoInfo photoInfo = (PhotoInfo) upLoadingPhotos.get(0);
                        photoInfo.setUploading(false);
                        if (photoAdapter != null) {
                            int position = photoAdapter.getmData().indexOf(photoInfo);
                            if (position >= 0) {
                                photoAdapter.showProgress(position, false, 0);
                            }
                        }
                        // Both lists drop index 0 together to stay aligned, as on success.
                        upLoadingPhotoIDs.remove(0);
                        upLoadingPhotos.remove(0);


                        if (upLoadingPhotos.size() == 0) {
                            isRuning = false;
                            return;
                        }

                        PhotoInfo photoInfo1 = (PhotoInfo) upLoadingPhotos.get(0);

                        String photoPath = photoInfo1.getPhotoPath();

                        objectKey = "we/pano_private" + TimeUtils.date2String(new Date(), "/yyyy/MM/dd");
                        objectKey = objectKey + "/" + Calendar.getInstance().getTimeInMillis() + ".jpg";
                        // 构造上传请求
                        PutObjectRequest put1 = new PutObjectRequest(bucket, objectKey, photoPath);
                        oss.asyncPutObject(put1, getOssCompletedCallback(activity, oss));

                    }
                });


            }
        };
    }


    /**
     * Tells the server about an uploaded object, using the photo id as its title; on status "1"
     * the returned material id becomes the photo's cloud id.
     */
    public void getCloudId(final BaseActivity activity, final PhotoInfo photoInfo, String objectKey) {

        Map hasTokenMap = getHasTokenMap();
        hasTokenMap.put("title", photoInfo.getPhotoId() + "");
        hasTokenMap.put("remote_file", objectKey);
        String url = HttpConstant.BASE_URL + HttpConstant.UPLOAD_PHOTO;
        GalleryModel model = new GalleryModel();

        model.upLoadPhoto(activity, hasTokenMap, new HttpUtils.MyCallBack() {

            @Override
            public void onSuccess(Object o) {
                PhotoUploadBean photoUploadBean = (PhotoUploadBean) o;
                String status = photoUploadBean.getStatus();
                if (("1").equals(status)) {
                    uploadSuccess(photoInfo, "" + photoUploadBean.getData().getMaterial_id(), activity);
                } else {
                    uploadFail(activity);
                }
            }

            // On a request error, only the click state is reset; the photo is not marked as in the
            // cloud and no local row is written.
            @Override
            public void onError(Exception e) {
                activity.setClickEnable(2017,false);
                super.onError(e);
            }
        });
    }

    /**
     * Builds a new map on each call, so entries a caller adds do not carry over into later
     * requests.
     */
    private Map getHasTokenMap() {
        HashMap<Object, Object> paramsMap = new HashMap<>();
        String token = App.getInstance().sharedPreferencesFactory.getToken();
        paramsMap.put("token", token);
        return paramsMap;
    }

}
