/*
 * Won-items variant of the user list screen. The constructor fixes the list id and type. onCreate
 * initialises bid-system data and installs a won-items sort dialog before handing over to the base
 * class's onCreate.
 */
package mdis.kangur.userlist;

import android.os.Bundle;

import mdis.bidsystem2.kern.ListType;
import mdis.kangur.userlist.options.WonSortOptionsDialog;

public class UserWonListActivity extends UserListActivity
{
	public UserWonListActivity()
	{
		mListId = 6;
		mListType = ListType.WON;
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) 
	{
    	//init BidSystem data
    	initBidSystem();

    	// Both steps run before super.onCreate, so mSortOptionsDlg is set by the time the base
    	// class's onCreate executes.
    	mSortOptionsDlg = new WonSortOptionsDialog(this);
    	
        super.onCreate(savedInstanceState);
	}
}
