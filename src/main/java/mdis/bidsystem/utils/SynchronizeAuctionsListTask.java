/*
 * Synchronizes one auction list with the auction service in the background while a cancelable
 * progress dialog shows status messages. onPreExecute asks the activity for dialog 0. createDialog
 * is the only place mDialog is set, so it must be what the activity returns for that id, or the
 * dialog handlers here will skip their work. Progress strings come from a SynchronizeListener that
 * is registered with the state service for the length of the call. The result is reported in a
 * toast and, on success, to the list-change listener.
 */
package mdis.bidsystem.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import mdis.bidsystem.adapter.OnListChangedListener;
import mdis.bidsystem2.kern.ListType;
import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.kern.KangurSystem;

/**
 * Asynctask Synchronizacji listy ofert z systemem aukcyjnym
 * 
 *
 */
public class SynchronizeAuctionsListTask extends UserTask<ListType, String, StateCode> implements DialogInterface.OnCancelListener
{
	
	/**
	 * Synchronizowana lista
	 */
	private ListType mListType;

	/**
	 * Okno dialogowe prezentujacy postep
	 */
	private ProgressDialog mDialog;
	
	/**
	 * Activity w ktorym znajduje sie watek
	 */
	private Activity mActivity;
	

	private OnListChangedListener mOnListChangedListener = null;
	
	public SynchronizeAuctionsListTask( Activity iActivity, ListType iListType, OnListChangedListener iOnListChangedListener)
	{
		mActivity = iActivity;
		mOnListChangedListener = iOnListChangedListener;
		mListType = iListType;
	}

	@Override
	public StateCode doInBackground( ListType... params )
	{
		
		// The listener sends progress through this task's publishProgress; it is unregistered as
		// soon as synchronizeList returns.
		SynchronizeListener observer = new SynchronizeListener(this);
		KangurSystem.getStateService().reigsterObserver( observer );
		// The list comes from the execute argument; mListType is used only for the dialog title.
		StateCode status = KangurSystem.getAuctionsService().synchronizeList( params[0], observer, null ); 
		KangurSystem.getStateService().unreigsterObserver( observer );
		
		return status;
	}

	@Override
	public void onProgressUpdate( String... values )
	{
		// Progress can arrive while no dialog exists, for example after it has been removed, so
		// null is checked first.
		if( mDialog != null )
			mDialog.setMessage( values[0] );
	}

	@Override
	public void onPreExecute()
	{
		super.onPreExecute();
		mActivity.showDialog( 0 );
	}

	@Override
	public void onPostExecute( StateCode result )
	{
		if( mDialog != null )
		{		
			// removeDialog drops the activity's cached dialog, so the next showDialog(0) builds a
			// new one.
			mActivity.removeDialog( 0 );
			mDialog = null;
		}
		
		if( result == StateCode.OK )
		{

				if( mOnListChangedListener != null )
				{
					// The listener is told through onAuctionRemoved with id 0L, after the dialog
					// has been removed.
					mOnListChangedListener.onAuctionRemoved(0L);
				}
				
			
			Toast toast = Toast.makeText( mActivity, "Lista zostala zakualizowana!", Toast.LENGTH_SHORT );
			toast.show();
			
		}
		else
		{
			Toast toast = Toast.makeText( mActivity, "Lista nie zostala zaktualizowana! Blad: "+result.toString(), Toast.LENGTH_SHORT );
			toast.show();
		}
		
		
	}

	@Override
	public void onCancelled()
	{
		// The dialog is cleared in the same way as in onPostExecute, but no list-change notice is
		// sent on this path.
		super.onCancelled();
		
		if( mDialog != null )
		{		
			mActivity.removeDialog( 0 );
			mDialog = null;
		}
		
		Toast toast = Toast.makeText( mActivity, "Operacja anulowana!", Toast.LENGTH_LONG );
		toast.show();
	}

	public Dialog createDialog() 
	{
		mDialog = new ProgressDialog( mActivity );
		
		
		String title = KangurSystem.getListName( this.mListType );
		mDialog.setTitle( title );
		mDialog.setMessage( "Synchronizacja z serwisem aukcyjnym" );
		mDialog.setIndeterminate( true );
		// A cancelable dialog can be dismissed with the back key, and that reaches onCancel below
		// through the listener set on the next line.
		mDialog.setCancelable( true );
		mDialog.setOnCancelListener( this );
		
		return mDialog;
	}
	
	@Override
	public void onCancel( DialogInterface arg0 )
	{
		this.cancel( false );
	}

}
