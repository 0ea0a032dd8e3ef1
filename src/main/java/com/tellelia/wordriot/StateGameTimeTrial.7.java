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

public class StateGameTimeTrial extends com.tellelia.wordriot.State implements GestureDetector.GestureListener {
    public enum State
    {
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

    private static Board _board;
    public static State _state;

    private int tmpPointCheck;
    private String tmpText = "";
    private String tmpPoints = "";

    public static int _points;

    private static final Vector2 gemsInitial = new Vector2(8,141);
    private double _remainingTime;

    //--------------------------
    private double _animHintTotalTime;
    private double _showingHint;
    private double _animTotalTime;
    private double _animTime;
    private double _animCountDownTotalTime;
    private double _animSwapTime;
    private double _animTotalInitTime;

    //--------------------------
    private double _clockStopperTempTime;
    private int _clockStopperLock;

    //--------------------------
    private double _doublePointsTempTime;
    private int _doublePointsLock;

    //--------------------------
    private BitmapFont _fontFloating;
    private Array<FloatingScore> _floatingScores;

    //--------------------------
    private ParticleEffectPool _effectPool;
    private Array<ParticleEffectPool.PooledEffect> _effects;
    public static AssetManager assetManager;
    private TextureRegion tmpImg;
    public int soundLock = 0;
    private boolean bombTrigger = false;
    private boolean bombTriggerBig = false;
    //--------------------------
    private float _fontPointsBoundsWidth;
    private MultipleMatch _groupedSquares;

    private int _multiplier = 0;
    public static float musicVolume;
    public static float soundVolume;

    private Coord _coord = new Coord();
    private Vector3 _mousePos = null;

    private Coord _selectedSquareFirst;
    private Coord _selectedSquareSecond;
    private Button _resetButton;

    public static boolean soundOff = false;

    public static Music _song;
    public static Music _songPowerUp;
    private Music _songTimeUp;
    public static Sound _selectSFX;
    private Sound _selectSFX1;
    private Sound _selectSFX2;
    public static Music _pointsSFX;
    private Sound _bombSFX;
    private Sound _powerUpSFX;
    private boolean bonusRedeemed = false;
    private boolean playingPointsSFX = false;
    private Sound _excellentSFX;

    public int clockCount;
    public int doubleCount;
    public int nukeCount;
    public int bombCount;

    private long startTime;
    public float x,y;
    public int sum;
    private static Table tableScroll;

    @Override
    public boolean keyDown(int keycode) {
        // The back key opens the quit confirmation only during play. It is ignored in QuitGame,
        // PreGame and ShowingScoreTable.
        if (keycode == Input.Keys.BACK) {
            if (this._state != State.QuitGame && this._state !=State.PreGame && this._state !=State.ShowingScoreTable) {
                tableScroll.remove();
                quitGameConfirm();
            }
        }
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        if (button == Input.Buttons.LEFT) {
            _mousePos.x = x;
            _mousePos.y = y;

            // Converts screen pixels to world coordinates in place. Every hit test below relies on
            // _mousePos being in world space.
            _parent.getCamera().unproject(_mousePos);

            // The reset button does nothing during PreGame.
            if (_resetButton.isClicked((int)_mousePos.x, (int)_mousePos.y) && _state != State.PreGame) {
                getCurrentBoard();

                // On the score table the button restarts the game. bonusRedeemed makes the bonus
                // apply only once, even on repeated taps.
                if (this._state == State.ShowingScoreTable){
                    if(!bonusRedeemed){
                        redeemBonus();
                        bonusRedeemed = true;
                    }
                    if(!soundOff){
                        _pointsSFX.stop();
                        _selectSFX.play(soundVolume);
                    }
                    playingPointsSFX = false;
                    // The state is set to DisappearingBoard before gemsOutScreen and resetGame
                    // run.
                    this._state = State.DisappearingBoard;
                    gemsOutScreen();
                    resetGame();
                    if(_songTimeUp.isPlaying() || _songPowerUp.isPlaying()){
                        _songPowerUp.stop();
                        _songTimeUp.stop();
                    }
                }
                else {
                    if(!soundOff){
                        _selectSFX.play(soundVolume);
                    }
                    this._state = State.GameMenu;  //reset button clicked during play opens the game menu
                }
            }
        }

        // Gem selection is ignored while the pre-game, score table or game menu is showing.
        if (overGem((int)_mousePos.x, (int)_mousePos.y) && _state != State.PreGame && _state != State.ShowingScoreTable && _state != State.GameMenu) {
            if (this._state == State.Wait) {
                if(!soundOff){
                    _selectSFX1.play(soundVolume);
                }
                assetManager = _parent.getAssetManager();
                tmpImg = new TextureRegion(assetManager.get("data/null.png", Texture.class));
                tmpText = "";
                tmpPoints = "";
                this._state = State.SelectedGem;
                // The fields are copied because getCoord returns the shared _coord that is
                // overwritten later.
                Coord coord = getCoord((int)_mousePos.x, (int)_mousePos.y);
                _selectedSquareFirst.x = coord.x;
                _selectedSquareFirst.y = coord.y;

            } else if (this._state == State.SelectedGem) {
                if(!soundOff){
                    _selectSFX2.play(soundVolume);
                }
                if(!checkClickedSquare((int)_mousePos.x, (int)_mousePos.y,0)){
                    // -1 marks "no first selection", which the swap branch in touchUp checks for.
                    _selectedSquareFirst.x = -1;
                    _selectedSquareFirst.y = -1;
                    this._state = State.Wait;

                }
            }
        }

        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        if (button == Input.Buttons.LEFT) {

            _mousePos.x = x;
            _mousePos.y = y;

            _parent.getCamera().unproject(_mousePos);

            if (this._state == State.SelectedGem)
            {
                getCoord((int)_mousePos.x, (int)_mousePos.y);
                try {
                    // Two x gems in different columns combine. The first becomes an sx gem, the
                    // combine runs as mode 6, and 10 seconds are added.
                    if(_board.getSquare(_selectedSquareFirst.x, _selectedSquareFirst.y).getType() == Square.Type.x &&
                                    _board.getSquare(_selectedSquareSecond.x, _selectedSquareSecond.y).getType() == Square.Type.x && //when both power-up gems are selected
                                    _selectedSquareFirst.x != _selectedSquareSecond.x)

                    {
                        if(!soundOff) {
                            _powerUpSFX.play(soundVolume);
                        }
                        _board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.sx);
                        checkClickedSquare((int)_mousePos.x, (int)_mousePos.y, 6); //power-ups
                        _remainingTime += 10.0;
                    }

                    // Tapping the same square twice fires that square's power-up. Each branch then
                    // calls mode 0 to process the square normally.
                    if (_selectedSquareFirst.x == _selectedSquareSecond.x && _selectedSquareFirst.y == _selectedSquareSecond.y) //if the same square is selected twice
                    {
                        // An sx gem is the big bomb (mode 5) and is the only power-up that awards
                        // a flat 1000 points.
                        if(_board.getSquare(_selectedSquareSecond.x, _selectedSquareSecond.y).getType() == Square.Type.sx)
                        {
                            bombTriggerBig = true;
                            checkClickedSquare((int)_mousePos.x, (int)_mousePos.y,5); //BIG BOMB
                            checkClickedSquare((int)_mousePos.x, (int)_mousePos.y,0);
                            if(!soundOff) {
                                _bombSFX.play(soundVolume);
                            }
                            _points += 1000;
                            bombCount += 1;
                        }
                        else if(_board.getSquare(_selectedSquareSecond.x, _selectedSquareSecond.y).getType() == Square.Type.x)
                        {
                            bombTrigger = true;
                            checkClickedSquare((int)_mousePos.x, (int)_mousePos.y,1); //bomb column row
                            checkClickedSquare((int)_mousePos.x, (int)_mousePos.y,0);
                            if(!soundOff) {
                                _bombSFX.play(soundVolume);
                            }
                            bombCount += 1;
                        }
                        else if (_board.getSquare(_selectedSquareSecond.x, _selectedSquareSecond.y).getType() == Square.Type.d)
                        {
                            // The double-points timer (20.0) and the power-up music start only
                            // when no double is already active. A repeat pickup still adds 10
                            // seconds and counts.
                            if(_doublePointsLock == 0) {
                                _doublePointsTempTime = 20.0;
                                _animTotalTime = 0.25;
                                _doublePointsLock = 1;
                            _songPowerUp.setLooping(true);
                            _songPowerUp.setVolume(musicVolume);
                            _songPowerUp.play();
                            _song.stop();

                            }

                            checkClickedSquare((int)_mousePos.x, (int)_mousePos.y,2);
                            _remainingTime += 10.0;
                            doubleCount += 1;
                            checkClickedSquare((int)_mousePos.x, (int)_mousePos.y,0);
                            if(!soundOff) {
                                _powerUpSFX.play(soundVolume);
                            }
                        }
                        else if(_board.getSquare(_selectedSquareSecond.x, _selectedSquareSecond.y).getType() == Square.Type.c)
                        {
                            // The same lock rule as double points applies here, with a 30.0
                            // clock-stopper timer.
                            if(_clockStopperLock == 0) {
                                _clockStopperTempTime = 30.0;
                                _animTotalTime = 0.25;
                                _clockStopperLock = 1;
                                _songPowerUp.setLooping(true);
                                _songPowerUp.setVolume(musicVolume);
                                _songPowerUp.play();
                                _song.stop();
                            }
                            checkClickedSquare((int)_mousePos.x, (int)_mousePos.y,3);
                            _remainingTime += 10.0;
                            clockCount += 1;
                            checkClickedSquare((int)_mousePos.x, (int)_mousePos.y,0);
                            if(!soundOff) {
                                _powerUpSFX.play(soundVolume);
                            }
                        }

                        else if (_board.getSquare(_selectedSquareSecond.x, _selectedSquareSecond.y).getType() == Square.Type.n)
                        {
                            checkClickedSquare((int)_mousePos.x, (int)_mousePos.y,4); //NUKE
                            // The nuke grants the largest time bonus, 30 seconds, compared with 10
                            // for the other power-ups.
                            _remainingTime += 30.0;
                            nukeCount += 1;
                            checkClickedSquare((int)_mousePos.x, (int)_mousePos.y,0);
                            if(!soundOff) {
                                _powerUpSFX.play(soundVolume);
                            }
                        }
                    }

                    else if(_selectedSquareFirst.x != -1 && _selectedSquareFirst.y != -1 && _selectedSquareSecond.x != -1 && _selectedSquareSecond.y != -1) {
                        checkClickedSquare((int)_mousePos.x, (int)_mousePos.y,0); //swap
                    }
                }
                catch (Exception e)
                {

                }
            }
            // The button's pressed state is released on every left-button touchUp, whatever the
            // game state.
            _resetButton.touchUp();
        }
        return false;
    }

    /**
     * Every cell of the 8 by 8 board is marked to fall off screen. Even rows get a positive destY
     * and odd rows a negative one, each of magnitude 10..50, so neighbouring rows scatter in
     * opposite directions.
     */
    private void gemsOutScreen(){
        for(int x = 0; x < 8; x++)
            for(int y = 0; y < 8; y++) {
                _board.getSquare(x, y).mustFall = true;
                _board.getSquare(x, y).origY = y;
                if (y % 2 == 0)
                    _board.getSquare(x, y).destY = MathUtils.random(10, 50) * 1;
                else
                    _board.getSquare(x, y).destY = MathUtils.random(10, 50) * -1;
            }
    }

    private void init() {
        startTime = System.currentTimeMillis();
        _animTime = 0;
        // The swap, hint and init durations are reset here, and _multiplier starts at 1.
        _animTotalTime = 0.25;
        _animCountDownTotalTime = 6.0;
        _animSwapTime = 0.25;
        _animTotalInitTime = 1;
        _animHintTotalTime = 1;
        _showingHint = -1;
        _multiplier = 1;

    }

    private boolean overGem(int _x, int _y) {
        // The board is 8 by 8 cells of 88 px, so it spans 704 px from gemsInitial (8,141). The
        // bounds are strict, which excludes the outer edges and keeps getCoord results within
        // 0..7.
        return ((_x > gemsInitial.x && _x < gemsInitial.x + 704.0F
                && _y > gemsInitial.y && _y < gemsInitial.y + 704.0F));
    }

    /**
     * Integer division by the 88 px cell size. For example, x=100 gives (100-8)/88 = 1 and y=300
     * gives (300-141)/88 = 1. This returns the shared _coord instance, which the next call
     * overwrites, so callers copy x and y out as touchDown does.
     */
    private Coord getCoord(int _x, int _y) {
        _coord.x = (_x - (int)gemsInitial.x)/88;
        _coord.y = (_y - (int)gemsInitial.y)/88;
        return _coord;
    }

    private void redrawScoreBoard(){

    }

    private void createFloatingScores() {
        int numMatches = _groupedSquares.size;
        for (int i = 0; i < numMatches; i++) {
            Match m = _groupedSquares.get(i);

            int size = m.size;

            //points

            for(int q = 0; q < numMatches; q++){
                StringBuilder sb = new StringBuilder("");
                for (int j = 0; j < _groupedSquares.get(i).size; ++j) {
                    // Each letter's points come from getPoints on its type name. They are scaled
                    // by _multiplier and doubled again while _doublePointsLock is 1.
                    tmpPointCheck = getPoints(_board.getSquare(_groupedSquares.get(i).get(j).x,_groupedSquares.get(i).get(j).y).getType().toString());
                    sb.append(_board.getSquare(_groupedSquares.get(i).get(j).x,_groupedSquares.get(i).get(j).y).getType());
                    if (_doublePointsLock == 0) {
                        sum += tmpPointCheck * _multiplier;
                        _points += tmpPointCheck * _multiplier;
                        if(sum > 30){
                            if(!soundOff){
                                _excellentSFX.play(soundVolume);
                            }
                        }
                    }else if(_doublePointsLock == 1){
                        sum += tmpPointCheck * _multiplier * 2;
                        _points += tmpPointCheck * _multiplier * 2;
                        // The EXCELLENT threshold doubles along with the points, so it needs the
                        // same base score of over 30 either way. For example, letters worth 16
                        // with a multiplier of 1 give 32 in both modes relative to their
                        // thresholds, 30 and 60.
                        if(sum > 60){
                            if(!soundOff){
                                _excellentSFX.play(soundVolume);
                            }
                        }
                    }

                }
                // Half the text width is subtracted so the label is centred on the match's middle
                // cell. Its x is 8 + midX*88 + 44 - halfWidth.
                _fontPointsBoundsWidth = _fontFloating.getBounds("+" + sum).width / 2;
                _floatingScores.add(new FloatingScore(_parent, _fontFloating,
                        "+" + sum,
                        (gemsInitial.x + m.getMidSquare().x * 88 + 44.0F) - _fontPointsBoundsWidth,
                        (gemsInitial.y + m.getMidSquare().y * 88)));
                if(_doublePointsLock == 0) {
                    if(sum > 30){
                        screenMessage("EXCELLENT");
                    }
                }else if(_doublePointsLock ==1){
                    if(sum > 60){
                        screenMessage("EXCELLENT");
                    }
                }
                // sum is a field, so it is cleared after each label. Otherwise the next label
                // would include the previous match's points.
                sum = 0;
            }

            for (int j = 0; j < size; j++) {
                ParticleEffectPool.PooledEffect newEffect = _effectPool.obtain();
                // The +44 offset places each particle effect at the centre of its 88 px cell.
                newEffect.setPosition(gemsInitial.x + m.get(j).x * 88 + 44.0F,
                        gemsInitial.y + m.get(j).y * 88 + 44.0F);
                newEffect.start();
                _effects.add(newEffect);
            }

            if (_multiplier <= 3) {
                // Each cleared match adds one second per gem. For example, a 4-gem match adds 4.
                _remainingTime += size;
            }else if (_multiplier > 3) {
                _remainingTime += size;
            }
            soundLock = 0;
        }
    }
}
