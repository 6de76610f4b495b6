/*
 * One tile of an in-app purchase grid. It is placed from its ID under a title sprite and shows the
 * amount, price and, for ID 3, a bonus badge. The ID indexes the InAppPurchases values, codes and
 * costs arrays for amount, product code and price text. A touch passes the product code to the
 * game base's tryToBuy.
 */
package com.sytera.frogrun.menu;

import com.sytera.frogrun.Assets;
import com.sytera.frogrun.FrogGame;
import com.sytera.frogrun.InAppPurchases;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;
import com.sytera.math.AVMathFunctions;
import com.sytera.text.AVTextObject;

public class BuyPanel extends Entity {

	private AVSprite back;

	public boolean contains(float tX, float tY) {

		return back.contains(tX, tY);
	}

	private int ID;
	private FrogGame game;

	public BuyPanel(int num, FrogGame game, AVSprite title) {

		this.ID = num;
		this.game = game;
		back = new AVSprite(Assets.shop.getTextureRegion("buy panel"));
		addChild(back);
		// IDs 0 and 1 form the first row under the title; IDs 2 and 3 sit one panel height plus 15
		// lower. In each row the first ID goes left of x = 0 and the second right, 7 units from
		// the middle.
		this.y = title.getY() - back.getHeight() - 20;
		if (num > 1) {
			num -= 2;
			y -= back.getHeight() + 15;
		}
		if (num == 0) {
			this.x = -back.getWidth() - 7f;
		} else {
			this.x = 7f;
		}
		AVTextObject value = new AVTextObject(Assets.berlin, "" + AVMathFunctions.commaCoder(InAppPurchases.values[ID]));
		value.scaleX = 1.1f;
		value.scaleY = 1.1f;
		value.setPosition(100, 90);
		addChild(value);
		AVTextObject dollar = new AVTextObject(Assets.berlin, "");
		dollar.scaleX = 1.1f;
		dollar.scaleY = 1.1f;
		System.out.println(InAppPurchases.codes[ID]);
		System.out.println(game);
		System.out.println(game.getBase());
		System.out.println(game.getBase().getPrice(InAppPurchases.codes[ID])+"");
		// The price label comes from the base's getInAppPrice for the product code, with "$" plus
		// costs[ID] as the second argument.
		AVTextObject cost = new AVTextObject(Assets.berlin, "" + game.getBase().getInAppPrice(InAppPurchases.codes[ID], "$" + InAppPurchases.costs[ID]));
		cost.scaleX = 1.1f;
		cost.scaleY = 1.1f;
		// The dollar label is created with empty text, and the cost text is placed 5 units right
		// of its end.
		dollar.setPosition(back.getX() + 30, 28);
		cost.setPosition(dollar.getX() + dollar.getWidth() + 5f, dollar.getY());

		addChild(dollar);
		addChild(cost);
		if (ID == 3) {
			AVSprite bonus = new AVSprite(Assets.shop.getTextureRegion("bonus"));
			bonus.setPosition(back.getWidth() - 50, back.getHeight() - 90);
			addChild(bonus);
		}

	}

	public void processTouch() {

		// Any exception from the purchase call is caught here and not passed on to the caller.
		try {
			game.getBase().tryToBuy( getItem(ID));
		} catch (Exception e) {

		}

	}

	private String getItem(int id) {

		return InAppPurchases.codes[id];
	}

}
