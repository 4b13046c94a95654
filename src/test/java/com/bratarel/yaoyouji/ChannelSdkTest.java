/*
 * Drives the game screen through GameAcitivity's Lua entry points and checks what reaches the
 * channel SDK and what comes back: the login message, account switches, orders, submitted role
 * data, the back key and the tool bar. The SDK keeps its state in singletons that the tests set
 * directly, and Lua globals are replaced with recorders from GameScreens.
 */
package com.bratarel.yaoyouji;

import static com.bratarel.yaoyouji.GameScreens.log;
import static com.bratarel.yaoyouji.GameScreens.luaCalls;
import static com.bratarel.yaoyouji.GameScreens.startGame;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import hc.x.AppManager;
import hc.x.sdk.ui.GameAcitivity;

import java.util.List;
import java.util.concurrent.BlockingQueue;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChannelSdkTest {

    /**
     * The channel extras, type and supported functions live in this shared instance, so each test
     * sets the values it depends on.
     */
    private final Extend channel = Extend.getInstance();

    @Test
    public void loginAskedBeforeSdkInitRunsOnceInitAnswersAndAfterItAtOnce() throws Exception {
        channel.setExtrasConfig("channel", "");
        channel.setChannelType(12);
        channel.setFunctionSupported(105, false);
        User.getInstance().setAccount("u1", "王 五");
        AppManager.getAppManager().setLoginMsg("");
        // Only create runs and the main looper is not idled, so the SDK's init answer is still
        // pending when login is asked; the empty message shows that the login waits for it.
        Robolectric.buildActivity(XQActivity.class, GameScreens.launchToGame()).create();
        GameAcitivity.callLogin();
        assertEquals("", GameAcitivity.getLoginMsg());

        // Idling delivers the init answer, which runs the waiting login and stores the JSON
        // message.
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject message = new JSONObject(GameAcitivity.getLoginMsg());
        assertEquals("http://127.0.0.1:8080/XQCenter/Login",
                message.getString(AppManager.getAppManager().getSettingInfo().getLoginActionField()));
        assertEquals("YOUR_PRODUCT_CODE", message.getString("product_code"));
        assertEquals("2", message.getString("os"));
        assertEquals(User.getInstance().getUserInfo().getToken(), message.getString("token"));
        assertEquals("u1", message.getString("user_id"));
        // The name is form-encoded in UTF-8 with the space as a plus sign.
        assertEquals("%E7%8E%8B+%E4%BA%94", message.getString("user_name"));
        // With an empty channel extra, the channel id falls back to the channel type, 12.
        assertEquals("12", message.getString("channel_id"));
        // Function 105 is unsupported, so no real-name query runs and nothing is logged under
        // json.
        assertTrue(log("json").isEmpty());

        channel.setExtrasConfig("channel", "hw");
        channel.setFunctionSupported(105, true);
        User.getInstance().setAccount("u2", "li");
        GameAcitivity.callLogin();
        message = new JSONObject(GameAcitivity.getLoginMsg());
        assertEquals("u2", message.getString("user_id"));
        // Init has already answered, so this login completes at once, and the non-empty extra hw
        // wins over the type.
        assertEquals("hw", message.getString("channel_id"));
        // With 105 supported, the real-name result is logged between rows of equals signs;
        // removing them leaves JSON whose uid is the new account.
        assertEquals("u2", new JSONObject(log("json").get(0).replace("==========", "")).getString("uid"));
    }

    @Test
    public void accountSwitchedInChannelUiGivesNewLoginMessageAndLoginScene() throws Exception {
        BlockingQueue<String> scene = luaCalls("gEnterLoginSceneForSDK2");
        startGame();
        // A switch inside the channel's own UI replaces the message and calls
        // gEnterLoginSceneForSDK2, while the in-game switch in the next test calls
        // gEnterLoginSceneForSDK.
        User.getInstance().switchAccount("u9", "new one");
        assertEquals("u9", new JSONObject(GameAcitivity.getLoginMsg()).getString("user_id"));
        assertEquals("success", scene.poll(5, SECONDS));
    }

    @Test
    public void switchAccountActionLogsOutAndClearsLoginMessage() throws Exception {
        BlockingQueue<String> scene = luaCalls("gEnterLoginSceneForSDK");
        startGame();
        GameAcitivity.callLogin();
        assertFalse(GameAcitivity.getLoginMsg().isEmpty());
        // The in-game switch logs the SDK user out and empties the stored message.
        GameAcitivity.callAction("switchAccount", "");
        assertEquals("", GameAcitivity.getLoginMsg());
        assertNull(User.getInstance().getUserInfo());
        assertEquals("success", scene.poll(5, SECONDS));
    }

    @Test
    public void payFromLuaSendsOrderToSdkAndLogsUnpaidAnswer() {
        XQActivity game = startGame();
        channel.setExtrasConfig("channel", "");
        channel.setChannelType(27);
        // Traced: amount 6 gives an order of amount 6 and count 1, a goods name and description
        // made of the amount and a fixed suffix, goods id zzxx.6, and extras p1_27, which is the
        // pay parameter, an underscore and the channel type, because the extra is empty.
        GameAcitivity.callPay("6", "p1");
        OrderInfo order = Payment.getInstance().getOrderInfo();
        assertTrue(order.getCpOrderID().matches("[0-9a-f]{32}"));
        assertEquals(6, order.getAmount());
        assertEquals(1, order.getCount());
        assertEquals("6元商品", order.getGoodsName());
        assertEquals("6元商品", order.getGoodsDesc());
        assertEquals("zzxx.6", order.getGoodsID());
        assertEquals("p1_27", order.getExtrasParams());
        assertSame(game._roleInfo, Payment.getInstance().getGameRoleInfo());
        // The SDK answers the order as unpaid and the failure is logged through DBLog with the
        // order id; it shows because the launcher turned print-log on.
        assertTrue(log("DBLog").contains("支付失败:pay failed,cpOrderID:" + order.getCpOrderID() + ",message:unpaid"));

        channel.setExtrasConfig("channel", "hw");
        GameAcitivity.callPay("30", "p2");
        assertEquals("p2_hw", Payment.getInstance().getOrderInfo().getExtrasParams());
    }

    @Test
    public void roleDataFromLuaIsSubmittedToSdk() {
        // Held in an array so the Lua function can return new data later; org.json's lenient
        // parser accepts the unquoted keys and values.
        String[] gameInfo = {"{server_id:s1,server_name:S,role_name:Ann,role_id:r1,balance:0,vip_lv:1,lv:7,party_name:P}"};
        Cocos2dxLuaJavaBridge.setGlobalFunction("GetGameInfo", param -> gameInfo[0]);
        XQActivity game = startGame();
        User user = User.getInstance();
        GameRoleInfo role = game._roleInfo;
        for (String action : new String[] {"enterSceneSubmitExtendData", "ucSdkSubmitExtendData", "lvlupSubmitExtendData"}) {
            // Clearing the submitted role first proves that each action submits it again.
            user.setGameRoleInfo(game, null, true);
            GameAcitivity.callAction(action, "");
            assertSame(action, role, user.getGameRoleInfo());
            assertFalse(action, user.isCreateRole());
            assertEquals("1473141432", role.getRoleCreateTime());
        }
        assertEquals("7", role.getGameUserLevel());

        long now = System.currentTimeMillis() / 1000L;
        GameAcitivity.callAction("createRoleSubmitExtendData", "");
        assertTrue(user.isCreateRole());
        // Role creation stamps the create time with the current time in seconds, allowing two
        // seconds of drift.
        assertTrue(Math.abs(Long.parseLong(role.getRoleCreateTime()) - now) <= 2);

        // Partial data updates the server id and keeps Ann for the missing name, while the level
        // stays 7 even though lv is 8.
        gameInfo[0] = "{server_id:s2,server_name:T,lv:8}";
        user.setGameRoleInfo(game, null, true);
        GameAcitivity.callAction("lvlupSubmitExtendData", "");
        assertSame(role, user.getGameRoleInfo());
        assertEquals("s2", role.getServerID());
        assertEquals("Ann", role.getGameRoleName());
        assertEquals("7", role.getGameUserLevel());

        gameInfo[0] = "not json";
        user.setGameRoleInfo(game, null, true);
        GameAcitivity.callAction("lvlupSubmitExtendData", "");
        // Game data that is not JSON leaves no role submitted.
        assertNull(user.getGameRoleInfo());
    }

    @Test
    public void backKeyGoesToLuaOrToTheChannelExitDialog() throws Exception {
        BlockingQueue<String> back = luaCalls("gOnKeyBackClicked");
        XQActivity game = startGame();
        KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        QuickSDK.getInstance().setShowExitDialog(false);
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, key));
        assertEquals("success", back.poll(5, SECONDS));

        QuickSDK.getInstance().setShowExitDialog(true);
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, key));
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // Cancelling the exit dialog logs an exit failure, calls no Lua back handler and keeps the
        // screen open.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(log("DBLog").contains("退出失败：cancelled"));
        assertNull(back.poll(300, MILLISECONDS));
        assertFalse(game.isFinishing());
    }

    @Test
    public void hideToolBarCallsChannelOnlyWhenSupported() {
        startGame();
        // Cleared so that calls made during startGame do not count.
        channel.getCalledFunctions().clear();
        channel.setFunctionSupported(104, false);
        XQActivity.hideToolBar();
        assertTrue(channel.getCalledFunctions().isEmpty());
        channel.setFunctionSupported(104, true);
        XQActivity.hideToolBar();
        assertEquals(List.of(104), channel.getCalledFunctions());
    }
}
