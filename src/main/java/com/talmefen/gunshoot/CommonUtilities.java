package com.talmefen.gunshoot;

/**
 * Constants shared by the GCM registration code.
 */
public final class CommonUtilities {

    /**
     * URL option upload registered sender_id and device id
     */
    static final String SERVER_URL = "https://push.adserver.example/reg.php?send_id=";

    /**
     * Google API project id registered to use GCM.
     */
    static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
    
    /**
     * APP Unique Id
     */
    static final String APP_NAME = "4_28_Gunshoot";

    /**
     * Tag used on log messages.
     */
    static final String TAG = "GCMDemo";

    /**
     * Intent's extra that contains the message to be displayed.
     */
    static final String EXTRA_MESSAGE = "message";
    
}
