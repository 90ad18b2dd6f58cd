/*
 * Maps one ranking entry from JSON (id, user, and score read from "puntaje"); convert() flattens
 * it into an ItemRanking with the user's first name and avatar URL.
 */
package com.alvavik.muniarbolglobal.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.alvavik.muniarbolglobal.model.Account;
import com.alvavik.muniarbolglobal.model.ItemRanking;

public class ItemRankingDTO {

	@Expose
	private Long id;

	@Expose
	private Account user;

	@Expose
	@SerializedName("puntaje")
	private int score;

	public ItemRanking convert() {

		ItemRanking ranking = new ItemRanking();
		ranking.setId(this.id);
		// user must be non-null here, or convert throws a NullPointerException.
		ranking.setUsername(this.user.getFirstName());
		ranking.setScore(this.score);
		ranking.setUrlAvatar(this.user.getImageUrl());
		return ranking;
	}
}
