package com.tellelia.wordriot;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class StateGameTimeTrial extends com.tellelia.wordriot.State implements GestureDetector.GestureListener {
	public static State _state;

	public enum State {
		Loading, InitialGems, Wait, SelectedGem, ChangingGems, DisappearingGems, FallingGems, DisappearingBoard, TimeFinished, ShowingScoreTable, PreGame, GameMenu, QuitGame, SwapDialog, LetterSwitching
	}
	/**
	 * These four counts are read only as the red, green, blue and alpha channels of the dialog
	 * text colour, each 0..255.
	 */
	int aTiles = 0;
	int bTiles = 0;
	int gTiles = 0;
	int rTiles = 0;
	private String tileA;

	private TextureRegion _imgLowerFrame;
	public static Stage stage;
	public static Skin skin;
	private BitmapFont _fontTileLetterDialog;
	private BitmapFont _fontTileLetterDialogYesNo;
	private Coord _selectedSquareFirst;
	public float y;
	public float x;
	private static Board _board;
	/**
	 * Shows a modal Yes/No dialog offering tile letterValue for coinValue coins. Yes writes that
	 * tile into the square held in _selectedSquareFirst, which must be set beforehand. No clears
	 * that selection.
	 */
	public void buyLetterConfirm(String letterValue, String coinValue){

		// Packs the four counts as RRGGBBAA for Color.valueOf, so each must stay in 0..255 to take
		// exactly two hex digits. For example r=255, g=128, b=0, a=255 gives "ff8000ff".
		String hexText = String.format("%02x%02x%02x%02x", (int)rTiles, (int)gTiles,  (int)bTiles,(int)aTiles);
		final String tile = letterValue;
		BitmapFont labelText = _fontTileLetterDialogYesNo;
		Label.LabelStyle labelStyle = new Label.LabelStyle(labelText, Color.WHITE);
		Label l;
		// Lowercase letters name special tiles and get a word label; any other value is shown as
		// the raw letter in brackets.
		if (tile.equals("x")) {
			l = new Label("Bomb" + "\n" + coinValue+" Coins", labelStyle);
		}else if (tile.equals("d")) {
			l = new Label("Double Points" + "\n" + coinValue+" Coins", labelStyle);
		}else if (tile.equals("c")) {
			l = new Label("Clock Stopper" + "\n" + coinValue+" Coins", labelStyle);
		}else if (tile.equals("n")) {
			l = new Label("Nuke" + "\n" + coinValue+" Coins", labelStyle);
		}else {
			l = new Label("(" + tile + ")" + "\n" + coinValue+" Coins", labelStyle);
		}
		// 1 = centered alignment
		l.setAlignment(1);
		// This changes the scale of the shared font object held in the field, so every other user
		// of that font is flipped too.
		labelStyle.font.setScale(1, -1);
		labelStyle.fontColor= (Color.valueOf(hexText));

		final Skin tileSkin = new Skin();
		// tileA must already hold a loadable texture path; it is used as the plain button face.
		Texture textureSolid = new Texture(tileA);
		textureSolid.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		tileSkin.add("white", textureSolid);
		// This name does not clash with the TextButtonStyle added under "default" below, because
		// Skin keeps resources of different types apart.
		tileSkin.add("default", new BitmapFont());
		TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();

		textButtonStyle.up = tileSkin.newDrawable("white");
		textButtonStyle.down = tileSkin.newDrawable("white", Color.DARK_GRAY);
		textButtonStyle.checked = tileSkin.newDrawable("white", Color.LIGHT_GRAY);
		textButtonStyle.over = tileSkin.newDrawable("white", Color.LIGHT_GRAY);
		BitmapFont textText = _fontTileLetterDialog;
		textButtonStyle.font = textText;
		textButtonStyle.font.setScale(1, -1);


		textButtonStyle.fontColor= (Color.valueOf(hexText));
		// new TextButton(text, skin) looks up the TextButtonStyle named "default", so this must be
		// added before the buttons are built.
		tileSkin.add("default", textButtonStyle);

		final TextButton btnYes = new TextButton("Yes", tileSkin);
		final TextButton btnNo = new TextButton("No", tileSkin);

		Dialog dialog = new Dialog("", skin) {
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

		// The amount charged is fixed per tile here and does not depend on coinValue: 5 for A–Z
		// and x, 10 for d, 25 for c, 20 for n. An unmatched tile closes the dialog without
		// changing the board, the state or the coins.
		btnYes.addListener(new InputListener() {
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer,int button ){
				if (tile.equals("A"))
				{
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.A);
					_state = State.LetterSwitching;
					subtractCoins(5);
				}
				if (tile.equals("B"))
				{
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.B);
					_state = State.LetterSwitching;
					subtractCoins(5);
				}
				if (tile.equals("C"))
				{
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.C);
					_state = State.LetterSwitching;
					subtractCoins(5);
				}
				if (tile.equals("D"))
				{
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.D);
					_state = State.LetterSwitching;
					subtractCoins(5);
				}
				if (tile.equals("E"))
				{
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.E);
					_state = State.LetterSwitching;
					subtractCoins(5);
				}
				if (tile.equals("F"))
				{
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.F);
					_state = State.LetterSwitching;
					subtractCoins(5);
				}
				if (tile.equals("G"))
				{
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.G);
					_state = State.LetterSwitching;
					subtractCoins(5);
				}
				if (tile.equals("H"))
				{
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.H);
					_state = State.LetterSwitching;
					subtractCoins(5);
				}
				if (tile.equals("I"))
				{
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.I);
					_state = State.LetterSwitching;
					subtractCoins(5);
				}
				if (tile.equals("J"))
				{
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.J);
					_state = State.LetterSwitching;
					subtractCoins(5);
				}
				if (tile.equals("K"))
				{
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.K);
					_state = State.LetterSwitching;
					subtractCoins(5);
				}
				if (tile.equals("L"))
				{
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.L);
					_state = State.LetterSwitching;
					subtractCoins(5);
				}
				if (tile.equals("M"))
				{
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.M);
					_state = State.LetterSwitching;
					subtractCoins(5);
				}
				if (tile.equals("N"))
				{
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.N);
					_state = State.LetterSwitching;
					subtractCoins(5);
				}
				if (tile.equals("O"))
				{
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.O);
					_state = State.LetterSwitching;
					subtractCoins(5);
				}
				if (tile.equals("P"))
				{
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.P);
					_state = State.LetterSwitching;
					subtractCoins(5);
				}
				if (tile.equals("Q"))
				{
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.Q);
					_state = State.LetterSwitching;
					subtractCoins(5);
				}
				if (tile.equals("R"))
				{
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.R);
					_state = State.LetterSwitching;
					subtractCoins(5);
				}
				if (tile.equals("S"))
				{
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.S);
					_state = State.LetterSwitching;
					subtractCoins(5);
				}
				if (tile.equals("T"))
				{
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.T);
					_state = State.LetterSwitching;
					subtractCoins(5);
				}
				if (tile.equals("U"))
				{
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.U);
					_state = State.LetterSwitching;
					subtractCoins(5);
				}
				if (tile.equals("V"))
				{
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.V);
					_state = State.LetterSwitching;
					subtractCoins(5);
				}
				if (tile.equals("W"))
				{
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.W);
					_state = State.LetterSwitching;
					subtractCoins(5);
				}
				if (tile.equals("X"))
				{
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.X);
					_state = State.LetterSwitching;
					subtractCoins(5);
				}
				if (tile.equals("Y"))
				{
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.Y);
					_state = State.LetterSwitching;
					subtractCoins(5);
				}
				if (tile.equals("Z"))
				{
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.Z);
					_state = State.LetterSwitching;
					subtractCoins(5);
				}
				if (tile.equals("x"))
				{
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.x);
					_state = State.LetterSwitching;
					subtractCoins(5);
				}
				if (tile.equals("d"))
				{
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.d);
					_state = State.LetterSwitching;
					subtractCoins(10);
				}
				if (tile.equals("c"))
				{
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.c);
					_state = State.LetterSwitching;
					subtractCoins(25);
				}
				if (tile.equals("n"))
				{
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.n);
					_state = State.LetterSwitching;
					subtractCoins(20);
				}
				dialog.cancel();
				dialog.hide();
				return true;
			}
		});

		btnNo.addListener(new InputListener() {
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer,int button ){

				// -1,-1 marks "no square selected" before the game returns to Wait.
				_selectedSquareFirst.x = -1;
				_selectedSquareFirst.y = -1;
				_state = State.Wait;

				dialog.cancel();
				dialog.hide();
				return true;
			}
		});

		// The region is copied so that the flip affects only the dialog background and leaves
		// _imgLowerFrame as it was.
		TextureRegion flip = new  TextureRegion(_imgLowerFrame);
		flip.flip(false,true);

		Drawable drawable = new TextureRegionDrawable(flip);
		dialog.setBackground(drawable);

		float btnSize = 120;
		//content part of the dialog
		Table t = new Table();
		dialog.getContentTable().add(l).padTop(80);

		t.add(btnYes).width(btnSize).height(btnSize);
		t.add(btnNo).width(btnSize).height(btnSize);
		dialog.getButtonTable().add(t).center().padBottom(80);
		// show() centres the dialog on the stage, and setPosition then overrides that with a fixed
		// offset.
		dialog.show(stage).setPosition(0,40);
		// The name allows the dialog to be found later by name through the stage's actors.
		dialog.setName("buyLetterConfirmDialog");
		stage.addActor(dialog);

	}
}
