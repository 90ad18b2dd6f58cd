/*
 * Maps one establishment both to a SQLite row, through EstablishmentDao, and to JSON, through
 * Gson. The @Expose fields carry the server's data under the names given by @SerializedName.
 * localId is the local key assigned on insert, and it is left out of JSON whenever Gson honors
 * @Expose.
 */
package com.alvavik.muniarbolglobal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

/**
 * An institution of a locality that an account can belong to. localId is the local key, id the
 * server's.
 */
@Entity
public class Establishment implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null until the entity is inserted; EstablishmentDao.updateKeyAfterInsert then writes the
     * SQLite row id here.
     */
    @Id(autoincrement = true)
    private Long localId;

    /**
     * Stored in the column named _id, which in this table is an ordinary INTEGER column, not the
     * key.
     */
    @Expose
    private Long id;

    @Expose
    @SerializedName("nombre")
    private String name;

    @Expose
    @SerializedName("direccion")
    private String address;

    @Expose
    @SerializedName("municipioId")
    private Long localityId;

    /**
     * The argument order matches the column order that EstablishmentDao.readEntity reads.
     */
    public Establishment(Long localId, Long id, String name, String address, Long localityId) {
        this.localId = localId;
        this.id = id;
        this.name = name;
        this.address = address;
        this.localityId = localityId;
    }

    public Establishment() {
    }

    public Long getLocalId() {
        return this.localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Long getLocalityId() {
        return this.localityId;
    }

    public void setLocalityId(Long localityId) {
        this.localityId = localityId;
    }

}
