/*
 * Simulates a thrown bomb that arcs under gravity, can bounce off or come to rest on platforms and
 * roll along them, and explodes when it comes near a living enemy or an obstacle that still has
 * pieces. Hit tests run before the move, so they use the position from the previous frame. After a
 * hit, update swaps the art for the explosion animation and then does nothing more. getFinished
 * does not use the destroyed flag; it turns true only once the blast animation reaches its last
 * frame.
 */
package com.sytera.frogrun.entities.throwingitems;

import com.sytera.frogrun.Assets;
import com.sytera.frogrun.Settings;
import com.sytera.frogrun.SoundIndex;
import com.sytera.frogrun.entities.Enemy;
import com.sytera.frogrun.entities.Frog;
import com.sytera.frogrun.entities.Obstacle;
import com.sytera.frogrun.entities.Pickup;
import com.sytera.frogrun.entities.Platform;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.animation.AVSpriteAnimation;
import com.sytera.libgdxparts.Game;
import com.sytera.sound.SoundPlayer;
import com.sytera.texture.AVTextureRegion;

import java.util.ArrayList;

public class Bomb extends ThrowingItem {

	private AVSprite art;
	private boolean inAir = true;
	private float ySpeed = 0;

	private boolean onPlatform, offScreen;
	private Platform platform;
	private ArrayList<Obstacle> obstacles;
	private AVSpriteAnimation explosion;
	private ArrayList<Platform> platforms;
	private SoundPlayer soundPlayer;

	public Bomb(int startX, int startY, ArrayList<Enemy> enemies,
			ArrayList<Platform> platforms, ArrayList<Obstacle> obstacles,
			float speed, float ySpeed, Settings settings,
			SoundPlayer soundPlayer) {

		super(startX, startY, enemies, false, settings);

		this.obstacles = obstacles;
		this.settings = settings;
		this.platforms = platforms;

		setUpArt();
		// The bomb's horizontal speed is 300 plus the thrower's speed, e.g. a passed speed of 200
		// gives 500 per second.
		this.speed = 300 + speed;

		this.ySpeed = ySpeed;
		this.soundPlayer = soundPlayer;

	}

	@Override
	public boolean getFinished() {
		return explosion.getCurrentFrame() >= explosion.getNumFrames() - 1;

	}

	@Override
	public void update(float deltaTime, Frog frog) {

		if (offScreen || destroyed)
			return;

		// Spins at 720 degrees per second, two full turns, in the negative direction.
		art.setRotation(art.getRotation() - 720 * deltaTime);

		// Both loops run to the end, so one frame can hit several enemies and obstacles in range,
		// and the explosion sits at the last one matched.
		for (int i = 0; i < enemies.size(); i++) {
			if (enemies.get(i).getDead() == false
					&& Math.abs(x - enemies.get(i).x) < 100
					&& Math.abs(y - enemies.get(i).y) < 80) {
				enemies.get(i).kill(settings, Pickup.Type.BOMB);
				frog.incKills(Settings.TIMER_ENEMY_KILL_TIME);
				destroyed = true;
				x = enemies.get(i).x;
				y = enemies.get(i).y;
				removeChild(art);
				soundPlayer.playSound(SoundIndex.bomb);
				explosion.gotoAndPlay(1);
				addChild(explosion);
			}
		}

		for (int i = 0; i < obstacles.size(); i++) {
			if (obstacles.get(i).getPieces() > 0
					&& Math.abs(x - obstacles.get(i).x) < 100
					&& Math.abs(y - obstacles.get(i).y) < 80) {
				destroyed = true;
				x = obstacles.get(i).x;
				y = obstacles.get(i).y;
				removeChild(art);
				soundPlayer.playSound(SoundIndex.bomb);
				explosion.gotoAndPlay(1);
				addChild(explosion);

				// Obstacles lose one piece per hit and do not add to the frog's kills.
				obstacles.get(i).loseFirstPiece();

			}
		}

		float preX = x;
		float preY = y;

		if (inAir) {
			// Gravity of 3500 per second squared is applied before the move.
			ySpeed += -3500 * deltaTime;
			x += speed * deltaTime;
			y += ySpeed * deltaTime;

			for (int i = 0; i < platforms.size(); i++) {
				// Landing is tested against both the pre-move and the post-move position of this
				// frame.
				if (platforms.get(i).frogLandedOn(preX, preY, x, y)) {
					// Only a slow fall rests on the platform; a faster one bounces back up at 40%
					// of its speed, e.g. -1000 becomes 400.
					if (ySpeed > -400) {
						y = platforms.get(i).getStartY();
						inAir = false;
						platform = platforms.get(i);
						onPlatform = true;
					} else {
						ySpeed = -ySpeed * .4f;
					}
				}
			}

			// Falling below minus half the screen height ends the bomb without an explosion.
			if (y < -Game.getScreenHeight() / 2) {
				offScreen = true;
				destroyed = true;
			}

		} else if (onPlatform) {
			x += speed * deltaTime;
			// Rolling past the platform's right edge starts a fresh fall from zero vertical speed,
			// at a slow 50 per second horizontally.
			if (x > platform.getRight()) {
				speed = 50;
				inAir = true;
				ySpeed = 0;
			}
		}

	}

	private void setUpArt() {
		art = new AVSprite(Assets.frog.getTextureRegion("bomb"));
		art.setPosition(art.getWidth() / 2, -art.getHeight() / 2);
		art.setRotationCenter(art.getWidth() / 2, art.getHeight() / 2);
		addChild(art);

		AVTextureRegion[] explo = new AVTextureRegion[11];

		explo[0] = Assets.frog.getTextureRegion("explosion1");
		explo[1] = Assets.frog.getTextureRegion("explosion2");
		explo[2] = Assets.frog.getTextureRegion("explosion3");
		explo[3] = Assets.frog.getTextureRegion("explosion4");
		explo[4] = Assets.frog.getTextureRegion("explosion5");
		explo[5] = Assets.frog.getTextureRegion("explosion6");
		explo[6] = Assets.frog.getTextureRegion("explosion7");
		explo[7] = Assets.frog.getTextureRegion("explosion8");
		explo[8] = Assets.frog.getTextureRegion("explosion9");
		explo[9] = Assets.frog.getTextureRegion("explosion10");
		explo[10] = Assets.frog.getTextureRegion("explosion11");

		explosion = new AVSpriteAnimation(explo, true);
		explosion.setArtCenteredX(true);
		explosion.setLooping(false);
		explosion.setPosition(-explosion.getWidth() / 2, 0);
	}
}
