// Stand-in for the channel SDK, written from the app's calls (com.game.sdk) only.
package cn.uc.gamesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import org.json.JSONObject;

/**
 * Answers every call at once on the main looper: init and login 0, pay {@link #payCode} (-500,
 * cancel), exit {@link #exitCode} (-702, leave). Public fields keep what the app handed over.
 */
public final class UCGameSDK {
    private static final UCGameSDK sdk = new UCGameSDK();
    /** Set by a test: the code pay answers (0 paid, -500 cancelled). */
    public static int payCode = -500;
    /** Set by a test: the code exitSDK answers (-702 leave, -703 stay). */
    public static int exitCode = -702;
    public boolean floatCreated;
    public boolean floatShown;
    public double floatX;
    public double floatY;
    public String zoneName;
    public String roleId;
    public String roleName;
    public String extendType;
    public JSONObject extendData;
    public PaymentInfo payment;
    public UCCallbackListener logoutListener;
    private String sid;
    private int count;

    public static UCGameSDK defaultSDK() {
        return sdk;
    }

    public void setOrientation(final UCOrientation o) {
    }

    public void setLoginUISwitch(final UCLoginFaceType t) {
    }

    public void setLogoutNotifyListener(final UCCallbackListener l) throws UCCallbackListenerNullException {
        this.logoutListener = check(l);
    }

    public void initSDK(final Context c, final UCLogLevel level, final boolean debug, final GameParamInfo info,
            final UCCallbackListener l) throws UCCallbackListenerNullException {
        answer(check(l), 0, null);
    }

    public void login(final Context c, final UCCallbackListener l) throws UCCallbackListenerNullException {
        check(l);
        this.sid = "sid-" + ++this.count;
        answer(l, 0, null);
    }

    public String getSid() {
        return this.sid;
    }

    public void createFloatButton(final Context c, final UCCallbackListener l)
            throws UCCallbackListenerNullException, UCFloatButtonCreateException {
        check(l);
        this.floatCreated = true;
    }

    public void showFloatButton(final Context c, final double x, final double y, final boolean show)
            throws UCCallbackListenerNullException {
        this.floatX = x;
        this.floatY = y;
        this.floatShown = show;
    }

    public void destoryFloatButton(final Context c) {
        this.floatCreated = false;
        this.floatShown = false;
    }

    public void notifyZone(final String zone, final String role, final String name) {
        this.zoneName = zone;
        this.roleId = role;
        this.roleName = name;
    }

    public void submitExtendData(final String type, final JSONObject data) {
        this.extendType = type;
        this.extendData = data;
    }

    public void pay(final Context c, final PaymentInfo info, final UCCallbackListener l)
            throws UCCallbackListenerNullException {
        check(l);
        this.payment = info;
        answer(l, payCode, new OrderInfo("order-" + ++this.count, info.amount, 1, "stand-in"));
    }

    public void exitSDK(final Context c, final UCCallbackListener l) {
        answer(l, exitCode, null);
    }

    /** The trigger the SDK's own UI would give: the user logged out. */
    public void logout() {
        answer(this.logoutListener, 0, null);
    }

    private static UCCallbackListener check(final UCCallbackListener l) throws UCCallbackListenerNullException {
        if (l == null) {
            throw new UCCallbackListenerNullException();
        }
        return l;
    }

    private static void answer(final UCCallbackListener l, final int code, final Object data) {
        new Handler(Looper.getMainLooper()).post(() -> l.callback(code, data));
    }
}
