/*
 * Runs one play session of an endless side-scrolling runner: it builds the scene tree, spawns and
 * recycles platforms, enemies, pickups and obstacles ahead of the frog, and moves between themed
 * areas through a warp. Each frame, update reads input, advances the frog, boss and entities,
 * scrolls three parallax layers by the frog's x, and checks for death, timer expiry or the
 * distance or kill target that starts a warp. The frog gets the same list objects this screen
 * fills and prunes, so both sides see one set of platforms, enemies, pickups and obstacles. A warp
 * passes through canWarp, warping and playingWarpAnimation; updateWarp then clears the old area in
 * stages and calls setUpNewArea. Game over scores the run into the settings and returns to the
 * title screen's game-over panel.
 */
package com.sytera.frogrun.screens;

import com.sytera.frogrun.Assets;
import com.sytera.frogrun.FrogGame;
import com.sytera.frogrun.FrogScreen;
import com.sytera.frogrun.Settings;
import com.sytera.frogrun.Settings.GameMode;
import com.sytera.frogrun.SoundIndex;
import com.sytera.frogrun.entities.BloodSplat;
import com.sytera.frogrun.entities.BrokeBlock;
import com.sytera.frogrun.entities.Controls;
import com.sytera.frogrun.entities.Enemy;
import com.sytera.frogrun.entities.Frog;
import com.sytera.frogrun.entities.LevelName;
import com.sytera.frogrun.entities.Obstacle;
import com.sytera.frogrun.entities.PauseScreen;
import com.sytera.frogrun.entities.Pickup;
import com.sytera.frogrun.entities.Pickup.Type;
import com.sytera.frogrun.entities.Platform;
import com.sytera.frogrun.entities.WarpAnimation;
import com.sytera.frogrun.entities.bosses.Boss;
import com.sytera.frogrun.entities.bosses.CatacombBoss;
import com.sytera.frogrun.entities.bosses.JapanBoss;
import com.sytera.frogrun.entities.bosses.JungleBoss;
import com.sytera.frogrun.entities.bosses.MedievalBoss;
import com.sytera.frogrun.entities.bosses.ShipWreckBoss;
import com.sytera.frogrun.holders.PlatformRenderer;
import com.sytera.frogrun.screens.TitleScreen.Panel;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;
import com.sytera.gdxutils.animation.Animator;
import com.sytera.gdxutils.transitions.CodeOnEndOfTransition;
import com.sytera.gdxutils.transitions.DelayedCode;
import com.sytera.gdxutils.transitions.TintTransition;
import com.sytera.libgdxparts.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;
import java.util.Stack;

public class GameScreen extends FrogScreen {

	/**
	 * Width after which parallax layer 1 repeats; it is the modulus for that layer's scroll offset
	 * in update.
	 */
	private float paralax1RepeatArea = 0;

	/**
	 * Set for a single frame when the warp condition is first met; the next block in update turns
	 * it into warping and clears it.
	 */
	private boolean canWarp = false;

	private Boss boss;

	/**
	 * Gates spawnPlatform; setUpNewArea sets it true again for each new area.
	 */
	private boolean spawnPlatforms = true;

	/**
	 * Holds whether a touch was down on the previous paused frame, so pause-menu buttons act on
	 * release rather than on press.
	 */
	private boolean touching;

	private final GameRenderer renderer;

	private final Entity mainHolder;

	private final Vector3 touchPoint;

	private Entity parallax0;

	private final Entity parallax1;

	private final Entity gameHolder;

	private final PlatformRenderer platformHolder;

	private final Entity enemyHolder;

	private final Entity pickupHolder;

	private final Entity attackHolder;

	/**
	 * Each live list is paired with a pool of spent items that is drawn from first when spawning,
	 * so objects are reset and reused rather than allocated again.
	 */
	private final ArrayList<Obstacle> obstacles;
	private final Stack<Obstacle> spentObstacles;

	private final ArrayList<Pickup> pickups;
	private final ArrayList<Pickup> spentPickups;

	private final ArrayList<BrokeBlock> brokeBlocks;

	private final ArrayList<Enemy> enemies;
	private final Stack<Enemy> spentEnemies;

	private final ArrayList<Platform> platforms;
	private final Stack<Platform> spentPlatforms;

	private final Frog frog;

	private final Entity bossHolder;

	private final Entity parallax2;

	private final Controls controls;

	private final WarpAnimation warpAnimation;

	private final Pickup.Type[] availablePickups;

	private final LevelName levelName;

	private final PauseScreen pauseScreen;

	/**
	 * Seconds since the frog died, ignoring fall-resurrection; game over follows once it passes
	 * 1.5.
	 */
	private float deadTime = 0;

	/**
	 * Frog distance at the end of the last warp; the level-name fade and the next warp distance
	 * are both measured from here.
	 */
	private float lastWarp = 0;

	/**
	 * warping covers the frog's own warp move; playingWarpAnimation is set once the frog finishes
	 * it and selects updateWarp and the warp render in place of normal play.
	 */
	private boolean warping = false;

	private boolean playingWarpAnimation = false;

	private boolean paused = false;

	/**
	 * Stage flags for updateWarp; all six must be true before the new area is built, and then all
	 * are cleared together.
	 */
	private boolean doneParallax1 = false;
	private boolean doneParallax2 = false;
	private boolean doneObstacles = false;
	private boolean donePickups = false;
	private boolean doneEnemies = false;
	private boolean donePlatforms = false;

	/**
	 * Length given to new obstacles; grows by one with each boss spawned, from 2 up to 4.
	 */
	private int obstacleLength = 2;

	private Settings settings;

	private int toNextBoss;

	private boolean ended = false;

	/**
	 * Area counter starting at 1 and incremented at each warp; it sets the hack-and-slash kill
	 * target and the end-of-run bonus money.
	 */
	private int zone;

	private Settings.GameMode mode;

	/**
	 * Money at the start of the run, so the money earned this run is the current total minus this
	 * value.
	 */
	private int startMoney;

	/**
	 * Seconds left in TIMER mode; counted down only while no warp is running and the countdown has
	 * finished, and raised by enemyKilled.
	 */
	private float timeLeft;

	/**
	 * Frog kill count at the last warp; hack-and-slash targets are measured from it.
	 */
	private int lastKills;

	/**
	 * Sets up a fresh run. Assets.nextArea runs before switchMusic and the parallax builders
	 * because all of them read Assets.currentLevel to choose music and sprites.
	 */
	public GameScreen(final FrogGame pGame) {
		super(pGame);

		pGame.getBase().sendScreenView("Game");

		settings = pGame.getSettings();

		zone = 1;

		mode = settings.getGameMode();

		pGame.getBase().GoogleAnalyticsTrackEvent("Game Mode", "" + mode.toString(), "", 0);

		startMoney = settings.getMoney();

		Animator.paused = false;

		pGame.getBase().hideAdvert();
		pGame.getBase().moveAdvertHorizontally(0);
		pGame.getBase().moveAdvertVertically(0);

		Assets.nextArea();

		// These boss-kill flags are static, so they are cleared here to keep kills from a previous
		// run out of this one.
		Settings.killedKong = false;
		Settings.killedNecro = false;
		Settings.killedNinja = false;
		Settings.killedSculls = false;
		Settings.killedShark = false;

		lastKills = 0;

		settings.addRun();

		switchMusic();

		renderer = new GameRenderer();

		mainHolder = new Entity();

		touchPoint = new Vector3();

		parallax0 = new Entity();
		mainHolder.addChild(parallax0);
		createParallax0();

		parallax1 = new Entity();
		mainHolder.addChild(parallax1);
		createParallax1();

		// Run counters are reset before the frog is built and before any scoring reads them.
		settings.resetRun();

		gameHolder = new Entity();
		mainHolder.addChild(gameHolder);

		platformHolder = new PlatformRenderer();
		gameHolder.addChild(platformHolder);

		enemyHolder = new Entity();
		gameHolder.addChild(enemyHolder);

		pickupHolder = new Entity();
		gameHolder.addChild(pickupHolder);

		attackHolder = new Entity();
		gameHolder.addChild(attackHolder);

		obstacles = new ArrayList<Obstacle>();
		spentObstacles = new Stack<Obstacle>();

		pickups = new ArrayList<Pickup>();
		spentPickups = new ArrayList<Pickup>();

		brokeBlocks = new ArrayList<BrokeBlock>();

		enemies = new ArrayList<Enemy>();
		spentEnemies = new Stack<Enemy>();
		platforms = new ArrayList<Platform>();
		spentPlatforms = new Stack<Platform>();

		// Starting platform at x = -450 so the frog has ground under it and behind it;
		// spawnPlatform places later platforms from the rightmost edge onward.
		platforms.add(new Platform(-450, 0, Settings.START_PLATFORM_LENGTH));
		platformHolder.addPlatform(platforms.get(0));

		final BloodSplat bloodSplat = new BloodSplat();
		mainHolder.addChild(bloodSplat);

		// The frog gets the same list objects that this screen fills and prunes, so its collision
		// checks see the current platforms, enemies, pickups and obstacles.
		frog = new Frog(platforms, enemies, pickups, attackHolder, obstacles,
				pGame.getSoundPlayer(), settings, bloodSplat, mode, this);
		gameHolder.addChild(frog);

		bossHolder = new Entity();
		gameHolder.addChild(bossHolder);

		parallax2 = new Entity();
		mainHolder.addChild(parallax2);
		createParallax2();

		controls = new Controls(pGame.getBase().getAdvertHeight(), mode);

		warpAnimation = new WarpAnimation();
		// Random pool for pickups when no boss is present; a boss uses its own list in place of
		// this one.
		availablePickups = new Pickup.Type[8];
		availablePickups[0] = Type.BOMB;
		availablePickups[1] = Type.CROSSBOW;
		availablePickups[2] = Type.KI;
		availablePickups[3] = Type.LIFE;
		availablePickups[4] = Type.MIDAS;
		availablePickups[5] = Type.OVERCHARGE;
		availablePickups[6] = Type.SANDS;
		availablePickups[7] = Type.SHIRUKEN;

		levelName = new LevelName("Jungle");
		levelName.setPosition(0, -Game.getScreenHeight() / 3);
		controls.addChild(levelName);

		updateLevelName();

		pauseScreen = new PauseScreen(settings);
		pauseScreen.visible = false;
		controls.addChild(pauseScreen);

		// Outside BOSS mode the first area has no boss. Each new area's spawnBoss decrements this
		// before testing, so the second area has one. After each boss it is reset to 3, which puts
		// bosses in areas 2, 5, 8 and so on. BOSS mode spawns one in every area; TIMER and
		// HACK_AND_SLASH never do.
		toNextBoss = 1;
		// In BOSS mode the first area gets a boss straight away, since the counter test in
		// spawnBoss always passes in that mode.
		if (mode == GameMode.BOSS) {
			spawnBoss();
		}

		if (mode == GameMode.TIMER) {
			timeLeft = Settings.TIMER_START_TIME;
		}

	}

	/**
	 * Starts the background track matching Assets.currentLevel; a level matching none of the five
	 * branches leaves the current music unchanged.
	 */
	private void switchMusic() {
		if (Assets.currentLevel == Assets.medieval) {
			game.getSoundPlayer().startBGM(SoundIndex.medieval);
		} else if (Assets.currentLevel == Assets.jungle) {
			game.getSoundPlayer().startBGM(SoundIndex.jungle);
		} else if (Assets.currentLevel == Assets.japan) {
			game.getSoundPlayer().startBGM(SoundIndex.japan);
		} else if (Assets.currentLevel == Assets.catacombs) {
			game.getSoundPlayer().startBGM(SoundIndex.catacomb);
		} else if (Assets.currentLevel == Assets.shipwreck) {
			game.getSoundPlayer().startBGM(SoundIndex.shipwreck);
		}
	}

	/**
	 * Freezes animation and the frog, shows the pause menu and arms a 3-second countdown, so after
	 * resuming play waits in the countdown branch of update before it continues.
	 */
	private void pauseGame() {

		if (!paused) {
			Animator.paused = true;
			paused = true;
			pauseScreen.visible = true;
			frog.pause();
			controls.setCountDown(3);
		}
	}

	private void unPauseGame() {
		if (paused) {
			Animator.paused = false;
			paused = false;
			pauseScreen.visible = false;
			frog.resume();
		}

	}

	/**
	 * While a boss is present the banner shows the boss label in place of the area name.
	 */
	private void updateLevelName() {

		if (boss == null) {
			if (Assets.currentLevel == Assets.jungle) {
				levelName.setName("Jungle");
			} else if (Assets.currentLevel == Assets.catacombs) {
				levelName.setName("Catacombs");
			} else if (Assets.currentLevel == Assets.shipwreck) {
				levelName.setName("ShipWreck");
			} else if (Assets.currentLevel == Assets.medieval) {
				levelName.setName("Medieval");
			} else if (Assets.currentLevel == Assets.japan) {
				levelName.setName("Japan");
			}
		} else {
			levelName.setBoss();
		}

	}

	/**
	 * Builds the next area after updateWarp has emptied the platform list; platforms.get(0) is
	 * therefore the start platform just added, which sits 30 units lower than the first run's
	 * start platform.
	 */
	public void setUpNewArea() {
		frog.newArea();
		spawnBoss();
		updateLevelName();
		platforms.add(new Platform(-450, -30, Settings.START_PLATFORM_LENGTH));
		platformHolder.addPlatform(platforms.get(0));
		spawnPlatforms = true;
	}

	/**
	 * Decides whether this area has a boss and, if so, creates the one matching the current level.
	 * The frog's weapons are cleared before any boss fight, and the counter is reset to
	 * LEVELS_BETWEEN_BOSS.
	 */
	private void spawnBoss() {
		frog.clearBossData();
		toNextBoss--;
		if (toNextBoss <= 0 || mode == GameMode.BOSS
				|| mode == GameMode.TIMER || mode == GameMode.HACK_AND_SLASH) {

			// TIMER and HACK_AND_SLASH enter this branch only to force boss to null.
			if (mode == GameMode.TIMER || mode == GameMode.HACK_AND_SLASH)
				boss = null;
			else {
				frog.clearAllWeapons();
				toNextBoss = Settings.LEVELS_BETWEEN_BOSS;
				if (Assets.currentLevel == Assets.japan) {
					boss = new JapanBoss(platforms, frog, game.getSoundPlayer());
					bossHolder.addChild(boss);
				} else if (Assets.currentLevel == Assets.shipwreck) {
					boss = new ShipWreckBoss(platforms, frog,
							game.getSoundPlayer());
					bossHolder.addChild(boss);
				} else if (Assets.currentLevel == Assets.medieval) {
					boss = new MedievalBoss(platforms, frog, this,
							game.getSoundPlayer());
					bossHolder.addChild(boss);
				} else if (Assets.currentLevel == Assets.catacombs) {
					boss = new CatacombBoss(frog, game.getSoundPlayer());
					bossHolder.addChild(boss);
				} else if (Assets.currentLevel == Assets.jungle) {
					boss = new JungleBoss(frog);
					bossHolder.addChild(boss);
				} else {
					boss = null;
				}
			}

		} else {
			boss = null;
		}

		if (boss != null)
			if (obstacleLength < 4)
				obstacleLength++;

	}

	/**
	 * Adds time for a kill; only TIMER mode reads timeLeft.
	 */
	public void enemyKilled(final float pTimerEnemyKillTime) {
		timeLeft += pTimerEnemyKillTime;
	}

	@Override
	public void update(float deltaTime) {

		// Paused: the touch point is kept while held, and on release it is tested against resume,
		// restart, exit and the sound toggle, in that order.
		if (paused) {
			if (Gdx.input.isTouched()) {
				touching = true;
				renderer.cam.unproject(touchPoint.set(Gdx.input.getX(),
						Gdx.input.getY(), 0));

			} else {
				if (touching) {

					touching = false;

					if (pauseScreen.getResume().contains(touchPoint.x,
							touchPoint.y)) {
						unPauseGame();
					} else if (pauseScreen.getRestart().contains(touchPoint.x,
							touchPoint.y)) {
						game.setScreen(new GameScreen(frogGame));

					} else if (pauseScreen.getExit().contains(touchPoint.x,
							touchPoint.y)) {
						game.getBase().hideAdvert();
						frogGame.returnToTitleScreen(Panel.TITLE);
					} else if (pauseScreen.getSoundBox().contains(touchPoint.x,
									touchPoint.y)) {
						pauseScreen.getSoundBox().setTicked(
								!pauseScreen.getSoundBox().getTicked());
						frogGame.getSettings().setSound(
								pauseScreen.getSoundBox().getTicked());
					}
				}
			}

		} else {
			// Timer mode counts down only during play, not during a warp or the countdown.
			if (!warping && mode == GameMode.TIMER
					&& controls.isCountdownFinished()) {
				timeLeft -= deltaTime;
				// At 0.1 seconds or less the frog is killed; the ended flag makes sure the
				// out-of-time overlay and its transitions are built only once.
				if (timeLeft <= 0.1) {
					frog.kill();
					if (frog.getDead() && !ended) {
						ended = true;
						final AVSprite outOfTime = new AVSprite(
								Assets.hud.getTextureRegion("outoftime"));
						outOfTime.setPosition(-outOfTime.getWidth() / 2, -outOfTime.getHeight()
								/ 2);
						final AVSprite black = new AVSprite(
								Assets.hud.getTextureRegion("bs"));
						// The black sprite is scaled to the full screen size and placed at the
						// bottom-left corner, so it covers the screen behind the out-of-time
						// image.
						black.setScale(Game.getScreenWidth()
								/ black.getWidth(),
								Game.getScreenHeight() / black.getHeight());
						black.setPosition(-Game.getScreenWidth() / 2,
								-Game.getScreenHeight() / 2);

						controls.addChild(black);
						controls.addChild(outOfTime);

						TintTransition fade = new TintTransition(outOfTime);
						fade.setDuration(1.0f);
						fade.setStartTint(1f, 1f, 1f, 0f);
						fade.setEndTint(1f, 1f, 1f, 1.00f);

						TintTransition fade2 = new TintTransition(black);
						fade2.setDuration(0.5f);
						fade2.setStartTint(1f, 1f, 1f, 0f);
						fade2.setEndTint(1f, 1f, 1f, 0.9f);

						// Runs after a 4-second delay, giving both fades time to finish before the
						// game-over panel opens.
						CodeOnEndOfTransition cd = new CodeOnEndOfTransition(
								new DelayedCode() {

									@Override
									public void codeToRun() {

										// Score is (distance + stones*100 + kills*10) multiplied
										// by distance/1000 rounded up; for example distance 2500,
										// 3 stones and 4 kills give (2500 + 300 + 40) * 3 = 8520.
										int stoneScore = (frogGame
												.getSettings().getStones()) * 100;
										int killScore = (frogGame
												.getSettings().getKills()) * 10;
										int distScore = (int) Math.ceil(frog
												.getDistance() / 1000.f);
										int score = (frog.getDistance()
												+ stoneScore + killScore)
												* distScore;
										frogGame.getSettings().setScore(score,
												mode);
										frogGame.getSettings().setDistance(
												frog.getDistance());

										settings.setRunMoney(settings.getMoney()
												- startMoney);
										settings.setBonusMoney(0);
										game.getBase().GoogleAnalyticsTrackEvent("level finished",
												mode.toString(), "", distScore);
										frogGame.returnToTitleScreen(Panel.GAMEOVER);
									}
								});
						cd.setDuration(4);

						addTransition(fade2);
						addTransition(fade);
						addTransition(cd);
					}
				}
				controls.setTimeLeft(timeLeft);
			} else if (mode == GameMode.HACK_AND_SLASH) {
				// Kills still needed in hack-and-slash: the target is zone*10 + 10 beyond the
				// count at the last warp, so 20 in zone 1 and then 30 more in zone 2.
				int kneed = ((lastKills + ((zone * 10) + 10)) - frog.getKills());
				controls.setKillsLeft(kneed);
			}

			if (controls.isCountdownFinished()) {
				if (!playingWarpAnimation) {
					// The boss is updated with the raw deltaTime; the 0.1 clamp further down
					// applies only to the frog and the entities after it.
					if (boss != null)
						boss.update(deltaTime);

					controls.setCurrentPickup(frog.getCurrentWeapon(),
							frog.getCurrentWeaponAmount());

					if (boss == null) {
						// The area banner starts fading 20 units after a warp, or 70 with a boss,
						// losing one unit of alpha per second, and is hidden once alpha drops
						// below zero.
						if (frog.getDistance() > lastWarp + 20
								&& levelName.getAlpha() > 0
								&& levelName.visible) {
							levelName.setAlpha(levelName.getAlpha()
									- deltaTime);
							if (levelName.getAlpha() < 0) {
								levelName.visible = false;
							}
						}
					} else {
						if (frog.getDistance() > lastWarp + 70
								&& levelName.getAlpha() > 0
								&& levelName.visible) {
							levelName.setAlpha(levelName.getAlpha()
									- deltaTime);
							if (levelName.getAlpha() < 0) {
								levelName.visible = false;
							}
						}
					}

					controls.setLives(frog.getLives(), frog.canRessurect());

					// Caps a long frame at 0.1 s so the frog cannot move through platforms in one
					// step.
					if (deltaTime > 0.1f)
						deltaTime = 0.1f;
					frog.update(deltaTime);

					if (!frog.getDead()) {
						// The game layer scrolls so the frog stays at FROG_OFFSET on screen;
						// pruning and parallax are skipped while it is dead, so the view stays
						// where it died.
						gameHolder.setPosition(-frog.x
								+ Settings.FROG_OFFSET, -50);
						testToRemovePlatforms();
						testToRemoveObstacles();
						testToRemovePickup();

						// Each layer moves by frog.x times its factor, wrapped by its repeat
						// width; for example frog.x = 12000 on layer 1 gives 1200 % 1024 = 176.
						// The value stays within one repeat width, so the two or more copies laid
						// side by side keep the screen covered.
						parallax0.setPosition(-(frog.x * 0.03f)
								% paralax0RepeatArea - Game.getScreenWidth() / 2,
								parallax0.y);

						parallax1.setPosition(-(frog.x * 0.1f)
								% paralax1RepeatArea - Game.getScreenWidth() / 2,
								parallax1.y);

						parallax2.setPosition(-(frog.x * 1.25f)
								% paralax2RepeatArea - Game.getScreenWidth() / 2,
								parallax2.y);

					}
					// Keeps at least three platforms ahead; one is spawned per frame until the
					// count reaches three.
					if (platforms.size() < 3) {
						spawnPlatform();
					}
					int i;
					for (i = 0; i < enemies.size(); i++) {
						enemies.get(i).update(deltaTime);
					}
					for (i = 0; i < brokeBlocks.size(); i++) {
						final BrokeBlock b = brokeBlocks.get(i);
						b.update(deltaTime);
						// Broken blocks are dropped once they fall below the bottom of the screen;
						// i is stepped back so the next block is not skipped.
						if (b.getY() < -Game.getScreenHeight() / 2) {
							pickupHolder.removeChild(brokeBlocks.get(i));
							brokeBlocks.remove(i);
							i--;
						}
					}
					for (i = 0; i < pickups.size(); i++) {
						pickups.get(i).update(deltaTime);
					}

					testToRemoveEnemies();
					processInput(deltaTime);

					// when the timer runs out the game over is handled by the out-of-time transition
					if (frog.getDead()
							&& !frog.getFallRessurecting()
							&& (mode != GameMode.TIMER || timeLeft > 0)) {

						deadTime += deltaTime;
						// Game over after 1.5 seconds dead; HACK_AND_SLASH and BOSS add
						// zone*zone*2 bonus money, for example 18 in zone 3.
						if (deadTime > 1.5) {
							int stoneScore = (frogGame.getSettings()
									.getStones()) * 100;
							int killScore = (frogGame.getSettings().getKills()) * 10;
							int distScore = (int) Math.ceil(frog
									.getDistance() / 1000.f);
							int score = (frog.getDistance() + stoneScore + killScore)
									* distScore;
							frogGame.getSettings().setScore(score, mode);
							frogGame.getSettings().setDistance(
									frog.getDistance());

							settings.setRunMoney(settings.getMoney()
									- startMoney);
							int bonusMoney = 0;
							if (mode == GameMode.HACK_AND_SLASH
									|| mode == GameMode.BOSS) {
								bonusMoney = zone * zone * 2;
								settings.setMoney(settings.getMoney()
										+ bonusMoney);
							}

							settings.setBonusMoney(bonusMoney);
							frogGame.returnToTitleScreen(Panel.GAMEOVER);

						}
					}

					// A warp is possible only with no boss or a finished boss; hack-and-slash
					// without a boss needs the kill target, and every other case needs
					// WARP_DISTANCE beyond the last warp.
					if (boss == null || boss.getFinished()) {
						boolean metConditions = false;
						if (mode == GameMode.HACK_AND_SLASH && boss == null) {
							if (frog.getKills() >= lastKills + (zone * 10 + 10)) {
								metConditions = true;
							}
						} else {
							if (frog.getDistance() >= lastWarp + Settings.WARP_DISTANCE) {
								metConditions = true;
							} else
								metConditions = false;
						}
						// zone and lastKills change once, here, before the warp; the frog must be
						// on solid ground, alive and not resurrecting.
						if (!canWarp && !warping && !frog.getFalling()
								&& !frog.getRessurecting() && metConditions
								&& !frog.getDead()) {

							zone++;
							lastKills = frog.getKills();
							canWarp = true;
						}

					}

					if (!warping && canWarp) {
						warping = true;

						frog.startWarp();
						game.getSoundPlayer().playSound(SoundIndex.portal);
						canWarp = false;
					}

					// Once the frog finishes its warp move, the next frames run updateWarp and
					// present draws the warp animation.
					if (warping) {
						if (frog.finishedWarping()) {
							playingWarpAnimation = true;
						}
					}
				} else {
					updateWarp(deltaTime);
					controls.clearCurrentPickup();
				}
			} else {
				controls.updateCountdown(deltaTime);
			}

		}

	}

	/**
	 * Picks a random type from the boss's list or from availablePickups and places it at (pX, pY).
	 * In SINGLE_LIFE a LIFE roll yields no pickup at all, with no second roll. A spent pickup of
	 * the same type is reused when one exists, and bananas get a random upward offset of 0 to 149.
	 */
	private void spawnPickUp(final int pX, final int pY) {

		Pickup p = null;

		if (boss != null) {
			if (boss.getAvailablePickups().length > 0) {
				final Type nextPickupType = boss.getAvailablePickups()[(int) (Math
						.random() * boss.getAvailablePickups().length)];
				if (nextPickupType != null) {
					if (!(mode == GameMode.SINGLE_LIFE && nextPickupType == Type.LIFE)) {

						for (int i = 0; i < spentPickups.size() && p == null; i++) {
							if (spentPickups.get(i).getType() == nextPickupType) {
								p = spentPickups.get(i);
								spentPickups.remove(i);

								if (nextPickupType == Type.BANANA) {
									p.reset(pX,
											(int) (pY + (Math.random() * 150)));
								} else {
									p.reset(pX, pY);
								}
							}
						}
						if (p == null) {
							if (nextPickupType == Type.BANANA) {
								p = new Pickup(pX, (int) (pY + (Math.random() * 150)),
										nextPickupType, frog);
							} else {
								p = new Pickup(pX, pY, nextPickupType, frog);
							}
						}

					}
				}

			}
		} else {

			final Type nextPickupType = availablePickups[(int) (Math.random() * availablePickups.length)];
			if (nextPickupType != null) {
				if (!(mode == GameMode.SINGLE_LIFE && nextPickupType == Type.LIFE)) {

					for (int i = 0; i < spentPickups.size() && p == null; i++) {
						if (spentPickups.get(i).getType() == nextPickupType) {
							p = spentPickups.get(i);
							spentPickups.remove(i);
							if (nextPickupType == Type.BANANA) {
								p.reset(pX, (int) (pY + (Math.random() * 150)));
							} else {
								p.reset(pX, pY);
							}
						}
					}
					if (p == null) {
						if (nextPickupType == Type.BANANA) {
							p = new Pickup(pX, (int) (pY + (Math.random() * 150)),
									nextPickupType, frog);
						} else {
							p = new Pickup(pX, pY, nextPickupType, frog);
						}
					}

				}
			}
		}
		if (p != null) {
			pickupHolder.addChild(p);
			pickups.add(p);
		}
	}

	/**
	 * Removes at most one expired pickup per call because of the break, and keeps it in
	 * spentPickups for reuse.
	 */
	public void testToRemovePickup() {
		for (int i = 0; i < pickups.size(); i++) {
			if (pickups.get(i).getReadyForRemoval((int) frog.x)) {
				spentPickups.add(pickups.get(i));
				pickupHolder.removeChild(pickups.get(i));
				pickups.remove(i);
				break;
			}
		}
	}

	/**
	 * Keys are read first, then up to five touch pointers in camera coordinates centred on zero.
	 * The jumped and attacked flags make sure each action fires at most once per frame whatever
	 * the number of inputs.
	 */
	public void processInput(final float deltaTime) {

		boolean jumped = false;
		if (Gdx.input.isKeyPressed(Keys.DPAD_LEFT)
				|| Gdx.input.isKeyPressed(Keys.DPAD_UP)
				|| Gdx.input.isKeyPressed(Keys.DPAD_RIGHT)
				|| Gdx.input.isKeyPressed(Keys.DPAD_DOWN)) {
			if (!frog.inSand()) {
				frog.jump(deltaTime);
			}
			jumped = true;
		}

		boolean attacked = false;
		if (Gdx.input.isKeyPressed(Keys.BUTTON_X)
				|| Gdx.input.isKeyPressed(Keys.BUTTON_Y)
				|| Gdx.input.isKeyPressed(Keys.BUTTON_CIRCLE)
				|| Gdx.input.isKeyPressed(Keys.DPAD_CENTER)) {
			frog.startAttack();
			attacked = true;
		}

		if (Gdx.input.isKeyPressed(Keys.P)
				|| Gdx.input.isKeyPressed(Keys.BUTTON_START)) {
			pauseGame();
		}

		controls.setDistance(frog.getDistance());

		for (int i = 0; i < 5; i++) {
			if (Gdx.input.isTouched(i)) {

				renderer.cam.unproject(touchPoint.set(Gdx.input.getX(i),
						Gdx.input.getY(i), 0));

				// left half of the screen jumps, right half attacks
				if (!jumped && touchPoint.x < 0) {
					if (!frog.inSand()) {
						frog.jump(deltaTime);
					}
					jumped = true;

				}
				if (!attacked && touchPoint.x > 0) {
					frog.startAttack();
					attacked = true;
				}

				if (controls.getPauseBtn().contains(touchPoint.x, touchPoint.y)) {
					pauseGame();
				}

			}

		}
		// Attack and jump are held actions: with no input this frame the attack is ended and,
		// unless the frog is in sand, the jump is released.
		if (!attacked)
			frog.endAttack();

		controls.setJumpPressed(jumped);
		controls.setAttackPressed(attacked);

		if (!jumped) {
			if (!frog.inSand()) {
				frog.noJump();
			}

		}

		// R restarts the run with a new screen.
		if (Gdx.input.isKeyPressed(Keys.R)) {
			game.setScreen(new GameScreen(frogGame));
		}

	}

	/**
	 * A platform is dropped once its right edge is more than half a screen left of the frog; at
	 * most one per frame, and it goes to the pool.
	 */
	private void testToRemovePlatforms() {
		for (int i = 0; i < platforms.size(); i++) {
			if (platforms.get(i).getRight() - frog.x < -Game
					.getScreenWidth() / 2) {
				platformHolder.removePlatform(platforms.get(i));
				spentPlatforms.add(platforms.get(i));
				platforms.remove(i);
				break;
			}
		}
	}

	private void testToRemoveObstacles() {
		for (int i = 0; i < obstacles.size(); i++) {
			if (obstacles.get(i).getRight() - frog.x < -Game
					.getScreenWidth() / 2) {
				pickupHolder.removeChild(obstacles.get(i));
				spentObstacles.push(obstacles.get(i));
				obstacles.remove(i);
				break;
			}
		}
	}

	/**
	 * Places the next platform past the rightmost edge at MIN_GAP plus 0 to 149. The height step
	 * is (0..9 - 5)*10, pushed 5 away from zero, so one of -55, -45, ..., -5, 5, 15, ..., 45; for
	 * example 0 becomes +5. The result is then clamped to the range -125 to -30.
	 */
	private void spawnPlatform() {
		if (spawnPlatforms) {
			int minDist = Settings.MIN_GAP;
			int maxPlatform = 0;
			int lastY = 0;
			for (int i = 0; i < platforms.size(); i++) {
				if (platforms.get(i).getRight() > maxPlatform) {
					maxPlatform = platforms.get(i).getRight();
					lastY = platforms.get(i).getStartY();
				}
			}
			int randHeightMovement = ((int) (Math.random() * 10) - 5) * 10;
			if (randHeightMovement < 0) {
				randHeightMovement -= 5;
			} else {
				randHeightMovement += 5;
			}
			int yPos = lastY + randHeightMovement;
			if (yPos < -125) {
				yPos = -125;
			} else if (yPos > -30) {
				yPos = -30;
			}

			int randDist = (int) (Math.random() * 150);

			Platform p;

			if (!spentPlatforms.isEmpty()) {
				p = spentPlatforms.pop();
				// The boss flag is passed when building the platform so it is set up for boss
				// areas.
				p.reset(maxPlatform + minDist + randDist, yPos, boss != null);
			} else {
				p = new Platform(maxPlatform + minDist + randDist, yPos,
						boss != null);
			}
			platformHolder.addPlatform(p);
			platforms.add(p);

			spawnItemsOnPlatform(p);
		}
	}

	/**
	 * Enemies are recycled once a full screen width behind the frog; at most one per frame.
	 */
	private void testToRemoveEnemies() {
		for (int i = 0; i < enemies.size(); i++) {
			if (enemies.get(i).x < frog.x - Game.getScreenWidth()) {
				enemyHolder.removeChild(enemies.get(i));
				spentEnemies.add(enemies.get(i));
				enemies.remove(i);
				break;
			}
		}
	}

	/**
	 * Fills interior pieces 1 to pieces-2. Each piece rolls for a pickup (at most one per
	 * platform), otherwise a 40% chance of a stone row, otherwise a 20% chance of an obstacle (at
	 * most one), each roll a separate random draw. Pickup odds are 0.12, or 0.3 with a boss, times
	 * 1.3 in NO_SWORD (0.156 or 0.39).
	 */
	private void spawnItemsOnPlatform(final Platform pPlatform) {
		boolean spawnedObstacle = false;
		boolean spawnedPickup = false;
		final float pieceWidth = pPlatform.getPieceWidth();
		final int pieces = pPlatform.getPieces();

		float pickupProb = 0.12f;

		if (boss != null) {
			pickupProb = 0.3f;
		}
		if (mode == GameMode.NO_SWORD) {
			pickupProb *= 1.3f;
		}

		Pickup pickup;

		for (int i = 1; i < pieces - 1; i++) {
			if (Math.random() < pickupProb && !spawnedPickup) {
				spawnedPickup = true;

				spawnPickUp((int) (pPlatform.getStartX() + i * pieceWidth),
						pPlatform.getStartY() + 20);

			} else if (Math.random() < 0.4) {

				// a row of six stones
				float movedDist = pPlatform.getStartX() + (i * pieceWidth);
				// Stones are spaced 30 units apart starting at the piece's left edge, so a row can
				// run past the piece it started on.
				for (int coin = 0; coin < 6; coin++) {

					pickup = null;

					final Type nextPickupType = Pickup.Type.MAGICAL_STONE;

					for (int c = 0; c < spentPickups.size() && pickup == null; c++) {
						if (spentPickups.get(c).getType() == nextPickupType) {
							pickup = spentPickups.get(c);
							spentPickups.remove(c);
							pickup.reset((int) movedDist,
									pPlatform.getStartY() + 20);
						}
					}
					if (pickup == null) {
						pickup = new Pickup((int) movedDist,
								pPlatform.getStartY() + 20,
								Pickup.Type.MAGICAL_STONE, frog);
					}
					pickupHolder.addChild(pickup);
					pickups.add(pickup);

					movedDist += 30;
				}
			} else if (Math.random() < 0.2 && !spawnedObstacle) {

				spawnedObstacle = true;
				Obstacle p;
				if (!spentObstacles.isEmpty()) {
					p = spentObstacles.pop();
					p.reset((int) (pPlatform.getStartX() + i * pieceWidth),
							pPlatform.getStartY(), obstacleLength);
				} else {
					p = new Obstacle(
							(int) (pPlatform.getStartX() + i * pieceWidth),
							pPlatform.getStartY(), obstacleLength, this);
				}
				pickupHolder.addChild(p);
				obstacles.add(p);
			}
		}
		// Adds up to pieces-1 enemies at random x along the platform. In NO_SWORD before zone 2,
		// each one is skipped with 40% odds, and a boss can block enemy spawns entirely.
		for (int i = 0; i < pieces - 1; i++) {
			if (mode == GameMode.NO_SWORD && zone < 2 && Math.random() >= 0.6) {

			} else {
				final int xPos = (int) (pPlatform.getStartX() + Math.random()
						* pPlatform.getDistance());
				if (boss == null || boss.canSpawnEnemies()) {
					if (!spentEnemies.isEmpty()) {
						final Enemy e = spentEnemies.pop();
						e.reset(xPos, pPlatform);
						enemies.add(e);
						enemyHolder.addChild(e);
					} else {
						final Enemy e = new Enemy(xPos, pPlatform, frog,
								game.getSoundPlayer());
						enemies.add(e);
						enemyHolder.addChild(e);
					}
				}

			}

		}
	}

	/**
	 * Puts an enemy on the last platform in the list whose start is left of pSpawnX, falling back
	 * to the first platform; the list must not be empty.
	 */
	public void spawnEnemy(final int pSpawnX) {
		Platform p = platforms.get(0);
		for (int i = 0; i < platforms.size(); i++) {
			if (platforms.get(i).getStartX() < pSpawnX) {
				p = platforms.get(i);
			}
		}

		if (!spentEnemies.isEmpty()) {
			final Enemy e = spentEnemies.pop();
			e.reset(pSpawnX, p);
			enemies.add(e);
			enemyHolder.addChild(e);
		} else {
			final Enemy e = new Enemy(pSpawnX, p, frog, game.getSoundPlayer());
			enemies.add(e);
			enemyHolder.addChild(e);
		}
	}

	private int paralax0RepeatArea;

	/**
	 * Only japan, shipwreck and medieval have a back layer; other levels leave it empty with a
	 * repeat width of 1, so the modulo in update stays defined.
	 */
	private void createParallax0() {
		paralax0RepeatArea = 1;
		if (Assets.currentLevel == Assets.japan) {
			for (int i = 0; i < 2; i++) {
				final AVSprite top = new AVSprite(
						Assets.japan.getTextureRegion("paralax back"));

				paralax0RepeatArea = 800;
				top.setPosition(i * 799, -Game.getScreenHeight() / 2 + 50);
				parallax0.addChild(top);
			}
		} else if (Assets.currentLevel == Assets.shipwreck) {
			for (int i = 0; i < 2; i++) {
				final AVSprite top = new AVSprite(
						Assets.shipwreck
								.getTextureRegion("par back shipwreck.png"));

				paralax0RepeatArea = 1500;
				top.setPosition(i * 1500, -50);

				parallax0.addChild(top);
			}
		} else if (Assets.currentLevel == Assets.medieval) {
			for (int i = 0; i < 2; i++) {
				final AVSprite left = new AVSprite(
						Assets.medieval.getTextureRegion("mid left"));
				final AVSprite right = new AVSprite(
						Assets.medieval.getTextureRegion("mid right"));

				paralax0RepeatArea = 1024;
				left.setPosition(i * 1024, -Game.getScreenHeight() / 2 + 135);
				right.setPosition(left.getX() + left.getWidth(),
						-Game.getScreenHeight() / 2 + 135);

				parallax0.addChild(left);
				parallax0.addChild(right);
			}
		}
	}

	private void createParallax1() {
		if (Assets.currentLevel == Assets.catacombs) {

			for (int i = 0; i < 4; i++) {
				final AVSprite top = new AVSprite(
						Assets.catacombs.getTextureRegion("pillar top"));
				final AVSprite base = new AVSprite(
						Assets.catacombs.getTextureRegion("pillar base"));

				// The repeat width is one pillar width, and the base is centred under its top with
				// a 7-unit nudge.
				paralax1RepeatArea = top.getWidth();
				top.setPosition(i * top.getWidth(),
						Game.getScreenHeight() / 2 - top.getHeight());
				base.setPosition(top.getX() + (top.getWidth() / 2)
						- (base.getWidth() / 2) + 7, top.getY()
						- base.getHeight());

				parallax1.addChild(top);
				parallax1.addChild(base);
			}

		} else if (Assets.currentLevel == Assets.jungle) {
			for (int i = 0; i < 2; i++) {
				final AVSprite top = new AVSprite(
						Assets.jungle.getTextureRegion("trees"));

				paralax1RepeatArea = 1024;
				top.setPosition(i * top.getWidth(), -Game.getScreenHeight() / 2);
				parallax1.addChild(top);
			}
		} else if (Assets.currentLevel == Assets.japan) {
			for (int i = 0; i < 2; i++) {

				final AVSprite top = new AVSprite(
						Assets.japan.getTextureRegion("mid"));

				paralax1RepeatArea = 1024;
				top.setPosition(i * top.getWidth(), -Game.getScreenHeight() / 2);

				parallax1.addChild(top);
			}
		} else if (Assets.currentLevel == Assets.shipwreck) {
			for (int i = 0; i < 2; i++) {

				final AVSprite top = new AVSprite(
						Assets.shipwreck.getTextureRegion("mid"));

				paralax1RepeatArea = 1024;
				top.setPosition(i * top.getWidth(), -Game.getScreenHeight() / 2);

				parallax1.addChild(top);
			}
		} else if (Assets.currentLevel == Assets.medieval) {
			for (int i = 0; i < 3; i++) {
				final AVSprite top = new AVSprite(
						Assets.medieval.getTextureRegion("par mid notredame.png"));

				paralax1RepeatArea = 659;
				top.setPosition(i * 659, -Game.getScreenHeight() / 2);

				parallax1.addChild(top);
			}
		}
	}

	private float paralax2RepeatArea;

	private void createParallax2() {
		if (Assets.currentLevel == Assets.catacombs) {

			for (int i = 0; i < 3; i++) {
				final AVSprite top = new AVSprite(
						Assets.catacombs.getTextureRegion("catacomb statue"));

				paralax2RepeatArea = 2000;
				top.setPosition(i * paralax2RepeatArea, Game.getScreenHeight()
						/ 2 - top.getHeight());
				parallax2.addChild(top);
			}

		} else if (Assets.currentLevel == Assets.jungle) {

			for (int i = 0; i < 2; i++) {
				final AVSprite top = new AVSprite(
						Assets.jungle.getTextureRegion("vines"));

				paralax2RepeatArea = 1024;
				top.setPosition(i * 1024,
						Game.getScreenHeight() / 2 - top.getHeight());
				parallax2.addChild(top);
			}
		} else if (Assets.currentLevel == Assets.japan) {

			for (int i = 0; i < 2; i++) {
				final AVSprite top = new AVSprite(
						Assets.japan.getTextureRegion("pillar"));

				paralax2RepeatArea = 4096;
				top.setPosition(i * paralax2RepeatArea, -Game.getScreenHeight()
						/ 2 - 5);
				parallax2.addChild(top);
			}
		} else if (Assets.currentLevel == Assets.shipwreck) {

			for (int i = 0; i < 2; i++) {
				final AVSprite top = new AVSprite(
						Assets.shipwreck.getTextureRegion("mast"));

				paralax2RepeatArea = 4096;
				top.setPosition(i * paralax2RepeatArea, -Game.getScreenHeight()
						/ 2 - 5);
				parallax2.addChild(top);
			}
		} else if (Assets.currentLevel == Assets.medieval) {

			for (int i = 0; i < 2; i++) {
				final AVSprite top = new AVSprite(
						Assets.medieval.getTextureRegion("tower"));

				paralax2RepeatArea = 4096;
				top.setPosition(i * paralax2RepeatArea, -Game.getScreenHeight()
						/ 2 - 5);
				parallax2.addChild(top);
			}
		}
	}

	// tears down the old area step by step as the warp animation progresses
	private void updateWarp(float deltaTime) {
		// The else-if chain runs at most one stage per frame. The first stage runs on the first
		// frame and moves Assets to the next area. The later stages wait for progress thresholds
		// from 0.15 to 0.75.
		warpAnimation.update(deltaTime);

		if (!doneParallax1) {
			// The argument is true only in NO_SWORD mode with toNextBoss at 1 or less.
			Assets.nextArea(!(toNextBoss > 1 || mode != GameMode.NO_SWORD));
			parallax1.removeAllChildren();
			createParallax1();
			parallax0.removeAllChildren();
			createParallax0();
			doneParallax1 = true;
			bossHolder.removeAllChildren();

			// Leaving a jungle or catacomb boss area records that boss as killed in the static
			// flags reset by the constructor.
			if (boss != null) {
				if (boss instanceof JungleBoss) {
					Settings.killedKong = true;
				} else if (boss instanceof CatacombBoss) {
					Settings.killedSculls = true;
				}
			}
			boss = null;
			enemyHolder.removeAllChildren();
		} else if (warpAnimation.getProgress() > 0.15 && !doneParallax2) {
			parallax2.removeAllChildren();
			createParallax2();
			doneParallax2 = true;
		} else if (warpAnimation.getProgress() > 0.3 && !doneObstacles) {
			while (obstacles.size() > 0) {
				pickupHolder.removeChild(obstacles.get(0));
				obstacles.remove(0);
			}
			doneObstacles = true;
		} else if (warpAnimation.getProgress() > 0.45 && !donePickups) {
			while (pickups.size() > 0) {
				pickupHolder.removeChild(pickups.get(0));
				pickups.remove(0);
			}
			donePickups = true;
		} else if (warpAnimation.getProgress() > 0.6 && !doneEnemies) {
			while (enemies.size() > 0) {
				enemyHolder.removeChild(enemies.get(0));
				enemies.remove(0);
			}
			doneEnemies = true;
		} else if (warpAnimation.getProgress() > 0.75 && !donePlatforms) {
			while (platforms.size() > 0) {
				platformHolder.removePlatform(platforms.get(0));
				platforms.remove(0);
			}
			donePlatforms = true;

			// Spent enemy, platform and obstacle pools are emptied here, so the new area builds
			// those objects again; spent pickups stay pooled.
			while (!spentEnemies.isEmpty()) {
				spentEnemies.pop();
			}
			while (!spentPlatforms.isEmpty()) {
				spentPlatforms.pop();
			}
			while (!spentObstacles.isEmpty()) {
				spentObstacles.pop();
			}

		}
		// Finishing needs both the animation to end and every stage to have run. setUpNewArea runs
		// before lastWarp is taken, and all flags are cleared so the next warp starts from stage
		// one.
		if (warpAnimation.getFinished() && donePlatforms && doneEnemies
				&& donePickups && doneObstacles && doneParallax2
				&& doneParallax1) {
			switchMusic();
			levelName.setAlpha(1);
			levelName.visible = true;
			playingWarpAnimation = false;
			warpAnimation.reset();
			setUpNewArea();
			lastWarp = frog.getDistance();
			frog.endWarp();
			warping = false;
			donePlatforms = false;
			doneEnemies = false;
			donePickups = false;
			doneObstacles = false;
			doneParallax2 = false;
			doneParallax1 = false;

		}
	}

	/**
	 * Draws the scene tree during play and the warp animation in its place during a warp, with the
	 * controls overlay in both cases.
	 */
	@Override
	public void present(float deltaTime) {
		if(playingWarpAnimation == false)
			renderer.render(mainHolder, controls);
		else
			renderer.render(warpAnimation, controls);
	}

	/**
	 * A system pause opens the pause menu; resume does nothing, so play continues only when the
	 * player chooses resume.
	 */
	@Override
	public void pause() {
		if (!paused) {
			pauseGame();
		}
	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {

	}

	/**
	 * Back toggles the pause menu.
	 */
	@Override
	public void backPressed() {
		if (!paused) {
			pauseGame();
		} else {
			unPauseGame();
		}
	}

	/**
	 * Broken blocks live under pickupHolder and are updated and dropped by update once off screen.
	 */
	public void addBrokeBlock(final BrokeBlock pBlock) {
		pickupHolder.addChild(pBlock);
		brokeBlocks.add(pBlock);
	}

}
