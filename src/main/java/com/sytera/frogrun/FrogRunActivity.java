/*
 * Android activity that hosts the game: it supplies AndroidSound and FrogGame through its factory
 * methods, wraps an in-app purchase manager and forwards lifecycle events to it. On first launch
 * it schedules a repeating reminder alarm. inAppManager is only set in makeInApp, and the
 * lifecycle, price and purchase methods all dereference it, so makeInApp must run before any of
 * them. The unused service getters return null, and their flags return false.
 */
package com.sytera.frogrun;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.sytera.activities.GdxActivity;
import com.sytera.bluetooth.BluetoothInterface;
import com.sytera.facebook.FacebookInterface;
import com.sytera.facebook.FacebookV3Interface;
import com.sytera.flurry.Flurry;
import com.sytera.getjar.GetJarInterface;
import com.sytera.googleplay.GooglePlayInterface;
import com.sytera.inapp.AVInAppManager;
import com.sytera.lan.LanInterface;
import com.sytera.libgdxparts.Game;
import com.sytera.libgdxparts.InAppCallback;
import com.sytera.sound.SoundPlayer;
import com.sytera.sponsorpay.SponsorPayInterface;
import com.sytera.twitter.TwitterInterface;
import com.badlogic.gdx.graphics.Pixmap;

import java.io.IOException;
import java.nio.ByteBuffer;

public class FrogRunActivity extends GdxActivity {

    public static boolean showingPromo = false;
    private AVInAppManager inAppManager;


    /**
     * Starts a store purchase; the game sees it later through getAmountPurchased, which FrogGame
     * compares with its processed count.
     */
    public void tryToBuy(String code) throws Exception {
        inAppManager.requestPurchase(code);
    }

    @Override
    public void onStart() {
        super.onStart();
        inAppManager.onStart();
    }

    public String getPrice(String code) {
        return inAppManager.getInAppPrice(code);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences settings = getSharedPreferences("NFR", MODE_PRIVATE);
        int time = settings.getInt("times opened", 0);

        // The counter is written only while it reads 0, so it goes from 0 to 1 and stays there,
        // and the alarm is scheduled on the first launch alone.
        if (time == 0) {
            startNotifications();
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("times opened", time + 1);

            // Commit the edits!
            editor.commit();
        }
    }

    // Schedules a repeating reminder alarm every 48 hours
    private void startNotifications() {
        // 60 × 60 × 48 = 172,800 seconds; the ×1000 below makes 172,800,000 ms, used as both the
        // first delay and the repeat interval. delay is a long, so those products use long
        // arithmetic.
        long delay = 60 * 60 * 48;

        Intent intent = new Intent(this, AlarmReceiver.class);
        // A fixed request code with FLAG_UPDATE_CURRENT yields a matching PendingIntent each time,
        // and AlarmManager replaces an alarm with a matching PendingIntent, so alarms do not
        // stack.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 192834, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay * 1000, delay * 1000, pendingIntent);
    }

    @Override
    public void onStop() {
        super.onStop();
        inAppManager.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The in-app manager gets every activity result after the superclass, so purchase
        // responses reach it.
        inAppManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void makeInApp() {
        inAppManager = new AVInAppManager(this);

    }

    public int getAmountPurchased(String code) {
        return inAppManager.getAmountPurchased(code);
    }

    @Override
    public void setInAppHandler(InAppCallback callback) {

    }

    @Override
    public BluetoothInterface getBluetooth() {
        // This getter and the other service getters below return null, so a caller gets no
        // interface to use.
        return null;
    }

    @Override
    public FacebookInterface getFacebook() {
        return null;
    }

    @Override
    public LanInterface getLan() {
        return null;
    }

    @Override
    public boolean isLandscape() {
        return true;
    }

    @Override
    public TwitterInterface getTwitter() {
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
    public void toastMessage(String message) {

    }

    @Override
    public String getBase64ScreenShot(ByteBuffer pixels, int w, int h) throws IOException {
        return null;
    }

    @Override
    public String exportJPG(Pixmap image, String location) throws IOException {
        return null;
    }

    @Override
    public FacebookV3Interface getNewFacebook() {
        return null;
    }

    @Override
    public boolean hasBoughtManaged(String code) {
        return false;
    }

    @Override
    public SponsorPayInterface getSponsorPay() {
        return null;
    }

    @Override
    protected boolean usesCompas() {
        return false;
    }

    @Override
    protected boolean usesAccelerometer() {
        return false;
    }

    @Override
    protected String getAdWhirlKey() {
        return "ca-app-pub-0000000000000000/0000000000";
    }

    @Override
    protected String getAnalyticsKey() {
        return "UA-00000000-0";
    }

    public String getInAppPrice(String code, String def) {
        String price = inAppManager.getInAppPrice(code);
        // Falls back to def when the manager has no price yet, null or empty.
        if (price == null || price.isEmpty())
            price = def;
        return price;
    }

    @Override
    public void restorePurchases() {

    }

    @Override
    public GooglePlayInterface getGooglePlay() {
        return null;
    }

    @Override
    protected SoundPlayer getSound() {
        // The players are built on the application context rather than on this activity instance.
        return new AndroidSound(this.getApplicationContext());
    }

    @Override
    protected Game getGame(SoundPlayer soundPlayer) {
        // This activity becomes the game's base, which FrogGame reaches through getBase for
        // adverts, purchase counts and analytics.
        return new FrogGame(this, soundPlayer);
    }

    @Override
    public void showLoadingScreen() {

    }

    @Override
    public void hideLoadingScreen() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        inAppManager.onDestroy();
    }

    @Override
    public boolean useGoogleGames() {
        return false;
    }

    @Override
    protected boolean usesGL2() {
        return false;
    }
}
