/*
 * Runs the letter-buying and coin-reward side of a word-tile game screen. A long press on the
 * currently selected board square hands that square's type to buyLetter. swapLetterDialog builds a
 * modal grid of 26 letter tiles, and each tile passes its letter and the price "5" to
 * buyLetterConfirm. The points and moves bonuses turn the static _points and the movesCount field
 * into coins. Coin totals are kept as decimal strings by the platform resolver, and every change
 * reads, parses, adjusts and writes them back. The static skin, the stage, both dialog fonts,
 * _imgLowerFrame and tileA must be assigned before swapLetterDialog runs, and _coinSFX must be
 * assigned before any coin sound plays.
 */
package com.tellelia.wordriot;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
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
 * Implements GestureDetector.GestureListener so that only a long press does anything here. Every
 * other gesture callback returns false, which leaves the event for other input processors.
 */
public class StateGameConquest extends com.tellelia.wordriot.State implements GestureDetector.GestureListener
{
    /**
     * Static, so it is shared by all instances and by the static playCoinSound. It has no value
     * until assigned, so every play call depends on it having been loaded first.
     */
    private static Sound _coinSFX;
    /**
     * Passed unchanged to every coin sound play call. Libgdx reads it as a volume from 0 to 1.
     */
    public static float soundVolume;
    /**
     * When true, all three coin-sound paths skip playback, but the coin totals are still updated.
     */
    public static boolean soundOff = false;

    /**
     * The phases of the screen. In the code shown, only longPress reads these values, and it
     * refuses to act during ShowingScoreTable and GameMenu.
     */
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
        LetterSwitching,
        SwapDialog,
        GameMenu,
        PreGame,
        QuitGame
    }
    private State _state;
    /**
     * Read only in longPress, where it is asked for the square at the current selection.
     */
    private Board _board;
    /**
     * longPress reads its x and y, so it must be non-null before a long press arrives.
     */
    private Coord _selectedSquareFirst;
    /**
     * Font for the letter tile buttons. swapLetterDialog sets its scale to (1, -1) on the shared
     * object, so the flip also applies wherever else this font is drawn.
     */
    private BitmapFont _fontTileLetterDialog;
    /**
     * Font for the dialog title style. It gets the same vertical flip through titleStyle.font.
     */
    private BitmapFont _fontTileLetterDialogYesNo;
    /**
     * Source image for the dialog background. swapLetterDialog flips a copy of the region and
     * leaves this one unchanged.
     */
    private TextureRegion _imgLowerFrame;
    /**
     * Static score total that redeemPointsBonus converts into coins. It also sizes an array there,
     * so it must not be negative when that method runs.
     */
    public static int _points;
    /**
     * Number of coins redeemMovesBonus awards, one per unit. Zero or less awards nothing.
     */
    private int movesCount = 0;
    /**
     * Overwritten on each redeemPointsBonus call, so it holds only the result of the last
     * redemption. The local variables named coinCount in the coin methods shadow it.
     */
    private int coinCount = 0;
    /**
     * rTiles, gTiles, bTiles and aTiles are the red, green, blue and alpha parts of the dialog
     * text color. Each is formatted as two hex digits, so each should stay in 0 to 255.
     */
    int rTiles;
    int gTiles;
    int bTiles;
    int aTiles;
    /**
     * Path of the texture used as every letter tile's face. swapLetterDialog loads a fresh Texture
     * from it on each call.
     */
    private String tileA;
    /**
     * Static skin that supplies the Dialog's window style. The letter buttons use their own skin
     * instead.
     */
    public static Skin skin;
    /**
     * Stage that the dialog is shown on and that resize keeps in step with the window.
     */
    public Stage stage;

    /**
     * Builds the letter picker and shows it at once. A touch down on any tile calls
     * buyLetterConfirm with that tile's letter and the fixed price "5". The matching touch up
     * cancels and hides the dialog. Each call creates a new Skin, a new Texture and 26 buttons.
     */
    public void swapLetterDialog(String letter){
        // Packs the four channels into the RRGGBBAA form that Color.valueOf parses. For example,
        // 255, 128, 0, 255 gives "ff8000ff", which is opaque orange.
        String hexColor = String.format("%02x%02x%02x%02x", rTiles, gTiles, bTiles, aTiles);
        Label.LabelStyle titleStyle = new Label.LabelStyle(_fontTileLetterDialogYesNo, Color.WHITE);
        // A negative y scale flips the glyphs vertically so they draw upright on this screen,
        // matching the flipped background region below.
        titleStyle.font.setScale(1, -1);
        titleStyle.fontColor = Color.valueOf(hexColor);
        final Label title = new Label("Select A Letter", titleStyle);
        title.setAlignment(1);

        // A private skin holds the button drawables and style. This way the letter tiles do not
        // change the shared static skin.
        final Skin skin2 = new Skin();
        // Linear filtering smooths the tile image when it is stretched to the 74-pixel cells.
        Texture tileButtonTexture = new Texture(tileA);
        tileButtonTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        skin2.add("white", tileButtonTexture);
        skin2.add("default", new BitmapFont());

        // All four button states use the same tile texture. down is tinted dark gray, and checked
        // and over are tinted light gray, so a pressed tile reads darker.
        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.up = skin2.newDrawable("white");
        textButtonStyle.down = skin2.newDrawable("white", Color.DARK_GRAY);
        textButtonStyle.checked = skin2.newDrawable("white", Color.LIGHT_GRAY);
        textButtonStyle.over = skin2.newDrawable("white", Color.LIGHT_GRAY);
        textButtonStyle.font = _fontTileLetterDialog;
        // Assigning the shared font and flipping it here affects _fontTileLetterDialog everywhere,
        // not only inside this dialog.
        textButtonStyle.font.setScale(1, -1);
        textButtonStyle.fontColor = Color.valueOf(hexColor);
        // Registering the style under "default" lets each TextButton constructor that takes skin2
        // pick it up without naming a style.
        skin2.add("default", textButtonStyle);

        // One button per letter, built from skin2. The listeners below differ only in the letter
        // string they pass.
        final TextButton btnA = new TextButton("A", skin2);
        final TextButton btnB = new TextButton("B", skin2);
        final TextButton btnC = new TextButton("C", skin2);
        final TextButton btnD = new TextButton("D", skin2);
        final TextButton btnE = new TextButton("E", skin2);
        final TextButton btnF = new TextButton("F", skin2);
        final TextButton btnG = new TextButton("G", skin2);
        final TextButton btnH = new TextButton("H", skin2);
        final TextButton btnI = new TextButton("I", skin2);
        final TextButton btnJ = new TextButton("J", skin2);
        final TextButton btnK = new TextButton("K", skin2);
        final TextButton btnL = new TextButton("L", skin2);
        final TextButton btnM = new TextButton("M", skin2);
        final TextButton btnN = new TextButton("N", skin2);
        final TextButton btnO = new TextButton("O", skin2);
        final TextButton btnP = new TextButton("P", skin2);
        final TextButton btnQ = new TextButton("Q", skin2);
        final TextButton btnR = new TextButton("R", skin2);
        final TextButton btnS = new TextButton("S", skin2);
        final TextButton btnT = new TextButton("T", skin2);
        final TextButton btnU = new TextButton("U", skin2);
        final TextButton btnV = new TextButton("V", skin2);
        final TextButton btnW = new TextButton("W", skin2);
        final TextButton btnX = new TextButton("X", skin2);
        final TextButton btnY = new TextButton("Y", skin2);
        final TextButton btnZ = new TextButton("Z", skin2);


        // Overriding the preferred size fixes the dialog at 720 by 400 however its content
        // measures. The eight 74-pixel columns take 592 of that width.
        final Dialog dialog = new Dialog("", skin) {
            public float getPrefWidth () {
                return (float)(720);
            }

            public float getPrefHeight () {
                return (float)(400);
            }
        };
        // Modal, so taps outside the dialog do not reach actors under it. Movement and resizing
        // are turned off so the layout stays fixed.
        dialog.setModal(true);
        dialog.setMovable(false);
        dialog.setResizable(false);



        // The same listener shape repeats for B through Z. A change to the price or the close
        // behaviour has to be made in all 26 copies.
        btnA.addListener(new InputListener() {

            // Returning true claims the touch. Scene2d only sends the matching touchUp to a
            // listener whose touchDown returned true, so this is what lets the dialog close.
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {


                String theLetter = "A";
                // The price is passed as a string. Every letter uses the same value.
                String value = "5";
                buyLetterConfirm(theLetter, value);
                return true;
            }

            // Runs after buyLetterConfirm has already been called from touchDown, so the purchase
            // step starts before the picker closes.
            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {

                dialog.cancel();
                dialog.hide();

            }

        });

        btnB.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                String theLetter = "B";
                String value = "5";
                buyLetterConfirm(theLetter, value);

                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {

                dialog.cancel();
                dialog.hide();

            }

        });

        btnC.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                String theLetter = "C";
                String value = "5";
                buyLetterConfirm(theLetter, value);

                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {

                dialog.cancel();
                dialog.hide();

            }

        });

        btnD.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                String theLetter = "D";
                String value = "5";
                buyLetterConfirm(theLetter, value);

                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {

                dialog.cancel();
                dialog.hide();

            }

        });

        btnE.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                String theLetter = "E";
                String value = "5";
                buyLetterConfirm(theLetter, value);

                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {

                dialog.cancel();
                dialog.hide();

            }

        });

        btnF.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                String theLetter = "F";
                String value = "5";
                buyLetterConfirm(theLetter, value);

                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {

                dialog.cancel();
                dialog.hide();

            }

        });

        btnG.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                String theLetter = "G";
                String value = "5";
                buyLetterConfirm(theLetter, value);

                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {

                dialog.cancel();
                dialog.hide();

            }

        });

        btnH.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                String theLetter = "H";
                String value = "5";
                buyLetterConfirm(theLetter, value);

                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {

                dialog.cancel();
                dialog.hide();

            }

        });

        btnI.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                String theLetter = "I";
                String value = "5";
                buyLetterConfirm(theLetter, value);

                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {

                dialog.cancel();
                dialog.hide();

            }

        });

        btnJ.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                String theLetter = "J";
                String value = "5";
                buyLetterConfirm(theLetter, value);

                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {

                dialog.cancel();
                dialog.hide();

            }

        });

        btnK.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                String theLetter = "K";
                String value = "5";
                buyLetterConfirm(theLetter, value);

                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {

                dialog.cancel();
                dialog.hide();

            }

        });

        btnL.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                String theLetter = "L";
                String value = "5";
                buyLetterConfirm(theLetter, value);

                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {

                dialog.cancel();
                dialog.hide();

            }

        });

        btnM.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                String theLetter = "M";
                String value = "5";
                buyLetterConfirm(theLetter, value);

                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {

                dialog.cancel();
                dialog.hide();

            }

        });

        btnN.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                String theLetter = "N";
                String value = "5";
                buyLetterConfirm(theLetter, value);

                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {

                dialog.cancel();
                dialog.hide();

            }

        });

        btnO.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                String theLetter = "O";
                String value = "5";
                buyLetterConfirm(theLetter, value);

                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {

                dialog.cancel();
                dialog.hide();

            }

        });

        btnP.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                String theLetter = "P";
                String value = "5";
                buyLetterConfirm(theLetter, value);

                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {

                dialog.cancel();
                dialog.hide();

            }

        });

        btnQ.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                String theLetter = "Q";
                String value = "5";
                buyLetterConfirm(theLetter, value);

                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {

                dialog.cancel();
                dialog.hide();

            }

        });

        btnR.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                String theLetter = "R";
                String value = "5";
                buyLetterConfirm(theLetter, value);

                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {

                dialog.cancel();
                dialog.hide();

            }

        });

        btnS.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                String theLetter = "S";
                String value = "5";
                buyLetterConfirm(theLetter, value);

                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {

                dialog.cancel();
                dialog.hide();

            }

        });

        btnT.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                String theLetter = "T";
                String value = "5";
                buyLetterConfirm(theLetter, value);

                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {

                dialog.cancel();
                dialog.hide();

            }

        });

        btnU.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                String theLetter = "U";
                String value = "5";
                buyLetterConfirm(theLetter, value);

                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {

                dialog.cancel();
                dialog.hide();

            }

        });

        btnV.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                String theLetter = "V";
                String value = "5";
                buyLetterConfirm(theLetter, value);

                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {

                dialog.cancel();
                dialog.hide();

            }

        });

        btnW.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                String theLetter = "W";
                String value = "5";
                buyLetterConfirm(theLetter, value);

                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {

                dialog.cancel();
                dialog.hide();

            }

        });

        btnX.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                String theLetter = "X";
                String value = "5";
                buyLetterConfirm(theLetter, value);

                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {

                dialog.cancel();
                dialog.hide();

            }

        });

        btnY.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                String theLetter = "Y";
                String value = "5";
                buyLetterConfirm(theLetter, value);

                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {

                dialog.cancel();
                dialog.hide();

            }

        });

        btnZ.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                String theLetter = "Z";
                String value = "5";
                buyLetterConfirm(theLetter, value);

                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {

                dialog.cancel();
                dialog.hide();

            }

        });

        // Copies the lower frame region before flipping, so the field itself keeps its original
        // orientation.
        TextureRegion newRegion = new TextureRegion(_imgLowerFrame);
        newRegion.flip(false, true);

        Drawable lowerFrameLetter = new TextureRegionDrawable(newRegion);
        // Replaces the window background from the static skin with the flipped frame image.
        dialog.setBackground(lowerFrameLetter);

        // Letter tiles, eight per row; Y and Z share the last row.
        float btnWidth = (float) 74;
        float btnHeight = (float) 74;
        // Eight 74-by-74 cells per row: A–H, I–P and Q–X.
        Table table = new Table();
        table.add(btnA).width(btnWidth).height(btnHeight);
        table.add(btnB).width(btnWidth).height(btnHeight);
        table.add(btnC).width(btnWidth).height(btnHeight);
        table.add(btnD).width(btnWidth).height(btnHeight);
        table.add(btnE).width(btnWidth).height(btnHeight);
        table.add(btnF).width(btnWidth).height(btnHeight);
        table.add(btnG).width(btnWidth).height(btnHeight);
        table.add(btnH).width(btnWidth).height(btnHeight);
        table.row();
        table.add(btnI).width(btnWidth).height(btnHeight);
        table.add(btnJ).width(btnWidth).height(btnHeight);
        table.add(btnK).width(btnWidth).height(btnHeight);
        table.add(btnL).width(btnWidth).height(btnHeight);
        table.add(btnM).width(btnWidth).height(btnHeight);
        table.add(btnN).width(btnWidth).height(btnHeight);
        table.add(btnO).width(btnWidth).height(btnHeight);
        table.add(btnP).width(btnWidth).height(btnHeight);
        table.row();
        table.add(btnQ).width(btnWidth).height(btnHeight);
        table.add(btnR).width(btnWidth).height(btnHeight);
        table.add(btnS).width(btnWidth).height(btnHeight);
        table.add(btnT).width(btnWidth).height(btnHeight);
        table.add(btnU).width(btnWidth).height(btnHeight);
        table.add(btnV).width(btnWidth).height(btnHeight);
        table.add(btnW).width(btnWidth).height(btnHeight);
        table.add(btnX).width(btnWidth).height(btnHeight);
        table.row();
        // Y spans the four left columns and aligns right, and Z spans the four right columns and
        // aligns left. The two tiles therefore meet at the centre of the 8-column grid.
        table.add(btnY).width(btnWidth).height(btnHeight).expand().right().colspan(4);
        table.add(btnZ).width(btnWidth).height(btnHeight).expand().left().colspan(4);

        // Show the dialog on the stage.
        dialog.getContentTable().add(table).expand().center();
        // show adds the dialog to the stage and returns it, and the chained setPosition then
        // places it at x 0, y 40 on the stage.
        dialog.show(stage).setPosition(0, 40);
        // Gives the dialog an actor name, so code holding the stage can find it by that name.
        dialog.setName("swapLetterDialog");
        stage.addActor(dialog);
    }


    /**
     * Reads the stored coin string, parses it, subtracts value and writes the result back. A
     * stored string that is not an integer makes parseInt throw before anything is written.
     * Nothing here stops the total going below zero.
     */
    public void subtractCoins(int value) {
        String coinCount = WordRiot.getPlatformResolver().getCoins();
        int coinsInt = Integer.parseInt(coinCount);
        coinsInt = coinsInt - value;

        String newCoins = Integer.toString(coinsInt);
        WordRiot.getPlatformResolver().putCoins(newCoins);
    }




    /**
     * Returning false leaves the touch for other input processors. Only longPress acts in this
     * listener.
     */
    @Override
    public boolean touchDown(float x, float y, int pointer, int button)
    {
        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button)
    {
        return false;
    }

    /**
     * Fires when a touch is held in place. Outside the score table and the game menu, it reads the
     * type of the currently selected square and passes its string form to buyLetter.
     */
    @Override
    public boolean longPress(float x, float y) {
        System.out.println("LONG PRESS - ");

        if (_state != State.ShowingScoreTable && _state != State.GameMenu) {

            // The result of this call is not used. The next line asks for the same square again to
            // read its type.
            _board.getSquare(_selectedSquareFirst.x, _selectedSquareFirst.y);
            String squareType = _board.getSquare(_selectedSquareFirst.x, _selectedSquareFirst.y).getType().toString();
            buyLetter(squareType);
        }
        // Returns false even after acting, so the gesture is not marked as handled.
        return false;
    }

    /**
     * fling, pan, panStop, zoom and pinch all return false and have no other effect.
     */
    @Override
    public boolean fling(float velocityX, float velocityY, int button)
    {
        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY)
    {
        return false;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button)
    {
        return false;
    }

    @Override
    public boolean zoom(float initialDistance, float distance)
    {
        return false;
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2)
    {
        return false;
    }

    /**
     * Passing true as the third argument re-centres the stage camera on the new viewport size, so
     * the dialog keeps its place after a resize.
     */
    public void resize(int width, int height)
    {
        stage.getViewport().update(width, height, true);
    }

    /**
     * Converts _points into coins with floor((_points − 1) / 1000). For example, 2500 points gives
     * 2 coins. A coin sound plays only when at least one coin is awarded.
     */
    public void redeemPointsBonus() {
        // Only the length of this array is used, as the bound of the loop. Its size equals
        // _points, so a negative score throws here.
        int [] p = new int[_points];
        coinCount = 0;

        // One coin for each started block of 1000 points.
        for (int i = 0; i < p.length; i++) {

            if (i % 1000 == 0) {
                coinCount++;
            }
        }
        // With zero points the loop never runs, so no coins are added and no sound plays.
        if (_points > 0) {
            // The raw count of 1 from a score of 1 to 1000 becomes 0 coins after the subtraction
            // below, so the sound needs more than 1.
            if (!soundOff && coinCount > 1)
                _coinSFX.play(soundVolume);
            // Removes the block counted at i equal to 0. For example, 2500 points: i is 0, 1000
            // and 2000, which gives 3, minus 1 is 2 coins.
            coinCount = coinCount - 1;
            // Passes the adjusted count to addCoins, which writes the new total through the
            // platform resolver.
            addCoins(coinCount);
            System.out.println("Coin Count - " + coinCount);
        }

    }

    /**
     * Awards one coin per move in movesCount and plays the coin sound unless it is muted. The
     * inner movesCount check always holds here because the outer if has already checked it.
     */
    public void redeemMovesBonus() {
        if (movesCount > 0) {
            if (!soundOff && movesCount > 0)
                _coinSFX.play(soundVolume);
            addCoins(movesCount);
        }
    }

    /**
     * Static counterpart of subtractCoins. It parses the stored coin string, adds value and stores
     * the sum as a string. A negative value lowers the total, and a non-integer stored string
     * makes parseInt throw.
     */
    public static void addCoins(int value) {
        String coinCount = WordRiot.getPlatformResolver().getCoins();
        int coinsInt = Integer.parseInt(coinCount);
        coinsInt = coinsInt + value;
        String newCoins = Integer.toString(coinsInt);
        WordRiot.getPlatformResolver().putCoins(newCoins);
    }

    /**
     * Lets code without an instance play the coin sound at the shared volume. It follows soundOff
     * the same way the bonus methods do.
     */
    public static void playCoinSound() {
        if (!soundOff)
            _coinSFX.play(soundVolume);
    }
}
