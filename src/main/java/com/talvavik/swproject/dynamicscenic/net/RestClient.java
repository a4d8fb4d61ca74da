/*
 * Builds a fresh Retrofit instance, and with it Retrofit's own default OkHttp client, on every
 * call, then returns the proxy for the given service interface. Retrofit asks converter factories
 * in the order they were added. The first factory claims only the ProgressResponseBody return
 * type, and the fastjson factory handles every other type. Service methods return Observables
 * through the RxJava adapter.
 */
package com.talvavik.swproject.dynamicscenic.net;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Retrofit 服务的创建：返回 Observable，JSON 用 fastjson 解析；声明为 ProgressResponseBody 的
 * 返回值直接拿到响应体
 */
public class RestClient {

    public static <T> T createApi(Class<T> service, String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(new Converter.Factory() {
                    @Override
                    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                        // The match is exact, so a subclass or a parameterized type skips this
                        // branch; returning null passes the type on to the next factory.
                        if (type != ProgressResponseBody.class) {
                            return null;
                        }
                        return new Converter<ResponseBody, ProgressResponseBody>() {
                            @Override
                            public ProgressResponseBody convert(ResponseBody value) throws IOException {
                                // Bodies created here carry a null listener, so reading them
                                // reports no progress.
                                return new ProgressResponseBody(value, null);
                            }
                        };
                    }
                })
                .addConverterFactory(new Retrofit2ConverterFactory())
                .build();
        return retrofit.create(service);
    }
}
