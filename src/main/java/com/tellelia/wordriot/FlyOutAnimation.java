/*
 * Builds and animates an in-game options panel. A background image and an "Options" heading are
 * drawn through the game's SpriteBatch, and a scene2d Stage holds sound and music sliders, a song
 * dropdown, and pulsing Exit and Reset buttons. The constructor loads the fonts, textures and
 * styles. It wires listeners that save volumes and the song choice through the platform resolver
 * and update static fields of whichever of four game-state classes _state names, and it primes the
 * slide-in timer. draw runs once per frame inside the game batch's begin and end: it eases the
 * panel in, holds it at rest, or eases it back out after the Exit button sets reverse. Nearly all
 * state is public static and is overwritten by each new instance.
 */
package com.tellelia.wordriot;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/**
 * Keeps its widgets, styles and textures in static fields, so constructing a second instance
 * replaces what the first one created, and listeners that read those fields then reach the newest
 * widgets.
 */
public class FlyOutAnimation {

	/**
	 * Resting y of the panel image in batch coordinates. The constructor sets it to 106, and every
	 * easing call in draw starts or ends on it.
	 */
	private static int _posY = 0;
	/**
	 * Panel x in batch coordinates. It stays 0, so the 720-wide image spans the whole 720-wide
	 * layout.
	 */
	private int _posX = 0;
	/**
	 * Seconds since the current slide began. draw grows it, and the constructor and the Exit
	 * button's action reset it to 0.
	 */
	static double _animTime;
	/**
	 * Length of one slide in seconds. Both places that restart the animation set it to 1.
	 */
	public static double _animTotalTime;
	/**
	 * Time passed to the easing calls in draw. With the single loop pass there, it always equals
	 * _animTime.
	 */
	public static double composedTime;
	public static TextureRegion _imgScoreTable;
	public static TextureRegion _imgOpacity;
	private Label _readyLabel;
    public static BitmapFont _fontText;
    public static BitmapFont _fontList;
    public static BitmapFont _fontSound;
    public static BitmapFont _fontSelect;
    public static BitmapFont _fontReady;
    /**
     * While false, draw plays the slide-in and the resting panel. The Exit button's action sets it
     * to true to play the slide-out; the shown code never sets it back to false.
     */
    public static boolean reverse;
    /**
     * Name of the owning game-state class. Each listener compares it with four literal class names
     * to choose whose sounds and flags to touch, and any other value makes them skip that work.
     */
    public static String _state;
    /**
     * True only while the panel rests fully open. draw sets it when the slide-in has finished and
     * clears it once the slide-out has finished; the music slider changes the playing songs only
     * while it is true.
     */
    public static boolean showingFlyOutAnimation=false;

    public static List.ListStyle listS;
    public static SelectBox.SelectBoxStyle sbs;
    public static ScrollPane.ScrollPaneStyle sps;
    static public Texture selectBackground;
    static public Texture selectKnob;
    
    /**
     * Song picker listing "Song 1" to "Song 6". Its change listener turns the chosen item into a
     * music file name.
     */
    static public SelectBox dropdown;
    
	public static ImageButton exitButton;
	public static ImageButton resetButton;
	public static Table buttonTable;
	public static FileHandle exitTexture;
	public static Texture exitBackground;
	public static TextureRegion buttonBackgroundWide;
	ImageButton.ImageButtonStyle exitButtonStyle;
	
	public static FileHandle resetTexture;
	public static Texture resetBackground;
	ImageButton.ImageButtonStyle resetButtonStyle;

    public static Skin skin;
    public static Table table;
    public static Label.LabelStyle style;
    public static String labelText;
    public static String soundText;
    public static String resetText;
    
    public static Slider sliderSound;
    public static Slider sliderMusic;
    public static Slider.SliderStyle sliderStyleSound;
    public static Slider.SliderStyle sliderStyleMusic;
    
    public static Texture sliderTexture;
    public static Texture knobTextureSound;
    public static Texture knobTextureMusic;
    
    /**
     * Rewritten on every touch by the stage's capture listener. It is false while a reset dialog
     * is open or the touch lands on the dropdown, and true otherwise.
     */
    public static boolean buttonsEnabled=false;
    
    /**
     * The game's SpriteBatch, fetched again on each draw call.
     */
    public static SpriteBatch batch;
    private WordRiot _game;
    
	/**
	 * The panel's own stage, using a 720 by 1280 virtual space. It renders the sliders, dropdown
	 * and buttons on top of what the game batch draws.
	 */
	public static Stage stage;
	/**
	 * Needs the game's asset manager to already hold the button image, score-table image and
	 * data/opacity.png, because AssetManager.get throws for assets that are not loaded. It also
	 * reads the saved colours, fonts, volumes and song from the platform resolver.
	 */
	public FlyOutAnimation(WordRiot game, String state) {
		super();
		_state=state;
		_game=game;
		
		final AssetManager assetManager = _game.getAssetManager();
		
		labelText="Options";
		soundText="Sound";
		resetText="Reset";
		
        // Unpacks the tile colour, an ARGB int, one byte per channel. The & 0xff after each shift
        // drops the copied sign bits, which appear whenever alpha is 0x80 or more and the int is
        // negative. For 0xFF336699 this gives a=255, r=51, g=102, b=153.
        int b=(WordRiot.getPlatformResolver().getTextColorTiles() & 0xff);
        int g=(WordRiot.getPlatformResolver().getTextColorTiles() >> 8) & 0xff;
        int r=(WordRiot.getPlatformResolver().getTextColorTiles() >> 16) & 0xff;
        int a=(WordRiot.getPlatformResolver().getTextColorTiles() >> 24) & 0xff;
        
        // Same unpacking for the general text colour, which tints the text, list and select fonts.
        int b1=(WordRiot.getPlatformResolver().getTextColorText() & 0xff);
        int g1=(WordRiot.getPlatformResolver().getTextColorText() >> 8) & 0xff;
        int r1=(WordRiot.getPlatformResolver().getTextColorText() >> 16) & 0xff;
        int a1=(WordRiot.getPlatformResolver().getTextColorText() >> 24) & 0xff;
        
		// All four fonts come from the same letter font. Text and sound are built at 45, list and
		// select at 40, and only the list font goes through loadFontList.
		_fontText= WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt", "data/fonts/"+WordRiot.getPlatformResolver().getTextLetterFont(), 45);
		_fontList= WordRiot.getPlatformResolver().loadFontList("data/normalFont.fnt", "data/fonts/"+WordRiot.getPlatformResolver().getTextLetterFont(), 40);
		_fontSelect= WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt", "data/fonts/"+WordRiot.getPlatformResolver().getTextLetterFont(), 40);
		_fontSound= WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt", "data/fonts/"+WordRiot.getPlatformResolver().getTextLetterFont(), 45);

		// Linear filtering smooths the glyph texture when the stretch viewport scales it up or
		// down.
		_fontSound.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
	    // Each channel is divided by 255 to get the 0 to 1 floats setColor takes; r=51 becomes
	    // 0.2.
	    _fontSound.setColor(r/255.0f, g/255.0f, b/255.0f, a/255.0f); 

		_fontText.setColor(r1/255.0f, g1/255.0f, b1/255.0f, a1/255.0f); 
	    _fontText.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
	    _fontList.setColor(r1/255.0f, g1/255.0f, b1/255.0f, a1/255.0f); 
	    _fontList.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);

	    _fontSelect.setColor(r1/255.0f, g1/255.0f, b1/255.0f, a1/255.0f); 
	    _fontSelect.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);

	    // Large heading font for the "Options" title, built at 100 from the header font and tinted
	    // with the tile colour.
	    _fontReady= WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt", "data/fonts/"+WordRiot.getPlatformResolver().getHeaderLetterFont(), 100);	    
	    _fontReady.setColor(r/255.0f, g/255.0f, b/255.0f, a/255.0f); 
		_fontReady.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		// Re-packs the tile colour as an RRGGBBAA hex string, the order Color.valueOf parses. The
		// example colour above gives "336699ff".
		String s = String.format("%02x%02x%02x%02x", r, g, b, a);
		// The ease targets and offsets in draw are all in this 720 by 1280 space, which is
		// stretched to the real screen.
		stage=new Stage(new StretchViewport(720, 1280));
		
		// The skin is loaded from json and then extended below with textures under names that
		// later getDrawable calls must match exactly.
		skin = new Skin(Gdx.files.internal("data/uiskin.json"));
		
		sliderTexture=new Texture(WordRiot.getPlatformResolver().getImageSliderBackground());
		knobTextureSound=new Texture(WordRiot.getPlatformResolver().getImageSliderSound());
		knobTextureMusic=new Texture(WordRiot.getPlatformResolver().getImageSliderMusic());

		// This texture serves as the dropdown's scroll-pane background and is also registered in
		// the skin as "selectbackground".
		selectBackground = new Texture("data/opacity.png");		
		selectKnob = new Texture("data/null.png");

		sliderTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		knobTextureSound.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		knobTextureMusic.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		selectBackground.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		// Registering each texture under a name lets getDrawable wrap it as a drawable for the
		// styles that follow.
		skin.add("sliderbackground", sliderTexture);
		skin.add("sliderknobsound", knobTextureSound);
		skin.add("sliderknobmusic", knobTextureMusic);
		skin.add("selectbackground", selectBackground);
		skin.add("selectknob", selectKnob);

		// The two slider styles share one background image and differ only in their knob image.
		sliderStyleSound = new Slider.SliderStyle();
		sliderStyleSound.background = skin.getDrawable("sliderbackground");
		sliderStyleSound.knob = skin.getDrawable("sliderknobsound");
		
		sliderStyleMusic = new Slider.SliderStyle();
		sliderStyleMusic.background = skin.getDrawable("sliderbackground");
		sliderStyleMusic.knob = skin.getDrawable("sliderknobmusic");

		// Range 0 to 100 in steps of 1; listeners divide by 100 to get a 0 to 1 volume. The 100
		// set here is replaced by the saved volume further down.
		sliderSound = new Slider(0f, 100f, 1f, false, sliderStyleSound);
		// The knob glides to a new value over 0.1 seconds instead of jumping.
		sliderSound.setAnimateDuration(.100f);
		sliderSound.setValue(100);
		
		sliderMusic = new Slider(0f, 100f, 1f, false, sliderStyleMusic);
		sliderMusic.setAnimateDuration(.100f);
		sliderMusic.setValue(100);
		
		table=new Table(skin);
		// The style keeps a reference to _fontSound, so the scale change on the next line alters
		// _fontSound itself for every use, not only for these labels.
		style = new Label.LabelStyle( _fontSound, Color.BLACK);         
		// A y scale of -1 flips glyphs vertically, the same flip given to the panel images at the
		// end of the constructor.
		style.font.setScale(1, -1);
		// Replaces the black given to the constructor with the tile colour.
		style.fontColor=Color.valueOf(s);
		Label soundLabel = new Label("Sound", style);
		
		Label musicLabel= new Label("Music", style);
		
		Label songLabel = new Label("Song", style);

		// Popup list style: the selected entry is in the tile colour, the others in white, and the
		// slider background serves as the selection highlight.
		listS = new List.ListStyle();
		listS.font = _fontList;
		listS.fontColorSelected = Color.valueOf(s);
		listS.fontColorUnselected = Color.WHITE;
		listS.selection = skin.getDrawable("sliderbackground");
		
		// All four scroll-bar drawables share the single "selectknob" texture.
		sps=new ScrollPane.ScrollPaneStyle();
		sps.background = new SpriteDrawable(new Sprite(selectBackground));
		sps.vScrollKnob = skin.getDrawable("selectknob");
		sps.vScroll = sps.vScrollKnob;
		sps.hScrollKnob = sps.vScrollKnob;
		sps.hScroll = sps.vScrollKnob;

		// The select box draws its popup with the list and scroll styles above and its closed face
		// with the slider background.
		sbs = new SelectBox.SelectBoxStyle();
		sbs.listStyle = listS;
		sbs.scrollStyle = sps;
		sbs.background = skin.getDrawable("sliderbackground");
	    sbs.font = _fontList;
	    sbs.fontColor = Color.valueOf(s);
	    
	    dropdown = new SelectBox<String>(sbs);

	    // Maps the chosen item to a file by testing for the digits 1 to 6 in order. "Song 3" gives
	    // data/music3.ogg and "Song 2" gives data/music8.ogg. setSong saves the choice even when
	    // sound is off. Only if the owning state's soundOff is false does it stop that state's
	    // current song and start the new one looping at the saved music volume.
	    dropdown.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {

		        String selection=dropdown.getSelected().toString();
		        System.out.println(dropdown.getSelected());
		        // contains rather than equals, so the leading spaces in the item text do not
		        // matter. Because the digits are tested in order, a label with several digits
		        // takes the first branch that matches.
		        if (selection.toLowerCase().contains("1")){		        	
		        	WordRiot.getPlatformResolver().setSong("data/music1.ogg");
		        	// Each song branch handles the same four state classes with identical steps;
		        	// any other _state saves the choice without touching playback.
		        	if (_state.equals("StateGameTimeTrial")){
		        		if (!StateGameTimeTrial.soundOff){
				        	// Stopping comes first, because once the field points at the new Music
				        	// this code can no longer reach the old one to stop it.
				        	StateGameTimeTrial._song.stop();
				        	StateGameTimeTrial._song=(Music) StateGameTimeTrial.assetManager.get("data/music1.ogg");
							StateGameTimeTrial._song.setLooping(true);
							// The volume comes from the saved setting, so a swapped song matches
							// the music slider.
							StateGameTimeTrial._song.setVolume(WordRiot.getPlatformResolver().getMusicVolume());
							StateGameTimeTrial._song.play();
				        		}
		        	}
		        	else if (_state.equals("StateGameConquest")){
		        		if (!StateGameConquest.soundOff){
				        	StateGameConquest._song.stop();
				        	StateGameConquest._song=(Music) StateGameConquest.assetManager.get("data/music1.ogg");
							StateGameConquest._song.setLooping(true);
							StateGameConquest._song.setVolume(WordRiot.getPlatformResolver().getMusicVolume());
							StateGameConquest._song.play();
		        		}
		        	}
		        	else if (_state.equals("StateGameTimeTrialMultiplayer")){
		        		if (!StateGameTimeTrialMultiplayer.soundOff){
				        	StateGameTimeTrialMultiplayer._song.stop();
				        	StateGameTimeTrialMultiplayer._song=(Music) StateGameTimeTrialMultiplayer.assetManager.get("data/music1.ogg");
							StateGameTimeTrialMultiplayer._song.setLooping(true);
							StateGameTimeTrialMultiplayer._song.setVolume(WordRiot.getPlatformResolver().getMusicVolume());
							StateGameTimeTrialMultiplayer._song.play();
		        		}
		        	}
		        	else if (_state.equals("StateGameConquestMultiplayer")){
		        		if (!StateGameConquestMultiplayer.soundOff){
				        	StateGameConquestMultiplayer._song.stop();
				        	StateGameConquestMultiplayer._song=(Music) StateGameConquestMultiplayer.assetManager.get("data/music1.ogg");
							StateGameConquestMultiplayer._song.setLooping(true);
							StateGameConquestMultiplayer._song.setVolume(WordRiot.getPlatformResolver().getMusicVolume());
							StateGameConquestMultiplayer._song.play();
		        		}
		        	}		        	
		        }
		        else if (selection.toLowerCase().contains("2")){
		        	// The second item maps to music8.ogg, the file the preselection check below
		        	// also pairs with index 1.
		        	WordRiot.getPlatformResolver().setSong("data/music8.ogg");
		        	if (_state.equals("StateGameTimeTrial")){
		        		if (!StateGameTimeTrial.soundOff){
				        	StateGameTimeTrial._song.stop();
				        	StateGameTimeTrial._song=(Music) StateGameTimeTrial.assetManager.get("data/music8.ogg");
							StateGameTimeTrial._song.setLooping(true);
							StateGameTimeTrial._song.setVolume(WordRiot.getPlatformResolver().getMusicVolume());
							StateGameTimeTrial._song.play();
		        		}
		        	}
		        	else if (_state.equals("StateGameConquest")){
		        		if (!StateGameConquest.soundOff){
				        	StateGameConquest._song.stop();
				        	StateGameConquest._song=(Music) StateGameConquest.assetManager.get("data/music8.ogg");
							StateGameConquest._song.setLooping(true);
							StateGameConquest._song.setVolume(WordRiot.getPlatformResolver().getMusicVolume());
							StateGameConquest._song.play();
		        		}
		        	}
		        	else if (_state.equals("StateGameTimeTrialMultiplayer")){
		        		if (!StateGameTimeTrialMultiplayer.soundOff){
				        	StateGameTimeTrialMultiplayer._song.stop();
				        	StateGameTimeTrialMultiplayer._song=(Music) StateGameTimeTrialMultiplayer.assetManager.get("data/music8.ogg");
							StateGameTimeTrialMultiplayer._song.setLooping(true);
							StateGameTimeTrialMultiplayer._song.setVolume(WordRiot.getPlatformResolver().getMusicVolume());
							StateGameTimeTrialMultiplayer._song.play();
		        		}
		        	}
		        	else if (_state.equals("StateGameConquestMultiplayer")){
		        		if (!StateGameConquestMultiplayer.soundOff){
				        	StateGameConquestMultiplayer._song.stop();
				        	StateGameConquestMultiplayer._song=(Music) StateGameConquestMultiplayer.assetManager.get("data/music8.ogg");
							StateGameConquestMultiplayer._song.setLooping(true);
							StateGameConquestMultiplayer._song.setVolume(WordRiot.getPlatformResolver().getMusicVolume());
							StateGameConquestMultiplayer._song.play();
		        		}
		        	}		        	
		        }
		        else if (selection.toLowerCase().contains("3")){		        	
		        	// Same stop, swap, loop and play steps as the first branch, here for
		        	// data/music3.ogg.
		        	WordRiot.getPlatformResolver().setSong("data/music3.ogg");
		        	if (_state.equals("StateGameTimeTrial")){
		        		if (!StateGameTimeTrial.soundOff){
				        	StateGameTimeTrial._song.stop();
				        	StateGameTimeTrial._song=(Music) StateGameTimeTrial.assetManager.get("data/music3.ogg");
							StateGameTimeTrial._song.setLooping(true);
							StateGameTimeTrial._song.setVolume(WordRiot.getPlatformResolver().getMusicVolume());
							StateGameTimeTrial._song.play();
		        		}
		        	}
		        	else if (_state.equals("StateGameConquest")){
		        		if (!StateGameConquest.soundOff){
				        	StateGameConquest._song.stop();
				        	StateGameConquest._song=(Music) StateGameConquest.assetManager.get("data/music3.ogg");
							StateGameConquest._song.setLooping(true);
							StateGameConquest._song.setVolume(WordRiot.getPlatformResolver().getMusicVolume());
							StateGameConquest._song.play();
		        		}
		        	}
		        	else if (_state.equals("StateGameTimeTrialMultiplayer")){
		        		if (!StateGameTimeTrialMultiplayer.soundOff){
				        	StateGameTimeTrialMultiplayer._song.stop();
				        	StateGameTimeTrialMultiplayer._song=(Music) StateGameTimeTrialMultiplayer.assetManager.get("data/music3.ogg");
							StateGameTimeTrialMultiplayer._song.setLooping(true);
							StateGameTimeTrialMultiplayer._song.setVolume(WordRiot.getPlatformResolver().getMusicVolume());
							StateGameTimeTrialMultiplayer._song.play();
		        		}
		        	}
		        	else if (_state.equals("StateGameConquestMultiplayer")){
		        		if (!StateGameConquestMultiplayer.soundOff){
				        	StateGameConquestMultiplayer._song.stop();
				        	StateGameConquestMultiplayer._song=(Music) StateGameConquestMultiplayer.assetManager.get("data/music3.ogg");
							StateGameConquestMultiplayer._song.setLooping(true);
							StateGameConquestMultiplayer._song.setVolume(WordRiot.getPlatformResolver().getMusicVolume());
							StateGameConquestMultiplayer._song.play();
		        		}
		        	}		        	
		        }
		        else if (selection.toLowerCase().contains("4")){
		        	// Same steps for data/music4.ogg.
		        	WordRiot.getPlatformResolver().setSong("data/music4.ogg");
		        	if (_state.equals("StateGameTimeTrial")){
		        		if (!StateGameTimeTrial.soundOff){
				        	StateGameTimeTrial._song.stop();
				        	StateGameTimeTrial._song=(Music) StateGameTimeTrial.assetManager.get("data/music4.ogg");
							StateGameTimeTrial._song.setLooping(true);
							StateGameTimeTrial._song.setVolume(WordRiot.getPlatformResolver().getMusicVolume());
							StateGameTimeTrial._song.play();
		        		}
		        	}
		        	else if (_state.equals("StateGameConquest")){
		        		if (!StateGameConquest.soundOff){
				        	StateGameConquest._song.stop();
				        	StateGameConquest._song=(Music) StateGameConquest.assetManager.get("data/music4.ogg");
							StateGameConquest._song.setLooping(true);
							StateGameConquest._song.setVolume(WordRiot.getPlatformResolver().getMusicVolume());
							StateGameConquest._song.play();
		        		}
		        	}
		        	else if (_state.equals("StateGameTimeTrialMultiplayer")){
		        		if (!StateGameTimeTrialMultiplayer.soundOff){
				        	StateGameTimeTrialMultiplayer._song.stop();
				        	StateGameTimeTrialMultiplayer._song=(Music) StateGameTimeTrialMultiplayer.assetManager.get("data/music4.ogg");
							StateGameTimeTrialMultiplayer._song.setLooping(true);
							StateGameTimeTrialMultiplayer._song.setVolume(WordRiot.getPlatformResolver().getMusicVolume());
							StateGameTimeTrialMultiplayer._song.play();
		        		}
		        	}
		        	else if (_state.equals("StateGameConquestMultiplayer")){
		        		if (!StateGameConquestMultiplayer.soundOff){
				        	StateGameConquestMultiplayer._song.stop();
				        	StateGameConquestMultiplayer._song=(Music) StateGameConquestMultiplayer.assetManager.get("data/music4.ogg");
							StateGameConquestMultiplayer._song.setLooping(true);
							StateGameConquestMultiplayer._song.setVolume(WordRiot.getPlatformResolver().getMusicVolume());
							StateGameConquestMultiplayer._song.play();
		        		}
		        	}		        	
		        }
		        else if (selection.toLowerCase().contains("5")){
		        	// Same steps for data/music5.ogg.
		        	WordRiot.getPlatformResolver().setSong("data/music5.ogg");
		        	if (_state.equals("StateGameTimeTrial")){
		        		if (!StateGameTimeTrial.soundOff){
				        	StateGameTimeTrial._song.stop();
				        	StateGameTimeTrial._song=(Music) StateGameTimeTrial.assetManager.get("data/music5.ogg");
							StateGameTimeTrial._song.setLooping(true);
							StateGameTimeTrial._song.setVolume(WordRiot.getPlatformResolver().getMusicVolume());
							StateGameTimeTrial._song.play();
		        		}
		        	}
		        	else if (_state.equals("StateGameConquest")){
		        		if (!StateGameConquest.soundOff){
				        	StateGameConquest._song.stop();
				        	StateGameConquest._song=(Music) StateGameConquest.assetManager.get("data/music5.ogg");
							StateGameConquest._song.setLooping(true);
							StateGameConquest._song.setVolume(WordRiot.getPlatformResolver().getMusicVolume());
							StateGameConquest._song.play();
		        		}
		        	}
		        	else if (_state.equals("StateGameTimeTrialMultiplayer")){
		        		if (!StateGameTimeTrialMultiplayer.soundOff){
				        	StateGameTimeTrialMultiplayer._song.stop();
				        	StateGameTimeTrialMultiplayer._song=(Music) StateGameTimeTrialMultiplayer.assetManager.get("data/music5.ogg");
							StateGameTimeTrialMultiplayer._song.setLooping(true);
							StateGameTimeTrialMultiplayer._song.setVolume(WordRiot.getPlatformResolver().getMusicVolume());
							StateGameTimeTrialMultiplayer._song.play();
		        		}
		        	}
		        	else if (_state.equals("StateGameConquestMultiplayer")){
		        		if (!StateGameConquestMultiplayer.soundOff){
				        	StateGameConquestMultiplayer._song.stop();
				        	StateGameConquestMultiplayer._song=(Music) StateGameConquestMultiplayer.assetManager.get("data/music5.ogg");
							StateGameConquestMultiplayer._song.setLooping(true);
							StateGameConquestMultiplayer._song.setVolume(WordRiot.getPlatformResolver().getMusicVolume());
							StateGameConquestMultiplayer._song.play();
		        		}
		        	}		        	
		        }
		        else if (selection.toLowerCase().contains("6")){
		        	// Same steps for data/music6.ogg.
		        	WordRiot.getPlatformResolver().setSong("data/music6.ogg");
		        	if (_state.equals("StateGameTimeTrial")){
		        		if (!StateGameTimeTrial.soundOff){
				        	StateGameTimeTrial._song.stop();
				        	StateGameTimeTrial._song=(Music) StateGameTimeTrial.assetManager.get("data/music6.ogg");
							StateGameTimeTrial._song.setLooping(true);
							StateGameTimeTrial._song.setVolume(WordRiot.getPlatformResolver().getMusicVolume());
							StateGameTimeTrial._song.play();
		        		}
		        	}
		        	else if (_state.equals("StateGameConquest")){
		        		if (!StateGameConquest.soundOff){
				        	StateGameConquest._song.stop();
				        	StateGameConquest._song=(Music) StateGameConquest.assetManager.get("data/music6.ogg");
							StateGameConquest._song.setLooping(true);
							StateGameConquest._song.setVolume(WordRiot.getPlatformResolver().getMusicVolume());
							StateGameConquest._song.play();
		        		}
		        	}
		        	else if (_state.equals("StateGameTimeTrialMultiplayer")){
		        		if (!StateGameTimeTrialMultiplayer.soundOff){
				        	StateGameTimeTrialMultiplayer._song.stop();
				        	StateGameTimeTrialMultiplayer._song=(Music) StateGameTimeTrialMultiplayer.assetManager.get("data/music6.ogg");
							StateGameTimeTrialMultiplayer._song.setLooping(true);
							StateGameTimeTrialMultiplayer._song.setVolume(WordRiot.getPlatformResolver().getMusicVolume());
							StateGameTimeTrialMultiplayer._song.play();
		        		}
		        	}
		        	else if (_state.equals("StateGameConquestMultiplayer")){
		        		if (!StateGameConquestMultiplayer.soundOff){
				        	StateGameConquestMultiplayer._song.stop();
				        	StateGameConquestMultiplayer._song=(Music) StateGameConquestMultiplayer.assetManager.get("data/music6.ogg");
							StateGameConquestMultiplayer._song.setLooping(true);
							StateGameConquestMultiplayer._song.setVolume(WordRiot.getPlatformResolver().getMusicVolume());
							StateGameConquestMultiplayer._song.play();
		        		}
		        	}		        	
		        }
			}
		});
		
		// Disables the buttons while a reset dialog is open or the dropdown is touched
		stage.getRoot().addCaptureListener(new InputListener () {
			// Runs in the capture phase, so it sees every touch on the stage before the touched
			// widget does. While the owning state shows its reset dialog, the buttons are turned
			// off no matter where the touch lands.
			@Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (_state.equals("StateGameTimeTrial") && StateGameTimeTrial.showingResetDialog){
					buttonsEnabled=false;				
					System.out.println("Buttons enabled");
				}
				else
				if (_state.equals("StateGameTimeTrialMultiplayer") && StateGameTimeTrialMultiplayer.showingResetDialog){
					buttonsEnabled=false;				
					System.out.println("Buttons enabled");
				}
				else
				if (_state.equals("StateGameConquestMultiplayer") && StateGameConquestMultiplayer.showingResetDialog){
					buttonsEnabled=false;				
					System.out.println("Buttons enabled");
				}
				else
				if (_state.equals("StateGameConquest") && StateGameConquest.showingResetDialog){
					buttonsEnabled=false;				
					System.out.println("Buttons enabled");
				}
				else
		        if (!(event.getTarget() instanceof SelectBox))
		        {
		            stage.setKeyboardFocus(null);
		            buttonsEnabled=true;		
		        }
		        else if (event.getTarget() instanceof SelectBox)
		        {
		            stage.setKeyboardFocus(dropdown);
		            buttonsEnabled=false;
		            System.out.println("Buttons disabled");
		        }
				// Returning false leaves the touch unhandled here, so it still reaches the widget
				// that was touched.
				return false;
                }
        });	    

	    // The leading spaces indent the text inside the closed box.
	    dropdown.setItems("       Song 1", "       Song 2", "       Song 3", "       Song 4", "       Song 5", "       Song 6");
	    
        // Preselects the item whose file matches the saved song, using the same pairs as the
        // listener above. A saved file that matches none leaves the selection as it was.
        if (WordRiot.getPlatformResolver().getSong().equals("data/music1.ogg")){
    	    dropdown.setSelectedIndex(0);}
        
        else
        if (WordRiot.getPlatformResolver().getSong().equals("data/music8.ogg")){
    	    dropdown.setSelectedIndex(1);}
        
        else if (WordRiot.getPlatformResolver().getSong().equals("data/music3.ogg")){
    	    dropdown.setSelectedIndex(2);}

        else if (WordRiot.getPlatformResolver().getSong().equals("data/music4.ogg")){
    	    dropdown.setSelectedIndex(3);}
        
        else if (WordRiot.getPlatformResolver().getSong().equals("data/music5.ogg")){
    	    dropdown.setSelectedIndex(4);}
        
        else if (WordRiot.getPlatformResolver().getSong().equals("data/music6.ogg")){
    	    dropdown.setSelectedIndex(5);}

	    dropdown.setCenterPosition(50, 50);
	    // pack sizes the box to its preferred size; the table cell below then sets it to 250 by
	    // 50.
	    dropdown.pack();

		// Three rows, each with a 150-wide label and a 250 by 50 control, all centred.
		table.add(soundLabel).width(150).center();
		table.add(sliderSound).width(250).height(50).center();
		table.row();
		
		table.add(musicLabel).width(150).center();
		table.add(sliderMusic).width(250).height(50).center();
		table.row();

		table.add(songLabel).width(150).center();
		table.add(dropdown).width(250).height(50).center();
		table.row();

		// The table's position is set on every frame by draw.
		stage.addActor(table);

		exitTexture=Gdx.files.local("Android/data/buttons/Exit.png");
		resetTexture=Gdx.files.local("Android/data/buttons/Reset.png");
		
	    // The button images come from local storage under a folder named after the package.
	    // Texture throws if the file is missing.
	    exitBackground=new Texture(Gdx.files.local("Android/data/"+WordRiot.getPlatformResolver().getPackage()+"/buttons/Exit.png"));
		exitBackground.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		skin.add("exitbackground", exitBackground);

	    resetBackground=new Texture(Gdx.files.local("Android/data/"+WordRiot.getPlatformResolver().getPackage()+"/buttons/Reset.png"));
		resetBackground.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		skin.add("resetBackground", resetBackground);

		// Up and down use the same image, so pressing does not swap the picture; the size actions
		// in the listeners give the press feedback.
		exitButtonStyle= new ImageButton.ImageButtonStyle();
		resetButtonStyle= new ImageButton.ImageButtonStyle();

		exitButtonStyle.up=skin.getDrawable("exitbackground");
		exitButtonStyle.down=skin.getDrawable("exitbackground");
		
		exitButton = new ImageButton(exitButtonStyle);

		resetButtonStyle.up=skin.getDrawable("resetBackground");
		resetButtonStyle.down=skin.getDrawable("resetBackground");
		
		resetButton = new ImageButton(resetButtonStyle);

		// Idle pulse that repeats forever in four 0.5 second steps: shrink to 195 by 97, back to
		// 200 by 100, grow to 205 by 103, back again. One cycle lasts 2 seconds.
		exitButton.addAction(Actions.forever(Actions.sequence(Actions.sizeTo(195, 97, 0.5f, Interpolation.linear),			
				Actions.sizeTo(200, 100, 0.5f, Interpolation.linear),
				Actions.sizeTo(205, 103, 0.5f, Interpolation.linear),
				Actions.sizeTo(200, 100, 0.5f, Interpolation.linear)
				)));

		// Idle wobble on the same four-step timing. The targets are fixed once here from getX and
		// getY, which are 0 on a new actor, so the Exit button cycles through (28, -48.5), (25,
		// -50), (22, -51.5) and (25, -50) in buttonTable's coordinates.
		exitButton.addAction(Actions.forever(Actions.sequence(Actions.moveTo(exitButton.getX()+3+25, exitButton.getY()+1.5f-50, 0.5f, Interpolation.linear),
				Actions.moveTo(exitButton.getX()+25, exitButton.getY()-50, 0.5f, Interpolation.linear),
				Actions.moveTo(exitButton.getX()-3+25, exitButton.getY()-1.5f-50, 0.5f, Interpolation.linear),
				Actions.moveTo(exitButton.getX()+25, exitButton.getY()-50, 0.5f, Interpolation.linear)
				)));
		

		// Same 2 second size pulse for the Reset button.
		resetButton.addAction(Actions.forever(Actions.sequence(Actions.sizeTo(195, 97, 0.5f, Interpolation.linear),			
				Actions.sizeTo(200, 100, 0.5f, Interpolation.linear),
				Actions.sizeTo(205, 103, 0.5f, Interpolation.linear),
				Actions.sizeTo(200, 100, 0.5f, Interpolation.linear)
				)));

		// Same wobble as Exit, centred on x 275 instead of 25.
		resetButton.addAction(Actions.forever(Actions.sequence(Actions.moveTo(resetButton.getX()+3+275, resetButton.getY()+1.5f-50, 0.5f, Interpolation.linear),
				Actions.moveTo(resetButton.getX()+275, resetButton.getY()-50, 0.5f, Interpolation.linear),
				Actions.moveTo(resetButton.getX()-3+275, resetButton.getY()-1.5f-50, 0.5f, Interpolation.linear),
				Actions.moveTo(resetButton.getX()+275, resetButton.getY()-50, 0.5f, Interpolation.linear)
				)));
		
		// These x values are set after the actions are built, so the wobble targets above were
		// already computed from x 0.
		exitButton.setX(25);
		resetButton.setX(275);
		

		// On press, the owning state's select sound plays at once and the button grows to 230 by
		// 115 over 0.2 seconds. After that, a one-shot action starts the slide-out.
		exitButton.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
				if (_state.equals("StateGameTimeTrial"))
					StateGameTimeTrial._selectSFX.play(StateGameTimeTrial.soundVolume);
				else
				if (_state.equals("StateGameTimeTrialMultiplayer"))
					StateGameTimeTrialMultiplayer._selectSFX.play(StateGameTimeTrialMultiplayer.soundVolume);
				else
				if (_state.equals("StateGameConquestMultiplayer"))
					StateGameConquestMultiplayer._selectSFX.play(StateGameConquestMultiplayer.soundVolume);
				else
				if (_state.equals("StateGameConquest"))
					StateGameConquest._selectSFX.play(StateGameConquest.soundVolume);
				// Inside the sequence, the custom action runs only after the grow has finished.
				// Returning true ends it after a single call.
				exitButton.addAction(Actions.sequence(Actions.sizeTo(230, 115, 0.2f, Interpolation.linear),
						new Action() {
		                 @Override
		                 public boolean act(float delta) {
		                	 // Start the fly-back animation
		                	 reverse=true;
		     				 // With the timers zeroed and reverse set, draw begins the outward
		     				 // slide from the rest position on its next frame.
		     				 composedTime = 0;
		    				_animTime = 0;
		    				_animTotalTime = 1;
		                 return true; 
		         }})
				);
				// Moves the button 15 left and 7.5 down, half of the 30 by 15 growth, so the
				// enlarged button stays centred where it was.
				exitButton.addAction(Actions.sequence(Actions.moveTo(exitButton.getX()-15, exitButton.getY()-7.5f, 0.2f, Interpolation.linear))
						);
			}});
		
		// On press, the button grows the same way as Exit. Only after the grow does it play the
		// select sound and raise the owning state's _reset flag. It does not close the panel.
		resetButton.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
				resetButton.addAction(Actions.sequence(Actions.sizeTo(230, 115, 0.2f, Interpolation.linear),
						new Action() {
		                 @Override
		                 public boolean act(float delta) {
		                	 if (_state.equals("StateGameTimeTrial"))
		                			StateGameTimeTrial._selectSFX.play(StateGameTimeTrial.soundVolume);
		                		else
		                			if (_state.equals("StateGameTimeTrialMultiplayer"))
			                			StateGameTimeTrialMultiplayer._selectSFX.play(StateGameTimeTrialMultiplayer.soundVolume);
			                		else
			                			if (_state.equals("StateGameConquestMultiplayer"))
				                			StateGameConquestMultiplayer._selectSFX.play(StateGameConquestMultiplayer.soundVolume);
				                		else
				                			if (_state.equals("StateGameConquest"))
					                			StateGameConquest._selectSFX.play(StateGameConquest.soundVolume);
		                	 System.out.println("Reset Game!");
		                	 // Sets the flag on whichever of the four state classes matches
		                	 // _state; what happens next is up to that class.
		                	 if (_state.equals("StateGameTimeTrial"))
		                		 StateGameTimeTrial._reset=true;
		                	 else
		                		 if (_state.equals("StateGameTimeTrialMultiplayer"))
		                			 StateGameTimeTrialMultiplayer._reset=true;
		                		 else
		                			 if (_state.equals("StateGameConquestMultiplayer"))
		                				 StateGameConquestMultiplayer._reset=true;
		                			 else
		                				 if (_state.equals("StateGameConquest"))
		                					 StateGameConquest._reset=true;
		                 return true; 
		         }})
				);
				resetButton.addAction(Actions.sequence(Actions.moveTo(resetButton.getX()-15, resetButton.getY()-7.5f, 0.2f, Interpolation.linear))
						);
			}});
		
		// The 500-wide table gives each button an expanding cell, and draw centres the table on x
		// 360.
		buttonTable=new Table();
		buttonTable.setWidth(500);
		
		buttonTable.add(exitButton).expandX();
		buttonTable.add(resetButton).expandX();
		stage.addActor(buttonTable);
        
		System.out.println("slider>"+WordRiot.getPlatformResolver().getSoundVolume());
		// Seeds the sliders from the saved 0 to 1 volumes scaled to 0 to 100, so 0.35 becomes 35.
		// This happens before the listeners are added, so the change events these calls fire reach
		// no listener.
		sliderSound.setValue(WordRiot.getPlatformResolver().getSoundVolume()*100);
		sliderMusic.setValue(WordRiot.getPlatformResolver().getMusicVolume()*100);

		// Log the slider value and apply it as the sound volume.
		sliderSound.addListener(new ChangeListener() {
			// Each change saves value/100 and applies it to the owning state's soundVolume and its
			// go and points effects; 40 becomes 0.4. The select sound plays as a preview only when
			// the knob is not being dragged, so dragging does not replay it on every step.
			public void changed(ChangeEvent event, Actor actor) {
				Gdx.app.log("SliderSound-->", "slider: " + sliderSound.getValue());
				WordRiot.getPlatformResolver().setSoundVolume(sliderSound.getValue()/100);
				if (_state.equals("StateGameTimeTrial")){
					StateGameTimeTrial.soundVolume=sliderSound.getValue()/100;
					StateGameTimeTrial._goSFX.setVolume(sliderSound.getValue()/100);
					StateGameTimeTrial._pointsSFX.setVolume(sliderSound.getValue()/100);
					if (!sliderSound.isDragging())
						StateGameTimeTrial._selectSFX.play(sliderSound.getValue()/100);
				}
				else
					if (_state.equals("StateGameTimeTrialMultiplayer")){
						StateGameTimeTrialMultiplayer.soundVolume=sliderSound.getValue()/100;
					StateGameTimeTrialMultiplayer._goSFX.setVolume(sliderSound.getValue()/100);
					StateGameTimeTrialMultiplayer._pointsSFX.setVolume(sliderSound.getValue()/100);
					if (!sliderSound.isDragging())
						StateGameTimeTrialMultiplayer._selectSFX.play(sliderSound.getValue()/100);
					}
					else
						if (_state.equals("StateGameConquestMultiplayer")){
							StateGameConquestMultiplayer.soundVolume=sliderSound.getValue()/100;
							StateGameConquestMultiplayer._goSFX.setVolume(sliderSound.getValue()/100);
							StateGameConquestMultiplayer._pointsSFX.setVolume(sliderSound.getValue()/100);
						if (!sliderSound.isDragging())
							StateGameConquestMultiplayer._selectSFX.play(sliderSound.getValue()/100);
						}
						else
							if (_state.equals("StateGameConquest")){
								StateGameConquest.soundVolume=sliderSound.getValue()/100;
								StateGameConquest._goSFX.setVolume(sliderSound.getValue()/100);
								StateGameConquest._pointsSFX.setVolume(sliderSound.getValue()/100);
							if (!sliderSound.isDragging())
								StateGameConquest._selectSFX.play(sliderSound.getValue()/100);
							}
			}
		});
		// Log the slider value and apply it as the music volume.
		sliderMusic.addListener(new ChangeListener() {
			// Each change saves the music volume. The running song and power-up song change only
			// while the panel rests fully open; changes made during a slide are stored but not
			// applied to them.
			public void changed(ChangeEvent event, Actor actor) {
				Gdx.app.log("SliderMusic-->", "slider: " + sliderMusic.getValue());
				WordRiot.getPlatformResolver().setMusicVolume(sliderMusic.getValue()/100);
				if (_state.equals("StateGameTimeTrial")){
					if (showingFlyOutAnimation){
					StateGameTimeTrial._song.setVolume(sliderMusic.getValue()/100);
					StateGameTimeTrial._songPowerUp.setVolume(sliderMusic.getValue()/100);
					}
				}
				else
					if (_state.equals("StateGameTimeTrialMultiplayer")){
						if (showingFlyOutAnimation){
						StateGameTimeTrialMultiplayer._song.setVolume(sliderMusic.getValue()/100);
						StateGameTimeTrialMultiplayer._songPowerUp.setVolume(sliderMusic.getValue()/100);
						}
					}
					else
						if (_state.equals("StateGameConquestMultiplayer")){
							if (showingFlyOutAnimation){
							StateGameConquestMultiplayer._song.setVolume(sliderMusic.getValue()/100);
							StateGameConquestMultiplayer._songPowerUp.setVolume(sliderMusic.getValue()/100);
							}
						}
						else
							if (_state.equals("StateGameConquest")){
								if (showingFlyOutAnimation){
								StateGameConquest._song.setVolume(sliderMusic.getValue()/100);
								StateGameConquest._songPowerUp.setVolume(sliderMusic.getValue()/100);
								}
							}
			}
		});

		// Fetched with get, so the image must already be loaded in the game's asset manager.
		buttonBackgroundWide=new TextureRegion(assetManager.get(WordRiot.getPlatformResolver().getImageButton(), Texture.class));
		
		// Uses the skin's default label style, not the flipped style built above.
		_readyLabel = new Label(labelText, skin);
	    
		// The score-table image is the panel background that draw renders; the opacity region is
		// prepared the same way.
		_imgScoreTable = new TextureRegion(assetManager.get(WordRiot.getPlatformResolver().getImageScoreTable(), Texture.class));
		_imgOpacity = new TextureRegion(assetManager.get("data/opacity.png", Texture.class));

		// The loop body runs exactly once. flip toggles each time it is called, so one pass leaves
		// both regions flipped vertically, and a second pass would undo it.
		for (int i = 0; i < 1; i++) {
			_imgScoreTable.flip(false, true);
			_imgOpacity.flip(false, true);
			_posX=0;
		}
		
		// Rest height 106. The timer starts at 0 with a 1 second slide, so the first draw begins
		// the slide-in.
		_posY=106; 
		_animTime=0.0;
		_animTotalTime=1;
		System.out.println("FLYOUT_DONE");
	}
	
	/**
	 * Must be called between begin and end on the game's SpriteBatch. It draws the panel through
	 * that batch, ends it so the stage can render with its own batch, then calls begin again for
	 * the caller. deltaT is the frame time in seconds.
	 */
	public void draw(double deltaT) {
		
		// The timer stops growing 35 seconds past the slide length, so it stays bounded while the
		// panel rests; later checks only compare it with _animTotalTime.
		if (_animTime < 35 + _animTotalTime)
		{
			_animTime += deltaT;
		}
		
		batch = _game.getSpriteBatch();

		// Runs once with i = 0, so composedTime equals _animTime and the negative check never
		// skips.
		for (int i = 0; i < 1; i++){
			composedTime = _animTime - i * (_animTotalTime / 4);
		    
			if (composedTime < 0)	continue;
			
			_imgScoreTable.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);		
			_imgOpacity.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);

			// Slide-in. In each easing call, the second and third arguments add up to the
			// rest-branch value: the image goes from -1280 to 106. The stage values run the other
			// way, 1280 down to 106 plus offsets, ending with the table at 831 and the buttons at
			// 666, matching the vertical flip applied to the batch's images and fonts.
			if (composedTime < _animTotalTime && !reverse) {			
				
				// Showing the buttons on every slide-in frame undoes the hiding done when a
				// slide-out finishes.
				resetButton.setVisible(true);
				exitButton.setVisible(true);
				
			    batch.draw(_imgScoreTable, _posX, (float) (Animations.easeOutCubic((float) composedTime,
						-1280f, _posY + 1280f, _animTotalTime)), 720f, 735f);

			    _fontReady.draw(batch, labelText, 360f - _fontReady.getBounds(labelText).width/2,
					     (float) (Animations.easeOutCubic((float) composedTime, -1280f, _posY + 1280f, _animTotalTime)+150f));

			    // The (int) cast truncates the eased value, so the stage widgets land on whole
			    // units.
			    table.setPosition(360f-table.getWidth()/2, (float) ((int)(Animations.easeOutCubic((float) composedTime,
						1280f, _posY-1280f, _animTotalTime))+725));
			    
			    buttonTable.setPosition(360f-buttonTable.getWidth()/2, (float) ((int)(Animations.easeOutCubic((float) composedTime,
						1280f, _posY-1280f, _animTotalTime))+560));
			} else if (composedTime > _animTotalTime && !reverse) {
				
			    batch.draw(_imgScoreTable, _posX, _posY, 720f, 735f);
			    _fontReady.draw(batch, labelText, 360f - _fontReady.getBounds(labelText).width/2, _posY+150);
			    
			    table.setPosition(360f-table.getWidth()/2, _posY+725);

			    buttonTable.setPosition(360f-buttonTable.getWidth()/2, _posY+560);
			    
			    showingFlyOutAnimation=true;
			}

			// Slide-out. The image eases from 106 by 106 - 1000 = -894, ending at -788. The table
			// goes from 831 to 1737 and the buttons from 666 to 1572, both above the 1280-high
			// stage.
			if (composedTime < _animTotalTime && reverse ){
				
			    batch.draw(_imgScoreTable, _posX, (float) (Animations.easeOutCubic((float) composedTime,
						_posY, _posY-1000f, _animTotalTime)), 720f, 735f);
			    
			    _fontReady.draw(batch, labelText, 360f - _fontReady.getBounds(labelText).width/2,
					     (float) (Animations.easeOutCubic((float) composedTime, _posY, _posY-1000f, _animTotalTime)+150f));

			    table.setPosition(360f-table.getWidth()/2, (float) ((int)(Animations.easeOutCubic((float) composedTime,
						_posY, _posY+800f, _animTotalTime))+725));
			    
			    buttonTable.setPosition(360f-buttonTable.getWidth()/2, (float) (int)(Animations.easeOutCubic((float) composedTime,
						_posY+560, _posY+1280f-480f, _animTotalTime)));
			} else if (composedTime > _animTotalTime && reverse){
				showingFlyOutAnimation=false;

				resetButton.setVisible(false);
				exitButton.setVisible(false);
			}
		}
		// The game batch is ended here so the stage can draw with its own batch.
		batch.end();
		// Advances the stage's actions, including the pulses, wobbles and press animations, by the
		// real frame time rather than deltaT.
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
		// Reopens the game batch so the caller can keep drawing after this method returns.
		batch.begin();

	}
}
