/*
 * Holds an Activity in static state and offers a JSON parsing helper. Init must run first for
 * mActivity to be set; until then it stays null.
 */
package com.velsavio.omniata;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

public class OmniataManager
{
    private static Activity mActivity = null;

    public static void Init(Activity activity)
    {
        mActivity = activity;
    }

    /**
     * Returns null when the text is not valid JSON, after printing the exception's stack trace, so
     * callers must null-check.
     */
    protected static JSONObject stringToJSON(String jsonString)
    {
        JSONObject jsn = null;
        try {
           jsn = new JSONObject(jsonString);
        }
        catch(JSONException e) {
            e.printStackTrace();
        }

        return jsn;
    }

    public static void Initialize(String APIKey,String userId, boolean testMode)
    {
    }

    public static void SetUserId(String userId)
    {
    }
    
    public static void TrackPurchaseEvent(double price, String currency, String eventData) 
    {
    }

    public static void TrackLoad()
    {
    }
    
    public static void TrackLoad(String eventData)
    {
    }
   
    
    public static void TrackEvent(String type,String eventData)
    {
    }
    
    public static void EnablePushNotification(String pushToken)
    {
    }
    
    public static void DisablePushNotification()
    {
    }
        
}
