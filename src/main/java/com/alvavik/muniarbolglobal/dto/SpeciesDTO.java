package com.alvavik.muniarbolglobal.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.alvavik.muniarbolglobal.model.Species;

/**
 * One entry of the species-per-locality catalogue; only the species is kept.
 */
public class SpeciesDTO {

	@Expose
	@SerializedName("especie")
	private Species species;

	public Species getSpecies() {
		return species;
	}

	public void setSpecies(Species species) {
		this.species = species;
	}
}
