package com.tellelia.wordriot;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * The libGDX game: owns the y-down 720 x 1280 camera, the shared SpriteBatch and AssetManager, and
 * runs one State at a time: update() and render() each frame, inside the begun batch. State
 * changes asked for during a frame (from stage actions and click listeners) take effect at the
 * start of the next frame.
 */
public class WordRiot implements ApplicationListener {

	private static PlatformResolver platformResolver;
	private static String nextState;

	private OrthographicCamera camera;
	private SpriteBatch batch;
	private AssetManager assetManager;
	private State state;

	public static void setPlatformResolver(PlatformResolver resolver) {
		platformResolver = resolver;
	}

	public static PlatformResolver getPlatformResolver() {
		return platformResolver;
	}

	public static void changeState(String stateName) {
		nextState = stateName;
	}

	public AssetManager getAssetManager() {
		return assetManager;
	}

	public SpriteBatch getSpriteBatch() {
		return batch;
	}

	public OrthographicCamera getCamera() {
		return camera;
	}

	@Override
	public void create() {
		camera = new OrthographicCamera();
		camera.setToOrtho(true, 720, 1280);
		batch = new SpriteBatch();
		assetManager = new AssetManager();
		Gdx.input.setCatchBackKey(true);
		changeState("StateMenu");
	}

	@Override
	public void render() {
		if (nextState != null) {
			String name = nextState;
			nextState = null;
			enterState(name);
		}
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		if (state == null) {
			return;
		}
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		// update() may draw too (the pre-game panel), so both run inside the begun batch.
		batch.begin();
		state.update(Gdx.graphics.getDeltaTime());
		state.render();
		batch.end();
	}

	private void enterState(String name) {
		if (name.equals("StateQuit")) {
			platformResolver.exitApp();
			return;
		}
		if (state != null) {
			state.unload();
		}
		state = createState(name);
		state.load();
		state.resume();
	}

	private State createState(String name) {
		if (name.equals("StateMenu")) {
			return new StateMenu(this);
		}
		if (name.equals("StateGameTimeTrial")) {
			return new StateGameTimeTrial(this);
		}
		if (name.equals("StateLoadTimeTrialMultiplayer") || name.equals("StateGameTimeTrialMultiplayer")) {
			return new StateGameTimeTrialMultiplayer(this);
		}
		if (name.equals("StateOptions")) {
			return new StateOptions(this);
		}
		if (name.equals("LevelSelect")) {
			return new LevelSelect(this);
		}
		// the level chosen in LevelSelect is in the questionId setting
		if (name.equals("StateLoadConquest") || name.equals("StateGameConquest")) {
			return new StateGameConquest(this);
		}
		throw new IllegalArgumentException("No state named " + name);
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
		if (state != null) {
			state.pause();
		}
	}

	@Override
	public void resume() {
		if (state != null) {
			state.resume();
		}
	}

	@Override
	public void dispose() {
		batch.dispose();
		assetManager.dispose();
	}
}
