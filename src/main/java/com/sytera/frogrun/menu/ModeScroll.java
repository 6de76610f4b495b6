/*
 * Stacks one ModePiece per game mode into a vertical list, with NORMAL at the top, and puts a
 * separator sprite between rows. The list is scrolled by dragging and keeps gliding with decaying
 * speed after release. Drag input flows through update(tX, tY), endTouch() and the per-frame
 * update(deltaTime), which share touching, lastY, startY, touchTime and ySpeed. Tap detection runs
 * separately through processTouch and endTouch(tX, tY), using touched, touchStartY and movedToFar.
 * A tap that stays within 40 units of where it started is passed to ModeDetails as the selected
 * row.
 */
package com.sytera.frogrun.menu;

import com.sytera.frogrun.Assets;
import com.sytera.frogrun.Settings;
import com.sytera.frogrun.Settings.GameMode;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;

import java.util.ArrayList;

public class ModeScroll extends Entity
{

    private ArrayList<ModePiece> pieces;
    private float height;
    private boolean touching = false;
    private float lastY;
    private double ySpeed = 0;
    private float touchTime;
    private float minY;
    private float maxY;

    private boolean movedToFar;
    private float touchStartY;
    private boolean touched;


    private float startY;

    private ModeDetails details;

    public ModeScroll(Settings settings, ModeDetails details)
    {

        this.details = details;


        pieces = new ArrayList<ModePiece>();

        ModePiece normal = new ModePiece(GameMode.NORMAL, settings);
        details.setType(normal);
        pieces.add(normal);
        normal.setPosition(0, 0);
        addChild(normal);


        // The next slot starts right below the NORMAL row: 0 - 45 = -45.
        float y = normal.y - normal.getHeight();

        y = addPiece(GameMode.BOSS, y, settings);
        y = addPiece(GameMode.HACK_AND_SLASH, y, settings);
        y = addPiece(GameMode.NO_SWORD, y, settings);
        y = addPiece(GameMode.OVERCLOCK, y, settings);
        y = addPiece(GameMode.SINGLE_LIFE, y, settings);
        y = addPiece(GameMode.TIMER, y, settings);

        // Worked value: NORMAL ends at -45, and each of the six later rows adds 85, so height =
        // -45 - 6 * 85 = -555.
        height = y;


    }

    public void updateData()
    {

        for (int i = 0; i < pieces.size(); i++)
        {
            pieces.get(i).updateData();
        }
    }


    /**
     * Places a separator 5 below y, then the row 35 below the separator, and returns the row's
     * bottom edge. For example, y = -45 gives a separator at -50, a row at -85 and a return value
     * of -130.
     */
    private float addPiece(GameMode type, float y, Settings settings)
    {
        AVSprite pic2 = new AVSprite(Assets.shop.getTextureRegion("panel seperator"));
        pic2.setPosition(-pic2.getWidth() / 2, y - 5);
        addChild(pic2);

        ModePiece piece = new ModePiece(type, settings);
        pieces.add(piece);
        addChild(piece);
        piece.setPosition(0, pic2.getY() - 35);
        return piece.y - piece.getHeight();
    }

    @Override
    public void setPosition(float pX, float pY)
    {
        // The bounds read height, so this must be called after the constructor. For example, pY =
        // 100 gives maxY = 100 and minY = 325, and y is later clamped into [100, 325].
        this.x = pX;
        this.y = pY;

        // height is negative (pieces stack downwards), so minY is the furthest scroll position
        maxY = pY;
        minY = pY - height - 330;
    }

    /**
     * The first call of a drag only records where it starts. Later calls move the list by the
     * finger's change since the last call.
     */
    public void update(float tX, float tY)
    {
        if (touching)
        {
            y = y + (tY - lastY);
            lastY = tY;
            // The speed is the total drag distance over the time accumulated by update(deltaTime).
            // For example, 60 units in 0.2 s gives 300 units per second.
            ySpeed = (tY - startY) / touchTime;
        } else
        {
            touching = true;
            lastY = tY;
            startY = tY;
            touchTime = 0;
        }

        if (y > minY)
        {
            y = minY;
        } else if (y < maxY)
        {
            y = maxY;
        }
    }


    public void endTouch()
    {
        touching = false;
    }

    /**
     * Between drags, the fling speed decays toward zero by 500 units per second each second, and y
     * moves by the decayed speed. For example, 300 becomes 250 after 0.1 s and moves the list 25
     * units.
     */
    public void update(float deltaTime)
    {

        if (!touching)
        {
            if (ySpeed > 0)
            {
                ySpeed -= 500 * deltaTime;
                if (ySpeed < 0)
                {
                    ySpeed = 0;
                }
            } else if (ySpeed < 0)
            {
                ySpeed += 500 * deltaTime;
                if (ySpeed > 0)
                {
                    ySpeed = 0;
                }
            }
            y += ySpeed * deltaTime;

            if (y > minY)
            {
                y = minY;
                ySpeed = 0;
            } else if (y < maxY)
            {
                ySpeed = 0;
                y = maxY;
            }

        } else
        {
            touchTime += deltaTime;
            // Ending the drag after 0.5 s makes the next update(tX, tY) start a fresh baseline, so
            // ySpeed reflects at most the last half second of movement.
            if (touchTime > 0.5)
            {
                touching = false;
            }
        }
    }

    /**
     * Selects a row only if this touch began with processTouch and never moved more than 40 units.
     * Both flags are cleared on every path, ready for the next touch.
     */
    public void endTouch(float tX, float tY)
    {
        if (touched && !movedToFar)
        {

            // Turns the touch into list-local coordinates, which are the same coordinates the
            // rows' y values use in contains.
            tY = tY - y;

            for (int i = 0;i < pieces.size();i++)
            {
                if (pieces.get(i).contains(tX, tY))
                {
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

    /**
     * The first call of a touch records its start. Later calls mark it as a drag once it strays
     * more than 40 units vertically.
     */
    public void processTouch(float tX, float tY, float deltaTime)
    {
        if (!touched)
        {
            touched = true;
            touchStartY = tY;
            movedToFar = false;
        } else if (!movedToFar)
        {
            if (Math.abs(tY - touchStartY) > 40)
            {
                movedToFar = true;
            }
        }

    }
}
