/*
 * Application subclass that publishes itself through getInstance and, in onCreate, creates the
 * preferences store and sets up the download library. The greenDAO session is opened on first
 * request.
 */
package com.talvavik.swproject.dynamicscenic.base.app;

import android.app.Application;

import com.liulishuo.filedownloader.FileDownloader;
import com.talvavik.swproject.dynamicscenic.base.sp.BaseSharedPreferences;
import com.talvavik.swproject.dynamicscenic.dao.DaoMaster;
import com.talvavik.swproject.dynamicscenic.dao.DaoSession;
import com.talvavik.swproject.dynamicscenic.base.sp.ISharedPreferencesFactory;

/**
 * 应用入口：持有全局单例与配置存储
 */
public class App extends Application {

    private static App instance;

    public ISharedPreferencesFactory sharedPreferencesFactory;

    private DaoSession daoSession;

    public static App getInstance() {
        // Null until onCreate has run.
        return instance;
    }

    /**
     * 本地数据库（greenDAO）的会话，第一次用到时打开
     */
    public synchronized DaoSession getDaoSession() {
        // synchronized so that concurrent first calls open the database only once and share one
        // session.
        if (daoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "dynamicscenic-db", null);
            daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
        }
        return daoSession;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        sharedPreferencesFactory = new BaseSharedPreferences(this);
        FileDownloader.setup(this);
    }
}
