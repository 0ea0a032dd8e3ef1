package com.tellelia.wordriot;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Time-trial game screen. Most fields are static, so the chat pane, the fonts' scale and the
 * dialog flags are shared by every instance and survive a state change.
 */
public class StateGameTimeTrial extends com.tellelia.wordriot.State implements GestureDetector.GestureListener {

	public static Stage stage;

	public static Skin skin;

	public static Music _song;

	public static Music _songPowerUp;

	public static Sound _selectSFX;

	public static float soundVolume;

	public static boolean showingResetDialog = false;

	public static boolean soundOff = false;

	private Coord _selectedSquareFirst;

	public static State _state;

	private BitmapFont _fontTileLetterDialog;
	
	private BitmapFont _fontTileLetterDialogYesNo;

	private TextureRegion _imgLowerFrame;

	private Dialog dialogReset;

	int rTiles, gTiles, bTiles, aTiles;

	private static BitmapFont _fontChat;
	
	private static BitmapFont _fontTextScroll;

	private static Label.LabelStyle styleChat;

	private static Table chatTable;

	private static ScrollPane chatter;

	private static Table tableChat;

	private static ArrayList<String> newList;

	private static boolean showingMessages;

	private String tileA;

	Skin tileSkin;

	private Music _songTimeUp;

	public float x;

	public float y;

	/**
	 * This nested enum hides the superclass of the same name inside this class, which is why the
	 * class header names the superclass by its full package path.
	 */
	public enum State {
		Loading, InitialGems, Wait, SelectedGem, ChangingGems, DisappearingGems, FallingGems, DisappearingBoard, TimeFinished, ShowingScoreTable, PreGame, GameMenu, QuitGame, SwapDialog, LetterSwitching
	}

	/**
	 * Sets showingMessages first, so that messages arriving while the dialog is open go straight
	 * onto the stage.
	 */
	public void messageDialog() {
		showingMessages = true;
		Label.LabelStyle styleTitle = new Label.LabelStyle(_fontChat, Color.WHITE);
		Label quitLabel = new Label("Swap A Letter?", styleTitle);
		quitLabel.setAlignment(1); // center
		// fonts are flipped to match the y-down camera
		styleTitle.font.setScale(1, -1);
		tileSkin = new Skin();
		tileSkin.add("white", new Texture(tileA));
		tileSkin.add("default", new BitmapFont());
		TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
		textButtonStyle.up = tileSkin.newDrawable("white");
		textButtonStyle.down = tileSkin.newDrawable("white", Color.DARK_GRAY);
		textButtonStyle.checked = tileSkin
				.newDrawable("white", Color.LIGHT_GRAY);
		textButtonStyle.over = tileSkin.newDrawable("white", Color.LIGHT_GRAY);
		textButtonStyle.font = _fontChat;
		textButtonStyle.font.setScale(1, -1);
		tileSkin.add("default", textButtonStyle);
		TextButton btnExit = new TextButton("X", tileSkin);
		Skin skinDialog = new Skin(Gdx.files.internal("data/uiskin.json"));
		final Dialog dialog = new Dialog("", skinDialog) {
			public float getPrefWidth() {
				return 720;
			}

			public float getPrefHeight() {
				return 400;
			}
		};
		dialog.setModal(true);
		dialog.setMovable(false);
		dialog.setResizable(false);
		btnExit.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Clearing the flag stops updateChat from adding new panes to the stage after the
				// dialog closes.
				showingMessages = false;
				dialog.cancel();
				dialog.hide();
				return true;
			}
		});
		Image backImage = new Image(_imgLowerFrame);
		Drawable backimage = backImage.getDrawable();
		dialog.setBackground(backimage);
		float btnSize = 72;
		Table t = new Table();
		t.add(btnExit).width(btnSize).height(btnSize);
		dialog.getContentTable().add(t).expand().right().top();
		
		// Uses the tableChat most recently built by updateChat, so the pane must have been built
		// at least once before this runs.
		dialog.getButtonTable().add(tableChat).padTop(40);
	
		// show() adds the dialog to the stage and centres it. setPosition then overrides that
		// centring.
		dialog.show(stage).setPosition(0, 40);
		stage.addActor(dialog);
	}

	/**
	 * Rebuilds the whole chat pane on every message, newest first. newList, chatTable and stage
	 * must already be set, because nothing here creates them.
	 */
	public static void updateChat(String message) {
		newList.add(message);
		// newest messages first
		ArrayList<String> newListSorted = new ArrayList<String>(newList);
		Collections.reverse(newListSorted);
		chatTable.clear();
		chatTable.invalidate();
		chatTable = null;
		chatter = null;
		tableChat = null;
		styleChat = null;

		chatTable = new Table();
		chatter = new ScrollPane(chatTable);
		tableChat = new Table();
		styleChat = new Label.LabelStyle(_fontTextScroll, Color.WHITE);

		tableChat.setFillParent(true);
		tableChat.add(chatter).width(640).height(300).expand().fill();

		for (int i = 0; i < newListSorted.size(); i++) {

			if (newListSorted.size() > 0) {
				chatTable.add(new Label(newListSorted.get(i), styleChat))
						.expand().center();
				chatTable.row().pad(4f);
			}
		}
		// The pane is attached only while the message dialog is open. Otherwise the rebuilt
		// tableChat waits in the static field for messageDialog to place it.
		if (showingMessages) {
			stage.addActor(tableChat);
		}
		

	}

	public void resetGameConfirm() {
		showingResetDialog = true;
		// RGBA text colour built from the tile colour components
		String hexText = String.format("%02x%02x%02x%02x", rTiles, gTiles,
				bTiles, aTiles);
		

		Label.LabelStyle styleTitle = new Label.LabelStyle(_fontChat, Color.WHITE);
		Label quitLabel = new Label("Reset Game?", styleTitle);
		quitLabel.setAlignment(1); // center
		styleTitle.font.setScale(1, -1);
		styleTitle.fontColor = Color.valueOf(hexText);
		Skin tileSkin = new Skin();
		Texture tex = new Texture(tileA);
		tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		tileSkin.add("white", tex);
		tileSkin.add("default", new BitmapFont());
		TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
		textButtonStyle.up = tileSkin.newDrawable("white");
		textButtonStyle.down = tileSkin.newDrawable("white", Color.DARK_GRAY);
		textButtonStyle.checked = tileSkin
				.newDrawable("white", Color.LIGHT_GRAY);
		textButtonStyle.over = tileSkin.newDrawable("white", Color.LIGHT_GRAY);
		textButtonStyle.font = _fontChat;
		textButtonStyle.font.setScale(1, -1);
		textButtonStyle.fontColor = Color.valueOf(hexText);
		tileSkin.add("default", textButtonStyle);
		TextButton btnYes = new TextButton("Yes", tileSkin);
		TextButton btnNo = new TextButton("No", tileSkin);
		Skin skinDialog = new Skin(Gdx.files.internal("data/uiskin.json"));
		dialogReset = new Dialog("", skinDialog) {
			public float getPrefWidth() {
				return 720;
			}

			public float getPrefHeight() {
				return 400;
			}
		};
		dialogReset.setModal(true);
		dialogReset.setMovable(false);
		dialogReset.setResizable(false);
		btnYes.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				FlyOutAnimation.showingFlyOutAnimation = false;
				showingResetDialog = false;
				if (!soundOff)
					_selectSFX.play(soundVolume);
				dialogReset.hide();
				dialogReset.cancel();
				// hide() only removes the dialog after its fade-out action. remove() takes it off
				// the stage immediately.
				dialogReset.remove();
				// The state is set to DisappearingBoard before gemsOutScreen and resetGame run, so
				// both calls see the new state.
				_state = State.DisappearingBoard;
				gemsOutScreen();
				resetGame();
				// If either song is playing, both are stopped.
				if (_songTimeUp.isPlaying() || _songPowerUp.isPlaying()){
					_songPowerUp.stop();
					_songTimeUp.stop();
				}
				
				return true;
			}
		});
		btnNo.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				showingResetDialog = false;
				if (!soundOff)
					_selectSFX.play(soundVolume);
				dialogReset.cancel();
				dialogReset.hide();
				return true;
			}
		});
		// The frame is flipped vertically to suit the y-down camera, matching the flipped fonts.
		TextureRegion flip = new TextureRegion(_imgLowerFrame);
		flip.flip(false, true);
		// The filter is set on the texture shared by _imgLowerFrame, so every region drawn from it
		// is affected.
		flip.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		Drawable drawable = new TextureRegionDrawable(flip);
		dialogReset.setBackground(drawable);
		float btnSize = 120;
		Table t = new Table();
		dialogReset.getContentTable().add(quitLabel).padTop(40);
		t.add(btnYes).width(btnSize).height(btnSize);
		t.add(btnNo).width(btnSize).height(btnSize);
		dialogReset.getButtonTable().add(t).center().padBottom(80);
		dialogReset.show(stage).setPosition(0, 40);
		dialogReset.setName("quitDialog");
		// addActor detaches the dialog from the stage that show() used and puts it on
		// FlyOutAnimation.stage, where it is drawn and receives touches.
		FlyOutAnimation.stage.addActor(dialogReset);
	}

	public void quitGameConfirm() {
		// An open reset dialog is closed first, so the two modal dialogs never stack. dialogReset
		// is kept as a field for exactly this.
		if (showingResetDialog) {
			dialogReset.hide();
			dialogReset.cancel();
			dialogReset.remove();
		}
		FlyOutAnimation.showingFlyOutAnimation = false;
		showingResetDialog = false;
		String hexText = String.format("%02x%02x%02x%02x", rTiles, gTiles,
				bTiles, aTiles);
		// QuitGame holds the game while the dialog is up. Only the No handler puts the state back
		// to Wait.
		_state = State.QuitGame;
		Label.LabelStyle styleTitle = new Label.LabelStyle(_fontChat, Color.WHITE);
		Label quitLabel = new Label("Quit Game?", styleTitle);
		quitLabel.setAlignment(1); // center
		styleTitle.font.setScale(1, -1);
		styleTitle.fontColor = Color.valueOf(hexText);
		Skin tileSkin = new Skin();
		Texture tex = new Texture(tileA);
		tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		tileSkin.add("white", tex);
		tileSkin.add("default", new BitmapFont());
		TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
		textButtonStyle.up = tileSkin.newDrawable("white");
		textButtonStyle.down = tileSkin.newDrawable("white", Color.DARK_GRAY);
		textButtonStyle.checked = tileSkin
				.newDrawable("white", Color.LIGHT_GRAY);
		textButtonStyle.over = tileSkin.newDrawable("white", Color.LIGHT_GRAY);
		textButtonStyle.font = _fontChat;
		textButtonStyle.font.setScale(1, -1);
		textButtonStyle.fontColor = Color.valueOf(hexText);
		tileSkin.add("default", textButtonStyle);
		TextButton btnYes = new TextButton("Yes", tileSkin);
		TextButton btnNo = new TextButton("No", tileSkin);
		Skin skinDialog = new Skin(Gdx.files.internal("data/uiskin.json"));
		final Dialog dialog = new Dialog("", skinDialog) {
			public float getPrefWidth() {
				return 720;
			}

			public float getPrefHeight() {
				return 400;
			}
		};
		dialog.setModal(true);
		dialog.setMovable(false);
		dialog.setResizable(false);
		btnYes.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (!soundOff)
					_selectSFX.play(soundVolume);
				if (_song.isPlaying())
					_song.stop();
				dialog.hide();
				dialog.cancel();
				dialog.remove();
				// The state is changed before the ad load is requested.
				WordRiot.changeState("StateMenu");
				WordRiot.getPlatformResolver().loadAdNow();
				return true;
			}
		});
		btnNo.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (!soundOff)
					_selectSFX.play(soundVolume);
				updateScroll();
				dialog.cancel();
				dialog.hide();
				// The first selected square is reset to -1, -1, clearing any partial selection
				// before play resumes.
				_selectedSquareFirst.x = -1;
				_selectedSquareFirst.y = -1;
				_state = State.Wait;
				return true;
			}
		});
		TextureRegion flip = new TextureRegion(_imgLowerFrame);

		flip.flip(false, true);
		flip.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		Drawable drawable = new TextureRegionDrawable(flip);
		dialog.setBackground(drawable);
		float btnSize = 120;
		Table t = new Table();
		dialog.getContentTable().add(quitLabel).padTop(40);
		t.add(btnYes).width(btnSize).height(btnSize);
		t.add(btnNo).width(btnSize).height(btnSize);
		dialog.getButtonTable().add(t).center().padBottom(80);
		dialog.show(stage).setPosition(0, 40);
		dialog.setName("quitDialog");
		stage.addActor(dialog);
	}

	/**
	 * Unlike the other dialogs, this one uses the shared skin, plays no sound and leaves _state as
	 * it is until Ok is pressed.
	 */
	public void notEnoughCoins() {
		String hexText = String.format("%02x%02x%02x%02x", rTiles, gTiles,
				bTiles, aTiles);
		Label.LabelStyle styleTitle = new Label.LabelStyle(_fontTileLetterDialogYesNo,
				Color.WHITE);
		Label quitLabel = new Label("You Do Not\nHave Enough Coins.", styleTitle);
		quitLabel.setAlignment(1); // center
		styleTitle.font.setScale(1, -1);
		styleTitle.fontColor = Color.valueOf(hexText);
		Skin tileSkin = new Skin();
		Texture tex = new Texture(tileA);
		tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		tileSkin.add("white", tex);
		tileSkin.add("default", new BitmapFont());
		TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
		textButtonStyle.up = tileSkin.newDrawable("white");
		textButtonStyle.down = tileSkin.newDrawable("white", Color.DARK_GRAY);
		textButtonStyle.checked = tileSkin
				.newDrawable("white", Color.LIGHT_GRAY);
		textButtonStyle.over = tileSkin.newDrawable("white", Color.LIGHT_GRAY);
		textButtonStyle.font = _fontTileLetterDialog;
		textButtonStyle.font.setScale(1, -1);
		textButtonStyle.fontColor = Color.valueOf(hexText);
		tileSkin.add("default", textButtonStyle);
		TextButton btnOk = new TextButton("Ok", tileSkin);
	
		final Dialog dialog = new Dialog("", skin) {
			public float getPrefWidth() {
				return 720;
			}

			public float getPrefHeight() {
				return 400;
			}
		};
		dialog.setModal(true);
		dialog.setMovable(false);
		dialog.setResizable(false);
		btnOk.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Ok clears the first selection and returns to Wait, the same as the No button in
				// the quit dialog.
				_selectedSquareFirst.x = -1;
				_selectedSquareFirst.y = -1;
				_state = State.Wait;
				dialog.cancel();
				dialog.hide();
				return true;
			}
		});
		TextureRegion flip = new TextureRegion(_imgLowerFrame);
		flip.flip(false, true);
		Drawable drawable = new TextureRegionDrawable(flip);
		dialog.setBackground(drawable);
		float btnSize = 120;
		Table t = new Table();
		dialog.getContentTable().add(quitLabel).padTop(40);
		t.add(btnOk).width(btnSize).height(btnSize);
		dialog.getButtonTable().add(t).center().padBottom(80);
		dialog.show(stage).setPosition(0, 40);

		stage.addActor(dialog);
	}
	

}
