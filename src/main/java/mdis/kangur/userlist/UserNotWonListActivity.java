/*
 * Shows the not-won list with id 7, the id that UserListFragment maps to NOT_WON. The bid system
 * and sort dialog are set up before super.onCreate.
 */
package mdis.kangur.userlist;

import android.os.Bundle;

import mdis.bidsystem2.kern.ListType;
import mdis.kangur.userlist.options.NotWonSortOptionsDialog;

public class UserNotWonListActivity extends UserListActivity {
	public UserNotWonListActivity() {
		super();
		mListId = 7;
		mListType = ListType.NOT_WON;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initBidSystem();
		mSortOptionsDlg = new NotWonSortOptionsDialog(this);
		super.onCreate(savedInstanceState);
	}
}
