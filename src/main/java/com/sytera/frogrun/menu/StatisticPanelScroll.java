/*
 * Shows the player's lifetime statistics from Settings as centered pairs of label text and value
 * text. Dragging scrolls them with the same drag, fling and half-second restart logic as the shop
 * list, between fixed limits. reset discards every child and rebuilds the entries from the
 * settings it is given. A separate tracker records whether a touch moved more than 40 units from
 * where it started.
 */
package com.sytera.frogrun.menu;

import com.sytera.frogrun.Assets;
import com.sytera.frogrun.Settings;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;
import com.sytera.math.AVMathFunctions;
import com.sytera.text.AVTextObject;

public class StatisticPanelScroll extends Entity {


	private boolean touching = false;
	private float lastY, startY, touchTime;
	private float maxY, minY, nextY;
	private double ySpeed = 0;

	private Entity lastItem;



	public StatisticPanelScroll(Settings settings) {

		// y is clamped between 0 and 230, which gives 230 units of scroll travel, and entries
		// start 100 units above the origin.
		minY = 230;
		maxY = 0;
		nextY = 100;

		createEntries(settings);

	}

	private void createEntries(Settings settings){

		addStatistic("Total distance:", AVMathFunctions.commaCoder(settings.getTotalDistanceRun()) + " m");
		addStatistic("Enemies killed:", AVMathFunctions.commaCoder(settings.getEnemiesKilled()) + "");
		addStatistic("Total runs:", AVMathFunctions.commaCoder(settings.getTotalRuns()) + "");
		addStatistic("Money earned:", AVMathFunctions.commaCoder(settings.getTotalMoneyEarned()) + "");
		addStatistic("Times fallen:", AVMathFunctions.commaCoder(settings.getTimesFallen()) + "");
		addStatistic("Best distance:", AVMathFunctions.commaCoder(settings.getBestDistance()) + " m");
		// The best score is read only for settings.currentMode.
		addStatistic("Best score:", AVMathFunctions.commaCoder(settings.getHiScore(settings.currentMode)) + "");

	}

	public void reset(Settings settings) {
		removeAllChildren();
		// lastItem is cleared so the first rebuilt entry gets no separator above it, and nextY
		// goes back to 100 so the entries start from the top again.
		lastItem = null;
		nextY = 100;
		createEntries(settings);
	}
	
	/**
	 * Stacks each item downward from nextY and lowers nextY by each item's height. A separator is
	 * added only once an earlier entry exists, then the tinted label, then the value.
	 */
	private void addStatistic(String name, String value){
		
		if(lastItem != null){
			AVSprite sep = new AVSprite(Assets.shop.getTextureRegion("panel seperator"));
			sep.setPosition(-sep.getWidth() / 2, nextY + 10);
			nextY -= sep.getHeight();
			addChild(sep);
		}
		
		AVTextObject text = new AVTextObject(Assets.font, name);
		text.setPosition(-text.getWidth() / 2, nextY);
		text.setTint(0.9921875f, 0.796875f, 0.0078125f);
		nextY -= text.getHeight();
		addChild(text);
		
		text = new AVTextObject(Assets.font, value);
		text.setPosition(-text.getWidth() / 2, nextY);
		nextY -= text.getHeight();
		addChild(text);
		
		lastItem = text;
	}


	

	public void update(float tX, float tY){
		if (touching) {
			y += (tY-lastY);
			lastY = tY;
			// Fling speed is the whole displacement since the drag began, divided by the time
			// counted in update(deltaTime).
			ySpeed = (tY - startY) / touchTime;
		} else {
			touching = true;
			lastY = tY;
			startY = tY;
			touchTime = 0;
		}

		if (y > minY) {
			y = minY;
		} else if (y < maxY) {
			y = maxY;
		}
	}

	public void endTouch(){
		touching = false;
	}

	public void update(float deltaTime) {

		if (touching == false) {

			if (ySpeed > 0) {
				//decelerate
				ySpeed -= 500 * deltaTime;
				if (ySpeed < 0)
					ySpeed = 0;
			} else if (ySpeed < 0) {
				ySpeed += 500 * deltaTime;
				if (ySpeed > 0)
					ySpeed = 0;
			}

			y += ySpeed * deltaTime;

			if(y > minY){
				y = minY;
				ySpeed = 0;
			}else if(y < maxY){
				ySpeed = 0;
				y = maxY;
			}	
		} else {
			touchTime += deltaTime;
			if(touchTime > 0.5){
				touching = false;
			}
		}


	}

	private float touchStartY;
	private boolean touched, movedToFar;

	public void processTouch(float tX, float tY, float deltaTime){

		if (touched == false) {
			touched = true;
			touchStartY = tY;
			movedToFar = false;
		} else {
			if (movedToFar == false) {
				float delta = tY - touchStartY;
				if (Math.abs(delta) > 40) {
					movedToFar = true;
				}

			}
		}
	}

	public void endTouch(float tX, float tY){

		if (touched && movedToFar == false) {
			tY = tY - y;

		}

		touched = false;
		movedToFar = false;
	}





}
