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

/**
 * Time-trial multiplayer game screen, driven by the State enum below and receiving touch gestures
 * as a GestureListener.
 */
public class StateGameTimeTrialMultiplayer extends com.tellelia.wordriot.State implements GestureDetector.GestureListener
{
	public enum State
	{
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
	}
	
	/**
	 * These are static, so every instance shares one stage, board, state and selection; the dialog
	 * listeners read and write them directly.
	 */
	public static Skin skin;
	public static Stage stage;
	public static State _state;
	public static Board _board;
	public static Coord _selectedSquareFirst;
	private TextureRegion _imgLowerFrame;
	public float x,y;
	int rTiles,gTiles,bTiles,aTiles;
	private BitmapFont _fontTileLetterDialog;
	private BitmapFont _fontTileLetterDialogYesNo;
	private String tileA;
	
	/**
	 * Asks the player to confirm buying letterValue for the square in _selectedSquareFirst.
	 * coinValue is only shown in the label; the amount actually charged is fixed per letter in the
	 * Yes handler.
	 */
	public void buyLetterConfirm(String letterValue, String coinValue)
	{
		// Builds an RRGGBBAA string for Color.valueOf. Each channel must be 0..255 to take exactly
		// two digits. For example, 255,128,0,255 gives "ff8000ff".
		String hexText = String.format("%02x%02x%02x%02x", rTiles,gTiles,bTiles,aTiles);
		final String mLetterValue = letterValue;
		Label.LabelStyle style = new Label.LabelStyle(_fontTileLetterDialogYesNo, Color.WHITE);
		Label letterLabel;
		// Lowercase x, d, c and n are power-ups with display names. Any other value is shown as
		// the letter in brackets, so "x" and "X" are different items.
		if (mLetterValue.equals("x"))
			letterLabel = new Label("Bomb\n"+coinValue+" Coins", style);
		else if (mLetterValue.equals("d"))
			letterLabel = new Label("Time Thief\n"+coinValue+" Coins", style);
		else if (mLetterValue.equals("c"))
			letterLabel = new Label("Vowel Cloak\n"+coinValue+" Coins", style);
		else if (mLetterValue.equals("n"))
			letterLabel = new Label("Voodoo\n"+coinValue+" Coins", style);
		else
			letterLabel = new Label("("+mLetterValue+")\n"+coinValue+" Coins", style);
		
		// 1 = centred
		letterLabel.setAlignment(1);
		// This flips glyphs vertically on the shared font object, so every other user of this font
		// is flipped too.
		style.font.setScale(1.0f, -1.0f);
		style.fontColor = Color.valueOf(hexText);

		// A new skin and a new texture loaded from tileA are built on every call.
		final Skin tileSkin = new Skin();
		Texture tex = new Texture(tileA); 
		tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		tileSkin.add("white", tex);
		// Skin keys entries by type as well as name, so the font and the button style can both be
		// called "default".
		tileSkin.add("default", new BitmapFont());
		TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
		textButtonStyle.up = tileSkin.newDrawable("white");
		textButtonStyle.down = tileSkin.newDrawable("white", Color.DARK_GRAY);
		textButtonStyle.checked = tileSkin.newDrawable("white", Color.LIGHT_GRAY);
		textButtonStyle.over = tileSkin.newDrawable("white", Color.LIGHT_GRAY);
		textButtonStyle.font = _fontTileLetterDialog;
		textButtonStyle.font.setScale(1.0f, -1.0f);
		textButtonStyle.fontColor = Color.valueOf(hexText);
		// TextButton(String, Skin) looks up the TextButtonStyle named "default", so it must be
		// registered before the buttons are created.
		tileSkin.add("default", textButtonStyle);
		
		TextButton btnYes = new TextButton("Yes", tileSkin);
		TextButton btnNo = new TextButton("No", tileSkin);
		final Dialog dialog = new Dialog("", skin)
		{
			// The fixed preferred size overrides the size the content would give, so the 80px
			// paddings below sit inside a 720x400 box.
			@Override
			public float getPrefWidth() { return 720; }
			@Override
			public float getPrefHeight() { return 400; }
		};
		dialog.setModal(true);
		dialog.setMovable(false);
		dialog.setResizable(false);
		
		btnYes.addListener(new InputListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button)
			{
				// Only one branch can match. A value outside A-Z and x, d, c, n changes nothing
				// and charges nothing, but the dialog still closes. Uppercase letters and the bomb
				// cost 5, d costs 10, n costs 20 and c costs 25.
				if (mLetterValue.equals("A")) { _board.setSquare(_selectedSquareFirst.x,_selectedSquareFirst.y, Square.Type.A);	_state = State.LetterSwitching; subtractCoins(5); }
				if (mLetterValue.equals("B")) { _board.setSquare(_selectedSquareFirst.x,_selectedSquareFirst.y, Square.Type.B);	_state = State.LetterSwitching; subtractCoins(5); }
				if (mLetterValue.equals("C")) { _board.setSquare(_selectedSquareFirst.x,_selectedSquareFirst.y, Square.Type.C);	_state = State.LetterSwitching; subtractCoins(5); }
				if (mLetterValue.equals("D")) { _board.setSquare(_selectedSquareFirst.x,_selectedSquareFirst.y, Square.Type.D);	_state = State.LetterSwitching; subtractCoins(5); }
				if (mLetterValue.equals("E")) { _board.setSquare(_selectedSquareFirst.x,_selectedSquareFirst.y, Square.Type.E);	_state = State.LetterSwitching; subtractCoins(5); }
				if (mLetterValue.equals("F")) { _board.setSquare(_selectedSquareFirst.x,_selectedSquareFirst.y, Square.Type.F);	_state = State.LetterSwitching; subtractCoins(5); }
				if (mLetterValue.equals("G")) { _board.setSquare(_selectedSquareFirst.x,_selectedSquareFirst.y, Square.Type.G);	_state = State.LetterSwitching; subtractCoins(5); }
				if (mLetterValue.equals("H")) { _board.setSquare(_selectedSquareFirst.x,_selectedSquareFirst.y, Square.Type.H);	_state = State.LetterSwitching; subtractCoins(5); }
				if (mLetterValue.equals("I")) { _board.setSquare(_selectedSquareFirst.x,_selectedSquareFirst.y, Square.Type.I);	_state = State.LetterSwitching; subtractCoins(5); }
				if (mLetterValue.equals("J")) { _board.setSquare(_selectedSquareFirst.x,_selectedSquareFirst.y, Square.Type.J);	_state = State.LetterSwitching; subtractCoins(5); }
				if (mLetterValue.equals("K")) { _board.setSquare(_selectedSquareFirst.x,_selectedSquareFirst.y, Square.Type.K);	_state = State.LetterSwitching; subtractCoins(5); }
				if (mLetterValue.equals("L")) { _board.setSquare(_selectedSquareFirst.x,_selectedSquareFirst.y, Square.Type.L);	_state = State.LetterSwitching; subtractCoins(5); }
				if (mLetterValue.equals("M")) { _board.setSquare(_selectedSquareFirst.x,_selectedSquareFirst.y, Square.Type.M);	_state = State.LetterSwitching; subtractCoins(5); }
				if (mLetterValue.equals("N")) { _board.setSquare(_selectedSquareFirst.x,_selectedSquareFirst.y, Square.Type.N);	_state = State.LetterSwitching; subtractCoins(5); }
				if (mLetterValue.equals("O")) { _board.setSquare(_selectedSquareFirst.x,_selectedSquareFirst.y, Square.Type.O);	_state = State.LetterSwitching; subtractCoins(5); }
				if (mLetterValue.equals("P")) { _board.setSquare(_selectedSquareFirst.x,_selectedSquareFirst.y, Square.Type.P);	_state = State.LetterSwitching; subtractCoins(5); }
				if (mLetterValue.equals("Q")) { _board.setSquare(_selectedSquareFirst.x,_selectedSquareFirst.y, Square.Type.Q);	_state = State.LetterSwitching; subtractCoins(5); }
				if (mLetterValue.equals("R")) { _board.setSquare(_selectedSquareFirst.x,_selectedSquareFirst.y, Square.Type.R);	_state = State.LetterSwitching; subtractCoins(5); }
				if (mLetterValue.equals("S")) { _board.setSquare(_selectedSquareFirst.x,_selectedSquareFirst.y, Square.Type.S);	_state = State.LetterSwitching; subtractCoins(5); }
				if (mLetterValue.equals("T")) { _board.setSquare(_selectedSquareFirst.x,_selectedSquareFirst.y, Square.Type.T);	_state = State.LetterSwitching; subtractCoins(5); }
				if (mLetterValue.equals("U")) { _board.setSquare(_selectedSquareFirst.x,_selectedSquareFirst.y, Square.Type.U);	_state = State.LetterSwitching; subtractCoins(5); }
				if (mLetterValue.equals("V")) { _board.setSquare(_selectedSquareFirst.x,_selectedSquareFirst.y, Square.Type.V);	_state = State.LetterSwitching; subtractCoins(5); }
				if (mLetterValue.equals("W")) { _board.setSquare(_selectedSquareFirst.x,_selectedSquareFirst.y, Square.Type.W);	_state = State.LetterSwitching; subtractCoins(5); }
				if (mLetterValue.equals("X")) { _board.setSquare(_selectedSquareFirst.x,_selectedSquareFirst.y, Square.Type.X);	_state = State.LetterSwitching; subtractCoins(5); }
				if (mLetterValue.equals("Y")) { _board.setSquare(_selectedSquareFirst.x,_selectedSquareFirst.y, Square.Type.Y);	_state = State.LetterSwitching; subtractCoins(5); }
				if (mLetterValue.equals("Z")) { _board.setSquare(_selectedSquareFirst.x,_selectedSquareFirst.y, Square.Type.Z);	_state = State.LetterSwitching; subtractCoins(5); }
				if (mLetterValue.equals("x")) { _board.setSquare(_selectedSquareFirst.x,_selectedSquareFirst.y, Square.Type.x);	_state = State.LetterSwitching; subtractCoins(5); }
				if (mLetterValue.equals("d")) { _board.setSquare(_selectedSquareFirst.x,_selectedSquareFirst.y, Square.Type.d);	_state = State.LetterSwitching; subtractCoins(10);}
				if (mLetterValue.equals("c")) { _board.setSquare(_selectedSquareFirst.x,_selectedSquareFirst.y, Square.Type.c);	_state = State.LetterSwitching; subtractCoins(25);}
				if (mLetterValue.equals("n")) { _board.setSquare(_selectedSquareFirst.x,_selectedSquareFirst.y, Square.Type.n);	_state = State.LetterSwitching; subtractCoins(20);}

				dialog.cancel();
				dialog.hide();
				return true;
			}
		});
		btnNo.addListener(new InputListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button)
			{
				// -1,-1 marks that no square is selected before returning to Wait.
				_selectedSquareFirst.x = -1;
				_selectedSquareFirst.y = -1;
				_state = State.Wait;
				dialog.cancel();
				dialog.hide();
				return true;
			}
		});

		// Flipping a copied region leaves _imgLowerFrame itself unflipped.
		TextureRegion flip = new TextureRegion(_imgLowerFrame);
		flip.flip(false, true);
		Drawable drawable = new TextureRegionDrawable(flip);
		dialog.setBackground(drawable);
		
		float btnSize = 120.0f;
		Table t = new Table();
		dialog.getContentTable().add(letterLabel).padTop(80);
		t.add(btnYes).width(btnSize).height(btnSize);
		t.add(btnNo).width(btnSize).height(btnSize);
		dialog.getButtonTable().add(t).center().padBottom(80);
		// show() centres the dialog; setPosition then overrides that with a fixed offset.
		dialog.show(stage).setPosition(0,40);
		// The name lets other code find this dialog on the stage.
		dialog.setName("buyLetterConfirmDialog");
		stage.addActor(dialog);
	}
}
