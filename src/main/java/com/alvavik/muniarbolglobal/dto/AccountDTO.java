/*
 * Builds the Gson payload that carries an Account together with its login, locality, optional
 * neighbourhood and place, and establishment. Only @Expose fields are mapped when Gson excludes
 * unexposed fields, and several use the JSON names shown in @SerializedName. The constructor
 * changes the Account it receives and fills the other fields from it.
 */
package com.alvavik.muniarbolglobal.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.alvavik.muniarbolglobal.model.Account;
import com.alvavik.muniarbolglobal.model.Establishment;
import com.alvavik.muniarbolglobal.model.Locality;
import com.alvavik.muniarbolglobal.model.Neighborhood;
import com.alvavik.muniarbolglobal.model.Place;
import com.alvavik.muniarbolglobal.repository.EstablishmentRepository;
import com.alvavik.muniarbolglobal.utils.Constant;

public class AccountDTO {

	@Expose
	@SerializedName("userWithPassDTO")
	private Account user;

	@Expose
	private String login;

	@Expose
	private Place locationPlace;

	@Expose
	@SerializedName("institucion")
	private Establishment establishment;

	@Expose
	@SerializedName("municipio")
	private Locality locality;

	@Expose
	@SerializedName("barrio")
	private Neighborhood neighborhood;

	public AccountDTO(Account user, Place locationPlace) {

		this.user = user;
		this.user.setEmail("pando." + user.getEmail());
		this.user.setLogin(user.getEmail());
		this.user.setSigned(true);
		login = this.user.getEmail();
		locality = new Locality();

		// If the user has a locality id, locationPlace and neighborhood stay null. Otherwise the
		// global locality id, the default neighbourhood and the given place are used.
		if (user.getLocalityId() != null) {
			locality.setId(user.getLocalityId());
		} else {
			locality.setId(Constant.LOCALITY_GLOBAL_ID);
			neighborhood = new Neighborhood(Constant.NEIGHBORHOOD_ID);
			this.locationPlace = locationPlace;
		}

		// Without an establishment id the establishment field stays null; with one, the repository
		// singleton is asked for it synchronously.
		if (user.getEstablishmentId() != null) {
			establishment = EstablishmentRepository.INSTANCE.getById(user.getEstablishmentId());
		}
	}

	public Account getUser() {
		return user;
	}

	public void setUser(Account user) {
		this.user = user;
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public Place getLocationPlace() {
		return locationPlace;
	}

	public void setLocationPlace(Place locationPlace) {
		this.locationPlace = locationPlace;
	}

	public Establishment getEstablishment() {
		return establishment;
	}

	public void setEstablishment(Establishment establishment) {
		this.establishment = establishment;
	}

	public Neighborhood getNeighborhood() {
		return neighborhood;
	}

	public void setNeighborhood(Neighborhood neighborhood) {
		this.neighborhood = neighborhood;
	}

	public Locality getLocality() {
		return locality;
	}

	public void setLocality(Locality locality) {
		this.locality = locality;
	}
}
