package com.tellelia.wordriot;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

/**
 * Time-trial multiplayer game state: touch and key input, gem selection and swapping,
 * power-up activation, and scoring of matched gems with floating score labels and
 * particle effects.
 */
public class StateGameTimeTrialMultiplayer extends com.tellelia.wordriot.State implements GestureDetector.GestureListener {
    public static State _state;
    public static Board _board;
    public static Coord _selectedSquareFirst;
    public static Coord _selectedSquareSecond;
    public static AssetManager assetManager;
    public static int _voodooLock;
    public static double _voodooTempTime;
    public static boolean soundOff = false;
    public static float soundVolume;
    public static double _remainingTime;
    private static final Vector2 gemsInitial = new Vector2(8, 141);
    private BitmapFont _fontFloating;
    public int bombCount, nukeCount, doubleCount, clockCount, sum;

    public int soundLock = 0;
    public float x, y;
    private Array<ParticleEffectPool.PooledEffect> _effects;
    private boolean bombTrigger = false;
    private boolean bombTriggerBig = false;
    private double _showingHint;
    private TextureRegion tmpImg;
    private Vector3 _mousePos = null;
    private Coord _coord = new Coord();
    private ParticleEffectPool _effectPool;
    private Array<FloatingScore> _floatingScores;
    private int tmpPointCheck;
    private int _multiplier = 0;
    private int _doublePointsLock;
    private boolean bonusRedeemed = false;
    private boolean playingPointsSFX = false;
    private String tmpText = "";
    private String tmpPoints = "";
    private MultipleMatch _groupedSquares;
    private double _animTotalTime;
    private double _animCountDownTotalTime;
    private double _animSwapTime;
    private double _animHintTotalTime;
    private double _animTotalInitTime;
    private double _animTime;
    private float _fontPointsBoundsWidth;
    private long startTime;
    private Button _resetButton;
    private Table buttonTable;
    private static Table tableScroll;
    private Music _songTimeUp;
    public static Music _songPowerUp;
    private Sound _powerUpSFX;
    private Sound _bombSFX;
    private Sound _excellentSFX;
    public static Sound _selectSFX;
    private Sound _selectSFX1;
    private Sound _selectSFX2;
    public static Music _pointsSFX;
    public static int _points;

    @Override
    public boolean keyDown(int keyCode) {
        System.out.println(_state);
        // Back only asks for confirmation during play; it is ignored while quitting, before the
        // game and on the score table. Returning false leaves the key unconsumed.
        if (keyCode == Input.Keys.BACK && _state != State.QuitGame && _state != State.PreGame && _state != State.ShowingScoreTable) {
            tableScroll.remove();
            quitGameConfirm();
        }
        return false;
    }

    @Override
    public boolean keyUp(int keyCode) {
        return false;
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        // Get our user touch/click
        if (button == Input.Buttons.LEFT) {
            _mousePos.x = x;
            _mousePos.y = y;
            // Screen coordinates are turned into world coordinates before any hit test, because
            // the button and gem bounds are in camera space.
            _parent.getCamera().unproject(_mousePos);

            State _prevState = State.PreGame;
            // The reset button is ignored during PreGame; on the score table it restarts the game,
            // otherwise it opens the game menu.
            if (_resetButton.isClicked((int) _mousePos.x, (int) _mousePos.y) && !(_state == State.PreGame)) {

                int[][] _grid;
                _grid = getCurrentBoard();  // Not used
                if (_state == State.ShowingScoreTable) {
                    // The flag keeps a second press from redeeming the bonus again.
                    if (!bonusRedeemed) {
                        redeemBonus();
                        bonusRedeemed = true;
                    }
                    if (!soundOff) {
                        _pointsSFX.stop();
                        _selectSFX.play(soundVolume);
                    }
                    // Reset everything
                    playingPointsSFX = false;
                    _state = State.DisappearingBoard;
                    gemsOutScreen();
                    resetGame();
                    buttonTable.setVisible(false);
                    // Both tracks are stopped if either is playing, so neither carries over into
                    // the next round.
                    if (_songTimeUp.isPlaying() || _songPowerUp.isPlaying()) {
                        _songPowerUp.stop();
                        _songTimeUp.stop();
                    }
                } else {
                    if (!soundOff) {
                        _selectSFX.play(soundVolume);
                    }
                    _state = State.GameMenu;
                }
            } else if (_state == State.GameMenu) {

            }
        }
        // Get our user touch/click
        if (overGem((int) _mousePos.x, (int) _mousePos.y) && !(_state == State.PreGame) && !(_state == State.ShowingScoreTable) && !(_state == State.GameMenu)) {
            if (_state == State.Wait) {
                if (!soundOff) {
                    _selectSFX1.play(soundVolume);
                }
                // Display Selected Gem
                assetManager = _parent.getAssetManager();
                // Blanking the image and texts clears the display of the previously selected gem
                // before the new selection is shown.
                tmpImg = new TextureRegion(assetManager.get("data/null.png", Texture.class));
                tmpText = "";
                tmpPoints = "";
                _state = State.SelectedGem;
                Coord coord = getCoord((int) _mousePos.x, (int) _mousePos.y);
                _selectedSquareFirst.x = coord.x;
                _selectedSquareFirst.y = coord.y;
            } else if (_state == State.SelectedGem) {
                if (!soundOff) {
                    _selectSFX2.play(soundVolume);
                }
                // Check for Selection
                boolean _selectedCell = checkClickedSquare((int) _mousePos.x, (int) _mousePos.y, 0);
                // If the second press is not accepted, the first selection goes back to -1, which
                // touchUp reads as no selection.
                if (!_selectedCell) {
                    _selectedSquareFirst.x = -1;
                    _selectedSquareFirst.y = -1;
                    _state = State.Wait;
                }
            }
        }
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        // Get our user touch/click
        if (button == Input.Buttons.LEFT) {
            _mousePos.x = x;
            _mousePos.y = y;
            _parent.getCamera().unproject(_mousePos);
            if (_state == State.SelectedGem) {
                Coord coord = getCoord((int) _mousePos.x, (int) _mousePos.y);
                try {
                    // Two x squares in different columns combine: the first becomes an sx square
                    // and the time grows by 10.
                    if (_board.getSquare(_selectedSquareFirst.x, _selectedSquareFirst.y).getType() == Square.Type.x
                            && _board.getSquare(_selectedSquareSecond.x, _selectedSquareSecond.y).getType() == Square.Type.x) {
                        if (!(_selectedSquareFirst.x == _selectedSquareSecond.x)) {
                            if (!soundOff) {
                                _powerUpSFX.play(soundVolume);
                            }
                            _board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.sx);
                            checkClickedSquare((int) _mousePos.x, (int) _mousePos.y, 6);
                            _remainingTime = _remainingTime + 10;
                        }
                    }
                    // Releasing on the same square that was selected activates that square's
                    // power-up according to its type.
                    if (_selectedSquareFirst.x == _selectedSquareSecond.x && _selectedSquareFirst.y == _selectedSquareSecond.y) {
                        if (_board.getSquare(_selectedSquareSecond.x, _selectedSquareSecond.y).getType() == Square.Type.sx) {
                            bombTriggerBig = true;
                            String bugFix = "POWER_UP_EYE_" + _selectedSquareSecond.x + "_" + _selectedSquareSecond.y;
                            checkClickedSquare((int) _mousePos.x, (int) _mousePos.y, 5);
                            // Each power-up call is followed by a call with 0 on the same spot.
                            checkClickedSquare((int) _mousePos.x, (int) _mousePos.y, 0);
                            if (!soundOff) {
                                _bombSFX.play(soundVolume);
                            }
                            // The large bomb adds a flat 1000 points, not scaled by _multiplier or
                            // double points.
                            _points = _points + 1000;
                            bombCount++;
                        } else if (_board.getSquare(_selectedSquareSecond.x, _selectedSquareSecond.y).getType() == Square.Type.x) {
                            bombTrigger = true;
                            checkClickedSquare((int) _mousePos.x, (int) _mousePos.y, 1);
                            checkClickedSquare((int) _mousePos.x, (int) _mousePos.y, 0);
                            if (!soundOff) {
                                _bombSFX.play(soundVolume);
                            }
                            bombCount++;
                        } else if (_board.getSquare(_selectedSquareSecond.x, _selectedSquareSecond.y).getType() == Square.Type.d) {
                            checkClickedSquare((int) _mousePos.x, (int) _mousePos.y, 2);
                            _remainingTime = _remainingTime + 10;
                            doubleCount++;
                            checkClickedSquare((int) _mousePos.x, (int) _mousePos.y, 0);
                            if (!soundOff) {
                                _powerUpSFX.play(soundVolume);
                            }
                        } else if (_board.getSquare(_selectedSquareSecond.x, _selectedSquareSecond.y).getType() == Square.Type.c) {
                            checkClickedSquare((int) _mousePos.x, (int) _mousePos.y, 3);
                            _remainingTime = _remainingTime + 10;
                            clockCount++;
                            checkClickedSquare((int) _mousePos.x, (int) _mousePos.y, 0);
                            if (!soundOff) {
                                _powerUpSFX.play(soundVolume);
                            }
                        } else if (_board.getSquare(_selectedSquareSecond.x, _selectedSquareSecond.y).getType() == Square.Type.n) {
                            checkClickedSquare((int) _mousePos.x, (int) _mousePos.y, 6);
                            // The n power-up sets the voodoo lock with a temporary time of 20.
                            _voodooLock = 1;
                            _voodooTempTime = 20;
                            nukeCount++;
                            checkClickedSquare((int) _mousePos.x, (int) _mousePos.y, 0);
                            if (!soundOff) {
                                _powerUpSFX.play(soundVolume);
                            }
                        }
                    } else if (!(_selectedSquareFirst.x == -1) && !(_selectedSquareFirst.y == -1) && !(_selectedSquareSecond.x == -1) && !(_selectedSquareSecond.y == -1)) {
                        checkClickedSquare((int) _mousePos.x, (int) _mousePos.y, 0);
                    }
                } catch (Exception e) {
                }
            }
            // The reset button's pressed state is cleared on every left release, whatever the game
            // state.
            _resetButton.touchUp();
        }
        return false;
    }

    /**
     * Every one of the 64 squares is flagged to fall from its current row. Even rows get a
     * positive offset of 10 to 50 and odd rows a negative one, so neighbouring rows leave in
     * opposite directions.
     */
    private void gemsOutScreen() {
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                _board.getSquare(i, j).mustFall = true;
                _board.getSquare(i, j).origY = j;
                if (j % 2 == 0) {
                    _board.getSquare(i, j).destY = MathUtils.random(10, 50) * 1;
                } else {
                    _board.getSquare(i, j).destY = MathUtils.random(10, 50) * -1;
                }
            }
        }
    }

    /**
     * _multiplier must be set to 1 here before any scoring, since scores are point values times
     * _multiplier and the field starts at 0.
     */
    private void init() {
        startTime = System.currentTimeMillis();
        _animTime = 0;
        _animTotalTime = 0.25f;
        _animCountDownTotalTime = 6;
        _animSwapTime = 0.25f;
        _animTotalInitTime = 1f;
        _animHintTotalTime = 1f;
        _showingHint = -1;
        _multiplier = 1;
    }

    /**
     * The board is 8 by 8 cells of 88 pixels starting at (8, 141), so a hit must lie strictly
     * inside x 8..712 and y 141..845, in unprojected camera coordinates.
     */
    private boolean overGem(int x, int y) {
        return x > gemsInitial.x && x < gemsInitial.x + 8 * 88 && y > gemsInitial.y && y < gemsInitial.y + 8 * 88;
    }

    /**
     * Returns the shared _coord instance, so a later call overwrites the result; callers copy x
     * and y out at once. Example: a touch at x = 100 maps to column (100 - 8) / 88 = 1.
     */
    private Coord getCoord(int x, int y) {
        _coord.x = (x - (int) gemsInitial.x) / 88;
        _coord.y = (y - (int) gemsInitial.y) / 88;
        return _coord;
    }

    private void redrawScoreBoard() {
    }

    /**
     * Adds each matched gem's points to _points and to sum, doubled while _doublePointsLock is 1.
     * The EXCELLENT threshold doubles with it, from 30 to 60, so the same gems trigger it either
     * way.
     */
    private void createFloatingScores() {
        int numMatches = _groupedSquares.size;
        for (int i = 0; i < numMatches; i++) {
            Match match = _groupedSquares.get(i);
            int matchLength = match.size;
            for (int f = 0; f < numMatches; f++) {
                StringBuilder b = new StringBuilder("");
                for (int j = 0; j < _groupedSquares.get(i).size; j++) {
                    tmpPointCheck = getPoints(_board.getSquare(_groupedSquares.get(i).get(j).x, _groupedSquares.get(i).get(j).y).getType().toString());
                    b.append(_board.getSquare(_groupedSquares.get(i).get(j).x, _groupedSquares.get(i).get(j).y).getType());
                    if (_doublePointsLock == 0) {
                        sum += tmpPointCheck * _multiplier;
                        _points += tmpPointCheck * _multiplier;
                        if (sum > 30) {
                            if (!soundOff) {
                                _excellentSFX.play(soundVolume);
                            }
                        }
                    } else if (_doublePointsLock == 1) {
                        sum += tmpPointCheck * _multiplier * 2;
                        _points += tmpPointCheck * _multiplier * 2;
                        if (sum > 60) {
                            if (!soundOff) {
                                _excellentSFX.play(soundVolume);
                            }
                        }
                    }
                }
                // Half the label width is subtracted so the text is centred on the match's middle
                // cell. Example: a middle cell in column 2 gives 8 + 176 + 44 = 228 minus half the
                // width.
                _fontPointsBoundsWidth = _fontFloating.getBounds("+" + sum).width / 2;
                _floatingScores.add(new FloatingScore(_parent, _fontFloating, "+" + sum, gemsInitial.x + match.getMidSquare().x * 88 + 44 - _fontPointsBoundsWidth, gemsInitial.y + match.getMidSquare().y * 88));
                if (_doublePointsLock == 0) {
                    if (sum > 30) {
                        screenMessage("EXCELLENT");
                    }
                } else if (_doublePointsLock == 1) {
                    if (sum > 60) {
                        screenMessage("EXCELLENT");
                    }
                }
                // sum is reset after each label so the next label starts from zero.
                sum = 0;
            }
            for (int e = 0; e < matchLength; e++) {
                ParticleEffectPool.PooledEffect effect = _effectPool.obtain();
                // Adding 44 to each axis places the particle effect at the centre of the 88-pixel
                // cell.
                effect.setPosition(gemsInitial.x + match.get(e).x * 88 + 44, gemsInitial.y + match.get(e).y * 88 + 44);
                effect.start();
                _effects.add(effect);
            }
            if (_multiplier <= 3) {
                // The remaining time grows by one per gem in the match, so a four-gem match adds
                // 4.
                _remainingTime = _remainingTime + matchLength;
            } else if (_multiplier > 3) {
                _remainingTime = _remainingTime + matchLength;
            }
            soundLock = 0;
        }
    }

    // Phases of the game state machine
    public enum State {
        Loading, InitialGems, Wait, SelectedGem, ChangingGems, DisappearingGems, FallingGems, DisappearingBoard, TimeFinished,
        ShowingScoreTable, PreGame, GameMenu, QuitGame, SwapDialog, LetterSwitching
    }

}
