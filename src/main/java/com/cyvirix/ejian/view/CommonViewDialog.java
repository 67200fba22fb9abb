/*
 * Wraps a View of type T as a dialog's content and reports window attach and detach to an optional
 * listener. The view given to the constructor is installed in onCreate, which also enables cancel
 * on outside touch. getContentView hands the same instance back so callers can fill it in.
 */
package com.cyvirix.ejian.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

public class CommonViewDialog<T extends View> extends Dialog {

    private OnAttchDetchListener mAdetchListener;
    private T mRootView;

    /**
     * With this constructor the root view stays null, and onCreate does not pass it to
     * setContentView.
     */
    public CommonViewDialog(Context context, int theme) {
        super(context, theme);
    }

    public CommonViewDialog(Context context, int theme, T contentView) {
        super(context, theme);
        mRootView = contentView;
    }

    /**
     * Runs after any content is set, so every instance closes on an outside touch, whichever
     * constructor built it.
     */
    private void initView() {
        setCanceledOnTouchOutside(true);
    }

    /**
     * 获取显示的View
     */
    public T getContentView() {
        return mRootView;
    }

    /**
     * The listener runs before the superclass handles the attach; onDetachedFromWindow likewise
     * calls it before the detach.
     */
    @Override
    public void onAttachedToWindow() {
        if (mAdetchListener != null) {
            mAdetchListener.onAttchtoWindow();
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mRootView != null) {
            setContentView(mRootView);
        }
        initView();
    }

    @Override
    public void onDetachedFromWindow() {
        if (mAdetchListener != null) {
            mAdetchListener.onDetchtoWindow();
        }
        super.onDetachedFromWindow();
    }

    /**
     * 设置Dailg对应的View的监听器
     * 
     * @param adetchListener
     */
    public void setAttchDetchListener(OnAttchDetchListener adetchListener) {
        this.mAdetchListener = adetchListener;
    }

    public interface OnAttchDetchListener {
        /**
         * 加载到Window上之后
         */
        public void onAttchtoWindow();

        /**
         * Dialog销毁之前
         */
        public void onDetchtoWindow();

    }

}
