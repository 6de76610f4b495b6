/*
 * Animated portal made of a spinning ring sprite, a vertical light beam that grows from zero
 * height, and 40 PortalLine children. With positive deltaTime the beam grows until scaleY reaches
 * 250, and only then do the lines move. Negative deltaTime shrinks the beam and moves the lines
 * while the beam is above 0. startEnd jumps the beam straight to full height.
 */
package com.sytera.frogrun.entities;

import com.sytera.frogrun.Assets;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

public class Portal extends Entity {

	private AVSprite portal;
	private Entity light;
	private ArrayList<PortalLine> lines;

	public Portal() {
		scaleY = 0.2f;

		light = new Entity();
		AVSprite beam = new AVSprite(
				Assets.frog.getTextureRegion("fireball trail"));
		beam.setRotation(-90);
		beam.setAlpha(0.6f);
		light.addChild(beam);
		light.scaleY = 0;
		light.scaleX = 2f;
		light.setPosition(-60, 80);

		portal = new AVSprite(Assets.frog.getTextureRegion("portal"));
		portal.setRotationCenter(portal.getWidth() / 2, portal.getHeight() / 2);

		portal.setPosition(-190, -90);
		addChild(portal);

		addChild(light);

		lines = new ArrayList<PortalLine>();

		for (int i = 0; i < 40; i++) {
			lines.add(new PortalLine());
			addChild(lines.get(i));
		}
	}

	public void update(float deltaTime) {

		// Math.abs keeps the spin direction the same even for negative deltaTime.
		portal.setRotation(portal.getRotation() - Math.abs(480f * deltaTime));

		if (deltaTime > 0) {
			if (light.scaleY < 250) {
				light.scaleY += 240f * deltaTime;
			} else {
				for (int i = 0; i < lines.size(); i++) {
					lines.get(i).update(deltaTime);
				}
			}
		} else {
			if (light.scaleY > 0) {
				light.scaleY += 240f * deltaTime;

				for (int i = 0; i < lines.size(); i++) {
					lines.get(i).update(deltaTime);
				}
			}
		}
	}

	@Override
	public void draw(SpriteBatch batch) {
		super.draw(batch);
	}

	@Override
	public float getWidth() {
		return portal.getWidth();
	}

	@Override
	public float getHeight() {
		return portal.getHeight();
	}

	public void startEnd() {
		light.scaleY = 250;
	}

}
