/*
 * Runs the menu screen: a fixed frame on the right of the screen, under which one content panel is
 * shown at rest (title menu, settings, game over results, shop, modes, statistics or
 * achievements), with panels sliding vertically when the view changes. The constructor builds
 * every panel once and hangs them from the shared holder entity, which the renderer draws each
 * frame. update either advances a slide, ignoring input, or reads touch: drags feed the current
 * panel's scroll list while the finger is down, and buttons are acted on in the frame the finger
 * lifts. Controls outside any panel entity, such as the back button, shop details and title art,
 * are shown or hidden by addExtras and removeExtras around each panel change. setPanel is the
 * public entry that refreshes run results, money popups, achievement checks and adverts for the
 * game over panel.
 */
package com.sytera.frogrun.screens;

import com.sytera.ads.DynamicAdLoader;
import com.sytera.ads.Slot;
import com.sytera.frogrun.Assets;
import com.sytera.frogrun.FrogGame;
import com.sytera.frogrun.FrogScreen;
import com.sytera.frogrun.Settings;
import com.sytera.frogrun.menu.AchPanelScroll;
import com.sytera.frogrun.menu.AchievementPanel;
import com.sytera.frogrun.menu.ModeDetails;
import com.sytera.frogrun.menu.ModeScroll;
import com.sytera.frogrun.menu.ShopDetails;
import com.sytera.frogrun.menu.ShopPiece.Type;
import com.sytera.frogrun.menu.ShopScroll;
import com.sytera.frogrun.menu.StatisticPanelScroll;
import com.sytera.frogrun.menu.TickBox;
import com.sytera.frogrun.menu.TitleButton;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;
import com.sytera.gdxutils.transitions.CodeOnEndOfTransition;
import com.sytera.gdxutils.transitions.DelayedCode;
import com.sytera.gdxutils.transitions.MoveTransition;
import com.sytera.gdxutils.transitions.NothingTransition;
import com.sytera.gdxutils.transitions.ScaleTransition;
import com.sytera.gdxutils.transitions.TintTransition;
import com.sytera.gdxutils.transitions.Transition;
import com.sytera.gdxutils.transitions.TransitionQueue;
import com.sytera.libgdxparts.Game;
import com.sytera.math.AVMathFunctions;
import com.sytera.text.AVTextObject;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;

/**
 * Every layout here treats the origin as the screen centre: x runs from -W/2 to W/2 and y from
 * -H/2 to H/2, with W and H taken from Game's screen size.
 */
public class TitleScreen extends FrogScreen {

	/**
	 * Panels callers can name. The constructor accepts all four, but setPanel only switches for
	 * TITLE and GAMEOVER and keeps the current panel for SETTINGS and SHOP.
	 */
	public enum Panel {
		TITLE, SHOP, GAMEOVER, SETTINGS
	}

	// vertical spacing between the title menu buttons and their separators
	private static final int SEPERATION_DISTANCE_TITLE = 50;
	/**
	 * Gap from a title button down to the separator under it. The int constant above is the gap
	 * from a separator down to the next button.
	 */
	private static final float SEPERATION_DISTANCE_TITLE_TWO = 26;

	/**
	 * holder is the root the renderer draws. currentPanel is the panel on show, and nextPanel is
	 * the one sliding in while transitioning is true.
	 */
	private Entity holder, currentPanel, nextPanel;

	/**
	 * panel is the fixed frame whose position and size place most other sprites. The three top
	 * sprites are headers that start hidden and are shown only with their own panel.
	 */
	private AVSprite panel, bigPanel, panelTop, statPanelTop, achPanelTop;
	private TitleRenderer renderer;
	/**
	 * transitioning blocks input during a slide, and downTrans sets its direction (true only when
	 * returning to the title). touching records that a finger was down in the previous frame, so
	 * the release frame can be found.
	 */
	private boolean transitioning = false, downTrans = false, touching = false;
	/**
	 * Reused for every unprojection. On the release frame it still holds the last touched world
	 * point, and every button test uses that point.
	 */
	private Vector3 touchPoint;
	private AVSprite settings, start, titleArt, titleFrog, shopBtn, gameOverGem;
	private AVSprite backBtn, moreStones, runAgain, ad, modeBtn;
	private TitleButton shop, achs, scores, moreGames;
	private Entity titlePanel, settingsPanel, gameOverPanel, gameOverBig, runMoneyHolder;
	private AVTextObject score2, score, dist, enemy, bestScore;
	private AVTextObject amountTxt, achAmountTxt, gemTxt, runMoneyTxt;
	private AVTextObject gameOverModeTxt;
	/**
	 * Link opened when the icon advert sprite is tapped. showAdvert sets it together with ad.
	 */
	private String adURL;
	/**
	 * Starting y of the shop list, recorded after layout. removeExtras puts the shop and mode
	 * lists back to it.
	 */
	private float scrollY;
	private TickBox soundTick, musicTick;
	private ShopScroll scroll;
	private ModeScroll modeScroll;
	private ShopDetails shopDetails;
	private ModeDetails modeDetails;
	private StatisticPanelScroll statScroll;
	private AchPanelScroll achScroll;
	private Entity shopPanel, statisticsPanel, achievementPanel, modePanel;
	private AVSprite baseOfPanel;
	private AVSprite record, topOfPanel;
	private AchievementPanel achievementDisplayPanel;
	private float recordDir = -2;
	/**
	 * Direction of score2's alpha pulse: -1 while fading and 1 while brightening.
	 */
	private int glowDir = -1;
	private String currentAdvert = "";

	private AVTextObject gemCount;

	private AVSprite amountCircle;
	private Settings sets;

	/**
	 * Game overs left before the next interstitial. testShowInter counts it down and resets it to
	 * 3.
	 */
	private int toNextInter = 3;

	/**
	 * Builds every panel up front but attaches only the chosen start panel to holder. Other panels
	 * are attached when a transition or setPanel brings them in.
	 */
	public TitleScreen(final FrogGame game, final Panel startPanel) {
		super(game);

		game.getBase().moveAdvertHorizontally(0);
		game.getBase().moveAdvertVertically(2);

		touchPoint = new Vector3(0, 0, 0);
		renderer = new TitleRenderer();
		holder = new Entity();
		panel = new AVSprite(Assets.bosses1.getTextureRegion("panel"));
		// This puts the frame's right edge on the right screen edge and its bottom on the bottom
		// edge. For W = 800 and a 320 px wide frame, it spans x = 80 to 400.
		panel.setPosition(Game.getScreenWidth() / 2 - panel.getWidth(), -Game.getScreenHeight() / 2);
		holder.addChild(panel);

		achievementDisplayPanel = new AchievementPanel(this);

		// Order matters. createSettingsPanel makes backBtn, which the game over, shop and mode
		// layouts read. createGameOverPanel makes bigPanel, which is passed to ShopDetails.
		// createShopPanel makes panelTop, scroll and gemCount, which the statistics and mode
		// panels then use.
		createTitlePanel();
		createSettingsPanel();
		createGameOverPanel();
		createShopPanel();
		createStatisticsPanel();
		createAchievementPanel();
		createModePanel();

		switch (startPanel) {
		case TITLE:
			currentPanel = titlePanel;
			break;
		case SHOP:
			currentPanel = shopPanel;
			break;
		case GAMEOVER:
			currentPanel = gameOverPanel;
			break;
		case SETTINGS:
			currentPanel = settingsPanel;
			break;
		}

		holder.addChild(currentPanel);

		topOfPanel = new AVSprite(Assets.shop.getTextureRegion("scrolltop"));
		holder.addChild(topOfPanel);
		topOfPanel.setPosition(panel.getX(), Game.getScreenHeight() / 2 - topOfPanel.getHeight());

		baseOfPanel = new AVSprite(Assets.shop.getTextureRegion("base panel"));
		holder.addChild(topOfPanel);
		baseOfPanel.setPosition(panel.getX(), -Game.getScreenHeight() / 2);

		// Shows the start panel's loose controls and sends its screen view, the same step a
		// finished slide performs.
		addExtras(currentPanel);

		holder.addChild(achievementDisplayPanel);

		// Each construction of this screen decrements the static counter. At 0 the rating question
		// appears and the count restarts at 10, so the question comes every tenth time the menu is
		// built.
		Settings.toRate--;
		if (Settings.toRate <= 0) {
			game.getBase().showRateQuestion("Ninja frog", "com.sytera.frogrun");
			Settings.toRate = 10;

		}

		// Sound effects stay on only when both the effects flag and the master sound flag are set.
		// The ternary yields the same boolean as the && alone.
		frogGame.getSettings().setSoundFX(
				frogGame.getSettings().getSoundFX() && frogGame.getSettings().getSound() ? true : false);

	}

	/**
	 * The achievements panel has a hidden header, a title at 0.75 scale centred on the frame, a
	 * done/total count under the title, and the scroll list with its x at the frame centre.
	 */
	private void createAchievementPanel() {
		achievementPanel = new Entity();
		achPanelTop = new AVSprite(Assets.shop.getTextureRegion("top panel"));
		achPanelTop.visible = false;
		achPanelTop.setPosition(panel.getX(), Game.getScreenHeight() / 2 - achPanelTop.getHeight());

		final AVSprite title = new AVSprite(Assets.shop.getTextureRegion("achs"));
		title.setScale(0.75f, 0.75f);
		title.setPosition(
				panel.getX() + panel.getWidth() / 2 - title.getWidth() / 2 * title.getScaleX(),
				panel.getY() + panel.getHeight() - title.getHeight() * title.getScaleY() - 35);

		// Starts with the current count, for example 12/30. showNewestAchievements refreshes it
		// after unlocks.
		achAmountTxt = new AVTextObject(Assets.berlin, getAchievmentString());
		achAmountTxt.setPosition(
				(panel.getX() + panel.getWidth() / 2 - achAmountTxt.getWidth() / 2 * achAmountTxt.scaleX), title.getY()
						- achAmountTxt.getHeight());

		achScroll = new AchPanelScroll(frogGame.getSettings());
		achScroll.setPosition((panel.getX() + panel.getWidth() / 2), 0);
		achievementPanel.addChild(achScroll);

		achievementPanel.addChild(achPanelTop);
		achievementPanel.addChild(title);
		achievementPanel.addChild(achAmountTxt);
	}

	/**
	 * Counts how many of the 30 listed titles are flagged as earned in preferences and returns
	 * done/total, for example 7/30 with seven earned. A title not in this array is never counted,
	 * and the total is always the array length.
	 */
	private String getAchievmentString() {
		final String[] achs = { "Walk in the park", "Jogger", "Long distance runner", "Marathon runner", "Explorer",
				"Ninja vanquisher", "Witch hunter", "Jungle beats", "Ghost snatcher", "Pirate slayer",
				"Tokyo massacre", "Rubble maker", "Monkey beater", "Ashes to ashes", "Scourge of the seas",
				"Initiate", "Silent death", "Sniper", "Juggernaut", "Bomber", "Ki master", "Immortal", "Time lord",
				"Gold fever", "Back from the grave", "Wont stay down", "Treasure hunter", "Artifact hunter", "Legend",
				"Ninja Slayer" };
		int done = 0;
		for (int i = 0; i < achs.length; i++) {
			if (hasAchievement(achs[i]))
				done++;
		}
		return done + "/" + achs.length;
	}

	/**
	 * Reads the boolean stored under the exact title string. An unset key reads as false, so a
	 * misspelt title counts as not earned.
	 */
	private boolean hasAchievement(final String title) {
		final Preferences prefs = Gdx.app.getPreferences("Ninja Frog Run");
		return prefs.getBoolean(title, false);
	}

	/**
	 * Built like the achievements panel but without a count text. Its title sits 30 px under the
	 * frame top rather than 35, and its header is sized from panelTop, which createShopPanel has
	 * already made.
	 */
	private void createStatisticsPanel() {
		statisticsPanel = new Entity();
		statPanelTop = new AVSprite(Assets.shop.getTextureRegion("top panel"));
		statPanelTop.visible = false;
		statPanelTop.setPosition(panel.getX(), Game.getScreenHeight() / 2 - panelTop.getHeight());

		final AVSprite title = new AVSprite(Assets.shop.getTextureRegion("stats"));
		title.setScale(0.75f, 0.75f);
		title.setPosition(
				panel.getX() + panel.getWidth() / 2 - title.getWidth() / 2 * title.getScaleX(),
				panel.getY() + panel.getHeight() - title.getHeight() * title.getScaleY() - 30);

		statScroll = new StatisticPanelScroll(frogGame.getSettings());
		statScroll.setPosition((panel.getX() + panel.getWidth() / 2), 0);
		statisticsPanel.addChild(statScroll);

		statisticsPanel.addChild(statPanelTop);
		statisticsPanel.addChild(title);
	}

	/**
	 * The details box sits in the strip left of the frame and the scroll list on the frame. The
	 * money header reuses gemCount and panelTop, which come from createShopPanel.
	 */
	private void createModePanel() {
		modePanel = new Entity();

		modeDetails = new ModeDetails(((FrogGame) game).getSettings(), game.getSoundPlayer());
		modePanel.addChild(modeDetails);

		// mid is the width of the strip left of the frame, because the left screen edge is at
		// -W/2. Adding mid/2 to that edge gives the strip's centre, and the box is centred there.
		final float mid = ((panel.getX() + Game.getScreenWidth() / 2));
		// The y works out as half of midY plus half the box height. With H = 800 and the back
		// button at y = -365, midY is -765, so the box sits at -382.5 plus half its height.
		final float midY = (-Game.getScreenHeight() / 2) + (backBtn.getY());
		modeDetails.setPosition(-Game.getScreenWidth() / 2 + mid / 2 - modeDetails.getWidth() / 2,
				midY / 2 + modeDetails.getHeight() / 2);

		final AVSprite title = new AVSprite(Assets.shop.getTextureRegion("title modes"));
		title.setPosition(
				panel.getX() + 20,
				panel.getY() + panel.getHeight() - title.getHeight() * title.getScaleY() - 30);

		modeScroll = new ModeScroll(frogGame.getSettings(), modeDetails);
		// The list starts 56 px below the mode title, with its x at the frame centre.
		modeScroll.setPosition((panel.getX() + panel.getWidth() / 2), title.getY() - 56);
		scrollY = scroll.y;
		modePanel.addChild(modeScroll);

		modePanel.addChild(panelTop);

		final AVSprite gem = new AVSprite(Assets.shop.getTextureRegion("gem"));
		gem.setPosition(panel.getX() + 150, title.getY() + 8);
		modePanel.addChild(title);
		modePanel.addChild(gem);
		modePanel.addChild(gemCount);
	}

	/**
	 * Builds the shop. The get-more-stones button and the ShopDetails box go straight into holder,
	 * so they stay put during slides. The title, money header and item list go into the shop panel
	 * entity.
	 */
	private void createShopPanel() {

		shopPanel = new Entity();
		panelTop = new AVSprite(Assets.shop.getTextureRegion("top panel"));
		panelTop.visible = false;
		panelTop.setPosition(panel.getX(), Game.getScreenHeight() / 2 - panelTop.getHeight());

		moreStones = new AVSprite(Assets.shop.getTextureRegion("get more stones"));
		// Placed just right of the back button and 10 px higher. If it would reach into the frame,
		// the check below shrinks it.
		moreStones.setPosition(backBtn.getX() + backBtn.getWidth(), backBtn.getY() + 10);
		moreStones.visible = false;
		holder.addChild(moreStones);

		// Scales the button so its right edge meets the frame exactly. Example: at x = -300 with
		// width 420 and the frame at x = 80, it would end at 120. need becomes 380, so the scale
		// is about 0.9.
		if ((moreStones.getX() + moreStones.getWidth()) > panel.getX()) {
			final float need = panel.getX() - moreStones.getX();
			final float current = moreStones.getWidth();
			moreStones.setScale(need / current);
		}

		final AVSprite title = new AVSprite(Assets.shop.getTextureRegion("title shop"));
		title.setPosition(
				panel.getX() + 20,
				panel.getY() + panel.getHeight() - title.getHeight() * title.getScaleY() - 30);

		final AVSprite gem = new AVSprite(Assets.shop.getTextureRegion("gem"));
		gem.setPosition(panel.getX() + 150, title.getY() + 3);

		// Money text, refreshed every frame in update while the shop or mode panel is current.
		gemCount = new AVTextObject(Assets.berlin, "" + AVMathFunctions.commaCoder(frogGame.getSettings().getMoney()));
		gemCount.setTint(254f / 255f, 203f / 255f, 2f / 255f);
		gemCount.setScale(0.85f, 0.85f);
		gemCount.setPosition(gem.getX() + gem.getWidth() + 5, gem.getY() + 4);

		// ShopDetails receives bigPanel, so createGameOverPanel must already have run.
		shopDetails = new ShopDetails(Type.LIFE, frogGame.getSettings(), achievementDisplayPanel, bigPanel,
				game.getSoundPlayer());
		shopDetails.visible = false;
		holder.addChild(shopDetails);

		scroll = new ShopScroll(frogGame.getSettings(), shopDetails);
		scroll.setPosition((panel.getX() + panel.getWidth() / 2), title.getY() - 56);
		// Recorded after positioning so removeExtras can return the list to this y.
		scrollY = scroll.y;
		shopPanel.addChild(scroll);

		shopPanel.addChild(panelTop);
		shopPanel.addChild(title);
		shopPanel.addChild(gem);
		shopPanel.addChild(gemCount);
	}

	/**
	 * Each frame, the achievement popup updates and the game over score pulses. Then either the
	 * slide advances with input ignored, or touch is handled in two stages: drags while the finger
	 * is held, and buttons in the frame it lifts.
	 */
	@Override
	public void update(final float deltaTime) {

		achievementDisplayPanel.update(deltaTime);

		if (currentPanel == gameOverPanel) {
			// Alpha changes by 1 per second. From 1 it drops below 0.3 after about 0.7 s, turns
			// round and climbs back, so one pulse lasts about 1.4 s.
			score2.setAlpha(score2.getAlpha() + glowDir * deltaTime);

			if (score2.getAlpha() < 0.3) {
				glowDir = 1;
			} else if (score2.getAlpha() >= 1f) {
				score2.setAlpha(1);
				glowDir = -1;
			}

		}

		if (transitioning) {
			updateTransition(deltaTime);
		} else {

			// Each list panel follows the same pattern. While the finger is held, the unprojected
			// point drives the drag; when it is not, endTouch ends the drag; then the list
			// advances its own motion with deltaTime.
			if (currentPanel == shopPanel) {
				gemCount.setText(AVMathFunctions.commaCoder(frogGame.getSettings().getMoney()));

				if (Gdx.input.isTouched()) {
					// unproject turns screen pixels, with y pointing down, into the camera's world
					// coordinates that every sprite uses.
					renderer.cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
					scroll.update(touchPoint.x, touchPoint.y);
				} else {
					scroll.endTouch();

				}
				scroll.update(deltaTime);
			} else if (currentPanel == modePanel) {
				gemCount.setText(AVMathFunctions.commaCoder(frogGame.getSettings().getMoney()));

				if (Gdx.input.isTouched()) {
					renderer.cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
					modeScroll.update(touchPoint.x, touchPoint.y);
				} else {
					modeScroll.endTouch();
				}
				modeScroll.update(deltaTime);
			} else if (currentPanel == statisticsPanel) {
				if (Gdx.input.isTouched()) {
					renderer.cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
					statScroll.update(touchPoint.x, touchPoint.y);
				} else {
					statScroll.endTouch();

				}
				statScroll.update(deltaTime);

			} else if (currentPanel == achievementPanel) {
				if (Gdx.input.isTouched()) {
					renderer.cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
					achScroll.update(touchPoint.x, touchPoint.y);
				} else {
					achScroll.endTouch();

				}
				achScroll.update(deltaTime);
			}
			// This second pass over the touch sets touching and forwards presses inside the frame
			// to the current panel's list.
			if (Gdx.input.isTouched()) {
				renderer.cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
				touching = true;

				if (currentPanel == shopPanel) {
					if (panel.contains(touchPoint.x, touchPoint.y)) {
						scroll.processTouch(touchPoint.x, touchPoint.y, deltaTime);
					}
				} else if (currentPanel == modePanel) {
					if (panel.contains(touchPoint.x, touchPoint.y)) {
						modeScroll.processTouch(touchPoint.x, touchPoint.y, deltaTime);
					}
				} else if (currentPanel == statisticsPanel) {
					if (panel.contains(touchPoint.x, touchPoint.y)) {
						statScroll.processTouch(touchPoint.x, touchPoint.y, deltaTime);
					}
				} else if (currentPanel == achievementPanel) {
					if (panel.contains(touchPoint.x, touchPoint.y)) {
						achScroll.processTouch(touchPoint.x, touchPoint.y, deltaTime);
					}
				}

			} else if (touching) {
				// On the release frame the last touch point is acted on once. Clearing the flag
				// stops the same tap firing again in later frames.
				touching = false;
				// ad is null when no icon advert is shown, and then the test is skipped.
				if (ad != null && ad.contains(touchPoint.x, touchPoint.y)) {
					System.out.println("adclick");
					game.getBase().openLink(adURL);
				}

				// From any panel other than achievements, tapping a visible achievement popup
				// slides the achievements panel in.
				if (currentPanel != achievementPanel) {
					if (achievementDisplayPanel.showingAchievement()
							&& achievementDisplayPanel.contains(touchPoint.x, touchPoint.y)) {
						transitionTo(achievementPanel);
						removeExtras(currentPanel);
					}

				}

				// Buttons are dispatched by whichever panel was current when the finger lifted.
				if (currentPanel == titlePanel) {
					processTitleBtns();
				} else if (currentPanel == settingsPanel) {
					processSettingsBtns();
				} else if (currentPanel == shopPanel) {
					processShopBtns();
				} else if (currentPanel == modePanel) {
					processModeBtns();
				} else if (currentPanel == statisticsPanel) {
					if (backBtn.contains(touchPoint.x, touchPoint.y)) {
						backToTitle();
					}
					// After the back button check, the list also receives endTouch with the
					// release point.
					statScroll.endTouch(touchPoint.x, touchPoint.y);
				} else if (currentPanel == achievementPanel) {
					if (backBtn.contains(touchPoint.x, touchPoint.y)) {
						backToTitle();
					}
					achScroll.endTouch(touchPoint.x, touchPoint.y);
				} else if (currentPanel == gameOverPanel) {
					processGameOverBtns();
				}
			}
		}
	}

	/**
	 * Moves both panels by twice the screen height per second. The next panel starts one screen
	 * height away (below for transitionTo, above for backToTitle), so a slide lasts about half a
	 * second; with H = 800 at 60 fps each step is about 26.7 px, roughly 30 frames. When the next
	 * panel crosses 0 it snaps to 0, the old panel leaves holder, and currentPanel switches before
	 * addExtras so the new panel's controls appear.
	 */
	private void updateTransition(final float deltaTime) {
		if (downTrans) {
			currentPanel.y -= (Game.getScreenHeight() * deltaTime) * 2f;
			nextPanel.y -= (Game.getScreenHeight() * deltaTime) * 2f;

			if (nextPanel.y < 0) {
				nextPanel.y = 0;
				holder.removeChild(currentPanel);
				transitioning = false;
				currentPanel = nextPanel;
				addExtras(currentPanel);
			}

		} else {
			currentPanel.y += (Game.getScreenHeight() * deltaTime) * 2f;
			nextPanel.y += (Game.getScreenHeight() * deltaTime) * 2f;

			if (nextPanel.y > 0) {
				nextPanel.y = 0;
				holder.removeChild(currentPanel);
				transitioning = false;
				currentPanel = nextPanel;
				addExtras(currentPanel);
			}
		}

	}

	/**
	 * Hit tests run in order and the first hit wins. Start replaces this screen with a new run;
	 * the other entries slide a panel in and remove the title extras.
	 */
	private void processTitleBtns() {
		if (start.contains(touchPoint.x, touchPoint.y)) {

			game.setScreen(new GameScreen(frogGame));

		} else if (settings.contains(touchPoint.x, touchPoint.y)) {
			transitionTo(settingsPanel);
			// removeExtras runs with the title still current, because transitionTo does not change
			// currentPanel.
			removeExtras(currentPanel);
		} else if (shop.contains(touchPoint.x, touchPoint.y)) {
			transitionTo(shopPanel);
			removeExtras(currentPanel);
		} else if (moreGames.contains(touchPoint.x, touchPoint.y)) {
			game.getBase().showMoreGames();
		} else if (achs.contains(touchPoint.x, touchPoint.y)) {
			transitionTo(achievementPanel);
			removeExtras(currentPanel);
		} else if (scores.contains(touchPoint.x, touchPoint.y)) {
			transitionTo(statisticsPanel);
			removeExtras(currentPanel);
		} else if (modeBtn.contains(touchPoint.x, touchPoint.y)) {
			transitionTo(modePanel);
			removeExtras(currentPanel);
		}
	}

	/**
	 * Each tick box flips its state and writes the new value to settings at once.
	 */
	private void processSettingsBtns() {
		if (backBtn.contains(touchPoint.x, touchPoint.y)) {
			backToTitle();
		} else if (soundTick.contains(touchPoint.x, touchPoint.y)) {
			soundTick.setTicked(soundTick.getTicked() ? false : true);
			frogGame.getSettings().setSoundFX(soundTick.getTicked());
		} else if (musicTick.contains(touchPoint.x, touchPoint.y)) {
			musicTick.setTicked(musicTick.getTicked() ? false : true);
			frogGame.getSettings().setMusic(musicTick.getTicked());
		}
	}

	/**
	 * Run again replaces this screen. The shop and mode buttons slide their panels in and remove
	 * the game over extras; modeBtn is the same sprite the title also shows.
	 */
	private void processGameOverBtns() {
		if (runAgain.contains(touchPoint.x, touchPoint.y)) {

			game.setScreen(new GameScreen(frogGame));

		} else if (backBtn.contains(touchPoint.x, touchPoint.y)) {

			backToTitle();

		} else if (shopBtn.contains(touchPoint.x, touchPoint.y)) {
			transitionTo(shopPanel);
			removeExtras(gameOverPanel);
		} else if (modeBtn.contains(touchPoint.x, touchPoint.y)) {
			transitionTo(modePanel);
			removeExtras(currentPanel);

		}
	}

	/**
	 * A release inside bigPanel fires the selected item's click in shopDetails. The list always
	 * gets endTouch afterwards, even when a button was hit.
	 */
	private void processShopBtns() {
		if (backBtn.contains(touchPoint.x, touchPoint.y)) {
			backToTitle();

		} else if (moreStones.contains(touchPoint.x, touchPoint.y)) {
			game.setScreen(new BuyScreen(frogGame));

		} else if (bigPanel.contains(touchPoint.x, touchPoint.y)) {

			shopDetails.currentClick();
		}
		scroll.endTouch(touchPoint.x, touchPoint.y);

	}

	/**
	 * After a click on the details box, modeScroll.updateData runs straight away so the list is
	 * refreshed after the click.
	 */
	private void processModeBtns() {
		if (backBtn.contains(touchPoint.x, touchPoint.y)) {
			backToTitle();

		} else if (moreStones.contains(touchPoint.x, touchPoint.y)) {
			game.setScreen(new BuyScreen(frogGame));

		} else if (modeDetails.contains(touchPoint.x, touchPoint.y)) {

			modeDetails.currentClick();
			modeScroll.updateData();
		}
		modeScroll.endTouch(touchPoint.x, touchPoint.y);

	}

	/**
	 * Slides the title down from one screen height above, the reverse of transitionTo. The base
	 * advert is hidden and the current panel's extras removed before the slide starts. The top and
	 * base sprites are re-added so they come after the incoming panel in holder's children.
	 */
	private void backToTitle() {
		game.getBase().hideAdvert();
		removeExtras(currentPanel);
		transitioning = true;
		downTrans = true;
		nextPanel = titlePanel;
		holder.addChild(nextPanel);
		nextPanel.setPosition(0, Game.getScreenHeight());
		holder.removeChild(topOfPanel);
		holder.addChild(topOfPanel);
		holder.removeChild(baseOfPanel);
		holder.addChild(baseOfPanel);
	}

	/**
	 * Shows the loose holder controls for the given panel and reports its screen view. The title
	 * and game over panels hide baseOfPanel; the settings, statistics and achievements panels call
	 * showAdvert. It ends by moving topOfPanel and baseOfPanel to the end of holder's children,
	 * after any panel just added.
	 */
	private void addExtras(final Entity panel) {
		if (panel == titlePanel) {
			settings.visible = true;
			titleArt.visible = true;
			titleFrog.visible = true;
			// The base's advert is separate from the icon advert sprite that showAdvert and
			// hideAdvert manage in this class.
			game.getBase().hideAdvert();
			baseOfPanel.visible = false;
			modeBtn.visible = true;
			game.getBase().sendScreenView("Title");
		} else if (panel == settingsPanel) {
			backBtn.visible = true;
			showAdvert();
			game.getBase().sendScreenView("Settings");
		} else if (panel == shopPanel) {

			backBtn.visible = true;
			moreStones.visible = true;
			panelTop.visible = true;

			bigPanel.visible = true;
			shopDetails.visible = true;
			game.getBase().sendScreenView("Shop");
		} else if (panel == modePanel) {
			backBtn.visible = true;
			moreStones.visible = true;
			panelTop.visible = true;
			modeDetails.visible = true;
			game.getBase().sendScreenView("Mode");
		} else if (panel == statisticsPanel) {
			backBtn.visible = true;
			statPanelTop.visible = true;
			showAdvert();
			game.getBase().sendScreenView("Statistics");

		} else if (panel == achievementPanel) {
			backBtn.visible = true;
			achPanelTop.visible = true;
			showAdvert();
			game.getBase().sendScreenView("Achievements");

		} else if (panel == gameOverPanel) {
			backBtn.visible = true;
			runAgain.visible = true;
			bestScore.visible = true;
			shopBtn.visible = true;

			bigPanel.visible = true;
			gameOverBig.visible = true;
			modeBtn.visible = true;

			baseOfPanel.visible = false;
			amountTxt.visible = true;
			amountCircle.visible = true;
			game.getBase().sendScreenView("GameOver");
		}
		holder.removeChild(topOfPanel);
		holder.addChild(topOfPanel);
		holder.removeChild(baseOfPanel);
		holder.addChild(baseOfPanel);
	}

	/**
	 * Shows one icon advert by cycling through slots named IconAdvert plus an index. Any earlier
	 * icon is removed first, so at most one is attached to holder.
	 */
	private void showAdvert() {
		try {
			hideAdvert();
			// Example: with nextAdvert at 2 and slot IconAdvert2 present, that slot is used and
			// the index becomes 3. If IconAdvert3 is missing on the next call, the index resets to
			// 0 and IconAdvert0 is shown, with the index left at 0 for the call after.
			currentAdvert = "IconAdvert" + Settings.nextAdvert;
			if (DynamicAdLoader.getSlot(currentAdvert) == null) {
				Settings.nextAdvert = 0;
				currentAdvert = "IconAdvert" + Settings.nextAdvert;
			} else {
				Settings.nextAdvert++;
			}
			System.out.println(currentAdvert);
			Slot slot = DynamicAdLoader.getSlot(currentAdvert);
			// A slot whose link is this app's own package id is swapped for the fallback slot.
			if (slot.adurl.equals("com.sytera.frogrun")) {
				slot = DynamicAdLoader.getSlot("IconAdvertFallback");
			}
			ad = new AVSprite(DynamicAdLoader.getTexture(slot.slotid));
			// Top-left corner, 10 px in from both edges.
			ad.setPosition(-Game.getScreenWidth() / 2 + 10, Game.getScreenHeight() / 2 - ad.getHeight() - 10);
			adURL = slot.adurl;
			holder.addChild(ad);
		} catch (final Exception e) {
			// Any failure, such as a missing slot or texture, leaves no icon advert. The tap test
			// in update then skips it.
			ad = null;
		}

	}

	/**
	 * Calling it again with nothing shown does nothing.
	 */
	private void hideAdvert() {
		if (ad != null) {
			holder.removeChild(ad);
			ad = null;

		}
	}

	/**
	 * Undoes addExtras for the given panel. It hides that panel's loose controls and resets its
	 * list (shop and mode to scrollY, statistics and achievements to 0), so a revisited panel
	 * starts from its initial scroll position.
	 */
	private void removeExtras(final Entity panel) {
		if (panel == titlePanel) {
			settings.visible = false;
			titleArt.visible = false;
			titleFrog.visible = false;
			// Leaving the title shows the base advert that addExtras hid on it.
			game.getBase().showAdvert();
			modeBtn.visible = false;
			baseOfPanel.visible = true;
		} else if (panel == settingsPanel) {
			backBtn.visible = false;
			hideAdvert();
		} else if (panel == shopPanel) {
			backBtn.visible = false;
			moreStones.visible = false;
			panelTop.visible = false;
			scroll.y = scrollY;

			bigPanel.visible = false;
			shopDetails.visible = false;
		} else if (panel == modePanel) {
			backBtn.visible = false;
			moreStones.visible = false;
			panelTop.visible = false;
			modeScroll.y = scrollY;
			modeDetails.visible = false;
		} else if (panel == statisticsPanel) {
			backBtn.visible = false;
			statPanelTop.visible = false;
			statScroll.y = 0;
			hideAdvert();

		} else if (panel == achievementPanel) {
			backBtn.visible = false;
			achPanelTop.visible = false;
			achScroll.y = 0;
			hideAdvert();

		} else if (panel == gameOverPanel) {
			backBtn.visible = false;
			runAgain.visible = false;
			bestScore.visible = false;
			shopBtn.visible = false;

			bigPanel.visible = false;
			gameOverBig.visible = false;

			modeBtn.visible = false;

			baseOfPanel.visible = true;
			amountTxt.visible = false;
			amountCircle.visible = false;

			// Returns the base advert from the place setPanel moves it to for game over.
			game.getBase().moveAdvertHorizontally(0);
		}
	}

	/**
	 * Starts an upward slide. Settings are saved first, and the new panel is attached one screen
	 * height below the origin. Callers still call removeExtras on the old panel themselves;
	 * addExtras for the new panel runs when the slide ends.
	 */
	private void transitionTo(final Entity nextPanel) {
		frogGame.getSettings().save();
		transitioning = true;
		downTrans = false;
		this.nextPanel = nextPanel;
		holder.addChild(nextPanel);
		nextPanel.setPosition(0, -Game.getScreenHeight());
		holder.removeChild(topOfPanel);
		holder.addChild(topOfPanel);
		holder.removeChild(baseOfPanel);
		holder.addChild(baseOfPanel);

		if (nextPanel == modePanel) {
			// The mode list is refreshed before it slides in, so it shows the current settings.
			modeScroll.updateData();
		}

	}

	/**
	 * Builds the options panel: a title, the sound and music labels and tick boxes, and a
	 * separator between them. The back button it creates is shared by every panel except the
	 * title.
	 */
	private void createSettingsPanel() {
		settingsPanel = new Entity();

		// Puts the back button just above the bottom advert, overlapping it by 15 px. With H = 800
		// and an advert height of 50, advertTop = -400 + 50 - 15 = -365.
		final int advertTop = (-Game.getScreenHeight() / 2) + game.getBase().getAdvertHeight() - 15;

		backBtn = new AVSprite(Assets.shop.getTextureRegion("back button"));
		holder.addChild(backBtn);
		backBtn.visible = false;

		backBtn.setPosition((-Game.getScreenWidth() / 2), advertTop);

		final AVSprite title = new AVSprite(Assets.shop.getTextureRegion("title options"));
		title.setScale(0.75f, 0.75f);
		title.setPosition(
				panel.getX() + panel.getWidth() / 2 - title.getWidth() / 2 * title.getScaleX(),
				panel.getY() + panel.getHeight() - title.getHeight() * title.getScaleY() - 30);

		settingsPanel.addChild(title);

		final AVTextObject soundLabel = new AVTextObject(Assets.font, "SOUND FX");
		soundLabel.setTint(254f / 255f, 203f / 255f, 2f / 255f);
		soundLabel.setPosition(panel.getX() + panel.getWidth() / 2 - soundLabel.getWidth() / 2, title.getY() - 70);
		settingsPanel.addChild(soundLabel);
		// The ticks start from stored flags. setPanel later re-ticks them from combined flags.
		soundTick = new TickBox(frogGame.getSettings().getSound());
		soundTick.setPosition(panel.getX() + panel.getWidth() / 2, soundLabel.getY() - 80);
		settingsPanel.addChild(soundTick);

		final AVSprite sepAfterSound = new AVSprite(Assets.shop.getTextureRegion("panel seperator"));
		settingsPanel.addChild(sepAfterSound);
		sepAfterSound.setPosition(panel.getX() + panel.getWidth() / 2 - sepAfterSound.getWidth() / 2, soundTick.y - 50);

		final AVTextObject musicLabel = new AVTextObject(Assets.font, "MUSIC");
		musicLabel.setTint(254f / 255f, 203f / 255f, 2f / 255f);
		musicLabel.setPosition(panel.getX() + panel.getWidth() / 2 - musicLabel.getWidth() / 2,
				sepAfterSound.getY() - 60);
		settingsPanel.addChild(musicLabel);
		musicTick = new TickBox(frogGame.getSettings().getMusic());
		musicTick.setPosition(panel.getX() + panel.getWidth() / 2, musicLabel.getY() - 80);
		settingsPanel.addChild(musicTick);
	}

	/**
	 * Builds the title menu, which is four TitleButtons stacked on the frame with separators
	 * between them and a start button at the bottom. The settings, art, frog and modes sprites go
	 * straight into holder.
	 */
	private void createTitlePanel() {
		titlePanel = new Entity();

		settings = new AVSprite(Assets.shop.getTextureRegion("settings"));
		holder.addChild(settings);
		settings.visible = false;
		settings.setPosition(panel.getX() - settings.getWidth(), -Game.getScreenHeight() / 2 + 5);

		titleArt = new AVSprite(Assets.shop.getTextureRegion("title art"));
		// wid is the width of the strip left of the frame. The art is centred in that strip, then
		// shifted 20 px left and placed 25 px below the top edge.
		final float wid = panel.getX() - (-Game.getScreenWidth() / 2);
		titleArt.setPosition(-Game.getScreenWidth() / 2 + wid / 2 - titleArt.getWidth() / 2 - 20, Game.getScreenHeight()
				/ 2 - (titleArt.getHeight() - 0) - 25);
		holder.addChild(titleArt);

		titleFrog = new AVSprite(Assets.shop.getTextureRegion("title frog"));
		// The frog is centred under the art, 30 px left of centre, and overlaps the art's bottom
		// by 45 px.
		titleFrog.setPosition(titleArt.getX() + titleArt.getWidth() / 2 - titleFrog.getWidth() / 2 - 30,
				titleArt.getY() - (titleFrog.getHeight() - 45));
		holder.addChild(titleFrog);

		modeBtn = new AVSprite(Assets.shop.getTextureRegion("modes"));
		modeBtn.setPosition(panel.getX() - modeBtn.getWidth() + 5, Game.getScreenHeight() / 2 - modeBtn.getHeight());
		holder.addChild(modeBtn);

		shop = new TitleButton(Assets.shop.getTextureRegion("ninja shop"));
		titlePanel.addChild(shop);
		// The shop button is at y = 160 and each step below alternates 26 px and 50 px. The
		// separator is at 134, achievements at 84, the separator at 58, statistics at 8, the
		// separator at -18 and more games at -68.
		shop.setPosition(panel.getX() + panel.getWidth() / 2 - shop.getWidth() / 2, 160);

		final AVSprite sepAfterShop = new AVSprite(Assets.shop.getTextureRegion("panel seperator"));
		titlePanel.addChild(sepAfterShop);
		sepAfterShop.setPosition(panel.getX() + panel.getWidth() / 2 - sepAfterShop.getWidth() / 2, shop.getY()
				- SEPERATION_DISTANCE_TITLE_TWO);

		achs = new TitleButton(Assets.shop.getTextureRegion("achievements"));
		titlePanel.addChild(achs);
		achs.setPosition(panel.getX() + panel.getWidth() / 2 - achs.getWidth() / 2, sepAfterShop.getY()
				- SEPERATION_DISTANCE_TITLE);

		final AVSprite sepAfterAchs = new AVSprite(Assets.shop.getTextureRegion("panel seperator"));
		titlePanel.addChild(sepAfterAchs);
		sepAfterAchs.setPosition(panel.getX() + panel.getWidth() / 2 - sepAfterAchs.getWidth() / 2, achs.getY()
				- SEPERATION_DISTANCE_TITLE_TWO);

		scores = new TitleButton(Assets.shop.getTextureRegion("statistics"));
		titlePanel.addChild(scores);
		scores.setPosition(panel.getX() + panel.getWidth() / 2 - scores.getWidth() / 2, sepAfterAchs.getY()
				- SEPERATION_DISTANCE_TITLE);

		final AVSprite sepAfterScores = new AVSprite(Assets.shop.getTextureRegion("panel seperator"));
		titlePanel.addChild(sepAfterScores);
		sepAfterScores.setPosition(panel.getX() + panel.getWidth() / 2 - sepAfterScores.getWidth() / 2, scores.getY()
				- SEPERATION_DISTANCE_TITLE_TWO);

		moreGames = new TitleButton(Assets.shop.getTextureRegion("more games"));
		titlePanel.addChild(moreGames);
		moreGames.setPosition(panel.getX() + panel.getWidth() / 2 - moreGames.getWidth() / 2, sepAfterScores.getY()
				- SEPERATION_DISTANCE_TITLE);

		start = new AVSprite(Assets.bosses1.getTextureRegion("start running"));
		titlePanel.addChild(start);
		// The start button sits 10 px above the bottom edge, centred on the frame.
		start.setPosition(panel.getX() + panel.getWidth() / 2 - start.getWidth() / 2, -Game.getScreenHeight() / 2 + 10);
	}

	/**
	 * Builds the game over view. The title, shop button, badge, money line, dead frog and money
	 * popup are in the panel entity. The run again button, bigPanel and its results group go
	 * straight into holder and are toggled by the extras methods.
	 */
	private void createGameOverPanel() {
		gameOverPanel = new Entity();

		final int advertTop = (-Game.getScreenHeight() / 2) + game.getBase().getAdvertHeight() - 15;

		runAgain = new AVSprite(Assets.shop.getTextureRegion("run again"));
		holder.addChild(runAgain);
		runAgain.visible = false;
		runAgain.setPosition(panel.getX() + panel.getWidth() / 2 - runAgain.getWidth() / 2, advertTop);

		final AVSprite title = new AVSprite(Assets.shop.getTextureRegion("title game over"));
		title.setScale(0.75f, 0.75f);
		title.setPosition(
				panel.getX() + panel.getWidth() / 2 - (title.getWidth() / 3) * 2 * title.getScaleX(),
				panel.getY() + panel.getHeight() - title.getHeight() * title.getScaleY() - 45);

		gameOverPanel.addChild(title);

		bigPanel = new AVSprite(Assets.shop.getTextureRegion("game over panel"));
		// Centres bigPanel in the strip left of the frame, then moves it 5 px further left. With W
		// = 1280 and the frame at x = 240, mid = 880 and the box centre lands at -645, next to the
		// strip's middle at -200? No: -640 + 440 = -200, then 5 px left gives -205.
		final float mid = ((panel.getX() + Game.getScreenWidth() / 2));
		final float midY = (-Game.getScreenHeight() / 2) + (backBtn.getY());
		bigPanel.setPosition(-Game.getScreenWidth() / 2 + mid / 2 - bigPanel.getWidth() / 2 - 5, midY / 2
				+ bigPanel.getHeight() / 2);
		bigPanel.visible = false;
		holder.addChild(bigPanel);

		// gameOverBig groups the texts inside bigPanel. It lives in holder rather than the panel,
		// so it does not move during slides.
		gameOverBig = new Entity();
		{

			gameOverModeTxt = new AVTextObject(Assets.font, "Normal");
			gameOverModeTxt.setScale(0.8f, 0.8f);
			gameOverModeTxt.setTint(254f / 255f, 203f / 255f, 2f / 255f);
			gameOverModeTxt.setPosition(
					bigPanel.getX() + (bigPanel.getWidth() / 2 - gameOverModeTxt.getWidth() / 2),
					bigPanel.getY() + bigPanel.getHeight() - 60);
			gameOverBig.addChild(gameOverModeTxt);
			final AVSprite sepAfterMode = new AVSprite(Assets.shop.getTextureRegion("panel seperator"));
			sepAfterMode.setScale(0.8f);
			sepAfterMode.setPosition(
					bigPanel.getX() + (bigPanel.getWidth() / 2 - sepAfterMode.getWidth() / 2 * sepAfterMode.getScaleX()),
					gameOverModeTxt.getY() - 18);
			gameOverBig.addChild(sepAfterMode);

			final AVSprite bestTitle = new AVSprite(Assets.shop.getTextureRegion("personal best"));
			bestTitle.setPosition((bigPanel.getX() + (bigPanel.getWidth() / 2 - bestTitle.getWidth() / 2
					* bestTitle.scaleX)), sepAfterMode.getY() - 50);
			gameOverBig.addChild(bestTitle);

			bestScore = new AVTextObject(Assets.berlin,
					"" + frogGame.getSettings().getHiScore(((FrogGame) game).getSettings().currentMode));
			bestScore.scaleX = 1.2f;
			bestScore.scaleY = 1.2f;
			bestScore.setPosition(bigPanel.getX() + (bigPanel.getWidth() / 2 - bestScore.getWidth() / 2 * bestScore.scaleX),
					sepAfterMode.getY() - 80);
			gameOverBig.addChild(bestScore);

			final AVSprite sepAfterBest = new AVSprite(Assets.shop.getTextureRegion("panel seperator"));
			sepAfterBest.setScale(0.8f);
			sepAfterBest.setPosition(
					bigPanel.getX() + (bigPanel.getWidth() / 2 - sepAfterBest.getWidth() / 2 * sepAfterBest.getScaleX()),
					bestScore.getY() - 18);
			gameOverBig.addChild(sepAfterBest);

			record = new AVSprite(Assets.shop.getTextureRegion("newrecord"));
			// Straddles bigPanel's left edge, level with the separator under the best score.
			// setPanel shows it only when the score reaches the best.
			record.setPosition(bigPanel.getX() - record.getWidth() / 2, sepAfterBest.getY());
			gameOverBig.addChild(record);

			final AVTextObject scoreTop = new AVTextObject(Assets.font, "SCORE:");
			scoreTop.setTint(254f / 255f, 203f / 255f, 2f / 255f);
			gameOverBig.addChild(scoreTop);
			scoreTop.setPosition(bigPanel.getX() + 32, sepAfterBest.getY() - 35);

			score = new AVTextObject(Assets.berlin, "" + AVMathFunctions.commaCoder(frogGame.getSettings().getScore()));
			// score2 is an overlay copy at the same spot. update pulses its alpha and setPanel
			// tints it, while score stays steady beneath it.
			score2 = new AVTextObject(Assets.berlin, "" + AVMathFunctions.commaCoder(frogGame.getSettings().getScore()));
			gameOverBig.addChild(score);
			gameOverBig.addChild(score2);
			score.scaleX = 0.72f;
			score.scaleY = 0.72f;

			// Flush with bigPanel's right edge for now. setPanel later moves these values 32 px
			// inside the edge.
			score.setPosition(bigPanel.getX() + bigPanel.getWidth() - score.getWidth() * score.scaleX, scoreTop.getY());
			score2.scaleX = 0.72f;
			score2.scaleY = 0.72f;
			score2.setPosition(bigPanel.getX() + bigPanel.getWidth() - score2.getWidth() * score2.scaleX, scoreTop.getY());

			final AVTextObject distTop = new AVTextObject(Assets.font, "DISTANCE:");
			distTop.setTint(254f / 255f, 203f / 255f, 2f / 255f);
			gameOverBig.addChild(distTop);
			distTop.setPosition(bigPanel.getX() + 32, scoreTop.getY() - 30);
			dist = new AVTextObject(Assets.berlin, "" + AVMathFunctions.commaCoder(frogGame.getSettings().getDistance())
					+ "m");
			dist.scaleX = 0.72f;
			dist.scaleY = 0.72f;
			gameOverBig.addChild(dist);
			dist.setPosition(bigPanel.getX() + bigPanel.getWidth() - dist.getWidth() * dist.scaleX, distTop.getY());

			final AVTextObject enemyTop = new AVTextObject(Assets.font, "KILLS:");
			enemyTop.setTint(254f / 255f, 203f / 255f, 2f / 255f);
			gameOverBig.addChild(enemyTop);
			enemyTop.setPosition(bigPanel.getX() + 32, distTop.getY() - 30);
			enemy = new AVTextObject(Assets.berlin, "" + AVMathFunctions.commaCoder(frogGame.getSettings().getKills()));
			gameOverBig.addChild(enemy);
			enemy.scaleX = 0.72f;
			enemy.scaleY = 0.72f;
			enemy.setPosition(bigPanel.getX() + bigPanel.getWidth() - enemy.getWidth() * enemy.scaleX, enemyTop.getY());
		}
		holder.addChild(gameOverBig);
		gameOverBig.visible = false;

		shopBtn = new AVSprite(Assets.shop.getTextureRegion("shop"));
		shopBtn.setPosition(panel.getX() - shopBtn.getWidth() - 5, -Game.getScreenHeight() / 2
				+ game.getBase().getAdvertHeight());
		gameOverPanel.addChild(shopBtn);

		// Badge on the shop button's top-right corner, showing how many items the current money
		// can buy. setPanel fills it or hides it.
		amountTxt = new AVTextObject(Assets.berlin, "0");
		amountCircle = new AVSprite(Assets.shop.getTextureRegion("shopcircle"));
		amountCircle.setPosition(
				shopBtn.getX() + shopBtn.getWidth() - amountCircle.getWidth() / 2 - 5,
				shopBtn.getY() + shopBtn.getHeight() - amountCircle.getHeight() / 2 - 5);
		gameOverPanel.addChild(amountCircle);
		gameOverPanel.addChild(amountTxt);

		gameOverGem = new AVSprite(Assets.shop.getTextureRegion("gem"));
		gameOverGem.setPosition(panel.getX() + 80, runAgain.getY() + runAgain.getHeight() + 5);
		gameOverPanel.addChild(gameOverGem);
		// setPanel replaces this text with the current money and recentres the gem and text as a
		// group.
		gemTxt = new AVTextObject(Assets.berlin, "700");
		gemTxt.setPosition(gameOverGem.getX() + gameOverGem.getWidth() + 5, gameOverGem.getY());
		gameOverPanel.addChild(gemTxt);

		runMoneyHolder = new Entity();
		// The holder sits at gemTxt's centre. The popup text is offset by half its size so it is
		// centred on the holder's origin, which the scale and move transitions act on.
		runMoneyHolder.setPosition(gemTxt.getX() + gemTxt.getWidth() / 2, gemTxt.getY() + gemTxt.getHeight() / 2);

		runMoneyTxt = new AVTextObject(Assets.berlin, "+100");
		runMoneyTxt.setTint(254f / 255f, 203f / 255f, 2f / 255f);
		runMoneyTxt.setPosition(-runMoneyTxt.getWidth() / 2, -runMoneyTxt.getHeight() / 2);
		runMoneyHolder.addChild(runMoneyTxt);

		final AVSprite sepAfterGem = new AVSprite(Assets.shop.getTextureRegion("panel seperator"));
		sepAfterGem.setPosition(panel.getX() + panel.getWidth() / 2 - sepAfterGem.getWidth() / 2, gameOverGem.getY()
				+ 40);
		gameOverPanel.addChild(sepAfterGem);

		final AVSprite deadFrog = new AVSprite(Assets.shop.getTextureRegion("dead frog"));
		deadFrog.setPosition(panel.getX() + panel.getWidth() / 2 - deadFrog.getWidth() / 2, sepAfterGem.getY() + 20);
		gameOverPanel.addChild(deadFrog);

		// Added last, so the popup comes after the other game over children.
		gameOverPanel.addChild(runMoneyHolder);

	}

	@Override
	public void present(final float deltaTime) {
		// Only the holder tree is drawn, so a panel not attached to holder is not drawn.
		renderer.render(holder);
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {

	}

	@Override
	public void backPressed() {

		// On a panel other than the title, with no slide running, back returns to the title. On
		// the title, or during a slide, the base ends the game.
		if (currentPanel != titlePanel && !transitioning) {
			backToTitle();
		} else {
			game.getBase().endGame();
		}

	}

	/**
	 * Shows the chosen panel and refreshes the run results and money texts. The GAMEOVER case also
	 * runs the money popups and achievement checks, and the statistics and achievements are
	 * refreshed after it, so they hold the run just ended.
	 */
	public void setPanel(final Panel newPanel) {

		// The outgoing panel's extras and entity go first. For SETTINGS and SHOP, currentPanel
		// stays the same, so that panel is re-added at the origin.
		removeExtras(currentPanel);
		holder.removeChild(currentPanel);

		switch (newPanel) {
		case TITLE:
			currentPanel = titlePanel;
			break;
		case GAMEOVER:
			currentPanel = gameOverPanel;
			game.getBase().showAdvert();
			// Counts this game over towards the interstitial that appears every third time.
			testShowInter();

			break;
		case SETTINGS:
			break;
		case SHOP:
			break;

		}
		// Placed at the origin straight away, with no slide.
		currentPanel.setPosition(0, 0);
		holder.addChild(currentPanel);
		addExtras(currentPanel);

		// Green when this run's score reaches the mode's high score, red otherwise. Equality
		// counts, so 1,200 against a best of 1,200 is green and the record sprite shows below.
		if (frogGame.getSettings().getScore() >= frogGame.getSettings().getHiScore(
				((FrogGame) game).getSettings().currentMode)) {
			score2.setTint(0, 1, 0);
		} else {
			score2.setTint(1, 0, 0);
		}

		gemCount.setText("" + AVMathFunctions.commaCoder(frogGame.getSettings().getMoney()));
		gemTxt.setText("" + AVMathFunctions.commaCoder(frogGame.getSettings().getMoney()));
		score.setText("" + AVMathFunctions.commaCoder(frogGame.getSettings().getScore()));
		score2.setText("" + AVMathFunctions.commaCoder(frogGame.getSettings().getScore()));
		dist.setText("" + AVMathFunctions.commaCoder(frogGame.getSettings().getDistance()) + "m");
		enemy.setText("" + AVMathFunctions.commaCoder(frogGame.getSettings().getKills()));

		// Centres the gem and the money text as one group on the frame. The group width is the
		// gem, a 5 px gap and the text.
		final float wid = gameOverGem.getWidth() + gemTxt.getWidth() + 5;
		gameOverGem.setPosition(panel.getX() + panel.getWidth() / 2 - wid / 2, runAgain.getY() + runAgain.getHeight()
				+ 5);
		gemTxt.setPosition(gameOverGem.getX() + gameOverGem.getWidth() + 5, runAgain.getY() + runAgain.getHeight() + 5);

		// Right-aligns each value 32 px inside bigPanel's right edge using its scaled width. A 100
		// px text at 0.72 scale spans 72 px and ends 32 px from the edge.
		enemy.setPosition(bigPanel.getX() + bigPanel.getWidth() - enemy.getWidth() * enemy.scaleX - 32, enemy.getY());
		dist.setPosition(bigPanel.getX() + bigPanel.getWidth() - dist.getWidth() * dist.scaleX - 32, dist.getY());
		score.setPosition(bigPanel.getX() + bigPanel.getWidth() - score.getWidth() * score.scaleX - 32, score.getY());
		score2.setPosition(bigPanel.getX() + bigPanel.getWidth() - score2.getWidth() * score2.scaleX - 32, score2.getY());

		// The ticks show effects and music as on only when the master sound flag is also set.
		soundTick.setTicked(frogGame.getSettings().getSoundFX() && frogGame.getSettings().getSound());
		musicTick.setTicked(frogGame.getSettings().getMusic() && frogGame.getSettings().getSound());

		bestScore.setText("" + AVMathFunctions.commaCoder(frogGame.getSettings().getHiScore(
				((FrogGame) game).getSettings().currentMode)));
		bestScore.setPosition(bigPanel.getX() + (bigPanel.getWidth() / 2 - bestScore.getWidth() / 2 * bestScore.scaleX),
				bestScore.getY());

		final int scoreV = frogGame.getSettings().getScore();
		final int bestScoreV = frogGame.getSettings().getHiScore(((FrogGame) game).getSettings().currentMode);

		record.visible = scoreV >= bestScoreV;

		// The shop list's no-argument update runs on every setPanel call, whatever the panel.
		scroll.update();

		if (newPanel == Panel.GAMEOVER) {
			game.getBase().moveAdvertHorizontally(2);
			game.getBase().moveAdvertVertically(2);
			// Each item is priced against the whole balance separately. See
			// getAmountOfItemsICanAffordInTheShop.
			final int canAfford = getAmountOfItemsICanAffordInTheShop();
			if (canAfford > 0) {
				amountTxt.visible = true;
				amountCircle.visible = true;
				amountTxt.setText("" + canAfford);
				amountTxt.setPosition(amountCircle.getX() + amountCircle.getWidth() / 2 - amountTxt.getWidth() / 2,
						amountCircle.getY() + amountCircle.getHeight() / 2 - amountTxt.getHeight() / 2);
			} else {
				amountTxt.visible = false;
				amountCircle.visible = false;
			}

			// A mode not listed here keeps the previous label text.
			switch (((FrogGame) game).getSettings().currentMode) {
			case NORMAL:
				gameOverModeTxt.setText("MODE: NORMAL");
				break;
			case HACK_AND_SLASH:
				gameOverModeTxt.setText("MODE: HACK AND SLASH");
				break;
			case NO_SWORD:
				gameOverModeTxt.setText("MODE: SWORDLESS");
				break;
			case BOSS:
				gameOverModeTxt.setText("MODE: BOSS RUSH");
				break;
			case TIMER:
				gameOverModeTxt.setText("MODE: TIME ATTACK");
				break;
			case OVERCLOCK:
				gameOverModeTxt.setText("MODE: HYPERSPEED");
				break;
			case SINGLE_LIFE:
				gameOverModeTxt.setText("MODE: THE ONE");
				break;

			}

			// Recentres the label with its scaled width, because the text length changes with the
			// mode.
			gameOverModeTxt.setPosition(bigPanel.getX() + bigPanel.getWidth() / 2 - gameOverModeTxt.getWidth()
					* gameOverModeTxt.scaleX / 2, bigPanel.getY() + bigPanel.getHeight() - 60);

			final int runMoney = ((FrogGame) game).getSettings().getRunMoney();
			final int bonusMoney = ((FrogGame) game).getSettings().getBonusMoney();
			System.out.println("run = " + runMoney + ",bonus = " + bonusMoney);
			runMoneyTxt.setAlpha(0);
			// With only a bonus, the first popup shows the bonus. With both, the run amount shows
			// first and the bonus follows from the delayed block below.
			if (runMoney > 0 || bonusMoney > 0) {

				runMoneyTxt.setAlpha(1);

				if (runMoney > 0) {
					runMoneyTxt.setText("+" + runMoney);
				} else {
					runMoneyTxt.setText("+" + bonusMoney);

				}
				runMoneyTxt.setPosition(-runMoneyTxt.getWidth() / 2, -runMoneyTxt.getHeight() / 2);

				// The queue holds a scale up from 0.3 to 1, a 1 s hold and a 1 s fade to clear.
				// The move lifts the holder from gemTxt's centre to 50 px above gemTxt's y over 1
				// s.
				final ScaleTransition sc = new ScaleTransition(runMoneyHolder);
				sc.setStart(0.3f, 0.3f);
				sc.setDuration(1);
				sc.setEnd(1, 1);

				final TintTransition tt = new TintTransition(runMoneyTxt);
				tt.setDuration(1);
				tt.setStartTint(254f / 255f, 203f / 255f, 2f / 255f, 1f);

				tt.setEndTint(254f / 255f, 203f / 255f, 2f / 255f, 0f);

				final NothingTransition nt = new NothingTransition();
				nt.setDuration(1);

				final ArrayList<Transition> tr = new ArrayList<Transition>();
				tr.add(sc);
				tr.add(nt);
				tr.add(tt);

				final TransitionQueue q = new TransitionQueue(tr);

				final MoveTransition mv = new MoveTransition(runMoneyHolder);
				mv.setStart(gemTxt.getX() + gemTxt.getWidth() / 2, gemTxt.getY() + gemTxt.getHeight() / 2);
				mv.setEnd(gemTxt.getX() + gemTxt.getWidth() / 2, gemTxt.getY() + 50);
				mv.setDuration(1);

				addTransition(q);
				addTransition(mv);

			}

			if (bonusMoney > 0 && runMoney > 0) {
				// Replays the same animation for the bonus. Its 3.2 s delay outlasts the 3 s of
				// the first popup's three 1 s steps, so the two do not overlap. Example: a run of
				// 40 with a bonus of 25 shows +40, then +25 from about 3.2 s.
				final CodeOnEndOfTransition c = new CodeOnEndOfTransition(new DelayedCode() {

					@Override
					public void codeToRun() {
						runMoneyTxt.setAlpha(1);
						runMoneyTxt.setText("+" + bonusMoney);
						runMoneyTxt.setPosition(-runMoneyTxt.getWidth() / 2, -runMoneyTxt.getHeight() / 2);

						final ScaleTransition sc = new ScaleTransition(runMoneyHolder);
						sc.setStart(0.3f, 0.3f);
						sc.setDuration(1);
						sc.setEnd(1, 1);

						final TintTransition tt = new TintTransition(runMoneyTxt);
						tt.setDuration(1);
						tt.setStartTint(254f / 255f, 203f / 255f, 2f / 255f, 1f);

						tt.setEndTint(254f / 255f, 203f / 255f, 2f / 255f, 0f);

						final NothingTransition nt = new NothingTransition();
						nt.setDuration(1);

						final ArrayList<Transition> tr = new ArrayList<Transition>();
						tr.add(sc);
						tr.add(nt);
						tr.add(tt);

						final TransitionQueue q = new TransitionQueue(tr);

						final MoveTransition mv = new MoveTransition(runMoneyHolder);
						mv.setStart(gemTxt.getX() + gemTxt.getWidth() / 2, gemTxt.getY() + gemTxt.getHeight() / 2);
						mv.setEnd(gemTxt.getX() + gemTxt.getWidth() / 2, gemTxt.getY() + 50);
						mv.setDuration(1);

						addTransition(q);
						addTransition(mv);

					}
				});
				// The wrapped code runs when this 3.2 s transition ends.
				c.setDuration(3.2f);

				addTransition(c);
			}
			sets = frogGame.getSettings();
			// This run's distance is added to the lifetime total before the checks, so the
			// marathon test includes it. It happens on every GAMEOVER call to setPanel.
			sets.setTotalDistanceRun(sets.getTotalDistanceRun() + sets.getDistance());

			// Every passing test calls showAchievement on each game over. This method keeps no
			// record of earlier unlocks itself.
			if (frogGame.getSettings().getParrotSowrdKills() >= Settings.PARROT_SWORD_KILLS) {
				showAchievement("Scourge of the seas");
			}
			if (frogGame.getSettings().getLizardShirukenKills() >= Settings.LIZARD_SHIRUKEN_KILLS) {
				showAchievement("Tokyo massacre");
			}
			if (frogGame.getSettings().getGargoyleBombKills() >= Settings.GARGOYLE_BOMB_KILLS) {
				showAchievement("Rubble maker");
			}
			if (frogGame.getSettings().getMonkeyCrossbowKills() >= Settings.MONKEY_CROSSBOW_KILLS) {
				showAchievement("Monkey beater");
			}
			if (frogGame.getSettings().getRatKiKills() >= Settings.RAT_KI_KILLS) {
				showAchievement("Ashes to ashes");
			}

			// These distance tests use this run only: 1,000, 5,000 and 10,000. The marathon test
			// uses the lifetime total of 42,195.
			if (frogGame.getSettings().getDistance() >= 1000) {
				showAchievement("Walk in the park");
			}
			if (frogGame.getSettings().getDistance() >= 5000) {
				showAchievement("Jogger");
			}
			if (frogGame.getSettings().getDistance() >= 10000) {
				showAchievement("Long distance runner");
			}
			if (frogGame.getSettings().getTotalDistanceRun() >= 42195) {
				showAchievement("Marathon runner");
			}
			if (frogGame.getSettings().getRessurectsUsed() >= 1) {
				showAchievement("Back from the grave");
			}
			if (frogGame.getSettings().getRessurectsUsed() >= 10) {
				showAchievement("Wont stay down");
			}
			// The stone tests are strict, so exactly 1,000 stones does not unlock the first.
			if (frogGame.getSettings().getTotalStonesCollected() > 1000) {
				showAchievement("Treasure hunter");
			}
			if (frogGame.getSettings().getTotalStonesCollected() > 5000) {
				showAchievement("Artifact hunter");
			}
			if (frogGame.getSettings().getTotalStonesCollected() > 10000) {
				showAchievement("Legend");
			}
			// The five static boss flags are counted, and any three together also unlock Ninja
			// Slayer.
			int bossKills = 0;
			if (Settings.killedSculls) {
				bossKills++;
				showAchievement("Ghost snatcher");
			}
			if (Settings.killedShark) {
				bossKills++;
				showAchievement("Pirate slayer");
			}
			if (Settings.killedNecro) {
				bossKills++;
				showAchievement("Witch hunter");
			}
			if (Settings.killedKong) {
				bossKills++;
				showAchievement("Jungle beats");
			}
			if (Settings.killedNinja) {
				bossKills++;
				showAchievement("Ninja vanquisher");
			}
			if (bossKills >= 3) {
				showAchievement("Ninja Slayer");
			}
			if (frogGame.getSettings().getRanThroughAllZones()) {
				showAchievement("Explorer");
			}

		}

		statScroll.reset(frogGame.getSettings());
		showNewestAchievements();
	}

	/**
	 * Counts game overs down from 3. The third shows an interstitial and restarts the count, so
	 * one appears on every third game over.
	 */
	private void testShowInter() {
		toNextInter--;
		if (toNextInter <= 0) {
			toNextInter = 3;
			game.getBase().showInterstitial();
		}

	}

	/**
	 * Counts the ten shop item types whose single cost fits the current money, each checked alone.
	 * With 500 money and costs of 300 and 400, it returns 2, although buying both would need 700.
	 */
	private int getAmountOfItemsICanAffordInTheShop() {
		int amount = 0;

		final Settings set = ((FrogGame) game).getSettings();
		final int mon = set.getMoney();

		if (set.getCost(Type.BOMB) <= mon) {
			amount++;
		}
		if (set.getCost(Type.CROSSBOW) <= mon) {
			amount++;
		}
		if (set.getCost(Type.KI) <= mon) {
			amount++;
		}
		if (set.getCost(Type.LIFE) <= mon) {
			amount++;
		}
		if (set.getCost(Type.MIDAS) <= mon) {
			amount++;
		}
		if (set.getCost(Type.OVERCHARGE) <= mon) {
			amount++;
		}
		if (set.getCost(Type.RESSURECT) <= mon) {
			amount++;
		}
		if (set.getCost(Type.SANDS) <= mon) {
			amount++;
		}
		if (set.getCost(Type.SHIRUKEN) <= mon) {
			amount++;
		}
		if (set.getCost(Type.TELEPORT) <= mon) {
			amount++;
		}

		return amount;
	}

	public void showNewestAchievements() {
		// Rebuilds the achievement list and its count from the current settings so new unlocks appear.
		achScroll.reset(frogGame.getSettings());
		achAmountTxt.setText(getAchievmentString());
	}

	private void showAchievement(final String title) {
		// Hands the title to the popup panel, which update advances each frame.
		achievementDisplayPanel.showAchievement(title);

	}

}
