package com.alvavik.muniarbolglobal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The token the server answers to authenticate; it goes out as "Bearer <value>".
 */
public class AuthorizationToken {

	@Expose
	@SerializedName("id_token")
	private String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
