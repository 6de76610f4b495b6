/*
 * Gathers the platform services that game code needs from the Android host behind one type. These
 * cover file storage, dialogs and toasts, analytics events, social, network and Bluetooth
 * sub-interfaces, advert placement, screenshots and in-app purchases. The implementing class
 * decides how each call is carried out.
 */
package com.sytera.libgdxparts;

import com.sytera.androidinterface.DialogMethods;
import com.sytera.bluetooth.BluetoothInterface;
import com.sytera.facebook.FacebookInterface;
import com.sytera.facebook.FacebookV3Interface;
import com.sytera.flurry.Flurry;
import com.sytera.getjar.GetJarInterface;
import com.sytera.googleplay.GooglePlayInterface;
import com.sytera.lan.LanInterface;
import com.sytera.sponsorpay.SponsorPayInterface;
import com.sytera.twitter.TwitterInterface;
import com.badlogic.gdx.graphics.Pixmap;

import java.io.IOException;
import java.nio.ByteBuffer;

public interface AndroidActivityBase
{

    public String getFile(String fileName);

    public void saveToFile(String fileName, String data);

    public void sendScreenView(String screenName);

    public void sendCountryOpenedIn();

    public void showConfirmBox(final String title, final String message);

    public void showRateQuestion(String title, String message);

    public void endGame();

    /**
     * Marked deprecated; getNewFacebook returns a FacebookV3Interface instead.
     */
    @Deprecated
    public FacebookInterface getFacebook();

    public FacebookV3Interface getNewFacebook();

    public GooglePlayInterface getGooglePlay();

    public BluetoothInterface getBluetooth();

    public GetJarInterface getGetJar();

    public void toastMessage(final String message);

    public SponsorPayInterface getSponsorPay();

    public TwitterInterface getTwitter();

    public void openLink(final String link);

    public String getVersionNumber();

    public Flurry getFlurry();

    public LanInterface getLan();

    public void GoogleAnalyticsFlush();

    public void GoogleAnalyticsTrackEvent(final String category, final String action, final String label, final long value);

    /**
     * Registers the callback that hears about new purchases; AVInAppManager.setCallback likewise
     * holds just one such callback.
     */
    public void setInAppHandler(final InAppCallback handler);

    public String getPrice(String itemName);

    public boolean isOnline();

    //ACTIVITY RELATED METHODS

    public void sendAppOpened();

    public void sendAppStopped();

    public void showMoreGames();

    public void openMarketToOurGames();

    public void showLoadingScreen();

    public void hideLoadingScreen();

    public void showDialog(String title, String msg, DialogMethods methods);

    /**
     * Declared to throw Exception, as AVInAppManager.requestPurchase does.
     */
    public void tryToBuy(String ID) throws Exception;

    public void restorePurchases();

    public void showYesNoDialog(String title, String msg, DialogMethods methods);

    public void showPreLoader();

    public void removePreloader();

    public boolean showingPreloader();

    //ADVERT RELATED METHODS
    public void showAdvert();

    public void hideAdvert();

    public void showInterstitial();

    public int getAdvertHeight();

    public boolean canShowAdverts();

    public void moveAdvertVertically(int pos);

    public void moveAdvertHorizontally(int pos);

    public String exportJPG(final Pixmap pixmap, String location) throws IOException;

    /**
     * Takes raw pixels of width w and height h and returns the image as a Base64 string.
     */
    public String getBase64ScreenShot(final ByteBuffer pixels, final int w, final int h) throws IOException;

    public void setShouldShowAdverts(final boolean shouldShow);

    /**
     * Unlike getPrice, this takes a fallback price as a second argument.
     */
    public String getInAppPrice(String key, String defaultPrice);

    public boolean hasBoughtManaged(final String SKU);

    /**
     * Purchase counts are kept per SKU, and AVInAppManager.getAmountPurchased returns 0 for a SKU
     * that was never recorded.
     */
    public int getAmountPurchased(final String SKU);

    public void runOnUi(Runnable runnable);

}
