/*
 * Builds, in the constructor, two flipped fonts tinted with the tile text colour, the score-table
 * panel image, and a stage whose Play and Exit buttons are loaded from the package's local buttons
 * folder. All of these are stored in statics, and the animation clock is reset to zero. Each
 * frame, draw advances the clock and eases the panel's y. It draws the panel and texts with the
 * game's batch, moves the button row to match the panel, and then draws the stage. Play and Exit
 * look up the sounds, songs and start flags of the state named at construction. Any name other
 * than the two time-trial states is treated as Conquest.
 */
package com.tellelia.wordriot;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/**
 * The panel shown before a round: it flies in with labelText ("Ready?", then the countdown) and the
 * Play and Exit buttons, and flies out once the game state sets reverse. Play starts the named
 * state's countdown (its startGame); Exit leaves for the menu as the state's own quit does. Like
 * FlyOutAnimation it keeps its widgets in statics, which the game states reset and dispose.
 */
public class PreGameAnimation {

	/**
	 * This is the panel's top edge, in y-down world pixels, when it is at rest.
	 */
	private static final float REST_Y = 106;

	/**
	 * The panel's clock in seconds. It is package-visible and reset by the constructor.
	 */
	static double _animTime;
	public static double _animTotalTime;
	public static double composedTime;
	/**
	 * draw only eases while _animTime is below _animTotalTime. A state that sets reverse without
	 * also resetting _animTime to 0 makes the panel jump straight to -1280.
	 */
	public static boolean reverse;
	public static String labelText;
	public static String playText;
	public static BitmapFont _fontText;
	public static BitmapFont _fontReady;
	public static Stage stage;
	public static Skin skin;
	public static Table buttonTable;
	public static Texture playBackground;
	public static Texture exitBackground;
	public static ImageButton playButton;
	public static ImageButton exitButton;

	private final WordRiot _game;
	private final String _stateName;
	private final TextureRegion _imgPanel;

	public PreGameAnimation(WordRiot game, String stateName) {
		_game = game;
		_stateName = stateName;

		int color = WordRiot.getPlatformResolver().getTextColorTiles();
		_fontReady = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt",
				"data/fonts/" + WordRiot.getPlatformResolver().getHeaderLetterFont(), 100);
		_fontText = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt",
				"data/fonts/" + WordRiot.getPlatformResolver().getTextLetterFont(), 45);
		// Each font gets colour channels unpacked from the ARGB int: red from bits 16 to 23, green
		// from 8 to 15, blue from 0 to 7 and alpha from 24 to 31, each over 255. For example,
		// 0xFF000000 gives black at alpha 1.
		for (BitmapFont font : new BitmapFont[] { _fontReady, _fontText }) {
			font.setColor(((color >> 16) & 0xff) / 255f, ((color >> 8) & 0xff) / 255f, (color & 0xff) / 255f,
					((color >> 24) & 0xff) / 255f);
			// Linear filtering smooths the glyphs when the stretched view scales them.
			font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}

		// AssetManager.get throws when the asset is not loaded yet, so the score-table image must
		// be loaded before a panel is built.
		_imgPanel = new TextureRegion(_game.getAssetManager().get(
				WordRiot.getPlatformResolver().getImageScoreTable(), Texture.class));
		// Flipped vertically so it draws upright under the y-down camera.
		_imgPanel.flip(false, true);

		// The stage's virtual size matches the camera's 720 x 1280, so x lines up with the world,
		// but the stage's y counts up from the bottom.
		stage = new Stage(new StretchViewport(720, 1280));
		skin = new Skin(Gdx.files.internal("data/uiskin.json"));
		// The button images are read from local storage under the package's folder, not from the
		// internal assets, and new Texture throws if either file is missing.
		String buttons = "Android/data/" + WordRiot.getPlatformResolver().getPackage() + "/buttons/";
		playBackground = new Texture(Gdx.files.local(buttons + "Play.png"));
		exitBackground = new Texture(Gdx.files.local(buttons + "Exit.png"));
		// The skin names make the textures reachable through getDrawable. Up and down share one
		// image, so a pressed button looks the same as a released one.
		skin.add("playbackground", playBackground);
		skin.add("exitbackground", exitBackground);

		ImageButton.ImageButtonStyle playStyle = new ImageButton.ImageButtonStyle();
		playStyle.up = skin.getDrawable("playbackground");
		playStyle.down = skin.getDrawable("playbackground");
		playButton = new ImageButton(playStyle);
		ImageButton.ImageButtonStyle exitStyle = new ImageButton.ImageButtonStyle();
		exitStyle.up = skin.getDrawable("exitbackground");
		exitStyle.down = skin.getDrawable("exitbackground");
		exitButton = new ImageButton(exitStyle);

		playButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				playSelectSound();
				// Only the three names below set a flag; any other name makes Play do nothing but
				// the sound.
				if (_stateName.equals("StateGameTimeTrial"))
					StateGameTimeTrial.startGame = true;
				else if (_stateName.equals("StateGameTimeTrialMultiplayer"))
					StateGameTimeTrialMultiplayer.startGame = true;
				else if (_stateName.equals("StateGameConquest"))
					StateGameConquest.startGame = true;
			}
		});
		exitButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				playSelectSound();
				// Any name other than the two time-trial ones falls through to Conquest's song.
				Music song = _stateName.equals("StateGameTimeTrial") ? StateGameTimeTrial._song
						: _stateName.equals("StateGameTimeTrialMultiplayer") ? StateGameTimeTrialMultiplayer._song
								: StateGameConquest._song;
				if (song != null && song.isPlaying())
					song.stop();
				// changeState only records the name; WordRiot switches states at the start of its
				// next frame.
				WordRiot.changeState("StateMenu");
				WordRiot.getPlatformResolver().loadAdNow();
			}
		});

		buttonTable = new Table();
		// With a width of 500, draw's setPosition puts the row's left edge at 360 - 250 = 110,
		// centring it.
		buttonTable.setWidth(500);
		buttonTable.add(playButton).expandX();
		buttonTable.add(exitButton).expandX();
		stage.addActor(buttonTable);

		// The statics outlive earlier panels, so a new panel restarts its fall from the top with
		// reverse cleared.
		_animTime = 0;
		_animTotalTime = 1;
		composedTime = 0;
		reverse = false;
	}

	private void playSelectSound() {
		Sound select;
		float volume;
		if (_stateName.equals("StateGameTimeTrial")) {
			select = StateGameTimeTrial._selectSFX;
			volume = StateGameTimeTrial.soundVolume;
		} else if (_stateName.equals("StateGameTimeTrialMultiplayer")) {
			select = StateGameTimeTrialMultiplayer._selectSFX;
			volume = StateGameTimeTrialMultiplayer.soundVolume;
		} else {
			select = StateGameConquest._selectSFX;
			volume = StateGameConquest.soundVolume;
		}
		// A state whose select sound is still null gives no sound, without failing.
		if (select != null)
			select.play(volume);
	}

	private boolean started() {
		if (_stateName.equals("StateGameTimeTrial"))
			return StateGameTimeTrial.startGame;
		if (_stateName.equals("StateGameTimeTrialMultiplayer"))
			return StateGameTimeTrialMultiplayer.startGame;
		return StateGameConquest.startGame;
	}

	/**
	 * Draws one frame of the panel. The caller has begun the game's batch: this ends it around the
	 * stage and begins it again. The panel falls in from above over _animTotalTime, rests at y 106,
	 * and while reverse is set it rises off the top.
	 */
	public void draw(float deltaT) {
		// The clock stops advancing at 35 s past the animation, 36 s with the default total of 1,
		// so it stays bounded while the panel waits.
		if (_animTime < 35 + _animTotalTime) {
			_animTime += deltaT;
		}
		composedTime = _animTime;
		float y;
		if (composedTime < _animTotalTime) {
			// Worked example with a total of 1 s at t = 0.5: falling, easeOutCubic gives -1280 +
			// 1386 × 0.875 = -67.25. Rising, easeInQuad gives 106 - 1386 × 0.25 = -240.5.
			y = reverse ? Animations.easeInQuad(composedTime, REST_Y, -1280 - REST_Y, _animTotalTime)
					: Animations.easeOutCubic(composedTime, -1280, REST_Y + 1280, _animTotalTime);
		} else {
			y = reverse ? -1280 : REST_Y;
		}

		SpriteBatch batch = _game.getSpriteBatch();
		// The panel is always stretched to 720 x 735, whatever the image's own size.
		batch.draw(_imgPanel, 0, y, 720, 735);
		BitmapFont.TextBounds label = _fontReady.getBounds(labelText);
		_fontReady.draw(batch, labelText, 360 - label.width / 2, y + 150);
		// The play prompt disappears once Play has set the state's start flag.
		if (!started()) {
			BitmapFont.TextBounds play = _fontText.getBounds(playText);
			_fontText.draw(batch, playText, 360 - play.width / 2, y + 420);
		}
		// The stage is y-up: the row sits 560 below the panel's top edge in the y-down world.
		buttonTable.setPosition(360 - buttonTable.getWidth() / 2, 1280 - (y + 560));

		// Ending the batch flushes the panel and texts first, so the stage's buttons draw over
		// them. Begin is called again because the caller expects the batch still begun on return.
		batch.end();
		stage.act(deltaT);
		stage.draw();
		batch.begin();
	}
}
