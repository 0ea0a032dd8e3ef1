package com.tellelia.wordriot;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A screen of the game. WordRiot calls load() and resume() when it enters the state, then update()
 * and render() every frame (render() inside the begun SpriteBatch), and unload() when it leaves.
 * The input methods handle nothing unless a state overrides them.
 */
public abstract class State implements InputProcessor {

	protected WordRiot _parent;

	public State(WordRiot parent) {
		_parent = parent;
	}

	public abstract void load();

	public abstract void unload();

	public void assignResources() {
	}

	public abstract void update(double deltaT);

	public abstract void render();

	public void resume() {
	}

	public void pause() {
	}

	/** Disposes the texture behind each region that is set. */
	protected static void disposeTextures(TextureRegion... regions) {
		for (TextureRegion region : regions) {
			if (region != null) region.getTexture().dispose();
		}
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}
}
