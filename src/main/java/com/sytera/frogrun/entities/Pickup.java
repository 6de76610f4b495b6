/*
 * Collectible item whose art depends on its Type and is built once in the constructor. update
 * moves a collected pickup upward until it reaches the screen height, cycles the MIDAS orbit
 * sprites, and hides the pickup when it is a screen width or more from the frog horizontally. The
 * game side checks frogCollidesWith, calls setCollected, and uses getReadyForRemoval to tell when
 * the pickup is done; reset reuses the object at a new position.
 */
package com.sytera.frogrun.entities;

import com.sytera.frogrun.Assets;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;
import com.sytera.gdxutils.animation.Animator;
import com.sytera.libgdxparts.Game;

public class Pickup extends Entity {

	private boolean collected = false;
	private Type type;
	private Entity art;
	/**
	 * This flag is static, so every Pickup shares it. Each MAGICAL_STONE created flips it, so
	 * successive stones alternate between the grand and magical animations, starting with grand.
	 */
	private static boolean coin = false;
	private Frog frog;

	/**
	 * Only MIDAS fills orbitF and orbitB. For every other type they stay null and update skips the
	 * orbit step.
	 */
	private AVSprite[] orbitF;
	private AVSprite[] orbitB;

	public enum Type {
		BOMB, CROSSBOW, KI, LIFE, MIDAS, OVERCHARGE, SANDS, SHIRUKEN, MAGICAL_STONE, GRAND_MAGICAL_STONE, BANANA
	}

	public Pickup(int startX, int startY, Type type, Frog frog) {

		x = startX;
		y = startY;

		this.type = type;

		setUpArt();

		scaleX = 0.8f;
		scaleY = 0.8f;

		this.frog = frog;

	}

	public void update(float deltaTime) {

		if (collected) {
			// A collected pickup rises 800 units per second and stops once y reaches the screen
			// height. getReadyForRemoval already reports it as done once it passes half the screen
			// height.
			if (y < Game.getScreenHeight()) {
				y += 800f * deltaTime;
			}
		}

		if (orbitF != null && orbitB != null) {

			for (int i = 0; i < orbitF.length; i++) {
				AVSprite cur = orbitF[i];
				// Front orbit sprites move right at 240 units per second and jump back 140 units
				// once past x 45; a sprite at 46 jumps to -94. Back sprites do the mirror image:
				// they move left and jump forward 140 units once below -95, so a sprite at -96
				// lands at 44.
				if (cur.getX() > 45) {
					cur.setPosition(cur.getX() - 140, -cur.getHeight() / 2);
				} else {
					cur.setPosition(cur.getX() + 240f * deltaTime,
							-cur.getHeight() / 2);
				}
			}

			for (int i = 0; i < orbitB.length; i++) {
				AVSprite cur = orbitB[i];
				if (cur.getX() < -95) {
					cur.setPosition(cur.getX() + 140, -cur.getHeight() / 2);
				} else {
					cur.setPosition(cur.getX() - 240f * deltaTime,
							-cur.getHeight() / 2);
				}
			}
		}

		// Visibility depends only on horizontal distance. On an 800-wide screen, for example, a
		// pickup 800 or more units from the frog is hidden.
		if (Math.abs(frog.x - x) < Game.getScreenWidth()) {
			visible = true;
		} else {
			visible = false;
		}
	}

	public void reset(int pX, int pY) {
		visible = true;
		x = pX;
		y = pY;
		collected = false;
	}

	public boolean getReadyForRemoval(int frogX) {
		// The pickup is done when y passes half the screen height, or when the frog is more than a
		// screen width past it. The second test is one-sided, so a pickup ahead of the frog never
		// counts as done that way.
		return y > Game.getScreenHeight() / 2 || frogX - x > Game.getScreenWidth();
	}

	public boolean frogCollidesWith(int frogX, int frogY) {

		// The hit box is the art's half width and half height plus 40 on each axis, measured from
		// x and y.
		return Math.abs(x - frogX) < (art.getWidth() / 2) +40
				&& Math.abs(y - frogY) < (art.getHeight() / 2) +40;
	}

	public void setCollected(boolean b) {
		collected = b;
	}

	public boolean getCollected() {
		return collected;
	}

	public Type getType() {
		return type;
	}

	private void setUpArt() {

		// A null type falls back to MAGICAL_STONE, so getType never returns null after
		// construction.
		if (type == null) {
			type = Type.MAGICAL_STONE;
		}

		if (type == Type.MIDAS) {
			// Children are added in the order back orbit, main art, front orbit, so the two orbit
			// sets sit on either side of the art in the child list.
			orbitB = new AVSprite[2];
			orbitB[0] = new AVSprite(Assets.frog.getTextureRegion("grand1"));
			orbitB[0].setPosition(45, -orbitB[0].getHeight() / 2);
			addChild(orbitB[0]);
			orbitB[1] = new AVSprite(Assets.frog.getTextureRegion("magical1"));
			orbitB[1].setPosition(-25, -orbitB[1].getHeight() / 2);
			addChild(orbitB[1]);

			art = new AVSprite(Assets.frog.getTextureRegion("midas1"));
			art.setPosition(-art.getWidth() / 2, -art.getHeight() / 2);
			addChild(art);

			orbitF = new AVSprite[2];
			orbitF[0] = new AVSprite(Assets.frog.getTextureRegion("grand1"));
			orbitF[0].setPosition(45, -orbitF[0].getHeight() / 2);
			addChild(orbitF[0]);
			orbitF[1] = new AVSprite(Assets.frog.getTextureRegion("magical1"));
			orbitF[1].setPosition(-25, -orbitF[1].getHeight() / 2);
			addChild(orbitF[1]);
		} else if (type == Type.CROSSBOW) {

			// Each animated type loads an animation definition from data/animations using the
			// Assets.frog atlas, at 9 frames per second. Unlike the sprite types, these are not
			// offset to centre on x and y.
			art = new Animator("data/animations/crossbowpickup.xml",
					Assets.frog);
			((Animator)art).setFrameRate(9);
			addChild(art);
		} else if (type == Type.BOMB) {

			art = new Animator("data/animations/bombpickup.xml", Assets.frog);
			((Animator)art).setFrameRate(9);
			addChild(art);
		} else if (type == Type.OVERCHARGE) {

			art = new Animator("data/animations/overchargepickup.xml",
					Assets.frog);
			((Animator)art).setFrameRate(9);
			addChild(art);
		} else if (type == Type.SANDS) {

			art = new Animator("data/animations/sandspickup.xml", Assets.frog);
			((Animator)art).setFrameRate(9);
			addChild(art);
		} else if (type == Type.SHIRUKEN) {

			art = new Animator("data/animations/shirukenpickup.xml",
					Assets.frog);
			((Animator)art).setFrameRate(9);
			addChild(art);
		} else if (type == Type.KI) {

			art = new Animator("data/animations/kipickup.xml", Assets.frog);
			((Animator)art).setFrameRate(9);
			addChild(art);
		} else if (type == Type.LIFE) {

			art = new Animator("data/animations/lifepickup.xml", Assets.frog);
			((Animator)art).setFrameRate(9);
			addChild(art);
		} else if (type == Type.MAGICAL_STONE) {

			if (coin) {
				art = new Animator("data/animations/magical.xml", Assets.frog);
				((Animator)art).setFrameRate(9);
				addChild(art);
				coin = false;
			} else {
				art = new Animator("data/animations/grand.xml", Assets.frog);
				((Animator)art).setFrameRate(9);
				addChild(art);
				coin = true;
			}

		} else if (type == Type.GRAND_MAGICAL_STONE) {
			art = new Animator("data/animations/grand.xml", Assets.frog);
			((Animator)art).setFrameRate(9);
			addChild(art);
		} else if (type == Type.BANANA) {

			art = new AVSprite(Assets.frog.getTextureRegion("banana"));
			art.setPosition(-art.getWidth() / 2, -art.getHeight() / 2);
			addChild(art);
		}
	}
}
