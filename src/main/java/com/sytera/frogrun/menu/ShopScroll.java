/*
 * Builds a vertical list of shop pieces split by separators and scrolls it by dragging, with a
 * fling that slows down after release. Two touch trackers run side by side. update(tX,tY),
 * update(deltaTime) and endTouch() move the list. processTouch and endTouch(tX,tY) detect a tap
 * that stayed within 40 units and pass the tapped piece to the shared ShopDetails. Call
 * setPosition after construction, because its scroll limits use the height measured there.
 */
package com.sytera.frogrun.menu;

import com.sytera.frogrun.Assets;
import com.sytera.frogrun.Settings;
import com.sytera.frogrun.menu.ShopPiece.Type;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;

import java.util.ArrayList;

public class ShopScroll extends Entity{

	private ArrayList<ShopPiece> pieces;
	private boolean touching = false;
	private float lastY, startY, touchTime, maxY, minY;
	private double ySpeed = 0;
	private float height;

	private ShopDetails details;
	
	
	public ShopScroll(Settings settings, ShopDetails details) {
		this.details = details;
		
		pieces = new ArrayList<ShopPiece>();

		// The first piece sits at the origin and goes to details at once, so LIFE is selected
		// before any tap.
		ShopPiece piece = new ShopPiece(Type.LIFE, settings);
		details.setType(piece);
		pieces.add(piece);
		piece.setPosition(-0, 0);
		addChild(piece);
		
		float nextY = piece.y - piece.getHeight();

		nextY = addPiece(Type.RESSURECT, nextY, settings);
		nextY = addPiece(Type.MIDAS, nextY, settings);
		nextY = addPiece(Type.TELEPORT, nextY, settings);
		nextY = addPiece(Type.SANDS, nextY, settings);
		nextY = addPiece(Type.SHIRUKEN, nextY, settings);
		nextY = addPiece(Type.CROSSBOW, nextY, settings);
		nextY = addPiece(Type.BOMB, nextY, settings);
		nextY = addPiece(Type.OVERCHARGE, nextY, settings);
		nextY = addPiece(Type.KI, nextY, settings);
		
		// height is the bottom edge of the last piece, a negative value measured down from the
		// origin.
		height = nextY;
	}

	public void update(){
		for (int i = 0; i < pieces.size(); i++) {
			pieces.get(i).update();

		}
	}

	/**
	 * Puts a centered separator 5 units below nextY and the piece 35 units below that separator,
	 * then returns the piece's bottom edge for the next call.
	 */
	private float addPiece(Type type, float nextY, Settings settings){
		AVSprite seperator = new AVSprite(Assets.shop.getTextureRegion("panel seperator"));
		seperator.setPosition( -seperator.getWidth()/2, nextY - 5);
		addChild(seperator);

		ShopPiece piece = new ShopPiece(type, settings);
		pieces.add(piece);
		addChild(piece);
		piece.setPosition(-0, seperator.getY() - 35);
		return piece.y - piece.getHeight();
	}

	@Override
	public void setPosition(float x, float y){
		this.x = x;
		this.y = y;
		maxY = y;
		// Example: with height -1000 and y 50, maxY is 50 and minY is 720, so the clamps keep y
		// between 50 and 720.
		minY = y - height - 330;
	}

	public void update(float tX, float tY){
		if (touching) {
			y += (tY-lastY);
			lastY = tY;
			// Fling speed is the total travel since the drag began divided by the time that
			// update(deltaTime) has added up.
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
			// A drag held past half a second restarts, so the next update(tX,tY) takes a fresh
			// start point.
			if(touchTime > 0.5){
				touching = false;
			}
		}


	}

	private float touchStartY;
	private boolean touched, movedToFar;

	public void endTouch(float tX, float tY){

		if (touched && movedToFar == false) {
			// Only y is shifted into the list's space before the hit test, and the first piece
			// that contains the point wins.
			tY = tY - y;
			for (int i = 0; i < pieces.size(); i++) {
				if (pieces.get(i).contains(tX, tY)) {

					touched = false;
					movedToFar = false;
					details.setType(pieces.get(i));


					return;

				}
			}
		}

		touched = false;
		movedToFar = false;
	}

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


}
