// Stand-in for the uni-app runtime's container component (a host program, not served): only its type.
package io.dcloud.feature.uniapp.ui.component;

public abstract class AbsVContainer {
}
