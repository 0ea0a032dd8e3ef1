/*
 * Animates two rows of four letter images that ease in, one letter after another, from y 1000 to a
 * resting y. The constructor takes each letter texture from the game's AssetManager, so those
 * textures must already be loaded. It flips each one vertically and fixes the x offsets and the
 * resting y. The game then calls draw once per frame with the elapsed time; draw advances a shared
 * clock and draws each letter whose start delay has passed.
 */
package com.tellelia.wordriot;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class GemsAnimation {

	private WordRiot _game;
	private TextureRegion[] _imgGems1;
	private TextureRegion[] _imgGems2;
	private int[] _posX;
	private int _posY;
	/**
	 * _animTime is the clock that draw advances; _animTotalTime is how long one letter's easing
	 * lasts, in the same units as deltaTime.
	 */
	double _animTime, _animTotalTime;

	public GemsAnimation(WordRiot game) {
		_game = game;

		AssetManager assMgr = _game.getAssetManager();

		// Only the first four slots are filled, and draw reads only indices 0 to 3.
		_imgGems1 = new TextureRegion[30];
		_posX = new int[30];

		_imgGems1[0] = new TextureRegion(assMgr.get("data/w.png",
				Texture.class));
		_imgGems1[1] = new TextureRegion(assMgr.get("data/o.png",
				Texture.class));
		_imgGems1[2] = new TextureRegion(assMgr.get("data/r.png",
				Texture.class));
		_imgGems1[3] = new TextureRegion(assMgr.get("data/d.png",
				Texture.class));

		for (int i = 0; i < 4; i++) {
			_imgGems1[i].flip(false, true);
			_posX[i] = (i * 256) - 664;
		}

		_imgGems2 = new TextureRegion[30];
		// _posX is replaced here, so draw places both rows with the offsets from the loop below: i
		// * 150 - 240, plus the 300 added in draw, gives x of 60, 210, 360 and 510.
		_posX = new int[30];

		_imgGems2[0] = new TextureRegion(assMgr.get("data/r.png",
				Texture.class));
		_imgGems2[1] = new TextureRegion(assMgr.get("data/i.png",
				Texture.class));
		_imgGems2[2] = new TextureRegion(assMgr.get("data/o.png",
				Texture.class));
		_imgGems2[3] = new TextureRegion(assMgr.get("data/t.png",
				Texture.class));


		for (int i = 0; i < 4; i++) {
			_imgGems2[i].flip(false, true);
			_posX[i] = (i * 150) - 240;
		}
		
		_posY = 260;

		_animTime = 0;
		_animTotalTime = 0.5;
	}

	public void draw(double deltaTime) {

		// The clock stops advancing once it passes 35.5 (35 + 0.5), by which time every letter is
		// at rest.
		if (_animTime < (35 + _animTotalTime)) {
			_animTime += deltaTime;
		}
		SpriteBatch sb = _game.getSpriteBatch();

		double wait;

		for (int i = 0; i < 4; i++) {
			// each letter starts a quarter of the animation later than the previous one
			wait = _animTime - (i * _animTotalTime / 4);

			// With 0.5 per letter and a 0.125 stagger, letter 3 appears at 0.375 and settles at
			// 0.875; before its delay it is not drawn at all.
			if (wait < 0)
				continue;
			_imgGems1[i].getTexture().setFilter(Texture.TextureFilter.Linear,
					Texture.TextureFilter.Linear);
			// While easing, y comes from Animations.easeOutCubic with the letter's own elapsed
			// time; after that, y is pinned at _posY (260).
			if (wait < _animTotalTime) {
				sb.draw(_imgGems1[i], _posX[i] + 300,
						Animations.easeOutCubic((float) wait, 1000,
								_posY - 1000, _animTotalTime));
			} else {
				sb.draw(_imgGems1[i], _posX[i] + 300, _posY);
			}
		}
		
		// The second row uses the same timing, 150 lower on y, so letters with the same index in
		// both rows move together.
		for (int i = 0; i < 4; i++) {
			wait = _animTime - (i * _animTotalTime / 4);

			if (wait < 0)
				continue;
			_imgGems2[i].getTexture().setFilter(Texture.TextureFilter.Linear,
					Texture.TextureFilter.Linear);
			if (wait < _animTotalTime) {
				sb.draw(_imgGems2[i], _posX[i] + 300,
						Animations.easeOutCubic((float) wait, 1000,
								_posY  - 1000, _animTotalTime)+150);
			} else {
				sb.draw(_imgGems2[i], _posX[i] + 300, _posY+150);
			}
		}
	}

}
