// Stand-in for the uni-app runtime's entry activity (a host program, not served): a plain Activity.
package io.dcloud;

import android.app.Activity;

public class PandoraEntry extends Activity {
}
