package com.tellelia.wordriot;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

/**
 * Game state for the time-trial mode; also receives touch gestures as a
 * GestureDetector.GestureListener.
 */
public class StateGameTimeTrial extends com.tellelia.wordriot.State implements GestureDetector.GestureListener
{
	public static Music 		_goSFX;											// READY! Go!!! at start of level
	public static Music 		_song; 											// Background song to be played
	public static Music			_songPowerUp;                                   // Brief power up song to play in background
	public static Music 		_pointsSFX; 									// victory sound when entire board in a combination is cleared
	public static Sound 		_double;										// DOUBLE! Double Points
	public static Sound 		_triple;										// TRIPLE! 3 times points
	public static Sound 		_quadruple;										// QUADRUPLE! 4 times points
	private Sound	 			_match1SFX; 								// Match1 game sound effect
	private Sound	 			_match2SFX; 								// Match2 game sound effect
	private Sound	 			_match3SFX; 								// Match3 game sound effect
	private Sound 	 			_selectSFX1, _selectSFX2; 					// Select game sound effect
	private Sound				_fallSFX; 				                    // Fall game sound effect
	private Sound				_bombSFX; 				                    // Bomb sound effect
	private Sound				_powerUpSFX;			                    // Power up with bomb,clock stopper,nuke,double,etc sound effect
	private Sound				_fiveSFX;											// Countdown five sound effect
	private Sound				_fourSFX;											// Countdown four sound effect
	private Sound				_threeSFX;											// Countdown three sound effect
	private Sound				_twoSFX;											// Countdown two sound effect
	private Sound				_oneSFX;											// Countdown one sound effect
	private Sound				_zeroSFX;											// Countdown zero sound effect
	private Sound				_tenSFX;											// Countdown ten sound effect
	private Sound				_nineSFX;											// Countdown nine sound effect
	private Sound				_eightSFX;											// Countdown eight sound effect
	private Sound				_sevenSFX;											// Countdown seven sound effect
	private Sound				_sixSFX;											// Countdown six sound effect
	private Music 				_songTimeUp;									// Use this to play in background when time out
	private Sound 				_excellentSFX; 									// victory sound when entire board in a combination is cleared
	private TextureRegion tmpImg;
	
	public static Sound 		_selectSFX; 				// Select game sound effect
	private static Sound		_coinSFX;					// Coin sound effect when more coins are awarded to player

	public static Skin skin;
	public static String imageButtonWide;
	public static String imageScoreTable; // Score Table used on main game screen
	public static AssetManager assetManager;
	private static Board _board;
	private ParticleEffect 				_effect; // Gold when match3
	private ParticleEffect 				_effectBeam; // Score
	private ParticleEffectPool 			_effectPool;
	private ParticleEffectPool 			_effectPoolBeam;
	private Array<ParticleEffectPool.PooledEffect> _effects;
	private TextureRegion 				_imgBoardBackground; // Background Game image at bottom, covering entire width and height
	private TextureRegion 				_imgBoardFrame;     // White space image, mainly to give the tinted white feel to board

	
	private BitmapFont                  _fontTileLetterDialog; // Large font to show letter on top of a tile so it can't be jumbled
	private BitmapFont                  _fontTileLetterDialogYesNo; // Large font to show letter on top of a tile so it can't be jumbled
	private BitmapFont                  _fontBannerWords;     // Font to use for banner - e.g. word + points + level
	private BitmapFont                  _fontBannerTime;     // Font to use for banner - e.g. word + points + level
	private BitmapFont                  _fontBannerMoves;     // Font to use for banner - e.g. word + points + level
	private BitmapFont                  _fontBannerScore;     // Font to use for banner - e.g. word + points + level
	private BitmapFont                  _fontBannerCoins;     // Font to use for banner - e.g. word + points + level
	private BitmapFont					_fontTime;     // Font to use for Time Analog or Digital on right banner
	private BitmapFont					_fontTimeUp;     // Font to use for TimeUp when the timer reaches zero
	private BitmapFont					_fontFloating;     // Font to use for Double Points, Time extender, etc
	private BitmapFont					_fontPoints;
	private BitmapFont					_fontScoreTableHeader;     // Font to use for Score Table
	private BitmapFont					_fontScoreTableScore;     // Font to use for Score Table
	private BitmapFont                  _fontScore;     // Font to use for bottom banner - e.g. level 27
	public static BitmapFont            _fontText;     // Font to use for text on skin
	public static BitmapFont            _fontButton;     // Font to use for button on skin
	private static BitmapFont           _fontChat;     // Font to use for chat
	private static BitmapFont           _fontTextScroll;
	private BitmapFont					_fontTileLetter; // Large, normal sized Tile Letter
	private BitmapFont					_fontTilePoints; // Small, normal sized Tile Points
	
	
	private Texture 					_imgScrollSprite1;
	private Texture 					_imgScrollSprite2;
	
	
	private String imageBoardFrame; // Image used as Background for Board - e.g. Marble image which surrounds the tiles
	private String imageBannerFrame; // Image used as Background for Top and right banner
	private String imageLowerFrame; // Image used as Background for Lower banner
	private String imageInnerFrame; // Image used as Background for Inner Frame
	private String imageWordFrame; // Image used as Background for WordDataFrame
	private String dataFrame; // Image used as Background for WordDataFrame
	
	
	private String imageBackground;
	private String imageButtonSmall;
	
	private String imageQuadruple;
	private String imageTriple;
	private String imageDouble;
	private String imageExcellent;
	private TextureRegion _imgInnerFrame; 	    // Image used as Background for Inner Frame
	private TextureRegion _imgWordFrame;    	// Image used as Background for Word Data Frame
	private TextureRegion _imgScoreTable; 	    // Score Table Image used on main screen
	private TextureRegion _imgBannerFrame; 		// Banner Image used as Background for Top and Right Banner
	private TextureRegion _imgLowerFrame; 		// Banner Image used as Background for Lower Banner
	private TextureRegion _progressFrame; 		// Progress Frame Image used as Background for Progress Bar

	private TextureRegion 				_imgDouble; // Double image in yellow
	private TextureRegion 				_imgTriple; // Triple image in green
	private TextureRegion 				_imgQuadruple; // Quad image in red
	private TextureRegion 				_imgExcellent; // Image used when all tiles in a combination have been wiped off the board

	// Image for Bottom banner
	private TextureRegion _imgA,_imgB,_imgC,_imgD,_imgE,_imgF,_imgG,_imgH,_imgI,_imgJ,_imgK,_imgL,_imgM,_imgN,_imgO,_imgP,_imgQ;
	private TextureRegion _imgR,_imgS,_imgT,_imgU,_imgV,_imgW,_imgX,_imgY,_imgZ;
	private TextureRegion _imgBomb,_imgBigBomb,_imgDoublePoints,_imgClockStopper,_imgNuke;
	PreGameAnimation _preGameAnimation;
	
	Skin tileSkin;
	FlyOutAnimation _flyOutAnimation;
	private Button _resetButton;
	private String tileA, tileB, tileC, tileD;
	private TextureRegionDrawable textureBar;
	private ProgressBar bar;
	
	
	private Texture menuBackground;
	private Texture retryBackground;
	
	private Texture testMap;
	
	private TextureAtlas textureBomb;
	private TextureAtlas textureCoin;
	private TextureAtlas textureBigBomb;
	
	
	/**
	 * Releases everything this state holds, in three passes: dispose objects it owns, null
	 * references, then unload asset paths through the asset manager. Run it once per load. Fields
	 * are dereferenced without null checks (only tileSkin is guarded), so a second call, or a call
	 * before loading, throws NullPointerException.
	 */
	@Override
    public void unload()
     {
	   System.out.println("TIME_TRIAL_UNLOAD_CALLED");
	   // Detach the progress bar from its parent before dropping it, so the parent no longer draws
	   // or updates it.
	   bar.remove(); bar = null;
	   // Each owner is disposed before its field is nulled; once the reference is gone it can no
	   // longer be released.
	   testMap.dispose();
       _effect.dispose();
       _effect = null;
       _effectPool = null;
       _effects=null;
       _effectBeam.dispose();
       _effectBeam = null;
       _effectPoolBeam = null;
	   textureCoin.dispose();
	   textureBomb.dispose();
	   textureBigBomb.dispose();
	   textureBigBomb=null;
	   textureBomb=null;
	   textureCoin=null;
       textureBar = null;
       tex = null;
	   menuBackground.dispose();
	   retryBackground.dispose();
	   menuBackground = null; 
	   retryBackground = null; 
       _preGameAnimation =null;
       _flyOutAnimation = null;
       tmpImg = null;
       _imgBoardBackground = null;
       _imgBoardFrame = null;
       _imgBannerFrame = null;
       _imgLowerFrame = null;
       _imgWordFrame = null;
       _imgScoreTable = null;
       _progressFrame = null;
       _imgInnerFrame = null;
       _imgExcellent = null;
       _imgDouble = null;
       _imgTriple = null;
       _imgQuadruple = null;
       
       _imgScrollSprite1.dispose();
       _imgScrollSprite2.dispose();
       _imgScrollSprite1 = null;
       _imgScrollSprite2 = null;

       // Image for Bottom banner
       
       _imgA = null;_imgB = null;_imgC = null;_imgD = null;_imgE = null;_imgF = null;_imgG = null;_imgH = null;_imgI = null;_imgJ = null;_imgK = null;_imgL = null;_imgM = null;_imgN = null;_imgO = null;_imgP = null;_imgQ = null;
       _imgR = null;_imgS = null;_imgT = null;_imgU = null;_imgV = null;_imgW = null;_imgX = null;_imgY = null;_imgZ = null;
       _imgBomb = null;_imgBigBomb = null;_imgDoublePoints = null;_imgClockStopper = null;_imgNuke = null;
      
      _fontTileLetterDialog.dispose();
      _fontTileLetterDialogYesNo.dispose();
      _fontBannerWords.dispose();
      _fontBannerTime.dispose();
      _fontBannerCoins.dispose();
      _fontBannerScore.dispose();
      _fontBannerMoves.dispose();
      _fontPoints.dispose();
      _fontFloating.dispose();
      _fontTime.dispose();
      _fontTimeUp.dispose();
      _fontScoreTableHeader.dispose();
      _fontScoreTableScore.dispose();
      _fontScore.dispose();
      // _fontText and _fontButton are public statics, so every other class reading them sees
      // disposed fonts until they are reassigned.
      _fontText.dispose();
      _fontButton.dispose();
      _fontChat.dispose();
      _fontTextScroll.dispose();
      _fontTileLetter.dispose();
      _fontTilePoints.dispose();
      
      
      _fontTileLetterDialog=null;
      _fontTileLetterDialogYesNo=null;
      _fontBannerWords=null;
      _fontBannerTime=null;
      _fontBannerCoins=null;
      _fontBannerScore=null;
      _fontBannerMoves=null;
      _fontTime=null;
      _fontTimeUp=null;
      _fontFloating=null;
      _fontPoints=null;
      _fontScoreTableHeader=null;
      _fontScoreTableScore=null;
      _fontScore=null;
      _fontText=null;
      _fontButton=null;
      _fontChat=null;
      _fontTextScroll=null;
      _fontTileLetter=null;
      _fontTilePoints=null;
  
      // Sound and music fields are only nulled here, never disposed; the audio files behind them
      // are released by the asset manager unload calls further down.
      _excellentSFX = null;
      // _double, _triple, _quadruple, _selectSFX, _song, _songPowerUp, _goSFX and _pointsSFX are
      // static, so nulling them clears them for every user of this class, not just this instance.
      _double = null;
      _triple = null;
      _quadruple = null;
      _match1SFX=null;
      _match2SFX=null;
      _match3SFX=null;
      _selectSFX=null;
      _selectSFX1 = null;
      _selectSFX2 =null;
      _fallSFX=null;
      _bombSFX=null;
      _powerUpSFX=null;
      _song=null;
      _songPowerUp=null;
      _songTimeUp=null;
      _goSFX=null;
      
      _tenSFX=null;
      _nineSFX=null;
      _eightSFX=null;
      _sevenSFX=null;
      _sixSFX=null;
      _fiveSFX=null;
      _fourSFX=null;
      _threeSFX=null;
      _twoSFX=null;
      _oneSFX=null;
      _zeroSFX=null;
      
      _pointsSFX=null;
      _coinSFX=null;
         
      // Drop the button's icon, background and font references; the button object itself is kept.
      _resetButton.setIcon(null);
      _resetButton.setBackground(null);
      _resetButton.setFont(null);
	   
	  // The static field is reassigned here, so every unload below goes to the parent's manager
	  // rather than whatever the field held before.
	  assetManager = _parent.getAssetManager(); // Get Asset Manager instance from state

	  // AssetManager.unload lowers a reference count and throws if the path was never loaded. So
	  // every path below, fixed or from a field, must have been loaded once for each time it is
	  // unloaded here.
	  assetManager.unload("data/cloud.png");
	  assetManager.unload("data/opacity.png");
	  assetManager.unload("data/null.png");
	  
	  // These path fields must be non-null. If two of them name the same file, that file is
	  // unloaded twice and must have been loaded twice.
	  assetManager.unload(imageBackground); 
	  assetManager.unload(imageBoardFrame); 
      assetManager.unload(imageLowerFrame); 
      assetManager.unload(imageInnerFrame); 
      assetManager.unload(imageWordFrame); 
      assetManager.unload(imageBannerFrame);
      assetManager.unload(imageButtonWide); 
      assetManager.unload(imageButtonSmall);
      assetManager.unload(imageExcellent);
      assetManager.unload(imageDouble);
      assetManager.unload(imageTriple);
      assetManager.unload(imageQuadruple);
      assetManager.unload(imageScoreTable);
      assetManager.unload(dataFrame);
      
      // All four tile paths are unloaded, so all four must have been loaded, even if a level only
      // uses some of them.
      assetManager.unload(tileA);
      assetManager.unload(tileB);
      assetManager.unload(tileC);
      assetManager.unload(tileD);
      
      assetManager.unload("data/progressframe.png");
      assetManager.unload("data/bomb.png");
      assetManager.unload("data/bigbomb.png");
      assetManager.unload("data/doublepoints.png");
      assetManager.unload("data/clockstopper.png");
      assetManager.unload("data/nuke.png");
      
      assetManager.unload("data/iconHint.png");
      assetManager.unload("data/iconRestart.png");
      assetManager.unload("data/iconExit.png");
      assetManager.unload("data/iconMusic.png");
      
      assetManager.unload("data/excellent.ogg");
      
      assetManager.unload("data/match1.ogg");
      assetManager.unload("data/match2.ogg");
      assetManager.unload("data/match3.ogg");
      assetManager.unload("data/select.ogg");
      assetManager.unload("data/menu1.ogg");
      assetManager.unload("data/menu2.ogg");
      assetManager.unload("data/fall.ogg");
      // All eight songs are unloaded, not only the one playing, so each of them must have been
      // loaded for this state.
      assetManager.unload("data/music1.ogg");
      assetManager.unload("data/music2.ogg");
      assetManager.unload("data/music3.ogg");
      assetManager.unload("data/music4.ogg");
      assetManager.unload("data/music5.ogg");
      assetManager.unload("data/music6.ogg");
      assetManager.unload("data/music7.ogg");
      assetManager.unload("data/music8.ogg");
      assetManager.unload("data/bomb.ogg");
      assetManager.unload("data/powerup.ogg");
      
      assetManager.unload("data/ten.ogg");
      assetManager.unload("data/nine.ogg");
      assetManager.unload("data/eight.ogg");
      assetManager.unload("data/seven.ogg");
      assetManager.unload("data/six.ogg");
      assetManager.unload("data/five.ogg");
      assetManager.unload("data/four.ogg");
      assetManager.unload("data/three.ogg");
      assetManager.unload("data/two.ogg");
      assetManager.unload("data/one.ogg");
      assetManager.unload("data/zero.ogg");
      assetManager.unload("data/gosound.ogg");
      assetManager.unload("data/points.ogg");
      assetManager.unload("data/coin.ogg");
      
		assetManager.unload("data/double.ogg");
		assetManager.unload("data/triple.ogg");
		assetManager.unload("data/quadruple.ogg");
		
      skin.dispose(); // Dispose skin manually since we created

      _board = null;
     
      // tileSkin is the only resource guarded here, so unload still works when it was never
      // created.
      if( tileSkin != null )
       {
         tileSkin.dispose();
         tileSkin = null;
       }
      
      // PreGameAnimation and FlyOutAnimation keep their stages and widgets in static fields. This
      // tears down state shared by the whole class, and neither animation can be shown again until
      // those statics are rebuilt.
      PreGameAnimation.stage.dispose();
      FlyOutAnimation.stage.dispose();
      
      PreGameAnimation.stage = null;
      FlyOutAnimation.stage = null;
      
      // The pre-game button backgrounds are disposed before the buttons that use them are nulled.
      PreGameAnimation.exitBackground.dispose();
      PreGameAnimation.playBackground.dispose();
      PreGameAnimation.exitBackground = null;
      PreGameAnimation.playBackground = null;
      PreGameAnimation.exitButton = null;
      PreGameAnimation.playButton = null;
      PreGameAnimation.skin.dispose();
      PreGameAnimation.skin = null;
      
      
  	 // FlyOutAnimation fonts are disposed but their fields stay set; any later draw through them
  	 // uses disposed fonts.
  	 FlyOutAnimation._fontText.dispose();
  	 FlyOutAnimation._fontList.dispose();
  	 FlyOutAnimation._fontSelect.dispose();
  	 FlyOutAnimation._fontReady.dispose();
  	 FlyOutAnimation._fontSound.dispose(); 
  	
   	  // Slider, knob and select textures are disposed first, then their fields and the styles
   	  // built on them are cleared.
   	  FlyOutAnimation.sliderTexture.dispose();
   	  FlyOutAnimation.knobTextureSound.dispose();
   	  FlyOutAnimation.knobTextureMusic.dispose();
   	  FlyOutAnimation.selectBackground.dispose();
   	  FlyOutAnimation.selectKnob.dispose();
      FlyOutAnimation.sliderTexture = null;
      FlyOutAnimation.knobTextureSound = null;
      FlyOutAnimation.knobTextureMusic = null;
      FlyOutAnimation.selectBackground = null;
      FlyOutAnimation.selectKnob  = null;
      
      FlyOutAnimation.exitButton = null;
      FlyOutAnimation.resetButton = null;

      // The fly-out skin is disposed on its own, apart from this state's skin above.
      FlyOutAnimation.skin.dispose();
      FlyOutAnimation.skin = null;
      

      // Exit and reset backgrounds are disposed. exitTexture and resetTexture are only nulled.
      FlyOutAnimation.exitBackground.dispose();
      FlyOutAnimation.resetBackground.dispose();
      
      FlyOutAnimation.exitBackground=null;
      FlyOutAnimation.resetBackground=null;
      FlyOutAnimation.exitTexture=null;
      FlyOutAnimation.resetTexture=null;
      FlyOutAnimation.sliderSound=null;
      FlyOutAnimation.sliderMusic=null;
      FlyOutAnimation.sliderStyleSound=null;
      FlyOutAnimation.sliderStyleMusic=null;
      FlyOutAnimation._imgScoreTable=null;
      FlyOutAnimation._imgOpacity=null;
      
      FlyOutAnimation.style=null;
      FlyOutAnimation.listS=null;
      FlyOutAnimation.sps = null;
      FlyOutAnimation.sbs = null;

      SpriteBatch batch = FlyOutAnimation.batch;
      FlyOutAnimation.dropdown=null;
      FlyOutAnimation.table=null;
      
      FlyOutAnimation.buttonBackgroundWide=null;
      
      FlyOutAnimation.buttonTable=null;
      
      // The pre-game fonts are disposed last, after the stage and skin are gone; their fields are
      // left set.
      PreGameAnimation._fontText.dispose(); 
      PreGameAnimation._fontReady.dispose();
      
   }
    	
	
}
