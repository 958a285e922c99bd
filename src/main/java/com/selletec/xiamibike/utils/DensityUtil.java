package com.selletec.xiamibike.utils;

import android.content.Context;

public class DensityUtil {

    /**
     * Converts dp to whole pixels for the screen of the given context.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
