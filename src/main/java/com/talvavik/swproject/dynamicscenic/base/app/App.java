package com.talvavik.swproject.dynamicscenic.base.app;

import android.app.Application;

import com.talvavik.swproject.dynamicscenic.base.sp.BaseSharedPreferences;
import com.talvavik.swproject.dynamicscenic.base.sp.ISharedPreferencesFactory;

/**
 * 应用入口：持有全局单例与配置存储
 */
public class App extends Application {

    private static App instance;

    public ISharedPreferencesFactory sharedPreferencesFactory;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        sharedPreferencesFactory = new BaseSharedPreferences(this);
    }
}
