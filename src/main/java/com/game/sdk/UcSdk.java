/*
 * Keeps the SDK session, login and payment state in static fields shared by the listeners, the
 * shop callbacks and SdkHandler. At startup, readMetaData loads meta-data and initialises the SDK
 * directly. The send* methods and setPayInfo post message codes 1 to 6 so the SDK work runs later
 * on the handler's thread. The login flow stores sessionId, which reportLogin sends with cpId to
 * loginUrl. The shop flow sets amount, then setPayInfo fills the fields that pay reads.
 */
package com.game.sdk;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.proto.login.LoginRequest;
import com.game.uc.MainActivity;

import engine.callback.Callback;
import engine.core.Engine;
import engine.net.Connection;
import engine.net.Packet;

import game.app.Game;

import mapp.access.AppHost;

import org.json.JSONObject;

/**
 * Static bridge to the UC game SDK. Callers post Message codes to MainActivity.handler; initSdk,
 * login, pay, createFloatButton, showFloatButton and destroyFloatButton are the bodies the handler
 * runs.
 */
public final class UcSdk {
	public static int versionCode;
	/**
	 * Chosen top-up amount. SubmitCallback writes it, and PayResultCallback reads it back to build
	 * the product name and pay amount.
	 */
	public static int amount;
	public static String versionName;
	/**
	 * CP_ID meta-data int as a decimal string. It is sent in the login report and in the shop's
	 * pay order.
	 */
	public static String cpId;
	/**
	 * Set by LoginListener on code 0 and sent by reportLogin.
	 */
	public static String sessionId;
	/**
	 * URL_LOGIN meta-data; reportLogin points the connection here.
	 */
	public static String loginUrl;
	public static final Callback shopOpenCallback = new ShopOpenCallback();
	
	static String productName;
	
	/**
	 * 商品支付金额
	 */
	static int payAmount;
	
	/**
	 * initSdk registers this as the logout notify listener; on code 0 its class sends the game
	 * back to the login page.
	 */
	static UCCallbackListener logoutListener = new InitListener();
	static String transactionNumber;

	public static Callback zoneNotifyCallback = new ZoneNotifyCallback(); 
	
	public static Callback exitCallback = new ExitCallback();
	
	/**
	 * If the package lookup throws, the remaining assignments are skipped and the fields keep
	 * their previous values. The SDK is still initialised below.
	 */
	public static final void readMetaData(){
		 try {
			ApplicationInfo appInfo = AppHost
					.getInstance()
					.getContext()
					.getPackageManager()
					.getApplicationInfo(
							AppHost.getInstance().getContext().getPackageName(),
							PackageManager.GET_META_DATA);
			loginUrl = appInfo.metaData.getString("URL_LOGIN");
			int tmpCpId = appInfo.metaData.getInt("CP_ID");
			versionName = appInfo.metaData.getString("VERSION");
			// Bundle.getInt yields 0 for a missing key, so cpId is then "0".
			cpId = tmpCpId + "";
			
			PackageManager packageManager = AppHost.getInstance().getContext().getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(AppHost.getInstance().getContext().getPackageName(), 0);
	        versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException ex) {
		}
		 
		 try {
				// initSdk, called right after, sets the logout notify listener again with
				// logoutListener.
				UCGameSDK.defaultSDK().setLogoutNotifyListener(
						new LogoutListener());
			} catch (UCCallbackListenerNullException ex) {
				ex.printStackTrace();
			}
		 
		 // This runs synchronously, not through the handler.
		 initSdk();
	}

	/**
	 * pay reads these static fields later, so a second call before it runs overwrites the first
	 * order.
	 */
	public final static void setPayInfo(final int amount, final String productName, String transactionNumber) {
	    UcSdk.productName = productName;
	    UcSdk.payAmount = amount;
	    UcSdk.transactionNumber = transactionNumber;
	    // Code 3 makes SdkHandler call pay, which reads the three fields just set.
	    Message msg = new Message();
	    msg.what = 3;
	    MainActivity.handler.sendMessage(msg);
	}
	
	public static final void sendInit(){
		// Code 1 makes SdkHandler run initSdk. LoginListener and PayListener post it on code -10.
		Message msg = new Message();
	    msg.what = 1;
	    MainActivity.handler.sendMessage(msg);
	}
	
	public static final void sendLogin(){
		// Code 2 makes SdkHandler run login.
		Message msg = new Message();
	    msg.what = 2;
	    MainActivity.handler.sendMessage(msg);
	}
	
	/**
	 * Reports the current zone and role to the SDK twice: through notifyZone and as loginGameRole
	 * extend data. Concatenating "" turns a null value into the string "null" instead of throwing.
	 */
	public static final void notifyZoneInfo(){
		String zoneName = Game.instance.getZoneName() + "";
		String playerId = Game.instance.player.getId() + "";
		String playerName = Game.instance.player.getName() + "";
		
		UCGameSDK.defaultSDK().notifyZone(
				zoneName,
				playerId,
				playerName);
		
		// Any exception from building or submitting the JSON is swallowed, so ZoneNotifyCallback
		// still reaches receiver.done().
		try {
			JSONObject json = new JSONObject();
			json.put("roleId", playerId);
			json.put("roleName", playerName);
			json.put("roleLevel", Game.instance.player.getLevel());
			json.put("zoneId", Game.instance.getZoneId());
			json.put("zoneName", zoneName);

			UCGameSDK.defaultSDK().submitExtendData(
					"loginGameRole",
					json);
		} catch (Exception ex) {

		}
	}

	public static final void noop() {
	}

	/**
	 * The exit result goes to SessionErrorListener.
	 */
	public static final void exitGame() {
		UCGameSDK.defaultSDK().exitSDK(AppHost.getInstance().getContext(),
				new SessionErrorListener());
	}
	
	public static void sendCreateFloatButton(){
		// Code 4 makes SdkHandler run createFloatButton. MainActivity posts it once during
		// initGame.
		Message msg = new Message();
	    msg.what = 4;
	    MainActivity.handler.sendMessage(msg);
	}
	
	public static void sendShowFloatButton(){
		// Code 5 makes SdkHandler run showFloatButton. MainActivity posts it on every onResume.
		Message msg = new Message();
	    msg.what = 5;
	    MainActivity.handler.sendMessage(msg);
	}
	
	public static void sendDestroyFloatButton(){
		// Code 6 makes SdkHandler run destroyFloatButton. SessionErrorListener posts it before
		// quitting.
		Message msg = new Message();
	    msg.what = 6;
	    MainActivity.handler.sendMessage(msg);
	}
	
	/**
	 * Game, server and cp ids are fixed here, separate from the CP_ID read from meta-data. Server
	 * 3208 matches pay.
	 */
	public static final void initSdk() {
		GameParamInfo gpi = new GameParamInfo();
		gpi.setCpId(632);
		gpi.setGameId(540905);
		gpi.setServerId(3208);
		gpi.setFeatureSwitch(new FeatureSwitch(true, true));
		// If any call here throws the null-listener exception, the later calls in the block are
		// skipped and nothing is logged.
		try {
			UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);
			UCGameSDK.defaultSDK().setLogoutNotifyListener(
					logoutListener);
			UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);
			// FloatButtonListener receives the init result and, on code 0, creates the float
			// button as well.
			UCGameSDK.defaultSDK().initSDK(AppHost.getInstance().getContext(), UCLogLevel.DEBUG, false, gpi,new FloatButtonListener());
		} catch (UCCallbackListenerNullException ex) {
		}
	}

	public static final void login() {
		try {
			// The result goes to a new LoginListener, which stores the session id and calls
			// reportLogin on code 0.
			UCGameSDK.defaultSDK().login(AppHost.getInstance().getContext(),
					 new LoginListener());
		} catch (UCCallbackListenerNullException ex) {
			ex.printStackTrace();
		}
	}

	public static void createFloatButton(){
		try {
			// Creates the button, then shows it at the same 100.0 and 50.0 arguments that
			// showFloatButton uses. Failures are only logged.
			UCGameSDK.defaultSDK().createFloatButton(AppHost.getInstance().getContext(), new NoopListener());
			UCGameSDK.defaultSDK().showFloatButton(AppHost.getInstance().getContext(), 100.0d, 50.0d, true);
		} catch (UCCallbackListenerNullException ex) {
			ex.printStackTrace();
		} catch (UCFloatButtonCreateException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Builds the order from the current player and from the payAmount and transactionNumber stored
	 * by setPayInfo. The custom info is always "extra", and continuous pay is allowed.
	 */
	public static final void pay() {
		PaymentInfo pi = new PaymentInfo();
		pi.setAllowContinuousPay(true);//是否允许连续支付
		pi.setCustomInfo("extra");
		pi.setServerId(3208);
		// Concatenating "" turns a null id, name or level into "null".
		String playerId = Game.instance.player.getId() + "";
		String playerName = Game.instance.player.getName() + "";
		String grade = Game.instance.player.getLevel() + "";
		
		pi.setRoleId(playerId);
		pi.setRoleName(playerName);
		pi.setGrade(grade);
		pi.setAmount(payAmount);
		pi.setTransactionNumCP(transactionNumber);
		try {
			UCGameSDK.defaultSDK().pay(AppHost.getInstance().getContext(), pi,
					 new PayListener());
		} catch (UCCallbackListenerNullException ex) {
			ex.printStackTrace();
		}
	}
	
    /**
     * Redirects the shared connection to loginUrl, then binds request id -3584 to response id
     * 0x1003 before sending. The request carries sessionId, cpId and platform 49.
     */
    public final static void reportLogin() {
        /**
         * 上报登录信息.
         */
        Connection.getInstance().setUrl(UcSdk.loginUrl);

        Engine.getInstance().getRegistry().
                bindResponse((short) -3584, (short) 0x1003);
      
        Packet packet = Packet.create((short) -3584);
        LoginRequest request = new LoginRequest();
        request.setSessionId(UcSdk.sessionId);
        request.setCpId(UcSdk.cpId);
        request.pack();
        request.setPlatform(49);
        packet.setBody(request);
        Connection.getInstance().send(packet);
    }

	/**
	 * Shows the existing button without creating it; only the null-listener exception is caught.
	 */
	public static void showFloatButton(){
		try {
			UCGameSDK.defaultSDK().showFloatButton(AppHost.getInstance().getContext(), 100.0d, 50.0d,
					true);
		} catch (UCCallbackListenerNullException ex) {
			ex.printStackTrace();
		}
	}
	
	public static void destroyFloatButton(){
		UCGameSDK.defaultSDK().destoryFloatButton(AppHost.getInstance().getContext());
	}
}
