/*
 * StateGameConquest is a game state whose load() prepares everything a round needs before play
 * starts. It reads preferences, rebuilds the board background, and creates a family of bitmap
 * fonts. It tints those fonts from three packed colours that the platform resolver supplies. It
 * then queues textures, sounds and music on the parent's AssetManager and builds the board, the
 * selection markers, the floating-score list and a pooled star particle effect. Finally it runs
 * the animation setup and resetGame(). The order matters: getPrefs() runs before any font name,
 * font size or image path field is read.
 */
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

/**
 * The superclass is written with its full package name because the nested enum State below shadows
 * the simple name State inside this class.
 */
public class StateGameConquest extends com.tellelia.wordriot.State implements GestureDetector.GestureListener {

	/**
	 * Static, so the button font is shared by every instance and is replaced each time load()
	 * runs.
	 */
	public static BitmapFont _fontButton;
	/**
	 * The alpha channel (0 to 255) of the platform's text colour, filled in load() together with
	 * rText, gText and bText.
	 */
	private static int aText;
	/**
	 * Static reference to the parent's AssetManager, assigned at the start of load() and used
	 * there to queue every asset.
	 */
	public static AssetManager assetManager;
	private static int bText;
	private static int gText;
	public static String imageButtonWide;
	private static int rText;
	/**
	 * Static UI skin, rebuilt from data/uiskin.json on each load().
	 */
	public static Skin skin;

	private Board _board;

	/**
	 * Template effect that _effectPool copies; _effects holds the pooled instances currently in
	 * use.
	 */
	private ParticleEffect _effect;
	private ParticleEffectPool _effectPool;
	private Array<ParticleEffectPool.PooledEffect> _effects;

	private Array<FloatingScore> _floatingScores;

	private BitmapFont _fontBannerCoins;
	private BitmapFont _fontBannerMoves;
	private BitmapFont _fontBannerScore;
	private BitmapFont _fontBannerWords;
	private BitmapFont _fontFloating;
	private BitmapFont _fontPoints;
	private BitmapFont _fontScore;
	private BitmapFont _fontScoreTable;
	private BitmapFont _fontText;
	private BitmapFont _fontTileLetter;
	private BitmapFont _fontTileLetterDialog;
	private BitmapFont _fontTileLetterDialogYesNo;
	private BitmapFont _fontTilePoints;
	private BitmapFont _fontTime;
	private BitmapFont _fontTimeUp;

	private Button _resetButton;

	/**
	 * Both selection markers start at (-1, -1) in load(), which lies outside any board cell.
	 */
	private Coord _selectedSquareFirst;
	private Coord _selectedSquareSecond;

	private String _txtTime;

	/**
	 * Header colour channels, each 0 to 255, split from getTextColorHeader() in load(); the Tiles
	 * and text channels follow the same pattern.
	 */
	int aHeader;
	int aTiles;
	int bHeader;
	int bTiles;
	private String dataFrame;
	int gHeader;
	int gTiles;
	private String headerLetterFont;
	private int headerLetterSize;
	private String imageBackground;
	private String imageBanner;
	private String imageBannerFrame;
	private String imageBoardFrame;
	private String imageButtonSmall;
	private String imageDouble;
	private String imageExcellent;
	private String imageInnerFrame;
	private String imageLowerFrame;
	private String imageQuadruple;
	private String imageScoreTable;
	private String imageTriple;
	private String imageWordFrame;
	int rHeader;
	int rTiles;
	private String textLetterFont;
	private int textLetterSize;
	private String tileA;
	private String tileB;
	private String tileC;
	private String tileD;
	private String tileLetterFont;
	private int tilesLetterSize;

	/**
	 * Built once at construction; load() builds a fresh region and assigns it again before
	 * flipping and filtering it.
	 */
	private TextureRegion _imgBoardBackground = new TextureRegion(new Texture(
			Gdx.files.internal(WordRiot.getPlatformResolver().getImageBackground())));

	private LanguagesManager _lang;

	/**
	 * Phases of a conquest round, from asset loading and the first gems through swaps, falling and
	 * disappearing gems to the time-up score table, dialogs, menu and quitting.
	 */
	public enum State {
		Loading, InitialGems, Wait, SelectedGem, ChangingGems, DisappearingGems, FallingGems, DisappearingBoard, TimeFinished, ShowingScoreTable, LetterSwitching, SwapDialog, GameMenu, PreGame, QuitGame

	}

	/**
	 * Fonts and colours are created synchronously here, but the textures, sounds and music are
	 * only queued; they can be fetched from assetManager after it finishes loading.
	 */
	@Override
	public void load() {
	
		System.out.println("LOAD_CALLED@CONQUEST");
		assetManager = _parent.getAssetManager();
		// Must come before the font and image fields are read below, since load() uses them
		// straight away.
		getPrefs();
		
		_imgBoardBackground = new TextureRegion(new Texture(
				Gdx.files.internal(WordRiot.getPlatformResolver().getImageBackground())));
		// flip(false, true) mirrors the region vertically only, so the background is drawn upside
		// down relative to the texture file.
		_imgBoardBackground.flip(false, true);
		// Linear filtering for both minification and magnification keeps the background smooth
		// when it is scaled to the screen.
		_imgBoardBackground.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		 

		// Every font shares the same .fnt descriptor and differs only in font file and size;
		// _fontTimeUp and _fontFloating use a fixed size of 90 instead of a preference value.
		_fontButton = WordRiot.getPlatformResolver()
				.loadFontNormal("data/normalFont.fnt", "data/fonts/" + textLetterFont, textLetterSize);
		_fontTimeUp = WordRiot.getPlatformResolver()
				.loadFontNormal("data/normalFont.fnt", "data/fonts/" + headerLetterFont, 90);
		_fontBannerWords = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt",
				"data/fonts/" + headerLetterFont, headerLetterSize);
		_fontBannerCoins = WordRiot.getPlatformResolver().loadFontNormal(
				"data/normalFont.fnt", "data/fonts/" + headerLetterFont, headerLetterSize);
		_fontBannerScore = WordRiot.getPlatformResolver().loadFontNormal(
				"data/normalFont.fnt", "data/fonts/" + headerLetterFont, headerLetterSize);
		_fontBannerMoves = WordRiot.getPlatformResolver().loadFontNormal(
				"data/normalFont.fnt", "data/fonts/" + headerLetterFont,  headerLetterSize); 
		_fontTime = WordRiot.getPlatformResolver()
				.loadFontNormal("data/normalFont.fnt", "data/fonts/" + textLetterFont, textLetterSize);
		_fontPoints = WordRiot.getPlatformResolver()
				.loadFontPoints("data/normalFont.fnt", "data/fonts/" + textLetterFont, textLetterSize);
		_fontFloating = WordRiot.getPlatformResolver()
				.loadFontPoints("data/normalFont.fnt", "data/fonts/" + textLetterFont, 90);
		_fontScore = WordRiot.getPlatformResolver()
				.loadFontNormal("data/normalFont.fnt", "data/fonts/" + textLetterFont, textLetterSize);
		_fontScoreTable = WordRiot.getPlatformResolver().loadFontNormal(
				"data/normalFont.fnt", "data/fonts/" + textLetterFont, textLetterSize);
		_fontText = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt",
				"data/fonts/" + textLetterFont, textLetterSize);
		_fontTileLetter = WordRiot.getPlatformResolver().loadFontTile("data/normalFont.fnt",
				"data/fonts/" + tileLetterFont, tilesLetterSize);
		_fontTileLetterDialog = WordRiot.getPlatformResolver().loadFontTile("data/normalFont.fnt",
				"data/fonts/" + textLetterFont, textLetterSize);
		_fontTileLetterDialogYesNo = WordRiot.getPlatformResolver().loadFontTile(
				"data/normalFont.fnt", "data/fonts/" + textLetterFont, textLetterSize);
		// Half the tile letter size uses integer division, so a size of 40 gives 20 and 41 also
		// gives 20.
		_fontTilePoints = WordRiot.getPlatformResolver().loadFontTile("data/normalFont.fnt",
				"data/fonts/" + tileLetterFont, ( tilesLetterSize /2));
		
		// split the packed ARGB colors into their channels
		bHeader = (WordRiot.getPlatformResolver().getTextColorHeader() & 0xff);
			// Worked example: a colour of 0x80FF4020 gives b = 0x20 (32), g = 0x40 (64), r = 0xFF
			// (255) and a = 0x80 (128). The & 0xff after >> 24 discards the sign bits that an
			// arithmetic shift copies in when alpha is 0x80 or above.
			gHeader = ((WordRiot.getPlatformResolver().getTextColorHeader() >> 8) & 0xff);
			rHeader = ((WordRiot.getPlatformResolver().getTextColorHeader() >> 16) & 0xff);
			aHeader = ((WordRiot.getPlatformResolver().getTextColorHeader() >> 24) & 0xff);
			bText = (WordRiot.getPlatformResolver().getTextColorText() & 0xff);
			gText = ((WordRiot.getPlatformResolver().getTextColorText() >> 8) & 0xff);
			rText = ((WordRiot.getPlatformResolver().getTextColorText() >> 16) & 0xff);
			aText = ((WordRiot.getPlatformResolver().getTextColorText() >> 24) & 0xff);
			bTiles = (WordRiot.getPlatformResolver().getTextColorTiles() & 0xff);
			gTiles = ((WordRiot.getPlatformResolver().getTextColorTiles() >> 8) & 0xff);
			rTiles = ((WordRiot.getPlatformResolver().getTextColorTiles() >> 16) & 0xff);
			aTiles = ((WordRiot.getPlatformResolver().getTextColorTiles() >> 24) & 0xff);

			// Each 0 to 255 channel is divided by 255 to give the 0 to 1 range that setColor
			// expects, so 128 becomes about 0.502. The text colour goes to the button, text, time,
			// points, floating and score fonts. The tile colour goes to the yes/no dialog, tile
			// letter, time-up, score table and tile points fonts. The header colour goes to the
			// four banner fonts.
			_fontButton.setColor(((float) rText) / 255.0f, (
							(float) gText) / 255.0f,
							((float) bText) / 255.0f, ((float) aText) / 255.0f);

			_fontTileLetterDialogYesNo.setColor(((float) rTiles) / 255.0f,
					((float) gTiles) / 255.0f, ((float) bTiles) / 255.0f,
					((float) aTiles) / 255.0f);

			_fontTileLetter.setColor(((float) rTiles) / 255.0f,
					((float) gTiles) / 255.0f, ((float) bTiles) / 255.0f,
					((float) aTiles) / 255.0f);

			_fontTimeUp.setColor(((float) rTiles) / 255.0f,
					((float) gTiles) / 255.0f, ((float) bTiles) / 255.0f,
					((float) aTiles) / 255.0f);

			_fontBannerWords.setColor(((float) rHeader) / 255.0f,
					((float) gHeader) / 255.0f, ((float) bHeader) / 255.0f,
					((float) aHeader) / 255.0f);

			_fontBannerCoins.setColor(((float) rHeader) / 255.0f,
					((float) gHeader) / 255.0f, ((float) bHeader) / 255.0f,
					((float) aHeader) / 255.0f);

			_fontBannerScore.setColor(((float) rHeader) / 255.0f,
					((float) gHeader) / 255.0f, ((float) bHeader) / 255.0f,
					((float) aHeader) / 255.0f);
			
			_fontBannerMoves.setColor(((float) rHeader) / 255.0f,
					((float) gHeader) / 255.0f, ((float) bHeader) / 255.0f,
					((float) aHeader) / 255.0f);
			
			_fontText.setColor(((float) rText) / 255.0f,
					((float) gText) / 255.0f, ((float) bText) / 255.0f,
					((float) aText) / 255.0f);
			
			_fontTime.setColor(((float) rText) / 255.0f,
					((float) gText) / 255.0f, ((float) bText) / 255.0f,
					((float) aText) / 255.0f);
			
			_fontPoints.setColor(((float) rText) / 255.0f,
					((float) gText) / 255.0f, ((float) bText) / 255.0f,
					((float) aText) / 255.0f);
			
			_fontFloating.setColor(((float) rText) / 255.0f,
					((float) gText) / 255.0f, ((float) bText) / 255.0f,
					((float) aText) / 255.0f);
			
			_fontScore.setColor(((float) rText) / 255.0f,
					((float) gText) / 255.0f, ((float) bText) / 255.0f,
					((float) aText) / 255.0f);
			
			_fontScoreTable.setColor(((float) rTiles) / 255.0f,
					((float) gTiles) / 255.0f, ((float) bTiles) / 255.0f,
					((float) aTiles) / 255.0f);
			
			_fontTilePoints.setColor(((float) rTiles) / 255.0f,
					((float) gTiles) / 255.0f, ((float) bTiles) / 255.0f,
					((float) aTiles) / 255.0f);

		// assetManager.load only adds each path and type to the queue; nothing can be fetched
		// until the manager has finished loading.
		assetManager.load("data/opacity.png", Texture.class);
		assetManager.load(imageBackground, Texture.class);
		assetManager.load(imageBoardFrame, Texture.class);
		assetManager.load(imageLowerFrame, Texture.class);
		assetManager.load(imageInnerFrame, Texture.class);
		assetManager.load(imageWordFrame, Texture.class);
		assetManager.load(imageScoreTable, Texture.class);
		assetManager.load(dataFrame, Texture.class);
		assetManager.load(tileA, Texture.class);
		assetManager.load(tileB, Texture.class);
		assetManager.load(tileC, Texture.class);
		assetManager.load(tileD, Texture.class);
		assetManager.load(imageButtonWide, Texture.class);
		assetManager.load(imageButtonSmall, Texture.class);
		assetManager.load(imageBannerFrame, Texture.class);
		assetManager.load(imageBanner, Texture.class);
		assetManager.load(imageExcellent, Texture.class);
		assetManager.load(imageDouble, Texture.class);
		assetManager.load(imageTriple, Texture.class);
		assetManager.load(imageQuadruple, Texture.class);
		assetManager.load("data/bomb.png", Texture.class);
		assetManager.load("data/bigbomb.png", Texture.class);
		assetManager.load("data/null.png", Texture.class);
		assetManager.load("data/moves.png", Texture.class);
		assetManager.load("data/nuke.png", Texture.class);
		assetManager.load("data/iconRestart.png", Texture.class);
		// Short effects are queued as Sound; the numbered music tracks, gosound and points are
		// queued as Music, which libGDX streams rather than holding fully in memory.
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
		assetManager.load("data/music1.ogg", Music.class);
		assetManager.load("data/music2.ogg", Music.class);
		assetManager.load("data/music3.ogg", Music.class);
		assetManager.load("data/music4.ogg", Music.class);
		assetManager.load("data/music5.ogg", Music.class);
		assetManager.load("data/music6.ogg", Music.class);
		assetManager.load("data/music7.ogg", Music.class);
		assetManager.load("data/music8.ogg", Music.class);
		assetManager.load("data/gosound.ogg", Music.class);
		assetManager.load("data/points.ogg", Music.class);	
		assetManager.load("data/coin.ogg", Sound.class);
		
		// The skin is read directly from the file, not through assetManager, so it is ready as
		// soon as this line returns.
		skin = new Skin(Gdx.files.internal("data/uiskin.json"));
					

		// The reset button is given the parent game, two integer arguments and a label looked up
		// through _lang.
		_resetButton = new Button(_parent, 9, 20,
				_lang.getString(""));

		// The board is constructed with this state's class name as its only argument.
		_board = new Board("StateGameConquest");

		// The time text starts empty until a round updates it.
		_txtTime = new String("");

		_selectedSquareFirst = new Coord(-1, -1);
		_selectedSquareSecond = new Coord(-1, -1);
		
		_floatingScores = new Array<FloatingScore>();

		_effect = new ParticleEffect();
		// The effect definition comes from data/particleStars, and its particle images are
		// resolved from the data directory.
		_effect.load(Gdx.files.internal("data/particleStars"),
				Gdx.files.internal("data"));
		
		// Initial capacity 1 and maximum 1: the pool keeps at most one freed effect for reuse.
		// Further obtains create new copies of _effect.
		_effectPool = new ParticleEffectPool(_effect, 1, 1);
		_effects = new Array<ParticleEffectPool.PooledEffect>();

		
		// The four animation setups run after the assets are queued and before resetGame().
		coinAnimation();
		bombAnimation();
		bigBombAnimation();
		coinBombAnimation();

		// Runs last, once every field set in this method has been assigned.
		resetGame();

	}

	
}
