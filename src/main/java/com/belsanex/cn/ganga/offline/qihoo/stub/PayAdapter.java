/*
 * Runs a payment through the game-center SDK in two stages. While loggedIn is false, pay only
 * opens the SDK login screen with QihooVerifyCallback and calls SFUtilsInterface.sp(false). Once
 * loggedIn is true, pay looks up the product by its numeric pay point id in the loaded
 * OfflineConfig, fills a Bundle from the product, the config and the role info, and opens the pay
 * screen with QihooPayCallback. The context and listener of the latest call are kept in fields for
 * those callbacks, and saveRecord serialises a result record for the chosen product.
 */
package com.belsanex.cn.ganga.offline.qihoo.stub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.belsanex.cn.ganga.offline.basic.IPW;
import com.belsanex.cn.ganga.offline.basic.SFPayAdapter;
import com.belsanex.cn.ganga.offline.basic.SFUtilsInterface;
import com.belsanex.cn.ganga.offline.helper.SFIPayResultListener;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

final
public class PayAdapter implements SFPayAdapter {

    /**
     * 支付界面的屏幕方向标志，由配置的 mode 决定，退出时重置为 false
     */
    public static Boolean payScreenVertical = false;
    /**
     * 当前的付费点
     */
    private ProductEntry payPoint = null;

    /**
     * 离线配置数据
     */
    private OfflineConfigManager configManager = null;

    /**
     * 是否已经登陆
     */
    public boolean loggedIn = false;
    /**
     * Kept for the callbacks and for saveRecord; every pay call overwrites it.
     */
    Context context;
    SFIPayResultListener payListener;

    /**
     * Both callbacks are created once per adapter and given this instance, so they can read the
     * fields set by the latest pay call.
     */
    private IDispatcherCallback payCallback = new QihooPayCallback(this);

    private IDispatcherCallback loginCallback = new QihooVerifyCallback(this);

    @Override
    public void pay(Context context, String payPoint, SFIPayResultListener payListener) {
        this.context = context;
        this.payListener = payListener;
        Log.e("360", "开始支付");
        // On the login path the requested pay point is never used, so the caller must call pay
        // again after login to make the payment.
        if (!loggedIn){
            Log.e("360", "login");
            // Same rule as BasicAdapter: mode 0 opens the login screen with screen_orientation
            // true.
            boolean isVertical = OfflineConfigManager.isZero(OfflineConfigManager.getInstance().loadConfig().mode);
            Intent i = new Intent(context, ContainerActivity.class);
            i.putExtra("screen_orientation", isVertical);
            i.putExtra("function_code", 257);
            Matrix.execute(context, i, loginCallback);
            // Called right after the login screen is launched, without waiting for its result.
            SFUtilsInterface.sp(false);
        } else {
            try {
                // Cleared first so a failed lookup cannot reuse the product from an earlier call.
                this.payPoint = null;
                this.configManager = OfflineConfigManager.getInstance();
                OfflineConfig cfg = this.configManager.loadConfig();

                if (cfg.mode == 0){
                    payScreenVertical = true;
                } else {
                    payScreenVertical = false;
                }

                // A non-numeric pay point throws here and ends in the catch below. "3" selects the
                // product whose id is 3; if ids repeat, the first match in file order wins.
                int payPointId = Integer.parseInt(payPoint);
                Iterator<ProductEntry> iterator = cfg.products.iterator();
                while (iterator.hasNext()) {
                    ProductEntry pe = iterator.next();
                    if (pe.id == payPointId){
                        this.payPoint = pe;
                        break;
                    }
                }

                if (this.payPoint == null){
                    new Exception("DONT FIND PAY POINT");
                }

                Log.e("360", "doSdkPay");
                // If no product matched, payPoint is still null at this point and this line throws
                // into the catch below, which calls sp(false).
                String amount = String.valueOf(this.payPoint.amount);
                Log.e("360", "getPayIntent");
                // Default role data is built only when no role has been recorded yet, for example
                // before SFExtendAdapter has handled any role event; it is then stored on the
                // singleton and reused by later payments.
                if(OfflineConfigManager.getInstance().roleInfo==null){
                    HashMap<String,String> roleinfo = new HashMap();
                    roleinfo.put("power","1");
                    roleinfo.put("roleid","111");
                    roleinfo.put("rolename","鱼");
                    roleinfo.put("rolelevel","1");
                    roleinfo.put("zoneid","1");
                    String appname = String.valueOf(OfflineConfigManager.getConfig().appName);
                    // With appName "X" the zone name becomes "X1区"; String.valueOf turns a null
                    // appName into "null".
                    roleinfo.put("zonename",appname + "1区");
                    roleinfo.put("balance","0");
                    roleinfo.put("vip","0");
                    roleinfo.put("partyname","无");
                    roleinfo.put("gender","无");
                    roleinfo.put("profession","无");
                    roleinfo.put("friendlist","无");
                    OfflineConfigManager.getInstance().roleInfo = roleinfo;
                }
                // From here on every role field comes from this map, whichever of the two sources
                // filled it.
                HashMap roleinfo = OfflineConfigManager.getInstance().roleInfo;
                Bundle bundle = new Bundle();
                bundle.putBoolean("screen_orientation", payScreenVertical);
                bundle.putString("amount", amount);    // 需要充值的金额
                bundle.putString("rate", String.valueOf(OfflineConfigManager.getConfig().rate));    // 人民币兑换游戏中钻石的比例。

                bundle.putString("product_name", this.payPoint.productName);    // 商品的名字
                bundle.putString("product_id", this.payPoint.productCode);    // 商品的ID

                bundle.putString("notify_uri", "null");    // 用户自定义的回调接口。
                bundle.putString("app_name", OfflineConfigManager.getConfig().appName); //应用名称
                // The user name is the app name followed directly by the role name, so "X" and "鱼"
                // give "X鱼".
                bundle.putString("app_user_name",String.valueOf(OfflineConfigManager.getConfig().appName)+(String) roleinfo.get("rolename"));  //应用用户名称
                bundle.putString("app_user_id", "null");  //应用用户ID
                // The current time in milliseconds is used as the order number, so two requests in
                // the same millisecond share one number.
                bundle.putString("app_order_id",String.valueOf(System.currentTimeMillis()));  //应用订单号
                bundle.putInt("PRODUCT_COUNT", this.payPoint.productCount);
                bundle.putString("SERVER_ID", (String) roleinfo.get("zoneid")); // 游戏服务器
                bundle.putString("SERVER_NAME", (String) roleinfo.get("zonename"));// 游戏服务器名
                bundle.putString("GAMEMONEY_NAME",OfflineConfigManager.getConfig().coinName);// 游戏币名
                bundle.putString("ROLE_ID", (String) roleinfo.get("roleid")); //游戏角色Id
                bundle.putString("ROLE_NAME", (String) roleinfo.get("rolename"));// 游戏角色名
                // rolelevel and balance must be numeric strings; a value such as "abc", or a
                // missing key, throws into the catch below.
                bundle.putInt("ROLE_GRADE", Integer.valueOf((String) roleinfo.get("rolelevel")));                        // 游戏角色等级。
                bundle.putInt("ROLE_BALANCE", Integer.valueOf((String) roleinfo.get("balance")));// 游戏余额
                bundle.putString("ROLE_VIP", (String) roleinfo.get("vip"));// 游戏vip
                bundle.putString("ROLE_USERPARTY", (String) roleinfo.get("partyname"));// 用户所在帮派
                Intent intent = new Intent(context, ContainerActivity.class);
                intent.putExtras(bundle);

                // payType comes from the config header: 1 and 2 each pick their own function code,
                // and every other value, 0 included, falls back to the default.
                switch (OfflineConfigManager.getInstance().payType) {
                    case 1:
                        intent.putExtra("function_code", 1036);
                        break;
                    case 2:
                        intent.putExtra("function_code", 1035);
                        break;
                    default:
                        intent.putExtra("function_code", 1025);
                        break;
                }
                // The result of the pay screen arrives at payCallback.
                Matrix.invokeActivity(this.context, intent, payCallback);

            } catch (Throwable e) {
                SFUtilsInterface.sp(false);
            }
        }
    }

    public void saveRecord(int result, String data) {
        // Record To save
        int channelId = SFUtilsInterface.gv(SFChannelAdapter.class.getName());
        String channelData = SFUtilsInterface.gc(SFChannelAdapter.class.getName());
        // Relies on pay having selected a product; if payPoint is null, this line throws.
        int productId = this.payPoint.id;// product id
        // The fee is the unit amount times the count, cast to int; for example, 600 × 2 gives
        // 1200.
        int amount = (int)(this.payPoint.amount * this.payPoint.productCount);// Fee
        IPW pw = SFUtilsInterface.iw();
        Log.e("360", "record");
        // Fields are written in a fixed order that the record's reader must follow; the U32
        // written as 0 right after the type is a placeholder.
        pw.writeI32(132);// type
        pw.writeU32(0);
        pw.writeI64(SFUtilsInterface.gi());
        pw.writeI32(productId);
        pw.writeI32(channelId);// channelId
        pw.writeUTF8WithLength(channelData, 2);
        pw.writeI32(amount);
        pw.writeI16(result);
        pw.writeI64(System.currentTimeMillis());
        pw.writeUTF8WithLength(data, 2);
        // Patches offset 4, the placeholder just after the 4-byte type, with the total length
        // minus 8, which is the size of everything after those first two 4-byte fields.
        pw.writeI32At(pw.getLength() - 8, 4);
        // Save
        SFUtilsInterface.a(pw.toByteArray(), pw.getLength());
        SFUtilsInterface.up(this.context);
        SFUtilsInterface.up(this.context);
    }

    /**
     * Recharge is not supported: it always returns false and never calls the listener.
     */
    @Override
    public boolean recharge(Context context, String payPointId, int fee, String extraType, String extra, SFIPayResultListener listener) {
        return false;
    }

    @Override
    public void showUI(Context context) {

    }

    /**
     * Always returns null, whatever data is passed.
     */
    @Override
    public byte[] call(Context ctx, byte[] data) {
        return null;
    }

    @Override
    public void setPaid(Context context, String orderId) {

    }

    /**
     * Always reports false, and setPaid keeps no state, so this adapter never marks an order as
     * paid.
     */
    @Override
    public boolean isPaid(Context context, String orderId) {
        return false;
    }

    /**************常量*******************/
    /**
     * 服务器返回数据解析的key值
     */
    static String KEY_RESPONSE_ERRNO = "errno";
    static String KEY_RESPONSE_DATA = "data";
    static String KEY_RESPONSE_ACCESSTOKEN = "access_token";

    /**
     * errno 缺失或为 -1 时返回 true
     */
    static boolean isFailedResponse(String responseJson) {
        // Only a parsed response whose errno is absent or exactly -1 returns true; invalid JSON
        // falls through the catch and returns false, as does any other errno, for example 0.
        int errno = -1;
        try {
            JSONObject json = new JSONObject(responseJson);
            errno = json.optInt(KEY_RESPONSE_ERRNO, -1);
            if (-1 == errno) {
                return true;
            }
        } catch (Exception e) {

        }

        return false;
    }

    static String parseAccessToken(String responseContentJson) {
        String accessToken = null;

        // Expects the token at data.access_token; a missing object, a missing key or invalid JSON
        // yields null instead of an exception.
        try {
            JSONObject json = new JSONObject(responseContentJson);
            JSONObject json_data = json.getJSONObject(KEY_RESPONSE_DATA);
            accessToken = json_data.getString(KEY_RESPONSE_ACCESSTOKEN);
        } catch (Exception e) {
            e.printStackTrace();
            accessToken = null;
        }
        return accessToken;
    }

}
