/*
 * Shows the not-sold list with id 4, the id that UserListFragment maps to NOT_SOLD. The bid system
 * and sort dialog are set up before super.onCreate.
 */
package mdis.kangur.userlist;

import android.os.Bundle;

import mdis.bidsystem2.kern.ListType;
import mdis.kangur.userlist.options.NotSoldSortOptionsDialog;

public class UserNotSoldListActivity extends UserListActivity {
	public UserNotSoldListActivity() {
		super();
		mListId = 4;
		mListType = ListType.NOT_SOLD;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initBidSystem();
		mSortOptionsDlg = new NotSoldSortOptionsDialog(this);
		super.onCreate(savedInstanceState);
	}
}
