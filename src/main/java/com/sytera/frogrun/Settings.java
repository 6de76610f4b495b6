/*
 * Holds the game's tuning constants as static fields and one player profile as instance state:
 * upgrade levels, lifetime statistics, per-mode best scores, unlocked modes and sound choices. The
 * constructor loads the profile from libGDX Preferences and then pushes the sound choices into the
 * given SoundPlayer. save() writes the same keys back and flushes once, so changes made through
 * setters last only after save() is called. setDistance, setScore and addKill each update a
 * per-run value and the matching record or lifetime total together. Shop prices and capacity
 * limits are derived from the upgrade levels.
 */
package com.sytera.frogrun;

import com.sytera.frogrun.entities.Pickup;
import com.sytera.frogrun.menu.ShopPiece;
import com.sytera.libgdxparts.Game;
import com.sytera.sound.SoundPlayer;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class Settings {

	public static final float GRAVITY = 1800, JUMP_MULTIPLIER = 3500,
			INITIAL_JUMP_BONUS = 250;

	public static final int START_SPEED = 450, MAX_SPEED = 1200,
			SAND_SLOWDOWN = 500;

	public static final int SAND_INCREASE = 100;

	public static final int SPEED_INCREASE = 2;

	public static final float PIXELS_PER_METER = 15;

	/**
	 * Static but still saved by save(); load() passes the current value as the default, so a
	 * profile without this key starts at 3.
	 */
	public static int toRate = 3;

	public static final float MAX_JUMP_TIME = 0.2f;

	/**
	 * Evaluated once, when the class is first initialized, so Game.getScreenWidth() must already
	 * report the real width by then, and later resizes do not change it. Example: a width of 960
	 * gives -320 + 20 = -300.
	 */
	public static final float FROG_OFFSET = -(Game.getScreenWidth() / 3) + 20;

	public static final float IMMUNE_TIME = 0.5f;

	public static final int START_PLATFORM_LENGTH = 8, MIN_GAP = 130,
			MAX_GAP = 280;

	public static final float KI_BOLT_SPEED = 3000;

	public static final float SHARK_CANNONBALL_SPEED = 800;
	public static final int SHARK_HEALTH = 4, SHARK_ATTACK_TIME_MIN = 3,
			SHARK_ATTACK_TIME_MAX = 5;

	/**
	 * Static flags; of the two groups here, only the ranThrough flags are written by save() and
	 * read by load().
	 */
	public static boolean killedSculls = false, killedShark = false,
			killedNecro = false, killedKong = false, killedNinja = false;

	public static final float NINJA_ATTACK_TIME_MIN = 3,
			NINJA_ATTACK_TIME_MAX = 5;

	public static boolean ranThroughJapan = false, ranThroughJungle = false,
			ranThroughCatacombs = false, ranThroughMedieval = false,
			ranThroughShipWreck = false;

	public static final float NINJA_SHIRUKEN_X_SPEED = 500;
	public static final float NINJA_SHIRUKEN_Y_SPEED = 1200;

	public static final int NINJA_HEALTH = 4;
	public static final int MEDIAVAL_HEALTH = 5;
	public static final float TELEPORT_DISTANCE = 500;

	public static final float GHOST_SPEED = 50,
			GHOST_ATTACK_RATE_MIN = 2, GHOST_ATTACK_RATE_MAX = 4,
			GHOST_ATTACK_SPEED = 800, GHOST_SPAWN_RATE_MIN = 3,
			GHOST_SPAWN_RATE_MAX = 5, GHOST_WALL_SPEED = 5,
			GHOST_WALL_KI_PUSHBACK = 20;

	public static final int GHOST_ESCAPE_DISTANCE = 1000;

	public static final float MEDIEVAL_ATTACK_TIME_MIN = 1,
			MEDIEVAL_ATTACK_TIME_MAX = 3;

	public static final int MAX_GHOSTS = 12;

	public static final float JUNGLE_MAN_SPEED = 6.5f,
			JUNGLE_MAN_PUSHBACK = 50;

	public static final int JUNGLE_ESCAPE_DISTANCE = 1000;

	public static final float TIMER_START_TIME = 30;
	public static final float TIMER_ENEMY_KILL_TIME = 2.0f;
	public static final float TIMER_ENEMY_SWORD_KILL_TIME = 1.0f;

	public static final float WARP_DISTANCE = 1000;
	public static final float WARP_KILLS = 20;

	public static final int LEVELS_BETWEEN_BOSS = 3;

	/**
	 * Static, yet saved and loaded by the instance methods like the other profile fields; a
	 * missing key loads as 0.
	 */
	public static int nextAdvert = 0;
	
	public static final int SWORD_INTERVAL = 0;
	
	
	public static final int MONKEY_CROSSBOW_KILLS = 50, RAT_KI_KILLS = 50,
			LIZARD_SHIRUKEN_KILLS = 50, PARROT_SWORD_KILLS = 50,
			GARGOYLE_BOMB_KILLS = 50;
	
	public static final int MAX_LIVES = 7;

	public static enum GameMode {
		NORMAL, HACK_AND_SLASH, NO_SWORD, BOSS, TIMER, OVERCLOCK, SINGLE_LIFE
	}

	/**
	 * Public, so callers may assign it directly as well as through setGameMode or setMode, which
	 * do the same thing. It is persisted as its enum ordinal.
	 */
	public GameMode currentMode = GameMode.NORMAL;

	/**
	 * Upgrade levels start at 0 and are set by callers through the setters. The capacity getters
	 * add a base to them, and getCost uses them to pick a price.
	 */
	private int shirukenLevel, crossbowLevel, overchargeLevel, bombLevel,
			kiLevel, lifeLevel, resurrectsBought, teleportsBought, sandsLevel,
			midasLevel;

	/**
	 * Lifetime counters, persisted by save(). resetRun does not touch them.
	 */
	private int totalDistanceRun = 0, lizardKills = 0, gargoyleKills = 0,
			monkeyKills = 0, parrotKills = 0, ratKills = 0, ressurectsUsed = 0,
			totalStonesCollected = 0;

	private int money = 0;
	private int bestScore = 0;
	/**
	 * score, distance, kills and stones are per-run values. save() does not write them, and
	 * resetRun puts them back to 0.
	 */
	private int score = 0;
	private int distance = 0;
	private int kills = 0;
	private int stones = 0;
	private int totalRuns = 0;
	private int totalMoney = 0;
	private int timesFallen = 0;

	private int bestDistance = 0;

	/**
	 * sound is the master switch; soundFX and music are the separate channel choices that setSound
	 * restores when sound is turned back on.
	 */
	private boolean soundFX = true, music = true, sound = true;

	private SoundPlayer soundPlayer;
	/**
	 * Subsets of the zone kill counters, incremented in addKill only when the kill used the pickup
	 * matched for that zone.
	 */
	private int gargoyleBombKills, parrotSwordKills, lizardShirukenKills,
			ratKiKills, monkeyCrossbowKills;

	/**
	 * Not written by save() and not cleared by resetRun, so it keeps its value until set again or
	 * the process ends.
	 */
	private int bonusMoney = 0;

	/**
	 * load() must run before setSound so the saved master, music and effects choices, not the
	 * field defaults, reach the SoundPlayer.
	 */
	public Settings(SoundPlayer soundPlayer) {

		this.soundPlayer = soundPlayer;
		// Field initializers, including those declared further down such as the unlocked and
		// per-mode best score fields, have already run at this point, so load() overwrites them
		// rather than being overwritten by them.
		load();
		setSound(sound);
	}

	public GameMode getGameMode() {
		return currentMode;
	}

	public void setGameMode(GameMode mode) {
		currentMode = mode;
	}

	/**
	 * Clears only the four per-run fields. runMoney, bonusMoney, the mode and all lifetime totals
	 * are kept.
	 */
	public void resetRun() {

		score = 0;
		distance = 0;
		kills = 0;
		stones = 0;
	}

	public boolean getSoundFX() {
		return soundFX;
	}

	public boolean getMusic() {
		return music;
	}

	public boolean getSound() {
		return sound;
	}

	public void setSoundFX(boolean b) {

		soundFX = b;

		// When either channel is on, sound is first forced to true, so pushing soundFX and music
		// straight to the player matches what setSound(true) would do. With both channels off,
		// both are disabled and sound keeps its previous value.
		if (soundFX || music)
			sound = true;
		soundPlayer.setSoundEnabled(soundFX);
		soundPlayer.setMusicEnabled(music);
	}

	public void setMusic(boolean b) {

		music = b;

		if (music || soundFX)
			sound = true;
		soundPlayer.setSoundEnabled(soundFX);
		soundPlayer.setMusicEnabled(music);
	}

	public void setSound(boolean b) {

		sound = b;

		// Muting leaves soundFX and music unchanged, so setSound(true) later restores each channel
		// exactly as it was chosen.
		if (!sound) {
			soundPlayer.setSoundEnabled(false);
			soundPlayer.setMusicEnabled(false);
		} else {
			soundPlayer.setSoundEnabled(soundFX);
			soundPlayer.setMusicEnabled(music);
		}
	}

	/**
	 * Writes every persisted field, changed or not, into one Preferences store and flushes once at
	 * the end. Values set through the setters are not durable until this runs.
	 */
	public void save() {

		Preferences prefs = Gdx.app.getPreferences("Ninja Frog Run");

		prefs.putInteger("toRate", toRate);
		prefs.putInteger("money", money);
		// Stored by ordinal, so reordering or inserting GameMode constants changes which mode an
		// existing saved profile loads as.
		prefs.putInteger("currentMode", currentMode.ordinal());
		prefs.putInteger("bestScore", bestScore);
		prefs.putInteger("bestScoreBoss", bestScoreBoss);
		prefs.putInteger("bestScoreHackAndSlash", bestScoreHackAndSlash);
		prefs.putInteger("bestScoreNoSword", bestScoreNoSword);
		prefs.putInteger("bestScoreOverclock", bestScoreOverclock);
		prefs.putInteger("bestScoreSingleLife", bestScoreSingleLife);
		prefs.putInteger("bestScoreTimer", bestScoreTimer);

		prefs.putInteger("shirukenLevel", shirukenLevel);
		prefs.putInteger("crossbowLevel", crossbowLevel);
		prefs.putInteger("overchargeLevel", overchargeLevel);
		prefs.putInteger("bombLevel", bombLevel);
		prefs.putInteger("kiLevel", kiLevel);
		prefs.putInteger("lifeLevel", lifeLevel);
		prefs.putInteger("resurrectsBought", resurrectsBought);
		prefs.putInteger("teleportsBought", teleportsBought);
		prefs.putInteger("sandsLevel", sandsLevel);
		prefs.putInteger("midasLevel", midasLevel);

		prefs.putInteger("totalRuns", totalRuns);
		prefs.putInteger("totalMoney", totalMoney);
		prefs.putInteger("timesFallen", timesFallen);
		prefs.putInteger("bestDistance", bestDistance);

		prefs.putInteger("totalDistanceRun", totalDistanceRun);
		prefs.putInteger("lizardKills", lizardKills);
		prefs.putInteger("gargoyleKills", gargoyleKills);
		prefs.putInteger("monkeyKills", monkeyKills);
		prefs.putInteger("parrotKills", parrotKills);
		prefs.putInteger("ratKills", ratKills);
		prefs.putInteger("ressurectsUsed", ressurectsUsed);
		prefs.putInteger("totalStonesCollected", totalStonesCollected);

		prefs.putInteger("gargoyleBombKills", gargoyleBombKills);
		prefs.putInteger("parrotSwordKills", parrotSwordKills);
		prefs.putInteger("lizardShirukenKills", lizardShirukenKills);
		prefs.putInteger("ratKiKills", ratKiKills);
		prefs.putInteger("monkeyCrossbowKills", monkeyCrossbowKills);

		prefs.putInteger("nextAdvert", nextAdvert);
		
		prefs.putBoolean("soundFX", soundFX);
		prefs.putBoolean("music", music);
		prefs.putBoolean("sound", sound);

		prefs.putBoolean("ranThroughJapan", ranThroughJapan);
		prefs.putBoolean("ranThroughJungle", ranThroughJungle);
		prefs.putBoolean("ranThroughCatacombs", ranThroughCatacombs);
		prefs.putBoolean("ranThroughMedieval", ranThroughMedieval);
		prefs.putBoolean("ranThroughShipWreck", ranThroughShipWreck);

		prefs.putBoolean("unlockedBoss", unlockedBoss);
		prefs.putBoolean("unlockedNoSword", unlockedNoSword);
		prefs.putBoolean("unlockedSingleLife", unlockedSingleLife);
		prefs.putBoolean("unlockedOverclock", unlockedOverclock);
		prefs.putBoolean("unlockedTimer", unlockedTimer);
		prefs.putBoolean("unlockedHackAndSlash", unlockedHackAndSlash);

		prefs.flush();
	}

	/**
	 * Reads each key with a default that is used when the key is missing. The defaults match the
	 * field initializers, except toRate, which falls back to its current static value.
	 */
	public void load() {

		Preferences prefs = Gdx.app.getPreferences("Ninja Frog Run");

		money = prefs.getInteger("money", 0);

		toRate = prefs.getInteger("toRate", toRate);

		// A stored ordinal outside the range of values() throws ArrayIndexOutOfBoundsException
		// here and aborts the rest of load().
		currentMode = GameMode.values()[prefs.getInteger("currentMode",
				GameMode.NORMAL.ordinal())];
		prefs.putInteger("currentMode", currentMode.ordinal());

		bestScore = prefs.getInteger("bestScore", 0);
		bestScoreBoss = prefs.getInteger("bestScoreBoss", 0);
		bestScoreHackAndSlash = prefs.getInteger("bestScoreHackAndSlash", 0);
		bestScoreNoSword = prefs.getInteger("bestScoreNoSword", 0);
		bestScoreOverclock = prefs.getInteger("bestScoreOverclock", 0);
		bestScoreSingleLife = prefs.getInteger("bestScoreSingleLife", 0);
		bestScoreTimer = prefs.getInteger("bestScoreTimer", 0);

		shirukenLevel = prefs.getInteger("shirukenLevel", 0);
		crossbowLevel = prefs.getInteger("crossbowLevel", 0);
		overchargeLevel = prefs.getInteger("overchargeLevel", 0);
		bombLevel = prefs.getInteger("bombLevel", 0);
		kiLevel = prefs.getInteger("kiLevel", 0);
		lifeLevel = prefs.getInteger("lifeLevel", 0);
		resurrectsBought = prefs.getInteger("resurrectsBought", 0);
		teleportsBought = prefs.getInteger("teleportsBought", 0);
		sandsLevel = prefs.getInteger("sandsLevel", 0);
		midasLevel = prefs.getInteger("midasLevel", 0);

		totalRuns = prefs.getInteger("totalRuns", 0);
		totalMoney = prefs.getInteger("totalMoney", 0);
		timesFallen = prefs.getInteger("timesFallen", 0);
		bestDistance = prefs.getInteger("bestDistance", 0);

		totalDistanceRun = prefs.getInteger("totalDistanceRun", 0);
		lizardKills = prefs.getInteger("lizardKills", 0);
		gargoyleKills = prefs.getInteger("gargoyleKills", 0);
		monkeyKills = prefs.getInteger("monkeyKills", 0);
		parrotKills = prefs.getInteger("parrotKills", 0);
		ratKills = prefs.getInteger("ratKills", 0);
		ressurectsUsed = prefs.getInteger("ressurectsUsed", 0);
		totalStonesCollected = prefs.getInteger("totalStonesCollected", 0);

		monkeyCrossbowKills = prefs.getInteger("monkeyCrossbowKills", 0);
		ratKiKills = prefs.getInteger("ratKiKills", 0);
		lizardShirukenKills = prefs.getInteger("lizardShirukenKills", 0);
		parrotSwordKills = prefs.getInteger("parrotSwordKills", 0);
		gargoyleBombKills = prefs.getInteger("gargoyleBombKills", 0);

		nextAdvert = prefs.getInteger("nextAdvert", 0);

		soundFX = prefs.getBoolean("soundFX", true);
		music = prefs.getBoolean("music", true);
		sound = prefs.getBoolean("sound", true);

		ranThroughJapan = prefs.getBoolean("ranThroughJapan", false);
		ranThroughJungle = prefs.getBoolean("ranThroughJungle", false);
		ranThroughCatacombs = prefs.getBoolean("ranThroughCatacombs", false);
		ranThroughMedieval = prefs.getBoolean("ranThroughMedieval", false);
		ranThroughShipWreck = prefs.getBoolean("ranThroughShipWreck", false);

		unlockedBoss = prefs.getBoolean("unlockedBoss", false);
		unlockedNoSword = prefs.getBoolean("unlockedNoSword", false);
		unlockedSingleLife = prefs.getBoolean("unlockedSingleLife", false);
		unlockedOverclock = prefs.getBoolean("unlockedOverclock", false);
		unlockedTimer = prefs.getBoolean("unlockedTimer", false);
		unlockedHackAndSlash = prefs.getBoolean("unlockedHackAndSlash", false);
	}

	/**
	 * Declared after load(), but as instance field initializers they run before the constructor
	 * body, so the false defaults never replace loaded values.
	 */
	private boolean unlockedBoss = false, unlockedNoSword = false,
			unlockedSingleLife = false, unlockedOverclock = false,
			unlockedTimer = false, unlockedHackAndSlash = false;

	/**
	 * NORMAL always reports unlocked, and the other modes read their own flag. The default branch
	 * leaves the result false.
	 */
	public boolean unlockedMode(GameMode mode) {

		boolean unlocked = false;

		switch (mode) {
		case NORMAL:
			unlocked = true;
			break;
		case HACK_AND_SLASH:
			unlocked = unlockedHackAndSlash;
			break;
		case BOSS:
			unlocked = unlockedBoss;
			break;
		case TIMER:
			unlocked = unlockedTimer;
			break;
		case OVERCLOCK:
			unlocked = unlockedOverclock;
			break;
		case SINGLE_LIFE:
			unlocked = unlockedSingleLife;
			break;
		case NO_SWORD:
			unlocked = unlockedNoSword;
			break;
		default:
			break;
		}

		return unlocked;
	}

	/**
	 * NORMAL falls through to default and changes nothing. The new flag is persisted only when
	 * save() next runs.
	 */
	public void unlockMode(GameMode mode) {

		switch (mode) {
		case HACK_AND_SLASH:
			unlockedHackAndSlash = true;
			break;
		case BOSS:
			unlockedBoss = true;
			break;
		case TIMER:
			unlockedTimer = true;
			break;
		case OVERCLOCK:
			unlockedOverclock = true;
			break;
		case SINGLE_LIFE:
			unlockedSingleLife = true;
			break;
		case NO_SWORD:
			unlockedNoSword = true;
			break;
		default:
			break;
		}
	}

	/**
	 * True only when all five zone flags are set. A single missing zone makes it false.
	 */
	public boolean getRanThroughAllZones() {
		return ranThroughCatacombs && ranThroughJapan && ranThroughJungle
				&& ranThroughMedieval && ranThroughShipWreck;
	}

	/**
	 * kills rises on every call, even when the current level is none of the five zones. The zone
	 * is found by comparing Assets.currentLevel by reference against the Assets level fields.
	 * Example: in the catacombs with KI, kills, ratKills and ratKiKills each rise by 1; in the
	 * catacombs with BOMB, only kills and ratKills rise.
	 */
	public void addKill(Pickup.Type pickup) {

		kills++;

		if (Assets.currentLevel == Assets.jungle) {
			monkeyKills++;
			if (pickup == Pickup.Type.CROSSBOW)
				monkeyCrossbowKills++;
		} else if (Assets.currentLevel == Assets.catacombs) {
			ratKills++;
			if (pickup == Pickup.Type.KI)
				ratKiKills++;
		} else if (Assets.currentLevel == Assets.japan) {
			lizardKills++;
			if (pickup == Pickup.Type.SHIRUKEN)
				lizardShirukenKills++;
		} else if (Assets.currentLevel == Assets.shipwreck) {
			parrotKills++;
			// For the shipwreck zone the subset counter counts calls made with a null pickup, not
			// a particular Type value.
			if (pickup == null)
				parrotSwordKills++;
		} else if (Assets.currentLevel == Assets.medieval) {
			gargoyleKills++;
			if (pickup == Pickup.Type.BOMB)
				gargoyleBombKills++;
		}
	}

	/**
	 * Sums the five lifetime zone counters, so it is an all-time figure, unlike getKills, which
	 * returns the current run only.
	 */
	public int getEnemiesKilled() {
		return ratKills + monkeyKills + gargoyleKills + lizardKills
				+ parrotKills;
	}

	public void setTotalDistanceRun(int d) {
		totalDistanceRun = d;
	}

	public int getTotalDistanceRun() {
		return totalDistanceRun;
	}

	public int getLizardKills() {
		return lizardKills;
	}

	public int getGargoyleKills() {
		return gargoyleKills;
	}

	public int getMonkeyKills() {
		return monkeyKills;
	}

	public int getParrotKills() {
		return parrotKills;
	}

	public int getRatKills() {
		return ratKills;
	}

	public int getRessurectsUsed() {
		return ressurectsUsed;
	}

	public void setRessurectsUsed(int r) {
		ressurectsUsed = r;
	}

	public void addToTotalStonesCollected() {
		totalStonesCollected++;
	}

	public int getTotalStonesCollected() {
		return totalStonesCollected;
	}

	/**
	 * Capacity is the base of 3 plus the upgrade level. Example: shirukenLevel 2 gives 5. The
	 * crossbow, ki and bomb getters below use the same formula.
	 */
	public int getMaxShirukens() {
		return shirukenLevel + 3;
	}

	public int getMaxCrossbowBolts() {
		return crossbowLevel + 3;
	}

	public int getMaxKi() {
		return kiLevel + 3;
	}

	public int getMaxBombs() {
		return bombLevel + 3;
	}

	/**
	 * Level plus 1, so level 0 already yields 1. The sand and lives getters below use the same
	 * formula.
	 */
	public int getOverchargeTime() {
		return overchargeLevel + 1;
	}

	public int getSandTime() {
		return sandsLevel + 1;
	}

	public int getStartLives() {
		return lifeLevel + 1;
	}

	public int getShirukenLevel() {
		return shirukenLevel;
	}

	public void setShirukenLevel(int shirukenLevel) {
		this.shirukenLevel = shirukenLevel;
	}

	public int getCrossbowLevel() {
		return crossbowLevel;
	}

	public void setCrossbowLevel(int crossbowLevel) {
		this.crossbowLevel = crossbowLevel;
	}

	public int getOverchargeLevel() {
		return overchargeLevel;
	}

	public void setOverchargeLevel(int overchargeLevel) {
		this.overchargeLevel = overchargeLevel;
	}

	public int getBombLevel() {
		return bombLevel;
	}

	public void setBombLevel(int bombLevel) {
		this.bombLevel = bombLevel;
	}

	public int getKiLevel() {
		return kiLevel;
	}

	public void setKiLevel(int kiLevel) {
		this.kiLevel = kiLevel;
	}

	public int getLifeLevel() {
		return lifeLevel;
	}

	public void setLifeLevel(int lifeLevel) {
		this.lifeLevel = lifeLevel;
	}

	public int getResurrectsBought() {
		return resurrectsBought;
	}

	public void setResurrectsBought(int resurrectsBought) {
		this.resurrectsBought = resurrectsBought;
	}

	public int getTeleportsBought() {
		return teleportsBought;
	}

	public void setTeleportsBought(int teleportsBought) {
		this.teleportsBought = teleportsBought;
	}

	public int getSandsLevel() {
		return sandsLevel;
	}

	public void setSandsLevel(int sandsLevel) {
		this.sandsLevel = sandsLevel;
	}

	public int getMidasLevel() {
		return midasLevel;
	}

	public void setMidasLevel(int midasLevel) {
		this.midasLevel = midasLevel;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public int getMoney() {
		return money;
	}

	public int getKills() {
		return kills;
	}

	/**
	 * Also raises the lifetime record. Example: with bestDistance 800, setDistance(950) makes the
	 * best 950, and a later setDistance(600) sets distance to 600 while the best stays 950.
	 */
	public void setDistance(int distance) {
		this.distance = distance;
		if (distance > bestDistance)
			bestDistance = distance;
	}

	public int getDistance() {
		return distance;
	}

	/**
	 * One record per mode other than NORMAL; NORMAL uses bestScore. getHiScore and setScore map
	 * modes to these fields.
	 */
	private int bestScoreBoss = 0, bestScoreHackAndSlash = 0,
			bestScoreNoSword = 0, bestScoreOverclock = 0,
			bestScoreSingleLife = 0, bestScoreTimer = 0;

	/**
	 * The run score is always stored, but the mode's record changes only on a strictly higher
	 * value. Example: with a TIMER best of 1200, setScore(1500, TIMER) raises it to 1500, while
	 * setScore(1500, BOSS) compares against the BOSS record instead.
	 */
	public void setScore(int score, GameMode mode) {

		this.score = score;

		if (score > getHiScore(mode)) {
			switch (mode) {
			case NORMAL:
				bestScore = score;
				break;
			case HACK_AND_SLASH:
				bestScoreHackAndSlash = score;
				break;
			case NO_SWORD:
				bestScoreNoSword = score;
				break;
			case BOSS:
				bestScoreBoss = score;
				break;
			case TIMER:
				bestScoreTimer = score;
				break;
			case OVERCLOCK:
				bestScoreOverclock = score;
				break;
			case SINGLE_LIFE:
				bestScoreSingleLife = score;
				break;
			default:
				break;
			}
		}
	}

	public int getScore() {
		return score;
	}

	public void setStones(int stones) {
		this.stones = stones;
	}

	public int getStones() {
		return stones;
	}

	/**
	 * Example: level 0 gives (0 + 1) * 25 = 25, and level 3 gives 100.
	 */
	public int getMidasValue() {
		return (midasLevel + 1) * 25;
	}

	public int getTotalRuns() {
		return totalRuns;
	}

	public void addRun() {
		totalRuns++;
	}

	public int getTotalMoneyEarned() {
		return totalMoney;
	}

	public void addToTotalMoneyEarned(int m) {
		totalMoney += m;
	}

	public int getTimesFallen() {
		return timesFallen;
	}

	public void addFall() {
		timesFallen++;
	}

	public int getBestDistance() {
		return bestDistance;
	}

	public int getRatKiKills() {
		return ratKiKills;
	}

	public int getMonkeyCrossbowKills() {
		return monkeyCrossbowKills;
	}

	public int getGargoyleBombKills() {
		return gargoyleBombKills;
	}

	public int getLizardShirukenKills() {
		return lizardShirukenKills;
	}

	public int getParrotSowrdKills() {
		return parrotSwordKills;
	}

	/**
	 * Uses a Preferences store separate from the profile, keyed by the caller's code string. A
	 * code never set returns 0.
	 */
	public int getAmountPurchased(String code) {

		Preferences prefs = Gdx.app.getPreferences("Ninja Frog Run InApp");
		int amount = prefs.getInteger(code, 0);
		return amount;
	}

	public void setAmountPurchased(String code, int amount) {

		// Flushes immediately and does not depend on save(), so the stored amount lasts even if
		// the profile is never saved.
		Preferences prefs = Gdx.app.getPreferences("Ninja Frog Run InApp");
		prefs.putInteger(code, amount);
		prefs.flush();
	}

	/**
	 * Like bonusMoney, it is neither saved nor cleared by resetRun.
	 */
	private int runMoney = 0;

	public void setRunMoney(int i) {
		runMoney = i;
	}

	public int getRunMoney() {
		return runMoney;
	}

	public void setMode(GameMode type) {
		currentMode = type;
	}

	public int getHiScore(GameMode type) {

		// The default branch is reached by no current GameMode constant and would report 0.
		int hi;

		switch (type) {
		case NORMAL:
			hi = bestScore;
			break;
		case HACK_AND_SLASH:
			hi = bestScoreHackAndSlash;
			break;
		case NO_SWORD:
			hi = bestScoreNoSword;
			break;
		case BOSS:
			hi = bestScoreBoss;
			break;
		case TIMER:
			hi = bestScoreTimer;
			break;
		case OVERCLOCK:
			hi = bestScoreOverclock;
			break;
		case SINGLE_LIFE:
			hi = bestScoreSingleLife;
			break;
		default:
			hi = 0;
			break;
		}

		return hi;
	}

	public int getCost(ShopPiece.Type type) {

		// The starting 100 remains the price for LIFE once the level is past the table. Any type
		// not matched below costs 0.
		int msg = 100;

		if (type == ShopPiece.Type.SHIRUKEN) {

			// Example: shirukenLevel 2 maps to 750 through getValue's table, whatever base and
			// multiplier are passed.
			msg = getValue(50, getShirukenLevel(), 20);

		} else if (type == ShopPiece.Type.CROSSBOW) {

			msg = getValue(50, getCrossbowLevel(), 20);

		} else if (type == ShopPiece.Type.OVERCHARGE) {

			msg = getValue(50, getOverchargeLevel(), 20);

		} else if (type == ShopPiece.Type.BOMB) {

			msg = getValue(50, getBombLevel(), 20);

		} else if (type == ShopPiece.Type.KI) {

			msg = getValue(50, getKiLevel(), 20);

		} else if (type == ShopPiece.Type.LIFE) {

			// Indexed by the current life level, so level 0 costs 100 and level 3 costs 5000 for
			// the next purchase. Level 5 or above leaves the 100 set earlier.
			int[] costs = { 100, 1000, 2500, 5000, 10000 };
			if (getLifeLevel() < costs.length)
				msg = costs[getLifeLevel()];

		} else if (type == ShopPiece.Type.RESSURECT) {
			// RESSURECT and TELEPORT use flat prices that do not depend on resurrectsBought or
			// teleportsBought.
			msg = 200;
		} else if (type == ShopPiece.Type.TELEPORT) {
			msg = 100;
		} else if (type == ShopPiece.Type.SANDS) {
			msg = getValue(50, getSandsLevel(), 20);
		} else if (type == ShopPiece.Type.MIDAS) {
			msg = getValue(50, getMidasLevel(), 20);
		} else {
			msg = 0;
		}

		return msg;
	}

	// base and mul are ignored; the price comes from a fixed table per level
	private int getValue(int base, int lev, float mul) {

		int value = 50;

		// Levels 0 to 4 each map to their own price. Any other level, including a negative one,
		// takes the default branch and keeps 50.
		switch (lev) {
		case 0:
			value = 50;
			break;
		case 1:
			value = 200;
			break;
		case 2:
			value = 750;
			break;
		case 3:
			value = 2000;
			break;
		case 4:
			value = 4500;
			break;
		default:
			break;
		}

		return value;
	}

	public void setBonusMoney(int bonusMoney) {
		this.bonusMoney = bonusMoney;
	}

	public int getBonusMoney() {
		return bonusMoney;
	}
}
