package com.tellelia.wordriot;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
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
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.ArrayList;
import java.util.Collections;

public class StateGameTimeTrialMultiplayer extends com.tellelia.wordriot.State implements GestureDetector.GestureListener {

	public static State _state;

	public static Stage stage;
	public static Skin skin;
	private static boolean showingMessages;

	public static Coord _selectedSquareFirst;

	public static Sound _selectSFX;
	private Music _songTimeUp;
	public static Music _song, _songPowerUp;
	public static boolean showingResetDialog = false;
	public static boolean soundOff = false;


	private static ArrayList<String> newList;

	private static Table chatTable;
	private static ScrollPane chatter;
	private Dialog dialogReset;

	private static Table tableChat;
	private static Label.LabelStyle styleChat;

	private static BitmapFont _fontChat;
	private BitmapFont _fontTileLetterDialog;
	private BitmapFont _fontTileLetterDialogYesNo;
	private static BitmapFont _fontTextScroll;
	private TextureRegion _imgLowerFrame;

	public static float soundVolume;

	public float x;
	public float y;
	private TextField textField;

	private String tileA;
	int rTiles, gTiles, bTiles, aTiles;


	/**
	 * Inside this class the simple name State means this enum, not the superclass; that is why the
	 * extends clause spells out the full package name. _state holds one of these values.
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
		PreGame,
		GameMenu,
		QuitGame,
		SwapDialog,
		LetterSwitching
	};




	/**
	 * The gesture callbacks return false so the event is not consumed and other input handlers
	 * still receive it.
	 */
	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		return false;
	}


	public void chatBox(){

		// This local skin hides the static skin field; the chat field never touches the shared
		// one.
		Skin skin = new Skin();
		Texture textureBack = new Texture(Gdx.files.internal("data/dataframe.png"));
		Texture textureCursor = new Texture(Gdx.files.internal("data/barme.png"));
		BitmapFont fontChat = WordRiot.getPlatformResolver().loadFontScroll("data/normalFont.fnt", "data/normal.ttf", 50);
		fontChat.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		skin.add("background", new NinePatch(textureBack));
		skin.add("cursor", new NinePatch(textureCursor));
		skin.add("fontChat", fontChat);

		TextField.TextFieldStyle style = new TextField.TextFieldStyle();
		style.fontColor = Color.WHITE;
		style.font = skin.getFont("fontChat");
		style.background = skin.getDrawable("background");
		style.cursor = skin.newDrawable("cursor", Color.GREEN);
		// Gives the cursor drawable a width of at least 2 pixels so it stays visible.
		style.cursor.setMinWidth(2);


		textField = new TextField("", style);
		textField.setPosition(360, 1180);
		textField.setSize(360, 60);
		textField.setTextFieldListener(new TextField.TextFieldListener() {
			@Override
			public void keyTyped(TextField textField, char key) {
				// Enter can arrive as '\r' or '\n' depending on the platform, so both send the
				// line and clear the field.
				if (key == '\r' || key == '\n') {
					updateChat("Me: " + textField.getText());
					textField.setText("");
				}
			}
		});


		stage.addActor(textField);


	}


	public void messageDialog(){
		// While this is true, updateChat puts each rebuilt chat table straight onto the stage. The
		// X button clears it.
		showingMessages = true;

		Label.LabelStyle style = new Label.LabelStyle(_fontChat, Color.WHITE);
		Label label = new Label("Swap A Letter?", style);
		label.setAlignment(1); // center
		// A negative y scale flips glyphs vertically. _fontChat is shared, so this changes the
		// font for every other label and button that uses it.
		style.font.setScale(1.0f, -1.0f);

		Skin tileSkin = new Skin();
		tileSkin.add("white", new Texture(tileA));
		tileSkin.add("default", new BitmapFont());

		TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
		textButtonStyle.up = tileSkin.newDrawable("white");
		textButtonStyle.down = tileSkin.newDrawable("white", Color.DARK_GRAY);
		textButtonStyle.checked = tileSkin.newDrawable("white", Color.LIGHT_GRAY);
		textButtonStyle.over = tileSkin.newDrawable("white", Color.LIGHT_GRAY);
		textButtonStyle.font = _fontChat;
		textButtonStyle.font.setScale(1, -1);

		tileSkin.add("default", textButtonStyle);

		//This is the exit button //
		final TextButton btnExit = new TextButton("X", tileSkin);


		Skin skinDialog = new Skin(Gdx.files.internal("data/uiskin.json"));
		final Dialog dialog = new Dialog("", skinDialog) {
			// Fixed preferred size, so the layout ignores content size and every dialog here is
			// 720 by 400.
			public float getPrefWidth () {
				return 720;
			}

			public float getPrefHeight () {
				return 400;
			}
		};
		dialog.setModal(true);
		dialog.setMovable(false);
		dialog.setResizable(false);


		btnExit.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				showingMessages = false;

				dialog.cancel();
				dialog.hide();
				return true;
			}
		});


		Image backImage = new Image(_imgLowerFrame);
		Drawable backDrawable = backImage.getDrawable();
		dialog.setBackground(backDrawable);


		// The exit button is 72 units square; the Yes, No and Ok buttons elsewhere use 120.
		float btnSize = 72;
		Table t = new Table();
		t.add(btnExit).width(btnSize).height(btnSize);

		//Exit Button
		dialog.getContentTable().add(t).expand().right().top();

		//Chat box
		dialog.getButtonTable().add(tableChat).padTop(40);

		//Position
		dialog.show(stage).setPosition(0, 40);

		// The dialog is already on the stage after show(); adding it again removes it and re-adds
		// it as the top actor.
		stage.addActor(dialog);
	}

	/**
	 * Rebuilds the whole chat view for every message. newList keeps arrival order, and the
	 * reversed copy shows the newest message first. newList, chatTable and stage must be set
	 * before the first call, or this throws NullPointerException.
	 */
	public static void updateChat(String message){
		newList.add(message);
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
		// Fixed 640 by 300 scroll area inside a table that fills its parent.
		tableChat.add(chatter).width(640).height(300).expand().fill();

		for(int i = 0; i < newListSorted.size(); i++){

			if(newListSorted.size() > 0){

				chatTable.add(new Label(newListSorted.get(i), styleChat)).expand().center();
				chatTable.row().pad(4);
			}
		}

		// When the dialog is closed the new table is only stored. The next messageDialog call
		// picks it up.
		if(showingMessages){
			stage.addActor(tableChat);
		}
	}


	public void resetGameConfirm(){
		showingResetDialog = true;

		// Packs the four tile channels as RRGGBBAA for Color.valueOf. Each must lie in 0..255 to
		// stay two hex digits, e.g. 255,128,0,255 gives "ff8000ff".
		String hexText = String.format("%02x%02x%02x%02x", rTiles, gTiles,bTiles,aTiles);

		Label.LabelStyle style = new Label.LabelStyle(_fontChat, Color.WHITE);
		Label label = new Label("Reset Game?", style);
		label.setAlignment(1); // center
		style.font.setScale(1.0f, -1.0f);
		style.fontColor = Color.valueOf(hexText);


		Skin tileSkin = new Skin();
		Texture tex = new Texture(tileA);
		tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		tileSkin.add("white", tex);
		tileSkin.add("default", new BitmapFont());

		TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
		textButtonStyle.up = tileSkin.newDrawable("white");
		textButtonStyle.down = tileSkin.newDrawable("white", Color.DARK_GRAY);
		textButtonStyle.checked = tileSkin.newDrawable("white", Color.LIGHT_GRAY);
		textButtonStyle.over = tileSkin.newDrawable("white", Color.LIGHT_GRAY);
		textButtonStyle.font = _fontChat;
		textButtonStyle.font.setScale(1, -1);
		textButtonStyle.fontColor = Color.valueOf(hexText);


		tileSkin.add("default", textButtonStyle);

		TextButton btnYes = new TextButton("Yes", tileSkin);
		TextButton btnNo = new TextButton("No", tileSkin);

		Skin skinDialog = new Skin(Gdx.files.internal("data/uiskin.json"));
		dialogReset = new Dialog("", skinDialog) {
			public float getPrefWidth () {
				return 720;
			}

			public float getPrefHeight () {
				return 400;
			}
		};
		dialogReset.setModal(true);
		dialogReset.setMovable(false);
		dialogReset.setResizable(false);


		btnYes.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				FlyOutAnimation.showingFlyOutAnimation = false;
				showingResetDialog = false;

				if(!soundOff){
					_selectSFX.play(soundVolume);
				}

				// hide() starts a fade and removes the dialog only at its end; remove() right
				// after takes it off at once.
				dialogReset.hide();
				dialogReset.cancel();
				dialogReset.remove();

				// Set before gemsOutScreen and resetGame run, so the board is already in
				// DisappearingBoard while they work.
				_state = State.DisappearingBoard;

				gemsOutScreen();
				resetGame();
				// If either track is playing, both are stopped, whichever one was playing.
				if (_songTimeUp.isPlaying()||_songPowerUp.isPlaying()) {
					_songPowerUp.stop();
					_songTimeUp.stop();
				}

				return true;
			}
		});

		btnNo.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

				showingResetDialog = false;
				if(!soundOff){
					_selectSFX.play(soundVolume);
				}

				dialogReset.cancel();
				dialogReset.hide();

				return true;
			}
		});


		// Flipped vertically to match the flipped font. messageDialog uses _imgLowerFrame
		// unflipped.
		TextureRegion flip = new TextureRegion(_imgLowerFrame);
		flip.flip(false, true);

		flip.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		Drawable drawable = new TextureRegionDrawable(flip);

		dialogReset.setBackground(drawable);

		float btnSize = 120;
		Table t = new Table();

		//Text
		dialogReset.getContentTable().add(label).padTop(40);
		t.add(btnYes).width(btnSize).height(btnSize);
		t.add(btnNo).width(btnSize).height(btnSize);

		dialogReset.getButtonTable().add(t).center().padBottom(80);
		dialogReset.show(stage).setPosition(0, 40);
		dialogReset.setName("quitDialog");
		// Group.addActor first detaches an actor from its old parent, so this moves the dialog
		// from stage, where show() put it, onto the fly-out stage.
		FlyOutAnimation.stage.addActor(dialogReset);
	}

	public void quitGameConfirm(){

		//if the reset game dialog is open close it first
		if(showingResetDialog){
			dialogReset.hide();
			dialogReset.cancel();
			dialogReset.remove();
		}

		FlyOutAnimation.showingFlyOutAnimation = false;
		showingResetDialog = false;

		String hexText = String.format("%02x%02x%02x%02x", rTiles, gTiles,bTiles,aTiles);

		// Set while the dialog is still being built; only the No button puts the game back into
		// Wait.
		_state = State.QuitGame;

		Label.LabelStyle style = new Label.LabelStyle(_fontChat, Color.WHITE);
		Label label = new Label("Quit Game?", style);
		label.setAlignment(1); // center
		style.font.setScale(1.0f, -1.0f);
		style.fontColor = Color.valueOf(hexText);


		Skin tileSkin = new Skin();
		Texture tex = new Texture(tileA);
		tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		tileSkin.add("white", tex);
		tileSkin.add("default", new BitmapFont());

		TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
		textButtonStyle.up = tileSkin.newDrawable("white");
		textButtonStyle.down = tileSkin.newDrawable("white", Color.DARK_GRAY);
		textButtonStyle.checked = tileSkin.newDrawable("white", Color.LIGHT_GRAY);
		textButtonStyle.over = tileSkin.newDrawable("white", Color.LIGHT_GRAY);
		textButtonStyle.font = _fontChat;
		textButtonStyle.font.setScale(1, -1);
		textButtonStyle.fontColor = Color.valueOf(hexText);

		tileSkin.add("default", textButtonStyle);

		final TextButton btnYes = new TextButton("Yes", tileSkin);
		final TextButton btnNo = new TextButton("No", tileSkin);

		Skin skinDialog = new Skin(Gdx.files.internal("data/uiskin.json"));
		final Dialog dialog = new Dialog("", skinDialog) {
			public float getPrefWidth () {
				return 720;
			}

			public float getPrefHeight () {
				return 400;
			}
		};
		dialog.setModal(true);
		dialog.setMovable(false);
		dialog.setResizable(false);


		btnYes.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

				if(!soundOff){
					_selectSFX.play(soundVolume);
				}

				if (_song.isPlaying()) {
					_song.stop();
				}

				dialog.hide();
				dialog.cancel();
				dialog.remove();

				// The song is stopped first so it does not keep playing over the menu.
				WordRiot.changeState("StateMenu");
				return true;
			}
		});

		btnNo.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {


				if(!soundOff){
					_selectSFX.play(soundVolume);
				}

				updateScroll();

				dialog.cancel();
				dialog.hide();


				// -1,-1 marks that no square is selected, so the next touch starts a fresh
				// selection.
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

		//Text
		dialog.getContentTable().add(label).padTop(40);
		t.add(btnYes).width(btnSize).height(btnSize);
		t.add(btnNo).width(btnSize).height(btnSize);

		dialog.getButtonTable().add(t).center().padBottom(80);
		dialog.show(stage).setPosition(0, 40);
		// Carries the same name as the reset dialog.
		dialog.setName("quitDialog");
		stage.addActor(dialog);
	}


	public void notEnoughCoins(){

		String hexText = String.format("%02x%02x%02x%02x", rTiles, gTiles,bTiles,aTiles);

		Label.LabelStyle style = new Label.LabelStyle(_fontTileLetterDialogYesNo, Color.WHITE);
		Label label = new Label("You Do Not\nHave Enough Coins.", style);
		label.setAlignment(1); // center
		style.font.setScale(1.0f, -1.0f);
		style.fontColor = Color.valueOf(hexText);


		Skin tileSkin = new Skin();
		Texture tex = new Texture(tileA);
		tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		tileSkin.add("white", tex);
		tileSkin.add("default", new BitmapFont());

		TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
		textButtonStyle.up = tileSkin.newDrawable("white");
		textButtonStyle.down = tileSkin.newDrawable("white", Color.DARK_GRAY);
		textButtonStyle.checked = tileSkin.newDrawable("white", Color.LIGHT_GRAY);
		textButtonStyle.over = tileSkin.newDrawable("white", Color.LIGHT_GRAY);
		textButtonStyle.font = _fontTileLetterDialog;

		textButtonStyle.font.setScale(1, -1);
		textButtonStyle.fontColor = Color.valueOf(hexText);


		tileSkin.add("default", textButtonStyle);

		TextButton btnOk = new TextButton("Ok", tileSkin);


		// Uses the class-wide skin, which must be set before this runs, rather than loading
		// uiskin.json as the other dialogs do.
		final Dialog dialog = new Dialog("", skin) {
			public float getPrefWidth () {
				return 720;
			}

			public float getPrefHeight () {
				return 400;
			}
		};
		dialog.setModal(true);
		dialog.setMovable(false);
		dialog.setResizable(false);


		btnOk.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

				// Clears the pending selection and returns to Wait, as the No button in
				// quitGameConfirm does.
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

		//Text
		dialog.getContentTable().add(label).padTop(40);
		t.add(btnOk).width(btnSize).height(btnSize);
		dialog.getButtonTable().add(t).center().padBottom(80);
		dialog.show(stage).setPosition(0, 40);
		stage.addActor(dialog);
	}
}
