/*
 * Declares the hooks the platform-independent game core calls for preferences, level progress,
 * theme images, colours and fonts, words and tiles, toasts and dialogs, audio, coins, Facebook
 * actions, ads and exit. MainActivity registers an AndroidResolver with the game core, which reads
 * it back through WordRiot.getPlatformResolver, as addCoins does.
 */
package com.tellelia.wordriot;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

/**
 * Platform-specific hooks the game core calls, including social media and ad integrations.
 */
public interface PlatformResolver 
{
	
	
	// Special persistent-preferences hooks for the GameActivity to use
	public void setPrefsStringInterface(String key, String value);
	public void setPrefsIntInterface(String key, int value);
		  
	/**
	 * Returns nothing, so any loaded word set must come back through side effects on the
	 * implementation.
	 */
	public void getWordSet(String language);
	
	/**
	 * Completion is recorded with a date string but queried with an int level number.
	 */
	public void markComplete(String date);
	public boolean isComplete(int level);
	public int numComplete();
	
	public int getTextLetterSize();
	public int getTilesLetterSize();
	public int getHeaderLetterSize();
	public int getTextColorHeader();
	public int getTextColorText();
	public int getTextColorTiles();
	
	public String getMenuButton();
	public String getPackage();
	public String getImageBackground();
	public String getImageBanner();
	public String getImageButton();
	public String getImageButtonSmall();
	public String getImageScoreTable();	
	public String getImageSliderBackground();	
	public String getImageSliderMusic();
	public String getImageSliderSound();	
	
	public String getImageWordFrame();
	public String getImageBoardFrame();
	public String getImageBannerFrame();
	public String getImageInnerFrame();
	public String getImageLowerFrame();
	public String getImageTimeBorder();
	
	public String getImageDouble();
	public String getImageTriple();
	public String getImageQuadruple();
	public String getImageExcellent();
	public String getTextLetterFont();
	public String getTileLetterFont();
	public String getHeaderLetterFont();
	
	public String getQuestionId();
	
	/**
	 * Exactly ten word slots and, below, four tile slots are exposed, each through its own getter.
	 */
	public String getWord1();
	public String getWord2();
	public String getWord3();
	public String getWord4();
	public String getWord5();
	public String getWord6();
	public String getWord7();
	public String getWord8();
	public String getWord9();
	public String getWord10();
	
	public String getTileA();
	public String getTileB();
	public String getTileC();
	public String getTileD();
	
 	// Native messages:
	public void showLongToast(CharSequence message);
	public void showShortToast(CharSequence message);

	// Dev testing/tools
	public static final int VIEW_TEST = 1; 	// Our custom-view 
	
	// Turn on/off system views 
	public void showView(int view);
	public void hideView(int view); 
	
	// Custom options thing for Android
	public void showOptions();
	
	public void showAlertBox(String header, String body, String options);
	
	/**
	 * Takes a format pattern and variable arguments, so the formatting is done on the platform
	 * side.
	 */
	public String format(String format, Object ... format_args);

	// SFX Volumes
	public float getSoundVolume();
	public void setSoundVolume(float volume);
	public float getMusicVolume();
	public void setMusicVolume(float volume);

	public void setSong(String song);
	public String getSong();
	
	// Music
	public float menuMusic(int action);
	
	// Open URI
	public void openUri(String uri);
	
	// Coins
	public String getCoins();
	public void putCoins(String coins);
		
	/**
	 * Every font loader takes an external font file, a bundled font file and a size.
	 */
	public BitmapFont loadFontList(String externalFontFile, String fontFile, int size);
	public BitmapFont loadFontMenu(String externalFontFile, String fontFile, int size);
	public BitmapFont loadFontNormal(String externalFontFile, String fontFile, int size);
	public BitmapFont loadFontTile(String externalFontFile, String fontFile, int size);
	public BitmapFont loadFontScroll(String externalFontFile, String fontFile, int size);
	public BitmapFont loadFontLoading(String externalFontFile, String fontFile, int size);
	public BitmapFont loadFontPoints(String externalFontFile, String fontFile, int size);
	
	public String getDataFrame();
	
	public String getMovesCount(String moves);
	
	public String getDefaultLanguage();
	
	public boolean passwordsUnlocked();
	
	/**
	 * These three match MainActivity's static Facebook methods of the same names.
	 */
	public void fbAuthorize();
	public void fbPostToWall();
	public void fbAppInvite();
	
	public void exitApp();
	
	/**
	 * Matches MainActivity.loadAdNow, which shows the interstitial only once it has loaded.
	 */
	public void loadAdNow();
}
