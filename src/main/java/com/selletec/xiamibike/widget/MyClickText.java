/*
 * A ClickableSpan that draws its text green without an underline and, when tapped, starts
 * MyWebViewActivity with a "type" extra chosen from which.
 */
package com.selletec.xiamibike.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.selletec.xiamibike.R;
import com.selletec.xiamibike.module.activity.MyWebViewActivity;

/**
 * A link inside the agreement text: 1 opens the user agreement, 2 the privacy policy, both as
 * article pages of MyWebViewActivity.
 */
public class MyClickText extends ClickableSpan {

    /**
     * These values are sent as the "type" extra to MyWebViewActivity.
     */
    public static final String TYPE_AGREEMENT = "10";
    public static final String TYPE_PRIVACY = "11";

    private final Context context;
    private final int which;

    public MyClickText(Context context, int which) {
        this.context = context;
        this.which = which;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Runs after the default link styling, so this colour and no-underline override it.
        ds.setColor(context.getResources().getColor(R.color.color67D12A));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        // Only which == 1 opens the agreement; any other value, such as 2 or 0, sends
        // TYPE_PRIVACY.
        context.startActivity(new Intent(context, MyWebViewActivity.class)
                .putExtra("type", which == 1 ? TYPE_AGREEMENT : TYPE_PRIVACY));
    }
}
