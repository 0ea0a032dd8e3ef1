package com.tellelia.wordriot;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;

/**
 * Screen for the multiplayer time-trial game. Inside this class body the bare name State means the
 * nested enum below, so the base class has to be written with its full package name.
 */
public class StateGameTimeTrialMultiplayer extends com.tellelia.wordriot.State implements GestureDetector.GestureListener {

	/**
	 * Static, so every instance shares these fonts and each call to load() replaces them.
	 */
	public static BitmapFont _fontButton;
	public static BitmapFont _fontText;
	private static BitmapFont _fontChat;
	int bHeader;
	int gHeader;
	int rHeader;
	int aHeader;
	private static int bText;
	private static int gText;
	private static int rText;
	private static int aText;
	int bTiles;
	int gTiles;
	int rTiles;
	int aTiles;
    public static Skin skinMe;
    public static Skin skinOpponent;

    private static ArrayList<String> newList;
    public static String imageButtonWide;
    public static String imageScoreTable;
    public static Skin skin;
    private static BitmapFont _fontTextScroll;

    /**
     * Phases of this screen. Code that refers to State here gets this enum, not the base class.
     */
    public enum State {
        Loading,
        InitialGems,
        Wait,
        SelectedGem,
        ChangingGems,
        DisappearingGems,
        FallingGems,
        DisappearingBoard,
        TimeFinished,
        ShowingScoreTable,

        PreGame,
        GameMenu,

        QuitGame,
        SwapDialog,
        LetterSwitching
    }

    public static AssetManager assetManager;

    private Array<FloatingScore> _floatingScores;
    private ParticleEffect _effect;
    private Array<ParticleEffectPool.PooledEffect> _effects;
    private ParticleEffectPool _effectPool;
    private ParticleEffect _effectBeam;
    private Array<ParticleEffectPool.PooledEffect> _effectsBeam;
    private ParticleEffectPool _effectPoolBeam;
	private BitmapFont _fontBannerWords;
	private BitmapFont _fontBannerTime;
    private BitmapFont _fontBannerCoins;
    private BitmapFont _fontBannerScore;
    private BitmapFont _fontBannerMoves;
	private BitmapFont _fontPoints;
	private BitmapFont _fontFloating;
	private BitmapFont _fontScore;
	private BitmapFont _fontTileLetter;
    private BitmapFont _fontTilePoints;
    private BitmapFont _fontTileLetterDialog;
	private BitmapFont _fontTileLetterDialogYesNo;
	private BitmapFont _fontTime;
	private BitmapFont _fontTimeUp;
	private BitmapFont _fontScoreTableHeader;
	private BitmapFont _fontScoreTableScore;

	private int headerLetterSize;
	private int textLetterSize;
	private int tilesLetterSize;
	private String headerLetterFont;
	private String textLetterFont;
	private String tileLetterFont;
	private String dataFrame;
	private String imageDouble;
	private String imageTriple;
	private String imageQuadruple;
	private String imageExcellent;

	private Button _resetButton;
	private String _txtTime;
	private LanguagesManager _lang;
	public static Coord _selectedSquareFirst;
	public static Coord _selectedSquareSecond;
	public static Board _board;


    private String imageBackground;
    private String imageBoardFrame;
    private String imageLowerFrame;
    private String imageInnerFrame;
    private String imageWordFrame;
    private String imageBannerFrame;
    private String imageButtonSmall;

    private String tileA;
    private String tileB;
    private String tileC;
    private String tileD;

	@Override
    public void load() {
        System.out.println("__LOAD.................");
        assetManager = _parent.getAssetManager();

        // Must stay ahead of every load below, because those loads read the font name, size and
        // image path fields.
        getPrefs();

        _fontTileLetterDialog = WordRiot.getPlatformResolver().loadFontTile("data/normalFont.fnt", "data/fonts/" + textLetterFont, textLetterSize);
        _fontTileLetterDialogYesNo = WordRiot.getPlatformResolver().loadFontTile("data/normalFont.fnt", "data/fonts/" + textLetterFont, textLetterSize);
        _fontBannerWords = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt", "data/fonts/" + headerLetterFont, headerLetterSize);
        _fontBannerTime = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt", "data/fonts/" + headerLetterFont, headerLetterSize);
        _fontBannerCoins = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt", "data/fonts/" + headerLetterFont, headerLetterSize);
        _fontBannerScore = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt", "data/fonts/" + headerLetterFont, headerLetterSize);
        _fontBannerMoves = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt", "data/fonts/" + headerLetterFont, headerLetterSize);
        _fontTime = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt", "data/fonts/" + textLetterFont, textLetterSize);
        // The fixed sizes here (90, and 50 for the score table header) ignore the size
        // preferences.
        _fontTimeUp = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt", "data/fonts/" + headerLetterFont, 90);
        _fontScoreTableHeader = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt", "data/fonts/" + headerLetterFont, 50);
        _fontScoreTableScore = WordRiot.getPlatformResolver().loadFontPoints("data/normalFont.fnt", "data/fonts/" + textLetterFont, textLetterSize);
        _fontPoints = WordRiot.getPlatformResolver().loadFontPoints("data/normalFont.fnt", "data/fonts/" + textLetterFont, textLetterSize);
        _fontFloating = WordRiot.getPlatformResolver().loadFontPoints("data/normalFont.fnt", "data/fonts/" + textLetterFont, 90);
        _fontScore = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt", "data/fonts/" + textLetterFont, textLetterSize);
        _fontText = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt", "data/fonts/" + textLetterFont, textLetterSize);
        _fontButton = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt", "data/fonts/" + textLetterFont, textLetterSize);
        _fontChat = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt", "data/fonts/" + textLetterFont, textLetterSize);
        _fontTextScroll = WordRiot.getPlatformResolver().loadFontScroll("data/normalFont.fnt", "data/fonts/" + textLetterFont, textLetterSize);
        _fontTileLetter = WordRiot.getPlatformResolver().loadFontTile("data/normalFont.fnt", "data/fonts/" + tileLetterFont, tilesLetterSize);
        // Integer division rounds down, so a tile size of 41 gives a points font of 20.
        _fontTilePoints = WordRiot.getPlatformResolver().loadFontTile("data/normalFont.fnt", "data/fonts/" + tileLetterFont, tilesLetterSize / 2);

        // split the ARGB colours into their channels
        bHeader = WordRiot.getPlatformResolver().getTextColorHeader() & 0xff;
        gHeader = WordRiot.getPlatformResolver().getTextColorHeader() >> 8 & 0xff;
        rHeader = WordRiot.getPlatformResolver().getTextColorHeader() >> 16 & 0xff;
        aHeader = WordRiot.getPlatformResolver().getTextColorHeader() >> 24 & 0xff;
        bText = WordRiot.getPlatformResolver().getTextColorText() & 0xff;
        gText = WordRiot.getPlatformResolver().getTextColorText() >> 8 & 0xff;
        rText = WordRiot.getPlatformResolver().getTextColorText() >> 16 & 0xff;
        aText = WordRiot.getPlatformResolver().getTextColorText() >> 24 & 0xff;
        bTiles = WordRiot.getPlatformResolver().getTextColorTiles() & 0xff;
        gTiles = WordRiot.getPlatformResolver().getTextColorTiles() >> 8 & 0xff;
        rTiles = WordRiot.getPlatformResolver().getTextColorTiles() >> 16 & 0xff;
        aTiles = WordRiot.getPlatformResolver().getTextColorTiles() >> 24 & 0xff;
        // Dividing by the float 255.0F maps each 0-255 channel onto the 0-1 range that setColor
        // takes; 128 becomes about 0.502. Integer division would turn every value below 255 into
        // 0.
        _fontTileLetterDialogYesNo.setColor(rTiles / 255.0F, gTiles / 255.0F, bTiles / 255.0F, aTiles / 255.0F);
        _fontBannerWords.setColor(rHeader / 255.0F, gHeader / 255.0F, bHeader / 255.0F, aHeader / 255.0F);
        _fontBannerTime.setColor(rHeader / 255.0F, gHeader / 255.0F, bHeader / 255.0F, aHeader / 255.0F);
        _fontBannerCoins.setColor(rHeader / 255.0F, gHeader / 255.0F, bHeader / 255.0F, aHeader / 255.0F);
        _fontBannerScore.setColor(rHeader / 255.0F, gHeader / 255.0F, bHeader / 255.0F, aHeader / 255.0F);
        _fontBannerMoves.setColor(rHeader / 255.0F, gHeader / 255.0F, bHeader / 255.0F, aHeader / 255.0F);
        _fontTileLetter.setColor(rTiles / 255.0F, gTiles / 255.0F, bTiles / 255.0F, aTiles / 255.0F);
        _fontText.setColor(rText / 255.0F, gText / 255.0F, bText / 255.0F, aText / 255.0F);
        _fontButton.setColor(rText / 255.0F, gText / 255.0F, bText / 255.0F, aText / 255.0F);
        _fontTime.setColor(rText / 255.0F, gText / 255.0F, bText / 255.0F, aText / 255.0F);
        _fontTimeUp.setColor(rTiles / 255.0F, gTiles / 255.0F, bTiles / 255.0F, aTiles / 255.0F);
        _fontScoreTableHeader.setColor(rTiles / 255.0F, gTiles / 255.0F, bTiles / 255.0F, aTiles / 255.0F);
        _fontScoreTableScore.setColor(rTiles / 255.0F, gTiles / 255.0F, bTiles / 255.0F, aTiles / 255.0F);
        _fontPoints.setColor(rText / 255.0F, gText / 255.0F, bText / 255.0F, aText / 255.0F);
        _fontFloating.setColor(rText / 255.0F, gText / 255.0F, bText / 255.0F, aText / 255.0F);
        _fontScore.setColor(rText / 255.0F, gText / 255.0F, bText / 255.0F, aText / 255.0F);
        _fontTextScroll.setColor(rText / 255.0F, gText / 255.0F, bText / 255.0F, aText / 255.0F);
        _fontTilePoints.setColor(rTiles / 255.0F, gTiles / 255.0F, bTiles / 255.0F, aTiles / 255.0F);


        // opacity and backgroud
        assetManager.load("data/opacity.png", Texture.class);
        assetManager.load("data/cloud.png", Texture.class);
        assetManager.load("data/null.png", Texture.class);


        assetManager.load(imageBackground, Texture.class);
        assetManager.load(imageBoardFrame, Texture.class);
        assetManager.load(imageLowerFrame, Texture.class);
        assetManager.load(imageInnerFrame, Texture.class);
        assetManager.load(imageWordFrame, Texture.class);
        assetManager.load(imageBannerFrame, Texture.class);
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
        // icons pack
        assetManager.load("data/bomb.png", Texture.class);
        assetManager.load("data/bigbomb.png", Texture.class);
        assetManager.load("data/timesteal.png", Texture.class);
        assetManager.load("data/cloak.png", Texture.class);
        assetManager.load("data/voodoo.png", Texture.class);
// icons pack
        assetManager.load("data/iconHint.png", Texture.class);
        assetManager.load("data/iconRestart.png", Texture.class);
        assetManager.load("data/iconExit.png", Texture.class);
        assetManager.load("data/iconMusic.png", Texture.class);
        // sounds ui
        assetManager.load("data/double.ogg", Sound.class);
        assetManager.load("data/triple.ogg", Sound.class);
        assetManager.load("data/quadruple.ogg", Sound.class);
        assetManager.load("data/excellent.ogg", Sound.class);

        assetManager.load("data/match1.ogg", Sound.class);
        assetManager.load("data/match2.ogg", Sound.class);
        assetManager.load("data/match3.ogg", Sound.class);

        assetManager.load("data/select.ogg", Sound.class);
        assetManager.load("data/hurt.ogg", Sound.class);
        assetManager.load("data/menu1.ogg", Sound.class);
        assetManager.load("data/menu2.ogg", Sound.class);

        assetManager.load("data/fall.ogg", Sound.class);
        assetManager.load("data/bomb.ogg", Sound.class);
        assetManager.load("data/powerup.ogg", Sound.class);
        // Spoken countdown from ten down to zero.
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

        // sound score and coins //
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




        // Static and rebuilt on every load, so entries from an earlier game are dropped here.
        newList = new ArrayList<String>();
//В этом листе будет лежать наш список. Его размеры будут изменяться

        skin = new Skin(Gdx.files.internal("data/uiskin.json"));
        skinMe = new Skin(Gdx.files.internal("data/uiskin.json"));
        skinOpponent = new Skin(Gdx.files.internal("data/uiskin.json"));
        createScroll();
        progressBar();



		_resetButton = new Button(_parent, 5, 0, _lang.getString(""));
		_board = new Board("StateGameTimeTrialMultiplayer");
		_txtTime = new String("");
		// (-1, -1) marks "no tile selected", since it lies off the board.
		_selectedSquareFirst = new Coord(-1, -1);
		_selectedSquareSecond = new Coord(-1,-1);
		_floatingScores = new Array<FloatingScore>();
		_effect = new ParticleEffect();
		// The second argument is the folder that holds the images the particle file names.
		_effect.load(Gdx.files.internal("data/particleStars"), Gdx.files.internal("data"));
		// At most one freed effect is kept for reuse. If more effects are obtained at once, new
		// ones are created, and any freed beyond the first are discarded.
		_effectPool = new ParticleEffectPool(_effect, 1, 1);
		_effects = new Array<ParticleEffectPool.PooledEffect>();
		// beam animation
        _effectBeam = new ParticleEffect();
        _effectBeam.load(Gdx.files.internal("data/particleBeam"), Gdx.files.internal("data"));
        _effectPoolBeam = new ParticleEffectPool(_effectBeam, 1, 1);
        _effectsBeam = new Array<ParticleEffectPool.PooledEffect>();

            coinAnimation();
            bombAnimation();
            bigBombAnimation();
            // Runs last because the board, the selection coordinates and the effect pools above
            // must already exist.
            resetGame();
	}

}
