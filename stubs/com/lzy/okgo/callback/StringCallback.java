/*
 * Stand-in for OkGo 2.x's StringCallback (not served): the answer's body as text, on the main
 * thread; onError gets the failed call, the response if there was one, and the cause.
 */
package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class StringCallback {

    public abstract void onSuccess(String s, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
        System.out.println("OkGo: request failed: " + e);
    }
}
