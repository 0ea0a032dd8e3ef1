package com.tellelia.wordriot;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

/**
 * Game state for the multiplayer time-trial mode.
 */
public class StateGameTimeTrialMultiplayer extends com.tellelia.wordriot.State implements GestureDetector.GestureListener {

	/**
	 * Main flow is Loading, PreGame, InitialGems, ChangingGems, then DisappearingGems and
	 * FallingGems repeating while matches cascade, Wait, TimeFinished and ShowingScoreTable.
	 */
	public enum State {Loading, InitialGems, Wait, SelectedGem, ChangingGems, DisappearingGems, FallingGems, DisappearingBoard, TimeFinished, ShowingScoreTable, PreGame, GameMenu, QuitGame, SwapDialog, LetterSwitching}

	public static double _remainingTime; // Remaining game time in seconds.
	
	public static boolean gameOver = false;
	public static boolean isWinner = false;
	
	public static State _state;
	
	private double _animTotalTime;
	private double _animCountDownTotalTime;
	private double _animTime;
	private double _animTotalInitTime;
	
	private double _showingHint;

	public static Board _board;
	
	private MultipleMatch _groupedSquares;
	public static Coord _selectedSquareFirst, _selectedSquareSecond;
	
	private Array<FloatingScore> _floatingScores;
	public static boolean eyeForAnEye = false;
	public static int eyeForAnEyeX, eyeForAnEyeY;
	public static Music _song, _songPowerUp;
	private Music _songTimeUp;
	public static Music _goSFX, _pointsSFX;
	private Sound _oneSFX, _twoSFX, _threeSFX, _fourSFX, _fiveSFX, _sixSFX,
				 _sevenSFX, _eightSFX, _nineSFX, _tenSFX, _zeroSFX;
	private ParticleEffectPool _effectPool, _effectPoolBeam;
	private Array<PooledEffect> _effects, _effectsBeam;
	public static float musicVolume, soundVolume; 
	private float scrollTime;
	public static double _oneSecTimer;
	private String _txtTime;
	
	private int movesCount = 0;
	
	/**
	 * Set to 1 while the clock stopper runs; update() clears it once _clockStopperTempTime drops
	 * below 0.01.
	 */
	public static int _clockStopperLock;
	public static double _clockStopperTempTime;
	
	public static int _voodooLock;
	public static double _voodooTempTime;
	
	public static Stage stage;
	private static ScrollPane scroller;

	PreGameAnimation _preGameAnimation;
	
	public static boolean _fiveSecTimerActivate = false;
	public static double _fiveSecTimer;
	private Sound _fallSFX;
	private Table buttonTable;
	private ImageButton retryButton;
	private ImageButton menuButton;
	private boolean syncSent = false;

	public static boolean opponentReady = false;
	public static boolean meReady = false;
	public static boolean soundOff = false;
	public static boolean startGame = false;
	
	@Override
	public void update(double deltaT) 
	{
		// This runs on every frame while the flag stays set, and it overrides the current state
		// with SelectedGem.
		if(eyeForAnEye)
		{
			_state = State.SelectedGem;
			bombTriggerBig = true;
			
			checkClickedSquare(eyeForAnEyeX, eyeForAnEyeY, 5);
			checkClickedSquare(eyeForAnEyeX, eyeForAnEyeY, 0);
			if(!soundOff)
			_bombSFX.play(soundVolume);
		}
		
		// On the first active frame the main song is replaced by the looping time-up song.
		if(_fiveSecTimerActivate)
		{
			if(_song.isPlaying())
			{
				_song.stop();
				if(!_songTimeUp.isPlaying())
				{
					_songTimeUp.setLooping(true);
					_songTimeUp.setVolume(musicVolume);
					_songTimeUp.play();
				}
			}
			
			_fiveSecTimer -= deltaT;
			// The threshold moves with the frame time: at 1/60 s per frame the song stops once the
			// timer falls below about -4.98.
			if(_fiveSecTimer < deltaT-5 && _songTimeUp.isPlaying())
				_songTimeUp.stop();
		}

		// Any exception from removing the buttons, such as a null field, is swallowed so that
		// resetGame() still runs.
		if(_reset)
		{
			try 
			{
				buttonTable.remove();
				retryButton.remove();
				menuButton.remove();
			}
			catch(Exception e)
			{}
			resetGame();
			_reset = false;
		}
		
	// A match after a letter switch starts a cascade step; without one, play goes back to Wait.
	if(_state == State.LetterSwitching)
	{
		System.out.println("LetterSwitching");
		_groupedSquares = _board.check(0);
		if(_groupedSquares.size != 0)					
		{
			_multiplier++;
			createFloatingScores();
			playMatchSound();
			_state = State.DisappearingGems;
		}
		else
		{
			_state = State.Wait;								
		}
	}
	
		if(_state != State.InitialGems || _state != State.PreGame)
		{
			_mousePos.x = Gdx.input.getX();
			_mousePos.y = Gdx.input.getY();
			// Converts screen pixels to world coordinates for hit tests.
			_parent.getCamera().unproject(_mousePos);
		}

		if (_state == State.Loading) 
		{
			// The asset manager is polled once per frame, and resources are assigned only after
			// everything has loaded.
			if (_parent.getAssetManager().update()) 
			{
				assignResources();
				_state = State.PreGame;
			}
			
		} 
		else 
		{
			// The score table scrolls back and forth by itself: scrollTime/10 is the scroll
			// percent, so a full pass takes about 10 s.
			if(_state == State.ShowingScoreTable)
			{
				FlyOutAnimation.resetButton.setVisible(false);
				FlyOutAnimation.exitButton.setVisible(false);
				if(scroller.getScrollPercentY() != 1 && scrollBackward == false )
				{
					scrollForward = true;
					scrollBackward = false;
					scrollTime += Gdx.graphics.getDeltaTime()*1;
					
				}
				else
				{
					scrollBackward = true;
					scrollForward = false;
					scrollTime -= Gdx.graphics.getDeltaTime()*1;
				}
				
				// Any fling or drag sets stopScroll, which stays set, so auto-scroll stops from
				// then on.
				if(scroller.isFlinging() || scroller.isDragging() || stopScroll)
				{
					stopScroll = true;
				}
				else
				{
					scroller.setScrollPercentY(scrollTime/10);
					if(scroller.getScrollPercentY() == 1)
					{
						scrollBackward = true;
						scrollForward = false;
						
					}
					else if(scroller.getScrollPercentY() == 0)
					{
						scrollForward = true;
						scrollBackward = false;
					}
				}
			}
	
			// The game clock and power-up timers do not run before the game starts or after the
			// score table is shown.
			if(_state != State.PreGame && _state != State.Loading && _state != State.ShowingScoreTable)
		{

			 _oneSecTimer -= deltaT; // Count down.
			 if (_oneSecTimer < deltaT - 3)
			    {
			    String remainingTimeMessage = "REMAINING_TIME_" + Double.toString(_remainingTime);
			    _oneSecTimer = 0;
			    }
				// update particles
				
				numParticles = _effects.size;
				for(int i = 0; i < numParticles; i++) {
					PooledEffect effect =_effects.get(i);
					effect.update(Gdx.graphics.getDeltaTime());
				}
				
				numParticlesBeam = _effectsBeam.size;
				for(int i = 0; i < numParticlesBeam; i++) {
					PooledEffect effect =_effectsBeam.get(i);
					effect.update(Gdx.graphics.getDeltaTime());
				}
				
				// Power-up timers count down every frame, active or not, and are set back to 20
				// only when one expires.
				_remainingTime -= deltaT; // Count down.
				_clockStopperTempTime -=deltaT;
				_doublePointsTempTime -=deltaT;
				_voodooTempTime -=deltaT;
				 
				if(_remainingTime>0) // If we have anything remaining.
				{
				// For example, 125.7 s gives minutes 2, seconds 5 and the text "2:05".
				minutes = (int)(_remainingTime/60);
				seconds = (int)(_remainingTime - minutes*60);
				
				// Convert the remaining time to minutes:seconds format for display.
				_txtTime = "" + minutes;
				if(seconds < 10)
				{
					_txtTime = _txtTime + ":" + "0" + seconds;
				}
				else
				{
					_txtTime = _txtTime + ":" + seconds;
				}
				
				// Each second lasts many frames, so soundLock alternates between 0 and 1 to play
				// each number once. Even seconds need lock 0 and odd seconds need lock 1. Numbers
				// are spoken only in the last 30 s.
				if(seconds == 10 && soundLock == 0 && _remainingTime < 30)
				{
					
					if(!soundOff)
					_tenSFX.play(soundVolume);
					
					soundLock = 1;
				}
				else if(seconds == 9 && soundLock == 1 && _remainingTime < 30)
				{	
					if(!soundOff)
					_nineSFX.play(soundVolume);
					
					soundLock = 0;
				}
				else if(seconds == 8 && soundLock == 0 && _remainingTime < 30)
				{
					if(!soundOff)
					_eightSFX.play(soundVolume);
				
					soundLock = 1;
				}
				else if(seconds == 7 && soundLock == 1 && _remainingTime < 30)
				{
					if(!soundOff)
					_sevenSFX.play(soundVolume);
					soundLock = 0;
				}
				else if(seconds == 6 && soundLock == 0 && _remainingTime < 30)
				{
					if(!soundOff)
					_sixSFX.play(soundVolume);
					soundLock = 1;
				}
				else if(seconds == 5 && soundLock == 1 && _remainingTime < 30)
				{
					if(!soundOff)
					_fiveSFX.play(soundVolume);
					soundLock = 0;
				}
				else if(seconds == 4 && soundLock == 0 && _remainingTime < 30)
				{
					if(!soundOff)
					_fourSFX.play(soundVolume);
					
					soundLock = 1;
				}
				else if(seconds == 3 && soundLock == 1 && _remainingTime < 30)
				{
					if(!soundOff)
					_threeSFX.play(soundVolume);
					soundLock = 0;
				}
				else if(seconds == 2 && soundLock == 0 && _remainingTime < 30)
				{
					if(!soundOff)
					_twoSFX.play(soundVolume);
					
					soundLock = 1;
				}
				else if(seconds == 1 && soundLock == 1 && _remainingTime < 30)
				{
					if(!soundOff)
					_oneSFX.play(soundVolume);
					
					soundLock = 0;
				}
				else if(seconds == 0 && soundLock == 0 && _remainingTime < 30)
				{
					if(!soundOff)
					_zeroSFX.play(soundVolume);
					
					soundLock = 1;
				}
				
				// When a power-up expires, its timer goes back to 20 and the main song replaces
				// the power-up song.
				if(_clockStopperTempTime < 0.01 && _clockStopperLock ==1)
				{
					_clockStopperTempTime = 20;
					_animTotalTime = 0.27;
					_clockStopperLock=0;
					_songPowerUp.stop();
					_song.setVolume(musicVolume);
					_song.play();
				}
				
				if(_doublePointsTempTime < 0.01 && _doublePointsLock ==1)
				{
					_doublePointsTempTime = 20;
					_animTotalTime = 0.27;
					_doublePointsLock=0;
					_songPowerUp.stop();
					_song.setVolume(musicVolume);
					_song.play();
				}
				
				if(_voodooTempTime < 0.01 && _voodooLock ==1)
				{
					_voodooTempTime = 20;
					_animTotalTime = 0.27;
					_voodooLock=0;
					_songPowerUp.stop();
					_song.setVolume(musicVolume);
					_song.play();
				}
				}
					else if (_remainingTime <= 0 && _state != State.TimeFinished && _state != State.ShowingScoreTable) 
					{
						_state = State.TimeFinished;
						isWinner = false;
						gemsOutScreen();
						if(stage.getRoot().findActor("quitDialog") != null)
						{
							stage.getRoot().findActor("quitDialog").remove();
						}

					}

				removeEndedFloatingScores();
				removeEndedParticles();
				removeEndedParticlesBeam();

				if(_state == State.InitialGems)
				{
					_song.isPlaying();
					if(!soundOff)
					{
						if(seconds >= 119)
						{
							_goSFX.isPlaying();
						}
						_song.isPlaying();
					}
					_board.resetCheckWord();
				
					_animTime += deltaT;
					if (_animTime >= _animTotalInitTime) 
					{
						_state = State.Wait;
						_board.endAnimation();
						_animTime = 0;
						_selectedSquareFirst = null;
						_selectedSquareSecond = null;
						// Both selections are set to (-1,-1), so the following ChangingGems pass
						// sees equal coordinates and counts no move.
						_selectedSquareFirst = new Coord(-1, -1);
						_selectedSquareSecond = new Coord(-1, -1);
						_mousePos = null;
						_mousePos = new Vector3();

						// Matches already on the fresh board are collected now and cleared through
						// the normal ChangingGems path.
						_groupedSquares = _board.check(0);
						_state = State.ChangingGems;
					}
				}

				if(_state ==  State.Wait)
				{
					if(gameOver)
					{
						_state = State.TimeFinished;
					}
					// The multiplier counts the cascade steps of one move, so it restarts whenever
					// play settles.
					_multiplier = 0;
				}
				if (_state == State.ChangingGems) 
				{

					_animTime+=deltaT;
					if (_animTime >= _animTotalTime) 
					{
						_state = State.DisappearingGems;
						_board.swap(_selectedSquareFirst.x, _selectedSquareFirst.y, _selectedSquareSecond.x, _selectedSquareSecond.y);
						// A move counts only when two different squares were swapped.
						if(_selectedSquareFirst.x != _selectedSquareSecond.x || _selectedSquareFirst.y != _selectedSquareSecond.y)
						{
						movesCount++;
						}

						if(_groupedSquares.size!=0)
						{
							_multiplier++;
							createFloatingScores();
							if(!soundOff)
							playMatchSound();
						}
						
						_animTime = 0;
					}
					
				}
				
				if (_state == State.DisappearingGems) 
				{
					_animTime+=deltaT;
					if (_animTime >= _animTotalTime) {
						_state = State.FallingGems;
						redrawScoreBoard();
						// Every matched square is deleted before any fall is calculated.
						for(int i = 0; i < _groupedSquares.size; i++)
						{
							for(int j = 0; j < _groupedSquares.get(i).size; j++)
							{
								_board.del(_groupedSquares.get(i).get(j).x, _groupedSquares.get(i).get(j).y);
							}
						}
						
						_board.calcFallMovements();
						_board.applyFall();
						_board.fillSpaces();
							
							_animTime = 0;
					}

				}
				// After a fall the board is checked again. Any new match sends play back to
				// DisappearingGems with a higher multiplier, so the third step of a cascade runs
				// with _multiplier 3.
				if (_state == State.FallingGems) 
				{
					_animTime+=deltaT;
					if (_animTime >= _animTotalTime)
					{
						if(!soundOff)
							_fallSFX.play(soundVolume);
						_state = State.Wait;

							_animTime = 0;
							_board.endAnimation();
							if(_state == State.Wait)
								_groupedSquares = _board.check(0);

							if(_groupedSquares.size !=0)
							{
								_multiplier++;
								createFloatingScores();
								if(!soundOff)
									playMatchSound();
								
								_state = State.DisappearingGems;
							}
					}

				}

				else if (_state == State.DisappearingBoard) 
				{
					_animTime+=deltaT;
					if (_animTime >= _animTotalTime) 
					{
						_animTime = 0;
						_state = State.InitialGems;
					}

				}
				
				else if (_state == State.TimeFinished) 
				{
					
					System.out.println(_state);
					
					// The main song gives way to the looping time-up song. After
					// _animTotalInitTime the score table is shown.
					if(_song.isPlaying())
					{
						
						_song.stop();
						if(!_songTimeUp.isPlaying())
						{
							_songTimeUp.setLooping(true);
							_songTimeUp.setVolume(musicVolume);
							_songTimeUp.play();
						}
					}
					
					_animTime+=deltaT;
					if (_animTime >= _animTotalInitTime) 
					{
						_state = State.ShowingScoreTable;				
						_animTime = 0;
						
					}

				}

					if(_showingHint > 0) {
						_showingHint -= Gdx.graphics.getDeltaTime();
					}
			}
			
			else if(_state == State.PreGame)
			{
				FlyOutAnimation.resetButton.setVisible(false);
				FlyOutAnimation.exitButton.setVisible(false);
				// Volumes are read and the music started only once; initialRun blocks a repeat.
				if(!initialRun)
				{
					soundVolume = WordRiot.getPlatformResolver().getSoundVolume();
					musicVolume = WordRiot.getPlatformResolver().getMusicVolume();
					
						try{
					_song.setVolume(musicVolume);
					
					_songPowerUp.setVolume(musicVolume);
					_goSFX.setVolume(soundVolume);
					_pointsSFX.setVolume(soundVolume);
					
					if(!_song.isPlaying())
					{
						WordRiot.getPlatformResolver().menuMusic(0);
						_song.setLooping(true);
						_song.setVolume(musicVolume);
						_song.play();
						System.out.println("SONG_STARTED! - " + _state);
					}
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
					initialRun = true;
				}
				// syncSent makes this run only once, after both players are ready.
				if(meReady && opponentReady && syncSent==false)
				{

					System.out.println("sync SENT!!!");
					syncSent = true;
				}
			}
		
				// The pre-game countdown reuses soundLock. For example, 4.6 s left gives seconds 4
				// and the label "3"; seconds 1 shows "GO!", and seconds 0 starts the reverse
				// animation.
				if(_state == State.PreGame && startGame)
				{
					
					 _animCountDownTotalTime-=deltaT; // Count down.
					    
					 if(_animCountDownTotalTime>0) // If we have anything remaining.
					 {
						minutes = (int)(_animCountDownTotalTime/60);
						seconds = (int)(_animCountDownTotalTime - minutes*60);
						
						if(seconds == 4 && soundLock == 0 && _animCountDownTotalTime < 30)
						{
							
							if(!soundOff)
							_threeSFX.play(soundVolume);
							PreGameAnimation.labelText = "3";
							soundLock = 1;
						}
						else if(seconds == 3 && soundLock == 1 && _animCountDownTotalTime < 30)
						{	
							if(!soundOff)
							_twoSFX.play(soundVolume);
							
							PreGameAnimation.labelText = "2";
							soundLock = 0;
						}
						
						else if(seconds == 2 && soundLock == 0 && _animCountDownTotalTime < 30)
						{
							if(!soundOff)
							_oneSFX.play(soundVolume);
							PreGameAnimation.labelText = "1";
							
							soundLock = 1;
						}
						
						else if(seconds == 1 && soundLock == 1 && _animCountDownTotalTime < 30)
						{
							if(!_goSFX.isPlaying())
							{	
								
								_goSFX.setVolume(soundVolume);
								_goSFX.play();
							}
							PreGameAnimation.labelText = "GO!";
							soundLock = 0;
						}
						else if(seconds == 0 && soundLock == 0 && _animCountDownTotalTime < 30)
						{	

							PreGameAnimation.composedTime = 0;
							PreGameAnimation._animTime = 0;
							PreGameAnimation._animTotalTime = 1;
							PreGameAnimation.reverse = true;
							
							soundLock = 1;
						}
					 }
					 
					_preGameAnimation.draw(Gdx.graphics.getDeltaTime());
					// Once the reverse animation finishes, the board starts and the animation
					// fields are reset for the next round.
					if(PreGameAnimation.composedTime > PreGameAnimation._animTotalTime)
					{
						if(PreGameAnimation.reverse)
						{
							_state = State.InitialGems;
							startGame = false;
							PreGameAnimation.reverse = false;
							PreGameAnimation.composedTime = 0;
							PreGameAnimation._animTime = 0;
							PreGameAnimation._animTotalTime = 1;
						}
					}
				}
				
				if(_state!=State.GameMenu)
				{
					FlyOutAnimation.table.setVisible(false);
					FlyOutAnimation.buttonTable.setVisible(false); 		 
				}
				else
				{
					FlyOutAnimation.table.setVisible(true);
					FlyOutAnimation.buttonTable.setVisible(true); 		 
				}
			
		}
			
	}


	private int numParticles, numParticlesBeam;
	int minutes, seconds;
	private int _multiplier = 0;
	
	private int _doublePointsLock;
	private double _doublePointsTempTime;
	public int soundLock = 0;
	private Sound _bombSFX;
	private boolean bombTriggerBig = false;
	private boolean stopScroll = false;
	private Vector3 _mousePos = null;

	public static boolean initialRun = false;
	/**
	 * When an element is removed, i and the count are both decreased so the element that moves
	 * into slot i is not skipped. Freed effects go back to their pool.
	 */
	private void removeEndedParticlesBeam() {
		numParticlesBeam = _effectsBeam.size;

		for(int i = 0; i < numParticlesBeam; i++) 
		{
			PooledEffect effect = _effectsBeam.get(i);
			//If the effect has been drawn completely we just free it and put back to the pool
			if(effect.isComplete()) 
			{
				_effectPoolBeam.free(effect);
				_effectsBeam.removeIndex(i);
				i--;
				numParticlesBeam--;
			}
		}
	}
	
	public static boolean _reset = false;
	private boolean scrollForward = true;
	private boolean scrollBackward = false;


	private void removeEndedParticles() {
		numParticles = _effects.size;

		for(int i = 0; i < numParticles; i++) 
		{
			PooledEffect effect = _effects.get(i);
			//If the effect has been drawn completely we just free it and put back to the pool
			if(effect.isComplete()) 
			{
				_effectPool.free(effect);
				_effects.removeIndex(i);
				i--;
				numParticles--;
			}
		}
	}
	/**
	 * Uses the same decrement as the particle loops so that no score is skipped after a removal.
	 */
	private void removeEndedFloatingScores() {
		int floatingScoreSize = _floatingScores.size;
		for(int i = 0; i < floatingScoreSize; i++) {
			FloatingScore score = _floatingScores.get(i);
			if(score.isFinished()) {
				_floatingScores.removeIndex(i);
				i--;
				floatingScoreSize--;
			}
		}
	}

}
