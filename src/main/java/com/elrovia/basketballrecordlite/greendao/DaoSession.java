/*
 * Builds and holds the five entity DAOs for one SQLiteDatabase and registers each one under its
 * entity class with the greenDAO session base class. The constructor clones each DaoConfig from
 * the shared map before it sets the identity scope. This keeps the session's caches separate from
 * the map's template configs and from any other session built from the same map. clear() empties
 * those caches, and the getters return the DAOs created in the constructor.
 */
package com.elrovia.basketballrecordlite.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig loginUserInfoDaoConfig;
    private final DaoConfig matchInfoDaoConfig;
    private final DaoConfig membersInfoDaoConfig;
    private final DaoConfig scoreInfoDaoConfig;
    private final DaoConfig membersActionInfoDaoConfig;

    private final LoginUserInfoDao loginUserInfoDao;
    private final MatchInfoDao matchInfoDao;
    private final MembersInfoDao membersInfoDao;
    private final ScoreInfoDao scoreInfoDao;
    private final MembersActionInfoDao membersActionInfoDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // daoConfigMap needs an entry for each of the five DAO classes. A missing entry makes get
        // return null, and clone then throws NullPointerException. Cloning lets initIdentityScope
        // attach a per-session cache of the given type without touching the shared template.
        loginUserInfoDaoConfig = daoConfigMap.get(LoginUserInfoDao.class).clone();
        loginUserInfoDaoConfig.initIdentityScope(type);

        matchInfoDaoConfig = daoConfigMap.get(MatchInfoDao.class).clone();
        matchInfoDaoConfig.initIdentityScope(type);

        membersInfoDaoConfig = daoConfigMap.get(MembersInfoDao.class).clone();
        membersInfoDaoConfig.initIdentityScope(type);

        scoreInfoDaoConfig = daoConfigMap.get(ScoreInfoDao.class).clone();
        scoreInfoDaoConfig.initIdentityScope(type);

        membersActionInfoDaoConfig = daoConfigMap.get(MembersActionInfoDao.class).clone();
        membersActionInfoDaoConfig.initIdentityScope(type);

        // The DAOs are created only after all configs have their identity scopes. Each DAO gets
        // this session as its owner, so it shares this session's database.
        loginUserInfoDao = new LoginUserInfoDao(loginUserInfoDaoConfig, this);
        matchInfoDao = new MatchInfoDao(matchInfoDaoConfig, this);
        membersInfoDao = new MembersInfoDao(membersInfoDaoConfig, this);
        scoreInfoDao = new ScoreInfoDao(scoreInfoDaoConfig, this);
        membersActionInfoDao = new MembersActionInfoDao(membersActionInfoDaoConfig, this);

        // Registering maps each entity class to its DAO, so the base class's generic calls that
        // take an entity object can find the matching DAO.
        registerDao(LoginUserInfo.class, loginUserInfoDao);
        registerDao(MatchInfo.class, matchInfoDao);
        registerDao(MembersInfo.class, membersInfoDao);
        registerDao(ScoreInfo.class, scoreInfoDao);
        registerDao(MembersActionInfo.class, membersActionInfoDao);
    }
    
    /**
     * Empties only the in-memory entity caches and changes no rows. After a clear, later reads
     * build new entity objects instead of returning cached ones.
     */
    public void clear() {
        loginUserInfoDaoConfig.getIdentityScope().clear();
        matchInfoDaoConfig.getIdentityScope().clear();
        membersInfoDaoConfig.getIdentityScope().clear();
        scoreInfoDaoConfig.getIdentityScope().clear();
        membersActionInfoDaoConfig.getIdentityScope().clear();
    }

    public LoginUserInfoDao getLoginUserInfoDao() {
        return loginUserInfoDao;
    }

    public MatchInfoDao getMatchInfoDao() {
        return matchInfoDao;
    }

    public MembersInfoDao getMembersInfoDao() {
        return membersInfoDao;
    }

    public ScoreInfoDao getScoreInfoDao() {
        return scoreInfoDao;
    }

    public MembersActionInfoDao getMembersActionInfoDao() {
        return membersActionInfoDao;
    }

}
