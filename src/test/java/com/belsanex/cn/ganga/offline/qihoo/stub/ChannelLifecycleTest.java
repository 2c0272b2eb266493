/*
 * Checks the channel's basic and extension adapters against the logging Matrix. Calls that reach
 * Matrix are read back from its log tag, and the screens opened are popped from the activity's
 * shadow. Each test starts from a fresh Start2Activity and factory. It clears Matrix.nextAnswer
 * and the role stored on OfflineConfigManager, which are static and would otherwise carry over
 * from one test to the next. Matrix answers a screen synchronously, from nextAnswer when a test
 * sets it and from a default per function code otherwise. It clears nextAnswer after one use, so
 * each answer set applies to one screen only.
 */
package com.belsanex.cn.ganga.offline.qihoo.stub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.qihoo.gamecenter.sdk.matrix.Matrix;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.Start2Activity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ChannelLifecycleTest {
    private Start2Activity activity;
    private SFChannelAdapter factory;
    private final RecordingListener listener = new RecordingListener();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Start2Activity.class).setup().get();
        factory = new SFChannelAdapter();
        Matrix.nextAnswer = null;
        OfflineConfigManager.getInstance().roleInfo = null;
    }

    @Test
    public void lifecycleReachesMatrixAndDestroyResetsThePayScreenOrientation() {
        // The four lifecycle calls are made in this order, and the expected list below assumes
        // Matrix logged exactly these, in this order.
        BasicAdapter basic = factory.createBasicAdapter(activity, null);
        basic.onInit(activity);
        basic.onPause(activity);
        basic.onResume(activity);
        // Set by hand so that the reset done by onDestroy is visible in the final assertion. The
        // field is static, so other tests share it.
        PayAdapter.payScreenVertical = true;
        basic.onDestroy(activity);

        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : matrixLog()) {
            // Each Matrix log line is the call's name, a space and its argument, so the first word
            // names the call: "init <activity>" becomes "init".
            calls.add(item.msg.split(" ")[0]);
        }
        assertEquals(List.of("init", "onPause", "onResume", "destroy"), calls);
        assertFalse(PayAdapter.payScreenVertical);
    }

    @Test
    public void exitOpensTheExitScreenAndExitsOnlyWhenConfirmed() {
        BasicAdapter basic = factory.createBasicAdapter(activity, null);
        // With a null listener, no exit screen is expected to open at all.
        basic.onExit(activity, null);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // An answer with which 0 is expected to count as not confirmed. Even a full second of
        // looper time brings no listener call.
        Matrix.nextAnswer = "{\"which\":0}";
        basic.onExit(activity, listener);
        Intent exit = shadowOf(activity).getNextStartedActivity();
        assertEquals(2050, exit.getIntExtra("function_code", 0));
        assertTrue(exit.getBooleanExtra("screen_orientation", false));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(listener.calls.isEmpty());

        // No nextAnswer is set now, so Matrix gives its default exit answer, which 1. The listener
        // is expected after exactly 300 ms: not at 299 ms, but 1 ms later.
        basic.onExit(activity, listener);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(299));
        assertTrue(listener.calls.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(List.of("exit:true"), listener.calls);
    }

    @Test
    public void reportedRoleIsSentAndCarriedByTheNextPay() {
        // enterServer is the one type expected to be sent. roleLevel is text here ("7") but is
        // expected back as the int extra ROLE_GRADE on the pay intent.
        String role = "{\"type\":\"enterServer\",\"roleName\":\"Ann\",\"roleLevel\":\"7\",\"zoneName\":\"East\"}";
        assertNull(new SFExtendAdapter().extend(activity, role, null));
        // Nothing else has logged to Matrix in this test, so the stat line is the first entry. It
        // is expected to carry the role name as rolename=Ann.
        String stat = matrixLog().get(0).msg;
        assertTrue(stat, stat.startsWith("statEventInfo") && stat.contains("rolename=Ann"));

        PayAdapter pay = (PayAdapter) factory.createPayAdapter(activity, null);
        pay.pay(activity, "1", listener); // signs in
        pay.pay(activity, "1", listener);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("Ann", intent.getStringExtra("ROLE_NAME"));
        assertEquals(7, intent.getIntExtra("ROLE_GRADE", 0));
        assertEquals("East", intent.getStringExtra("SERVER_NAME"));
    }

    @Test
    public void extendWithAnotherTypeOrNoDataSendsNothing() {
        SFExtendAdapter extend = new SFExtendAdapter();
        // Only the type field decides. Another type, a missing type and null data are each
        // expected to return null, log nothing to Matrix and leave the stored role unset.
        assertNull(extend.extend(activity, "{\"type\":\"chat\",\"roleName\":\"Ann\"}", null));
        assertNull(extend.extend(activity, "{\"roleName\":\"Ann\"}", null));
        assertNull(extend.extend(activity, null, null));
        assertTrue(matrixLog().isEmpty());
        assertNull(OfflineConfigManager.getInstance().roleInfo);
    }

    @Test
    public void switchPayTypeOpensTheScreenWithThatFunctionCode() {
        SFExtendAdapter extend = new SFExtendAdapter();
        // The test calls doSdkSwitchPayType directly rather than through extend, so the context it
        // opens the screen on is set by hand.
        extend.mContxt = activity;
        // The function code is expected to pass straight into the intent (1036 here), together
        // with the user id and the orientation flag.
        extend.doSdkSwitchPayType("u1", true, 1036);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(1036, intent.getIntExtra("function_code", 0));
        assertEquals("u1", intent.getStringExtra("qihoo_user_id"));
        assertTrue(intent.getBooleanExtra("screen_orientation", false));
    }

    /**
     * Matrix logs every call under this tag, so the tag's entries record which calls reached it
     * and in what order.
     */
    private static List<ShadowLog.LogItem> matrixLog() {
        return ShadowLog.getLogsForTag("Matrix");
    }
}
