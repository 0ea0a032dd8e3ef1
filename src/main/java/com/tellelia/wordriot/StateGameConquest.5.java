/*
 * Runs a timed letter-matching game screen as a per-frame state machine. update moves through the
 * State enum by adding deltaT to _animTime and comparing it with _animTotalTime or
 * _animTotalInitTime, and resets _animTime to zero at each change. After assets load, play goes
 * from the PreGame countdown to InitialGems, then through ChangingGems, DisappearingGems,
 * FallingGems and Wait, and the cycle repeats while the board keeps reporting matches. The same
 * loop runs the spoken countdown, power-up expiry, cleanup of particles and floating scores, and
 * end-of-game buttons, and it reads public static flags that can be set from outside.
 */
package com.tellelia.wordriot;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

public class StateGameConquest extends com.tellelia.wordriot.State implements GestureDetector.GestureListener {

	/**
	 * When set, the next update runs resetGame before anything else and then clears the flag, so a
	 * reset requested between frames takes effect at the start of a frame.
	 */
	public static boolean _reset = false;

	/**
	 * Phases of the screen. Only Loading skips the per-frame game logic; it polls the asset
	 * manager instead.
	 */
	public enum State {
		Loading, InitialGems, Wait, SelectedGem, ChangingGems, DisappearingGems, FallingGems, DisappearingBoard, TimeFinished, ShowingScoreTable, LetterSwitching,
		SwapDialog, GameMenu, PreGame, QuitGame
	}

	public Stage stage;
	private Board _board;
	private State _state;

	/**
	 * Becomes true on the first PreGame frame, after the sound and music volumes are read from the
	 * platform resolver. Because the PreGame song only starts while this is false, that song can
	 * start only on that first frame.
	 */
	public static boolean initialRun = false;
	/**
	 * While true in PreGame, the GO label and countdown run. It is cleared when the reverse
	 * pre-game animation finishes and the state moves to InitialGems.
	 */
	public static boolean startGame = false;
	public static boolean soundOff = false;

	private double _animTotalInitTime;
	private double _animTotalTime;
	private double _animTime;
	PreGameAnimation _preGameAnimation;

	/**
	 * Set to 1 once the reverse pre-game animation has been started, so later countdown frames do
	 * not restart it.
	 */
	private int preLock = 0;
	private double _animCountDownTotalTime;
	private boolean gemsOutCalled = false;

	/**
	 * Decremented on each swap of two different squares. Reaching exactly zero ends the game as a
	 * loss.
	 */
	private int movesCount = 0;
	/**
	 * Alternates between 0 and 1. Even countdown seconds fire only when it is 0 and odd seconds
	 * only when it is 1, so a second that lasts many frames plays once. It also keeps the GO sound
	 * from repeating.
	 */
	public int soundLock = 0;

	/**
	 * Counts the match rounds in one cascade and drops back to zero whenever Wait is reached. For
	 * example, a swap that makes one match and then one chained match ends with a value of 2.
	 */
	private int _multiplier = 0;

	private double _showingHint;
	private Array<ParticleEffectPool.PooledEffect> _effects;
	private Array<FloatingScore> _floatingScores;
	private ParticleEffectPool _effectPool;

	/**
	 * Both timers lose deltaT every frame. A power-up expires when its timer is under 0.01 and its
	 * lock is 1.
	 */
	private double _clockStopperTempTime;
	private double _doublePointsTempTime;
	public static Music _song;
	public static Music _songPowerUp;
	private Music _songTimeUp;
	public static Music _goSFX;
	public static Music _pointsSFX;
	private double _remainingTime;
	private String _txtTime;

	private MultipleMatch _groupedSquares;

	public static float musicVolume;
	public static float soundVolume;

	private Sound _tenSFX, _nineSFX, _eightSFX, _sevenSFX, _sixSFX, _fiveSFX, _fourSFX, _threeSFX, _twoSFX, _oneSFX, _zeroSFX;

	private Sound _fallSFX;
	private Coord _selectedSquareFirst, _selectedSquareSecond;
	private Vector3 _mousePos = null;

	private int _clockStopperLock;
	private int _doublePointsLock;

	private boolean gameOver = false;
	private boolean isWinner;
	/* Game Over Menu */
	private Table buttonTable;
	ImageButton retryButton;
	ImageButton menuButton;
	ImageButton nextButton;

	int minutes;
	int seconds;

	@Override
	public void update(double deltaT) {
		if (_reset) {
			resetGame();
			_reset = false;
		}
		if (_state != State.InitialGems || _state != State.PreGame) {
			_mousePos.x = Gdx.input.getX();
			_mousePos.y = Gdx.input.getY();
			_parent.getCamera().unproject(_mousePos);
		}
		// After a letter switch the board is checked once. Any match group starts a cascade at
		// DisappearingGems with the multiplier raised; no match returns to Wait.
		if (_state == State.LetterSwitching) {
			System.out.println("LetterSwitching");
			_groupedSquares = _board.check(0);
			if (_groupedSquares.size != 0) {
				_multiplier++;
				createFloatingScores();
				wordListCheck();
				playMatchSound();
				_state = State.DisappearingGems;
			} else {
				_state = State.Wait;
			}
		}
		// Everything in this block needs loaded resources. In Loading the frame skips straight to
		// asset polling at the end of update.
		if (_state != State.Loading) {
			int numParticles = _effects.size;
			int i;
			// Effects advance by the graphics frame delta, not by deltaT.
			for (i = 0; i < numParticles; i++) {
				_effects.get(i).update(Gdx.graphics.getDeltaTime());
			}
			if (_clockStopperLock != 0) {
			}
			_clockStopperTempTime -= deltaT;
			_doublePointsTempTime -= deltaT;
			if (_remainingTime > 0.0) {
				// For example, 75.4 seconds gives minutes 1 and seconds 15, shown as "1:15". 65.0
				// gives "1:05" through the zero-padding branch.
				int minutes = (int) (_remainingTime / 60.0);
				int seconds = (int) (_remainingTime - minutes * 60);
				_txtTime = "" + minutes;
				if (seconds < 10) {
					_txtTime += ":0" + seconds;
				} else {
					_txtTime += ":" + seconds;
				}
				// spoken countdown for the last seconds; soundLock alternates so each second plays once
				if (seconds == 10 && soundLock == 0 && _remainingTime < 30.0) {
					if (!soundOff) {
						_tenSFX.play(soundVolume);
					}
					soundLock = 1;
				} else if (seconds == 9 && soundLock == 1 && _remainingTime < 30.0) {
					if (!soundOff) {
						_nineSFX.play(soundVolume);
					}
					soundLock = 0;
				} else if (seconds == 8 && soundLock == 0 && _remainingTime < 30.0) {
					if (!soundOff) {
						_eightSFX.play(soundVolume);
					}
					soundLock = 1;
				} else if (seconds == 7 && soundLock == 1 && _remainingTime < 30.0) {
					if (!soundOff) {
						_sevenSFX.play(soundVolume);
					}
					soundLock = 0;
				} else if (seconds == 6 && soundLock == 0 && _remainingTime < 30.0) {
					if (!soundOff) {
						_sixSFX.play(soundVolume);
					}
					soundLock = 1;
				} else if (seconds == 5 && soundLock == 1 && _remainingTime < 30.0) {
					if (!soundOff) {
						_fiveSFX.play(soundVolume);
					}
					soundLock = 0;
				} else if (seconds == 4 && soundLock == 0 && _remainingTime < 30.0) {
					if (!soundOff) {
						_fourSFX.play(soundVolume);
					}
					soundLock = 1;
				} else if (seconds == 3 && soundLock == 1 && _remainingTime < 30.0) {
					if (!soundOff) {
						_threeSFX.play(soundVolume);
					}
					soundLock = 0;
				} else if (seconds == 2 && soundLock == 0 && _remainingTime < 30.0) {
					if (!soundOff) {
						_twoSFX.play(soundVolume);
					}
					soundLock = 1;
				} else if (seconds == 1 && soundLock == 1 && _remainingTime < 30.0) {
					if (!soundOff) {
						_oneSFX.play(soundVolume);
					}
					soundLock = 0;
				} else if (seconds == 0 && soundLock == 0 && _remainingTime < 30.0) {
					if (!soundOff) {
						_zeroSFX.play(soundVolume);
					}
					soundLock = 1;
				}
				// clock stopper power-up expired
				if (_clockStopperTempTime < 0.01 && _clockStopperLock == 1) {
					// The timer reloads to 20 seconds and the animation duration returns to 0.27.
					// The power-up music stops and the main song resumes at the music volume.
					_clockStopperTempTime = 20.0;
					_animTotalTime = 0.27;
					_clockStopperLock = 0;
					_songPowerUp.stop();
					_song.setVolume(musicVolume);
					_song.play();
				}
				// double points power-up expired
				if (_doublePointsTempTime < 0.01 && _doublePointsLock == 1) {
					// Same as the clock stopper, but the timer reloads to 10 seconds.
					_doublePointsTempTime = 10.0;
					_animTotalTime = 0.27;
					_doublePointsLock = 0;
					_songPowerUp.stop();
					_song.setVolume(musicVolume);
					_song.play();
				}
			} else if (_remainingTime <= 0.0 && _state != State.TimeFinished) {
				State state = State.ShowingScoreTable;
			}
			removeEndedFloatingScores();
			removeEndedParticles();
			// Starts the looping main song if it is silent and plays the intro board animation for
			// _animTotalInitTime. When it ends, both selections become (-1,-1) and the board is
			// checked. ChangingGems then runs with those equal coordinates, so no move is spent
			// while any matches already on the board clear through the normal cascade.
			if (_state == State.InitialGems) {
				if (!_song.isPlaying()) {
					_song.setLooping(true);
					_song.setVolume(musicVolume);
					_song.play();
				}
				int minutes = (int) (_remainingTime / 60.0);
				int seconds = (int) (_remainingTime - minutes * 60);
				_board.resetCheckWord();
				if ((_animTime += deltaT) >= _animTotalInitTime) {
					_state = State.Wait;
					_board.endAnimation();
					_animTime = 0.0;
					_selectedSquareFirst = null;
					_selectedSquareSecond = null;
					_selectedSquareFirst = new Coord(-1, -1);
					_selectedSquareSecond = new Coord(-1, -1);
					_mousePos = null;
					_mousePos = new Vector3();
					_groupedSquares = _board.check(0);
					_state = State.ChangingGems;
				}
			}
			if (_state == State.Wait) {
				_multiplier = 0;
				// The end sequence runs once, guarded by gemsOutCalled: the gems leave the screen
				// and the main song gives way to the looping time-up music.
				if (gameOver && !gemsOutCalled) {
					if (_state != State.ShowingScoreTable && _state != State.TimeFinished && !gemsOutCalled) {
						gemsOutScreen();
						System.out.println("gemsOut called @---> " + _state);
						gemsOutCalled = true;
						if (_song.isPlaying()) {
							_song.stop();
							_songTimeUp.setLooping(true);
							_songTimeUp.setVolume(musicVolume);
							_songTimeUp.play();
						}
					}
					// TimeFinished holds for _animTotalInitTime before the score table appears.
					_state = State.TimeFinished;
					// close any dialog still open when the game ends
					if (stage.getRoot().findActor("quitDialog") != null) {
						stage.getRoot().findActor("quitDialog").remove();
					}
					if (stage.getRoot().findActor("buyLetterDialog") != null) {
						stage.getRoot().findActor("buyLetterDialog").remove();
					}
					if (stage.getRoot().findActor("buyLetterConfirmDialog") != null) {
						stage.getRoot().findActor("buyLetterConfirmDialog").remove();
					}
					if (stage.getRoot().findActor("swapLetterDialog") != null) {
						stage.getRoot().findActor("swapLetterDialog").remove();
					}
				}
			}
			// The && short-circuits, so _animTime grows only while in ChangingGems.
			if (_state == State.ChangingGems && (_animTime += deltaT) >= _animTotalTime) {
				_state = State.DisappearingGems;
				// The swap is applied when the animation ends. The match groups already in
				// _groupedSquares are used here; the board is not checked again.
				_board.swap(_selectedSquareFirst.x, _selectedSquareFirst.y, _selectedSquareSecond.x,
						_selectedSquareSecond.y);
				// a real swap costs one move
				if (_selectedSquareFirst.x != _selectedSquareSecond.x
						|| _selectedSquareFirst.y != _selectedSquareSecond.y) {
					movesCount--;
					if (movesCount == 0) {
						gameOver = true;
						isWinner = false;
					}
				}
				if (_groupedSquares.size != 0) {
					_multiplier++;
					createFloatingScores();
					wordListCheck();
					playMatchSound();
				}
				_animTime = 0.0;
			}
			// Deletes every square of every match group. Then, in this fixed order, falls are
			// worked out, applied and the gaps refilled before FallingGems animates them.
			if (_state == State.DisappearingGems && (_animTime += deltaT) >= _animTotalTime) {
				_state = State.FallingGems;
				redrawScoreBoard();
				for (i = 0; i < _groupedSquares.size; i++) {
					for (int j = 0; j < _groupedSquares.get(i).size; j++) {
						_board.del(_groupedSquares.get(i).get(j).x, _groupedSquares.get(i).get(j).y);
					}
				}
				_board.calcFallMovements();
				_board.applyFall();
				_board.fillSpaces();
				_animTime = 0.0;
			}
			if (_state == State.FallingGems) {
				// When the fall ends the board is checked again. New matches raise the multiplier
				// and send play back to DisappearingGems, which chains the cascade; with no match
				// play stays in Wait.
				if ((_animTime += deltaT) >= _animTotalTime) {
					if (!soundOff) {
						_fallSFX.play(soundVolume);
					}
					_state = State.Wait;
					_animTime = 0.0;
					_board.endAnimation();
					if (_state == State.Wait) {
						_groupedSquares = _board.check(0);
					}
					if (_groupedSquares.size != 0) {
						_multiplier++;
						createFloatingScores();
						wordListCheck();
						if (!soundOff) {
							playMatchSound();
						}
						_state = State.DisappearingGems;
					}
				}
			} else if (_state == State.DisappearingBoard) {
				if ((_animTime += deltaT) >= _animTotalTime) {
					_state = State.InitialGems;
					_animTime = 0.0;
				}
			} else if (_state == State.TimeFinished && (_animTime += deltaT) >= _animTotalInitTime) {
				_state = State.ShowingScoreTable;
				_animTime = 0.0;
			}
			// The hint countdown uses the graphics delta and stops once it reaches zero or below.
			if (_showingHint > 0.0) {
				_showingHint -= Gdx.graphics.getDeltaTime();
			}
			if (_state == State.PreGame) {
				if (!_song.isPlaying()) {
					WordRiot.getPlatformResolver().menuMusic(0);
					_song.setLooping(true);
					_song.setVolume(musicVolume);
					if (WordRiot.getPlatformResolver().menuMusic(69) < 0.001F && !initialRun) {
						_song.play();
					}
				}
				FlyOutAnimation.buttonTable.setVisible(false);
				PreGameAnimation.buttonTable.setVisible(true);
				if (!initialRun) {
					System.out.println("...................Run Once!");
					soundVolume = WordRiot.getPlatformResolver().getSoundVolume();
					musicVolume = WordRiot.getPlatformResolver().getMusicVolume();
					_song.setVolume(musicVolume);
					_songPowerUp.setVolume(musicVolume);
					_goSFX.setVolume(soundVolume);
					_pointsSFX.setVolume(soundVolume);
					initialRun = true;
				}
			} else {
				FlyOutAnimation.buttonTable.setVisible(true);
			}
			// After startGame, the GO sound plays once, guarded by soundLock. When the
			// whole-second part of the countdown reaches 0, the shared PreGameAnimation statics
			// are rewound to play in reverse for 1.0 second.
			if (_state == State.PreGame && startGame) {
				PreGameAnimation.labelText = "GO!";
				_animCountDownTotalTime -= deltaT;
				if (_animCountDownTotalTime > 0.0) {
					this.minutes = (int) (_animCountDownTotalTime / 60.0);
					this.seconds = (int) (_animCountDownTotalTime - this.minutes * 60);
					if (!soundOff && soundLock != 1) {
						_goSFX.setVolume(soundVolume);
						_goSFX.play();
						soundLock = 1;
					}
					// start the pre-game animation's reverse run once
					if (this.seconds == 0 && preLock != 1) {
						PreGameAnimation.composedTime = 0.0;
						PreGameAnimation._animTime = 0.0;
						PreGameAnimation._animTotalTime = 1.0;
						PreGameAnimation.reverse = true;
						preLock = 1;
					}
				}
				_preGameAnimation.draw(Gdx.graphics.getDeltaTime());
				// Once the reverse run passes its total time, play moves to InitialGems. The same
				// statics are reset so the pre-game animation can run forward again later.
				if (PreGameAnimation.composedTime > PreGameAnimation._animTotalTime && PreGameAnimation.reverse) {
					_state = State.InitialGems;
					startGame = false;
					PreGameAnimation.reverse = false;
					PreGameAnimation.composedTime = 0.0;
					PreGameAnimation._animTime = 0.0;
					PreGameAnimation._animTotalTime = 1.0;
				}
			}
			// The end buttons show only on the score table after game over: a winner gets next and
			// menu, a loser gets retry and menu.
			if (_state == State.ShowingScoreTable && gameOver) {
				buttonTable.setVisible(true);
			} else {
				buttonTable.setVisible(false);
			}
			if (_state == State.ShowingScoreTable && gameOver && isWinner) {
				retryButton.setVisible(false);
				nextButton.setVisible(true);
				menuButton.setVisible(true);
			} else if (_state == State.ShowingScoreTable && gameOver && !isWinner) {
				retryButton.setVisible(true);
				nextButton.setVisible(false);
				menuButton.setVisible(true);
			}
			// Any state other than GameMenu hides both fly-out tables, which overrides the fly-out
			// button visibility set earlier in this frame.
			if (_state != State.GameMenu) {
				FlyOutAnimation.table.setVisible(false);
				FlyOutAnimation.buttonTable.setVisible(false);
				return;
			}
			FlyOutAnimation.table.setVisible(true);
			FlyOutAnimation.buttonTable.setVisible(true);
			return;
		}
		// still loading: continue once all assets are ready
		if (_parent.getAssetManager().update()) {
			assignResources();
			retryButton.setVisible(false);
			menuButton.setVisible(false);
			nextButton.setVisible(false);
			_state = State.PreGame;
		}
	}

	/**
	 * Completed effects go back to the pool and leave the list. Decrementing i and the count means
	 * the element shifted into slot i is checked next. With effects A, B and C where A is
	 * complete, A is removed, B moves to index 0 and is checked on the next pass.
	 */
	private void removeEndedParticles() {
		int numParticles = _effects.size;
		for (int i = 0; i < numParticles; i++) {
			ParticleEffectPool.PooledEffect effect = _effects.get(i);
			if (effect.isComplete()) {
				_effectPool.free(effect);
				_effects.removeIndex(i);
				i--;
				numParticles--;
			}
		}
	}

	/**
	 * Removes finished floating scores using the same index step-back as the particle cleanup, but
	 * nothing is returned to a pool.
	 */
	private void removeEndedFloatingScores() {
		int numScores = _floatingScores.size;
		for (int i = 0; i < numScores; i++) {
			if (_floatingScores.get(i).isFinished()) {
				_floatingScores.removeIndex(i);
				i--;
				numScores--;
			}
		}
	}

}
