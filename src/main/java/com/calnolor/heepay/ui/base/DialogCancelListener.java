/*
 * After dismissing the progress dialog, sets the owning activity's cancelled flag so that
 * SubmitTask drops a later success result.
 */
package com.calnolor.heepay.ui.base;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

/**
 * 取消事件处理类
 *
 */
class DialogCancelListener implements OnCancelListener {

    final BaseActivity activity;

    DialogCancelListener(BaseActivity activity) {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        activity.cancelled = true;
    }

}
