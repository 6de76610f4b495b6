/*
 * Checks library rules without a running game: comma formatting, points along a line, and hit
 * tests through parent transforms. It also covers child lists, sprite animation stepping,
 * transitions driven by a screen, and the landscape layout size. Each test builds its objects
 * directly and traces exact numbers.
 */
package com.sytera.gdxutils;

import static org.junit.Assert.*;

import com.sytera.gdxutils.animation.AVSpriteAnimation;
import com.sytera.gdxutils.transitions.CodeOnEndOfTransition;
import com.sytera.gdxutils.transitions.NothingTransition;
import com.sytera.gdxutils.transitions.ScaleTransition;
import com.sytera.gdxutils.transitions.TintTransition;
import com.sytera.gdxutils.transitions.Transition;
import com.sytera.gdxutils.transitions.TransitionQueue;
import com.sytera.libgdxparts.Game;
import com.sytera.libgdxparts.Screen;
import com.sytera.math.AVMathFunctions;
import com.sytera.math.Line;
import com.sytera.math.Point;
import com.sytera.texture.AVTextureRegion;
import org.junit.Test;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

public class LibraryRulesTest {

    /**
     * A 100 x 50 piece of art.
     */
    private static class Art extends Entity {
        @Override
        public float getWidth() {
            return 100;
        }

        @Override
        public float getHeight() {
            return 50;
        }

        @Override
        public boolean contains(float x, float y) {
            return hits(x, y) || super.contains(x, y);
        }
    }

    @Test
    public void commaCoderGroupsDigitsInThrees() {
        assertEquals("0", AVMathFunctions.commaCoder(0));
        assertEquals("999", AVMathFunctions.commaCoder(999));
        assertEquals("1,000", AVMathFunctions.commaCoder(1000));
        assertEquals("1,234,567", AVMathFunctions.commaCoder(1234567));
        // A negative number keeps its sign in front of the first group.
        assertEquals("-42,195", AVMathFunctions.commaCoder(-42195));
    }

    @Test
    public void aLineGivesThePointAGivenDistanceAlongIt() {
        Line line = new Line(new Point(0, 0), new Point(30, 40));
        // A 30-40-50 triangle, so 10 along is a fifth of the way, at (6, 8).
        assertEquals(50, line.getLength(), 1e-9);
        Point p = line.getLineProgressPoint(10);
        assertEquals(6, p.x, 1e-9);
        assertEquals(8, p.y, 1e-9);
        // A zero-length line stays at its start point.
        Point still = new Line(new Point(3, 4), new Point(3, 4)).getLineProgressPoint(5);
        assertEquals(3, still.x, 1e-9);
        assertEquals(4, still.y, 1e-9);
    }

    @Test
    public void hitTestsFollowTheParentsTransforms() {
        Entity holder = new Entity();
        Entity panel = new Entity();
        Art button = new Art();
        holder.addChild(panel);
        panel.addChild(button);
        panel.setPosition(200, 100);
        button.setPosition(10, 20);
        // The button covers x 210 to 310 and y 120 to 170 in holder space, so 215,125 hits and
        // 205,125 lies left of it.
        assertTrue(holder.contains(215, 125));
        assertFalse(holder.contains(205, 125));

        panel.setScale(2, 2);
        // At scale 2 the button starts at 200+2×10=220 and 100+2×20=140 and spans 200 by 100, so y
        // 135 falls below it. getGlobalX(5) is 200+2×(10+5)=230.
        assertTrue(button.contains(415, 235));
        assertFalse(button.contains(415, 135));
        assertEquals(230, button.getGlobalX(5), 0);

        panel.setScale(1, 1);
        panel.rotation = 90;
        // Rotated 90 degrees, panel point (px, py) lands at (200 − py, 100 + px). Button point (5,
        // 10) is panel point (15, 30), which gives (170, 115).
        assertTrue(button.contains(200 - 30, 100 + 15));
        assertFalse(button.contains(215, 125));

        panel.scaleX = 0;
        // A zero scale gives the panel no area, so even its origin misses.
        assertFalse(holder.contains(200, 100));
    }

    @Test
    public void addingAChildAgainMovesItOnTopAndAnotherParentSharesIt() {
        Entity holder = new Entity(), first = new Art(), second = new Art();
        holder.addChild(first);
        holder.addChild(second);
        holder.addChild(first);
        second.setPosition(300, 0);
        // The width runs from 0 to the right edge of second, 300 + 100 = 400.
        assertEquals(400, holder.getWidth(), 0);
        Entity other = new Entity();
        other.addChild(first);
        assertEquals(400, holder.getWidth(), 0);
        assertEquals(100, other.getWidth(), 0);
    }

    @Test
    public void aOneShotAnimationStopsOnItsLastFrameAndALoopStartsAgain() throws Exception {
        // advance is private, so it is invoked by reflection to step time by exact amounts.
        Method advance = AVSpriteAnimation.class.getDeclaredMethod("advance", float.class);
        advance.setAccessible(true);
        AVSpriteAnimation anim = new AVSpriteAnimation(new AVTextureRegion[4], true);
        anim.setFrameRate(10);
        advance.invoke(anim, 0.25f);
        // At 10 frames a second, 0.25 s is 2.5 frames, so frame 2. Another 0.2 s makes 4.5, which
        // wraps to 0 with four frames.
        assertEquals(2, anim.getCurrentFrame());
        advance.invoke(anim, 0.2f);
        assertEquals(0, anim.getCurrentFrame());

        anim.setLooping(false);
        anim.gotoAndPlay(1);
        advance.invoke(anim, 0.2f);
        // From frame 1, 0.2 s reaches the last frame while still playing, and one more frame's
        // time stops it there.
        assertTrue(anim.onFinalFrame());
        assertTrue(anim.getPlaying());
        advance.invoke(anim, 0.1f);
        assertFalse(anim.getPlaying());
        assertEquals(3, anim.getCurrentFrame());

        anim.gotoAndPlay(9);
        // A frame beyond the end is clamped to the last one, 3.
        assertEquals(3, anim.getCurrentFrame());
        anim.stop();
        // Once stopped, elapsed time no longer moves the frame.
        advance.invoke(anim, 1f);
        assertEquals(3, anim.getCurrentFrame());
    }

    @Test
    public void transitionsRunBesideTheScreenAndAQueueRunsInTurn() {
        // The screen's own update does nothing, so only updateTransitions moves the popup.
        Screen screen = new Screen(null) {
            public void update(float deltaTime) {}
            public void present(float deltaTime) {}
            public void pause() {}
            public void resume() {}
            public void dispose() {}
            public void backPressed() {}
        };
        final Entity popup = new Entity();
        ScaleTransition grow = new ScaleTransition(popup);
        grow.setStart(0.3f, 0.3f);
        grow.setEnd(1, 1);
        TintTransition fade = new TintTransition(popup);
        fade.setStartTint(1, 1, 1, 1);
        fade.setEndTint(1, 1, 1, 0);
        NothingTransition hold = new NothingTransition();
        // The queue runs grow, hold and fade one after another, while after runs beside it.
        screen.addTransition(new TransitionQueue(new ArrayList<Transition>(Arrays.asList(grow, hold, fade))));
        final int[] ran = {0};
        CodeOnEndOfTransition after = new CodeOnEndOfTransition(() -> {
            ran[0]++;
            NothingTransition more = new NothingTransition();
            screen.addTransition(more);
        });
        after.setDuration(2.5f);
        screen.addTransition(after);

        screen.updateTransitions(0.5f);
        // 0.3 + (1 − 0.3) × 0.5 = 0.65, so half of grow has passed.
        assertEquals(0.65f, popup.scaleX, 1e-6);
        screen.updateTransitions(0.5f);
        screen.updateTransitions(1f);
        // At 2 s, grow and hold are done and the fade has not moved alpha yet, and after has not
        // fired.
        assertEquals(1, popup.getAlpha(), 0);
        assertEquals(0, ran[0]);
        screen.updateTransitions(0.5f);
        // At 2.5 s the fade is halfway and after fires once.
        assertEquals(0.5f, popup.getAlpha(), 1e-6);
        assertEquals(1, ran[0]);
        screen.updateTransitions(0.5f);
        screen.updateTransitions(0.5f);
        // The fade ends at 0, and the transition added by the callback does not rerun it, so the
        // count stays 1.
        assertEquals(0, popup.getAlpha(), 0);
        assertEquals(1, ran[0]);
    }

    @Test
    public void theLayoutSizeKeeps480UnitsOfHeightInLandscape() {
        Game.setScreenSize(true, 1280, 720);
        // Height is held at 480 and width follows the aspect: 1280 × 480 / 720 = 853.3, kept as
        // 853.
        assertEquals(853, Game.getScreenWidth());
        assertEquals(480, Game.getScreenHeight());
        Game.setScreenSize(true, 800, 480);
        assertEquals(800, Game.getScreenWidth());
    }
}
