/*
 * Receives role events from the game as a JSON string and forwards them to the SDK's statistics
 * call. extend lays the JSON fields over DefaultRoleInfo. For the four recognised type values, it
 * builds the full event map, stores it as OfflineConfigManager.roleInfo so later payments reuse
 * the role, and posts ExtendStatTask to the UI thread. The context of the latest extend call is
 * kept in mContxt, which the task and the switch-pay-type helpers read, so extend must run before
 * them.
 */
package com.belsanex.cn.ganga.offline.qihoo.stub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.belsanex.cn.ganga.offline.helper.IExtend;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SFExtendAdapter implements IExtend {

    /**
     * Public because ExtendStatTask reads it; it must be an Activity, because extend casts it to
     * call runOnUiThread.
     */
    public Context mContxt;

    @Override
    public String extend(Context context, String data, Map params) {
        mContxt = context;
        // A null data string does nothing; the method returns null on this path and on every other
        // path.
        if (data != null) {
            try {
                JSONObject jobj = new JSONObject(data);
                DefaultRoleInfo roleInfo = new DefaultRoleInfo();
                // Each key is optional; a missing key keeps the DefaultRoleInfo value, so input
                // without "roleName" leaves "孙悟空".
                if(jobj.has("zoneId")){
                    roleInfo.zoneId = jobj.getString("zoneId");
                }
                if(jobj.has("roleId")){
                    roleInfo.roleId = jobj.getString("roleId");
                }
                if(jobj.has("roleName")){
                    roleInfo.roleName = jobj.getString("roleName");
                }
                if(jobj.has("roleLevel")){
                    roleInfo.roleLevel = jobj.getString("roleLevel");
                }
                if(jobj.has("zoneName")){
                    roleInfo.zoneName = jobj.getString("zoneName");
                }
                if(jobj.has("vip")){
                    roleInfo.vip = jobj.getString("vip");
                }
                if(jobj.has("partyName")){
                    roleInfo.partyName = jobj.getString("partyName");
                }
                // Defaulting to the empty string means a missing type is treated like an unknown
                // one and is only logged.
                String type = "";
                if(jobj.has("type")){
                    type = jobj.getString("type");
                }
                // Only these four exact, case-sensitive values send an event; any other value,
                // such as "login", is ignored.
                if(type.equals("enterServer")||type.equals("levelUp")||type.equals("createRole")||type.equals("exitServer")) {
                    OfflineConfigManager omng = OfflineConfigManager.getInstance();
                    HashMap eventParams = new HashMap();
                    eventParams.put("zoneid", roleInfo.zoneId);
                    eventParams.put("zonename", roleInfo.zoneName);
                    eventParams.put("roleid", roleInfo.roleId);
                    eventParams.put("rolename", roleInfo.roleName);
                    // Fields that extend never receives are sent as fixed placeholder values.
                    eventParams.put("professionid", "0");
                    eventParams.put("profession", "无");
                    eventParams.put("gender", "无");
                    eventParams.put("professionroleid", "无");
                    eventParams.put("professionrolename", "无");
                    eventParams.put("rolelevel", roleInfo.roleLevel);
                    eventParams.put("power", "0");
                    eventParams.put("vip", roleInfo.vip);
                    eventParams.put("balance", "0");
                    eventParams.put("partyid", "0");
                    eventParams.put("partyname", roleInfo.partyName);
                    eventParams.put("partyroleid", "0");
                    eventParams.put("partyrolename", "无");
                    eventParams.put("friendlist", "无");
                    eventParams.put("ranking", "无");
                    // The map carries the event type itself, so the stored roleInfo also records
                    // which event last set it.
                    eventParams.put("type", type);
                    Log.e("qihu","eventParams= "+eventParams);
                    // Replaces any role info that PayAdapter set by default, so later payments use
                    // these values; for example, the level given here becomes ROLE_GRADE and must
                    // therefore be numeric.
                    omng.roleInfo = eventParams;
                    ((Activity) mContxt).runOnUiThread(new ExtendStatTask(this,eventParams)
                    );
                }else{
                    Log.e("sfwarning","no extend data or no type input");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 360 extend
     * @param suggestedTransformScreenOrientation
     */
    protected void doSdkSwitchPayType(String userID, boolean suggestedTransformScreenOrientation, int type) {
        // Launches the SDK screen for the given function code with a null callback, so its outcome
        // is never reported back; mContxt must already have been set by extend.
        Intent intentSwitchPayType = this.getSwitchPayTypeIntent(userID, suggestedTransformScreenOrientation, type);
        Matrix.invokeActivity(mContxt, intentSwitchPayType, null);
    }

    /**
     * Builds the switch pay type intent
     * @param suggestedTransformScreenOrientation
     */
    @SuppressWarnings("deprecation")
    private Intent getSwitchPayTypeIntent(String userID, boolean suggestedTransformScreenOrientation, int type) {
        // The function code, orientation flag and user id travel as extras on an intent aimed at
        // ContainerActivity.
        Bundle bundle = new Bundle();
        bundle.putInt("function_code", type);
        bundle.putBoolean("screen_orientation", suggestedTransformScreenOrientation);
        bundle.putString("qihoo_user_id", userID);

        Intent intent = new Intent(mContxt, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
    }


}
