/*
 * Shows a modal yes/no dialog that asks the player to confirm buying a letter tile or a special
 * tile for a board square that has already been chosen. buyLetterConfirm builds the label, the
 * button styles and the dialog from the tile colour, the tile texture and the fonts held in
 * fields, then adds the dialog to the stage. Confirming writes the new square type into _board at
 * _selectedSquareFirst, moves _state to LetterSwitching and takes coins. Declining clears the
 * selection and returns to Wait. Because the listeners run later, the fields they read must stay
 * valid until the player answers.
 */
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

public class StateGameConquest extends com.tellelia.wordriot.State implements GestureDetector.GestureListener
{	
	/**
	 * Phases of a game session; the listeners below move the game to LetterSwitching after a
	 * purchase or back to Wait after a refusal.
	 */
	public enum State
	{
		Loading,
		
		InitialGems,
		Wait,
		
		// Main Gems State
		SelectedGem,
		ChangingGems,
		DisappearingGems,
		FallingGems,
		
		// Main Game Loop State(s)
		DisappearingBoard,

		// Main Game Loop Exit States
		TimeFinished,
		ShowingScoreTable,
		
		// Special States
		LetterSwitching,
		
		SwapDialog,
		
		GameMenu,

		PreGame,
		QuitGame,
		
	}
	/**
	 * Current phase, shared with the dialog listeners, which change it when the player answers.
	 */
	private State _state;

	private Board _board;
	
	private BitmapFont _fontTileLetterDialogYesNo;
		
	private TextureRegion _imgLowerFrame;
	private BitmapFont _fontTileLetterDialog;
	/**
	 * Square the purchase applies to; it must be set before buyLetterConfirm is called, and -1,-1
	 * is written into it when the purchase is declined.
	 */
	private Coord _selectedSquareFirst;
	
	/**
	 * Red, green, blue and alpha of the tile text colour, each formatted as two hex digits, so
	 * each should stay within 0 to 255.
	 */
	int rTiles, gTiles, bTiles, aTiles;
	/**
	 * Path of the texture used as the button background; a new Texture is loaded from it on every
	 * call.
	 */
	private String tileA;
	
	public float x;
	public float y;
	
	public Stage stage;
	/**
	 * Shared skin that supplies the dialog's window style; it must be loaded before any dialog is
	 * built.
	 */
	public static Skin skin;

	/**
	 * mLetterValue is an upper-case letter A to Z, or one of the codes x, d, c and n; letterCost
	 * is used only in the label text.
	 */
	public void buyLetterConfirm(String mLetterValue, String letterCost)
	{
		String _txtTileColor;
		// Builds an RRGGBBAA hex string for Color.valueOf; for example 255, 128, 0, 255 gives
		// "ff8000ff", which is opaque orange.
		_txtTileColor = String.format("%02x%02x%02x%02x", rTiles, gTiles, bTiles, aTiles);
		
	    Label lbl;
	    Label.LabelStyle lblStyle = new Label.LabelStyle(_fontTileLetterDialogYesNo, Color.WHITE);

	    // The four lower-case codes get a descriptive title; any other value falls through to the
	    // bracketed form below.
	    if (mLetterValue.equals("x"))
	    {
	    	lbl = new Label("Bomb\n" + letterCost + " Coins", lblStyle);
	    }
	    else if (mLetterValue.equals("d"))
	    {
	    	lbl = new Label("Coins For Points\n" + letterCost + " Coins", lblStyle);	    	
	    }
	    else if (mLetterValue.equals("c"))
	    {
	    	lbl = new Label("Extra Moves\n" + letterCost + " Coins", lblStyle);	    	
	    }
	    else if (mLetterValue.equals("n"))
	    {
	    	lbl = new Label("Nuke\n" + letterCost + " Coins", lblStyle);	    	
	    }
	    else
        {
        	// Any plain letter shows as, for example, "(Q)" followed by the cost on the next line.
        	lbl = new Label("(" + mLetterValue + ")\n" + letterCost + " Coins", lblStyle);
        }

	    // centered
	    lbl.setAlignment(1);
		// The negative y scale flips glyphs vertically, and the dialog background below is flipped
		// to match. The font object is changed itself, so every other user of it is affected too.
		lblStyle.font.setScale(1, -1);
		lblStyle.fontColor = Color.valueOf(_txtTileColor);
		
	    // A new skin is built on each call, so each dialog gets buttons textured with the current
	    // tileA image.
	    Skin style = new Skin();
	    Texture texTile = new Texture(tileA);
		texTile.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);	      	      	        
	    style.add("white", texTile);
	    
	    // Skin keeps resources separately by type, so this font and the button style added below
	    // can both use the name "default" without replacing each other.
	    style.add("default", new BitmapFont());
	    TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
	    textButtonStyle.up = style.newDrawable("white");
	    // The pressed, checked and hovered states tint the same tile texture darker or lighter
	    // instead of using separate images.
	    textButtonStyle.down = style.newDrawable("white", Color.DARK_GRAY);
	    textButtonStyle.checked = style.newDrawable("white", Color.LIGHT_GRAY);
	    textButtonStyle.over = style.newDrawable("white", Color.LIGHT_GRAY);
	 
	    textButtonStyle.font = _fontTileLetterDialog;
	    textButtonStyle.font.setScale(1, -1);
	    textButtonStyle.fontColor = Color.valueOf(_txtTileColor);
	    	    
	    style.add("default", textButtonStyle);
	    
	    // A TextButton built from a skin looks up the TextButtonStyle named "default" that was
	    // just added.
	    TextButton btnYes = new TextButton("Yes", style);
	    TextButton btnNo = new TextButton("No", style);

	    // The overridden sizes fix the dialog at 720 by 400, whatever its content would ask for.
	    Dialog dialog = new Dialog("", skin)
    	{
            @Override
            public float getPrefWidth() {
                // force dialog width
                return 720;
            }

            @Override
            public float getPrefHeight() {
                // force dialog height
                return 400;
            }        
    	};
     
	    // Modal means touches outside the dialog are blocked until one of the buttons is pressed.
	    dialog.setModal(true);
	    dialog.setMovable(false);
	    dialog.setResizable(false);

	    // A final copy that the anonymous listener can capture.
	    final String testing = mLetterValue;
	    
	    // touchDown returns true so the button keeps receiving the rest of this touch.
	    btnYes.addListener(new InputListener()
	    {
		    @Override
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) 
	    	{
		    	// The checks are separate ifs, but the values are distinct, so at most one branch
		    	// runs; an unmatched value changes neither the board nor the coins, yet the dialog
		    	// still closes.
		    	if (testing.equals("A"))
		    	{
		    		_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.A);
		    		_state = State.LetterSwitching;			    		
		    		subtractCoins(5);
		    	}
		    	
		    	if (testing.equals("B"))
		    	{
		    		_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.B);
		    		_state = State.LetterSwitching;						    		
		    		subtractCoins(5);
		    	}

		    	if (testing.equals("C"))
		    	{
		    		_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.C);
		    		_state = State.LetterSwitching;			    		
		    		subtractCoins(5);
		    	}
		    	
		    	if (testing.equals("D"))
		    	{
		    		_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.D);
		    		_state = State.LetterSwitching;						    		
		    		subtractCoins(5);
		    	}
		    	
		    	if (testing.equals("E"))
		    	{
		    		_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.E);
		    		_state = State.LetterSwitching;			    		
		    		subtractCoins(5);
		    	}
		    	
		    	if (testing.equals("F"))
		    	{
		    		_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.F);
		    		_state = State.LetterSwitching;						    		
		    		subtractCoins(5);
		    	}

		    	if (testing.equals("G"))
		    	{
		    		_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.G);
		    		_state = State.LetterSwitching;			    		
		    		subtractCoins(5);
		    	}
		    	
		    	if (testing.equals("H"))
		    	{
		    		_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.H);
		    		_state = State.LetterSwitching;			    		
		    		subtractCoins(5);
		    	}

		    	if (testing.equals("I"))
		    	{
		    		_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.I);
		    		_state = State.LetterSwitching;						    		
		    		subtractCoins(5);
		    	}
		    	
		    	if (testing.equals("J"))
		    	{
		    		_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.J);
		    		_state = State.LetterSwitching;			    		
		    		subtractCoins(5);
		    	}
		    	
		    	if (testing.equals("K"))
		    	{
		    		_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.K);
		    		_state = State.LetterSwitching;			    		
		    		subtractCoins(5);
		    	}
		    	
		    	if (testing.equals("L"))
		    	{
		    		_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.L);
		    		_state = State.LetterSwitching;						    		
		    		subtractCoins(5);
		    	}

		    	if (testing.equals("M"))
		    	{
		    		_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.M);
		    		_state = State.LetterSwitching;			    		
		    		subtractCoins(5);
		    	}
		    	
		    	if (testing.equals("N"))
		    	{
		    		_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.N);
		    		_state = State.LetterSwitching;			    		
		    		subtractCoins(5);
		    	}
		    	
		    	if (testing.equals("O"))
		    	{
		    		_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.O);
		    		_state = State.LetterSwitching;						    		
		    		subtractCoins(5);
		    	}

		    	if (testing.equals("P"))
		    	{
		    		_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.P);
		    		_state = State.LetterSwitching;			    		
		    		subtractCoins(5);
		    	}
		    	
		    	if (testing.equals("Q"))
		    	{
		    		_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.Q);
		    		_state = State.LetterSwitching;			    		
		    		subtractCoins(5);
		    	}
		    	
		    	if (testing.equals("R"))
		    	{
		    		_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.R);
		    		_state = State.LetterSwitching;						    		
		    		subtractCoins(5);
		    	}

		    	if (testing.equals("S"))
		    	{
		    		_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.S);
		    		_state = State.LetterSwitching;			    		
		    		subtractCoins(5);
		    	}
		    	
		    	if (testing.equals("T"))
		    	{
		    		_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.T);
		    		_state = State.LetterSwitching;			    		
		    		subtractCoins(5);
		    	}
		    	
		    	if (testing.equals("U"))
		    	{
		    		_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.U);
		    		_state = State.LetterSwitching;						    		
		    		subtractCoins(5);
		    	}

		    	if (testing.equals("V"))
		    	{
		    		_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.V);
		    		_state = State.LetterSwitching;			    		
		    		subtractCoins(5);
		    	}
		    	
		    	if (testing.equals("W"))
		    	{
		    		_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.W);
		    		_state = State.LetterSwitching;			    		
		    		subtractCoins(5);
		    	}
		    	
		    	if (testing.equals("X"))
		    	{
		    		_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.X);
		    		_state = State.LetterSwitching;						    		
		    		subtractCoins(5);
		    	}

		    	if (testing.equals("Y"))
		    	{
		    		_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.Y);
		    		_state = State.LetterSwitching;			    		
		    		subtractCoins(5);
		    	}
		    	
		    	if (testing.equals("Z"))
		    	{
		    		_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.Z);
		    		_state = State.LetterSwitching;			    		
		    		subtractCoins(5);
		    	}
		    	
		    	// Every letter from A to Z and the bomb code x cost 5 coins here. The amount is
		    	// fixed in each branch and is not read from letterCost.
		    	if (testing.equals("x"))
		    	{
		    		_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.x);
		    		_state = State.LetterSwitching;						    		
		    		subtractCoins(5);
		    	}
		    	
		    	// The special codes take more coins: d takes 25, c takes 20 and n takes 10.
		    	if (testing.equals("d"))
		    	{
		    		_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.d);
		    		_state = State.LetterSwitching;						    		
		    		subtractCoins(25);
		    	}

		    	if (testing.equals("c"))
		    	{
		    		_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.c);
		    		_state = State.LetterSwitching;						    		
		    		subtractCoins(20);
		    	}
		    	
		    	if (testing.equals("n"))
		    	{
		    		_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.n);
		    		_state = State.LetterSwitching;						    		
		    		subtractCoins(10);
		    	}

		    	// The dialog is closed in every case, even when no branch above matched.
		    	dialog.cancel();
			    dialog.hide();
		    	
	            return true;
			}
	    });
	    
	    // Declining leaves the board and the coins unchanged.
	    btnNo.addListener(new InputListener()
	    {
		    @Override
		    public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) 
	    	{
		    	// -1,-1 marks that no square is selected, so the next tap starts a fresh
		    	// selection.
		    	_selectedSquareFirst.x = -1;
		    	_selectedSquareFirst.y = -1;
		    	_state = State.Wait;
		    	
				dialog.cancel();
			    dialog.hide();		    	
		    	
	            return true;
			}
	    });

	    // A new region is wrapped around the frame image, so flipping it leaves the shared
	    // _imgLowerFrame as it is.
	    TextureRegion temp = new TextureRegion(_imgLowerFrame);
	    temp.flip(false, true);
	    Drawable dr = new TextureRegionDrawable(temp);
	    dialog.setBackground(dr);	    

	    // Both buttons are square, 120 by 120, and sit side by side in one table row.
	    final float btnSize = 120;
	    
	    Table table = new Table();

	    // Add the label
	    dialog.getContentTable().add(lbl).padTop(80);  
	    
	    table.add(btnYes).width(btnSize).height(btnSize);
	    table.add(btnNo).width(btnSize).height(btnSize);

	    // The Yes/No buttons go into the dialog's button table
	    dialog.getButtonTable().add(table).center().padBottom(80);
	     
	    // show centres the dialog on the stage; setPosition then moves it to the left edge, 40
	    // units up.
	    dialog.show(stage).setPosition(0, 40);

	    // The name lets other code find this dialog among the stage's actors.
	    dialog.setName("buyLetterConfirmDialog");
	    stage.addActor(dialog);		
    		
	}

}
