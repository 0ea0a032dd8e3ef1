package com.tellelia.wordriot;
import com.badlogic.gdx.Gdx;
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
 * Time-trial game state that also listens for gestures. The methods shown build the coin-gated
 * letter-swap and item dialogs.
 */
public class StateGameTimeTrial extends com.tellelia.wordriot.State implements GestureDetector.GestureListener {

    /**
     * Opens the "Swap A Letter?" dialog for letterValue, or a not-enough-coins message when the
     * balance is under 5.
     */
    public void buyLetter(String letterValue) {
        // Packs the four tile colour parts into an RRGGBBAA hex string for Color.valueOf. For
        // example, rTiles=255, gTiles=128, bTiles=0, aTiles=255 gives "ff8000ff". Each part must
        // stay within 0..255, or it takes more than two digits and every later channel shifts.
        String listValues = String.format("%02x%02x%02x%02x", rTiles, gTiles, bTiles, aTiles);
        // The state stays SwapDialog while a dialog is up, and only the Ok and No handlers set it
        // back to Wait. Yes hands over to chooseItem, which sets SwapDialog again.
        _state = State.SwapDialog;

        // getCoins returns text, and parseInt throws NumberFormatException unless that text is a
        // plain decimal integer.
        int mCoins              = Integer.parseInt(WordRiot.getPlatformResolver().getCoins());
        final String mLetterValue      = letterValue;
        Label.LabelStyle style  = new Label.LabelStyle();
        style.font              = _fontTileLetterDialogYesNo;
        style.fontColor         = Color.WHITE;
        
        // With fewer than 5 coins only an Ok message is shown and no swap is offered.
        if (mCoins < 5){
            final Label label1  = new Label("You Do Not\nHave Enough Coins.", style);
            label1.setAlignment(1);
            // The negative y scale turns the glyphs upside down, matching the vertically flipped
            // frame below. The font is a shared field, so this scale stays on it for everything
            // that uses it later.
            style.font.setScale(1, -1);
            style.fontColor = Color.valueOf(listValues);
            
            //letter buttons
            Skin tileSkin = new Skin();
            Texture tex = new Texture(tileA);
            tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            tileSkin.add("white", tex);
            tileSkin.add("default", new BitmapFont());

            TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
            textButtonStyle.up = tileSkin.newDrawable("white");
            // The tile texture is tinted dark grey while pressed and light grey when checked or
            // hovered.
            textButtonStyle.down = tileSkin.newDrawable("white", Color.DARK_GRAY);
            textButtonStyle.checked = tileSkin.newDrawable("white", Color.LIGHT_GRAY);
            textButtonStyle.over = tileSkin.newDrawable("white", Color.LIGHT_GRAY);

            textButtonStyle.font = _fontTileLetterDialog;
            textButtonStyle.font.setScale(1, -1);

            textButtonStyle.fontColor = Color.valueOf(listValues);
            // Skin keys are per type, so this TextButtonStyle named "default" sits beside the
            // BitmapFont "default" without replacing it. TextButton(text, tileSkin) picks up this
            // style.
            tileSkin.add("default", textButtonStyle);
            
            final TextButton btnOk  = new TextButton("Ok", tileSkin);
            
            // The preferred size is fixed at 720x400, so layout does not fit the dialog to its
            // content. The static skin must be set before this runs.
            final Dialog dialog = new Dialog( "", skin ) {
                @Override
                public float getPrefWidth() {
                    return 720f;
                }
                @Override
                public float getPrefHeight() {
                    return 400f;
                }
            };
            
            // Modal keeps touches from reaching the actors behind the dialog.
            dialog.setModal(true);
            dialog.setMovable(false);
            dialog.setResizable(false);
            
            btnOk.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Backing out sets the first selected square to -1,-1 and returns to Wait, so
                    // the pending swap is dropped.
                    _selectedSquareFirst.x = -1;
                    _selectedSquareFirst.y = -1;

                    _state = State.Wait;
                    dialog.cancel();
                    dialog.hide();
                    // Returning true takes the touch, so it goes no further and this listener also
                    // gets the matching touchUp.
                    return true;
                }
            });
            TextureRegion flip2 = new TextureRegion(_imgLowerFrame);
            // The frame region is flipped vertically to match the negative y font scale.
            flip2.flip(false, true);
            Drawable drawable2 = new TextureRegionDrawable(flip2);
            dialog.setBackground(drawable2);

            float btnSize = 120f;
            Table t = new Table();
            dialog.getContentTable().add(label1).padTop(40);
            t.add(btnOk).width(btnSize).height(btnSize);
            dialog.getButtonTable().add(t).center().padBottom(80);
            // show() puts the dialog on the stage, and setPosition then replaces its centred
            // position with x 0, y 40.
            dialog.show(stage).setPosition(0, 40);

            // The dialog is already on the stage after show(). Adding it again keeps a single copy
            // and moves it to the top of the draw order.
            stage.addActor(dialog);
        } else {
            final Label label1  = new Label("Swap A Letter?", style);
            label1.setAlignment(1);
            style.font.setScale(1, -1);
            style.fontColor = Color.valueOf(listValues);

            //letter buttons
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

            textButtonStyle.font = _fontTileLetterDialogYesNo;
            textButtonStyle.font.setScale(1, -1);
            textButtonStyle.fontColor = Color.valueOf(listValues);

            tileSkin.add("default", textButtonStyle);
            final TextButton btnYes  = new TextButton("Yes", tileSkin);
            final TextButton btnNo   = new TextButton("No", tileSkin);

            final Dialog dialog = new Dialog( "", skin ) {
                @Override
                public float getPrefWidth() {
                    return 720f;
                }
                @Override
                public float getPrefHeight() {
                    return 400f;
                }
            };

            dialog.setModal(true);
            dialog.setMovable(false);
            dialog.setResizable(false);
            btnYes.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Yes moves on to the item dialog, and chooseItem checks the coin count again
                    // on its own.
                    chooseItem(mLetterValue);
                    
                    dialog.cancel();
                    dialog.hide();
                    return true;
                }
            });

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

            TextureRegion flip2 = new TextureRegion(_imgLowerFrame);
            flip2.flip(false, true);
            Drawable drawable2 = new TextureRegionDrawable(flip2);
            dialog.setBackground(drawable2);

            float btnSize = 120f;
            Table t = new Table();
            dialog.getContentTable().add(label1).padTop(40);
            t.add(btnYes).width(btnSize).height(btnSize);
            t.add(btnNo).width(btnSize).height(btnSize);
            dialog.getButtonTable().add(t).center().padBottom(80);
            dialog.show(stage).setPosition(0, 40);
            // The name lets this dialog be looked up on the stage. The not-enough-coins dialog is
            // left unnamed.
            dialog.setName("buyLetterDialog");

            stage.addActor(dialog);
        }
    }
            
    /**
     * Opens the item dialog with five priced items, or the same not-enough-coins message when the
     * balance is under 5. Each item checks the balance again when tapped.
     */
    public void chooseItem(String letterValue) {
        String listValues = String.format("%02x%02x%02x%02x", rTiles, gTiles, bTiles, aTiles);
        _state = State.SwapDialog;

        int mCoins              = Integer.parseInt(WordRiot.getPlatformResolver().getCoins());
        final String mLetterValue      = letterValue;
        
        Label.LabelStyle style  = new Label.LabelStyle();
        style.font              = _fontTileLetterDialogYesNo;
        style.fontColor         = Color.WHITE;

        if (mCoins < 5){
            final Label label1  = new Label("You Do Not\nHave Enough Coins.", style);
            label1.setAlignment(1);
            style.font.setScale(1, -1);
            style.fontColor = Color.valueOf(listValues);

            //letter buttons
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

            textButtonStyle.fontColor = Color.valueOf(listValues);
            tileSkin.add("default", textButtonStyle);
            
            final TextButton btnOk  = new TextButton("Ok", tileSkin);

            final Dialog dialog = new Dialog( "", skin ) {
                @Override
                public float getPrefWidth() {
                    return 720f;
                }
                @Override
                public float getPrefHeight() {
                    return 400f;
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

            TextureRegion flip2 = new TextureRegion(_imgLowerFrame);
            flip2.flip(false, true);
            Drawable drawable2 = new TextureRegionDrawable(flip2);
            dialog.setBackground(drawable2);

            float btnSize = 120f;
            Table t = new Table();
            dialog.getContentTable().add(label1).padTop(40);
            t.add(btnOk).width(btnSize).height(btnSize);
            dialog.getButtonTable().add(t).center().padBottom(80);
            dialog.show(stage).setPosition(0, 40);

            stage.addActor(dialog);

        } else {
            final Label label1  = new Label("Select Item.", style);
            label1.setAlignment(1);
            style.font.setScale(1, -1);
            style.fontColor = Color.valueOf(listValues);

            //bomb
            Skin bombSkin = new Skin();
            // Each opening of this dialog loads the item textures from data/ again.
            Texture bombDraw = new Texture("data/bomb.png");
            bombDraw.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            bombSkin.add("bomb", bombDraw);
            bombSkin.add("default", new BitmapFont());

            TextButton.TextButtonStyle bombButtonStyle = new TextButton.TextButtonStyle();
            bombButtonStyle.up = bombSkin.newDrawable("bomb");
            bombButtonStyle.down = bombSkin.newDrawable("bomb", Color.DARK_GRAY);
            bombButtonStyle.checked = bombSkin.newDrawable("bomb", Color.LIGHT_GRAY);
            bombButtonStyle.over = bombSkin.newDrawable("bomb", Color.LIGHT_GRAY);

            bombButtonStyle.font = _fontTileLetterDialog;
            bombButtonStyle.font.setScale(1, -1);

            bombSkin.add("default", bombButtonStyle);
            
            final TextButton btnBomb  = new TextButton("", bombSkin);

            //coin
            Skin coinSkin = new Skin();
            Texture coinDraw = new Texture("data/doublepoints.png");
            coinDraw.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            coinSkin.add("coin", coinDraw);
            coinSkin.add("default", new BitmapFont());

            TextButton.TextButtonStyle coinButtonStyle = new TextButton.TextButtonStyle();
            coinButtonStyle.up = coinSkin.newDrawable("coin");
            coinButtonStyle.down = coinSkin.newDrawable("coin", Color.DARK_GRAY);
            coinButtonStyle.checked = coinSkin.newDrawable("coin", Color.LIGHT_GRAY);
            coinButtonStyle.over = coinSkin.newDrawable("coin", Color.LIGHT_GRAY);

            coinButtonStyle.font = _fontTileLetterDialog;
            coinButtonStyle.font.setScale(1, -1);

            coinSkin.add("default", coinButtonStyle);
            
            final TextButton btnCoin  = new TextButton("", coinSkin);

            //btnmoves
            Skin movesSkin = new Skin();
            Texture movesDraw = new Texture("data/clockstopper.png");
            movesDraw.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            movesSkin.add("moves", movesDraw);
            movesSkin.add("default", new BitmapFont());

            TextButton.TextButtonStyle movesButtonStyle = new TextButton.TextButtonStyle();
            movesButtonStyle.up = movesSkin.newDrawable("moves");
            movesButtonStyle.down = movesSkin.newDrawable("moves", Color.DARK_GRAY);
            movesButtonStyle.checked = movesSkin.newDrawable("moves", Color.LIGHT_GRAY);
            movesButtonStyle.over = movesSkin.newDrawable("moves", Color.LIGHT_GRAY);

            movesButtonStyle.font = _fontTileLetterDialog;
            movesButtonStyle.font.setScale(1, -1);

            movesSkin.add("default", movesButtonStyle);
            final TextButton btnMoves  = new TextButton("", movesSkin);

            //btnnuke
            Skin nukeSkin = new Skin();
            Texture nukeDraw = new Texture("data/nuke.png");
            nukeDraw.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            nukeSkin.add("nuke", nukeDraw);
            nukeSkin.add("default", new BitmapFont());

            TextButton.TextButtonStyle nukeButtonStyle = new TextButton.TextButtonStyle();
            nukeButtonStyle.up = nukeSkin.newDrawable("nuke");
            nukeButtonStyle.down = nukeSkin.newDrawable("nuke", Color.DARK_GRAY);
            nukeButtonStyle.checked = nukeSkin.newDrawable("nuke", Color.LIGHT_GRAY);
            nukeButtonStyle.over = nukeSkin.newDrawable("nuke", Color.LIGHT_GRAY);

            nukeButtonStyle.font = _fontTileLetterDialog;
            nukeButtonStyle.font.setScale(1, -1);

            nukeSkin.add("default", nukeButtonStyle);
            final TextButton btnNuke  = new TextButton("", nukeSkin);

            //btnletter
            Skin letterSkin = new Skin();
            Texture letterDraw = new Texture(tileA);
            letterDraw.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            letterSkin.add("letter", letterDraw);
            letterSkin.add("default", new BitmapFont());

            TextButton.TextButtonStyle letterButtonStyle = new TextButton.TextButtonStyle();
            letterButtonStyle.up = letterSkin.newDrawable("letter");
            letterButtonStyle.down = letterSkin.newDrawable("letter", Color.DARK_GRAY);
            letterButtonStyle.checked = letterSkin.newDrawable("letter", Color.LIGHT_GRAY);
            letterButtonStyle.over = letterSkin.newDrawable("letter", Color.LIGHT_GRAY);

            letterButtonStyle.font = _fontTileLetterDialog;
            // All five item buttons share _fontTileLetterDialog, and scale is state on that one
            // font object. This 1.5,-1.5 call therefore replaces the 1,-1 set for the other four,
            // and it is the scale the font keeps.
            letterButtonStyle.font.setScale(1.5f, -1.5f);
            letterButtonStyle.fontColor = Color.valueOf(listValues);
            letterSkin.add("default", letterButtonStyle);
            final TextButton btnLetter  = new TextButton("?", letterSkin);

            final Dialog dialog = new Dialog( "", skin ) {
                @Override
                public float getPrefWidth() {
                    return 720f;
                }
                @Override
                public float getPrefHeight() {
                    return 400f;
                }
            };

            dialog.setModal(true);
            dialog.setMovable(false);
            dialog.setResizable(false);
            
            btnBomb.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // The coin count is read again at tap time rather than reusing the count from
                    // when the dialog opened, so the current balance decides. The bomb costs 5 and
                    // is passed on as code "x".
                    if(Integer.parseInt(WordRiot.getPlatformResolver().getCoins()) >= 5 )
                        buyLetterConfirm("x", "5");
                    else
                        notEnoughCoins();
                    
                    // The item dialog is hidden on both paths, after the purchase step or the
                    // not-enough-coins message has been started.
                    dialog.cancel();
                    dialog.hide();
                    return true;
                }
            });

            btnCoin.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Double points costs 10 and is passed on as code "d".
                    if(Integer.parseInt(WordRiot.getPlatformResolver().getCoins()) >= 10 )
                        buyLetterConfirm("d", "10");
                    else
                        notEnoughCoins();
                    dialog.cancel();
                    dialog.hide();
                    return true;
                }
            });

            btnMoves.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // The clock stopper costs 25 and is passed on as code "c".
                    if(Integer.parseInt(WordRiot.getPlatformResolver().getCoins()) >= 25 )
                        buyLetterConfirm("c", "25");
                    else
                        notEnoughCoins();
                    
                    dialog.cancel();
                    dialog.hide();
                    return true;
                }
            });

            btnNuke.addListener(new InputListener() {

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // The nuke costs 20 and is passed on as code "n".
                    if(Integer.parseInt(WordRiot.getPlatformResolver().getCoins()) >= 20 )
                        buyLetterConfirm("n", "20");
                    else
                        notEnoughCoins();
                    
                    dialog.cancel();
                    dialog.hide();
                    return true;
                }
            });

            btnLetter.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // A letter swap needs 5 coins, the same limit buyLetter uses, and hands the
                    // letter chosen when this dialog opened to swapLetterDialog.
                    if(Integer.parseInt(WordRiot.getPlatformResolver().getCoins()) >= 5 )
                        swapLetterDialog(mLetterValue);
                    else
                        notEnoughCoins();
                    
                    dialog.cancel();
                    dialog.hide();
                    return true;
                }
            });

            TextureRegion flip2 = new TextureRegion(_imgLowerFrame);
            flip2.flip(false, true);

            Drawable drawable2 = new TextureRegionDrawable(flip2);
            dialog.setBackground(drawable2);

            float btnSize = 120f;
            Table t = new Table();

            dialog.getContentTable().add(label1).padTop(80);
            // Letter, nuke, clock stopper and double points are 0.9 × 120 = 108 px square, while
            // the bomb keeps the full 120.
            t.add(btnLetter).width(btnSize * .9f).height(btnSize * .9f);
            t.add(btnBomb).width(btnSize).height(btnSize);
            t.add(btnNuke).width(btnSize * .9f).height(btnSize * .9f);
            t.add(btnMoves).width(btnSize * .9f).height(btnSize * .9f);
            t.add(btnCoin).width(btnSize * .9f).height(btnSize * .9f);

            // The bottom padding here is 130, against 80 in the other dialogs, which lifts the row
            // of five buttons.
            dialog.getButtonTable().add(t).center().padBottom(130);
            dialog.show(stage).setPosition(0, 40);
            dialog.setName("buyLetterDialog");

            stage.addActor(dialog);
        }
    }
    
    private String tileA;
    /**
     * These are the colour parts used by the hex format, each expected in 0..255.
     */
    int aTiles, rTiles, bTiles, gTiles;
    public float x, y;
    
    /**
     * This texture is created when the state object is constructed, so Gdx.files and the platform
     * resolver must already be available then.
     */
    private TextureRegion tex = new TextureRegion(new Texture(Gdx.files.internal
        (WordRiot.getPlatformResolver().getImageBackground())));

    //state
    public enum State {
        Loading, InitialGems, Wait, SelectedGem, ChangingGems, DisappearingGems, FallingGems, 
        DisappearingBoard, TimeFinished, ShowingScoreTable, PreGame, GameMenu, QuitGame, 
        SwapDialog, LetterSwitching
    }
    /**
     * The field is static, so the current state is shared by every instance and readable without a
     * reference to one.
     */
    public static State _state;
    
    private Coord _selectedSquareFirst;
    private BitmapFont _fontTileLetterDialog;
    private BitmapFont _fontTileLetterDialogYesNo;
    private TextureRegion _imgLowerFrame;
    
    Skin tileSkin;
    
    public static Skin skin;
    public static Stage stage;

}
