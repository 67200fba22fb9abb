/*
 * Saves one image off the main thread through PaserDateUtils.momentsaveIcon and reports only
 * failures. doInBackground returns null when the call completes, or a PublishMomentIcon holding an
 * error code when it throws, and onPostExecute logs that code on the main thread.
 */
package com.cyvirix.ejian.activity.photo;

import android.os.AsyncTask;
import android.util.Log;

import com.cyvirix.ejian.entity.PublishMomentIcon;
import com.cyvirix.ejian.parser.PaserDateUtils;

import java.util.concurrent.TimeoutException;

class UpotherimageAsyncTask extends AsyncTask<String, Integer, PublishMomentIcon> {

    public String userids;
    public String contetnts;
    public String msgid;
    public String image;

    public UpotherimageAsyncTask(String userids, String msgid, String image) {
        this.userids = userids;
        this.msgid = msgid;
        this.image = image;
    }

    @Override
    protected PublishMomentIcon doInBackground(String... params) {
        // Stays null unless an exception is caught, so a null result means the save call returned
        // normally.
        PublishMomentIcon fs = null;
        try {
            PaserDateUtils.momentsaveIcon(image);
        } catch (Exception e) {
            fs = new PublishMomentIcon();
            // A TimeoutException maps to code "408"; every other exception maps to "999".
            if (e instanceof TimeoutException) {
                fs.code = "408";
            } else {
                fs.code = "999";
            }
        }
        return fs;
    }

    @Override
    protected void onPostExecute(PublishMomentIcon result) {
        super.onPostExecute(result);
        if (result != null) {
            Log.w("UpotherimageAsyncTask", "Image save failed, code " + result.code);
        }
    }
}
