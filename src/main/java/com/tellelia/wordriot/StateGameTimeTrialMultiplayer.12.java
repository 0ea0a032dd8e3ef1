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
 * Game screen for the multiplayer time trial. It implements GestureDetector.GestureListener, and
 * its shop dialogs drive the shared _state machine. A dialog sets SwapDialog while it is open and
 * sets Wait again on Ok or No.
 */
public class StateGameTimeTrialMultiplayer extends com.tellelia.wordriot.State implements GestureDetector.GestureListener {

    /**
     * Phases of the screen. The dialogs in this file only ever set SwapDialog and Wait.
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
        LetterSwitching,}

    /**
     * This is static, so every instance and every listener reads and writes the same phase.
     */
    public static State _state;
    private TextureRegion _imgLowerFrame;

    /**
     * Static, shared with the dialog listeners. Setting x and y to -1 clears the current
     * selection.
     */
    public static Coord _selectedSquareFirst;
    private TextureRegion tex = new TextureRegion(new Texture(Gdx.files.internal(WordRiot.getPlatformResolver().getImageBackground())));

    private BitmapFont _fontTileLetterDialog, _fontTileLetterDialogYesNo;
    static public Stage stage;
    public static Skin skin;

    public float x;
    public float y;

    private String tileA;
    /**
     * Tile colour channels, formatted as two hex digits each. Each must stay within 0–255, or the
     * hex string gets longer and Color.valueOf reads the wrong channels.
     */
    int rTiles;
    int gTiles;
    int bTiles;
    int aTiles;

    /**
     * Shows the swap prompt for the given letter. With fewer than 5 coins it shows an Ok-only
     * notice instead. Yes opens the item chooser, while No and Ok clear the selection and return
     * to Wait.
     */
    public void buyLetter(final String text)
    {
        // tile colour as RRGGBBAA hex
        String _hex = String.format("%02x%02x%02x%02x", rTiles, gTiles, bTiles, aTiles);
        String _letter = text;
        _state = State.SwapDialog;
        // The coin balance arrives as a string. A non-numeric value makes parseInt throw before
        // any dialog is built.
        final int _coins = Integer.parseInt(WordRiot.getPlatformResolver().getCoins());
        final String finalHex = _hex;
        final String finalLetter = _letter;

        final Label.LabelStyle st = new Label.LabelStyle(_fontTileLetterDialogYesNo, Color.WHITE);
        Label label;

        // The 5-coin threshold matches the cheapest item in chooseItem. Below it, neither prompt
        // is offered.
        if(_coins < 5)
        {
            label = new Label("You Do Not\nHave Enough Coins.", st);
            label.setAlignment(1); // centre
            // A negative y scale draws the glyphs flipped vertically, matching the flipped frame
            // region used as the background. The scale is stored on the font object, so every
            // style sharing this font picks it up.
            st.font.setScale(1.0f, -1.0f);
            st.fontColor = Color.valueOf(finalHex);

            Skin tileSkin = new Skin();
            Texture _texLetterCentre = new Texture(tileA);
            _texLetterCentre.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            tileSkin.add("white", _texLetterCentre);
            tileSkin.add("default", new BitmapFont());

            final TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
            textButtonStyle.up = tileSkin.newDrawable("white");
            textButtonStyle.down = tileSkin.newDrawable("white", Color.DARK_GRAY);
            textButtonStyle.checked = tileSkin.newDrawable("white", Color.LIGHT_GRAY);
            textButtonStyle.over = tileSkin.newDrawable("white", Color.LIGHT_GRAY);
            textButtonStyle.font =  _fontTileLetterDialog;
            textButtonStyle.font.setScale(1.0f, -1.0f);
            textButtonStyle.fontColor = Color.valueOf(finalHex);

            // TextButton(String, Skin) looks up the TextButtonStyle registered as "default". This
            // registration must come before the button is built. The BitmapFont registered as
            // "default" is a different type, so the two names do not clash.
            tileSkin.add("default", textButtonStyle);

            final TextButton btnOk = new TextButton("Ok", tileSkin);


            // The dialog has a fixed 720x400 preferred size regardless of its content, and
            // resizing is disabled below.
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
                public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                    // Clearing the selection and returning to Wait is what lets play resume after
                    // the notice.
                    _selectedSquareFirst.x = -1;
                    _selectedSquareFirst.y = -1;
                    _state = State.Wait;
                    dialog.cancel();
                    dialog.hide();
                    return true;
                }
            });


            TextureRegion reg = new TextureRegion(_imgLowerFrame);
            // The frame region is flipped vertically like the fonts, so background and text are
            // drawn the same way up.
            reg.flip(false, true);

            Drawable d = new TextureRegionDrawable(reg);
            dialog.setBackground(d);

            float diameter = 120;

            Table t = new Table();
            dialog.getContentTable().add(label).padTop(40);
            t.add(btnOk).width(diameter).height(diameter);
            dialog.getButtonTable().add(t).center().padBottom(80);
            // show() positions the dialog itself. The setPosition call then pins it at x 0, y 40.
            dialog.show(stage).setPosition(0,40);
            stage.addActor(dialog);
        }
        else
        {
            // This branch is reached only with 5 or more coins.
            label = new Label("Swap A Letter?", st);
            label.setAlignment(1); // centre
            st.font.setScale(1.0f, -1.0f);
            st.fontColor = Color.valueOf(finalHex);

            Skin tileSkin = new Skin();
            Texture _texLetterCentre = new Texture(tileA);
            _texLetterCentre.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            tileSkin.add("white", _texLetterCentre);
            tileSkin.add("default", new BitmapFont());

            final TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
            textButtonStyle.up = tileSkin.newDrawable("white");
            textButtonStyle.down = tileSkin.newDrawable("white", Color.DARK_GRAY);
            textButtonStyle.checked = tileSkin.newDrawable("white", Color.LIGHT_GRAY);
            textButtonStyle.over = tileSkin.newDrawable("white", Color.LIGHT_GRAY);
            textButtonStyle.font =  _fontTileLetterDialogYesNo;
            textButtonStyle.font.setScale(1.0f, -1.0f);
            textButtonStyle.fontColor = Color.valueOf(finalHex);

            tileSkin.add("default", textButtonStyle);

            final TextButton btnYes = new TextButton("Yes", tileSkin);
            final TextButton btnNo = new TextButton("No", tileSkin);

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

            btnYes.addListener(new InputListener() {
                @Override
                public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                    // Yes does not return to Wait. chooseItem sets SwapDialog again and opens the
                    // item chooser, which repeats the coin check.
                    chooseItem(finalLetter);
                    dialog.cancel();
                    dialog.hide();
                    return true;
                }
            });



            btnNo.addListener(new InputListener() {
                @Override
                public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                    _selectedSquareFirst.x = -1;
                    _selectedSquareFirst.y = -1;
                    _state = State.Wait;
                    dialog.cancel();
                    dialog.hide();
                    return true;
                }
            });

            TextureRegion reg = new TextureRegion(_imgLowerFrame);
            reg.flip(false,true);

            Drawable d = new TextureRegionDrawable(reg);
            dialog.setBackground(d);

            float diameter = 120;

            Table t = new Table();
            dialog.getContentTable().add(label).padTop(40);
            t.add(btnYes).width(diameter).height(diameter);
            t.add(btnNo).width(diameter).height(diameter);
            dialog.getButtonTable().add(t).center().padBottom(80);
            dialog.show(stage).setPosition(0,40);
            // The dialog is named so it can be found on the stage by name. The Ok-only notice is
            // left unnamed.
            dialog.setName("buyLetterDialog");
            stage.addActor(dialog);
        }
    }

    /**
     * Item chooser with five buttons: the letter swap, bomb, voodoo, cloak and time steal. It uses
     * the same 5-coin gate and the same Ok-only notice as buyLetter.
     */
    public void chooseItem(final String text){
        // tile colour as RRGGBBAA hex
        String _hex = String.format("%02x%02x%02x%02x", rTiles, gTiles, bTiles, aTiles);
        String _letter = text;
        _state = State.SwapDialog;
        final int _coins = Integer.parseInt(WordRiot.getPlatformResolver().getCoins());
        final String finalHex = _hex;
        final String finalLetter = _letter;

        final Label.LabelStyle st = new Label.LabelStyle(_fontTileLetterDialogYesNo, Color.WHITE);

        Label label;

        if(_coins < 5)
        {
            label = new Label("You Do Not\nHave Enough Coins.", st);
            label.setAlignment(1); // centre
            st.font.setScale(1.0f, -1.0f);
            st.fontColor = Color.valueOf(finalHex);

            Skin tileSkin = new Skin();
            Texture _texLetterCentre = new Texture(tileA);
            _texLetterCentre.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            tileSkin.add("white", _texLetterCentre);
            tileSkin.add("default", new BitmapFont());

            final TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
            textButtonStyle.up = tileSkin.newDrawable("white");
            textButtonStyle.down = tileSkin.newDrawable("white", Color.DARK_GRAY);
            textButtonStyle.checked = tileSkin.newDrawable("white", Color.LIGHT_GRAY);
            textButtonStyle.over = tileSkin.newDrawable("white", Color.LIGHT_GRAY);
            textButtonStyle.font =  _fontTileLetterDialog;
            textButtonStyle.font.setScale(1.0f, -1.0f);
            textButtonStyle.fontColor = Color.valueOf(finalHex);

            tileSkin.add("default", textButtonStyle);

            final TextButton btnOk = new TextButton("Ok", tileSkin);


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
                public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                    _selectedSquareFirst.x = -1;
                    _selectedSquareFirst.y = -1;
                    _state = State.Wait;
                    dialog.cancel();
                    dialog.hide();
                    return true;
                }
            });


            TextureRegion reg = new TextureRegion(_imgLowerFrame);
            reg.flip(false, true);

            Drawable d = new TextureRegionDrawable(reg);
            dialog.setBackground(d);

            float diameter = 120;

            Table t = new Table();
            dialog.getContentTable().add(label).padTop(40);
            t.add(btnOk).width(diameter).height(diameter);
            dialog.getButtonTable().add(t).center().padBottom(80);
            dialog.show(stage).setPosition(0,40);
            stage.addActor(dialog);
        }
        else
        {
            // The chooser label is placed 80 px from the top, versus 40 in the other dialogs,
            // leaving room for the taller button row.
            label = new Label("Select Item.", st);
            label.setAlignment(1); // centre
            st.font.setScale(1.0f, -1.0f);
            st.fontColor = Color.valueOf(finalHex);

            Skin skinBomb = new Skin();
            Texture _texBomb = new Texture("data/bomb.png");
            _texBomb.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            skinBomb.add("bomb", _texBomb);

            skinBomb.add("default", new BitmapFont());

            final TextButton.TextButtonStyle textButtonStyleBomb = new TextButton.TextButtonStyle();
            textButtonStyleBomb.up = skinBomb.newDrawable("bomb");
            textButtonStyleBomb.down = skinBomb.newDrawable("bomb", Color.DARK_GRAY);
            textButtonStyleBomb.checked = skinBomb.newDrawable("bomb", Color.LIGHT_GRAY);
            textButtonStyleBomb.over = skinBomb.newDrawable("bomb", Color.LIGHT_GRAY);
            textButtonStyleBomb.font =  _fontTileLetterDialog;
            // The item buttons have empty text, so this scale only matters for the shared font
            // object itself.
            textButtonStyleBomb.font.setScale(1.0f, -1.0f);

            skinBomb.add("default",textButtonStyleBomb);

            final TextButton btnBomb = new TextButton("",skinBomb);




            Skin skinTimeSteal= new Skin();
            Texture _texTimeSteal = new Texture("data/timesteal.png");
            _texTimeSteal.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            skinTimeSteal.add("coin", _texTimeSteal);

            skinTimeSteal.add("default", new BitmapFont());

            final TextButton.TextButtonStyle textButtonStyleCoin = new TextButton.TextButtonStyle();
            textButtonStyleCoin.up = skinTimeSteal.newDrawable("coin");
            textButtonStyleCoin.down = skinTimeSteal.newDrawable("coin", Color.DARK_GRAY);
            textButtonStyleCoin.checked = skinTimeSteal.newDrawable("coin", Color.LIGHT_GRAY);
            textButtonStyleCoin.over = skinTimeSteal.newDrawable("coin", Color.LIGHT_GRAY);
            textButtonStyleCoin.font =  _fontTileLetterDialog;
            textButtonStyleCoin.font.setScale(1.0f, -1.0f);

            skinTimeSteal.add("default",textButtonStyleCoin);

            final TextButton btnCoin= new TextButton("",skinTimeSteal);



            Skin skinSixtySeconds= new Skin();
            Texture _texSixtySeconds = new Texture("data/cloak.png");
            _texSixtySeconds.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            skinSixtySeconds.add("moves", _texSixtySeconds);

            skinSixtySeconds.add("default", new BitmapFont());

            final TextButton.TextButtonStyle textButtonStyleMoves = new TextButton.TextButtonStyle();
            textButtonStyleMoves.up = skinSixtySeconds.newDrawable("moves");
            textButtonStyleMoves.down = skinSixtySeconds.newDrawable("moves", Color.DARK_GRAY);
            textButtonStyleMoves.checked = skinSixtySeconds.newDrawable("moves", Color.LIGHT_GRAY);
            textButtonStyleMoves.over = skinSixtySeconds.newDrawable("moves", Color.LIGHT_GRAY);
            textButtonStyleMoves.font =  _fontTileLetterDialog;
            textButtonStyleMoves.font.setScale(1.0f, -1.0f);

            skinSixtySeconds.add("default",textButtonStyleMoves);

            final TextButton btnMoves= new TextButton("",skinSixtySeconds);



            Skin skinNuke= new Skin();
            Texture _texNuke = new Texture("data/voodoo.png");
            _texNuke.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            skinNuke.add("nuke", _texNuke);

            skinNuke.add("default", new BitmapFont());

            final TextButton.TextButtonStyle textButtonStyleNuke = new TextButton.TextButtonStyle();
            textButtonStyleNuke.up = skinNuke.newDrawable("nuke");
            textButtonStyleNuke.down = skinNuke.newDrawable("nuke", Color.DARK_GRAY);
            textButtonStyleNuke.checked = skinNuke.newDrawable("nuke", Color.LIGHT_GRAY);
            textButtonStyleNuke.over = skinNuke.newDrawable("nuke", Color.LIGHT_GRAY);
            textButtonStyleNuke.font =  _fontTileLetterDialog;
            textButtonStyleNuke.font.setScale(1.0f, -1.0f);

            skinNuke.add("default",textButtonStyleNuke);

            final TextButton btnNuke= new TextButton("",skinNuke);



            Skin skinSelectLetter = new Skin();
            Texture _texSelectLetter = new Texture(tileA);
            _texSelectLetter.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            skinSelectLetter.add("letter", _texSelectLetter);

            skinSelectLetter.add("default", new BitmapFont());

            final TextButton.TextButtonStyle textButtonStyleLetters = new TextButton.TextButtonStyle();
            textButtonStyleLetters.up = skinSelectLetter.newDrawable("letter");
            textButtonStyleLetters.down = skinSelectLetter.newDrawable("letter", Color.DARK_GRAY);
            textButtonStyleLetters.checked = skinSelectLetter.newDrawable("letter", Color.LIGHT_GRAY);
            textButtonStyleLetters.over = skinSelectLetter.newDrawable("letter", Color.LIGHT_GRAY);

            textButtonStyleLetters.font =  _fontTileLetterDialog;
            // This sets 1.5 on the same font object the item styles set to 1.0 just above. The
            // last call wins for every style drawn with it, so the "?" glyph comes out at 1.5.
            textButtonStyleLetters.font.setScale(1.5f, -1.5f);
            textButtonStyleLetters.fontColor = Color.valueOf(finalHex);


            skinSelectLetter.add("default",textButtonStyleLetters);

            final TextButton btnLetter= new TextButton("?",skinSelectLetter);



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


            btnBomb.addListener(new InputListener() {
                @Override
                public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                    // Each price is checked again against a fresh read of the balance at press
                    // time, not against _coins taken when the dialog opened. Bomb costs 5 and is
                    // passed as code "x".
                    if(Integer.parseInt(WordRiot.getPlatformResolver().getCoins()) >= 5) {
                        // The item code and the price are passed as strings.
                        buyLetterConfirm("x", "5");
                    }
                    else
                    {
                        notEnoughCoins();
                    }
                    // The chooser is dismissed whether or not the purchase goes ahead.
                    // notEnoughCoins or the confirm step takes over from here.
                    dialog.cancel();
                    dialog.hide();
                    return true;

                }
            });

            btnCoin.addListener(new InputListener() {
                @Override
                public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                    // Time steal: code "d", price 10.
                    if(Integer.parseInt(WordRiot.getPlatformResolver().getCoins()) >= 10) {
                        buyLetterConfirm("d", "10");
                    }
                    else{
                        notEnoughCoins();
                    }
                    dialog.cancel();
                    dialog.hide();
                    return true;
                }
            });

            btnMoves.addListener(new InputListener() {
                @Override
                public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                    // Cloak: code "c", price 25.
                    if(Integer.parseInt(WordRiot.getPlatformResolver().getCoins()) >= 25) {
                        buyLetterConfirm("c", "25");
                    }
                    else{
                        notEnoughCoins();
                    }
                    dialog.cancel();
                    dialog.hide();
                    return true;
                }
            });

            btnNuke.addListener(new InputListener() {
                @Override
                public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                    // Voodoo: code "n", price 20.
                    if(Integer.parseInt(WordRiot.getPlatformResolver().getCoins()) >= 20) {
                        buyLetterConfirm("n", "20");
                    }
                    else{
                        notEnoughCoins();
                    }
                    dialog.cancel();
                    dialog.hide();
                    return true;
                }
            });

            btnLetter.addListener(new InputListener() {
                @Override
                public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                    // The letter swap costs 5, the same as the gate for opening this chooser. It
                    // passes the letter captured when the chooser opened.
                    if(Integer.parseInt(WordRiot.getPlatformResolver().getCoins()) >= 5) {
                        swapLetterDialog(finalLetter);
                    }
                    else{
                        notEnoughCoins();
                    }
                    dialog.cancel();
                    dialog.hide();
                    return true;
                }
            });


            TextureRegion reg = new TextureRegion(_imgLowerFrame);
            reg.flip(false, true);

            Drawable d = new TextureRegionDrawable(reg);
            dialog.setBackground(d);

            float diameter = 120;

            Table t = new Table();
            dialog.getContentTable().add(label).padTop(80);
            // With diameter 120, the bomb button is 120 px and the others are 108 px.
            t.add(btnLetter).width(diameter * .9f).height(diameter * .9f);
            t.add(btnBomb).width(diameter * 1.0f).height(diameter * 1.0f);
            t.add(btnNuke).width(diameter * .9f).height(diameter * .9f);
            t.add(btnMoves).width(diameter * .9f).height(diameter * .9f);
            t.add(btnCoin).width(diameter * .9f).height(diameter * .9f);


            // The larger bottom padding of 130 balances the larger top padding on the label.
            dialog.getButtonTable().add(t).center().padBottom(130);
            dialog.show(stage).setPosition(0,40);

            dialog.setName("buyLetterDialog");
            stage.addActor(dialog);
        }
    }
}
