package com.tellelia.wordriot;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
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

/**
 * The game state when playing Time Trial mode
 */
public class StateGameTimeTrialMultiplayer extends com.tellelia.wordriot.State implements GestureDetector.GestureListener {

    public static State _state;

    public enum State {
        Loading, InitialGems, Wait, SelectedGem, ChangingGems, DisappearingGems, FallingGems, DisappearingBoard, TimeFinished, ShowingScoreTable, PreGame, GameMenu, QuitGame, SwapDialog, LetterSwitching
    }
    
    private BitmapFont _fontTileLetter;
    private float _fontTileLetterBoundsWidth;
    private float _fontTileLetterBoundsHeight;
    private BitmapFont _fontTilePoints;
    private float _fontTilePointsBoundsWidth;
    private float _fontTilePointsBoundsHeight;
    
    int rTiles = 0;
    int gTiles = 0;
    int bTiles = 0;
    int aTiles = 0;
    
    /**
     * Draws the letter and its points onto the tile image through a frame buffer
     * and saves the result as a PNG in the local tiles folder.
     */
    public boolean exportTile(String sfileUrl, String letter, String points)
    {
        
        int texSizeW = 128;
        int texSizeH = 128;
        
        _fontTileLetter.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Channels are 0-255 ints scaled to 0-1, e.g. rTiles = 255 gives 1.0 and 128 gives about
        // 0.5.
        _fontTileLetter.setColor((float)(rTiles / 255.0f), (float)(gTiles / 255.0f), (float)(bTiles / 255.0f), (float)(aTiles / 255.0f));

        _fontTilePoints.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        _fontTilePoints.setColor((float)(rTiles / 255.0f), (float)(gTiles / 255.0f), (float)(bTiles / 255.0f), (float)(aTiles / 255.0f));

        _fontTileLetterBoundsWidth = _fontTileLetter.getBounds(letter).width;
        _fontTileLetterBoundsHeight = _fontTileLetter.getBounds(letter).height;
        _fontTilePointsBoundsWidth = _fontTilePoints.getBounds(points).width;
        _fontTilePointsBoundsHeight = _fontTilePoints.getBounds(points).height;

        // A two-digit value is drawn at 0.8 scale so it fits the corner. Every other value resets
        // to 1.0, because the font keeps its scale between calls.
        if (points.equals("10"))
        {
            _fontTilePoints.setScale(0.8f);
        }
        else
        {
            _fontTilePoints.setScale(1.0f);
        }

        Gdx.gl.glClearColor( 0, 0, 0, 1 );
        Gdx.gl.glClear( GL20.GL_COLOR_BUFFER_BIT );
        
        String filename = sfileUrl;
        
        Pixmap tile = new Pixmap(Gdx.files.getFileHandle(filename, Files.FileType.Internal));
        Pixmap.setFilter(Pixmap.Filter.BiLinear);
        
        SpriteBatch sb = new SpriteBatch();
        Matrix4 projectionMatrix = new Matrix4();
        // The y axis is flipped so y grows downward from the top of the 128x128 target, the layout
        // the pixel readback below expects for an upright PNG.
        projectionMatrix.setToOrtho2D(0, -texSizeH, texSizeW, texSizeH).scale(1f, -1f, 1f);
        sb.setProjectionMatrix(projectionMatrix);
        FrameBuffer fb = new FrameBuffer(Pixmap.Format.RGBA8888, texSizeW, texSizeH, false);
        fb.begin();
        sb.begin();
        Texture newT = new Texture(tile, Pixmap.Format.RGBA8888, false);
        newT.setFilter(Texture.TextureFilter.Linear , Texture.TextureFilter.Linear);
        TextureRegion newTr = new TextureRegion(newT, 0, 0, texSizeW, texSizeH);
        // The region is flipped to cancel the flipped projection, so the tile background is not
        // drawn upside down.
        newTr.flip(false, true);
        newTr.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        sb.draw(newTr, 0, 0);

        if (points.equals("10"))
        {
            // For "10" the letter shifts left by a third of the points width, making room for the
            // wider number.
            _fontTileLetter.draw(sb, letter, (texSizeW/2) - _fontTileLetterBoundsWidth/2 - (_fontTilePointsBoundsWidth/3), (texSizeH/2) - _fontTileLetterBoundsHeight/2);
            _fontTilePoints.draw(sb, points, texSizeW - _fontTilePointsBoundsWidth - 6, texSizeH - _fontTilePointsBoundsHeight - 15);
        }
        else if (letter.equals("R"))
        {
            _fontTileLetter.draw(sb, letter, (texSizeW/2) - _fontTileLetterBoundsWidth/2 - (_fontTilePointsBoundsWidth/2) + 4, (texSizeH/2) - _fontTileLetterBoundsHeight/2);
            _fontTilePoints.draw(sb, points, texSizeW - _fontTilePointsBoundsWidth - 16, texSizeH - _fontTilePointsBoundsHeight - 26);
        }
        else
        {
            _fontTileLetter.draw(sb, letter, (texSizeW/2) - _fontTileLetterBoundsWidth/2 - (_fontTilePointsBoundsWidth/2) + 4, (texSizeH/2) - _fontTileLetterBoundsHeight/2);
            // A "1" sits 16 px from the right edge and other digits 11 px.
            if (points.equals("1"))
            {
                _fontTilePoints.draw(sb, points, texSizeW - _fontTilePointsBoundsWidth - 16, texSizeH - _fontTilePointsBoundsHeight - 20);
            }
            else
            {
                _fontTilePoints.draw(sb, points, texSizeW - _fontTilePointsBoundsWidth - 11, texSizeH - _fontTilePointsBoundsHeight - 20);
            }
        }
        sb.end();
        
        // This must run before fb.end(), while the frame buffer is bound, or the pixels come from
        // the screen instead of the tile.
        Pixmap pm = ScreenUtils.getFrameBufferPixmap(0,0,texSizeW,texSizeH);
        Pixmap.setFilter(Pixmap.Filter.BiLinear);
        fb.end();
        
        // The file is named after the letter only, so exporting the same letter again overwrites
        // the earlier PNG.
        FileHandle levelTexture = Gdx.files.local("Android/data/" + WordRiot.getPlatformResolver().getPackage() + "/tiles/" + letter + ".png");
        PixmapIO.writePNG(levelTexture, pm);
        levelTexture.exists();
        sb.flush();
        fb.dispose();
        sb.dispose();
        tile.dispose();
        newT.dispose();
        pm.dispose();
        
        Gdx.gl.glClearColor( 0, 0, 0, 1 );
        Gdx.gl.glClear( GL20.GL_COLOR_BUFFER_BIT );

        // Always returns true.
        return true;
    }
    
    /**
     * Only "Wait" changes the shared state; any other string is ignored.
     */
    public static void changeGameState(String state)
    {
        if (state.equals("Wait"))
        {
            _state = State.Wait;
        }
    }
    
}
