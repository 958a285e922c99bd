/*
 * Drives three notice dialogs the way a screen would. Each dialog is built through its Builder on
 * a bare Activity, shown, and tapped through InfoMainTest.tap so that pending main-thread work
 * runs. The checks read whether the dialog is still showing, which activity the application was
 * asked to start next, and the stored agreement flag. Because the taps change that state, each
 * check must stay in step with the tap before it.
 */
package com.selletec.xiamibike.screen;

import static com.selletec.xiamibike.screen.InfoMainTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.selletec.xiamibike.R;
import com.selletec.xiamibike.ScreenTest;
import com.selletec.xiamibike.module.activity.MyWebViewActivity;
import com.selletec.xiamibike.module.activity.SubmitInfoActivity;
import com.selletec.xiamibike.utils.SPUtil;
import com.selletec.xiamibike.widget.dialog.NoticeDialog2;
import com.selletec.xiamibike.widget.dialog.NoticeDialog3;
import com.selletec.xiamibike.widget.dialog.NoticeDialog5;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The dialogs offered to callers, each built through its Builder on a screen as a caller would. */
public class InfoDialogsTest extends ScreenTest {
    /**
     * A plain Activity built through setup() is enough to host a dialog. JUnit makes a new test
     * instance for each method, so each test gets a fresh one.
     */
    private final Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Removes and returns the next intent the application recorded as started. A later call
     * returns the one after it, or null when none is left; the close-button check relies on that
     * null.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void notice2_okAndCloseDismiss() {
        Dialog dialog = new NoticeDialog2.Builder(screen).create();
        dialog.show();
        tap(dialog.findViewById(R.id.tv_ok));
        assertFalse(dialog.isShowing());
        dialog.show();
        tap(dialog.findViewById(R.id.iv_close));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void privacy_okStoresAgreement_noGoesToTheCaller() {
        // A one-element array lets the lambda set the flag, since a local captured by a lambda
        // must be effectively final.
        boolean[] refused = new boolean[1];
        Dialog dialog = new NoticeDialog3.Builder(screen).setClickListener(() -> refused[0] = true).create();
        dialog.show();
        // Idling the main looper lets the shown window lay out, so the decor width read next has
        // been measured.
        shadowOf(Looper.getMainLooper()).idle();
        // The window keeps a dialog's width instead of shrinking to its widest wrap_content child.
        assertTrue(dialog.getWindow().getDecorView().getWidth() > screen.getResources().getDisplayMetrics().widthPixels / 2);
        Spanned text = (Spanned) ((TextView) dialog.findViewById(R.id.tv_content)).getText();
        // Index 1 takes the second clickable span in the text. The next line checks that it covers
        // the privacy-policy words before it is clicked.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("隐私政策", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        links[1].onClick(dialog.findViewById(R.id.tv_content));
        assertEquals(MyWebViewActivity.class.getName(), started().getComponent().getClassName());

        tap(dialog.findViewById(R.id.tv_no));
        assertTrue(refused[0]);
        // Refusing only calls the caller's listener. The dialog stays up and isAgree stays false
        // until OK is tapped.
        assertTrue(dialog.isShowing());
        assertFalse(SPUtil.getInstance().getBoolean("isAgree", false));
        tap(dialog.findViewById(R.id.tv_ok));
        assertFalse(dialog.isShowing());
        assertTrue(SPUtil.getInstance().getBoolean("isAgree", false));
    }

    @Test
    public void manualReview_okOpensSubmitInfoWithNameAndIdCard_closeOpensNothing() {
        Dialog dialog = new NoticeDialog5.Builder(screen)
                .setContent("张三", "350203199001011234", "身份信息需人工审核").create();
        dialog.show();
        assertEquals("身份信息需人工审核", ((TextView) dialog.findViewById(R.id.tv_reason)).getText().toString());
        tap(dialog.findViewById(R.id.iv_close));
        assertFalse(dialog.isShowing());
        assertNull(started());

        // The same dialog is shown again after close. Unlike close, OK starts SubmitInfoActivity
        // carrying the name and ID values given to setContent.
        dialog.show();
        tap(dialog.findViewById(R.id.tv_ok));
        assertFalse(dialog.isShowing());
        Intent next = started();
        assertEquals(SubmitInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("张三", next.getStringExtra("name"));
        assertEquals("350203199001011234", next.getStringExtra("idCard"));
    }
}
