/*
 * Wraps the greenDAO MatchInfo table in a lazily created singleton that inserts rows, clears the
 * table and finds the row with the latest Time value. The DAO is taken from the application's
 * shared DaoSession on the first getInstance call. Later calls return that same instance, whatever
 * Context they pass.
 */
package com.elrovia.basketballrecordlite.database;

import android.content.Context;

import com.elrovia.basketballrecordlite.application.MainApplication;
import com.elrovia.basketballrecordlite.greendao.DaoSession;
import com.elrovia.basketballrecordlite.greendao.MatchInfo;
import com.elrovia.basketballrecordlite.greendao.MatchInfoDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class LeagueTeamMessageDataBase
{
    private static LeagueTeamMessageDataBase instance;
    private Context context;
    private MatchInfoDao matchInfoDao;

    private LeagueTeamMessageDataBase(Context context)
    {
        this.context = context;
    }

    public static LeagueTeamMessageDataBase getInstance(Context ctx)
    {
        if (instance == null)
        {
            instance = new LeagueTeamMessageDataBase(ctx);
            DaoSession daoSession = MainApplication.getDaoSession(ctx);
            instance.matchInfoDao = daoSession.getMatchInfoDao();
        }
        return instance;
    }

    public void add(MatchInfo matchInfo)
    {
        matchInfoDao.insert(matchInfo);
    }

    public void deleteAll()
    {
        matchInfoDao.deleteAll();
    }

    public MatchInfo getLastLeague()
    {
        QueryBuilder<MatchInfo> qb = matchInfoDao.queryBuilder();
        qb.orderDesc(MatchInfoDao.Properties.Time);
        // Each qb.list() call runs the query again, so a non-empty table is queried three times
        // here; an empty table yields null.
        if (qb != null && qb.list() != null && qb.list().size() > 0)
        {
            List<MatchInfo> list = qb.list();
            return list.get(0);
        }
        return null;
    }
}
