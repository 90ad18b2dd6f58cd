/*
 * Carries one user account both as JSON, through Gson's @Expose, and as one greenDAO row in the
 * ACCOUNT table. AccountDao builds instances with the full constructor in column order, fills them
 * through the setters and reads them back through the getters. The nested converter turns the
 * authorities list into a single comma-joined text column and back, and AccountDao calls it each
 * time it binds or reads that column.
 */
package com.alvavik.muniarbolglobal.model;

import android.text.TextUtils;
import com.google.gson.annotations.Expose;
import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.converter.PropertyConverter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The user's account as the server keeps it; signed, placeId, establishmentId and localityId are
 * local only. Passed between screens as a Serializable extra.
 */
@Entity
public class Account implements Serializable {
    /**
     * Fixed at 1, so Java serialization accepts a stream written by another build of this class
     * while the fields stay compatible; changing it makes such streams unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Null until the row is inserted; AccountDao then writes the SQLite row id back here, and its
     * hasKey treats null as not stored.
     */
    @Id
    @Expose
    private Long id;

    @Expose
    private String login;

    @Expose
    private String email;

    @Expose
    private String password;

    @Expose
    private String firstName;

    @Expose
    private String lastName;

    @Expose
    private String imageUrl;

    @Expose
    private String langKey;

    @Expose
    @Convert(converter = AuthoritiesConverter.class, columnType = String.class)
    private List<String> authorities;

    /**
     * Primitive, so it is never null; AccountDao stores it as 1 or 0 in a NOT NULL column.
     */
    private boolean signed;

    @Expose
    private String phone;

    /**
     * Boxed so that a missing link stays null and is stored as SQL NULL, not 0; the same holds for
     * the two ids below.
     */
    private Long placeId;

    private Long establishmentId;

    private Long localityId;

    /**
     * Argument order matches the column order AccountDao.readEntity reads, 0 to 13; a new field
     * must be added here and there together.
     */
    public Account(Long id, String login, String email, String password, String firstName, String lastName, String imageUrl, String langKey, List<String> authorities, boolean signed, String phone, Long placeId, Long establishmentId, Long localityId) {
        this.id = id;
        this.login = login;
        this.email = email;
        this.password = password;
        this.firstName = firstName;
        this.lastName = lastName;
        this.imageUrl = imageUrl;
        this.langKey = langKey;
        this.authorities = authorities;
        this.signed = signed;
        this.phone = phone;
        this.placeId = placeId;
        this.establishmentId = establishmentId;
        this.localityId = localityId;
    }

    public Account() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLogin() {
        return this.login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return this.lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLangKey() {
        return this.langKey;
    }

    public void setLangKey(String langKey) {
        this.langKey = langKey;
    }

    public List<String> getAuthorities() {
        return this.authorities;
    }

    public void setAuthorities(List<String> authorities) {
        this.authorities = authorities;
    }

    public boolean getSigned() {
        return this.signed;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Long getPlaceId() {
        return this.placeId;
    }

    public void setPlaceId(Long placeId) {
        this.placeId = placeId;
    }

    public Long getEstablishmentId() {
        return this.establishmentId;
    }

    public void setEstablishmentId(Long establishmentId) {
        this.establishmentId = establishmentId;
    }

    public Long getLocalityId() {
        return this.localityId;
    }

    public void setLocalityId(Long localityId) {
        this.localityId = localityId;
    }

    /** Keeps the authorities as one comma-separated text column. */
    public static class AuthoritiesConverter implements PropertyConverter<List<String>, String> {
        @Override
        public List<String> convertToEntityProperty(String databaseValue) {
            // Expects non-null input, which AccountDao ensures by checking the column for NULL
            // first. An empty string gives an empty list rather than one empty element, and "A,B"
            // gives ["A", "B"]. Wrapping in ArrayList makes the list resizable, which
            // Arrays.asList alone is not.
            return databaseValue.isEmpty() ? new ArrayList<>()
                    : new ArrayList<>(Arrays.asList(databaseValue.split(",")));
        }

        @Override
        public String convertToDatabaseValue(List<String> entityProperty) {
            // Joins with commas, so ["A", "B"] becomes "A,B" and an empty list becomes "", which
            // the method above reads back as an empty list.
            return TextUtils.join(",", entityProperty);
        }
    }

}
