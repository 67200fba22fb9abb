/*
 * Offers three choices for getting a picture: take one with the camera, pick one from the gallery,
 * or cancel. Each constructor stores the hosting Activity. The click handler uses it to start the
 * camera or picker with startActivityForResult, so the Activity gets the result under request code
 * 2 for the camera and 1 for the gallery. onCreate sets the layout and attaches one shared
 * listener to all three rows, and each click that completes without an exception then closes the
 * dialog.
 */
package com.cyvirix.ejian.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.utils.Const;
import com.cyvirix.ejian.utils.FileUtil;
import com.cyvirix.ejian.utils.Tools;

public class SelectPicDialog extends Dialog {

    Context context;
    /**
     * Receives the camera and gallery results, because startActivityForResult is called on it, not
     * on the dialog.
     */
    Activity activity;
    LinearLayout selectCameraPhoto;
    LinearLayout selectPhonePhoto;
    LinearLayout cancel;

    public SelectPicDialog(Activity context) {
        super(context);
        this.context = context;
        this.activity = (Activity) context;
        setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
    }

    public SelectPicDialog(Activity context, int theme) {
        super(context, theme);
        this.context = context;
        this.activity = (Activity) context;
        setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
    }

    public SelectPicDialog(Activity context, int theme, int flags, String cancel_str) {
        super(context, theme);
        this.context = context;
        this.activity = (Activity) context;
        setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
    }

    public SelectPicDialog(Activity context, int theme, int flags, String cancel_str, String confirm_str) {
        super(context, theme);
        this.context = context;
        this.activity = context;
        setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_pic);
        selectCameraPhoto = (LinearLayout) findViewById(R.id.ll_select_camera_photo);
        selectPhonePhoto = (LinearLayout) findViewById(R.id.ll_select_phone_photo);
        cancel = (LinearLayout) findViewById(R.id.ll_select_cancel);

        selectCameraPhoto.setOnClickListener(clickListener);
        selectPhonePhoto.setOnClickListener(clickListener);
        cancel.setOnClickListener(clickListener);

    }

    /**
     * Field initializers run before each constructor body, so the listener already exists when
     * onCreate attaches it.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                case R.id.ll_select_camera_photo:
                    // 照相获取图片
                    Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // With EXTRA_OUTPUT set, the camera app writes the photo to this file under
                    // Const.YACOLPASS_AVATAR_PATH rather than returning the image in the result
                    // intent.
                    Uri mPath = Uri.fromFile(FileUtil.createNewFile(Const.YACOLPASS_AVATAR_PATH, true));
                    imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mPath);
                    activity.startActivityForResult(imageCaptureIntent, 2);
                    break;
                case R.id.ll_select_phone_photo:
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    // ACTION_PICK over the external image collection lets the user choose any
                    // stored image; the chosen item's content Uri comes back in the result intent.
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    activity.startActivityForResult(intent, 1);
                    cancel();
                    break;
                case R.id.ll_select_cancel:
                    cancel();
                    break;
                default:
                    break;
                }
                cancel();
            } catch (Exception e) {
                Tools.handleUnkonwnUIException(getContext(), e);
                e.printStackTrace();
            }

        }
    };
}
