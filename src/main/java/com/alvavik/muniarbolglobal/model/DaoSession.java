/*
 * Builds one set of DAOs per session for the nine entity types. The constructor copies each DAO's
 * config out of a map that other sessions also read. It gives each copy an identity scope of the
 * requested type, builds the DAO on that copy, and registers the DAO under its entity class.
 * Callers then reach the DAOs through the getters or through the base session's generic methods.
 * clear() empties the identity scopes of the same nine configs and leaves the database untouched.
 */
package com.alvavik.muniarbolglobal.model;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Each config is cloned in the constructor, and the DAO of the same name is built on it.
     * clear() resets its identity scope, so a new entity needs a config, a DAO, a registration and
     * a clear call added together.
     */
    private final DaoConfig accountDaoConfig;
    private final DaoConfig attachedDaoConfig;
    private final DaoConfig citizenDaoConfig;
    private final DaoConfig establishmentDaoConfig;
    private final DaoConfig itemRankingDaoConfig;
    private final DaoConfig localityDaoConfig;
    private final DaoConfig placeDaoConfig;
    private final DaoConfig speciesDaoConfig;
    private final DaoConfig treeDaoConfig;

    private final AccountDao accountDao;
    private final AttachedDao attachedDao;
    private final CitizenDao citizenDao;
    private final EstablishmentDao establishmentDao;
    private final ItemRankingDao itemRankingDao;
    private final LocalityDao localityDao;
    private final PlaceDao placeDao;
    private final SpeciesDao speciesDao;
    private final TreeDao treeDao;

    /**
     * daoConfigMap must hold an entry for each of the nine DAO classes. A missing key makes get
     * return null, and the clone call then throws NullPointerException. The configs are finished
     * before any DAO is built because each DAO constructor receives its finished config.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own config object, so initIdentityScope acts on the copy
        // and not on the map entry shared with other sessions.
        accountDaoConfig = daoConfigMap.get(AccountDao.class).clone();
        accountDaoConfig.initIdentityScope(type);

        attachedDaoConfig = daoConfigMap.get(AttachedDao.class).clone();
        attachedDaoConfig.initIdentityScope(type);

        citizenDaoConfig = daoConfigMap.get(CitizenDao.class).clone();
        citizenDaoConfig.initIdentityScope(type);

        establishmentDaoConfig = daoConfigMap.get(EstablishmentDao.class).clone();
        establishmentDaoConfig.initIdentityScope(type);

        itemRankingDaoConfig = daoConfigMap.get(ItemRankingDao.class).clone();
        itemRankingDaoConfig.initIdentityScope(type);

        localityDaoConfig = daoConfigMap.get(LocalityDao.class).clone();
        localityDaoConfig.initIdentityScope(type);

        placeDaoConfig = daoConfigMap.get(PlaceDao.class).clone();
        placeDaoConfig.initIdentityScope(type);

        speciesDaoConfig = daoConfigMap.get(SpeciesDao.class).clone();
        speciesDaoConfig.initIdentityScope(type);

        treeDaoConfig = daoConfigMap.get(TreeDao.class).clone();
        treeDaoConfig.initIdentityScope(type);


        // Passing this lets each DAO reach the session; PlaceDao keeps it so that loaded places
        // can resolve their superior-place list.
        accountDao = new AccountDao(accountDaoConfig, this);
        attachedDao = new AttachedDao(attachedDaoConfig, this);
        citizenDao = new CitizenDao(citizenDaoConfig, this);
        establishmentDao = new EstablishmentDao(establishmentDaoConfig, this);
        itemRankingDao = new ItemRankingDao(itemRankingDaoConfig, this);
        localityDao = new LocalityDao(localityDaoConfig, this);
        placeDao = new PlaceDao(placeDaoConfig, this);
        speciesDao = new SpeciesDao(speciesDaoConfig, this);
        treeDao = new TreeDao(treeDaoConfig, this);

        // Registration lets the base session's generic calls, which take an entity object or
        // class, find the matching DAO from the entity's class.
        registerDao(Account.class, accountDao);
        registerDao(Attached.class, attachedDao);
        registerDao(Citizen.class, citizenDao);
        registerDao(Establishment.class, establishmentDao);
        registerDao(ItemRanking.class, itemRankingDao);
        registerDao(Locality.class, localityDao);
        registerDao(Place.class, placeDao);
        registerDao(Species.class, speciesDao);
        registerDao(Tree.class, treeDao);
    }

    /**
     * Drops the cached entities held by every identity scope, so the next load builds new objects
     * from the rows instead of returning instances already held.
     */
    public void clear() {
        accountDaoConfig.clearIdentityScope();
        attachedDaoConfig.clearIdentityScope();
        citizenDaoConfig.clearIdentityScope();
        establishmentDaoConfig.clearIdentityScope();
        itemRankingDaoConfig.clearIdentityScope();
        localityDaoConfig.clearIdentityScope();
        placeDaoConfig.clearIdentityScope();
        speciesDaoConfig.clearIdentityScope();
        treeDaoConfig.clearIdentityScope();
    }

    public AccountDao getAccountDao() {
        return accountDao;
    }

    public AttachedDao getAttachedDao() {
        return attachedDao;
    }

    public CitizenDao getCitizenDao() {
        return citizenDao;
    }

    public EstablishmentDao getEstablishmentDao() {
        return establishmentDao;
    }

    public ItemRankingDao getItemRankingDao() {
        return itemRankingDao;
    }

    public LocalityDao getLocalityDao() {
        return localityDao;
    }

    public PlaceDao getPlaceDao() {
        return placeDao;
    }

    public SpeciesDao getSpeciesDao() {
        return speciesDao;
    }

    public TreeDao getTreeDao() {
        return treeDao;
    }

}
