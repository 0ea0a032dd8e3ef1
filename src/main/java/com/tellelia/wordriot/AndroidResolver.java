/*
 * Reads and writes every setting through the SharedPreferences that MainActivity.sp holds, and
 * answers level questions through one GetLevel built from the activity. getWordSet copies a
 * level's target words into a ten-slot array that getWord1 to getWord10 then read, so it must run
 * for a level before those getters mean anything for it. Work that needs Android's UI thread, such
 * as toasts, dialogs and ads, is posted there with runOnUiThread. The coin sound is posted to the
 * game's thread instead. FreeType generators are kept per font file and reused for each later font
 * made from that file.
 */
package com.tellelia.wordriot;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The Android side of PlatformResolver. Every setting the game writes goes to MainActivity's
 * preferences and is read back from there; image and sound getters answer internal asset paths;
 * fonts are made with FreeType, flipped for the y-down camera; Conquest levels come from GetLevel,
 * where level n is row n - 1 of questions.csv.
 */
public class AndroidResolver implements PlatformResolver {

	/** The characters every generated font holds: printable ASCII. */
	private static final String FONT_CHARACTERS;
	static {
		// Codes 32 up to and including 126 go in, 95 characters, from the space to the tilde.
		StringBuilder characters = new StringBuilder();
		for (char c = 32; c < 127; c++) {
			characters.append(c);
		}
		FONT_CHARACTERS = characters.toString();
	}

	/**
	 * Static, so one coin sound serves every resolver; it is loaded on the first audible play and
	 * kept after that.
	 */
	private static Sound coinSound;

	private final MainActivity activity;
	private final SharedPreferences prefs;
	/**
	 * Keyed by the font file path as given, so "data/fonts/Default.ttf" is opened once however
	 * many sizes are made from it.
	 */
	private final Map<String, FreeTypeFontGenerator> fontGenerators = new HashMap<String, FreeTypeFontGenerator>();
	private final GetLevel levels;
	/**
	 * Slot i holds the level's word i + 1, or "" when the level has no such word.
	 */
	private final String[] words = new String[10];
	private Music menuSong;

	public AndroidResolver(MainActivity activity) {
		this.activity = activity;
		// MainActivity.sp must already be set when this runs, because every setting read or write
		// below goes through it.
		prefs = MainActivity.sp;
		levels = new GetLevel(activity);
		// Starting with "" keeps getWord1 to getWord10 from answering null before any level is
		// loaded.
		for (int i = 0; i < words.length; i++) {
			words[i] = "";
		}
	}

	/** Plays the coin sound at the sound volume; called from the UI thread, so played on the game's. */
	public static void playCoinSFX() {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				// The volume is read when the task runs, not when it is posted; at 0 or below the
				// sound is neither loaded nor played.
				float volume = WordRiot.getPlatformResolver().getSoundVolume();
				if (volume <= 0) {
					return;
				}
				if (coinSound == null) {
					coinSound = Gdx.audio.newSound(Gdx.files.internal("data/coin.ogg"));
				}
				coinSound.play(volume);
			}
		});
	}

	private String getPref(String key, String defaultValue) {
		return prefs.getString(key, defaultValue);
	}

	@Override
	public void setPrefsStringInterface(String key, String value) {
		// apply() updates the in-memory preferences at once and writes to disk in the background,
		// so a getPref right after sees the new value.
		prefs.edit().putString(key, value).apply();
	}

	@Override
	public void setPrefsIntInterface(String key, int value) {
		prefs.edit().putInt(key, value).apply();
	}

	/** The row of questions.csv that holds a level: level 1 is the first row. */
	private static int levelRow(String questionId) {
		// The id is trimmed and parsed, so " 3 " gives row 2. Text that is not a whole number
		// throws NumberFormatException to the caller.
		return Integer.parseInt(questionId.trim()) - 1;
	}

	/** Takes the target words of the level whose id is given. */
	@Override
	public void getWordSet(String questionId) {
		// Words come from the keys wordValue1 to wordValue10: words[0] from wordValue1, words[9]
		// from wordValue10. A missing key clears that slot rather than keeping the previous
		// level's word.
		HashMap<String, String> question = levels.getQuestionSelect(levelRow(questionId));
		for (int i = 0; i < words.length; i++) {
			String word = question.get("wordValue" + (i + 1));
			words[i] = word == null ? "" : word;
		}
	}

	@Override
	public void markComplete(String questionId) {
		// GetLevel takes the row as text, so level "3" is marked on row "2".
		levels.updateAnswerComplete(String.valueOf(levelRow(questionId)));
	}

	@Override
	public boolean isComplete(int level) {
		// Here the level arrives as an int and gets the same shift: level 1 asks about row 0.
		return levels.isCompleted(level - 1);
	}

	@Override
	public int numComplete() {
		return levels.numberCompleted();
	}

	@Override
	public String getQuestionId() {
		// With no level chosen yet, the first level is answered.
		return getPref("questionId", "1");
	}

	@Override
	public String getMovesCount(String questionId) {
		// Same level-to-row shift as markComplete: level "1" reads the moves of row "0".
		return levels.movesCount(String.valueOf(levelRow(questionId)));
	}

	@Override
	public String getWord1() { return words[0]; }
	@Override
	public String getWord2() { return words[1]; }
	@Override
	public String getWord3() { return words[2]; }
	@Override
	public String getWord4() { return words[3]; }
	@Override
	public String getWord5() { return words[4]; }
	@Override
	public String getWord6() { return words[5]; }
	@Override
	public String getWord7() { return words[6]; }
	@Override
	public String getWord8() { return words[7]; }
	@Override
	public String getWord9() { return words[8]; }
	@Override
	public String getWord10() { return words[9]; }

	@Override
	public int getTextLetterSize() { return 45; }
	@Override
	public int getTilesLetterSize() { return 60; }
	@Override
	public int getHeaderLetterSize() { return 60; }

	/** Colours are packed ARGB. */
	@Override
	public int getTextColorHeader() { return 0xFFFFFFFF; }
	@Override
	public int getTextColorText() { return 0xFFFFFFFF; }
	@Override
	public int getTextColorTiles() { return 0xFF1A1A40; }

	@Override
	public String getMenuButton() { return "data/menubutton.png"; }
	@Override
	public String getPackage() { return activity.getPackageName(); }
	/**
	 * Four image getters and the tile font answer a stored choice under their own key, and the
	 * built-in file only while nothing is stored there.
	 */
	@Override
	public String getImageBackground() { return getPref("imageBackground", "data/board.png"); }
	@Override
	public String getImageBanner() { return "data/banner.png"; }
	@Override
	public String getImageButton() { return getPref("imageButton", "data/buttonBackgroundWide.png"); }
	@Override
	public String getImageButtonSmall() { return "data/buttonBackgroundSmall.png"; }
	@Override
	public String getImageScoreTable() { return getPref("imageScoreTable", "data/scoretable1.png"); }
	@Override
	public String getImageSliderBackground() { return "data/sliderbackground.png"; }
	@Override
	public String getImageSliderMusic() { return "data/slidermusic.png"; }
	@Override
	public String getImageSliderSound() { return "data/slidersound.png"; }
	@Override
	public String getImageWordFrame() { return "data/wordframe.png"; }
	@Override
	public String getImageBoardFrame() { return "data/boardframe.png"; }
	@Override
	public String getImageBannerFrame() { return getPref("imageBannerFrame", "data/bannerframe.png"); }
	@Override
	public String getImageInnerFrame() { return "data/innerframe.png"; }
	@Override
	public String getImageLowerFrame() { return getPref("imageLowerFrame", "data/lowerframe.png"); }
	@Override
	public String getImageTimeBorder() { return "data/timeborder.png"; }
	@Override
	public String getImageDouble() { return "data/double.png"; }
	@Override
	public String getImageTriple() { return "data/triple.png"; }
	@Override
	public String getImageQuadruple() { return "data/quadruple.png"; }
	@Override
	public String getImageExcellent() { return "data/excellent.png"; }
	@Override
	public String getDataFrame() { return "data/dataframe.png"; }

	/** Font getters answer a file name under data/fonts/. */
	@Override
	public String getTextLetterFont() { return "Default.ttf"; }
	@Override
	public String getTileLetterFont() { return getPref("typefaceTiles", "Default.ttf"); }
	@Override
	public String getHeaderLetterFont() { return "Default.ttf"; }

	@Override
	public String getTileA() { return getPref("tileA", "data/blank1a.png"); }
	@Override
	public String getTileB() { return getPref("tileB", "data/blank1b.png"); }
	@Override
	public String getTileC() { return getPref("tileC", "data/blank1c.png"); }
	@Override
	public String getTileD() { return getPref("tileD", "data/blank1d.png"); }

	@Override
	public void showLongToast(final CharSequence message) {
		showToast(message, Toast.LENGTH_LONG);
	}

	@Override
	public void showShortToast(final CharSequence message) {
		showToast(message, Toast.LENGTH_SHORT);
	}

	/**
	 * Toast has to be shown on Android's UI thread, and runOnUiThread puts it there whichever
	 * thread calls.
	 */
	private void showToast(final CharSequence message, final int duration) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, message, duration).show();
			}
		});
	}

	/** The game has no Android views of its own to show or hide. */
	@Override
	public void showView(int view) {
	}

	@Override
	public void hideView(int view) {
	}

	@Override
	public void showOptions() {
	}

	@Override
	public void showAlertBox(final String header, final String body, final String options) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A positive button with a null listener only dismisses the dialog when tapped.
				new AlertDialog.Builder(activity).setTitle(header).setMessage(body)
						.setPositiveButton(options, null).show();
			}
		});
	}

	@Override
	public String format(String format, Object... format_args) {
		// String.format with no locale formats numbers the way the device's default locale does.
		return String.format(format, format_args);
	}

	@Override
	public float getSoundVolume() {
		// With nothing stored, sound plays at full volume, 1.
		return prefs.getFloat("soundVolume", 1f);
	}

	@Override
	public void setSoundVolume(float volume) {
		prefs.edit().putFloat("soundVolume", volume).apply();
	}

	@Override
	public float getMusicVolume() {
		return prefs.getFloat("musicVolume", 1f);
	}

	@Override
	public void setMusicVolume(float volume) {
		prefs.edit().putFloat("musicVolume", volume).apply();
	}

	@Override
	public void setSong(String song) {
		setPrefsStringInterface("song", song);
	}

	@Override
	public String getSong() {
		return getPref("song", "data/music1.ogg");
	}

	/**
	 * The menu's looping song: 1 plays it at the music volume, 0 stops it, any other action only
	 * asks. Answers the volume it is playing at, or 0 when it is not playing.
	 */
	@Override
	public float menuMusic(int action) {
		// Play always uses data/music1.ogg, not the song from getSong. The volume is set again on
		// each play, so a changed music setting takes effect the next time action 1 is asked.
		if (action == 1) {
			if (menuSong == null) {
				menuSong = Gdx.audio.newMusic(Gdx.files.internal("data/music1.ogg"));
				menuSong.setLooping(true);
			}
			menuSong.setVolume(getMusicVolume());
			menuSong.play();
		} else if (action == 0 && menuSong != null) {
			menuSong.stop();
		}
		// Example: action 0 before any play leaves menuSong null and answers 0. Action 1 with
		// music volume 0.5 answers 0.5 once the song reports that it is playing.
		return menuSong != null && menuSong.isPlaying() ? menuSong.getVolume() : 0f;
	}

	@Override
	public void openUri(String uri) {
		// startActivity throws ActivityNotFoundException when no installed app can view the URI.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
	}

	@Override
	public String getCoins() {
		// Coins are kept as text, and "0" is answered until any are stored.
		return getPref("coins", "0");
	}

	@Override
	public void putCoins(String coins) {
		setPrefsStringInterface("coins", coins);
	}

	/** A new flipped font from the TrueType file at the given pixel size; the .fnt name is not used. */
	private BitmapFont loadFont(String fontFile, int size) {
		// The generator is kept, but each call makes a new BitmapFont, which belongs to the
		// caller.
		FreeTypeFontGenerator generator = fontGenerators.get(fontFile);
		if (generator == null) {
			generator = new FreeTypeFontGenerator(Gdx.files.internal(fontFile));
			fontGenerators.put(fontFile, generator);
		}
		// The third argument flips the glyphs to match the y-down camera.
		return generator.generateFont(size, FONT_CHARACTERS, true);
	}

	@Override
	public BitmapFont loadFontList(String externalFontFile, String fontFile, int size) {
		// All seven loaders ignore the first argument and build from the TrueType path alone.
		return loadFont(fontFile, size);
	}

	@Override
	public BitmapFont loadFontMenu(String externalFontFile, String fontFile, int size) {
		return loadFont(fontFile, size);
	}

	@Override
	public BitmapFont loadFontNormal(String externalFontFile, String fontFile, int size) {
		return loadFont(fontFile, size);
	}

	@Override
	public BitmapFont loadFontTile(String externalFontFile, String fontFile, int size) {
		return loadFont(fontFile, size);
	}

	@Override
	public BitmapFont loadFontScroll(String externalFontFile, String fontFile, int size) {
		return loadFont(fontFile, size);
	}

	@Override
	public BitmapFont loadFontLoading(String externalFontFile, String fontFile, int size) {
		return loadFont(fontFile, size);
	}

	@Override
	public BitmapFont loadFontPoints(String externalFontFile, String fontFile, int size) {
		return loadFont(fontFile, size);
	}

	@Override
	public String getDefaultLanguage() {
		// This answers the language code of the device's default locale, such as "en".
		return Locale.getDefault().getLanguage();
	}

	/** Nothing in the game unlocks the password words. */
	@Override
	public boolean passwordsUnlocked() {
		// The flag stays false until something stores true under this key.
		return prefs.getBoolean("passwordsUnlocked", false);
	}

	@Override
	public void fbAuthorize() {
		// The Facebook calls and exitApp pass straight on to MainActivity's static methods.
		MainActivity.fbAuthorize();
	}

	@Override
	public void fbPostToWall() {
		MainActivity.fbPostToWall();
	}

	@Override
	public void fbAppInvite() {
		MainActivity.fbAppInvite();
	}

	@Override
	public void exitApp() {
		MainActivity.exitApp();
	}

	/** MainActivity.loadAdNow touches the ad, so it runs on the UI thread. */
	@Override
	public void loadAdNow() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MainActivity.loadAdNow();
			}
		});
	}
}
