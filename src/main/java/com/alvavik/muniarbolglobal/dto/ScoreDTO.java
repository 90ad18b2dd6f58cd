/*
 * Pairs a Tree with its earned points for Gson, sent as "arbol" and "puntos", with the points
 * calculated by the tree at construction.
 */
package com.alvavik.muniarbolglobal.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.alvavik.muniarbolglobal.model.Tree;

public class ScoreDTO {

	@Expose
	@SerializedName("arbol")
	private Tree tree;

	@Expose
	@SerializedName("puntos")
	private int earnedPoints;

	public ScoreDTO(Tree tree) {
		this.tree = tree;
		// The points are calculated once, here; a later setTree does not recompute earnedPoints,
		// and a null tree throws a NullPointerException.
		earnedPoints = this.tree.calculatePoints();
	}

	public Tree getTree() {
		return tree;
	}

	public void setTree(Tree tree) {
		this.tree = tree;
	}

	public int getEarnedPoints() {
		return earnedPoints;
	}

	public void setEarnedPoints(int earnedPoints) {
		this.earnedPoints = earnedPoints;
	}
}
