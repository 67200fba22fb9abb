/*
 * Sends a like or unlike for one post in the background and, on success, starts GetmsgTask to
 * reload that post's likers into the same row. The adapter keeps the running instance in its task
 * field and drops like taps until it finishes. doInBackground returns null when the request
 * throws.
 */
package com.cyvirix.ejian.adapter;

import android.os.AsyncTask;

import com.cyvirix.ejian.entity.CommonJsonreturnModel;
import com.cyvirix.ejian.moudel.dynamic.bean.DynamicBean;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.Tools;

class liketask extends AsyncTask<String, Integer, CommonJsonreturnModel> {
	final DynamicPictureAdapter adapter;
    public int tasktype;
    DynamicBean das;
    ViewHolder holder;
    int position;

    public liketask(DynamicPictureAdapter adapter, int type, DynamicBean das,ViewHolder holder,int position) {
            this.adapter = adapter;
            this.tasktype = type;
            this.das = das;
            this.holder=holder;
            this.position=position;
    }

    // 点赞
    @Override
    protected CommonJsonreturnModel doInBackground(String... params) {
            CommonJsonreturnModel bean = null;
            try {
                    bean = PaserDateUtils.momentlikes(das.getMsgId(), tasktype);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bean;
    }

    @Override
    protected void onCancelled() {
            super.onCancelled();
    }

    @Override
    protected void onPostExecute(CommonJsonreturnModel re) {
            super.onPostExecute(re);
            try {
            // Like and unlike both treat "000" and "001" as success and start the same reload,
            // using adapter.msgId, which the click handler set to this post's id; other codes go
            // to Tools.handleServerReturnCode. A null result throws on re.code and lands in the
            // catch, which reports it through handleUnkonwnUIException.
            if(tasktype == 1 ) {//点赞
            	if (re.code.equals("000")||re.code.equals("001")) {
           		 GetmsgTask getmsg=new GetmsgTask(adapter,adapter.msgId,holder,position);
           		 getmsg.execute();
           	}else {
	           			 Tools.handleServerReturnCode(adapter.context,re.code, re.msg);
	           		}
            	}
            else {	//取消点赞
            	if (re.code.equals("000")||re.code.equals("001")) {
             		 GetmsgTask getmsg=new GetmsgTask(adapter,adapter.msgId,holder,position);
            		 getmsg.execute();
            	}else {
            			 Tools.handleServerReturnCode(adapter.context,re.code, re.msg);
            		}
        		}
            } catch (Exception e) {
                    Tools.handleUnkonwnUIException(adapter.context, e);
                    e.printStackTrace();
            } 
    }


    @Override
    protected void onPreExecute() {
            super.onPreExecute();
    }

}
