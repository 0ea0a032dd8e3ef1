package com.tellelia.wordriot;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.utils.Array;

/**
 * The superclass is written with its full package name because the nested enum State below hides
 * the simple name State inside this class.
 */
public class StateGameTimeTrialMultiplayer extends com.tellelia.wordriot.State
        implements GestureDetector.GestureListener {

    ///////////////////////////////////////
    // Multiplier
    ///////////////////////////////////////
    private int _multiplier = 0;

    ///////////////////////////////////////
    // Showhint
    ///////////////////////////////////////
    private Coord _coordHint;
    private double _animHintTotalTime;
    private double _showingHint;

    ///////////////////////////////////////
    // Selected coords
    ///////////////////////////////////////
    public static Coord _selectedSquareFirst;
    /**
     * This is static and shared, and checkClickedSquare overwrites its x and y when eye for an eye
     * is active, so other readers see the redirected cell.
     */
    public static Coord _selectedSquareSecond;

    ///////////////////////////////////////
    // Sound FX
    ///////////////////////////////////////
    private Sound _match1SFX;
    private Sound _match2SFX;
    private Sound _match3SFX;
    public static float soundVolume;

    ///////////////////////////////////////
    // Particles
    ///////////////////////////////////////
    private ParticleEffectPool _effectPool;
    private Array<ParticleEffectPool.PooledEffect> _effects;

    ///////////////////////////////////////
    // States
    ///////////////////////////////////////
    public static State _state;

    ///////////////////////////////////////
    // Board
    ///////////////////////////////////////
    public static Board _board;

    ///////////////////////////////////////
    // Powerups
    ///////////////////////////////////////
    public static boolean eyeForAnEye = false;
    public static int eyeForAnEyeX;
    public static int eyeForAnEyeY;
    public static int _voodooLock;

    /**
     * Every use of State inside this class, including the static _state field, means this enum and
     * not the superclass.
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

    /**
     * Resolves the touch to a board cell and applies power powerToUse, where 0 means an ordinary
     * swap. The board is 8 by 8 with indices 0 to 7, and every neighbour deletion is
     * bounds-checked. Returns true only for powers 1 and 5 and for a swap started from
     * SelectedGem.
     */
    private boolean checkClickedSquare(int mX, int mY, int powerToUse) {
        _selectedSquareSecond = getCoord(mX, mY);
        if (powerToUse == 1) {
            // Activate first power up
            _board.del(_selectedSquareSecond.x, _selectedSquareSecond.y);
            // Power 1 clears the full 3 by 3 block around the cell. At an edge or corner the
            // out-of-range cells are skipped, so a corner clears only 4 cells.
            if (_selectedSquareSecond.x + 1 < 8) {
                _board.del(_selectedSquareSecond.x + 1, _selectedSquareSecond.y);
            }
            if (_selectedSquareSecond.x - 1 > -1) {
                _board.del(_selectedSquareSecond.x - 1, _selectedSquareSecond.y);
            }
            if (_selectedSquareSecond.y + 1 < 8) {
                _board.del(_selectedSquareSecond.x, _selectedSquareSecond.y + 1);
            }
            if (_selectedSquareSecond.y - 1 > -1) {
                _board.del(_selectedSquareSecond.x, _selectedSquareSecond.y - 1);
            }
            if (_selectedSquareSecond.x + 1 < 8 && _selectedSquareSecond.y - 1 > -1) {
                _board.del(_selectedSquareSecond.x + 1, _selectedSquareSecond.y - 1);
            }
            if (_selectedSquareSecond.x - 1 > -1 && _selectedSquareSecond.y - 1 > -1) {
                _board.del(_selectedSquareSecond.x - 1, _selectedSquareSecond.y - 1);
            }
            if (_selectedSquareSecond.x + 1 < 8 && _selectedSquareSecond.y + 1 < 8) {
                _board.del(_selectedSquareSecond.x + 1, _selectedSquareSecond.y + 1);
            }
            if (_selectedSquareSecond.x - 1 > -1 && _selectedSquareSecond.y + 1 < 8) {
                _board.del(_selectedSquareSecond.x - 1, _selectedSquareSecond.y + 1);
            }
            // The effects are placed 88 pixels apart, one cell step, at the touch point and its
            // four orthogonal neighbours. Near an edge some of these effects may fall outside the
            // board even though no cell there was deleted.
            ParticleEffectPool.PooledEffect effect_1V = _effectPool.obtain();
            effect_1V.setPosition(mX, mY);
            effect_1V.start();
            _effects.add(effect_1V);
            effect_1V = _effectPool.obtain();
            effect_1V.setPosition(mX - 88, mY);
            effect_1V.start();
            _effects.add(effect_1V);
            effect_1V = _effectPool.obtain();
            effect_1V.setPosition(mX + 88, mY);
            effect_1V.start();
            _effects.add(effect_1V);
            effect_1V = _effectPool.obtain();
            effect_1V.setPosition(mX, mY - 88);
            effect_1V.start();
            _effects.add(effect_1V);
            effect_1V = _effectPool.obtain();
            effect_1V.setPosition(mX, mY + 88);
            effect_1V.start();
            _effects.add(effect_1V);
            return true;
        }
        if (powerToUse == 2) {
            // Activate 2nd power up
            ParticleEffectPool.PooledEffect power2 = this._effectPool.obtain();
            power2.setPosition(mX, mY);
            power2.start();
            this._effects.add(power2);
            this._board.del(_selectedSquareSecond.x, _selectedSquareSecond.y);
            return false;
        } else if (powerToUse == 3) {
            // Activate 3rd power up
            ParticleEffectPool.PooledEffect power3 = this._effectPool.obtain();
            power3.setPosition(mX, mY);
            power3.start();
            this._effects.add(power3);
            this._board.del(_selectedSquareSecond.x, _selectedSquareSecond.y);
            return false;
        } else if (powerToUse == 4) {
            // Activate 4th power up
            ParticleEffectPool.PooledEffect effect_4V = _effectPool.obtain();
            effect_4V.setPosition(mX, mY);
            effect_4V.start();
            _effects.add(effect_4V);
            // Power 4 clears all 64 cells and starts one effect per cell, plus the one at the
            // touch point.
            for (int i = 0; i < 8; i++) {
                for (int j = 0; j < 8; j++) {
                    this._board.del(i, j);
                    effect_4V = this._effectPool.obtain();
                    // For example, cell (2,3) gets its effect at (2*88+8+64, 3*88+146+64) = (248,
                    // 474).
                    effect_4V.setPosition((i * 88) + 8 + 64, (j * 88) + 146 + 64);
                    effect_4V.start();
                    this._effects.add(effect_4V);
                }
            }
            return false;
        } else if (powerToUse == 5) {
            // When the flag is set, the stored cell replaces the touched one as the centre. The
            // particle effects below still use the touch position mX, mY.
            if (eyeForAnEye) {
                // Activate eye for an eye
                StateGameTimeTrialMultiplayer._selectedSquareSecond.x = StateGameTimeTrialMultiplayer.eyeForAnEyeX;
                StateGameTimeTrialMultiplayer._selectedSquareSecond.y = StateGameTimeTrialMultiplayer.eyeForAnEyeY;
            }
            // Power 5 clears the full 5 by 5 block centred on the cell: the centre, 8 cells along
            // the axes and 4 in each diagonal quadrant, 25 in all. Clipping works as for power 1,
            // so a corner clears 9 cells.
            this._board.del(_selectedSquareSecond.x, _selectedSquareSecond.y);
            if (_selectedSquareSecond.x + 1 < 8) {
                this._board.del(_selectedSquareSecond.x + 1, _selectedSquareSecond.y);
            }
            if (_selectedSquareSecond.x + 2 < 8) {
                this._board.del(_selectedSquareSecond.x + 2, _selectedSquareSecond.y);
            }
            if (_selectedSquareSecond.x - 1 > -1) {
                this._board.del(_selectedSquareSecond.x - 1, _selectedSquareSecond.y);
            }
            if (_selectedSquareSecond.x - 2 > -1) {
                this._board.del(_selectedSquareSecond.x - 2, _selectedSquareSecond.y);
            }
            if (_selectedSquareSecond.y + 1 < 8) {
                this._board.del(_selectedSquareSecond.x, _selectedSquareSecond.y + 1);
            }
            if (_selectedSquareSecond.y + 2 < 8) {
                this._board.del(_selectedSquareSecond.x, _selectedSquareSecond.y + 2);
            }
            if (_selectedSquareSecond.y - 1 > -1) {
                this._board.del(_selectedSquareSecond.x, _selectedSquareSecond.y - 1);
            }
            if (_selectedSquareSecond.y - 2 > -1) {
                this._board.del(_selectedSquareSecond.x, _selectedSquareSecond.y - 2);
            }
            if (_selectedSquareSecond.x + 1 < 8 && _selectedSquareSecond.y - 1 > -1) {
                this._board.del(_selectedSquareSecond.x + 1, _selectedSquareSecond.y - 1);
            }
            if (_selectedSquareSecond.x + 2 < 8 && _selectedSquareSecond.y - 2 > -1) {
                this._board.del(_selectedSquareSecond.x + 2, _selectedSquareSecond.y - 2);
            }
            if (_selectedSquareSecond.x + 2 < 8 && _selectedSquareSecond.y - 1 > -1) {
                this._board.del(_selectedSquareSecond.x + 2, _selectedSquareSecond.y - 1);
            }
            if (_selectedSquareSecond.x + 1 < 8 && _selectedSquareSecond.y - 2 > -1) {
                this._board.del(_selectedSquareSecond.x + 1, _selectedSquareSecond.y - 2);
            }
            if (_selectedSquareSecond.x - 1 > -1 && _selectedSquareSecond.y - 1 > -1) {
                this._board.del(_selectedSquareSecond.x - 1, _selectedSquareSecond.y - 1);
            }
            if (_selectedSquareSecond.x - 2 > -1 && _selectedSquareSecond.y - 2 > -1) {
                this._board.del(_selectedSquareSecond.x - 2, _selectedSquareSecond.y - 2);
            }
            if (_selectedSquareSecond.x - 2 > -1 && _selectedSquareSecond.y - 1 > -1) {
                this._board.del(_selectedSquareSecond.x - 2, _selectedSquareSecond.y - 1);
            }
            if (_selectedSquareSecond.x - 1 > -1 && _selectedSquareSecond.y - 2 > -1) {
                this._board.del(_selectedSquareSecond.x - 1, _selectedSquareSecond.y - 2);
            }
            if (_selectedSquareSecond.x + 1 < 8 && _selectedSquareSecond.y + 1 < 8) {
                this._board.del(_selectedSquareSecond.x + 1, _selectedSquareSecond.y + 1);
            }
            if (_selectedSquareSecond.x + 2 < 8 && _selectedSquareSecond.y + 2 < 8) {
                this._board.del(_selectedSquareSecond.x + 2, _selectedSquareSecond.y + 2);
            }
            if (_selectedSquareSecond.x + 2 < 8 && _selectedSquareSecond.y + 1 < 8) {
                this._board.del(_selectedSquareSecond.x + 2, _selectedSquareSecond.y + 1);
            }
            if (_selectedSquareSecond.x + 1 < 8 && _selectedSquareSecond.y + 2 < 8) {
                this._board.del(_selectedSquareSecond.x + 1, _selectedSquareSecond.y + 2);
            }
            if (_selectedSquareSecond.x - 1 > -1 && _selectedSquareSecond.y + 1 < 8) {
                this._board.del(_selectedSquareSecond.x - 1, _selectedSquareSecond.y + 1);
            }
            if (_selectedSquareSecond.x - 2 > -1 && _selectedSquareSecond.y + 2 < 8) {
                this._board.del(_selectedSquareSecond.x - 2, _selectedSquareSecond.y + 2);
            }
            if (_selectedSquareSecond.x - 2 > -1 && _selectedSquareSecond.y + 1 < 8) {
                this._board.del(_selectedSquareSecond.x - 2, _selectedSquareSecond.y + 1);
            }
            if (_selectedSquareSecond.x - 1 > -1 && _selectedSquareSecond.y + 2 < 8) {
                this._board.del(_selectedSquareSecond.x - 1, _selectedSquareSecond.y + 2);
            }
            ParticleEffectPool.PooledEffect effect_2V = this._effectPool.obtain();
            effect_2V.setPosition(mX, mY);
            effect_2V.start();
            this._effects.add(effect_2V);
            effect_2V = this._effectPool.obtain();
            effect_2V.setPosition(mX - 88, mY);
            effect_2V.start();
            this._effects.add(effect_2V);
            effect_2V = this._effectPool.obtain();
            effect_2V.setPosition(mX + 88, mY);
            effect_2V.start();
            this._effects.add(effect_2V);
            effect_2V = this._effectPool.obtain();
            effect_2V.setPosition(mX, mY - 88);
            effect_2V.start();
            this._effects.add(effect_2V);
            effect_2V = this._effectPool.obtain();
            effect_2V.setPosition(mX, mY + 88);
            effect_2V.start();
            this._effects.add(effect_2V);
            return true;
        } else if (powerToUse == 6) {
            ParticleEffectPool.PooledEffect effect_6V = this._effectPool.obtain();
            effect_6V.setPosition(mX, mY);
            effect_6V.start();
            this._effects.add(effect_6V);
            this._board.del(_selectedSquareSecond.x, _selectedSquareSecond.y);

            return false;
        } else if (powerToUse == 0 && _state == State.SelectedGem) {
            // Normal button push
            _state = State.ChangingGems;
            if (_voodooLock == 1) {
                String key = "POWER_UP_VOODOO_TIME_TRIAL_" + _selectedSquareFirst.x + "_" + _selectedSquareFirst.y + "_" + _selectedSquareSecond.x + "_" + _selectedSquareSecond.y;
            }
            return true;
        } else {
            return false;
        }
    }

    private void showHint() {
        // This always shows the first solution the board reports, so it assumes at least one
        // solution exists.
        this._coordHint = (Coord) this._board.solutions().get(0);
        // The countdown is reset to the full animation length, so a repeated hint restarts the
        // animation instead of extending it.
        this._showingHint = this._animHintTotalTime;
    }

    private void playMatchSound() {
        for (String s : this._board.checkSolvedList()) {}
        // Only multipliers 1 and 2 pick their own sound. Every other value, including the initial
        // 0 and anything above 2, plays the third sound.
        if (this._multiplier == 1) {
            this._match1SFX.play(soundVolume);
        } else if (this._multiplier == 2) {
            this._match2SFX.play(soundVolume);
        } else {
            this._match3SFX.play(soundVolume);
        }
    }
}
