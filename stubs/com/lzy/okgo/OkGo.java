/*
 * Stand-in for OkGo 2.x (not served): the calls the app makes, over OkHttp.
 * OkGo.post/get(url).tag(..).params(k, v).execute(StringCallback); callbacks on the main thread.
 */
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

public class OkGo {

    /** 表单 POST */
    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    /** GET，参数拼在地址后 */
    public static GetRequest get(String url) {
        return new GetRequest(url);
    }
}
