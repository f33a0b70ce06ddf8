// Stand-in for the uni-app runtime's component base (a host program, not served): makes the host
// view on first use, gives the styles, and hands fired events to the page, which here is the log.
package io.dcloud.feature.uniapp.ui.component;

import android.content.Context;
import android.util.Log;
import android.view.View;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.ui.action.AbsComponentData;

import java.util.Map;

public abstract class UniComponent<T extends View> {
    private final UniSDKInstance instance;
    private final AbsComponentData data;
    private T hostView;

    public UniComponent(UniSDKInstance instance, AbsVContainer parent, int ref, AbsComponentData data) {
        this(instance, parent, data);
    }

    public UniComponent(UniSDKInstance instance, AbsVContainer parent, AbsComponentData data) {
        this.instance = instance;
        this.data = data;
    }

    protected abstract T initComponentHostView(Context context);

    public T getHostView() {
        if (hostView == null) {
            hostView = initComponentHostView(instance.getContext());
        }
        return hostView;
    }

    public Map<String, Object> getStyles() {
        return data.getStyles();
    }

    public void fireEvent(String type, Map<String, Object> params) {
        Log.i("UniPage", "event " + type + (params == null ? "" : " " + params));
    }
}
