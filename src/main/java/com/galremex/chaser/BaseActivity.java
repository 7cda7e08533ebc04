/*
 * Gives activities in-app billing through a BillingProcessor that onCreate builds from the Config
 * values, with billingHandler as its callback. Subclasses check ownership with checkPayIAP or
 * checkPaySUB and start purchases with paymentIAP or paymentSUB. onActivityResult hands results
 * back to the processor so a purchase flow can finish and reach the handler.
 */
package com.galremex.chaser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

public class BaseActivity extends Activity {

	/**
	 * Created in onCreate, so the check and payment methods only work once onCreate has run.
	 */
	private BillingProcessor bp;
	protected Activity mActivity;
	protected boolean isPurchased = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = BaseActivity.this;
		isPurchased = false;
		initBilling();
	}

	/*
	Set key and init billing
	 */

	private void initBilling() {
		bp = new BillingProcessor(this, Config.LICENSE_KEY,
				Config.MERCHANT_ID, billingHandler);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The processor consumes results from its own purchase flow, and only results it does not
		// handle reach the default handling.
		if (!bp.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/*
	Billing callbacks
	 */
	BillingProcessor.IBillingHandler billingHandler = new BillingProcessor.IBillingHandler() {
		@Override
		public void onProductPurchased(@NonNull String productId,
				@Nullable TransactionDetails transactionDetails) {
			try {
				// Set only by this callback and reset to false on every onCreate, so it covers
				// purchases made during this activity instance.
				isPurchased = true;
			} catch (Exception ignored) {}
		}

		@Override
		public void onPurchaseHistoryRestored() {

		}

		@Override
		public void onBillingError(int errorCode, @Nullable Throwable throwable) {
			// The error code and throwable are ignored, and every error shows the same short
			// message.
			showToastMsg("Buy Error");
		}

		@Override
		public void onBillingInitialized() {

		}
	};

	private void showToastMsg(final String msg) {
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public boolean checkPayIAP(String idIAP) {
		return bp.isPurchased(idIAP);
	}

	public boolean checkPaySUB(String idSUB) {
		return bp.isSubscribed(idSUB);
	}

	public void paymentIAP(String idIAP) {
		bp.purchase(mActivity, idIAP);
	}

	public void paymentSUB(String idSUB) {
		bp.subscribe(mActivity, idSUB);
	}

	/**
	 * Returns null instead of throwing when the name cannot be resolved.
	 */
	public Class<?> getClass(String classString) {
		Class<?> classType = null;
		try {
			classType = Class.forName(classString);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return classType;
	}
	public void iAPFreeClick() {
		paymentIAP(Config.PRODUCT_ID_IAP);
	}
	public void iAPSubClick() {
		paymentIAP(Config.PRODUCT_ID_IAP_2);
	}

}
