package com.tellelia.wordriot;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.utils.Array;

/**
 * Time-trial game screen. It also receives touch gestures as a GestureDetector listener.
 */
public class StateGameTimeTrial extends com.tellelia.wordriot.State implements GestureDetector.GestureListener {
	private double _animHintTotalTime;
	
	private int _multiplier = 0;
	
	/**
	 * Static, so one volume is shared by every instance and used for all three match sounds.
	 */
	public static float soundVolume;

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
	};
	/**
	 * Static, so the current state is shared across instances rather than held per screen.
	 */
	public static State _state;
	
	private double _showingHint;
	private Coord _coordHint;
	
	private static Board _board;
		
	private Coord _selectedSquareSecond;
		
	private ParticleEffectPool _effectPool;
	private Array<ParticleEffectPool.PooledEffect> _effects;
	
	private Sound _match1SFX;
	private Sound _match2SFX;
	private Sound _match3SFX;
	
	/**
	 * Applies the effect for the given clicks value at the touched square. Returns true only for
	 * clicks 1, clicks 5, and clicks 0 while a gem is selected. Clicks 2, 3, 4 and 6 remove
	 * squares but still return false, as do all other values.
	 */
	private boolean checkClickedSquare(int mX, int mY, int clicks) {
		// The board is 8 by 8 with indices 0 to 7. The touched square itself is deleted without a
		// range check, so this coordinate must already lie on the board.
		_selectedSquareSecond = getCoord( mX, mY);
		
		if( clicks == 1) {
			// delete the squares from the board
			_board.del(_selectedSquareSecond.x, _selectedSquareSecond.y);		
			// Each neighbour is deleted only if it stays within 0 to 7. A touch on an edge or
			// corner therefore clears a clipped block: 3 by 3 in the middle, 2 by 2 in a corner.
			if(_selectedSquareSecond.x + 1 < 8) {
				_board.del(_selectedSquareSecond.x + 1, _selectedSquareSecond.y);
			}
			if(_selectedSquareSecond.x - 1 > -1) {
				_board.del(_selectedSquareSecond.x - 1, _selectedSquareSecond.y);
			} 
			
			if(_selectedSquareSecond.y + 1 < 8) {
				_board.del(_selectedSquareSecond.x, _selectedSquareSecond.y + 1);
			}		
			if(_selectedSquareSecond.y - 1 > -1) {
				_board.del(_selectedSquareSecond.x, _selectedSquareSecond.y - 1);
			}
			
			if(_selectedSquareSecond.x + 1 < 8 && _selectedSquareSecond.y - 1 > -1) {
				_board.del(_selectedSquareSecond.x + 1, _selectedSquareSecond.y - 1);
			}
			if(_selectedSquareSecond.x - 1 > -1 && _selectedSquareSecond.y - 1 > -1) {
				_board.del(_selectedSquareSecond.x - 1, _selectedSquareSecond.y - 1);
			}
			if(_selectedSquareSecond.x + 1 < 8 && _selectedSquareSecond.y + 1 < 8) {
				_board.del(_selectedSquareSecond.x + 1, _selectedSquareSecond.y + 1);
			}
			if(_selectedSquareSecond.x - 1 > -1 && _selectedSquareSecond.y + 1 < 8) {
				_board.del(_selectedSquareSecond.x - 1, _selectedSquareSecond.y + 1);
			}
			
			// Effects sit 88 pixels apart, one square's step, in a plus shape around the touch
			// point. They are not clamped to the board.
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
			
			return true;
		} else if( clicks == 2) {
			ParticleEffectPool.PooledEffect effect1 = _effectPool.obtain();
			effect1.setPosition(mX, mY);
			effect1.start();
			_effects.add(effect1);
			
			_board.del(_selectedSquareSecond.x, _selectedSquareSecond.y);
		} else if (clicks == 3) {
			ParticleEffectPool.PooledEffect effect1 = _effectPool.obtain();
			effect1.setPosition(mX, mY);
			effect1.start();
			_effects.add(effect1);
			
			_board.del(_selectedSquareSecond.x, _selectedSquareSecond.y);		
		} else if (clicks == 4) {
			ParticleEffectPool.PooledEffect effect1 = _effectPool.obtain();
			effect1.setPosition(mX, mY);
			effect1.start();
			_effects.add(effect1);
			
			// clear the whole board, with an effect on every square
			for (int i = 0; i < 8; i++) {
				for(int j = 0; j < 8; j++) {					
					_board.del(i, j);
					
					ParticleEffectPool.PooledEffect effect = _effectPool.obtain();
					// Square centre on screen. Column 0 gives x = 0*88 + 8 + 64 = 72, row 0 gives
					// y = 146 + 64 = 210, and each further square adds 88.
					effect.setPosition(i * 88 + 8 + 64, j * 88 + 146 + 64);
					effect.start();
					_effects.add( effect);
				}
			}
		} else if (clicks == 5) {
			// Clears the 5 by 5 block centred on the touched square, clipped to the board edges.
			// The effects still cover only the centre cross.
			_board.del(_selectedSquareSecond.x, _selectedSquareSecond.y);
			
			if(_selectedSquareSecond.x + 1 < 8) {
				_board.del(_selectedSquareSecond.x + 1, _selectedSquareSecond.y);
			}
			if(_selectedSquareSecond.x + 2 < 8) {
				_board.del(_selectedSquareSecond.x + 2, _selectedSquareSecond.y);
			}
			
			if(_selectedSquareSecond.x - 1 > -1) {
				_board.del(_selectedSquareSecond.x - 1, _selectedSquareSecond.y);
			} 
			if(_selectedSquareSecond.x - 2 > -1) {
				_board.del(_selectedSquareSecond.x - 2, _selectedSquareSecond.y);
			}
			
			if(_selectedSquareSecond.y + 1 < 8) {
				_board.del(_selectedSquareSecond.x, _selectedSquareSecond.y + 1);
			}
			if(_selectedSquareSecond.y + 2 < 8) {
				_board.del(_selectedSquareSecond.x, _selectedSquareSecond.y + 2);
			}
			
			if(_selectedSquareSecond.y - 1 > -1) {
				_board.del(_selectedSquareSecond.x, _selectedSquareSecond.y - 1);
			}
			if(_selectedSquareSecond.y - 2 > -1) {
				_board.del(_selectedSquareSecond.x, _selectedSquareSecond.y - 2);
			}
			
			if(_selectedSquareSecond.x + 1 < 8 && _selectedSquareSecond.y - 1 > -1) {
				_board.del(_selectedSquareSecond.x + 1, _selectedSquareSecond.y - 1);
			}
			if(_selectedSquareSecond.x + 2 < 8 && _selectedSquareSecond.y - 2 > -1) {
				_board.del(_selectedSquareSecond.x + 2, _selectedSquareSecond.y - 2);
			}
			if(_selectedSquareSecond.x + 2 < 8 && _selectedSquareSecond.y - 1 > -1) {
				_board.del(_selectedSquareSecond.x + 2, _selectedSquareSecond.y - 1);
			}
			if(_selectedSquareSecond.x + 1 < 8 && _selectedSquareSecond.y - 2 > -1) {
				_board.del(_selectedSquareSecond.x + 1, _selectedSquareSecond.y - 2);
			}
			
			if(_selectedSquareSecond.x - 1 > -1 && _selectedSquareSecond.y - 1 > -1) {
				_board.del(_selectedSquareSecond.x - 1, _selectedSquareSecond.y - 1);
			}
			if(_selectedSquareSecond.x - 2 > -1 && _selectedSquareSecond.y - 2 > -1) {
				_board.del(_selectedSquareSecond.x - 2, _selectedSquareSecond.y - 2);
			}
			if(_selectedSquareSecond.x - 2 > -1 && _selectedSquareSecond.y - 1 > -1) {
				_board.del(_selectedSquareSecond.x - 2, _selectedSquareSecond.y - 1);
			}
			if(_selectedSquareSecond.x - 1 > -1 && _selectedSquareSecond.y - 2 > -1) {
				_board.del(_selectedSquareSecond.x - 1, _selectedSquareSecond.y - 2);
			}			
			
			if(_selectedSquareSecond.x + 1 < 8 && _selectedSquareSecond.y + 1 < 8) {
				_board.del(_selectedSquareSecond.x + 1, _selectedSquareSecond.y + 1);
			}
			if(_selectedSquareSecond.x + 2 < 8 && _selectedSquareSecond.y + 2 < 8) {
				_board.del(_selectedSquareSecond.x + 2, _selectedSquareSecond.y + 2);
			}
			if(_selectedSquareSecond.x + 2 < 8 && _selectedSquareSecond.y + 1 < 8) {
				_board.del(_selectedSquareSecond.x + 2, _selectedSquareSecond.y + 1);
			}
			if(_selectedSquareSecond.x + 1 < 8 && _selectedSquareSecond.y + 2 < 8) {
				_board.del(_selectedSquareSecond.x + 1, _selectedSquareSecond.y + 2);
			}
						
			if(_selectedSquareSecond.x - 1 > -1 && _selectedSquareSecond.y + 1 < 8) {
				_board.del(_selectedSquareSecond.x - 1, _selectedSquareSecond.y + 1);
			}
			if(_selectedSquareSecond.x - 2 > -1 && _selectedSquareSecond.y + 2 < 8) {
				_board.del(_selectedSquareSecond.x - 2, _selectedSquareSecond.y + 2);
			}
			if(_selectedSquareSecond.x - 2 > -1 && _selectedSquareSecond.y + 1 < 8) {
				_board.del(_selectedSquareSecond.x - 2, _selectedSquareSecond.y + 1);
			}
			if(_selectedSquareSecond.x - 1 > -1 && _selectedSquareSecond.y + 2 < 8) {
				_board.del(_selectedSquareSecond.x - 1, _selectedSquareSecond.y + 2);
			}
			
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
			
			return true;
		} else if (clicks == 6) {
			ParticleEffectPool.PooledEffect effect1 = _effectPool.obtain();
			effect1.setPosition(mX, mY);
			effect1.start();
			_effects.add(effect1);
			
			_board.del(_selectedSquareSecond.x, _selectedSquareSecond.y);
		} else if (clicks == 0 && _state == State.SelectedGem) {
			// A plain touch with a gem already selected moves to ChangingGems instead of deleting
			// anything.
			_state = State.ChangingGems;
			return true;
		}
		
		
		return false;
	}
	
	private void showHint() {
		// Takes the first solution, so at least one must exist when this is called.
		_coordHint = (Coord) _board.solutions().get(0);
		// Starts the hint display timer at the full animation length.
		_showingHint = _animHintTotalTime;
	}

	private void playMatchSound() {
		for (String word: _board.checkSolvedList()) 
		{		
		}
			
		// Only multipliers 1 and 2 have their own sound. Zero and anything above 2 play the third.
		if (_multiplier == 1) {
			_match1SFX.play(soundVolume);								
		} else if (_multiplier == 2) {
			_match2SFX.play(soundVolume);					
		}
		else
		{
			_match3SFX.play(soundVolume);
		}
	}
}
