/*
 * Downloads one image through Retrofit on an RxJava io thread and streams the response body into a
 * file on external storage. The single static method builds the API, subscribes, and writes the
 * file in onNext.
 */
package com.talvavik.swproject.dynamicscenic.net;

import android.os.Environment;

import com.talvavik.swproject.dynamicscenic.base.constant.HttpConstant;
import com.talvavik.swproject.dynamicscenic.utils.FileUtils;

import java.io.File;
import java.io.InputStream;

import retrofit2.http.GET;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class DownLoadManager {

    /**
     * Fetches one fixed image on an io thread and writes it to the root of external storage as
     * 123.jpg. A repeat run replaces the file.
     */
    public static void downLoad() {
        // The base URL is only nominal here: the @GET on updataApp holds an absolute URL, and
        // Retrofit uses an absolute annotation URL in place of the base.
        updataApp api = RestClient.createApi(updataApp.class, HttpConstant.BASE_URL);
        Observable<ProgressResponseBody> downLoad = api.downLoad();
        // With subscribeOn(io) and no observeOn, the request, the stream read and the file write
        // all run off the main thread.
        downLoad.subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ProgressResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ProgressResponseBody progressResponseBody) {
                        InputStream in = progressResponseBody.byteStream();
                        File file = Environment.getExternalStorageDirectory();
                        FileUtils.writeFileFromIS(file + File.separator + "123.jpg", in, false);

                    }
                });

    }

    public interface updataApp {
        @GET(value = "http://media.example/we/2017/04/07/4258e6e86d3f7e6/thumb.jpg")
        Observable<ProgressResponseBody> downLoad();
    }

}
