/*
 * Drives one board-based game mode's touch input and match scoring over an 8×8 grid of 88-pixel
 * cells whose corner sits at gemsInitial. A first tap in Wait records a cell and moves to
 * SelectedGem. The release or a second tap then sends the selection to checkClickedSquare, with a
 * mode number chosen from the square types involved. createFloatingScores then turns the grouped
 * matches into points, floating labels, particle effects and extra time. Audio plays through
 * static sounds and volumes that most calls gate on soundOff, and the score accumulates in the
 * static _points.
 */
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
import com.tellelia.wordriot.Square.Type;

public class StateGameConquest extends com.tellelia.wordriot.State implements GestureDetector.GestureListener
{
	/**
	 * Top-left corner of the board in camera coordinates; overGem and getCoord both offset from
	 * it, and 704 is eight 88-pixel cells.
	 */
	private static final Vector2	gemsInitial	= new Vector2(8, 121);
	/**
	 * Only Wait, SelectedGem, GameMenu, PreGame, QuitGame and ShowingScoreTable are tested by the
	 * input handlers shown here.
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
	};
	
	/**
	 * Static, so the running score is shared by every instance and survives a new one being
	 * created.
	 */
	public static int 		_points;
	
	public static Sound 	_selectSFX;
	public static Music 	_song;
	public static Music 	_songPowerUp;
	public static float 	musicVolume;
	public static float 	soundVolume;
	public static boolean 	soundOff = false;
	
	public static AssetManager assetManager;
	public int sum;
	/**
	 * Each counter rises by one per power-up of its kind that is triggered in touchUp.
	 */
	public int bombCount;
	public int nukeCount;
	public int clockCount;
	public int doubleCount;
	public float x,y;

	
	private BitmapFont 				_fontFloating;	
	private Button 					_resetButton;
	private Board 					_board;
	private double 					_animHintTotalTime;
	private ParticleEffectPool 		_effectPool;
	private Array<FloatingScore> 	_floatingScores;
	private Array<ParticleEffectPool.PooledEffect> 	_effects;	
	private double 					_showingHint;
	private double 					_animTime;
	private double 					_animTotalInitTime;
	private double 					_animTotalTime;
	private double 					_animSwapTime;
	private double 					_animCountDownTotalTime;
	private int 					_multiplier = 0;
	private float 					_fontPointsBoundsWidth;


	private Coord					_selectedSquareFirst;
	private Coord					_selectedSquareSecond;
	private TextureRegion			tmpImg;
	private Sound					_selectSFX1;
	private Sound					_selectSFX2;
	private Sound					_powerUpSFX;
	private Sound					_excellentSFX;
	private Sound					_bombSFX;
	private String					tmpText = "";
	private String					tmpPoints = "";
	private int						tmpPointCheck;
	/**
	 * A new selection can only start while this is nonzero; each clock stopper adds 20.
	 */
	private int 					movesCount = 0;
	public int 						soundLock = 0;
	
	private boolean 				coinTrigger = false;
	private boolean 				bombTrigger = false;
	private boolean 				bombTriggerBig = false;
	private double					_doublePointsTempTime;
	private State					_state;
	/**
	 * 0 means inactive and 1 active; scoring reads this to pick the 30 or 60 "EXCELLENT" threshold
	 * and whether coins are added.
	 */
	private int 					_doublePointsLock;
	private int 					_clockStopperLock;	
	private MultipleMatch			_groupedSquares;
	/**
	 * Starts null, so a Vector3 must be assigned before touchDown or touchUp run, because both
	 * write into it.
	 */
	private Vector3 				_mousePos = null;
	/**
	 * getCoord returns this same object each time, so callers copy x and y out before calling it
	 * again, as touchDown does.
	 */
	private Coord 					_coord = new Coord();
	private double 					_remainingTime;
	private boolean 				gameOver = false;
	private Table 					buttonTable;

	@Override
	public boolean keyDown(int keycode) 
	{
		// Back opens the quit confirmation unless the game is already quitting or showing the
		// score table; the event is never marked handled.
		if (keycode == Input.Keys.BACK && _state != State.QuitGame && _state != State.ShowingScoreTable )
			quitGameConfirm();
		return false;
	}

	@Override
	public boolean keyUp(int keycode)
	{
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button)
	{
		if(button != Input.Buttons.LEFT)
			return false;
		
		_mousePos.x= screenX;
		_mousePos.y= screenY;
		// Unprojects in place, turning screen pixels into the camera space that the button and
		// board bounds are given in.
		_parent.getCamera().unproject(_mousePos);
		
		// The menu button is ignored after game over and during PreGame; it hides the button table
		// and switches to GameMenu.
		if(_resetButton.isClicked((int)_mousePos.x,(int)_mousePos.y) && !gameOver && _state != State.PreGame)
		{
			if(!soundOff)
				_selectSFX.play(soundVolume);
			
			buttonTable.setVisible(false);
			
			_state = State.GameMenu;
			
		}
		else if(overGem((int)_mousePos.x, (int)_mousePos.y)&& _state != State.GameMenu && _state != State.PreGame)
		{
			// A first tap counts only while waiting with moves left; it clears the temporary image
			// and texts before storing the cell.
			if(_state == State.Wait && movesCount != 0) //moves
			{
				if(!soundOff)
					_selectSFX1.play(soundVolume);
				assetManager = _parent.getAssetManager();
				tmpImg = 		new TextureRegion(assetManager.get("data/null.png", Texture.class));
				tmpText = "";
				tmpPoints = "";

				_state = State.SelectedGem;
				Coord coord = getCoord((int)_mousePos.x,(int)_mousePos.y);
				_selectedSquareFirst.x = coord.x;
				_selectedSquareFirst.y = coord.y;
				
			}
			else if(_state == State.SelectedGem)
			{
				if(!soundOff)
					_selectSFX2.play(soundVolume);
				// A second tap passes mode 0; if checkClickedSquare returns false the selection is
				// dropped (-1 marks "unset") and input returns to Wait.
				if(checkClickedSquare((int)_mousePos.x, (int)_mousePos.y, 0)){
				}
				else
				{
					_selectedSquareFirst.x=-1;
					_selectedSquareFirst.y=-1;
					_state = State.Wait;
				}
			}
		}
		
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button)
	{
		if(button != Input.Buttons.LEFT)
			return false;
		
		_mousePos.x = screenX;
		_mousePos.y = screenY;
		_parent.getCamera().unproject(_mousePos);
		if(_state == State.SelectedGem)
		{
			try
			{
				getCoord((int)  _mousePos.x, (int)  _mousePos.y);
				// Two Type.x squares in different columns merge: the first becomes Type.sx, mode 6
				// runs, and 10 time units are added.
				if(_board.getSquare(_selectedSquareFirst.x, _selectedSquareFirst.y).getType() == Type.x && _board.getSquare(_selectedSquareSecond.x, _selectedSquareSecond.y).getType() == Type.x && (_selectedSquareFirst.x != _selectedSquareSecond.x)) // Bomb Meets Bomb
				{
					System.out.println("BOMB MEETS BOMB!!!");
					if(!soundOff)
						_powerUpSFX.play(soundVolume);
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Type.sx);
					checkClickedSquare((int)_mousePos.x, (int)_mousePos.y, 6);
					_remainingTime += 10;
				}
				// The same cell chosen twice fires the power-up on it: each type runs its own mode
				// (5 big bomb, 1 bomb, 2 double points, 3 clock stopper, 4 nuke) and then mode 0.
				if((_selectedSquareFirst.x == _selectedSquareSecond.x) && (_selectedSquareFirst.y == _selectedSquareSecond.y))  //TOUCH A BOMB, DOUBLE POINTS, CLOCK STOPPER, or NUKE
				{
					if(_board.getSquare(_selectedSquareSecond.x, _selectedSquareSecond.y).getType() == Type.sx)
					{
						System.out.println("Trigger A BIG Bomb!!!");
						bombTriggerBig = true;
						checkClickedSquare((int)_mousePos.x, (int)_mousePos.y, 5);
						checkClickedSquare((int)_mousePos.x, (int)_mousePos.y, 0);
						if(!soundOff)
							_bombSFX.play(soundVolume);
						_points += 1000;
						bombCount++;
					}
					else if(_board.getSquare(_selectedSquareSecond.x, _selectedSquareSecond.y).getType() == Type.x)
					{
						System.out.println("Trigger A Bomb!!!");
						bombTrigger = true;
						checkClickedSquare((int)_mousePos.x, (int)_mousePos.y, 1);
						checkClickedSquare((int)_mousePos.x, (int)_mousePos.y, 0);
						if(!soundOff)
							_bombSFX.play(soundVolume);
						bombCount++;
					}
					else if(_board.getSquare(_selectedSquareSecond.x, _selectedSquareSecond.y).getType() == Type.d) //DOUBLE POINTS
					{
						System.out.println("Trigger Double Points!!!");
						coinTrigger = true;
						// Only the first activation sets the timer and swaps the music to the
						// power-up song; a repeat still adds 5 time units and bumps doubleCount.
						if (_doublePointsLock == 0) //if its not already active
						{
							_doublePointsTempTime = 10d; //Sets time
							_animTotalTime = 0.25;
							_doublePointsLock = 1;
							if(!soundOff)
							{
								StateGameConquest._songPowerUp.setLooping(true);
								StateGameConquest._songPowerUp.setVolume(StateGameConquest.musicVolume);
								StateGameConquest._songPowerUp.play();  //plays if currently activating
								StateGameConquest._song.stop();
							}
						}
						checkClickedSquare((int)_mousePos.x, (int)_mousePos.y, 2);
						_remainingTime += 5;
						doubleCount++;
						checkClickedSquare((int)_mousePos.x, (int)_mousePos.y, 0);
						if(!soundOff)
							_powerUpSFX.play(soundVolume);
					}
					else if(_board.getSquare(_selectedSquareSecond.x, _selectedSquareSecond.y).getType() == Type.c)
					{
						System.out.println("Trigger A Clock Stopper!!!"); //CLOCK STOPPER
						if (_clockStopperLock == 0) //if its not already active
						{
							_clockStopperLock = 1;
							if(!soundOff)
								_powerUpSFX.play(soundVolume);
						}
						checkClickedSquare((int)_mousePos.x, (int)_mousePos.y, 3);
						movesCount += 20;
						clockCount++;
						checkClickedSquare((int)_mousePos.x, (int)_mousePos.y, 0);
					}
					else if(_board.getSquare(_selectedSquareSecond.x, _selectedSquareSecond.y).getType() == Type.n)
					{
						System.out.println("Trigger A Nuke!!!"); //NUKE
						checkClickedSquare((int)_mousePos.x, (int)_mousePos.y, 4);
						_remainingTime += 10;
						nukeCount++;
						checkClickedSquare((int)_mousePos.x, (int)_mousePos.y, 0);
						if(!soundOff)
							_powerUpSFX.play(soundVolume);
					}
				}
				else if(_selectedSquareFirst.x != -1 && _selectedSquareFirst.y != -1 &&  _selectedSquareSecond.x != -1 && _selectedSquareSecond.y != -1) //Normal Square
				{
					checkClickedSquare((int)_mousePos.x,(int)_mousePos.y, 0);
				}
			}
			catch(Exception e)
			{
			}
		}
		_resetButton.touchUp();
		
		return false;
	}
	 
	/**
	 * Marks all 64 squares to fall, keeping each row in origY; even rows get a destY from 10 to 50
	 * and odd rows from -50 to -10, so row 3 might get -27.
	 */
	private void gemsOutScreen() 
	{
		for(int x=0; x<8; x++)
		{
			for(int y=0; y<8; y++)
			{
				_board.getSquare(x, y).mustFall = true;
				_board.getSquare(x, y).origY = y;
				if(y%2 == 0) {
					_board.getSquare(x, y).destY = MathUtils.random(10,50)*1;
				}
				else{
					_board.getSquare(x, y).destY = MathUtils.random(10,50)*-1;
				}
			}
		}
	}
	 
	/**
	 * Resets the animation timings and the multiplier to 1; _showingHint starts at -1.
	 */
	private void init()
	{
		_animCountDownTotalTime = 2.00;
		_animTime = 0.0;
		_animTotalTime = 0.25f;
		_animSwapTime = 0.25f;
		_animTotalInitTime = 1.0f;
		_animHintTotalTime = 1.0;
		_showingHint = -1;
		_multiplier = 1;
	}
	 
	private boolean overGem(int mX, int mY) 
	{
		// Bounds are exclusive: x = 8 is rejected and x = 9 accepted, and likewise up to 711
		// horizontally.
		return(mX > gemsInitial.x && mX < gemsInitial.x + 704 && mY > gemsInitial.y && mY < gemsInitial.y + 704);
	}
	 
	private Coord getCoord(int mX, int mY) 
	{
		// Integer division maps a point to its cell, e.g. mX = 200 gives (200 - 8) / 88 = 2; after
		// overGem passes, results stay within 0 to 7.
		_coord.x = (mX - (int)gemsInitial.x) / 88;
		_coord.y = (mY - (int)gemsInitial.y) / 88;
		return _coord;
	}
	
	private void redrawScoreBoard() 
	{
	}
	 
	 
	/**
	 * Scores every match in _groupedSquares: each square's value comes from getPoints on its type
	 * name, times _multiplier. The per-group total in sum is added to _points, and to coins while
	 * double points is active. That total then labels a FloatingScore, and each square also gets a
	 * particle effect and adds to the remaining time.
	 */
	private void createFloatingScores() 
	{
		ParticleEffectPool.PooledEffect newEffect;
		float x,y;
		StringBuilder sb;
		
		int numMatches =  _groupedSquares.size;
		for(int i=0; i<numMatches; i++)
		{
			Match match =  _groupedSquares.get(i);
			int matchSize = match.size;
			
			for(int q=0; q<numMatches; q++)
			{
				sb= new StringBuilder("");
				for(int j=0; j< _groupedSquares.get(i).size; j++)
				{
					tmpPointCheck = getPoints(_board.getSquare(_groupedSquares.get(i).get(j).x,  _groupedSquares.get(i).get(j).y).getType().toString());
					sb.append(_board.getSquare(_groupedSquares.get(i).get(j).x,  _groupedSquares.get(i).get(j).y).getType());
					
					if (_doublePointsLock == 0)
					{
						sum += (tmpPointCheck * _multiplier);
						_points += (tmpPointCheck * _multiplier);
						if (sum > 30)
						{
							_excellentSFX.play(soundVolume);
						}
					}
					else if (_doublePointsLock == 1)
					{
						sum += (tmpPointCheck * _multiplier);
						_points += (tmpPointCheck * _multiplier);
						addCoins(tmpPointCheck * _multiplier);
						if (sum > 60)
						{
							_excellentSFX.play(soundVolume);
						}
					}
				}
				//floatingScores
				_fontPointsBoundsWidth = _fontFloating.getBounds("+"+sum).width / 2;
				// Centres the label over the match's middle cell, e.g. mid x = 3 gives 8 + 264 +
				// 44 = 316 minus half the text width.
				_floatingScores.add(new FloatingScore(_parent, _fontFloating, "+"+sum,  gemsInitial.x + (match.getMidSquare().x * 88)+44 - _fontPointsBoundsWidth,  gemsInitial.y + (match.getMidSquare().y * 88)));
				
				if (_doublePointsLock == 0)
				{
					if (sum > 30)
					{
						screenMessage("EXCELLENT");
					}
				}
				else if (_doublePointsLock == 1)
				{
					if (sum > 60)
					{
						screenMessage("EXCELLENT");
					}
				}
				// Clearing sum keeps each label and "EXCELLENT" check limited to one group's
				// total.
				sum = 0; 
			}
			
			for(int j=0; j<matchSize; j++)  {

				// Effects come from the pool and are kept in _effects, one per matched square at
				// its cell centre.
				newEffect = _effectPool.obtain();
				
				x =  gemsInitial.x + (match.get(j).x *88)+44;
				y =  gemsInitial.y + (match.get(j).y * 88) +44; 
				
				newEffect.setPosition(x, y);
				newEffect.start();
				_effects.add(newEffect);
			}
			
			// Either branch extends the remaining time by the match size, so a four-square match
			// adds 4.
			if (_multiplier <= 3)
				_remainingTime += matchSize;
			else if (_multiplier > 3)
				_remainingTime += matchSize;
			
			soundLock = 0;
		}
		
	}
}
