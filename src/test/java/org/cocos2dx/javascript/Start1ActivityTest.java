/*
 * Checks the splash screen's timed hand-over to Start2Activity. The splash is expected to show a
 * LinearLayout, start nothing at first, then start Start2Activity and finish itself after about
 * two seconds. The delay runs off the main thread, so the tests wait in real time and drain the
 * main looper to let the hand-over post through. A splash paused before the time is up is expected
 * to wait and hand over only once it is resumed.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class Start1ActivityTest {

    @Test
    public void showsStart1ThenHandsOverToStart2AfterTwoSeconds() throws Exception {
        Start1Activity activity = Robolectric.buildActivity(Start1Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof LinearLayout);
        // Idling right after setup runs whatever was already posted. No activity may have started
        // yet, because the delay has not passed.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        Intent next = awaitNextStartedActivity(activity);
        assertEquals(Start2Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pausedSplashHandsOverOnlyAfterResume() throws Exception {
        ActivityController<Start1Activity> controller =
                Robolectric.buildActivity(Start1Activity.class).create().start().resume().pause();
        Start1Activity activity = controller.get();
        // 2.5 s of real time is past the two-second delay, so a paused splash that handed over
        // anyway would show up here.
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // Resuming is expected to restart the hand-over, which again needs real time to arrive.
        controller.resume();
        Intent next = awaitNextStartedActivity(activity);
        assertEquals(Start2Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** The splash counts on a thread of its own: waits up to 5 s for its hand-over to reach the main looper. */
    private static Intent awaitNextStartedActivity(Start1Activity activity) throws InterruptedException {
        // Up to 100 rounds with a 50 ms sleep between them. On timeout it returns null, and the
        // caller's getComponent then throws NullPointerException.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }
}
