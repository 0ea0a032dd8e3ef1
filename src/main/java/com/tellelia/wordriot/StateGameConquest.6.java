/*
 * Draws one frame of a word-matching game on an 8x8 letter board, choosing what to draw from the
 * current `_state`. Outside the Loading state it layers a scrolling background, score, coin, moves
 * and word panels, and the board with per-state gem animations. It then adds banners, explosion
 * overlays, the hint selector, floating scores, particles, the pre-game and menu animations, and
 * finally the scene2d stage. At game end, the score table counts tallies up while the top banners
 * count down, and each bonus is redeemed once. The static `_points`, `showScreenMessage` and
 * `screenMessageText` are shared with other code, and the menu reads and resets
 * `FlyOutAnimation`'s static timers.
 */
package com.tellelia.wordriot;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

/**
 * Holds the board, animation clocks, per-letter and power-up textures, fonts and counters that
 * render reads every frame; most timers here are advanced by render itself using the frame delta.
 */
public class StateGameConquest extends com.tellelia.wordriot.State implements GestureDetector.GestureListener {
    /**
     * Lookup array read through the accessor of the same name at the board switch; it turns a
     * `Square.Type` ordinal into the case labels 2 to 32 used there.
     */
    private static int[] $SWITCH_TABLE$com$tellelia$wordriot$Square$Type;
    /**
     * Total score, static so other code can change it; render only reads it, as the target the
     * score-table tallies count toward.
     */
    public static int _points;
    /**
     * Looping sound played while a score-table tally is still counting and stopped when a tally
     * reaches its target.
     */
    public static Music _pointsSFX;
    /**
     * Chooses the banner image: only "EXCELLENT", "DOUBLE", "TRIPLE" and "QUADRUPLE" draw
     * anything, but any text still runs the 3-second banner timer.
     */
    public static String screenMessageText;
    /**
     * Set elsewhere to start a banner; render clears it once the banner timer passes 3 seconds.
     */
    public static boolean showScreenMessage;
    /**
     * Applied to `_pointsSFX` each time a tally starts the sound.
     */
    public static float soundVolume;
    /**
     * When true, play and stop calls are skipped, but `playingPointsSFX` still toggles so the
     * tally logic runs exactly as with sound on.
     */
    public static boolean soundOff = false;
    /**
     * Pixel position of board cell (0,0); cell (i,j) sits at this origin plus 88 pixels per cell,
     * so cell (2,3) is at (8+176, 121+264) = (184, 385).
     */
    private static final Vector2 gemsInitial;
    /**
     * Accumulates the accelerometer X reading each frame; one third of it becomes the source x
     * offset of the scrolling background strip.
     */
    private float _animBackgroundTimeX;
    /**
     * Duration used to turn `_showingHint` into the hint selector's fade fraction.
     */
    private double _animHintTotalTime;
    /**
     * Elapsed time passed to the easing calls and to the fade of matched gems.
     */
    private double _animTime;
    /**
     * Duration used for the initial drop of the board and for the board disappearing.
     */
    private double _animTotalInitTime;
    /**
     * Duration used for swaps, falls and matched-gem fades.
     */
    private double _animTotalTime;
    private Board _board;
    /**
     * Board cell under the hint selector; read only while `_showingHint` is positive.
     */
    private Coord _coordHint;
    /**
     * Particle effects drawn in every non-loading frame, above the board.
     */
    private Array<ParticleEffectPool.PooledEffect> _effects;
    /**
     * Floating score labels drawn in every non-loading frame, after the score table.
     */
    private Array<FloatingScore> _floatingScores;
    FlyOutAnimation _flyOutAnimation;
    private BitmapFont _fontBannerCoins;
    private BitmapFont _fontBannerMoves;
    private BitmapFont _fontBannerScore;
    private BitmapFont _fontBannerWords;
    private BitmapFont _fontScore;
    private BitmapFont _fontScoreTable;
    private BitmapFont _fontText;
    private BitmapFont _fontTimeUp;
    /**
     * Matched cells; during DisappearingGems only the squares it reports as matched get the fade
     * alpha.
     */
    private MultipleMatch _groupedSquares;
    private TextureRegion _imgA;
    private TextureRegion _imgB;
    private TextureRegion _imgBannerFrame;
    private TextureRegion _imgBigBomb;
    private TextureRegion _imgBoardFrame;
    private TextureRegion _imgBomb;
    private TextureRegion _imgC;
    private TextureRegion _imgClockStopper;
    private TextureRegion _imgD;
    private TextureRegion _imgDataFrame;
    private TextureRegion _imgDouble;
    private TextureRegion _imgDoublePoints;
    private TextureRegion _imgE;
    private TextureRegion _imgExcellent;
    private TextureRegion _imgF;
    private TextureRegion _imgG;
    private TextureRegion _imgH;
    private TextureRegion _imgI;
    private TextureRegion _imgJ;
    private TextureRegion _imgK;
    private TextureRegion _imgL;
    private TextureRegion _imgLowerFrame;
    private TextureRegion _imgM;
    private TextureRegion _imgN;
    private TextureRegion _imgNuke;
    private TextureRegion _imgO;
    private TextureRegion _imgP;
    private TextureRegion _imgQ;
    private TextureRegion _imgQuadruple;
    private TextureRegion _imgR;
    private TextureRegion _imgS;
    private TextureRegion _imgScoreTable;
    private Texture _imgScrollSprite1;
    private TextureRegion _imgSelector;
    private TextureRegion _imgT;
    private TextureRegion _imgTriple;
    private TextureRegion _imgU;
    private TextureRegion _imgV;
    private TextureRegion _imgW;
    private TextureRegion _imgX;
    private TextureRegion _imgY;
    private TextureRegion _imgZ;
    PreGameAnimation _preGameAnimation;
    /**
     * Rendered in every non-loading state except PreGame.
     */
    private Button _resetButton;
    /**
     * Drawn only in ShowingScoreTable and only when not null.
     */
    private ScoreTable _scoreTable;
    /**
     * First selected cell: its square gives the zoom overlay and the explosion centre, and in
     * ChangingGems it slides toward the second cell.
     */
    private Coord _selectedSquareFirst;
    /**
     * Second selected cell, which slides toward the first during ChangingGems so that the two
     * squares trade places.
     */
    private Coord _selectedSquareSecond;
    /**
     * Remaining hint time; while above zero the selector is drawn with alpha 1 minus this value
     * over `_animHintTotalTime`.
     */
    private double _showingHint;
    private Animation animationBigBomb;
    private Animation animationBomb;
    private Animation animationCoin;
    private Animation animationCoinBomb;
    /**
     * Score-table buttons, recentred horizontally on x 360 at y 630 every frame the table shows.
     */
    private Table buttonTable;
    /**
     * Compared with "data/board.jpg"; for any other background path the lower frame is also drawn.
     */
    private String imageBackground;
    /**
     * Together with `gameOver`, picks the score-table title: both true gives "COMPLETE!", gameOver
     * alone gives "GAME OVER", and no title is drawn while the game is not over.
     */
    private boolean isWinner;
    /**
     * Image of the selected gem captured during the board loop and redrawn enlarged while in
     * SelectedGem.
     */
    private TextureRegion tmpImg;
    public float x;
    public float y;
    /**
     * Pixel position of the selected gem captured in the board loop; it also centres the bomb and
     * coin explosion overlays.
     */
    private int zoomX;
    private int zoomY;
    /**
     * Seconds the current banner has been shown; the banner is drawn while this is under 3.
     */
    private double screenMessageTimer = 0.0d;
    /**
     * Divisor for the banner's y: it starts at 1280/4 = 320, and after 0.5 s it drops by 5 per
     * second, so at a value of 2 the banner sits at 640.
     */
    private float screenMessagePos = 4.0f;
    /**
     * Banner scale, growing by 3 per second during the first half second until it reaches 0.95 or
     * more.
     */
    private float screenMessageZoom = 0.0f;
    private String tmpText = "";
    private String tmpPoints = "";
    /**
     * Set to 120 for every square in SelectedGem and to 88 otherwise.
     */
    private int scaleX = 88;
    private int scaleY = 88;
    /**
     * Move count shown in the MOVES panel and tallied on the score table.
     */
    private int movesCount = 0;
    /**
     * Clock for the looping coin animation, used both on the board and on the score table.
     */
    private float elapsedTimeCoin = 0.0f;
    private float elapsedTimeBomb = 0.0f;
    /**
     * Clock for the one-shot bomb overlay; both the small and the big bomb overlays advance it and
     * reset it to 0 when the animation finishes.
     */
    private float elapsedTimeCoinBomb = 0.0f;
    private float elapsedTimeBigBomb = 0.0f;
    /**
     * Set elsewhere to play one coin explosion centred on `zoomX`/`zoomY`; render clears it when
     * the animation ends.
     */
    private boolean coinTrigger = false;
    private boolean bombTrigger = false;
    private boolean bombTriggerBig = false;
    /**
     * Amount already counted off the top score banner; the banner shows `_points` minus this value
     * while the table is up.
     */
    private int tmpScorePointsDown = 0;
    /**
     * Score shown in the table, counting up toward `_points` at 5000 per second.
     */
    private int tmpScorePointsUp = 0;
    /**
     * Amount already counted off the MOVES panel during the score table.
     */
    private int tmpScoreMovesDown = 0;
    /**
     * Moves shown in the table, counting up at 100 per second; with a 0.02 s frame it gains 2, and
     * the int cast drops any fraction.
     */
    private int tmpScoreMovesUp = 0;
    /**
     * Ensures `redeemPointsBonus` runs only once, on the first frame the points tally reaches
     * `_points`.
     */
    private boolean bonusPointsRedeemed = false;
    private boolean bonusMovesRedeemed = false;
    /**
     * Added to `movesCount` to give the total drawn beside the coin on the score table.
     */
    private int coinCount = 0;
    /**
     * Shared by both tallies, so only one start and one stop of the looping sound happen per
     * counting phase.
     */
    private boolean playingPointsSFX = false;
    /**
     * Copy of white, so changing its alpha never touches the shared `Color.WHITE` constant.
     */
    private Color _imgColor = Color.WHITE.cpy();
    private boolean gameOver = false;
    /**
     * Ten word slots drawn as two columns of five, at x 150 for slots 1 to 5 and x 330 for slots 6
     * to 10, from y 940 down to 1140 in steps of 50.
     */
    private String wordValue1 = "";
    private String wordValue2 = "";
    private String wordValue3 = "";
    private String wordValue4 = "";
    private String wordValue5 = "";
    private String wordValue6 = "";
    private String wordValue7 = "";
    private String wordValue8 = "";
    private String wordValue9 = "";
    private String wordValue10 = "";
    /**
     * Loaded when the object is built, from the path the platform resolver gives, so it is already
     * available for the Loading screen.
     */
    private TextureRegion _imgBoardBackground = new TextureRegion(new Texture(Gdx.files.internal(WordRiot.getPlatformResolver().getImageBackground())));
    /**
     * Provides the localized "Loading" text.
     */
    private LanguagesManager _lang;
    /**
     * Current phase; every branch of render reads it to decide what to draw and how to animate the
     * squares.
     */
    private State _state;
    private BitmapFont _fontLoading;

    static {
        // Board origin in pixels, used for every square and for the hint selector.
        gemsInitial = new Vector2(8.0f, 121.0f);
    }

    /**
     * Expects the sprite batch to be already begun by the caller; in non-menu states it ends the
     * batch to draw the stage and begins it again before returning.
     */
    @Override
    public void render() {
        SpriteBatch batch = this._parent.getSpriteBatch();
        // Loading shows only the background and the localized text at the end of the method; every
        // other state takes this branch.
        if (this._state != State.Loading) {
            // The background drifts with device tilt because the offset grows each frame by the
            // raw accelerometer X value.
            this._animBackgroundTimeX += Gdx.input.getAccelerometerX();
            batch.draw(this._imgBoardBackground, 0.0f, 0.0f);
            // Draws a 720-wide window of the strip, taking its source x from the accumulated tilt
            // divided by 3 and flipping it vertically.
            batch.draw(this._imgScrollSprite1, 0.0f, 30.0f, 720.0f, (float) this._imgScrollSprite1.getHeight(), ((int) this._animBackgroundTimeX) / 3, 0, 720, this._imgScrollSprite1.getHeight(), false, true);
            batch.draw(this._imgBoardFrame, 0.0f, 106.0f);
            if (!this.imageBackground.equals("data/board.jpg")) {
                batch.draw(this._imgLowerFrame, 0.0f, 840.0f);
            }
            // Score panel with its banner and label, drawn in every non-loading state.
            batch.draw(this._imgDataFrame, 235.0f, 28.0f, 250.0f, 90.0f);
            batch.draw(this._imgBannerFrame, 280.0f, -2.0f, 160.0f, 60.0f);
            this._fontBannerScore.drawWrapped(batch, "SCORE", 235.0f, 13.0f, 250.0f, BitmapFont.HAlignment.CENTER);
            // The words, coins and moves panels are hidden while the swap or quit dialogs are
            // open.
            if (!(this._state == State.SwapDialog || this._state == State.QuitGame)) {
                if (this.wordValue6.equals("")) {
                    batch.draw(this._imgDataFrame, 40.0f, 896.0f, 400.0f, 300.0f);
                } else {
                    batch.draw(this._imgDataFrame, 40.0f, 896.0f, 400.0f, 300.0f);
                }
                batch.draw(this._imgBannerFrame, 160.0f, 866.0f, 160.0f, 60.0f);
                this._fontBannerWords.drawWrapped(batch, "WORDS", 40.0f, 881.0f, 400.0f, BitmapFont.HAlignment.CENTER);
                batch.draw(this._imgDataFrame, 480.0f, 896.0f, 200.0f, 120.0f);
                batch.draw(this._imgBannerFrame, 500.0f, 866.0f, 160.0f, 60.0f);
                this._fontBannerCoins.drawWrapped(batch, "COINS", 480.0f, 881.0f, 200.0f, BitmapFont.HAlignment.CENTER);
                // Coins come as a string from the platform resolver and are centred on x 580 by
                // subtracting half their width.
                this._fontScore.draw(batch, WordRiot.getPlatformResolver().getCoins(), 580.0f - (this._fontScore.getBounds(WordRiot.getPlatformResolver().getCoins() + "").width / 2.0f), 950.0f);
                batch.draw(this._imgDataFrame, 480.0f, 1076.0f, 200.0f, 120.0f);
                batch.draw(this._imgBannerFrame, 500.0f, 1046.0f, 160.0f, 60.0f);
                this._fontBannerMoves.drawWrapped(batch, "MOVES", 480.0f, 1061.0f, 200.0f, BitmapFont.HAlignment.CENTER);
            }
            // End-of-game table: it repositions the buttons, draws the title and both tallies, and
            // redeems each bonus once its tally finishes.
            if (this._state == State.ShowingScoreTable) {
                this.buttonTable.setPosition(360.0f - (this.buttonTable.getWidth() / 2.0f), 630.0f);
                batch.draw(this._imgScoreTable, 0.0f, 106.0f, 720.0f, 735.0f);
                if (!this.gameOver || !this.isWinner) {
                    if (this.gameOver && !this.isWinner) {
                        this._fontTimeUp.draw(batch, "GAME OVER", 360.0f - (this._fontTimeUp.getBounds("GAME OVER").width / 2.0f), 303.0f - (this._fontTimeUp.getBounds("GAME OVER").height / 2.0f));
                    }
                } else {
                    this._fontTimeUp.draw(batch, "COMPLETE!", 360.0f - (this._fontTimeUp.getBounds("COMPLETE!").width / 2.0f), 303.0f - (this._fontTimeUp.getBounds("COMPLETE!").height / 2.0f));
                }
                // The label is shifted left by half the number's width so that label and number
                // together stay centred on x 360.
                this._fontScoreTable.draw(batch, "SCORE: ", (360.0f - (this._fontScoreTable.getBounds("SCORE: ").width / 2.0f)) - (this._fontScore.getBounds(this.tmpScorePointsUp + "").width / 2.0f), ((396.0f - (this._fontScoreTable.getBounds(this.tmpScorePointsUp + "").height / 2.0f)) + 25.0f) - 20.0f);
                this._fontScoreTable.draw(batch, "MOVES: ", (360.0f - (this._fontScoreTable.getBounds("MOVES: ").width / 2.0f)) - (this._fontScoreTable.getBounds(this.tmpScoreMovesUp + "").width / 2.0f), ((470.0f - (this._fontScoreTable.getBounds(this.tmpScoreMovesUp + "").height / 2.0f)) + 30.0f) - 25.0f);
                // Total beside the coin icon: for example, 12 moves and 3 coins show 15.
                int total = this.movesCount + this.coinCount;
                this._fontScoreTable.draw(batch, "" + total, (360.0f + (this._fontScoreTable.getBounds("COINS: ").width / 2.0f)) - (this._fontScoreTable.getBounds("" + total).width / 2.0f), (576.0f - (this._fontScoreTable.getBounds("" + total).height / 2.0f)) - 20.0f);
                this._fontScoreTable.draw(batch, "x", 360.0f - (this._fontScoreTable.getBounds("x ").width / 2.0f), 536.0f);
                // Advances the looping coin clock; the board loop that also advances it is skipped
                // in this state.
                this.elapsedTimeCoin += Gdx.graphics.getDeltaTime();
                batch.draw(this.animationCoin.getKeyFrame(this.elapsedTimeCoin, true), 325.0f - (this._fontScoreTable.getBounds(total + "   x   ").width / 2.0f) - 25.0f, 521.0f, 70.0f, 70.0f);
                // The points tally counts up until it reaches `_points`, starting the looping
                // sound on its first counting frame.
                if (this.tmpScorePointsUp < _points) {
                    if (!this.playingPointsSFX) {
                        if (!soundOff) {
                            _pointsSFX.setLooping(true);
                            _pointsSFX.setVolume(soundVolume);
                            _pointsSFX.play();
                        }
                        this.playingPointsSFX = true;
                    }
                    // Adds 5000 points per second; at a 0.016 s frame the tally grows by 80.
                    this.tmpScorePointsUp = (int) (((float) this.tmpScorePointsUp) + (Gdx.graphics.getDeltaTime() * 5000.0f));
                    this._fontScoreTable.draw(batch, this.tmpScorePointsUp + "", (360.0f + (this._fontScoreTable.getBounds("SCORE: ").width / 2.0f)) - (this._fontScoreTable.getBounds(this.tmpScorePointsUp + "").width / 2.0f), ((396.0f - (this._fontScoreTable.getBounds(this.tmpScorePointsUp + "").height / 2.0f)) + 25.0f) - 20.0f);
                } else {
                    // Once the tally has reached `_points`, it shows the exact total, runs the
                    // bonus once and stops the shared sound.
                    this._fontScoreTable.draw(batch, _points + "", (360.0f + (this._fontScoreTable.getBounds("SCORE: ").width / 2.0f)) - (this._fontScoreTable.getBounds(_points + "").width / 2.0f), ((396.0f - (this._fontScoreTable.getBounds(_points + "").height / 2.0f)) + 25.0f) - 20.0f);
                    if (!this.bonusPointsRedeemed) {
                        redeemPointsBonus();
                        if (!soundOff) {
                            _pointsSFX.stop();
                        }
                        this.playingPointsSFX = false;
                        this.bonusPointsRedeemed = true;
                    }
                }
                // If the moves tally is still counting when the points tally has stopped the
                // sound, the flag is false again, so the next frame restarts the loop here.
                if (this.tmpScoreMovesUp < this.movesCount) {
                    if (!this.playingPointsSFX) {
                        if (!soundOff) {
                            _pointsSFX.setLooping(true);
                            _pointsSFX.setVolume(soundVolume);
                            _pointsSFX.play();
                        }
                        this.playingPointsSFX = true;
                    }
                    this.tmpScoreMovesUp = (int) (((float) this.tmpScoreMovesUp) + (Gdx.graphics.getDeltaTime() * 100.0f));
                    this._fontScoreTable.draw(batch, this.tmpScoreMovesUp + "", (360.0f + (this._fontScoreTable.getBounds("MOVES: ").width / 2.0f)) - (this._fontScore.getBounds(this.tmpScoreMovesUp + "").width / 2.0f), ((470.0f - (this._fontScoreTable.getBounds(this.tmpScoreMovesUp + "").height / 2.0f)) + 30.0f) - 25.0f);
                } else {
                    this._fontScoreTable.draw(batch, this.movesCount + "", (360.0f + (this._fontScoreTable.getBounds("MOVES: ").width / 2.0f)) - (this._fontScoreTable.getBounds(this.movesCount + "").width / 2.0f), ((470.0f - (this._fontScoreTable.getBounds(this.movesCount + "").height / 2.0f)) + 30.0f) - 25.0f);
                    if (!this.bonusMovesRedeemed) {
                        // Redeems the moves bonus once; the sound stops again and the flag keeps
                        // this from repeating.
                        redeemMovesBonus();
                        if (!soundOff) {
                            _pointsSFX.stop();
                        }
                        this.playingPointsSFX = false;
                        this.bonusMovesRedeemed = true;
                    }
                }
            }
            // While the table is up the top score counts down at the same rate the table counts
            // up: with `_points` 1000 and 400 already counted it shows 600, and once the counted
            // amount reaches `_points` it shows 0.
            if (this._state == State.ShowingScoreTable && _points > this.tmpScorePointsDown) {
                this.tmpScorePointsDown = (int) (((float) this.tmpScorePointsDown) + (Gdx.graphics.getDeltaTime() * 5000.0f));
                this._fontScore.draw(batch, "" + (_points - this.tmpScorePointsDown), 360.0f - (this._fontScore.getBounds((_points - this.tmpScorePointsDown) + "").width / 2.0f), 62.0f);
            } else if (this._state == State.ShowingScoreTable && _points - this.tmpScorePointsDown < 1) {
                this._fontScore.draw(batch, "0", 360.0f - (this._fontScore.getBounds("0").width / 2.0f), 62.0f);
            } else if (this._state != State.ShowingScoreTable) {
                this._fontScore.draw(batch, _points + "", 360.0f - (this._fontScore.getBounds(_points + "").width / 2.0f), 62.0f);
            }
            // Same countdown for the MOVES panel; in SwapDialog and QuitGame none of the three
            // cases draws a number.
            if (this._state == State.ShowingScoreTable && this.movesCount > this.tmpScoreMovesDown) {
                this.tmpScoreMovesDown = (int) (((float) this.tmpScoreMovesDown) + (Gdx.graphics.getDeltaTime() * 100.0f));
                this._fontText.draw(batch, "" + (this.movesCount - this.tmpScoreMovesDown), 580.0f - (this._fontText.getBounds(this.movesCount + "").width / 2.0f), 1123.0f);
            } else if (this._state == State.ShowingScoreTable && this.movesCount - this.tmpScoreMovesDown < 1) {
                this._fontText.draw(batch, "0", 580.0f - (this._fontText.getBounds("0").width / 2.0f), 1123.0f);
            } else if (!(this._state == State.ShowingScoreTable || this._state == State.SwapDialog || this._state == State.QuitGame)) {
                this._fontText.draw(batch, Integer.toString(this.movesCount), 580.0f - (this._fontText.getBounds(this.movesCount + "").width / 2.0f), 1123.0f);
            }
            // The reset button stays hidden during the pre-game animation.
            if (this._state != State.PreGame) {
                this._resetButton.render();
            }
            String[] strings = new String[this._board.checkSolvedList().size()];
            for (int i2 = 0; i2 < this._board.checkSolvedList().size(); i2++) {
                strings[i2] = (String) this._board.checkSolvedList().get(i2);
            }
            for (String wrongWord : strings) {
            }
            // Word slots share the visibility rule of the side panels.
            if (!(this._state == State.SwapDialog || this._state == State.QuitGame)) {
                this._fontText.draw(batch, this.wordValue1, 150.0f - (this._fontText.getBounds("" + this.wordValue1.toString()).width / 2.0f), 940.0f);
                this._fontText.draw(batch, this.wordValue6, 330.0f - (this._fontText.getBounds("" + this.wordValue6).width / 2.0f), 940.0f);
                this._fontText.draw(batch, this.wordValue2.toString(), 150.0f - (this._fontText.getBounds("" + this.wordValue2.toString()).width / 2.0f), 990.0f);
                this._fontText.draw(batch, this.wordValue7, 330.0f - (this._fontText.getBounds("" + this.wordValue7).width / 2.0f), 990.0f);
                this._fontText.draw(batch, this.wordValue3.toString(), 150.0f - (this._fontText.getBounds("" + this.wordValue3.toString()).width / 2.0f), 1040.0f);
                this._fontText.draw(batch, this.wordValue8, 330.0f - (this._fontText.getBounds("" + this.wordValue8).width / 2.0f), 1040.0f);
                this._fontText.draw(batch, this.wordValue4.toString(), 150.0f - (this._fontText.getBounds("" + this.wordValue4.toString()).width / 2.0f), 1090.0f);
                this._fontText.draw(batch, this.wordValue9, 330.0f - (this._fontText.getBounds("" + this.wordValue9).width / 2.0f), 1090.0f);
                this._fontText.draw(batch, this.wordValue5.toString(), 150.0f - (this._fontText.getBounds("" + this.wordValue5.toString()).width / 2.0f), 1140.0f);
                this._fontText.draw(batch, this.wordValue10, 330.0f - (this._fontText.getBounds("" + this.wordValue10).width / 2.0f), 1140.0f);
            }
            // `img` stays null for any square whose mapped type matches no case, and such a square
            // is skipped.
            TextureRegion img = null;
            String text = "";
            String points = "";
            int i;
            int j;
            // Draw every square of the 8x8 board, positioned according to the current animation state
            if (!(this._state == State.ShowingScoreTable || this._state == State.PreGame)) {
                // i is the column (x) and j the row (y), each stepping 88 pixels from
                // `gemsInitial`.
                for (i = 0; i < 8; i++) {
                    for (j = 0; j < 8; j++) {
                        // Cases 2 to 27 are letters A to Z, each setting its texture, the letter
                        // and a point value as text; cases 28 to 32 are power-ups with an image
                        // only.
                        switch ($SWITCH_TABLE$com$tellelia$wordriot$Square$Type()[this._board.getSquare(i, j).getType().ordinal()]) {
                            // The letter and points text set here are kept only when this square
                            // is the selected gem.
                            case 2:
                                img = this._imgA;
                                text = "A";
                                points = "1";
                                break;
                            case 3:
                                img = this._imgB;
                                text = "B";
                                points = "3";
                                break;
                            case 4:
                                img = this._imgC;
                                text = "C";
                                points = "3";
                                break;
                            case 5:
                                img = this._imgD;
                                text = "D";
                                points = "2";
                                break;
                            case 6:
                                img = this._imgE;
                                text = "E";
                                points = "1";
                                break;
                            case 7:
                                img = this._imgF;
                                text = "F";
                                points = "4";
                                break;
                            case 8:
                                img = this._imgG;
                                text = "G";
                                points = "2";
                                break;
                            case 9:
                                img = this._imgH;
                                text = "H";
                                points = "4";
                                break;
                            case 10:
                                img = this._imgI;
                                text = "I";
                                points = "1";
                                break;
                            case 11:
                                img = this._imgJ;
                                text = "J";
                                points = "8";
                                break;
                            case 12:
                                img = this._imgK;
                                text = "K";
                                points = "5";
                                break;
                            case 13:
                                img = this._imgL;
                                text = "L";
                                points = "1";
                                break;
                            case 14:
                                img = this._imgM;
                                text = "M";
                                points = "3";
                                break;
                            case 15:
                                img = this._imgN;
                                text = "N";
                                points = "1";
                                break;
                            case 16:
                                img = this._imgO;
                                text = "O";
                                points = "1";
                                break;
                            case 17:
                                img = this._imgP;
                                text = "P";
                                points = "3";
                                break;
                            case 18:
                                img = this._imgQ;
                                text = "Q";
                                points = "10";
                                break;
                            case 19:
                                img = this._imgR;
                                text = "R";
                                points = "1";
                                break;
                            case 20:
                                img = this._imgS;
                                text = "S";
                                points = "1";
                                break;
                            case 21:
                                img = this._imgT;
                                text = "T";
                                points = "1";
                                break;
                            case 22:
                                img = this._imgU;
                                text = "U";
                                points = "1";
                                break;
                            case 23:
                                img = this._imgV;
                                text = "V";
                                points = "4";
                                break;
                            case 24:
                                img = this._imgW;
                                text = "W";
                                points = "4";
                                break;
                            case 25:
                                img = this._imgX;
                                text = "X";
                                points = "8";
                                break;
                            case 26:
                                img = this._imgY;
                                text = "Y";
                                points = "4";
                                break;
                            case 27:
                                img = this._imgZ;
                                text = "Z";
                                points = "10";
                                break;
                            // Power-up squares leave `text` and `points` empty.
                            case 28:
                                img = this._imgBomb;
                                break;
                            case 29:
                                img = this._imgDoublePoints;
                                break;
                            case 30:
                                img = this._imgClockStopper;
                                break;
                            case 31:
                                img = this._imgNuke;
                                break;
                            case 32:
                                img = this._imgBigBomb;
                                break;
                        }
                        if (img != null) {
                            float imgX = gemsInitial.x + ((float) (i * 88));
                            float imgY = gemsInitial.y + ((float) (j * 88));
                            if (this._state == State.SelectedGem) {
                                this.scaleX = 120;
                                this.scaleY = 120;
                            } else {
                                this.scaleX = 88;
                                this.scaleY = 88;
                            }
                            // On the first deal, each square's y is eased from a start built from
                            // `origY` toward an offset of `destY` cells over `_animTotalInitTime`.
                            if (this._state == State.InitialGems) {
                                imgY = Animations.easeOutQuad(this._animTime, gemsInitial.y + ((float) this._board.getSquares()[i][j].origY) * 88.0f, ((float) this._board.getSquares()[i][j].destY) * 88.0f, this._animTotalInitTime);
                            } else if (this._state == State.DisappearingBoard || this._state == State.TimeFinished) {
                                imgY = Animations.easeInQuad(this._animTime, gemsInitial.y + ((float) this._board.getSquares()[i][j].origY) * 88.0f, ((float) this._board.getSquares()[i][j].destY) * 88.0f, this._animTotalInitTime);
                            } else if ((this._state == State.Wait || this._state == State.SelectedGem || this._state == State.FallingGems) && this._board.getSquare(i, j).mustFall) {
                                imgY = Animations.easeOutQuad(this._animTime, gemsInitial.y + ((float) this._board.getSquares()[i][j].origY) * 88.0f, ((float) this._board.getSquares()[i][j].destY) * 88.0f, this._animTotalTime);
                            } else if (this._state == State.ChangingGems) {
                                if (i == this._selectedSquareFirst.x && j == this._selectedSquareFirst.y) {
                                    imgX = Animations.easeOutQuad(this._animTime, gemsInitial.x + ((float) (i * 88)), ((float) ((this._selectedSquareSecond.x - this._selectedSquareFirst.x) * 88)), this._animTotalTime);
                                    imgY = Animations.easeOutQuad(this._animTime, gemsInitial.y + ((float) (j * 88)), ((float) ((this._selectedSquareSecond.y - this._selectedSquareFirst.y) * 88)), this._animTotalTime);
                                } else if (i == this._selectedSquareSecond.x && j == this._selectedSquareSecond.y) {
                                    imgX = Animations.easeOutQuad(this._animTime, gemsInitial.x + ((float) (i * 88)), ((float) ((this._selectedSquareFirst.x - this._selectedSquareSecond.x) * 88)), this._animTotalTime);
                                    imgY = Animations.easeOutQuad(this._animTime, gemsInitial.y + ((float) (j * 88)), ((float) ((this._selectedSquareFirst.y - this._selectedSquareSecond.y) * 88)), this._animTotalTime);
                                }
                            } else if (this._state == State.DisappearingGems && this._groupedSquares.isMatched(new Coord(i, j))) {
                                this._imgColor.a = 1.0f - ((float) (this._animTime / this._animTotalTime));
                            }
                            // Captures the selected square's image, position and labels so the
                            // enlarged overlay and the explosion effects know where to draw.
                            if (i == this._selectedSquareFirst.x && j == this._selectedSquareFirst.y && this._state == State.SelectedGem) {
                                this.tmpImg = img;
                                this.zoomX = (int) imgX;
                                this.zoomY = (int) imgY;
                                this.tmpText = text;
                                this.tmpPoints = points;
                            }
                            // The power-up whose texture is `_imgDoublePoints` is drawn as the
                            // looping coin animation, and the big bomb as its own loop; all others
                            // are drawn as static 88x88 regions with their origin at the centre.
                            if (img == this._imgDoublePoints) {
                                this.elapsedTimeCoin += Gdx.graphics.getDeltaTime();
                                batch.draw(this.animationCoin.getKeyFrame(this.elapsedTimeCoin, true), imgX, imgY, 88.0f, 88.0f);
                            } else if (img == this._imgBigBomb) {
                                this.elapsedTimeBigBomb += Gdx.graphics.getDeltaTime();
                                batch.draw(this.animationBigBomb.getKeyFrame(this.elapsedTimeBigBomb, true), imgX, imgY, 88.0f, 88.0f);
                            } else {
                                batch.draw(img, imgX, imgY, 44.0f, 44.0f, 88.0f, 88.0f, 1.0f, 1.0f, 0.0f);
                            }
                            // Enlarged 120x120 copy of the selected gem, offset by (120-88)/2 = 16
                            // so it stays centred; drawing it after each square keeps it above the
                            // squares drawn later.
                            if (this._state == State.SelectedGem) {
                                batch.draw(this.tmpImg, (float) (this.zoomX - 16), (float) (this.zoomY - 16), 120.0f, 120.0f);
                            }
                        }
                        // Clears the per-square values so the next square cannot inherit this
                        // one's image or labels.
                        img = null;
                        text = "";
                        points = "";
                    }
                }
                // The banner zooms in during the first half second, then moves by lowering the
                // divisor `screenMessagePos`; it is drawn while the timer is under 3 s.
                if (showScreenMessage && this.screenMessageTimer < 3.0d) {
                    this.screenMessageTimer += (double) Gdx.graphics.getDeltaTime();
                    if (this.screenMessageTimer < 0.5d && this.screenMessageZoom < 0.95f) {
                        this.screenMessageZoom += Gdx.graphics.getDeltaTime() * 3.0f;
                    } else if (this.screenMessageTimer >= 0.5d) {
                        this.screenMessagePos -= Gdx.graphics.getDeltaTime() * 5.0f;
                    }
                    // Each banner is centred on x 360 at its scaled width, and its y is 1280
                    // divided by `screenMessagePos` minus half its scaled height.
                    if (screenMessageText.equals("EXCELLENT")) {
                        batch.draw(this._imgExcellent, (360.0f - ((((float) this._imgExcellent.getRegionWidth()) * this.screenMessageZoom) / 2.0f)) - 0.0f, ((1280.0f / this.screenMessagePos) - ((((float) this._imgExcellent.getRegionHeight()) * this.screenMessageZoom) / 2.0f)) + 0.0f, ((float) this._imgExcellent.getRegionWidth()) * this.screenMessageZoom, ((float) this._imgExcellent.getRegionHeight()) * this.screenMessageZoom);
                    } else if (screenMessageText.equals("DOUBLE")) {
                        batch.draw(this._imgDouble, (360.0f - ((((float) this._imgDouble.getRegionWidth()) * this.screenMessageZoom) / 2.0f)) - 0.0f, ((1280.0f / this.screenMessagePos) - ((((float) this._imgDouble.getRegionHeight()) * this.screenMessageZoom) / 2.0f)) + 0.0f, ((float) this._imgDouble.getRegionWidth()) * this.screenMessageZoom, ((float) this._imgDouble.getRegionHeight()) * this.screenMessageZoom);
                    } else if (screenMessageText.equals("TRIPLE")) {
                        batch.draw(this._imgTriple, (360.0f - ((((float) this._imgTriple.getRegionWidth()) * this.screenMessageZoom) / 2.0f)) - 0.0f, ((1280.0f / this.screenMessagePos) - ((((float) this._imgTriple.getRegionHeight()) * this.screenMessageZoom) / 2.0f)) + 0.0f, ((float) this._imgTriple.getRegionWidth()) * this.screenMessageZoom, ((float) this._imgTriple.getRegionHeight()) * this.screenMessageZoom);
                    } else if (screenMessageText.equals("QUADRUPLE")) {
                        batch.draw(this._imgQuadruple, (360.0f - ((((float) this._imgQuadruple.getRegionWidth()) * this.screenMessageZoom) / 2.0f)) - 0.0f, ((1280.0f / this.screenMessagePos) - ((((float) this._imgQuadruple.getRegionHeight()) * this.screenMessageZoom) / 2.0f)) + 0.0f, ((float) this._imgQuadruple.getRegionWidth()) * this.screenMessageZoom, ((float) this._imgQuadruple.getRegionHeight()) * this.screenMessageZoom);
                    }
                } else if (this.screenMessageTimer > 3.0d) {
                    this.screenMessagePos = 4.0f;
                    this.screenMessageZoom = 0.0f;
                    this.screenMessageTimer = 0.0d;
                    showScreenMessage = false;
                }
                // The coin explosion is 440 px square, offset by (440-88)/2 = 176 so it stays
                // centred on the selected square; it plays once and clears its trigger.
                if (this.coinTrigger) {
                    this.elapsedTimeCoinBomb += Gdx.graphics.getDeltaTime();
                    batch.draw(this.animationCoinBomb.getKeyFrame(this.elapsedTimeCoinBomb, false), (float) (this.zoomX - 176), (float) (this.zoomY - 176), 440.0f, 440.0f);
                    if (this.animationCoinBomb.isAnimationFinished(this.elapsedTimeCoinBomb)) {
                        this.elapsedTimeCoinBomb = 0.0f;
                        this.coinTrigger = false;
                    }
                }
                // The small bomb explosion uses the same 440 px size and 176 px offset as the coin
                // explosion.
                if (this.bombTrigger) {
                    this.elapsedTimeBomb += Gdx.graphics.getDeltaTime();
                    batch.draw(this.animationBomb.getKeyFrame(this.elapsedTimeBomb, false), (float) (this.zoomX - 176), (float) (this.zoomY - 176), 440.0f, 440.0f);
                    if (this.animationBomb.isAnimationFinished(this.elapsedTimeBomb)) {
                        this.elapsedTimeBomb = 0.0f;
                        this.bombTrigger = false;
                    }
                }
                // The big bomb explosion is 616 px, seven cells wide, offset by (616-88)/2 = 264
                // to centre it.
                if (this.bombTriggerBig) {
                    this.elapsedTimeBomb += Gdx.graphics.getDeltaTime();
                    batch.draw(this.animationBomb.getKeyFrame(this.elapsedTimeBomb, false), (float) (this.zoomX - 264), (float) (this.zoomY - 264), 616.0f, 616.0f);
                    if (this.animationBomb.isAnimationFinished(this.elapsedTimeBomb)) {
                        this.elapsedTimeBomb = 0.0f;
                        this.bombTriggerBig = false;
                    }
                }
                // The selector fades as the hint time grows: at a quarter of `_animHintTotalTime`
                // the alpha is 0.75.
                if (this._showingHint > 0.0d) {
                    float p = (float) (((double) 0.0f) + (this._showingHint / this._animHintTotalTime * 1.0d));
                    this.x = gemsInitial.x + ((float) (this._coordHint.x * 88));
                    this.y = gemsInitial.y + ((float) (this._coordHint.y * 88));
                    this._imgColor.a = 1.0f - p;
                    batch.setColor(this._imgColor);
                    batch.draw(this._imgSelector, this.x, this.y);
                    // Puts the alpha back to 1 and reapplies it, so nothing drawn later inherits
                    // the fade.
                    this._imgColor.a = 1.0f;
                    batch.setColor(this._imgColor);
                }
            }
            if (!(this._scoreTable == null || this._state != State.ShowingScoreTable)) {
                this._scoreTable.draw();
            }
            // Floating scores and particles are drawn in every non-loading state, above the board
            // and the table.
            int numScores = this._floatingScores.size;
            for (i = 0; i < numScores; i++) {
                ((FloatingScore) this._floatingScores.get(i)).draw();
            }
            int numParticles = this._effects.size;
            for (i = 0; i < numParticles; i++) {
                ((ParticleEffectPool.PooledEffect) this._effects.get(i)).draw(batch);
            }
            // The pre-game animation advances by the frame delta.
            if (this._state == State.PreGame) {
                this._preGameAnimation.draw(Gdx.graphics.getDeltaTime());
                double composedTime = PreGameAnimation.composedTime;
                double d = PreGameAnimation._animTotalTime;
            }
            // The menu shows the fly-out table and buttons and hides the pre-game buttons. When
            // the reversed fly-out passes its total time, the state returns to Wait and the shared
            // timers reset to 0 with a total of 1.0.
            if (this._state == State.GameMenu) {
                FlyOutAnimation.table.setVisible(true);
                PreGameAnimation.buttonTable.setVisible(false);
                FlyOutAnimation.buttonTable.setVisible(true);
                this._flyOutAnimation.draw(Gdx.graphics.getDeltaTime());
                if (FlyOutAnimation.composedTime > FlyOutAnimation._animTotalTime && FlyOutAnimation.reverse) {
                    this._state = State.Wait;
                    FlyOutAnimation.reverse = false;
                    FlyOutAnimation.composedTime = 0.0d;
                    FlyOutAnimation._animTime = 0.0d;
                    FlyOutAnimation._animTotalTime = 1.0d;
                }
            } else {
                // Outside the menu the fly-out table is hidden every frame.
                FlyOutAnimation.table.setVisible(false);
            }
            // The stage is drawn outside the sprite batch, so the batch is ended first and begun
            // again afterwards to hand it back to the caller in the state it was given.
            if (this._state != State.GameMenu) {
                batch.end();
                this.stage.act();
                this.stage.draw();
                batch.begin();
                return;
            }
            return;
        }
        // Loading screen: background plus the localized text, centred on a 720x1280 area.
        String loading = this._lang.getString("Loading");
        BitmapFont.TextBounds bounds = this._fontLoading.getBounds(loading);
        batch.draw(this._imgBoardBackground, 0.0f, 0.0f);
        // Linear filtering on the font texture keeps the scaled loading text smooth.
        this._fontLoading.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Centring: a 200 px wide text starts at x (720-200)/2 = 260.
        this._fontLoading.draw(batch, loading, (720.0f - bounds.width) / 2.0f, (1280.0f - bounds.height) / 2.0f);
    }
}
