/*
 * Base Android activity that hosts a libGDX game and surrounds it with a splash preloader, an ad
 * banner, an interstitial, dialogs, analytics events and an optional Google Play games service.
 * onCreate builds everything in a fixed order: orientation and window flags, the subclass hooks
 * for in-app purchases, sound and the game, then the game view, then overlay layers stacked above
 * it in one RelativeLayout, then the banner, analytics and the interstitial. Requests from the
 * game may arrive off the UI thread, so they go through Handlers or runOnUiThread before touching
 * views or dialogs. The "AVAds" preferences file holds the ad and rating flags that several
 * methods read and write. Lifecycle callbacks forward to the game, the sound player, analytics and
 * the game service.
 */
package com.sytera.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sytera.R;
import com.sytera.androidinterface.DialogMethods;
import com.sytera.games.MoreGameActivity;
import com.sytera.googleplay.AVGoogleGameService;
import com.sytera.googleplay.GooglePlayInterface;
import com.sytera.libgdxparts.AndroidActivityBase;
import com.sytera.libgdxparts.Game;
import com.sytera.sound.SoundPlayer;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.files.FileHandle;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * The Handler fields are anonymous inner classes that hold the activity; the lint warning for that
 * is suppressed.
 */
@SuppressLint("HandlerLeak")
public abstract class GdxActivity extends AndroidApplication implements AndroidActivityBase {
	/**
	 * Built by the subclass in onCreate after the screen size is set, and paused in onPause.
	 */
	protected Game game;

	/**
	 * Full-screen layer with centred gravity, added last in createPreLoader, so it draws above
	 * every other child of layout.
	 */
	protected LinearLayout bigAdHolder;
	/**
	 * Root content view. RelativeLayout draws later children on top, so the order of addView calls
	 * decides what covers what.
	 */
	protected RelativeLayout layout;
	/**
	 * Splash layer built once in createPreLoader. The preloader handlers detach and reattach it
	 * rather than rebuilding it.
	 */
	protected RelativeLayout back;
	protected RelativeLayout dynamicAdHolder;
	/**
	 * Guards the preloader handlers so back is never added to layout twice or removed when it is
	 * absent.
	 */
	protected boolean showingPreLoader = false;
	/**
	 * Parent of the banner. Its gravity, set by the moveAd handler, places the banner on screen.
	 */
	protected RelativeLayout customAdHolder;
	private SoundPlayer soundPlayer;

	/**
	 * Callbacks for the next dialog. A second request before the first is answered overwrites
	 * this, and both dialogs' buttons then call the newer callbacks.
	 */
	private DialogMethods currentDialog;

	private boolean skippedOnce = false;

	/**
	 * Banner view. It is only created in onCreate when the showAds preference is true, so it stays
	 * null otherwise.
	 */
	protected AdView adWhirlAd;
	/**
	 * Gravity bits for the banner's two axes. Both start at 0, so an axis that was never set adds
	 * no gravity to the combined value.
	 */
	private int horiz;
	private int verti;

	/**
	 * Interstitial ad. It is loaded in onCreate and reloaded each time one is closed, so a fresh
	 * ad is usually ready for the next showInterstitial.
	 */
	private InterstitialAd inter;
	private AndroidGoogleAnalyitics googleAnalyitics;

	protected View gameView;
	
	
	/**
	 * Only created when useGoogleGames returns true. Every lifecycle forward checks it for null.
	 */
	private AVGoogleGameService googleGameService;


	public static boolean showingPromo = false; 
	
	@Override
	public void showYesNoDialog(String title, String msg, DialogMethods methods) {
		// Posts the dialog to the UI-thread handler, because the game can call this from its
		// render thread.
		Message mess = dialogHandler.obtainMessage();
		Bundle b = new Bundle();
		b.putString("title", title);
		b.putString("body", msg);
		// YN selects the Yes/No button labels. showDialog leaves it unset, so it reads false and
		// the labels become Ok/Cancel.
		b.putBoolean("YN", true);

		currentDialog = methods;

		mess.setData(b);
		dialogHandler.sendMessage(mess);
	}

	/**
	 * Created with the no-argument constructor while the activity is constructed on the main
	 * thread, so it binds to the main looper and builds the dialog there.
	 */
	private final Handler dialogHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			String title = msg.getData().getString("title");
			String body = msg.getData().getString("body");
			boolean YN = msg.getData().getBoolean("YN");

			AlertDialog.Builder builder = new AlertDialog.Builder(GdxActivity.this);
			builder.setTitle(title);
			// The negative button calls yes() and the positive button calls no(). Both read
			// currentDialog at click time, not at post time.
			builder.setMessage(body).setCancelable(false).setNegativeButton(YN ? "Yes" : "Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					currentDialog.yes();
					dialog.cancel();
				}
			}).setPositiveButton(YN ? "No" : "Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					currentDialog.no();
					dialog.cancel();
				}
			});
			AlertDialog alert = builder.create();

			alert.show();
		}
	};

	/**
	 * Returns the versionName from the manifest. It returns an empty string if the package lookup
	 * fails.
	 */
	public String getVersionNumber() {
		String versionName = "";
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * Returns the banner height scaled by getHeightRatio. With a banner the pixel height is
	 * divided by the ratio: on a 720-high landscape screen the ratio is 1.5, so a 75 px banner
	 * gives 50. A height of 0 means it is not laid out yet and gives 77. Without a banner the code
	 * multiplies 75 by the ratio instead, giving 112 on that screen.
	 */
	public int getAdvertHeight() {
		if (adWhirlAd != null) {
			float ratio = getHeightRatio();
			int i = (int) (adWhirlAd.getHeight() / ratio);
			if (i == 0)
				i = 77;
			return i;
		} else {
			float ratio = getHeightRatio();
			return (int) (75 * ratio);
		}
	}

	public void toastMessage(final String string) {
		final GdxActivity activity = this;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, string, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void runOnUi(Runnable run) {
		runOnUiThread(run);
	}

	@Override
	public void openMarketToOurGames() {
		Intent myIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample Games Studio"));
		startActivity(myIntent);
	}

	@Override
	public void openLink(String link) {
		if (link.startsWith("http://") || link.startsWith("https://")) {
			Log.v("GdxActivity", "opening " + link);
			Intent myIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(link));
			startActivity(myIntent);
		} else {
			Log.v("GdxActivity", "opening " + link);
			Intent myIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://details?id=" + link));
			startActivity(myIntent);
		}
	}

	/**
	 * Scales design sizes to the device: display height over 480 in landscape, width over 800 in
	 * portrait. A 1080-high landscape display gives 2.25.
	 */
	public float getHeightRatio() {
		if (isLandscape() == true) {
			Display display = getWindowManager().getDefaultDisplay();
			return display.getHeight() / 480.0f;
		} else {
			Display display = getWindowManager().getDefaultDisplay();
			return display.getWidth() / 800.0f;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on each onStart, so every return to the foreground sends an "app opened" event,
		// paired with "app stopped" from onStop.
		sendAppOpened();

		if (googleGameService != null)
			googleGameService.onStart();

	}

	@Override
	public void onStop() {
		super.onStop();
		sendAppStopped();
		if (googleGameService != null)
			googleGameService.onStop();
	}

	/**
	 * Counts each call in the "times opened" preference whether or not a prompt follows. The
	 * prompt is only posted while "rated" is still false.
	 */
	public void showRateQuestion(String title, String packageString) {
		SharedPreferences settings = getSharedPreferences("AVAds", 0);
		int timesOpened = settings.getInt("times opened", 0);

		boolean rated = settings.getBoolean("rated", false);

		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("times opened", timesOpened + 1);
		editor.commit();

		if (!rated) {
			Message m = rateHandler.obtainMessage();
			Bundle b = new Bundle();
			b.putString("title", title);
			b.putString("packageString", packageString);
			m.setData(b);
			rateHandler.sendMessage(m);
		}
	}

	private final Handler rateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String title = msg.getData().getString("title");
			String packageString = msg.getData().getString("packageString");

			// makeRate builds a dialog, so it has to run here on the handler's main thread.
			makeRate(title, packageString);

		}
	};

	/**
	 * Same as showYesNoDialog without the YN flag, so the buttons read Ok and Cancel and still map
	 * to yes() and no().
	 */
	public void showDialog(String title, String msg, DialogMethods methods) {
		Message mess = dialogHandler.obtainMessage();
		Bundle b = new Bundle();
		b.putString("title", title);
		b.putString("body", msg);
		currentDialog = methods;

		mess.setData(b);
		dialogHandler.sendMessage(mess);
	}

	/**
	 * Only the Ok button sets "rated", so after that showRateQuestion stops prompting. Cancel
	 * leaves the flag unset and the prompt returns on the next call.
	 */
	protected void makeRate(String title, final String packageString) {
		final SharedPreferences settings = getSharedPreferences("AVAds", 0);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Rate me in market");
		builder.setMessage("Hello users, If you like " + title + ", please rate us. Your sustained support is the source of our improvement.").setCancelable(false)
				.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Intent myIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageString));
						startActivity(myIntent);

						SharedPreferences.Editor editor = settings.edit();
						editor.putBoolean("rated", true);
						editor.commit();
					}
				}).setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		// Any exception from show is swallowed, so a failed prompt is skipped silently.
		try {
			alert.show();
		} catch (Exception e) {

		}
	}

	/**
	 * Called in onCreate after Game.setScreenSize, with the player returned by getSound.
	 */
	protected abstract Game getGame(SoundPlayer play);

	protected abstract boolean usesGL2();

	protected abstract SoundPlayer getSound();

	protected abstract String getAdWhirlKey();

	protected abstract String getAnalyticsKey();

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (adWhirlAd != null)
			adWhirlAd.destroy();
	}

	/**
	 * Stores the ad flag only. Banner creation reads it in onCreate, so a banner that already
	 * exists stays until hideAdvert is called. showAdvert and showInterstitial check the flag on
	 * every call.
	 */
	@Override
	public void setShouldShowAdverts(boolean b) {
		SharedPreferences settings = getSharedPreferences("AVAds", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("showAds", b);
		editor.commit();
	}

	public boolean canShowAdverts() {
		SharedPreferences settings = getSharedPreferences("AVAds", 0);
		return settings.getBoolean("showAds", true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The values 0 and 1 are Android's fixed landscape and portrait orientation constants.
		if (isLandscape())
			this.setRequestedOrientation(0);
		else
			this.setRequestedOrientation(1);
		// A window feature must be requested before setContentView, which is why this comes ahead
		// of the layout setup below.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		if (useGoogleGames())
			googleGameService = new AVGoogleGameService(getApplicationContext(), this);

		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setAttributes(attrs);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		layout = new RelativeLayout(this);

		// The in-app hook and getSound run before the game is built, because getGame receives the
		// sound player.
		makeInApp();
		soundPlayer = getSound();

		// Swap the dimensions so they match the orientation the game runs in
		Display display = getWindowManager().getDefaultDisplay();
		int ht = display.getHeight();
		int wt = display.getWidth();
		// Example: a landscape game on a display reporting 720 wide and 1280 high swaps them to
		// 1280 wide and 720 high. The portrait branch does the reverse.
		if (isLandscape() && ht > wt) {
			int temp = ht;
			ht = wt;
			wt = temp;
		} else if (!isLandscape() && wt > ht) {
			int temp = ht;
			ht = wt;
			wt = temp;
		}
		Game.setScreenSize(isLandscape(), wt, ht);
		game = getGame(soundPlayer);

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// Asks for 5 multisample antialiasing samples on the GL surface.
		config.numSamples = 5;
		config.useAccelerometer = usesAccelerometer();
		config.useCompass = usesCompas();
		config.useGL20 = usesGL2();

		gameView = initializeForView(game, config);

		// Added first, so the game view sits beneath the preloader and ad layers that
		// createPreLoader adds after it.
		layout.addView(gameView);

		setContentView(layout);
		createPreLoader();

		SharedPreferences settings = getSharedPreferences("AVAds", 0);
		boolean showAds = settings.getBoolean("showAds", true);

		// The banner is loaded now but only attached to the screen when showAdvert runs.
		if (showAds) {
			adWhirlAd = new AdView(this);

			adWhirlAd.setAdSize(AdSize.BANNER);
			adWhirlAd.setAdUnitId(getAdWhirlKey());

			AdRequest.Builder builder = new AdRequest.Builder();
			AdRequest adRequest = builder.build();

			adWhirlAd.loadAd(adRequest);
		}

		Log.v("GAV me ", "start init");
		// Analytics must exist before any tracking call. onStart, which comes after onCreate,
		// sends the first event.
		googleAnalyitics = new AndroidGoogleAnalyitics(this, this, getAnalyticsKey());

		inter = new InterstitialAd(this);
		inter.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		AdRequest.Builder builder = new AdRequest.Builder();
		AdRequest adRequest = builder.build();
		// Begin loading your interstitial.
		inter.loadAd(adRequest);

		// After an interstitial closes, a new one is requested so a later showInterstitial has one
		// ready.
		inter.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				AdRequest.Builder builder = new AdRequest.Builder();
				AdRequest adRequest = builder.build();

				inter.loadAd(adRequest);
			}
		});

	}

	@Override
	public void showInterstitial() {
		SharedPreferences settings = getSharedPreferences("AVAds", 0);
		boolean showAds = settings.getBoolean("showAds", true);
		if (showAds) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {

					// If the ad has not finished loading, the call does nothing and no retry is
					// made.
					if (inter.isLoaded()) {
						inter.show();
					}

				}
			});
		}
	}

	@Override
	public void showAdvert() {
		SharedPreferences settings = getSharedPreferences("AVAds", 0);
		boolean showAds = settings.getBoolean("showAds", true);
		if (showAds) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Adding a view that already has a parent throws, so repeated calls add the
					// banner only once. With ads off at creation there is no banner until the next
					// onCreate.
					if (adWhirlAd != null && adWhirlAd.getParent() == null)
						customAdHolder.addView(adWhirlAd);
				}
			});
		}
	}

	/**
	 * Removing a view that is not attached to customAdHolder leaves the layout unchanged. A later
	 * showAdvert can attach the banner again.
	 */
	@Override
	public void hideAdvert() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				customAdHolder.removeView(adWhirlAd);
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (game != null)
			game.pause();

		// Music is stopped on pause, and onResume restarts it.
		soundPlayer.endBGM();
	}

	@Override
	protected void onResume() {
		super.onResume();
		soundPlayer.resumeBGM();
	}

	/**
	 * Must run after the game view is added to layout. It stacks, in drawing order, the splash
	 * layer, dynamicAdHolder, customAdHolder and bigAdHolder above it.
	 */
	protected void createPreLoader() {
		back = new RelativeLayout(getApplicationContext());
		layout.addView(back);
		showingPreLoader = true;

		ImageView splash = new ImageView(getApplicationContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		splash.setLayoutParams(params);
		if (isLandscape()) {
			splash.setImageResource(R.drawable.splash);

			splash.setScaleType(ImageView.ScaleType.CENTER_CROP);
		} else {
			splash.setImageResource(R.drawable.splashportrait);

			splash.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		back.addView(splash);

		LinearLayout l = new LinearLayout(getApplicationContext());

		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		l.setLayoutParams(params1);

		LinearLayout fill = new LinearLayout(getApplicationContext());
		// params1 is shared with l, fill and hold. Setting the weight here therefore also sets it
		// on l, and hold's params are replaced by params2 below.
		params1.weight = 1.0f;
		fill.setLayoutParams(params1);
		l.addView(fill);

		LinearLayout hold = new LinearLayout(getApplicationContext());
		hold.setLayoutParams(params1);
		hold.setGravity(Gravity.RIGHT);
		l.addView(hold);

		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// The margin is scaled by getHeightRatio like the title image, so the spacing stays in
		// proportion on other screens.
		params2.rightMargin = (int) (20 * getHeightRatio());
		hold.setLayoutParams(params2);

		LinearLayout x = new LinearLayout(getApplicationContext());
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		params3.bottomMargin = 15;
		x.setLayoutParams(params3);
		x.setOrientation(LinearLayout.VERTICAL);
		x.setGravity(Gravity.CENTER_VERTICAL);

		// The title image is only added in landscape, because the portrait splash is a separate
		// drawable.
		if (isLandscape()) {
			ImageView title = new ImageView(getApplicationContext());
			title.setImageResource(R.drawable.title);
			LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams((int) (271 * getHeightRatio()), (int) (71 * getHeightRatio()));
			params4.bottomMargin = (int) (5 * getHeightRatio());
			title.setLayoutParams(params4);

			x.addView(title);
		}

		hold.addView(x);

		back.addView(l);

		dynamicAdHolder = new RelativeLayout(getApplicationContext());
		RelativeLayout.LayoutParams parame = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		dynamicAdHolder.setLayoutParams(parame);
		layout.addView(dynamicAdHolder);

		customAdHolder = new RelativeLayout(getApplicationContext());
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		customAdHolder.setLayoutParams(param);
		layout.addView(customAdHolder);

		bigAdHolder = new LinearLayout(getApplicationContext());
		LinearLayout.LayoutParams paramse = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		bigAdHolder.setLayoutParams(paramse);
		bigAdHolder.setGravity(Gravity.CENTER);

		layout.addView(bigAdHolder);
	}

	private final Handler removePreloaderHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Removing back uncovers the game view. The flag makes repeated calls harmless.
			if (showingPreLoader) {
				showingPreLoader = false;
				layout.removeView(back);
			}
		}
	};

	public void removePreloader() {
		Message m = removePreloaderHandler.obtainMessage();
		removePreloaderHandler.sendMessage(m);
	}

	public void endGame() {
		this.finish();
	}

	public void showPreLoader() {
		Message m = showPreLoaderHandler.obtainMessage();
		showPreLoaderHandler.sendMessage(m);
	}

	private final Handler showPreLoaderHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (!showingPreLoader) {
				showingPreLoader = true;
				// addView appends back as the last child, so the reshown splash now also covers
				// the ad holders that were added after it originally.
				layout.addView(back);
			}
		}
	};

	public boolean showingPreloader() {
		return showingPreLoader;
	}

	/**
	 * 0 means left, 1 means centre, and any other value means right. The gravity is applied by the
	 * moveAd handler on the main thread.
	 */
	public void moveAdvertHorizontally(int pos) {
		if (pos == 0)
			horiz = Gravity.LEFT;
		else if (pos == 1)
			horiz = Gravity.CENTER_HORIZONTAL;
		else
			horiz = Gravity.RIGHT;

		Message m = moveAd.obtainMessage();
		moveAd.sendMessage(m);
	}

	public void moveAdvertVertically(int pos) {
		if (pos == 0)
			verti = Gravity.TOP;
		else if (pos == 1)
			verti = Gravity.CENTER_VERTICAL;
		else
			verti = Gravity.BOTTOM;

		Message m = moveAd.obtainMessage();
		moveAd.sendMessage(m);
	}

	private final Handler moveAd = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Combines both axes, so the position set by one call is kept when the other axis
			// changes.
			customAdHolder.setGravity(verti | horiz);
		}
	};

	@Override
	public void saveToFile(String file, String data) {
		// The path is relative to libGDX's external storage root. writeString with false replaces
		// any existing content.
		FileHandle fh = Gdx.files.external(file);
		fh.writeString(data, false);
	}

	@Override
	public String getFile(String file) {
		FileHandle fh = Gdx.files.external(file);
		// Reads the whole file as one string.
		return fh.readString();
	}

	public void showMoreGames() {
		Intent myIntent = new Intent(getApplicationContext(), MoreGameActivity.class);
		startActivity(myIntent);
	}

	public abstract int getAmountPurchased(String name);

	public abstract void tryToBuy(String name) throws Exception;

	/**
	 * Returns true only when an active network exists and reports itself connected.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		return false;
	}

	public abstract boolean isLandscape();

	public GooglePlayInterface getGooglePlay() {
		return googleGameService;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results are passed on only when the game service exists, that is, when useGoogleGames
		// was true at creation.
		if (googleGameService != null)
			googleGameService.onActivityResult(requestCode, resultCode, data);
	}

	protected abstract void makeInApp();

	public void showConfirmBox(String title, String message) {
		Message m = messageHandler.obtainMessage();
		Bundle b = new Bundle();
		b.putString("title", title);
		b.putString("message", message);

		m.setData(b);
		messageHandler.sendMessage(m);
	}

	private final Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			String title = msg.getData().getString("title");
			String message = msg.getData().getString("message");

			makeAlert(title, message);

		}
	};

	/**
	 * The Ok button has an empty listener, and a dialog with such a button closes itself when
	 * clicked. An exception from show is swallowed.
	 */
	protected void makeAlert(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(message).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
			}
		});

		AlertDialog alert = builder.create();
		try {
			alert.show();
		} catch (Exception e) {

		}
	}

	@Override
	public void sendScreenView(String screenName) {
		Log.v("GAV me", "track screen " + screenName);
		// googleAnalyitics is set in onCreate, so tracking before onCreate would find it null.
		Tracker t = googleAnalyitics.getTracker(this);
		// Set screen name.
		t.setScreenName(screenName);

		// Send a screen view.
		t.send(new HitBuilders.AppViewBuilder().build());
	}

	@Override
	public void sendAppOpened() {
		try {
			// libGDX preferences file "fgan". firstTime reads true only until the first successful
			// flush. The try block drops any failure, for example when Gdx.app is not ready.
			Preferences p = Gdx.app.getPreferences("fgan");
			boolean firstTime = p.getBoolean("firstTime", true);

			p.putBoolean("firstTime", false);
			p.flush();

			// The label is "is first time: true" on the first open after a fresh install and "is
			// first time: false" on every open after that.
			GoogleAnalyticsTrackEvent("app action", "app opened", "is first time: " + firstTime, 0);
		} catch (Exception e) {

		}
	}

	@Override
	public void GoogleAnalyticsTrackEvent(String category, String action, String label, long value) {
		Tracker t = googleAnalyitics.getTracker(this);
		t.send(new HitBuilders.EventBuilder().setCategory(category) // Event
																	// category
																	// (required)
				.setAction(action) // Event action (required)
				.setLabel(label) // Event label
				.setValue(value) // Event value
				.build());
	}

	@Override
	public void GoogleAnalyticsFlush() {

	}

	@Override
	public void sendCountryOpenedIn() {
		// Uses the country of the device's configured locale as the event label. Nothing here
		// calls it.
		String country = getResources().getConfiguration().locale.getCountry();
		GoogleAnalyticsTrackEvent("app action", "user Country", country, 0);
	}

	@Override
	public void sendAppStopped() {
		GoogleAnalyticsTrackEvent("app action", "app stopped", "app stopped", 0);
	}

	protected abstract boolean usesAccelerometer();

	protected abstract boolean usesCompas();

	public abstract boolean useGoogleGames();
}
