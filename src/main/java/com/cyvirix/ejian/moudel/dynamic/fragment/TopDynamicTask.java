/*
 * Loads the fragment's horizontal top list of 5 items and attaches it to mRv on success; server
 * errors go to Tools.handleServerReturnCode.
 */
package com.cyvirix.ejian.moudel.dynamic.fragment;

import android.os.AsyncTask;

import com.cyvirix.ejian.moudel.dynamic.bean.TopDynamicModel;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.Tools;

import java.util.List;

class TopDynamicTask extends AsyncTask<Integer, Integer, TopDynamicModel>
{
	private int pageSize;

	final CommdDynamicFragment fragment;

	public TopDynamicTask(CommdDynamicFragment context, int size)
	{
		super();
		fragment = context;
		pageSize = size;

	}

	@Override
	protected TopDynamicModel doInBackground(Integer... params)
	{
		return PaserDateUtils.getTopDynamic(pageSize);
	}

	@Override
	protected void onPostExecute(TopDynamicModel result)
	{
		if (result != null)
		{

			try
			{
				// Code "000" marks success, as in the other tasks of this fragment.
				if (result.getCode().equals("000"))
				{

					List topDynamics = result.getData();
					// A null or empty list leaves topDynamicAdapter without data, which lets
					// setUserVisibleHint and onEventMainThread start intData again.
					if (topDynamics != null && topDynamics.size() > 0)
					{
						fragment.topDynamicAdapter.setData(topDynamics);
						fragment.mRv.setAdapter(fragment.topDynamicAdapter);
					}

				} else
				{
					Tools.handleServerReturnCode(fragment.getActivity(), result.getCode(), result.getMsg());
				}
			} catch (Exception e)
			{
				Tools.handleUnkonwnUIException(fragment.getActivity(), e);
				e.printStackTrace();

			} finally
			{
				// Runs only for non-null results; a null result skips this dismiss.
				fragment.dismissProgressDialog();
			}

		}
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();

	}

}
