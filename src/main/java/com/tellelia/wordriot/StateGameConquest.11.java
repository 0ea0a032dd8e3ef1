/*
 * Builds the coin-gated purchase dialogs of the conquest screen with libGDX scene2d. buyLetter
 * reads the coin count from the platform resolver. Below 5 it shows a one-button notice; otherwise
 * it shows a Yes/No prompt whose Yes calls chooseItem. chooseItem repeats that check and, when it
 * passes, shows five image buttons that each recheck their own price at tap time before calling
 * buyLetterConfirm, swapLetterDialog or notEnoughCoins. Both methods set _state to SwapDialog on
 * entry, and every cancel path resets _selectedSquareFirst and returns _state to Wait. All dialogs
 * use the tile colour built from rTiles, gTiles, bTiles and aTiles, the frame image _imgLowerFrame
 * and the static skin, so these must be set before either method runs.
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

/**
 * Extends the program's State base class and receives gesture callbacks through
 * GestureDetector.GestureListener; the fields below supply what the purchase dialogs draw with and
 * the _state they switch.
 */
public class StateGameConquest extends com.tellelia.wordriot.State implements GestureDetector.GestureListener {

    /**
     * Inside this class the name State means this enum, not the base class; the dialogs here only
     * move _state between SwapDialog, while a dialog is open, and Wait, after it is dismissed.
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
        LetterSwitching,
        SwapDialog,
        GameMenu,
        PreGame,
        QuitGame,
    }

    /**
     * Stage that every dialog is shown on and added to; it must be non-null before buyLetter or
     * chooseItem is called.
     */
    public Stage stage;
    public float x;
    public float y;

    /**
     * Red, green, blue and alpha of the tile text colour, formatted as two hex digits each into an
     * RRGGBBAA string for Color.valueOf. Each should stay within 0 to 255 so that every channel
     * takes exactly two digits, for example r 255, g 128, b 0, a 255 gives "ff8000ff".
     */
    int aTiles;
    int bTiles;
    int gTiles;
    int rTiles;
    /**
     * Frame image copied into a new region and flipped vertically for each dialog background, so
     * this region itself is never flipped here.
     */
    private TextureRegion _imgLowerFrame;
    /**
     * First selected board square; the Ok and No handlers write -1 into both coordinates, so it
     * must be non-null by the time they run.
     */
    private Coord _selectedSquareFirst;
    /**
     * Texture path used for the plain buttons and the letter button; a new Texture is loaded from
     * it each time a dialog is built.
     */
    private String tileA;

    /**
     * These two font objects are shared by every label and button built below, and setScale
     * changes the font object itself, so the scale set last applies to every widget that uses it.
     */
    private BitmapFont _fontTileLetterDialog;
    private BitmapFont _fontTileLetterDialogYesNo;
    /**
     * Static skin that supplies only the Dialog window style; each dialog's buttons use their own
     * locally built skins.
     */
    public static Skin skin;
    private State _state;

    /**
     * Entry point for a letter purchase: shows an Ok notice when the balance is under 5 coins,
     * otherwise a Yes/No prompt that forwards letterValue to chooseItem. It returns as soon as the
     * dialog is on the stage; all further work happens in the button listeners.
     */
    public void buyLetter(String letterValue) {
        //32bit hex string format like a javascript color
        String str = String.format("%02x%02x%02x%02x", rTiles, gTiles, bTiles, aTiles);

        // Set before any dialog appears; only the Ok and No handlers put it back to Wait, while
        // Yes leaves it for chooseItem to set again.
        _state = State.SwapDialog;

        // The balance arrives as a string, and parseInt throws NumberFormatException if it is not
        // a plain integer, before any dialog is built.
        int coinInt = Integer.parseInt(WordRiot.getPlatformResolver().getCoins());
        // Final copy so the anonymous Yes listener can capture it, since the parameter itself is
        // not declared final.
        final String mLetterValue = letterValue;

        // One style serves the message label; it starts white and is recoloured below with the
        // tile colour.
        Label.LabelStyle labelStyle = new Label.LabelStyle(_fontTileLetterDialogYesNo, Color.WHITE);


        // Example: a balance of 4 takes this branch and shows only an Ok button, while 5 or more
        // shows the Yes/No prompt.
        if (coinInt < 5) {

            //not enough coins
            Label label = new Label("You Do Not\nHave Enough Coins.", labelStyle);
            // centered
            label.setAlignment(1);

            // Negative y scale flips the glyphs vertically, as the background region is flipped
            // vertically below.
            labelStyle.font.setScale(1, -1);
            labelStyle.fontColor = Color.valueOf(str);

           //create a default skin
            Skin _skin = new Skin();
            // The texture is registered as "white" and newDrawable tints that same texture dark or
            // light grey for the down, checked and over states.
            Texture pixmaptexture = new Texture(tileA);
            pixmaptexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            _skin.add("white", pixmaptexture);
            _skin.add("default", new BitmapFont());

            TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();

            textButtonStyle.up = _skin.newDrawable("white");
            textButtonStyle.down = _skin.newDrawable("white", Color.DARK_GRAY);
            textButtonStyle.checked = _skin.newDrawable("white", Color.LIGHT_GRAY);
            textButtonStyle.over = _skin.newDrawable("white", Color.LIGHT_GRAY);
            textButtonStyle.font = _fontTileLetterDialog;
            textButtonStyle.font.setScale(1f, -1f);
            textButtonStyle.fontColor = Color.valueOf(str);
            // Registered as "default" so that new TextButton(text, _skin) picks up this style; it
            // can share the name with the BitmapFont above because a skin keys resources by type
            // as well as name.
            _skin.add("default", textButtonStyle);

            final TextButton btnOk = new TextButton("Ok", _skin);

            //create a window actor
            final Dialog dialog = new Dialog("", skin) {
                // The preferred size is fixed at 720 by 400 regardless of the skin's window style
                // or the content, so show() centres a dialog of exactly that size.
                @Override
                public float getPrefWidth() {
                    return 720;
                }

                @Override
                public float getPrefHeight() {
                    return 400;
                }
            };

            // Modal, so touches outside the dialog do not reach the actors behind it; it cannot be
            // dragged or resized.
            dialog.setModal(true);
            dialog.setMovable(false);
            dialog.setResizable(false);
            // Ok undoes the entry state: it clears the first selected square, returns _state to
            // Wait and hides the dialog, and returning true marks the touch as handled.
            btnOk.addListener(new InputListener() {

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    _selectedSquareFirst.x = -1;
                    _selectedSquareFirst.y = -1;

                    _state = State.Wait;

                    dialog.cancel();
                    dialog.hide();
                    return true;
                }
            });

            // The copy keeps the flip local to this dialog's background.
            TextureRegion nineTextureRegion = new TextureRegion(_imgLowerFrame);
            nineTextureRegion.flip(false, true);
            Drawable draw = new TextureRegionDrawable(nineTextureRegion);
            dialog.setBackground(draw);

            // Side length in stage units of each square button.
            float wh = 120;

            Table buttonTable = new Table();


            dialog.getContentTable().add(label).padTop(40);

            buttonTable.add(btnOk).width(wh).height(wh);

            dialog.getButtonTable().add(buttonTable).center().padBottom(80);

            // show() adds the dialog to the stage and centres it; the dialog it returns is then
            // moved to x 0, y 40, overriding that centring.
            dialog.show(stage).setPosition(0, 40);
            stage.addActor(dialog);

        } else {

            // Five coins or more: ask for confirmation before opening the item list.
            Label label = new Label("Swap A Letter?", labelStyle);
            // centered
            label.setAlignment(1);

            labelStyle.font.setScale(1, -1);
            labelStyle.fontColor = Color.valueOf(str);

           //create a default skin
            Skin _skin = new Skin();
            Texture pixmaptexture = new Texture(tileA);
            pixmaptexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            _skin.add("white", pixmaptexture);
            _skin.add("default", new BitmapFont());

            TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();

            textButtonStyle.up = _skin.newDrawable("white");
            textButtonStyle.down = _skin.newDrawable("white", Color.DARK_GRAY);
            textButtonStyle.checked = _skin.newDrawable("white", Color.LIGHT_GRAY);
            textButtonStyle.over = _skin.newDrawable("white", Color.LIGHT_GRAY);

            textButtonStyle.font = _fontTileLetterDialogYesNo;
            textButtonStyle.font.setScale(1f, -1f);
            textButtonStyle.fontColor = Color.valueOf(str);
            _skin.add("default", textButtonStyle);

            // Both buttons share one style, so Yes and No look identical apart from their text.
            final TextButton btnYes = new TextButton("Yes", _skin);
            final TextButton btnNo = new TextButton("No", _skin);

            //create a window actor
            final Dialog dialog = new Dialog("", skin) {
                @Override
                public float getPrefWidth() {
                    return 720;
                }

                @Override
                public float getPrefHeight() {
                    return 400;
                }
            };

            dialog.setModal(true);
            dialog.setMovable(false);
            dialog.setResizable(false);
            // Yes calls chooseItem, which sets SwapDialog again and reads the coins afresh; that
            // method has already shown its own dialog by the time this one is hidden.
            btnYes.addListener(new InputListener() {

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    chooseItem(mLetterValue);

                    dialog.cancel();
                    dialog.hide();
                    return true;
                }
            });

            // No behaves like Ok in the low-coin branch: selection cleared, back to Wait, dialog
            // hidden.
            btnNo.addListener(new InputListener() {

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    _selectedSquareFirst.x = -1;
                    _selectedSquareFirst.y = -1;

                    _state = State.Wait;

                    dialog.cancel();
                    dialog.hide();
                    return true;
                }
            });

            TextureRegion nineTextureRegion = new TextureRegion(_imgLowerFrame);
            nineTextureRegion.flip(false, true);
            Drawable draw = new TextureRegionDrawable(nineTextureRegion);
            dialog.setBackground(draw);

            float wh = 120;

            Table buttonTable = new Table();


            dialog.getContentTable().add(label).padTop(40);

            buttonTable.add(btnYes).width(wh).height(wh);
            buttonTable.add(btnNo).width(wh).height(wh);

            dialog.getButtonTable().add(buttonTable).center().padBottom(80);

            dialog.show(stage).setPosition(0, 40);
            // Named so other code can find this dialog among the stage's actors; the low-coin
            // notice above is left unnamed.
            dialog.setName("buyLetterDialog");
            stage.addActor(dialog);
        }
    }

    /**
     * Shows the item list when the balance is at least 5 coins, otherwise the same Ok notice as
     * buyLetter; it runs from the Yes button or can be called directly. The entry check only gates
     * opening the list, because each item button rereads the coins when tapped and compares them
     * with its own price.
     */
    public void chooseItem(final String letterValue) {
        //32bit hex string format like a javascript color
        String str = String.format("%02x%02x%02x%02x", rTiles, gTiles, bTiles, aTiles);

        _state = State.SwapDialog;

        // Read again here rather than passed in, so a balance that changed since buyLetter is
        // taken into account.
        int coinInt = Integer.parseInt(WordRiot.getPlatformResolver().getCoins());
        final String mLetterValue = letterValue;

        Label.LabelStyle labelStyle = new Label.LabelStyle(_fontTileLetterDialogYesNo, Color.WHITE);

        // Same low-balance notice and Ok handling as in buyLetter.
        if (coinInt < 5) {

            //not enough coins
            Label label = new Label("You Do Not\nHave Enough Coins.", labelStyle);
            // centered
            label.setAlignment(1);

            labelStyle.font.setScale(1, -1);
            labelStyle.fontColor = Color.valueOf(str);

           //create a default skin
            Skin _skin = new Skin();
            Texture pixmaptexture = new Texture(tileA);
            pixmaptexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            _skin.add("white", pixmaptexture);
            _skin.add("default", new BitmapFont());

            TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();

            textButtonStyle.up = _skin.newDrawable("white");
            textButtonStyle.down = _skin.newDrawable("white", Color.DARK_GRAY);
            textButtonStyle.checked = _skin.newDrawable("white", Color.LIGHT_GRAY);
            textButtonStyle.over = _skin.newDrawable("white", Color.LIGHT_GRAY);
            textButtonStyle.font = _fontTileLetterDialog;
            textButtonStyle.font.setScale(1f, -1f);
            textButtonStyle.fontColor = Color.valueOf(str);
            _skin.add("default", textButtonStyle);

            final TextButton btnOk = new TextButton("Ok", _skin);

            //create a window actor
            final Dialog dialog = new Dialog("", skin) {
                @Override
                public float getPrefWidth() {
                    return 720;
                }

                @Override
                public float getPrefHeight() {
                    return 400;
                }
            };

            dialog.setModal(true);
            dialog.setMovable(false);
            dialog.setResizable(false);
            btnOk.addListener(new InputListener() {

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    _selectedSquareFirst.x = -1;
                    _selectedSquareFirst.y = -1;

                    _state = State.Wait;

                    dialog.cancel();
                    dialog.hide();
                    return true;
                }
            });

            TextureRegion nineTextureRegion = new TextureRegion(_imgLowerFrame);
            nineTextureRegion.flip(false, true);
            Drawable draw = new TextureRegionDrawable(nineTextureRegion);
            dialog.setBackground(draw);

            float wh = 120;

            Table buttonTable = new Table();


            dialog.getContentTable().add(label).padTop(40);

            buttonTable.add(btnOk).width(wh).height(wh);

            dialog.getButtonTable().add(buttonTable).center().padBottom(80);

            dialog.show(stage).setPosition(0, 40);
            stage.addActor(dialog);

        } else {

            // Five coins or more: list the purchasable items as image buttons with no text.
            Label label = new Label("Select Item.", labelStyle);
            // centered
            label.setAlignment(1);

            labelStyle.font.setScale(1, -1);
            labelStyle.fontColor = Color.valueOf(str);

            //create bomb skin
            Skin skin1 = new Skin();
            // Each item gets its own skin built around its image, so the up state shows the image
            // as it is and the down, checked and over states show it tinted grey.
            Texture pixmaptexture1 = new Texture("data/bomb.png");
            pixmaptexture1.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            skin1.add("bomb", pixmaptexture1);
            skin1.add("default", new BitmapFont());

            TextButton.TextButtonStyle textButtonStyle1 = new TextButton.TextButtonStyle();

            textButtonStyle1.up = skin1.newDrawable("bomb");
            textButtonStyle1.down = skin1.newDrawable("bomb", Color.DARK_GRAY);
            textButtonStyle1.checked = skin1.newDrawable("bomb", Color.LIGHT_GRAY);
            textButtonStyle1.over = skin1.newDrawable("bomb", Color.LIGHT_GRAY);
            textButtonStyle1.font = _fontTileLetterDialog;
            textButtonStyle1.font.setScale(1f, -1f);
            skin1.add("default", textButtonStyle1);

            // Empty text, so the bomb image alone identifies the button.
            final TextButton btnBomb = new TextButton("", skin1);

            //create coin skin
            Skin skin2 = new Skin();
            Texture pixmaptexture2 = new Texture("data/coin.png");
            pixmaptexture2.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            skin2.add("coin", pixmaptexture2);
            skin2.add("default", new BitmapFont());

            TextButton.TextButtonStyle textButtonStyle2 = new TextButton.TextButtonStyle();

            textButtonStyle2.up = skin2.newDrawable("coin");
            textButtonStyle2.down = skin2.newDrawable("coin", Color.DARK_GRAY);
            textButtonStyle2.checked = skin2.newDrawable("coin", Color.LIGHT_GRAY);
            textButtonStyle2.over = skin2.newDrawable("coin", Color.LIGHT_GRAY);
            textButtonStyle2.font = _fontTileLetterDialog;
            textButtonStyle2.font.setScale(1f, -1f);
            skin2.add("default", textButtonStyle2);

            final TextButton btnCoin = new TextButton("", skin2);

            //create moves skin
            Skin skin3 = new Skin();
            Texture pixmaptexture3 = new Texture("data/moves.png");
            pixmaptexture3.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            skin3.add("moves", pixmaptexture3);
            skin3.add("default", new BitmapFont());

            TextButton.TextButtonStyle textButtonStyle3 = new TextButton.TextButtonStyle();

            textButtonStyle3.up = skin3.newDrawable("moves");
            textButtonStyle3.down = skin3.newDrawable("moves", Color.DARK_GRAY);
            textButtonStyle3.checked = skin3.newDrawable("moves", Color.LIGHT_GRAY);
            textButtonStyle3.over = skin3.newDrawable("moves", Color.LIGHT_GRAY);
            textButtonStyle3.font = _fontTileLetterDialog;
            textButtonStyle3.font.setScale(1f, -1f);
            skin3.add("default", textButtonStyle3);

            final TextButton btnMoves = new TextButton("", skin3);

            //create nuke skin
            Skin skin4 = new Skin();
            Texture pixmaptexture4 = new Texture("data/nuke.png");
            pixmaptexture4.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            skin4.add("nuke", pixmaptexture4);
            skin4.add("default", new BitmapFont());

            TextButton.TextButtonStyle textButtonStyle4 = new TextButton.TextButtonStyle();

            textButtonStyle4.up = skin4.newDrawable("nuke");
            textButtonStyle4.down = skin4.newDrawable("nuke", Color.DARK_GRAY);
            textButtonStyle4.checked = skin4.newDrawable("nuke", Color.LIGHT_GRAY);
            textButtonStyle4.over = skin4.newDrawable("nuke", Color.LIGHT_GRAY);
            textButtonStyle4.font = _fontTileLetterDialog;
            textButtonStyle4.font.setScale(1f, -1f);
            skin4.add("default", textButtonStyle4);

            final TextButton btnNuke = new TextButton("", skin4);

            //create letter skin
            Skin skin5 = new Skin();
            // The letter button reuses the tileA texture so it looks like a board tile, with a "?"
            // drawn on it in the tile colour.
            Texture pixmaptexture5 = new Texture(tileA);
            pixmaptexture5.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            skin5.add("letter", pixmaptexture5);
            skin5.add("default", new BitmapFont());

            TextButton.TextButtonStyle textButtonStyle5 = new TextButton.TextButtonStyle();

            textButtonStyle5.up = skin5.newDrawable("letter");
            textButtonStyle5.down = skin5.newDrawable("letter", Color.DARK_GRAY);
            textButtonStyle5.checked = skin5.newDrawable("letter", Color.LIGHT_GRAY);
            textButtonStyle5.over = skin5.newDrawable("letter", Color.LIGHT_GRAY);
            textButtonStyle5.font = _fontTileLetterDialog;
            // The 1.5 scale goes onto the same font object the four item styles set to 1 just
            // before, so 1.5 is the scale in effect when any of them draw.
            textButtonStyle5.font.setScale(1.5f, -1.5f);
            textButtonStyle5.fontColor = Color.valueOf(str);
            skin5.add("default", textButtonStyle5);

            final TextButton btnLetter = new TextButton("?", skin5);

            //create a window actor
            final Dialog dialog = new Dialog("", skin) {
                @Override
                public float getPrefWidth() {
                    return 720;
                }

                @Override
                public float getPrefHeight() {
                    return 400;
                }
            };

            dialog.setModal(true);
            dialog.setMovable(false);
            dialog.setResizable(false);
            // Price check on every tap against a fresh coin read: bomb 5, nuke 10, moves 20, coin
            // 25, letter 5. Example: with 12 coins bomb and nuke proceed, while moves and coin go
            // to notEnoughCoins.
            btnBomb.addListener(new InputListener() {

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    int coinInt = Integer.parseInt(WordRiot.getPlatformResolver().getCoins());

                    if (coinInt >= 5) {
                        // Passes the item's code and the same price it just checked, both as
                        // strings.
                        buyLetterConfirm("x", "5");
                    } else {
                        notEnoughCoins();
                    }

                    dialog.cancel();
                    dialog.hide();
                    return true;
                }
            });

            // Coin item: needs 25 and passes code "d" with "25".
            btnCoin.addListener(new InputListener() {

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    int coinInt = Integer.parseInt(WordRiot.getPlatformResolver().getCoins());

                    if (coinInt >= 25) {
                        buyLetterConfirm("d", "25");
                    } else {
                        notEnoughCoins();
                    }

                    dialog.cancel();
                    dialog.hide();
                    return true;
                }
            });

            // Moves item: needs 20 and passes code "c" with "20".
            btnMoves.addListener(new InputListener() {

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    int coinInt = Integer.parseInt(WordRiot.getPlatformResolver().getCoins());

                    if (coinInt >= 20) {
                        buyLetterConfirm("c", "20");
                    } else {
                        notEnoughCoins();
                    }

                    dialog.cancel();
                    dialog.hide();
                    return true;
                }
            });

            // Nuke item: needs 10 and passes code "n" with "10".
            btnNuke.addListener(new InputListener() {

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    int coinInt = Integer.parseInt(WordRiot.getPlatformResolver().getCoins());

                    if (coinInt >= 10) {
                        buyLetterConfirm("n", "10");
                    } else {
                        notEnoughCoins();
                    }

                    dialog.cancel();
                    dialog.hide();
                    return true;
                }
            });

            // Unlike the other items, the letter button opens swapLetterDialog with the letter
            // passed to chooseItem instead of calling buyLetterConfirm.
            btnLetter.addListener(new InputListener() {

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    int coinInt = Integer.parseInt(WordRiot.getPlatformResolver().getCoins());

                    if (coinInt >= 5) {
                        swapLetterDialog(mLetterValue);
                    } else {
                        notEnoughCoins();
                    }

                    // The item dialog is hidden after the next dialog has already been shown, so
                    // the two overlap briefly on the stage.
                    dialog.cancel();
                    dialog.hide();
                    return true;
                }
            });

            TextureRegion nineTextureRegion = new TextureRegion(_imgLowerFrame);
            nineTextureRegion.flip(false, true);
            Drawable draw = new TextureRegionDrawable(nineTextureRegion);
            dialog.setBackground(draw);

            float wh = 120;

            Table buttonTable = new Table();


            // The label gets a larger top gap here, 80 instead of 40.
            dialog.getContentTable().add(label).padTop(80);

            // One row in the order letter, bomb, nuke, moves, coin; bomb is full size at 120 and
            // the others are 90 percent of that, 108.
            buttonTable.add(btnLetter).width(0.90f * wh).height(0.90f * wh);
            buttonTable.add(btnBomb).width(wh).height(wh);
            buttonTable.add(btnNuke).width(0.90f * wh).height(0.90f * wh);
            buttonTable.add(btnMoves).width(0.90f * wh).height(0.90f * wh);
            buttonTable.add(btnCoin).width(0.90f * wh).height(0.90f * wh);

            // A larger bottom gap, 130 instead of 80, lifts the item row higher inside the fixed
            // 400-high dialog.
            dialog.getButtonTable().add(buttonTable).center().padBottom(130);

            // Positioned like the other dialogs, at x 0, y 40 after show() has centred it.
            dialog.show(stage).setPosition(0, 40);
            dialog.setName("buyLetterDialog");
            stage.addActor(dialog);
        }
    }

}
