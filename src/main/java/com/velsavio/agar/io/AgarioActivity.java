/*
 * Main game activity built on cocojava. In onCreate it first lets TXMsdk end a duplicate activity,
 * then sets display flags, registers for view events, starts TXMsdk, stores notification extras,
 * configures the keyboard and, when the app version changed, prepares a job that clears cached
 * resources. It then starts the external modules and reports any deep link. Later lifecycle
 * callbacks and activity results are forwarded to TXMsdk, and runnables queued by the MSDK
 * observer run on the GL thread.
 */
package com.velsavio.agar.io;

import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velsavio.adx.ADXManager;
import com.velsavio.externalappsmanager.ExternalAppsManager;
import com.velsavio.framework.ThreadingContext;
import com.velsavio.input.MCKeyboard;
import com.velsavio.nativeJNI.Notifications;
import com.velsavio.nativeJNI.cocojava;
import com.velsavio.omniata.OmniataManager;
import com.velsavio.platform.MCViewManager;
import com.velsavio.storeview.StoreView;
import com.velsavio.tapjoy.TapJoyManager;
import com.tencent.game.agario.txmsdk.MsdkJNIObserver;
import com.tencent.game.agario.txmsdk.TXMsdk;

import java.io.File;

public class AgarioActivity extends cocojava implements MCViewManager.MCViewManagerEventsListener, MsdkJNIObserver.QueueEvent
{
    static final String gameName = "";
    static final String gameKey = "";
    static final String gameSecret = "";
    static final String gameID = "";
    private String TAG = getClass().getSimpleName();

    protected static  boolean mIsAmazon = false;

    static {
        // The static block loads the native library once, before any instance exists; a load Error
        // is only logged, so the class still loads.
        try { System.loadLibrary("msdk"); }
        catch( Error e) { Log.e( "AgarioActivity","System.loadLibrary: msdk error "); }
    }

    private TXMsdk txmsdk = TXMsdk.getInstance();

    WifiManager.WifiLock mWifiLock = null;

    @Override
    protected String getFullAppURI() {
        return "market://details?id=REPLACE_HERE:bundle_identifier"; //Replace with Google Play App URI
    }

    @Override
    protected String getFullVersionGameImageId() {
        return "buynow_v2";
    }

    /**
     * Called from both onCreate and onNewIntent, so notification data arrives whether the app was
     * started or already running; each extra is stored only when present.
     */
    protected void processIntentExtras(Intent intent) {
        Log.i(TAG, "**************************** processIntentExtras");
        if (intent != null && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();
            String localNotification = extras.getString("localNotification");
            if ( localNotification != null ) {
                Notifications.setLocalNotificationData( localNotification );
            }
            String pushNotification = extras.getString("pushNotification");
            if ( pushNotification != null ) {
                Notifications.setPushNotificationData( pushNotification );
            }
        }
    }

    @Override
    public void onShowDefaultView( RelativeLayout defaultView )
    {
        try {
            // The cast to float keeps the division from being integer division: 1920x1080 gives
            // about 1.78 and picks background_wide, while 1280x960 gives about 1.33 and picks
            // background.
            float relationWH = (float) MCViewManager.displayWidth / MCViewManager.displayHeight;

            ImageView backgroundView = new ImageView(this);

            if( relationWH > 1.5f )
            {
                int id = this.getResources().getIdentifier( "background_wide", "drawable", this.getPackageName() );
                backgroundView.setImageDrawable(this.getResources().getDrawable( id ));

            }
            else
            {
                int id = this.getResources().getIdentifier( "background", "drawable", this.getPackageName() );
                backgroundView.setImageDrawable( this.getResources().getDrawable( id ) );
            }

            backgroundView.setLayoutParams(new ViewGroup.LayoutParams( MCViewManager.displayWidth, MCViewManager.displayHeight ) );
            backgroundView.setScaleType( ImageView.ScaleType.CENTER_CROP );

            defaultView.addView(backgroundView);
        }catch( Exception e ) {
            // Any failure while building the background, including a missing drawable, shows the
            // low storage message instead of propagating.
            displayLowStorageMessage();
        }
    }

    private void loadExternalModules(Bundle savedInstance )
    {
        TapJoyManager.init( this );
        ExternalAppsManager.init( this );

        StoreView.init( this );

        OmniataManager.Init( this );

        ADXManager.onCreate ( this );
        ADXManager.setKey("REPLACE_HERE:adx_key");
    }

    @Override
    public void onCreate( Bundle savedInstance )
    {
        super.onCreate(savedInstance);

        // super.onCreate has already run, but returning here skips all setup for an activity that
        // TXMsdk reports as a different instance.
        if( TXMsdk.IsDifferentActivity(this ))
        {
            finish();
            return;
        }

        mHAS_RETINA = true;
        mSPINNING_ANIMATION = true;
        mINGAME_LANDSCAPE = true;
        MCViewManager.addListener(this);

        TXMsdk.Initialize(this, this);

        Intent intent = getIntent();
        processIntentExtras(intent);


        MCKeyboard.mSHOW_KEYBOARD_INPUT = true;
        MCKeyboard.mKEYBOARD_INPUT_SINGLE_LINE = true;
        MCKeyboard.mKEYBOARD_FULLSCREEN = false;
        MCKeyboard.init(this);

        // keep the screen on
        this.getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );

        //new version fils management
        String old_version = SharedPreferences_getString("APP_VERSION_NUMBER");
        final String new_version = getAppVersionNumber();
        // A stored version that differs from the current one triggers the resource cleanup below.
        if( new_version.equals( old_version ) == false )
        {
            final File filesDir = getFilesDir();
            // The cleanup is stored in mUpdateRunable with mUpdateRunableCall set, rather than run
            // here.
            mUpdateRunable = new Runnable()
            {
                public void run()
                {
                    File root = new File( filesDir, "Contents/Resources" );
                    // Creating the directory first means listFiles runs on a directory that
                    // exists.
                    root.mkdirs();

                    File[] files = root.listFiles();
                    for( File file : files )
                    {
                        if (file.isFile())
                        {
                            // Every plain file except NSUserDefaults.plist is deleted, so saved
                            // defaults survive an update; subdirectories go through
                            // deleteDirectory.
                            if( file.getName().compareTo( "NSUserDefaults.plist" ) != 0 )
                                file.delete();
                        }
                        else
                            deleteDirectory(file);
                    }

                    // The new version is saved only after the wipe, so if the runnable never
                    // reaches this line the version check fails again on the next launch and the
                    // wipe is retried.
                    cocojava.SharedPreferences_setString("APP_VERSION_NUMBER", new_version );
                }
            };
            mUpdateRunableCall = true;
        }

        loadExternalModules(savedInstance);

		// The launch intent's URI is checked for a deep-link ADXID, the same as in onNewIntent.
		ADXManager.sendEventDeepLink(intent.getData());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.i(TAG, "**************************** onNewIntent: " + intent + " extras: " + intent.getExtras());
        super.onNewIntent(intent);
        TXMsdk.onNewIntent(intent);
        processIntentExtras(intent);

		ADXManager.sendEventDeepLink(intent.getData());
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // TXMsdk is notified after super in onPause, onResume and onRestart, but before super in
        // onDestroy and onStop.
        TXMsdk.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        Log.i(TAG, "**************************** onResume");
        TXMsdk.onResume();
    }

    @Override
    protected void onDestroy()
    {
        TXMsdk.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onStop()
    {
        TXMsdk.onStop();
        super.onStop();
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        TXMsdk.onRestart();
    }

    @Override
    public void queueEvent(Runnable r) {

        // Forwards to the two-argument overload so every runnable from the MSDK observer runs on
        // the GL thread.
        this.queueEvent(ThreadingContext.GlThread,  r );
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent data)
    {
        super.onActivityResult(requestCode, responseCode, data);
        TXMsdk.onActivityResult(requestCode, responseCode, data);
    }

    public static void registerFlurry( String appID )
    {
    }
}
