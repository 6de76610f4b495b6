/*
 * Desktop implementation of the host services the game asks for. main builds the game with this
 * launcher and a DesktopSound, fixes the screen at 800 by 480 and opens an LWJGL window. Most
 * service getters return null, and most UI, advert and analytics calls do nothing, so the game
 * runs without those features. The only state kept is a preloader flag and an in-memory purchase
 * log. That log sits in static fields that main creates, so buying works only after main has run,
 * and it is lost when the process exits.
 */
package launcher;

import com.sytera.androidinterface.DialogMethods;
import com.sytera.bluetooth.BluetoothInterface;
import com.sytera.facebook.FacebookInterface;
import com.sytera.facebook.FacebookV3Interface;
import com.sytera.flurry.Flurry;
import com.sytera.frogrun.FrogGame;
import com.sytera.getjar.GetJarInterface;
import com.sytera.googleplay.GooglePlayInterface;
import com.sytera.lan.LanInterface;
import com.sytera.libgdxparts.AndroidActivityBase;
import com.sytera.libgdxparts.Game;
import com.sytera.libgdxparts.InAppCallback;
import com.sytera.sponsorpay.SponsorPayInterface;
import com.sytera.twitter.TwitterInterface;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.graphics.Pixmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DesktopLauncher implements AndroidActivityBase {
    public static String TAG = "DesktopLauncher";
    /**
     * Every SKU passed to tryToBuy, in call order and with repeats; the shown code only appends to
     * it.
     */
    private static ArrayList<String> items;
    /**
     * How many times each SKU has been bought in this run; an absent key means zero.
     */
    private static Map<String, Integer> purchases;

    public static void main(String[] arg) {
        FrogGame frogGame = new FrogGame(new DesktopLauncher(), new DesktopSound());
        Game.setScreenSize(true, 800, 480);
        // The purchase stores are created before the LwjglApplication starts running the game,
        // because tryToBuy and getAmountPurchased use them without a null check.
        items = new ArrayList<String>();
        purchases = new HashMap<String, Integer>();
        new LwjglApplication(frogGame, "Ninja Frog Run", 800, 480, false);
    }

    /**
     * Only reflects calls to showPreLoader and removePreloader; no preloader is drawn.
     */
    private boolean showingPreLoader = false;

    @Override
    public TwitterInterface getTwitter() {
        return null;
    }

    @Override
    public FacebookInterface getFacebook() {
        return null;
    }

    @Override
    public SponsorPayInterface getSponsorPay() {
        return null;
    }

    @Override
    public void removePreloader() {
        showingPreLoader = false;
    }

    @Override
    public void showPreLoader() {
        showingPreLoader = true;
    }

    @Override
    public boolean showingPreloader() {
        return showingPreLoader;
    }

    @Override
    public void saveToFile(String filename, String data) {
    }

    @Override
    public String getFile(String filename) {
        return null;
    }

    @Override
    public int getAdvertHeight() {
        // A fixed height is reported even though canShowAdverts returns false and showAdvert does
        // nothing.
        return 80;
    }

    @Override
    public void moveAdvertVertically(final int pos) {
    }

    @Override
    public void moveAdvertHorizontally(final int pos) {
    }

    @Override
    public void showMoreGames() {

    }

    @Override
    public void showAdvert() {
    }

    @Override
    public void hideAdvert() {
    }

    /**
     * Purchases succeed at once with no payment or callback: the SKU is logged and its count is
     * raised by one, so the first call for a SKU stores 1 and a second call stores 2.
     */
    @Override
    public void tryToBuy(String s) throws Exception {
        items.add(s);

        Integer i = purchases.get(s);

        if (i == null)
            i = 0;

        purchases.put(s, i + 1);
    }

    @Override
    public int getAmountPurchased(String sku) {
        // An unknown SKU gives 0 rather than null, which would fail when unboxed to the int return
        // type.
        Integer p = purchases.get(sku);

        if (p == null)
            p = 0;

        return p;
    }

    @Override
    public void showRateQuestion(String line1, String line2) {
    }

    @Override
    public void setShouldShowAdverts(boolean shouldShowAdverts) {
    }

    @Override
    public boolean hasBoughtManaged(String sku) {
        // Always false, even for SKUs that tryToBuy has counted.
        return false;
    }

    @Override
    public void showLoadingScreen() {


    }


    @Override
    public void hideLoadingScreen() {

    }


    @Override
    public String getBase64ScreenShot(ByteBuffer pixels, int w, int h) throws IOException {
        return null;
    }


    @Override
    public boolean isOnline() {
        return false;
    }


    @Override
    public void showDialog(final String title, final String msg, final DialogMethods methods) {
    }


    @Override
    public void setInAppHandler(InAppCallback inAppCallback) {
    }

    @Override
    public BluetoothInterface getBluetooth() {
        return null;
    }


    @Override
    public boolean canShowAdverts() {
        return false;
    }

    @Override
    public void showConfirmBox(String title, String subtitle) {
    }


    @Override
    public void toastMessage(final String string) {
    }


    /**
     * The runnable is not executed.
     */
    @Override
    public void runOnUi(final Runnable run) {


    }


    @Override
    public void openLink(final String link) {
    }


    @Override
    public void openMarketToOurGames() {
    }


    @Override
    public LanInterface getLan() {
        return null;
    }

    @Override
    public Flurry getFlurry() {
        return null;
    }


    @Override
    public GetJarInterface getGetJar() {
        return null;
    }

    @Override
    public String exportJPG(Pixmap p, String name) throws IOException {
        return null;
    }


    @Override
    public FacebookV3Interface getNewFacebook() {
        return null;
    }


    @Override
    public String getInAppPrice(String sku, String s) {
        // The same fixed price is returned for every SKU and second argument.
        return "£1.99";
    }


    @Override
    public void showYesNoDialog(String title, String msg, DialogMethods methods) {

    }


    @Override
    public String getVersionNumber() {
        return null;
    }


    @Override
    public void endGame() {

    }


    @Override
    public void sendScreenView(String screenName) {
        // Screen views and analytics events are only printed to standard output, and each event is
        // reduced to its category.
        System.out.println("screen = " + screenName);

    }


    @Override
    public void sendAppOpened() {

    }


    @Override
    public void sendCountryOpenedIn() {

    }


    @Override
    public void sendAppStopped() {

    }


    @Override
    public void GoogleAnalyticsFlush() {
    }

    @Override
    public void GoogleAnalyticsTrackEvent(String category, String action, String label, long value) {
        System.out.println("analytics " + category);
    }


    @Override
    public GooglePlayInterface getGooglePlay() {
        return null;
    }

    @Override
    public void restorePurchases() {

    }


    @Override
    public void showInterstitial() {

    }


    @Override
    public String getPrice(String sku) {
        return null;
    }

}
