/*
 * Bid-list screen: sets list id 5 and type BID, and installs BidSortOptionsDialog before
 * super.onCreate, which reads its sort options.
 */
package mdis.kangur.userlist;

import android.os.Bundle;

import mdis.bidsystem2.kern.ListType;
import mdis.kangur.userlist.options.BidSortOptionsDialog;

public class UserBidListActivity extends UserListActivity
{
	public UserBidListActivity()
	{
		mListId = 5;
		mListType = ListType.BID;
	}
	
    @Override
	protected void onCreate(Bundle savedInstanceState)
	{
        initBidSystem();

        mSortOptionsDlg = new BidSortOptionsDialog(this);
        
		super.onCreate(savedInstanceState);
	}   
}
