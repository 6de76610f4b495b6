/*
 * Shows a single full-screen button; tapping it opens the store's search for the publisher's games
 * and closes this screen.
 */
package com.sytera.games;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.sytera.R;

/**
 * The "more games" screen: one button that opens the store's list of the studio's games.
 */
public class MoreGameActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button more = new Button(this);
        more.setText(R.string.more_games);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample Games Studio")));
                // finish() takes this screen off the back stack, so leaving the store returns to
                // the screen before it.
                finish();
            }
        });
        setContentView(more);
    }
}
