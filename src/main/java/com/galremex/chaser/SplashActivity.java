/*
 * Shows a full-screen splash image loaded from the app assets. After 1200 ms it closes itself and
 * opens MainActivity when either Config product is already owned, or MainAward otherwise. It
 * relies on BaseActivity.onCreate having created the billing processor before the delayed
 * ownership check runs.
 */
package com.galremex.chaser;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.InputStream;
import com.brannytwo.baldisgranny2k20chaptertwo.MainActivity;

public class SplashActivity extends BaseActivity {

	ImageView bgSplash;
	Context mContext;
	LinearLayout screenMain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(SplashActivity.this);

		// The delay is in milliseconds, and the Runnable runs on the looper of the thread that
		// called onCreate.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
				nextActivity();
			}
		}, 1200);
	}

	private void initView(Context context) {
		try {
			screenMain = new LinearLayout(context);
			ViewGroup.LayoutParams paramsRoot = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			screenMain.setLayoutParams(paramsRoot);

			bgSplash = new ImageView(context);
			LinearLayout.LayoutParams paramsbgSplash = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			bgSplash.setLayoutParams(paramsbgSplash);

			// Any failure here, such as a missing asset, is swallowed and leaves the activity
			// without a content view.
			InputStream inbgSplash = getAssets().open("customer/ui/splash/splash6.png");
			Drawable drawbgSplash = Drawable.createFromStream(inbgSplash, null);
			inbgSplash.close();
			bgSplash.setBackground(drawbgSplash);
			screenMain.addView(bgSplash);
			setContentView(screenMain);

		} catch (Exception ignored) {
		}
	}

	private void nextActivity() {
		try {
			// Owning either product is enough, so a user who bought only PRODUCT_ID_IAP_2 still
			// goes to MainActivity.
			if (checkPayIAP(Config.PRODUCT_ID_IAP) || checkPayIAP(Config.PRODUCT_ID_IAP_2)){
				finish();
				Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
				mainIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(mainIntent);
			} else {
				finish();
				Intent mainIntent = new Intent(SplashActivity.this, MainAward.class);
				mainIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(mainIntent);
			}

		} catch (Exception ignored) {
		}
	}

	/**
	 * Left empty so the back button cannot leave the splash before the timed switch.
	 */
	@Override
	public void onBackPressed() {

	}

}
