/*
 * Builds a word-riot conquest game screen's modal Reset and Quit confirmation dialogs, awards
 * combo bonuses, and renders letter tiles to PNG files. Both dialogs share one recipe: a tinted
 * label, Yes and No buttons drawn from the tile texture, and a fixed 720 by 400 frame background.
 * Each Yes or No listener changes `_state`, the shared static flags and the music. `exportTile`
 * draws a 128 pixel tile into an offscreen frame buffer and writes it to local storage, and
 * `fetchTile` loads that file back as a vertically flipped region. The tile colour components
 * `rTiles` to `aTiles` drive both the tile text colour and the dialog text colour.
 */
package com.tellelia.wordriot;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Matrix4;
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
import com.badlogic.gdx.utils.ScreenUtils;

public class StateGameConquest extends com.tellelia.wordriot.State implements GestureDetector.GestureListener {

    /**
     * Phases of the screen; the dialog listeners below move `_state` to `DisappearingBoard`,
     * `QuitGame` or `Wait`.
     */
    public enum State{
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
        QuitGame
    }

    /**
     * Static so that `quitGameConfirm` can tell whether the reset dialog is still up and tear it
     * down before opening its own.
     */
    public static boolean showingResetDialog = false;

    public Stage stage;
    public float x;
    public float y;
    private State _state;
    private Coord _selectedSquareFirst;
    public static boolean showScreenMessage;
    public static float soundVolume;
    public static boolean soundOff = false;
    public static String screenMessageText;
    public static Sound _selectSFX;
    private static Sound _coinSFX;
    public static Sound _triple;
    public static Sound _double;
    public static Sound _quadruple;
    private BitmapFont _fontTileLetter;
    private BitmapFont _fontTilePoints;
    private BitmapFont _fontTileLetterDialogYesNo;
    private float _fontTileLetterBoundsWidth;
    private float _fontTileLetterBoundsHeight;
    private float _fontTilePointsBoundsWidth;
    private float _fontTilePointsBoundsHeight;
    private TextureRegion _imgLowerFrame;
    private Texture testMap;
    private TextureRegion testMapRegion;
    /**
     * Colour components on a 0 to 255 scale; they are divided by 255 for `BitmapFont.setColor` and
     * printed as two hex digits each for `Color.valueOf`.
     */
    int rTiles, gTiles, bTiles, aTiles;
    /**
     * Static so the static `screenMessage` can add combo bonuses to it.
     */
    public static int _points;

    private Music _songTimeUp;
    private String tileA;
    public static Music _song;
    public static Music _songPowerUp;
    private Dialog dialogReset;


    /**
     * Sets `showingResetDialog` first, so a quit request made while this dialog is open will
     * remove it.
     */
    public void resetGameConfirm() {
        showingResetDialog = true;
        // Packs the tile colour as RRGGBBAA hex; for example, 255, 255, 255, 255 gives "ffffffff".
        String hexText = String.format("%02x%02x%02x%02x", rTiles, gTiles, bTiles, aTiles);

        Label label = new Label( "Reset Game?", new Label.LabelStyle( _fontTileLetterDialogYesNo, Color.WHITE ) );
        // 1 = centered
        label.setAlignment(1);
        // Flips glyphs vertically to match the y-down drawing used here; the font object is
        // shared, so this scale stays on it for the quit dialog and the buttons.
        label.getStyle().font.setScale(1, -1);
        label.getStyle().fontColor = Color.valueOf(hexText);

        // A skin for the dialog's yes and no buttons.
        Skin dialogSkin = new Skin();
        // Builds the button face from the tile image named by `tileA`; pressed, checked and hover
        // states reuse it tinted dark or light grey.
        Texture menuTileA = new Texture(tileA);
        menuTileA.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        dialogSkin.add("white", menuTileA);
        dialogSkin.add("default", new BitmapFont());

        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.up = dialogSkin.newDrawable("white");
        textButtonStyle.down = dialogSkin.newDrawable("white", Color.DARK_GRAY);
        textButtonStyle.checked = dialogSkin.newDrawable("white", Color.LIGHT_GRAY);
        textButtonStyle.over = dialogSkin.newDrawable("white", Color.LIGHT_GRAY);
        textButtonStyle.font = _fontTileLetterDialogYesNo;
        textButtonStyle.font.setScale(1, -1);
        textButtonStyle.fontColor = Color.valueOf(hexText);
        dialogSkin.add("default", textButtonStyle);

        TextButton btnOK = new TextButton("Yes", dialogSkin);
        TextButton btnCancel = new TextButton("No", dialogSkin);

        Skin skinDialog = new Skin(Gdx.files.internal("data/uiskin.json"));
        // Overrides the preferred size so the dialog always lays out at 720 by 400, whatever the
        // skin says.
        dialogReset = new Dialog("", skinDialog) {
            @Override
            public float getPrefWidth() {
                return 720f;
            }

            @Override
            public float getPrefHeight() {
                return 400f;
            }
        };
        dialogReset.setModal(true);
        dialogReset.setMovable(false);
        dialogReset.setResizable(false);

        btnOK.addListener( new InputListener() {
            @Override
            public boolean touchDown( InputEvent event, float x, float y, int pointer, int button ) {
                // Clears both flags before teardown, so no other code still treats a dialog or
                // fly-out as showing.
                FlyOutAnimation.showingFlyOutAnimation = false;
                showingResetDialog = false;
                if (!soundOff) {
                    _selectSFX.play(soundVolume);
                }
                // Hides, cancels and removes the dialog before the board reset starts, so the
                // modal dialog no longer blocks input to the stage.
                dialogReset.hide();
                dialogReset.cancel();

                dialogReset.remove();
                // Sets the state before calling `gemsOutScreen` and `resetGame`, so both run with
                // the board marked as disappearing.
                _state = State.DisappearingBoard;
                gemsOutScreen();
                resetGame();
                // Stops both tracks when either one is playing, so no leftover music carries into
                // the new game.
                if(_songTimeUp.isPlaying() || _songPowerUp.isPlaying()){
                    _songPowerUp.stop();
                    _songTimeUp.stop();
                }
                return true;
            }
        } );

        btnCancel.addListener( new InputListener() {
            @Override
            public boolean touchDown( InputEvent event, float x, float y, int pointer, int button ) {
                showingResetDialog = false;
                if (!soundOff) {
                    _selectSFX.play( soundVolume );
                }
                // No only dismisses the dialog and leaves `_state` unchanged, so the game carries
                // on where it was.
                dialogReset.cancel();
                dialogReset.hide();

                return true;
            }
        } );
        // Copies `_imgLowerFrame` into a new region before flipping it, so the flip does not
        // change the shared frame region.
        TextureRegion dialogBackground = new TextureRegion(_imgLowerFrame);
        dialogBackground.flip(false, true);
        dialogBackground.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Drawable dialogDrawable = new TextureRegionDrawable(dialogBackground);
        dialogReset.setBackground(dialogDrawable);

        float buttonWidth = 120;
        float buttonHeight = 120;

        Table table = new Table();
        dialogReset.getContentTable().add( label ).padTop( 40 );

        table.add(btnOK).width(buttonWidth).height(buttonHeight);
        table.add(btnCancel).width(buttonWidth).height(buttonHeight);
        dialogReset.getButtonTable().add( table ).center().padBottom(80);
        // `show` centres the dialog on `stage`, then `setPosition` moves it to x 0, y 40.
        dialogReset.show(stage).setPosition(0, 40);
        dialogReset.setName("quitDialog");
        // Adding the actor to `FlyOutAnimation.stage` takes it off `stage`, so the dialog draws
        // and takes input on the fly-out stage.
        FlyOutAnimation.stage.addActor(dialogReset);

    }


    /**
     * Any open reset dialog is removed first, so only one confirmation is ever on screen.
     */
    public void quitGameConfirm() {
        if(showingResetDialog){
            dialogReset.hide();
            dialogReset.cancel();
            dialogReset.remove();
        }
        FlyOutAnimation.showingFlyOutAnimation = false;
        showingResetDialog = false;
        String hexText = String.format("%02x%02x%02x%02x", rTiles, gTiles, bTiles, aTiles);
        // `QuitGame` is set while the question is pending; No puts the state back to `Wait`.
        _state = State.QuitGame;
        Label label = new Label( "Quit Game?", new Label.LabelStyle( _fontTileLetterDialogYesNo, Color.WHITE ) );
        // 1 = centered
        label.setAlignment(1);
        label.getStyle().font.setScale(1, -1);
        label.getStyle().fontColor = Color.valueOf(hexText);

        // A skin for the dialog's yes and no buttons.
        Skin dialogSkin = new Skin();
        Texture menuTileA = new Texture(tileA);
        menuTileA.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        dialogSkin.add("white", menuTileA);
        dialogSkin.add("default", new BitmapFont());

        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.up = dialogSkin.newDrawable("white");
        textButtonStyle.down = dialogSkin.newDrawable("white", Color.DARK_GRAY);
        textButtonStyle.checked = dialogSkin.newDrawable("white", Color.LIGHT_GRAY);
        textButtonStyle.over = dialogSkin.newDrawable("white", Color.LIGHT_GRAY);
        textButtonStyle.font = _fontTileLetterDialogYesNo;
        textButtonStyle.font.setScale(1, -1);
        textButtonStyle.fontColor = Color.valueOf(hexText);
        dialogSkin.add("default", textButtonStyle);

        TextButton btnOK = new TextButton("Yes", dialogSkin);
        TextButton btnCancel = new TextButton("No", dialogSkin);

        Skin skinDialog = new Skin(Gdx.files.internal("data/uiskin.json"));
        Dialog dialog = new Dialog("", skinDialog) {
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

        btnOK.addListener( new InputListener() {
            @Override
            public boolean touchDown( InputEvent event, float x, float y, int pointer, int button ) {
                if (!soundOff) {
                    _selectSFX.play( soundVolume );
                }
                // The song is stopped before the state change to `StateMenu`, so it does not keep
                // playing over the menu.
                if (_song.isPlaying()) {
                    _song.stop();
                }
                dialog.hide();
                dialog.cancel();

                dialog.remove();

                WordRiot.changeState("StateMenu");
                WordRiot.getPlatformResolver().loadAdNow();
                return true;
            }
        } );

        btnCancel.addListener( new InputListener() {
            @Override
            public boolean touchDown( InputEvent event, float x, float y, int pointer, int button ) {
                if (!soundOff) {
                    _selectSFX.play( soundVolume );
                }
                dialog.hide();
                dialog.cancel();
                // Clears the first selected square to -1, -1, so the next touch starts a fresh
                // selection.
                _selectedSquareFirst.x = -1;
                _selectedSquareFirst.y = -1;
                _state = State.Wait;
                return true;
            }
        } );
        TextureRegion dialogBackground = new TextureRegion(_imgLowerFrame);
        dialogBackground.flip(false, true);
        dialogBackground.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Drawable dialogDrawable = new TextureRegionDrawable(dialogBackground);
        dialog.setBackground(dialogDrawable);

        float buttonWidth = 120;
        float buttonHeight = 120;

        Table table = new Table();
        dialog.getContentTable().add( label ).padTop( 40 );

        table.add(btnOK).width(buttonWidth).height(buttonHeight);
        table.add(btnCancel).width(buttonWidth).height(buttonHeight);
        dialog.getButtonTable().add( table ).center().padBottom(80);
        dialog.show(stage).setPosition(0, 40);
        dialog.setName("quitDialog");
        // Unlike the reset dialog, this one stays on the game's own `stage`.
        stage.addActor(dialog);

    }



    /**
     * Applies the bonus for a combo word and then posts it as the on-screen message. DOUBLE adds
     * 500 points. TRIPLE adds 1000 points and 5 coins. QUADRUPLE adds 5000 points and 10 coins.
     * Any other text is only shown.
     */
    public static void screenMessage(String message) {
        if (message.equals("DOUBLE")) {
            _points += 500;
            // Plays regardless of `soundOff`, as the triple and quadruple sounds below also do.
            _double.play(soundVolume);
        }

        if (message.equals("TRIPLE")) {
            _triple.play(soundVolume);
            _points += 1000;
            addCoins(5);
            _coinSFX.play(soundVolume);
        }

        if (message.equals("QUADRUPLE")) {
            _quadruple.play(soundVolume);
            _points += 5000;
            addCoins(10);
            _coinSFX.play(soundVolume);
        }


        screenMessageText = message;
        showScreenMessage = true;
    }

    /**
     * Renders the tile to disk, then loads it back. If the export throws, the error is only
     * printed and loading goes ahead with whatever file an earlier export left for that letter.
     */
    private TextureRegion fetchTile(String inputTile, String inputLetter, String inputPoints){
        try {
            exportTile(inputTile, inputLetter, inputPoints);
        } catch (Exception e) {
            System.out.println(e);
        }

        // Load the generated tile image
        testMap = new Texture(Gdx.files.local("Android/data/" + WordRiot.getPlatformResolver().getPackage() + "/tiles/"+inputLetter+".png"));
        testMapRegion = null;
        testMapRegion = new TextureRegion(testMap);
        // Flipped vertically to match the y-down projection used for drawing.
        testMapRegion.flip(false, true);
        return testMapRegion;
    }

    /**
     * Draws the tile image, its letter and its point value into a 128 by 128 off-screen buffer,
     * then saves it as a PNG named after the letter. The same letter always overwrites its earlier
     * file, and the method returns true on every path that does not throw.
     */
    public boolean exportTile(String tileInput, String letterInput, String pointInput){
        int iconWidth = 128;
        int iconHeight = 128;

        _fontTileLetter.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        _fontTileLetter.setColor(rTiles / 255f, gTiles / 255f, bTiles / 255f, aTiles / 255f);

        _fontTilePoints.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        _fontTilePoints.setColor(rTiles / 255f, gTiles / 255f, bTiles / 255f, aTiles / 255f);

        // Text widths are measured before the point font's scale is changed below, so they reflect
        // its scale from the previous call.
        _fontTileLetterBoundsWidth = _fontTileLetter.getBounds(letterInput).width;
        _fontTileLetterBoundsHeight = _fontTileLetter.getBounds(letterInput).height;
        _fontTilePointsBoundsWidth = _fontTilePoints.getBounds(pointInput).width;
        _fontTilePointsBoundsHeight = _fontTilePoints.getBounds(pointInput).height;

        // A two-digit "10" is drawn at 0.8 scale so it fits in the corner; every other value
        // resets the scale to 1.
        if (pointInput.equals("10")){
            _fontTilePoints.setScale(0.8f);
        }else{
            _fontTilePoints.setScale(1);
        }
        FileHandle sourceFile = Gdx.files.getFileHandle( tileInput, Files.FileType.Internal);
        Pixmap pixmap = new Pixmap( sourceFile );
        Pixmap.setFilter( Pixmap.Filter.BiLinear );

        SpriteBatch batch = new SpriteBatch();
        Matrix4 projectionMatrix = new Matrix4();
        // Maps y 0 to the top and y 128 to the bottom, so coordinates grow downward from the
        // top-left corner.
        projectionMatrix.setToOrtho2D(0, -iconHeight, iconWidth, iconHeight).scale(1,-1,1);
        batch.setProjectionMatrix(projectionMatrix);

        // A new buffer, batch and texture are made on every call; all but the texture are disposed
        // at the end.
        FrameBuffer fbo = new FrameBuffer( Pixmap.Format.RGBA8888, iconWidth, iconHeight, false );
        fbo.begin();

        batch.begin();

        // Draw bitmap tile to internal frame buffer
        Texture newT = new Texture(pixmap, Pixmap.Format.RGBA8888, false);
        newT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Takes only the top-left 128 by 128 pixels of the source image.
        TextureRegion newTr = new TextureRegion(newT , 0, 0,  iconWidth, iconHeight);
        newTr.flip(false, true);
        newTr.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        batch.draw(newTr, 0, 0);

        // The letter is centred, then shifted left by a part of the points width to make room for
        // the points in the lower right. For example, with letter width 40 and points width 18,
        // the default branch puts the letter at 64 - 20 - 9 + 4 = 39. "10" and "R" get their own
        // offsets.
        if (pointInput.equals("10")){
            // Draw letter to internal frame buffer
            _fontTileLetter.draw(batch, letterInput, ( (iconWidth / 2) - _fontTileLetterBoundsWidth / 2) - (_fontTilePointsBoundsWidth / 3), (iconWidth / 2) - (_fontTileLetterBoundsHeight / 2));
            // Draw points to internal frame buffer
            _fontTilePoints.draw(batch, pointInput, iconWidth - _fontTilePointsBoundsWidth - 6, (iconHeight - _fontTilePointsBoundsHeight) - 15);
        }else if (letterInput.equals("R")){
            // Draw letter to internal frame buffer
            _fontTileLetter.draw(batch, letterInput, ((iconWidth / 2) - _fontTileLetterBoundsWidth / 2) - (_fontTilePointsBoundsWidth / 2) + 4, (iconWidth / 2) - (_fontTileLetterBoundsHeight / 2));
            // Draw points to internal frame buffer
            _fontTilePoints.draw(batch, pointInput, iconWidth - _fontTilePointsBoundsWidth - 16, (iconHeight - _fontTilePointsBoundsHeight) - 26);

        }else{
            // Draw letter to internal frame buffer
            _fontTileLetter.draw(batch, letterInput, ((iconWidth / 2) - _fontTileLetterBoundsWidth / 2) - (_fontTilePointsBoundsWidth / 2) + 4, (iconWidth / 2) - (_fontTileLetterBoundsHeight / 2));
            // Draw points to internal frame buffer
            if (pointInput.equals("1")){
                _fontTilePoints.draw(batch, pointInput, iconWidth - _fontTilePointsBoundsWidth - 16, (iconHeight - _fontTilePointsBoundsHeight) - 20);

            }else{
                // For example, with points width 18, the value is drawn at x = 128 - 18 - 11 = 99;
                // a "1" sits 5 pixels further left.
                _fontTilePoints.draw(batch, pointInput, iconWidth - _fontTilePointsBoundsWidth - 11, (iconHeight - _fontTilePointsBoundsHeight) - 20);

            }
        }



        batch.end();

        // Reads from the frame buffer that is currently bound, so it must run before `fbo.end()`,
        // or it would capture the screen instead of the tile.
        Pixmap save = ScreenUtils.getFrameBufferPixmap( 0, 0, iconWidth, iconHeight );
        Pixmap.setFilter( Pixmap.Filter.BiLinear );
        fbo.end();

        // The path joins the package name from the platform resolver and the letter; `fetchTile`
        // builds the same path to load the file.
        FileHandle handle = Gdx.files.local("Android/data/" + WordRiot.getPlatformResolver().getPackage() +"/tiles/"+letterInput+".png");
        PixmapIO.writePNG(handle, save);

        if (handle.exists()) {
            System.out.println("File exists in - " + handle.path());
        }
        fbo.dispose();
        batch.dispose();
        pixmap.dispose();
        save.dispose();

        return true;
    }

}
