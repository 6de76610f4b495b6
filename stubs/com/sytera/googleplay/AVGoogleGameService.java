/*
 * Stand-in for the Google Play Games sign-in service (not served here): signs nobody in.
 */
package com.sytera.googleplay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class AVGoogleGameService implements GooglePlayInterface {

    public AVGoogleGameService(Context context, Activity activity) {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
