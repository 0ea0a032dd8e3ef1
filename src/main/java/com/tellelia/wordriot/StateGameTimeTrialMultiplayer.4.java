package com.tellelia.wordriot;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
 * Game state for multiplayer time-trial matches.
 */
public class StateGameTimeTrialMultiplayer extends com.tellelia.wordriot.State implements
		GestureDetector.GestureListener {

	public static State _state;

	PreGameAnimation _preGameAnimation;

	FlyOutAnimation _flyOutAnimation;

	public static AssetManager assetManager;

	private TextureRegion _imgBoardBackground;
	private TextureRegion _imgBoardFrame;
	private TextureRegion _imgBannerFrame;
	private TextureRegion _imgLowerFrame;
	private TextureRegion _imgInnerFrame;
	private TextureRegion _imgWordFrame;
	private TextureRegion _imgScoreTable;
	private TextureRegion _imgDataFrame;
	private TextureRegion _imgDouble;
	private TextureRegion _imgTriple;
	private TextureRegion _imgQuadruple;

	private Texture _imgScrollSprite1;

	private Texture _imgScrollSprite2;

	public static String imageScoreTable;
	private TextureRegion _imgExcellent;
	private TextureRegion _imgNuke;
	private TextureRegion _imgA, _imgB, _imgC, _imgD, _imgE, _imgF, _imgG, _imgH, _imgI,
			_imgJ, _imgK, _imgL, _imgM, _imgN, _imgO, _imgP, _imgQ, _imgR,
			_imgS, _imgT, _imgU, _imgV, _imgW, _imgX, _imgY, _imgZ;
	private TextureRegion _imgBomb;
	private TextureRegion _imgBigBomb;
	private TextureRegion _imgDoublePoints;
	private TextureRegion _imgClockStopper;
	public static String imageButtonWide;
	private BitmapFont _fontBannerCoins, _fontBannerWords, _fontBannerTime,
			_fontBannerScore;

	private BitmapFont _fontBannerMoves;
	public static BitmapFont _fontButton;
	private static BitmapFont _fontChat;
	public static BitmapFont _fontText;

	private static BitmapFont _fontTextScroll;
	private BitmapFont _fontScore;
	private BitmapFont _fontTileLetter;
	private BitmapFont _fontTileLetterDialog;
	private BitmapFont _fontTileLetterDialogYesNo;
	private BitmapFont _fontTilePoints;
	private BitmapFont _fontTime;
	private BitmapFont _fontTimeUp;
	private BitmapFont _fontScoreTableHeader;
	private BitmapFont _fontScoreTableScore;
	public static Skin skin;
	private String imageBackground;
	private String imageBoardFrame;
	private String imageLowerFrame;
	private String imageInnerFrame;
	private String imageWordFrame;

	private String dataFrame;

	private String tileA;
	private String tileB;
	private String tileC;
	private String tileD;
	private String imageBannerFrame;

	public static Music _song;
	public static Music _songPowerUp;
	public static Sound _double;
	public static Sound _triple;
	public static Sound _quadruple;
	private Sound _excellentSFX;
	private Sound _match1SFX;
	private Sound _match2SFX;
	private Sound _match3SFX;
	public static Sound _selectSFX;
	private Sound _selectSFX1, _selectSFX2;
	public static Sound _hurtSFX;
	private Sound _fallSFX;
	private Sound _bombSFX;
	private Sound _powerUpSFX;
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

	public static Stage stage;

	private TextureRegion tmpImg;

	public static float soundVolume;

	private String imageDouble;

	private Music _songTimeUp;

	private TextureRegion sp;

	private Texture menuBackground;
	private Texture retryBackground;

	private Table buttonTable;

	private Button _resetButton;
	private boolean bonusRedeemed = false;
	private ImageButton menuButton;
	private ImageButton retryButton;
	private ImageButton.ImageButtonStyle menuButtonStyle;
	private ImageButton.ImageButtonStyle retryButtonStyle;
	private String imageButtonSmall;

	private boolean playingPointsSFX = false;
	private String imageExcellent;
	private String imageTriple;
	private String imageQuadruple;
	private BitmapFont _fontLoading;

	/**
	 * Looks up this state's textures, fonts, sounds and music, builds the score-table Menu and
	 * Retry buttons and installs the input chain. The skin and the two cloud textures are created
	 * anew on every call.
	 */
	@Override
	public void assignResources() {
		System.out.println("__ASSIGN.................");

		super.assignResources();

		assetManager = _parent.getAssetManager();

		_preGameAnimation = new PreGameAnimation(_parent,
				"StateGameTimeTrialMultiplayer");
		/** Select beginning animation */
		_flyOutAnimation = new FlyOutAnimation(_parent,
				"StateGameTimeTrialMultiplayer");

		/** Setting strings */
		imageBackground = WordRiot.getPlatformResolver().getImageBackground();
		imageBoardFrame = WordRiot.getPlatformResolver().getImageBoardFrame();
		imageLowerFrame = WordRiot.getPlatformResolver().getImageLowerFrame();
		imageInnerFrame = WordRiot.getPlatformResolver().getImageInnerFrame();
		imageWordFrame = WordRiot.getPlatformResolver().getImageWordFrame();
		imageScoreTable = WordRiot.getPlatformResolver().getImageScoreTable();
		dataFrame = WordRiot.getPlatformResolver().getDataFrame();
		tileA = WordRiot.getPlatformResolver().getTileA();
		tileB = WordRiot.getPlatformResolver().getTileB();
		tileC = WordRiot.getPlatformResolver().getTileC();
		tileD = WordRiot.getPlatformResolver().getTileD();
		imageBannerFrame = WordRiot.getPlatformResolver().getImageBannerFrame();
		imageButtonWide = WordRiot.getPlatformResolver().getImageButton();
		imageButtonSmall = WordRiot.getPlatformResolver().getImageButtonSmall();
		imageExcellent = WordRiot.getPlatformResolver().getImageExcellent();
		imageDouble = WordRiot.getPlatformResolver().getImageDouble();
		imageTriple = WordRiot.getPlatformResolver().getImageTriple();
		imageQuadruple = WordRiot.getPlatformResolver().getImageQuadruple();
		/** Loading textures */

		
		tmpImg = new TextureRegion(assetManager.get(imageButtonSmall,
				Texture.class));
		// setFilter acts on the whole Texture, not on the region. The asset manager returns the
		// same Texture for the same path, so this also covers bg and bgClicked built from
		// imageButtonSmall further down.
		tmpImg.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		// get() only returns assets that are already loaded; it does not load them and throws if a
		// path was never queued and finished.
		_imgBoardBackground = new TextureRegion(assetManager.get(imageBackground,
				Texture.class));
		_imgBoardFrame = new TextureRegion(assetManager.get(imageBoardFrame,
				Texture.class));
		_imgLowerFrame = new TextureRegion(
				assetManager.get(imageLowerFrame, Texture.class));
		_imgInnerFrame = new TextureRegion(
				assetManager.get(imageInnerFrame, Texture.class));
		_imgWordFrame = new TextureRegion(
				assetManager.get(imageWordFrame, Texture.class));
		_imgScoreTable = new TextureRegion(assetManager.get(imageScoreTable,
				Texture.class));

		_imgDataFrame = new TextureRegion(
				assetManager.get(dataFrame, Texture.class));
		_imgBannerFrame = new TextureRegion(assetManager.get(imageBannerFrame,
				Texture.class));
		_imgExcellent = new TextureRegion(assetManager.get(imageExcellent,
				Texture.class));
		_imgDouble = new TextureRegion(assetManager.get(imageDouble,
				Texture.class));
		_imgTriple = new TextureRegion(assetManager.get(imageTriple,
				Texture.class));

		_imgQuadruple = new TextureRegion(assetManager.get(imageQuadruple,
				Texture.class));

		// These two textures are created directly rather than through the asset manager, so this
		// state owns them and unloading managed assets does not free them. Repeat wrapping lets
		// the cloud scroll by shifting texture coordinates past the 0..1 range.
		_imgScrollSprite1 = new Texture("data/cloud.png");
		_imgScrollSprite1.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);

		_imgScrollSprite2 = new Texture("data/cloud.png");
		_imgScrollSprite2.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
		// getTiles() must fill _imgA to _imgZ before the filter and flip calls below, which
		// dereference each of them.
		getTiles();

		_imgA.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		_imgB.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		_imgC.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		_imgD.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		_imgE.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		_imgF.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		_imgG.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		_imgH.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		_imgI.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		_imgJ.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		_imgK.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		_imgL.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		_imgM.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		_imgN.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		_imgO.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		_imgP.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		_imgQ.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		_imgR.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		_imgS.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		_imgT.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		_imgU.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		_imgV.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		_imgW.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		_imgX.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		_imgY.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		_imgZ.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);

		_imgBomb = new TextureRegion(
				assetManager.get("data/bomb.png", Texture.class));
		_imgBigBomb = new TextureRegion(assetManager.get("data/bigbomb.png",
				Texture.class));
		_imgDoublePoints = new TextureRegion(
				assetManager.get("data/timesteal.png", Texture.class));
		_imgClockStopper = new TextureRegion(
				assetManager.get("data/cloak.png", Texture.class));
		_imgNuke = new TextureRegion(
				assetManager.get("data/voodoo.png", Texture.class));

		_imgBomb.getTexture().setFilter(TextureFilter.Linear,
				TextureFilter.Linear);
		_imgBigBomb.getTexture().setFilter(
				TextureFilter.Linear, TextureFilter.Linear);
		_imgDoublePoints.getTexture().setFilter(
				TextureFilter.Linear, TextureFilter.Linear);
		_imgClockStopper.getTexture().setFilter(
				TextureFilter.Linear, TextureFilter.Linear);
		_imgNuke.getTexture().setFilter(TextureFilter.Linear,
				TextureFilter.Linear);

		_imgBoardBackground.getTexture().setFilter(
				TextureFilter.Linear, TextureFilter.Linear);
		_imgBoardFrame.getTexture().setFilter(
				TextureFilter.Linear, TextureFilter.Linear);
		_imgDataFrame.getTexture().setFilter(
				TextureFilter.Linear, TextureFilter.Linear);
		_imgBannerFrame.getTexture().setFilter(
				TextureFilter.Linear, TextureFilter.Linear);

		_imgExcellent.getTexture().setFilter(
				TextureFilter.Linear, TextureFilter.Linear);

		_imgDouble.getTexture().setFilter(
				TextureFilter.Linear, TextureFilter.Linear);

		_imgTriple.getTexture().setFilter(
				TextureFilter.Linear, TextureFilter.Linear);

		_imgQuadruple.getTexture().setFilter(
				TextureFilter.Linear, TextureFilter.Linear);

		_imgScrollSprite1.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		_imgScrollSprite2.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		_imgLowerFrame.getTexture().setFilter(
				TextureFilter.Linear, TextureFilter.Linear);
		_imgInnerFrame.getTexture().setFilter(
				TextureFilter.Linear, TextureFilter.Linear);
		_imgWordFrame.getTexture().setFilter(
				TextureFilter.Linear, TextureFilter.Linear);
		_imgScoreTable.getTexture().setFilter(
				TextureFilter.Linear, TextureFilter.Linear);

		// This method never assigns the fonts, _resetButton or stage; they must already be set
		// when it runs, or these calls and the later uses throw NullPointerException.
		_fontTileLetterDialog.getRegion().getTexture()
				.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		_fontTileLetterDialogYesNo.getRegion().getTexture()
				.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		_fontText.getRegion().getTexture().setFilter(
				TextureFilter.Linear, TextureFilter.Linear);
		
		_fontButton.getRegion().getTexture().setFilter(
				TextureFilter.Linear, TextureFilter.Linear);
		_fontChat.getRegion().getTexture().setFilter(
				TextureFilter.Linear, TextureFilter.Linear);
		_fontTextScroll.getRegion().getTexture().setFilter(
				TextureFilter.Linear, TextureFilter.Linear);
		_fontTileLetter.getRegion().getTexture().setFilter(
				TextureFilter.Linear, TextureFilter.Linear);
		_fontTilePoints.getRegion().getTexture().setFilter(
				TextureFilter.Linear, TextureFilter.Linear);
		_fontScore.getRegion().getTexture().setFilter(
				TextureFilter.Linear, TextureFilter.Linear);
		_fontTime.getRegion().getTexture().setFilter(
				TextureFilter.Linear, TextureFilter.Linear);
		_fontTimeUp.getRegion().getTexture().setFilter(
				TextureFilter.Linear, TextureFilter.Linear);
		_fontScoreTableHeader.getRegion().getTexture()
				.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		_fontScoreTableScore.getRegion().getTexture()
				.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		_fontBannerWords.getRegion().getTexture().setFilter(
				TextureFilter.Linear, TextureFilter.Linear);
		_fontBannerTime.getRegion().getTexture().setFilter(
				TextureFilter.Linear, TextureFilter.Linear);
		_fontBannerCoins.getRegion().getTexture().setFilter(
				TextureFilter.Linear, TextureFilter.Linear);
		_fontBannerScore.getRegion().getTexture().setFilter(
				TextureFilter.Linear, TextureFilter.Linear);

		_fontBannerMoves.getRegion().getTexture().setFilter(
				TextureFilter.Linear, TextureFilter.Linear);
		_fontLoading.getRegion().getTexture().setFilter(
				TextureFilter.Linear, TextureFilter.Linear);

		// Every region this state draws is flipped vertically, and a region added here needs the
		// same flip to match the rest. flip toggles, so each region must be flipped exactly once.
		_imgBoardBackground.flip(false, true);
		_imgBoardFrame.flip(false, true);
		
		_imgBannerFrame.flip(false, true);
		_imgLowerFrame.flip(false, true);
		_imgInnerFrame.flip(false, true);
		_imgWordFrame.flip(false, true);
		_imgScoreTable.flip(false, true);
		_imgExcellent.flip(false, true);
		_imgDouble.flip(false, true);
		_imgTriple.flip(false, true);
		_imgQuadruple.flip(false, true);

		_imgA.flip(false, true);
		_imgB.flip(false, true);
		_imgC.flip(false, true);
		_imgD.flip(false, true);
		_imgE.flip(false, true);
		_imgF.flip(false, true);
		_imgG.flip(false, true);
		_imgH.flip(false, true);
		_imgI.flip(false, true);
		_imgJ.flip(false, true);
		_imgK.flip(false, true);
		_imgL.flip(false, true);
		_imgM.flip(false, true);
		_imgN.flip(false, true);
		_imgO.flip(false, true);
		_imgP.flip(false, true);
		_imgQ.flip(false, true);
		_imgR.flip(false, true);
		_imgS.flip(false, true);
		_imgT.flip(false, true);
		_imgU.flip(false, true);
		_imgV.flip(false, true);
		_imgW.flip(false, true);
		_imgX.flip(false, true);
		_imgY.flip(false, true);
		_imgZ.flip(false, true);
		
		tmpImg.flip(false, true);
		_imgBomb.flip(false, true);
		_imgBigBomb.flip(false, true);
		_imgDoublePoints.flip(false, true);
		_imgClockStopper.flip(false, true);
		_imgNuke.flip(false, true);
		TextureRegion bg = new TextureRegion(assetManager.get(imageButtonSmall,
				Texture.class));
		TextureRegion bgClicked = new TextureRegion(assetManager.get(
				imageButtonSmall, Texture.class));
		
		TextureRegion bg2 = new TextureRegion(assetManager.get(
				imageButtonWide, Texture.class));
		TextureRegion bgClicked2 = new TextureRegion(assetManager.get(
				imageButtonWide, Texture.class));

		TextureRegion sp1 = new TextureRegion(assetManager.get(
				"data/iconHint.png", Texture.class));
		TextureRegion sp2 = new TextureRegion(assetManager.get(
				"data/iconRestart.png", Texture.class));
		TextureRegion sp3 = new TextureRegion(assetManager.get(
				"data/iconExit.png", Texture.class));
		TextureRegion sp4 = new TextureRegion(assetManager.get(
				"data/iconMusic.png", Texture.class));
		sp2.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		bg.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		bgClicked.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		bg2.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		bgClicked2.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		sp1.flip(false, true);
		sp2.flip(false, true);
		sp3.flip(false, true);
		sp4.flip(false, true);
		_resetButton.setBackground(bg);
		_resetButton.setBackgroundClicked(bgClicked);

		_resetButton.setFont(_fontText);

		_double = assetManager.get("data/double.ogg", Sound.class);

		_triple = assetManager.get("data/triple.ogg", Sound.class);

		_quadruple = assetManager.get("data/quadruple.ogg", Sound.class);

		_excellentSFX = assetManager.get("data/excellent.ogg", Sound.class);

		_match1SFX = assetManager.get("data/match1.ogg", Sound.class);
		_match2SFX = assetManager.get("data/match2.ogg", Sound.class);
		_match3SFX = assetManager.get("data/match3.ogg", Sound.class);
		_selectSFX = assetManager.get("data/select.ogg", Sound.class);
		_hurtSFX = assetManager.get("data/hurt.ogg", Sound.class);
		_selectSFX1 = assetManager.get("data/menu1.ogg", Sound.class);
		_selectSFX2 = assetManager.get("data/menu2.ogg", Sound.class);
		_fallSFX = assetManager.get("data/fall.ogg", Sound.class);
		_bombSFX = assetManager.get("data/bomb.ogg", Sound.class);
		_powerUpSFX = assetManager.get("data/powerup.ogg", Sound.class);

		_song = assetManager.get(WordRiot.getPlatformResolver().getSong(),
				Music.class);

		_songPowerUp = assetManager.get("data/music2.ogg", Music.class);
		_songTimeUp = assetManager.get("data/music3.ogg", Music.class);

		_goSFX = assetManager.get("data/gosound.ogg", Music.class);

		_tenSFX = assetManager.get("data/ten.ogg", Sound.class);
		_nineSFX = assetManager.get("data/nine.ogg", Sound.class);
		_eightSFX = assetManager.get("data/eight.ogg", Sound.class);
		_sevenSFX = assetManager.get("data/seven.ogg", Sound.class);
		_sixSFX = assetManager.get("data/six.ogg", Sound.class);
		_fiveSFX = assetManager.get("data/five.ogg", Sound.class);
		_fourSFX = assetManager.get("data/four.ogg", Sound.class);
		_threeSFX = assetManager.get("data/three.ogg", Sound.class);
		_twoSFX = assetManager.get("data/two.ogg", Sound.class);
		_oneSFX = assetManager.get("data/one.ogg", Sound.class);
		_zeroSFX = assetManager.get("data/zero.ogg", Sound.class);

		_pointsSFX = assetManager.get("data/points.ogg", Music.class);
		_coinSFX = assetManager.get("data/coin.ogg", Sound.class);

		// Processors are asked in the order added, and one that returns true consumes the event.
		// This state and its gestures therefore see input before the UI stage and the two
		// animation stages; reordering changes which handler wins a touch.
		InputMultiplexer multiplexer = new InputMultiplexer();
		multiplexer.addProcessor(this);
		// This object is registered twice: directly as an input processor and through a
		// GestureDetector that turns raw touches into calls on its GestureListener methods.
		multiplexer.addProcessor(new GestureDetector(this));
		multiplexer.addProcessor(stage);
		multiplexer.addProcessor(FlyOutAnimation.stage);
		multiplexer.addProcessor(PreGameAnimation.stage);
		Gdx.input.setInputProcessor(multiplexer);
		sp = new TextureRegion(assetManager.get("data/blank1a.png",
				Texture.class));
		sp.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		sp.flip(false, true);
		skin = new Skin(Gdx.files.internal("data/uiskin.json"));

		// Read from the app's local storage under its package folder rather than from internal
		// assets, so the file must exist there at runtime or the Texture constructor throws.
		menuBackground = new Texture(Gdx.files.local("Android/data/"
				+ WordRiot.getPlatformResolver().getPackage()
				+ "/buttons/Menu.png"));

		menuBackground.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		skin.add("menubackground", menuBackground);

		retryBackground = new Texture(Gdx.files.local("Android/data/"
				+ WordRiot.getPlatformResolver().getPackage()
				+ "/buttons/Retry.png"));

		retryBackground.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		skin.add("retrybackground", retryBackground);
		menuButtonStyle = new ImageButtonStyle();

		retryButtonStyle = new ImageButtonStyle();

		// The keys given to skin.add above are the names looked up here; they must match exactly.
		menuButtonStyle.up = skin.getDrawable("menubackground");
		menuButtonStyle.up = skin.getDrawable("menubackground");
		menuButton = new ImageButton(menuButtonStyle);
		retryButtonStyle.up = skin.getDrawable("retrybackground");
		retryButtonStyle.down = skin.getDrawable("retrybackground");
		retryButton = new ImageButton(retryButtonStyle);

		// Four 0.5 s steps make a 2 s loop of 195x97, 200x100, 205x103 and back to 200x100, about
		// 2.5% around the base size. It runs alongside the move loop below, which must keep the
		// same step count and durations to stay in phase.
		menuButton.addAction(Actions.forever(Actions.sequence(Actions.sizeTo(
				195, 97, 0.5f, Interpolation.linear),
				Actions.sizeTo(200, 100, 0.5f, Interpolation.linear),
				Actions.sizeTo(205, 103, 0.5f, Interpolation.linear),
				Actions.sizeTo(200, 100, 0.5f, Interpolation.linear))));
		// The move targets are computed once, when this action is built, from the button's
		// position at that moment; setX further down runs later and does not shift them. With x at
		// the actor default of 0 the loop visits x = 28, 25, 22, 25. Each step moves about half
		// the width change of the size loop (5 of 200, so about 2.5), so the button seems to pulse
		// around a fixed centre.
		menuButton.addAction(Actions.forever(Actions.sequence(Actions.moveTo(
				menuButton.getX() + 3 + 25,
				menuButton.getY() + 1.5f - 50.0f, 0.5f, Interpolation.linear),
				Actions.moveTo(menuButton.getX() + 25,
						menuButton.getY() - 50.0f, 0.5f, Interpolation.linear),
				Actions.moveTo(menuButton.getX() - 3 + 25,
						menuButton.getY() - 1.5f - 50.0f, 0.5f,
						Interpolation.linear), Actions.moveTo(
						menuButton.getX() + 25, menuButton.getY() - 50.0f,
						0.5f, Interpolation.linear))));

		retryButton.addAction(Actions.forever(Actions.sequence(Actions.sizeTo(
				195, 97, 0.5f, Interpolation.linear),
				Actions.sizeTo(200, 100, 0.5f, Interpolation.linear),
				Actions.sizeTo(205, 103, 0.5f, Interpolation.linear),
				Actions.sizeTo(200, 100, 0.5f, Interpolation.linear))));
		// Same pulse as the menu button, offset by 275 instead of 25, so x visits 278, 275, 272,
		// 275 from a start of 0.
		retryButton.addAction(Actions.forever(Actions.sequence(Actions.moveTo(
				retryButton.getX() + 3 + 275,
				retryButton.getY() + 1.5f - 50.0f, 0.5f, Interpolation.linear),
				Actions.moveTo(retryButton.getX() + 275,
						retryButton.getY() - 50.0f, 0.5f, Interpolation.linear),
				Actions.moveTo(retryButton.getX() - 3 + 275,
						retryButton.getY() - 1.5f - 50.0f, 0.5f,
						Interpolation.linear), Actions.moveTo(
						retryButton.getX() + 275, retryButton.getY() - 50.0f,
						0.5f, Interpolation.linear))));

		menuButton.setX(25f);

		retryButton.setX(275f);

		menuButton.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {

				_selectSFX.play(soundVolume);

				// The custom action returns true, so it runs once, after the 0.2 s swell, and then
				// completes. Leaving for the menu happens when the animation ends, not on the
				// click itself.
				menuButton.addAction(Actions.sequence(Actions.sizeTo(230, 115,
						0.2f, Interpolation.linear), (new Action() {
					@Override
					public boolean act(float delta) {
						System.out.println("MENU Pressed, YAY!!!!");
						playingPointsSFX = false;

						WordRiot.changeState("StateMenu");
						buttonTable.remove();

						return true;
					}

				})));
				// Moving by -15, -7.5 over the same 0.2 s as the growth to 230x115 is half of the
				// 30x15 size gain, so the press swell stays centred. The position is read at click
				// time, so it starts from wherever the looping move has put the button.
				menuButton.addAction(Actions.sequence(Actions.moveTo(
						menuButton.getX() - 15.0f, menuButton.getY() - 7.5f,
						0.2f, Interpolation.linear)));
			}
		});

		retryButton.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
				System.out.println("RETRY Pressed, YAY!!!!");

				retryButton.addAction(Actions.sequence(Actions.sizeTo(230, 115,
						0.2f, Interpolation.linear), (new Action() {
					@Override
					public boolean act(float delta) {
						// Outside the score table the retry press only animates; nothing is reset.
						if (_state == State.ShowingScoreTable) {
							buttonTable.setVisible(false);
							// redeemBonus runs at most once while bonusRedeemed stays true; this
							// method sets the flag and never clears it.
							if (!bonusRedeemed) {

								redeemBonus();
								bonusRedeemed = true;
							}
							_pointsSFX.stop();
							_selectSFX.play(soundVolume);
							playingPointsSFX = false;
							// Leaving ShowingScoreTable here makes the check above fail for any
							// later retry action until the score table is shown again.
							_state = State.DisappearingBoard;
							gemsOutScreen();
							resetGame();
							// Both tracks are stopped together whenever either one is playing.
							if (_songTimeUp.isPlaying()
									|| _songPowerUp.isPlaying()) {
								_songPowerUp.stop();
								_songTimeUp.stop();
							}

						}

						return true;
					}

				})));
				retryButton.addAction(Actions.sequence(Actions.moveTo(
						retryButton.getX() - 15.0f, retryButton.getY() - 7.5f,
						0.2f, Interpolation.linear)));
			}
		});

		buttonTable = new Table();
		// The table starts hidden; the retry action hides it again before resetting the game.
		buttonTable.setVisible(false);
		// With both cells set to expandX, the spare width of the 500 wide table is shared equally
		// between the two buttons.
		buttonTable.setWidth(500f);
		buttonTable.add(menuButton).expandX();
		buttonTable.add(retryButton).expandX();

		stage.addActor(buttonTable);

	}

}
