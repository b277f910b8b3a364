/*
 * Keeps the stored login record in the greenDAO LoginUserInfo table behind a lazily created
 * singleton. isLogin and getUserInfo both read the row with the greatest Add_timestamp. The user
 * counts as logged in only when that row carries a non-empty user guid.
 */
package com.elrovia.basketballrecordlite.database;

import android.content.Context;
import android.text.TextUtils;

import com.elrovia.basketballrecordlite.application.MainApplication;
import com.elrovia.basketballrecordlite.greendao.DaoSession;
import com.elrovia.basketballrecordlite.greendao.LoginUserInfo;
import com.elrovia.basketballrecordlite.greendao.LoginUserInfoDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class LoginUserInfoDataBase
{
    private static LoginUserInfoDataBase instance;
    private Context context;
    private LoginUserInfoDao loginUserInfoDao;

    private LoginUserInfoDataBase(Context context)
    {
        this.context = context;
    }

    public static LoginUserInfoDataBase getInstance(Context ctx)
    {
        if (instance == null)
        {
            instance = new LoginUserInfoDataBase(ctx);
            DaoSession daoSession = MainApplication.getDaoSession(ctx);
            instance.loginUserInfoDao = daoSession.getLoginUserInfoDao();
        }
        return instance;
    }

    public void add(LoginUserInfo userInfo)
    {
        // Clearing first leaves the new record as the table's only row, so a new login replaces
        // any earlier one rather than piling up.
        deleteAll();
        loginUserInfoDao.insert(userInfo);
    }

    public void deleteAll()
    {
        loginUserInfoDao.deleteAll();
    }

    public boolean isLogin()
    {
        boolean ret = false;
        QueryBuilder<LoginUserInfo> qb = loginUserInfoDao.queryBuilder();
        qb.orderDesc(LoginUserInfoDao.Properties.Add_timestamp);
        if (qb != null && qb.list() != null && qb.list().size() > 0)
        {
            List<LoginUserInfo> list = qb.list();
            String guid = list.get(0).getUser_guid();
            // TextUtils.isEmpty treats both null and an empty guid as logged out; an empty table
            // also gives false through ret.
            if (TextUtils.isEmpty(guid))
            {
                return false;
            } else
            {
                return true;
            }

        }

        return ret;
    }

    public boolean hasUserInfo()
    {
        QueryBuilder<LoginUserInfo> qb = loginUserInfoDao.queryBuilder();
        // Checks only that some row exists, without looking at its guid, so this can be true while
        // isLogin is false.
        if (qb != null && qb.list() != null && qb.list().size() > 0)
        {
            return true;
        }
        return false;
    }

    public LoginUserInfo getUserInfo()
    {
        QueryBuilder<LoginUserInfo> qb = loginUserInfoDao.queryBuilder();
        qb.orderDesc(LoginUserInfoDao.Properties.Add_timestamp);
        if (qb != null && qb.list() != null && qb.list().size() > 0)
        {
            List<LoginUserInfo> list = qb.list();
            return list.get(0);
        }
        return null;
    }

    public void update(LoginUserInfo userInfo)
    {

        // greenDAO updates by the entity's primary key, so this changes an existing row rather
        // than adding one.
        loginUserInfoDao.update(userInfo);
    }
}
