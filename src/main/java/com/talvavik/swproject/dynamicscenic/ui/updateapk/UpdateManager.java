/*
 * Drives an in-app update. A dialog shows the new version's description; choosing to update
 * downloads the package on a background thread into the cache directory while a progress dialog
 * fills, then opens the system installer through a FileProvider URI. Declining, cancelling and a
 * failed download all lead to goToMain. The worker thread touches no views itself: progress,
 * failure and install each go through the main-looper handler. versionBean must carry data with a
 * description and a download URL before checkUpdateInfo runs.
 */
package com.talvavik.swproject.dynamicscenic.ui.updateapk;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.talvavik.swproject.dynamicscenic.MainActivity;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.net.ProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 版本更新：提示新版本说明，下载新安装包并交给系统安装；不更新则进入主页
 */
public class UpdateManager implements ProgressListener {

    private final BaseActivity activity;
    private final VersionCheckUtils.VersionBean versionBean;
    /**
     * Bound to the main looper, so anything posted from the download thread runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set only in downloadApk, before the thread starts, so onProgress and the failure path always
     * find it set.
     */
    private ProgressDialog progressDialog;

    public UpdateManager(BaseActivity activity, VersionCheckUtils.VersionBean versionBean) {
        this.activity = activity;
        this.versionBean = versionBean;
    }

    /**
     * @param isStartActivity 启动时检查（只有一张引导页）
     */
    public void checkUpdateInfo(boolean isStartActivity) {
        activity.showDialog("发现新版本", versionBean.getData().getDescription(), "立即更新", "以后再说",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadApk();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining and cancelling take the same route as a failed download.
                        goToMain();
                    }
                }, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        goToMain();
                    }
                });
    }

    private void goToMain() {
        activity.goToOthers(MainActivity.class);
        // finish runs after the start so that Back does not return to this activity.
        activity.finish();
    }

    private void downloadApk() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载新版本");
        // Not cancellable, so the user waits for success or failure; both of those paths dismiss
        // it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        // A fixed name in the cache directory, so each download overwrites the previous package.
        final File apk = new File(activity.getCacheDir(), "update.apk");
        // Android does not allow network I/O on the main thread. This thread is not tied to the
        // activity's lifecycle.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Request request = new Request.Builder().url(versionBean.getData().getNew_app_url()).build();
                // try-with-resources closes the output stream, the input stream and the response
                // in reverse order, on failure as well as on success.
                try (Response response = new OkHttpClient().newCall(request).execute();
                     InputStream in = response.body().byteStream();
                     OutputStream out = new FileOutputStream(apk)) {
                    // OkHttp reports -1 when the server sends no length; onProgress then skips the
                    // percentage and the bar stays where it is.
                    long total = response.body().contentLength();
                    long progress = 0;
                    byte[] buffer = new byte[8192];
                    int len;
                    // read returns -1 at the end of the stream; each chunk is written before it is
                    // counted.
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        progress += len;
                        // Posts one UI update per chunk of up to 8192 bytes, so a 2,000,000-byte
                        // package gives at least 245 posts.
                        onProgress(progress, total, false);
                    }
                    // The handler runs posts in order, so this done call dismisses the dialog
                    // after every earlier progress update.
                    onProgress(progress, total, true);
                    // Reached only when the copy loop finished without an exception.
                    install(apk);
                } catch (Exception e) {
                    // Any exception from the request, the streams or the file lands here. The
                    // cleanup is posted because this code runs on the worker thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            activity.doToast("下载失败");
                            goToMain();
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public void onProgress(final long progress, final long total, final boolean done) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Skips the division when the length is 0 or the unknown value -1.
                if (total > 0) {
                    // Multiplies before dividing so no precision is lost: 3,000,000 * 100 /
                    // 4,000,000 = 75. Long arithmetic keeps the product from overflowing.
                    progressDialog.setProgress((int) (progress * 100 / total));
                }
                if (done) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    private void install(final File apk) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The authority is the package name plus ".fileprovider", which must match a
                // provider declared in the manifest, and the file must lie in a path that provider
                // exposes; otherwise getUriForFile throws IllegalArgumentException.
                Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apk);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                // NEW_TASK lets the installer start as its own task, and the read grant lets it
                // open the content URI.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(intent);
            }
        });
    }
}
