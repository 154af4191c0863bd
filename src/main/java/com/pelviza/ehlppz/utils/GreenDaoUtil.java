package com.pelviza.ehlppz.utils;

import com.pelviza.ehlppz.base.BaseApplication;
import com.pelviza.ehlppz.db.dbbean.DaoMaster;
import com.pelviza.ehlppz.db.dbbean.DaoSession;
import com.pelviza.ehlppz.db.dbbean.Nation;
import com.pelviza.ehlppz.db.dbbean.TpCode;
import com.pelviza.ehlppz.db.dbbean.TpCodeDao;

import java.util.List;

/**
 * The app's greenDAO database of option codes (TpCode) and nations. Both tables only cache data
 * reloaded from the server or the bundled assets, so a schema upgrade may simply drop and
 * recreate them (DevOpenHelper).
 */
public class GreenDaoUtil {

    private static final String DB_NAME = "ehlppz.db";

    private DaoSession daoSession;

    private GreenDaoUtil() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(BaseApplication.getInstance(), DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    private static class Singleton {
        private static final GreenDaoUtil INSTANCE = new GreenDaoUtil();
    }

    public static GreenDaoUtil getInstance() {
        return Singleton.INSTANCE;
    }

    public void insertTpCode(TpCode tpCode) {
        daoSession.getTpCodeDao().insert(tpCode);
    }

    public void deleteAllTpCode() {
        daoSession.getTpCodeDao().deleteAll();
    }

    /**
     * The codes of one option group, e.g. "7" for marriage, in insertion order. Empty when none.
     */
    public List<TpCode> queryListTpCode(String parent) {
        return daoSession.getTpCodeDao().queryBuilder()
                .where(TpCodeDao.Properties.Parent.eq(parent))
                .orderAsc(TpCodeDao.Properties.Id)
                .list();
    }

    public void insertNation(Nation nation) {
        daoSession.getNationDao().insert(nation);
    }
}
