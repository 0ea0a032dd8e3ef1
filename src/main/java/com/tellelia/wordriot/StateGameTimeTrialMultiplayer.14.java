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
 * Game state for the multiplayer time-trial mode. The sounds, stage, skin, message flag and points
 * are static so that the static screenMessage can reach them without an instance.
 */
public class StateGameTimeTrialMultiplayer extends com.tellelia.wordriot.State implements GestureDetector.GestureListener {

	private TextureRegion _imgLowerFrame;
	private BitmapFont _fontTileLetterDialog;
	private BitmapFont _fontTileLetterDialogYesNo;
	private static Sound _coinSFX;
	public static Stage stage;
	public static Skin skin;
	public static String screenMessageText;
	public static boolean showScreenMessage;
	public static float soundVolume;
	public static Sound _double, _triple, _quadruple;
	public static int _points;

	/**
	 * Colour components for tile letter text. Each is formatted as two hex digits, so each must
	 * stay within 0–255.
	 */
	int rTiles, gTiles, bTiles, aTiles;
	private Texture testMap;
	private TextureRegion testMapRegion;
	private String tileA;

	/**
	 * This nested enum is named State, so inside this class the simple name State means the enum.
	 * That is why the superclass on the class line is written fully qualified.
	 */
	public static enum State {
		Loading, InitialGems, Wait, SelectedGem, ChangingGems, DisappearingGems, FallingGems, DisappearingBoard, TimeFinished, ShowingScoreTable, PreGame, GameMenu, QuitGame, SwapDialog, LetterSwitching
	};

    /**
     * Builds a modal A–Z picker and shows it on the static stage. Pressing a letter calls
     * buyLetterConfirm with that letter and the price "5"; releasing it closes the picker.
     */
    public void swapLetterDialog(String webString){
        // Packs the four components as RRGGBBAA for Color.valueOf. For example, 255, 128, 0, 255
        // gives "ff8000ff". A component above 255 yields three digits and shifts every later one.
        String c = String.format("%02x%02x%02x%02x", rTiles, gTiles, bTiles, aTiles);
        Label.LabelStyle labelStyle = new Label.LabelStyle(_fontTileLetterDialogYesNo, Color.WHITE);
        // The scale is set on the shared font object, so it affects every other use of
        // _fontTileLetterDialogYesNo too. The negative y matches the vertically flipped regions
        // used for the background and tiles.
        labelStyle.font.setScale(1f, -1f);
        labelStyle.fontColor = Color.valueOf(c);
        Label label1 = new Label("Select A Letter", labelStyle);
        label1.setAlignment(1); // centre

        // This local skin shadows the static field. That is why the Dialog below names
        // StateGameTimeTrialMultiplayer.skin explicitly.
        Skin skin = new Skin();
        // tileA is a texture path and must be set before this runs.
        Texture tex = new Texture(tileA);
        tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Registering the texture as "white" lets newDrawable build the plain and tinted pressed,
        // checked and hover variants from one image.
        skin.add("white", tex);
        skin.add("default", new BitmapFont());
        final TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.up = skin.newDrawable("white");
        textButtonStyle.down = skin.newDrawable("white", Color.DARK_GRAY);
        textButtonStyle.checked = skin.newDrawable("white", Color.LIGHT_GRAY);
        textButtonStyle.over = skin.newDrawable("white", Color.LIGHT_GRAY);
        textButtonStyle.font = _fontTileLetterDialog;
        // This scales the shared _fontTileLetterDialog object itself. Calling the method again
        // sets the same value, so repeats do not compound.
        textButtonStyle.font.setScale(1f, -1f);
        textButtonStyle.fontColor = Color.valueOf(c);
        // The style is stored under "default" so each TextButton(text, skin) below picks it up.
        // Skin keys by type, so this does not clash with the BitmapFont also named "default".
        skin.add("default", textButtonStyle);

        final TextButton btnA = new TextButton("A", skin);
        final TextButton btnB = new TextButton("B", skin);
        final TextButton btnC = new TextButton("C", skin);
        final TextButton btnD = new TextButton("D", skin);
        final TextButton btnE = new TextButton("E", skin);
        final TextButton btnF = new TextButton("F", skin);
        final TextButton btnG = new TextButton("G", skin);
        final TextButton btnH = new TextButton("H", skin);
        final TextButton btnI = new TextButton("I", skin);
        final TextButton btnJ = new TextButton("J", skin);
        final TextButton btnK = new TextButton("K", skin);
        final TextButton btnL = new TextButton("L", skin);
        final TextButton btnM = new TextButton("M", skin);
        final TextButton btnN = new TextButton("N", skin);
        final TextButton btnO = new TextButton("O", skin);
        final TextButton btnP = new TextButton("P", skin);
        final TextButton btnQ = new TextButton("Q", skin);
        final TextButton btnR = new TextButton("R", skin);
        final TextButton btnS = new TextButton("S", skin);
        final TextButton btnT = new TextButton("T", skin);
        final TextButton btnU = new TextButton("U", skin);
        final TextButton btnV = new TextButton("V", skin);
        final TextButton btnW = new TextButton("W", skin);
        final TextButton btnX = new TextButton("X", skin);
        final TextButton btnY = new TextButton("Y", skin);
        final TextButton btnZ = new TextButton("Z", skin);

        // Fixed preferred size. The Dialog lays itself out at 720×400 instead of sizing to its
        // content.
        final Dialog dialog = new Dialog("", StateGameTimeTrialMultiplayer.skin){

            @Override
            public float getPrefWidth() {
                return 720;
            }

            @Override
            public float getPrefHeight() {
                return 400;
            }

        };
        // Modal, so touches outside the picker do not reach actors underneath while it is open.
        dialog.setModal(true);
        dialog.setMovable(false);
        dialog.setResizable(false);

        // touchDown must return true, or scene2d will not send touchUp to this listener and the
        // picker would never close. The purchase is triggered on press, and the picker is closed
        // on release.
        btnA.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("A", "5");
                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });

        btnB.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("B", "5");
                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }

        });

        btnC.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("C", "5");
                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });

        btnD.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("D", "5");
                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });

        btnE.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("E", "5");
                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });

        btnF.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("F", "5");
                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });

        btnG.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("G", "5");
                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });

        btnH.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("H", "5");
                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });

        btnI.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("I", "5");
                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });

        btnJ.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("J", "5");
                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });

        btnK.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("K", "5");
                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });

        btnL.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("L", "5");
                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });

        btnM.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("M", "5");
                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });

        btnN.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("N", "5");
                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });

        btnO.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("O", "5");
                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });

        btnP.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("P", "5");
                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });

        btnQ.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("Q", "5");
                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });

        btnR.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("R", "5");
                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });

        btnS.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("S", "5");
                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });

        btnT.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("T", "5");
                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });

        btnU.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("U", "5");
                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });

        btnV.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("V", "5");
                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });

        btnW.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("W", "5");
                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });

        btnX.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("X", "5");
                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });

        btnY.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("Y", "5");
                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });

        btnZ.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("Z", "5");
                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });

        // Flip a copy of the region so that _imgLowerFrame itself stays unflipped for its other
        // uses.
        TextureRegion flip = new TextureRegion(_imgLowerFrame);
        flip.flip(false,true);
        Drawable drawable = new TextureRegionDrawable(flip);
        dialog.setBackground(drawable);

        // Square tiles of 74 px. Eight columns give 592 px and four rows give 296 px, which fits
        // inside the 720×400 dialog.
        float btnSize = 74.0f;

        Table t = new Table(); // grid of letter tiles, eight per row

        t.add(btnA).width(btnSize).height(btnSize);
        t.add(btnB).width(btnSize).height(btnSize);
        t.add(btnC).width(btnSize).height(btnSize);
        t.add(btnD).width(btnSize).height(btnSize);
        t.add(btnE).width(btnSize).height(btnSize);
        t.add(btnF).width(btnSize).height(btnSize);
        t.add(btnG).width(btnSize).height(btnSize);
        t.add(btnH).width(btnSize).height(btnSize);
        t.row();
        t.add(btnI).width(btnSize).height(btnSize);
        t.add(btnJ).width(btnSize).height(btnSize);
        t.add(btnK).width(btnSize).height(btnSize);
        t.add(btnL).width(btnSize).height(btnSize);
        t.add(btnM).width(btnSize).height(btnSize);
        t.add(btnN).width(btnSize).height(btnSize);
        t.add(btnO).width(btnSize).height(btnSize);
        t.add(btnP).width(btnSize).height(btnSize);
        t.row();
        t.add(btnQ).width(btnSize).height(btnSize);
        t.add(btnR).width(btnSize).height(btnSize);
        t.add(btnS).width(btnSize).height(btnSize);
        t.add(btnT).width(btnSize).height(btnSize);
        t.add(btnU).width(btnSize).height(btnSize);
        t.add(btnV).width(btnSize).height(btnSize);
        t.add(btnW).width(btnSize).height(btnSize);
        t.add(btnX).width(btnSize).height(btnSize);
        t.row();
        // The last row has only Y and Z. Each spans four of the eight columns, with Y pushed right
        // and Z pushed left, so the pair meets in the centre.
        t.add(btnY).width(btnSize).height(btnSize).expand().right().colspan(4);
        t.add(btnZ).width(btnSize).height(btnSize).expand().left().colspan(4);
        dialog.getContentTable().add(t).expand().center();
        // show() adds the dialog to the stage and centres it. The position is applied afterwards
        // so that it overrides the centring.
        dialog.show(stage).setPosition(0,40);
        // The name lets other code find this dialog with findActor("swapLetterDialog").
        dialog.setName("swapLetterDialog");

        stage.addActor(dialog);
    }

    /**
     * Deducts Coins2Buy from the stored balance, which the platform resolver keeps as a decimal
     * string.
     */
    public void subtractCoins(int Coins2Buy){
        String currentCoins = WordRiot.getPlatformResolver().getCoins();
        // A stored value that is not an integer makes parseInt throw, and nothing is written back.
        int coinsInt = Integer.parseInt(currentCoins);
        coinsInt = coinsInt - Coins2Buy;
        WordRiot.getPlatformResolver().putCoins(Integer.toString(coinsInt));
    }

    /**
     * Shows text as the on-screen message. The exact, case-sensitive strings DOUBLE, TRIPLE and
     * QUADRUPLE also add points and play their sound. Any other text only sets the message. Text
     * must not be null, and the static sounds must be loaded before this is called.
     */
    public static void screenMessage(String text){
        if(text.equals("DOUBLE")){
            // DOUBLE adds 500 points and no coins.
            _points = _points + 500;
            _double.play(soundVolume);
        }

        if(text.equals("TRIPLE")){
            _triple.play(soundVolume);
            // TRIPLE adds 1000 points and passes 5 to addCoins.
            _points = _points + 1000;
            addCoins(5);
            _coinSFX.play(soundVolume);
        }

        if(text.equals("QUADRUPLE")){
            _quadruple.play(soundVolume);
            // QUADRUPLE adds 5000 points and passes 10 to addCoins.
            _points = _points + 5000;
            addCoins(10);
            _coinSFX.play(soundVolume);
        }

        // The message and flag are set for every text, including ones that earn nothing.
        screenMessageText = text;
        showScreenMessage = true;
    }

    /**
     * Loads the tile image for letter from local storage after asking exportTile to write it.
     * TileType and value are only passed on to exportTile.
     */
    private TextureRegion fetchTile(String TileType, String letter, String value){
        // Any failure in exportTile is ignored, so loading still goes ahead with whatever file is
        // already on disk. If no file exists, the Texture constructor throws.
        try{
            exportTile(TileType, letter, value);
        }catch(Exception e){

        }
        // The path is local/Android/data/<package>/tiles/<letter>.png. The same letter always maps
        // to the same file, whatever TileType or value are.
        testMap = new Texture(Gdx.files.local("Android/data/" + WordRiot.getPlatformResolver().getPackage() + "/tiles/" + letter + ".png"));
        testMapRegion = null;
        testMapRegion = new TextureRegion(testMap);
        // Flipped vertically to match the y-flipped fonts and background used elsewhere in this
        // state.
        testMapRegion.flip(false, true);
        return testMapRegion;
    }

}
