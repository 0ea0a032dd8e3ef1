/*
 * Builds the conquest game screen's resources and on-screen controls in one setup pass,
 * assignResources. It fills the many texture, font, sound and music fields from the shared
 * AssetManager. It gives the textures linear filtering and flips the game-art regions vertically.
 * It routes input through a multiplexer that tries this object, a gesture detector and three
 * stages in turn. It then builds three pulsing image buttons in a table. The button listeners only
 * act while _state is State.ShowingScoreTable, and they hand control to gemsOutScreen, resetGame
 * and WordRiot.changeState.
 */
package com.tellelia.wordriot;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
 * As a GestureListener this object is passed to the GestureDetector it creates, so gesture
 * callbacks arrive on this same object.
 */
public class StateGameConquest extends com.tellelia.wordriot.State implements GestureDetector.GestureListener {

    /**
     * Receives input through the multiplexer and holds buttonTable, so the menu, next and retry
     * buttons are drawn and clicked through it; it must be non-null before assignResources runs.
     */
    public Stage stage;

    /**
     * Static, so every instance and any other class reading it sees the manager assigned in
     * assignResources; it is null until that method runs.
     */
    public static AssetManager assetManager;
    private String imageBackground;
    private String imageBoardFrame;
    private String imageLowerFrame;
    private String imageInnerFrame;
    private String imageWordFrame;
    private String imageScoreTable;
    private String imageBannerFrame;
    /**
     * Static and overwritten on every assignResources call with the platform resolver's
     * wide-button path.
     */
    public static String imageButtonWide;
    private String imageButtonSmall;
    private String imageExcellent;
    private String imageDouble;
    private String imageTriple;
    private String imageQuadruple;
    private String dataFrame;
    private String tileA;
    private String tileB;
    private String tileC;
    private String tileD;
    private String imageBanner;
    /**
     * Region over data/null.png; it shares one Texture with _imgDoublePoints, because the
     * AssetManager returns the same instance for a path.
     */
    private TextureRegion tmpImg;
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
    /**
     * Created with new Texture rather than through the AssetManager, so the manager does not own
     * these two textures and unloading its assets leaves them alive.
     */
    private Texture _imgScrollSprite1;
    private Texture _imgScrollSprite2;
    private TextureRegion _imgBoardFrame;
    private TextureRegion _imgLowerFrame;
    private TextureRegion _imgInnerFrame;
    private TextureRegion _imgWordFrame;
    private TextureRegion _imgScoreTable;
    private TextureRegion _imgBannerFrame;
    private TextureRegion _imgBanner;
    private TextureRegion _imgExcellent;
    private TextureRegion _imgDouble;
    private TextureRegion _imgTriple;
    private TextureRegion _imgQuadruple;
    private TextureRegion _imgDataFrame;
    /**
     * Static font shared with other code; assignResources only sets its filter, so it must already
     * be assigned before that call.
     */
    public static BitmapFont _fontButton;
    private BitmapFont _fontTimeUp;
    private BitmapFont _fontText;
    private BitmapFont _fontTileLetter;
    private BitmapFont _fontTilePoints;
    private BitmapFont _fontScore;
    private BitmapFont _fontScoreTable;
    private BitmapFont _fontTime;
    private BitmapFont _fontBannerWords;
    private BitmapFont _fontBannerCoins;
    private BitmapFont _fontBannerScore;
    private BitmapFont _fontBannerMoves;
    private BitmapFont _fontTileLetterDialog;
    private BitmapFont _fontTileLetterDialogYesNo;
    /**
     * Both animations are built per assignResources call; their stages are static fields read
     * below when the multiplexer is assembled.
     */
    PreGameAnimation _preGameAnimation;
    FlyOutAnimation _flyOutAnimation;
    private Button _resetButton;

    /**
     * Static skin, replaced by a new Skin on each assignResources call.
     */
    public static Skin skin;
    Texture menuBackground;
    Texture nextBackground;
    Texture retryBackground;
    ImageButton menuButton;
    ImageButton nextButton;
    ImageButton retryButton;
    ImageButton.ImageButtonStyle menuButtonStyle;
    ImageButton.ImageButtonStyle nextButtonStyle;
    ImageButton.ImageButtonStyle retryButtonStyle;

    /**
     * Static sounds and music are reassigned on each call; they are references into the
     * AssetManager, so whoever unloads those assets invalidates them for every reader.
     */
    public static Sound _double;
    public static Sound _triple;
    public static Sound _quadruple;
    private Sound _excellentSFX;
    private Sound _match1SFX;
    private Sound _match2SFX;
    private Sound _match3SFX;
    public static Sound _selectSFX;
    private Sound _selectSFX1;
    private Sound _selectSFX2;
    private Sound _fallSFX;
    private Sound _bombSFX;
    private Sound _powerUpSFX;
    private static Sound _coinSFX;
    /**
     * Static so code outside this screen can stop or restart the main and power-up tracks.
     */
    public static Music _song;
    public static Music _songPowerUp;
    private Music _songTimeUp;
    private Sound _zeroSFX;
    private Sound _oneSFX;
    private Sound _twoSFX;
    private Sound _threeSFX;
    private Sound _fourSFX;
    private Sound _fiveSFX;
    private Sound _sixSFX;
    private Sound _sevenSFX;
    private Sound _eightSFX;
    private Sound _nineSFX;
    private Sound _tenSFX;
    public static Music _goSFX;
    public static Music _pointsSFX;
    private Table buttonTable;
    /**
     * Volume passed to Sound.play in the button listeners; libGDX expects a value from 0 to 1.
     */
    public static float soundVolume;
    /**
     * When true, the listeners skip both stopping _pointsSFX and playing the select sound.
     */
    public static boolean soundOff = false;
    /**
     * Together with bonusMovesRedeemed, ensures each score-table bonus is redeemed at most once,
     * even if the next button fires more than once.
     */
    private boolean bonusPointsRedeemed = false;
    private boolean bonusMovesRedeemed = false;
    /**
     * Cleared by all three button listeners so the points sound is treated as no longer playing
     * once the score table is left.
     */
    private boolean playingPointsSFX = false;
    /**
     * Parsed with Integer.parseInt when next is pressed, so it must hold a decimal integer string
     * by then, or a NumberFormatException is thrown inside the listener.
     */
    private String questionId = "";


    /**
     * Gates the next and retry buttons: they do nothing unless this equals
     * State.ShowingScoreTable, and they move it to State.DisappearingBoard.
     */
    private State _state;

    /**
     * Loads everything the screen needs from an already-loaded AssetManager; AssetManager.get
     * throws if a requested path was not finished loading, so the loading screen must have queued
     * and loaded every path used here.
     */
    @Override
    public void assignResources() {
        System.out.println("ASSIGN_CALLED@CONQUEST");
        // The base class setup runs first, then the word data is prepared, all before any asset is
        // fetched.
        super.assignResources();
        getWordSet();
        wordListDisplay();
        // Every later assetManager.get in this method depends on this assignment.
        assetManager = _parent.getAssetManager();
        // The string passed identifies the calling screen to each animation.
        _flyOutAnimation = new FlyOutAnimation(_parent, "StateGameConquest");
        _preGameAnimation = new PreGameAnimation(_parent, "StateGameConquest");

        // LOAD IMAGES
        tmpImg = new TextureRegion(assetManager.get("data/null.png", Texture.class));
        // Two separate textures of the same cloud image, each with its own wrap and filter state.
        _imgScrollSprite1 = new Texture("data/cloud.png");
        // Repeat wrapping makes texture coordinates outside 0 to 1 tile the image, so a drawn
        // region can be offset by a growing amount for a seamless scroll.
        _imgScrollSprite1.setWrap(Texture.TextureWrap.Repeat,
                Texture.TextureWrap.Repeat);
        _imgScrollSprite2 = new Texture("data/cloud.png");
        _imgScrollSprite2.setWrap(Texture.TextureWrap.Repeat,
                Texture.TextureWrap.Repeat);

        // Each image path comes from the platform resolver, so the same code loads
        // platform-specific art; these strings must name assets already in the manager.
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
        imageButtonWide = WordRiot.getPlatformResolver().getImageButton();
        imageButtonSmall = WordRiot.getPlatformResolver()
                .getImageButtonSmall();
        imageExcellent = WordRiot.getPlatformResolver().getImageExcellent();
        imageDouble = WordRiot.getPlatformResolver().getImageDouble();
        imageTriple = WordRiot.getPlatformResolver().getImageTriple();
        imageQuadruple = WordRiot.getPlatformResolver().getImageQuadruple();


        // Each TextureRegion covers the whole texture; several regions may wrap one Texture, so
        // filter changes below affect every region of that texture.
        _imgBoardFrame = new TextureRegion(assetManager.get(imageBoardFrame,
                Texture.class));
        _imgLowerFrame = new TextureRegion(assetManager.get(imageLowerFrame,
                Texture.class));
        _imgInnerFrame = new TextureRegion(assetManager.get(imageInnerFrame,
                Texture.class));
        _imgWordFrame = new TextureRegion(assetManager.get(imageWordFrame,
                Texture.class));
        _imgScoreTable = new TextureRegion(assetManager.get(imageScoreTable,
                Texture.class));
        _imgDataFrame = new TextureRegion(assetManager.get(dataFrame,
                Texture.class));
        _imgBannerFrame = new TextureRegion(assetManager.get(imageBannerFrame,
                Texture.class));
        _imgBanner = new TextureRegion(assetManager.get(imageBanner,
                Texture.class));
        _imgExcellent = new TextureRegion(assetManager.get(imageExcellent,
                Texture.class));
        _imgDouble = new TextureRegion(assetManager
                .get(imageDouble, Texture.class));
        _imgTriple = new TextureRegion(assetManager
                .get(imageTriple, Texture.class));
        _imgQuadruple = new TextureRegion(assetManager.get(imageQuadruple,
                Texture.class));

        // Must run before the filtering and flipping below, which call methods on _imgA through
        // _imgZ.
        getTiles();

        // Power-up art uses fixed paths instead of resolver paths; the double-points region reuses
        // data/null.png.
        _imgBomb = new TextureRegion(assetManager.get("data/bomb.png",
                Texture.class));
        _imgBigBomb = new TextureRegion(assetManager.get("data/bigbomb.png",
                Texture.class));
        _imgDoublePoints = new TextureRegion(assetManager.get(
                "data/null.png", Texture.class));
        _imgClockStopper = new TextureRegion(assetManager.get(
                "data/moves.png", Texture.class));
        _imgNuke = new TextureRegion(
                assetManager.get("data/nuke.png", Texture.class));

        // SETTING IMAGE QUALITY
        _imgA.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        // Linear min and mag filters smooth the tile art when it is drawn scaled; the filter
        // belongs to the Texture, so setting it through one region changes it for every region of
        // that texture.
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
        // tmpImg and _imgDoublePoints share the data/null.png texture, so these two filter calls
        // set the same object twice.
        tmpImg.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        _imgBomb.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        _imgBigBomb.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        _imgDoublePoints.getTexture().setFilter(TextureFilter.Linear,
                TextureFilter.Linear);
        _imgClockStopper.getTexture().setFilter(TextureFilter.Linear,
                TextureFilter.Linear);
        _imgNuke.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        // The cloud textures are standalone, so their filter is set on the Texture directly.
        _imgScrollSprite1.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        _imgScrollSprite2.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        // Frame and banner art gets the same smoothing as the tiles.
        _imgBoardFrame.getTexture().setFilter(TextureFilter.Linear,
                TextureFilter.Linear);
        _imgLowerFrame.getTexture().setFilter(TextureFilter.Linear,
                TextureFilter.Linear);
        _imgInnerFrame.getTexture().setFilter(TextureFilter.Linear,
                TextureFilter.Linear);
        _imgWordFrame.getTexture().setFilter(TextureFilter.Linear,
                TextureFilter.Linear);
        _imgScoreTable.getTexture().setFilter(TextureFilter.Linear,
                TextureFilter.Linear);
        _imgBannerFrame.getTexture().setFilter(TextureFilter.Linear,
                TextureFilter.Linear);
        _imgBanner.getTexture()
                .setFilter(TextureFilter.Linear, TextureFilter.Linear);
        _imgExcellent.getTexture().setFilter(TextureFilter.Linear,
                TextureFilter.Linear);
        _imgDouble.getTexture().setFilter(TextureFilter.Linear,
                TextureFilter.Linear);
        _imgTriple.getTexture().setFilter(TextureFilter.Linear,
                TextureFilter.Linear);
        _imgQuadruple.getTexture().setFilter(TextureFilter.Linear,
                TextureFilter.Linear);
        _imgDataFrame.getTexture().setFilter(TextureFilter.Linear,
                TextureFilter.Linear);

        // Each font's glyph page texture is filtered too, so text scaled with the art is smoothed
        // as well; every font field must already be non-null here.
        _fontButton.getRegion().getTexture()
                .setFilter(TextureFilter.Linear, TextureFilter.Linear);
        _fontTimeUp.getRegion().getTexture()
                .setFilter(TextureFilter.Linear, TextureFilter.Linear);
        _fontText.getRegion().getTexture()
                .setFilter(TextureFilter.Linear, TextureFilter.Linear);
        _fontTileLetter.getRegion().getTexture()
                .setFilter(TextureFilter.Linear, TextureFilter.Linear);
        _fontTilePoints.getRegion().getTexture()
                .setFilter(TextureFilter.Linear, TextureFilter.Linear);
        _fontScore.getRegion().getTexture()
                .setFilter(TextureFilter.Linear, TextureFilter.Linear);
        _fontScoreTable.getRegion().getTexture()
                .setFilter(TextureFilter.Linear, TextureFilter.Linear);
        _fontTime.getRegion().getTexture()
                .setFilter(TextureFilter.Linear, TextureFilter.Linear);
        _fontBannerWords.getRegion().getTexture()
                .setFilter(TextureFilter.Linear, TextureFilter.Linear);
        _fontBannerCoins.getRegion().getTexture()
                .setFilter(TextureFilter.Linear, TextureFilter.Linear);
        _fontBannerScore.getRegion().getTexture()
                .setFilter(TextureFilter.Linear, TextureFilter.Linear);
        _fontBannerMoves.getRegion().getTexture()
                .setFilter(TextureFilter.Linear, TextureFilter.Linear);
        _fontTileLetterDialog.getRegion().getTexture()
                .setFilter(TextureFilter.Linear, TextureFilter.Linear);
        _fontTileLetterDialogYesNo.getRegion().getTexture()
                .setFilter(TextureFilter.Linear, TextureFilter.Linear);

        // flip(false, true) mirrors only this region's texture coordinates vertically, not the
        // shared Texture, so two regions of one texture can be flipped independently; each region
        // must be flipped exactly once, since a second call would turn it back.
        _imgBoardFrame.flip(false, true);
        _imgLowerFrame.flip(false, true);
        _imgInnerFrame.flip(false, true);
        _imgWordFrame.flip(false, true);
        _imgScoreTable.flip(false, true);
        _imgBannerFrame.flip(false, true);
        _imgBanner.flip(false, true);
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
        // tmpImg and _imgDoublePoints are flipped separately, because the flip belongs to each
        // region.
        tmpImg.flip(false, true);
        _imgBomb.flip(false, true);
        _imgBigBomb.flip(false, true);
        _imgDoublePoints.flip(false, true);
        _imgClockStopper.flip(false, true);
        _imgNuke.flip(false, true);

        // LOAD THE BUTTON
        TextureRegion buttonBackground = new TextureRegion(assetManager.get(
                imageButtonSmall, Texture.class));
        // The normal and clicked backgrounds come from the same small-button image, so pressing
        // the reset button shows the same picture.
        TextureRegion buttonBackgroundClicked = new TextureRegion(
                assetManager.get(imageButtonSmall, Texture.class));
        TextureRegion buttonBackgroundWide = new TextureRegion(
                assetManager.get(imageButtonWide, Texture.class));
        TextureRegion buttonBackgroundWideClicked = new TextureRegion(
                assetManager.get(imageButtonWide, Texture.class));
        TextureRegion iconRestart = new TextureRegion(assetManager.get(
                "data/iconRestart.png", Texture.class));

        iconRestart.getTexture().setFilter(TextureFilter.Linear,
                TextureFilter.Linear);
        buttonBackground.getTexture().setFilter(TextureFilter.Linear,
                TextureFilter.Linear);
        buttonBackgroundClicked.getTexture().setFilter(TextureFilter.Linear,
                TextureFilter.Linear);
        buttonBackgroundWide.getTexture().setFilter(TextureFilter.Linear,
                TextureFilter.Linear);
        buttonBackgroundWideClicked.getTexture().setFilter(TextureFilter.Linear,
                TextureFilter.Linear);
        // Only the wide background and the restart icon are flipped; the two small-button regions
        // are left unflipped.
        buttonBackgroundWide.flip(false, true);
        iconRestart.flip(false, true);

        // The reset button takes the small-button regions and the text font.
        _resetButton.setBackground(buttonBackground);
        _resetButton.setBackgroundClicked(buttonBackgroundClicked);
        _resetButton.setFont(_fontText);

        // LOAD SOUNDS
        _double = assetManager.get("data/double.ogg",
                Sound.class);
        // Sounds are fetched as Sound, which is fully loaded for short effects, while the long
        // tracks and the go and points cues are fetched as Music, which streams and supports stop
        // and isPlaying.
        _triple = assetManager.get("data/triple.ogg",
                Sound.class);
        _quadruple = assetManager.get("data/quadruple.ogg",
                Sound.class);
        _excellentSFX = assetManager.get("data/excellent.ogg",
                Sound.class);
        _match1SFX = assetManager.get("data/match1.ogg",
                Sound.class);
        _match2SFX = assetManager.get("data/match2.ogg",
                Sound.class);
        _match3SFX = assetManager.get("data/match3.ogg",
                Sound.class);
        _selectSFX = assetManager.get("data/select.ogg",
                Sound.class);
        _selectSFX1 = assetManager.get("data/menu1.ogg",
                Sound.class);
        _selectSFX2 = assetManager.get("data/menu2.ogg",
                Sound.class);
        _fallSFX = assetManager.get("data/fall.ogg",
                Sound.class);
        _bombSFX = assetManager.get("data/bomb.ogg",
                Sound.class);
        _powerUpSFX = assetManager.get("data/powerup.ogg",
                Sound.class);
        // The main song path comes from the platform resolver, while the power-up and time-up
        // tracks use fixed paths.
        _song = assetManager.get(WordRiot.getPlatformResolver().getSong(),
                Music.class);
        _songPowerUp = assetManager.get("data/music2.ogg",
                Music.class);
        _songTimeUp = assetManager.get("data/music3.ogg",
                Music.class);
        // _goSFX and _pointsSFX are Music so they can be stopped mid-play, as _pointsSFX is in the
        // next and retry listeners.
        _goSFX = assetManager.get("data/gosound.ogg",
                Music.class);
        _tenSFX = assetManager.get("data/ten.ogg",
                Sound.class);
        _nineSFX = assetManager.get("data/nine.ogg",
                Sound.class);
        _eightSFX = assetManager.get("data/eight.ogg",
                Sound.class);
        _sevenSFX = assetManager.get("data/seven.ogg",
                Sound.class);
        _sixSFX = assetManager.get("data/six.ogg",
                Sound.class);
        _fiveSFX = assetManager.get("data/five.ogg",
                Sound.class);
        _fourSFX = assetManager.get("data/four.ogg",
                Sound.class);
        _threeSFX = assetManager.get("data/three.ogg",
                Sound.class);
        _twoSFX = assetManager.get("data/two.ogg",
                Sound.class);
        _oneSFX = assetManager.get("data/one.ogg",
                Sound.class);
        _zeroSFX = assetManager.get("data/zero.ogg",
                Sound.class);
        // The countdown voices from ten to zero are fetched just before this, one Sound each.
        _pointsSFX = assetManager.get("data/points.ogg",
                Music.class);
        _coinSFX = assetManager.get("data/coin.ogg",
                Sound.class);

        // An InputMultiplexer offers each event to its processors in the order added and stops at
        // the first one that returns true.
        InputMultiplexer multiplexer = new InputMultiplexer();
        // Because this object is first, an event it consumes never reaches the gesture detector or
        // the stages, so buttons on the stages only get touches this object declines.
        multiplexer.addProcessor(this);
        multiplexer.addProcessor(new GestureDetector(this));
        // Adding the static stages of FlyOutAnimation and PreGameAnimation lets their actors
        // receive input after this screen's own stage.
        multiplexer.addProcessor(stage);
        multiplexer.addProcessor(FlyOutAnimation.stage);
        multiplexer.addProcessor(PreGameAnimation.stage);
        // Replaces whatever processor was active, so input goes only through this multiplexer from
        // now on.
        Gdx.input.setInputProcessor(multiplexer);

        // A fresh skin from the internal uiskin.json is created on each call and then extended
        // with the three button textures.
        skin = new Skin(Gdx.files.internal("data/uiskin.json"));

        // The button images are read from local storage under Android/data/<package>/buttons,
        // where the package comes from the platform resolver; the Texture constructor fails if a
        // file is not there.
        menuBackground = new Texture(Gdx.files.local("Android/data/"
                + WordRiot.getPlatformResolver().getPackage()
                + "/buttons/Menu.png"));
        menuBackground.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        // Registering the texture under a name lets skin.getDrawable wrap it as a drawable for the
        // button style.
        skin.add("exitbackground", menuBackground);

        nextBackground = new Texture(Gdx.files.local("Android/data/"
                + WordRiot.getPlatformResolver().getPackage()
                + "/buttons/Next.png"));
        nextBackground.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        skin.add("playbackground", nextBackground);

        retryBackground = new Texture(Gdx.files.local("Android/data/"
                + WordRiot.getPlatformResolver().getPackage()
                + "/buttons/Retry.png"));
        retryBackground.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        skin.add("retrybackground", retryBackground);

        // Each button gets its own style with the same drawable for up and down, so pressing shows
        // no image change.
        menuButtonStyle = new ImageButton.ImageButtonStyle();
        nextButtonStyle = new ImageButton.ImageButtonStyle();
        retryButtonStyle = new ImageButton.ImageButtonStyle();

        // The names used here must match those given to skin.add above, or getDrawable fails.
        menuButtonStyle.up = skin.getDrawable("exitbackground");
        menuButtonStyle.down = skin.getDrawable("exitbackground");
        menuButton = new ImageButton(menuButtonStyle);

        nextButtonStyle.up = skin.getDrawable("playbackground");
        nextButtonStyle.down = skin.getDrawable("playbackground");
        nextButton = new ImageButton(nextButtonStyle);

        retryButtonStyle.up = skin.getDrawable("retrybackground");
        retryButtonStyle.down = skin.getDrawable("retrybackground");
        retryButton = new ImageButton(retryButtonStyle);

        // An endless 2-second pulse: the size goes from 195 by 97 to 200 by 100, then 205 by 103,
        // then back to 200 by 100, half a second per step.
        menuButton
                .addAction(Actions.forever((Actions.sequence(
                                Actions.sizeTo(195f, 97f, .5f, Interpolation.linear),
                                Actions.sizeTo(200f, 100f, .5f, Interpolation.linear),
                                Actions.sizeTo(205f, 103f, .5f, Interpolation.linear),
                                Actions.sizeTo(200f, 100f, .5f, Interpolation.linear)
                        )
                        )));

        // moveTo targets are absolute, worked out once here from the actor's position at this
        // moment; a new actor starts at (0, 0), so the menu button loops through (28, -48.5), (25,
        // -50), (22, -51.5) and (25, -50) every 2 seconds.
        menuButton
                .addAction(Actions.forever((Actions.sequence(
                                Actions.moveTo(menuButton.getX() + 3f + 25f, menuButton.getY() + 1.5f - 50f, .5f, Interpolation.linear),
                                Actions.moveTo(menuButton.getX() + 25f, menuButton.getY() - 50f, .5f, Interpolation.linear),
                                Actions.moveTo(menuButton.getX() - 3f + 25f, menuButton.getY() - 1.5f - 50f, .5f, Interpolation.linear),
                                Actions.moveTo(menuButton.getX() + 25f, menuButton.getY() - 50f, .5f, Interpolation.linear)
                        )
                        )));


        nextButton
                .addAction(Actions.forever((Actions.sequence(
                                Actions.sizeTo(195f, 97f, .5f, Interpolation.linear),
                                Actions.sizeTo(200f, 100f, .5f, Interpolation.linear),
                                Actions.sizeTo(205f, 103f, .5f, Interpolation.linear),
                                Actions.sizeTo(200f, 100f, .5f, Interpolation.linear)
                        )
                        )));

        // Same wobble around x 275: with a start at (0, 0), the targets are (278, -48.5), (275,
        // -50), (272, -51.5) and (275, -50).
        nextButton
                .addAction(Actions.forever((Actions.sequence(
                                Actions.moveTo(nextButton.getX() + 3f + 275f, nextButton.getY() + 1.5f - 50f, .5f, Interpolation.linear),
                                Actions.moveTo(nextButton.getX() + 275f, nextButton.getY() - 50f, .5f, Interpolation.linear),
                                Actions.moveTo(nextButton.getX() - 3f + 275f, nextButton.getY() - 1.5f - 50f, .5f, Interpolation.linear),
                                Actions.moveTo(nextButton.getX() + 275f, nextButton.getY() - 50f, .5f, Interpolation.linear)
                        )
                        )));

        retryButton
                .addAction(Actions.forever((Actions.sequence(
                                Actions.sizeTo(195f, 97f, .5f, Interpolation.linear),
                                Actions.sizeTo(200f, 100f, .5f, Interpolation.linear),
                                Actions.sizeTo(205f, 103f, .5f, Interpolation.linear),
                                Actions.sizeTo(200f, 100f, .5f, Interpolation.linear)
                        )
                        )));

        // These targets are worked out from nextButton's coordinates, so retryButton follows the
        // same path as nextButton.
        retryButton
                .addAction(Actions.forever((Actions.sequence(
                                Actions.moveTo(nextButton.getX() + 3f + 275f, nextButton.getY() + 1.5f - 50f, .5f, Interpolation.linear),
                                Actions.moveTo(nextButton.getX() + 275f, nextButton.getY() - 50f, .5f, Interpolation.linear),
                                Actions.moveTo(nextButton.getX() - 3f + 275f, nextButton.getY() - 1.5f - 50f, .5f, Interpolation.linear),
                                Actions.moveTo(nextButton.getX() + 275f, nextButton.getY() - 50f, .5f, Interpolation.linear)
                        )
                        )));

        // These setX calls run after the move actions were built, so they do not change the
        // targets above; once the actions start, each moveTo sets the position again.
        menuButton.setX(25f);
        nextButton.setX(275f);
        retryButton.setX(275f);

        // ChangeListener fires when the button is clicked.
        menuButton.addListener(new ChangeListener() {

            @Override
            public void changed(ChangeEvent event, Actor actor) {
                System.out.println("Button Pressed");
                // The menu path leaves _state and the bonus flags as they are and returns to
                // StateMenu from any state.
                playingPointsSFX = false;
                // The state change happens before the table is hidden and removed from the stage,
                // so the buttons do not stay on screen after the switch.
                WordRiot.changeState("StateMenu");
                buttonTable.setVisible(false);
                buttonTable.remove();
                WordRiot.getPlatformResolver().loadAdNow();
            }

        });

        // Next moves to the following question, but only from the score table; in any other state
        // the click is ignored.
        nextButton.addListener(new ChangeListener() {

            @Override
            public void changed(ChangeEvent event, Actor actor) {
                if (_state == State.ShowingScoreTable) {
                    // Each flag is set right after its redeem call, so a repeated press cannot pay
                    // out the points or moves bonus twice.
                    if (!bonusPointsRedeemed) {
                        redeemPointsBonus();
                        bonusPointsRedeemed = true;
                    }
                    if (!bonusMovesRedeemed) {
                        redeemMovesBonus();
                        bonusMovesRedeemed = true;
                    }
                    // With sound on, the points cue is stopped and the select sound is played at
                    // soundVolume.
                    if (!soundOff) {
                        _pointsSFX.stop();
                        _selectSFX.play(soundVolume);
                    }
                    playingPointsSFX = false;

                    // The question index is advanced and saved as a preference string; for example
                    // questionId "41" stores "42" under the key questionId.
                    int intId = Integer.parseInt(questionId);
                    intId = intId + 1;
                    WordRiot.getPlatformResolver().setPrefsStringInterface(
                            "questionId", String.valueOf(intId));

                    // _state is set to DisappearingBoard before gemsOutScreen and resetGame run,
                    // so a second press during the transition fails the ShowingScoreTable check
                    // and does nothing.
                    _state = State.DisappearingBoard;
                    gemsOutScreen();
                    resetGame();
                    WordRiot.getPlatformResolver().loadAdNow();
                    // If either the time-up or power-up track is playing, both are stopped, so the
                    // next board starts without them.
                    if (_songTimeUp.isPlaying() || _songPowerUp.isPlaying()) {
                        _songPowerUp.stop();
                        _songTimeUp.stop();
                    }
                }
            }

        });
        // Retry replays the current board: unlike next, it leaves questionId unchanged and redeems
        // no bonus.
        retryButton.addListener(new ChangeListener() {

            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Like next, it only acts while the score table is shown.
                if (_state == State.ShowingScoreTable) {
                    if (!soundOff) {
                        _pointsSFX.stop();
                        _selectSFX.play(soundVolume);
                    }
                    playingPointsSFX = false;

                    // The board is cleared and reset in the same order as in the next listener.
                    _state = State.DisappearingBoard;
                    gemsOutScreen();
                    resetGame();
                    if (_songTimeUp.isPlaying() || _songPowerUp.isPlaying()) {
                        _songPowerUp.stop();
                        _songTimeUp.stop();
                    }
                }
            }

        });

        // The table is 500 wide and gives its three cells expandX, so spare width is split evenly
        // between them.
        buttonTable = new Table();
        buttonTable.setWidth(500f);
        buttonTable.add(menuButton).expandX();
        buttonTable.add(nextButton).expandX();
        buttonTable.add(retryButton).expandX();

        // Adding the table to stage is what lets the three buttons draw and receive the clicks
        // that the multiplexer passes down.
        stage.addActor(buttonTable);


        System.out.println("loading buttons");

    }
}
