/*
 * An entity stored through LocalityDao and read from JSON by Gson. id is both the JSON id and the
 * table's primary key, so there is no separate local key.
 */
package com.alvavik.muniarbolglobal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

/**
 * A municipality served by the app.
 */
@Entity
public class Locality implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Expose
    private Long id;

    @Expose
    @SerializedName("nombre")
    private String name;

    /**
     * The parameters follow the column order that LocalityDao.readEntity reads.
     */
    public Locality(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Locality() {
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

}
