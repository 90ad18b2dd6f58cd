package com.alvavik.muniarbolglobal.model;

import com.google.gson.annotations.Expose;

/**
 * A neighborhood, sent by id only when an account is created.
 */
public class Neighborhood {

	@Expose
	private Long id;

	public Neighborhood(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
