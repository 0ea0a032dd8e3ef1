/*
 * Handles taps on an 8x8 board for one game mode. checkClickedSquare maps a screen point to a
 * square through getCoord, deletes squares in a pattern chosen by its type code, and starts pooled
 * particle effects near the tap. Every call overwrites _selectedSquareSecond and may advance
 * _state, which drives the phases listed in the State enum. The effect pool and the _effects list
 * are shared by every branch, and this code only ever adds to that list. showHint takes the first
 * solution the board reports, and playMatchSound picks a sound from _doublePointsLock and
 * _multiplier.
 */
package com.tellelia.wordriot;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.utils.Array;

public class StateGameConquest extends com.tellelia.wordriot.State implements GestureDetector.GestureListener {

    /**
     * Phases of this game mode. Inside this class the simple name State means this enum, not the
     * superclass com.tellelia.wordriot.State, so the superclass must be named with its package
     * wherever it is meant.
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
        LetterSwitching,
        SwapDialog,
        GameMenu,
        PreGame,
        QuitGame
    }

    /**
     * The current phase. checkClickedSquare reads it for type 0 and moves it from SelectedGem to
     * ChangingGems.
     */
    private State _state;
    /**
     * showHint sets this to _animHintTotalTime at the same moment it sets _coordHint.
     */
    private double _showingHint;
    private double _animHintTotalTime;
    private Coord _coordHint;
    private Board _board;
    private Coord _selectedSquareSecond;

    /**
     * Source of particle effects. Each effect started here is appended to _effects, so every
     * clearing branch grows that list by one or more entries.
     */
    private ParticleEffectPool _effectPool;
    private Array<ParticleEffectPool.PooledEffect> _effects;
    /**
     * Chooses the sound in playMatchSound. Its starting value of 0 plays nothing.
     */
    private int _multiplier = 0;
    /**
     * Holds the result of _board.check(0), stored when a type 0 tap arrives during SelectedGem.
     */
    private MultipleMatch _groupedSquares;

    /**
     * Applies a tap at screen point (mX, mY) with effect code type and returns true for types 1
     * and 5, and for type 0 only while _state is SelectedGem. Types 2, 3, 4 and 6 delete squares
     * but still return false, as does any unknown code. The tapped square is resolved first, for
     * every type.
     */
    private boolean checkClickedSquare(int mX, int mY, int type) {

        boolean returnBoolean = false;

        // Stored in a field, so the last tapped square stays readable after the call returns.
        _selectedSquareSecond = getCoord(mX, mY);

        System.out.println("HEAP: " + Gdx.app.getJavaHeap());
        if (type == 1) {

            // The centre is deleted without a bounds check, so getCoord must yield x and y in
            // 0..7. Each neighbour is guarded by a < 8 or > -1 test, which clips the 3x3 block at
            // the edges. Example: a tap on (0, 7) deletes only (0,7), (1,7), (0,6) and (1,6).
            _board.del(_selectedSquareSecond.x, _selectedSquareSecond.y);

            System.out.println(_selectedSquareSecond.x + " -- " + _selectedSquareSecond.y);

            // Clear the 3x3 block around the tapped square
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
            if ((_selectedSquareSecond.x + 1 < 8) && (_selectedSquareSecond.y - 1 > -1)) {
                _board.del(_selectedSquareSecond.x + 1, _selectedSquareSecond.y - 1);
            }
            if ((_selectedSquareSecond.x - 1 > -1) && (_selectedSquareSecond.y - 1 > -1)) {
                _board.del(_selectedSquareSecond.x - 1, _selectedSquareSecond.y - 1);
            }
            if ((_selectedSquareSecond.x + 1 < 8) && (_selectedSquareSecond.y + 1 < 8)) {
                _board.del(_selectedSquareSecond.x + 1, _selectedSquareSecond.y + 1);
            }
            if ((_selectedSquareSecond.x - 1 > -1) && (_selectedSquareSecond.y + 1 < 8)) {
                _board.del(_selectedSquareSecond.x - 1, _selectedSquareSecond.y + 1);
            }

            // Starts five effects in a plus shape, 88 pixels apart, the same stride the type 4
            // loop uses between squares. They are not clipped, so near an edge some land outside
            // the board.
            ParticleEffectPool.PooledEffect effect1 = _effectPool.obtain();
            effect1.setPosition(mX, mY);
            effect1.start();
            _effects.add(effect1);
            ParticleEffectPool.PooledEffect effect2 = _effectPool.obtain();
            effect2.setPosition(mX - 88, mY);
            effect2.start();
            _effects.add(effect2);
            ParticleEffectPool.PooledEffect effect3 = _effectPool.obtain();
            effect3.setPosition(mX + 88, mY);
            effect3.start();
            _effects.add(effect3);
            ParticleEffectPool.PooledEffect effect4 = _effectPool.obtain();
            effect4.setPosition(mX, mY - 88);
            effect4.start();
            _effects.add(effect4);
            ParticleEffectPool.PooledEffect effect5 = _effectPool.obtain();
            effect5.setPosition(mX, mY + 88);
            effect5.start();
            _effects.add(effect5);

            // Unlike types 2, 3, 4 and 6, this path reports true.
            returnBoolean = true;

        } else if (type == 2) {
            // Types 2, 3 and 6 run identical code: one effect and a single-square delete, then
            // they return false.
            ParticleEffectPool.PooledEffect effect = _effectPool.obtain();
            effect.setPosition(mX, mY);
            effect.start();
            _effects.add(effect);
            _board.del(_selectedSquareSecond.x, _selectedSquareSecond.y);

        } else if (type == 3) {
            ParticleEffectPool.PooledEffect effect = _effectPool.obtain();
            effect.setPosition(mX, mY);
            effect.start();
            _effects.add(effect);
            _board.del(_selectedSquareSecond.x, _selectedSquareSecond.y);

        } else if (type == 4) {
            ParticleEffectPool.PooledEffect effect = _effectPool.obtain();
            effect.setPosition(mX, mY);
            effect.start();
            _effects.add(effect);

            // Clear the whole board
            for (int r = 0; r < 8; r++) {
                for (int c = 0; c < 8; c++) {
                    _board.del(r, c);
                    effect = _effectPool.obtain();
                    effect.setPosition(r * 88 + 8 + 64, c * 88 + 146 + 64);
                    effect.start();
                    _effects.add(effect);
                }
            }

        } else if (type == 5) {
            // Clears the full 5x5 block around the tap, clipped to the board. That is the centre,
            // the squares at distance 1 and 2 along each axis, and all four off-axis squares in
            // each corner quadrant, 25 in all. Example: a tap on (1, 1) clears x and y in 0..3,
            // which is 16 squares.
            _board.del(_selectedSquareSecond.x, _selectedSquareSecond.y);

            System.out.println(_selectedSquareSecond.x + " -- " + _selectedSquareSecond.y);

            // Clear the 5x5 block around the tapped square
            if (_selectedSquareSecond.x + 1 < 8) {
                _board.del(_selectedSquareSecond.x + 1, _selectedSquareSecond.y);
            }
            if (_selectedSquareSecond.x + 2 < 8) {
                _board.del(_selectedSquareSecond.x + 2, _selectedSquareSecond.y);
            }


            if (_selectedSquareSecond.x - 1 > -1) {
                _board.del(_selectedSquareSecond.x - 1, _selectedSquareSecond.y);
            }
            if (_selectedSquareSecond.x - 2 > -1) {
                _board.del(_selectedSquareSecond.x - 2, _selectedSquareSecond.y);
            }


            if (_selectedSquareSecond.y + 1 < 8) {
                _board.del(_selectedSquareSecond.x, _selectedSquareSecond.y + 1);
            }
            if (_selectedSquareSecond.y + 2 < 8) {
                _board.del(_selectedSquareSecond.x, _selectedSquareSecond.y + 2);
            }


            if (_selectedSquareSecond.y - 1 > -1) {
                _board.del(_selectedSquareSecond.x, _selectedSquareSecond.y - 1);
            }
            if (_selectedSquareSecond.y - 2 > -1) {
                _board.del(_selectedSquareSecond.x, _selectedSquareSecond.y - 2);
            }



            // The quadrant with larger x and smaller y holds (+1,-1), (+2,-2), (+2,-1) and
            // (+1,-2). The next three groups cover the other quadrants the same way.
            if (_selectedSquareSecond.x + 1 < 8 && _selectedSquareSecond.y - 1 > -1) {
                _board.del(_selectedSquareSecond.x + 1, _selectedSquareSecond.y - 1);
            }
            if (_selectedSquareSecond.x + 2 < 8 && _selectedSquareSecond.y - 2 > -1) {
                _board.del(_selectedSquareSecond.x + 2, _selectedSquareSecond.y - 2);
            }


            if (_selectedSquareSecond.x + 2 < 8 && _selectedSquareSecond.y - 1 > -1) {
                _board.del(_selectedSquareSecond.x + 2, _selectedSquareSecond.y - 1);
            }
            if (_selectedSquareSecond.x + 1 < 8 && _selectedSquareSecond.y - 2 > -1) {
                _board.del(_selectedSquareSecond.x + 1, _selectedSquareSecond.y - 2);
            }


            if (_selectedSquareSecond.x - 1 > -1 && _selectedSquareSecond.y - 1 > -1) {
                _board.del(_selectedSquareSecond.x - 1, _selectedSquareSecond.y - 1);
            }
            if (_selectedSquareSecond.x - 2 > -1 && _selectedSquareSecond.y - 2 > -1) {
                _board.del(_selectedSquareSecond.x - 2, _selectedSquareSecond.y - 2);
            }


            if (_selectedSquareSecond.x - 2 > -1 && _selectedSquareSecond.y - 1 > -1) {
                _board.del(_selectedSquareSecond.x - 2, _selectedSquareSecond.y - 1);
            }
            if (_selectedSquareSecond.x - 1 > -1 && _selectedSquareSecond.y - 2 > -1) {
                _board.del(_selectedSquareSecond.x - 1, _selectedSquareSecond.y - 2);
            }



            if (_selectedSquareSecond.x + 1 < 8 && _selectedSquareSecond.y + 1 < 8) {
                _board.del(_selectedSquareSecond.x + 1, _selectedSquareSecond.y + 1);
            }
            if (_selectedSquareSecond.x + 2 < 8 && _selectedSquareSecond.y + 2 < 8) {
                _board.del(_selectedSquareSecond.x + 2, _selectedSquareSecond.y + 2);
            }


            if (_selectedSquareSecond.x + 2 < 8 && _selectedSquareSecond.y + 1 < 8) {
                _board.del(_selectedSquareSecond.x + 2, _selectedSquareSecond.y + 1);
            }
            if (_selectedSquareSecond.x + 1 < 8 && _selectedSquareSecond.y + 2 < 8) {
                _board.del(_selectedSquareSecond.x + 1, _selectedSquareSecond.y + 2);
            }



            if (_selectedSquareSecond.x - 1 > -1 && _selectedSquareSecond.y + 1 < 8) {
                _board.del(_selectedSquareSecond.x - 1, _selectedSquareSecond.y + 1);
            }
            if (_selectedSquareSecond.x - 2 > -1 && _selectedSquareSecond.y + 2 < 8) {
                _board.del(_selectedSquareSecond.x - 2, _selectedSquareSecond.y + 2);
            }


            if (_selectedSquareSecond.x - 2 > -1 && _selectedSquareSecond.y + 1 < 8) {
                _board.del(_selectedSquareSecond.x - 2, _selectedSquareSecond.y + 1);
            }
            if (_selectedSquareSecond.x - 1 > -1 && _selectedSquareSecond.y + 2 < 8) {
                _board.del(_selectedSquareSecond.x - 1, _selectedSquareSecond.y + 2);
            }


            // Only five effects are started, although up to 25 squares are cleared.
            ParticleEffectPool.PooledEffect effect1 = _effectPool.obtain();
            effect1.setPosition(mX, mY);
            effect1.start();
            _effects.add(effect1);
            ParticleEffectPool.PooledEffect effect2 = _effectPool.obtain();
            effect2.setPosition(mX - 88, mY);
            effect2.start();
            _effects.add(effect2);
            ParticleEffectPool.PooledEffect effect3 = _effectPool.obtain();
            effect3.setPosition(mX + 88, mY);
            effect3.start();
            _effects.add(effect3);
            ParticleEffectPool.PooledEffect effect4 = _effectPool.obtain();
            effect4.setPosition(mX, mY - 88);
            effect4.start();
            _effects.add(effect4);
            ParticleEffectPool.PooledEffect effect5 = _effectPool.obtain();
            effect5.setPosition(mX, mY + 88);
            effect5.start();
            _effects.add(effect5);

            // Returns directly rather than through returnBoolean, with the same true result.
            return true;

        } else if (type == 6) {
            ParticleEffectPool.PooledEffect effect = _effectPool.obtain();
            effect.setPosition(mX, mY);
            effect.start();
            _effects.add(effect);
            _board.del(_selectedSquareSecond.x, _selectedSquareSecond.y);

        } else if (type == 0 && _state == State.SelectedGem) {
            _groupedSquares = _board.check(0);
            _state = State.ChangingGems;
            return true;
        }

        return returnBoolean;

    }

    /**
     * Static, so one coin sound is shared by all instances. soundVolume is likewise static and
     * public, and it applies to every sound played here.
     */
    private static Sound _coinSFX;
    private Sound _match1SFX;
    private Sound _match2SFX;
    private Sound _match3SFX;

    /**
     * When this is 1, playMatchSound plays the coin sound instead of any match sound.
     */
    private int _doublePointsLock;

    public static float soundVolume;

    /**
     * Uses the first entry of the board's solutions as the hint square and sets _showingHint to
     * the full hint duration. The cast means index 0 of solutions() must hold a Coord.
     */
    private void showHint() {
        _coordHint = (Coord) _board.solutions().get(0);
        _showingHint = _animHintTotalTime;
    }


    /**
     * Plays exactly one sound or none. The coin sound wins whenever _doublePointsLock is 1.
     * Otherwise a multiplier of 1, 2 or 3 selects a match sound, and any other value, such as the
     * initial 0 or 4, plays nothing.
     */
    private void playMatchSound() {

        if(_doublePointsLock == 1) {
            _coinSFX.play(soundVolume);
        } else {
            if(_multiplier == 1){
                _match1SFX.play(soundVolume);
            } else if (_multiplier == 2) {
                _match2SFX.play(soundVolume);
            } else if (_multiplier == 3) {
                _match3SFX.play(soundVolume);
            }
        }
    }
}
