/*
 * Runs the conquest mode of the word game. getWordSet loads the round's question id, move limit
 * and up to ten non-empty target words from the platform resolver, and getPrefs copies image, tile
 * and font settings into fields. getPoints scores single letters, and the four animation builders
 * turn texture atlas frames into looping sprite animations. notEnoughCoins builds a modal dialog
 * from fields that must already hold values when it runs: the two dialog fonts, _imgLowerFrame,
 * tileA, the tile colour components, stage, skin and _selectedSquareFirst. resume sends the shared
 * _state back to Loading, and the dialog's Ok button moves it to Wait.
 */
package com.tellelia.wordriot;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Conquest game state. Loads the target words and asset settings from the
 * platform, assigns letter points, builds the sprite animations, and shows a
 * dialog for a lack of coins.
 */
public class StateGameConquest extends com.tellelia.wordriot.State implements GestureDetector.GestureListener
{
        /**
         * Static, so every instance shares one skin; notEnoughCoins builds its Dialog from it, so
         * it must be set before that method runs.
         */
        public static Skin skin;

        /**
         * Starts empty and is replaced by getWordSet, which passes it to both the word-set and
         * move-count lookups.
         */
        private String questionId = "";
        public Stage stage;
        /**
         * Each atlas is kept in a field next to the Animation built from it, because the
         * animation's frames are regions of the atlas textures.
         */
        private TextureAtlas textureCoin;
        private TextureAtlas textureBomb;
        private TextureAtlas textureBigBomb;
        private TextureAtlas textureCoinBomb;
        private Animation animationCoin;
        private Animation animationBomb;
        private Animation animationBigBomb;
        private Animation animationCoinBomb;

        /**
         * Background source for the coin dialog; notEnoughCoins draws from a flipped copy and
         * never changes this region.
         */
        private TextureRegion _imgLowerFrame;

        /**
         * Asset names and font settings below are filled only by getPrefs and stay null or zero
         * until it runs.
         */
        private String imageBackground;
        private String imageBoardFrame;
        private String imageLowerFrame;
        private String imageInnerFrame;
        private String imageBannerFrame;
        private String imageBanner;
        private String imageWordFrame;
        private String imageScoreTable;
        private String dataFrame;
        /**
         * Besides naming a tile image, tileA is loaded as a Texture path in notEnoughCoins to
         * paint the dialog button.
         */
        private String tileA;
        private String tileB;
        private String tileC;
        private String tileD;
        private String headerLetterFont;
        private String textLetterFont;
        private String tileLetterFont;
        private int headerLetterSize;
        private int textLetterSize;
        private int tilesLetterSize;

        /**
         * Shared dialog fonts; notEnoughCoins sets their scale to (1, -1) on every call, so
         * anything else drawing with them gets the same vertical flip.
         */
        private BitmapFont _fontTileLetterDialog;
        private BitmapFont _fontTileLetterDialogYesNo;

        
	/**
	 * Current phase of the game; the Ok handler in notEnoughCoins and resume both write it.
	 */
	private State _state;

        /**
         * Inside this class the simple name State means this enum, which is why the class header
         * names the superclass with its full package name.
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
            QuitGame
        }

        /**
         * Static, so each getPrefs call overwrites the one value every instance reads.
         */
        public static String imageButtonWide;
        private String imageButtonSmall;
        private String imageDouble;
        private String imageTriple;
        private String imageQuadruple;
        private String imageExcellent;

        /**
         * Filled from the resolver's move count in getWordSet; Integer.parseInt throws
         * NumberFormatException if that text is not a whole number.
         */
        private int movesCount = 0;

        /**
         * Must not be null when the dialog's Ok button is pressed, because the handler writes both
         * of its coordinates.
         */
        private Coord _selectedSquareFirst;

        /**
         * Red, green, blue and alpha of the tile text colour; notEnoughCoins prints each as two
         * hex digits, so values must stay within 0 to 255 or the colour string gets extra digits.
         */
        int rTiles;
        int gTiles;
        int bTiles;
        int aTiles;

        public float x;
        public float y;

        /**
         * Holds only the non-empty target words, in resolver order, never more than ten.
         */
        List<String> targetWordList = new ArrayList<String>();

        /**
         * Every if is tested in turn with no else, but only one can match, so the result is that
         * letter's value or 0. Only single upper-case letters score: "Q" gives 10, while "q", "QU"
         * or "" give 0, and a null letter throws NullPointerException at the first equals.
         */
        public int getPoints(String letter)
        {
            //getPoints returns the point value of letter
            int tmpPoints = 0; //initialize tmpPoints;

            if (letter.equals("A")) {
                tmpPoints = 1;
            }
            if (letter.equals("B")) {
                tmpPoints = 3;
            }
            if (letter.equals("C")) {
                tmpPoints = 3;
            }
            if (letter.equals("D")) {
                tmpPoints = 2;
            }
            if (letter.equals("E")) {
                tmpPoints = 1;
            }
            if (letter.equals("F")) {
                tmpPoints = 4;
            }
            if (letter.equals("G")) {
                tmpPoints = 2;
            }
            if (letter.equals("H")) {
                tmpPoints = 4;
            }
            if (letter.equals("I")) {
                tmpPoints = 1;
            }
            if (letter.equals("J")) {
                tmpPoints = 8;
            }
            if (letter.equals("K")) {
                tmpPoints = 5;
            }
            if (letter.equals("L")) {
                tmpPoints = 1;
            }
            if (letter.equals("M")) {
                tmpPoints = 3;
            }
            if (letter.equals("N")) {
                tmpPoints = 1;
            }
            if (letter.equals("O")) {
                tmpPoints = 1;
            }
            if (letter.equals("P")) {
                tmpPoints = 3;
            }
            if (letter.equals("Q")) {
                tmpPoints = 10;
            }
            if (letter.equals("R")) {
                tmpPoints = 1;
            }
            if (letter.equals("S")) {
                tmpPoints = 1;
            }
            if (letter.equals("T")) {
                tmpPoints = 1;
            }
            if (letter.equals("U")) {
                tmpPoints = 1;
            }
            if (letter.equals("V")) {
                tmpPoints = 4;
            }
            if (letter.equals("W")) {
                tmpPoints = 4;
            }
            if (letter.equals("X")) {
                tmpPoints = 8;
            }
            if (letter.equals("Y")) {
                tmpPoints = 4;
            }
            if (letter.equals("Z")) {
                tmpPoints = 10;
            }
            return tmpPoints;
	}

        /**
         * The resolver is asked for the set by question id before the move count and the ten word
         * accessors are read, and the list is cleared first so repeated calls never pile up old
         * words.
         */
        public void getWordSet()
        {
            questionId = WordRiot.getPlatformResolver().getQuestionId();
            WordRiot.getPlatformResolver().getWordSet(questionId);
            movesCount = Integer.parseInt(WordRiot.getPlatformResolver().getMovesCount(questionId));
            targetWordList.clear();
            // Empty words are skipped, so later words move up: word1 "CAT", word2 "", word3 "DOG"
            // gives the list [CAT, DOG], with DOG at index 1. A null from any accessor would throw
            // at equals.
            if (!WordRiot.getPlatformResolver().getWord1().equals("")) targetWordList.add(WordRiot.getPlatformResolver().getWord1());
            if (!WordRiot.getPlatformResolver().getWord2().equals("")) targetWordList.add(WordRiot.getPlatformResolver().getWord2());
            if (!WordRiot.getPlatformResolver().getWord3().equals("")) targetWordList.add(WordRiot.getPlatformResolver().getWord3());
            if (!WordRiot.getPlatformResolver().getWord4().equals("")) targetWordList.add(WordRiot.getPlatformResolver().getWord4());
            if (!WordRiot.getPlatformResolver().getWord5().equals("")) targetWordList.add(WordRiot.getPlatformResolver().getWord5());
            if (!WordRiot.getPlatformResolver().getWord6().equals("")) targetWordList.add(WordRiot.getPlatformResolver().getWord6());
            if (!WordRiot.getPlatformResolver().getWord7().equals("")) targetWordList.add(WordRiot.getPlatformResolver().getWord7());
            if (!WordRiot.getPlatformResolver().getWord8().equals("")) targetWordList.add(WordRiot.getPlatformResolver().getWord8());
            if (!WordRiot.getPlatformResolver().getWord9().equals("")) targetWordList.add(WordRiot.getPlatformResolver().getWord9());
            if (!WordRiot.getPlatformResolver().getWord10().equals("")) targetWordList.add(WordRiot.getPlatformResolver().getWord10());
        }

        /**
         * Copies each setting once into fields; later resolver changes do not show up until this
         * is called again.
         */
        protected void getPrefs()
        {
            imageBackground = WordRiot.getPlatformResolver().getImageBackground();

            imageBoardFrame = WordRiot.getPlatformResolver().getImageBoardFrame();
            imageLowerFrame = WordRiot.getPlatformResolver().getImageLowerFrame();

            imageInnerFrame = WordRiot.getPlatformResolver().getImageInnerFrame();
            imageBannerFrame = WordRiot.getPlatformResolver().getImageBannerFrame();
            imageBanner = WordRiot.getPlatformResolver().getImageBanner();
            imageWordFrame = WordRiot.getPlatformResolver().getImageWordFrame();
            imageScoreTable = WordRiot.getPlatformResolver().getImageScoreTable();

            dataFrame = WordRiot.getPlatformResolver().getDataFrame();

            tileA = WordRiot.getPlatformResolver().getTileA();
            tileB = WordRiot.getPlatformResolver().getTileB();
            tileC = WordRiot.getPlatformResolver().getTileC();
            tileD = WordRiot.getPlatformResolver().getTileD();

            // Writes the static imageButtonWide, so this call changes the value for every
            // instance, not just this one.
            imageButtonWide = WordRiot.getPlatformResolver().getImageButton();
            imageButtonSmall = WordRiot.getPlatformResolver().getImageButtonSmall();

            imageDouble = WordRiot.getPlatformResolver().getImageDouble();
            imageTriple = WordRiot.getPlatformResolver().getImageTriple();
            imageQuadruple = WordRiot.getPlatformResolver().getImageQuadruple();
            imageExcellent = WordRiot.getPlatformResolver().getImageExcellent();

            headerLetterFont = WordRiot.getPlatformResolver().getHeaderLetterFont();
            textLetterFont = WordRiot.getPlatformResolver().getTextLetterFont();
            tileLetterFont = WordRiot.getPlatformResolver().getTileLetterFont();

            headerLetterSize = WordRiot.getPlatformResolver().getHeaderLetterSize();
            textLetterSize = WordRiot.getPlatformResolver().getTextLetterSize();
            tilesLetterSize = WordRiot.getPlatformResolver().getTilesLetterSize();
        }

        /**
         * After the app resumes, the state machine starts again from Loading whatever phase it was
         * in.
         */
        @Override
	public void resume() {
            _state = State.Loading;
	}

        public void coinAnimation()
        {
            // The true argument flips every region vertically as the atlas loads, which matches
            // the (1, -1) font scaling and the flipped frame in notEnoughCoins.
            textureCoin = new TextureAtlas(Gdx.files.internal("data/coinsprite.atlas"), true);

            // Frames are looked up by name and index, coin 1 to 27, in play order; findRegion
            // returns null for a missing frame, and the filter loop then throws
            // NullPointerException.
            TextureRegion[] rotateUpFrames = { textureCoin.findRegion("coin", 1), textureCoin.findRegion("coin", 2), textureCoin.findRegion("coin", 3),
            		textureCoin.findRegion("coin", 4), textureCoin.findRegion("coin", 5), textureCoin.findRegion("coin", 6),
            		textureCoin.findRegion("coin", 7), textureCoin.findRegion("coin", 8), textureCoin.findRegion("coin", 9),
            		textureCoin.findRegion("coin", 10), textureCoin.findRegion("coin", 11), textureCoin.findRegion("coin", 12),
            		textureCoin.findRegion("coin", 13), textureCoin.findRegion("coin", 14), textureCoin.findRegion("coin", 15),
            		textureCoin.findRegion("coin", 16), textureCoin.findRegion("coin", 17), textureCoin.findRegion("coin", 18),
            		textureCoin.findRegion("coin", 19), textureCoin.findRegion("coin", 20), textureCoin.findRegion("coin", 21),
            		textureCoin.findRegion("coin", 22), textureCoin.findRegion("coin", 23), textureCoin.findRegion("coin", 24),
            		textureCoin.findRegion("coin", 25), textureCoin.findRegion("coin", 26), textureCoin.findRegion("coin", 27)};

            for (int i = 0; i < rotateUpFrames.length; i++)
            {
                TextureRegion textureRegionFrame;
                textureRegionFrame = rotateUpFrames[i];
                // Frames share the atlas page textures, so the same texture may get the same
                // linear filter several times; this smooths scaled sprites.
                textureRegionFrame.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            }

            // 27 frames at 0.05 s each gives one full spin of 1.35 s.
            animationCoin = new Animation(0.05f, rotateUpFrames);
        }

        public void bombAnimation()
        {
            // Loaded flipped like the coin atlas, so all sprites face the same way.
            textureBomb = new TextureAtlas(Gdx.files.internal("data/bombsprite.atlas"), true);

            TextureRegion[] rotateUpFrames = { textureBomb.findRegion("Explosion", 1), textureBomb.findRegion("Explosion", 2), textureBomb.findRegion("Explosion", 3),
            		textureBomb.findRegion("Explosion", 4), textureBomb.findRegion("Explosion", 5), textureBomb.findRegion("Explosion", 6),
            		textureBomb.findRegion("Explosion", 7), textureBomb.findRegion("Explosion", 8), textureBomb.findRegion("Explosion", 9),
            		textureBomb.findRegion("Explosion", 10), textureBomb.findRegion("Explosion", 11), textureBomb.findRegion("Explosion", 12),
            		textureBomb.findRegion("Explosion", 13), textureBomb.findRegion("Explosion", 14), textureBomb.findRegion("Explosion", 15),
            		textureBomb.findRegion("Explosion", 16), textureBomb.findRegion("Explosion", 17), textureBomb.findRegion("Explosion", 18),
            		textureBomb.findRegion("Explosion", 19), textureBomb.findRegion("Explosion", 20), textureBomb.findRegion("Explosion", 21),
            		textureBomb.findRegion("Explosion", 22), textureBomb.findRegion("Explosion", 23), textureBomb.findRegion("Explosion", 24),
            		textureBomb.findRegion("Explosion", 25), textureBomb.findRegion("Explosion", 26), textureBomb.findRegion("Explosion", 27),
            		textureBomb.findRegion("Explosion", 28)};

            for (int i = 0; i < rotateUpFrames.length; i++)
            {
                TextureRegion textureRegionFrame;
                textureRegionFrame = rotateUpFrames[i];
                textureRegionFrame.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            }

            // 28 frames at 1/75 s each plays the explosion in about 0.373 s.
            animationBomb = new Animation(0.0133333333f, rotateUpFrames);
        }

        public void bigBombAnimation()
        {
            textureBigBomb = new TextureAtlas(Gdx.files.internal("data/bigbomb.atlas"), true);

            // Unlike the other atlases, this one's frames are named "1" and "2" with no index.
            TextureRegion[] rotateUpFrames = { textureBigBomb.findRegion("1"), textureBigBomb.findRegion("2") };

            for (int i = 0; i < rotateUpFrames.length; i++)
            {
               TextureRegion textureRegionFrame;
               textureRegionFrame = rotateUpFrames[i];
               textureRegionFrame.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            }

            // Two frames at 2/3 s each gives a cycle of about 1.33 s.
            animationBigBomb = new Animation(0.66666667f, rotateUpFrames);
        }

        public void coinBombAnimation()
        {
            textureCoinBomb = new TextureAtlas(Gdx.files.internal("data/coinbomb.atlas"), true);

            TextureRegion[] rotateUpFrames = { textureCoinBomb.findRegion("Explosion", 1), textureCoinBomb.findRegion("Explosion", 2), textureCoinBomb.findRegion("Explosion", 3),
            		textureCoinBomb.findRegion("Explosion", 4), textureCoinBomb.findRegion("Explosion", 5), textureCoinBomb.findRegion("Explosion", 6),
            		textureCoinBomb.findRegion("Explosion", 7), textureCoinBomb.findRegion("Explosion", 8), textureCoinBomb.findRegion("Explosion", 9),
            		textureCoinBomb.findRegion("Explosion", 10), textureCoinBomb.findRegion("Explosion", 11), textureCoinBomb.findRegion("Explosion", 12),
            		textureCoinBomb.findRegion("Explosion", 13), textureCoinBomb.findRegion("Explosion", 14), textureCoinBomb.findRegion("Explosion", 15),
            		textureCoinBomb.findRegion("Explosion", 16), textureCoinBomb.findRegion("Explosion", 17), textureCoinBomb.findRegion("Explosion", 18),
            		textureCoinBomb.findRegion("Explosion", 19), textureCoinBomb.findRegion("Explosion", 20), textureCoinBomb.findRegion("Explosion", 21),
            		textureCoinBomb.findRegion("Explosion", 22), textureCoinBomb.findRegion("Explosion", 23), textureCoinBomb.findRegion("Explosion", 24),
            		textureCoinBomb.findRegion("Explosion", 25), textureCoinBomb.findRegion("Explosion", 26), textureCoinBomb.findRegion("Explosion", 27),
            		textureCoinBomb.findRegion("Explosion", 28), textureCoinBomb.findRegion("Explosion", 29), textureCoinBomb.findRegion("Explosion", 30),
            		textureCoinBomb.findRegion("Explosion", 31), textureCoinBomb.findRegion("Explosion", 32), textureCoinBomb.findRegion("Explosion", 33),
            		textureCoinBomb.findRegion("Explosion", 34), textureCoinBomb.findRegion("Explosion", 35), textureCoinBomb.findRegion("Explosion", 36),
            		textureCoinBomb.findRegion("Explosion", 37), textureCoinBomb.findRegion("Explosion", 38), textureCoinBomb.findRegion("Explosion", 39),
            		textureCoinBomb.findRegion("Explosion", 40), textureCoinBomb.findRegion("Explosion", 41), textureCoinBomb.findRegion("Explosion", 42),
            		textureCoinBomb.findRegion("Explosion", 43), textureCoinBomb.findRegion("Explosion", 44), textureCoinBomb.findRegion("Explosion", 45),
            		textureCoinBomb.findRegion("Explosion", 46), textureCoinBomb.findRegion("Explosion", 47), textureCoinBomb.findRegion("Explosion", 48)};

            for (int i = 0; i < rotateUpFrames.length; i++)
            {
                TextureRegion textureRegionFrame;
                textureRegionFrame = rotateUpFrames[i];
                textureRegionFrame.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            }

            // 48 frames at 1/70 s each plays in about 0.686 s.
            animationCoinBomb = new Animation(0.014285714f, rotateUpFrames);
        }

        public void notEnoughCoins()
        {
            // Color.valueOf reads this as RRGGBBAA; for example 255, 128, 0, 255 gives "ff8000ff",
            // opaque orange, used for both the label and the button text.
            String hex = String.format("%02x%02x%02x%02x", rTiles, gTiles, bTiles, aTiles); // tile hue

            Label.LabelStyle labelStyleTime = new Label.LabelStyle(_fontTileLetterDialogYesNo, Color.WHITE);
            final Label labelTime = new Label("You Do Not\nHave Enough Coins.", labelStyleTime);
            labelTime.setAlignment(1); // centered

            // Flips the text vertically to match the flipped textures; the scale is set on the
            // shared font, not only on this label.
            labelStyleTime.font.setScale(1, -1);

            labelStyleTime.fontColor = Color.valueOf(hex);

            // A throwaway skin whose "white" texture is the tileA image, tinted by newDrawable to
            // give each button state its look.
            Skin skinDialog = new Skin();
            Texture white = new Texture(tileA);
            white.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            skinDialog.add("white", white);
            // A BitmapFont and a TextButtonStyle can both be named "default" because Skin keys
            // entries by type; the TextButton constructor below looks up the TextButtonStyle
            // entry.
            skinDialog.add("default", new BitmapFont());

            TextButton.TextButtonStyle tbsDialog = new TextButton.TextButtonStyle();
            tbsDialog.up = skinDialog.newDrawable("white");
            // Pressed darkens the tile, and hover and checked lighten it, while up shows the tile
            // untinted.
            tbsDialog.down = skinDialog.newDrawable("white", Color.DARK_GRAY);
            tbsDialog.checked = skinDialog.newDrawable("white", Color.LIGHT_GRAY);
            tbsDialog.over = skinDialog.newDrawable("white", Color.LIGHT_GRAY);

            tbsDialog.font  = _fontTileLetterDialog;

            tbsDialog.font.setScale(1, -1);

            tbsDialog.fontColor = Color.valueOf(hex);
            skinDialog.add("default", tbsDialog);

            final TextButton btnOk = new TextButton("Ok", skinDialog);

            // An anonymous subclass fixes the preferred size at 720 by 400, so the dialog's layout
            // ignores its content size.
            final Dialog dialog = new Dialog("", skin)
            {
                @Override
                public float getPrefWidth ()
                {
                    return 720; // dialog size
                }

                @Override
                public float getPrefHeight ()
                {
                    return 400; // dialog size
                }
            };

            // Modal keeps touches from reaching the board behind the dialog, and it cannot be
            // dragged or resized.
            dialog.setModal(true);
            dialog.setMovable(false);
            dialog.setResizable(false);

            //ok
            btnOk.addListener(new InputListener()
            {
                @Override
                public boolean touchDown (InputEvent event, float x, float y, int pointer, int button)
                {
                    // Clears the first-selected square and returns to Wait before hiding, so the
                    // board takes input again with no selection.
                    _selectedSquareFirst.x = -1;
                    _selectedSquareFirst.y = -1;

                    _state = State.Wait;

                    dialog.cancel();
                    dialog.hide();

                    return true;
                }
            });

            // A copy is flipped so that _imgLowerFrame keeps its orientation for other uses.
            TextureRegion reverse1_imgLowerFrame = new TextureRegion(_imgLowerFrame);
            reverse1_imgLowerFrame.flip(false, true);

            Drawable sidebg = new TextureRegionDrawable(reverse1_imgLowerFrame);
            dialog.setBackground(sidebg);

            // The Ok button is a square of 120 by 120 pixels, 96 percent of 125.
            float tbHeight = 125.0f * 0.96f;

            Table b = new Table();

            // The label sits 40 pixels below the top of the content table, and the button row is
            // kept 80 pixels above the bottom.
            dialog.getContentTable().add(labelTime).padTop(40);

            b.add(btnOk).width(tbHeight).height(tbHeight);
            dialog.getButtonTable().add(b).center().padBottom(80);

            // show centres the dialog on the stage, and setPosition then moves it to x 0, y 40.
            dialog.show(stage).setPosition(0, 40);

            stage.addActor(dialog);
        }
}
