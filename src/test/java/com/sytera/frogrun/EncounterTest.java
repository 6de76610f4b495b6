/*
 * Each test takes a run from pausedRun and then, on the game thread through onGame, builds its own
 * frog, enemies or bosses and advances them by calling their update directly with small time
 * steps. The assertions then read the private state that results, such as lives, health, zone or
 * sounds played.
 */
package com.sytera.frogrun;

import static com.sytera.libgdxparts.DesktopGame.*;
import static org.junit.Assert.*;

import com.sytera.frogrun.entities.BloodSplat;
import com.sytera.frogrun.entities.Enemy;
import com.sytera.frogrun.entities.Frog;
import com.sytera.frogrun.entities.Obstacle;
import com.sytera.frogrun.entities.Pickup;
import com.sytera.frogrun.entities.Platform;
import com.sytera.frogrun.entities.bosses.CatacombBoss;
import com.sytera.frogrun.entities.bosses.Ghost;
import com.sytera.frogrun.entities.bosses.MedievalBoss;
import com.sytera.frogrun.entities.throwingitems.Shiruken;
import com.sytera.frogrun.screens.GameScreen;
import com.sytera.gdxutils.Entity;
import launcher.DesktopSound;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What the frog meets in a run: enemies and bosses, each met by a frog of its own beside a paused
 * run, one frame at a time.
 */
public class EncounterTest {

    /**
     * start is called each time, and a new run is started only when the current screen is not
     * already a GameScreen.
     */
    private static GameScreen pausedRun() throws Exception {
        start();
        if (!(screen() instanceof GameScreen)) {
            startRun();
        }
        GameScreen run = (GameScreen) screen();
        onGame(() -> {
            // Set on the game thread, like the rest of the run's state.
            setField(run, "paused", true);
            return null;
        });
        return run;
    }

    /**
     * A frog as GameScreen builds one, at x 5000 of a normal run, meeting the given enemies.
     */
    private static Frog frog(GameScreen run, ArrayList<Enemy> enemies) throws Exception {
        // The frog gets empty platform, pickup and obstacle lists, and callers add their enemies
        // to this same enemies list after the frog is built.
        FrogGame game = start();
        Frog frog = new Frog(new ArrayList<Platform>(), enemies, new ArrayList<Pickup>(), new Entity(),
                new ArrayList<Obstacle>(), game.getSoundPlayer(), game.getSettings(), new BloodSplat(),
                Settings.GameMode.NORMAL, run);
        frog.x = 5000;
        return frog;
    }

    @Test
    public void enemiesAreStompedFromAboveAndHurtTheFrogFromTheSide() throws Exception {
        GameScreen run = pausedRun();
        onGame(() -> {
            ArrayList<Enemy> enemies = new ArrayList<Enemy>();
            Frog frog = frog(run, enemies);
            Enemy enemy = new Enemy(0, new Platform(4800, 0, 8), frog, start().getSoundPlayer());
            enemies.add(enemy);
            int lives = frog.getLives();

            // Level with the frog and 35 ahead, while it comes down from a jump.
            enemy.setPosition(5035, 0);
            // A negative ySpeed makes the frog come down, and a 0.001 step barely moves anything,
            // so the contact is judged at the positions just set.
            setField(frog, "ySpeed", -100f);
            frog.update(0.001f);
            // Side contact costs one life and leaves the enemy alive.
            assertEquals(lives - 1, frog.getLives());
            assertFalse(enemy.getDead());

            // 20 below the frog as it comes down.
            enemy.setPosition(5000, -20);
            // The hitTime left by the first hit is cleared so the second contact starts from the
            // same state as the first.
            setField(frog, "hitTime", 0f);
            setField(frog, "ySpeed", -100f);
            frog.update(0.001f);
            // Landing on the enemy kills it and the life count stays where the side hit left it.
            assertTrue(enemy.getDead());
            assertEquals(lives - 1, frog.getLives());
            return null;
        });
    }

    @Test
    public void aResetEnemyDrawsItsArtUnderItselfWhicheverWayItWalks() throws Exception {
        GameScreen run = pausedRun();
        onGame(() -> {
            Platform platform = new Platform(0, 0, 8);
            Enemy enemy = new Enemy(0, platform, frog(run, new ArrayList<Enemy>()), start().getSoundPlayer());
            Entity walk = field(enemy, "run"), die = field(enemy, "die");
            // Each reset may leave the enemy facing either way, with scaleX -1 when mirrored, and
            // the loop checks whichever it got. For example, a walk art 64 wide that is mirrored
            // must sit at -64 + 32 = -32.
            for (int i = 0; i < 100; i++) {
                enemy.reset(0, platform);
                boolean mirrored = enemy.scaleX == -1;
                assertEquals(mirrored ? -walk.getWidth() + 32 : -32, walk.x, 0);
                assertEquals(mirrored ? -die.getWidth() + 128 : -32, die.x, 0);
            }
            return null;
        });
    }

    @Test
    public void aHitShowsTheHitAnimationInPlaceOfTheRun() throws Exception {
        GameScreen run = pausedRun();
        onGame(() -> {
            Frog frog = frog(run, new ArrayList<Enemy>());
            // The hit animation must become the holder's only child and must not be attached to
            // the frog directly.
            frog.hit();
            Entity holder = field(frog, "currentAnimationHolder");
            assertEquals(Collections.singletonList(field(frog, "hitAnim")), field(holder, "children"));
            List<Entity> frogParts = field(frog, "children");
            assertFalse(frogParts.contains(field(frog, "hitAnim")));
            return null;
        });
    }

    @Test
    public void theMedievalBossIsHitOnlyByItemsInsideItsBody() throws Exception {
        GameScreen run = pausedRun();
        onGame(() -> {
            FrogGame game = start();
            Frog frog = frog(run, new ArrayList<Enemy>());
            ArrayList<Platform> platforms = new ArrayList<Platform>();
            platforms.add(new Platform(4800, 0, 8));
            MedievalBoss boss = new MedievalBoss(platforms, frog, run, game.getSoundPlayer());
            // update(0) advances no time, so the only change between checks is where the thrown
            // item lies.
            boss.update(0);

            // A shuriken 200 ahead of the boss and 60 up must leave its health at 5; moved to 30
            // ahead, it must take one point, leaving 4.
            Shiruken item = new Shiruken((int) boss.x + 200, (int) boss.y + 60, new ArrayList<Enemy>(), game.getSettings());
            frog.getThrowingItems().add(item);
            boss.update(0);
            assertEquals("well ahead of the boss", 5, (int) field(boss, "health"));

            item.x = boss.x + 30;
            boss.update(0);
            assertEquals(4, (int) field(boss, "health"));
            return null;
        });
    }

    @Test
    public void catacombGhostsWailOnlyWhenTheyAttack() throws Exception {
        GameScreen run = pausedRun();
        onGame(() -> {
            final List<Integer> played = new ArrayList<Integer>();
            // At the start of an area, where the boss comes.
            Frog frog = frog(run, new ArrayList<Enemy>());
            frog.x = 0;
            // Records the sound IDs the boss asks for instead of playing them.
            CatacombBoss boss = new CatacombBoss(frog, new DesktopSound() {
                @Override
                public void playSound(int soundID) {
                    played.add(soundID);
                }
            });
            // A negative toNextAttack makes an attack due on the next update.
            setField(boss, "toNextAttack", -1f);
            // Every ghost is still drifting to the wall, so none can attack yet.
            for (int i = 0; i < 10; i++)
                boss.update(0.001f);
            assertEquals(0, Collections.frequency(played, SoundIndex.ghosts));

            // With every ghost marked hovering, one update must play the ghost wail once and
            // restart the countdown above zero.
            List<Ghost> ghosts = field(boss, "ghosts");
            for (Ghost ghost : ghosts)
                setField(ghost, "hovering", true);
            boss.update(0.001f);
            assertEquals(1, Collections.frequency(played, SoundIndex.ghosts));
            assertTrue((Float) field(boss, "toNextAttack") > 0);
            return null;
        });
    }
}
