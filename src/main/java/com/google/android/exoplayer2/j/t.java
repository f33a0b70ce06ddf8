package com.google.android.exoplayer2.j;

import android.os.Build;

public final class t {
    /**
     * The running device's Android SDK level.
     */
    public static final int a_4 = Build.VERSION.SDK_INT;

    private t() {
    }
}
