package com.tellelia.wordriot;

/**
 * The end-of-round score table. The game states draw their score tables themselves and create no
 * ScoreTable, so drawing one shows nothing of its own.
 */
public class ScoreTable {

	public void draw() {
	}
}
