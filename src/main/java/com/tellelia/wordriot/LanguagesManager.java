package com.tellelia.wordriot;

/**
 * Text shown to the player, looked up by key. The game is in English only and its keys are the
 * English text, so a key stands for itself.
 */
public class LanguagesManager {

	private static LanguagesManager instance;

	public static LanguagesManager getInstance() {
		if (instance == null) {
			instance = new LanguagesManager();
		}
		return instance;
	}

	public String getString(String key) {
		return key;
	}
}
