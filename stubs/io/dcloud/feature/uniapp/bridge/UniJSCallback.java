// Stand-in for the uni-app runtime's callback into a page script (a host program, not served).
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {
    void invoke(Object data);
}
