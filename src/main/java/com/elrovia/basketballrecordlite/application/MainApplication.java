/*
 * onCreate runs CrashHandler.start when the process starts, before any Activity. Data code reaches
 * its DAOs through the static getDaoSession, which builds DaoMaster and its session together on
 * first use.
 */
package com.elrovia.basketballrecordlite.application;

import android.app.Application;
import android.content.Context;

import com.elrovia.basketballrecordlite.crash.CrashHandler;
import com.elrovia.basketballrecordlite.greendao.DaoMaster;
import com.elrovia.basketballrecordlite.greendao.DaoSession;
import com.elrovia.basketballrecordlite.util.Constant;

/**
 * 应用入口：安装崩溃日志处理器，并持有全局唯一的 greenDAO 会话。
 */
public class MainApplication extends Application {

    private static DaoMaster daoMaster;
    private static DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        CrashHandler.start();
    }

    /**
     * 第一次调用时打开数据库 Constant.DB_FILENAME，之后一直返回同一个会话。
     */
    public static synchronized DaoSession getDaoSession(Context context) {
        // synchronized keeps two threads from both opening the database on the first call; only
        // the application Context is kept, so no Activity is retained.
        if (daoSession == null) {
            if (daoMaster == null) {
                DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(),
                        Constant.DB_FILENAME, null);
                daoMaster = new DaoMaster(helper.getWritableDatabase());
            }
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }

}
