/*
 * Receives the avatar loaded for MyFootingActivity and writes it into the activity's iv. It shows
 * the bitmap when closeAnim is true and the default drawable given at construction otherwise.
 * Background-load notifications are ignored, and errors while setting the image are printed, not
 * thrown.
 */
package com.cyvirix.ejian.moudel.personal.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.cyvirix.ejian.utils.LoadImageTask;

class MyFootingImageCallback implements LoadImageTask.ImageCallback {
    final MyFootingActivity activity;
    final Drawable defaultShopIcon;

    MyFootingImageCallback(MyFootingActivity activity, Drawable defaultShopIcon) {
        this.activity = activity;
        this.defaultShopIcon = defaultShopIcon;
    }

    @Override
    public void imageBackgroundLoaded(Bitmap bitmap, String url) {
    }

    @Override
    public void imageLoaded(Bitmap bitmap, String imageUrl, boolean closeAnim) {
        try {
            if (closeAnim) {
                activity.iv.setImageBitmap(bitmap);
            } else {
                // 否则显示默认图片
                activity.iv.setImageDrawable(defaultShopIcon);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
