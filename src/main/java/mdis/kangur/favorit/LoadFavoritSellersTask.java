/*
 * Loads the favourite sellers in the background: it fetches the seller list, then looks up each
 * seller's login, marks the seller as loaded and publishes progress. The list is stored before the
 * logins are filled, so a shown list grows as the lookups finish. The UI connector and the state
 * listener hear of start, progress, end and cancellation.
 */
package mdis.kangur.favorit;

import mdis.bidsystem2.favorit.FavoritSellerInfo;
import mdis.bidsystem2.favorit.FavoritSellersList;
import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.ITaskUIConnetcor;
import mdis.kangur.tasks.KangurTask;
import mdis.kangur.tasks.TaskType;

public class LoadFavoritSellersTask extends KangurTask<Auction, String, StateCode>
{
	private FavoritSellersList mFavoritSellersList;
	
	public LoadFavoritSellersTask(ITaskUIConnetcor iUIConnetcor, ITaskStateChangedListener iStateChangedListener) 
	{
		super(iUIConnetcor, iStateChangedListener);
	}

	@Override
	public StateCode doInBackground(Auction... params) 
	{
		StateCode rcode = StateCode.OK;
		FavoritSellersList v = new FavoritSellersList();
		StateCode state = KangurSystem.getBidSystem().getFavoritSellers(v);
		// Stored before the login loop, so the fragment's adapter can show sellers as they
		// resolve.
		mFavoritSellersList = v;
		if(state==StateCode.OK)
		{
			for(FavoritSellerInfo info: v)
			{	
				// Checked once per seller; a cancelled run returns the fetch state, leaving later
				// sellers with no loaded flag.
				if(isCancelled()) return state;
				String[] login=new String[1];
				login[0] = "";
				// The lookup writes the login into the one-element array, which is primed with an
				// empty string.
				if(KangurSystem.getBidSystem().getSellerLogin(info.mId, login)==StateCode.OK)
				{
					info.mLogin = login[0];
					// Every resolved seller gets the current user's country code, which the
					// fragment passes to the listing screen.
					info.mCountry = KangurSystem.getUserInfoManager().getCountryCode();
					info.mStatus = true;
				}
				// mLoaded is set even when the lookup fails, while mStatus is set only on success,
				// which drives the fragment's error text.
				info.mLoaded = true;
				publishProgress("OK");
			}
		}
		return state;
	}
	
	
	@Override
	public TaskType getTaskType() 
	{
		return TaskType.GET_FAVORIT_SELLERS;
	}

	public FavoritSellersList getFavoritSellersList() 
	{
		return mFavoritSellersList;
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
		if(mStateChangedListener!=null)mStateChangedListener.onTaskStart(TaskType.GET_FAVORIT_SELLERS);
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
		// Lets the current lookup finish; the loop stops at its next isCancelled check. Unless the
		// activity is closing, the listeners are told here and again from onCancelled.
		cancel(false);
	}

}
