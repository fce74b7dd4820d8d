/*
 * Loads the favourite categories in the background: it fetches the list, then fetches each entry's
 * category path, marks the entry as loaded and publishes progress. The list is stored before its
 * paths are filled, so getCategoriesList exposes entries still being completed during a run. The
 * UI connector and the state listener hear of start, progress, end and cancellation.
 */
package mdis.kangur.favorit;

import mdis.bidsystem2.category.CategoriesList;
import mdis.bidsystem2.favorit.FavoritCategoriesInfoList;
import mdis.bidsystem2.favorit.FavoritCategoryInfo;
import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.ITaskUIConnetcor;
import mdis.kangur.tasks.KangurTask;
import mdis.kangur.tasks.TaskType;

public class LoadFavoritCategoriesTask extends KangurTask<Auction, String, StateCode>
{
	private FavoritCategoriesInfoList mCategoriesList;
	
	public LoadFavoritCategoriesTask(ITaskUIConnetcor iUIConnetcor, ITaskStateChangedListener iStateChangedListener) 
	{
		super(iUIConnetcor, iStateChangedListener);
	}

	@Override
	public StateCode doInBackground(Auction... params) 
	{
		StateCode rcode = StateCode.OK;
		FavoritCategoriesInfoList v = new FavoritCategoriesInfoList();
		StateCode state = KangurSystem.getBidSystem().getFavoritCategories(v);
		// Stored before the path loop, so readers can see the entries as they fill in.
		mCategoriesList = v;
		if(state==StateCode.OK)
		{
			for(FavoritCategoryInfo info: v)
			{	
				// Checked once per entry; a cancelled run returns the fetch state, leaving later
				// entries unloaded.
				if(isCancelled()) return state;
				CategoriesList path = new CategoriesList();
				if(KangurSystem.getBidSystem().getCategoryPath(info.mId, path)==StateCode.OK)
				{
					info.mCategoriesList = path;
					// mStatus is set only when the path lookup succeeds, while mLoaded is set
					// either way, so failed entries can be told apart from pending ones.
					info.mStatus = true;
				}
				info.mLoaded = true;
				// One progress message per entry, which lets the UI redraw as each path arrives.
				publishProgress("OK");
			}
		}
		return state;
	}
	
	
	@Override
	public TaskType getTaskType() 
	{
		return TaskType.GET_FAVORIT_CATS;
	}

	public FavoritCategoriesInfoList getCategoriesList() 
	{
		return mCategoriesList;
	}
	
	@Override
	public void onCancelled()
	{
		if(mUIConnetcor!=null)mUIConnetcor.onCancel();
		// Passes the reason stored by onCancel.
		if(mStateChangedListener!=null)mStateChangedListener.onTaskCancelled(getTaskType(), mCancelReason);
		super.onCancelled();
	}
	
    public void onPostExecute(StateCode iObj)
    {
    	if(mUIConnetcor!=null) mUIConnetcor.onEnd();
    	if(mStateChangedListener!=null)mStateChangedListener.onTaskEnd(getTaskType(), iObj);
    	super.onPostExecute(iObj);
    }
   
	@Override
	public void onPreExecute()
	{
		if(mUIConnetcor!=null) mUIConnetcor.onTaskStart();
		if(mStateChangedListener!=null)mStateChangedListener.onTaskStart(TaskType.GET_FAVORIT_CATS);
		super.onPreExecute();
	}
    
    @Override
	public void onProgressUpdate(String... values) 
    {
    	if(mUIConnetcor!=null) mUIConnetcor.setMessage(values[0]);
		super.onProgressUpdate(values);
	}

	@Override
	public void onCancel(CancelReason iReason) 
	{
		mCancelReason = iReason;
		if(mUIConnetcor!=null) mUIConnetcor.onCancel();
		if(mStateChangedListener!=null) mStateChangedListener.onTaskCancelled(getTaskType(), iReason);
		// A closing activity must not receive later callbacks, so both references are dropped and
		// onCancelled then notifies nobody.
		if(iReason == CancelReason.ACTIVITY_CLOSING)
		{
			mUIConnetcor = null;
			mStateChangedListener = null;
		}
		// Does not interrupt the running lookup; the loop stops at its next isCancelled check.
		// Unless the activity is closing, the listeners are told here and again from onCancelled.
		cancel(false);
	}

}
