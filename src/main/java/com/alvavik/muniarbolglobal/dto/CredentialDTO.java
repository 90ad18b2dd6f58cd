/*
 * Holds a username and password pair; both fields carry @Expose, so Gson includes them when it
 * honours that annotation.
 */
package com.alvavik.muniarbolglobal.dto;

import com.google.gson.annotations.Expose;

public class CredentialDTO {

	@Expose
	private String username;

	@Expose
	private String password;

	public CredentialDTO(String username, String password) {
		this.username = username;
		this.password = password;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}
}
