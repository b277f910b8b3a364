/*
 * Stores team members in the greenDAO MembersInfo table behind a lazily created singleton. Each
 * row carries a team name and an IsJoin flag held as the text "1" or "0". Every list query sorts
 * by InsertTime, newest first, and returns an empty list rather than null when nothing matches.
 * Field updates bypass the DAO and run raw SQLite updates. Their columns are picked by position in
 * getAllColumns(), and each is keyed on the column at index 0.
 */
package com.elrovia.basketballrecordlite.database;

import android.content.ContentValues;
import android.content.Context;

import com.elrovia.basketballrecordlite.application.MainApplication;
import com.elrovia.basketballrecordlite.greendao.DaoSession;
import com.elrovia.basketballrecordlite.greendao.MembersInfo;
import com.elrovia.basketballrecordlite.greendao.MembersInfoDao;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class MembersDataBase
{

    private static MembersDataBase instance;
    private Context context;
    private MembersInfoDao membersInfoDao;

    private MembersDataBase(Context context)
    {
        this.context = context;
    }

    public static MembersDataBase getInstance(Context ctx)
    {
        if (instance == null)
        {
            instance = new MembersDataBase(ctx);
            DaoSession daoSession = MainApplication.getDaoSession(ctx);
            instance.membersInfoDao = daoSession.getMembersInfoDao();
        }
        return instance;
    }

    public void add(MembersInfo membersInfo)
    {
        membersInfoDao.insert(membersInfo);
    }

    public void deleteAll()
    {
        membersInfoDao.deleteAll();
    }

    public List<MembersInfo> getAllMembers()
    {
        QueryBuilder<MembersInfo> qb = membersInfoDao.queryBuilder();
        // Newest members come first because of the descending InsertTime order.
        qb.orderDesc(MembersInfoDao.Properties.InsertTime);
        if (qb != null && qb.list() != null && qb.list().size() > 0)
        {
            List<MembersInfo> list = qb.list();
            return list;
        }

        return new ArrayList<MembersInfo>();
    }

    public void updateMember(String memberId, String memberName, String memberNO)
    {
        ContentValues values = new ContentValues();
        // Columns are chosen by position in the generated DAO's column order, so adding or
        // reordering entity properties changes which columns these writes hit.
        values.put(membersInfoDao.getAllColumns()[1], memberName);
        values.put(membersInfoDao.getAllColumns()[6], memberNO);
        // ?代表一个未知值，这个值就是后面selectionArgs中的值
        membersInfoDao.getDatabase().update(membersInfoDao.getTablename(), values, membersInfoDao.getAllColumns()[0] + "=?", new String[]{memberId});
    }

    public MembersInfo getLastMember()
    {
        QueryBuilder<MembersInfo> qb = membersInfoDao.queryBuilder();
        qb.orderDesc(MembersInfoDao.Properties.InsertTime);
        if (qb != null && qb.list() != null && qb.list().size() > 0)
        {
            List<MembersInfo> list = qb.list();
            return list.get(0);
        }
        return null;
    }

    public List<MembersInfo> getNoJoinMembers()
    {
        QueryBuilder<MembersInfo> qb = membersInfoDao.queryBuilder();
        // IsJoin is compared as the string "0", and getJoinMembers uses "1"; a row holding any
        // other value appears in neither list.
        qb.where(MembersInfoDao.Properties.IsJoin.eq("0"));
        qb.orderDesc(MembersInfoDao.Properties.InsertTime);
        if (qb != null && qb.list() != null && qb.list().size() > 0)
        {
            List<MembersInfo> list = qb.list();
            return list;
        }

        return new ArrayList<MembersInfo>();
    }

    public List<MembersInfo> getNoJoinMembers(String teamName)
    {
        QueryBuilder<MembersInfo> qb = membersInfoDao.queryBuilder();
        // qb.and requires both conditions, so only un-joined members whose team name equals
        // teamName are returned.
        qb.where(qb.and(MembersInfoDao.Properties.IsJoin.eq("0"), MembersInfoDao.Properties.TeamName.eq(teamName)));
        qb.orderDesc(MembersInfoDao.Properties.InsertTime);
        if (qb != null && qb.list() != null && qb.list().size() > 0)
        {
            List<MembersInfo> list = qb.list();
            return list;
        }

        return new ArrayList<MembersInfo>();
    }

    public List<MembersInfo> getJoinMembers()
    {
        QueryBuilder<MembersInfo> qb = membersInfoDao.queryBuilder();
        qb.where(MembersInfoDao.Properties.IsJoin.eq("1"));
        qb.orderDesc(MembersInfoDao.Properties.InsertTime);
        if (qb != null && qb.list() != null && qb.list().size() > 0)
        {
            List<MembersInfo> list = qb.list();
            return list;
        }

        return new ArrayList<MembersInfo>();
    }

    public List<MembersInfo> getTeamMembers(String team_name)
    {
        QueryBuilder<MembersInfo> qb = membersInfoDao.queryBuilder();
        qb.where(qb.and(MembersInfoDao.Properties.IsJoin.eq("1"), MembersInfoDao.Properties.TeamName.eq(team_name)));
        qb.orderDesc(MembersInfoDao.Properties.InsertTime);

        if (qb != null && qb.list() != null && qb.list().size() > 0)
        {
            List<MembersInfo> list = qb.list();
            return list;
        }

        return new ArrayList<MembersInfo>();
    }

    public List<MembersInfo> getTeamAllMembers(String team_name)
    {
        QueryBuilder<MembersInfo> qb = membersInfoDao.queryBuilder();
        // No IsJoin filter here, unlike getTeamMembers, so every member with that team name is
        // returned whatever its flag.
        qb.where(MembersInfoDao.Properties.TeamName.eq(team_name));
        qb.orderDesc(MembersInfoDao.Properties.InsertTime);
        if (qb != null && qb.list() != null && qb.list().size() > 0)
        {
            List<MembersInfo> list = qb.list();
            return list;
        }

        return new ArrayList<MembersInfo>();
    }


    /**
     * Counts the same rows getTeamMembers returns, giving 0 when none match; the sort order does
     * not affect the count.
     */
    public int getTeamMembersCount(String team_name)
    {

        int count = 0;
        QueryBuilder<MembersInfo> qb = membersInfoDao.queryBuilder();
        qb.where(qb.and(MembersInfoDao.Properties.IsJoin.eq("1"), MembersInfoDao.Properties.TeamName.eq(team_name)));

        qb.orderDesc(MembersInfoDao.Properties.InsertTime);
        if (qb != null && qb.list() != null && qb.list().size() > 0)
        {
            List<MembersInfo> list = qb.list();
            count = list.size();
        }
        return count;
    }


    public void delete(String memberId)
    {
        QueryBuilder<MembersInfo> qb = membersInfoDao.queryBuilder();
        // Deletes the matching rows directly in SQL without removing the matching objects from the
        // session's entity cache.
        DeleteQuery<MembersInfo> bd = qb.where(MembersInfoDao.Properties.MemberId.eq(memberId)).buildDelete();
        bd.executeDeleteWithoutDetachingEntities();
    }

    public void updateIsJoin(String guid, String isJoin, String team_name)
    {
        ContentValues values = new ContentValues();
        // Both the flag at index 4 and the team name at index 5 change in one statement for the
        // row keyed by guid.
        values.put(membersInfoDao.getAllColumns()[4], isJoin);
        values.put(membersInfoDao.getAllColumns()[5], team_name);
        // ?代表一个未知值，这个值就是后面selectionArgs中的值
        membersInfoDao.getDatabase().update(membersInfoDao.getTablename(), values, membersInfoDao.getAllColumns()[0] + "=?", new String[]{guid});
    }

    public void updateIsJoin(String guid, String isJoin)
    {
        ContentValues values = new ContentValues();
        // Changes only the flag; the team name column is left as it was.
        values.put(membersInfoDao.getAllColumns()[4], isJoin);
        // ?代表一个未知值，这个值就是后面selectionArgs中的值
        membersInfoDao.getDatabase().update(membersInfoDao.getTablename(), values, membersInfoDao.getAllColumns()[0] + "=?", new String[]{guid});
    }

    public void updateTeamIsJoin(String guid, String isJoin, String teamName)
    {
        ContentValues values = new ContentValues();
        values.put(membersInfoDao.getAllColumns()[4], isJoin);
        // ?代表一个未知值，这个值就是后面selectionArgs中的值
        membersInfoDao.getDatabase().update(membersInfoDao.getTablename(), values, membersInfoDao.getAllColumns()[0] + "=? and " + membersInfoDao.getAllColumns()[5] + "=?", new String[]{guid, teamName});
    }

}
