/*
 * Shows newly earned achievement titles one at a time in a banner. The banner fades in over 0.5 s,
 * stays fully visible until 3 s, and fades out by 3.5 s. showAchievement records the title as
 * earned in preferences, so a title is queued only the first time it is earned, then asks the
 * title screen to show the newest achievements. update drives the queue and fade, and the hit test
 * uses the banner sprite.
 */
package com.sytera.frogrun.menu;

import com.sytera.frogrun.Assets;
import com.sytera.frogrun.screens.TitleScreen;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;
import com.sytera.libgdxparts.Game;
import com.sytera.text.AVTextObject;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.LinkedList;
import java.util.Queue;

public class AchievementPanel extends Entity {

	private Preferences prefs;
	private Queue<String> achs;
	private float startTime = 0;
	private AVTextObject text;
	private AVSprite back;
	private String currentAch;


	public AchievementPanel(TitleScreen titleScreen) {
		this.titleScreen = titleScreen;
		back = new AVSprite(Assets.shop.getTextureRegion("ach window"));
		back.setAlpha(0);
		addChild(back);
		back.setPosition(-Game.getScreenWidth()/2, Game.getScreenHeight()/2-back.getHeight()-5f);
		text = new AVTextObject(Assets.font, "");
		text.setScale(.8f,0.8f);
		addChild(text);

		// Titles are shown in the order they were earned.
		achs = new LinkedList<String>();

	}

	private TitleScreen titleScreen;

	public void showAchievement(String title) {



		// This is the same preferences store that AchPanelScroll reads to dim unearned icons.
		prefs = Gdx.app.getPreferences("Ninja Frog Run");

		boolean have = prefs.getBoolean(title, false);



		if (have == false) {

			achs.add(title);
			// Flushing writes the flag out immediately, so the achievement stays earned across
			// runs.
			prefs.putBoolean(title, true);
			prefs.flush();

		}
		// The title screen is notified even when the achievement was already earned and nothing
		// was queued.
		titleScreen.showNewestAchievements();
	}

	public void update(float deltaTime) {
		

		if (currentAch == null && !achs.isEmpty()) {
			currentAch = achs.poll();
			text.scaleX = 1;
			text.setText(currentAch);
			// Text wider than the banner minus 30 is shrunk horizontally; for example, text 400
			// wide in a 330 banner gets scale 300/400 = 0.75, and scaleY then matches it.
			if (text.getWidth()>back.getWidth()-30f){
				text.scaleX = (back.getWidth()-30f)/text.getWidth();
			}
			text.setPosition(back.getX()+back.getWidth()/2f-text.getWidth()/2f*text.scaleX, back.getY()+110f);
			startTime = 0;
			text.scaleY = text.scaleX;
		} else if (currentAch != null) {
			startTime += deltaTime;
			// At startTime 0.25 the alpha is 0.5 while fading in; at 3.25 it is 0.5 while fading
			// out.
			if (startTime < 0.5) {
				back.setAlpha(startTime*2f);
			} else if (startTime < 3) {
				back.setAlpha(1);
			} else if (startTime < 3.5) {
				back.setAlpha(1-(startTime-3)*2f);
			} else {
				currentAch = null;
				back.setAlpha(0);
			}
			// The text's alpha follows the banner's, so both fade together.
			text.setAlpha(back.getAlpha());
		}

	}
	
	@Override
	public boolean contains(float pX, float pY) {

		return back.contains(pX,pY);
	}
	
	public boolean showingAchievement() {
		// The 0.1 threshold counts the banner as hidden during the very start of the fade-in and
		// end of the fade-out.
		if (back.getAlpha() > 0.1f)
			return true;
		return false;
	}
	
}
