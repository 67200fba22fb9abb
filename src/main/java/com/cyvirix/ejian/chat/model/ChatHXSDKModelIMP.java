/*
 * Sets up the chat SDK model with a fixed app process name, returns true for both roster use and
 * debug mode, and hands the context on unchanged.
 */
package com.cyvirix.ejian.chat.model;

import android.content.Context;

public class ChatHXSDKModelIMP extends DefaultChatSDKModel {

    public ChatHXSDKModelIMP(Context context) {
        super(context);
    }

    @Override
    public String getAppProcessName() {
        return "com.cyvirix.ejian";
    }

    @Override
    public boolean getUseHXRoster() {
        return true;
    }

    @Override
    public boolean isDebugMode() {
        return true;
    }
}
