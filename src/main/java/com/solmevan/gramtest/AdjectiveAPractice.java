package com.solmevan.gramtest;

/**
 * The test of row 1, Adjectives Part One: AdjectiveBPractice on its own asset and keys.
 */
public class AdjectiveAPractice extends AdjectiveBPractice {

	public AdjectiveAPractice() {
		assetName = "Practice/Adjectives Part One.html";
		bestScoreKey = "bestscoreh1";
		totalKey = "total1";
	}
}
