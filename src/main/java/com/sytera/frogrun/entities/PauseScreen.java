/*
 * Assembles a static pause panel as a tree of child entities: a background panel, a scaled title,
 * a sound label with a TickBox seeded from Settings, and three menu labels (resume, restart, exit)
 * separated by separator sprites. Each element is placed relative to the one above it, so the
 * column is laid out top to bottom and moving one item shifts everything below it. The labels are
 * exposed through getters so a caller can hit-test them, and this class attaches no input handling
 * of its own.
 */
package com.sytera.frogrun.entities;

import com.sytera.frogrun.Assets;
import com.sytera.frogrun.Settings;
import com.sytera.frogrun.menu.TickBox;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;
import com.sytera.libgdxparts.Game;
import com.sytera.text.AVTextObject;

public class PauseScreen extends Entity {

    private TickBox soundBox;

    private AVTextObject resume;
    private AVTextObject restart;
    private AVTextObject exit;

    public AVTextObject getResume() {
        return resume;
    }

    public AVTextObject getRestart() {
        return restart;
    }

    public AVTextObject getExit() {
        return exit;
    }

    public PauseScreen( final Settings settings) {

        AVSprite panel = new AVSprite(
                Assets.bosses1.getTextureRegion("panel"));
        // The panel's x is half the screen width minus the full panel width, and its y is minus
        // half the screen height.
        panel.setPosition(Game.getScreenWidth() / 2 - panel.getWidth(),
                -Game.getScreenHeight() / 2);
        addChild(panel);

        AVSprite title = new AVSprite(
                Assets.shop.getTextureRegion("title pause"));
        title.setScale(.75f, .75f);
        // The title's width and height are multiplied by its 0.75 scale to get its drawn size.
        // This centres it horizontally on the panel and puts its top 30 units below the panel's
        // top.
        title.setPosition(panel.getX()
                + panel.getWidth() / 2
                - ((title.getWidth()) / 2 * title.getScaleX()),
                panel.getY() + panel.getHeight() - title.getHeight()
                        * title.getScaleY() - 30);
        addChild(title);

        AVTextObject sound = new AVTextObject(Assets.font, "sound");
        sound.setTint(0.9921875f, 0.796875f, 0.0078125f);
        sound.setPosition(panel.getX() + 70, title.getY() - 100);
        addChild(sound);

        // The box starts in the state returned by settings.getSound(). Reading the toggled state
        // back is up to whoever calls getSoundBox.
        soundBox = new TickBox(settings.getSound());
        // The box is placed 50 units to the right of the end of the label's text and 13 units
        // lower than the label.
        soundBox.setPosition(sound.getX() + sound.getWidth() + 50,
                sound.getY() - 13);
        addChild(soundBox);

        AVSprite sep = new AVSprite(
                Assets.shop.getTextureRegion("panel seperator"));
        // The first separator is centred on the panel 50 units below the sound label. The later
        // separators sit 30 units below the label before them.
        sep.setPosition(panel.getX() + panel.getWidth() / 2 - sep.getWidth()
                / 2, sound.getY() - (50));
        addChild(sep);

        resume = new AVTextObject(Assets.font, "resume");
        resume.setTint(0.9921875f, 0.796875f, 0.0078125f);
        // Resume, restart and exit each centre on the panel by subtracting half their own text
        // width, and each sits 50 units below the separator above it.
        resume.setPosition(panel.getX() + panel.getWidth() / 2
                - (resume.getWidth() / 2), sep.getY() - 50);
        addChild(resume);

        AVSprite sep1 = new AVSprite(
                Assets.shop.getTextureRegion("panel seperator"));
        sep1.setPosition(panel.getX() + panel.getWidth() / 2 - sep1.getWidth()
                / 2, resume.getY() - (30));
        addChild(sep1);

        restart = new AVTextObject(Assets.font, "restart");
        restart.setTint(0.9921875f, 0.796875f, 0.0078125f);
        restart.setPosition(panel.getX() + panel.getWidth() / 2
                - (restart.getWidth() / 2), sep1.getY() - 50);
        addChild(restart);

        AVSprite sep2 = new AVSprite(
                Assets.shop.getTextureRegion("panel seperator"));
        sep2.setPosition(panel.getX() + panel.getWidth() / 2 - sep2.getWidth()
                / 2, restart.getY() - (30));
        addChild(sep2);

        exit = new AVTextObject(Assets.font, "exit");
        exit.setTint(0.9921875f, 0.796875f, 0.0078125f);
        exit.setPosition(
                panel.getX() + panel.getWidth() / 2 - (exit.getWidth() / 2),
                sep2.getY() - 50);
        addChild(exit);

    }

    public TickBox getSoundBox() {
        return soundBox;
    }
}
