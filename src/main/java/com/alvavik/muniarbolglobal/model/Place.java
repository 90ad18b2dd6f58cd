package com.alvavik.muniarbolglobal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToMany;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A geocoded place (street, city, region, country...). Its superior places are stored as places
 * whose associatedPlaceId is this place's localId.
 */
@Entity
public class Place implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id(autoincrement = true)
    private Long localId;

    @Expose
    @SerializedName("id")
    private Long serverId;

    @Expose
    private String name;

    @Expose
    private String placeType;

    @Expose
    private double latitude;

    @Expose
    private double longitude;

    @Expose
    private Long associatedPlaceId;

    @ToMany(referencedJoinProperty = "associatedPlaceId")
    @Expose
    private List<Place> superiorPlaces;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PlaceDao myDao;

    public Place(Long localId, Long serverId, String name, String placeType, double latitude, double longitude, Long associatedPlaceId) {
        this.localId = localId;
        this.serverId = serverId;
        this.name = name;
        this.placeType = placeType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.associatedPlaceId = associatedPlaceId;
    }

    public Place() {
    }

    public Long getLocalId() {
        return this.localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public Long getServerId() {
        return this.serverId;
    }

    public void setServerId(Long serverId) {
        this.serverId = serverId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlaceType() {
        return this.placeType;
    }

    public void setPlaceType(String placeType) {
        this.placeType = placeType;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public Long getAssociatedPlaceId() {
        return this.associatedPlaceId;
    }

    public void setAssociatedPlaceId(Long associatedPlaceId) {
        this.associatedPlaceId = associatedPlaceId;
    }

    /**
     * To-many relationship, resolved and cached on first access. Requires an attached entity
     * unless the list was filled before saving.
     */
    public List<Place> getSuperiorPlaces() {
        if (superiorPlaces == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PlaceDao targetDao = daoSession.getPlaceDao();
            List<Place> superiorPlacesNew = targetDao._queryPlace_SuperiorPlaces(localId);
            synchronized (this) {
                if (superiorPlaces == null) {
                    superiorPlaces = superiorPlacesNew;
                }
            }
        }
        return superiorPlaces;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetSuperiorPlaces() {
        superiorPlaces = null;
    }

    /** Adds a superior place (city, region, country...) to a place not saved yet. */
    public void addSuperiorPlacemark(Place place) {
        if (superiorPlaces == null) {
            superiorPlaces = new ArrayList<>();
        }
        superiorPlaces.add(place);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getPlaceDao() : null;
    }

}
