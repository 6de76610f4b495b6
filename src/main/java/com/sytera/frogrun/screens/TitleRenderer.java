/*
 * Renders menu screens. It stretches one fixed background image across the camera view, then draws
 * the given entity tree on top, each in its own batch pass. The camera is centered on the origin
 * and sized to the screen.
 */
package com.sytera.frogrun.screens;

import com.sytera.frogrun.Assets;
import com.sytera.gdxutils.Entity;
import com.sytera.libgdxparts.Game;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;

public class TitleRenderer {

	SpriteBatch batch;
	TextureRegion background;

	public OrthographicCamera cam;
	static final float FRUSTUM_WIDTH = Game.getScreenWidth();
	static final float FRUSTUM_HEIGHT = Game.getScreenHeight();
	private Matrix4 transformMatrix;

	public TitleRenderer() {

		cam = new OrthographicCamera(FRUSTUM_WIDTH, FRUSTUM_HEIGHT);

		cam.position.set(0, 0, 0);
		batch = new SpriteBatch();

		transformMatrix = batch.getTransformMatrix().cpy();

	}

	public void renderBackground() {

		batch.begin();
		batch.draw(Assets.bosses2.getTextureRegion("back"), cam.position.x - FRUSTUM_WIDTH / 2, cam.position.y - FRUSTUM_HEIGHT / 2, FRUSTUM_WIDTH,
				FRUSTUM_HEIGHT);
		batch.end();

	}

	public void render(Entity world) {
		cam.update();
		batch.setProjectionMatrix(cam.combined);
		
		// The saved starting transform is restored before the background here, and no buffer clear
		// is issued first.
		batch.setTransformMatrix(transformMatrix);
		renderBackground();

		batch.begin();
		world.draw(batch);
		batch.end();
		
	}
}
