package com.sytera.libgdxparts;

import static org.junit.Assert.fail;

import com.sytera.frogrun.FrogGame;
import com.sytera.frogrun.entities.Enemy;
import com.sytera.frogrun.entities.Frog;
import com.sytera.frogrun.entities.Obstacle;
import com.sytera.frogrun.entities.Platform;
import com.sytera.frogrun.screens.GameScreen;
import com.sytera.gdxutils.Entity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import launcher.DesktopLauncher;
import org.junit.Assume;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Runs the desktop game as DesktopLauncher.main starts it (one game a test JVM) and plays it
 * through a scripted Input put into Gdx.input on the game thread: taps in camera coordinates, and
 * keys a script may answer frame by frame.
 */
public final class DesktopGame {

    /**
     * Answers whether a key is down this frame; called on the game thread.
     */
    public interface Keys {
        boolean pressed(int keycode);
    }

    public static volatile Keys keys = keycode -> false;
    private static volatile boolean touched;
    private static volatile int touchX, touchY;
    private static FrogGame game;
    private static Thread gameThread;

    public static FrogGame start() throws Exception {
        String arch = System.getProperty("os.arch");
        Assume.assumeTrue("skipped: libGDX 0.9.9 has desktop natives for x86 only, this machine is " + arch,
                arch.matches("x86|i386|amd64|x86_64"));
        if (game == null) {
            deleteTree(new File(System.getProperty("user.home"), ".prefs"));
            DesktopLauncher.main(new String[0]);
            waitFor("the title screen", () -> ((Game) Gdx.app.getApplicationListener()).screen != null);
            game = onGame(() -> {
                final Input real = Gdx.input;
                Gdx.input = (Input) Proxy.newProxyInstance(Input.class.getClassLoader(), new Class[]{Input.class},
                        (proxy, method, args) -> {
                            switch (method.getName()) {
                                case "isTouched":
                                    return touched && (args == null || (Integer) args[0] == 0);
                                case "getX":
                                    return touchX;
                                case "getY":
                                    return touchY;
                                case "isKeyPressed":
                                    return keys.pressed((Integer) args[0]);
                                default:
                                    try {
                                        return method.invoke(real, args);
                                    } catch (InvocationTargetException e) {
                                        throw e.getCause();
                                    }
                            }
                        });
                gameThread = Thread.currentThread();
                return (FrogGame) Gdx.app.getApplicationListener();
            });
        }
        return game;
    }

    /**
     * The current screen, read on the game thread.
     */
    public static Screen screen() throws Exception {
        return Thread.currentThread() == gameThread ? game.screen : onGame(() -> game.screen);
    }

    /**
     * Runs on the game thread between two frames and returns the result.
     */
    public static <T> T onGame(Callable<T> code) throws Exception {
        FutureTask<T> task = new FutureTask<T>(code);
        Gdx.app.postRunnable(task);
        return task.get(30, TimeUnit.SECONDS);
    }

    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        waitFor(what, condition, 60);
    }

    public static void waitFor(String what, Callable<Boolean> condition, int seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            if (Gdx.app != null && Boolean.TRUE.equals(onGame(condition)))
                return;
            Thread.sleep(50);
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Presses and releases at a point in camera coordinates (origin at the screen centre, y up).
     */
    public static void tap(float x, float y) throws Exception {
        touchX = (int) (x + Game.getScreenWidth() / 2);
        touchY = (int) (Game.getScreenHeight() / 2 - y);
        touched = true;
        Thread.sleep(250);
        touched = false;
        Thread.sleep(250);
    }

    /**
     * Taps the middle of an entity as it is drawn.
     */
    public static void tap(final Entity entity) throws Exception {
        float[] centre = onGame(() -> new float[]{entity.getGlobalX(entity.getWidth() / 2),
                entity.getGlobalY(entity.getHeight() / 2)});
        tap(centre[0], centre[1]);
    }

    /**
     * Taps a title-screen button and waits until the panel it leads to has slid in.
     */
    public static void open(final Screen title, String button, final String panel) throws Exception {
        tap(DesktopGame.<Entity>field(title, button));
        waitFor(panel, () -> field(title, "currentPanel") == field(title, panel) && !(Boolean) field(title, "transitioning"));
    }

    /**
     * Taps START on the title screen and waits for the run it starts.
     */
    public static GameScreen startRun() throws Exception {
        tap(DesktopGame.<Entity>field(screen(), "start"));
        waitFor("the run", () -> screen() instanceof GameScreen);
        return (GameScreen) screen();
    }

    /**
     * Reads a field the code keeps private.
     */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) throws Exception {
        return (T) declared(owner, name).get(owner);
    }

    /**
     * Sets a field the code keeps private.
     */
    public static void setField(Object owner, String name, Object value) throws Exception {
        declared(owner, name).set(owner, value);
    }

    private static Field declared(Object owner, String name) throws NoSuchFieldException {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /**
     * Plays a run as a careful player would: attacks enemies just ahead, and jumps at the last
     * moment before a platform ends or a block stands, holding the jump just long enough to land
     * well inside what comes next and clear of blocks.
     */
    public static Keys autopilot(final Screen run) {
        final long[] jump = {0, 0};
        return keycode -> {
            try {
                Frog frog = field(run, "frog");
                List<Enemy> enemies = field(run, "enemies");
                if (keycode == com.badlogic.gdx.Input.Keys.DPAD_CENTER) {
                    for (Enemy enemy : enemies)
                        if (!enemy.getDead() && enemy.x - frog.x > -20 && enemy.x - frog.x < 160)
                            return true;
                    return false;
                }
                if (keycode != com.badlogic.gdx.Input.Keys.DPAD_UP)
                    return false;
                long now = System.nanoTime();
                if (!(Boolean) field(frog, "onFloor"))
                    return now - jump[0] < jump[1];
                float lead = 15 + frog.xSpeed / 30, clear = 0;
                for (Obstacle block : DesktopGame.<List<Obstacle>>field(run, "obstacles"))
                    if (block.getLeft() - frog.x > 0 && block.getLeft() - frog.x < lead + 40)
                        clear = block.getRight() - frog.x + 60;
                List<Platform> platforms = field(run, "platforms");
                for (Platform platform : platforms) {
                    float end = platform.getRight() - 50;
                    if (clear == 0 && platform.x <= frog.x && frog.x < end && end - frog.x < lead) {
                        float next = Float.MAX_VALUE;
                        for (Platform other : platforms)
                            if (other.x > end)
                                next = Math.min(next, other.x);
                        clear = next == Float.MAX_VALUE ? 400 : next - frog.x + 100;
                    }
                }
                if (clear == 0)
                    return false;
                for (int pass = 0; pass < 2; pass++)
                    for (Obstacle block : DesktopGame.<List<Obstacle>>field(run, "obstacles"))
                        if (block.getLeft() - 40 <= frog.x + clear && frog.x + clear <= block.getRight() + 20)
                            clear = block.getRight() - frog.x + 60;
                double seconds = Math.max(0, Math.min(0.2, (clear / frog.xSpeed - 0.28) / 2.9));
                jump[0] = now;
                jump[1] = (long) (seconds * 1e9);
                return true;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        };
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null)
            for (File child : children)
                deleteTree(child);
        file.delete();
    }
}
