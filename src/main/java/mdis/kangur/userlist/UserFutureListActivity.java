/*
 * Future-list screen: sets list id 8 and type FUTURE, and installs FutureSortOptionsDialog before
 * super.onCreate, which reads its sort options.
 */
package mdis.kangur.userlist;

import android.os.Bundle;

import mdis.bidsystem2.kern.ListType;
import mdis.kangur.userlist.options.FutureSortOptionsDialog;

public class UserFutureListActivity extends UserListActivity
{
	public UserFutureListActivity()
	{
		mListId = 8;
		mListType = ListType.FUTURE;
	}
	
    @Override
	protected void onCreate(Bundle savedInstanceState)
	{
        initBidSystem();

        mSortOptionsDlg = new FutureSortOptionsDialog(this);
        
		super.onCreate(savedInstanceState);
	}   
}
