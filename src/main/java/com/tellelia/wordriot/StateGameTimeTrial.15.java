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
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.ScreenUtils;

public class StateGameTimeTrial extends com.tellelia.wordriot.State implements GestureDetector.GestureListener
{
	int rTiles;
	int gTiles;
	int bTiles;
	int aTiles;
	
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
		PreGame,
		GameMenu,
		QuitGame,
		SwapDialog,
		LetterSwitching
	}
	
	private BitmapFont _fontTileLetter;
	private BitmapFont _fontTilePoints;
	private float _fontTileLetterBoundsWidth;
	private float _fontTileLetterBoundsHeight;
	
	private float _fontTilePointsBoundsWidth;
	private float _fontTilePointsBoundsHeight;
	
	public static State _state;
	
	// Renders a tile background with its letter and points into an off-screen buffer and saves it as a PNG.
	public boolean exportTile(String letterPath, String letterName, String letterPoint)
	{
		int destWidth = 128;
		int destHeight = 128;
		
		_fontTileLetter.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		// Integer components 0 to 255 become the 0 to 1 floats the font expects, e.g. 255 gives
		// 1.0 and 51 gives 0.2.
		_fontTileLetter.setColor((float)rTiles/255.0f, (float)gTiles/255.0f, (float)bTiles/255.0f, (float)aTiles/255.0f);
		
		_fontTilePoints.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_fontTilePoints.setColor((float)rTiles/255.0f, (float)gTiles/255.0f, (float)bTiles/255.0f, (float)aTiles/255.0f);
		
		_fontTileLetterBoundsWidth = _fontTileLetter.getBounds(letterName).width;
		_fontTileLetterBoundsHeight = _fontTileLetter.getBounds(letterName).height;
		
		_fontTilePointsBoundsWidth = _fontTilePoints.getBounds(letterPoint).width;
		_fontTilePointsBoundsHeight = _fontTilePoints.getBounds(letterPoint).height;
		
		// The font is a shared field and its scale persists between calls, so every other value
		// must set it back to 1.0.
		if(letterPoint.equals("10"))
		{
			_fontTilePoints.setScale(0.8f);
		}
		else
		{
			_fontTilePoints.setScale(1.0f);
		}
		
		Pixmap t = new Pixmap(Gdx.files.getFileHandle(letterPath, Files.FileType.Internal));
		Pixmap.setFilter(Pixmap.Filter.BiLinear);
		
		SpriteBatch sb = new SpriteBatch();
		Matrix4 projectionMatrix = new Matrix4();
		// Flipped orthographic projection so the frame buffer content ends up upright
		projectionMatrix.setToOrtho2D(0, -destHeight, destWidth, destHeight).scale(1, -1, 1);
		sb.setProjectionMatrix(projectionMatrix);
		
		FrameBuffer fb = new FrameBuffer(Pixmap.Format.RGBA8888, destWidth, destHeight, false);
		
		fb.begin();
		sb.begin();
		
		Texture newT = new Texture(t, Pixmap.Format.RGBA8888, false);
		newT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		// Uses only the top-left 128x128 pixels of the source image.
		TextureRegion newTr = new TextureRegion(newT, 0, 0, destWidth, destHeight);
		newTr.flip(false, true);
		newTr.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		sb.draw(newTr, 0, 0);
		
		if(letterPoint.equals("10"))
		{
			// A two-digit value is wider, so the letter moves left by a third of the points width
			// instead of half.
			_fontTileLetter.draw(sb, letterName, (destWidth/2) - _fontTileLetterBoundsWidth/2.0f - _fontTilePointsBoundsWidth/3.0f, (destHeight/2) - _fontTileLetterBoundsHeight/2.0f);   
			
			_fontTilePoints.draw(sb, letterPoint, destWidth - _fontTilePointsBoundsWidth - 6.0f, destHeight - _fontTilePointsBoundsHeight - 15.0f);
		}
		else if(letterName.equals("R"))
		{
			_fontTileLetter.draw(sb, letterName, (destWidth/2) - _fontTileLetterBoundsWidth/2.0f - _fontTilePointsBoundsWidth/2.0f + 4, (destHeight/2) - _fontTileLetterBoundsHeight/2.0f);   
			_fontTilePoints.draw(sb, letterPoint, destWidth - _fontTilePointsBoundsWidth - 16.0f, destHeight - _fontTilePointsBoundsHeight - 26.0f);
		}
		else
		{
			_fontTileLetter.draw(sb, letterName, (destWidth/2) - _fontTileLetterBoundsWidth/2.0f - _fontTilePointsBoundsWidth/2.0f + 4, (destHeight/2) - _fontTileLetterBoundsHeight/2.0f);
			
			if(letterPoint.equals("1"))
			{
				_fontTilePoints.draw(sb, letterPoint, destWidth - _fontTilePointsBoundsWidth - 16.0f, destHeight - _fontTilePointsBoundsHeight - 20.0f);
			}
			else
			{
				_fontTilePoints.draw(sb, letterPoint, destWidth - _fontTilePointsBoundsWidth - 11.0f, destHeight - _fontTilePointsBoundsHeight - 20.0f);
			}
		}
		
		sb.end();
		// Read the pixels while the frame buffer is still bound; after fb.end() this call would
		// read the screen instead.
		Pixmap pm = ScreenUtils.getFrameBufferPixmap(0, 0, destWidth, destHeight);
		Pixmap.setFilter(Pixmap.Filter.BiLinear);
		
		fb.end();
		
		// There is one file per letter name, so exporting the same letter again overwrites it.
		FileHandle file = Gdx.files.local("Android/data/" + WordRiot.getPlatformResolver().getPackage() + "/tiles/" + letterName + ".png");
		PixmapIO.writePNG(file, pm);
		
		file.exists();
		
		// These GPU and native buffers are not reclaimed by garbage collection, so each one
		// created above is released here.
		fb.dispose();
		
		sb.dispose();
		
		t.dispose();
		
		pm.dispose();
		
		newT.dispose();
		
		// This is the only return, so failures surface as exceptions, never as false.
		return true;
	}
	
	/**
	 * Only "Wait" is recognised; any other string leaves the state unchanged.
	 */
	static public void changeGameState(String state)
	{
		if(state.equals("Wait"))
		{
			_state = State.Wait;
		}
	}
}
