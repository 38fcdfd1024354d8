/*
 * Connects an Android EditText to a host editor through text-watch and editor-action callbacks.
 * When the input method is not fullscreen, each text change is copied to the host. In fullscreen
 * mode, the text is sent to the host only when the editor action fires: the old text is deleted
 * and the new text is inserted ending in a newline. The host must be a SuperJumperAndroid, because
 * several methods cast it to that type.
 */
package com.dranoto.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dranoto.twomajor.SuperJumperAndroid;

public class CustomInputWrapper implements TextWatcher, TextView.OnEditorActionListener{
	private AfterTextChangedListener listener;
	// 编辑控件
	private IEditWrapper editHost;
	// 上一次的输入
	private String mText;
	// 之前的输入
	private String mOriginText;

	public interface IEditWrapper {
		EditText getET();
		void setText(String text);
		void insertText(String text);
		void deleteBackward();
	}

	/**
	 * 构造函数
	 */
	public CustomInputWrapper(IEditWrapper _editHost) {
		this.editHost = _editHost;
	}
	
	public void removeAfterTextChangedListener()
	{
		listener = null;
	}
	
	private Boolean isFullScreenEdit() {
	    InputMethodManager imm = (InputMethodManager)((SuperJumperAndroid)this.editHost).getSystemService(Context.INPUT_METHOD_SERVICE);
	    return imm.isFullscreenMode();
	}
	
	public void setOriginText(String text)
	{
		this.mOriginText = text;
	}

	public void afterTextChanged(Editable s)
	{
		// The listener runs before the host is synced, so it sees the change first.
		if (listener != null)
		{
			listener.go((SuperJumperAndroid)this.editHost, s);
		}

		if (!isFullScreenEdit()) {
			// 同步编辑控件的输入信息
			editHost.setText(s.toString());
			mText = s.toString();
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
		mText = s.toString();
	}

	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		
	}
	
	/**
	 * setOriginText must have been called before this method, since its length says how many
	 * characters to delete backward. Both paths return false, so the default editor-action
	 * handling still runs.
	 */
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (editHost.getET() == v && isFullScreenEdit()) {
			for (int i = mOriginText.length(); i > 0; --i) {
				editHost.deleteBackward();
			}
			
			String text = v.getText().toString();
			// An empty entry still sends a single newline. Any other text gets a newline added
			// only if it lacks one.
			if (text.compareTo("") == 0) {
				text = "\n";
			}
			if ('\n' != text.charAt(text.length() - 1)) {
				text += '\n';
			}

			final String insertText = text;
			editHost.insertText(insertText);
			
			return false;
		}

		return false;
	}
	
	public interface AfterTextChangedListener
	{
		void go(SuperJumperAndroid activity, Editable s);
	}
}
