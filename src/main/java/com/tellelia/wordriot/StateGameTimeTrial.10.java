package com.tellelia.wordriot;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Time-trial game screen and gesture listener. Most UI and audio fields are static, so they are
 * shared by every instance and the last screen to set them wins.
 */
public class StateGameTimeTrial extends com.tellelia.wordriot.State implements GestureDetector.GestureListener {

    // state State list
    public static enum State {
        Loading, InitialGems, Wait, SelectedGem, ChangingGems, DisappearingGems, FallingGems, DisappearingBoard, TimeFinished, ShowingScoreTable, PreGame, GameMenu, QuitGame, SwapDialog, LetterSwitching
    }

    public static String imageButtonWide;
    public static String imageScoreTable;
    public static boolean soundOff = false;
    public static int _points;
    public static float soundVolume;
    static public Stage stage;
    static public Skin skin;
    public static State _state;
    private Sound _excellentSFX;
    private double _remainingTime;
    private static Board _board;
    private static Label.LabelStyle style;
    private ProgressBar.ProgressBarStyle barStyle;
    private TextureRegionDrawable textureBar;
    private static Table tableScroll;
    private TextureAtlas textureCoin;
    private TextureAtlas textureBomb;
    private TextureAtlas textureBigBomb;
    private Animation animationCoin;
    private Animation animationBomb;
    private Animation animationBigBomb;
    private static ArrayList<String> finalList;
    private static BitmapFont _fontTextScroll;
    private ProgressBar bar;
    private TextField textField;
    private String imageBackground;
    private String imageBoardFrame;
    private String imageBannerFrame;
    private String imageButtonSmall;
    private String imageLowerFrame;
    private String imageInnerFrame;
    private String imageWordFrame;
    private String dataFrame;
    private String tileA;
    private String tileB;
    private String tileC;
    private String tileD;
    private String headerLetterFont;
    private String textLetterFont;
    private String tileLetterFont;
    private int headerLetterSize;
    private int textLetterSize;
    private int tilesLetterSize;
    private String imageDouble;
    private String imageTriple;
    private String imageQuadruple;
    private String imageExcellent;
    private int coinCount = 0;

    // word scroll
    private static ScrollPane scroller;
    private static Table scrollTable;
    private static Table tableChat;
    private static Table chatTable;
    private static ScrollPane chatter;
    private static Sound _coinSFX;

    private static int bText;
    private static int gText;
    private static int rText;

    private Coord _selectedSquareFirst;


    /**
     * Letter value for scoring. Only a single upper-case letter matches; lower case, blanks or
     * longer strings score 0.
     */
    public int getPoints(String letter) {

        int tmpPoints = 0;
        if (letter.equals("A")) tmpPoints = 1;
        if (letter.equals("B")) tmpPoints = 3;
        if (letter.equals("C")) tmpPoints = 3;
        if (letter.equals("D")) tmpPoints = 2;
        if (letter.equals("E")) tmpPoints = 1;
        if (letter.equals("F")) tmpPoints = 4;
        if (letter.equals("G")) tmpPoints = 2;
        if (letter.equals("H")) tmpPoints = 4;
        if (letter.equals("I")) tmpPoints = 1;
        if (letter.equals("J")) tmpPoints = 8;
        if (letter.equals("K")) tmpPoints = 5;
        if (letter.equals("L")) tmpPoints = 1;
        if (letter.equals("M")) tmpPoints = 3;
        if (letter.equals("N")) tmpPoints = 1;
        if (letter.equals("O")) tmpPoints = 1;
        if (letter.equals("P")) tmpPoints = 3;
        if (letter.equals("Q")) tmpPoints = 10;
        if (letter.equals("R")) tmpPoints = 1;
        if (letter.equals("S")) tmpPoints = 1;
        if (letter.equals("T")) tmpPoints = 1;
        if (letter.equals("U")) tmpPoints = 1;
        if (letter.equals("V")) tmpPoints = 4;
        if (letter.equals("W")) tmpPoints = 4;
        if (letter.equals("X")) tmpPoints = 8;
        if (letter.equals("Y")) tmpPoints = 4;
        if (letter.equals("Z")) tmpPoints = 10;
        return tmpPoints;

    }

    /**
     * Caches asset paths, font names and sizes from the platform resolver. imageButtonWide and
     * imageScoreTable are static, so each call overwrites them for all instances.
     */
    protected void getPrefs() {
        imageBackground = WordRiot.getPlatformResolver().getImageBackground();
        imageBoardFrame = WordRiot.getPlatformResolver().getImageBoardFrame();
        imageBannerFrame = WordRiot.getPlatformResolver().getImageBannerFrame();
        imageButtonWide = WordRiot.getPlatformResolver().getImageButton();
        imageButtonSmall = WordRiot.getPlatformResolver().getImageButtonSmall();
        imageLowerFrame = WordRiot.getPlatformResolver().getImageLowerFrame();
        imageInnerFrame = WordRiot.getPlatformResolver().getImageInnerFrame();
        imageWordFrame = WordRiot.getPlatformResolver().getImageWordFrame();
        imageScoreTable = WordRiot.getPlatformResolver().getImageScoreTable();

        dataFrame = WordRiot.getPlatformResolver().getDataFrame();

        tileA = WordRiot.getPlatformResolver().getTileA();
        tileB = WordRiot.getPlatformResolver().getTileB();
        tileC = WordRiot.getPlatformResolver().getTileC();
        tileD = WordRiot.getPlatformResolver().getTileD();

        headerLetterFont = WordRiot.getPlatformResolver().getHeaderLetterFont();
        textLetterFont = WordRiot.getPlatformResolver().getTextLetterFont();
        tileLetterFont = WordRiot.getPlatformResolver().getTileLetterFont();

        headerLetterSize = WordRiot.getPlatformResolver().getHeaderLetterSize();
        textLetterSize = WordRiot.getPlatformResolver().getTextLetterSize();
        tilesLetterSize = WordRiot.getPlatformResolver().getTilesLetterSize();

        imageDouble = WordRiot.getPlatformResolver().getImageDouble();
        imageTriple = WordRiot.getPlatformResolver().getImageTriple();
        imageQuadruple = WordRiot.getPlatformResolver().getImageQuadruple();
        imageExcellent = WordRiot.getPlatformResolver().getImageExcellent();
    }


    /**
     * Returning from pause always puts the state machine back at Loading, whatever state it was
     * in.
     */
    @Override
    public void resume() {
        _state = State.Loading;
    }

    public void coinAnimation() {
        // The second argument flips the atlas regions vertically. A missing "coin" index makes
        // findRegion return null, and the filter loop then throws.
        textureCoin = new TextureAtlas(Gdx.files.internal("data/coinsprite.atlas"), true);
        TextureRegion[] rotateUpFrames = {textureCoin.findRegion("coin", 1), textureCoin.findRegion("coin", 2),
                textureCoin.findRegion("coin", 3), textureCoin.findRegion("coin", 4),
                textureCoin.findRegion("coin", 5), textureCoin.findRegion("coin", 6),
                textureCoin.findRegion("coin", 7), textureCoin.findRegion("coin", 8),
                textureCoin.findRegion("coin", 9), textureCoin.findRegion("coin", 10),
                textureCoin.findRegion("coin", 11), textureCoin.findRegion("coin", 12),
                textureCoin.findRegion("coin", 13), textureCoin.findRegion("coin", 14),
                textureCoin.findRegion("coin", 15), textureCoin.findRegion("coin", 16),
                textureCoin.findRegion("coin", 17), textureCoin.findRegion("coin", 18),
                textureCoin.findRegion("coin", 19), textureCoin.findRegion("coin", 20),
                textureCoin.findRegion("coin", 21), textureCoin.findRegion("coin", 22),
                textureCoin.findRegion("coin", 23), textureCoin.findRegion("coin", 24),
                textureCoin.findRegion("coin", 25), textureCoin.findRegion("coin", 26),
                textureCoin.findRegion("coin", 27)};
        // Linear filtering smooths frames when they are drawn scaled. Frames that share one atlas
        // page just set the same filter again.
        for (int index = 0; index < rotateUpFrames.length; index++) {
            TextureRegion frame = rotateUpFrames[index];
            frame.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
        // 27 frames at 0.05 s give one spin in about 1.35 s.
        animationCoin = new Animation(0.05f, rotateUpFrames);
    }


    public void bombAnimation() {
        textureBomb = new TextureAtlas(Gdx.files.internal("data/bombsprite.atlas"), true);
        TextureRegion[] rotateUpFrames = {textureBomb.findRegion("Explosion", 1),
                textureBomb.findRegion("Explosion", 2), textureBomb.findRegion("Explosion", 3),
                textureBomb.findRegion("Explosion", 4), textureBomb.findRegion("Explosion", 5),
                textureBomb.findRegion("Explosion", 6), textureBomb.findRegion("Explosion", 7),
                textureBomb.findRegion("Explosion", 8), textureBomb.findRegion("Explosion", 9),
                textureBomb.findRegion("Explosion", 10), textureBomb.findRegion("Explosion", 11),
                textureBomb.findRegion("Explosion", 12), textureBomb.findRegion("Explosion", 13),
                textureBomb.findRegion("Explosion", 14), textureBomb.findRegion("Explosion", 15),
                textureBomb.findRegion("Explosion", 16), textureBomb.findRegion("Explosion", 17),
                textureBomb.findRegion("Explosion", 18), textureBomb.findRegion("Explosion", 19),
                textureBomb.findRegion("Explosion", 20), textureBomb.findRegion("Explosion", 21),
                textureBomb.findRegion("Explosion", 22), textureBomb.findRegion("Explosion", 23),
                textureBomb.findRegion("Explosion", 24), textureBomb.findRegion("Explosion", 25),
                textureBomb.findRegion("Explosion", 26), textureBomb.findRegion("Explosion", 27),
                textureBomb.findRegion("Explosion", 28)};
        for (int index = 0; index < rotateUpFrames.length; index++) {
            TextureRegion frame = rotateUpFrames[index];
            frame.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
        // 28 frames at 1/75 s each play the explosion in about 0.37 s.
        animationBomb = new Animation(0.013333334f, rotateUpFrames);

    }

    public void bigBombAnimation() {

        textureBigBomb = new TextureAtlas(Gdx.files.internal("data/bigbomb.atlas"), true);
        TextureRegion[] rotateUpFrames = {textureBigBomb.findRegion("1"), textureBigBomb.findRegion("2")};
        for (int index = 0; index < rotateUpFrames.length; index++) {
            TextureRegion frame = rotateUpFrames[index];
            frame.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
        // Two frames at 2/3 s each alternate on a cycle of about 1.33 s.
        animationBigBomb = new Animation(0.6666667f, rotateUpFrames);

    }

    public void redeemBonus() {
        // _points must not be negative, since new int[] throws on a negative size. The array only
        // supplies a loop bound.
        int[] pointArray = new int[_points];
        coinCount = 0;
        // one coin for every started thousand points
        for (int i = 0; i < pointArray.length; i++) {
            // Counts the multiples of 1000 below _points, which is ceil(_points / 1000). For 2500
            // that is i = 0, 1000, 2000, so 3.
            if (i % 1000 == 0) {
                coinCount++;
            }
        }
        if (_points > 0) {
            // coinCount > 1 here means _points > 1000. At exactly 1000 only i = 0 counts, so no
            // coin sound plays.
            if (!soundOff && coinCount > 1) {
                _coinSFX.play(soundVolume);
            }
            if (!soundOff && _points > 10000) {
                _excellentSFX.play(soundVolume);
            }
            // One is taken off the count. For example, 2500 points gives 3 - 1 = 2 coins, 1000
            // points gives 0 and 1001 gives 1.
            coinCount = coinCount - 1;
            addCoins(coinCount);// add coins here to game
        }
    }

    public static void addCoins(int value) {

        // The coin total is stored as a string and updated by read, add and write. A stored value
        // that is not an integer makes parseInt throw NumberFormatException.
        int coinsInt = Integer.parseInt(WordRiot.getPlatformResolver().getCoins());
        coinsInt += value;
        WordRiot.getPlatformResolver().putCoins(Integer.toString(coinsInt));
    }

    public static void playCoinSound() {
        if (!soundOff) {
            _coinSFX.play(soundVolume);
        }
    }

    public void progressBar() {
        skin = new Skin();
        // The solid white 40x40 pixmap is tinted dark grey below to form the bar background.
        Pixmap pixmap = new Pixmap(40, 40, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.WHITE);
        pixmap.fill();
        skin.add("white", new Texture(pixmap));
        textureBar = new TextureRegionDrawable(
                new TextureRegion(new Texture(Gdx.files.internal("data/barlevel.png")), 1, 40));
        barStyle = new ProgressBar.ProgressBarStyle(skin.newDrawable("white", Color.DARK_GRAY),
                textureBar);
        barStyle.knobBefore = textureBar;
        // When under 1 unit of time is left, the knob is drawn at half alpha.
        if (_remainingTime < 1) {
            barStyle.knob = skin.newDrawable(textureBar, new Color(0, 0, 0, 0.5f));
        } else {
            barStyle.knob = textureBar;
        }
        // Range 0 to 60 in steps of 1. setAnimateDuration(1) spreads each value change over one
        // second.
        bar = new ProgressBar(0, 60, 1, false, barStyle);
        bar.setPosition(5, 1158);
        bar.setSize(710, bar.getPrefHeight());
        bar.setAnimateDuration(1);
        stage.addActor(bar);

        // Clean Up
        pixmap.dispose();
        skin = null;
        textureBar = null;
        barStyle = null;
    }

    public static void updateScroll() {
        // This must run before createScroll replaces the reference. Otherwise the old actor can no
        // longer be reached to take it off the stage.
        tableScroll.remove();// need to remove the table or it will stack
        scrollTable.clear();// clear the table before adding new words
        scrollTable.invalidate();
        createScroll();

        // The colour is a packed 0xRRGGBB int. For 0x336699 the bytes give "336699", and
        // Color.valueOf sets alpha to opaque for a 6-digit string.
        bText = WordRiot.getPlatformResolver().getTextColorText() & 0xFF;        // blue value
        gText = (WordRiot.getPlatformResolver().getTextColorText() >> 8) & 0xFF;    // green value
        rText = (WordRiot.getPlatformResolver().getTextColorText() >> 16) & 0xFF;    // red value
        String hexText= String.format("%02x%02x%02x", rText, gText, bText);
        style = new Label.LabelStyle(_fontTextScroll, Color.valueOf(hexText));

        tableScroll.setFillParent(true);
        tableScroll.add(scroller).fill().expand().width(210).height(250);
        tableScroll.setPosition(-230, -420);// position of the word scroll

        // newest words first
        finalList = new ArrayList<String>(_board.checkSolvedList());
        Collections.reverse(finalList);

        for (int i = 0; i < finalList.size(); i++) {
            Label wordLabel = new Label(finalList.get(i), style);
            if (finalList.size() > 0) {
                scrollTable.add(wordLabel).expand().center();
                scrollTable.row().pad(4);// add space between each added word
            }
        }
        stage.addActor(tableScroll);

        // Clean Up
        finalList = null;
        style = null;
    }

    /**
     * Replaces all three scroll tables with new empty ones. Nothing is added to the stage here;
     * updateScroll does that.
     */
    public static void createScroll() {
        scrollTable = null;
        scroller = null;
        tableScroll = null;// release the table
        // create a new empty table
        scrollTable = new Table();
        scroller = new ScrollPane(scrollTable);
        tableScroll = new Table();
    }

    /**
     * Builds the chat tables the same way as createScroll. No actor is added to the stage.
     */
    public void createChat() {
        chatTable = null;
        chatter = null;
        tableChat = null;// release the table
        // create a new empty table
        chatTable = new Table();
        chatter = new ScrollPane(chatTable);
        tableChat = new Table();
    }

    /**
     * Every gesture callback except longPress returns false without acting, so the event stays
     * unhandled and passes on to other input processors.
     */
    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {

        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {

        return false;
    }

    @Override
    public boolean longPress(float x, float y) {
        System.out.println("LONG PRESS - ");
        // _selectedSquareFirst must already be set when a long press arrives outside the score
        // table and menu, or this throws NullPointerException.
        if (_state != State.ShowingScoreTable && _state != State.GameMenu) {
            _board.getSquare(_selectedSquareFirst.x,
                    _selectedSquareFirst.y);

            String squareText = _board.getSquare(_selectedSquareFirst.x,
                    _selectedSquareFirst.y).getType().toString();

            // The type of the selected square is passed as text to buyLetter.
            buyLetter(squareText);
        }

        // Returns false even after a purchase, so the long press is not marked as handled.
        return false;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {

        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {

        return false;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {

        return false;
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {

        return false;
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1,
                         Vector2 pointer2) {

        return false;
    }

    public void chatBox() {
        skin = new Skin();

        Texture textureBack = new Texture(Gdx.files.internal("data/dataframe.png"));
        Texture textureCursor = new Texture(Gdx.files.internal("data/barme.png"));
        // Linear filtering keeps the size-50 chat font smooth when it is scaled.
        BitmapFont fontChat = WordRiot.getPlatformResolver().loadFontScroll("data/normalFont.fnt","data/normal.ttf", 50);
        fontChat.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // A NinePatch built from a whole texture with no split sizes stretches the full image.
        skin.add("background", new NinePatch(textureBack));
        skin.add("cursor", new NinePatch(textureCursor));
        skin.add("fontChat", fontChat);


        TextField.TextFieldStyle style = new TextField.TextFieldStyle();
        style.fontColor = Color.WHITE;
        style.font = skin.getFont("fontChat");
        style.background = skin.getDrawable("background");

        style.cursor = skin.newDrawable("cursor", Color.GREEN);
        // A minimum width of 2 keeps the tinted cursor visible when its drawable has no width of
        // its own.
        style.cursor.setMinWidth(2);

        textField = new TextField("", style);
        textField.setPosition(360, 1180);
        textField.setSize(360, 60);

        textField.setTextFieldListener(new TextField.TextFieldListener() {
            @Override
            public void keyTyped(TextField textField, char key) {
                // send the message on enter
                if (key == '\r' || key == '\n') {
                    updateChat("Me: " + textField.getText());// pass the contents
                    // The field is cleared only after its text has been passed on, so the message
                    // is not lost.
                    textField.setText("");
                }
            }
        });

        stage.addActor(textField);

    }

}
