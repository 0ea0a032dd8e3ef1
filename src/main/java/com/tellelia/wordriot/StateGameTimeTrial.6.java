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
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

/**
 * Time-trial game screen, drawn in a 720x1280 coordinate space. State, score, volumes and the
 * on-screen message are static, so one value is shared by every instance and is read and written
 * through the class.
 */
public class StateGameTimeTrial extends com.tellelia.wordriot.State implements GestureDetector.GestureListener {

	// ordinal lookup table for Square.Type switches
	private static int[] $SWITCH_TABLE$com$tellelia$wordriot$Square$Type;
	private static Board _board;
	public static BitmapFont _fontText;
	public static int _points;
	public static Music _pointsSFX;
	public static Music _song;
	public static State _state;
	public static float musicVolume;
	public static String screenMessageText;
	static public boolean showScreenMessage;
	public static float soundVolume;
	public static Stage stage;
	public static boolean soundOff = false;

	/**
	 * Bottom-left corner of the 8x8 grid. Each cell is 88 px, so column 7 starts at x = 8 + 7*88 =
	 * 624 and ends at 712.
	 */
	private static final Vector2 gemsInitial = new Vector2(8, 141);

	private float _animBackgroundTimeX;
	private double _animTime;
	private double _animTotalInitTime;
	private double _animTotalTime;
	private ParticleEffectPool _effectPoolBeam;
	private Array<ParticleEffectPool.PooledEffect> _effects;
	private Array<ParticleEffectPool.PooledEffect> _effectsBeam;
	private Array<FloatingScore> _floatingScores;
	FlyOutAnimation _flyOutAnimation;
	private BitmapFont _fontBannerMoves;
	private BitmapFont _fontBannerWords;
	private BitmapFont _fontScore;
	private BitmapFont _fontScoreTableHeader;
	private BitmapFont _fontScoreTableScore;
	private BitmapFont _fontTime;
	private BitmapFont _fontTimeUp;
	private MultipleMatch _groupedSquares;
	private TextureRegion _imgA;
	private TextureRegion _imgB;
	private TextureRegion _imgBannerFrame;
	private TextureRegion _imgBigBomb;
	private TextureRegion _imgBoardBackground;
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
	private TextureRegion _imgT;
	private TextureRegion _imgTriple;
	private TextureRegion _imgU;
	private TextureRegion _imgV;
	private TextureRegion _imgW;
	private TextureRegion _imgX;
	private TextureRegion _imgY;
	private TextureRegion _imgZ;
	PreGameAnimation _preGameAnimation;
	private TextureRegion _progressFrame;
	private double _remainingTime;
	private Button _resetButton;
	private ScoreTable _scoreTable;
	private Coord _selectedSquareFirst;
	private Coord _selectedSquareSecond;
	private String _txtTime;
	int aHeader;
	private Animation animationBigBomb;
	private Animation animationBomb;
	private Animation animationCoin;
	int bHeader;
	private ProgressBar bar;
	private ParticleEffectPool.PooledEffect beamEffect;
	private Table buttonTable;
	private String currentCoins;
	int gHeader;
	private String imageBackground;
	private TextureRegion img;
	private int numParticles;
	private int numParticlesBeam;
	int rHeader;
	private TextureRegion tmpImg;
	private float zoomX;
	private float zoomY;
	private float rotationValue = 0;
	private double screenMessageTimer = 0;
	private float screenMessagePos = 4;
	private float screenMessageZoom = 0;
	private boolean soundCheck = false;
	private String tmpImgText = "";
	private String tmpImgPoints = "";
	private String tmpText = "";
	private String tmpPoints = "";
	private int movesCount = 0;
	private float elapsedTimeCoin, elapsedTimeBomb, elapsedTimeBigBomb;
	private boolean bombTrigger, bombTriggerBig;
	private int tmpScorePointsDown;
	private int tmpScorePointsUp;
	private boolean bonusRedeemed;
	private int coinCount;
	private boolean playingPointsSFX;
	private Color _imgColor = Color.WHITE.cpy();
	/**
	 * Loaded when the object is built, from the resolver's background path. It is drawn only on
	 * the loading screen.
	 */
	private TextureRegion tex = new TextureRegion(new Texture(Gdx.files.internal(WordRiot.getPlatformResolver()
			.getImageBackground())));
	private String loadingText;
	private BitmapFont _fontLoading;

	@Override
	public void render() {
		SpriteBatch batch = _parent.getSpriteBatch();

		// splash screen

		if (_state == State.Loading) {
			batch.draw(tex, 0, 0);
			BitmapFont.TextBounds bounds = _fontLoading.getBounds(loadingText);
			// Centres the loading text on the 720x1280 screen, e.g. a 200 px wide string starts at
			// x = 260.
			_fontLoading.draw(batch, loadingText, (720 - bounds.width) / 2, (1280 - bounds.height) / 2);
			_fontLoading.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		} else {

			// The offset grows by the accelerometer X reading every frame. It is divided by 3 to
			// give the source x, so an accumulated 30 scrolls the strip 10 px.
			_animBackgroundTimeX += Gdx.input.getAccelerometerX();

			batch.draw(_imgBoardBackground, 0, 0);
			batch.draw(_imgScrollSprite1, 0, 30, 720, _imgScrollSprite1.getHeight(), (int) _animBackgroundTimeX / 3, 0, 720,
					_imgScrollSprite1.getHeight(), false, true);

			// The board frame is hidden while the pre-game animation, the menu or the score table
			// is shown.
			if (_state != State.PreGame && _state != State.GameMenu && _state != State.ShowingScoreTable)
				batch.draw(_imgBoardFrame, 0, 126);

			imageBackground.equals("data/board.png");

			// The HUD panels are hidden during the swap dialog and the quit dialog.
			if (_state != State.SwapDialog && _state != State.QuitGame) {

				// words

				batch.draw(_imgDataFrame, 31, 896, 200, 300);
				batch.draw(_imgBannerFrame, 51, 866, 160, 60);

				// The black pass, drawn 1 px right and 1 px lower, sits under the coloured pass
				// and acts as a drop shadow.
				_fontBannerWords.setColor(Color.BLACK);
				_fontBannerWords.drawWrapped(batch, "WORDS", 32, 882, 200, BitmapFont.HAlignment.CENTER);
				// Header colour components are stored as 0..255 and scaled to 0..1 here, so 255
				// gives 1.0.
				_fontBannerWords.setColor(rHeader / 255f, gHeader / 255f, bHeader / 255f, aHeader / 255f);
				_fontBannerWords.drawWrapped(batch, "WORDS", 31, 881, 200, BitmapFont.HAlignment.CENTER);

				// time

				batch.draw(_imgDataFrame, 260, 896, 200, 120);
				batch.draw(_imgBannerFrame, 280, 866, 160, 60);

				_fontBannerWords.setColor(Color.BLACK);
				_fontBannerWords.drawWrapped(batch, "TIME", 261, 882, 200, BitmapFont.HAlignment.CENTER);
				_fontBannerWords.setColor(rHeader / 255f, gHeader / 255f, bHeader / 255f, aHeader / 255f);
				_fontBannerWords.drawWrapped(batch, "TIME", 260, 881, 200, BitmapFont.HAlignment.CENTER);

				_fontTime.draw(batch, _txtTime, 360 - _fontTime.getBounds("" + _txtTime).width / 2, 964
						- _fontTime.getBounds("" + _txtTime).height / 2);

				// score

				batch.draw(_imgDataFrame, 260, 1076, 200, 120);
				batch.draw(_imgBannerFrame, 280, 1046, 160, 60);

				_fontBannerWords.setColor(Color.BLACK);
				_fontBannerWords.drawWrapped(batch, "SCORE", 261, 1062, 200, BitmapFont.HAlignment.CENTER);
				_fontBannerWords.setColor(rHeader / 255f, gHeader / 255f, bHeader / 255f, aHeader / 255f);
				_fontBannerWords.drawWrapped(batch, "SCORE", 260, 1061, 200, BitmapFont.HAlignment.CENTER);

				// coins

				batch.draw(_imgDataFrame, 490, 896, 200, 120);
				batch.draw(_imgBannerFrame, 510, 866, 160, 60);

				_fontBannerWords.setColor(Color.BLACK);
				_fontBannerWords.drawWrapped(batch, "COINS", 491, 882, 200, BitmapFont.HAlignment.CENTER);
				_fontBannerWords.setColor(rHeader / 255f, gHeader / 255f, bHeader / 255f, aHeader / 255f);
				_fontBannerWords.drawWrapped(batch, "COINS", 490, 881, 200, BitmapFont.HAlignment.CENTER);

				// The coin count is queried from the platform resolver on every frame.
				currentCoins = WordRiot.getPlatformResolver().getCoins();
				_fontScore.draw(batch, currentCoins, 590 - _fontScore.getBounds(currentCoins + "").width / 2, 950);

				// moves

				batch.draw(_imgDataFrame, 490, 1076, 200, 120);
				batch.draw(_imgBannerFrame, 510, 1046, 160, 60);

				_fontBannerMoves.setColor(Color.BLACK);
				_fontBannerMoves.drawWrapped(batch, "MOVES", 491, 1062, 200, BitmapFont.HAlignment.CENTER);
				_fontBannerMoves.setColor(rHeader / 255f, gHeader / 255f, bHeader / 255f, aHeader / 255f);
				_fontBannerMoves.drawWrapped(batch, "MOVES", 490, 1061, 200, BitmapFont.HAlignment.CENTER);

				_fontText.draw(batch, Integer.toString(movesCount), 590 - _fontText.getBounds("" + movesCount).width / 2, 1123);
			}

			if (_state == State.ShowingScoreTable) {

				// game over

				buttonTable.setPosition(360 - buttonTable.getWidth() / 2, 650);

				batch.draw(_imgScoreTable, 0, 106, 720, 735);

				_fontTimeUp.draw(batch, "GAME OVER", 360 - _fontTimeUp.getBounds("GAME OVER").width / 2, 306
						- _fontTimeUp.getBounds("GAME OVER").height / 2);

				// The label and the number are centred as a pair. The label moves left by half the
				// number's width, and the number (283, 287) moves right by half the label's width.
				_fontScoreTableHeader.draw(batch, "SCORE: ", 360 - _fontScoreTableHeader.getBounds("SCORE: ").width / 2
						- _fontScoreTableScore.getBounds("" + tmpScorePointsUp).width / 2,
						396 - _fontScoreTableHeader.getBounds("" + tmpScorePointsUp).height / 2 + 25 - 10);

				elapsedTimeCoin += Gdx.graphics.getDeltaTime();
				batch.draw(animationCoin.getKeyFrame(elapsedTimeCoin, true), 250, 470, 70, 70);
				_fontScoreTableScore.draw(batch, "x", 360 - _fontScoreTableScore.getBounds("x").width / 2, 610
						- _fontScoreTableScore.getBounds("x").height / 2 + 15 - 125);

				// Counts the displayed score up towards _points. The ifs are checked in order and
				// each one that holds adds again, so above 50000 the rates stack to 100000 per
				// second. The counter is an int and each += truncates, so at 60 fps the *5 and *10
				// steps (0.08 and 0.17) add nothing. Below 1000 only the *1000 step advances it,
				// by about 16 per frame.
				if (tmpScorePointsUp < _points) {
					// The flag is set even when sound is off, so play() is not retried on every
					// frame.
					if (!playingPointsSFX) {
						if (!soundOff) {
							_pointsSFX.setLooping(true);
							_pointsSFX.setVolume(soundVolume);
							_pointsSFX.play();
						}
						playingPointsSFX = true;
					}

					if (tmpScorePointsUp < 250)
						tmpScorePointsUp += Gdx.graphics.getDeltaTime() * 5;

					if (tmpScorePointsUp < 500)
						tmpScorePointsUp += Gdx.graphics.getDeltaTime() * 10;

					if (tmpScorePointsUp <= 1000)
						tmpScorePointsUp += Gdx.graphics.getDeltaTime() * 1000;

					if (tmpScorePointsUp > 1000)
						tmpScorePointsUp += Gdx.graphics.getDeltaTime() * 10000;

					if (tmpScorePointsUp > 5000)
						tmpScorePointsUp += Gdx.graphics.getDeltaTime() * 15000;

					if (tmpScorePointsUp > 25000)
						tmpScorePointsUp += Gdx.graphics.getDeltaTime() * 25000;

					if (tmpScorePointsUp > 50000)
						tmpScorePointsUp += Gdx.graphics.getDeltaTime() * 50000;

					// The counter can overshoot _points in its last frame. The next frame falls
					// through to the else branch, which shows _points exactly.
					_fontScoreTableScore.draw(batch, "" + tmpScorePointsUp, 360 + _fontScoreTableHeader.getBounds("SCORE: ").width
							/ 2 - _fontScoreTableScore.getBounds("" + tmpScorePointsUp).width / 2,
							396 - _fontScoreTableScore.getBounds("" + tmpScorePointsUp).height / 2 + 20 - 5);
				} else {
					_fontScoreTableScore.draw(batch, "" + _points, 360 + _fontScoreTableHeader.getBounds("SCORE: ").width / 2
							- _fontScoreTableScore.getBounds("" + _points).width / 2, 396 - _fontScoreTableScore
							.getBounds("" + _points).height / 2 + 20 - 5);

					// Runs once, after the count-up has reached _points. It awards the bonus and
					// stops the looping counting sound.
					if (!bonusRedeemed) {
						redeemBonus();
						if (!soundOff)
							_pointsSFX.stop();
						playingPointsSFX = false;
						bonusRedeemed = true;
					}

					_fontScoreTableScore.draw(batch, "" + coinCount, 360 - _fontTime.getBounds("" + coinCount).width / 2 + 80,
							610 - _fontTime.getBounds("" + coinCount).height / 2 + 20 - 125);
				}
			}

			if (_state != State.PreGame)
				_resetButton.render();

			// The header score counts down as the table counts up, using the same stacked,
			// truncating steps. Once the difference is not positive, "0" is shown.
			if (_state == State.ShowingScoreTable && _points > tmpScorePointsDown) {

				if (tmpScorePointsDown < 250)
					tmpScorePointsDown += Gdx.graphics.getDeltaTime() * 5;

				if (tmpScorePointsDown < 500)
					tmpScorePointsDown += Gdx.graphics.getDeltaTime() * 10;

				if (tmpScorePointsDown < 1000)
					tmpScorePointsDown += Gdx.graphics.getDeltaTime() * 1000;

				if (tmpScorePointsDown > 1000)
					tmpScorePointsDown += Gdx.graphics.getDeltaTime() * 10000;

				if (tmpScorePointsDown > 5000)
					tmpScorePointsDown += Gdx.graphics.getDeltaTime() * 15000;

				if (tmpScorePointsDown > 25000)
					tmpScorePointsDown += Gdx.graphics.getDeltaTime() * 25000;

				if (tmpScorePointsDown > 50000)
					tmpScorePointsDown += Gdx.graphics.getDeltaTime() * 50000;

				if (_points - tmpScorePointsDown > 0)
					_fontScore.draw(batch, (_points - tmpScorePointsDown) + "", 360 - _fontScore.getBounds(_points - tmpScorePointsDown + "").width / 2, 1118);
			} else if (_state == State.ShowingScoreTable && _points - tmpScorePointsDown < 1) {
				_fontScore.draw(batch, "0", 360 - _fontScore.getBounds("0").width / 2, 1118);
			}

			else if (_state != State.ShowingScoreTable && _state != State.QuitGame)
				_fontScore.draw(batch, _points + "", 360 - _fontScore.getBounds(_points + "").width / 2, 1118);

			if (_state != State.ShowingScoreTable) {

				// i is the column (x) and j is the row (y).
				for (int i = 0; i < 8; i++) {
					for (int j = 0; j < 8; j++) {
						Square square = _board.getSquare(i, j);
						// The case labels are the values of the lookup table, not raw ordinals.
						// Labels 2..27 are letters and 28..32 are power-ups. Power-up cases leave
						// tmpImgText and tmpImgPoints holding the last letter's values.
						switch ($SWITCH_TABLE$com$tellelia$wordriot$Square$Type()[square.getType().ordinal()]) {
						case 2:
							img = _imgA;
							tmpImgText = "A";
							tmpImgPoints = "1";
							break;
						case 3:
							img = _imgB;
							tmpImgText = "B";
							tmpImgPoints = "3";
							break;
						case 4:
							img = _imgC;
							tmpImgText = "C";
							tmpImgPoints = "3";
							break;
						case 5:
							img = _imgD;
							tmpImgText = "D";
							tmpImgPoints = "2";
							break;
						case 6:
							img = _imgE;
							tmpImgText = "E";
							tmpImgPoints = "1";
							break;
						case 7:
							img = _imgF;
							tmpImgText = "F";
							tmpImgPoints = "4";
							break;
						case 8:
							img = _imgG;
							tmpImgText = "G";
							tmpImgPoints = "2";
							break;
						case 9:
							img = _imgH;
							tmpImgText = "H";
							tmpImgPoints = "4";
							break;
						case 10:
							img = _imgI;
							tmpImgText = "I";
							tmpImgPoints = "1";
							break;
						case 11:
							img = _imgJ;
							tmpImgText = "J";
							tmpImgPoints = "8";
							break;
						case 12:
							img = _imgK;
							tmpImgText = "K";
							tmpImgPoints = "5";
							break;
						case 13:
							img = _imgL;
							tmpImgText = "L";
							tmpImgPoints = "1";
							break;
						case 14:
							img = _imgM;
							tmpImgText = "M";
							tmpImgPoints = "3";
							break;
						case 15:
							img = _imgN;
							tmpImgText = "N";
							tmpImgPoints = "1";
							break;
						case 16:
							img = _imgO;
							tmpImgText = "O";
							tmpImgPoints = "1";
							break;
						case 17:
							img = _imgP;
							tmpImgText = "P";
							tmpImgPoints = "3";
							break;
						case 18:
							img = _imgQ;
							tmpImgText = "Q";
							tmpImgPoints = "10";
							break;
						case 19:
							img = _imgR;
							tmpImgText = "R";
							tmpImgPoints = "1";
							break;
						case 20:
							img = _imgS;
							tmpImgText = "S";
							tmpImgPoints = "1";
							break;
						case 21:
							img = _imgT;
							tmpImgText = "T";
							tmpImgPoints = "1";
							break;
						case 22:
							img = _imgU;
							tmpImgText = "U";
							tmpImgPoints = "1";
							break;
						case 23:
							img = _imgV;
							tmpImgText = "V";
							tmpImgPoints = "4";
							break;
						case 24:
							img = _imgW;
							tmpImgText = "W";
							tmpImgPoints = "4";
							break;
						case 25:
							img = _imgX;
							tmpImgText = "X";
							tmpImgPoints = "8";
							break;
						case 26:
							img = _imgY;
							tmpImgText = "Y";
							tmpImgPoints = "4";
							break;
						case 27:
							img = _imgZ;
							tmpImgText = "Z";
							tmpImgPoints = "10";
							break;
						case 28:
							img = _imgBomb;
							break;
						case 29:
							img = _imgDoublePoints;
							break;
						case 30:
							img = _imgClockStopper;
							break;
						case 31:
							img = _imgNuke;
							break;
						case 32:
							img = _imgBigBomb;

							break;

						default:
							break;
						}

						// img is cleared after each drawn cell (565), so a cell whose type hits
						// the default case is skipped.
						if (img != null) {
							float imgX = gemsInitial.x + i * 88;
							float imgY = gemsInitial.y + j * 88;
							if (_state == State.InitialGems) {
								// easeOutQuad(time, begin, change, duration). The gem falls from
								// its origY row by destY rows over the initial-fill duration.
								imgY = Animations.easeOutQuad(_animTime, gemsInitial.y + _board.getSquares()[i][j].origY * 88,
										_board.getSquares()[i][j].destY * 88, _animTotalInitTime);
							} else if (_state == State.DisappearingBoard || _state == State.TimeFinished) {
								imgY = Animations.easeInQuad(_animTime, gemsInitial.y + _board.getSquares()[i][j].origY * 88,
										_board.getSquares()[i][j].destY * 88, _animTotalInitTime);
							} else if ((_state == State.Wait || _state == State.SelectedGem || _state == State.FallingGems)
									&& _board.getSquare(i, j).mustFall) {

								imgY = Animations.easeOutQuad(_animTime, gemsInitial.y + _board.getSquares()[i][j].origY * 88,
										_board.getSquares()[i][j].destY * 88, _animTotalTime);
							} else if (_state == State.ChangingGems) {

								// Each selected gem slides toward the other's cell by the cell
								// difference * 88 px, so the two gems pass each other.
								if ((i == _selectedSquareFirst.x) && (j == _selectedSquareFirst.y)) {
									imgX = Animations.easeOutQuad(_animTime, gemsInitial.x + i * 88,
											(_selectedSquareSecond.x - _selectedSquareFirst.x) * 88, _animTotalTime);
									imgY = Animations.easeOutQuad(_animTime, gemsInitial.y + j * 88,
											(_selectedSquareSecond.y - _selectedSquareFirst.y) * 88, _animTotalTime);

									// A new pooled beam effect is obtained and started on every
									// frame of the swap. It is centred on the moving gem (44 =
									// half a cell).
									beamEffect = _effectPoolBeam.obtain();
									beamEffect.start();
									_effectsBeam.add(beamEffect);
									beamEffect.setPosition(44 + imgX, 44 + imgY);

								} else if ((i == _selectedSquareSecond.x) && (j == _selectedSquareSecond.y)) {
									imgX = Animations.easeOutQuad(_animTime, gemsInitial.x + i * 88,
											(_selectedSquareFirst.x - _selectedSquareSecond.x) * 88, _animTotalTime);
									imgY = Animations.easeOutQuad(_animTime, gemsInitial.y + j * 88,
											(_selectedSquareFirst.y - _selectedSquareSecond.y) * 88, _animTotalTime);
								}
							} else if (_state == State.DisappearingGems) {
								Coord coord = new Coord(i, j);
								// Matched gems fade from alpha 1 to 0 over the animation. Halfway
								// through, alpha is 0.5.
								if (_groupedSquares.isMatched(coord))
									_imgColor.a = 1f - (float) (_animTime / _animTotalTime);
							}
							// Records the selected gem's position and label for the zoomed
							// overlay. The bomb blasts below use the same position. tmpImg is
							// replaced only when it is already non-null.
							if ((i == _selectedSquareFirst.x) && (j == _selectedSquareFirst.y) && (_state == State.SelectedGem)) {
								if (tmpImg != null)
									tmpImg = img;
								zoomX = imgX;
								zoomY = imgY;
								tmpText = tmpImgText;
								tmpPoints = tmpImgPoints;
							}

							if (_state != State.PreGame && _state != State.GameMenu && _state != State.ShowingScoreTable) {

								if (img == _imgBigBomb) {

									elapsedTimeBigBomb += Gdx.graphics.getDeltaTime();

									batch.draw(animationBigBomb.getKeyFrame(elapsedTimeBigBomb, true), imgX, imgY, 88, 88);

								} else {
									// rotationValue is reset to 0 before every static draw, so
									// every gem is drawn unrotated.
									rotationValue = 0;
									if (_state == State.InitialGems) {
										batch.draw(img, imgX, imgY, 44, 44, 88, 88, 1f, 1f, rotationValue);
									} else if (_state == State.TimeFinished) {
										batch.draw(img, imgX, imgY, 44, 44, 88, 88, 1f, 1f, rotationValue * 2f);
									} else {
										batch.draw(img, imgX, imgY, 44, 44, 88, 88, 1, 1, 0);
										rotationValue = 0;
									}
								}
								// A 120 px box offset by 16 px is centred over the 88 px cell,
								// since (120 - 88) / 2 = 16.
								if (_state == State.SelectedGem)
									batch.draw(tmpImg, zoomX - 16, zoomY - 16, 120, 120);

								img = null;
							}

						}
					}
				}

				// For the first 0.5 s the banner grows at 3 per second until its zoom reaches
				// 0.95. After that the divisor shrinks by 5 per second, which moves y = 1280 / pos
				// upward: pos 4 gives 320, pos 2 gives 640.
				if (showScreenMessage && screenMessageTimer < 3) {
					screenMessageTimer += Gdx.graphics.getDeltaTime();

					if (screenMessageTimer < .5 && screenMessageZoom < .95f)
						screenMessageZoom += Gdx.graphics.getDeltaTime() * 3;
					else if (screenMessageTimer >= .5)
						screenMessagePos -= Gdx.graphics.getDeltaTime() * 5;

					if (screenMessageText.equals("EXCELLENT")) {
						batch.draw(_imgExcellent, 360 - _imgExcellent.getRegionWidth() * screenMessageZoom / 2, 1280
								/ screenMessagePos - _imgExcellent.getRegionHeight() * screenMessageZoom / 2,
								_imgExcellent.getRegionWidth() * screenMessageZoom, _imgExcellent.getRegionHeight()
										* screenMessageZoom);
					} else if (screenMessageText.equals("DOUBLE")) {
						batch.draw(_imgDouble, 360 - _imgDouble.getRegionWidth() * screenMessageZoom / 2, 1280
								/ screenMessagePos - _imgDouble.getRegionHeight() * screenMessageZoom / 2,
								_imgDouble.getRegionWidth() * screenMessageZoom, _imgDouble.getRegionHeight() * screenMessageZoom);
					} else if (screenMessageText.equals("TRIPLE")) {
						batch.draw(_imgTriple, 360 - _imgTriple.getRegionWidth() * screenMessageZoom / 2, 1280
								/ screenMessagePos - _imgTriple.getRegionHeight() * screenMessageZoom / 2,
								_imgTriple.getRegionWidth() * screenMessageZoom, _imgTriple.getRegionHeight() * screenMessageZoom);
					} else if (screenMessageText.equals("QUADRUPLE")) {
						batch.draw(_imgQuadruple, 360 - _imgQuadruple.getRegionWidth() * screenMessageZoom / 2, 1280
								/ screenMessagePos - _imgQuadruple.getRegionHeight() * screenMessageZoom / 2,
								_imgQuadruple.getRegionWidth() * screenMessageZoom, _imgQuadruple.getRegionHeight()
										* screenMessageZoom);
					}
				} else if (screenMessageTimer > 3) {
					// After 3 s the banner state is reset for the next message.
					screenMessagePos = 4;
					screenMessageZoom = 0;
					screenMessageTimer = 0;
					showScreenMessage = false;
				}

				if (bombTrigger) {
					elapsedTimeBomb += Gdx.graphics.getDeltaTime();
					// 440 px is 5 cells, and the 176 px offset is 2 cells, so the blast covers two
					// cells on each side of the selected gem.
					batch.draw(animationBomb.getKeyFrame(elapsedTimeBomb, false), zoomX - 176, zoomY - 176, 440, 440);

					if (animationBomb.isAnimationFinished(elapsedTimeBomb)) {
						elapsedTimeBomb = 0;
						bombTrigger = false;
					}
				}

				if (bombTriggerBig) {
					elapsedTimeBomb += Gdx.graphics.getDeltaTime();
					// 616 px is 7 cells and 264 px is 3 cells, so the blast covers three cells on
					// each side. It shares elapsedTimeBomb and the animation with the small blast.
					batch.draw(animationBomb.getKeyFrame(elapsedTimeBomb, false), zoomX - 264, zoomY - 264, 616, 616);

					if (animationBomb.isAnimationFinished(elapsedTimeBomb)) {
						elapsedTimeBomb = 0;
						bombTriggerBig = false;
					}
				}

			}
			if (_scoreTable != null) {
				if (_state == State.ShowingScoreTable) {
					_scoreTable.draw();
				}
			}

			// Draw order: floating scores, then particle effects. Beam effects come last, after
			// the stage, so they appear on top of the progress bar.
			int numScores = _floatingScores.size;
			for (int i = 0; i < numScores; i++) {
				_floatingScores.get(i).draw();
			}

			numParticles = _effects.size;
			for (int i = 0; i < numParticles; i++) {
				_effects.get(i).draw(batch);
			}

			if (_state == State.PreGame) {
				if (!soundCheck) {

					// soundCheck makes this run once per screen. The song starts only when the
					// resolver's returned value is below 0.001.
					if (!_song.isPlaying()) {
						WordRiot.getPlatformResolver().menuMusic(0);
						_song.setLooping(true);
						_song.setVolume(musicVolume);
						if (WordRiot.getPlatformResolver().menuMusic(69) < 0.001f)
							_song.play();
					}
					soundCheck = true;
				}

				_preGameAnimation.draw(Gdx.graphics.getDeltaTime());

				double t = PreGameAnimation.composedTime;
				double d = PreGameAnimation._animTotalTime;

			}

			if (_state == State.GameMenu) {
				_flyOutAnimation.draw(Gdx.graphics.getDeltaTime());
				// When the reversed fly-out finishes, play resumes in Wait. The static animation
				// fields are reset so the next opening starts from zero with a total time of 1.
				if (FlyOutAnimation.composedTime > FlyOutAnimation._animTotalTime
						&& FlyOutAnimation.reverse) {
					_state = State.Wait;
					FlyOutAnimation.reverse = false;
					FlyOutAnimation.composedTime = 0;
					FlyOutAnimation._animTime = 0;
					FlyOutAnimation._animTotalTime = 1;
				}
			} else if (_state != State.PreGame) {
				bar.setValue((float) _remainingTime);

				// The bar turns red when 11 seconds or fewer remain.
				if (_remainingTime > 11)
					bar.setColor(Color.WHITE);
				else
					bar.setColor(Color.RED);

				// The stage draws with its own batch. Ending this batch flushes everything drawn
				// so far, so the stage lands on top. begin() is called again because the frame and
				// the beams below still need this batch.
				batch.end();

				stage.act();
				stage.draw();

				batch.begin();

				if (_state == State.PreGame || _state == State.ShowingScoreTable || _state == State.InitialGems
						|| _state == State.DisappearingBoard || _state == State.TimeFinished) {
					bar.setVisible(false);
				} else {
					// The frame is drawn after the stage, so it overlays the bar's edges.
					batch.draw(_progressFrame, 0, 80, 720, 50);
					bar.setVisible(true);
				}

			}

			numParticlesBeam = _effectsBeam.size;
			for (int i = 0; i < numParticlesBeam; i++) {
				_effectsBeam.get(i).draw(batch);
			}
		}
	}

}
