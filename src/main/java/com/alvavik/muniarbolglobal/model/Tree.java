package com.alvavik.muniarbolglobal.model;

import com.alvavik.muniarbolglobal.utils.Constant;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;
import org.greenrobot.greendao.annotation.ToOne;

import java.io.Serializable;

/**
 * A registered tree. localId is the local key and serverId the server's id, null until the tree is
 * sent. condition is Bueno, Regular or Malo. Passed between screens as a Serializable extra.
 */
@Entity
public class Tree implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id(autoincrement = true)
    @Property(nameInDb = "LOCALD")
    private Long localId;

    @Expose
    @SerializedName("id")
    private Long serverId;

    @Expose
    @SerializedName("apodo")
    private String nickname;

    @Expose
    @SerializedName("estado")
    private String condition;

    @Expose
    @SerializedName("peligro")
    private boolean hazard;

    @Expose
    @SerializedName("interferencia")
    private boolean interferences;

    @Expose
    @SerializedName("observaciones")
    private String observation;

    @Expose
    @SerializedName("direccion")
    private String address;

    @Expose
    @SerializedName("latitud")
    private double latitude;

    @Expose
    @SerializedName("longitud")
    private double longitude;

    @Expose
    @SerializedName("fecha")
    private java.util.Date date;

    @Expose
    @SerializedName("nombreEspecie")
    private String speciesName;

    private String imagePath;

    private Long speciesId;

    private Long serverImageId;

    private Long citizenId;

    private Long placeId;

    @ToOne(joinProperty = "speciesId")
    @Expose
    @SerializedName("especie")
    private Species species;

    private transient Long species__resolvedKey;

    @ToOne(joinProperty = "serverImageId")
    @Expose
    @SerializedName("imagen")
    private Attached serverImage;

    private transient Long serverImage__resolvedKey;

    @ToOne(joinProperty = "placeId")
    @Expose
    @SerializedName("lugar")
    private Place place;

    private transient Long place__resolvedKey;

    @ToOne(joinProperty = "citizenId")
    @Expose
    @SerializedName("ciudadano")
    private Citizen citizen;

    private transient Long citizen__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient TreeDao myDao;

    public Tree(Long localId, Long serverId, String nickname, String condition, boolean hazard, boolean interferences, String observation, String address, double latitude, double longitude, java.util.Date date, String speciesName, String imagePath, Long speciesId, Long serverImageId, Long citizenId, Long placeId) {
        this.localId = localId;
        this.serverId = serverId;
        this.nickname = nickname;
        this.condition = condition;
        this.hazard = hazard;
        this.interferences = interferences;
        this.observation = observation;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.date = date;
        this.speciesName = speciesName;
        this.imagePath = imagePath;
        this.speciesId = speciesId;
        this.serverImageId = serverImageId;
        this.citizenId = citizenId;
        this.placeId = placeId;
    }

    public Tree() {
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

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCondition() {
        return this.condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public boolean getHazard() {
        return this.hazard;
    }

    public void setHazard(boolean hazard) {
        this.hazard = hazard;
    }

    public boolean getInterferences() {
        return this.interferences;
    }

    public void setInterferences(boolean interferences) {
        this.interferences = interferences;
    }

    public String getObservation() {
        return this.observation;
    }

    public void setObservation(String observation) {
        this.observation = observation;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public java.util.Date getDate() {
        return this.date;
    }

    public void setDate(java.util.Date date) {
        this.date = date;
    }

    public String getSpeciesName() {
        return this.speciesName;
    }

    public void setSpeciesName(String speciesName) {
        this.speciesName = speciesName;
    }

    public String getImagePath() {
        return this.imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Long getSpeciesId() {
        return this.speciesId;
    }

    public void setSpeciesId(Long speciesId) {
        this.speciesId = speciesId;
    }

    public Long getServerImageId() {
        return this.serverImageId;
    }

    public void setServerImageId(Long serverImageId) {
        this.serverImageId = serverImageId;
    }

    public Long getCitizenId() {
        return this.citizenId;
    }

    public void setCitizenId(Long citizenId) {
        this.citizenId = citizenId;
    }

    public Long getPlaceId() {
        return this.placeId;
    }

    public void setPlaceId(Long placeId) {
        this.placeId = placeId;
    }

    /**
     * To-one relationship, resolved on first access and again when speciesId changes. A detached
     * entity (read from JSON or from an extra) returns the object it holds.
     */
    public Species getSpecies() {
        Long __key = this.speciesId;
        if (daoSession != null && (species__resolvedKey == null || !species__resolvedKey.equals(__key))) {
            SpeciesDao targetDao = daoSession.getSpeciesDao();
            Species speciesNew = targetDao.load(__key);
            synchronized (this) {
                species = speciesNew;
                species__resolvedKey = __key;
            }
        }
        return species;
    }

    public void setSpecies(Species species) {
        synchronized (this) {
            this.species = species;
            speciesId = species == null ? null : species.getId();
            species__resolvedKey = speciesId;
        }
    }

    /**
     * To-one relationship, resolved on first access and again when serverImageId changes. A detached
     * entity (read from JSON or from an extra) returns the object it holds.
     */
    public Attached getServerImage() {
        Long __key = this.serverImageId;
        if (daoSession != null && (serverImage__resolvedKey == null || !serverImage__resolvedKey.equals(__key))) {
            AttachedDao targetDao = daoSession.getAttachedDao();
            Attached serverImageNew = targetDao.load(__key);
            synchronized (this) {
                serverImage = serverImageNew;
                serverImage__resolvedKey = __key;
            }
        }
        return serverImage;
    }

    public void setServerImage(Attached serverImage) {
        synchronized (this) {
            this.serverImage = serverImage;
            serverImageId = serverImage == null ? null : serverImage.getId();
            serverImage__resolvedKey = serverImageId;
        }
    }

    /**
     * To-one relationship, resolved on first access and again when placeId changes. A detached
     * entity (read from JSON or from an extra) returns the object it holds.
     */
    public Place getPlace() {
        Long __key = this.placeId;
        if (daoSession != null && (place__resolvedKey == null || !place__resolvedKey.equals(__key))) {
            PlaceDao targetDao = daoSession.getPlaceDao();
            Place placeNew = targetDao.load(__key);
            synchronized (this) {
                place = placeNew;
                place__resolvedKey = __key;
            }
        }
        return place;
    }

    public void setPlace(Place place) {
        synchronized (this) {
            this.place = place;
            placeId = place == null ? null : place.getLocalId();
            place__resolvedKey = placeId;
        }
    }

    /**
     * To-one relationship, resolved on first access and again when citizenId changes. A detached
     * entity (read from JSON or from an extra) returns the object it holds.
     */
    public Citizen getCitizen() {
        Long __key = this.citizenId;
        if (daoSession != null && (citizen__resolvedKey == null || !citizen__resolvedKey.equals(__key))) {
            CitizenDao targetDao = daoSession.getCitizenDao();
            Citizen citizenNew = targetDao.load(__key);
            synchronized (this) {
                citizen = citizenNew;
                citizen__resolvedKey = __key;
            }
        }
        return citizen;
    }

    public void setCitizen(Citizen citizen) {
        synchronized (this) {
            this.citizen = citizen;
            citizenId = citizen == null ? null : citizen.getId();
            citizen__resolvedKey = citizenId;
        }
    }

    /**
     * Points earned for registering this tree, from what the registration form collected: 10 for
     * the tree, plus 5 when its species was picked from the catalogue (a species id other than
     * OTHER_SPECIES) or else 3 when a species name was typed, plus 5 with a photo, plus 2 with a
     * nickname and 2 with an observation. So a tree with nothing but its position earns 10, and a
     * fully described one 24.
     */
    public int calculatePoints() {
        int points = 10;
        if (speciesId != null && speciesId != Constant.OTHER_SPECIES) {
            points += 5;
        } else if (speciesName != null && !speciesName.trim().isEmpty()) {
            points += 3;
        }
        if (imagePath != null) {
            points += 5;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            points += 2;
        }
        if (observation != null && !observation.trim().isEmpty()) {
            points += 2;
        }
        return points;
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
        myDao = daoSession != null ? daoSession.getTreeDao() : null;
    }

}
