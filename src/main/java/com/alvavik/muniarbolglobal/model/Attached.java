/*
 * Holds one stored file record both as JSON read by Gson and as a greenDAO row of the ATTACHED
 * table, with its three fields in the column order id, name, url.
 */
package com.alvavik.muniarbolglobal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

/**
 * A file stored on the server (a tree's photo); url is relative to the image host.
 */
@Entity
public class Attached implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Expose
    private Long id;

    /**
     * In JSON this field travels under the key "nombre"; its database column is NAME.
     */
    @Expose
    @SerializedName("nombre")
    private String name;

    @Expose
    private String url;

    public Attached(Long id, String name, String url) {
        this.id = id;
        this.name = name;
        this.url = url;
    }

    public Attached() {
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

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
