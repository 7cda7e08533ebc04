/*
 * Robolectric tests cover the launch path through SplashActivity, which leads to MainAward when no
 * store is bound and to MainActivity for a buyer. They also cover the purchase paths in MainAward
 * and BaseActivity. bindStoreOwning swaps the Play billing service for a dynamic proxy. It has to
 * run before an activity is built so that the activity's bind reaches the fake.
 */
package com.galremex.chaser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.os.*;

import com.android.vending.billing.IInAppBillingService;
import com.brannytwo.baldisgranny2k20chaptertwo.MainActivity;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	/* Fake Google Play owning one product: buying it answers "already owned" (7). */
	private void bindStoreOwning(String idIAP) {
		Binder binder = new Binder();
		binder.attachInterface((IInAppBillingService) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {IInAppBillingService.class}, (proxy, method, args) -> {
					Bundle answer = new Bundle();
					// Only getBuyIntent methods report the nonzero code. Every call's bundle lists
					// one owned purchase with the given productId.
					answer.putInt("RESPONSE_CODE", method.getName().startsWith("getBuyIntent") ? 7 : 0);
					answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(
							List.of("{\"purchaseToken\":\"t\",\"productId\":\"" + idIAP + "\"}")));
					// Methods declared to return int get 0. All other methods receive the bundle.
					return method.getReturnType() == int.class ? 0 : answer;
				}), IInAppBillingService.class.getName());
		// A bind to this component yields the binder, whose attached interface makes
		// queryLocalInterface return the proxy.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName("com.android.vending", "Store"), binder);
		// Runs AsyncTask work on the calling thread, so store queries finish before the assertions
		// run.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	private String startFromLauncher() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.galremex.chaser");
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		assertNotNull(splash.bgSplash.getBackground());
		// Back is pressed during the splash delay to show that it does not end the splash early.
		// Only advancing the main looper by 1200 ms finishes it.
		splash.onBackPressed();
		assertFalse(splash.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
		assertTrue(splash.isFinishing());
		return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void launcherShowsSplashThenMainAward() {
		assertEquals(MainAward.class.getName(), startFromLauncher());
	}

	@Test
	public void splashOpensGameForBuyer() {
		bindStoreOwning(Config.PRODUCT_ID_IAP_2);
		assertEquals(MainActivity.class.getName(), startFromLauncher());
	}

	@Test
	public void mainAwardTapOnOwnedProductOpensGame() {
		bindStoreOwning(Config.PRODUCT_ID_IAP);
		MainAward award = Robolectric.setupActivity(MainAward.class);
		// The second button's text is the raw product id, as set by addButton.
		assertEquals(Config.PRODUCT_ID_IAP_2, award.btnIAP2.getText());
		award.btnIAP.performClick();
		assertEquals(MainActivity.class.getName(),
				shadowOf(award).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void cancelledPurchaseShowsBuyError() {
		MainAward award = Robolectric.setupActivity(MainAward.class);
		// A cancelled result with response code 1 must show the toast and start nothing.
		shadowOf(award).callOnActivityResult(32459, Activity.RESULT_CANCELED,
				new Intent().putExtra("RESPONSE_CODE", 1));
		assertEquals("Buy Error", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(award).getNextStartedActivity());
	}

	@Test
	public void publicCallsAnswerFromTheStore() {
		bindStoreOwning(Config.PRODUCT_ID_IAP);
		BaseActivity base = Robolectric.setupActivity(BaseActivity.class);
		assertTrue(base.checkPaySUB(Config.PRODUCT_ID_IAP));
		// An unknown class name yields null rather than an exception.
		assertNull(base.getClass("com.galremex.chaser.Missing"));
	}
}
