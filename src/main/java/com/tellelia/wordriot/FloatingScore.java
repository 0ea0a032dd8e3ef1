/*
 * Draws a score label that moves 150 px along y and 1 px along x over one second, with a black
 * outline and the text colour from the platform resolver. The caller makes one per score, calls
 * draw() each frame while _game's sprite batch is already begun, and drops it once isFinished()
 * reports true. Elapsed time accumulates from Gdx frame deltas inside draw(), so the animation
 * advances only while it is drawn.
 */
package com.tellelia.wordriot;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

public class FloatingScore {

	/**
	 * Field initialisers run top to bottom, so these channels and hexText must stay above
	 * _frontColor, which parses hexText.
	 */
	int bText = WordRiot.getPlatformResolver().getTextColorText() & 0xff;
	int gText = (WordRiot.getPlatformResolver().getTextColorText() >> 8) & 0xff;
	int rText = (WordRiot.getPlatformResolver().getTextColorText() >> 16) & 0xff;

	int bTiles = WordRiot.getPlatformResolver().getTextColorTiles() & 0xff;
	int gTiles = (WordRiot.getPlatformResolver().getTextColorTiles() >> 8) & 0xff;
	int rTiles = (WordRiot.getPlatformResolver().getTextColorTiles() >> 16) & 0xff;

	/**
	 * Six hex digits, so r 255, g 128, b 0 give "ff8000"; with no alpha part, Color.valueOf yields
	 * full opacity.
	 */
	String hexText = String.format("%02x%02x%02x", rText, gText, bText);
	String hexTiles = String.format("%02x%02x%02x", rTiles, gTiles, bTiles);

	private WordRiot _game;
	private BitmapFont _font;
	private String _text;
	private Vector2 _pos, _currentPos;
	private Color _backColor = Color.BLACK;
	private Color _frontColor = Color.valueOf(hexText);
	private float _time, p;

	private static final float duration = 1.0F;

	public FloatingScore(WordRiot game, BitmapFont font, int score, float x,
			float y) {
		_game = game;
		_font = font;
		// Sets linear filtering on the passed font's texture, which every other user of that font
		// also sees.
		_font.getRegion()
				.getTexture()
				.setFilter(Texture.TextureFilter.Linear,
						Texture.TextureFilter.Linear);
		_text = new String("" + score);
		this._pos = new Vector2(x, y);
		// Starts at zero and is overwritten on the first draw().
		this._currentPos = Vector2.Zero.cpy();
		this._time = 0.0F;
		this.p = 1.0F;
	}

	/**
	 * Same as the int constructor, but takes the text as given.
	 */
	public FloatingScore(WordRiot game, BitmapFont font, String score, float x,
			float y) {
		_game = game;
		_font = font;
		_font.getRegion()
				.getTexture()
				.setFilter(Texture.TextureFilter.Linear,
						Texture.TextureFilter.Linear);
		_text = new String("" + score);
		this._pos = new Vector2(x, y);
		this._currentPos = Vector2.Zero.cpy();
		this._time = 0.0F;
		this.p = 1.0F;
	}

	public void draw() {
		SpriteBatch batch = _game.getSpriteBatch();

		_time += Gdx.graphics.getDeltaTime();

		// p falls from 1 to 0 over duration; at 0.5 s p is 0.5, so the label is 0.5 px along x and
		// 75 px lower in y than its start.
		p = (1.0F - (_time / duration));

		_currentPos.x = (_pos.x + 1.0F * (1.0F - p));
		_currentPos.y = (_pos.y - 150.0F * (1.0F - p));

		// Eight black copies, offset 3 px diagonally and 4 px straight, form the outline; the
		// front-colour draw comes last so it sits on top, and the old colour is restored because
		// the font is shared.
		Color oldFontColor = _font.getColor().cpy(); // get current color (text color)
		_font.setColor(_backColor);
		_font.draw(batch, _text, (int) _currentPos.x - 3, (int) _currentPos.y
				- 3);
		_font.draw(batch, _text, (int) _currentPos.x + 3, (int) _currentPos.y
				+ 3);
		_font.draw(batch, _text, (int) _currentPos.x - 3, (int) _currentPos.y
				+ 3);
		_font.draw(batch, _text, (int) _currentPos.x + 3, (int) _currentPos.y
				- 3);
		_font.draw(batch, _text, (int) _currentPos.x - 4, (int) _currentPos.y);
		_font.draw(batch, _text, (int) _currentPos.x + 4, (int) _currentPos.y);
		_font.draw(batch, _text, (int) _currentPos.x, (int) _currentPos.y - 4);
		_font.draw(batch, _text, (int) _currentPos.x, (int) _currentPos.y + 4);

		_font.setColor(_frontColor);
		_font.draw(batch, _text, (int) _currentPos.x, (int) _currentPos.y);

		_font.setColor(oldFontColor); // reset to old color
	}

	/**
	 * Ends at 0.9 s, before the 1.0 s duration, so when the caller stops at that point the label
	 * has covered about 135 of its 150 px.
	 */
	public boolean isFinished() {
		return _time >= 0.9F;
	}
}
