/*
 * Shows the sell list with id 2, the id that UserListFragment maps to SELL. The bid system and
 * sort dialog are set up before super.onCreate.
 */
package mdis.kangur.userlist;

import android.os.Bundle;

import mdis.bidsystem2.kern.ListType;
import mdis.kangur.userlist.options.SellSortOptionsDialog;

public class UserSellListActivity extends UserListActivity {
	public UserSellListActivity() {
		super();
		mListId = 2;
		mListType = ListType.SELL;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initBidSystem();
		mSortOptionsDlg = new SellSortOptionsDialog(this);
		super.onCreate(savedInstanceState);
	}
}
