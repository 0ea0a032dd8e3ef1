/*
 * Renders the game's button and letter-tile images once, at construction: it reads colours,
 * background paths and font settings from the platform resolver, then exports each label in turn.
 * Each export draws a background image and text into an offscreen framebuffer of the output size,
 * reads the pixels back and writes a PNG under local Android/data/<package>/buttons or /tiles.
 * Fonts are reloaded per export, while the colour channels are static and shared across instances.
 * A GL context and a ready WordRiot.getPlatformResolver() are needed before construction, since
 * SpriteBatch and FrameBuffer are created during it.
 */
package com.tellelia.wordriot;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.ScreenUtils;

public class ButtonBuilder {

	/**
	 * Channels 0 to 255 unpacked from the resolver's packed ARGB ints; being static, each new
	 * instance overwrites them for all.
	 */
	private static int bText, gText, rText, aText, bTiles, gTiles, rTiles,
			aTiles;
	private String menuButton, optionsButton, tileButton, imageButton,
			textLetterFont, tileLetterFont;

	/**
	 * _fontButton is reloaded on every exportButton call, and the two tile fonts on every
	 * exportTile call.
	 */
	private BitmapFont _fontButton, _fontTileLetter, _fontTilePoints;

	/**
	 * Bounds of the current tile's letter and points strings, rewritten by each exportTile call
	 * and read only within it.
	 */
	private float _fontTileLetterBoundsWidth, _fontTileLetterBoundsHeight,
			_fontTilePointsBoundsWidth, _fontTilePointsBoundsHeight;
	private int textLetterSize;
	private int tilesLetterSize;

	public ButtonBuilder() {

		/*
		 * Splits the ARGB colours into their channels.
		 */
		bText = WordRiot.getPlatformResolver().getTextColorText() & 0xff;
		gText = (WordRiot.getPlatformResolver().getTextColorText() >> 8) & 0xff;
		rText = (WordRiot.getPlatformResolver().getTextColorText() >> 16) & 0xff;
		// The signed shift copies the sign bit when alpha's top bit is set, and the 0xff mask
		// strips those copies: 0xFF336699 >> 24 is -1, masked to 255, while the lines above give r
		// 0x33, g 0x66, b 0x99.
		aText = (WordRiot.getPlatformResolver().getTextColorText() >> 24) & 0xff;
		bTiles = WordRiot.getPlatformResolver().getTextColorTiles() & 0xff;
		gTiles = (WordRiot.getPlatformResolver().getTextColorTiles() >> 8) & 0xff;
		rTiles = (WordRiot.getPlatformResolver().getTextColorTiles() >> 16) & 0xff;
		aTiles = (WordRiot.getPlatformResolver().getTextColorTiles() >> 24) & 0xff;

		// Paths and font settings are read once here and reused by every export below.
		tileButton = WordRiot.getPlatformResolver().getTileA();
		optionsButton = WordRiot.getPlatformResolver().getImageLowerFrame();
		menuButton = WordRiot.getPlatformResolver().getMenuButton();
		imageButton = WordRiot.getPlatformResolver().getImageButton();
		textLetterFont = WordRiot.getPlatformResolver().getTextLetterFont();
		textLetterSize = WordRiot.getPlatformResolver().getTextLetterSize();
		tileLetterFont = WordRiot.getPlatformResolver().getTileLetterFont();
		tilesLetterSize = WordRiot.getPlatformResolver().getTilesLetterSize();

		// One try covers all exports, so the first exception skips every later button and tile
		// while the constructor still returns normally.
		try {
			// build menu buttons
			exportButton(imageButton, "Exit");
			exportButton(imageButton, "Play");
			exportButton(imageButton, "Reset");
			exportButton(imageButton, "Next");
			exportButton(imageButton, "Menu");
			exportButton(imageButton, "Retry");
			exportButton(optionsButton, "Themes");
			exportButton(optionsButton, "Fonts");
			exportButton(menuButton, "Time Trial");
			exportButton(menuButton, "Conquest");
			// This Exit and the imageButton Exit above don't overwrite each other, because
			// menu-background files get a " Menu" suffix.
			exportButton(menuButton, "Exit");
			exportButton(menuButton, "Multiplayer");
			exportButton(menuButton, "Options");

			// build tiles
			exportTile(tileButton, "A", "1");
			exportTile(tileButton, "B", "3");
			exportTile(tileButton, "C", "3");
			exportTile(tileButton, "D", "2");
			exportTile(tileButton, "E", "1");
			exportTile(tileButton, "F", "4");
			exportTile(tileButton, "G", "2");
			exportTile(tileButton, "H", "4");
			exportTile(tileButton, "I", "1");
			exportTile(tileButton, "J", "8");
			exportTile(tileButton, "K", "5");
			exportTile(tileButton, "L", "1");
			exportTile(tileButton, "M", "3");
			exportTile(tileButton, "N", "1");
			exportTile(tileButton, "O", "1");
			exportTile(tileButton, "P", "3");
			// Only "10" selects the 0.8 points scale and the alternate layout in exportTile; here
			// that is Q and Z.
			exportTile(tileButton, "Q", "10");
			exportTile(tileButton, "R", "1");
			exportTile(tileButton, "S", "1");
			exportTile(tileButton, "T", "1");
			exportTile(tileButton, "U", "1");
			exportTile(tileButton, "V", "4");
			exportTile(tileButton, "W", "4");
			exportTile(tileButton, "X", "8");
			exportTile(tileButton, "Y", "4");
			exportTile(tileButton, "Z", "10");

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Renders one labelled button into a w×h offscreen image and saves it as PNG unless the target
	 * file already exists; size, font size and colour are chosen from the background path and the
	 * label.
	 */
	public void exportButton(String buttonPath, String text) {

		int h,w;
		float textBoundsW, textBoundsH;
		
		// Menu background: 400×125, font 10 larger than textLetterSize, text colour; this branch
		// wins over the Themes/Fonts check.
		if(buttonPath.equals("data/menubutton.png")){
			h=125;
			w=400;
			// Loads the font for this kind of button
			_fontButton = WordRiot
					.getPlatformResolver()
					.loadFontNormal("data/normalFont.fnt",
							("data/fonts/" + textLetterFont), ( textLetterSize+10 ));
			_fontButton.getRegion()
			.getTexture()
			.setFilter(Texture.TextureFilter.Linear,
					Texture.TextureFilter.Linear);
			_fontButton.setColor((float) (rText / 255.0f),
					(float) (gText / 255.0f), (float) (bText / 255.0f),
					(float) (aText / 255.0f));
			textBoundsW=_fontButton.getBounds(text).width;
			textBoundsH=_fontButton.getBounds(text).height;
			
		}else if(text.equals("Themes") ||  text.equals("Fonts")){
			// Themes or Fonts on any other background: 720×400, fixed size 90, in the tile colour
			// rather than the text colour.
			h=400;
			w=720;
			// Loads the font for this kind of button
			_fontButton = WordRiot
					.getPlatformResolver()
					.loadFontNormal("data/normalFont.fnt",
							("data/fonts/" + textLetterFont), 90);
			_fontButton.getRegion()
			.getTexture()
			.setFilter(Texture.TextureFilter.Linear,
					Texture.TextureFilter.Linear);
			_fontButton.setColor((float) (rTiles / 255.0f),
					(float) (gTiles / 255.0f), (float) (bTiles / 255.0f),
					(float) (aTiles / 255.0f));
			textBoundsW=_fontButton.getBounds(text).width;
			textBoundsH=_fontButton.getBounds(text).height;
			
		}else{
			// Every other case: 200×100 at textLetterSize in the text colour.
			h=100;
			w=200;
		// Loads the font for this kind of button
		_fontButton = WordRiot
				.getPlatformResolver()
				.loadFontNormal("data/normalFont.fnt",
						("data/fonts/" + textLetterFont), textLetterSize);
		_fontButton.getRegion()
				.getTexture()
				.setFilter(Texture.TextureFilter.Linear,
						Texture.TextureFilter.Linear);
		_fontButton.setColor((float) (rText / 255.0f),
				(float) (gText / 255.0f), (float) (bText / 255.0f),
				(float) (aText / 255.0f));
		textBoundsW=_fontButton.getBounds(text).width;
		textBoundsH=_fontButton.getBounds(text).height;
		}

		// Loads in background into pixap
		Pixmap tile = new Pixmap(Gdx.files.getFileHandle(buttonPath,
				Files.FileType.Internal));
		Pixmap.setFilter(Pixmap.Filter.BiLinear);

		SpriteBatch sb = new SpriteBatch();

		Matrix4 projectionMatrix = new Matrix4();
		// The ortho covers y from -h to 0; flipping y then maps drawing y 0 to the top edge and y
		// h to the bottom, so coordinates grow downward from the top-left.
		projectionMatrix.setToOrtho2D(0, -h, w, h);
		projectionMatrix.scale(1f, -1f, 1f);
		sb.setProjectionMatrix(projectionMatrix);

		// Drawing targets this buffer of exactly the output size, not the screen.
		FrameBuffer fb = new FrameBuffer(Pixmap.Format.RGBA8888, w, h, false);
		fb.begin();
		sb.begin();

		Texture newT = new Texture(tile,Pixmap.Format.RGBA8888, false);
		newT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		// The region takes the top-left w×h pixels of the background, so a larger image is
		// cropped, not scaled.
		TextureRegion newTr=new TextureRegion(newT,0,0,w,h);		
		newTr.getTexture().setFilter(Texture.TextureFilter.Linear,
				Texture.TextureFilter.Linear);
		sb.draw(newTr, 0, 0);

		// Write text
		_fontButton.setScale(1, -1); //flips the text too... 

		// centres the text horizontally on the button
		if (text.equals("Exit") && buttonPath.equals("data/menubutton.png")) {
			// x centres the text: width 400 and text width 120 give 200 - 60 = 140. Menu labels
			// add 50 to y; with h 125 and text height 40, y is 62 - 20 + 50 = 92, as h/2 is
			// integer division.
			_fontButton.draw(sb, text, (w/2 -( textBoundsW/2) ), (h/2) - (textBoundsH/2) +35+15);
		}
		if (text.equals("Time Trial")) {
			_fontButton.draw(sb, text, (w/2 -( textBoundsW/2) ), (h/2) - (textBoundsH/2) +35+15);
		}
		if (text.equals("Conquest")) {
			_fontButton.draw(sb, text, (w/2 -( textBoundsW/2) ), (h/2) - (textBoundsH/2) +35+15);
		}
		if (text.equals("Multiplayer") || text.equals("Options")) {
			_fontButton.draw(sb, text, (w/2 -( textBoundsW/2) ), (h/2) - (textBoundsH/2) +35+15);
		}
		// Exit gets text on a non-menu background only when that path is
		// data/buttonBackgroundWide.png; a label matched by none of these checks is saved with no
		// text at all.
		if (text.equals("Exit") && buttonPath.equals("data/buttonBackgroundWide.png")) {
			_fontButton.draw(sb, text, (w/2 -( textBoundsW/2) ), (h/2) - (textBoundsH/2) +35);
		}
		if (text.equals("Play")) {
			_fontButton.draw(sb, text, (w/2 -( textBoundsW/2) ), (h/2) - (textBoundsH/2) +35);
		}
		if (text.equals("Reset")) {
			_fontButton.draw(sb, text, (w/2 -( textBoundsW/2) ), (h/2) - (textBoundsH/2) +35);
		}
		if (text.equals("Next")) {
			_fontButton.draw(sb, text, (w/2 -( textBoundsW/2) ), (h/2) - (textBoundsH/2) +35);
		}
		if (text.equals("Menu")) {
			_fontButton.draw(sb, text, (w/2 -( textBoundsW/2) ), (h/2) - (textBoundsH/2) +35);
		}
		if (text.equals("Retry")) {
			_fontButton.draw(sb, text, (w/2 -( textBoundsW/2) ), (h/2) - (textBoundsH/2) +35);
		}

		
		
		// Themes and Fonts add half the text height instead of subtracting it: h 400 and height 60
		// give y = 200 + 30 = 230.
		if(text.equals("Themes") ){
			_fontButton.draw(sb, text, (w/2 -( textBoundsW/2) ), +(h/2) + (textBoundsH/2) + 0); 
		}
		
		if(text.equals("Fonts") ){
			_fontButton.draw(sb, text, (w/2 -( textBoundsW/2) ), +(h/2) + (textBoundsH/2) + 0); 
		}
		
		
		sb.end();
		sb.flush();

		// Pixels are read while the framebuffer is still bound, so they come from the offscreen
		// image rather than the screen.
		Pixmap pm = ScreenUtils.getFrameBufferPixmap(0, 0, w, h);
		Pixmap.setFilter(Pixmap.Filter.BiLinear);

		// Writes the result into a local file.

		fb.end();

		FileHandle levelTexture;
		// "Exit" on the menu background becomes buttons/Exit Menu.png; on any other background it
		// becomes buttons/Exit.png.
		if(buttonPath.equals("data/menubutton.png")){
			levelTexture = Gdx.files.local("Android/data/"
					+ WordRiot.getPlatformResolver().getPackage()
					+ "/buttons/" + text +" Menu"+ ".png");
		}else{
			levelTexture = Gdx.files.local("Android/data/"
					+ WordRiot.getPlatformResolver().getPackage()
					+ "/buttons/" + text + ".png");
		}
		

		// An existing file is left as it is, so a button is written only the first time and later
		// colour or font changes don't replace it.
		if (levelTexture.exists()) {
			System.out.println("File exists in - " + levelTexture.path());
		} else {
			PixmapIO.writePNG(levelTexture, pm);
			System.out.println("Creating  - " + levelTexture.path());
		}

		// Each call creates and frees its own buffer, batch, texture and pixmaps.
		fb.dispose();
		sb.dispose();
		tile.dispose();
		pm.dispose();
		newT.dispose();
	}

	/**
	 * Renders a 128×128 letter tile with its points value near the bottom-right corner and writes
	 * it to tiles/<letter>.png, replacing any existing file; returns true whenever it finishes
	 * without throwing.
	 */
	public boolean exportTile(String tilePath, String letter, String points) {

		int h = 128;
		int w = 128;

		// Initiate fonts
		_fontTileLetter = WordRiot
				.getPlatformResolver()
				.loadFontTile("data/normalFont.fnt",
						("data/fonts/" + tileLetterFont), tilesLetterSize);
		// The points font is half the letter size by integer division, so 45 gives 22.
		_fontTilePoints = WordRiot
				.getPlatformResolver()
				.loadFontTile("data/normalFont.fnt",
						("data/fonts/" + tileLetterFont), tilesLetterSize /2);
		_fontTileLetter.getRegion()
				.getTexture()
				.setFilter(Texture.TextureFilter.Linear,
						Texture.TextureFilter.Linear);
		_fontTileLetter.setColor((float) (rTiles / 255.0f),
				(float) (gTiles / 255.0f), (float) (bTiles / 255.0f),
				(float) (aTiles / 255.0f));
		_fontTilePoints.getRegion()
				.getTexture()
				.setFilter(Texture.TextureFilter.Linear,
						Texture.TextureFilter.Linear);
		_fontTilePoints.setColor((float) (rTiles / 255.0f),
				(float) (gTiles / 255.0f), (float) (bTiles / 255.0f),
				(float) (aTiles / 255.0f));

		// Sets the Bounds width of the letter
		_fontTileLetterBoundsWidth = _fontTileLetter.getBounds(letter).width;
		// Sets the Bounds Height of the letter
		_fontTileLetterBoundsHeight = _fontTileLetter.getBounds(letter).height;

		// Sets the Bounds width of the points text
		_fontTilePointsBoundsWidth = _fontTilePoints.getBounds(points).width;
		// Sets the Bounds Height of the points text
		_fontTilePointsBoundsHeight = _fontTilePoints.getBounds(points).height;

		// Bounds were measured above at scale 1, so the "10" layout works from unscaled widths
		// while those glyphs draw at 0.8.
		if (points.equals("10")) {
			_fontTilePoints.setScale(0.8f);
		} else
			_fontTilePoints.setScale(1);

		// Loads in background into pixap
		Pixmap tile = new Pixmap(Gdx.files.getFileHandle(tilePath,
				Files.FileType.Internal));
		Pixmap.setFilter(Pixmap.Filter.BiLinear);

		SpriteBatch sb = new SpriteBatch();

		Matrix4 projectionMatrix = new Matrix4();
		//note the -h set
		projectionMatrix.setToOrtho2D(0, -h, w, h);
		projectionMatrix.scale(1f, -1f, 1f);
		sb.setProjectionMatrix(projectionMatrix);

		FrameBuffer fb = new FrameBuffer(Pixmap.Format.RGBA8888, w, h, false);
		fb.begin();
		sb.begin();

		Texture newT = new Texture(tile,Pixmap.Format.RGBA8888, false);
		newT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		TextureRegion newTr=new TextureRegion(newT,0,0,w,h);
		// Unlike exportButton, the tile background is flipped vertically before drawing.
		newTr.flip(false, true);
		newTr.getTexture().setFilter(Texture.TextureFilter.Linear,
				Texture.TextureFilter.Linear);
		sb.draw(newTr, 0, 0);

		// Write text
		//draws from top left corner down
		
		
		if (points.equals("10")) 
		{
			
			// 64 is half the tile width; the letter is pushed left by a third of the points width.
			// Letter width 40 and points width 30 give 64 - 20 - 10 = 34.
			_fontTileLetter.draw(sb, letter, (64 -(_fontTileLetterBoundsWidth / 2)) - (_fontTilePointsBoundsWidth/3) , 64 - (_fontTileLetterBoundsHeight / 2));
			// Points for "10" sit 6 px in from the right edge and 15 px up from the bottom,
			// measured from their unscaled box.
			_fontTilePoints.draw(sb, points, (w-_fontTilePointsBoundsWidth) -6, (h-_fontTilePointsBoundsHeight) -15);
		} 
		else if(letter.equals("R"))
		{
			// R keeps the default letter position, but its points move further in: 16 px from the
			// right and 26 from the bottom.
			_fontTileLetter.draw(sb, letter, (64 -(_fontTileLetterBoundsWidth / 2)) - (_fontTilePointsBoundsWidth/2) +4 , 64 - (_fontTileLetterBoundsHeight / 2));
			_fontTilePoints.draw(sb, points, (w-_fontTilePointsBoundsWidth) -16, (h-_fontTilePointsBoundsHeight) -26);
		}
		else 
		{
			// Letter width 40 and points width 12 give 64 - 20 - 6 + 4 = 42. Points "1" get a 16
			// px right inset, all other values 11.
			_fontTileLetter.draw(sb, letter, (64 -(_fontTileLetterBoundsWidth / 2)) - (_fontTilePointsBoundsWidth/2) +4 , 64 - (_fontTileLetterBoundsHeight / 2));
			if(points.equals("1"))
			_fontTilePoints.draw(sb, points, (w-_fontTilePointsBoundsWidth) -16, (h-_fontTilePointsBoundsHeight) -20);
			else
			_fontTilePoints.draw(sb, points, (w-_fontTilePointsBoundsWidth) -11, (h-_fontTilePointsBoundsHeight) -20);
		}

		sb.end();

		// As in exportButton, the read comes before fb.end() so the offscreen pixels are captured.
		Pixmap pm = ScreenUtils.getFrameBufferPixmap(0, 0, w, h);
		Pixmap.setFilter(Pixmap.Filter.BiLinear);

		// Writes the result into a local file.

		fb.end();

		FileHandle levelTexture = Gdx.files.local("Android/data/"
				+ WordRiot.getPlatformResolver().getPackage()
				+ "/tiles/" + letter+".png");

		// Written without an exists check, so tiles are regenerated on every construction.
		PixmapIO.writePNG(levelTexture, pm);

		levelTexture.exists();

		fb.dispose();
		sb.dispose();
		tile.dispose();
		pm.dispose();
		newT.dispose();

		return true;
	}

}
