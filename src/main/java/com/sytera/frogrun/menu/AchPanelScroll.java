/*
 * Builds a scrollable vertical list of achievement entries and scrolls it with drag and momentum.
 * Each entry is a separator, a title, an icon and a wrapped description. The icon is dimmed when
 * the preference flag for its title is not set. update(touchX, touchY) drags the list and measures
 * speed. update(deltaTime) times the touch and applies decaying momentum after release.
 * processTouch and endTouch(tX, tY) record whether a touch moved more than 40 units, which tells a
 * tap from a drag.
 */
package com.sytera.frogrun.menu;

import com.sytera.frogrun.Assets;
import com.sytera.frogrun.Settings;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;
import com.sytera.text.AVTextObject;
import com.sytera.text.AVWrappingTextObject;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class AchPanelScroll extends Entity {
	/**
	 * Latched true once the current touch has moved more than 40 units from touchStartY, and
	 * cleared when that touch ends.
	 */
	private boolean movedToFar;
	private float lastY;
	private Entity lastItem;
	/**
	 * Vertical position for the next element; it decreases as each element is added below the
	 * previous one.
	 */
	private float nextY;
	private boolean touching = false;
	private float startY;
	private float touchTime;
	private double ySpeed;
	/**
	 * Despite the names, minY is the largest y the list may reach and maxY the smallest, so y
	 * stays between 0 and 3100.
	 */
	private float minY;
	private float maxY;
	private float touchStartY;
	private boolean touched;
	private void createEntries(Settings settings) {
		
		// Achievement state is read as booleans keyed by the title string from this preferences
		// store.
		final Preferences prefs = Gdx.app.getPreferences("Ninja Frog Run");

		addAchievement("Walk in the park", "Reach 1,000m", prefs);
		addAchievement("Jogger", "Reach 5,000m", prefs);
		addAchievement("Long distance runner", "reach 10,000m", prefs);
		addAchievement("Marathon runner", "Run 42,195m", prefs);
		addAchievement("Explorer", "Go through all stages", prefs);
		addAchievement("Ninja vanquisher", "Defeat the red ninja", prefs);
		addAchievement("Witch hunter", "Defeat the necromancer", prefs);
		addAchievement("Jungle beats", "Outrun duke kong", prefs);
		addAchievement("Ghost snatcher", "Escape the screaming skulls", prefs);
		addAchievement("Pirate slayer", "Defeat captain razorteeth", prefs);
		addAchievement("Tokyo massacre", "Kill 50 lizards with shurikens", prefs);
		addAchievement("Rubble maker", "Kill 50 gargoyles with bombs", prefs);
		addAchievement("Monkey beater", "Kill 50 monkeys with the crossbow", prefs);
		addAchievement("Ashes to ashes", "Kill 50 rats with ki", prefs);
		addAchievement("Scourge of the seas", "Kill 50 parrots with the sword", prefs);
		addAchievement("Initiate", "Upgrade everything to Lv1", prefs);
		addAchievement("Silent death", "Fully upgrade the shiruken", prefs);
		addAchievement("Sniper", "Fully upgrade the crossbow", prefs);
		addAchievement("Juggernaut", "Fully upgrade the overcharge", prefs);
		addAchievement("Bomber", "Fully upgrade the bombs", prefs);
		addAchievement("Ki master", "Fully upgrade the ki", prefs);
		addAchievement("Immortal", "Fully upgrade lives", prefs);
		addAchievement("Time lord", "Fully upgrade sands of time", prefs);
		addAchievement("Gold fever", "Fully upgrade midas touch", prefs);
		addAchievement("Back from the grave", "Use resurrect once", prefs);
		addAchievement("Wont stay down", "Use resurrect 10 times", prefs);
		addAchievement("Treasure hunter", "Gather 1000 gems", prefs);
		addAchievement("Artifact hunter", "Gather 5000 gems", prefs);
		addAchievement("Legend", "Gather 10000 gems", prefs);
		addAchievement("Ninja Slayer", "Kill 3 bosses in a single run", prefs);
		
	}

	public AchPanelScroll(Settings settings) {
		minY = 3100;
		maxY = 0;
		nextY = 115;
		ySpeed = 0;
		createEntries(settings);

	}
	
	public void reset(Settings settings) {
		// Rebuilding from scratch restarts layout at the top and re-reads preferences, so newly
		// earned achievements show their icon at full alpha.
		removeAllChildren();
		lastItem = null;
		nextY = 115;
		createEntries(settings);
	}

	private void addAchievement(String title, String description, Preferences prefs) {

		// A separator goes only between entries; the first entry starts directly at nextY.
		if (lastItem != null) {
			AVSprite sep = new AVSprite(Assets.shop.getTextureRegion("panel seperator"));
			sep.setPosition(-sep.getWidth() / 2f, nextY);
			nextY -= sep.getHeight();
			addChild(sep);
		}
		AVTextObject t = new AVTextObject(Assets.font, title);
		t.scaleX = 0.7f;
		t.scaleY = 0.7f;
		// Centres the title on x = 0 using its scaled width, with the title 5 units below nextY.
		t.setPosition(-t.getWidth() / 2f * t.scaleX, nextY - 5f);
		t.setTint(254 / 256f, 204 / 256f, 2 / 256f);
		nextY -= t.getHeight() + 5f;
		addChild(t);
		// Titles missing from preferences default to false, which draws the icon at 20% alpha.
		boolean hasAch = prefs.getBoolean(title, false);
		AVSprite ic = new AVSprite(Assets.shop.getTextureRegion("ach icon"));
		if (!hasAch)
			ic.setAlpha(.2f);
		addChild(ic);
		ic.setScale(0.6f);
		ic.setPosition(-120, nextY - 20f);
		AVWrappingTextObject v = new AVWrappingTextObject(Assets.font, description, 270f);
		v.scaleX = 0.7f;
		v.scaleY = 0.7f;

		v.setPosition(-60, nextY);

		// Advances past the scaled description height plus a 15-unit gap before the next entry.
		nextY -= v.getHeight() * v.scaleY + 15f;
		addChild(v);
		lastItem = v;

	}

	/**
	 * The first call of a touch only records a baseline. Later calls move y by the finger's change
	 * since the last call. The speed is the total movement since the baseline divided by
	 * touchTime, which update(deltaTime) accumulates; for example, 100 units over 0.25 s gives
	 * 400.
	 */
	public void update(float touchX, float touchY) {

		if (touching) {
			y = y + touchY - lastY;
			lastY = touchY;
			ySpeed = (touchY - startY) / touchTime;
		} else {
			touching = true;
			lastY = touchY;
			startY = touchY;
			touchTime = 0;
		}
		if (y > minY) {
			y = minY;
		} else if (y < maxY) {
			y = maxY;
		}
	}

	public void endTouch() {
		touching = false;
	}

	/**
	 * After release, speed decays toward zero at 500 units per second squared without crossing it.
	 * For example, ySpeed 400 with deltaTime 0.1 becomes 350 and moves y by 35. Hitting either
	 * bound stops the motion.
	 */
	public void update(float deltaTime) {
		if (!touching) {

			if (ySpeed > 0) {
				ySpeed -= 500f * deltaTime;
				if (ySpeed < 0) {
					ySpeed = 0;

				}
			} else if (ySpeed < 0) {
				ySpeed += 500f * deltaTime;
				if (ySpeed > 0) {
					ySpeed = 0;

				}
			}
			y = (float) (y + ySpeed * deltaTime);
			if (y > minY) {
				y = minY;
				ySpeed = 0;
			} else if (y < maxY) {
				ySpeed = 0;
				y = maxY;
			}

		} else {
			// After 0.5 s of touching the flag clears, so the next drag call restarts the baseline
			// and speed reflects only recent movement.
			touchTime += deltaTime;
			if (touchTime > 0.5) {
				touching = false;
			}
		}
	}

	public void processTouch(float tX, float tY, float deltaTime) {

		 if (touched == false) {
			 touched = true;
			 touchStartY = tY;
			 movedToFar = false;
		 } else if (movedToFar == false && Math.abs(tY - touchStartY) > 40f) {
			 movedToFar = true;
			 
		 }
	}



	/**
	 * Both flags are reset whether or not a touch was in progress, so the next processTouch starts
	 * a new gesture.
	 */
	public void endTouch(float tX, float tY) {

		if (touched == true) {
			if (movedToFar == false) {
		
			}

		}
		touched = false;
		movedToFar = false;
	}
}
