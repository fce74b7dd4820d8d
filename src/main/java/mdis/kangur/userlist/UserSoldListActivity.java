/*
 * Shows the sold list with id 3, the id that UserListFragment maps to SOLD. The bid system and
 * sort dialog are set up before super.onCreate.
 */
package mdis.kangur.userlist;

import android.os.Bundle;

import mdis.bidsystem2.kern.ListType;
import mdis.kangur.userlist.options.SoldSortOptionsDialog;

public class UserSoldListActivity extends UserListActivity {
	public UserSoldListActivity() {
		super();
		mListId = 3;
		mListType = ListType.SOLD;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initBidSystem();
		mSortOptionsDlg = new SoldSortOptionsDialog(this);
		super.onCreate(savedInstanceState);
	}
}
