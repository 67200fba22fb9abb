/*
 * Handles the positive button of the low-balance dialog built in ConsumTask: a click starts
 * ChargeDialog from the task's activity. The dialog and button index it receives are ignored.
 */
package com.cyvirix.ejian.moudel.personal.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.cyvirix.ejian.activity.ChargeDialog;

class ConsumTaskChargeListener implements DialogInterface.OnClickListener {
    final ConsumTask task;

    ConsumTaskChargeListener(ConsumTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        
        Intent intent = new Intent(task.activity, ChargeDialog.class);
        task.activity.startActivity(intent);
    }
}
