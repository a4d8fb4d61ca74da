/*
 * Wraps each caller callback in a UI step, then hands it to request, which builds the body,
 * enqueues it on a shared OkHttp client and reports back through mainHandler. The body is
 * url-encoded unless any parameter value is a File, in which case every pair goes multipart. A
 * transport failure, a non-2xx status and a fastjson parse failure all reach onError. A parsed
 * object reaches onSuccess. Exactly one of the two runs per request, always on the main thread.
 */
package com.talvavik.swproject.dynamicscenic.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.talvavik.swproject.dynamicscenic.base.activity.IEmptyView;
import com.talvavik.swproject.dynamicscenic.utils.LogUtils;
import com.talvavik.swproject.dynamicscenic.utils.ProgressUtil;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 表单 POST 请求，返回的 JSON 由 fastjson 解析为指定类型，回调在主线程。
 * post：驱动页面的加载中/错误视图；post_default：显示进度框；postNp：不显示进度。
 */
public class HttpUtils {

    /**
     * One client is shared by all calls, so connections and threads are pooled. Connect waits up
     * to 15 s and each read up to 30 s, and a timeout reaches onError as an IOException.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    /**
     * Bound to the main looper, so Runnables posted from OkHttp's worker threads run on the UI
     * thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 请求结果回调
     */
    public static abstract class MyCallBack<T> {

        /**
         * Receives whatever fastjson produced for the body; no null check happens before this
         * call.
         */
        public abstract void onSuccess(T result);

        /**
         * The default only logs, so unless a caller overrides it, the user sees no error beyond
         * what post or post_default already show.
         */
        public void onError(Exception e) {
            LogUtils.i("request failed: " + e);
        }
    }

    public static <T> void post(final IEmptyView view, String url, Map params, Class<T> clazz, final MyCallBack<T> callBack) {
        // The loading state appears before the request starts, and the wrapper below replaces it
        // with the content view or the error view on each outcome.
        view.showLoading();
        request(url, params, clazz, new MyCallBack<T>() {
            @Override
            public void onSuccess(T result) {
                view.showContent();
                callBack.onSuccess(result);
            }

            @Override
            public void onError(Exception e) {
                view.showErrorMessage();
                callBack.onError(e);
            }
        });
    }

    public static <T> void post_default(IEmptyView view, String url, Map params, Class<T> clazz, final MyCallBack<T> callBack) {
        // With no activity, no dialog is shown, but the request is still sent and
        // ProgressUtil.hide is still called when it ends.
        Context context = view.getActivity();
        if (context != null) {
            ProgressUtil.show(context, "加载中...");
        }
        request(url, params, clazz, new MyCallBack<T>() {
            @Override
            public void onSuccess(T result) {
                ProgressUtil.hide();
                callBack.onSuccess(result);
            }

            @Override
            public void onError(Exception e) {
                ProgressUtil.hide();
                callBack.onError(e);
            }
        });
    }

    /**
     * Passes the caller's callback on unwrapped, so no loading view or dialog changes.
     */
    public static <T> void postNp(IEmptyView view, String url, Map params, Class<T> clazz, MyCallBack<T> callBack) {
        request(url, params, clazz, callBack);
    }

    private static <T> void request(String url, Map params, final Class<T> clazz, final MyCallBack<T> callBack) {
        FormBody.Builder form = new FormBody.Builder();
        // 含文件的参数以 multipart 上传
        MultipartBody.Builder multipart = null;
        // This first pass only chooses the body type. One File value anywhere switches the whole
        // request to multipart/form-data, and the builder is created only once.
        if (params != null) {
            for (Object value : params.values()) {
                if (value instanceof File && multipart == null) {
                    multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                }
            }
            for (Object key : params.keySet()) {
                Object value = params.get(key);
                // Null keys or values are dropped, instead of being sent as the text "null" that
                // String.valueOf would produce.
                if (key == null || value == null) {
                    continue;
                }
                if (multipart == null) {
                    // Values that are not strings are sent as String.valueOf text; for example,
                    // Integer 5 becomes "5".
                    form.add(String.valueOf(key), String.valueOf(value));
                } else if (value instanceof File) {
                    File file = (File) value;
                    // Each file part is named by its map key, carries the file's own name and the
                    // generic octet-stream type, and is read from disk when OkHttp writes the
                    // body.
                    multipart.addFormDataPart(String.valueOf(key), file.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), file));
                } else {
                    multipart.addFormDataPart(String.valueOf(key), String.valueOf(value));
                }
            }
        }
        // A null or empty map gives an empty form body, which is still sent as a POST.
        RequestBody body = multipart != null ? multipart.build() : form.build();
        Request request = new Request.Builder().url(url).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Connection failures, timeouts and cancellations arrive here, and the
                        // exception is passed on unchanged on the main thread.
                        callBack.onError(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                T result = null;
                Exception error = null;
                try {
                    if (!response.isSuccessful()) {
                        // A non-2xx status becomes an IOException such as "HTTP 500", so it takes
                        // the same onError path as a parse failure.
                        throw new IOException("HTTP " + response.code());
                    }
                    // string() reads the whole body into memory; a reply that is not valid JSON
                    // for clazz throws and ends in onError.
                    result = JSON.parseObject(response.body().string(), clazz);
                } catch (Exception e) {
                    error = e;
                } finally {
                    // Closing in finally releases the connection whether parsing succeeded or not.
                    response.close();
                }
                // Copied to finals so the Runnable can capture them; exactly one of the two
                // branches below runs.
                final T bean = result;
                final Exception exception = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (exception != null) {
                            callBack.onError(exception);
                        } else {
                            callBack.onSuccess(bean);
                        }
                    }
                });
            }
        });
    }
}
