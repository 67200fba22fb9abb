/*
 * Builds preconfigured dialogs: a styled progress dialog with an optional message, and, chosen by
 * mode id, a CommonViewDialog around a CommonDialogView. For the common mode the view is inflated
 * from the application context and bound back to its dialog, so its buttons can dismiss it by
 * default. The window is then centred and sized from dimension resources.
 */
package com.cyvirix.ejian.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.cyvirixApplication;

public class DialogsFactory {
    /**
     * 普通对话框
     */
    public static final int DIALOG_MODE_COMMON = 0xFF01;

    public static ProgressDialog createCommonProgressDialog(Context context, String msg) {
        ProgressDialog dialog = new HoloProgressDialog(context, R.style.CyvirixProgressDialog);
        // A null msg leaves the message unset, so HoloProgressDialog shows its default text in
        // onCreate.
        if (msg != null) {
            dialog.setMessage(msg);
        }
        return dialog;
    }

    /**
     * 快速创建常用的几种自定义Dailog
     * 
     * @param context
     * @param modeType
     *            dailog的类型
     */
    @SuppressWarnings("rawtypes")
    public static CommonViewDialog createDialog(Context context, int modeType) {
        // Any modeType other than DIALOG_MODE_COMMON returns null, so callers must check the
        // result.
        CommonViewDialog dialog = null;
        WindowManager.LayoutParams attrs;
        Window dialogWindow;
        switch (modeType) {
        case DIALOG_MODE_COMMON:
            // Inflating runs CommonDialogView.onFinishInflate, so its child views are ready before
            // the dialog is built around it.
            CommonDialogView commonView = (CommonDialogView) View.inflate(cyvirixApplication.getYacolpassApplication(),
                    R.layout.dialog_common, null);
            dialog = new CommonViewDialog<CommonDialogView>(context, R.style.CyvirixCommonDialog, commonView);
            commonView.setDialogContainer(dialog);
            dialogWindow = dialog.getWindow();
            attrs = dialogWindow.getAttributes();
            attrs.alpha = 1f;
            dialogWindow.setGravity(Gravity.CENTER);
            attrs.x = 0;
            attrs.y = 0;
            // getDimension returns pixels as a float, and the cast drops the fraction.
            attrs.width = (int) context.getResources().getDimension(R.dimen.cyvirix_dialog_width);
            attrs.height = (int) context.getResources().getDimension(R.dimen.cyvirix_dialog_height);
            dialogWindow.setAttributes(attrs);
            break;

        default:
            break;
        }
        return dialog;
    }
}
