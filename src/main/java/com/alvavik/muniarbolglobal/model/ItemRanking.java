/*
 * Holds one ranking row for storage through ItemRankingDao. It carries no Gson annotations, and
 * its key is its own id rather than a separate local key.
 */
package com.alvavik.muniarbolglobal.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

/**
 * One row of the citizens' ranking, built locally from ItemRankingDTO.
 */
@Entity
public class ItemRanking implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    private Long id;

    private String username;

    /**
     * Primitive, so it defaults to 0 and maps to a NOT NULL column.
     */
    private int score;

    private String urlAvatar;

    public ItemRanking(Long id, String username, int score, String urlAvatar) {
        this.id = id;
        this.username = username;
        this.score = score;
        this.urlAvatar = urlAvatar;
    }

    public ItemRanking() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUsername() {
        return this.username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getScore() {
        return this.score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getUrlAvatar() {
        return this.urlAvatar;
    }

    public void setUrlAvatar(String urlAvatar) {
        this.urlAvatar = urlAvatar;
    }

}
