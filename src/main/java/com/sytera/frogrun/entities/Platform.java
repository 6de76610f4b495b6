/*
 * A ground segment built from the current level's "end" region, a run of alternating "mid2" and
 * "mid1" pieces, and a mirrored "end" region. reset measures the total width into distance, which
 * drives the landing, fall-off and right-edge tests. draw lays the pieces out left to right each
 * frame, skips pieces left of the view, and stops once past its right edge. Widths are read from
 * Assets.currentLevel at reset time, so a level change needs a reset.
 */
package com.sytera.frogrun.entities;

import com.sytera.frogrun.Assets;
import com.sytera.gdxutils.Entity;
import com.sytera.texture.AVTextureRegion;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;

public class Platform extends Entity {
	/**
	 * Vertical lift applied to each piece, so a middle piece is drawn with its top 50 units above
	 * y.
	 */
	private static final float ROAD_OFFSET = 50f;
	private int startX;
	private int startY;
	private int distance;
	private int pieces;
	private AVTextureRegion left;

	/**
	 * Set to -20 for the medieval level, which lowers both end caps. reset never sets it back to 0
	 * for other levels.
	 */
	private int endHeightOffset = 0;

	public Platform(int startX, int startY, int pieces) {
		reset(startX, startY, pieces);
	}

	public Platform(int startX, int startY, boolean boss) {
		// Boss platforms get 4 to 6 pieces from floor(random*3)+4, and other platforms get 2 to 6
		// from floor(random*5)+2.
		this(startX, startY, boss ? (int) (Math.floor(Math.random() * 3) + 4)
				: (int) (Math.floor(Math.random() * 5) + 2));
	}

	public boolean draw(SpriteBatch batch, float screenRight, float screenLeft) {
		boolean result = true;
		if (!(!visible || scaleX == 0 || scaleY == 0)) {

			// Pieces whose right edge lies left of screenLeft minus 200 are not drawn, but they
			// still advance the running position.
			float minX = screenLeft - 200;
			Matrix4 matrix = batch.getTransformMatrix();
			matrix.translate(x, y, 0);

			matrix.rotate(0f, 0f, 1f, rotation);

			matrix.scale(scaleX, scaleY, 1f);

			batch.setTransformMatrix(matrix);

			boolean offScreen = false;
			float rightPosition = 0;
			rightPosition += drawStart(batch);

			for (int i = 0; i < pieces && !offScreen; i++) {
				rightPosition += drawMiddle(batch, i, rightPosition, minX);
				// Once the running right edge passes screenRight, the remaining pieces and the end
				// cap are skipped and draw returns false.
				if (x + rightPosition > screenRight) {
					offScreen = true;
				}
			}

			if (!offScreen) {
				drawEnd(batch, rightPosition);
			}

			matrix.scale(1f / scaleX, 1f / scaleY, 1f);
			matrix.rotate(0f, 0f, 1f, -rotation);
			matrix.translate(-x, -y, 0);
			batch.setTransformMatrix(matrix);

			if (offScreen) {
				result = false;
			}
		}
		return result;
	}

	private void drawEnd(SpriteBatch batch, float right) {
		AVTextureRegion end = Assets.currentLevel.getTextureRegion("end");
		// The end cap is drawn with an x scale of -1, which mirrors it. It is placed at right plus
		// its frame width so the flipped image extends back to right.
		batch.draw(end, right + end.getFrameWidth(), -end.getRegionHeight()
				+ ROAD_OFFSET + endHeightOffset, 0, 0, end.getFrameWidth(),
				end.getRegionHeight(), -1, 1, 0);

	}

	private float drawMiddle(SpriteBatch batch, int index, float right,
			float screenLeft) {

		AVTextureRegion art;
		if (index % 2 == 1) {
			art = Assets.currentLevel.getTextureRegion("mid1");
		} else {
			art = Assets.currentLevel.getTextureRegion("mid2");
		}
		if (x + right + art.getRegionWidth() > screenLeft)
			batch.draw(art, right, -art.getRegionHeight() + ROAD_OFFSET);
		// Each piece advances the position by its width minus 2, so neighbours overlap by 2 units.
		// reset repeats this step using frame widths.
		return art.getRegionWidth() - 2;

	}

	private float drawStart(SpriteBatch batch) {
		AVTextureRegion left = Assets.currentLevel.getTextureRegion("end");
		batch.draw(left, 0, -left.getRegionHeight() + ROAD_OFFSET
				+ endHeightOffset);
		return left.getRegionWidth() - 2;
	}

	public void reset(int startX, int startY, boolean boss) {
		reset(startX, startY, boss ? (int) (Math.floor(Math.random() * 3) + 4)
				: (int) (Math.floor(Math.random() * 5) + 2));
	}

	public void reset(int startX, int startY, int pieces) {
		this.startX = startX;
		this.startY = startY;
		this.pieces = pieces;
		setPosition(startX, startY);

		if (Assets.currentLevel == Assets.medieval) {
			endHeightOffset = -20;
		}

		left = Assets.currentLevel.getTextureRegion("end");
		// Example: an end cap 60 wide and three pieces 100 wide give 58 + 3*98 = 352, and adding
		// the closing end's 60 gives a distance of 412.
		float rightPosition = left.getFrameWidth() - 2;
		for (int i = 0; i < pieces; i++) {
			AVTextureRegion piece;
			if (i % 2 == 1) {
				piece = Assets.currentLevel.getTextureRegion("mid1");
			} else {
				piece = Assets.currentLevel.getTextureRegion("mid2");
			}
			rightPosition += piece.getFrameWidth() - 2;
		}

		AVTextureRegion right = Assets.currentLevel.getTextureRegion("end");
		distance = (int) (right.getFrameWidth() + rightPosition);

	}

	public int getPieces() {
		return pieces;
	}

	public boolean frogLandedOn(float preX, float preY, float frogX, float frogY) {

		// A landing needs the frog to have crossed the top, from preY at or above startY to frogY
		// at or below it, while horizontally within the span, with 50 units of slack past the left
		// edge.
		return (ROAD_OFFSET + frogX) > (startX) && frogX < startX + distance
				&& preY >= startY && frogY <= startY;

	}

	public boolean frogFallOff(float preX, float preY, float frogX, float frogY) {
		// True when the previous x was strictly inside the span and the current x is not.
		return preX > startX && preX < startX + distance && (!(frogX > startX) || !(frogX< startX + distance));

	}

	public int getRight() {
		return startX + distance + 50;
	}

	public int getStartY() {
		return startY;
	}

	public int getDistance() {
		return distance;
	}

	public int getStartX() {
		return startX;
	}

	public float getPieceWidth() {
		AVTextureRegion t1 = Assets.currentLevel.getTextureRegion("mid1");
		AVTextureRegion t2 = Assets.currentLevel.getTextureRegion("mid2");

		// Mean width of the two middle piece types; for example, widths of 100 and 120 give 110.
		return ((float) t1.getRegionWidth() + (float) t2.getRegionWidth()) / 2f;
	}
}
