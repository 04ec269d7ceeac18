/*
 * Base class for the payment screens. Each lifecycle callback logs the concrete subclass name, and
 * onCreate makes the window fully transparent, hides the title bar and takes the shared PayApi and
 * ToastUtil instances. Background work runs through ThreadPoolHelper: validateAsync queues a
 * ValidateTask, while submitAsync first clears the cancelled flag and shows a progress dialog,
 * then queues a SubmitTask. Both tasks read this activity's payApi and cancelled fields and report
 * back only through the Handler they were given.
 */
package com.calnolor.heepay.ui.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface.OnCancelListener;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.calnolor.heepay.core.api.PayApi;
import com.calnolor.heepay.util.KeyboardUtil;
import com.calnolor.heepay.util.Logger;
import com.calnolor.heepay.util.NetworkHelper;
import com.calnolor.heepay.util.ThreadPoolHelper;
import com.calnolor.heepay.util.ToastUtil;

/**
 * Activity 基类
 *
 */
public abstract class BaseActivity extends Activity {

    public PayApi payApi;

    public ToastUtil toastUtil;

    public ProgressDialog progressDialog;

    protected AlertDialog dialog;

    protected boolean cancelled;

    protected OnCancelListener cancelListener = new DialogCancelListener(this);

    protected NetworkHelper networkHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("BaseActivity", this.getClass().getSimpleName() + " onCreate() invoked!!");
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // Alpha 0 makes the whole window fully transparent.
        params.alpha = 0f;
        this.getWindow().setAttributes(params);
        // Android requires requestWindowFeature before any content is set, so a subclass must call
        // super.onCreate before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        this.payApi = PayApi.getInstance();
        this.toastUtil = ToastUtil.getInstance();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.log("BaseActivity", this.getClass().getSimpleName() + " onStart() invoked!!");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.log("BaseActivity", this.getClass().getSimpleName() + " onRestart() invoked!!");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.log("BaseActivity", this.getClass().getSimpleName() + " onResume() invoked!!");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.log("BaseActivity", this.getClass().getSimpleName() + " onPause() invoked!!");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.log("BaseActivity", this.getClass().getSimpleName() + " onStop() invoked!!");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log("BaseActivity", this.getClass().getSimpleName() + " onDestroy() invoked!!");
        // A task still running afterwards gets a NullPointerException from payApi, which its catch
        // block turns into a failure message.
        this.payApi = null;
    }

    /**
     * On a press, KeyboardUtil decides whether to hide the soft keyboard; returning false leaves
     * the event unconsumed for every action.
     */
    public boolean onTouchEvent(final MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                KeyboardUtil.hideKeyboardOnTouch(event, this);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Keeps the dialog in the dialog field as well as returning it. It is created cancelable but
     * then made non-cancelable, so neither the back key nor an outside touch cancels it;
     * cancelListener still runs if cancel() is called on it.
     */
    protected ProgressDialog showProgress(Context context, String title, String message) {
        dialog = ProgressDialog.show(context, title, message, true, true);
        dialog.setOnCancelListener(this.cancelListener);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return (ProgressDialog) dialog;
    }

    protected abstract void initData();

    protected abstract void initViews();

    protected abstract void initLogic();

    public void finishActivity() {
        super.finish();
    }

    public void validateAsync(Handler handler) {
        ThreadPoolHelper.execute(new ValidateTask(this, handler));
    }

    protected void submitAsync(Handler handler) {
        // Reset before each run so that a cancel from an earlier dialog does not suppress this
        // submit's success message; nothing in this method dismisses the dialog.
        cancelled = false;
        progressDialog = showProgress(this, "", "加载中...");
        ThreadPoolHelper.execute(new SubmitTask(this, handler));
    }

}
