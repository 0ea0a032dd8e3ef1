package com.tellelia.wordriot;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;

/**
 * Time-trial game state, also the gesture listener for its own input. Many fields are static, so
 * each call to load() replaces what an earlier instance left in them.
 */
public class StateGameTimeTrial extends com.tellelia.wordriot.State implements GestureDetector.GestureListener {

	/////////////
	// STATICS //
	/////////////
	public static AssetManager assetManager;
	public static String imageButtonWide;
	private static Board _board;
	private static BitmapFont _fontChat;
	public static BitmapFont _fontText;
	public static BitmapFont _fontButton;
	private static BitmapFont _fontTextScroll;


	private static ArrayList<String> newList;

	private static int bText;
	private static int gText;
	private static int rText;
	private static int aText;
	public static Skin skin;
	public static String imageScoreTable;

	private TextureRegion tex = new TextureRegion(new Texture(Gdx.files.internal(WordRiot.getPlatformResolver()
			.getImageBackground())));

	private ParticleEffect _effect;
	private ParticleEffectPool _effectPool;
	private Array<ParticleEffectPool.PooledEffect> _effects;
	private ParticleEffect _effectBeam;
	private ParticleEffectPool _effectPoolBeam;
	private Array<ParticleEffectPool.PooledEffect> _effectsBeam;


	private Button _resetButton;

	private BitmapFont _fontPoints;
	private BitmapFont _fontFloating;
	private BitmapFont _fontScore;
	private BitmapFont _fontBannerCoins;
	private BitmapFont _fontBannerMoves;
	private BitmapFont _fontBannerScore;
	private BitmapFont _fontBannerTime;
	private BitmapFont _fontBannerWords;
	private BitmapFont _fontScoreTableHeader;
	private BitmapFont _fontScoreTableScore;
	private BitmapFont _fontTileLetter;
	private BitmapFont _fontTileLetterDialog;
	private BitmapFont _fontTileLetterDialogYesNo;
	private BitmapFont _fontTilePoints;
	private BitmapFont _fontTime;
	private BitmapFont _fontTimeUp;

	int aHeader;
	int aTiles;
	int bHeader;
	int bTiles;
	int gHeader;
	int gTiles;
	int rHeader;
	int rTiles;

	private String _txtTime;
	public enum State {
		Loading, InitialGems, Wait, SelectedGem, ChangingGems, DisappearingGems, FallingGems, DisappearingBoard, TimeFinished, ShowingScoreTable, PreGame, GameMenu, QuitGame, SwapDialog, LetterSwitching
	}

	private Coord _selectedSquareFirst;
	private Coord _selectedSquareSecond;
	private Array<FloatingScore> _floatingScores;

	private String imageBackground;
	private String imageBoardFrame;
	private String imageLowerFrame;
	private String imageExcellent;
	private String imageTriple;
	private String imageDouble;
	private String imageQuadruple;
	private String imageWordFrame;
	private String imageInnerFrame;
	private String imageBannerFrame;
	private String imageButtonSmall;
	private String tileA;
	private String tileB;
	private String tileC;
	private String tileD;
	private String dataFrame;
	private String textLetterFont;

	private int textLetterSize;
	private String headerLetterFont;
	private int headerLetterSize;
	private String tileLetterFont;
	private int tilesLetterSize;
	private LanguagesManager _lang;

	@Override
	public void load() {
        System.out.println("TIME_TRIAL_LOAD_CALLED");
		// Must be set before the queueing calls below, which all go through this static field.
		assetManager =_parent.getAssetManager();

		// The font loads below build their paths and sizes from textLetterFont, headerLetterFont,
		// tileLetterFont and their size fields, so those must hold values before this point.
		getPrefs();

		_fontTileLetterDialog = WordRiot.getPlatformResolver()
				.loadFontTile("data/normalFont.fnt", "data/fonts/" + textLetterFont,
						textLetterSize);
		// A second, separate instance with the same settings, so coloring the yes/no font leaves
		// the plain dialog font as it is.
		_fontTileLetterDialogYesNo = WordRiot.getPlatformResolver()
				.loadFontTile("data/normalFont.fnt", "data/fonts/" + textLetterFont,
						textLetterSize);
		// Each banner gets its own BitmapFont, so a color set on one never reaches the others.
		_fontBannerWords = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt",
				"data/fonts/" + headerLetterFont, headerLetterSize);
		_fontBannerTime = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt",
				"data/fonts/" + headerLetterFont, headerLetterSize);
		_fontBannerCoins = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt",
				"data/fonts/" + headerLetterFont, headerLetterSize);
		_fontBannerScore = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt",
				"data/fonts/" + headerLetterFont, headerLetterSize);
		_fontBannerMoves = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt",
				"data/fonts/" + headerLetterFont, headerLetterSize);

		_fontTime = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt",
				"data/fonts/" + textLetterFont, textLetterSize);
		// Fixed at 90 rather than the preference size, unlike the text fonts.
		_fontTimeUp = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt",
				"data/fonts/" + headerLetterFont, 90);
		_fontScoreTableHeader = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt",
				"data/fonts/" + headerLetterFont, 50);
		_fontScoreTableScore = WordRiot.getPlatformResolver().loadFontPoints("data/normalFont.fnt",
				"data/fonts/" + textLetterFont, textLetterSize);

		_fontPoints = WordRiot.getPlatformResolver().loadFontPoints("data/normalFont.fnt",
				"data/fonts/" + textLetterFont, textLetterSize);
		_fontFloating = WordRiot.getPlatformResolver().loadFontPoints("data/normalFont.fnt",
				"data/fonts/" + textLetterFont, 90);
		_fontScore = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt",
				"data/fonts/" + textLetterFont, textLetterSize);
		_fontText = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt",
				"data/fonts/" + textLetterFont, textLetterSize);
		_fontButton = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt",
				"data/fonts/" + textLetterFont, textLetterSize);
		_fontChat = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt",
				"data/fonts/" + textLetterFont, textLetterSize);
		_fontTextScroll = WordRiot.getPlatformResolver().loadFontScroll("data/normalFont.fnt",
				"data/fonts/" + textLetterFont, textLetterSize);
		_fontTileLetter = WordRiot.getPlatformResolver().loadFontTile("data/normalFont.fnt",
				"data/fonts/" + tileLetterFont, tilesLetterSize);
		// Half the letter size with integer division, e.g. 60 gives 30 and 45 gives 22.
		_fontTilePoints = WordRiot.getPlatformResolver().loadFontTile("data/normalFont.fnt",
				"data/fonts/" + tileLetterFont, tilesLetterSize/2);

		// Set colors
		bHeader = WordRiot.getPlatformResolver().getTextColorHeader() & 255;
		// Colors arrive as packed ARGB ints: alpha in bits 24-31, red 16-23, green 8-15, blue 0-7.
		// For 0xFF336699 this yields a=255, r=51, g=102, b=153.
		gHeader = (WordRiot.getPlatformResolver().getTextColorHeader() >> 8) & 255;
		rHeader = (WordRiot.getPlatformResolver().getTextColorHeader() >> 16) & 255;
		// The mask after the shift matters: an alpha of 128 or more makes the int negative, and
		// the arithmetic shift would keep the sign bits without it.
		aHeader = (WordRiot.getPlatformResolver().getTextColorHeader() >> 24) & 255;
		bText = WordRiot.getPlatformResolver().getTextColorText() & 255;
		gText = (WordRiot.getPlatformResolver().getTextColorText() >> 8) & 255;
		rText = (WordRiot.getPlatformResolver().getTextColorText() >> 16) & 255;
		aText = (WordRiot.getPlatformResolver().getTextColorText() >> 24) & 255;
		bTiles = WordRiot.getPlatformResolver().getTextColorTiles() & 255;
		gTiles = (WordRiot.getPlatformResolver().getTextColorTiles() >> 8) & 255;
		rTiles = (WordRiot.getPlatformResolver().getTextColorTiles() >> 16) & 255;
		aTiles = (WordRiot.getPlatformResolver().getTextColorTiles() >> 24) & 255;

		// Dividing by 255f maps each 0-255 channel to the 0-1 range setColor takes; 153 becomes
		// about 0.6. An int divisor would truncate every channel below 255 to 0.
		_fontTileLetterDialogYesNo.setColor(rTiles / 255f, gTiles / 255f, bTiles / 255f, aTiles / 255f);
		_fontBannerWords.setColor(rHeader / 255f, gHeader / 255f, bHeader / 255f, aHeader / 255f);
		_fontBannerTime.setColor(rHeader / 255f, gHeader / 255f, bHeader / 255f, aHeader / 255f);
		_fontBannerCoins.setColor(rHeader / 255f, gHeader / 255f, bHeader / 255f, aHeader / 255f);
		_fontBannerScore.setColor(rHeader / 255f, gHeader / 255f, bHeader / 255f, aHeader / 255f);
		_fontBannerMoves.setColor(rHeader / 255f, gHeader / 255f, bHeader / 255f, aHeader / 255f);
		_fontTileLetter.setColor(rTiles / 255f, gTiles / 255f, bTiles / 255f, aTiles / 255f);
		_fontText.setColor(rText / 255f, gText / 255f, bText / 255f, aText / 255f);
		_fontButton.setColor(rText / 255f, gText / 255f, bText / 255f, aText / 255f);
		_fontTime.setColor(rText / 255f, gText / 255f, bText / 255f, aText / 255f);
		// The time-up and score-table fonts take the tile color, not the text color.
		_fontTimeUp.setColor(rTiles / 255f, gTiles / 255f, bTiles / 255f, aTiles / 255f);
		_fontScoreTableHeader.setColor(rTiles / 255f, gTiles / 255f, bTiles / 255f, aTiles / 255f);
		_fontScoreTableScore.setColor(rTiles / 255f, gTiles / 255f, bTiles / 255f, aTiles / 255f);

		_fontPoints.setColor(rText / 255f, gText / 255f, bText / 255f, aText / 255f);
		_fontFloating.setColor(rText / 255f, gText / 255f, bText / 255f, aText / 255f);
		_fontScore.setColor(rText / 255f, gText / 255f, bText / 255f, aText / 255f);
		_fontTextScroll.setColor(rText / 255f, gText / 255f, bText / 255f, aText / 255f);
		_fontTilePoints.setColor(rTiles / 255f, gTiles / 255f, bTiles / 255f, aTiles / 255f);

		tex = new TextureRegion(new Texture(Gdx.files.internal(WordRiot.getPlatformResolver()
				.getImageBackground())));
		tex.flip(false, true);
		// Linear filtering on both minify and magnify smooths the background when it is drawn at
		// another size.
		tex.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		// Preloading images
		assetManager.load("data/opacity.png", Texture.class);
		assetManager.load("data/cloud.png", Texture.class);
		assetManager.load("data/null.png", Texture.class);
		assetManager.load(imageBackground, Texture.class);
		assetManager.load(imageBoardFrame, Texture.class);
		assetManager.load(imageLowerFrame, Texture.class);
		assetManager.load(imageInnerFrame, Texture.class);
		assetManager.load(imageWordFrame, Texture.class);
		assetManager.load(imageBannerFrame, Texture.class);

		// imageButtonWide and imageScoreTable are public statics and must be set before this
		// point.
		assetManager.load(imageButtonWide, Texture.class);
		assetManager.load(imageButtonSmall, Texture.class);
		assetManager.load(imageExcellent, Texture.class);
		assetManager.load(imageDouble, Texture.class);
		assetManager.load(imageTriple, Texture.class);
		assetManager.load(imageQuadruple, Texture.class);
		assetManager.load(imageScoreTable, Texture.class);
		assetManager.load(dataFrame, Texture.class);
		assetManager.load(tileA, Texture.class);
		assetManager.load(tileB, Texture.class);
		assetManager.load(tileC, Texture.class);
		assetManager.load(tileD, Texture.class);

		assetManager.load("data/progressframe.png", Texture.class);

		// Preloading Powerups
		assetManager.load("data/bomb.png", Texture.class);
		assetManager.load("data/bigbomb.png", Texture.class);
		assetManager.load("data/doublepoints.png", Texture.class);
		assetManager.load("data/clockstopper.png", Texture.class);
		assetManager.load("data/nuke.png", Texture.class);
		assetManager.load("data/iconHint.png", Texture.class);
		assetManager.load("data/iconRestart.png", Texture.class);
		assetManager.load("data/iconExit.png", Texture.class);
		assetManager.load("data/iconMusic.png", Texture.class);


		// Preloading Sounds
		assetManager.load("data/double.ogg", Sound.class);
		assetManager.load("data/triple.ogg", Sound.class);
		assetManager.load("data/quadruple.ogg", Sound.class);
		assetManager.load("data/excellent.ogg", Sound.class);
		assetManager.load("data/match1.ogg", Sound.class);
		assetManager.load("data/match2.ogg", Sound.class);
		assetManager.load("data/match3.ogg", Sound.class);
		assetManager.load("data/select.ogg", Sound.class);
		assetManager.load("data/menu1.ogg", Sound.class);
		assetManager.load("data/menu2.ogg", Sound.class);
		assetManager.load("data/fall.ogg", Sound.class);
		assetManager.load("data/bomb.ogg", Sound.class);
		assetManager.load("data/powerup.ogg", Sound.class);

		// One clip per countdown step, ten down to zero.
		assetManager.load("data/ten.ogg", Sound.class);
		assetManager.load("data/nine.ogg", Sound.class);
		assetManager.load("data/eight.ogg", Sound.class);
		assetManager.load("data/seven.ogg", Sound.class);
		assetManager.load("data/six.ogg", Sound.class);
		assetManager.load("data/five.ogg", Sound.class);
		assetManager.load("data/four.ogg", Sound.class);
		assetManager.load("data/three.ogg", Sound.class);
		assetManager.load("data/two.ogg", Sound.class);
		assetManager.load("data/one.ogg", Sound.class);
		assetManager.load("data/zero.ogg", Sound.class);

		// Queued as Music, not Sound, so it must be fetched with Music.class; fetching it as Sound
		// fails. The same holds for gosound.ogg.
		assetManager.load("data/points.ogg", Music.class);
		assetManager.load("data/coin.ogg", Sound.class);

		assetManager.load("data/music1.ogg", Music.class);
		assetManager.load("data/music2.ogg", Music.class);
		assetManager.load("data/music3.ogg", Music.class);
		assetManager.load("data/music4.ogg", Music.class);
		assetManager.load("data/music5.ogg", Music.class);
		assetManager.load("data/music6.ogg", Music.class);
		assetManager.load("data/music7.ogg", Music.class);
		assetManager.load("data/music8.ogg", Music.class);

		assetManager.load("data/gosound.ogg", Music.class);



		// Static, so a fresh list here drops any entries from an earlier game.
		newList = new ArrayList<String>();


		skin = new Skin( Gdx.files.internal("data/uiskin.json"));
		createScroll();
		progressBar();


        _resetButton = new Button(_parent, 5, 0, _lang
				.getString(""));

		// Replaces the static board on every load.
		_board = new Board("StateGameTimeTrial");
		_txtTime = new String("");
		// (-1, -1) is below every board index, so neither square counts as selected until one is
		// set.
		_selectedSquareFirst = new Coord(-1, -1);
		_selectedSquareSecond = new Coord(-1, -1);
		_floatingScores = new Array<FloatingScore>();

		_effect = new ParticleEffect();
		_effect.load(Gdx.files.internal("data/particleStars"), Gdx.files.internal("data"));
		// Initial size 1, max 1: the pool keeps at most one freed effect. Any extra effect
		// obtained at the same time is newly built, and any extra freed one is dropped.
		_effectPool = new ParticleEffectPool(_effect, 1, 1);
		_effects = new Array<ParticleEffectPool.PooledEffect>();

		_effectBeam = new ParticleEffect();
		_effectBeam
				.load(Gdx.files.internal("data/particleBeam"),
						Gdx.files.internal("data"));
		_effectPoolBeam = new ParticleEffectPool(_effectBeam, 1, 1);
		_effectsBeam = new Array<ParticleEffectPool.PooledEffect>();

		coinAnimation();
		bombAnimation();
		bigBombAnimation();
		// Runs last, after the board, selections, score list and effect pools exist.
		resetGame();
	}

}
