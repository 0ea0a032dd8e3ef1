package com.tellelia.wordriot;

import com.badlogic.gdx.Gdx;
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
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * The superclass is written fully qualified because the nested enum State below hides the
 * package-level State inside this class body. A bare "State" here would resolve to the enum.
 */
public class StateGameTimeTrial extends com.tellelia.wordriot.State implements GestureDetector.GestureListener {

    private static Sound _coinSFX;

    /**
     * This is static, so the score is shared by every instance and outlives any single screen.
     * screenMessage adds to it without an instance.
     */
    public static int _points = 0;

    public static Sound _double;

    private BitmapFont _fontTileLetterDialog;

    private BitmapFont _fontTileLetterDialogYesNo;

    private TextureRegion _imgLowerFrame;

    public static Sound _quadruple;

    public static Sound _triple;

    public static String screenMessageText;

    public static boolean showScreenMessage = false;

    public static Skin skin = null;

    public static float soundVolume;

    private Texture testMap;

    private TextureRegion testMapRegion;

    public static Stage stage = null;

    int aTiles;

    private String tileA;

    /**
     * Colour channels for the letter dialog text, each expected in 0..255 so it formats to exactly
     * two hex digits.
     */
    int rTiles, gTiles, bTiles;

    public void swapLetterDialog(String price) {
        final String aTilesText;
        // Builds an RRGGBBAA hex string for Color.valueOf. For example, r=255, g=128, b=0, a=255
        // gives "ff8000ff". A channel above 255 adds a third digit and a negative one formats as
        // eight, which shifts every later channel.
        aTilesText = String.format("%02x%02x%02x%02x", rTiles, gTiles, bTiles, aTiles);

        Label.LabelStyle h1Style = new Label.LabelStyle(_fontTileLetterDialogYesNo, Color.WHITE);
        // This flips glyphs vertically on the shared _fontTileLetterDialogYesNo object itself, so
        // every other user of that font sees the flip too. It matches the regions flipped with
        // flip(false, true) elsewhere in this class.
        h1Style.font.setScale(1.0f, -1.0f);
        h1Style.fontColor = Color.valueOf(aTilesText);

        Label h1Label = new Label("Select A Letter", h1Style);
        // 1 = center
        h1Label.setAlignment(1);

        Skin bbSkin2 = new Skin();
        // Each call loads a new Texture from tileA. Only bbSkin2 holds a reference to it, under
        // the name "white".
        Texture tex = new Texture(tileA);
        tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        bbSkin2.add("white", tex);
        bbSkin2.add("default", new BitmapFont());

        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.up = bbSkin2.newDrawable("white");
        // All four button states are tints of the same tile texture: darker while pressed, lighter
        // when checked or hovered.
        textButtonStyle.down = bbSkin2.newDrawable("white", Color.DARK_GRAY);
        textButtonStyle.checked = bbSkin2.newDrawable("white", Color.LIGHT_GRAY);
        textButtonStyle.over = bbSkin2.newDrawable("white", Color.LIGHT_GRAY);

        textButtonStyle.font = _fontTileLetterDialog;
        textButtonStyle.font.setScale(1.0f, -1.0f);
        textButtonStyle.fontColor = Color.valueOf(aTilesText);

        // This must be registered before the buttons below are built, because TextButton(String,
        // Skin) looks up the TextButtonStyle named "default".
        bbSkin2.add("default", textButtonStyle);

        // BUTTON
        final TextButton btnA;
        btnA = new TextButton("A", bbSkin2);
        final TextButton btnB;
        btnB = new TextButton("B", bbSkin2);
        final TextButton btnC;
        btnC = new TextButton("C", bbSkin2);
        final TextButton btnD;
        btnD = new TextButton("D", bbSkin2);
        final TextButton btnE;
        btnE = new TextButton("E", bbSkin2);
        final TextButton btnF;
        btnF = new TextButton("F", bbSkin2);
        final TextButton btnG;
        btnG = new TextButton("G", bbSkin2);
        final TextButton btnH;
        btnH = new TextButton("H", bbSkin2);
        final TextButton btnI;
        btnI = new TextButton("I", bbSkin2);
        final TextButton btnJ;
        btnJ = new TextButton("J", bbSkin2);
        final TextButton btnK;
        btnK = new TextButton("K", bbSkin2);
        final TextButton btnL;
        btnL = new TextButton("L", bbSkin2);
        final TextButton btnM;
        btnM = new TextButton("M", bbSkin2);

        final TextButton btnN;
        btnN = new TextButton("N", bbSkin2);
        final TextButton btnO;
        btnO = new TextButton("O", bbSkin2);
        final TextButton btnP;
        btnP = new TextButton("P", bbSkin2);
        final TextButton btnQ;
        btnQ = new TextButton("Q", bbSkin2);
        final TextButton btnR;
        btnR = new TextButton("R", bbSkin2);
        final TextButton btnS;
        btnS = new TextButton("S", bbSkin2);
        final TextButton btnT;
        btnT = new TextButton("T", bbSkin2);
        final TextButton btnU;
        btnU = new TextButton("U", bbSkin2);
        final TextButton btnV;
        btnV = new TextButton("V", bbSkin2);
        final TextButton btnW;
        btnW = new TextButton("W", bbSkin2);
        final TextButton btnX;
        btnX = new TextButton("X", bbSkin2);
        final TextButton btnY;
        btnY = new TextButton("Y", bbSkin2);
        final TextButton btnZ;
        btnZ = new TextButton("Z", bbSkin2);

        // The preferred-size overrides pin the dialog at 720 x 400 whatever its content asks for.
        final Dialog dialog = new Dialog("", skin) {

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
        // Modal, so actors beneath the dialog get no input while it is open.
        dialog.setModal(true);
        dialog.setMovable(false);
        dialog.setResizable(false);


        // Every letter button follows this pattern and passes the fixed price "5". touchDown opens
        // the purchase confirmation; returning true is what makes the stage deliver the matching
        // touchUp to this listener. touchUp then closes the letter dialog, so the confirmation is
        // already requested before this one disappears.
        btnA.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("A", "5");
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });
        btnB.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("B", "5");
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });
        btnC.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("C", "5");
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });
        btnD.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("D", "5");
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });
        btnE.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("E", "5");
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });
        btnF.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("F", "5");
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });
        btnG.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("G", "5");
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });
        btnH.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("H", "5");
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });
        btnI.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("I", "5");
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });
        btnJ.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("J", "5");
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });
        btnK.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("K", "5");
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });
        btnL.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("L", "5");
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });
        btnM.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("M", "5");
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });
        btnN.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("N", "5");
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });
        btnO.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("O", "5");
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });
        btnP.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("P", "5");
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });
        btnQ.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("Q", "5");
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });
        btnR.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("R", "5");
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });
        btnS.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("S", "5");
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });
        btnT.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("T", "5");
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });
        btnU.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("U", "5");
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });
        btnV.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("V", "5");
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });
        btnW.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("W", "5");
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });
        btnX.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("X", "5");
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });
        btnY.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("Y", "5");
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });
        btnZ.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("Z", "5");
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();

            }
        });

        // Flipping a copy leaves the shared _imgLowerFrame region unflipped for its other users.
        TextureRegion tmp = new TextureRegion(_imgLowerFrame);
        tmp.flip(false, true);
        Drawable dailogTexture = new TextureRegionDrawable(tmp);

        // finally, we set the background drawable for the dialog
        dialog.setBackground(dailogTexture);

        // Each button cell is 74 x 74. Eight columns take 592 of the 720 width, and four rows take
        // 296 of the 400 height.
        float size = 74;
        Table table = new Table();
        table.add(btnA).width(size).height(size);
        table.add(btnB).width(size).height(size);
        table.add(btnC).width(size).height(size);
        table.add(btnD).width(size).height(size);
        table.add(btnE).width(size).height(size);
        table.add(btnF).width(size).height(size);
        table.add(btnG).width(size).height(size);
        table.add(btnH).width(size).height(size);
        table.row();
        table.add(btnI).width(size).height(size);
        table.add(btnJ).width(size).height(size);
        table.add(btnK).width(size).height(size);
        table.add(btnL).width(size).height(size);
        table.add(btnM).width(size).height(size);
        table.add(btnN).width(size).height(size);
        table.add(btnO).width(size).height(size);
        table.add(btnP).width(size).height(size);
        table.row();
        table.add(btnQ).width(size).height(size);
        table.add(btnR).width(size).height(size);
        table.add(btnS).width(size).height(size);
        table.add(btnT).width(size).height(size);
        table.add(btnU).width(size).height(size);
        table.add(btnV).width(size).height(size);
        table.add(btnW).width(size).height(size);
        table.add(btnX).width(size).height(size);
        table.row();
        // The last row holds only Y and Z. Each spans four of the eight columns, and
        // right()/left() pushes them toward the middle so the pair sits centred.
        table.add(btnY).width(size).height(size).expand().right().colspan(4);
        table.add(btnZ).width(size).height(size).expand().left().colspan(4);

        dialog.getContentTable().add(table).expand().center();


        // show() adds the dialog to the stage and centres it; setPosition afterwards overrides
        // that with x=0, y=40. The name lets the dialog be found later with findActor. Adding it
        // again detaches it and appends it, leaving it last, drawn on top.
        dialog.show(stage).setPosition(0, 40);
        dialog.setName("swapLetterDialog");
        stage.addActor(dialog);
    }

    /**
     * The balance is stored as a decimal string. A non-numeric stored value makes parseInt throw,
     * and nothing here keeps the result at or above zero.
     */
    public void subtractCoins(int coins) {
        int coinsInt = Integer.parseInt(WordRiot.getPlatformResolver().getCoins());
        coinsInt -= coins;
        WordRiot.getPlatformResolver().putCoins(Integer.toString(coinsInt));
    }

    /**
     * Matching is exact and case-sensitive. DOUBLE gives 500 points; TRIPLE gives 1000 points and
     * 5 coins; QUADRUPLE gives 5000 points and 10 coins. Any other text is still shown but awards
     * nothing. The static sounds must be loaded before this is called.
     */
    public static void screenMessage(String text) {
        //Do Points
        if (text.equals("DOUBLE")) {
            _points += 500;
            _double.play(soundVolume);
        }
        if (text.equals("TRIPLE")) {
            _triple.play(soundVolume);
            _points += 1000;
            addCoins(5);
            _coinSFX.play(soundVolume);
        }
        if (text.equals("QUADRUPLE")) {
            _quadruple.play(soundVolume);
            _points += 5000;
            addCoins(10);
            _coinSFX.play(soundVolume);
        }
        // These two fields are only set here; whatever draws the message reads them.
        screenMessageText = text;
        showScreenMessage = true;
    }

    /**
     * Writes the tile image with exportTile, then loads it back from local storage; for letter "A"
     * the path is Android/data/<package>/tiles/A.png. The returned region is flipped vertically
     * like the other regions in this class.
     */
    private TextureRegion fetchTile(String tilePath, String letter, String points) {
        try {
            // Export failures are swallowed. Loading still goes ahead, and succeeds only if an
            // image from an earlier export is already at that path.
            exportTile(tilePath, letter, points);
        } catch (Exception e) {
        }
        //TODO There is a leak here
        testMap = new Texture(Gdx.files.local("Android/data/" + WordRiot.getPlatformResolver().getPackage() + "/tiles/" + letter + ".png"));
        testMapRegion = null;
        // Each call builds a new region on the new texture, so regions returned earlier keep
        // pointing at their own textures.
        testMapRegion = new TextureRegion(testMap);
        testMapRegion.flip(false, true);
        return testMapRegion;
    }

    /**
     * Phases of the time-trial screen, from loading through play, board animations, scoring and
     * menus. SwapDialog and LetterSwitching cover the letter swap.
     */
    public enum State {
        Loading, InitialGems, Wait, SelectedGem, ChangingGems, DisappearingGems, FallingGems, DisappearingBoard, TimeFinished,
        ShowingScoreTable, PreGame, GameMenu, QuitGame, SwapDialog, LetterSwitching
    }
}
