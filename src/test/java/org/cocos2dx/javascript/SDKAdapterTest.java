/*
 * Drives SDKAdapter through a launched AppActivity under Robolectric and checks its effects by
 * reading android.util.Log. In the log, the engine bridge writes each JS string and the QuickGame
 * SDK writes each call it gets. The @Before launch step means SDKAdapter.init has already run when
 * each test starts. Tests that compare whole SDK logs therefore clear ShadowLog first, to drop
 * those startup lines. js() idles loopers before reading, while sdk() reads the log as it stands.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Launches AppActivity and calls SDKAdapter as the JS layer does, reading back what the engine
 * and SDK stand-ins log.
 */
@RunWith(RobolectricTestRunner.class)
public class SDKAdapterTest {

    private ActivityController<AppActivity> app;

    @Before
    public void launch() {
        // setup() runs create, start, postCreate, resume and visible, so AppActivity.onCreate and
        // SDKAdapter.init have both run before each test body.
        app = Robolectric.buildActivity(AppActivity.class).setup();
    }

    /** The JS text handed to the engine, once the GL thread has run what was posted to it. */
    private static List<String> js() {
        // Every looper is idled, not only the main one, so runnables queued on the handler thread
        // that runOnGLThread uses are run before the log is read.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
        return logs("Cocos2dxJavascriptJavaBridge");
    }

    /** The calls that reached the QuickGame SDK. */
    private static List<String> sdk() {
        return logs("QuickGameManager");
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Returns the first logged SDK call starting with the prefix, or null if there is none.
     * Prefixes end in a space, as in "login ", so they match only the call of that exact name.
     */
    private static String sdkCall(String prefix) {
        for (String call : sdk()) {
            if (call.startsWith(prefix)) {
                return call;
            }
        }
        return null;
    }

    private static JSONObject player() throws Exception {
        return new JSONObject().put("playerId", "p7").put("playerName", "Ann")
                .put("playerLevel", "12").put("serverId", "s3").put("vipLevel", "2")
                .put("playerGem", "40").put("accountId", "acc9");
    }

    /**
     * The role text logged when all of player() is mapped: playerId gives roleId, playerName gives
     * roleName, playerLevel gives roleLevel, serverId fills both serverName and serverId,
     * playerGem gives roleBalance, and rolePartyName is the fixed 无.
     */
    private static final String ROLE = "roleId=p7 roleName=Ann roleLevel=12 serverName=s3 "
            + "vipLevel=2 serverId=s3 rolePartyName=无 roleBalance=40";

    @Test
    public void startInitialisesTheSdkWithAProductCode() {
        // Indexes 0 and 1 hold only because launch() is all that has logged so far: the activity's
        // onCreate first, then init.
        assertEquals("onCreate AppActivity", sdk().get(0));
        assertTrue(sdk().get(1).matches("init productCode=\\d+"));
    }

    @Test
    public void packageInfoComesFromTheManifest() {
        SDKAdapter.initPackageInfo();

        String js = js().get(0);
        // The expected text is the package name, version name and version code joined by dashes,
        // then a fixed sdkName and channel, an iapPrefix of lowercase letters and dots, and
        // isCheckObb true.
        assertTrue(js, js.matches("sdkApi\\.packageInfo = 'org\\.cocos2dx\\.javascript-1\\.0-1';"
                + "sdkApi\\.sdkName = 'fun';sdkApi\\.channel='Android';"
                + "sdkApi\\.iapPrefix='[a-z.]+';sdkApi\\.isCheckObb=true;"));
        // Catches a manifest value that comes back null and gets concatenated as the text 'null'.
        assertFalse(js.contains("'null'"));
    }

    @Test
    public void backKeyGoesToTheJsLayer() {
        app.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        app.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        List<String> js = js();
        // The down and up pair makes the activity call onBackPressed once, so exactly one JS line
        // is expected.
        assertEquals("[sdkApi.andoirdBackPressed();]", js.toString());
        assertFalse(app.get().isFinishing());
    }

    @Test
    public void lifecycleReachesTheSdk() {
        // Drops the startup lines so that only the four lifecycle calls driven below remain in the
        // log.
        ShadowLog.clear();
        app.pause().resume().stop().destroy();

        assertEquals("[onPause, onResume, onStop, onDestroy]", sdk().toString());
    }

    @Test
    public void loginHandsTheTokenToJsAndLogoutCallsBack() {
        SDKAdapter.login();
        // The SDK logs "login uid=<n> token=<uuid>". Splitting on spaces gives the uid at index 1
        // and the token at index 2. Both change on every run, so they are read back from the log
        // rather than fixed.
        String[] signIn = sdkCall("login ").split(" ");
        String uid = signIn[1].substring("uid=".length());
        String token = signIn[2].substring("token=".length());
        assertEquals("[sdkApi.verifyToken({token:'" + token + "',userId:'" + uid + "'});]",
                js().toString());

        SDKAdapter.logout();
        // This is index 1 because the verifyToken line from login is still at index 0.
        assertEquals("sdkApi.logoutCallBack();", js().get(1));
    }

    @Test
    public void payHandsTheOrderAndRoleToTheSdk() throws Exception {
        // The product code is read from the logged init call, so the test does not depend on its
        // value.
        String productCode = sdkCall("init ").substring("init productCode=".length());
        JSONObject order = player().put("goodsName", "Gem pack").put("ext", "order-5")
                .put("productId", "gems.100").put("price", "4.99");

        SDKAdapter.pay(order.toString());
        // Shows how pay maps fields: goodsName gives orderSubject, ext gives productOrderId, the
        // init product code gives extrasParams, productId gives goodsId, price becomes a float
        // amount and callbackURL is empty. The role here sets serverName from serverId but leaves
        // serverId, rolePartyName and roleBalance null.
        assertEquals("pay orderSubject=Gem pack productOrderId=order-5 extrasParams=" + productCode
                + " goodsId=gems.100 amount=4.99 callbackURL= | roleId=p7 roleName=Ann roleLevel=12"
                + " serverName=s3 vipLevel=2 serverId=null rolePartyName=null roleBalance=null",
                sdkCall("pay "));

        ShadowLog.clear();
        // With vipLevel missing, pay makes no SDK call at all, so one absent key stops the whole
        // payment.
        order.remove("vipLevel");
        SDKAdapter.pay(order.toString());
        assertNull(sdkCall("pay "));
    }

    @Test
    public void registrationAndLevelReportTheirEventAndTheRole() throws Exception {
        ShadowLog.clear();
        // Type 3 logs the registration event with playerName, then submitRoleInfo with accountId
        // and updateRoleInfo with true. Type 7 logs the level event with playerLevel and then the
        // same two role calls with false.
        SDKAdapter.emitData(player().put("type", 3).toString());
        assertEquals("[logCompleteRegistrationEvent Ann, submitRoleInfo accountId=acc9 " + ROLE
                + ", updateRoleInfo true " + ROLE + "]", sdk().toString());

        ShadowLog.clear();
        SDKAdapter.emitData(player().put("type", 7).toString());
        assertEquals("[logAchieveLevelEvent 12, submitRoleInfo accountId=acc9 " + ROLE
                + ", updateRoleInfo false " + ROLE + "]", sdk().toString());
    }

    @Test
    public void tutorialAndSpendReportNoRole() throws Exception {
        ShadowLog.clear();
        // Types 6 and 8 log only their event. The tutorial event gets true. The spend event gets
        // preTopUpProductId, the currency 美元 and topUpMoney as a double, so "4.99" logs as 4.99.
        SDKAdapter.emitData(player().put("type", 6).toString());
        SDKAdapter.emitData(player().put("type", 8).put("topUpMoney", "4.99")
                .put("preTopUpProductId", "gems.100").toString());

        assertEquals("[logCompleteTutorialEvent true, logSpendCreditsEvent gems.100 美元 4.99]",
                sdk().toString());
    }

    @Test
    public void aMissingKeyReportsNoRole() throws Exception {
        JSONObject level = player().put("type", 7);
        // Without accountId the level event is still logged, but both role calls are skipped.
        level.remove("accountId");
        ShadowLog.clear();
        SDKAdapter.emitData(level.toString());

        assertEquals("[logAchieveLevelEvent 12]", sdk().toString());
    }
}
