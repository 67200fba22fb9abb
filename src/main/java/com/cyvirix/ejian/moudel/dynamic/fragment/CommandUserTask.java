/*
 * Fetches recommended users in the background for the fragment's second horizontal list. On code
 * "000" it fills the adapter made in initCommandUser and attaches it to mRv1; any other code goes
 * to Tools.handleServerReturnCode.
 */
package com.cyvirix.ejian.moudel.dynamic.fragment;

import android.os.AsyncTask;

import com.cyvirix.ejian.moudel.dynamic.adapter.CommandUserModel;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.Tools;

class CommandUserTask extends AsyncTask<Integer, Integer, CommandUserModel>
{
	final CommdDynamicFragment fragment;

	CommandUserTask(CommdDynamicFragment context)
	{
		super();
		fragment = context;
	}

	@Override
	protected CommandUserModel doInBackground(Integer... params)
	{
		return PaserDateUtils.recommendUsers();
	
	}

	@Override
	protected void onPostExecute(CommandUserModel result)
	{
		// A null result leaves the list as it was.
		if (result != null)
		{
			if ("000".equals(result.code))
			{
				fragment.commentFriAdapter.setData(result.data);
				fragment.mRv1.setAdapter(fragment.commentFriAdapter);
			} else
			{
				try
				{
					Tools.handleServerReturnCode(fragment.getActivity(), result.code, result.msg);
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}

		}
		super.onPostExecute(result);

	}
}
