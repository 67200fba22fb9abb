/*
 * Fetches home-page data, stores it in preferences and feeds the fragment's ad carousel and pop-up
 * ad. The carousel is built twice: first from onProgressUpdate as soon as the data is saved, then
 * again in onPostExecute, which also passes the first popAdList entry to showAdWindow.
 */
package com.cyvirix.ejian.moudel.dynamic.fragment;

import android.R.integer;
import android.os.AsyncTask;

import com.cyvirix.ejian.entity.HomeDataAdList;
import com.cyvirix.ejian.entity.HomePageData;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.PrefUtil;
import com.cyvirix.ejian.utils.Tools;

class HomePageDataAsyncTask extends AsyncTask<integer, Integer, HomePageData>
{

	final CommdDynamicFragment fragment;

	HomePageDataAsyncTask(CommdDynamicFragment context)
	{
		super();
		fragment = context;
	}

	@Override
	protected HomePageData doInBackground(integer... params)
	{

		HomePageData homePageData;
		try
		{
			homePageData = PaserDateUtils.getHomePageData("1101", PrefUtil.getStringPref(fragment.getActivity(), "", false));
			if (homePageData != null && homePageData.data != null)
			{
				PrefUtil.saveHomePageData(fragment.getActivity(), homePageData.data);
				publishProgress(0);
			}
		} catch (Exception e)
		{
			// An exception returns an empty HomePageData instead of null, so onPostExecute still
			// runs its code check.
			homePageData = new HomePageData();
			e.printStackTrace();

		}
		return homePageData;
	}

	@Override
	protected void onCancelled()
	{
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(HomePageData result)
	{
		super.onPostExecute(result);
		if (result != null)
		{
			try
			{
				if ("000".equals(result.code))
				{
					fragment.setviewpager();
					// An empty popAdList throws here and ends in handleUnkonwnUIException, after
					// the carousel has already been set.
					HomeDataAdList list = result.data.popAdList.get(0);
					fragment.showAdWindow(list);

				} else
				{
					Tools.handleServerReturnCode(fragment.getActivity(), result.code, result.msg);
				}
			} catch (Exception e)
			{
				Tools.handleUnkonwnUIException(fragment.getActivity(), e);
				e.printStackTrace();
			}

		}

	}

	@Override
	protected void onPreExecute()
	{
	}

	@Override
	protected void onProgressUpdate(Integer... values)
	{
		// doInBackground publishes only the value 0, and only after saving the data.
		switch (values[0])
		{
		case 0:
			fragment.setviewpager();
			break;
		default:
			break;
		}

		super.onProgressUpdate(values);
	}
}
