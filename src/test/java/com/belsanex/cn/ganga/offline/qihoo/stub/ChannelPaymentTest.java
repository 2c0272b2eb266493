/*
 * Checks the channel factory and pay adapter. It covers the factory's shared adapters and fixed
 * answers, the config read from the shipped data file, and the sign-in that a pay made while
 * signed out opens. It also covers what a signed-in pay opens, tells the listener, shows as a
 * toast and records. Matrix answers every screen synchronously, so outcomes can be checked as soon
 * as pay returns. The answer is nextAnswer if set, otherwise a fresh token for sign-in and
 * error_code -1 for a pay. setUp clears the static state the tests share: Matrix's next answer,
 * the kept records and the stored role. Records are read back with IPR to check their big-endian
 * layout.
 */
package com.belsanex.cn.ganga.offline.qihoo.stub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belsanex.cn.ganga.offline.basic.IPR;
import com.belsanex.cn.ganga.offline.basic.SFUtilsInterface;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.javascript.Start2Activity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChannelPaymentTest {
    private Start2Activity activity;
    private SFChannelAdapter factory;
    private final RecordingListener listener = new RecordingListener();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Start2Activity.class).setup().get();
        factory = new SFChannelAdapter();
        Matrix.nextAnswer = null;
        SFUtilsInterface.records.clear();
        OfflineConfigManager.getInstance().roleInfo = null;
    }

    @Test
    public void factoryHandsOutOneOfEachAdapterWithTheChannelsFixedAnswers() throws Exception {
        // Two calls give the very same instance, so the factory is expected to hold one adapter of
        // each kind rather than build a new one per call.
        assertSame(factory.createBasicAdapter(activity, null), factory.createBasicAdapter(activity, null));
        assertSame(factory.createLogoAdapter(activity, null), factory.createLogoAdapter(activity, null));
        assertSame(factory.createPayAdapter(activity, null), factory.createPayAdapter(activity, null));
        assertEquals(1, factory.getType());
        // The private static id field is read by reflection. pl turns its {hex-hex} text into the
        // long that getId is expected to return.
        Field id = SFChannelAdapter.class.getDeclaredField("id");
        id.setAccessible(true);
        assertEquals(SFUtilsInterface.pl(new String((byte[]) id.get(null))), factory.getId());

        assertNull(factory.createLogoAdapter(activity, null).getAnimationView(activity, true, null));
        assertTrue(factory.createBasicAdapter(activity, null).isMusicEnabled(activity));
        PayAdapter pay = (PayAdapter) factory.createPayAdapter(activity, null);
        // recharge, call and isPaid are expected to give fixed answers whatever they are passed:
        // false, null and false.
        assertFalse(pay.recharge(activity, "1", 600, "", "", listener));
        assertNull(pay.call(activity, new byte[1]));
        assertFalse(pay.isPaid(activity, "1"));
    }

    @Test
    public void loadConfigReadsTheShippedConfig() {
        // The expected values below are those of the data file kept in the test resources.
        // Changing that file means changing these assertions.
        OfflineConfig config = OfflineConfigManager.getInstance().loadConfig();
        assertEquals("Tututu", config.appName);
        assertEquals(10, config.rate);
        // payType is read from the manager, not from the returned config.
        assertEquals(0, OfflineConfigManager.getInstance().payType);
        assertEquals(0, config.mode);
        assertEquals("金币", config.coinName);
        assertEquals(3, config.products.size());
        // products holds untyped elements, hence the cast. Index 2 is the third entry, which has
        // id 3.
        ProductEntry energy = (ProductEntry) config.products.get(2);
        assertEquals(3, energy.id);
        assertEquals(200, energy.amount);
        assertEquals("体力", energy.productName);
        assertEquals("energy", energy.productCode);
        assertEquals(5, energy.productCount);
    }

    @Test
    public void configWithAWrongMagicIsRejected() throws Exception {
        byte[] data;
        // The same file that loadConfig reads, loaded raw so it can be damaged before parsing.
        try (InputStream in = getClass().getResourceAsStream("/offline/channel_qihoo_offline_untilmate_new.data")) {
            data = in.readAllBytes();
        }
        // Flipping the lowest bit of the first byte changes the magic number the data must start
        // with, so parseConfig is expected to return false.
        data[0] ^= 1;
        // parseConfig is private, so it is reached by reflection. invoke boxes its boolean result,
        // which is why it is compared with false as an object.
        Method parseConfig = OfflineConfigManager.class.getDeclaredMethod("parseConfig", byte[].class);
        parseConfig.setAccessible(true);
        Field config = OfflineConfigManager.class.getDeclaredField("config");
        config.setAccessible(true);
        try {
            assertEquals(false, parseConfig.invoke(OfflineConfigManager.getInstance(), data));
        } finally {
            config.set(null, null);
        }
    }

    @Test
    public void payWhileSignedOutOpensTheSignInAndSignsInOnlyOnAToken() {
        PayAdapter pay = (PayAdapter) factory.createPayAdapter(activity, null);
        // An errno of -1, and a reply with errno 0 but no access_token, are each expected to leave
        // the adapter signed out. Each pay therefore opens the sign-in screen (function code 257)
        // again.
        for (String answer : Arrays.asList("{\"errno\":-1}", "{\"errno\":0,\"data\":{}}")) {
            Matrix.nextAnswer = answer;
            pay.pay(activity, "1", listener);
            Intent signIn = shadowOf(activity).getNextStartedActivity();
            assertEquals(257, signIn.getIntExtra("function_code", 0));
            assertTrue(signIn.getBooleanExtra("screen_orientation", false));
            assertFalse(answer, pay.loggedIn);
        }

        // No nextAnswer is set now, so Matrix's default sign-in answer carries a fresh token. Only
        // this pay signs in, and no pay so far is expected to have reached the listener.
        pay.pay(activity, "1", listener);
        assertEquals(257, shadowOf(activity).getNextStartedActivity().getIntExtra("function_code", 0));
        assertTrue(pay.loggedIn);
        assertTrue(listener.calls.isEmpty());
    }

    @Test
    public void signedInPayOpensThePayScreenAndRecordsTheSuccess() {
        PayAdapter pay = signedIn();
        // An error_code of 0 is the answer expected to count as paid.
        Matrix.nextAnswer = "{\"error_code\":0}";
        pay.pay(activity, "3", listener);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The extras come from product 3 and the config: amount "200", count 5, rate "10" and app
        // name Tututu. No role is stored (setUp cleared it), so the expected server name is built
        // on the app name.
        assertEquals(1025, intent.getIntExtra("function_code", 0));
        assertEquals("200", intent.getStringExtra("amount"));
        assertEquals("10", intent.getStringExtra("rate"));
        assertEquals("体力", intent.getStringExtra("product_name"));
        assertEquals("energy", intent.getStringExtra("product_id"));
        assertEquals(5, intent.getIntExtra("PRODUCT_COUNT", 0));
        assertEquals("Tututu", intent.getStringExtra("app_name"));
        assertEquals("金币", intent.getStringExtra("GAMEMONEY_NAME"));
        assertEquals("Tututu1区", intent.getStringExtra("SERVER_NAME"));

        assertEquals(List.of("success:SUCCESS"), listener.calls);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, SFUtilsInterface.records.size());
        // The record is read in the order it was written. Each readU32 takes 4 big-endian bytes.
        byte[] record = SFUtilsInterface.records.get(0);
        IPR reader = SFUtilsInterface.ir(record);
        assertEquals(132, reader.readU32());
        // The second word is the length of everything after the first 8 bytes. For example, a
        // 40-byte record holds 32 here.
        assertEquals(record.length - 8, reader.readU32());
        reader.readU32(); // install id, 8 bytes
        reader.readU32();
        // The product id 3, then 1, then the text gc gives ("local") behind a 2-byte length.
        assertEquals(3, reader.readU32());
        assertEquals(1, reader.readU32());
        assertEquals("local", reader.readUTF8AsStringWithLength(2));
        // The total paid is amount times count: 200 × 5 = 1000.
        assertEquals(200 * 5, reader.readU32());
        assertEquals(0, reader.readU16());
    }

    @Test
    public void payAnswersOtherThanSuccessReachTheListenerAndTheRecords() {
        PayAdapter pay = signedIn();
        // Each row gives the error_code, the expected listener call (null for none), the expected
        // toast text (null for none), and how many records are kept.
        String[][] cases = {
                {"-1", "canceled:CANCLE", "支付取消", "1"},
                {"1", "failed:FAILED", "支付失败", "1"},
                {"-2", null, "正在进行", "1"},
                {"4010201", "failed:access_token失效", null, "0"},
        };
        for (String[] c : cases) {
            // The listener, records and toasts are reset for each case, so every row is checked on
            // its own.
            listener.calls.clear();
            SFUtilsInterface.records.clear();
            ShadowToast.reset();
            Matrix.nextAnswer = "{\"error_code\":" + c[0] + "}";
            pay.pay(activity, "1", listener);
            assertEquals(c[0], c[1] == null ? List.of() : List.of(c[1]), listener.calls);
            assertEquals(c[0], c[2], ShadowToast.getTextOfLatestToast());
            assertEquals(c[0], Integer.parseInt(c[3]), SFUtilsInterface.records.size());
        }
    }

    @Test
    public void unknownOrNonNumericProductOpensNothing() {
        PayAdapter pay = signedIn();
        // Product 99 is not among the config's three products, and coin_60 is not a number.
        // Neither is expected to open a screen or answer the listener.
        pay.pay(activity, "99", listener);
        pay.pay(activity, "coin_60", listener);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(listener.calls.isEmpty());
    }

    /** Signs in through the first pay, as the stand-in's sign-in screen answers with a token. */
    private PayAdapter signedIn() {
        // The first pay takes Matrix's default sign-in answer, which carries a token. The sign-in
        // is not expected to reach the listener, so tests can compare listener.calls exactly
        // afterwards.
        PayAdapter pay = (PayAdapter) factory.createPayAdapter(activity, null);
        pay.pay(activity, "1", listener);
        assertTrue(pay.loggedIn);
        // The sign-in intent is popped, so the caller's next getNextStartedActivity returns the
        // screen its own pay opened.
        shadowOf(activity).getNextStartedActivity();
        return pay;
    }
}
