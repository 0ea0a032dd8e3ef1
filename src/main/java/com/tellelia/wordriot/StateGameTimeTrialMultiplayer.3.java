package com.tellelia.wordriot;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Game state for a timed multiplayer match; it also receives touch gestures through
 * GestureDetector.GestureListener.
 */
public class StateGameTimeTrialMultiplayer extends State implements GestureDetector.GestureListener
{
	/**
	 * Static, so every instance shares it; unload reassigns it from the parent before releasing
	 * anything.
	 */
	public static AssetManager assetManager;

	private Button _resetButton;

	FlyOutAnimation _flyOutAnimation;
	PreGameAnimation _preGameAnimation;

	private ParticleEffect _effect;
	private ParticleEffect _effectBeam;

	private Texture _imgScrollSprite1;
	private Texture _imgScrollSprite2;

	private TextureRegion tmpImg;
	private TextureRegion _imgBoardBackground;
	private TextureRegion _imgBoardFrame;
	private TextureRegion _imgBannerFrame;
	private TextureRegion _imgLowerFrame;
	private TextureRegion _imgWordFrame;
	private TextureRegion _imgScoreTable;

	private TextureRegion _imgInnerFrame;
	private TextureRegion _imgExcellent;
	private TextureRegion _imgDouble;
	private TextureRegion _imgTriple;
	private TextureRegion _imgQuadruple;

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

	private TextureRegion _imgBomb;
	private TextureRegion _imgBigBomb;

	private TextureRegion _imgDoublePoints;
	private TextureRegion _imgClockStopper;
	private TextureRegion _imgNuke;

	private BitmapFont _fontTileLetterDialog;
	private BitmapFont _fontTileLetterDialogYesNo;
	private static BitmapFont _fontChat;
	private BitmapFont _fontBannerWords;
	private BitmapFont _fontBannerTime;
	private BitmapFont _fontBannerCoins;
	private BitmapFont _fontBannerScore;
	private BitmapFont _fontBannerMoves;
	private BitmapFont _fontTimeUp;
	private BitmapFont _fontScoreTableHeader;
	private BitmapFont _fontScoreTableScore;
	private BitmapFont _fontTime;
	private BitmapFont _fontScore;
	private BitmapFont _fontPoints;
	private BitmapFont _fontFloating;
	public static BitmapFont _fontText;
	public static BitmapFont _fontButton;
	private static BitmapFont _fontTextScroll;
	private BitmapFont _fontTileLetter;
	private BitmapFont _fontTilePoints;

	private Sound _excellentSFX;
	public static Sound _double;
	public static Sound _triple;
	public static Sound _quadruple;
	private Sound _match1SFX;
	private Sound _match2SFX;
	private Sound _match3SFX;
	public static Sound _selectSFX;
	public static Sound _hurtSFX;
	private Sound _selectSFX1;
	private Sound _selectSFX2;
	private Sound _fallSFX;
	private Sound _bombSFX;
	private Sound _powerUpSFX;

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

	private Music _songTimeUp;

	public static Skin skin;
	public static Skin skinMe;
	public static Skin skinOpponent;

	private String imageBackground;
	private String imageBoardFrame;
	private String imageLowerFrame;
	private String imageInnerFrame;
	private String imageWordFrame;
	private String imageBannerFrame;

	public static String imageButtonWide;
	private String imageButtonSmall;

	private String imageExcellent;
	private String imageDouble;
	private String imageTriple;
	private String imageQuadruple;

	public static String imageScoreTable;

	private String tileA;
	private String tileB;
	private String tileC;
	private String tileD;

	public static Music _song;
	public static Music _songPowerUp;
	public static Music _goSFX;
	public static Music _pointsSFX;

	private Texture menuBackground;
	private Texture retryBackground;
	private Texture testMap;

	private TextureAtlas textureBigBomb;
	private TextureAtlas textureBomb;
	private TextureAtlas textureCoin;

	private ProgressBar myBar;
	private ProgressBar opponentBar;

	private String dataFrame;

	/**
	 * Frees everything this state holds. It is single use: barOpacity is nulled here, so a second
	 * call throws NullPointerException on its first statement. Static fonts, sounds and skins are
	 * left disposed or null, so nothing may read them until the state loads again.
	 */
	@Override
	public void unload()
	{
		System.out.println("__UNLOAD.................");

		// Each texture must be disposed while its drawable is still reachable; once the field is
		// nulled the texture can no longer be freed. These go straight to dispose, not through
		// assetManager, so the same file must not also appear in the unload list below.
		barOpacity.getRegion().getTexture().dispose();
		barOpacity = null;
		myTextureBar.getRegion().getTexture().dispose();
		opponentTextureBar.getRegion().getTexture().dispose();

		// Detaches the bars from their parent before the references are dropped.
		myBar.remove();
		opponentBar.remove();
		myBar = null;
		opponentBar = null;

		// Disposing an atlas frees its page textures, so any region cut from these atlases is
		// invalid from here on.
		textureBigBomb.dispose();
		textureBomb.dispose();
		textureCoin.dispose();
		textureBigBomb = null;
		textureBomb = null;
		textureCoin = null;

		_preGameAnimation = null;
		_flyOutAnimation = null;

		tmpImg = null;

		// TextureRegion owns no GPU memory. Nulling these only drops references; the textures
		// behind them are freed by the atlas disposal above or the assetManager.unload calls
		// below.
		_imgBoardBackground = null;
		_imgBoardFrame = null;
		_imgBannerFrame = null;
		_imgLowerFrame = null;
		_imgWordFrame = null;
		_imgScoreTable = null;
		_imgInnerFrame = null;
		_imgExcellent = null;
		_imgDouble = null;
		_imgTriple = null;
		_imgQuadruple = null;

		_imgScrollSprite1 = null;
		_imgScrollSprite2 = null;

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

		// Fonts are disposed by hand, and none of them appears in the unload list below.
		// _fontChat, _fontText, _fontButton and _fontTextScroll are static, so this also affects
		// any other user of them.
		_fontTileLetterDialog.dispose();
		_fontTileLetterDialogYesNo.dispose();
		_fontChat.dispose();
		_fontBannerWords.dispose();
		_fontBannerTime.dispose();
		_fontBannerCoins.dispose();
		_fontBannerScore.dispose();
		_fontBannerMoves.dispose();
		_fontTimeUp.dispose();
		_fontScoreTableHeader.dispose();
		_fontScoreTableScore.dispose();
		_fontTime.dispose();
		_fontScore.dispose();
		_fontPoints.dispose();
		_fontFloating.dispose();
		_fontText.dispose();
		_fontButton.dispose();
		_fontTextScroll.dispose();
		_fontTileLetter.dispose();
		_fontTilePoints.dispose();

		_fontTileLetterDialog = null;
		_fontTileLetterDialogYesNo = null;
		_fontChat = null;
		_fontBannerWords = null;
		_fontBannerTime = null;
		_fontBannerCoins = null;
		_fontBannerScore = null;
		_fontBannerMoves = null;
		_fontTimeUp = null;
		_fontScoreTableHeader = null;
		_fontScoreTableScore = null;
		_fontTime = null;
		_fontScore = null;
		_fontPoints = null;
		_fontFloating = null;
		_fontText = null;
		_fontButton = null;
		_fontTextScroll = null;
		_fontTileLetter = null;
		_fontTilePoints = null;

		// Sounds and music are only nulled here. Their files are released further down through
		// assetManager.unload, which disposes an asset once its reference count reaches zero.
		_excellentSFX = null;
		_double = null;
		_triple = null;
		_quadruple = null;
		_match1SFX = null;
		_match2SFX = null;
		_match3SFX = null;
		_selectSFX = null;
		_hurtSFX = null;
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

		// The button field is kept, so it is cleared of its icon, background and font before the
		// resources behind them are released.
		_resetButton.setIcon(null);
		_resetButton.setBackground(null);
		_resetButton.setFont(null);

		// Taken fresh from the parent, so these calls go to the manager that loaded the files.
		// AssetManager.unload throws for a name that is not loaded, so each path here must match
		// exactly one load made by this state.
		assetManager = _parent.getAssetManager();
		assetManager.unload("data/cloud.png");
		assetManager.unload("data/" + "opacity.png");
		assetManager.unload("data/" + "null.png");		

		// These paths are held in fields, so they must already be set by the time unload runs.
		assetManager.unload(imageBackground);
		assetManager.unload(imageBoardFrame);
		assetManager.unload(imageLowerFrame);
		assetManager.unload(imageInnerFrame);
		assetManager.unload(imageWordFrame);
		assetManager.unload(imageBannerFrame);			
		assetManager.unload(imageButtonWide);
		assetManager.unload(imageButtonSmall);

		assetManager.unload(imageExcellent);
		assetManager.unload(imageDouble);
		assetManager.unload(imageTriple);
		assetManager.unload(imageQuadruple);

		assetManager.unload(imageScoreTable);

		assetManager.unload(dataFrame);

		assetManager.unload(tileA);
		assetManager.unload(tileB);
		assetManager.unload(tileC);
		assetManager.unload(tileD);			

		assetManager.unload("data/" + "progressframe.png");

		assetManager.unload("data/" + "bomb.png");
		assetManager.unload("data/" + "bigbomb.png");
		assetManager.unload("data/" + "timesteal.png");
		assetManager.unload("data/" + "cloak.png");
		assetManager.unload("data/" + "voodoo.png");

		assetManager.unload("data/" + "iconHint.png");
		assetManager.unload("data/" + "iconRestart.png");
		assetManager.unload("data/" + "iconExit.png");
		assetManager.unload("data/" + "iconMusic.png");

		assetManager.unload("data/" + "excellent.ogg");
		assetManager.unload("data/" + "match1.ogg");
		assetManager.unload("data/" + "match2.ogg");
		assetManager.unload("data/" + "match3.ogg");
		assetManager.unload("data/" + "select.ogg");
		assetManager.unload("data/" + "hurt.ogg");
		assetManager.unload("data/" + "menu1.ogg");
		assetManager.unload("data/" + "menu2.ogg");
		assetManager.unload("data/" + "fall.ogg");

		assetManager.unload("data/" + "music1.ogg");
		assetManager.unload("data/" + "music2.ogg");
		assetManager.unload("data/" + "music3.ogg");
		assetManager.unload("data/" + "music4.ogg");
		assetManager.unload("data/" + "music5.ogg");
		assetManager.unload("data/" + "music6.ogg");
		assetManager.unload("data/" + "music7.ogg");
		assetManager.unload("data/" + "music8.ogg");
		assetManager.unload("data/" + "bomb.ogg");
		assetManager.unload("data/" + "powerup.ogg");

		assetManager.unload("data/" + "ten.ogg");
		assetManager.unload("data/" + "nine.ogg");
		assetManager.unload("data/" + "eight.ogg");
		assetManager.unload("data/" + "seven.ogg");
		assetManager.unload("data/" + "six.ogg");
		assetManager.unload("data/" + "five.ogg");
		assetManager.unload("data/" + "four.ogg");
		assetManager.unload("data/" + "three.ogg");
		assetManager.unload("data/" + "two.ogg");
		assetManager.unload("data/" + "one.ogg");
		assetManager.unload("data/" + "zero.ogg");
		assetManager.unload("data/" + "gosound.ogg");

		assetManager.unload("data/" + "points.ogg");
		assetManager.unload("data/" + "coin.ogg");

		assetManager.unload("data/" + "double.ogg");
		assetManager.unload("data/" + "triple.ogg");
		assetManager.unload("data/" + "quadruple.ogg");

		// Skin.dispose also frees the fonts, textures and other disposables registered in the
		// skin.
		skin.dispose();
		skinMe.dispose();
		skinOpponent.dispose();

		_effectBeam.dispose();
		_effect.dispose();

		menuBackground.dispose();
		retryBackground.dispose();
		testMap.dispose();

		// These stages are static fields on the animation classes. They are disposed and then
		// nulled, so they must be built again before either animation is used.
		PreGameAnimation.stage.dispose();
		FlyOutAnimation.stage.dispose();

		PreGameAnimation.stage = null;
		FlyOutAnimation.stage = null;

		// Dispose comes before null here as well; reversing the order would lose the reference
		// without freeing the texture.
		PreGameAnimation.exitBackground.dispose();
		PreGameAnimation.playBackground.dispose();

		PreGameAnimation.exitBackground = null;
		PreGameAnimation.playBackground = null;

		PreGameAnimation.exitButton = null;
		PreGameAnimation.playButton = null;

		// The animations keep their own skins, separate from the three skins above, so each one is
		// disposed on its own.
		PreGameAnimation.skin.dispose();
		PreGameAnimation.skin = null;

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

		// The animation fonts are disposed but not nulled, so the static fields still point to
		// disposed fonts after this call.
		FlyOutAnimation._fontText.dispose();
		FlyOutAnimation._fontList.dispose();
		FlyOutAnimation._fontSelect.dispose();
		FlyOutAnimation._fontReady.dispose();
		FlyOutAnimation._fontSound.dispose();

		PreGameAnimation._fontText.dispose();
		PreGameAnimation._fontReady.dispose();	

	}

	private static Sound _coinSFX;

	private TextureRegionDrawable barOpacity;
	private TextureRegionDrawable myTextureBar;
	private TextureRegionDrawable opponentTextureBar;
}
