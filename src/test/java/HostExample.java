/*
 * Runs the app end to end under Robolectric and prints each step's result instead of asserting
 * anything. It waits for the splash activity to start its successor, builds the game activity,
 * loads the channel's factory and extension classes by name, reports a role, pays twice and asks
 * to exit. The order matters. The role reported before the pays is what the second pay is expected
 * to carry, and only that second pay reaches the product screen. Matrix answers each opened screen
 * during the call that opened it, so every listener line prints at once, except the exit answer,
 * which waits on the looper's clock.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.belsanex.cn.ganga.offline.basic.SFBasicAdapterBase;
import com.belsanex.cn.ganga.offline.basic.SFIAdapterFactory;
import com.belsanex.cn.ganga.offline.basic.SFPayAdapter;
import com.belsanex.cn.ganga.offline.helper.IExtend;
import com.belsanex.cn.ganga.offline.helper.SFGameExitListener;
import com.belsanex.cn.ganga.offline.helper.SFIPayResultListener;

import java.time.Duration;

import org.cocos2dx.javascript.Start1Activity;
import org.cocos2dx.javascript.Start2Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start example (mvn -B test -Dtest=HostExample): plays the host's part, the launcher and then the
 * payment SDK, against the project's own classes, and prints what each step hands back.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    /**
     * The package the channel classes are loaded from by name. The simple names appended below
     * must exist in it, or Class.forName throws ClassNotFoundException.
     */
    private static final String PLUGIN = "com.belsanex.cn.ganga.offline.qihoo.stub.";

    @Test
    public void run() throws Exception {
        Start1Activity splash = Robolectric.buildActivity(Start1Activity.class).setup().get();
        Intent next = null;
        // The splash hands over from another thread, so each round sleeps, drains the main looper
        // and checks again. It gives up after 100 rounds of 50 ms, about 5 s, and next then stays
        // null, which prints as "nothing".
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        System.out.println("splash hands over to: " + (next == null ? "nothing" : next.getComponent().getClassName()));

        Activity game = Robolectric.buildActivity(Start2Activity.class).setup().get();
        // Loaded reflectively through the public no-argument constructor, the way the host reaches
        // a channel. Passing null as data gives the adapters no channel data.
        SFIAdapterFactory channel = (SFIAdapterFactory) Class.forName(PLUGIN + "SFChannelAdapter")
                .getDeclaredConstructor().newInstance();
        SFBasicAdapterBase basic = channel.createBasicAdapter(game, null);
        SFPayAdapter pay = channel.createPayAdapter(game, null);
        // Initialisation comes before the other calls. ChannelLifecycleTest expects it to reach
        // Matrix.init.
        basic.onInit(game);

        IExtend extend = (IExtend) Class.forName(PLUGIN + "SFExtendAdapter").getDeclaredConstructor().newInstance();
        // Only the enterServer type is expected to be sent on, and the role it names is expected
        // to ride on the next pay's intent.
        extend.extend(game, "{\"type\":\"enterServer\",\"roleId\":\"7\",\"roleName\":\"Ann\",\"roleLevel\":\"12\"}", null);

        pay.pay(game, "1", new PrintingPayListener("pay 1 (signs in)"));
        // getNextStartedActivity pops the intent that the pay opened. If nothing was opened it
        // returns null, and getExtras then throws NullPointerException.
        System.out.println("pay 1 opened: " + shadowOf(game).getNextStartedActivity().getExtras());
        pay.pay(game, "1", new PrintingPayListener("pay 2 (product 1)"));
        System.out.println("pay 2 opened: " + shadowOf(game).getNextStartedActivity().getExtras());

        basic.onExit(game, new SFGameExitListener() {
            @Override
            public void onGameExit(boolean exit) {
                System.out.println("exit listener: onGameExit(" + exit + ")");
            }
        });
        // The exit answer reaches the listener only after a delay, which ChannelLifecycleTest pins
        // at 300 ms. The looper's clock is advanced by that much here; without this line, no exit
        // line is printed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * Prints each payment outcome with the step it was handed to, so the output shows which pay
     * produced which answer.
     */
    private static final class PrintingPayListener implements SFIPayResultListener {
        private final String step;

        PrintingPayListener(String step) {
            this.step = step;
        }

        @Override
        public void onSuccess(String result) {
            System.out.println(step + " listener: onSuccess(" + result + ")");
        }

        @Override
        public void onCanceled(String result) {
            System.out.println(step + " listener: onCanceled(" + result + ")");
        }

        @Override
        public void onFailed(String result) {
            System.out.println(step + " listener: onFailed(" + result + ")");
        }
    }
}
