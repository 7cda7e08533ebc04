/*
 * Shows two buttons in a vertical layout, each labelled with a product id from Config, and hands a
 * tap to the inherited iAPFreeClick or iAPSubClick. After each tap, and again after any activity
 * result, nextActivity checks the inherited isPurchased flag. If it is set, the screen finishes
 * and opens MainActivity.
 */
package com.galremex.chaser;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.brannytwo.baldisgranny2k20chaptertwo.MainActivity;

public class MainAward extends BaseActivity implements View.OnClickListener {

	LinearLayout screenMain;
	Button btnIAP;
	Button btnIAP2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		screenMain = new LinearLayout(MainAward.this);
		screenMain.setOrientation(LinearLayout.VERTICAL);
		btnIAP = addButton(Config.PRODUCT_ID_IAP);
		btnIAP2 = addButton(Config.PRODUCT_ID_IAP_2);
		setContentView(screenMain);
	}

	private Button addButton(String idIAP) {
		Button button = new Button(MainAward.this);
		button.setText(idIAP);
		button.setOnClickListener(this);
		screenMain.addView(button);
		return button;
	}

	@Override
	public void onClick(View view) {
		// Any view other than btnIAP goes to iAPSubClick, so only the two buttons built in
		// onCreate should ever use this listener.
		if (view == btnIAP) {
			iAPFreeClick();
		} else {
			iAPSubClick();
		}
		nextActivity();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs after super so that anything the base class records from the returned result is
		// already visible to the isPurchased check.
		nextActivity();
	}

	private void nextActivity() {
		if (isPurchased) {
			finish();
			Intent mainIntent = new Intent(MainAward.this, MainActivity.class);
			mainIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(mainIntent);
		}
	}
}
