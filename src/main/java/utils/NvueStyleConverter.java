package utils;

import android.content.Context;
import android.util.TypedValue;

public final class NvueStyleConverter {
    private NvueStyleConverter() {
    }

    /**
     * Takes an nvue style length ("200" or "200px") as dp and returns it in device pixels.
     */
    public static int convertToDp(String value, Context context) {
        float dp = Float.parseFloat(value.trim().replace("px", ""));
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
