/*
 * Connects the Cocos2d-x JavaScript layer to the QuickGameManager SDK and Umeng analytics through
 * static methods. init must run first: it picks the product code and purchase prefix from curVer,
 * then creates the shared sdkInstance that the other SDK calls use. Requests from JS such as
 * login, logout and pay are posted to the Android UI thread. Results for JS are built as script
 * text and evaluated through Cocos2dxJavascriptJavaBridge on the GL thread. The underscore methods
 * forward activity lifecycle events to the SDK, and emitData turns numbered game events into SDK
 * event logs and role reports.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import com.quickgame.android.sdk.QuickGameManager;
import com.quickgame.android.sdk.bean.QGOrderInfo;
import com.quickgame.android.sdk.bean.QGRoleInfo;
import com.quickgame.android.sdk.bean.QGUserData;
import com.quickgame.android.sdk.model.QGUserHolder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKAdapter {

    /**
     * Decides which product code and purchase prefix init assigns; EN is used unless this
     * initializer is changed.
     */
    private static Version curVer = Version.EN;

    /**
     * Set by init, then passed to sdkInstance.init and sent with every order as its extras
     * parameter.
     */
    private static String productcode;

    // 内购前缀
    private static String iapPrefix;
    /**
     * Stays null until init runs, so login, logout, pay, emitData and the lifecycle forwards all
     * require init to have been called first.
     */
    private static QuickGameManager sdkInstance;

    /**
     * iapPrefix is read here, so calling this before init writes the text 'null' into
     * sdkApi.iapPrefix by Java string concatenation.
     */
    public static void initPackageInfo() {
        // 包名
        String packageName = "";
        // 版本名称
        String versionName = "";
        // 版本号
        int versionCode = 0;
        AppActivity activity = (AppActivity)AppActivity.getContext();
        // getPackageName does not throw, so if the lookup fails the package name is kept with an
        // empty version name and code 0, giving for example com.example.game--0.
        try {
            // 获取包名
            packageName = activity.getPackageName();
            // 获取版本名称信息
            versionName = activity.getPackageManager().getPackageInfo(packageName, 0).versionName;
            // 获取版本号信息
            versionCode = activity.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The three values are joined with dashes, e.g. com.example.game-1.2-12, and set together
        // with fixed sdkName, channel and isCheckObb values.
        String str ="sdkApi.packageInfo = '" + packageName  + "-" + versionName + "-" + versionCode +
                "';" + "sdkApi.sdkName = 'fun';"
                + "sdkApi.channel='Android';"
                + "sdkApi.iapPrefix='" + iapPrefix + "';"
                + "sdkApi.isCheckObb=true;";
        Cocos2dxJavascriptJavaBridge.evalString(str);
    }


    public static void init() {

        // A Version with no case here leaves productcode and iapPrefix unchanged.
        switch (curVer){
            case EN:{
                productcode = "99209373800541339889630899069368";
                iapPrefix = "com.sunny.pirates.en";
                break;
            }
            case ID:{
                productcode = "55502923097693035461517444495881";
                iapPrefix = "com.rebellion.ocean.id";
                break;
            }
            default:
                break;
        }
        final AppActivity activity = (AppActivity)AppActivity.getContext();

        // Analytics is started, with automatic page collection, before the game SDK is set up.
        UMConfigure.init(activity,UMConfigure.DEVICE_TYPE_PHONE,null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        sdkInstance = QuickGameManager.getInstance();
        // The SDK receives onCreate for the activity before init is called with the product code.
        sdkInstance.onCreate(activity);
        sdkInstance.init(activity, productcode, new QuickGameManager.SDKCallback() {
            @Override
            public void onInitFinished(boolean b) {
                // 初始化结束
            }

            @Override
            public void onLoginFinished(QGUserData qgUserData, QGUserHolder qgUserHolder) {

                // Only state code 1 counts as a successful login; any other code sends nothing to
                // JS.
                if (qgUserHolder.getStateCode() == 1) {  //登录成功
                    // 返回游戏服务端用于校验
                    final String uid = qgUserData.getUid();
                    qgUserData.getdisplayUid();
                    final String token = qgUserData.getToken();
                    // The callback is moved to the GL thread because the JS engine is evaluated
                    // there.
                    activity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            // For token abc and uid 42 this evaluates
                            // sdkApi.verifyToken({token:'abc',userId:'42'});
                            String jsCode = "sdkApi.verifyToken({token:'" + token
                                    + "',userId:'" + uid + "'"
                                    + "});";
                            Cocos2dxJavascriptJavaBridge.evalString(jsCode);
                        }
                    });
                }
            }

            @Override
            public void onLogout() {
                // The SDK logout is reported to JS through sdkApi.logoutCallBack, also on the GL
                // thread.
                activity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("sdkApi.logoutCallBack();");
                    }
                });
            }
        });
    }

    public static void login(){
        final AppActivity activity = (AppActivity)AppActivity.getContext();
        // The SDK's login is started on the UI thread, while the login result comes back through
        // onLoginFinished.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkInstance.login(activity);
            }
        });
    }

    public static void logout(){
        final AppActivity activity = (AppActivity)AppActivity.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkInstance.logout(activity);
            }
        });
    }

    /**
     * These forwards only reach the SDK if AppActivity calls them from its matching lifecycle
     * callbacks.
     */
    public static void _onResume() {
        AppActivity activity = (AppActivity)AppActivity.getContext();
        sdkInstance.onResume(activity);
    }

    public static void _onPause() {
        AppActivity activity = (AppActivity)AppActivity.getContext();
        sdkInstance.onPause(activity);
    }

    public static void _onDestroy() {
        AppActivity activity = (AppActivity)AppActivity.getContext();
        sdkInstance.onDestroy(activity);
    }

    public static void _onStop() {
        AppActivity activity = (AppActivity)AppActivity.getContext();
        sdkInstance.onStop(activity);
    }

    public static void _onStart() {
        AppActivity activity = (AppActivity)AppActivity.getContext();
        sdkInstance.onStart(activity);
    }

    public static void _onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go straight to the SDK with no filtering by request code.
        sdkInstance.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    /**
     * These hooks are empty, so these events are not forwarded to the SDK.
     */
    public static void _onConfigurationChanged(Configuration newconfig) {
    }

    public static void _onActivityResult(int requestCode, int resultCode, Intent data) {
        sdkInstance.onActivityResult(requestCode, resultCode, data);
    }

    public static void _onNewIntent(Intent intent) {
    }

    public static void _onRestart() {
    }

    public static void _onSaveInstanceState(Bundle outState) {
    }

    public static void _onRestoreInstanceState(Bundle savedInstanceState) {
    }

    /**
     * Expects a JSON object whose goodsName, ext, productId, price, playerId, playerName,
     * playerLevel, serverId and vipLevel are all strings; a missing key raises JSONException,
     * which is logged and no payment starts.
     */
    public static void pay(final String jsonStr) {
        final AppActivity activity = (AppActivity)AppActivity.getContext();

        activity.runOnUiThread( new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonobj = new JSONObject(jsonStr);
                    QGOrderInfo qGOrderInfo = new QGOrderInfo();
                    qGOrderInfo.setOrderSubject((String)jsonobj.get("goodsName"));//商品名称
                    qGOrderInfo.setProductOrderId((String)jsonobj.get("ext"));//游戏内部的订单
                    qGOrderInfo.setExtrasParams(productcode);//透传参数：productcode
                    qGOrderInfo.setGoodsId((String)jsonobj.get("productId"));//商品id
                    // The price string is parsed as a float, so "4.99" becomes 4.99f.
                    qGOrderInfo.setAmount(Float.parseFloat((String)jsonobj.get("price")));//支付金额
                    qGOrderInfo.setCallbackURL("");//回调地址

                    QGRoleInfo qGRoleInfo = new QGRoleInfo();
                    qGRoleInfo.setRoleId((String)jsonobj.get("playerId")); //角色id
                    qGRoleInfo.setRoleName((String)jsonobj.get("playerName")); //角色名
                    qGRoleInfo.setRoleLevel((String)jsonobj.get("playerLevel")); //角色等级
                    // serverId is used as the server name, since the JSON has no separate name
                    // field.
                    qGRoleInfo.setServerName((String)jsonobj.get("serverId")); //服务器名
                    qGRoleInfo.setVipLevel((String)jsonobj.get("vipLevel"));// vip等级

                    // The success, failure and cancel callbacks are empty, so no payment result is
                    // sent back to JS from here.
                    sdkInstance.pay(activity, qGOrderInfo, qGRoleInfo, new QuickGameManager.QGPaymentCallback() {
                        @Override
                        public void onPaySuccess(String s, String s1, String s2) {
                            // 支付状态：成功
                        }

                        @Override
                        public void onPayFailed(String s, String s1, String s2) {
                            // 支付状态：支付失败
                        }

                        @Override
                        public void onPayCancel(String s, String s1, String s2) {
                            // 支付状态：支付取消
                        }
                    });


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void exit() {

    }

    /**
     * The back key is passed on to JS, which decides what to do, through
     * sdkApi.andoirdBackPressed.
     */
    public static void backPressed() {
        AppActivity activity = (AppActivity)AppActivity.getContext();
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("sdkApi.andoirdBackPressed();");
            }
        });
    }

    /**
     * Runs on the caller's thread, not the UI thread; type must be a JSON integer because it is
     * cast to Integer and compared after unboxing.
     */
    public static void emitData(String jsonStr) {
        try {
            JSONObject jsonobj = new JSONObject(jsonStr);
            Integer type = (Integer)jsonobj.get("type");
            // Type 6 logs a finished tutorial, 3 a registration, 7 a level reached and 8 a spend.
            if(type == 6)
            {
                sdkInstance.logCompleteTutorialEvent(true);
            }else if (type == 3)
            {
                sdkInstance.logCompleteRegistrationEvent((String)jsonobj.get("playerName"));
            }else if (type == 7)
            {
                sdkInstance.logAchieveLevelEvent((String)jsonobj.get("playerLevel"));
            }else if (type == 8)
            {
                String topUpMoney = (String)jsonobj.get("topUpMoney");
                // A topUpMoney of "9.99" is logged as 9.99 spent with the currency label 美元 on
                // preTopUpProductId.
                double spendAmount = Double.parseDouble(topUpMoney);
                sdkInstance.logSpendCreditsEvent((String)jsonobj.get("preTopUpProductId"),"美元",spendAmount);
            }
            // 仅以下类型上报角色信息
            if(!Arrays.asList(3,4,7).contains(type))
                return ;
            QGRoleInfo qGRoleInfo = new QGRoleInfo();
            qGRoleInfo.setRoleId((String)jsonobj.get("playerId")); //角色id
            qGRoleInfo.setRoleLevel((String)jsonobj.get("playerLevel")); //角色等级
            qGRoleInfo.setRoleName((String)jsonobj.get("playerName")); //角色名
            qGRoleInfo.setServerName((String)jsonobj.get("serverId")); //服务器名
            qGRoleInfo.setVipLevel((String)jsonobj.get("vipLevel")); // vip等级
            // The same serverId is sent as both the server name and the server id.
            qGRoleInfo.setServerId((String)jsonobj.get("serverId"));//服务器ID
            qGRoleInfo.setRolePartyName("无"); //帮会名
            qGRoleInfo.setRoleBalance((String)jsonobj.get("playerGem"));
            sdkInstance.submitRoleInfo((String)jsonobj.get("accountId"),qGRoleInfo);
            // The first argument is true only for type 3, so types 4 and 7 pass false.
            sdkInstance.updateRoleInfo(type == 3, qGRoleInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
