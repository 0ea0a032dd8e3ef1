package com.tellelia.wordriot;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.List.ListStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox.SelectBoxStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Slider.SliderStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/**
 * Options screen state. The nested enum below is also called State, so inside this class that name
 * means the enum, and the superclass is written with its package.
 */
public class StateOptions
  extends com.tellelia.wordriot.State
{
  /**
   * Full-screen backdrop drawn first in every frame after loading; set in assignResources and
   * cleared in unload.
   */
  private TextureRegion _imgBackground;
  /**
   * Board image drawn inside the phone frame in Custom; the background picker swaps its texture in
   * place rather than building a new region.
   */
  private TextureRegion _imgGameBackground;
  /**
   * Phone outline drawn behind the board preview and centered horizontally by render().
   */
  private TextureRegion _imgPhoneFrame;
  /**
   * Font for the dropdown list entries and the select box text, loaded at a fixed size of 40 in
   * load().
   */
  private BitmapFont _fontList;
  private BitmapFont _fontSelect;
  /**
   * Tinted with the header color in load() and loaded at a fixed size of 45.
   */
  private BitmapFont _fontSound;
  /**
   * _fontText draws the option row labels at a fixed 45, while _fontTextPreview draws the sample
   * score text at a size scaled from the stored text letter size and is replaced by getTextFont.
   */
  private BitmapFont _fontText;
  private BitmapFont _fontTextPreview;
  /**
   * Tile letter font for the preview board; getTileFont replaces it with the newly chosen font.
   */
  private BitmapFont _fontTile;
  private BitmapFont _fontHeader;
  /**
   * The only font needed while still Loading, so the constructor loads it instead of load().
   */
  private BitmapFont _fontLoading;
  private boolean _readyToChange;
  private Sound _selectSFX;
  /**
   * Screen modes read by update() and render(). Loading is left only through update() once all
   * queued assets are in, and only the constructor and resume() set it.
   */
  private enum State { Loading, Main, Theme, Custom, Preview, BackgroundSelect };
  /**
   * Current mode, written by the button listeners, the pickers, keyDown(), update() and resume();
   * update() turns it into actor visibility on its next run.
   */
  private State _state;
  /**
   * Static, so each new StateOptions replaces the stage reached through this class. Its
   * StretchViewport maps a 720x1280 virtual screen onto the window, which is why 360 is the
   * horizontal center in the positions below.
   */
  public static Stage stage;
  /**
   * Rebuilt on every assignResources pass; the previous skin is disposed first and takes the
   * textures registered in it along.
   */
  private Skin skin;
  /**
   * Button styles are shared objects: the pickers assign new up and down drawables to them, and
   * every button built from the same style redraws with the change.
   */
  private ImageButton.ImageButtonStyle themeButtonStyle;
  private ImageButton.ImageButtonStyle fontButtonStyle;
  private ImageButton.ImageButtonStyle colorWheelTileButtonStyle;
  private ImageButton.ImageButtonStyle colorWheelTextButtonStyle;
  private ImageButton.ImageButtonStyle colorWheelHeaderButtonStyle;
  /**
   * Shared by tileButton and all 64 grid preview tiles, so one tile pick restyles the whole
   * preview board.
   */
  private ImageButton.ImageButtonStyle tileButtonStyle;
  /**
   * Shared by headerButton and the five WORDS, TIME, SCORE, COINS and MOVES preview captions.
   */
  private ImageButton.ImageButtonStyle headerButtonStyle;
  /**
   * Only backgroundButton uses it; the background picker swaps its up drawable to show the chosen
   * board.
   */
  private ImageButton.ImageButtonStyle backgroundButtonStyle;
  private ImageButton themeButton;
  private ImageButton fontButton;
  private ImageButton colorWheelTileButton;
  private ImageButton colorWheelTextButton;
  private ImageButton colorWheelHeaderButton;
  private ImageButton tileButton;
  private ImageButton headerButton;
  private ImageButton backgroundButton;
  
  //Tile Font Dropdown
  public static SelectBox dropdownTileFont;
  //Text Font Dropdown
  public static SelectBox dropdownTextFont;
  //Header Font Dropdown
  public static SelectBox dropdownHeaderFont;
 
  
  // Image Slider
  SliderStyle sliderStyleText;
  SliderStyle sliderStyleTile;
  SliderStyle sliderStyleHeader; 
  /**
   * Each slider runs from 0 to 100 in steps of 1 and starts at 100.
   */
  Slider  sliderTextSize;
  Slider  sliderTileSize;
  Slider  sliderHeaderSize; 

  /**
   * Textures made directly with new Texture in assignResources rather than through the
   * AssetManager; each is registered in the skin, so disposing the skin releases it.
   */
  Texture fontBackground;
  Texture colorWheelTextBackground;
  Texture colorWheelTileBackground;
  Texture colorWheelHeaderBackground;
  Texture tileBackground;
  Texture headerBackground;
  Texture background1;
  Texture background2;
  Texture background3;
  Texture background4;
  /**
   * Made from the stored background path and shown on backgroundButton until a picker choice
   * replaces the style's up drawable.
   */
  Texture backgroundCurrent;
  Texture themeBackground;
  Texture tile1;
  Texture tile2;
  Texture tile3;
  Texture tile4;
  Texture header1;
  Texture header2;
  Texture header3;
  Texture header4;
  Texture dataFrame;
  
  
  /**
   * Main-mode table holding the Theme and Font buttons in one column.
   */
  private Table buttonTable;
  /**
   * Custom-mode grid of labels, font dropdowns, color wheels, the tile and header picker buttons
   * and the size sliders.
   */
  private Table tableFont;
  /**
   * Holds only backgroundButton, placed near the top right at (615, 860).
   */
  private Table backgroundTable;
  /**
   * Full-screen table wrapping the open picker pane; each picker builds a new one, and every
   * picker click listener removes it from the stage.
   */
  private Table container;
  /**
   * 8x8 preview of letter tiles, replaced as a whole whenever the tile font changes.
   */
  private Table gridTable;
  /**
   * Overwritten by each getLevelButtonTile call, so once a tile pane is built these refer to the
   * button for index 8.
   */
  Button buttonGrid;
  Button.ButtonStyle styleGrid;
  
  /**
   * Caption buttons built by createHeader, each a headerButtonStyle image with a centered caption
   * stacked on top.
   */
  private ImageButton wordsDataHeader;
  private ImageButton timeDataHeader;
  private ImageButton scoreDataHeader;
  private ImageButton coinsDataHeader;
  private ImageButton movesDataHeader;
  
  /**
   * Frames, captions and text tables are separate stage actors placed at matching positions, so
   * they overlap into one preview panel; update() toggles each one on its own.
   */
  Table wordsFrame;
  Table timeFrame;
  Table scoreFrame;
  Table coinsFrame;
  Table movesFrame;
  Table wordsHeader;
  Table timeHeader;
  Table scoreHeader;
  Table coinsHeader;
  Table movesHeader;
  
  Table wordsTextTable;
  Table timeTextTable;
  Table scoreTextTable;
  Table coinsTextTable;
  Table movesTextTable;
  
  /**
   * tileStyle is made once in load() and reused by createGridTiles, while textStyle and
   * headerStyle are rebuilt by each create call.
   */
  Label.LabelStyle textStyle;
  Label.LabelStyle tileStyle;
  Label.LabelStyle headerStyle;

  /**
   * Preview tiles, created in row order and added eight per row to gridTable, so gridTile1 is the
   * top-left cell and gridTile64 the bottom-right.
   */
  private ImageButton gridTile1;
  private ImageButton gridTile2;
  private ImageButton gridTile3;
  private ImageButton gridTile4;
  private ImageButton gridTile5;
  private ImageButton gridTile6;
  private ImageButton gridTile7;
  private ImageButton gridTile8;
  private ImageButton gridTile9;
  private ImageButton gridTile10;
  private ImageButton gridTile11;
  private ImageButton gridTile12;
  private ImageButton gridTile13;
  private ImageButton gridTile14;
  private ImageButton gridTile15;
  private ImageButton gridTile16;
  private ImageButton gridTile17;
  private ImageButton gridTile18;
  private ImageButton gridTile19;
  private ImageButton gridTile20;
  private ImageButton gridTile21;
  private ImageButton gridTile22;
  private ImageButton gridTile23;
  private ImageButton gridTile24;
  private ImageButton gridTile25;
  private ImageButton gridTile26;
  private ImageButton gridTile27;
  private ImageButton gridTile28;
  private ImageButton gridTile29;
  private ImageButton gridTile30;
  private ImageButton gridTile31;
  private ImageButton gridTile32;
  private ImageButton gridTile33;
  private ImageButton gridTile34;
  private ImageButton gridTile35;
  private ImageButton gridTile36;
  private ImageButton gridTile37;
  private ImageButton gridTile38;
  private ImageButton gridTile39;
  private ImageButton gridTile40;
  private ImageButton gridTile41;
  private ImageButton gridTile42;
  private ImageButton gridTile43;
  private ImageButton gridTile44;
  private ImageButton gridTile45;
  private ImageButton gridTile46;
  private ImageButton gridTile47;
  private ImageButton gridTile48;
  private ImageButton gridTile49;
  private ImageButton gridTile50;
  private ImageButton gridTile51;
  private ImageButton gridTile52;
  private ImageButton gridTile53;
  private ImageButton gridTile54;
  private ImageButton gridTile55;
  private ImageButton gridTile56;
  private ImageButton gridTile57;
  private ImageButton gridTile58;
  private ImageButton gridTile59;
  private ImageButton gridTile60;
  private ImageButton gridTile61;
  private ImageButton gridTile62;
  private ImageButton gridTile63;
  private ImageButton gridTile64;
  
  
  /**
   * Stored letter sizes cast to int; load() scales them into pixel sizes for the preview fonts.
   */
  private int textLetterSize;
  private int tilesLetterSize;
  private int headerLetterSize;
  /**
   * Colors as eight hex digits in red, green, blue, alpha order, the form Color.valueOf reads.
   */
  private String hexTile;
  private String hexText;
  private String hexHeader;
  
  /**
   * Handles a click on any background picker button and chooses the branch by the button's name,
   * which getLevelButtonBackground sets to its index 1 to 8. Whichever index was clicked, it
   * closes the picker and returns to Custom.
   */
  public ClickListener backgroundClickListener = new ClickListener()
  {
	  	public void clicked(InputEvent event, float x, float y)
	  	{
		  // getListenerActor is the Button this listener was added to, not the Image or Label
		  // inside it that was actually hit, so the name read here is the one
		  // getLevelButtonBackground set.
		  System.out.println("Click: " + event.getListenerActor().getName());
		  if (event.getListenerActor().getName().equals("1")) {
			  
			  // Assigning up on the shared style changes how backgroundButton looks, because the
			  // button keeps a reference to this style object.
			  backgroundButtonStyle.up = skin.getDrawable("background1");
			  // setTexture keeps the region's coordinates, including the vertical flip made in
			  // assignResources, so the new board is drawn the same way up inside the phone frame.
			  _imgGameBackground.setTexture(background1);
			  // Stores the board, lower frame and score table image paths for this choice under
			  // three preference keys through the platform resolver.
			  WordRiot.getPlatformResolver().setPrefsStringInterface("imageBackground","data/board.png");
			  WordRiot.getPlatformResolver().setPrefsStringInterface("imageLowerFrame","data/lowerframe.png");
			  WordRiot.getPlatformResolver().setPrefsStringInterface("imageScoreTable","data/scoretable1.png");
		  }
		  if (event.getListenerActor().getName().equals("2")) {
			  
			  backgroundButtonStyle.up = skin.getDrawable("background2");
			  _imgGameBackground.setTexture(background2);
			  WordRiot.getPlatformResolver().setPrefsStringInterface("imageBackground","data/board2.png");
			  WordRiot.getPlatformResolver().setPrefsStringInterface("imageLowerFrame","data/lowerframe2.png");
			  WordRiot.getPlatformResolver().setPrefsStringInterface("imageScoreTable","data/scoretable2.png");
		  }
		  if (event.getListenerActor().getName().equals("3")) {
			  
			  backgroundButtonStyle.up = skin.getDrawable("background3");
			  _imgGameBackground.setTexture(background3);
			  WordRiot.getPlatformResolver().setPrefsStringInterface("imageBackground","data/board3.png");
			  WordRiot.getPlatformResolver().setPrefsStringInterface("imageLowerFrame","data/lowerframe3.png");
			  WordRiot.getPlatformResolver().setPrefsStringInterface("imageScoreTable","data/scoretable3.png");
		  }
		  if (event.getListenerActor().getName().equals("4")) {
			  
			  backgroundButtonStyle.up = skin.getDrawable("background4");
			  _imgGameBackground.setTexture(background4);
		  }
		  // Detaching the container closes the picker; the field keeps pointing at it until the
		  // next picker replaces it.
		  container.remove();
		  // On the next update() the Custom branch makes the preview actors visible again.
		  _state = State.Custom;
	  }
  };
  

  
  /**
   * Same dispatch as backgroundClickListener but for tile picker buttons, whose names come from
   * getLevelButtonTile.
   */
  public ClickListener tileClickListener = new ClickListener()
  {
	  	public void clicked(InputEvent event, float x, float y)
	  	{
		  System.out.println("Click: " + event.getListenerActor().getName());
		  if (event.getListenerActor().getName().equals("1")) {
			  
			  // Setting both up and down keeps the tile looking the same when pressed; since the
			  // 64 grid tiles share this style, the whole preview board switches to the new tile
			  // image.
			  tileButtonStyle.up = skin.getDrawable("tile1");
			  tileButtonStyle.down = skin.getDrawable("tile1");
			  // Stores four related tile image paths for the chosen set, one for each key from
			  // tileA to tileD.
			  WordRiot.getPlatformResolver().setPrefsStringInterface("tileA","data/blank1a.png");
			  WordRiot.getPlatformResolver().setPrefsStringInterface("tileB","data/blank1b.png");
			  WordRiot.getPlatformResolver().setPrefsStringInterface("tileC","data/blank1c.png");
			  WordRiot.getPlatformResolver().setPrefsStringInterface("tileD","data/blank1d.png");
		  }
		  if (event.getListenerActor().getName().equals("2")) {
			  
			  tileButtonStyle.up = skin.getDrawable("tile2");
			  tileButtonStyle.down = skin.getDrawable("tile2");
			  WordRiot.getPlatformResolver().setPrefsStringInterface("tileA","data/blank2a.png");
			  WordRiot.getPlatformResolver().setPrefsStringInterface("tileB","data/blank2b.png");
			  WordRiot.getPlatformResolver().setPrefsStringInterface("tileC","data/blank2c.png");
			  WordRiot.getPlatformResolver().setPrefsStringInterface("tileD","data/blank2d.png");
		  }
		  if (event.getListenerActor().getName().equals("3")) {
			  
			  tileButtonStyle.up = skin.getDrawable("tile3");
			  tileButtonStyle.down = skin.getDrawable("tile3");
			  WordRiot.getPlatformResolver().setPrefsStringInterface("tileA","data/blank3a.png");
			  WordRiot.getPlatformResolver().setPrefsStringInterface("tileB","data/blank3b.png");
			  WordRiot.getPlatformResolver().setPrefsStringInterface("tileC","data/blank3c.png");
			  WordRiot.getPlatformResolver().setPrefsStringInterface("tileD","data/blank3d.png");
		  }
		  if (event.getListenerActor().getName().equals("4")) {
			  
			  tileButtonStyle.up = skin.getDrawable("tile4");
			  tileButtonStyle.down = skin.getDrawable("tile4");
		  }
		  container.remove();
		  _state = State.Custom;
	  }
  };

 
  /**
   * Same pattern for the header picker; headerButtonStyle is shared by headerButton and the five
   * preview captions, so all of them take the chosen banner image.
   */
  public ClickListener headerClickListener = new ClickListener()
  {
	  	public void clicked(InputEvent event, float x, float y)
	  	{
		  System.out.println("Click: " + event.getListenerActor().getName());
		  if (event.getListenerActor().getName().equals("1")) {
			  
			  headerButtonStyle.up = skin.getDrawable("header1");
			  headerButtonStyle.down = skin.getDrawable("header1");
			  // Saves the banner frame image path together with the wide button image path paired
			  // with it.
			  WordRiot.getPlatformResolver().setPrefsStringInterface("imageBannerFrame","data/bannerframe.png");
			  WordRiot.getPlatformResolver().setPrefsStringInterface("imageButton","data/buttonBackgroundWide.png");
		  }
		  if (event.getListenerActor().getName().equals("2")) {
			  
			  headerButtonStyle.up = skin.getDrawable("header2");
			  headerButtonStyle.down = skin.getDrawable("header2");
			  WordRiot.getPlatformResolver().setPrefsStringInterface("imageBannerFrame","data/bannerframe2.png");
			  WordRiot.getPlatformResolver().setPrefsStringInterface("imageButton","data/buttonBackgroundWide2.png");
		  }
		  if (event.getListenerActor().getName().equals("3")) {
			  
			  headerButtonStyle.up = skin.getDrawable("header3");
			  headerButtonStyle.down = skin.getDrawable("header3");
			  WordRiot.getPlatformResolver().setPrefsStringInterface("imageBannerFrame","data/bannerframe3.png");
			  WordRiot.getPlatformResolver().setPrefsStringInterface("imageButton","data/buttonBackgroundWide3.png");
		  }
		  if (event.getListenerActor().getName().equals("4")) {
			  
			  headerButtonStyle.up = skin.getDrawable("header4");
			  headerButtonStyle.down = skin.getDrawable("header4");
		  }
		  container.remove();
		  _state = State.Custom;
	  }
  };
  

  

  
  /**
   * Builds only what the loading screen needs, the stage and the loading font; everything else
   * waits for load() and assignResources().
   */
  public StateOptions(WordRiot parent)
  {
    super(parent);
    // All positions in this class are in this 720x1280 virtual space, which StretchViewport scales
    // to the window without keeping the aspect ratio.
    stage = new Stage(new StretchViewport(720, 1280));
    _state = State.Loading;
    _imgBackground = null;
    _fontText = null;
    _fontTextPreview = null;

    // Loaded here because render() draws the loading text with it before any queued asset is
    // ready.
    _fontLoading = WordRiot.getPlatformResolver().loadFontLoading("data/loadingFont.fnt", "data/loading.ttf", 100);
  
    _readyToChange = false;
    
  }



  /**
   * Queues the screen's textures and sound with the AssetManager, which only loads them as
   * update() polls it, and builds the preview fonts synchronously from the stored font names,
   * sizes and colors. It also prepares tileStyle, which createGridTiles relies on later.
   */
  public void load()
  {
    new ButtonBuilder();

    AssetManager am = _parent.getAssetManager();
    
    am.load(WordRiot.getPlatformResolver().getImageLowerFrame(), Texture.class);
    am.load("data/howtoScreen.png", Texture.class);
    am.load("data/phoneframe.png", Texture.class);
    am.load("data/wheel.png", Texture.class);
    am.load("data/dataframe.png", Texture.class);
    am.load("data/null.png", Texture.class);
    
    // Each stored color is a packed int with alpha in bits 24-31, red in 16-23, green in 8-15 and
    // blue in 0-7; 0xFF336699 gives a = 255, r = 51, g = 102, b = 153. The mask on the alpha byte
    // matters because >> copies the sign bit, so an opaque color, negative as an int, would
    // otherwise give a negative alpha.
    int bHeader = (WordRiot.getPlatformResolver().getTextColorHeader()) & 0xFF;
    int gHeader = (WordRiot.getPlatformResolver().getTextColorHeader() >> 8) & 0xFF;
    int rHeader = (WordRiot.getPlatformResolver().getTextColorHeader() >> 16) & 0xFF;
    int aHeader = (WordRiot.getPlatformResolver().getTextColorHeader() >> 24) & 0xff;

    int bText = (WordRiot.getPlatformResolver().getTextColorText()) & 0xFF;
    int gText = (WordRiot.getPlatformResolver().getTextColorText() >> 8) & 0xFF;
    int rText = (WordRiot.getPlatformResolver().getTextColorText() >> 16) & 0xFF;
    int aText = (WordRiot.getPlatformResolver().getTextColorText() >> 24) & 0xff;

    int bTile = (WordRiot.getPlatformResolver().getTextColorTiles()) & 0xFF;
    int gTile = (WordRiot.getPlatformResolver().getTextColorTiles() >> 8) & 0xFF;
    int rTile = (WordRiot.getPlatformResolver().getTextColorTiles() >> 16) & 0xFF;
    int aTile = (WordRiot.getPlatformResolver().getTextColorTiles() >> 24) & 0xff;

    // Stored sizes are truncated to whole numbers before scaling.
    headerLetterSize = (int)(WordRiot.getPlatformResolver().getHeaderLetterSize());
    textLetterSize = (int)(WordRiot.getPlatformResolver().getTextLetterSize());
    tilesLetterSize = (int)(WordRiot.getPlatformResolver().getTilesLetterSize());

    // Each part has its own factor from stored size to font pixel size: a size of 100 gives 35 for
    // tiles, 43 for text and 55 for headers. The int casts below drop any fraction, so a tile size
    // of 90 gives 31.5 and then 31.
    float fTile = tilesLetterSize*0.35f;
    System.out.println("fTile-->"+fTile);
    float fText = textLetterSize*0.43f;
    System.out.println("fText-->"+fText);
    float fHeader = headerLetterSize*0.55f;
    System.out.println("fHeader-->"+fHeader);
    
    // Stored font names are file names under data/fonts/. The tile, header and preview text fonts
    // use the scaled sizes, while the other fonts use the fixed sizes 45 and 40.
    _fontTile = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt", "data/fonts/" +  WordRiot.getPlatformResolver().getTileLetterFont(), (int)fTile);
    _fontHeader = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt", "data/fonts/" +  WordRiot.getPlatformResolver().getHeaderLetterFont(), (int)fHeader);
    _fontText = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt", "data/fonts/" +  WordRiot.getPlatformResolver().getTextLetterFont(), (int)45);
    _fontTextPreview = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt", "data/fonts/" +  WordRiot.getPlatformResolver().getTextLetterFont(), (int)fText);
    _fontList = WordRiot.getPlatformResolver().loadFontList("data/normalFont.fnt", "data/fonts/" +  WordRiot.getPlatformResolver().getTextLetterFont(), (int)40);
    _fontSelect = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt", "data/fonts/" +  WordRiot.getPlatformResolver().getTextLetterFont(), (int)40);
    _fontSound = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt", "data/fonts/" +  WordRiot.getPlatformResolver().getTextLetterFont(), (int)45);

    // Linear filtering smooths the glyph atlas when the fonts are drawn scaled.
    _fontSound.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
    // The sound font takes the header color, while the list and select fonts below take the text
    // color.
    _fontSound.setColor((rHeader/255f), (gHeader/255f), (bHeader/255f), (aHeader/255f));
    
    _fontTile.setColor((rTile/255f), (gTile/255f), (bTile/255f), (aTile/255f));
    _fontHeader.setColor((rHeader/255f), (gHeader/255f), (bHeader/255f), (aHeader/255f));
    _fontText.setColor((rText/255f), (gText/255f), (bText/255f), (aText/255f));
    _fontTextPreview.setColor((rText/255f), (gText/255f), (bText/255f), (aText/255f));
    _fontTile.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
    _fontHeader.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
    _fontText.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
    _fontTextPreview.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
    
    _fontList.setColor((rText/255f), (gText/255f), (bText/255f), (aText/255f));
    _fontList.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
    
    _fontSelect.setColor((rText/255f), (gText/255f), (bText/255f), (aText/255f));
    _fontSelect.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
    

    // Rebuilds each color as RRGGBBAA hex for Color.valueOf; continuing the example, r = 51, g =
    // 102, b = 153, a = 255 gives 336699ff.
    hexHeader = String.format("%02x%02x%02x%02x", rHeader, gHeader, bHeader, aHeader);
    hexText = String.format("%02x%02x%02x%02x", rText, gText, bText, aText);
    hexTile = String.format("%02x%02x%02x%02x", rTile, gTile, bTile, aTile);
    
    // The select sound is only queued here; assignResources fetches it once update() sees the
    // queue finished.
    am.load("data/select.ogg", Sound.class);
  
    // Built here rather than in createGridTiles because createGridTiles and getTileFont only
    // assign into it.
    tileStyle = new Label.LabelStyle();
    tileStyle.font = _fontTile;
    tileStyle.fontColor = Color.valueOf(hexTile);
    // setScale acts on the BitmapFont object itself, so the vertical mirror applies wherever
    // _fontTile is drawn, not only through this style.
    tileStyle.font.setScale(1, -1); 
      
  }

  /**
   * Drops references, unloads the assets load() queued, detaches the main tables and disposes the
   * skin. It assumes assignResources has run, since tableFont and the other tables are null before
   * that and removing them would throw a NullPointerException.
   */
  public void unload()
  {

    // Textures
    _imgBackground = null;
    _imgPhoneFrame = null;
    _imgGameBackground = null;
    _fontTile = null;
    _fontHeader = null;
    _fontText = null;
    _fontTextPreview = null;
    _selectSFX = null;

    AssetManager am = _parent.getAssetManager();
    // Unloads by the same paths load() queued; the AssetManager frees each asset once its
    // reference count reaches zero.
    am.unload("data/howtoScreen.png");
    am.unload("data/null.png");
    am.unload("data/dataframe.png");
    am.unload("data/phoneframe.png");
    am.unload("data/wheel.png");
    am.unload("data/select.ogg");
  
    tableFont.remove();
    buttonTable.remove();
    backgroundTable.remove();
    gridTable.remove();

    disposeSkin();

  }

  /**
   * The skin disposes every texture registered in it. Two color wheels are shadowed there by the
   * third, so they are disposed here.
   */
  private void disposeSkin()
  {
    skin.dispose();
    colorWheelTileBackground.dispose();
    colorWheelTextBackground.dispose();
  }

  /**
   * Builds the whole UI once the assets are loaded. It runs on every pass out of Loading,
   * including after resume(), which clears the static stage first, so there is one set of actors.
   */
  public void assignResources()
  {

    /* Map default key assignments */
    InputMultiplexer im = new InputMultiplexer();
    // Multiplexer takes input one by one, order of controllers is important
    im.addProcessor(this);
    // The touch and key handlers in this class all return false, so those events go on to the
    // stage after this state has seen them.
    im.addProcessor(stage);
    
    // Replaces whatever input processor was set before, so this screen receives input until
    // another one is set.
    Gdx.input.setInputProcessor(im);

    // Textures
    AssetManager am = _parent.getAssetManager();
    // am.get succeeds only for assets that have finished loading, which is why update() calls this
    // method only after am.update() returns true.
    _selectSFX = am.get("data/select.ogg", Sound.class);

    
    _imgBackground = new TextureRegion(am.get("data/howtoScreen.png", Texture.class));
    _imgGameBackground = new TextureRegion(am.get(WordRiot.getPlatformResolver().getImageBackground(), Texture.class));
    _imgPhoneFrame = new TextureRegion(am.get("data/phoneframe.png", Texture.class));
    
    // Each region is mirrored vertically once here; the flip lives in the region's texture
    // coordinates, so it survives the setTexture call in the background picker.
    _imgBackground.flip(false, true);
    _imgGameBackground.flip(false, true);
    _imgPhoneFrame.flip(false, true);
    
    // Null only on the first pass; on later passes the old skin and the textures registered in it
    // are released before new ones are made.
    if (skin != null) disposeSkin();
    skin = new Skin(Gdx.files.internal("data/uiskin.json"));
    
    // These textures bypass the AssetManager; adding them to the skin below hands their disposal
    // to disposeSkin.
    Texture sliderBackground = new Texture(WordRiot.getPlatformResolver().getImageSliderBackground());
    Texture sliderKnobSound = new Texture(WordRiot.getPlatformResolver().getImageSliderSound());
    Texture sliderKnobMusic = new Texture(WordRiot.getPlatformResolver().getImageSliderMusic());
    Texture selectBackground = new Texture("data/opacity.png");
    Texture selectKnob = new Texture("data/null.png");

    sliderBackground.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    sliderKnobSound.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    sliderKnobMusic.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    selectBackground.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    
    
    // Skin names are how the styles and picker buttons look up drawables; getDrawable wraps a
    // registered Texture as a drawable on request.
    skin.add("sliderbackground", sliderBackground);
    skin.add("sliderknobsound", sliderKnobSound);
    skin.add("sliderknobmusic", sliderKnobMusic);
    skin.add("selectbackground", selectBackground);
    skin.add("selectknob", selectKnob);
 
    
    // Image Slider
    sliderStyleText = new SliderStyle();

    sliderStyleText.background = skin.getDrawable("sliderbackground");
    sliderStyleText.knob = skin.getDrawable("sliderknobsound");
 
    
    // The tile and header sliders share the music knob image, while the text slider uses the sound
    // knob.
    sliderStyleTile = new SliderStyle();
    sliderStyleTile.background = skin.getDrawable("sliderbackground");
    sliderStyleTile.knob = skin.getDrawable("sliderknobmusic");
    
    sliderStyleHeader = new SliderStyle();
    sliderStyleHeader.background = skin.getDrawable("sliderbackground");
    sliderStyleHeader.knob = skin.getDrawable("sliderknobmusic"); 
    
    // Horizontal, range 0 to 100, step 1. setValue(100) puts the knob at the right end, and
    // setAnimateDuration eases displayed value changes over 0.1 seconds.
    sliderTextSize = new Slider(0, 100, 1f, false, sliderStyleText);
    sliderTextSize.setAnimateDuration(0.1f);
    sliderTextSize.setValue(100);
    
    sliderTileSize = new Slider(0, 100, 1f, false, sliderStyleTile);
    sliderTileSize.setAnimateDuration(0.1f);
    sliderTileSize.setValue(100);

    sliderHeaderSize = new Slider(0, 100, 1f, false, sliderStyleHeader);
    sliderHeaderSize.setAnimateDuration(0.1f);
    sliderHeaderSize.setValue(100);
    
    sliderTileSize.setValue(100);
    sliderTextSize.setValue(100);
    sliderHeaderSize.setValue(100);
    
    
    // Logs each change of the slider value through the application log.
    sliderTileSize.addListener(new ChangeListener() {
    	public void changed(ChangeEvent event, Actor actor) {
            Gdx.app.log("sliderTileSize-->", "slider: " + sliderTileSize.getValue());
    		sliderTileSize.isDragging();
    	}
    });
    
    sliderTextSize.addListener(new ChangeListener() {
    	public void changed(ChangeEvent event, Actor actor) {
            Gdx.app.log("sliderTextSize-->", "slider: " + sliderTextSize.getValue());
    		sliderTextSize.isDragging();
    	}
    });
    
    sliderHeaderSize.addListener(new ChangeListener() {
    	public void changed(ChangeEvent event, Actor actor) {
            Gdx.app.log("sliderHeaderSize-->", "slider: " + sliderHeaderSize.getValue());
    		sliderHeaderSize.isDragging();
    	}
    });
    
    tableFont = new Table(skin);
    
   
    // Color.BLACK is only the constructor's starting value, since fontColor is replaced by the
    // stored text color two lines down. setScale mirrors _fontText itself, so every label sharing
    // that font draws mirrored.
    Label.LabelStyle style = new Label.LabelStyle(_fontText, Color.BLACK);
    style.font.setScale(1, -1);
    style.fontColor = Color.valueOf(hexText); 
    
    Label tileLabel = new Label("Tile", style);
    Label textLabel = new Label("Text", style);
    Label headerLabel = new Label("Header", style);
    Label tileLabelSize = new Label("Tile Size", style);
    Label textLabelSize = new Label("Text Size", style);
    Label headerLabelSize = new Label("Header Size", style);
    
    
    // Open dropdown list: the highlighted entry uses the stored text color over the slider
    // background drawable, and the other entries are white.
    ListStyle listS = new ListStyle();
    listS.font = _fontList;
    
    listS.fontColorSelected = Color.valueOf(hexText);
    listS.fontColorUnselected = Color.WHITE;
    listS.selection = skin.getDrawable("sliderbackground");
    
    // All four scroll bar parts of the dropdown popup share the null.png drawable.
    ScrollPaneStyle sps = new ScrollPaneStyle();
    
    // selectBackground is wrapped in a Sprite here instead of being looked up from the skin; the
    // texture itself stays registered in the skin.
    SpriteDrawable selectBack = new SpriteDrawable(new Sprite(selectBackground));
    sps.background = selectBack;
    sps.vScrollKnob = skin.getDrawable("selectknob");
    sps.vScroll = sps.vScrollKnob;
    sps.hScrollKnob = sps.vScrollKnob;
    sps.hScroll = sps.vScrollKnob;

    // One style object serves all three dropdowns, so a change to sbs shows on each of them.
    SelectBoxStyle sbs = new SelectBoxStyle();
    
    sbs.listStyle = listS;
    sbs.scrollStyle = sps;
    sbs.background = skin.getDrawable("sliderbackground");
    sbs.font = _fontList;
    sbs.fontColor = Color.valueOf(hexText);
    
    dropdownTileFont = new SelectBox(sbs);
    dropdownTextFont = new SelectBox(sbs);
    dropdownHeaderFont = new SelectBox(sbs);
   
    
    // Fires when the user picks an entry; the entry text decides which font file getTileFont
    // loads.
    dropdownTileFont.addListener(new ChangeListener() {
    	public void changed(ChangeEvent event, Actor actor) {
    		// Entries carry leading spaces, but lowercasing and the contains checks in the font
    		// methods ignore them: "       Action" becomes "       action", which contains
    		// "action".
    		String selection = dropdownTileFont.getSelected().toString();
    		System.out.println(dropdownTileFont.getSelected());
    		getTileFont(selection.toLowerCase());
    	}
    });    
    
    // Reloads the sample score text in the chosen font through getTextFont.
    dropdownTextFont.addListener(new ChangeListener() {
    	public void changed(ChangeEvent event, Actor actor) {
    		String selection = dropdownTextFont.getSelected().toString();
    		System.out.println(dropdownTextFont.getSelected());
    		getTextFont(selection.toLowerCase());
    		selection.toLowerCase().contains("1");
    	}
    });
    
    // Reloads the five preview captions in the chosen font through getHeaderFont.
    dropdownHeaderFont.addListener(new ChangeListener() {
    	public void changed(ChangeEvent event, Actor actor) {
    		String selection = dropdownHeaderFont.getSelected().toString();
    		System.out.println(dropdownHeaderFont.getSelected());
    		getHeaderFont(selection.toLowerCase());
    		selection.toLowerCase().contains("1");
    	}
    });
    

    
    // The seven leading spaces pad each entry away from the box's left edge. Only Default, Action,
    // Alice and Drip match a keyword in the font methods; a Song entry matches none, so those
    // methods continue with the libgdx built-in font from the new BitmapFont() they start with.
    dropdownTileFont.setItems("       Default","       Action","       Alice","       Drip","       Song 5","       Song 6","       Song 7","       Song 8","       Song 9","       Song 10");
    dropdownTextFont.setItems("       Default","       Action","       Alice","       Drip","       Song 5","       Song 6","       Song 7","       Song 8","       Song 9","       Song 10");
    dropdownHeaderFont.setItems("       Default","       Action","       Alice","       Drip","       Song 5","       Song 6","       Song 7","       Song 8","       Song 9","       Song 10");
    
    // The current board comes from the stored path, so backgroundButton first shows the board in
    // use.
    backgroundCurrent = new Texture(WordRiot.getPlatformResolver().getImageBackground());
    backgroundCurrent.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    skin.add("backgroundcurrent", backgroundCurrent);
    
    // Picker drawables are looked up by the name background plus the index, so names 1 to 8 must
    // all exist before a picker opens, or getDrawable throws.
    background1 = new Texture("data/board.png");
    background1.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    skin.add("background1", background1);
    
    background2 = new Texture("data/board2.png");
    background2.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    skin.add("background2", background2);
    
    background3 = new Texture("data/board3.png");
    background3.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    skin.add("background3", background3);
    
    background4 = new Texture("data/board.png");
    background4.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    skin.add("background4", background4);
    
    // Indices 5 to 8 on the picker's second page all reuse background4's texture under their own
    // names.
    skin.add("background5", background4);
    skin.add("background6", background4);
    skin.add("background7", background4);
    skin.add("background8", background4);
    
    header1 = new Texture("data/bannerframe.png");
    header1.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    skin.add("header1", header1);
    
    header2 = new Texture("data/bannerframe2.png");
    header2.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    skin.add("header2", header2);
    
    header3 = new Texture("data/bannerframe3.png");
    header3.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    skin.add("header3", header3);
    
    header4 = new Texture("data/bannerframe.png");
    header4.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    skin.add("header4", header4);
    
    // Header picker names 5 to 8 also point at header4's texture.
    skin.add("header5", header4);
    skin.add("header6", header4);
    skin.add("header7", header4);
    skin.add("header8", header4);
    
    tile1 = new Texture("data/blank1a.png");
    tile1.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    skin.add("tile1", tile1);
    
    tile2 = new Texture("data/blank2a.png");
    tile2.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    skin.add("tile2", tile2);
    
    tile3 = new Texture("data/blank3a.png");
    tile3.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    skin.add("tile3", tile3);
    
    tile4 = new Texture("data/blank3a.png");
    tile4.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    skin.add("tile4", tile4);
    
    // Tile picker names 5 to 8 reuse tile4's texture.
    skin.add("tile5", tile4);
    skin.add("tile6", tile4);
    skin.add("tile7", tile4);
    skin.add("tile8", tile4);
    
    
      
    // Read from local storage under Android/data/<package>/buttons/ rather than from internal
    // assets; the Texture constructor throws if the file is not there.
    themeBackground = new Texture(Gdx.files.local("Android/data/" + WordRiot.getPlatformResolver().getPackage() + "/buttons/Themes.png"));
    themeBackground.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    skin.add("themebackground", themeBackground);
    
    // A separate texture from the same file that load() queued, owned by the skin rather than the
    // AssetManager.
    dataFrame = new Texture("data/dataframe.png");
    dataFrame.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    skin.add("dataframe", dataFrame);
    
    fontBackground = new Texture(Gdx.files.local("Android/data/" + WordRiot.getPlatformResolver().getPackage() + "/buttons/Fonts.png"));
    fontBackground.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    skin.add("fontbackground", fontBackground); 
    
    // All three wheels register under one name, so the skin keeps only the last,
    // colorWheelHeaderBackground, and all three wheel buttons draw that one.
    colorWheelTileBackground = new Texture("data/wheel.png");
    colorWheelTileBackground.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    skin.add("colorwheelbackground", colorWheelTileBackground); 
    
    colorWheelTextBackground = new Texture("data/wheel.png");
    colorWheelTextBackground.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    skin.add("colorwheelbackground", colorWheelTextBackground); 
 
    colorWheelHeaderBackground = new Texture("data/wheel.png");
    colorWheelHeaderBackground.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    skin.add("colorwheelbackground", colorWheelHeaderBackground); 
    
    // Starts from the stored tile image path; the preview board and tileButton use it until a
    // pick.
    tileBackground = new Texture(WordRiot.getPlatformResolver().getTileA());
    tileBackground.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    skin.add("tilebackground", tileBackground); 
    
    // null.png is the bottom layer of every stacked preview button, with the label on top.
    Texture nullBackground = new Texture("data/null.png");
    nullBackground.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    skin.add("nullbackground", nullBackground); 
    
    // Stored banner frame path, used by headerButton and the five preview captions until a pick.
    headerBackground = new Texture(WordRiot.getPlatformResolver().getImageBannerFrame());
    headerBackground.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    skin.add("headerbackground", headerBackground); 
    
    
    
    themeButtonStyle = new ImageButtonStyle();
    fontButtonStyle= new ImageButtonStyle();
    colorWheelTileButtonStyle = new ImageButtonStyle();
    colorWheelTextButtonStyle = new ImageButtonStyle();
    colorWheelHeaderButtonStyle = new ImageButtonStyle();
    headerButtonStyle = new ImageButtonStyle();
    backgroundButtonStyle = new ImageButtonStyle();

    // up and down share one drawable, so these buttons show no pressed state.
    themeButtonStyle.up = skin.getDrawable("themebackground");
    themeButtonStyle.down = skin.getDrawable("themebackground");
	themeButton = new ImageButton(themeButtonStyle);
	
    fontButtonStyle.up = skin.getDrawable("fontbackground");
    fontButtonStyle.down = skin.getDrawable("fontbackground");
	fontButton = new ImageButton(fontButtonStyle);
	
    colorWheelTileButtonStyle.up = skin.getDrawable("colorwheelbackground");
    colorWheelTileButtonStyle.down = skin.getDrawable("colorwheelbackground");
    colorWheelTileButton = new ImageButton(colorWheelTileButtonStyle);  
    
    colorWheelTextButtonStyle.up = skin.getDrawable("colorwheelbackground");
    colorWheelTextButtonStyle.down = skin.getDrawable("colorwheelbackground");
    colorWheelTextButton = new ImageButton(colorWheelTextButtonStyle); 
    
    colorWheelHeaderButtonStyle.up = skin.getDrawable("colorwheelbackground");
    colorWheelHeaderButtonStyle.down = skin.getDrawable("colorwheelbackground");
    colorWheelHeaderButton = new ImageButton(colorWheelHeaderButtonStyle); 
    

    tileButtonStyle = new ImageButtonStyle();
    tileButtonStyle.up = skin.getDrawable("tilebackground");
    tileButtonStyle.down = skin.getDrawable("tilebackground");
	tileButton = new ImageButton(tileButtonStyle);
    
	headerButtonStyle.up = skin.getDrawable("headerbackground");
	headerButtonStyle.down = skin.getDrawable("headerbackground");
	headerButton = new ImageButton(headerButtonStyle);
	
	backgroundButtonStyle.up = skin.getDrawable("backgroundcurrent");
	backgroundButtonStyle.down = skin.getDrawable("backgroundcurrent");
	backgroundButton = new ImageButton(backgroundButtonStyle);
	
	
	// A ChangeListener on a button fires on click; the new state takes effect when update() next
	// runs.
	themeButton.addListener(new ChangeListener() {
    	public void changed(ChangeEvent event, Actor actor) {
    		System.out.println("Theme Pressed!");
    		_state = State.Theme;
    	}
    });
	
	// Opens Custom, the screen with the dropdowns, sliders and live preview.
	fontButton.addListener(new ChangeListener() {
    	public void changed(ChangeEvent event, Actor actor) {
    		System.out.println("Font Pressed!");
    		_state = State.Custom;
    	}
    });
	
	// The color wheel buttons only log their clicks.
	colorWheelTileButton.addListener(new ChangeListener() {
    	public void changed(ChangeEvent event, Actor actor) {
    		System.out.println("Color Wheel Tile Pressed!");
    		
    	}
    });
	
	colorWheelTextButton.addListener(new ChangeListener() {
    	public void changed(ChangeEvent event, Actor actor) {
    		System.out.println("Color Wheel Text Pressed!");
    		
    	}
    });
	
	colorWheelHeaderButton.addListener(new ChangeListener() {
    	public void changed(ChangeEvent event, Actor actor) {
    		System.out.println("Color Wheel Header Pressed!");
    		
    	}
    });
	
	// Each of these three opens its picker pane over the whole stage and switches to
	// BackgroundSelect.
	tileButton.addListener(new ChangeListener() {
    	public void changed(ChangeEvent event, Actor actor) {
    		System.out.println("tile button Pressed!");
    		scrollPaneTile();

    	}
    });
	
	headerButton.addListener(new ChangeListener() {
    	public void changed(ChangeEvent event, Actor actor) {
    		System.out.println("header button Pressed!");
    		scrollPaneHeader();

    	}
    });
	
	backgroundButton.addListener(new ChangeListener() {
    	public void changed(ChangeEvent event, Actor actor) {
    		System.out.println("background button Pressed!");
    		scrollPaneBackground();

    	}
    });
	
	 
	
	buttonTable = new Table();
	backgroundTable = new Table();
	
	// A 100x150 thumbnail of the current board.
	backgroundTable.add(backgroundButton).width(100).height(150).expandX();
	backgroundTable.setPosition(615, 860);
	// buttonTable has no children yet and has never been laid out, so getWidth() is 0 and x is
	// simply 360.
	buttonTable.setPosition(360-buttonTable.getWidth()/2, 880);
	
	// Theme sits above Font in a single column.
	buttonTable.add(themeButton).expandX();
	buttonTable.row();
	buttonTable.add(fontButton).expandX();

	
	
	// Set before pack(); once the dropdowns sit in tableFont cells, the table's layout sets their
	// bounds.
	dropdownTileFont.setCenterPosition(50, 50);
	dropdownTextFont.setCenterPosition(50, 50);
	dropdownHeaderFont.setCenterPosition(50, 50);
	
	
	dropdownTileFont.pack();
	dropdownTextFont.pack();
	dropdownHeaderFont.pack();
	
	// Three font rows of label, dropdown and color wheel, where the tile row adds the tile picker
	// button and the header row the header picker button; three size rows of label and slider
	// follow.
	tableFont.row();
	tableFont.add(textLabel).width(250).center();
	tableFont.add(dropdownTextFont).width(250).height(75).center();
	tableFont.add(colorWheelTextButton).width(75).height(75).center();
	tableFont.row();
	tableFont.add(tileLabel).width(250).center();
	tableFont.add(dropdownTileFont).width(250).height(75).center();
	tableFont.add(colorWheelTileButton).width(75).height(75).center();
	tableFont.add(tileButton).width(75).height(75).center();
	tableFont.row();
	tableFont.add(headerLabel).width(250).center();
	tableFont.add(dropdownHeaderFont).width(250).height(75).center();
	tableFont.add(colorWheelHeaderButton).width(75).height(75).center();
	tableFont.add(headerButton).width(100).height(50).center();
	tableFont.row();
	tableFont.add(tileLabelSize).width(250).center();
	tableFont.add(sliderTextSize).width(250).height(50).center();	
	tableFont.row();
	tableFont.add(textLabelSize).width(250).center();
	tableFont.add(sliderTileSize).width(250).height(50).center();
	tableFont.row();
	tableFont.add(headerLabelSize).width(250).center();
	tableFont.add(sliderHeaderSize).width(250).height(50).center();
	tableFont.row();
	
	// As with buttonTable, the width is still 0 here, so the x position is 360.
	tableFont.setPosition(360-tableFont.getWidth()/2, 980);
	
	// createGridTiles and createHeader need the button styles made above, and createHeader assigns
	// the frame and caption tables added next, so these calls must come before the addActor calls.
	createGridTiles(_fontTile);
	createHeader(_fontHeader);
	createText(_fontTextPreview);
	
	// Later actors draw on top and get touches first, so the order is frames, then text over them,
	// then captions, the tile grid, and the button tables last.
	stage.addActor(wordsFrame);
	stage.addActor(timeFrame);
	stage.addActor(scoreFrame);
	stage.addActor(coinsFrame);
	stage.addActor(movesFrame);
	
	stage.addActor(wordsTextTable);
	stage.addActor(timeTextTable);
	stage.addActor(scoreTextTable);
	stage.addActor(coinsTextTable);
	stage.addActor(movesTextTable);

	stage.addActor(wordsHeader);
	stage.addActor(timeHeader);
	stage.addActor(scoreHeader);
	stage.addActor(coinsHeader);
	stage.addActor(movesHeader);
	
	stage.addActor(gridTable);
	
	stage.addActor(backgroundTable);
	stage.addActor(buttonTable);
	
	stage.addActor(tableFont);
	
	
  }

  /**
   * While Loading, polls the AssetManager; afterwards, every call re-applies each table's
   * visibility for the current state, so listeners only need to change _state. The stage itself is
   * advanced in render(), not here.
   */
  public void update(double deltaT)
  {
    if (_state == State.Loading)
    {
      AssetManager am = _parent.getAssetManager();
      // Each am.update() loads part of the queue and returns true once everything queued is done,
      // so assignResources runs once per trip through Loading.
      if (am.update())
      {
        assignResources();
        _state = State.Main;
        // The Main branch below first runs on the next update(), so this keeps tableFont hidden
        // for the render in between.
        tableFont.setVisible(false);
      }
    }
    else
    {
    	// Main shows only the Theme and Font buttons.
    	if (_state == State.Main)
        {
	    	buttonTable.setVisible(true);
	    	tableFont.setVisible(false);
	    	backgroundTable.setVisible(false);
	        gridTable.setVisible(false);
	        wordsFrame.setVisible(false);
	        timeFrame.setVisible(false);
	        scoreFrame.setVisible(false);
	    	coinsFrame.setVisible(false);
	        movesFrame.setVisible(false);
	        wordsTextTable.setVisible(false);
	        timeTextTable.setVisible(false);
	    	scoreTextTable.setVisible(false);
	    	coinsTextTable.setVisible(false);
	    	movesTextTable.setVisible(false);
	    	wordsHeader.setVisible(false);
	    	timeHeader.setVisible(false);
	    	scoreHeader.setVisible(false);
	    	coinsHeader.setVisible(false);
	    	movesHeader.setVisible(false);
        }
    	else if (_state == State.Theme)
        {
	    	buttonTable.setVisible(false);
	    	tableFont.setVisible(false);
	    	backgroundTable.setVisible(false);
	        gridTable.setVisible(false);
	        wordsFrame.setVisible(false);
	        timeFrame.setVisible(false);
	        scoreFrame.setVisible(false);
	    	coinsFrame.setVisible(false);
	        movesFrame.setVisible(false);
	        wordsTextTable.setVisible(false);
	        timeTextTable.setVisible(false);
	    	scoreTextTable.setVisible(false);
	    	coinsTextTable.setVisible(false);
	    	movesTextTable.setVisible(false);
	    	wordsHeader.setVisible(false);
	    	timeHeader.setVisible(false);
	    	scoreHeader.setVisible(false);
	    	coinsHeader.setVisible(false);
	    	movesHeader.setVisible(false);
        }
    	else if (_state == State.Custom)
        {
        	buttonTable.setVisible(false);
	    	tableFont.setVisible(true);
	    	backgroundTable.setVisible(true);
	        gridTable.setVisible(true);
	        wordsFrame.setVisible(true);
	        timeFrame.setVisible(true);
	        scoreFrame.setVisible(true);
	    	coinsFrame.setVisible(true);
	        movesFrame.setVisible(true);
	        wordsTextTable.setVisible(true);
	        timeTextTable.setVisible(true);
	    	scoreTextTable.setVisible(true);
	    	coinsTextTable.setVisible(true);
	    	movesTextTable.setVisible(true);
	    	wordsHeader.setVisible(true);
	    	timeHeader.setVisible(true);
	    	scoreHeader.setVisible(true);
	    	coinsHeader.setVisible(true);
	    	movesHeader.setVisible(true);
        }
    	else if (_state == State.BackgroundSelect)
        {
	    	buttonTable.setVisible(false);
	    	tableFont.setVisible(false);
	        backgroundTable.setVisible(false);
	        gridTable.setVisible(false);
	        wordsFrame.setVisible(false);
	        timeFrame.setVisible(false);
	        scoreFrame.setVisible(false);
	    	coinsFrame.setVisible(false);
	        movesFrame.setVisible(false);
	        wordsTextTable.setVisible(false);
	        timeTextTable.setVisible(false);
	    	scoreTextTable.setVisible(false);
	    	coinsTextTable.setVisible(false);
	    	movesTextTable.setVisible(false);
	    	wordsHeader.setVisible(false);
	    	timeHeader.setVisible(false);
	    	scoreHeader.setVisible(false);
	    	coinsHeader.setVisible(false);
	    	movesHeader.setVisible(false);
        }
  }
}

  /**
   * Draws into the parent's SpriteBatch, which must already be begun, since the stage step calls
   * end() on it; the batch is reopened afterwards, so it is left as it was found.
   */
  public void render()
  {
    SpriteBatch sb = _parent.getSpriteBatch();

    if (_state == State.Loading) {

      // When loading, display text
      _fontLoading.draw(sb, "LOADING...", 360-(_fontLoading.getBounds("Loading...").width/2), 640);

    } else {

      // Draw background
      sb.draw(_imgBackground, 0.0f, 0.0f);

      // Draw the phone frame preview
      if (_state == State.Custom) {
    	  
        // Centered with integer division: a 401-pixel-wide frame gives 200 and an x of 160.
        sb.draw(_imgPhoneFrame, 360-_imgPhoneFrame.getRegionWidth()/2, 530.0f);
        // The board is stretched to 345x556 and spans x 187.5 to 532.5, which centers it on 360
        // inside the frame.
        sb.draw(_imgGameBackground, 187.5f, 591.0f, 345.0f, 556.0f);

      }

      // Draw the scene2d Stage and its Actors
      sb.end();
      // Stage.draw uses the stage's own batch and camera, so the parent batch is ended first and
      // begun again afterwards.
      stage.act(Gdx.graphics.getDeltaTime());
      stage.draw();
      sb.begin();
    }

  }

  /**
   * Returns false so the stage, next in the multiplexer, gets the touch.
   */
  public boolean touchDown (int x, int y, int pointer, int button)
  {
    return false;
  }

  public boolean touchUp (int x, int y, int pointer, int button)
  {
    return false;
  }
  
  /**
   * BACK steps from Theme or Custom to Main and from Main leaves for the menu state; in Loading or
   * BackgroundSelect it does nothing, so a picker closes only when an entry is chosen. Returns
   * false so the stage also sees every key.
   */
  public boolean keyDown(int keycode)
  {
    if (keycode == Keys.BACK)
    {
    	if ((_state == State.Theme) || (_state == State.Custom)){
    		_state = State.Main;
    	}
    	else if (_state == State.Main){
    		// Switches screens by name through the game's static changeState.
    		WordRiot.changeState("StateMenu");
    	}
    }
    return false;
  }

  /**
   * Empties the static stage and goes back to Loading, so update() rebuilds every actor through
   * assignResources once the AssetManager reports that it is done.
   */
  public void resume()
  {
    stage.clear();
    _readyToChange = false;
    _state = State.Loading;
  }

  /**
   * Opens the background picker: two pages, each a 2x2 grid, eight buttons in all, inside a
   * PagedScrollPane that fills the stage.
   */
  private void scrollPaneBackground() {
	  
	  // Through update(), hides every other table while the picker is open.
	  _state = State.BackgroundSelect;
	  
	  PagedScrollPane scroll = new PagedScrollPane();
	 
	  scroll.setFlingTime(.10f); 
	  scroll.setPageSpacing(25);
	 
	  // c runs across both pages: page one gets 1 to 4 in two rows and page two gets 5 to 8, and
	  // each index becomes a button name.
	  int c = 1;
	  for (int l = 0; l < 2; l++) {
		  Table levels = new Table().pad(50);
		  levels.defaults().pad(10, 10, 10, 10);
		  for (int y = 0; y < 2; y++) {
			  levels.row();
			  for (int x = 0; x < 2; x++, c++) {
				  // Board thumbnails at 288x512, with 10 pixels of padding around each cell.
				  levels.add(getLevelButtonBackground(c)).width(288).height(512);
			  }
		  }
		  scroll.addPage(levels);
	  }
	
	  // Added last, so it draws over everything and gets touches first; setFillParent sizes it to
	  // the stage.
	  container = new Table();
	  stage.addActor(container);
	  container.setFillParent(true);
	  container.add(scroll).expand().fill();
	  
	  
  }
  
  /**
   * Builds one picker button for the given index: the board image with an empty label stacked on
   * it, named with the index so backgroundClickListener can tell which one was clicked. An index
   * outside 1 to 8 gets no image but still a name and the listener.
   */
  public Button getLevelButtonBackground(int level) {
	  Button button = new Button(skin);
	  // Button(skin) takes the skin's default ButtonStyle by reference, so clearing up and down
	  // here changes that style for every Button using the skin's default style.
	  Button.ButtonStyle style = button.getStyle();
	  style.down = null;
	  style.up = null;
	  Label label = new Label("", skin);
	  label.setFontScale(2);
	  label.setAlignment(Align.center);
	  
	  if (level == 1) button.stack(new Image(skin.getDrawable("background1")), label).expand().fill();
	  if (level == 2) button.stack(new Image(skin.getDrawable("background2")), label).expand().fill();
	  if (level == 3) button.stack(new Image(skin.getDrawable("background3")), label).expand().fill();
	  if (level == 4) button.stack(new Image(skin.getDrawable("background4")), label).expand().fill();
	  if (level == 5) button.stack(new Image(skin.getDrawable("background5")), label).expand().fill();
	  if (level == 6) button.stack(new Image(skin.getDrawable("background6")), label).expand().fill();
	  if (level == 7) button.stack(new Image(skin.getDrawable("background7")), label).expand().fill();
	  if (level == 8) button.stack(new Image(skin.getDrawable("background8")), label).expand().fill();

	  // The name is the decimal index, such as 3, which the click listener compares against.
	  button.setName(""+Integer.toString(level));
	  button.addListener(backgroundClickListener);

	  return button;
  }
  
  /**
   * Tile picker with the same paging as the background picker, using 240x240 cells and 40 pixels
   * of padding.
   */
  private void scrollPaneTile() {
	  
	  _state = State.BackgroundSelect;
	  
	  PagedScrollPane scroll = new PagedScrollPane();
	 
	  scroll.setFlingTime(.10f);
	  scroll.setPageSpacing(25);
	 
	  int c = 1;
	  for (int l = 0; l < 2; l++) {
		  Table levels = new Table().pad(50);
		  levels.defaults().pad(40, 40, 40, 40);
		  for (int y = 0; y < 2; y++) {
			  levels.row();
			  for (int x = 0; x < 2; x++, c++) {
				  levels.add(getLevelButtonTile(c)).width(240).height(240);
			  }
		  }
		  scroll.addPage(levels);
	  }
	
	  container = new Table();
	  stage.addActor(container);
	  container.setFillParent(true);
	  container.add(scroll).expand().fill();
	  
	  
  }
  
  /**
   * Same as getLevelButtonBackground with tile images and tileClickListener, but the button and
   * its style are kept in the buttonGrid and styleGrid fields.
   */
  public Button getLevelButtonTile(int level) {
	  buttonGrid = new Button(skin);
	  styleGrid = buttonGrid.getStyle();
	  styleGrid.down = null;
	  styleGrid.up = null;
	  Label label = new Label("", skin);
	  label.setFontScale(2);
	  label.setAlignment(Align.center);
	  
	  if (level == 1) buttonGrid.stack(new Image(skin.getDrawable("tile1")), label).expand().fill();
	  if (level == 2) buttonGrid.stack(new Image(skin.getDrawable("tile2")), label).expand().fill();
	  if (level == 3) buttonGrid.stack(new Image(skin.getDrawable("tile3")), label).expand().fill();
	  if (level == 4) buttonGrid.stack(new Image(skin.getDrawable("tile4")), label).expand().fill();
	  if (level == 5) buttonGrid.stack(new Image(skin.getDrawable("tile5")), label).expand().fill();
	  if (level == 6) buttonGrid.stack(new Image(skin.getDrawable("tile6")), label).expand().fill();
	  if (level == 7) buttonGrid.stack(new Image(skin.getDrawable("tile7")), label).expand().fill();
	  if (level == 8) buttonGrid.stack(new Image(skin.getDrawable("tile8")), label).expand().fill();

	  buttonGrid.setName(""+Integer.toString(level));
	  buttonGrid.addListener(tileClickListener);

	  return buttonGrid;
  }
  
  /**
   * Builds a new 8x8 gridTable at (360, 490) of 64 ImageButtons sharing tileButtonStyle, each
   * stacking null.png under a fixed preview letter drawn with the given font. Callers add
   * gridTable to the stage themselves.
   */
  private void createGridTiles(BitmapFont tile) {	 
	    skin.getDrawable("tile1");
	  
	    gridTable = null;
	    gridTable = new Table();
	    gridTable.setPosition(360, 490);
	    
	    // Every tile takes tileButtonStyle by reference, so the tile picker restyles them in
	    // place.
	    gridTile1 = new ImageButton(tileButtonStyle);
		gridTile2 = new ImageButton(tileButtonStyle);
		gridTile3 = new ImageButton(tileButtonStyle);
		gridTile4 = new ImageButton(tileButtonStyle);
		gridTile5 = new ImageButton(tileButtonStyle);
		gridTile6 = new ImageButton(tileButtonStyle);
		gridTile7 = new ImageButton(tileButtonStyle);
		gridTile8 = new ImageButton(tileButtonStyle);
		gridTile9 = new ImageButton(tileButtonStyle);
		gridTile10 = new ImageButton(tileButtonStyle);
		gridTile11 = new ImageButton(tileButtonStyle);
		gridTile12 = new ImageButton(tileButtonStyle);
		gridTile13 = new ImageButton(tileButtonStyle);
		gridTile14 = new ImageButton(tileButtonStyle);
		gridTile15 = new ImageButton(tileButtonStyle);
		gridTile16 = new ImageButton(tileButtonStyle);
		gridTile17 = new ImageButton(tileButtonStyle);
		gridTile18 = new ImageButton(tileButtonStyle);
		gridTile19 = new ImageButton(tileButtonStyle);
		gridTile20 = new ImageButton(tileButtonStyle);
		gridTile21 = new ImageButton(tileButtonStyle);
		gridTile22 = new ImageButton(tileButtonStyle);
		gridTile23 = new ImageButton(tileButtonStyle);
		gridTile24 = new ImageButton(tileButtonStyle);
		gridTile25 = new ImageButton(tileButtonStyle);
		gridTile26 = new ImageButton(tileButtonStyle);
		gridTile27 = new ImageButton(tileButtonStyle);
		gridTile28 = new ImageButton(tileButtonStyle);
		gridTile29 = new ImageButton(tileButtonStyle);
		gridTile30 = new ImageButton(tileButtonStyle);
		gridTile31 = new ImageButton(tileButtonStyle);
		gridTile32 = new ImageButton(tileButtonStyle);
		gridTile33 = new ImageButton(tileButtonStyle);
		gridTile34 = new ImageButton(tileButtonStyle);
		gridTile35 = new ImageButton(tileButtonStyle);
		gridTile36 = new ImageButton(tileButtonStyle);
		gridTile37 = new ImageButton(tileButtonStyle);
		gridTile38 = new ImageButton(tileButtonStyle);
		gridTile39 = new ImageButton(tileButtonStyle);
		gridTile40 = new ImageButton(tileButtonStyle);
		gridTile41 = new ImageButton(tileButtonStyle);
		gridTile42 = new ImageButton(tileButtonStyle);
		gridTile43 = new ImageButton(tileButtonStyle);
		gridTile44 = new ImageButton(tileButtonStyle);
		gridTile45 = new ImageButton(tileButtonStyle);
		gridTile46 = new ImageButton(tileButtonStyle);
		gridTile47 = new ImageButton(tileButtonStyle);
		gridTile48 = new ImageButton(tileButtonStyle);
		gridTile49 = new ImageButton(tileButtonStyle);
		gridTile50 = new ImageButton(tileButtonStyle);
		gridTile51 = new ImageButton(tileButtonStyle);
		gridTile52 = new ImageButton(tileButtonStyle);
		gridTile53 = new ImageButton(tileButtonStyle);
		gridTile54 = new ImageButton(tileButtonStyle);
		gridTile55 = new ImageButton(tileButtonStyle);
		gridTile56 = new ImageButton(tileButtonStyle);
		gridTile57 = new ImageButton(tileButtonStyle);
		gridTile58 = new ImageButton(tileButtonStyle);
		gridTile59 = new ImageButton(tileButtonStyle);
		gridTile60 = new ImageButton(tileButtonStyle);
		gridTile61 = new ImageButton(tileButtonStyle);
		gridTile62 = new ImageButton(tileButtonStyle);
		gridTile63 = new ImageButton(tileButtonStyle);
		gridTile64 = new ImageButton(tileButtonStyle);
		
	    // tileStyle is reused rather than recreated, so every label below is built with this font
	    // and the stored tile color.
	    tileStyle.font = tile;
	    tileStyle.fontColor = Color.valueOf(hexTile);
	    // Mirrors the passed font object itself, which affects anything else that draws with it.
	    tileStyle.font.setScale(1, -1); 

	    // The letters are fixed sample text, one per cell in row order.
	    Label a1 = new Label("A", tileStyle);
	    a1.setAlignment(Align.center);
	    Label a2 = new Label("B", tileStyle);
	    a2.setAlignment(Align.center);
	    Label a3 = new Label("C", tileStyle);
	    a3.setAlignment(Align.center);
	    Label a4 = new Label("D", tileStyle);
	    a4.setAlignment(Align.center);
	    Label a5 = new Label("E", tileStyle);
	    a5.setAlignment(Align.center);
	    Label a6 = new Label("F", tileStyle);
	    a6.setAlignment(Align.center);
	    Label a7 = new Label("G", tileStyle);
	    a7.setAlignment(Align.center);
	    Label a8 = new Label("H", tileStyle);
	    a8.setAlignment(Align.center);
	    Label a9 = new Label("I", tileStyle);
	    a9.setAlignment(Align.center);
	    Label a10 = new Label("J", tileStyle);
	    a10.setAlignment(Align.center);
	    Label a11 = new Label("S", tileStyle);
	    a11.setAlignment(Align.center);
	    Label a12 = new Label("B", tileStyle);
	    a12.setAlignment(Align.center);
	    Label a13 = new Label("Q", tileStyle);
	    a13.setAlignment(Align.center);
	    Label a14 = new Label("Z", tileStyle);
	    a14.setAlignment(Align.center);
	    Label a15 = new Label("S", tileStyle);
	    a15.setAlignment(Align.center);
	    Label a16 = new Label("A", tileStyle);
	    a16.setAlignment(Align.center);
	    Label a17 = new Label("L", tileStyle);
	    a17.setAlignment(Align.center);
	    Label a18 = new Label("E", tileStyle);
	    a18.setAlignment(Align.center);
	    Label a19 = new Label("R", tileStyle);
	    a19.setAlignment(Align.center);
	    Label a20 = new Label("M", tileStyle);
	    a20.setAlignment(Align.center);
	    Label a21 = new Label("T", tileStyle);
	    a21.setAlignment(Align.center);
	    Label a22 = new Label("W", tileStyle);
	    a22.setAlignment(Align.center);
	    Label a23 = new Label("D", tileStyle);
	    a23.setAlignment(Align.center);
	    Label a24 = new Label("J", tileStyle);
	    a24.setAlignment(Align.center);
	    Label a25 = new Label("U", tileStyle);
	    a25.setAlignment(Align.center);
	    Label a26 = new Label("R", tileStyle);
	    a26.setAlignment(Align.center);
	    Label a27 = new Label("C", tileStyle);
	    a27.setAlignment(Align.center);
	    Label a28 = new Label("T", tileStyle);
	    a28.setAlignment(Align.center);
	    Label a29 = new Label("X", tileStyle);
	    a29.setAlignment(Align.center);
	    Label a30 = new Label("V", tileStyle);
	    a30.setAlignment(Align.center);
	    Label a31 = new Label("O", tileStyle);
	    a31.setAlignment(Align.center);
	    Label a32 = new Label("Z", tileStyle);
	    a32.setAlignment(Align.center);
	    Label a33 = new Label("E", tileStyle);
	    a33.setAlignment(Align.center);
	    Label a34 = new Label("T", tileStyle);
	    a34.setAlignment(Align.center);
	    Label a35 = new Label("F", tileStyle);
	    a35.setAlignment(Align.center);
	    Label a36 = new Label("B", tileStyle);
	    a36.setAlignment(Align.center);
	    Label a37 = new Label("M", tileStyle);
	    a37.setAlignment(Align.center);
	    Label a38 = new Label("S", tileStyle);
	    a38.setAlignment(Align.center);
	    Label a39 = new Label("N", tileStyle);
	    a39.setAlignment(Align.center);
	    Label a40 = new Label("A", tileStyle);
	    a40.setAlignment(Align.center);
	    Label a41 = new Label("Z", tileStyle);
	    a41.setAlignment(Align.center);
	    Label a42 = new Label("R", tileStyle);
	    a42.setAlignment(Align.center);
	    Label a43 = new Label("Y", tileStyle);
	    a43.setAlignment(Align.center);
	    Label a44 = new Label("U", tileStyle);
	    a44.setAlignment(Align.center);
	    Label a45 = new Label("W", tileStyle);
	    a45.setAlignment(Align.center);
	    Label a46 = new Label("G", tileStyle);
	    a46.setAlignment(Align.center);
	    Label a47 = new Label("J", tileStyle);
	    a47.setAlignment(Align.center);
	    Label a48 = new Label("V", tileStyle);
	    a48.setAlignment(Align.center);
	    Label a49 = new Label("W", tileStyle);
	    a49.setAlignment(Align.center);
	    Label a50 = new Label("E", tileStyle);
	    a50.setAlignment(Align.center);
	    Label a51 = new Label("K", tileStyle);
	    a51.setAlignment(Align.center);
	    Label a52 = new Label("C", tileStyle);
	    a52.setAlignment(Align.center);
	    Label a53 = new Label("J", tileStyle);
	    a53.setAlignment(Align.center);
	    Label a54 = new Label("Y", tileStyle);
	    a54.setAlignment(Align.center);
	    Label a55 = new Label("I", tileStyle);
	    a55.setAlignment(Align.center);
	    Label a56 = new Label("P", tileStyle);
	    a56.setAlignment(Align.center);
	    Label a57 = new Label("X", tileStyle);
	    a57.setAlignment(Align.center);
	    Label a58 = new Label("N", tileStyle);
	    a58.setAlignment(Align.center);
	    Label a59 = new Label("E", tileStyle);
	    a59.setAlignment(Align.center);
	    Label a60 = new Label("F", tileStyle);
	    a60.setAlignment(Align.center);
	    Label a61 = new Label("K", tileStyle);
	    a61.setAlignment(Align.center);
	    Label a62 = new Label("L", tileStyle);
	    a62.setAlignment(Align.center);
	    Label a63 = new Label("O", tileStyle);
	    a63.setAlignment(Align.center);
	    Label a64 = new Label("D", tileStyle);
	    a64.setAlignment(Align.center);
	    
	    // Each tile stacks null.png and its letter, both filling the tile, with the letter on top.
	    gridTile1.stack(new Image(skin.getDrawable("nullbackground")), a1).expand().fill();
	    gridTile2.stack(new Image(skin.getDrawable("nullbackground")), a2).expand().fill();
	    gridTile3.stack(new Image(skin.getDrawable("nullbackground")), a3).expand().fill();
	    gridTile4.stack(new Image(skin.getDrawable("nullbackground")), a4).expand().fill();
	    gridTile5.stack(new Image(skin.getDrawable("nullbackground")), a5).expand().fill();
	    gridTile6.stack(new Image(skin.getDrawable("nullbackground")), a6).expand().fill();
	    gridTile7.stack(new Image(skin.getDrawable("nullbackground")), a7).expand().fill();
	    gridTile8.stack(new Image(skin.getDrawable("nullbackground")), a8).expand().fill();
	    gridTile9.stack(new Image(skin.getDrawable("nullbackground")), a9).expand().fill();
	    gridTile10.stack(new Image(skin.getDrawable("nullbackground")), a10).expand().fill();
	    gridTile11.stack(new Image(skin.getDrawable("nullbackground")), a11).expand().fill();
	    gridTile12.stack(new Image(skin.getDrawable("nullbackground")), a12).expand().fill();
	    gridTile13.stack(new Image(skin.getDrawable("nullbackground")), a13).expand().fill();
	    gridTile14.stack(new Image(skin.getDrawable("nullbackground")), a14).expand().fill();
	    gridTile15.stack(new Image(skin.getDrawable("nullbackground")), a15).expand().fill();
	    gridTile16.stack(new Image(skin.getDrawable("nullbackground")), a16).expand().fill();
	    gridTile17.stack(new Image(skin.getDrawable("nullbackground")), a17).expand().fill();
	    gridTile18.stack(new Image(skin.getDrawable("nullbackground")), a18).expand().fill();
	    gridTile19.stack(new Image(skin.getDrawable("nullbackground")), a19).expand().fill();
	    gridTile20.stack(new Image(skin.getDrawable("nullbackground")), a20).expand().fill();
	    gridTile21.stack(new Image(skin.getDrawable("nullbackground")), a21).expand().fill();
	    gridTile22.stack(new Image(skin.getDrawable("nullbackground")), a22).expand().fill();
	    gridTile23.stack(new Image(skin.getDrawable("nullbackground")), a23).expand().fill();
	    gridTile24.stack(new Image(skin.getDrawable("nullbackground")), a24).expand().fill();
	    gridTile25.stack(new Image(skin.getDrawable("nullbackground")), a25).expand().fill();
	    gridTile26.stack(new Image(skin.getDrawable("nullbackground")), a26).expand().fill();
	    gridTile27.stack(new Image(skin.getDrawable("nullbackground")), a27).expand().fill();
	    gridTile28.stack(new Image(skin.getDrawable("nullbackground")), a28).expand().fill();
	    gridTile29.stack(new Image(skin.getDrawable("nullbackground")), a29).expand().fill();
	    gridTile30.stack(new Image(skin.getDrawable("nullbackground")), a30).expand().fill();
	    gridTile31.stack(new Image(skin.getDrawable("nullbackground")), a31).expand().fill();
	    gridTile32.stack(new Image(skin.getDrawable("nullbackground")), a32).expand().fill();
	    gridTile33.stack(new Image(skin.getDrawable("nullbackground")), a33).expand().fill();
	    gridTile34.stack(new Image(skin.getDrawable("nullbackground")), a34).expand().fill();
	    gridTile35.stack(new Image(skin.getDrawable("nullbackground")), a35).expand().fill();
	    gridTile36.stack(new Image(skin.getDrawable("nullbackground")), a36).expand().fill();
	    gridTile37.stack(new Image(skin.getDrawable("nullbackground")), a37).expand().fill();
	    gridTile38.stack(new Image(skin.getDrawable("nullbackground")), a38).expand().fill();
	    gridTile39.stack(new Image(skin.getDrawable("nullbackground")), a39).expand().fill();
	    gridTile40.stack(new Image(skin.getDrawable("nullbackground")), a40).expand().fill();
	    gridTile41.stack(new Image(skin.getDrawable("nullbackground")), a41).expand().fill();
	    gridTile42.stack(new Image(skin.getDrawable("nullbackground")), a42).expand().fill();
	    gridTile43.stack(new Image(skin.getDrawable("nullbackground")), a43).expand().fill();
	    gridTile44.stack(new Image(skin.getDrawable("nullbackground")), a44).expand().fill();
	    gridTile45.stack(new Image(skin.getDrawable("nullbackground")), a45).expand().fill();
	    gridTile46.stack(new Image(skin.getDrawable("nullbackground")), a46).expand().fill();
	    gridTile47.stack(new Image(skin.getDrawable("nullbackground")), a47).expand().fill();
	    gridTile48.stack(new Image(skin.getDrawable("nullbackground")), a48).expand().fill();
	    gridTile49.stack(new Image(skin.getDrawable("nullbackground")), a49).expand().fill();
	    gridTile50.stack(new Image(skin.getDrawable("nullbackground")), a50).expand().fill();
	    gridTile51.stack(new Image(skin.getDrawable("nullbackground")), a51).expand().fill();
	    gridTile52.stack(new Image(skin.getDrawable("nullbackground")), a52).expand().fill();
	    gridTile53.stack(new Image(skin.getDrawable("nullbackground")), a53).expand().fill();
	    gridTile54.stack(new Image(skin.getDrawable("nullbackground")), a54).expand().fill();
	    gridTile55.stack(new Image(skin.getDrawable("nullbackground")), a55).expand().fill();
	    gridTile56.stack(new Image(skin.getDrawable("nullbackground")), a56).expand().fill();
	    gridTile57.stack(new Image(skin.getDrawable("nullbackground")), a57).expand().fill();
	    gridTile58.stack(new Image(skin.getDrawable("nullbackground")), a58).expand().fill();
	    gridTile59.stack(new Image(skin.getDrawable("nullbackground")), a59).expand().fill();
	    gridTile60.stack(new Image(skin.getDrawable("nullbackground")), a60).expand().fill();
	    gridTile61.stack(new Image(skin.getDrawable("nullbackground")), a61).expand().fill();
	    gridTile62.stack(new Image(skin.getDrawable("nullbackground")), a62).expand().fill();
	    gridTile63.stack(new Image(skin.getDrawable("nullbackground")), a63).expand().fill();
	    gridTile64.stack(new Image(skin.getDrawable("nullbackground")), a64).expand().fill();
        



	    // Eight 42x42 cells per row make each row 336 pixels wide; row() starts the next of the
	    // eight rows.
	    gridTable.add(gridTile1).width(42).height(42).center();
	    gridTable.add(gridTile2).width(42).height(42).center();
	    gridTable.add(gridTile3).width(42).height(42).center();
	    gridTable.add(gridTile4).width(42).height(42).center();
	    gridTable.add(gridTile5).width(42).height(42).center();
	    gridTable.add(gridTile6).width(42).height(42).center();
	    gridTable.add(gridTile7).width(42).height(42).center();
	    gridTable.add(gridTile8).width(42).height(42).center();
	    gridTable.row();
	    gridTable.add(gridTile9).width(42).height(42).center();
	    gridTable.add(gridTile10).width(42).height(42).center();
	    gridTable.add(gridTile11).width(42).height(42).center();
	    gridTable.add(gridTile12).width(42).height(42).center();
	    gridTable.add(gridTile13).width(42).height(42).center();
	    gridTable.add(gridTile14).width(42).height(42).center();
	    gridTable.add(gridTile15).width(42).height(42).center();
	    gridTable.add(gridTile16).width(42).height(42).center();
	    gridTable.row();
	    gridTable.add(gridTile17).width(42).height(42).center();
	    gridTable.add(gridTile18).width(42).height(42).center();
	    gridTable.add(gridTile19).width(42).height(42).center();
	    gridTable.add(gridTile20).width(42).height(42).center();
	    gridTable.add(gridTile21).width(42).height(42).center();
	    gridTable.add(gridTile22).width(42).height(42).center();
	    gridTable.add(gridTile23).width(42).height(42).center();
	    gridTable.add(gridTile24).width(42).height(42).center();
	    gridTable.row();
	    gridTable.add(gridTile25).width(42).height(42).center();
	    gridTable.add(gridTile26).width(42).height(42).center();
	    gridTable.add(gridTile27).width(42).height(42).center();
	    gridTable.add(gridTile28).width(42).height(42).center();
	    gridTable.add(gridTile29).width(42).height(42).center();
	    gridTable.add(gridTile30).width(42).height(42).center();
	    gridTable.add(gridTile31).width(42).height(42).center();
	    gridTable.add(gridTile32).width(42).height(42).center();
	    gridTable.row();
	    gridTable.add(gridTile33).width(42).height(42).center();
	    gridTable.add(gridTile34).width(42).height(42).center();
	    gridTable.add(gridTile35).width(42).height(42).center();
	    gridTable.add(gridTile36).width(42).height(42).center();
	    gridTable.add(gridTile37).width(42).height(42).center();
	    gridTable.add(gridTile38).width(42).height(42).center();
	    gridTable.add(gridTile39).width(42).height(42).center();
	    gridTable.add(gridTile40).width(42).height(42).center();
	    gridTable.row();
	    gridTable.add(gridTile41).width(42).height(42).center();
	    gridTable.add(gridTile42).width(42).height(42).center();
	    gridTable.add(gridTile43).width(42).height(42).center();
	    gridTable.add(gridTile44).width(42).height(42).center();
	    gridTable.add(gridTile45).width(42).height(42).center();
	    gridTable.add(gridTile46).width(42).height(42).center();
	    gridTable.add(gridTile47).width(42).height(42).center();
	    gridTable.add(gridTile48).width(42).height(42).center();
	    gridTable.row();
	    gridTable.add(gridTile49).width(42).height(42).center();
	    gridTable.add(gridTile50).width(42).height(42).center();
	    gridTable.add(gridTile51).width(42).height(42).center();
	    gridTable.add(gridTile52).width(42).height(42).center();
	    gridTable.add(gridTile53).width(42).height(42).center();
	    gridTable.add(gridTile54).width(42).height(42).center();
	    gridTable.add(gridTile55).width(42).height(42).center();
	    gridTable.add(gridTile56).width(42).height(42).center();
	    gridTable.row();
	    gridTable.add(gridTile57).width(42).height(42).center();
	    gridTable.add(gridTile58).width(42).height(42).center();
	    gridTable.add(gridTile59).width(42).height(42).center();
	    gridTable.add(gridTile60).width(42).height(42).center();
	    gridTable.add(gridTile61).width(42).height(42).center();
	    gridTable.add(gridTile62).width(42).height(42).center();
	    gridTable.add(gridTile63).width(42).height(42).center();
	    gridTable.add(gridTile64).width(42).height(42).center();
	    gridTable.row();
	}
  
  /**
   * Header picker with the same paging, using 240x120 cells for the wide banner images.
   */
  private void scrollPaneHeader() {
	  
	  _state = State.BackgroundSelect;
	  
	  PagedScrollPane scroll = new PagedScrollPane();
	 
	  scroll.setFlingTime(.10f); 
	  scroll.setPageSpacing(25);
	 
	  int c = 1;
	  for (int l = 0; l < 2; l++) {
		  Table levels = new Table().pad(50);
		  levels.defaults().pad(40, 40, 40, 40);
		  for (int y = 0; y < 2; y++) {
			  levels.row();
			  for (int x = 0; x < 2; x++, c++) {
				  levels.add(getLevelButtonHeader(c)).width(240).height(120);
			  }
		  }
		  scroll.addPage(levels);
	  }
	
	  container = new Table();
	  stage.addActor(container);
	  container.setFillParent(true);
	  container.add(scroll).expand().fill();
	  
	  
  }
  
  /**
   * Same pattern as getLevelButtonBackground with header images and headerClickListener.
   */
  public Button getLevelButtonHeader(int level) {
	  Button button = new Button(skin);
	  Button.ButtonStyle style = button.getStyle();
	  style.down = null;
	  style.up = null;
	  Label label = new Label("", skin);
	  label.setFontScale(2);
	  label.setAlignment(Align.center);
	  
	  if (level == 1) button.stack(new Image(skin.getDrawable("header1")), label).expand().fill();
	  if (level == 2) button.stack(new Image(skin.getDrawable("header2")), label).expand().fill();
	  if (level == 3) button.stack(new Image(skin.getDrawable("header3")), label).expand().fill();
	  if (level == 4) button.stack(new Image(skin.getDrawable("header4")), label).expand().fill();
	  if (level == 5) button.stack(new Image(skin.getDrawable("header5")), label).expand().fill();
	  if (level == 6) button.stack(new Image(skin.getDrawable("header6")), label).expand().fill();
	  if (level == 7) button.stack(new Image(skin.getDrawable("header7")), label).expand().fill();
	  if (level == 8) button.stack(new Image(skin.getDrawable("header8")), label).expand().fill();

	  button.setName(""+Integer.toString(level));
	  button.addListener(headerClickListener);

	  return button;
  }
  
  /**
   * Reloads the tile font from the dropdown choice at a fixed size of 30, stores its file name
   * under typefaceTiles and rebuilds the preview board. The if checks are independent, so a name
   * matching several keywords ends with the last match.
   */
  private void getTileFont(String fontName) {
	  System.out.println(">>>"+fontName);
      BitmapFont myFont = new BitmapFont();
      if (fontName.toLowerCase().contains("default")){
          myFont = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt","data/fonts/Default.ttf",30);
          WordRiot.getPlatformResolver().setPrefsStringInterface("typefaceTiles", "Default.ttf");
      }
      if (fontName.toLowerCase().contains("action")){
	      myFont = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt","data/fonts/Action.ttf",30);
	      WordRiot.getPlatformResolver().setPrefsStringInterface("typefaceTiles", "Action.ttf");
      }
      if (fontName.toLowerCase().contains("alice")){
	      myFont = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt","data/fonts/Alice_in_Wonderland_3.ttf",30);
	      WordRiot.getPlatformResolver().setPrefsStringInterface("typefaceTiles", "Alice_in_Wonderland_3.ttf");
      }
      if (fontName.toLowerCase().contains("drip")){
	      myFont = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt","data/fonts/adrip1.ttf",30);
	      WordRiot.getPlatformResolver().setPrefsStringInterface("typefaceTiles", "adrip1.ttf");
      }
      myFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);

      // Updating tileStyle and _fontTile keeps later rebuilds on the new font.
      tileStyle.font = myFont;
      
      _fontTile = myFont;
      
      // The old grid is detached before a new one is built; the new grid is added at the end of
      // the stage, so it now draws above the tables added before it.
      gridTable.remove();
      gridTable = null;
	  
	  createGridTiles(myFont);
	  
	  stage.addActor(gridTable);
  } 
  
  
 

/**
 * Same flow as getTileFont for the five preview captions, sized (int)(headerLetterSize * 0.55): a
 * header size of 50 gives 27.5 and then 27.
 */
private void getHeaderFont(String fontName) {
	  System.out.println(">>>"+fontName);
      BitmapFont myFont = new BitmapFont();
      float fHeader = (int)(headerLetterSize*0.55f);
      if (fontName.toLowerCase().contains("default")){
          myFont = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt","data/fonts/Default.ttf",(int)fHeader);
      }
      if (fontName.toLowerCase().contains("action")){
	      myFont = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt","data/fonts/Action.ttf",(int)fHeader);
      }
      if (fontName.toLowerCase().contains("alice")){
	      myFont = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt","data/fonts/Alice_in_Wonderland_3.ttf",(int)fHeader);
      }
      if (fontName.toLowerCase().contains("drip")){
	      myFont = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt","data/fonts/adrip1.ttf",(int)fHeader);
      }
      myFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);

      // createHeader builds a new headerStyle, so this assignment lasts only until that call.
      headerStyle.font = myFont;
      
      _fontHeader = myFont;
      
      // Each caption table is detached before createHeader builds new ones, which are then added
      // back at the end of the stage.
      wordsHeader.remove();
      wordsHeader = null;

      timeHeader.remove();
      timeHeader = null;

      scoreHeader.remove();
      scoreHeader = null;

      coinsHeader.remove();
      coinsHeader = null;

      movesHeader.remove();
      movesHeader = null;
	  
	  createHeader(myFont);
	  
	  stage.addActor(wordsHeader);
	  stage.addActor(timeHeader);
	  stage.addActor(scoreHeader);
	  stage.addActor(coinsHeader);
	  stage.addActor(movesHeader);
  } 
  
/**
 * Builds the frames and captions of the five score panels. Frames sit at x 250, 360 and 470, 110
 * apart, so 100-wide frames leave 10 pixels between them; WORDS is one 150-tall frame, while TIME
 * over SCORE and COINS over MOVES are 60-tall frames at y 265 and 175. Each caption sits 30 above
 * its frame's position.
 */
private void createHeader(BitmapFont headerFont) {
	
	Image wordsDataFrame = new Image(skin.getDrawable("dataframe"));
	Image timeDataFrame = new Image(skin.getDrawable("dataframe"));
	Image scoreDataFrame = new Image(skin.getDrawable("dataframe"));
	Image coinsDataFrame = new Image(skin.getDrawable("dataframe"));
	Image movesDataFrame = new Image(skin.getDrawable("dataframe"));

    // A new style on each call, so labels built earlier keep their old style.
    headerStyle = new Label.LabelStyle(headerFont, Color.valueOf(hexHeader));
    // setScale mirrors the font object itself, not only this style's use of it.
    headerStyle.font.setScale(1, -1); 
    headerStyle.fontColor = Color.valueOf(hexHeader); 

    Label words = new Label("WORDS",headerStyle);
    words.setAlignment(Align.center);

    Label time = new Label("TIME",headerStyle);
    time.setAlignment(Align.center);
  
    Label score = new Label("SCORE",headerStyle);
    score.setAlignment(Align.center);

    Label coins = new Label("COINS",headerStyle);
    coins.setAlignment(Align.center);

    
    Label moves = new Label("MOVES",headerStyle);
    moves.setAlignment(Align.center);

    // All five caption buttons share headerButtonStyle, so a header pick restyles them together.
    wordsDataHeader = new ImageButton(headerButtonStyle);
    wordsDataHeader.stack(new Image(skin.getDrawable("nullbackground")), words).expand().fill();

    timeDataHeader = new ImageButton(headerButtonStyle);
    timeDataHeader.stack(new Image(skin.getDrawable("nullbackground")), time).expand().fill();

    scoreDataHeader = new ImageButton(headerButtonStyle);
    scoreDataHeader.stack(new Image(skin.getDrawable("nullbackground")), score).expand().fill();

    coinsDataHeader = new ImageButton(headerButtonStyle);
    coinsDataHeader.stack(new Image(skin.getDrawable("nullbackground")), coins).expand().fill();

    movesDataHeader = new ImageButton(headerButtonStyle);
    movesDataHeader.stack(new Image(skin.getDrawable("nullbackground")), moves).expand().fill();

    wordsFrame = new Table();
    timeFrame = new Table();
    scoreFrame = new Table();
    coinsFrame = new Table();
    movesFrame = new Table();

    wordsHeader= new Table();
    timeHeader= new Table();
    scoreHeader= new Table();
    coinsHeader= new Table();
    movesHeader= new Table();

    
    wordsFrame.setPosition(250,220);
    wordsFrame.add(wordsDataFrame).width(100).height(150).center();
    wordsHeader.setPosition(250,295);
    wordsHeader.add(wordsDataHeader).width(80).height(32).center();
    
    timeFrame.setPosition(360,265);
    timeFrame.add(timeDataFrame).width(100).height(60).center();
    timeHeader.setPosition(360,295);
    timeHeader.add(timeDataHeader).width(80).height(32).center();
    
    scoreFrame.setPosition(360,175);
    scoreFrame.add(scoreDataFrame).width(100).height(60).center();
    scoreHeader.setPosition(360,205);
    scoreHeader.add(scoreDataHeader).width(80).height(32).center();
    
    coinsFrame.setPosition(470,265);
    coinsFrame.add(coinsDataFrame).width(100).height(60).center();
    coinsHeader.setPosition(470,295);
    coinsHeader.add(coinsDataHeader).width(80).height(32).center();

    movesFrame.setPosition(470,175);
    movesFrame.add(movesDataFrame).width(100).height(60).center();
    movesHeader.setPosition(470,205);
    movesHeader.add(movesDataHeader).width(80).height(32).center();
}

/**
 * Builds the sample values for the five panels at the same positions and sizes as the frames from
 * createHeader, so each text sits over its frame; the words panel shows five lines split by
 * newline characters.
 */
private void createText(BitmapFont textFont) {

	wordsTextTable = new Table();
    timeTextTable = new Table();
    scoreTextTable = new Table();
    coinsTextTable = new Table();
    movesTextTable = new Table();

	// A new style per call in the stored text color.
	textStyle = new Label.LabelStyle(textFont, Color.valueOf(hexText));
    textStyle.font.setScale(1, -1); 
    textStyle.fontColor = Color.valueOf(hexText);
    
    Label wordsText = new Label("APPLE\nCAT\nCAR\nGREEN\nPENNY",textStyle);
    wordsText.setAlignment(Align.center);

    Label timeText = new Label("1:42",textStyle);
    timeText.setAlignment(Align.center);
  
    Label scoreText = new Label("54321",textStyle);
    scoreText.setAlignment(Align.center);

    Label coinsText = new Label("123",textStyle);
    coinsText.setAlignment(Align.center);

    Label movesText = new Label("75",textStyle);
    movesText.setAlignment(Align.center);
    
    wordsTextTable.setPosition(250,220);
    wordsTextTable.add(wordsText).width(100).height(150).center();
    
    timeTextTable.setPosition(360,265);
    timeTextTable.add(timeText).width(100).height(60).center();
    
    scoreTextTable.setPosition(360,175);
    scoreTextTable.add(scoreText).width(100).height(60).center();
    
    coinsTextTable.setPosition(470,265);
    coinsTextTable.add(coinsText).width(100).height(60).center();
    
    movesTextTable.setPosition(470,175);
    movesTextTable.add(movesText).width(100).height(60).center();
}

/**
 * Same flow as getHeaderFont for the sample text: loads the chosen font, makes it the preview text
 * font, detaches the five text tables and adds rebuilt ones at the end of the stage.
 */
private void getTextFont(String fontName) {
	  System.out.println(">>>"+fontName);
      BitmapFont myFont = new BitmapFont();
      float fHeader = (int)(headerLetterSize*0.55f);
      if (fontName.toLowerCase().contains("default")){
          myFont = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt","data/fonts/Default.ttf",(int)fHeader);
      }
      if (fontName.toLowerCase().contains("action")){
	      myFont = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt","data/fonts/Action.ttf",(int)fHeader);
      }
      if (fontName.toLowerCase().contains("alice")){
	      myFont = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt","data/fonts/Alice_in_Wonderland_3.ttf",(int)fHeader);
      }
      if (fontName.toLowerCase().contains("drip")){
	      myFont = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt","data/fonts/adrip1.ttf",(int)fHeader);
      }
      myFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);

      textStyle.font = myFont;
      
      _fontTextPreview = myFont;
      
      wordsTextTable.remove();
      wordsTextTable = null;

      timeTextTable.remove();
      timeTextTable = null;

      scoreTextTable.remove();
      scoreTextTable = null;

      coinsTextTable.remove();
      coinsTextTable = null;

      movesTextTable.remove();
      movesTextTable = null;
	  
	  createText(myFont);
	  
	  stage.addActor(wordsTextTable);
	  stage.addActor(timeTextTable);
	  stage.addActor(scoreTextTable);
	  stage.addActor(coinsTextTable);
	  stage.addActor(movesTextTable);
 } 
  
}
