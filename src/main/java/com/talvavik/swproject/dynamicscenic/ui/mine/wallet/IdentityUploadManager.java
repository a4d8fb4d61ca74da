/*
 * Runs a two-photo identity upload followed by a verification request. upLoadPhoto checks for a
 * saved token and a network connection, and may ask first before using mobile data. performUpload
 * then asks the server for encoded storage credentials, decodes them, and uploads photos[0] to
 * Alibaba OSS. Each success callback saves the object key and chains the next upload, so photos[1]
 * only starts after photos[0] succeeds. After the second upload, veriIdentity posts both keys with
 * the name and ID number. State lives in singleton fields, and the progress and completion
 * callbacks cast the activity to IdentityBindActivity.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine.wallet;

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
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.base.constant.HttpConstant;
import com.talvavik.swproject.dynamicscenic.net.HttpUtils;
import com.talvavik.swproject.dynamicscenic.ui.gallery.GalleryModel;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.PhotoInfo;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.SecretBean;
import com.talvavik.swproject.dynamicscenic.utils.DeviceUtils;
import com.talvavik.swproject.dynamicscenic.utils.MyToast;
import com.talvavik.swproject.dynamicscenic.utils.TimeUtils;
import com.talvavik.swproject.dynamicscenic.utils.slutils.EncodeUtils;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IdentityUploadManager {
    /**
     * Lazily created single instance, so the fields below carry over between calls until
     * upLoadPhoto resets or overwrites them.
     */
    private static IdentityUploadManager instance;
    private String bucket;
    private String objectKey;
    private List photos;
    /**
     * Index into photos of the upload in flight: 0 for the first photo, 1 for the second; read by
     * both the progress and completion callbacks to choose messages and the progress range.
     */
    private int currentPosition = 0;
    private String userID;
    private String name;
    private String idCard;
    /**
     * Object key stored after photos[0] uploads successfully; sent as shouchiIdCard in
     * veriIdentity.
     */
    private String identityPath;
    /**
     * Object key stored after photos[1] uploads successfully; sent as topIdCard in veriIdentity.
     */
    private String bodyPath;

    private IdentityUploadManager() {
    }

    public static IdentityUploadManager getInstance() {
        if (instance == null) {
            instance = new IdentityUploadManager();
        }
        return instance;
    }

    /**
     * Entry point; photos is expected to hold local file paths as Strings, with the identity photo
     * first and the body photo second. The arguments are stored only after the token and network
     * checks pass.
     */
    public void upLoadPhoto(List photos, final BaseActivity activity, String userID, String name, String idCard) {
        // Resets the chain so a repeated submission starts again from the first photo.
        currentPosition = 0;
        String token = App.getInstance().sharedPreferencesFactory.getToken();
        if (TextUtils.isEmpty(token)) {
            activity.doToast("请登录");
            activity.setClickEnable(R.id.submit_tv, false);
            return;
        }
        int netType = DeviceUtils.getNetType(activity);
        // A network type of 0 is treated as no connection, so nothing is stored or uploaded.
        if (netType == 0) {
            activity.doToast("网络连接失败");
            activity.setClickEnable(R.id.submit_tv, false);
            return;
        }
        this.photos = photos;
        this.userID = userID;
        this.name = name;
        this.idCard = idCard;
        // Any type other than 1 shows a dialog asking whether to upload over mobile data, and
        // performUpload runs only from its confirm button.
        if (netType != 1) {
            activity.setClickEnable(R.id.submit_tv, false);
            activity.showDialog("是否使用移动网络上传数据？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    performUpload(activity);
                }
            });
        } else
            performUpload(activity);
    }

    private void uploadFail(BaseActivity activity) {

    }

    private void uploadSuccess(PhotoInfo photoinfo, String s, BaseActivity activity) {

    }

    public void performUpload(final BaseActivity activity) {
        getSecret(activity);
    }

    /**
     * Fetches upload credentials with a token-only parameter map; a status other than "1" or a
     * request error shows a failure toast and stops before any upload.
     */
    private void getSecret(final BaseActivity activity) {
        Map params = getHasTokenMap();
        GalleryModel model = new GalleryModel();
        model.getSecret(activity, params, new HttpUtils.MyCallBack() {
            @Override
            public void onSuccess(Object o) {
                SecretBean baseBean = (SecretBean) o;
                String status = baseBean.getStatus();
                if (!"1".equals(status)) {
                    MyToast.instance().show("上传失败");
                    return;
                }
                uploadToAli(activity, baseBean);
            }

            @Override
            public void onError(Exception e) {
                activity.setClickEnable(R.id.submit_tv, false);
                super.onError(e);
                MyToast.instance().show("上传失败");
            }
        });
    }

    /**
     * Builds a fresh OSS client from the decoded credentials each time and starts the first
     * upload; later uploads in the chain reuse this client through the completion callback.
     */
    private void uploadToAli(final BaseActivity activity, SecretBean baseBean) {
        String accessKeyId = baseBean.getData().getWe_app_upload().getAccessKeyId();
        String accessKeySecret = baseBean.getData().getWe_app_upload().getAccessKeySecret();
        String pano_endpoint = baseBean.getData().getWe_app_upload().getPano_endpoint();
        // Kept in a field because the chained second upload in the completion callback builds its
        // request with the same bucket.
        bucket = baseBean.getData().getWe_app_upload().getBucket();
        // Each value arrives wrapped in several encoding layers and must be unwrapped by its own
        // decoder before the SDK can use it.
        accessKeyId = decodeAccessKeyId(accessKeyId);
        accessKeySecret = decodeAccessKeySecret(accessKeySecret);
        pano_endpoint = decodePano_endpoint(pano_endpoint);
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(120 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(0); // 失败后最大重试次数
        final OSS oss = new OSSClient(App.getInstance(), pano_endpoint, credentialProvider, conf);
        // Only the first path is uploaded here; the second is started by the success callback.
        String photoPath = (String) photos.get(0);
        File file = new File(photoPath);
        // Key is "we/idcard", a "/yyyy/MM/dd" date path, "/", the user ID, "/", then the user ID
        // joined to the current epoch millis and ".jpg"; for user ID "42" the last two segments
        // are "42/42<millis>.jpg".
        objectKey = "we/idcard" + TimeUtils.date2String(new Date(), "/yyyy/MM/dd") + "/" + userID;
        objectKey = objectKey + "/" + userID + Calendar.getInstance().getTimeInMillis() + ".jpg";
        PutObjectRequest put = new PutObjectRequest(bucket, objectKey, photoPath);
        final String name = Thread.currentThread().getName();
        put.setProgressCallback(getPutObject(activity));
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentType("application/octet-stream");
        metadata.addUserMetadata("x-oss-meta-name1", "value1");
        put.setMetadata(metadata);
        oss.asyncPutObject(put, getOssCompletedCallback(activity, oss));
    }

    /**
     * Peels the layers in a fixed order: Base64 decode, drop the first 5 characters, URL decode,
     * drop the last 7, Base64 decode again, drop the first 4. The order and counts must match the
     * server's encoding, and a string shorter than a cut throws StringIndexOutOfBoundsException.
     */
    private String decodeAccessKeyId(String accessKeyId) {
        accessKeyId = new String(EncodeUtils.base64Decode(accessKeyId));
        accessKeyId = accessKeyId.substring(5, accessKeyId.length());
        accessKeyId = new String(EncodeUtils.urlDecode(accessKeyId));
        accessKeyId = accessKeyId.substring(0, accessKeyId.length() - 7);
        accessKeyId = new String(EncodeUtils.base64Decode(accessKeyId));
        accessKeyId = accessKeyId.substring(4, accessKeyId.length());
        return accessKeyId;
    }

    /**
     * Base64 decode, drop the first 7 characters, Base64 decode, drop 5 from each end, URL decode,
     * then drop the last 7.
     */
    private String decodeAccessKeySecret(String accessKeySecret) {
        accessKeySecret = new String(EncodeUtils.base64Decode(accessKeySecret));
        accessKeySecret = accessKeySecret.substring(7, accessKeySecret.length());
        accessKeySecret = new String(EncodeUtils.base64Decode(accessKeySecret));
        accessKeySecret = accessKeySecret.substring(5, accessKeySecret.length() - 5);
        accessKeySecret = new String(EncodeUtils.urlDecode(accessKeySecret));
        accessKeySecret = accessKeySecret.substring(0, accessKeySecret.length() - 7);
        return accessKeySecret;
    }

    /**
     * Base64 decode, drop the first 4 characters, URL decode, drop 5 from each end, Base64 decode,
     * then drop the last 4.
     */
    private String decodePano_endpoint(String pano_endpoint) {
        pano_endpoint = new String(EncodeUtils.base64Decode(pano_endpoint));
        pano_endpoint = pano_endpoint.substring(4, pano_endpoint.length());
        pano_endpoint = new String(EncodeUtils.urlDecode(pano_endpoint));
        pano_endpoint = pano_endpoint.substring(5, pano_endpoint.length() - 5);
        pano_endpoint = new String(EncodeUtils.base64Decode(pano_endpoint));
        pano_endpoint = pano_endpoint.substring(0, pano_endpoint.length() - 4);
        return pano_endpoint;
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
                        // degress is cast to int before halving, so 30 of 60 bytes gives 50, which
                        // shows 25 for photo 0 and 75 for photo 1, and 55.5% shows 27 for photo 0.
                        float degress = ((float) currentSize / (float) totalSize) * 100;
                        switch (currentPosition) {
                            case 0:
                                ((IdentityBindActivity) activity).setIdentityProgress((int) degress / 2);
                                break;
                            case 1:
                                ((IdentityBindActivity) activity).setIdentityProgress((int) degress / 2 + 50);
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        };
    }

    @NonNull
    private OSSCompletedCallback<PutObjectRequest, PutObjectResult> getOssCompletedCallback(final BaseActivity activity, final OSS oss) {
        return new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");
                Log.d("ETag", result.getETag());
                Log.d("RequestId", result.getRequestId());
                final String name = Thread.currentThread().getName();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.setClickEnable(R.id.submit_tv, false);
                        // With fewer than two photos, a success records nothing and starts nothing
                        // further.
                        if (photos.size() >= 2) {
                            switch (currentPosition) {
                                case 0:
                                    activity.doToast("上传身份证成功");
                                    // objectKey still holds the key of the upload that just
                                    // finished, because the next key is only built further down.
                                    identityPath = objectKey;
                                    break;
                                case 1:
                                    activity.doToast("上传半身照成功");
                                    bodyPath = objectKey;
                                    // Runs after bodyPath is set, so the request sees both keys.
                                    veriIdentity(activity);
                                    ((IdentityBindActivity) activity).onUploadComplete();
                                    break;
                                default:
                                    activity.doToast("上传成功");
                                    ((IdentityBindActivity) activity).onUploadComplete();
                                    break;
                            }

                            // Only position 0 advances, so the chain stops after the second photo.
                            // The new key gets a fresh timestamp, and it reuses the same client
                            // and bucket.
                            if (currentPosition < 1) {
                                currentPosition += 1;
                                String s = (String) photos.get(currentPosition);
                                objectKey = "we/idcard" + TimeUtils.date2String(new Date(), "/yyyy/MM/dd") + "/" + userID;
                                objectKey = objectKey + "/" + userID + Calendar.getInstance().getTimeInMillis() + ".jpg";
                                PutObjectRequest put = new PutObjectRequest(bucket, objectKey, s);
                                put.setProgressCallback(getPutObject(activity));
                                oss.asyncPutObject(put, getOssCompletedCallback(activity, oss));
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                activity.setClickEnable(R.id.submit_tv, false);
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        switch (currentPosition) {
                            case 0:
                                activity.doToast("上传身份证失败");
                                break;
                            case 1:
                                activity.doToast("上传半身照失败");
                                break;
                            default:
                                activity.doToast("上传失败");
                                break;
                        }
                    }
                });
            }
        };
    }

    /**
     * Sends the real name and ID number stored by upLoadPhoto, plus the two object keys; on status
     * "1" it toasts the data list, otherwise the server's msg.
     */
    private void veriIdentity(final BaseActivity activity) {
        Map params = getHasTokenMap();
        params.put("realName", name);
        params.put("idCard", idCard);
        // The first photo's key goes in as shouchiIdCard and the second's as topIdCard.
        params.put("shouchiIdCard", identityPath);
        params.put("topIdCard", bodyPath);
        String url = HttpConstant.BASE_URL + HttpConstant.VERIIDENTITY;
        HttpUtils.postNp(activity, url, params, IdentityResultBean.class, new HttpUtils.MyCallBack<IdentityResultBean>() {
            @Override
            public void onSuccess(IdentityResultBean baseResult) {
                String status = baseResult.getStatus();
                if ("1".equals(status)) {
                    String dataList = baseResult.getData().getDataList();
                    activity.doToast(dataList);
                } else {
                    activity.doToast(baseResult.getMsg());
                }
            }
        });
    }

    /**
     * @return 组装有token参数的map
     */
    private Map getHasTokenMap() {
        // A new map on each call holds only the saved token, so callers can add their own entries
        // without affecting other requests.
        Map<Object, Object> paramsMap = new HashMap<>();
        String token = App.getInstance().sharedPreferencesFactory.getToken();
        paramsMap.put("token", token);
        return paramsMap;
    }
}
