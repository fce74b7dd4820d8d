/*
 * Turns synchronization events into localized progress strings and publishes them through the task
 * given at construction. It keeps a running count of onSynchronized calls and appends it to each
 * of those messages. For example, after the third call the message is the synchronized string
 * followed by " 3". Service calls, country changes and user changes publish nothing.
 */
package mdis.bidsystem.utils;

import android.content.Context;

import mdis.bidsystem2.kern.ListType;
import mdis.kangur.R;
import mdis.kangur.kern.ISynchronizeListener;
import mdis.kangur.kern.KangurStateObserver;
import mdis.kangur.kern.KangurSystem;

/**
 * Obserwer zdarzen biblioteki synchronizacyjnej, powiadomienia skierowywane sa
 * do watku rozpoczynajacego biblioteke.
 */
public class SynchronizeListener implements ISynchronizeListener, KangurStateObserver
{
	private ListType mListType;
	/**
	 * Only ever incremented and never reset, so the count covers every onSynchronized call over
	 * this listener's whole life.
	 */
	private Integer mAuctionsCount = 0;
	private UserTask<?, String, ?> mTask;
	private Context mContext;


	public SynchronizeListener( UserTask iTask )
	{
		mTask = iTask;
		// Strings are resolved through the context taken from KangurSystem, not through the task's
		// activity.
		mContext = KangurSystem.getContext();
				
	}

	@Override
	public void onSynchronized()
	{
        mAuctionsCount++;

        mTask.publishProgress( mContext.getString( R.string.stringSynchronized )+" "+mAuctionsCount.toString() );
	}

	@Override
	public void onSynchronizingEnd()
	{
		mTask.publishProgress( mContext.getString( R.string.stringSynchronizingEnd ) );
	}

	@Override
	public void onSynchronizingStart( ListType iListType )
	{
		mListType  = iListType;
		// The message names the list through KangurSystem.getListName, the same name the progress
		// dialog uses as its title.
		mTask.publishProgress( mContext.getString( R.string.stringSynchronizing )+" "+KangurSystem.getListName( iListType ) );
	}

	@Override
	public void onCallingService() 
	{
		
	}

	@Override
	public void onSynchronizingThumbs()
	{
		mTask.publishProgress( mContext.getString( R.string.stringSynchronizingThumbs ) );
	}

	@Override
	public void onLogin()
	{
		mTask.publishProgress( mContext.getString( R.string.stringBidSystemLogging ) );
	}

	@Override
	public void onCountryChanged()
	{
		// w tym obserwatorze nie jest uzywany
	}

	@Override
	public void onUserChanged()
	{
		// w tym obserwatorze nie jest uzywany
	}

	@Override
	public void onSynchronizingCanceled()
	{
		mTask.publishProgress( mContext.getString( R.string.actionCanceled ) );
	}

}
