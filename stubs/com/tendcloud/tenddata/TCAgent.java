// Stand-in for the TalkingData analytics SDK, which no registry serves: it keeps what it was
// started with and logs it, and sends nothing.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public final class TCAgent {
    private static Context context;
    private static String appId;
    private static String channelId;

    private TCAgent() {
    }

    public static void init(Context context, String appId, String channelId) {
        TCAgent.context = context;
        TCAgent.appId = appId;
        TCAgent.channelId = channelId;
        Log.i("TCAgent", "started: app ID '" + appId + "', channel '" + channelId + "'");
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getChannelId() {
        return channelId;
    }
}
