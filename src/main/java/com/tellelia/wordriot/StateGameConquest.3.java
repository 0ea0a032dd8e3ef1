/*
 * Game state for a word-tile mode that keeps the textures, atlases, fonts, sounds, music and asset
 * path strings it draws and plays. Its unload method tears all of this down in order: it disposes
 * the atlases and fonts this class holds, clears its own fields and several public statics,
 * releases each asset path through the parent's AssetManager, then disposes and clears the static
 * resources of PreGameAnimation and FlyOutAnimation. Many fields are static (_fontButton, _song,
 * _selectSFX, assetManager and others). Clearing them here is seen by any other code that reads
 * them, and a new instance must set them again before use.
 */
package com.tellelia.wordriot;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;

/**
 * Extends the package-level State base class and implements libGDX's
 * GestureDetector.GestureListener. _parent, used in unload to reach the AssetManager, is not
 * declared among these fields.
 */
public class StateGameConquest extends com.tellelia.wordriot.State implements GestureDetector.GestureListener {

	/**
	 * Within this class body the simple name State means this nested enum, not the base class.
	 * Code here must write com.tellelia.wordriot.State to reach the base class. The values are
	 * the phases the mode moves through, from Loading to QuitGame.
	 */
	public static enum State {
		Loading, InitialGems, Wait, SelectedGem, ChangingGems, DisappearingGems, FallingGems, DisappearingBoard, TimeFinished, ShowingScoreTable, LetterSwitching, SwapDialog, GameMenu, PreGame, QuitGame
	};

	private TextureRegion tmpImg; // Temporary image holder

	/**
	 * Built at field-initialisation time, so every construction reads the platform resolver's
	 * background path and creates a Texture straight from an internal file. Gdx.files and a GL
	 * context must already be available. This Texture is created outside the AssetManager, and
	 * unload only nulls the field.
	 */
	private TextureRegion _imgBoardBackground = new TextureRegion(new Texture(
			Gdx.files.internal(WordRiot.getPlatformResolver()
					.getImageBackground())));
	private TextureRegion _imgBoardFrame;
	private TextureRegion _imgLowerFrame;
	private TextureRegion _imgWordFrame;
	private TextureRegion _imgBannerFrame;
	private TextureRegion _imgBanner;
	private TextureRegion _imgScoreTable;
	private TextureRegion _imgInnerFrame;

	private TextureRegion _imgExcellent;
	private TextureRegion _imgDouble;
	private TextureRegion _imgTriple;
	private TextureRegion _imgQuadruple;

	/**
	 * Disposed directly in unload, not through the AssetManager, before the field is nulled.
	 */
	private TextureAtlas textureBigBomb;

	// letter tiles
	private TextureRegion _imgA;
	private TextureRegion _imgB;
	private TextureRegion _imgC;
	private TextureRegion _imgD;
	private TextureRegion _imgE;
	private TextureRegion _imgF;
	private TextureRegion _imgG;
	private TextureRegion _imgH;
	private TextureRegion _imgI;
	private TextureRegion _imgJ;
	private TextureRegion _imgK;
	private TextureRegion _imgL;
	private TextureRegion _imgM;
	private TextureRegion _imgN;
	private TextureRegion _imgO;
	private TextureRegion _imgP;
	private TextureRegion _imgQ;
	private TextureRegion _imgR;
	private TextureRegion _imgS;
	private TextureRegion _imgT;
	private TextureRegion _imgU;
	private TextureRegion _imgV;
	private TextureRegion _imgW;
	private TextureRegion _imgX;
	private TextureRegion _imgY;
	private TextureRegion _imgZ;

	// special tiles
	private TextureRegion _imgBomb;
	private TextureRegion _imgBigBomb;
	private TextureRegion _imgDoublePoints;
	private TextureRegion _imgClockStopper;
	private TextureRegion _imgNuke;

	private TextureRegion _imgSelector;

	private TextureAtlas textureCoinBomb;
	/**
	 * textureCoin and textureBomb, like textureBigBomb, are each disposed in unload before being
	 * set to null.
	 */
	private TextureAtlas textureCoin;
	private TextureAtlas textureBomb;

	private Texture _imgScrollSprite1;
	private Texture _imgScrollSprite2;

	private BitmapFont _fontScoreTable;
	private BitmapFont _fontText;
	private BitmapFont _fontPoints;
	private BitmapFont _fontScore;
	private BitmapFont _fontTimeUp;
	private BitmapFont _fontTileLetter;
	private BitmapFont _fontTileLetterDialog;
	private BitmapFont _fontTileLetterDialogYesNo;

	private BitmapFont _fontFloating;
	private BitmapFont _fontBannerWords;
	private BitmapFont _fontBannerScore;
	private BitmapFont _fontBannerMoves;

	private BitmapFont _fontBannerCoins;
	private BitmapFont _fontTime;
	/**
	 * Public static, so other classes can draw with it. unload disposes it and sets it to null for
	 * every reader, not only this instance.
	 */
	public static BitmapFont _fontButton;
	private BitmapFont _fontTilePoints;

	/**
	 * Shared static handle, reassigned from _parent.getAssetManager() in unload just before the
	 * unload calls that use it.
	 */
	public static AssetManager assetManager;

	// all sound effects and music

	private Sound _excellentSFX;

	/**
	 * The combo sounds _double, _triple and _quadruple are public statics. unload nulls them
	 * without disposing them.
	 */
	public static Sound _double;

	public static Sound _triple;

	public static Sound _quadruple;

	private Sound _match1SFX;

	private Sound _match2SFX;

	private Sound _match3SFX;
	public static Sound _selectSFX;

	private Sound _selectSFX1;

	private Sound _selectSFX2;

	private Sound _fallSFX;
	private Sound _bombSFX;
	private Sound _powerUpSFX;
	/**
	 * Public static music, reachable from other classes. unload only nulls it, and data/music1.ogg
	 * to data/music8.ogg are released through the AssetManager.
	 */
	public static Music _song;
	private Music _songTimeUp;
	public static Music _songPowerUp;
	public static Music _goSFX;
	private Sound _tenSFX;
	private Sound _nineSFX;
	private Sound _eightSFX;
	private Sound _sevenSFX;
	private Sound _sixSFX;
	private Sound _fiveSFX;
	private Sound _fourSFX;
	private Sound _threeSFX;
	private Sound _twoSFX;
	private Sound _oneSFX;
	private Sound _zeroSFX;

	public static Music _pointsSFX;
	private static Sound _coinSFX;

	/**
	 * dataFrame and the image and tile path strings below are keys passed to AssetManager.unload.
	 * Each must be non-null and equal to the path the asset was loaded under.
	 */
	private String dataFrame;

	private String imageLowerFrame;
	private String imageBoardFrame;
	private String imageWordFrame;
	private String imageInnerFrame;
	private String imageScoreTable;

	private String imageExcellent;
	private String imageDouble;
	private String imageTriple;
	private String imageQuadruple;

	private String imageBackground;
	/**
	 * Static path, shared with other classes. unload still releases it through the AssetManager.
	 */
	public static String imageButtonWide;
	private String imageButtonSmall;

	private String tileA;
	private String tileB;
	private String tileC;
	private String tileD;
	/**
	 * Instance reference only. The static stage, skin, buttons and fonts of PreGameAnimation are
	 * released separately at the end of unload.
	 */
	PreGameAnimation _preGameAnimation;

	FlyOutAnimation _flyOutAnimation;

	/**
	 * unload keeps this button object but clears its icon, background and font.
	 */
	private Button _resetButton;
	
	/**
	 * The order matters: objects are disposed while their references still exist, then nulled.
	 * Asset paths are released through the AssetManager after the direct references are dropped.
	 * The static animation resources are handled last.
	 */
	@Override
	public void unload() {
		System.out.println("UNLOAD_CALLED@CONQUEST");
		// dispose must come before nulling. Once the reference is gone, the atlas's textures can
		// no longer be freed from this class.
		textureBigBomb.dispose();
		textureBomb.dispose();
		textureCoin.dispose();
		textureBigBomb = null;
		textureBomb = null;
		textureCoin = null;
		textureCoinBomb = null;
		_flyOutAnimation = null;
		_preGameAnimation = null;
		_imgScrollSprite1 = null;
		_imgScrollSprite2 = null;
		tmpImg = null;
		_imgBoardBackground = null;
		_imgBoardFrame = null;
		_imgLowerFrame = null;
		_imgWordFrame = null;
		_imgBannerFrame = null;
		_imgBanner = null;
		_imgScoreTable = null;
		_imgInnerFrame = null;
		_imgExcellent = null;
		_imgDouble = null;
		_imgTriple = null;
		_imgQuadruple = null;
		_imgA = null;
		_imgB = null;
		_imgC = null;
		_imgD = null;
		_imgE = null;
		_imgF = null;
		_imgG = null;
		_imgH = null;
		_imgI = null;
		_imgJ = null;
		_imgK = null;
		_imgL = null;
		_imgM = null;
		_imgN = null;
		_imgO = null;
		_imgP = null;
		_imgQ = null;
		_imgR = null;
		_imgS = null;
		_imgT = null;
		_imgU = null;
		_imgV = null;
		_imgW = null;
		_imgX = null;
		_imgY = null;
		_imgZ = null;
		_imgBomb = null;
		_imgBigBomb = null;
		_imgDoublePoints = null;
		_imgClockStopper = null;
		_imgNuke = null;
		_imgSelector = null;

		// Each font is disposed first and nulled in a second pass. Because _fontButton is static,
		// it becomes null for all code that reads it.
		_fontButton.dispose();
		_fontTimeUp.dispose();
		_fontBannerWords.dispose();
		_fontBannerCoins.dispose();
		_fontBannerScore.dispose();
		_fontBannerMoves.dispose();
		_fontTime.dispose();
		_fontScore.dispose();
		_fontScoreTable.dispose();
		_fontPoints.dispose();
		_fontFloating.dispose();
		_fontText.dispose();
		_fontTileLetter.dispose();
		_fontTileLetterDialog.dispose();
		_fontTileLetterDialogYesNo.dispose();
		_fontTilePoints.dispose();

		_fontButton = null;
		_fontTimeUp = null;
		_fontBannerWords = null;
		_fontBannerCoins = null;
		_fontBannerScore = null;
		_fontBannerMoves = null;
		_fontTime = null;
		_fontScore = null;
		_fontScoreTable = null;
		_fontPoints = null;
		_fontFloating = null;
		_fontText = null;
		_fontTileLetter = null;
		_fontTileLetterDialog = null;
		_fontTileLetterDialogYesNo = null;
		_fontTilePoints = null;

		// Sound and Music fields are only nulled here, with no dispose call. The matching .ogg
		// paths are passed to AssetManager.unload further down.
		_excellentSFX = null;
		_double = null;
		_triple = null;
		_quadruple = null;
		_match1SFX = null;
		_match2SFX = null;
		_match3SFX = null;
		_selectSFX = null;
		_selectSFX1 = null;
		_selectSFX2 = null;
		_fallSFX = null;
		_bombSFX = null;
		_powerUpSFX = null;
		_song = null;
		_songPowerUp = null;
		_songTimeUp = null;
		_goSFX = null;
		_tenSFX = null;
		_nineSFX = null;
		_eightSFX = null;
		_sevenSFX = null;
		_sixSFX = null;
		_fiveSFX = null;
		_fourSFX = null;
		_threeSFX = null;
		_twoSFX = null;
		_oneSFX = null;
		_zeroSFX = null;
		_pointsSFX = null;
		_coinSFX = null;
		// Clearing these references lets the button drop the font and images that were just
		// disposed or released, while the object itself stays in place.
		_resetButton.setIcon(null);
		_resetButton.setBackground(null);
		_resetButton.setFont(null);

		// Taken fresh from the parent each time, so the static field points at the manager that
		// loaded these assets. AssetManager.unload lowers each asset's reference count and
		// disposes it when nothing else still needs it.
		assetManager = _parent.getAssetManager();
		// Fixed literal paths are released alongside the configurable ones held in the string
		// fields.
		assetManager.unload("data/opacity.png");
		assetManager.unload(imageBackground);

		assetManager.unload(imageBoardFrame);

		assetManager.unload(imageLowerFrame);
		assetManager.unload(imageInnerFrame);
		assetManager.unload(imageWordFrame);
		assetManager.unload(imageScoreTable);

		assetManager.unload(dataFrame);

		assetManager.unload(tileA);
		assetManager.unload(tileB);
		assetManager.unload(tileC);
		assetManager.unload(tileD);

		assetManager.unload(imageButtonWide);

		assetManager.unload(imageButtonSmall);

		assetManager.unload(imageExcellent);
		assetManager.unload(imageDouble);
		assetManager.unload(imageTriple);
		assetManager.unload(imageQuadruple);

		assetManager.unload("data/bomb.png");
		assetManager.unload("data/bigbomb.png");
		assetManager.unload("data/null.png");
		assetManager.unload("data/moves.png");
		assetManager.unload("data/nuke.png");
		assetManager.unload("data/iconRestart.png");

		assetManager.unload("data/double.ogg");
		assetManager.unload("data/triple.ogg");
		assetManager.unload("data/quadruple.ogg");
		assetManager.unload("data/excellent.ogg");

		assetManager.unload("data/match1.ogg");
		assetManager.unload("data/match2.ogg");
		assetManager.unload("data/match3.ogg");
		assetManager.unload("data/select.ogg");
		assetManager.unload("data/menu1.ogg");
		assetManager.unload("data/menu2.ogg");
		assetManager.unload("data/fall.ogg");

		// All eight music tracks are unloaded together, whichever one was played, so each must
		// have been loaded under exactly these paths.
		assetManager.unload("data/music1.ogg");
		assetManager.unload("data/music2.ogg");
		assetManager.unload("data/music3.ogg");
		assetManager.unload("data/music4.ogg");
		assetManager.unload("data/music5.ogg");
		assetManager.unload("data/music6.ogg");
		assetManager.unload("data/music7.ogg");
		assetManager.unload("data/music8.ogg");

		assetManager.unload("data/bomb.ogg");
		assetManager.unload("data/powerup.ogg");

		// The spoken countdown clips from ten down to zero, plus the go, points and coin sounds,
		// are released by path.
		assetManager.unload("data/ten.ogg");
		assetManager.unload("data/nine.ogg");
		assetManager.unload("data/eight.ogg");
		assetManager.unload("data/seven.ogg");
		assetManager.unload("data/six.ogg");
		assetManager.unload("data/five.ogg");
		assetManager.unload("data/four.ogg");
		assetManager.unload("data/three.ogg");
		assetManager.unload("data/two.ogg");
		assetManager.unload("data/one.ogg");
		assetManager.unload("data/zero.ogg");
		assetManager.unload("data/gosound.ogg");
		assetManager.unload("data/points.ogg");
		assetManager.unload("data/coin.ogg");
		// These stages are static, so disposing and nulling them affects every instance. Anything
		// that uses PreGameAnimation.stage or FlyOutAnimation.stage afterwards must create a new
		// one first.
		PreGameAnimation.stage.dispose();
		FlyOutAnimation.stage.dispose();
		PreGameAnimation.stage = null;
		FlyOutAnimation.stage = null;

		PreGameAnimation.exitBackground.dispose();
		PreGameAnimation.playBackground.dispose();
		PreGameAnimation.exitBackground = null;
		PreGameAnimation.playBackground = null;

		PreGameAnimation.exitButton = null;
		PreGameAnimation.playButton = null;

		// The skin is disposed after the stage and buttons that used it have been released.
		PreGameAnimation.skin.dispose();
		PreGameAnimation.skin = null;

		// FlyOutAnimation's slider, knob and select textures are freed here, and the static
		// references to them are nulled below.
		FlyOutAnimation.sliderTexture.dispose();
		FlyOutAnimation.knobTextureSound.dispose();
		FlyOutAnimation.knobTextureMusic.dispose();
		FlyOutAnimation.selectBackground.dispose();
		FlyOutAnimation.selectKnob.dispose();

		FlyOutAnimation.sliderTexture = null;
		FlyOutAnimation.knobTextureSound = null;
		FlyOutAnimation.knobTextureMusic = null;
		FlyOutAnimation.selectBackground = null;
		FlyOutAnimation.selectKnob = null;

		FlyOutAnimation.exitButton = null;
		FlyOutAnimation.resetButton = null;

		// As with PreGameAnimation, the skin is disposed only after the widgets built from it have
		// been cleared.
		FlyOutAnimation.skin.dispose();
		FlyOutAnimation.skin = null;

		FlyOutAnimation.exitBackground.dispose();
		FlyOutAnimation.resetBackground.dispose();
		FlyOutAnimation.exitBackground = null;
		FlyOutAnimation.resetBackground = null;

		FlyOutAnimation.exitTexture = null;
		FlyOutAnimation.resetTexture = null;

		FlyOutAnimation.sliderSound = null;
		FlyOutAnimation.sliderMusic = null;
		FlyOutAnimation.sliderStyleSound = null;
		FlyOutAnimation.sliderStyleMusic = null;

		FlyOutAnimation._imgScoreTable = null;
		FlyOutAnimation._imgOpacity = null;

		FlyOutAnimation.style = null;
		FlyOutAnimation.listS = null;

		FlyOutAnimation.sps = null;
		FlyOutAnimation.sbs = null;

		SpriteBatch batch = FlyOutAnimation.batch;

		FlyOutAnimation.dropdown = null;
		FlyOutAnimation.table = null;
		FlyOutAnimation.buttonBackgroundWide = null;
		FlyOutAnimation.buttonTable = null;

		// Static fonts of FlyOutAnimation and then PreGameAnimation are disposed last, after the
		// stages and skins have been released.
		FlyOutAnimation._fontText.dispose();
		FlyOutAnimation._fontList.dispose();
		FlyOutAnimation._fontSelect.dispose();
		FlyOutAnimation._fontReady.dispose();
		FlyOutAnimation._fontSound.dispose();

		PreGameAnimation._fontText.dispose();
		PreGameAnimation._fontReady.dispose();

	}

}
