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
 * Render state for the timed multiplayer mode. It draws the loading screen, the board, the WORDS,
 * SCORE and COINS panels, the score table and both players' time bars. Many fields are static, so
 * every instance and any other class that touches them share one copy.
 */
public class StateGameTimeTrialMultiplayer extends com.tellelia.wordriot.State implements GestureDetector.GestureListener {

    //Game globals
    static public Board _board;
    static public Coord _selectedSquareFirst;
    static public Coord _selectedSquareSecond;
    static public int _points;
    static public double _remainingTime;
    static public double _opponentRemainingTime;
    private double _animTime;
    private double _animTotalTime;
    private double _animTotalInitTime;
    static public State _state;
    
    
    //Draw helpers
    private TextureRegion _imgA;
    private TextureRegion _imgB;
    private TextureRegion _imgC;
    private TextureRegion _imgD;
    private TextureRegion _imgE;
    private TextureRegion _imgF;
    private TextureRegion _imgG;
    private TextureRegion _imgH;
    private TextureRegion _imgI;
    private TextureRegion _imgJ;
    private TextureRegion _imgK;
    private TextureRegion _imgL;
    private TextureRegion _imgM;
    private TextureRegion _imgN;
    private TextureRegion _imgO;
    private TextureRegion _imgP;
    private TextureRegion _imgQ;
    private TextureRegion _imgR;
    private TextureRegion _imgS;
    private TextureRegion _imgT;
    private TextureRegion _imgU;
    private TextureRegion _imgV;
    private TextureRegion _imgW;
    private TextureRegion _imgX;
    private TextureRegion _imgY;
    private TextureRegion _imgZ;
    private TextureRegion _imgExcellent;
    private TextureRegion _imgDouble;
    private TextureRegion _imgTriple;
    private TextureRegion _imgQuadruple;
    private TextureRegion _imgBomb;
    private TextureRegion _imgNuke;
    private TextureRegion _imgBigBomb;

    private TextureRegion sp;
    
    private TextureRegion _imgClockStopper;
    private TextureRegion _imgDoublePoints;
    private TextureRegion _imgBoardFrame;
    private TextureRegion _imgDataFrame;
    private TextureRegion _imgBannerFrame;
    private TextureRegion _imgScoreTable;
    private TextureRegion _imgBoardBackground;
    private Texture _imgScrollSprite1;
    private boolean playingPointsSFX = false;
    public static float soundVolume;
    private MultipleMatch _groupedSquares;
    PreGameAnimation _preGameAnimation;
    FlyOutAnimation _flyOutAnimation;
    private ProgressBar myBar;
    private ProgressBar opponentBar;
    private BitmapFont _fontTimeUp;
    /**
     * When this is 1, vowel squares on the board are drawn with the sp image.
     */
    public static int _clockStopperLock = 0;





    /**
     * Copied so that fading the alpha never alters the shared Color.WHITE constant.
     */
    private Color _imgColor = Color.WHITE.cpy();
    private Button _resetButton;
    private ScoreTable _scoreTable;
    private Table buttonTable;
    private BitmapFont _fontScoreTableHeader;
    private BitmapFont _fontScoreTableScore;

    private int tmpScorePointsDown;
    private int tmpScorePointsUp;

    private BitmapFont _fontScore;
    private BitmapFont _fontTime;
    private BitmapFont _fontLoading;
    private BitmapFont _fontBannerWords;


    private double screenMessageTimer = 0.0;
    public static float rotationValue = 0;
    
    
    private float screenMessagePos = 4f;
    private float screenMessageZoom = 0f;
    
    private int numParticlesBeam;

    private Array<FloatingScore> _floatingScores;

    private Array<ParticleEffectPool.PooledEffect> _effects;
    
    private ParticleEffectPool _effectPoolBeam;
    private Array<ParticleEffectPool.PooledEffect> _effectsBeam;
    
    /**
     * Bottom-left corner of square (0, 0). Every square position and fall animation is measured
     * from here.
     */
    private static final Vector2 gemsInitial = new Vector2(8.f, 141.f);
    
	static public Stage stage;
	private TextureRegion img;
	private TextureRegion tmpImg;
	public static boolean isWinner = false; 
	private float zoomX;
	private float zoomY;
	
	public static boolean eyeForAnEye = false;
	public static int eyeForAnEyeX;
	public static int  eyeForAnEyeY;
	public static boolean _fiveSecTimerActivate = false;
	
	static public String screenMessageText;
	static public boolean showScreenMessage;
	private String tmpImgText = "";
	private String tmpImgPoints = "";
	private String tmpText = "";
	private String tmpPoints = "";
	
	private float elapsedTimeCoin = 0f;
	private float elapsedTimeBomb = 0f;
	private float elapsedTimeBigBomb = 0f;
	private Animation animationCoin;
	private Animation animationBomb;
	private Animation animationBigBomb;

	
	private boolean bombTrigger = false;
	private boolean bombTriggerBig = false;

	public static Music _pointsSFX;
	int aHeader;
	int rHeader;
	int gHeader;
	int bHeader;
	public static boolean soundOff = false;
	
    private String loadingText;
	private boolean bonusRedeemed = false;
    private int coinCount = 0;
    private String currentCoins;

	
	
    private ParticleEffectPool.PooledEffect beamEffect;
    private int numParticles;
	private float _animBackgroundTimeX;
	
	private String imageBackground;

	/**
	 * This is a field initializer, so the texture loads when the object is built. Gdx.files must
	 * already be available at that point.
	 */
	private TextureRegion tex = new TextureRegion(new Texture(Gdx.files.internal(WordRiot.getPlatformResolver().getImageBackground())));
	
	
	
    @Override
    public void render() {
        SpriteBatch batch = _parent.getSpriteBatch();
        
        // Loading text is centred on the 720x1280 layout.
        if(_state == State.Loading){
        	batch.draw(tex,0,0);
        	BitmapFont.TextBounds bounds = _fontLoading.getBounds(loadingText);
            _fontLoading.draw(batch, loadingText, (720 - bounds.width) / 2, (1280 - bounds.height) / 2);

        }else{
        	// Tilt accumulates frame by frame, so holding the device tilted keeps the background
        	// scrolling.
        	_animBackgroundTimeX+= Gdx.input.getAccelerometerX();	//move the background foward and backwards based on accelerometer movements
        	
        	//draw the static background
  	  		batch.draw(_imgBoardBackground, 0.0f, 0.0f);
  	  		// The source x offset is one third of the accumulated tilt, so 300 units of tilt shift
  	  		// the strip by 100 px. The last argument flips the strip vertically.
  	  		batch.draw(_imgScrollSprite1, 0, 30.0f, 720, _imgScrollSprite1.getHeight(), (int)_animBackgroundTimeX/3, 0, 720, _imgScrollSprite1.getHeight(), false, true);

  	  		
  	  		//don't show the screen frame if we're at the promo screen
  	  		if(_state!= State.PreGame && _state!= State.GameMenu  && _state!= State.ShowingScoreTable) {
  	  			// The frame is hidden on the promo, menu and score-table screens.
  	  			batch.draw(_imgBoardFrame, 0.0f, 126.0f);
  	  		}
		
  	  		imageBackground.equals("data/board.jpg");
  	  	if(_state!= State.SwapDialog && _state!= State.QuitGame){

      		//draw the words interface
      		batch.draw(_imgDataFrame, 31.0f, 896.0f, 200.0f, 300.0f);
      		batch.draw(_imgBannerFrame, 51.0f, 866.0f, 160.0f, 60.0f);
      	    _fontBannerWords.setColor(Color.BLACK);
      	    // Each banner word is drawn twice. The black copy is offset by one pixel in x and y as
      	    // a shadow, then the header colour is drawn over it. The colour components are stored
      	    // as 0 to 255 and scaled to 0 to 1 here.
      	    _fontBannerWords.drawWrapped(batch, "WORDS", 32.f, 882, 200, BitmapFont.HAlignment.CENTER);
      	  _fontBannerWords.setColor(((float) rHeader )/255, ((float) gHeader)/ 255, ((float) bHeader)/255, ((float) aHeader)/255);
      	    _fontBannerWords.drawWrapped(batch, "WORDS", 31f, 881, 200, BitmapFont.HAlignment.CENTER);
        		
      		//draw the score interface
      	    batch.draw(_imgDataFrame, 490.0f, 1076.0f, 200.0f, 120.0f);
      		batch.draw(_imgBannerFrame, 510.0f, 1046.0f, 160.0f, 60.0f);
      	  _fontBannerWords.setColor(Color.BLACK);
      	    _fontBannerWords.drawWrapped(batch, "SCORE", 491.f, 1062, 200, BitmapFont.HAlignment.CENTER);
  	    	_fontBannerWords.setColor(((float) rHeader )/255, ((float) gHeader)/ 255, ((float) bHeader)/255, ((float) aHeader)/255);
  	    	_fontBannerWords.drawWrapped(batch, "SCORE", 490f, 1061, 200, BitmapFont.HAlignment.CENTER);
  	    	
  	  		batch.draw(_imgDataFrame, 490.0f, 896.0f, 200.0f, 120.0f);
  	  		batch.draw(_imgBannerFrame, 510.0f, 866.0f, 160.0f, 60.0f);
  	  	  _fontBannerWords.setColor(Color.BLACK);
  	      _fontBannerWords.drawWrapped(batch, "COINS", 491.f, 882, 200, BitmapFont.HAlignment.CENTER);
   	    	_fontBannerWords.setColor(((float) rHeader )/255, ((float) gHeader)/ 255, ((float) bHeader)/255, ((float) aHeader)/255);
   	    	_fontBannerWords.drawWrapped(batch, "COINS", 490f, 881, 200, BitmapFont.HAlignment.CENTER);
   	    	
   	    	// Read from the platform resolver on every frame, so the panel follows changes made
   	    	// elsewhere.
   	    	currentCoins = WordRiot.getPlatformResolver().getCoins();



   	      // x = 590 is the middle of the panel that spans 490 to 690, so the text is centred by
   	      // subtracting half its width.
   	      _fontScore.draw(batch, currentCoins, 590f-_fontScore.getBounds("" + currentCoins).width/2, 950);

  	  	}
  	  if(_state==State.ShowingScoreTable){
	    // Centred horizontally on the 720 px layout.
	    buttonTable.setPosition(360-buttonTable.getWidth()/2, 650);
		buttonTable.setVisible(true);
	    batch.draw(_imgScoreTable, 0.0f, 106.0f, 720, 735.0f);

	    if (isWinner){
	    	_fontTimeUp.draw(batch, "WINNER!", 360f-_fontTimeUp.getBounds("WINNER!").width/2, 306-_fontTimeUp.getBounds("WINNER!").height/2);
	    }else if (!isWinner){
	    	_fontTimeUp.draw(batch, "GAME OVER", 360f-_fontTimeUp.getBounds("GAME OVER").width/2, 306-_fontTimeUp.getBounds("GAME OVER").height/2);
	    }
	    
	    
	    // The label and the number are centred as a pair around x = 360. The label is shifted left
	    // by half the number's width, and the number on the lines below is shifted right by half
	    // the label's width.
	    _fontScoreTableHeader.draw(batch, "SCORE: ", 360f-_fontScoreTableHeader.getBounds("SCORE: ").width/2-_fontScoreTableScore.getBounds(""+tmpScorePointsUp).width/2, 396f-_fontScoreTableHeader.getBounds(""+tmpScorePointsUp).height/2+25f-10f);
		
		elapsedTimeCoin+=Gdx.graphics.getDeltaTime();
		batch.draw(animationCoin.getKeyFrame(elapsedTimeCoin, true), 250, 470, 70, 70);
	    _fontScoreTableScore.draw(batch, "x", 360f-_fontScoreTableScore.getBounds("x").width/2, 610-_fontScoreTableScore.getBounds("x").height/2+15f-125f);

		// Count-up of the final score. The looping sound starts only once. With sound off, the
		// flag is still set so no start is attempted on each frame.
		if(tmpScorePointsUp < _points){
			if(playingPointsSFX == false && !soundOff){
			    _pointsSFX.setLooping(true);
			    _pointsSFX.setVolume(soundVolume);
			    _pointsSFX.play();
			    playingPointsSFX = true;
			}else if(soundOff){
				playingPointsSFX = true;
			}


	          // The tiers are checked one after another, so several can add in the same frame.
	          // Above 50000, the tiers for >1000, >5000, >25000 and >50000 all apply: 10000 +
	          // 15000 + 25000 + 50000 = 100000 points per second.
	          if(tmpScorePointsUp < 250){
	        	tmpScorePointsUp+=Gdx.graphics.getDeltaTime()*5;
	            }
	          if(tmpScorePointsUp <500){
	          tmpScorePointsUp+=Gdx.graphics.getDeltaTime()*10;
	          }
   
	          if(tmpScorePointsUp<=1000){
			  tmpScorePointsUp+=Gdx.graphics.getDeltaTime()*1000;
	          }
	          if(tmpScorePointsUp>1000){
			  tmpScorePointsUp+=Gdx.graphics.getDeltaTime()*10000;
	          }
	          if(tmpScorePointsUp>5000){
				  tmpScorePointsUp+=Gdx.graphics.getDeltaTime()*15000;
			  }
	          if(tmpScorePointsUp>25000){
				  tmpScorePointsUp+=Gdx.graphics.getDeltaTime()*25000;
			  }
	          if(tmpScorePointsUp>50000){
				  tmpScorePointsUp+=Gdx.graphics.getDeltaTime()*50000;
			  }


			    _fontScoreTableScore.draw(batch, ""+tmpScorePointsUp, 360f+_fontScoreTableHeader.getBounds("SCORE: ").width/2-_fontScoreTableScore.getBounds(""+tmpScorePointsUp).width/2, 396f-_fontScoreTableScore.getBounds(""+tmpScorePointsUp).height/2+20f-5f);
			    

		}else{
		    
		    _fontScoreTableScore.draw(batch, ""+_points, 360f+_fontScoreTableHeader.getBounds("SCORE: ").width/2-_fontScoreTableScore.getBounds(""+_points).width/2, 396f-_fontScoreTableScore.getBounds(""+_points).height/2+20f-5f);

		    
		    // Runs once, when the count-up has reached _points. It redeems the bonus, stops the
		    // looping sound, arms the five-second timer and clears the sound flag so a later table
		    // can play it again.
		    if(bonusRedeemed!=true){
		    	redeemBonus();
		    	if(!soundOff){
		    		_pointsSFX.stop();
		    	}
		    	_fiveSecTimerActivate = true;
		    	playingPointsSFX=false;
		    	bonusRedeemed = true;
		    }
		    
		    _fontScoreTableScore.draw(batch, ""+coinCount, 360f-_fontTime.getBounds(""+coinCount).width/2+80, 610f-_fontTime.getBounds(""+coinCount).height/2+20f-125f);

		    
		}
		
	    }
  	  	
  	  	//reset button is hidden during the pre-game animation
  	  	if(_state!= State.PreGame){
  	  		_resetButton.render();

  	  	}
  	  	
		//Counter
		if (_state==State.ShowingScoreTable && _points>tmpScorePointsDown){
			if(tmpScorePointsDown < 250){
				tmpScorePointsDown+=Gdx.graphics.getDeltaTime()*5;
	            }
	          if(tmpScorePointsDown <500){
	          tmpScorePointsDown+=Gdx.graphics.getDeltaTime()*10;
	          }
   
	          if(tmpScorePointsDown<1000){
				  tmpScorePointsDown+=Gdx.graphics.getDeltaTime()*1000;
		          }
	          if(tmpScorePointsDown>1000){
				  tmpScorePointsDown+=Gdx.graphics.getDeltaTime()*10000;
		          }
	          if(tmpScorePointsDown>5000){
				  tmpScorePointsDown+=Gdx.graphics.getDeltaTime()*15000;
			  }
	          if(tmpScorePointsDown>25000){
				  tmpScorePointsDown+=Gdx.graphics.getDeltaTime()*25000;
			  }
	          if(tmpScorePointsDown>50000){
				  tmpScorePointsDown+=Gdx.graphics.getDeltaTime()*50000;
			  }

			if(_points-tmpScorePointsDown > 0){
				_fontScore.draw(batch, ""+(_points-tmpScorePointsDown), 590f-_fontScore.getBounds(""+(_points-tmpScorePointsDown)).width/2, 1118);
			}
		}else if (_state==State.ShowingScoreTable && _points-tmpScorePointsDown < 1){
			_fontScore.draw(batch, ""+0, 590f-_fontScore.getBounds("0").width/2, 1123);
		}else if(_state!=State.ShowingScoreTable&&_state!=State.QuitGame){
		_fontScore.draw(batch, ""+_points, 590f-_fontScore.getBounds(""+_points).width/2, 1123);
		}

		//Draw board
	    if(_state!=State.ShowingScoreTable){
	        // Fixed 8x8 grid with 88 px squares, anchored at gemsInitial. For example, square (2,
	        // 3) is drawn at (8 + 176, 141 + 264) = (184, 405).
	        for (int x = 0; x < 8; x++)
	        {
	            for (int y = 0; y < 8; y++)
	            {

	                switch(_board.getSquare(x, y).getType())
	                {
	                    // The vowels A, E, I, O and U are drawn with sp instead of their letter
	                    // image while _clockStopperLock is 1. The points string is for display
	                    // only.
	                    case A:
	                       
	                        img = _imgA;
	                        tmpImgText="A";
	                        tmpImgPoints = "1";
	                        
	                        if(_clockStopperLock==1){
	                        img = sp;
	                        }
	                        break;
	                    case B:
	                       
	                        img = _imgB;
	                        tmpImgText="B";
	                        tmpImgPoints = "3";
	                        break;
	                    case C:
	                        
	                        img = _imgC;
	                        tmpImgText="C";
	                        tmpImgPoints = "3";
	                        break;
	                    case D:
	                       
	                        img = _imgD;
	                        tmpImgText="D";
	                        tmpImgPoints = "2";
	                        break;
	                    case E:
	                        
	                        img = _imgE;
	                        tmpImgText="E";
	                        tmpImgPoints = "1";
	                        if(_clockStopperLock==1){
	                            img = sp;
	                            }
	                        break;
	                    case F:
	                        
	                        img = _imgF;
	                        tmpImgText="F";
	                        tmpImgPoints = "4";
	                        break;
	                    case G:
	                        
	                        img = _imgG;
	                        tmpImgText="G";
	                        tmpImgPoints = "2";
	                        break;
	                    case H:
	                       
	                        img = _imgH;
	                        tmpImgText="H";
	                        tmpImgPoints = "4";
	                        break;
	                    case I:
	                        
	                        img = _imgI;
	                        tmpImgText="I";
	                        tmpImgPoints = "1";
	                        if(_clockStopperLock==1){
	                            img = sp;
	                            }
	                        break;
	                    case J:
	                        
	                        img = _imgJ;
	                        tmpImgText="J";
	                        tmpImgPoints = "8";
	                        break;
	                    case K:
	                        
	                        img = _imgK;
	                        tmpImgText="K";
	                        tmpImgPoints = "5";
	                        break;
	                    case L:
	                        
	                        img = _imgL;
	                        tmpImgText="L";
	                        tmpImgPoints = "1";
	                        break;
	                    case M:
	                        
	                        img = _imgM;
	                        tmpImgText="M";
	                        tmpImgPoints = "3";
	                        break;
	                    case N:
	                       
	                        img = _imgN;
	                        tmpImgText="N";
	                        tmpImgPoints = "1";
	                        break;
	                    case O:
	                        
	                        img = _imgO;
	                        tmpImgText="O";
	                        tmpImgPoints = "1";
	                        if(_clockStopperLock==1){
	                            img = sp;
	                            }
	                        break;
	                    case P:
	                        
	                        img = _imgP;
	                        tmpImgText="P";
	                        tmpImgPoints = "3";
	                        break;
	                    case Q:
	                        
	                        img = _imgQ;
	                        tmpImgText="Q";
	                        tmpImgPoints = "10";
	                        break;
	                    case R:
	                        
	                        img = _imgR;
	                        tmpImgText="R";
	                        tmpImgPoints = "1";
	                        break;
	                    case S:
	                        
	                        img = _imgS;
	                        tmpImgText="S";
	                        tmpImgPoints = "1";
	                        break;
	                    case T:
	                        
	                        img = _imgT;
	                        tmpImgText="T";
	                        tmpImgPoints = "1";
	                        break;
	                    case U:
	                        
	                        img = _imgU;
	                        tmpImgText="U";
	                        tmpImgPoints = "1";
	                        if(_clockStopperLock==1){
	                            img = sp;
	                            }
	                        break;
	                    case V:
	                        
	                        img = _imgV;
	                        tmpImgText="V";
	                        tmpImgPoints = "4";
	                        break;
	                    case W:
	                        
	                        img = _imgW;
	                        tmpImgText="W";
	                        tmpImgPoints = "4";
	                        break;
	                    case X:
	                        
	                        img = _imgX;
	                        tmpImgText="X";
	                        tmpImgPoints = "8";
	                        break;
	                    case Y:
	                        
	                        img = _imgY;
	                        tmpImgText="Y";
	                        tmpImgPoints = "4";
	                        break;
	                    case Z:
	                       
	                        img = _imgZ;
	                        tmpImgText="Z";
	                        tmpImgPoints = "10";
	                        break;
	                    case BOMB:
	                        img = _imgBomb;
	                        break;
	                    case NUKE:
	                        img = _imgNuke;
	                        break;
	                    case BOMB_BIG:
	                        img = _imgBigBomb;
	                        break;
	                    case DOUBLEPOINTS:
	                        img = _imgDoublePoints;
	                        break;
	                    case CLOCKSTOPPER:
	                        img = _imgClockStopper;
	                        break;
	                    default:
	                        break;
	                }

	                // Squares whose type matches no case keep the current img. Only a non-null
	                // image is positioned and drawn.
	                if (img != null)
	                {
	                    Vector2 pos;
	                    pos = new Vector2(gemsInitial.x+x*88, gemsInitial.y+y*88);
	                    
	                    // The start is the pixel row of the square's origY and the change is destY
	                    // * 88. Initial drop-in uses ease-out, and board clearing and time-up use
	                    // ease-in.
	                    if(_state==State.InitialGems){
		    	        	 pos.y=Animations.easeOutQuad(_animTime, gemsInitial.y+_board.getSquares()[x][y].origY*88, _board.getSquares()[x][y].destY*88, _animTotalInitTime);	          	        	
	                    }else if(_state==State.DisappearingBoard || _state==State.TimeFinished){	          	        	
	                    	 pos.y=Animations.easeInQuad(_animTime, gemsInitial.y+_board.getSquares()[x][y].origY*88, _board.getSquares()[x][y].destY*88, _animTotalInitTime);
	                    }else if( (_state==State.Wait || _state==State.SelectedGem|| _state==State.FallingGems) && _board.getSquare(x, y).mustFall ){
	                    	 pos.y=Animations.easeOutQuad(_animTime, gemsInitial.y+_board.getSquares()[x][y].origY*88, _board.getSquares()[x][y].destY*88, _animTotalTime);
	                    }else if(_state==State.ChangingGems){
	                    	
	 	                    // During a swap, each of the two selected gems moves by the pixel
	 	                    // difference toward the other square. Both use the same easing and
	 	                    // duration, so they arrive together.
	 	                    if(x == _selectedSquareFirst.x && y == _selectedSquareFirst.y){
			                    pos.x =Animations.easeOutQuad(_animTime, gemsInitial.x+x*88, (_selectedSquareSecond.x-_selectedSquareFirst.x)*88, _animTotalTime);
			                    pos.y =Animations.easeOutQuad(_animTime, gemsInitial.y+y*88, (_selectedSquareSecond.y-_selectedSquareFirst.y)*88, _animTotalTime);
	 	                    	
			                    // A beam effect is taken from the pool and added to _effectsBeam
			                    // on every frame of the swap. It is placed at the centre of the
			                    // moving gem, 44 px in from its corner.
			                    beamEffect = _effectPoolBeam.obtain();
				    			beamEffect.start();
					    		_effectsBeam.add(beamEffect);
					    		
		                    	beamEffect.setPosition( 88f/2+pos.x, 88f/2+pos.y);

	 	                    }else if(x == _selectedSquareSecond.x && y == _selectedSquareSecond.y){
			                    pos.x =Animations.easeOutQuad(_animTime, gemsInitial.x+x*88, (_selectedSquareFirst.x-_selectedSquareSecond.x )*88, _animTotalTime);
			                    pos.y =Animations.easeOutQuad(_animTime, gemsInitial.y+y*88, (_selectedSquareFirst.y-_selectedSquareSecond.y )*88, _animTotalTime);
	 	                    }

	 	                }else if(_state==State.DisappearingGems){
	 	                	Coord coord = new Coord(x, y);
	 	                	if (_groupedSquares.isMatched(coord)) {
		                		// The alpha falls linearly from 1 to 0 across the animation. For
		                		// example, halfway through gives 0.5. Only matched squares change
		                		// it.
		                		_imgColor.a = 1f-(float)(_animTime/_animTotalTime);
		                		
	 	                	}
	 	                }
	                    
	                    
	                        //if selected stash data and draw later on top
	                        if( x == _selectedSquareFirst.x && y == _selectedSquareFirst.y && _state==State.SelectedGem){

	                        	if(tmpImg!= null){
	                        		tmpImg=img;
	                        	}
	                        	
	                        	zoomX= pos.x;
	                        	zoomY= pos.y;
	                        	
	                        	tmpText = tmpImgText;
	                        	tmpPoints = tmpImgPoints;
		                    }
	                        

	                    	if(_state!=State.PreGame&&_state!=State.GameMenu&&_state!=State.ShowingScoreTable ){

		                    if(  img ==  _imgBigBomb ){
		                    	elapsedTimeBigBomb+=Gdx.graphics.getDeltaTime();
		                    	batch.draw(animationBigBomb.getKeyFrame(elapsedTimeBigBomb, true), pos.x, pos.y, 88f, 88f);
				    			
					        }else{
					        	
					        	if(_clockStopperLock==1){
					        		 rotationValue=0;
					        	}else{
					        		 rotationValue=0;
					        	}
			                    if(_state==State.InitialGems){
	    	        	        	   // The origin (44, 44) is the centre of an 88 px square, so
	    	        	        	   // any rotation turns the gem about its middle.
	    	        	        	   batch.draw(img, pos.x, pos.y, 44, 44, 88, 88, 1, 1, rotationValue);
	    	        	        	}else if(_state==State.TimeFinished){
			                    	   batch.draw(img, pos.x, pos.y, 44, 44, 88, 88, 1, 1, rotationValue*2);
					                }else{
			                    	   batch.draw(img, pos.x, pos.y, 44, 44, 88, 88, 1, 1, rotationValue);
					                   }
					        }

		                    
		                    
		                    if(_state==State.SelectedGem){
	                            // The enlarged copy is 120 px, the 88 px square plus 16 px on each
	                            // side, hence the -16 offsets.
	                            batch.draw(tmpImg, zoomX-16, zoomY-16, 120, 120);
		                    }
	                        
	                        img=null;
	                    	}
	                    
	                }
	            }
	        }
        
	        //screen message timer draws
        	  if(showScreenMessage && screenMessageTimer < 3){
          		screenMessageTimer+=Gdx.graphics.getDeltaTime();

                if( screenMessageTimer < .5 && screenMessageZoom < .95f){ 
                    
                	screenMessageZoom+=Gdx.graphics.getDeltaTime()*3;
	           }else if(screenMessageTimer >= .5){
           
       	        	screenMessagePos-=Gdx.graphics.getDeltaTime()*5;
          	  }

        	  
        	  
        	  
        	  // Only these four texts have an image. Any other text still runs the timer but draws
        	  // nothing. screenMessageText must be non-null whenever showScreenMessage is true.
        	  if(screenMessageText.equals("EXCELLENT")){
                  batch.draw(_imgExcellent, 360f-_imgExcellent.getRegionWidth()*screenMessageZoom/2, 1280/screenMessagePos - _imgExcellent.getRegionHeight()*screenMessageZoom/2,   _imgExcellent.getRegionWidth()*screenMessageZoom, _imgExcellent.getRegionHeight()*screenMessageZoom );
        	  }
        	  else if(screenMessageText.equals("DOUBLE")){
                  batch.draw(_imgDouble, 360f-_imgDouble.getRegionWidth()*screenMessageZoom/2, 1280/screenMessagePos - _imgDouble.getRegionHeight()*screenMessageZoom/2,   _imgDouble.getRegionWidth()*screenMessageZoom, _imgDouble.getRegionHeight()*screenMessageZoom );
        	  }
        	  else if(screenMessageText.equals("TRIPLE")){
                  batch.draw(_imgTriple, 360f-_imgTriple.getRegionWidth()*screenMessageZoom/2, 1280/screenMessagePos - _imgTriple.getRegionHeight()*screenMessageZoom/2,   _imgTriple.getRegionWidth()*screenMessageZoom, _imgTriple.getRegionHeight()*screenMessageZoom );
        	  }
        	   else if(screenMessageText.equals("QUADRUPLE")){
                  batch.draw(_imgQuadruple, 360f-_imgQuadruple.getRegionWidth()*screenMessageZoom/2, 1280/screenMessagePos - _imgQuadruple.getRegionHeight()*screenMessageZoom/2,   _imgQuadruple.getRegionWidth()*screenMessageZoom, _imgQuadruple.getRegionHeight()*screenMessageZoom );
        	  }

        	  
        	  }else if(screenMessageTimer > 3){
          		screenMessagePos= 4;
            	screenMessageZoom= 0;
            	screenMessageTimer= 0;
        		showScreenMessage=false;
        	}
        	
        	
        	
        	  
	        	if(bombTrigger){
	        		  	//Then draw visual explosion
	        		  	elapsedTimeBomb+=Gdx.graphics.getDeltaTime();
			        	// The explosion is 440 px wide, five squares of 88. The offset of 176 =
			        	// (440 - 88) / 2 centres it on the square stored in zoomX/zoomY.
			        	batch.draw(animationBomb.getKeyFrame(elapsedTimeBomb, false), (float)zoomX-176f,(float)zoomY-176f, 440f, 440f);

			        	if(animationBomb.isAnimationFinished(elapsedTimeBomb)){
			        	elapsedTimeBomb=0;
			        	bombTrigger=false;
			        	}
		        	}
	        	
	        	// When eyeForAnEye is set, the centre is taken from the static square coordinates
	        	// instead of the last selected gem. The flag is consumed here, so this happens
	        	// only once per trigger.
	        	if(bombTriggerBig){
	        		  	if(eyeForAnEye){
	        		  			zoomX = eyeForAnEyeX*88;
	        		  			zoomY = (eyeForAnEyeY+2)*88;
	        		  			eyeForAnEye=false;
	        		  	}
	        		  	
	        		  	//Then draw visual explosion
	        		  	elapsedTimeBomb+=Gdx.graphics.getDeltaTime();
			        	// The big explosion is 616 px wide, seven squares of 88. The offset of 264
			        	// = (616 - 88) / 2 centres it on the same square.
			        	batch.draw(animationBomb.getKeyFrame(elapsedTimeBomb, false), (float)zoomX-264f, (float)zoomY-264f, 616f, 616f);

			        	if(animationBomb.isAnimationFinished(elapsedTimeBomb)){
			        	elapsedTimeBomb=0;
			        	bombTriggerBig=false;
			        	}
		        	}
	    }

        	  if(_scoreTable!=null && _state==State.ShowingScoreTable){
                  _scoreTable.draw();
              }

	        	
                int numScores = _floatingScores.size;
                for (int i = 0; i < numScores; ++i) {
                    _floatingScores.get(i).draw();
                }

                
                numParticles = _effects.size;
                for (int x = 0; x < numParticles; x++) {
                    _effects.get(x).draw(batch);
                }
                
                if(_state==State.PreGame){
                    _preGameAnimation.draw(Gdx.graphics.getDeltaTime());

                }
                
                if(_state==State.GameMenu){
                    _flyOutAnimation.draw(Gdx.graphics.getDeltaTime());
                    // Only the reverse fly-out returns play to Wait. The shared static
                    // FlyOutAnimation timers are reset here, so the next menu opening starts from
                    // zero with a total time of 1.0.
                    if( FlyOutAnimation.composedTime > FlyOutAnimation._animTotalTime && FlyOutAnimation.reverse   ){
                    	_state=State.Wait;
                    	FlyOutAnimation.reverse = false;
                    	FlyOutAnimation.composedTime=0.0;
                    	FlyOutAnimation._animTime=0.0;
                    	FlyOutAnimation._animTotalTime=1.0;
                    }

                }else if(_state!=State.PreGame){
      	
                myBar.setValue((float)_remainingTime);
                opponentBar.setValue((float)_opponentRemainingTime);
        	
        	  // Stage draws with its own batch, so this batch is ended around stage.draw() and
        	  // begun again afterwards. The beam effects below, and whatever follows this method,
        	  // still need an open batch.
        	  batch.end();
        	  
        	  stage.act();
    		  stage.draw();
    		  
        	  batch.begin();
        	  
        	  
        	// Visibility is changed after stage.draw(), so a state change shows or hides the bars
        	// on the next frame, not this one.
        	if(_state!=State.PreGame&&_state!=State.ShowingScoreTable&&_state!=State.InitialGems&&_state!=State.DisappearingBoard&&_state!=State.TimeFinished ){
                 myBar.setVisible(true);
                 opponentBar.setVisible(true);

        	}else{
                myBar.setVisible(false);
                opponentBar.setVisible(false);
        	}
                
        	}
        	
        	// Beam effects are drawn last, over the board and the stage.
        	numParticlesBeam = _effectsBeam.size;
            for (int x = 0; x < numParticlesBeam; x++) {
                _effectsBeam.get(x).draw(batch);
            }
        	
        	
        	
        }

    }



}
