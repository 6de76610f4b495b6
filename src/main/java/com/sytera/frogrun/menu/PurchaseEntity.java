/*
 * Builds a fixed row showing a gem icon, the given gem count with comma formatting, and an "ad
 * free" sprite further right.
 */
package com.sytera.frogrun.menu;

import com.sytera.frogrun.Assets;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;
import com.sytera.math.AVMathFunctions;
import com.sytera.text.AVTextObject;

public class PurchaseEntity extends Entity
{
    public PurchaseEntity(int gems)
    {
        AVSprite gem = new AVSprite(Assets.japan.getTextureRegion("gem"));
        gem.setPosition(-120, 0);
        addChild(gem);

        AVTextObject purchases = new AVTextObject(Assets.berlin, AVMathFunctions.commaCoder(gems));
        // Places the count 10 units past the gem's right edge, so the gap stays the same whatever
        // the gem width.
        purchases.setPosition(gem.getX() + gem.getWidth() + 10, 0);
        addChild(purchases);

        AVSprite ad = new AVSprite(Assets.medieval.getTextureRegion("ad free"));
        ad.setPosition(50, -10);
        addChild(ad);
    }
}
