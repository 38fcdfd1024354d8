/*
 * Runs the libGDX game inside an Android Activity and connects it to the platform. onCreate sets
 * screen scale factors, starts the payment SDK, fetches pay channels and registers a battery
 * receiver. customInitialize then builds the libGDX backend in a FrameLayout that also holds a
 * hidden EditText for the system keyboard. Game code calls back into this object for dialogs,
 * vibration, payments and text entry, and most of those calls post their work to the UI thread. A
 * purchase goes from DoPay2 or DoPay through onpayclick to the SDK, and the SDK's success callback
 * credits the player through ChargeSuccess using the shared m_nSelPayIdx.
 */
package com.dranoto.twomajor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.input.InputManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidAudio;
import com.badlogic.gdx.backends.android.AndroidFiles;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.AndroidInput;
import com.badlogic.gdx.backends.android.AndroidNet;
import com.badlogic.gdx.backends.android.surfaceview.FillResolutionStrategy;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.mellario.free.FreePayment;
import com.mellario.free.OnFetchPayChannelsListener;
import com.mellario.free.OnPayListener;
import com.mellario.free.PayChannel;
import com.mellario.free.PayOrder;
import com.mellario.sdkproxy.SdkProxy;
import com.dranoto.myact.IJackControl;
import com.dranoto.myact.JackAndroidDialog;
import com.dranoto.util.CustomEditText;
import com.dranoto.util.CustomInputWrapper;

import java.util.List;

/**
 * One object fills three callback roles, so the same instance is passed as the listener to the
 * input wrapper and to the FreePayment calls.
 */
public class SuperJumperAndroid extends AndroidApplication implements
		CustomInputWrapper.IEditWrapper, OnPayListener,
		OnFetchPayChannelsListener {
	private static final String PREF_PACKAGE = "INPUT_METHOD_TEST";
	private static final String PREF_ADJUST = "ADJUST";
	private static final String PREF_HIDDEN = "HIDDEN";
	SharedPreferences prefs;
	public SuperJumper jumper;
	public static InputManager mInputManager;
	public MjApplication mjApp;
	public static CustomInputWrapper customInputWrapper;
	/**
	 * It is added under the game view in customInitialize and handed to the wrapper through getET;
	 * its Done action copies its text into the active TextField.
	 */
	private CustomEditText editText;// 隐藏的Edittext，特殊键盘另做处理

	/**
	 * Battery charge as a whole percent from 0 to 100, written by BatteryReceiver on each
	 * battery-changed broadcast; it stays 0 until the first broadcast arrives.
	 */
	public int intCurrentLevel=0;

	/**
	 * Pack index shared by DoPay, which picks the price from it, and ChargeSuccess, which picks
	 * the reward from it when the SDK reports success.
	 */
	public int m_nSelPayIdx=0;
	

	/**
	 * Passes the call on only when the current screen implements IJackControl; other screens
	 * ignore it.
	 */
	public void back(){
		Screen screen=jumper.getScreen();
		if(screen instanceof IJackControl){
			((IJackControl)screen).back();	
		}
	}
	
	BatteryReceiver batteryReceiver;

	private class BatteryReceiver extends BroadcastReceiver {
        @Override  
        public void onReceive(Context context, Intent intent) {  
            String action = intent.getAction();  
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {  
                int level = intent.getIntExtra("level", 0);  
                int scale = intent.getIntExtra("scale", 100);  
                // The float math keeps the fraction until the cast truncates, e.g. level 45 of
                // scale 50 gives 90; missing extras give 0 of 100, so 0.
                intCurrentLevel= (int) (level*100.0f / scale);  
               
            }  
        }  
    }  
	public void DoVibrator(){
		// Vibrates only when Assets.m_nZhengDong is 1; the Vibrator is kept in the field so onStop
		// can cancel a pattern that is still running.
		if(Assets.m_nZhengDong==1){
			vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
			// The whole pattern lasts one second in total: 100 ms wait, 400 ms on, 100 ms off, 400
			// ms on.
			long [] pattern = {100,400,100,400};   // 停止 开启 停止 开启      
			vibrator.vibrate(pattern,-1);           // -1为不重复
		}
	}
	
	public void ShowChongzhi(){
		jumper.ShowChongzhi();
	}
	
	/**
	 * The index is recorded before DoPay reads it, so the same index later decides the reward in
	 * ChargeSuccess.
	 */
	public void DoPay2(int nIdx) {
		m_nSelPayIdx=nIdx;
		DoPay();
	}
	
	
	
	public void DoPay() {
		// Posted to the UI thread because onpayclick shows Toasts and starts the SDK payment from
		// this Activity.
		this.runOnUiThread(new Runnable() {
			public void run() {
				// Maps the pack index to the price passed to onpayclick: 0 gives 8, 1 and 6 give
				// 6, 2 and 4 give 4, 3 gives 2, and any other index starts no payment.
				if (m_nSelPayIdx == 0) {
					onpayclick(8);
				} else if (m_nSelPayIdx == 1 || m_nSelPayIdx == 6) {
					onpayclick(6);
				} else if (m_nSelPayIdx == 2 || m_nSelPayIdx == 4) {
					onpayclick(4);
				} else if (m_nSelPayIdx == 3) {
					onpayclick(2);
				}
			}
		});
	}

	/**
	 * Credits the pack named by m_nSelPayIdx as it stands when the success callback runs: 0 adds
	 * 48000 to m_lPlayerMoney, 1 adds 24000, 2 adds 11000, 3 adds 5000, and 6 or above sets the
	 * buy flag instead.
	 */
	void ChargeSuccess() {
		if (m_nSelPayIdx == 0)
			jumper.m_lPlayerMoney += 48000;
		else if (m_nSelPayIdx == 1)
			jumper.m_lPlayerMoney += 24000;
		else if (m_nSelPayIdx == 2)
			jumper.m_lPlayerMoney += 11000;
		else if (m_nSelPayIdx == 3)
			jumper.m_lPlayerMoney += 5000;
		else if (m_nSelPayIdx >= 6) {
			// The flag is saved here through SetBuyPrefs; money changes are left to the
			// SetGamePrefs call that follows in onPaySuccess.
			jumper.m_lBuyFlag = 1;
			jumper.SetBuyPrefs();
		}
		// m_lFirstBuy lets this block run once: the first successful payment reports activation
		// and saves the flag, and later payments skip it.
		if (jumper.m_lFirstBuy == 0) {
			jumper.m_lFirstBuy = 1;
			SdkProxy.activeReport(this);
			jumper.SetFirstPrefs();
		}
	}



	/**
	 * Sends the three balances to the current dialog's Handler as a Bundle with the keys wallet,
	 * bank and virtual. dialog must already be set, and that only happens once a posted showDialog
	 * Runnable has run on the UI thread.
	 */
	public void updateDialog(long wallet,long bank,long virtual){
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putLong("wallet", wallet);
		data.putLong("bank", bank);
		data.putLong("virtual", virtual);
		msg.setData( data );
		dialog.getHandler().sendMessage(msg);
	}
	/**
	 * dialog holds the latest typed dialog, msgDialog the latest plain message, and waitingDialog
	 * a single reused loading dialog.
	 */
	JackAndroidDialog dialog,msgDialog,waitingDialog;
	public void addLoading(){
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Created once and reused, so repeated addLoading calls show the same dialog and
				// removeLoading can dismiss it.
				if(waitingDialog==null)
					waitingDialog=new JackAndroidDialog(SuperJumperAndroid.this,JackAndroidDialog.AlertType.DIALOG_WAITING);
				waitingDialog.show();
			}
		});
	}
	public void removeLoading(){
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(waitingDialog!=null)
					waitingDialog.dismiss();
			}
		});
	}
	/**
	 * Always builds a new dialog and replaces the reference, with no check for one of the same
	 * type already showing.
	 */
	public void showDialog(final JackAndroidDialog.AlertType type){
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				dialog=new JackAndroidDialog(SuperJumperAndroid.this,type);
				dialog.show();
			}
		});
	}
	/**
	 * Skips the call when a dialog of this type is already showing. The check is repeated inside
	 * the Runnable because several posted Runnables can pass the first check before any of them
	 * runs on the UI thread.
	 */
	public synchronized void showDialog(final JackAndroidDialog.AlertType type,final String msg){
		if(isAlready(dialog,type))
			return;
		System.out.println("showdialog--------");
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(!isAlready(dialog,type)){
				dialog=new JackAndroidDialog(SuperJumperAndroid.this,type);
				dialog.setMessage(msg);
				dialog.show();
				}
			}
		});
	}
	/**
	 * True only for a non-null dialog of the same type that is currently showing, so a dismissed
	 * dialog of that type allows a new one.
	 */
	boolean isAlready(JackAndroidDialog dlg,JackAndroidDialog.AlertType type) {
		return dlg != null  && dlg.getType()==type&&dlg.isShowing();
	}
	
	/**
	 * Only this caller-side check guards against duplicates; the posted code always builds a new
	 * alert.
	 */
	public void showDialog(final String msg) {
		if(isAlready(msgDialog,JackAndroidDialog.AlertType.DIALOG_ALERT))
			return;
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// The loading dialog is dismissed first, so a pending loading state gives way to
				// the message.
				if(waitingDialog!=null)
				waitingDialog.dismiss();
				msgDialog=new JackAndroidDialog(SuperJumperAndroid.this,JackAndroidDialog.AlertType.DIALOG_ALERT);
				msgDialog.setMessage(msg);
				msgDialog.show();
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this Activity on the Application so other code can reach it through
		// mjApp.game, as onKeyDown does.
		mjApp = (MjApplication) this.getApplication();
		mjApp.game = this;

		prefs = this.getSharedPreferences(PREF_PACKAGE, Context.MODE_PRIVATE);
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Looks for the first enabled input method whose service name contains PinyinIME and tries
		// to make it current. The switch is made only when WRITE_SECURE_SETTINGS is granted;
		// otherwise it only logs, and any exception is ignored.
		List<InputMethodInfo> InputMethods = imm.getEnabledInputMethodList();
		for (int i = 0; i < InputMethods.size(); i++) {
			if (!InputMethods.get(i).getServiceName().contains("PinyinIME")) {
				continue;
			}
			try {
				if (checkCallingOrSelfPermission("android.permission.WRITE_SECURE_SETTINGS") != PackageManager.PERMISSION_GRANTED) {
					Log.i("Demo Error",
							"myActivity requires permission android.permission.WRITE_SECURE_SETTINGS");
				} else {
					// 注意，这里需要WRITE_SECURE_SETTINGS权限才有效哦
					imm.setInputMethod(null, InputMethods.get(i).getId());
				}
			} catch (Exception e) {
			}
			// Stops after the first match, whether or not the switch happened.
			break;
		}
		Display display = getWindowManager().getDefaultDisplay();
		SuperJumper.mScreenWidth = display.getWidth();
		SuperJumper.mScreenHeight = display.getHeight();
		// Scale factors against an 800 by 480 layout, shared with mjCard; for example, a 1280 by
		// 720 display gives 1.6 and 1.5.
		SuperJumper.mScaleWidth = SuperJumper.mScreenWidth / 800.0f;
		SuperJumper.mScaleHeight = SuperJumper.mScreenHeight / 480.0f;
		mjCard.dScaleX = SuperJumper.mScaleWidth;
		mjCard.dScaleY = SuperJumper.mScaleHeight; 

		SdkProxy.init(this);// 初始化SDK 别删除
		SdkProxy.onCreate(this);
		SdkProxy.checkUpdate(this); // 应用更新内容

		// The progress dialog stays up until a fetch callback dismisses it. Until
		// onFetchPayChannelSuccess stores the channels, onpayclick refuses to pay.
		pDialog = ProgressDialog.show(this, null, "正在获取支付通道...");
		FreePayment.fetchPayChannels(this);// 获取支付通道
		
		IntentFilter ifilter = new IntentFilter(  
                //获取电池耗电状态 
                Intent.ACTION_BATTERY_CHANGED );  
            // Battery-changed is a sticky broadcast, so the receiver also gets the last known
            // state soon after registering, not only later changes.
            batteryReceiver = new BatteryReceiver();  
            registerReceiver( batteryReceiver, ifilter ); 
		jumper = new SuperJumper(this);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useGL20 = true;
		config.useWakelock = true;
		// customInitialize builds the backend itself in place of the standard initialize, which is
		// how the hidden EditText gets into the layout.
		customInitialize(jumper, config);
	}

	private void customInitialize(ApplicationListener listener,
			AndroidApplicationConfiguration config) {
	
		// Created first, and stored in a static field, before any backend object is built.
		customInputWrapper = new CustomInputWrapper(this);

		// Falls back to FillResolutionStrategy when the config names no strategy.
		graphics = new AndroidGraphics(this, config,
				config.resolutionStrategy == null ? new FillResolutionStrategy()
						: config.resolutionStrategy);

		input = new AndroidInput(this, this, graphics.getView(), config);

		audio = new AndroidAudio(this, config);

		files = new AndroidFiles(this.getAssets(), this.getFilesDir()
				.getAbsolutePath());
		net = new AndroidNet(this);
		this.listener = listener;
		this.handler = new Handler();
		// The Gdx globals must point at these backends before the listener's lifecycle starts,
		// because game code reads them statically.
		Gdx.app = this;
		Gdx.input = this.getInput();
		Gdx.audio = this.getAudio();
		Gdx.files = this.getFiles();
		Gdx.graphics = this.getGraphics();
		Gdx.net = this.getNet();
		// The title feature can only be requested before content is set, so this runs before
		// setContentView; a failure is logged and startup goes on.
		try {
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		} catch (Exception ex) {
			log("AndroidApplication", "Content already displayed, cannot request FEATURE_NO_TITLE",
				      ex);
		}
		this.getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().clearFlags(LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		// 创建不可见的 EditText 控件,用来获取系统输入法
		editText = new CustomEditText(this) {
			@Override
			public void onEditorAction(int actionCode) {
				super.onEditorAction(actionCode);
				// Action code 6 is the IME Done action. The EditText contents replace the
				// TextField text and the cursor moves to the end, e.g. typing abc leaves it at 3.
				if (actionCode == 6) {
					SuperJumperAndroid.this.setText(SuperJumperAndroid.this.getET().getText().toString());
					SuperJumperAndroid.this.getTextField().setCursorPosition(
							SuperJumperAndroid.this.getET().getText().length());
				}
			}
		};
		editText.setId(1102);
		editText.setBackgroundDrawable(null);// 设置textview背景为空

		// 将 EditText 控件添加到主 Activity
		editText.setMainView(graphics);
		FrameLayout layout = new FrameLayout(this);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// Added before the graphics view; a FrameLayout draws later children on top, so the GL
		// view covers the EditText.
		layout.addView(editText, layoutParams);
		layout.addView(this.graphics.getView(), createLayoutParams());
		setContentView(layout, createLayoutParams());

		// The wake lock and status bar follow the config, and onCreate sets useWakelock to true.
		createWakeLock(config);
		this.hideStatusBar(config);
	}

	// ----------------------------------------------------------------------------------
	// pay////////////////////////////////////
	private ProgressDialog pDialog;
	/**
	 * Filled by onFetchPayChannelSuccess and null until then; onpayclick uses only its first
	 * entry.
	 */
	private PayChannel[] channelData;

	public void ShowToast(String sMsg) {
		Toast.makeText(this, sMsg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 支付
	 */
	public void onpayclick(long lngPayValue) {
		// 创建订单
		PayOrder order = new PayOrder();
		order.title = "一见倾心"; // 商品名称
		order.description = "浪漫心酸"; // 商品描述
		order.orderCode = String.valueOf(System.currentTimeMillis());

		// The value is in yuan, as the Toast shows, and payAmount holds it times 100, so a price
		// of 8 becomes 800; zero or negative values stop here.
		if (lngPayValue <= 0) {
			Toast.makeText(this, "请输入金额", Toast.LENGTH_SHORT).show();
			return;
		} else
			order.payAmount = lngPayValue * 100;

		// After the amount Toast, payment needs fetched channels: a null or empty array shows a
		// failure Toast, otherwise the first channel is used, and a null first entry does nothing.
		Toast.makeText(this, lngPayValue + "元", Toast.LENGTH_SHORT).show();

		// 判断是否有有效支付通道，否则显示错误
		if (channelData == null) {
			Toast.makeText(this, "获取支付通道失败", Toast.LENGTH_SHORT).show();
			return;
		} else if (channelData.length <= 0) {
			Toast.makeText(this, "获取支付通道失败", Toast.LENGTH_SHORT).show();
			return;
		} else {
			// 获取第一个支付通道
			PayChannel channel = channelData[0];
			if (null != channel)
				FreePayment.pay(channel.id, order, this);
		}
	}

	@Override
	public void onFetchPayChannelSuccess(PayChannel[] payChannels) {

		pDialog.dismiss();
		channelData = payChannels;
	}

	@Override
	public void onFetchPayChannelFailure(int errCode, String errStr) {
		if (pDialog != null)
			pDialog.dismiss();
		pDialog = null;
		show("获取支付通道失败:errcode:" + errCode + "errStr:" + errStr);
	}

	void show(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onPaySuccess(PayOrder order) {
		Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
		// ChargeSuccess runs before SetGamePrefs and UpdateJiFen, so the new money or buy flag is
		// already in place when they run.
		ChargeSuccess();
		jumper.SetGamePrefs();

		jumper.UpdateJiFen();
	}

	@Override
	public void onPayFailure(int errCode, String errStr) {
		if (pDialog != null)
			pDialog.dismiss();
		pDialog = null;
		// Every error code takes the default branch and shows both the code and the text.
		switch (errCode) {
		default:
			show("支付失败:errcode:" + errCode + "errStr:" + errStr);
			break;
		}
	}

	/**
	 * Shows a native AlertDialog whose single confirm button only closes it; the work is posted to
	 * the UI thread so any thread may call this.
	 */
	protected void MsgDialogg(final String sMsg) {

		this.runOnUiThread(new Runnable() {

			public void run() {

				AlertDialog.Builder builder = new AlertDialog.Builder(SuperJumperAndroid.this);
				builder.setMessage(sMsg);
				builder.setTitle("提示");
				builder.setPositiveButton("确认",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

							}
						});
				builder.create().show();
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles only the first back press of a hold; other keys and repeated presses go to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Screen screen=jumper.getScreen();
			// The screen type is found from a substring of its class name before the cast.
			String strScreen=screen.getClass().getName();
			boolean bFind=strScreen.contains("MainMenuScreen");
			if(bFind){
			MainMenuScreen mscreen=(MainMenuScreen)screen;

			// On the main menu and the lobby, an open top-up layer closes first, then the settings
			// layer. Each close re-adds the stage as an input processor and ends handling of the
			// press.
			if(mscreen.chongzhiLayer!=null){
				mscreen.chongzhiLayer.remove();
				if(mscreen.stage!=null)
					jumper.AddInputProcessor(mscreen.stage);
				mscreen.chongzhiLayer=null;
				return false;
			}
			if(mscreen.settingLayer!=null){
				mscreen.settingLayer.remove();
				if(mscreen.stage!=null)
					jumper.AddInputProcessor(mscreen.stage);
				mscreen.settingLayer=null;
				return false;
			}
			}
			bFind=strScreen.contains("LobbyScreen");
			if(bFind){
				LobbyScreen mscreen=(LobbyScreen)screen;

				if(mscreen.chongzhiLayer!=null){
					mscreen.chongzhiLayer.remove();
					if(mscreen.stage!=null)
						jumper.AddInputProcessor(mscreen.stage);
					mscreen.chongzhiLayer=null;
					return false;
				}
				if(mscreen.settingLayer!=null){
					mscreen.settingLayer.remove();
					if(mscreen.stage!=null)
						jumper.AddInputProcessor(mscreen.stage);
					mscreen.settingLayer=null;
					return false;
				}
				}
			// With no layer left to close, the current screen supplies the text for an ALERT3
			// dialog shown through showDialog.
			mjApp.game.showDialog(JackAndroidDialog.AlertType.DIALOG_ALERT3,
					((IJackControl) jumper.getScreen()).getBackString());
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		SdkProxy.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		System.out.println("onppppppppppppppppp");
		SdkProxy.onPause(this);
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the battery receiver registered in onCreate, then releases the SDK and
		// unloads Assets before exit().
		unregisterReceiver(batteryReceiver);
		SdkProxy.release(this); // SDK退出接口。在应用退出时，必须调用此接口
		SdkProxy.onDestroy(); // SDK清理函数。在应用退出时，必须调用此接口
		Assets.Unload();
		this.exit();
	}

	/**
	 * Does the same SDK and asset cleanup as onDestroy, but ends by killing the process instead of
	 * going back through the lifecycle.
	 */
	public void MyExit() {
		SdkProxy.release(this); // SDK退出接口。在应用退出时，必须调用此接口
		SdkProxy.onDestroy(); // SDK清理函数。在应用退出时，必须调用此接口
		Assets.Unload();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Set only by DoVibrator, so it stays null if vibration never ran; onStop checks for that.
	 */
	private Vibrator	vibrator	= null;	
	
	@Override
	protected void onStop() {
		System.out.println("onsssssssssssssssssssss");
		if (vibrator != null)
			vibrator.cancel();
		super.onStop();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		SdkProxy.onConfigurationChanged(newConfig);
	}

	// /////////////////////////////////////////////////////////////////////////////
	// 输入法
	private TextField tField;

	/**
	 * The IEditWrapper methods below edit tField, the TextField given to setTextField, and each
	 * one does nothing while it is null.
	 */
	@Override
	public void setText(String text) {
		if (tField != null) {
			tField.setText(text);
		}
	}

	@Override
	public CustomEditText getET() {
		return editText;
	}

	@Override
	public void insertText(String insertText) {
		if (tField != null) {
			tField.setText(tField.getText() + insertText);
		}
	}

	/**
	 * Removes the last character, e.g. abc becomes ab; empty text is left as it is.
	 */
	@Override
	public void deleteBackward() {
		if (tField != null && tField.getText().length() > 0) {
			tField.setText(tField.getText().substring(0,
					tField.getText().length() - 1));
		}
	}

	public void setTextField(TextField tf) {
		tField = tf;

	}

	public TextField getTextField() {
		return tField;
	}

	public Activity getMainActivity() {
		return this;
	}
}
