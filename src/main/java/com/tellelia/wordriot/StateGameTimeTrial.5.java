package com.tellelia.wordriot;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

/**
 * Time-trial game screen. Each frame, update() runs a state machine over State: Loading, PreGame
 * countdown, InitialGems, then the swap/match/fall cycle until the clock runs out and the score
 * table is shown.
 */
public class StateGameTimeTrial extends com.tellelia.wordriot.State
                                implements GestureDetector.GestureListener {
	public enum State{
		Loading, InitialGems, Wait, SelectedGem, ChangingGems, DisappearingGems,
		FallingGems, DisappearingBoard, TimeFinished, ShowingScoreTable, PreGame, GameMenu,
		QuitGame, SwapDialog, LetterSwitching
	};
	private double 	  _animCountDownTotalTime,
			          _animTime,
			          _animTotalInitTime,
			          _animTotalTime,
			          _remainingTime;
	private int _multiplier = 0;
	private Vector3 _mousePos = null;	
	private Sound	 _fallSFX;
	private Sound   _tenSFX;
	private Sound   _nineSFX;
	private Sound   _eightSFX;
	private Sound   _sevenSFX;
	private Sound   _sixSFX;
	private Sound   _fiveSFX;
	private Sound   _fourSFX;
	private Sound   _threeSFX;
	private Sound   _twoSFX;
	private Sound   _oneSFX;
	private Sound	_zeroSFX;
	public static Music		_song;
	private Music		_songTimeUp;
	public static Music 		_songPowerUp;
	public static Music   _goSFX;
    public static Music	_pointsSFX;
    private Array<FloatingScore> _floatingScores;	
    PreGameAnimation _preGameAnimation;
    private Table buttonTable;
    private static ScrollPane scroller;
    private float scrollTime;
	private int _clockStopperLock;
	private double _clockStopperTempTime;
	private int _doublePointsLock;
	private double _doublePointsTempTime;
	private double _showingHint;
	private String _txtTime;
    private boolean stopScroll = false;
    private boolean scrollForward = true;
    private boolean scrollBackward = false;
    public static boolean _reset = false;

	private MultipleMatch _groupedSquares;  // In case of multi matches
	private Coord _selectedSquareFirst;
	private Coord _selectedSquareSecond;
	
    public static State _state;
    public static boolean initialRun = false;
    public static float musicVolume;
    public static float soundVolume;
    public static boolean soundOff = false;
    public static boolean startGame = false;
	private static Board _board;
	private int movesCount = 0;
	public static Stage stage;
	public int soundLock = 0;
	private ParticleEffectPool _effectPool;
	private Array<ParticleEffectPool.PooledEffect> _effects;

	private ParticleEffectPool _effectPoolBeam;
	private Array<ParticleEffectPool.PooledEffect> _effectsBeam;
	int minutes;
	int seconds;
	
	@Override
	public void update(double deltaT) {
		// _reset is static so other classes can request a restart. It is cleared right after
		// resetGame() so the reset runs only once.
		if(_reset){
			resetGame();
			_reset = false;
		}
		if((_state != State.InitialGems || _state != State.PreGame)){
			_mousePos.x = Gdx.input.getX();
			_mousePos.y = Gdx.input.getY();
			
			/*
			 * Convert the screen coordinates to the camera coordinates (recall the camera
			 * is an orthographic projection onto the game board)
			 */
			_parent.getCamera().unproject(_mousePos);
			
		}
		if(_state == State.LetterSwitching){
			System.out.println("LetterSwitching");
			 // The board is checked right after a letter switch. A match starts the disappear
			 // cascade; otherwise play returns to Wait.
			 _groupedSquares = _board.check(0);
			 if(_groupedSquares.size!=0){
					_multiplier++;
					createFloatingScores();
					playMatchSound();
					_state = State.DisappearingGems;
					
				}else{
					_state = State.Wait;
				}				
		}
				   
			if(_state == State.Loading){
				// The asset manager is polled each frame. Resources are assigned only when
				// update() reports that every queued asset has finished loading.
				if(_parent.getAssetManager().update()){	
					assignResources();
				  _state = State.PreGame;
				}
			}
			else{
				if(_state == State.ShowingScoreTable){
					FlyOutAnimation.resetButton.setVisible(false);
					FlyOutAnimation.exitButton.setVisible(false);					
					// The score table auto-scrolls back and forth. The scroll percent is
					// scrollTime / 10, so one full sweep takes about 10 seconds.
					if(scroller.getScrollPercentY() != 1.0f && scrollBackward == false){ 
						scrollForward = true; 
						scrollBackward = false;
						scrollTime += Gdx.graphics.getDeltaTime() *  1.0f;
					}else{
						scrollBackward = true;
						scrollForward = false;
						scrollTime -= Gdx.graphics.getDeltaTime() * 1.0f;
					}
					if(!scroller.isFlinging() && !scroller.isDragging() && stopScroll == false){
						scroller.setScrollPercentY(scrollTime /10.0f);
						if(scroller.getScrollPercentY() == 1f){
							scrollBackward = true;
							scrollForward = false;
						}else if(scroller.getScrollPercentY() == 0f){
							scrollForward = true;
							scrollBackward = false;
						}
					}else{
						// As soon as the user flings or drags, stopScroll is set and the automatic
						// scrolling stops.
						stopScroll = true;					
					}
				}

				if(_state != State.PreGame){

					// Particle effects advance by the graphics frame delta, not by deltaT.
					numParticles = _effects.size;
					for (int i = 0; i < numParticles; i++) {
						_effects.get(i).update(Gdx.graphics.getDeltaTime());
					}
					numParticlesBeam = _effectsBeam.size;
					for (int i = 0; i < numParticlesBeam; i++) {
						_effectsBeam.get(i).update(Gdx.graphics.getDeltaTime());
					}
					
					// The main clock pauses while the clock stopper is active. Both power-up
					// timers below keep counting down regardless.
					if(_clockStopperLock == 0){
						_remainingTime -= deltaT;
					}else if(_clockStopperLock == 1){
						_remainingTime = _remainingTime;
					}
					
					_clockStopperTempTime -= deltaT;
					_doublePointsTempTime -= deltaT;
					
					if(_remainingTime > 0){

					// timer format			
						 minutes = (int) (_remainingTime / 60);
						 seconds = (int) (_remainingTime - 60 * minutes);
						
						 _txtTime = "" + minutes;
					
						 if (seconds < 10){
							 _txtTime += ":0" + seconds;
						 }else{
							 _txtTime += ":" + seconds;
						 }
						
					/*
					 * plays 10 sec countdown 
					 */
						if(seconds == 10 &&  soundLock == 0 && _remainingTime < 30){   
							if(soundOff == false){
								_tenSFX.play(soundVolume);
							}		
								soundLock = 1;
							}else if(seconds == 9 && soundLock == 1 && _remainingTime < 30){
								if(soundOff == false){
								_nineSFX.play(soundVolume);	
					   			}
					   			soundLock = 0;

							}else if(seconds == 8 && soundLock == 0 && _remainingTime < 30){
								if(soundOff == false){
								_eightSFX.play(soundVolume);
								}
								soundLock = 1;
								
							}else if(seconds == 7 && soundLock == 1 && _remainingTime < 30){
								if(soundOff == false){
								_sevenSFX.play(soundVolume);
								}
								soundLock = 0;
									
							}else if(seconds == 6 && soundLock == 0 && _remainingTime < 30){
								if(soundOff == false){
								_sixSFX.play(soundVolume);
								}
								soundLock = 1;
								
							}else if(seconds == 5 && soundLock == 1 && _remainingTime < 30){
								if(soundOff == false){
								_fiveSFX.play(soundVolume);
								}
								soundLock = 0;
								
							}else if(seconds == 4 && soundLock == 0 && _remainingTime < 30){
								if(soundOff == false){
								_fourSFX.play(soundVolume);
								}
								soundLock = 1;
								
							}else if(seconds == 3 && soundLock == 1 && _remainingTime < 30){
								if(soundOff == false){
								_threeSFX.play(soundVolume);
								}
								soundLock = 0;
							}else if(seconds == 2 && soundLock == 0 && _remainingTime < 30){
								if(soundOff == false){
								_twoSFX.play(soundVolume);
								}
								soundLock = 1;
											
							}else if(seconds == 1 && soundLock == 1 && _remainingTime < 30){
								if(soundOff == false){
								_oneSFX.play(soundVolume);
								}
								soundLock = 0;
								
							}else if(seconds == 0 && soundLock == 0 && _remainingTime < 30){
								if(soundOff == false){
								_zeroSFX.play(soundVolume);
								}
								soundLock = 1;								
								
							}	

						    
						   	// When a power-up runs out, its duration is re-armed (30 s here, 20 s
						   	// for double points). The 0.27 s animation time is restored, and the
						   	// music switches from the power-up track back to the main song.
						   	if( _clockStopperTempTime < 0.01 && _clockStopperLock == 1){
						   		_clockStopperTempTime = 30;
						   		_clockStopperLock = 0;
						   		_animTotalTime = 0.27;
						   		_songPowerUp.stop();
						   		_song.setVolume(musicVolume);
						   		_song.play();
						   	} 
						   	
						   	if( _doublePointsTempTime < 0.01 && _doublePointsLock == 1){
						   		_doublePointsTempTime = 20;
						   		_doublePointsLock = 0;
						   		_animTotalTime = 0.27;
						   		_songPowerUp.stop();
						   		_song.setVolume(musicVolume);
						   		_song.play();
						   	} 						   
						   	
						}		
					 else if (_remainingTime <= 0 && _state != State.TimeFinished && _state != State.ShowingScoreTable ){
						 /*
						  * Time is up.
						  */
						 _state = State.TimeFinished;		
						 gemsOutScreen();
						 
						 if (stage.getRoot().findActor("quitDialog") != null ){				
							 stage.getRoot().findActor("quitDialog").remove(); 								  
						 }
						
					}
												
				removeEndedFloatingScores();
				removeEndedParticles();
				removeEndedParticlesBeam();				
	
				if(_state == State.InitialGems){
					if(_song.isPlaying() == false){				
						_song.setLooping(true);
						_song.setVolume(musicVolume);
						_song.play();
					}
					
					if(soundOff == false){
						if(seconds >= 59){
							_goSFX.isPlaying();
						}
						
						if(_song.isPlaying() == false){
							_song.setLooping(true);
							_song.setVolume(musicVolume);
							_song.play();						
						}				
					}
							
					_board.resetCheckWord();
					if((_animTime += deltaT) >= _animTotalInitTime){	
						_state = State.Wait;            
						_board.endAnimation();
						_animTime = 0;					
						_selectedSquareFirst = null;
						_selectedSquareSecond = null;
						// Both selections are the same (-1,-1) coord, so the ChangingGems pass
						// entered below does not count a move. Any matches already on the starting
						// board then go through the normal disappear/fall cascade.
						_selectedSquareFirst = new Coord(-1,-1);
						_selectedSquareSecond = new Coord(-1,-1);
						_mousePos = null;
						_mousePos = new Vector3();
						_groupedSquares = _board.check(0);		
						
						_state = State.ChangingGems;

					}
				}
				
				// The multiplier counts matches within one chain. It goes back to zero once the
				// board settles in Wait.
				if(_state == State.Wait){
					_multiplier = 0;
				}
				
				if(_state == State.ChangingGems){					
					// The swap is applied to the board only after the swap animation ends. A move
					// is counted only when two different squares were chosen.
					if((_animTime += deltaT) >= _animTotalTime){
						_state = State.DisappearingGems;

						_board.swap(_selectedSquareFirst.x, _selectedSquareFirst.y, 
								    _selectedSquareSecond.x, _selectedSquareSecond.y);
						
						if(_selectedSquareFirst.x != _selectedSquareSecond.x ||
						    _selectedSquareFirst.y != _selectedSquareSecond.y ){
							movesCount++;
						}
						
						if(_groupedSquares.size!=0){
							
							_multiplier++;
							createFloatingScores();
							if(soundOff == false){
								playMatchSound();
								}
						}
						_animTime = 0;
						
					}
				}	
				
				if(_state == State.DisappearingGems){
					if((_animTime += deltaT) >= _animTotalTime){
						_state = State.FallingGems;
						redrawScoreBoard();
						// Matched squares are deleted before fall movements are calculated. Spaces
						// are filled only after the fall, so new letters land in the emptied top
						// cells.
						for(int i=0;i<_groupedSquares.size;i++){	
							for(int j=0; j< _groupedSquares.get(i).size;j++){
								_board.del(_groupedSquares.get(i).get(j).x, _groupedSquares.get(i).get(j).y);//this will return the coords
							}
						}
	
						_board.calcFallMovements();
						_board.applyFall();
						
						_board.fillSpaces();
						
						
						_animTime = 0;
					}
				}
				
				
				if(_state == State.FallingGems){
					if((_animTime += deltaT) >= _animTotalTime){	
						if(soundOff == false){
							_fallSFX.play(soundVolume);
						}
						
						_state = State.Wait;
						_animTime = 0;
						_board.endAnimation();
																
						if(_state == State.Wait){
							// Re-checking after every fall makes cascades loop: any new match
							// raises the multiplier and goes back to DisappearingGems.
							_groupedSquares = _board.check(0);						
						}		
						
						if(_groupedSquares.size!=0){							
							_multiplier++;
							createFloatingScores();
							if(soundOff == false){
								playMatchSound();
							}
							
							_state = State.DisappearingGems;
						}
	
					}
					}else if(_state == State.DisappearingBoard){
						if((_animTime += deltaT) >= _animTotalTime){	
						_state = State.InitialGems;
						_animTime = 0;
					}
				
				} else if(_state == State.TimeFinished){
						// The main song is playing only on the first frame here, so the switch to
						// the time-up track happens once. After _animTotalInitTime the score table
						// is shown.
						if(_song.isPlaying()){
							_song.stop();
							_songTimeUp.setLooping(true);
							_songTimeUp.setVolume(musicVolume);
							_songTimeUp.play();							
						}
						if((_animTime += deltaT)>=_animTotalInitTime){
							_state = State.ShowingScoreTable;
							_animTime = 0;
						}						
						
					
				}		
				if(_showingHint > 0){
					_showingHint-= Gdx.graphics.getDeltaTime();				
				}

			}		
			
			if(_state == State.PreGame){
				FlyOutAnimation.resetButton.setVisible(false);
				FlyOutAnimation.exitButton.setVisible(false);
				// initialRun is static, so the platform volumes are read and applied only once per
				// process.
				if(initialRun == false){
					soundVolume = WordRiot.getPlatformResolver().getSoundVolume();
					musicVolume = WordRiot.getPlatformResolver().getMusicVolume();
					_song.setVolume(musicVolume);
					_songPowerUp.setVolume(musicVolume);
					_goSFX.setVolume(soundVolume);
					_pointsSFX.setVolume(soundVolume);
					initialRun = true;
				}
			}
			
			if(_state == State.PreGame && startGame == true){				
				_animCountDownTotalTime -= deltaT;			
				if(_animCountDownTotalTime > 0){	
					minutes = (int) (_animCountDownTotalTime / 60);
					seconds = (int) (_animCountDownTotalTime - 60 * minutes);											
					 // Same alternating lock as the in-game countdown, shifted by one. Seconds 4,
					 // 3 and 2 show "3", "2" and "1", second 1 shows "GO!", and second 0 starts
					 // the reverse animation.
					 if(seconds == 4 && soundLock == 0 && _animCountDownTotalTime < 30){
						 if(soundOff == false){
							_threeSFX.play(soundVolume);
						 }
						 PreGameAnimation.labelText = "3";
							soundLock = 1;
					 }else if(seconds == 3 && soundLock == 1 && _animCountDownTotalTime < 30){
						 if(soundOff == false){
							_twoSFX.play(soundVolume);	
						 }
						 PreGameAnimation.labelText = "2";
					   			soundLock = 0;
					 }else if(seconds == 2 && soundLock == 0 && _animCountDownTotalTime < 30){
						 if(soundOff == false){
							_oneSFX.play(soundVolume);
						 }
						 PreGameAnimation.labelText = "1";
							soundLock = 1;
					 }else if(seconds == 1 && soundLock == 1 && _animCountDownTotalTime < 30){
						 if(_goSFX.isPlaying() == false){
							 _goSFX.setVolume(soundVolume);
							 _goSFX.play();
						 }
						 PreGameAnimation.labelText = "GO!";
						 soundLock = 0;
					 }else if(seconds == 0 && soundLock == 0 && _animCountDownTotalTime < 30){
						 PreGameAnimation.composedTime = 0;
						 PreGameAnimation._animTime = 0;
						 PreGameAnimation._animTotalTime =  1.0f;
						 PreGameAnimation.reverse = true;
						 soundLock = 1;							
					 }
				}
				_preGameAnimation.draw(Gdx.graphics.getDeltaTime());
				// The game starts only after the reversed animation has run past its total time.
				// The PreGameAnimation statics are restored so the next countdown starts from
				// scratch.
				if(PreGameAnimation.composedTime > PreGameAnimation._animTotalTime && PreGameAnimation.reverse == true){
					_state = State.InitialGems;
					startGame = false;
					PreGameAnimation.reverse = false;
					PreGameAnimation.composedTime = 0;
					PreGameAnimation._animTime = 0;
					PreGameAnimation._animTotalTime =  1.0f;
				}
				
			}
			// The fly-out menu is visible only in GameMenu, and the score buttons only in
			// ShowingScoreTable.
			if(_state != State.GameMenu){
				FlyOutAnimation.table.setVisible(false);
				FlyOutAnimation.buttonTable.setVisible(false);
			}else{
				FlyOutAnimation.table.setVisible(true);
				FlyOutAnimation.buttonTable.setVisible(true);
			}
			if(_state != State.ShowingScoreTable){
				buttonTable.setVisible(false);
			}else{
				buttonTable.setVisible(true);
			}
		}
	}
				

	private int numParticlesBeam;
	private void removeEndedParticlesBeam() {
		// Free and remove finished effects, stepping back the index after each removal
		numParticlesBeam = _effectsBeam.size;
		for (int i = 0; i < numParticlesBeam; i++) {
			ParticleEffectPool.PooledEffect effect = _effectsBeam.get(i);
			if (effect.isComplete()) {
				// The effect goes back to its pool for reuse before it is removed from the active
				// list.
				_effectPoolBeam.free(effect);
				_effectsBeam.removeIndex(i);
				i--; numParticlesBeam--;
			}
		}
	};

	private int numParticles;
	private void removeEndedParticles() {
		// Free and remove finished effects, stepping back the index after each removal
		numParticles = _effects.size;
		for (int i = 0; i < numParticles; i++) {
			ParticleEffectPool.PooledEffect effect = _effects.get(i);
			if (effect.isComplete()) {
				_effectPool.free(effect);
				_effects.removeIndex(i);
				i--; numParticles--;
			}
		}
	}



	/**
	 * Removes finished floating scores, stepping the index and size back after each removal so no
	 * entry is skipped.
	 */
	private void removeEndedFloatingScores() {
		int size = _floatingScores.size;
		  for (int x = 0; x < size; x++){// loop forward
			if(_floatingScores.get(x).isFinished() == true){
				_floatingScores.removeIndex(x);
				x--; size--;		
			}

		}
	}
}
