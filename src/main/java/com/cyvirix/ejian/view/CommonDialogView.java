/*
 * Provides a reusable dialog body with a title, two message lines and confirm and cancel buttons.
 * Once inflated, onFinishInflate looks up the child views and makes this view their click handler.
 * onClick then forwards each button press to the listener the caller set, or dismisses the Dialog
 * registered through setDialogContainer when no listener is set. The setters write straight into
 * the child views, so they only work after inflation has finished.
 */
package com.cyvirix.ejian.view;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvirix.ejian.R;

public class CommonDialogView extends LinearLayout implements View.OnClickListener {

    private TextView mTitle;
    private TextView mMessage;
    private Button mCertainBtn;
    private Button mCancleBtn;
    private OnClickListener mCertaionListener;
    private OnClickListener mCanclelistener;
    private Dialog mDialogContainer;
    private TextView mMessage1;

    public CommonDialogView(Context context) {
        super(context);
    }

    public CommonDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every id must exist in the inflated layout; a missing confirm or cancel button makes the
     * setOnClickListener calls throw.
     */
    private void initView() {
        mTitle = (TextView) findViewById(R.id.dialog_titledialog_title);
        mMessage = (TextView) findViewById(R.id.dialog_messages_one);
        mMessage1 = (TextView) findViewById(R.id.dialog_messages_two);
        mCertainBtn = (Button) findViewById(R.id.confirm_btn);
        mCancleBtn = (Button) findViewById(R.id.cancle_btn);
        mCertainBtn.setOnClickListener(this);
        mCancleBtn.setOnClickListener(this);
    }

    /**
     * A caller's listener replaces the default dismiss rather than running alongside it, so a
     * listener that wants the dialog closed must dismiss it itself.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        case R.id.confirm_btn:
            if (mCertaionListener != null) {
                mCertaionListener.onClick(v);
            } else {
                if (mDialogContainer != null) {
                    mDialogContainer.dismiss();
                }
            }

            break;
        case R.id.cancle_btn:
            if (mCanclelistener != null) {
                mCanclelistener.onClick(v);
            } else {
                if (mDialogContainer != null) {
                    mDialogContainer.dismiss();
                }
            }
            break;
        default:
            break;
        }
    }

    @Override
    protected void onFinishInflate() {
        // Views are resolved before the superclass call, so the fields are already set when
        // inflation is reported finished.
        initView();
        super.onFinishInflate();
    }

    /**
     * Set the listener to be invoked when the cancel button of the dialog is
     * pressed.
     * 
     * @param listener
     *            The {@link OnClickListener} to use.
     */
    public void setCancleListener(final OnClickListener listener) {
        setCancleListener(listener, null);
    }

    /**
     * A null text keeps the current label. The button is made visible on every call; with a null
     * listener, clicks fall back to dismissing the container.
     */
    public void setCancleListener(final OnClickListener listener, String text) {
        mCanclelistener = listener;
        if (text != null)
            mCancleBtn.setText(text);
        mCancleBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Set the listener to be invoked when the confirm button of the dialog is
     * pressed.
     * 
     * @param listener
     *            The {@link OnClickListener} to use.
     */
    public void setCertainListener(final OnClickListener listener) {
        mCertaionListener = listener;
    }

    /**
     * Unlike the cancel setter, this does not change the confirm button's visibility.
     */
    public void setCertainListener(final OnClickListener listener, String txt) {
        mCertaionListener = listener;
        if (txt != null) {
            mCertainBtn.setText(txt);
        }
    }

    /**
     * Dismissed by either button that has no listener; while this is null, such a button does
     * nothing.
     */
    public void setDialogContainer(Dialog dialog) {
        this.mDialogContainer = dialog;
    }

    public void setMessage(CharSequence message) {
        mMessage.setText(message);
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public void setmMessage1(CharSequence message1) {
        mMessage1.setText(message1);
    }

}
