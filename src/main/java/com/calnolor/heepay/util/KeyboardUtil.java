/*
 * Hides the soft keyboard on a touch-down, for activities that pass their touch events here.
 */
package com.calnolor.heepay.util;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {
	/**
	 * Fetched lazily from the first activity passed in, then reused on every later call.
	 */
	private static InputMethodManager inputMethodManager;

	
	public static void hideKeyboardOnTouch(MotionEvent event,Activity activity){
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			 if(inputMethodManager == null){
				 inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			 }
			 // Only a focused view that has a window token can have its keyboard hidden; without
			 // one, the touch is ignored.
			 if(activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken()  != null){
				 inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			 }
		}
	}
}
