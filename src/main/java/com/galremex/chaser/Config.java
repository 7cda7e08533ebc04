/*
 * Billing key, merchant value and product ids that the billing and routing code reads.
 */
package com.galremex.chaser;

public class Config {

	public static final String LICENSE_KEY = "YOUR_LICENSE_KEY";
	public static final String MERCHANT_ID = null;
	public static final String	PRODUCT_ID_IAP	= "iap.branny.19.99";
	public static final String	PRODUCT_ID_IAP_2 = "iap.branny.9.99";
}
