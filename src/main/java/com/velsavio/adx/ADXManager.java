/*
 * Static wrapper around the AdXConnect tracking calls that stores one application Context and
 * hands it to every call except setKey. onCreate must run before initialize, sendEvent,
 * isFirstInstall or sendEventDeepLink, because those pass the stored context, which is null until
 * then.
 */
package com.velsavio.adx;

import android.content.Context;
import android.net.Uri;

import com.AdX.tag.AdXConnect;

public class ADXManager
{
    private static Context context = null;

    public static void onCreate (Context ctx)
    {
        // Storing the application context rather than the given one keeps this static field from
        // holding on to an Activity.
        context = ctx.getApplicationContext();
    }
    
	public static void initialize(boolean firstRun)
	{
		AdXConnect.getAdXConnectInstance(context, firstRun, 0);
	}
	
	public static void sendEvent(String product, String price, String currency)
	{
		AdXConnect.getAdXConnectEventInstance(context, product, price, currency);
	}
	
	public static void sendEvent(String product, String price, String currency, String orderID)
	{
		AdXConnect.getAdXConnectEventInstance(context, product, price, currency, orderID);
	}
        
	public static int isFirstInstall() {

		String seenCount = AdXConnect.getSeencount(context, 0);

		// No seen count is reported as -1; otherwise the returned string is parsed as the count.
		if (seenCount == null) {
			return -1;
		}

		return Integer.parseInt(seenCount);

	}

    public static void sendEventDeepLink(Uri data) {
        if (data != null) {
            String uriADXID = data.getQueryParameter("ADXID");
            // Only a non-empty ADXID query parameter sends an event, for example a link ending in
            // ?ADXID=abc sends "DeepLinkLaunch" with "abc" and an empty currency.
            if (uriADXID != null && uriADXID.length() > 0)
                AdXConnect.getAdXConnectEventInstance(context, "DeepLinkLaunch", uriADXID, "");
        }
    }

	/**
	 * Sets the AdX key.
	 */
	public static void setKey(String skey) {
		AdXConnect.setKey(skey);
	}
}
