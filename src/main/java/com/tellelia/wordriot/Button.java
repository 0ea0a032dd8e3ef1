package com.tellelia.wordriot;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A button drawn with the game's batch in the y-down world: a background at (x, y), shown pressed
 * from a hit in isClicked until touchUp, with an optional icon and label centred on it.
 */
public class Button {

	private final WordRiot _game;
	private final int _x, _y;
	private final String _label;
	private TextureRegion _icon, _background, _backgroundClicked;
	private BitmapFont _font;
	private boolean _pressed;

	public Button(WordRiot game, int x, int y, String label) {
		_game = game;
		_x = x;
		_y = y;
		_label = label;
	}

	public void setIcon(TextureRegion icon) {
		_icon = icon;
	}

	public void setBackground(TextureRegion background) {
		_background = background;
	}

	public void setBackgroundClicked(TextureRegion backgroundClicked) {
		_backgroundClicked = backgroundClicked;
	}

	public void setFont(BitmapFont font) {
		_font = font;
	}

	/** Draws with the game's batch, which the caller has begun. */
	public void render() {
		if (_background == null) {
			return;
		}
		SpriteBatch batch = _game.getSpriteBatch();
		batch.draw(_pressed && _backgroundClicked != null ? _backgroundClicked : _background, _x, _y);
		float centreX = _x + _background.getRegionWidth() / 2f;
		float centreY = _y + _background.getRegionHeight() / 2f;
		if (_icon != null) {
			batch.draw(_icon, centreX - _icon.getRegionWidth() / 2f, centreY - _icon.getRegionHeight() / 2f);
		}
		if (_font != null && !_label.isEmpty()) {
			BitmapFont.TextBounds bounds = _font.getBounds(_label);
			_font.draw(batch, _label, centreX - bounds.width / 2, centreY - bounds.height / 2);
		}
	}

	/** True when the world point lies on the button, which then shows pressed until touchUp. */
	public boolean isClicked(int x, int y) {
		_pressed = _background != null && x >= _x && x < _x + _background.getRegionWidth() && y >= _y
				&& y < _y + _background.getRegionHeight();
		return _pressed;
	}

	public void touchUp() {
		_pressed = false;
	}
}
