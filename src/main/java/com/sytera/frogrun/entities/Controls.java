/*
 * Builds and updates the in-game HUD. It holds the jump and attack buttons, a pause button, the
 * distance readout, up to seven life icons with a resurrect marker, the current weapon pickup and
 * its amount, a start countdown, and a mode-dependent kills or time display. Positions assume the
 * origin is at the screen centre, so ±screen/2 are the edges. Game code pushes state in through
 * the setters, and `updateCountdown` must be ticked each frame until `isCountdownFinished()`
 * returns true.
 */
package com.sytera.frogrun.entities;

import com.sytera.frogrun.Assets;
import com.sytera.frogrun.Settings;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;
import com.sytera.libgdxparts.Game;
import com.sytera.math.AVMathFunctions;
import com.sytera.text.AVTextObject;

public class Controls extends Entity {

    private AVSprite jumpBtn, jumpBtnPressed, attackBtn, attackBtnPressed, window, pauseButton, ress;
    private AVTextObject dist, currentPickup;
    private AVSprite[] lives;
    private Entity textEntity;
    private AVTextObject displayTxt;
    private WeaponAmount weaponAmount;
    private CountDown countdown;
    private Settings.GameMode mode;
    /**
     * Controls whether the attack button shows its pressed image. It stays false until the first
     * non-null `setCurrentPickup`, and it becomes false again only through `clearCurrentPickup` in
     * NO_SWORD mode.
     */
    private boolean canPress = false;

    public Controls(int adHeight, Settings.GameMode mode) {

        jumpBtn = new AVSprite(Assets.hud.getTextureRegion("jump"));
        jumpBtnPressed = new AVSprite(Assets.hud.getTextureRegion("jumppressed"));
        attackBtn = new AVSprite(Assets.hud.getTextureRegion("attack"));
        attackBtnPressed = new AVSprite(Assets.hud.getTextureRegion("attackpressed"));
        window = new AVSprite(Assets.hud.getTextureRegion("distance"));
        // Anchors the distance window to the top-right corner, 5 px in from the right edge.
        window.setPosition(Game.getScreenWidth() / 2 - window.getWidth() - 5, Game.getScreenHeight() / 2 - window.getHeight());

        jumpBtn.setPosition(-Game.getScreenWidth() / 2 + 5, -Game.getScreenHeight() / 2 + 5);
        // Each pressed image sits exactly over its normal image, so a press is shown by toggling
        // which of the two is visible.
        jumpBtnPressed.setPosition(-Game.getScreenWidth() / 2 + 5, -Game.getScreenHeight() / 2 + 5);
        attackBtn.setPosition(Game.getScreenWidth() / 2 - attackBtn.getWidth() - 5, -Game.getScreenHeight() / 2 + 5);
        attackBtnPressed.setPosition(Game.getScreenWidth() / 2 - attackBtn.getWidth() - 5, -Game.getScreenHeight() / 2 + 5);

        dist = new AVTextObject(Assets.font, "0m");
        dist.setTint(0.9921875f, 0.796875f, 0.0078125f);
        dist.setPosition(window.getX() + window.getWidth() / 2 - dist.getWidth() / 2, window.getY() + 20);

        jumpBtnPressed.visible = false;
        attackBtnPressed.visible = false;

        pauseButton = new AVSprite(Assets.hud.getTextureRegion("pauseButton"));

        pauseButton.setPosition(-Game.getScreenWidth() / 2, Game.getScreenHeight() / 2 - pauseButton.getHeight() - 5);

        addChild(pauseButton);
        addChild(jumpBtn);
        addChild(jumpBtnPressed);
        addChild(attackBtn);
        addChild(attackBtnPressed);
        addChild(window);
        this.mode = mode;
        addChild(dist);

        lives = new AVSprite[7];

        for (int i = 0; i < lives.length; i++) {
            lives[i] = new AVSprite(Assets.hud.getTextureRegion("life"));
            // Lays the icons out right to left below the distance window. With a 30 px icon on an
            // 800-wide screen, icon 0 sits at x=360 and icon 1 at x=330.
            lives[i].setPosition(Game.getScreenWidth() / 2 - 5
                    - ((i + 1) * lives[i].getWidth() + 5), window.getY()
                    - lives[i].getHeight() - 5);

            addChild(lives[i]);
        }

        currentPickup = new AVTextObject(Assets.font, "shiruken");
        currentPickup.scaleX = 0.7f;
        currentPickup.scaleY = 0.7f;
        // Places the pickup label at the left edge, below a band of adHeight at the top of the
        // screen.
        currentPickup.setPosition(-Game.getScreenWidth() / 2,
                Game.getScreenHeight() / 2 - adHeight - currentPickup.getHeight() - 5);

        addChild(currentPickup);

        weaponAmount = new WeaponAmount();
        weaponAmount.y = currentPickup.getY();
        addChild(weaponAmount);

        ress = new AVSprite(Assets.hud.getTextureRegion("res"));

        addChild(ress);

        // Starts at zero, so the countdown shows nothing until `setCountDown` gives it a time.
        countdown = new CountDown(0);

        addChild(countdown);

        textEntity = new Entity();
        textEntity.setScale(1.3f, 1.3f);
        // `displayTxt` is created only in HACK_AND_SLASH and TIMER modes. `setKillsLeft` and
        // `setTimeLeft` need one of these modes.
        if (mode == Settings.GameMode.HACK_AND_SLASH) {
            AVTextObject label = new AVTextObject(Assets.font, "KILLS:");
            label.setTint(0.9921875f, 0.796875f, 0.0078125f, 1);
            textEntity.addChild(label);
            displayTxt = new AVTextObject(Assets.berlin, "20");
            displayTxt.setPosition(label.getWidth(), 0);
            textEntity.addChild(displayTxt);
            addChild(textEntity);

        } else if (mode == Settings.GameMode.TIMER) {
            AVTextObject label = new AVTextObject(Assets.font, "TIME:");
            label.setTint(0.9921875f, 0.796875f, 0.0078125f, 1);
            textEntity.addChild(label);
            displayTxt = new AVTextObject(Assets.berlin, "20");
            displayTxt.setPosition(label.getWidth(), 0);
            textEntity.addChild(displayTxt);
            addChild(textEntity);
        }

        textEntity.setPosition(-textEntity.getWidth() / 2, Game.getScreenHeight() / 2 - textEntity.getHeight() - 10);
    }

    public void setKillsLeft(int kills) {
        displayTxt.setText("" + kills);
        // Re-centres horizontally using the scaled width, because the text width changes with the
        // digit count.
        textEntity.setPosition(-textEntity.getWidth() * textEntity.scaleX / 2, Game.getScreenHeight() / 2 - textEntity.getHeight() * textEntity.scaleY - 5);
    }

    public void setTimeLeft(float time) {
        // Negative time is shown as 0, and the cast truncates, so 4.7 s shows as "4".
        if (time < 0) {
            time = 0;
        }
        displayTxt.setText("" + ((int) time));
        textEntity.setPosition(-textEntity.getWidth() * textEntity.scaleX / 2, Game.getScreenHeight() / 2 - textEntity.getHeight() * textEntity.scaleY - 5);
    }

    public void updateCountdown(float deltaTime) {
        countdown.update(deltaTime);
    }

    public boolean isCountdownFinished() {
        return countdown.canGo();
    }

    public AVSprite getPauseBtn() {
        return pauseButton;
    }

    public void setCurrentPickup(Pickup.Type type, float amount) {

        // A null type is treated as having no pickup, and the call goes to `clearCurrentPickup`.
        if (type != null) {
            switch (type) {
                case BOMB:
                    currentPickup.setText("Bombs");
                    break;
                case CROSSBOW:
                    currentPickup.setText("Crossbow");
                    break;
                case KI:
                    currentPickup.setText("Ki");
                    break;
                case OVERCHARGE:
                    currentPickup.setText("Overcharge");
                    break;
                case SANDS:
                    currentPickup.setText("Sands");
                    break;
                case SHIRUKEN:
                    currentPickup.setText("Shirukens");
                    break;
                default:
                    break;
            }

            weaponAmount.setType(type);
            weaponAmount.setAmount(amount);
            // Places the amount 5 px right of the label's scaled width, since the label is drawn
            // at 0.7 scale.
            weaponAmount.x = currentPickup.getX() + currentPickup.getWidth() * currentPickup.scaleX + 5;
            attackBtn.setAlpha(1);
            canPress = true;
        } else {
            clearCurrentPickup();
        }
    }

    /**
     * Only NO_SWORD mode dims the attack button and blocks its pressed state. In other modes
     * attacking stays available after the pickup runs out.
     */
    public void clearCurrentPickup() {
        currentPickup.setText("");
        weaponAmount.setAmount(0);
        if (mode == Settings.GameMode.NO_SWORD) {
            attackBtn.setAlpha(0.2f);
            canPress = false;
        }
    }

    public void setJumpPressed(boolean pressed) {
        jumpBtn.visible = !pressed;
        jumpBtnPressed.visible = pressed;
    }

    public void setAttackPressed(boolean pressed) {
        // When presses are blocked, the unpressed image is forced on whatever `pressed` says.
        if (canPress) {
            attackBtn.visible = !pressed;
            attackBtnPressed.visible = pressed;
        } else {
            attackBtn.visible = true;
            attackBtnPressed.visible = false;
        }
    }

    public void setLives(int life, boolean ressurect) {

        for (int i = 0; i < lives.length; i++) {
            // Icons with index up to and including `life` are shown, so life=2 shows three icons
            // and a negative value hides them all.
            if (i <= life) {
                lives[i].visible = true;
            } else {
                lives[i].visible = false;
            }
        }

        if (ressurect) {

            // Clamps the marker's anchor icon to the range 0..6, so an out-of-range life value
            // still places the marker next to a real icon.
            int index = life;

            if (index < 0) {
                index = 0;
            }

            if (index >= lives.length) {
                index = lives.length - 1;
            }

            ress.visible = true;
            ress.setPosition(lives[index].getX() - lives[index].getWidth() + 2,
                    lives[0].getY() - 10);

        } else {

            ress.visible = false;

        }

    }

    public void setDistance(int distance) {
        // After the text changes, the readout is re-centred in the window because its width
        // changes.
        dist.setText(AVMathFunctions.commaCoder(distance) + "m");
        dist.setPosition(window.getX() + window.getWidth() / 2 - dist.getWidth() / 2, window.getY() + 20);
    }

    public void setCountDown(int seconds) {
        countdown.setTime(seconds);
    }
}
