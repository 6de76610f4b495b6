/*
 * Wraps an IabHelper to run in-app billing for one Activity. Construction starts setup, and setup
 * queries the inventory for every code in InAppPurchases.codes, caching each SKU's price string
 * and settling items already owned. A purchase started by requestPurchase returns through the
 * activity result, which the host must pass to onActivityResult, and then reaches
 * mPurchaseFinishedListener. Items that InAppPurchases.isManaged reports as managed are recorded
 * at once; the rest are consumed first and recorded only when that consume succeeds. Each record
 * adds one to a per-SKU counter in the PURCHASES SharedPreferences file and notifies the
 * registered InAppCallback, if there is one.
 */
package com.sytera.inapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.sytera.frogrun.InAppPurchases;
import com.sytera.libgdxparts.InAppCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class AVInAppManager
{
    private IabHelper mHelper;
    /**
     * Request code given to launchPurchaseFlow for the purchase activity.
     */
    static final int RC_REQUEST = 10001;

    private Activity m_Activity = null;
    private ArrayList<String> m_SkuList;


    static final String TAG = "InAppBilling";
    private InAppCallback callback;

    /**
     * Maps each SKU to its price string; the inventory listener fills it, so it stays empty until
     * setup and an inventory query both succeed.
     */
    private Map<String, String> inAppPrices;

    public AVInAppManager(Activity activity)
    {
        m_Activity = activity;

        // Setup reports through a listener, so prices may not be loaded yet when the constructor
        // returns.
        onCreate();
    }

    public void requestPurchase(String SKU) throws Exception
    {
        System.out.println("IAP request " + SKU);
        // Any exception from the helper goes to the caller; the outcome arrives later in
        // mPurchaseFinishedListener.
        mHelper.launchPurchaseFlow(m_Activity, SKU, RC_REQUEST, mPurchaseFinishedListener);
    }

    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener()
    {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase)
        {
            // A failed purchase is dropped: nothing is saved and the callback is not invoked.
            if (result.isFailure())
            {
                return;
            }
            else
            {
                System.out.println("IAP purchase finish " + purchase.getSku());
                // Managed items are counted straight away, while consumables must be consumed
                // before they are counted.
                if (InAppPurchases.isManaged(purchase.getSku()))
                {
                    System.out.println("IAP purchase managed finish " + purchase.getSku());
                    saveInApp(purchase.getSku());
                }
                else
                {
                    System.out.println("IAP purchase consumeable finish " + purchase.getSku());
                    mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                }
            }
        }
    };

    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener()
    {
        public void onConsumeFinished(Purchase purchase, IabResult result)
        {
            // Only a successful consume records the item; after a failed one the purchase stays
            // owned, and a later inventory query, such as one from restorePurchases, consumes it
            // again.
            if (result.isSuccess())
            {
                System.out.println("IAP purchase consumeable consume " + purchase.getSku());
                saveInApp(purchase.getSku());
            }
        }
    };

    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener()
    {
        public void onQueryInventoryFinished(IabResult result,
                                             Inventory inventory)
        {

            // Is it a failure?
            if (result.isFailure())
            {
                System.out.println("BILL error getting prices");

                return;
            }
            System.out.println("BILL inventoory = " + inventory);

            // Each SKU gets its own try block, so an exception for one SKU only skips that SKU's
            // price and the remaining prices are still cached.
            for (int i = 0; i < InAppPurchases.codes.length; i++)
            {
                try
                {
                    System.out.println("BILL check price " + InAppPurchases.codes[i]);
                    System.out.println("BILL details = " + inventory.getSkuDetails(InAppPurchases.codes[i]));
                    System.out.println("BILL price = " + inventory.getSkuDetails(InAppPurchases.codes[i]).getPrice());
                    System.out.println("BILL got price " + InAppPurchases.codes[i] + "," + inventory.getSkuDetails(InAppPurchases.codes[i]).getPrice());
                    inAppPrices.put(InAppPurchases.codes[i], inventory.getSkuDetails(InAppPurchases.codes[i]).getPrice());
                }
                catch (Exception e)
                {
                    System.out.println("BILL IN APP EXCEPTION " + e);
                    e.printStackTrace();
                }
            }

            // Consume owned consumables, record owned managed items
            for (int i = 0; i < InAppPurchases.codes.length; i++)
            {
                // Owned consumables are consumed and then counted in mConsumeFinishedListener,
                // while owned managed items are counted here. Each query that finds a managed item
                // adds one to its stored count, so after two queries the count reads 2.
                if (inventory.hasPurchase(InAppPurchases.codes[i]))
                {
                    if (!InAppPurchases.isManaged(i))
                    {
                        mHelper.consumeAsync(inventory.getPurchase(InAppPurchases.codes[i]), mConsumeFinishedListener);
                    }
                    else
                    {
                        saveInApp(InAppPurchases.codes[i]);
                    }
                }
            }
        }
    };

    private void onCreate()
    {
        inAppPrices = new HashMap<String, String>();

        String base64EncodedPublicKey =
                "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAk3aqAuugqV0NYsWJhvlGuhdV" +
                        "t0GNJFQ3RCoEokWZXETdc3RgGt0dAt4n8Rj0i2BXWflYWJlnAAS5cO33tdsiwUoX" +
                        "3ZDh4bmxnj6BoqYtOFlpTqwxDUdQDVb5cq8Io0dcM4s5hhObkkkxO1W6RVaxWHKs" +
                        "pIUSOy16jhNAxxKa1bZrbrUhum0Q6ikcPPdDSXI9BgQig/CM8gUftbAvGdUaAT6Z" +
                        "nD3okaBTbGJfdtqECI9rf1NzLEtBZQYEjfTnNmfEUfuXjRlxKfiutVn1pQv/8JZj" +
                        "CZAm5EyTQL9tL3sVpW3yWbSzRVr8UJqXUQaUUqwdS57BEyttEI5B0kYuinQ3uwID" +
                        "AQAB";

        // Every other method uses mHelper without a null check, so they depend on this assignment
        // until onDestroy clears it.
        mHelper = new IabHelper(m_Activity, base64EncodedPublicKey, this);
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener()
        {
            public void onIabSetupFinished(IabResult result)
            {
                System.out.println("BILL setup finished");
                // If setup fails, no query runs, so getInAppPrice returns null for every SKU.
                if (!result.isSuccess())
                {
                    return;
                }

                ArrayList<String> skuList = new ArrayList<String>();
                for (int i = 0; i < InAppPurchases.codes.length; i++)
                {
                    System.out.println("BILL adding " + InAppPurchases.codes[i]);
                    skuList.add(InAppPurchases.codes[i]);
                }
                System.out.println("BILL getting prices");

                // Passing true asks for SKU details as well as purchases, which is what lets the
                // inventory listener read prices.
                mHelper.queryInventoryAsync(true, skuList, mGotInventoryListener);
            }
        });
    }

    /**
     * Restores the users previous purchases
     */
    public void restorePurchases()
    {
        // The SKU list is built once from InAppPurchases.codes and reused by later restores.
        if (m_SkuList == null)
        {
            m_SkuList = new ArrayList<String>(Arrays.asList(InAppPurchases.codes));
        }
        // A restore reruns the same inventory query on the UI thread, so the shared listener
        // recounts managed items and consumes leftover consumables; exceptions from the query are
        // swallowed.
        m_Activity.runOnUiThread(new RestorePurchaseThread());
    }

    /**
     * Tidies up when this core is removed
     */
    public void onDestroy()
    {
        if (mHelper != null)
        {
            mHelper.dispose();
        }
        // With the helper cleared, no billing method may be called after this, because each of
        // them dereferences mHelper.
        mHelper = null;

        System.gc();
    }

    public void onStart()
    {


    }

    public void onStop()
    {

    }


    public String getInAppPrice(final String SKU)
    {
        String returnString = "";
        try
        {
            // HashMap.get returns null for an unknown SKU or before prices load, so callers get
            // null here, not the empty string.
            returnString = inAppPrices.get(SKU);
        }
        catch (Exception e)
        {

        }
        return returnString;
    }

    private final class RestorePurchaseThread implements Runnable
    {
        @Override
        public void run()
        {
            try
            {
                mHelper.queryInventoryAsync(true, m_SkuList, mGotInventoryListener);
            }
            catch (Exception e)
            {
            }
        }
    }

    private void saveInApp(final String item)
    {
        System.out.println("in app purchased");
        SharedPreferences share = m_Activity.getSharedPreferences("PURCHASES", Context.MODE_PRIVATE);
        // Counts accumulate: the first record of a SKU stores 1 and the second stores 2.
        int current = share.getInt(item, 0);

        SharedPreferences.Editor edit = share.edit();
        edit.putInt(item, current + 1);
        // commit finishes its write before the callback runs, so handleNewPurchases can already
        // read the new count through getAmountPurchased.
        edit.commit();
        if (callback != null)
        {
            callback.handleNewPurchases();
        }

    }

    public int getAmountPurchased(final String item)
    {
        SharedPreferences share = m_Activity.getSharedPreferences("PURCHASES", Context.MODE_PRIVATE);
        // A SKU that was never recorded reads as 0.
        int current = share.getInt(item, 0);
        return current;
    }

    /**
     * The host activity must forward its results here so that the purchase flow can finish; the
     * return value is the helper's answer from handleActivityResult.
     */
    public boolean onActivityResult(int requestCode, int resultCode,
                                    Intent data)
    {
        // Pass on the activity result to the helper for handling
        return mHelper.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only one callback is held: a new one replaces the old, and null stops notifications.
     */
    public void setCallback(final InAppCallback callback)
    {
        this.callback = callback;
    }
}
