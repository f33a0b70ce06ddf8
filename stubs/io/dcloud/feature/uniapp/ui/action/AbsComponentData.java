// Stand-in for the uni-app runtime's component data (a host program, not served): the component's styles.
package io.dcloud.feature.uniapp.ui.action;

import java.util.Map;

public class AbsComponentData {
    private final Map<String, Object> styles;

    public AbsComponentData(Map<String, Object> styles) {
        this.styles = styles;
    }

    public Map<String, Object> getStyles() {
        return styles;
    }
}
