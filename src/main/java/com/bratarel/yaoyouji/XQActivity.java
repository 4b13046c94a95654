/*
 * Hosts the Cocos2d-x Lua game as a GameAcitivity subclass and connects it to QuickSDK for init,
 * login, account switching, logout, payment, role data and exit. onCreate sets up full-screen
 * mode, a wake lock, a battery receiver and a timer; these report battery and Wi-Fi levels to Lua
 * globals on the GL thread once the game has asked for login. Login waits on initMark until SDK
 * init succeeds, and each login result becomes a JSON message stored through createSid. The static
 * XQActivityInstance is shared by the static helpers, the timer and the SDK notifiers, and
 * onCreate points it at the newest activity.
 */
package com.bratarel.yaoyouji;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import hc.x.AppManager;
import hc.x.pojo.PayInfo;
import hc.x.sdk.ui.GameAcitivity;
import hc.x.tools.DBLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class XQActivity extends GameAcitivity{

	/**
	 * Created at the end of onCreate, filled by submitExtraData from the Lua game's info, and
	 * passed to Payment on every gotoPay, so a payment carries whatever role data was last
	 * submitted.
	 */
	GameRoleInfo _roleInfo;
	// 产品代码
	private static final String PRODUCT_CODE   = "YOUR_PRODUCT_CODE";

	// sdk初始化key
	private final static String PRODUCT_KEY    = "YOUR_PRODUCT_KEY";
	
	/**
	 * Assigned in onCreate and read by the static helpers, the timer task and all SDK callbacks,
	 * so each of them acts on the most recently created activity.
	 */
	private static XQActivity	XQActivityInstance = null;

	PowerManager.WakeLock mWakeLock;
	Timer timer;
	/**
	 * ACTION_BATTERY_CHANGED is sticky, so it is delivered as soon as the receiver registers.
	 * Until gotoLogin sets luafunctionMark, that delivery and later ones are ignored, because the
	 * Lua global may not exist yet.
	 */
	BroadcastReceiver mReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			StringBuffer sb = new StringBuffer();
			String action = intent.getAction();
			if (Intent.ACTION_BATTERY_CHANGED.equals(action) && luafunctionMark) {
				mBatteryV = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
				// The level is written to mBatteryV first and then read inside the posted
				// Runnable, because Lua globals may only be called on the GL thread.
				XQActivityInstance.runOnGLThread(new Runnable() {
				    @Override
				    public void run() {
				    	Cocos2dxLuaJavaBridge.CallLuaGlobalFunctionWithStringReturnInt("gSetBatteryV", String.valueOf(mBatteryV));
				    }
				});
			}
		}
	};
	IntentFilter mFilter;
	private static boolean sInitSDK = false;
	/**
	 * Set by gotoLogin and never cleared; it gates the battery and Wi-Fi reports to Lua.
	 */
	private boolean luafunctionMark  			= false;
	public int mLv = 0;
	
	/**
	 * Only forwards to the base implementation. It is registered for signal strengths in onCreate
	 * and unregistered in onDestroy.
	 */
	class MyPhoneStateListener extends PhoneStateListener {

		@Override
		public void onSignalStrengthsChanged(SignalStrength signalStrength) {
			super.onSignalStrengthsChanged(signalStrength);
		}

	}
	public int mGSMLv = 0;
	public int mBatteryV = 50;
	private MyPhoneStateListener myPhoneStateListener;
	TelephonyManager phoneManager ;
	/**
	 * Login handshake state: 0 means nothing is pending, 1 means login was requested before init
	 * finished, 2 means init succeeded. onCreate resets it to 0 on every creation.
	 */
	private int initMark = 0;
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Reapplied on every focus gain, since the system can clear immersive flags when bars are
		// revealed or a dialog takes focus.
		if(hasFocus && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT){
			getWindow().getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
									|android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
									|android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
									|android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
									|android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
									|android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	Log.e("ming", "sInitSDK1: " + Build.VERSION.SDK_INT);
		// On API 28 and later the window also drops its title, goes full screen and lets content
		// extend into the short-edge display cutout.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES; 
			getWindow().setAttributes(lp);
		}
    	View decorView = getWindow().getDecorView();
		// The full-screen flags are ORed into the current visibility rather than replacing it, so
		// any bits already set on the decor view stay.
		int systemUiVisibility = decorView.getSystemUiVisibility();
		int flag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		systemUiVisibility |= flag;
		getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
        super.onCreate(savedInstanceState);

        // FULL_WAKE_LOCK keeps the screen on while the activity lives. Because the lock is not
        // reference counted, the single release in onDestroy frees it.
        mWakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.FULL_WAKE_LOCK, "BatteryWaster");
		mWakeLock.setReferenceCounted(false);
		mWakeLock.acquire();

		mFilter = new IntentFilter();
		mFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		registerReceiver(mReceiver, mFilter);
		
		myPhoneStateListener = new MyPhoneStateListener();
		phoneManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		phoneManager.listen(myPhoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
		
		Log.e("ming", "sInitSDK1: " + XQActivityInstance);
		// The flag is static, so it outlives this activity. On the first creation in a process it
		// is only set. On a later creation the previous instance is passed to Sdk exit, which must
		// happen before XQActivityInstance is reassigned below.
		if (!sInitSDK) {
			
			sInitSDK = true;
		} else {
			Log.e("ming", "sInitSDK2: " + XQActivityInstance);
			Sdk.getInstance().exit(XQActivityInstance);
		}
		initMark = 0;
		// Reassigned only after the previous instance has been passed to Sdk exit, so from here on
		// every static helper and callback targets this activity.
		XQActivityInstance = this;
		timer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				if( luafunctionMark ) {
					WifiManager wifiManager = (WifiManager)getSystemService(WIFI_SERVICE);
					WifiInfo wifiInfo=wifiManager.getConnectionInfo();
					int wifi = wifiInfo.getRssi();
					int lv = 0;
					// 将信号强度换算为0~4级
					if (wifi <= -100) {
				        lv = 0;
				    } else if (wifi >= -55) {
				    	lv = 4;
				    } else {
				    	// Maps RSSI between -100 and -55 dBm onto levels 1 to 3 with integer
				    	// division. For -70 the result is 30*3/45 = 2, plus 1 gives 3; for -99 it
				    	// is 3/45 = 0, plus 1 gives 1. Only readings of -55 or stronger give 4.
				    	lv = (wifi + 100) *3/ 45;
				    	lv += 1;
				    }
					mLv = lv;
					XQActivityInstance.runOnGLThread(new Runnable() {
					    @Override
					    public void run() {
					    	Cocos2dxLuaJavaBridge.CallLuaGlobalFunctionWithStringReturnInt("gSetWifiStrength", String.valueOf(mLv));
					    }
					});
				}
				
			}
		};
		// The first poll runs 5 seconds after creation and then every 500 ms on the Timer's own
		// thread, which is why the result is posted to the GL thread.
		timer.schedule(task, 5000, 500);
		Sdk.getInstance().onCreate(XQActivityInstance);
		
		QuickSDK.getInstance().setIsLandScape(true); 
      
		// 初始化通知
		initQkNotifiers();
		
		// 初始化sdk
        DBLog.e("开始初始化");
        // initQkNotifiers runs before this, so the InitNotifier is already registered when init
        // reports back. Init itself is posted to the UI thread.
        runOnUiThread(new Runnable() { 
             public void run() {  
            	 Sdk.getInstance().init(XQActivityInstance, PRODUCT_CODE, PRODUCT_KEY);
	    	 }  
        });
		_roleInfo = new GameRoleInfo();
    }

    @Override
    protected void onStart() {
    	Log.e("ming", "ming onStart 0");
        super.onStart();
        Sdk.getInstance().onStart(this);
        Log.e("ming", "ming onStart");
    }

    @Override
    protected void onRestart() {
    	Log.e("ming", "ming onRestart 0");
        super.onRestart();
        Sdk.getInstance().onRestart(this);
        Log.e("ming", "ming onRestart");
    }

    @Override
    public void onDestroy() {
    	Log.e("ming", "ming onDestroy 0");
    	
        Sdk.getInstance().onDestroy(this);
        // Undoes the setup from onCreate: wake lock, timer, battery receiver and signal listener.
        // Without these steps each recreated activity would leave them active.
        mWakeLock.release();
        timer.cancel();
        unregisterReceiver(mReceiver);
        phoneManager.listen(myPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
        Log.e("ming", "ming onDestroy");
    }

    @Override
    protected void onPause() {
    	Log.e("ming", "ming onPause 0");
        super.onPause();
        Sdk.getInstance().onPause(this);
        Log.e("ming", "ming onPause");
    }

    @Override
    protected void onResume() {
    	Log.e("ming", "ming onResume 0");
        super.onResume();
        Sdk.getInstance().onResume(this);
        Log.e("ming", "ming onResume");
    }

    @Override
    protected void onStop() {
    	Log.e("ming", "ming onStop 0");
        super.onStop();
        Sdk.getInstance().onStop(this);
        Log.e("ming", "ming onStop");
    }

    @Override
    protected void onNewIntent(Intent intent) {
    	Log.e("ming", "ming intent 0");
        super.onNewIntent(intent);
        Sdk.getInstance().onNewIntent(intent);
        Log.e("ming", "ming intent");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Sdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked. When it is granted, SDK init is tried again with
        // the same product code and key used in onCreate.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            //同意
        	Sdk.getInstance().init(this, PRODUCT_CODE, PRODUCT_KEY);
            DBLog.e( "Permission succ.....................");
        } else {
            //不同意
            DBLog.e( "Permission fail.....................");
        }
    }
    
	@Override
	public void gotoLogin() {
		// 跳转登录界面；初始化未完成时先记下，初始化成功后再登录
		DBLog.e("0 ming gotoLogin mark = " + initMark);
		// The Lua game asks for login once its scripts are loaded, so its globals can now be called.
		luafunctionMark = true;
		// If init has not succeeded, the request is recorded and InitNotifier.onSuccess starts the
		// login. If init is done, login is posted to the UI thread now. A repeat call while
		// initMark is 1 does nothing.
		if (initMark == 0) {
			initMark = 1;
		} else if (initMark == 2) {
			XQActivityInstance.runOnUiThread(new Runnable() {
				 public void run() {  
	            	 User.getInstance().login(XQActivityInstance);
		    	 }  
			});
		}
	}

	@Override
	public void gotoHome() {
	}
	
	@Override
	public void createSid(JSONObject loginMsg) {
		try {
			// Adds the login URL under a field name taken from the setting info, then stores the
			// whole JSON as a string in AppManager; the logout notifier clears it to "".
			loginMsg.put(AppManager.getAppManager().getSettingInfo().getLoginActionField(),
					AppManager.getAppManager().getPlatformInfo().getLogin_url());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		DBLog.e(" i am the createSid!----sid = "
				+ loginMsg.toString());
		AppManager.getAppManager().setLoginMsg(loginMsg.toString());
	}
	
	@Override
	public void gotoPay(PayInfo payInfo) {
		OrderInfo orderInfo = new OrderInfo();
        //订单流水号
        orderInfo.setCpOrderID(UUID.randomUUID().toString().replace("-", ""));
        orderInfo.setGoodsName("商品");
        //商品金额
        int priceInt = Integer.parseInt(payInfo.getAmount());
        orderInfo.setAmount(priceInt);
        //商品个数
        orderInfo.setCount(1);
        //商品名称
        orderInfo.setGoodsName(priceInt + "元商品");
        //商品ID
        String goodsID = "zzxx.";
        goodsID += payInfo.getAmount();
        orderInfo.setGoodsID(goodsID);
		
        // The channel comes from the extras config "channel". If that is empty, the numeric
        // channel type is used instead, and it is appended to the pay parameter after an
        // underscore.
        String channelId =  Extend.getInstance().getExtrasConfig("channel");
        if (channelId.equals("")) {
        	channelId = String.valueOf(Extend.getInstance().getChannelType());
        }
        
        orderInfo.setExtrasParams(payInfo.getPayParam()+"_"+ channelId);
        //商品描述
        orderInfo.setGoodsDesc(priceInt + "元商品");
        // 调用支付
        Payment.getInstance().pay(XQActivityInstance, orderInfo, _roleInfo);
	}

	// 打开web页面
	public static void openURL(String url) {
		// Uses the static instance, so it only works after an activity has been created. The URL
		// opens in whatever app handles ACTION_VIEW.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		XQActivityInstance.startActivity(intent);
	}
	
	// 隐藏悬浮工具栏
	public static void hideToolBar() {
		// Calls extension function 104 only when the SDK reports it as supported.
		if (Extend.getInstance().isFunctionSupported(104)) {
			Extend.getInstance().callFunction(XQActivityInstance, 104);
		}
	}

	@Override
	public void initSDK() {
		AppManager.getAppManager().setSDKInitState(1);
	}

	@Override
	public void exitSDK() {
	}

	private void initQkNotifiers() {
        QuickSDK.getInstance()
                //初始化回调通知
                .setInitNotifier(new InitNotifier() {
                    //初始化成功回调通知
                    @Override
                    public void onSuccess() {
                        DBLog.e( "初始化成功");
                        // Completes a login that gotoLogin deferred while init was pending.
                        // initMark becomes 2 either way, so later gotoLogin calls log in directly.
                        if (initMark == 1) {
                        	User.getInstance().login(XQActivityInstance);
                        }
                        initMark = 2;
                    }

                    //初始化失败回调通知
                    @Override
                    public void onFailed(String message, String trace) {
                        DBLog.e("初始化失败:" + message);
                    }
                })
                //登录回调通知
                .setLoginNotifier(new LoginNotifier() {
                    @Override
                    public void onSuccess(final UserInfo userInfo) {
                        //登录成功的回调，userinfo有用户id，用户名，token可供验证。
                        if (userInfo != null) {
                            DBLog.e("登陆成功" +
                                    "\n\rUserID:  " + userInfo.getUID() +
                                    "\n\rUserName:  " + userInfo.getUserName());
                        //创建sid
							JSONObject loginMsg = new JSONObject();
							//获取渠道id
							try {
								String channelId =  Extend.getInstance().getExtrasConfig("channel");
								
								Log.e("ming", "user channel_id begin22");
								Log.e("ming", channelId);
								Log.e("ming", URLEncoder.encode(channelId, "utf-8"));
								Log.e("ming", "user channel_id end22");
								
								if (channelId.equals("")) {
									channelId = String.valueOf(Extend.getInstance().getChannelType());
								}
								
								Log.e("ming", "user channel_id begin");
								Log.e("ming", channelId);
								Log.e("ming", URLEncoder.encode(channelId, "utf-8"));
								Log.e("ming", "user channel_id end");
                                // os, user_name and channel_id are URL-encoded as UTF-8, so a
                                // channel such as "a b" is stored as "a+b". token and user_id are
                                // stored as returned.
                                loginMsg.put("product_code", PRODUCT_CODE);
                                loginMsg.put("os",   URLEncoder.encode("2", "utf-8"));
                                loginMsg.put("token", userInfo.getToken());
                                loginMsg.put("user_name", URLEncoder.encode(userInfo.getUserName(), "utf-8"));
                                loginMsg.put("channel_id", URLEncoder.encode(channelId, "utf-8"));
                                loginMsg.put("user_id", userInfo.getUID());
                                
								createSid(loginMsg);
							} catch (JSONException e) {
								e.printStackTrace();
								// If building the message fails, createSid is skipped and
								// doHttpLoginLog receives an empty string.
								doHttpLoginLog("");
	                        } catch (UnsupportedEncodingException e) {
								e.printStackTrace();
								doHttpLoginLog("");
							}
							// Runs for every non-null userInfo, even when building the login
							// message failed.
							verifyRealName();
                        }

                    }
                    
                    //登录取消回调通知
                    @Override
                    public void onCancel() {
                    	DBLog.e("取消登陆");
                    }

                    //登录失败回调通知
                    @Override
                    public void onFailed(String message, String trace) {
                        DBLog.e("登陆失败:" + message);
                    }
                })
                // 注销回调通知
                .setLogoutNotifier(new LogoutNotifier() {
                    @Override
                    public void onSuccess() {
                        DBLog.e( "注销成功");
                        AppManager.getAppManager().setLoginMsg("");
        				// After the stored login message is cleared, the Lua game is told on the
        				// GL thread to return to its login scene.
        				XQActivityInstance.runOnGLThread(new Runnable() {
        				    @Override
        				    public void run() {
        				    	Log.e("ming", "lua logout sdk");
        				    	Cocos2dxLuaJavaBridge.CallLuaGlobalFunctionWithStringReturnInt("gEnterLoginSceneForSDK", "success");
        				    	Log.e("ming", "lua logout sdk GLThread end");
        				    }
        				});
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                        DBLog.e("注销失败:" + message);
                    }
                })
                //切换账号回调通知
                .setSwitchAccountNotifier(new SwitchAccountNotifier() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        if (userInfo != null) {
                            //切换账号成功的回调
                            //userinfo有用户id，用户名，token可供验证。
                            DBLog.e("切换账号成功" +
                                    "\n\rUserID:  " + userInfo.getUID() +
                                    "\n\rUserName:  " + userInfo.getUserName());
                            //创建sid
							JSONObject loginMsg = new JSONObject();
							//获取渠道id
							try {
								// Builds the same login message as a normal login, just with the
								// keys in a different order, and stores it through createSid.
								String channelId =  Extend.getInstance().getExtrasConfig("channel");
								if (channelId.equals("")) {
									channelId = String.valueOf(Extend.getInstance().getChannelType());
								}
								
								Log.e("ming", "user channel_id begin33");
								Log.e("ming", channelId);
								Log.e("ming", URLEncoder.encode(channelId, "utf-8"));
								Log.e("ming", "user channel_id end33");
                                loginMsg.put("product_code", PRODUCT_CODE);
                                loginMsg.put("user_name", URLEncoder.encode(userInfo.getUserName(), "utf-8"));
                                loginMsg.put("token", userInfo.getToken());
                                loginMsg.put("channel_id", URLEncoder.encode(channelId, "utf-8"));
                                loginMsg.put("os", URLEncoder.encode("2", "utf-8"));
                                loginMsg.put("user_id", userInfo.getUID());
								createSid(loginMsg);
								// Only reached when createSid did not throw; it then tells Lua to
								// switch scenes through gEnterLoginSceneForSDK2.
								XQActivityInstance.runOnGLThread(new Runnable() {
								    @Override
								    public void run() {
								    	Log.e("ming", "lua logout sdk");
								    	Cocos2dxLuaJavaBridge.CallLuaGlobalFunctionWithStringReturnInt("gEnterLoginSceneForSDK2", "success");
								    	Log.e("ming", "lua logout sdk GLThread end");
								    }
								});
							    DBLog.e("切换账号成功s2");
								} catch (JSONException e) {
									e.printStackTrace();
									doHttpLoginLog("");
		                        } catch (UnsupportedEncodingException e) {
									e.printStackTrace();
									doHttpLoginLog("");
								}
                        }
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                        DBLog.e("切换账号失败:" + message);
                    }

                    //切换账号操作取消 通过回调通知
                    @Override
                    public void onCancel() {
                    	DBLog.e("取消切换账号");
                    }
                })
                //支付回调通知
                .setPayNotifier(new PayNotifier() {
                    @Override
                    public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                        DBLog.e("支付成功，sdkOrderID:" + sdkOrderID + ",cpOrderID:" + cpOrderID);
                        //支付成功回调
                    }

                    @Override
                    public void onCancel(String cpOrderID) {
                    	DBLog.e("支付取消，cpOrderID:" + cpOrderID);
                    }

                    @Override
                    public void onFailed(String cpOrderID, String message, String trace) {
                        DBLog.e("支付失败:" + "pay failed,cpOrderID:" + cpOrderID + ",message:" + message);
                    }
                })
                .setExitNotifier(new ExitNotifier() {

                    //退出成功回调，结束进程
                    @Override
                    public void onSuccess() {
                    	DBLog.e("退出成功：");
                        // Ends the whole process once the SDK confirms exit. This is where the
                        // exit started from the back key in exit() finishes.
                        System.exit(0);
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                    	DBLog.e("退出失败：" + message);
                    }
                });
    }
	
	@Override
	public void doActionFromGame(String action, String para) {
		// The superclass handles the action first, and then this class maps role events to
		// submitExtraData modes: scene entry and the uc action use 1, role creation uses 2,
		// level-up uses 4.
		super.doActionFromGame(action, para);
		if ("enterSceneSubmitExtendData".equals(action)) {
			submitExtraData(1);
		} else if ("ucSdkSubmitExtendData".equals(action)) {
			Log.e("ming", "ucSdkSubmitExtendData");
			submitExtraData(1);
		} else if ("lvlupSubmitExtendData".equals(action)) {
			Log.e("ming", "lvlupSubmitExtendData");
			submitExtraData(4);
		} else if ("createRoleSubmitExtendData".equals(action)) {
			//创建角色的时候调用
			Log.e("ming", "createRoleSubmitExtendData");
			submitExtraData(2);
		} else if ("enterServerSubmitExtendData".equals(action)) {
			// 选择服务器的时候调用
			Log.e("ming", "enterServerSubmitExtendData");
		} else if ("switchAccount".equals(action)) {
			Log.e("ming", "switchAccount by doActionFromGame");
			// Only starts the logout. If it succeeds, the LogoutNotifier clears the login message
			// and sends the game back to its login scene.
			User.getInstance().logout(this);
		} 
	}
	
	// 数据提交。 mode = 1:onlogin 2:createrole 4:levchange
	private void submitExtraData(int mode){
		try {
			// Asks the Lua game for its current role info as a JSON string. This call runs on the
			// calling thread.
			String userInfo = Cocos2dxLuaJavaBridge.CallLuaGlobalFunctionWithStringReturnString("GetGameInfo", "");
			
			JSONObject json;
			try {
				json = new JSONObject(userInfo);
				
				// A missing key other than party_name throws at that field. Fields set before it keep
				// their new values, later ones keep their previous values, and submission still goes ahead.
				try {
					// Each required field is read with getString, which throws JSONException when
					// the key is missing.
					_roleInfo.setServerID(json.getString("server_id"));
					_roleInfo.setServerName(json.getString("server_name"));
					_roleInfo.setGameRoleName(json.getString("role_name"));
					_roleInfo.setGameRoleID(json.getString("role_id"));
					_roleInfo.setGameBalance(json.getString("balance"));
					_roleInfo.setVipLevel(json.getString("vip_lv"));
					_roleInfo.setGameUserLevel(json.getString("lv"));
					// party_name is optional; when it is absent a fixed default name is used.
					String party_name = json.optString("party_name", null);
					if (party_name==null) {
						party_name = "无帮派";
					}
					_roleInfo.setPartyName(party_name);
					// A fixed 10-digit seconds value is set here; only mode 2 replaces it with the
					// current time.
					_roleInfo.setRoleCreateTime("1473141432");
					//时间戳格式为10位数字时间，例如：1473141432
					
					_roleInfo.setPartyId("1100");
					_roleInfo.setGameRoleGender("男");
					_roleInfo.setGameRolePower("5");
					_roleInfo.setPartyRoleId("5");
					_roleInfo.setPartyRoleName("小弟");
					_roleInfo.setProfessionId("2");
					_roleInfo.setProfession("法师");
					_roleInfo.setFriendlist("无");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				// Mode 1 is posted to the UI thread, while modes 2 and 4 call setGameRoleInfo
				// directly on the calling thread. Only mode 2 passes true as the last argument,
				// and any other mode submits nothing.
				if (mode == 1) {
					Log.e("ming", "ucSdkSubmitExtendData !!");
					XQActivityInstance.runOnUiThread(new Runnable() {
					 public void run() {  
		            	 User.getInstance().setGameRoleInfo(XQActivityInstance, _roleInfo, false);
			    	 }  
				});
				} else if(mode == 2){
					Log.e("ming", "createRoleSubmitExtendData !!");
					
					// Current time in whole seconds, giving the same 10-digit form as the default
					// value above.
					String timestr = String.valueOf(System.currentTimeMillis()/1000L);
					Log.e("ming", timestr);
					_roleInfo.setRoleCreateTime(timestr);
					User.getInstance().setGameRoleInfo(XQActivityInstance, _roleInfo, true);
				} else if(mode == 4){
					Log.e("ming", "lvlupSubmitExtendData");
					User.getInstance().setGameRoleInfo(XQActivityInstance, _roleInfo, false);
				}
				
			} catch (Exception jsone) {
				
			}
		} catch (Exception e) {
		}
			
	}
	
	/** 按键事件回调 */
	public void onBackPressed(int keyCode, KeyEvent event) {
		Log.e("ming", "onBackPressed:2");
		XQActivityInstance.exit();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here, so the superclass never receives it; other keys pass
		// through.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			onBackPressed(keyCode, event);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void exit() {
		// If the SDK shows its own exit dialog, Sdk exit is called on the UI thread and
		// ExitNotifier.onSuccess ends the process. Otherwise the Lua function gOnKeyBackClicked
		// handles the back key on the GL thread.
		if (QuickSDK.getInstance().isShowExitDialog()) {
			XQActivityInstance.runOnUiThread(new Runnable() {  
	            public void run() {  
		    		Sdk.getInstance().exit(XQActivityInstance) ;
		    		Log.e("ming", "ming 退出框");
	            }  
			});
		} else {
			Log.e("ming", "onBackPressed:BackKeyMsg");
			
			XQActivityInstance.runOnGLThread(new Runnable() {
			    @Override
			    public void run() {
			    	Log.e("ming", "onBackPressed:BackKeyMsg GLThread int");
			    	Cocos2dxLuaJavaBridge.CallLuaGlobalFunctionWithStringReturnInt("gOnKeyBackClicked", "success");
			    	Log.e("ming", "onBackPressed:BackKeyMsg GLThread end");
			    }
			});
		}
		
	}

	private void verifyRealName(){
		
		runOnUiThread(new Runnable() { 
            public void run() { 
    			// Extension function 105 is only called when it is supported. Its result arrives
    			// in onSuccess as a JSONObject in the first argument, and a JSONException while
    			// reading it is ignored.
    			if (Extend.getInstance().isFunctionSupported(105)) {
    			Extend.getInstance().callFunctionWithParamsCallBack(XQActivity.this,
    			105 , new BaseCallBack() {
    			 @Override 
    			public void onSuccess(Object... arg) { 
    			if (arg != null && arg.length > 0) { 
    			JSONObject jsonObject = (JSONObject) arg[0]; 
    			Log.d("json", "==========" + jsonObject.toString()); 
    			// 实名认证回调结果
    			try { 
    			String uid = jsonObject.getString("uid"); 
    			int age = jsonObject.getInt("age"); 
    			boolean realName = jsonObject.getBoolean("realName"); 
    			boolean resumeGame = jsonObject.getBoolean("resumeGame"); 
    			String other = jsonObject.getString("other"); 
    			} 
    			catch (JSONException e) 
    			{ } 
    			} 
    			} 
    			@Override 
    			public void onFailed(Object... arg) {} 
    			});

    			} 
	    	 }  
        });
	}
	

	
}
