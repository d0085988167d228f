// Stand-in for the QuickGame SDK, a sign-in and billing service that no registry serves. It signs
// a guest in with a uid and token made at sign-in, answers every payment unpaid, and writes every
// call it receives, with what it received, to android.util.Log under the tag "QuickGameManager".
package com.quickgame.android.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.quickgame.android.sdk.bean.QGOrderInfo;
import com.quickgame.android.sdk.bean.QGRoleInfo;
import com.quickgame.android.sdk.bean.QGUserData;
import com.quickgame.android.sdk.model.QGUserHolder;

import java.util.Arrays;
import java.util.UUID;

/**
 * Keeps one shared instance whose init stores the SDKCallback that login and logout later call, so
 * init must run first. login answers at once with a fresh random uid (the upper 64 UUID bits
 * shifted right by one, so never negative), a random token and state code 1. pay reports failure
 * at once with empty order ids.
 */
public class QuickGameManager {

    private static final String TAG = "QuickGameManager";
    private static final QuickGameManager INSTANCE = new QuickGameManager();

    private SDKCallback callback;

    public interface SDKCallback {
        void onInitFinished(boolean success);

        void onLoginFinished(QGUserData userData, QGUserHolder userHolder);

        void onLogout();
    }

    public interface QGPaymentCallback {
        void onPaySuccess(String orderId, String productOrderId, String message);

        void onPayFailed(String orderId, String productOrderId, String message);

        void onPayCancel(String orderId, String productOrderId, String message);
    }

    public static QuickGameManager getInstance() {
        return INSTANCE;
    }

    private static void log(String call) {
        Log.i(TAG, call);
    }

    public void onCreate(Activity activity) {
        log("onCreate " + activity.getLocalClassName());
    }

    public void init(Activity activity, String productCode, SDKCallback callback) {
        log("init productCode=" + productCode);
        this.callback = callback;
        callback.onInitFinished(true);
    }

    public void login(Activity activity) {
        String uid = String.valueOf(UUID.randomUUID().getMostSignificantBits() >>> 1);
        String token = UUID.randomUUID().toString();
        log("login uid=" + uid + " token=" + token);
        callback.onLoginFinished(new QGUserData(uid, token), new QGUserHolder(1));
    }

    public void logout(Activity activity) {
        log("logout");
        callback.onLogout();
    }

    public void pay(Activity activity, QGOrderInfo orderInfo, QGRoleInfo roleInfo,
            QGPaymentCallback paymentCallback) {
        log("pay " + orderInfo + " | " + roleInfo);
        paymentCallback.onPayFailed("", "", "unpaid: billing stand-in");
    }

    public void logCompleteTutorialEvent(boolean complete) {
        log("logCompleteTutorialEvent " + complete);
    }

    public void logCompleteRegistrationEvent(String name) {
        log("logCompleteRegistrationEvent " + name);
    }

    public void logAchieveLevelEvent(String level) {
        log("logAchieveLevelEvent " + level);
    }

    public void logSpendCreditsEvent(String productId, String currency, double amount) {
        log("logSpendCreditsEvent " + productId + " " + currency + " " + amount);
    }

    public void submitRoleInfo(String accountId, QGRoleInfo roleInfo) {
        log("submitRoleInfo accountId=" + accountId + " " + roleInfo);
    }

    public void updateRoleInfo(boolean isCreateRole, QGRoleInfo roleInfo) {
        log("updateRoleInfo " + isCreateRole + " " + roleInfo);
    }

    public void onResume(Activity activity) {
        log("onResume");
    }

    public void onPause(Activity activity) {
        log("onPause");
    }

    public void onDestroy(Activity activity) {
        log("onDestroy");
    }

    public void onStop(Activity activity) {
        log("onStop");
    }

    public void onStart(Activity activity) {
        log("onStart");
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions) + " "
                + Arrays.toString(grantResults));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        log("onActivityResult " + requestCode + " " + resultCode + " " + data);
    }
}
