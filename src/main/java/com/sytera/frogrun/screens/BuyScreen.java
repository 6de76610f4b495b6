/*
 * Screen for buying gems. One holder entity, drawn by a TitleRenderer, holds a title, four
 * BuyPanel entries and a back button. Input acts on release. While the screen is touched, the
 * latest point is unprojected into world coordinates. When the finger lifts, that last point goes
 * first to the back button and then to the first panel that contains it. The back button and the
 * device back key both return to the title screen's shop panel.
 */
package com.sytera.frogrun.screens;

import com.sytera.frogrun.Assets;
import com.sytera.frogrun.FrogGame;
import com.sytera.frogrun.menu.BuyPanel;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;
import com.sytera.libgdxparts.Game;
import com.sytera.libgdxparts.Screen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;

public class BuyScreen extends Screen{

    private Entity holder;
    private  FrogGame frogGame;
    private boolean touching = false;
    private TitleRenderer renderer;
    private Vector3 touchPoint;
    private AVSprite backBtn;
    private BuyPanel[] buyPanels;

    public BuyScreen(FrogGame game){
        super(game);
        game.getBase().sendScreenView("IAP Screen");
        touchPoint = new Vector3();
        game.getBase().hideAdvert();
        frogGame = game;
        renderer= new TitleRenderer();
        holder = new Entity();

        AVSprite title = new AVSprite(Assets.shop.getTextureRegion("get gems"));

        // The camera is centered on the origin, so this centers the title horizontally and puts
        // its top 10 units below the top edge of the screen.
        title.setPosition(-title.getWidth() / 2, Game.getScreenHeight()/ 2 - title.getHeight() - 10);
        holder.addChild(title);


        buyPanels = new BuyPanel[4];

        for(int i=0;i<2;i++) {
            for (int j = 0; j < 2; j++) {
                // i * 2 + j gives indices 0, 1, 2 and 3 in order, and each panel receives its
                // index, the game and the title.
                buyPanels[i * 2 + j] = new BuyPanel(i * 2 + j, game, title);

                System.out.println(i * 2 + j);
                holder.addChild(buyPanels[i * 2 + j]);
            }
        }
        backBtn = new AVSprite(Assets.shop.getTextureRegion("back button"));
        // An x of minus half the screen width puts the button against the left edge, flush with
        // the top.
        backBtn.setPosition(-Game.getScreenWidth() / 2, Game.getScreenHeight() / 2 - backBtn.getHeight());
        holder.addChild(backBtn);

    }


    @Override
    public void update(float deltaTime) {
        if (Gdx.input.isTouched()) {
            // Gdx gives screen coordinates with y running down from the top; unproject turns them
            // into the camera's centered world space.
            renderer.cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

            touching = true;
        } else {
            // The action fires once, on the first frame without a touch, and the last position
            // before release picks the target.
            if(touching){

                touching = false;
                if (backBtn.contains(touchPoint.x, touchPoint.y)) {

                    frogGame.returnToTitleScreen(TitleScreen.Panel.SHOP);

                } else {

                    for (int i=0;i<buyPanels.length;i++) {

                        if(buyPanels[i].contains(touchPoint.x, touchPoint.y)) {

                            buyPanels[i].processTouch();
                            System.out.println("touching "+i);
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void present(float deltaTime) {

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
    public void backPressed(){
        frogGame.returnToTitleScreen(TitleScreen.Panel.SHOP);
    }


}
