package com.tellelia.wordriot;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

/**
 * Not a game mode: the game has no Conquest multiplayer and never enters a state of this name. Board
 * and FlyOutAnimation still branch on the name "StateGameConquestMultiplayer" and read these statics,
 * so only they stand here; they are never set, and the two methods have nothing to act on.
 */
public class StateGameConquestMultiplayer {

	public static int _points;
	public static boolean soundOff;
	public static boolean initialRun;
	public static boolean _reset;
	public static boolean showingResetDialog;
	public static float soundVolume;
	public static AssetManager assetManager;
	public static Music _song, _songPowerUp, _goSFX, _pointsSFX;
	public static Sound _selectSFX;

	public static void playCoinSound() {
	}

	public static void screenMessage(String message) {
	}
}
