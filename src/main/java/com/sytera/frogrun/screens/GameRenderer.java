/*
 * Draws one game frame. It clears the screen, stretches the current level's background over the
 * camera view, then draws the world and the controls in one sprite batch. The camera is centered
 * on the origin.
 */
package com.sytera.frogrun.screens;

import com.sytera.frogrun.Assets;
import com.sytera.frogrun.entities.Controls;
import com.sytera.gdxutils.Entity;
import com.sytera.libgdxparts.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;

public class GameRenderer {

	SpriteBatch batch;
	TextureRegion background;
	final static float zoom = 1f;

	public OrthographicCamera cam;
	/**
	 * These sizes are static, so they are taken from the screen when the class first loads, and a
	 * later size change is not picked up.
	 */
	static final float FRUSTUM_WIDTH = Game.getScreenWidth() * zoom;
	static final float FRUSTUM_HEIGHT = Game.getScreenHeight() * zoom;
	private Matrix4 transformMatrix;

	public GameRenderer() {

		cam = new OrthographicCamera(FRUSTUM_WIDTH, FRUSTUM_HEIGHT);

		cam.position.set(0, 0, 0);
		batch = new SpriteBatch();
		
		// Copy of the batch's starting transform, restored before each world draw so the world and
		// controls always start from it.
		transformMatrix = batch.getTransformMatrix().cpy();

	}

	public void render(Entity world, Controls controls) {

		cam.update();
		batch.setProjectionMatrix(cam.combined);
		Gdx.graphics.getGL10().glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

		// The background uses its own begin and end pair before the transform is restored, so it
		// is drawn first and sits behind everything.
		renderBackground();

		batch.setTransformMatrix(transformMatrix);
		
		batch.begin();
		world.draw(batch);
		// Controls are drawn after the world in the same batch, so they appear over it.
		controls.draw(batch);
		batch.end();
	}

	public void renderBackground() {

		batch.begin();
		// Levels are matched by reference, and a level not listed here draws no background.
		// Example: with an 800 by 480 screen and the camera at the origin, the image spans (-400,
		// -240) to (400, 240).
		if (Assets.currentLevel == Assets.catacombs) {
			batch.draw(Assets.currentLevel.getTextureRegion("back"), cam.position.x - FRUSTUM_WIDTH / 2, cam.position.y - FRUSTUM_HEIGHT / 2, FRUSTUM_WIDTH,
					FRUSTUM_HEIGHT);
		} else if (Assets.currentLevel == Assets.jungle) {
			batch.draw(Assets.back1.getTextureRegion("jungle back"), cam.position.x - FRUSTUM_WIDTH / 2, cam.position.y - FRUSTUM_HEIGHT / 2, FRUSTUM_WIDTH,
					FRUSTUM_HEIGHT);
		} else if (Assets.currentLevel == Assets.japan) {
			batch.draw(Assets.back1.getTextureRegion("japan back"), cam.position.x - FRUSTUM_WIDTH / 2, cam.position.y - FRUSTUM_HEIGHT / 2, FRUSTUM_WIDTH,
					FRUSTUM_HEIGHT);
		} else if (Assets.currentLevel == Assets.shipwreck) {
			batch.draw(Assets.back2.getTextureRegion("shipwreck back"), cam.position.x - FRUSTUM_WIDTH / 2, cam.position.y - FRUSTUM_HEIGHT / 2, FRUSTUM_WIDTH,
					FRUSTUM_HEIGHT);
		} else if (Assets.currentLevel == Assets.medieval) {
			batch.draw(Assets.back2.getTextureRegion("medieval back"), cam.position.x - FRUSTUM_WIDTH / 2, cam.position.y - FRUSTUM_HEIGHT / 2, FRUSTUM_WIDTH,
					FRUSTUM_HEIGHT);
		}
		batch.end();

	}

}
