package com.selletec.xiamibike.screen;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.selletec.xiamibike.ScreenTest;

import org.junit.Before;

import java.time.Duration;

import butterknife.internal.DebouncingOnClickListener;

/** Helpers of the account screen tests: taps past the click throttles, typed text, shown text. */
public abstract class AccountScreenTest extends ScreenTest {
    /**
     * ButterKnife's click debounce is a static flag turned on again by a posted task; a test that
     * ends right after a click drops that task with its looper, so the flag is reset here.
     */
    @Before
    public void enableClicks() throws ReflectiveOperationException {
        java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Taps view id once the throttle windows (1 s) have passed. */
    static void tap(Activity screen, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(screen.findViewById(id).performClick());
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
