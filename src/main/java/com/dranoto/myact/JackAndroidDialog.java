/*
 * An Android dialog whose layout and buttons depend on the AlertType given at construction.
 * onCreate inflates the layout for that type and shows the text from setMessage, which must be
 * called before the dialog is created. Its OK buttons call DoPay, SetGamePrefs then back,
 * DoPay2(6), or ShowChongzhi on the owning SuperJumperAndroid; each cancel button only dismisses.
 * DIALOG_ALERT2 reaches the default branch and gets no layout. countDown posts ticks from a
 * java.util.Timer thread to a Handler, and dismiss cancels that timer. JackDialogHandler reads
 * wallet, bank and virtual values from message bundles.
 */
package com.dranoto.myact;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dranoto.twomajor.R;
import com.dranoto.twomajor.SuperJumperAndroid;

import java.util.Timer;
import java.util.TimerTask;

public class JackAndroidDialog extends AlertDialog implements View.OnClickListener {
	public enum AlertType {
		DIALOG_WAITING, DIALOG_ALERT, DIALOG_ALERT2, DIALOG_ALERT3, DIALOG_CHONGZHI, DIALOG_BUY
	}
	/**
	 * Message texts indexed by code; index 0 has no text.
	 */
	public static String[] BANK_ERR = { "",
			"无效财富值(操作财富值小于零提示)",
			"游戏(服务端)不允许执行", };
	static JackAndroidDialog formerDialog;
	static JackAndroidDialog msgDialog;
	Handler handler;
	private JackDialogHandler jdHandler;
	private AlertType type = AlertType.DIALOG_ALERT;
	private String message;
	/**
	 * A single Timer for the dialog's life; once dismiss cancels it, it cannot schedule again, so
	 * countDown must run before the first dismiss.
	 */
	final Timer timer = new Timer();
	private TimerTask task;
	/**
	 * Seconds left in the countdown, decremented on the timer thread.
	 */
	int clock = 10;
	TextView tvClock;
	/**
	 * Set only by the two-argument constructor; the themed constructor leaves it null, and the OK
	 * handlers dereference it.
	 */
	SuperJumperAndroid sja;// 保存对应的Activity
	public JackAndroidDialog(Context context, int theme, AlertType alertType) {

		super(context, theme);

		this.type = alertType;
	}

	public JackAndroidDialog(Context context, AlertType alertType) {

		super(context);
		// The context must be a SuperJumperAndroid, otherwise the cast throws ClassCastException.
		this.sja = (SuperJumperAndroid) context;
		this.type = alertType;
	}

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Created only here, so getHandler returns null until the dialog has been created.
		this.jdHandler = new JackDialogHandler();

		switch (this.type) {
		case DIALOG_WAITING:

			this.setContentView(R.layout.dialog_waiting);

			break;

		case DIALOG_ALERT:
		
			this.setCanceledOnTouchOutside(false);
			
			this.setContentView(R.layout.dialog_alert2);
			
			ImageButton btnOk = (ImageButton) findViewById(R.id.btnOk);
			
			ImageButton btnCan = (ImageButton) findViewById(R.id.btnCancel);
			
			TextView tv = (TextView) findViewById(R.id.msg);

			// Null or empty keeps the layout's own text.
			if (this.message != null && !this.message.equals("")) {

				tv.setText(message);

			}
			
			btnOk.setOnClickListener(new View.OnClickListener() { 
	            @Override 
	            public void onClick(View arg0) { 
	            	// Disabling the button before dismissing stops a second tap from starting the
	            	// payment again.
	            	arg0.setClickable(false);
	                dismiss(); 
	                sja.DoPay();
	            } 
			});

	        btnCan.setOnClickListener(new View.OnClickListener() { 
		         @Override 
		         public void onClick(View arg0) {
		            dismiss();
		         }
			});
	        
			break;
		case DIALOG_ALERT3:
			this.setCanceledOnTouchOutside(false);
			this.setContentView(R.layout.dialog_alert3);
			
			ImageButton btnOk3 = (ImageButton) findViewById(R.id.btnOk);
			
			ImageButton btnCan3 = (ImageButton) findViewById(R.id.btnCancel);
			
			TextView tv3 = (TextView) findViewById(R.id.msg);

			if (this.message != null && !this.message.equals("")) {

				tv3.setText(message);

			}
			
			btnOk3.setOnClickListener(new View.OnClickListener() { 
	            @Override 
	            public void onClick(View arg0) {
	            	// Prefs are saved before back is called.
	            	sja.jumper.SetGamePrefs();
	            	arg0.setClickable(false);
	                sja.back();
	                dismiss();
	            } 
			});

			btnCan3.setOnClickListener(new View.OnClickListener() { 
		         @Override 
		         public void onClick(View arg0) {
		            dismiss();
		         }
			});
	        
			break;

		case DIALOG_BUY:
			
			this.setCanceledOnTouchOutside(false);
			
			this.setContentView(R.layout.dialog_alert2);
			
			ImageButton btnOk_buy = (ImageButton) findViewById(R.id.btnOk);
			
			ImageButton btnCan_buy = (ImageButton) findViewById(R.id.btnCancel);
			
			TextView tv_buy = (TextView) findViewById(R.id.msg);

			if (this.message != null && !this.message.equals("")) {

				tv_buy.setText(message);

			}
			
			btnOk_buy.setOnClickListener(new View.OnClickListener() { 
	            @Override 
	            public void onClick(View arg0) { 
	            	arg0.setClickable(false);
	                dismiss();
	            
	                sja.DoPay2(6);
	            } 
			});

	        btnCan_buy.setOnClickListener(new View.OnClickListener() { 
		         @Override 
		         public void onClick(View arg0) { 
		            dismiss(); 
		         } 
			});
	        
			break;
			
		case DIALOG_CHONGZHI:
			 
			  this.setCanceledOnTouchOutside(false);
				
				this.setContentView(R.layout.dialog_charge);
				
				ImageButton btnOk_charge = (ImageButton) findViewById(R.id.btnOk);
				
				ImageButton btnCan_charge = (ImageButton) findViewById(R.id.btnCancel);
				
				TextView tv_charge = (TextView) findViewById(R.id.msg);

				if (this.message != null && !this.message.equals("")) {

					tv_charge.setText(message);

				}
				
				btnOk_charge.setOnClickListener(new View.OnClickListener() { 
		            @Override 
		            public void onClick(View arg0) { 
		            	arg0.setClickable(false);
		                dismiss();
		                sja.ShowChongzhi();
		            } 
				});

		        btnCan_charge.setOnClickListener(new View.OnClickListener() { 
			         @Override 
			         public void onClick(View arg0) { 
			            dismiss(); 
			         } 
				});

			break;
		default:

			break;
		}

		// AlertDialog windows can carry FLAG_ALT_FOCUSABLE_IM; clearing it lets the window
		// interact with the soft keyboard.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

	}

	/**
	 * After a 1 s delay, the task runs every second on the Timer thread. The Handler, bound to the
	 * looper of the thread that called countDown, applies each tick on that thread.
	 */
	private void countDown() {

		this.handler = new Handler() {

			public void handleMessage(Message msg) {

				System.out.println(msg.what);

				// Tick 0 closes the dialog; any other tick shows clock + 1, the value just posted,
				// because clock was already decremented.
				if (msg.what == 0)

					dismiss();

				else if (tvClock != null)

					tvClock.setText(clock + 1 + "");

				super.handleMessage(msg);

			}

		};

		this.task = new TimerTask() {

			public void run() {

				Message tMessage = new Message();

				// Posts the value before decrementing it. Starting from 10, ticks 10 down to 0
				// arrive, eleven in all, and the dialog closes about 11 s after countDown.
				tMessage.what = clock--;

				JackAndroidDialog.this.handler.sendMessage(tMessage);

				// Cancelled only after posting 0, so the final message still reaches the Handler.
				if (tMessage.what <= 0)

					JackAndroidDialog.this.timer.cancel();

			}

		};

		this.timer.schedule(task, 1000, 1000);

	}

	@Override
	public void dismiss() {
		// The timer's thread ends with the dialog.
		timer.cancel();
		super.dismiss();
	}

	@Override
	public void onClick(View v) {
		// Any view that uses this dialog as its click listener simply closes it.
		this.dismiss();
	}

	public void setMessage(String msg) {

		this.message = msg;

	}

	/**
	 * Changes window attributes, so it needs the dialog's window; the offsets are applied relative
	 * to the gravity set here.
	 */
	public void setProperty() {

		Window window = this.getWindow();

		WindowManager.LayoutParams wl = window.getAttributes();

		wl.x = 0;

		wl.y = 51;

		wl.gravity = 80;

		window.setAttributes(wl);

	}

	public JackDialogHandler getHandler() {

		return this.jdHandler;

	}

	public AlertType getType() {

		return this.type;

	}

	/**
	 * Runs on the looper it is given, or on the creating thread's looper when none is given.
	 */
	public class JackDialogHandler extends Handler {

		public JackDialogHandler() {

			super();

		}

		public JackDialogHandler(Looper l) {

			super(l);

		}

		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);

			Bundle b = msg.getData();

			// Bundle.getLong returns 0 for a missing key, so absent fields read as zero.
			long wallet = b.getLong("wallet");

			long bank = b.getLong("bank");

			long virtual = b.getLong("virtual");

		}

	}
}
