/*
 * Runs the player character of a side-scrolling runner. Each frame, update ticks the timers and
 * steps the animation state machine in updateAnimations. It then resolves enemy contact, moves
 * projectiles and collects pickups, and finally applies speed, gravity, platforms and obstacles.
 * Input reaches the frog through jump, noJump, startAttack and endAttack. The screen brackets area
 * changes with startWarp, endWarp and newArea, and aims attacks at bosses with setGhosts,
 * setJungleBoss and clearBossData. The platform, enemy, pickup and obstacle lists are shared by
 * reference. The state is read from which animation object currentAnimation holds, and only the
 * constructor and switchAnimation change it.
 */
package com.sytera.frogrun.entities;

import com.sytera.frogrun.Assets;
import com.sytera.frogrun.Settings;
import com.sytera.frogrun.SoundIndex;
import com.sytera.frogrun.entities.bosses.CatacombBoss;
import com.sytera.frogrun.entities.bosses.Ghost;
import com.sytera.frogrun.entities.bosses.JungleBoss;
import com.sytera.frogrun.entities.throwingitems.Bomb;
import com.sytera.frogrun.entities.throwingitems.CrossbowBolt;
import com.sytera.frogrun.entities.throwingitems.GhostKi;
import com.sytera.frogrun.entities.throwingitems.Ki;
import com.sytera.frogrun.entities.throwingitems.Shiruken;
import com.sytera.frogrun.entities.throwingitems.ThrowingItem;
import com.sytera.frogrun.screens.GameScreen;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;
import com.sytera.gdxutils.animation.AVSpriteAnimation;
import com.sytera.gdxutils.animation.Animator;
import com.sytera.libgdxparts.Game;
import com.sytera.sound.SoundPlayer;
import com.sytera.texture.AVTextureRegion;

import java.util.ArrayList;

/**
 * Extends Entity, so x, y, visible and the child nodes come from the scene graph, and every
 * animation is drawn as a child of this frog.
 */
public class Frog extends Entity {

    /**
     * Speeds are in units per second. y grows upward: gravity subtracts from ySpeed, and falling
     * below minus half the screen height counts as a fall.
     */
    public float xSpeed = Settings.START_SPEED, ySpeed = 0;
    private ArrayList<Enemy> enemies;
    private ArrayList<Pickup> pickups;
    /**
     * Every live projectile the frog has spawned. Each one is also a child of attackHolder, and
     * updateWeapons removes it from both.
     */
    private ArrayList<ThrowingItem> bolts;
    private ArrayList<Platform> platforms;
    private ArrayList<Ghost> ghosts;

    /**
     * Set when the frog lands on a platform and cleared when a jump starts, when it walks off an
     * edge, or during teleport and fall resurrection.
     */
    private boolean onFloor = false;

    /**
     * Set when the frog walks off a platform edge. While it is true, jump does nothing and the
     * landing check is skipped, so the frog drops until it dies or is resurrected from the fall.
     */
    private boolean falling = false;

    /**
     * Whether jump may still add lift. update sets it on every grounded frame, and it is cleared
     * by noJump or when jumpTime reaches MAX_JUMP_TIME.
     */
    private boolean jumpPressed = false;

    private AVSpriteAnimation running, kiAttack, fireCrossbow, runCrossbow, throwShiruken, death, bombAttack, overcharge, hitAnim, fireBall;
    private AVSpriteAnimation fallAnim;
    /**
     * Projectiles are added here instead of to the frog, so they do not move along with the frog's
     * position.
     */
    private Entity attackHolder;

    /**
     * Distance run in meters, built up from xSpeed divided by PIXELS_PER_METER. The teleport also
     * compares it with TELEPORT_DISTANCE.
     */
    private float distance = 0;
    private CatacombBoss ghostBoss;
    /**
     * currentAnimation is the single child of currentAnimationHolder. The holder carries the scale
     * and y offset used by the warp effects.
     */
    private Entity currentAnimation, currentAnimationHolder;
    private boolean dead = false;
    /**
     * Ammo counts. Each start method calls clearAllWeapons first, so a pickup replaces whatever
     * weapon the frog had.
     */
    private int crossbowBolts = 0, shirukens = 0, ki = 0, bombs = 0;
    /**
     * Seconds of overcharge left. It counts down only while the overcharge animation is shown.
     */
    private float overTime = 0;
    private Portal portal;
    /**
     * xSpeed saved when sand starts. It is restored when sand ends or a warp starts, and sand runs
     * at twice this value.
     */
    private float preSpeed = 0;
    private boolean inSand = false;
    /**
     * Seconds of sand left. While it is above zero, only stone pickups can be collected.
     */
    private float sandTime = 0;

    private GameScreen screen;
    private BloodSplat bloodSplat;

    /**
     * Immunity timer: frogAttacked acts only once this is at or below zero. It keeps decreasing
     * until it passes -10 and then stays there.
     */
    private float hitTime = -10;
    private Settings settings;
    private Animator resurrect;
    /**
     * Warp flags. startingWarp covers shrinking into the portal, warped is set once fully inside,
     * and exitingWarp covers growing back out. warpStage is the 1 or 2 step within each of these
     * phases.
     */
    private boolean startingWarp = false;
    private int warpStage = 1;
    private boolean warped = false;
    private boolean exitingWarp = false;
    /**
     * Set by endAttack and cleared by a sword swing, so each press swings once. It starts false,
     * so no swing is possible before the first endAttack.
     */
    private boolean canAttack;
    private float warpTime = 0;
    private ArrayList<Obstacle> obstacles;
    /**
     * Set when a bought resurrection is used, which allows at most one per Frog, whether after a
     * kill or a fall.
     */
    private boolean ressurected = false;
    private float preXSpeed = 0;
    /**
     * Set after a kill resurrection. Exiting a warp while it is set restores preXSpeed and clears
     * it.
     */
    private boolean ressurecting = false;
    private boolean fallRessurecting = false;
    /**
     * Target point of the fall resurrection, taken from a platform chosen in startFallRessurected.
     */
    private float fallX, fallY;
    private AVSprite ghost;
    private Smoke smokeAnimation;
    private JungleBoss jungleBoss;
    private SoundPlayer soundPlayer;
    /**
     * Offsets from x and y to the point used for enemy contact in update.
     */
    private int xHitOffset = 30;
    private int yHitOffset = 30;
    /**
     * Seconds the current jump has been held, compared with MAX_JUMP_TIME.
     */
    private float jumpTime;
    private AVSpriteAnimation sword;
    /**
     * Lives beyond the current one. At zero, the next hit leads to resurrection or death instead
     * of a life loss.
     */
    private int lives;
    /**
     * Units per second added to xSpeed every second.
     */
    private float speedIncrease;
    private boolean canUseSword;
    /**
     * Reset to 0 when a sword swing ends, and grows by deltaTime every frame.
     */
    private float swordTime;
    private int kills;
    /**
     * True while the bought teleport runs at the start of a run.
     */
    private boolean teleporting;

    /**
     * Stores the shared lists and collaborators by reference, applies the game mode, builds every
     * animation and shows running. If a teleport was bought, it uses one up and starts the run
     * teleporting.
     */
    public Frog(ArrayList<Platform> platforms, ArrayList<Enemy> enemies, ArrayList<Pickup> pickups, Entity attackHolder, ArrayList<Obstacle> carnivorousPlants, SoundPlayer soundPlayer, Settings settings, BloodSplat bloodSplat, Settings.GameMode mode, GameScreen screen) {

        this.screen = screen;
        this.bloodSplat = bloodSplat;
        this.settings = settings;
        this.soundPlayer = soundPlayer;
        this.platforms = platforms;
        this.enemies = enemies;
        this.pickups = pickups;
        this.attackHolder = attackHolder;
        obstacles = carnivorousPlants;


        kills = 0;

        // NO_SWORD turns off the sword fallback in startAttack. Every other mode allows it.
        if(mode == Settings.GameMode.NO_SWORD){
            canUseSword = false;
        }else {
            canUseSword = true;
        }
        // SINGLE_LIFE starts at zero spare lives, so the first hit that gets through goes straight
        // to resurrection or death.
        if(mode == Settings.GameMode.SINGLE_LIFE){
            lives = 0;
        }else{
            lives = settings.getStartLives();
        }
        // OVERCLOCK accelerates by 6 per second, and update caps its speed at 1800 instead of
        // MAX_SPEED.
        if(mode == Settings.GameMode.OVERCLOCK){
            speedIncrease = 6;
        }else{
            speedIncrease = Settings.SPEED_INCREASE;
        }
        swordTime = 0;

        bolts = new ArrayList<ThrowingItem>();
        createAnimations();
        // The holder lets the warp code scale and move whichever animation is shown, without
        // touching the frog's own position.
        currentAnimationHolder = new Entity();
        addChild(currentAnimationHolder);

        currentAnimation = running;
        currentAnimationHolder.addChild(running);


        // Consumes one bought teleport. updateAnimations then holds xSpeed at 1200 with no
        // vertical motion until the run passes TELEPORT_DISTANCE over solid ground.
        if (settings.getTeleportsBought() > 0) {
            teleporting = true;
            settings.setTeleportsBought(settings.getTeleportsBought() - 1);
            switchAnimation(overcharge);

            // Gives preSpeed a value to restore in case a warp or sand check reads it before sand
            // has saved one.
            preSpeed = Settings.START_SPEED;

        }

    }
    public ArrayList<ThrowingItem> getThrowingItems(){
        return bolts;
    }

    /**
     * While ghosts is non-null, spawnKi creates GhostKi aimed at the ghosts and the boss instead
     * of an ordinary Ki.
     */
    public void setGhosts(ArrayList<Ghost> ghosts, CatacombBoss ghostBoss) {


        this.ghosts = ghosts;
        this.ghostBoss = ghostBoss;

    }

    /**
     * After this, spawnKi goes back to plain Ki and banana pickups no longer reach a jungle boss.
     */
    public void clearBossData() {

        ghosts = null;
        ghostBoss = null;
        jungleBoss = null;

    }

    public void setJungleBoss(JungleBoss jungleBoss) {

        this.jungleBoss = jungleBoss;

    }

    /**
     * Puts the frog at the start of a new area (x 0, y -20), drops any sand state and grants 2
     * seconds of immunity. xSpeed and onFloor are kept.
     */
    public void newArea() {

        x = 0;
        y = -20;
        preSpeed = 0;
        inSand = false;
        sandTime = 0;
        hitTime = 2;
        ySpeed = 0;


    }

    /**
     * Does nothing while teleporting, dead or entering a warp. Overcharge comes first. After that,
     * and only from the running or runCrossbow animation, it uses the first stocked weapon in the
     * order crossbow, shiruken, ki, bombs, and falls back to the sword when none is stocked.
     */
    public void startAttack() {

        if (!teleporting && !dead && !startingWarp) {

            // If overcharge time remains, pressing attack shows the overcharge animation and
            // fireball. The time then drains in updateAnimations, and endAttack ends it early, so
            // overcharge lasts while attack is held.
            if (overTime > 0 && currentAnimation != overcharge) {

                fireBall.visible = true;
                switchAnimation(overcharge);

            } else {

                // Limiting this to the plain running animations keeps a one-shot attack, hit or
                // death animation from being cut short.
                if (currentAnimation == running || currentAnimation == runCrossbow) {

                    if (crossbowBolts > 0) {
                        crossbowBolts--;

                        soundPlayer.playSound(SoundIndex.crossbow);

                        spawnBolt();
                        switchAnimation(fireCrossbow);
                        // Restarts the non-looping animation so that updateAnimations sees it
                        // finish again and switches back to a running animation.
                        fireCrossbow.gotoAndPlay(1);
                    } else if (shirukens > 0) {
                        shirukens--;
                        spawnShiruken();
                        soundPlayer.playSound(SoundIndex.shiruken);
                        switchAnimation(throwShiruken);
                        throwShiruken.gotoAndPlay(1);
                    } else if (ki > 0) {
                        ki--;

                        spawnKi();
                        switchAnimation(kiAttack);
                        kiAttack.gotoAndPlay(1);

                    } else if (bombs > 0) {
                        bombs--;

                        spawnBombs();
                        switchAnimation(bombAttack);
                        bombAttack.gotoAndPlay(1);

                    } else {
                        // A new swing needs canAttack, which is re-armed by endAttack, and
                        // canUseSword, which is false in NO_SWORD mode.
                        if (currentAnimation != sword) {
                            if (swordTime >= 0) {
                                if (canAttack && canUseSword) {
                                    canAttack = false;
                                    soundPlayer.playSound(SoundIndex.sword);
                                    switchAnimation(sword);
                                    sword.gotoAndPlay(1);

                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Pays the settings' Midas value through addMoney, which also counts one stone.
     */
    private void collectMidas(Pickup pickup) {

        addMoney(settings.getMidasValue());

    }

    private void spawnBolt() {
        // Spawned 20 units ahead of and 5 above the frog's origin. The bolt receives the enemy
        // list to test hits against.
        CrossbowBolt bolt = new CrossbowBolt((int) x + 20, (int) y + 5, enemies, settings);
        bolts.add(bolt);
        attackHolder.addChild(bolt);
    }

    private void spawnShiruken() {
        Shiruken bolt = new Shiruken((int) x, (int) y + 20, enemies, settings);
        bolts.add(bolt);
        attackHolder.addChild(bolt);
    }

    /**
     * The projectile type depends on setGhosts: ghost-fighting Ki while ghosts are set, ordinary
     * Ki against the enemy list otherwise.
     */
    private void spawnKi() {

        if (ghosts != null) {

            GhostKi bolt = new GhostKi((int) x, (int) y + 20, ghosts, ghostBoss, settings);
            bolts.add(bolt);
            attackHolder.addChild(bolt);

        } else {

            Ki bolt = new Ki((int) x, (int) y + 20, enemies, settings);
            bolts.add(bolt);
            attackHolder.addChild(bolt);

        }
    }

    /**
     * Throws three bombs from the same point with rising forward and upward speed, so they land
     * spread out. At xSpeed 500 and ySpeed 0 they launch at (500, 400), (600, 600) and (700, 800).
     */
    private void spawnBombs() {
        Bomb bolt = new Bomb((int) x, (int) y + 20, enemies, platforms, obstacles, xSpeed, ySpeed + 400, settings, soundPlayer);
        bolts.add(bolt);
        attackHolder.addChild(bolt);

        Bomb bolt1 = new Bomb((int) x, (int) y + 20, enemies, platforms, obstacles, xSpeed + 100, ySpeed + 600, settings, soundPlayer);
        bolts.add(bolt1);
        attackHolder.addChild(bolt1);

        Bomb bolt2 = new Bomb((int) x, (int) y + 20, enemies, platforms, obstacles, xSpeed + 200, ySpeed + 800, settings, soundPlayer);
        bolts.add(bolt2);
        attackHolder.addChild(bolt2);

    }


    /**
     * Sets lives to -1. In the air, it stops any upward motion and marks the frog dead, and update
     * plays the death animation once the frog lands. On the floor, it stops the frog and plays
     * death once.
     */
    public void startDeath() {

        lives = -1;

        if (!onFloor) {
            if (ySpeed > 0) {

                ySpeed = 0;
            }
            dead = true;

        } else {

            if (currentAnimation != death) {
                // Saves the speed before stopping the frog.
                preXSpeed = xSpeed;
                ySpeed = 0;
                xSpeed = 0;

                switchAnimation(death);
                death.gotoAndPlay(1);
                soundPlayer.playSound(SoundIndex.fall);
                onFloor = true;
                dead = true;
            }
        }

    }

    public int getDistance() {
        return (int) distance;
    }

    public boolean getDead() {
        return dead;
    }


    /**
     * Variable-height jump. The first call while on the floor adds INITIAL_JUMP_BONUS and restarts
     * jumpTime. Each later call adds JUMP_MULTIPLIER times deltaTime, until noJump is called or
     * jumpTime reaches MAX_JUMP_TIME.
     */
    public void jump(float deltaTime) {
        if (jumpPressed && !dead && !falling) {

            // Incremented before the floor check, so on the take-off frame it is reset to 0
            // straight afterwards.
            jumpTime += deltaTime;

            if (onFloor) {
                ySpeed += Settings.INITIAL_JUMP_BONUS;
                onFloor = false;
                jumpTime = 0;

            }
            if (jumpTime >= Settings.MAX_JUMP_TIME) {

                jumpPressed = false;
            } else {
                ySpeed += Settings.JUMP_MULTIPLIER * deltaTime;
            }
        }
    }

    public void noJump() {
        jumpPressed = false;
    }

    public int getKills() {
        return kills;
    }

    /**
     * Order matters here. Animations and states update first, then enemy contact, projectiles and
     * pickups. Movement uses preX and preY so platforms can test what was crossed during this
     * frame.
     */
    public void update(float deltaTime) {
        bloodSplat.update(deltaTime);
        swordTime += deltaTime;
        // Stops decreasing once the timer is below -10, so it does not drift without bound.
        if (hitTime >= -10) {
            hitTime -= deltaTime;
        }

        // The fireball shows only alongside the overcharge animation, so any other animation hides
        // it.
        if (fireBall.visible && currentAnimation != overcharge) {
            fireBall.visible = false;
        }

        updateAnimations(deltaTime);

        // Enemy contact is skipped while the frog shrinks into a portal.
        if (!startingWarp) {
            for (int i = 0; i < enemies.size(); i++) {

                // The contact window is 40 units across and 30 up or down, measured between the
                // values from getCollisionX() and getCollisionY().
                if (Math.abs(getCollisionX() - enemies.get(i).getCollisionX()) < 40) {
                    if (Math.abs(getCollisionY() - enemies.get(i).getCollisionY()) < 30) {

                        if (!enemies.get(i).getDead()) {
                            // The frog kills the enemy when its collision point is more than 40
                            // above the enemy's y while moving down (a stomp), or on any contact
                            // while overcharged, teleporting or in sand. Any other contact hurts
                            // the frog.
                            if ((getCollisionY() > enemies.get(i).y + 40 && ySpeed < 0) || currentAnimation == overcharge || teleporting || inSand) {
                                if (currentAnimation == overcharge) {
                                   // An overcharge kill passes the OVERCHARGE type to the enemy's
                                   // kill. Other kills pass null.
                                   enemies.get(i).kill(settings, Pickup.Type.OVERCHARGE);
                                    incKills(Settings.TIMER_ENEMY_KILL_TIME);
                                } else {
                                    enemies.get(i).kill(settings, null);
                                    incKills(Settings.TIMER_ENEMY_KILL_TIME);
                                }

                                // A stomp bounces the frog up at 300 and re-arms jumpPressed, so
                                // holding jump adds lift to the bounce. There is no bounce in sand
                                // or overcharge.
                                if (!inSand && currentAnimation != overcharge) {
                                    ySpeed = 300;
                                    jumpPressed = true;
                                }

                            } else {
                                frogAttacked();

                            }


                        }
                    }
                }
            }
        }

        updateWeapons(deltaTime);

        for (int i = 0; i < pickups.size(); i++) {

            Pickup pick = pickups.get(i);

            // While sand time remains, only magical stones can be picked up. Weapon and power
            // pickups pass by untouched.
            if (sandTime <= 0 || pick.getType() == Pickup.Type.MAGICAL_STONE || pick.getType() == Pickup.Type.GRAND_MAGICAL_STONE) {

                if (!pick.getCollected()) {

                    // Pickups are tested against the raw x and y, not the offset collision point
                    // used for enemies.
                    if (pick.frogCollidesWith((int) x, (int) y)) {
                        if (pick.getType() == Pickup.Type.MIDAS) {
                            soundPlayer.playSound(SoundIndex.midas);
                        } else {
                            if (pick.getType() == Pickup.Type.MAGICAL_STONE || pick.getType() == Pickup.Type.GRAND_MAGICAL_STONE) {
                                soundPlayer.playSound(SoundIndex.pickup);
                            } else {
                                soundPlayer.playSound(SoundIndex.powerup);
                            }
                        }

                        // Marked collected before its effect runs, so it cannot be collected again
                        // on a later frame.
                        pick.setCollected(true);

                        switch (pick.getType()) {

                            case BOMB:
                                startBomb();
                                break;

                            case CROSSBOW:

                                startCrossBow();
                                break;
                            case KI:

                                startKi();
                                break;
                            case LIFE:

                                // Lives are capped at MAX_LIVES. A life picked up at the cap is
                                // lost.
                                lives++;
                                if (lives > Settings.MAX_LIVES) {
                                    lives = Settings.MAX_LIVES;
                                }
                                break;

                            case SHIRUKEN:
                                startShiruken();
                                break;

                            case MAGICAL_STONE:
                                addMoney(1);
                                break;
                            // Calls addMoney twice, so money rises by 6 and the stone count by 2.
                            case GRAND_MAGICAL_STONE:
                                addMoney(5);
                                addMoney(1);
                                break;
                            case OVERCHARGE:
                                startOvercharge();
                                break;
                            case SANDS:
                                startSands();
                                break;
                            case MIDAS:
                                collectMidas(pickups.get(i));
                                break;
                            case BANANA:

                                throwBanana();

                                break;
                        }
                    }
                }

            }
        }

        // The position before this frame's move, handed to frogFallOff and frogLandedOn so they
        // can tell whether an edge or surface was crossed.
        float preX = x;
        float preY = y;

        // Acceleration and distance stop while dead, during kill resurrection and while entering a
        // warp. At speedIncrease 6 and 60 frames per second, xSpeed grows by 0.1 per frame until
        // it reaches the cap.
        if (!dead && currentAnimation != resurrect) {
            if (!startingWarp) {

                xSpeed += speedIncrease * deltaTime;
                if (settings.currentMode == Settings.GameMode.OVERCLOCK) {
                    if (xSpeed > 1800) {
                        xSpeed = 1800;
                    }
                } else {
                    if (xSpeed > Settings.MAX_SPEED) {
                        xSpeed = Settings.MAX_SPEED;
                    }
                }
                // xSpeed is cut to an int before scaling. At xSpeed 500.7, deltaTime 0.02 and 100
                // pixels per meter, this adds 500 × 0.02 / 100 = 0.1 meters.
                distance += ((int) xSpeed * deltaTime / Settings.PIXELS_PER_METER);
            }
        }


        if (!startingWarp) {
            x += (int) xSpeed * deltaTime;
            y += ySpeed * deltaTime;

            // Overcharge moves the frog a further 20% each frame and counts that extra as distance
            // too.
            if (currentAnimation == overcharge) {
                x += (int) xSpeed * deltaTime * 0.2;
                distance += ((int) xSpeed * deltaTime * 0.2) / Settings.PIXELS_PER_METER;

            }

        }

        // Smoke plays once after a resurrection. It is removed when its update returns false.
        if (smokeAnimation.hasParent()) {
            if (!smokeAnimation.update(deltaTime)) {
                removeChild(smokeAnimation);
            }
        }

        if (onFloor) {

            for (int i = 0; i < obstacles.size(); i++) {

                // Standing inside an obstacle's span hurts the frog, subject to immunity.
                // Overcharge instead strips a piece off the obstacle, once for every frame of
                // overlap.
                if (x > obstacles.get(i).getLeft() && x < obstacles.get(i).getRight()) {
                    if (currentAnimation != overcharge) {

                        frogAttacked();
                    } else {

                        obstacles.get(i).loseFirstPiece();

                    }
                }
            }

            // Zeroing ySpeed and setting jumpPressed on every grounded frame arms the next jump.
            ySpeed = 0;
            jumpPressed = true;

            for (int i = 0; i < platforms.size(); i++) {

                // Walking off an edge slows the frog to 200 and starts the fall. preXSpeed keeps
                // the earlier speed for a fall resurrection to restore.
                if (platforms.get(i).frogFallOff(preX, preY, x, y)) {
                    onFloor = false;
                    falling = true;

                    soundPlayer.playSound(SoundIndex.fall);
                    preXSpeed = xSpeed;
                    xSpeed = 200;
                    switchAnimation(fallAnim);

                }

            }
        } else {

            // While the ghost of a fall resurrection is showing, the frog rises at 300 per second
            // with no gravity. It stays in that state until it is both above the target height and
            // past the target x, and then it runs again with the saved speed.
            if (fallRessurecting) {

                y += 300 * deltaTime;

                ySpeed = 0;
                if (y > fallY && x > fallX) {

                    switchAnimation(running);
                    smokeAnimation.reset();
                    addChild(smokeAnimation);
                    fallRessurecting = false;
                    hitTime = 2.5f;
                    dead = false;

                    xSpeed = preXSpeed;
                }

                // Clamps to the platform top so the next frame's landing check catches the frog
                // there.
                if (y > fallY) {
                    y = fallY;
                }

            } else {

                // Gravity applies only while visible, so a frog hidden inside a warp does not
                // fall.
                if (visible) {

                    ySpeed += -Settings.GRAVITY * deltaTime;

                }
                if (!falling) {
                    for (int i = 0; i < platforms.size(); i++) {

                        if (platforms.get(i).frogLandedOn(preX, preY, x, y)) {

                            // A frog killed in the air plays its death animation on landing
                            // instead of standing on the platform.
                            if (dead) {
                                if (currentAnimation != death) {
                                    ySpeed = 0;
                                    xSpeed = 0;
                                    switchAnimation(death);
                                    death.gotoAndPlay(1);

                                    onFloor = true;
                                }

                            } else {
                                // Snaps to the platform top.
                                y = platforms.get(i).getStartY();
                                onFloor = true;
                                ySpeed = 0;
                            }
                        }
                    }
                }

                // Once the frog is half a screen below the origin, a bought resurrection is used
                // if one is left. This check runs before the fall-death check, and setting
                // fallRessurecting here keeps that check from firing.
                if (y < -(Game.getScreenHeight() / 2) && !ressurected && settings.getResurrectsBought() > 0 && !fallRessurecting) {
                    settings.setResurrectsBought(settings.getResurrectsBought() - 1);
                    ressurected = true;
                    startFallRessurected();
                    // Keeps the speed saved when walking off an edge. If none was saved, the
                    // current speed is used.
                    if (preXSpeed <= 0) {
                        preXSpeed = xSpeed;
                    }
                }

                // Without a resurrection, falling this far kills the frog and records a fall in
                // the settings.
                if (!dead && y < -(Game.getScreenHeight() / 2) && !fallRessurecting) {
                    settings.addFall();
                    dead = true;
                }
            }

        }

    }

    private void throwBanana() {

        if (jungleBoss != null) {

            jungleBoss.hitWithBanana();
        }

    }

    /**
     * Drops the spare lives to zero and goes through the normal hit path. Immunity therefore still
     * applies, and a bought resurrection can still save the frog.
     */
    public void kill() {
        lives = 0;
        frogAttacked();

    }

    /**
     * Goes straight to startDeath, skipping immunity and resurrection.
     */
    public void bossKill() {
        lives = 0;
        startDeath();

    }

    /**
     * Ignored while immune, during kill resurrection, while entering a warp or in sand. With lives
     * at 1, a hit leaves 0 and starts IMMUNE_TIME. The next hit after that uses a bought
     * resurrection or starts death.
     */
    public void frogAttacked() {

        if (hitTime <= 0 && currentAnimation != resurrect && !startingWarp && !inSand) {

            if (lives <= 0) {
                if (!ressurected && settings.getResurrectsBought() > 0) {
                    settings.setResurrectsBought(settings.getResurrectsBought() - 1);
                    ressurected = true;
                    hitTime = 2;
                    startKilledRessurection();

                } else {
                    startDeath();
                }

            } else {
                bloodSplat.attacked();
                soundPlayer.playSound(SoundIndex.splat);
                switchAnimation(hitAnim);
                hitAnim.gotoAndPlay(1);

                lives--;
                hitTime = Settings.IMMUNE_TIME;

            }
        }
    }


    /**
     * Chooses where the ghost should bring the frog back. It takes the first platform, in list
     * order, that starts ahead of x, or whose right edge passes x + 150 plus the depth of the
     * fall. At x 1000, y -400 and a platform top of 100, the right edge must pass 1650. The target
     * is 50 past that platform's start. If no platform qualifies, fallX and fallY keep their
     * earlier values.
     */
    private void startFallRessurected() {
        hitTime = 2.5f;

        //get the nearest platform in front
        boolean foundPlatform = false;

        for (int i = 0; i < platforms.size() && !foundPlatform; i++) {

            if (!(platforms.get(i).getStartX() > x)) {
                if (!(platforms.get(i).getRight() > x + 150 + platforms.get(i).getStartY() - y)) {
                    continue;
                }
            }

            fallX = platforms.get(i).getStartX() + 50;
            fallY = platforms.get(i).getStartY();
            foundPlatform = true;
        }

        settings.setRessurectsUsed(settings.getRessurectsUsed() + 1);


        falling = false;
        onFloor = false;

        fallRessurecting = true;
        switchAnimation(ghost);
    }

    /**
     * Called when the resurrection animation reaches its last frame. It resumes running at the
     * saved speed with 2.5 seconds of immunity and shows the smoke.
     */
    private void finishDieRessurect() {
        hitTime = 2.5f;
        switchAnimation(running);


        settings.setRessurectsUsed(settings.getRessurectsUsed() + 1);

        falling = false;
        onFloor = true;

        ressurecting = true;
        addChild(smokeAnimation);

        xSpeed = preXSpeed;


    }

    /**
     * Stops the frog and plays the resurrection animation. updateAnimations then calls
     * finishDieRessurect when that animation ends.
     */
    private void startKilledRessurection() {
        preXSpeed = xSpeed;
        xSpeed = 0;
        switchAnimation(resurrect);
        resurrect.gotoAndPlay(1);

    }

    /**
     * Sand is ignored during a teleport. The speed is saved only on first entry, so picking up
     * more sand while in sand refreshes the timer without saving the doubled speed.
     */
    private void startSands() {
        if (!teleporting) {
            clearAllWeapons();

            if (!inSand && !teleporting) {
                preSpeed = xSpeed;
            }

            inSand = true;
            sandTime = settings.getSandTime();

        }

    }

    /**
     * Only stocks the time. The effect starts when startAttack shows the overcharge animation.
     */
    private void startOvercharge() {

        clearAllWeapons();
        overTime = settings.getOverchargeTime();


    }

    private int getCollisionY() {
        return (int) (y + yHitOffset);
    }

    private int getCollisionX() {
        return (int) (x + xHitOffset);
    }

    /**
     * Adds one to the stone count on every call, whatever the amount, and adds the amount to both
     * current and lifetime money. A Midas value of 10 gives one stone and 10 money.
     */
    private void addMoney(int i) {
        settings.setStones(settings.getStones() + 1);
        settings.addToTotalStonesCollected();
        settings.addToTotalMoneyEarned(i);
        settings.setMoney(settings.getMoney() + i);
    }

    /**
     * Checked in priority order: teleport, then warp exit, then warp entry, then sand, then
     * returns from finished one-shot animations. The sword check runs after all of these whenever
     * the frog is not teleporting.
     */
    private void updateAnimations(float deltaTime) {

        if (teleporting) {
            xSpeed = 1200;
            ySpeed = 0;
            onFloor = false;
            // The teleport ends only after TELEPORT_DISTANCE, and only when x lies between a
            // platform's start and 250 before its right end, leaving room to land. It then returns
            // to running at START_SPEED with full immunity.
            if (distance > Settings.TELEPORT_DISTANCE) {
                boolean abovePlatform = false;
                for (int i = 0; i < platforms.size(); i++) {
                    if (x >= platforms.get(i).getStartX()) {
                        if (x <= platforms.get(i).getRight() - 250) {

                            abovePlatform = true;
                        }
                    }
                }
                if (abovePlatform) {
                    teleporting = false;
                    switchAnimation(running);
                    xSpeed = Settings.START_SPEED;
                    hitTime = Settings.IMMUNE_TIME;
                }
            }
        } else {
            if (exitingWarp) {

                portal.update(-deltaTime);

                // Exit, stage 1: a 0.5 second pause. Stage 2: the frog grows back to full scale at
                // 2 per second while its y offset drops at 200 per second to 0, after which the
                // portal is removed.
                if (warpStage == 1) {

                    warpTime += deltaTime;

                    if (warpTime > 0.5) {
                        warpStage = 2;
                    }

                } else if (warpStage == 2) {

                    currentAnimationHolder.scaleX += deltaTime * 2;
                    if (currentAnimationHolder.scaleX > 1) {
                        currentAnimationHolder.scaleX = 1;
                    }
                    currentAnimationHolder.scaleY += deltaTime * 2;
                    if (currentAnimationHolder.scaleY > 1) {
                        currentAnimationHolder.scaleY = 1;
                    }
                    currentAnimationHolder.y -= 200 * deltaTime;


                    if (currentAnimationHolder.y <= 0) {
                        currentAnimationHolder.y = 0;
                        currentAnimationHolder.scaleX = 1;
                        currentAnimationHolder.scaleY = 1;
                        removeChild(portal);
                        exitingWarp = false;
                        if (ressurecting) {
                            xSpeed = preXSpeed;
                            ressurecting = false;

                        }
                    }
                }
            } else if (startingWarp) {

                portal.update(deltaTime);

                // Entry, stage 1: the portal opens to a scaleX of 1 over one second, with scaleY
                // following to 0.25. Stage 2: the frog narrows to 0.2 wide, rises to the portal's
                // opening, then flattens at 4 per second. At zero height it is hidden and warped
                // is set for finishedWarping.
                if (warpStage == 1) {
                    portal.scaleX += deltaTime;
                    portal.scaleY += deltaTime * 0.25;

                    if (portal.scaleX > 1) {
                        portal.scaleX = 1;
                        portal.scaleY = 0.25f;
                        warpStage = 2;
                    }
                } else if (warpStage == 2) {


                    ySpeed = 0;
                    if (currentAnimationHolder.scaleX > 0.2) {
                        currentAnimationHolder.scaleX += -3 * deltaTime;
                    }
                    // The target height is the portal's y plus half its scaled height, minus the
                    // shown animation's scaled height.
                    if (currentAnimationHolder.y < portal.y + (portal.getHeight() / 2) * portal.scaleY - currentAnimation.getHeight() * currentAnimationHolder.scaleY) {
                        currentAnimationHolder.y += 200 * deltaTime;
                    } else {
                        currentAnimationHolder.y = portal.y + (portal.getHeight() / 2) * portal.scaleY - currentAnimation.getHeight() * currentAnimationHolder.scaleY;
                        currentAnimationHolder.scaleY += -4 * deltaTime;
                        if (currentAnimationHolder.scaleY < 0) {
                            currentAnimationHolder.scaleY = 0;
                            startingWarp = false;
                            warpStage = 1;
                            visible = false;
                            warped = true;
                        }
                    }

                }
            } else {

                if (inSand) {
                    // Sand runs at twice the saved speed, so a saved speed of 600 gives 1200.
                    xSpeed = preSpeed * 2;
                    if (currentAnimation != running) {
                        switchAnimation(running);
                    }
                    // Counts as over ground only when x is between a platform's start and 150
                    // before its right end.
                    boolean abovePlatform = false;

                    for (int i = 0; i < platforms.size(); i++) {
                        if (x >= platforms.get(i).getStartX()) {
                            if (x <= platforms.get(i).getRight() - 150) {

                                abovePlatform = true;
                            }
                        }
                    }

                    // Takes the top of the first platform in list order that starts ahead of x.
                    // Setting i to the size ends the search.
                    float nextY = y;

                    for (int i = 0; i < platforms.size(); i++) {

                        if (platforms.get(i).getStartX() > x) {
                            nextY = platforms.get(i).getStartY();

                            i=platforms.size();
                        }
                    }

                    // Away from solid ground, the frog jumps by itself. While it is below the next
                    // platform's top, jumpTime is reset and downward speed is cancelled, so the
                    // jump keeps lifting until it clears that height.
                    if (!abovePlatform) {
                        jumpPressed = true;
                        jump(deltaTime);



                        if (y < nextY) {
                            jumpTime = 0;
                            if (ySpeed < 0) {
                                ySpeed = 0;
                            }


                        }

                        onFloor = false;
                    }

                    sandTime -= deltaTime;

                    // When the timer runs out, sand still continues until some platform starts
                    // ahead of x and reaches more than one second of travel past it. The frog then
                    // gets its saved speed back and 1 second of immunity.
                    if (sandTime <= 0) {
                        boolean atStartOfPlatform = false;

                        for (int i = 0; i < platforms.size(); i++) {
                            if (platforms.get(i).getRight() > x + xSpeed) {
                                if (platforms.get(i).getStartX() > x) {

                                    atStartOfPlatform = true;
                                    i = platforms.size();
                                }
                            }
                        }

                        if (atStartOfPlatform) {
                            inSand = false;
                            xSpeed = preSpeed;
                            hitTime = 1;
                        }
                    }

                } else {

                    // One-shot animations go back to running once they finish. After a hit or a
                    // crossbow shot, the frog goes back to runCrossbow instead if bolts remain.
                    if (currentAnimation == resurrect && resurrect.onFinalFrame()) {
                        finishDieRessurect();
                    } else if (currentAnimation == hitAnim && hitAnim.onFinalFrame()) {
                        if (crossbowBolts > 0) {

                            switchAnimation(runCrossbow);

                        } else {
                            switchAnimation(running);
                        }

                    } else if (currentAnimation == overcharge && !inSand) {
                        // Overcharge drains only while its animation shows. When it runs out, the
                        // frog returns to running with a 0.1 second immunity margin.
                        overTime -= deltaTime;
                        if (overTime < 0) {
                            fireBall.visible = false;
                            switchAnimation(running);
                            hitTime = 0.1f;
                        }
                    } else if ((currentAnimation == bombAttack && bombAttack.onFinalFrame()) || (currentAnimation == kiAttack && kiAttack.onFinalFrame()) || (currentAnimation == throwShiruken && throwShiruken.onFinalFrame())) {
                        switchAnimation(running);
                    } else if (currentAnimation == fireCrossbow && !fireCrossbow.getPlaying()) {

                        if (crossbowBolts > 0) {

                            switchAnimation(runCrossbow);

                        } else {
                            switchAnimation(running);
                        }

                    }


                }
            }
            // While the swing plays, it kills every living enemy within 100 horizontally and 80
            // vertically of the raw x and y, passing the BANANA type. When the swing ends, the
            // frog returns to running and swordTime resets.
            if (currentAnimation == sword) {
                if (!sword.getPlaying()) {
                    switchAnimation(running);
                    swordTime = 0;
                } else {
                    for (int i = 0; i < enemies.size(); i++) {
                        if (!enemies.get(i).getDead()) {
                            if (Math.abs(x - enemies.get(i).x) < 100) {
                                if (Math.abs(y - enemies.get(i).y) < 80) {
                                    enemies.get(i).kill(settings, Pickup.Type.BANANA);
                                    incKills(Settings.TIMER_ENEMY_SWORD_KILL_TIME);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public boolean inSand() {
        return inSand;
    }

    public boolean finishedWarping() {
        return warped;
    }

    /**
     * The old animation is removed before the new one is added, keeping the holder to one child.
     * Copying scale and y keeps any warp shrink or offset in place across the swap.
     */
    private void switchAnimation(Entity newAnimation) {
        currentAnimationHolder.removeChild(currentAnimation);
        newAnimation.scaleX = currentAnimation.scaleX;
        newAnimation.scaleY = currentAnimation.scaleY;
        newAnimation.y = currentAnimation.y;

        currentAnimation = newAnimation;
        currentAnimationHolder.addChild(currentAnimation);

    }

    /**
     * Removes a projectile once it is finished or more than a screen width ahead of or behind the
     * frog. The i-- keeps the next element from being skipped after a removal.
     */
    private void updateWeapons(float deltaTime) {

        for (int i = 0; i < bolts.size(); i++) {

            bolts.get(i).update(deltaTime, this);


            if (bolts.get(i).x > x + Game.getScreenWidth() || bolts.get(i).getFinished() || bolts.get(i).x < x - Game.getScreenWidth()) {
                attackHolder.removeChild(bolts.get(i));
                bolts.remove(i);
                i--;
            }
        }

    }

    /**
     * If the frog is in sand, its saved speed comes back, but inSand stays set. The portal starts
     * at zero scale and 2 seconds of immunity cover the warp.
     */
    public void startWarp() {

        if (inSand) {
            xSpeed = preSpeed;
        }
        fireBall.visible = false;
        warpStage = 1;
        portal.scaleX = 0;
        portal.scaleY = 0;
        addChild(portal);
        startingWarp = true;
        hitTime = 2;
    }

    /**
     * Starts the portal's closing and shows the frog again at zero scale. The exit stages in
     * updateAnimations then grow it back.
     */
    public void endWarp() {

        portal.startEnd();
        warped = false;
        visible = true;
        exitingWarp = true;

        currentAnimationHolder.scaleX = 0;
        currentAnimationHolder.scaleY = 0;
        warpTime = 0;
        warpStage = 1;

    }

    /**
     * Switches straight to the crossbow run animation unless teleporting, which controls the
     * animation itself.
     */
    private void startCrossBow() {

        clearAllWeapons();
        crossbowBolts = settings.getMaxCrossbowBolts();
        if (!teleporting) {
            switchAnimation(runCrossbow);
        }
    }

    private void startShiruken() {
        clearAllWeapons();
        shirukens = settings.getMaxShirukens();
    }

    private void startKi() {
        clearAllWeapons();
        ki = settings.getMaxKi();
    }

    private void startBomb() {
        clearAllWeapons();
        bombs = settings.getMaxBombs();
    }


    /**
     * Clears ammo and overcharge but leaves sand running.
     */
    public void clearAllWeapons() {
        ki = 0;
        shirukens = 0;
        crossbowBolts = 0;
        bombs = 0;
        overTime = 0;
    }

    public boolean getFalling() {
        return falling;
    }

    public int getLives() {
        return lives;
    }


    /**
     * Builds every animation once. Most use a (-32, 0) offset so that swapping between them does
     * not shift the sprite. Only the fireball is added to the frog here. The portal, smoke and
     * ghost are added later when needed.
     */
    private void createAnimations() {

        AVTextureRegion[] textures = new AVTextureRegion[]{Assets.frog.getTextureRegion("run1"), Assets.frog.getTextureRegion("run2"), Assets.frog.getTextureRegion("run3"), Assets.frog.getTextureRegion("run4"), Assets.frog.getTextureRegion("run5"), Assets.frog.getTextureRegion("run6")};
        running = new AVSpriteAnimation(textures, true);
        running.setFrameRate(12);
        running.setPosition(-32, 0);

        textures = new AVTextureRegion[]{Assets.frog.getTextureRegion("sword1"), Assets.frog.getTextureRegion("sword2"), Assets.frog.getTextureRegion("sword3"), Assets.frog.getTextureRegion("sword4"), Assets.frog.getTextureRegion("sword5"), Assets.frog.getTextureRegion("sword6"), Assets.frog.getTextureRegion("sword7"), Assets.frog.getTextureRegion("sword8"), Assets.frog.getTextureRegion("sword9"), Assets.frog.getTextureRegion("sword10"), Assets.frog.getTextureRegion("sword11"), Assets.frog.getTextureRegion("sword12"), Assets.frog.getTextureRegion("sword13")};

        sword = new AVSpriteAnimation(textures, true);
        sword.setFrameRate(20);
        sword.setLooping(false);
        sword.setPosition(-32, 0);


        textures = new AVTextureRegion[]{Assets.frog.getTextureRegion("dying 2 1"), Assets.frog.getTextureRegion("dying 2 2")};
        fallAnim = new AVSpriteAnimation(textures, true);
        fallAnim.setFrameRate(12);
        fallAnim.setPosition(-32, 0);

        textures = new AVTextureRegion[]{Assets.frog.getTextureRegion("dying 1 1"), Assets.frog.getTextureRegion("dying 1 2"), Assets.frog.getTextureRegion("dying 1 3"), Assets.frog.getTextureRegion("dying 1 4"), Assets.frog.getTextureRegion("dying 1 5"), Assets.frog.getTextureRegion("dying 1 6"), Assets.frog.getTextureRegion("dying 1 7"), Assets.frog.getTextureRegion("dying 1 8"), Assets.frog.getTextureRegion("dying 1 9"), Assets.frog.getTextureRegion("dying 1 10"), Assets.frog.getTextureRegion("dying 1 11"), Assets.frog.getTextureRegion("dying 1 12"), Assets.frog.getTextureRegion("dying 1 13")};

        death = new AVSpriteAnimation(textures, true);
        death.setFrameRate(12);
        death.setLooping(false);


        textures = new AVTextureRegion[]{Assets.frog.getTextureRegion("run crossbow 1"), Assets.frog.getTextureRegion("run crossbow 2"), Assets.frog.getTextureRegion("run crossbow 3"), Assets.frog.getTextureRegion("run crossbow 4"), Assets.frog.getTextureRegion("run crossbow 5"), Assets.frog.getTextureRegion("run crossbow 6")};
        runCrossbow = new AVSpriteAnimation(textures, true);
        runCrossbow.setFrameRate(12);
        runCrossbow.setPosition(-32, 0);


        textures = new AVTextureRegion[]{Assets.frog.getTextureRegion("run fire crossbow 1"), Assets.frog.getTextureRegion("run fire crossbow 2"), Assets.frog.getTextureRegion("run fire crossbow 3"), Assets.frog.getTextureRegion("run fire crossbow 4"), Assets.frog.getTextureRegion("run fire crossbow 5"), Assets.frog.getTextureRegion("run fire crossbow 6")};
        fireCrossbow = new AVSpriteAnimation(textures, true);
        fireCrossbow.setFrameRate(24);
        fireCrossbow.setLooping(false);
        fireCrossbow.setPosition(-32, 0);

        textures = new AVTextureRegion[]{Assets.frog.getTextureRegion("shiruken1"), Assets.frog.getTextureRegion("shiruken2"), Assets.frog.getTextureRegion("shiruken3"), Assets.frog.getTextureRegion("shiruken4"), Assets.frog.getTextureRegion("shiruken5"), Assets.frog.getTextureRegion("shiruken6")};
        throwShiruken = new AVSpriteAnimation(textures, true);
        throwShiruken.setFrameRate(24);
        throwShiruken.setLooping(false);
        throwShiruken.setPosition(-32, 0);

        textures = new AVTextureRegion[]{Assets.frog.getTextureRegion("ki1"), Assets.frog.getTextureRegion("ki2"), Assets.frog.getTextureRegion("ki3"), Assets.frog.getTextureRegion("ki4"), Assets.frog.getTextureRegion("ki5"), Assets.frog.getTextureRegion("ki6")};
        kiAttack = new AVSpriteAnimation(textures, true);
        kiAttack.setFrameRate(24);
        kiAttack.setLooping(false);
        kiAttack.setPosition(-32, 0);

        textures = new AVTextureRegion[]{Assets.frog.getTextureRegion("bomb1"), Assets.frog.getTextureRegion("bomb2"), Assets.frog.getTextureRegion("bomb3"), Assets.frog.getTextureRegion("bomb4"), Assets.frog.getTextureRegion("bomb5"), Assets.frog.getTextureRegion("bomb6"), Assets.frog.getTextureRegion("bomb7")};
        bombAttack = new AVSpriteAnimation(textures, true);
        bombAttack.setFrameRate(24);
        bombAttack.setLooping(false);
        bombAttack.setPosition(-32, 0);


        textures = new AVTextureRegion[]{Assets.frog.getTextureRegion("overcharged1"), Assets.frog.getTextureRegion("overcharged2"), Assets.frog.getTextureRegion("overcharged3"), Assets.frog.getTextureRegion("overcharged4")};
        overcharge = new AVSpriteAnimation(textures, true);
        overcharge.setFrameRate(12);
        overcharge.setPosition(-32, 0);


        textures = new AVTextureRegion[]{Assets.frog.getTextureRegion("hit1"), Assets.frog.getTextureRegion("hit2"), Assets.frog.getTextureRegion("hit3"), Assets.frog.getTextureRegion("hit4"), Assets.frog.getTextureRegion("hit5")};
        hitAnim = new AVSpriteAnimation(textures, true);
        hitAnim.setFrameRate(12);
        hitAnim.setLooping(false);
        hitAnim.setPosition(-32, 0);


        portal = new Portal();
        portal.setPosition(0, 80);

        // Loaded from an XML description and stopped until startKilledRessurection plays it.
        resurrect = new Animator("data/animations/resurrection.xml", Assets.frog);
        resurrect.stop();
        resurrect.setPosition(-32, 200);
        resurrect.setFrameRate(10);
        resurrect.setLooping(false);

        textures = new AVTextureRegion[]{Assets.frog.getTextureRegion("fireball1"), Assets.frog.getTextureRegion("fireball2")};
        fireBall = new AVSpriteAnimation(textures, true);
        fireBall.setFrameRate(6);
        fireBall.setLooping(true);
        fireBall.setPosition(-120, -20);
        fireBall.visible = false;
        addChild(fireBall);


        ghost = new AVSprite(Assets.frog.getTextureRegion("resurrectionghost2"));

        smokeAnimation = new Smoke();

    }

    public boolean isAttacking() {
        if (currentAnimation == sword) {
            return true;
        }
        return false;
    }


    /**
     * Plays the hit effects only. Lives and immunity are left unchanged.
     */
    public void hit() {
        bloodSplat.attacked();
        soundPlayer.playSound(SoundIndex.splat);
        switchAnimation(hitAnim);
        hitAnim.gotoAndPlay(1);
    }

    public float getSpeed() {

        return xSpeed;
    }

    /**
     * Stops only the animation being shown, whichever of the two animation types it is.
     */
    public void pause() {

        if (currentAnimation instanceof AVSpriteAnimation) {

            ((AVSpriteAnimation) currentAnimation).stop();
        } else if (currentAnimation instanceof Animator) {

            ((Animator) currentAnimation).stop();
        }
    }

    public void resume() {

        if (currentAnimation instanceof AVSpriteAnimation) {

            ((AVSpriteAnimation) currentAnimation).play();
        } else if (currentAnimation instanceof Animator) {

            ((Animator) currentAnimation).play();
        }

    }

    /**
     * Releasing attack ends overcharge early, keeping the remaining overTime for the next press,
     * and re-arms the sword.
     */
    public void endAttack() {

        if (currentAnimation == overcharge && !teleporting && !inSand) {
            fireBall.visible = false;
            switchAnimation(running);
            hitTime = 0.1f;
        }
        canAttack = true;
    }


    public boolean getRessurecting() {

        if (currentAnimation == resurrect) {

            return true;
        }
        return false;

    }

    public Pickup.Type getCurrentWeapon() {
        // Reports the first active weapon in the order ki, bombs, crossbow, shiruken, sand,
        // overcharge, or null when none is active.
        return ki > 0 ? Pickup.Type.KI : bombs > 0 ? Pickup.Type.BOMB : crossbowBolts > 0 ? Pickup.Type.CROSSBOW : shirukens > 0 ? Pickup.Type.SHIRUKEN : sandTime > 0 ? Pickup.Type.SANDS : overTime > 0 ? Pickup.Type.OVERCHARGE : null;
    }

    /**
     * Uses the same order as getCurrentWeapon. Ammo weapons give their count, and timed ones give
     * the fraction left. 3 seconds left of a 6 second sand gives 0.5.
     */
    public float getCurrentWeaponAmount() {

        float f = 0;

        if (ki > 0) {
            f = ki;
        } else if (bombs > 0) {
            f = bombs;
        } else if (crossbowBolts > 0) {
            f = crossbowBolts;
        } else if (shirukens > 0) {
            f = shirukens;
        } else if (sandTime > 0) {
            f = sandTime / settings.getSandTime();
        } else if (overTime > 0) {
            f = overTime / settings.getOverchargeTime();
        }
        return f;
    }

    public boolean canRessurect() {
        return !ressurected && settings.getResurrectsBought() > 0;
    }

    public boolean getFallRessurecting() {

        return fallRessurecting;
    }

    /**
     * Counts the kill and passes the given time to the screen's enemyKilled.
     */
    public void incKills(float timerEnemyKillTime) {
        kills++;
        screen.enemyKilled(timerEnemyKillTime);

    }
}
