/*
 * Reads the analytics app ID from the app's own manifest meta-data and starts TCAgent with it and
 * the caller's channel.
 */
package com.module.talkingdata;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tendcloud.tenddata.TCAgent;

/**
 * Starts the TalkingData analytics SDK with the app ID that the manifest's TD_APP_ID meta-data holds.
 */
public class TalkingDataModule {
    private static final String TAG = "TalkingDataModule";

    public void init(Context context, String channel) {
        // Stays empty when the lookup fails or there is no TD_APP_ID, and TCAgent is still started
        // with that empty ID.
        String appId = "";
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares none.
            if (info.metaData != null) {
                appId = info.metaData.getString("TD_APP_ID", "");
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Cannot read TD_APP_ID", e);
        }
        TCAgent.init(context, appId, channel);
    }
}
