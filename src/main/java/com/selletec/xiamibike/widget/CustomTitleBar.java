/*
 * Builds a title bar in code on a RelativeLayout from four styled attributes. The constructor
 * reads them, creates four child views with dp-based padding and pins them left, centre and right.
 * Click listeners and text are attached later through the setters and getters. The right text and
 * right image both align to the parent's right edge; when both are shown, the image, added last,
 * is drawn over the text.
 */
package com.selletec.xiamibike.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selletec.xiamibike.R;

/**
 * Screen title bar: a left image (a back arrow unless titleLeftImage says otherwise), a centred
 * title, and on the right an image and a text, each shown only when the layout gives it.
 */
public class CustomTitleBar extends RelativeLayout {

    private final ImageView leftImage;
    private final TextView midText;
    private final ImageView rightImage;
    private final TextView rightText;

    public CustomTitleBar(Context context) {
        // With null attrs every attribute is missing, which gives the back arrow, an empty title
        // and no right views.
        this(context, null);
    }

    public CustomTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTitleBar);
        Drawable left = a.getDrawable(R.styleable.CustomTitleBar_titleLeftImage);
        Drawable right = a.getDrawable(R.styleable.CustomTitleBar_titleRightImage);
        String mid = a.getString(R.styleable.CustomTitleBar_titleMidText);
        String rightWord = a.getString(R.styleable.CustomTitleBar_titleRightText);
        // The TypedArray is recycled as soon as the four values are copied out; it must not be
        // read after this.
        a.recycle();
        // 12 dp in pixels, for example 32 on a density-2.625 screen (see dp).
        int pad = dp(12);

        leftImage = new ImageView(context);
        leftImage.setPadding(pad, pad, pad, pad);
        // Uses the layout's titleLeftImage when given, else the default back arrow.
        leftImage.setImageDrawable(left != null ? left : context.getResources().getDrawable(R.mipmap.frame_title_back));
        // The content description gives the image a spoken label for accessibility services.
        leftImage.setContentDescription(context.getString(R.string.frame_back));
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(leftImage, lp);

        midText = new TextView(context);
        midText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        midText.setTextColor(context.getResources().getColor(R.color.color333333));
        midText.setText(mid);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(midText, lp);

        rightText = new TextView(context);
        rightText.setGravity(Gravity.CENTER_VERTICAL);
        rightText.setPadding(pad, 0, pad, 0);
        rightText.setText(rightWord);
        // Hidden only when the attribute is absent; an empty string still leaves a visible, empty
        // view.
        rightText.setVisibility(rightWord == null ? GONE : VISIBLE);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(rightText, lp);

        rightImage = new ImageView(context);
        rightImage.setPadding(pad, pad, pad, pad);
        rightImage.setImageDrawable(right);
        // Same rule as the right text: only a given drawable makes the image visible.
        rightImage.setVisibility(right == null ? GONE : VISIBLE);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(rightImage, lp);

        // Keeps the bar at least 48 dp tall even when the children wrap to less.
        setMinimumHeight(dp(48));
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 12 dp at density 2.625 is 31.5 + 0.5 = 32.0, cast to 32.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setLeftImageOnClickListener(View.OnClickListener listener) {
        leftImage.setOnClickListener(listener);
    }

    public void setRightImageOnClickListener(View.OnClickListener listener) {
        // Only has an effect when titleRightImage was given, since otherwise the image stays GONE.
        rightImage.setOnClickListener(listener);
    }

    public void setRightTextOnClickListener(View.OnClickListener listener) {
        rightText.setOnClickListener(listener);
    }

    /**
     * Returns the view itself so callers can change its text, colour or visibility after
     * construction.
     */
    public TextView getRightText() {
        return rightText;
    }

    public TextView getMidText() {
        return midText;
    }

    public void setMidText(String text) {
        midText.setText(text);
    }
}
