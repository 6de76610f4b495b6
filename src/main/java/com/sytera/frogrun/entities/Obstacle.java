/*
 * Builds a horizontal row of identical tiles from the current level's "wall" or "spike" region,
 * chosen at random with equal odds, and tracks its left and right world edges for collision
 * checks. The draw step applies a translate, rotate and scale to the batch transform and undoes it
 * around the tile loop, so later draws are unaffected. loseFirstPiece removes the leftmost tile,
 * hands a BrokeBlock to the GameScreen, and moves x and left one tile width to the right.
 */
package com.sytera.frogrun.entities;

import com.sytera.frogrun.Assets;
import com.sytera.frogrun.screens.GameScreen;
import com.sytera.gdxutils.Entity;
import com.sytera.texture.AVTextureRegion;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;

public class Obstacle extends Entity {

	/**
	 * Number of tiles in the row; loseFirstPiece decrements it and getPieces returns it.
	 */
	private int distance;
	private AVTextureRegion texture;

	private int left = 0;
	private int right = 0;
	private GameScreen game;

	private String type;

	public Obstacle(int startX, int startY, int distance, GameScreen game) {
		this.game = game;
		this.x = startX;
		this.left = startX;
		this.y = startY;
		this.distance = distance;

		if (Math.random() < 0.5) {
			type = "wall";
		} else {
			type = "spike";
		}

		texture = Assets.currentLevel.getTextureRegion(type);
		// The edge is scaled by scaleX. For example, a 40-pixel tile, distance 3, scaleX 1 and
		// startX 100 give right 220. loseFirstPiece moves left but not right.
		right = (int) (x + (texture.getRegionWidth() * distance) * scaleX);
	}

	public int getPieces() {
		return distance;
	}

	public void reset(int startX, int startY, int distance) {
		this.x = startX;
		this.left = startX;
		this.y = startY;
		this.distance = distance;
		right = (int) (x + (texture.getRegionWidth() * distance) * scaleX);
	}

	public int getRight() {
		return right;
	}

	public int getLeft() {
		return left;
	}

	@Override
	public void draw(SpriteBatch batch) {

		if (!(!visible || scaleX == 0 || scaleY == 0)) {
			Matrix4 matrix = batch.getTransformMatrix();
			matrix.translate(x, y, 0);

			matrix.rotate(0f, 0f, 1f, rotation);

			matrix.scale(scaleX, scaleY, 1f);

			batch.setTransformMatrix(matrix);

			for (int i = 0; i < distance; i++) {
				// Tile i is drawn i tile widths to the right and 5 units lower for each tile after
				// it. With distance 3 the y offsets are -10, -5 and 0, so the rightmost tile sits
				// on the base line.
				batch.draw(texture, i * texture.getRegionWidth(), 5 - (distance - i) * 5);

			}

			// The steps are undone in reverse order (scale, rotate, translate) because the same
			// matrix object is set back on the batch.
			matrix.scale(1f / scaleX, 1f / scaleY, 1f);

			matrix.rotate(0f, 0f, 1f, -rotation);

			matrix.translate(-x, -y, 0);
			batch.setTransformMatrix(matrix);
		}
	}

	public void loseFirstPiece() {

		spawnBrokeBlock();
		distance--;

		x += texture.getRegionWidth();
		left += texture.getRegionWidth();
	}

	private void spawnBrokeBlock() {

		BrokeBlock block = new BrokeBlock(texture, x, y);
		game.addBrokeBlock(block);

	}

}
