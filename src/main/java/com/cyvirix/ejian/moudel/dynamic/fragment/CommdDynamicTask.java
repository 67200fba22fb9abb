/*
 * Loads one page of the recommended feed into the fragment's grid. The fragment's isuppull flag
 * decides whether the page replaces the grid's data or is appended after a pull-up. The progress
 * dialog shown in onPreExecute is dismissed on every result path.
 */
package com.cyvirix.ejian.moudel.dynamic.fragment;

import android.os.AsyncTask;

import com.cyvirix.ejian.moudel.dynamic.bean.DynamicModel;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.Tools;

class CommdDynamicTask extends AsyncTask<Integer, Integer, DynamicModel>
{
	private int pageSize;
	private String msgId;
	private String orientation;
	final CommdDynamicFragment fragment;

	public CommdDynamicTask(CommdDynamicFragment context, int size, String msgId, String orientation)
	{
		super();
		fragment = context;
		pageSize = size;
		this.msgId = msgId;
		this.orientation = orientation;
	}

	@Override
	protected DynamicModel doInBackground(Integer... params)
	{
		// Arguments are passed in a different order here: size, orientation, cursor msgId, then
		// the fixed 2.
		return PaserDateUtils.getNewDynamic(pageSize, orientation, msgId, 2);
	}

	@Override
	protected void onPostExecute(DynamicModel result)
	{
		// Ends the pull-up indicator first, so it stops even on null or failed results.
		fragment.mScroll.onRefreshComplete();
		if (result != null)
		{

			try
			{
				if (result.getCode().equals("000"))
				{
					if (fragment.isuppull)
					{
						fragment.adapter.appendData(result.getData());
						// Reset so the next load replaces the data, unless another pull-up sets
						// the flag again.
						fragment.isuppull = false;
					} else
					{

						fragment.mGv.setFocusable(true);

						fragment.dynamicBeans = result.getData();
						fragment.adapter.setData(fragment.dynamicBeans);
						fragment.mGv.setAdapter(fragment.adapter);
						fragment.mGv.setFocusable(true);
					}

				} else
				{
					Tools.handleServerReturnCode(fragment.getActivity(),result.getCode(),result.getMsg());
				}
			} catch (Exception e)
			{
				fragment.mScroll.onRefreshComplete();
				Tools.handleUnkonwnUIException(fragment.getActivity(), e);
				e.printStackTrace();

			} finally
			{
				fragment.dismissMyProgressDialog();
			}

		} else
		{
			fragment.dismissMyProgressDialog();
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute()
	{
		fragment.showMyProgressDialog();
		super.onPreExecute();
	}

}
