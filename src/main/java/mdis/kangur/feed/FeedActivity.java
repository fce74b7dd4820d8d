/*
 * Hosts the feed screen for the category id passed in the launching intent. It registers itself
 * with a FeedDataManager as both data holder and fragment host, inflates the layout, sets the
 * search category and shows the list fragment. Fragments reach that shared manager through
 * getFeedDataManager, and the manager's per-category data is released in onDestroy.
 */
package mdis.kangur.feed;

import android.os.Bundle;
import android.view.MenuItem;

import mdis.kangur.ActionBarActivity2;
import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;

public class FeedActivity extends ActionBarActivity2 implements IFeedDataHolder {

		private Integer mCatId = 0;
		private FeedDataManager mDataManager = new FeedDataManager();

		@Override
		protected void onCreate(Bundle savedInstanceState) {
            KangurSystem.setActivityContext(this);
            KangurSystem.init(getApplicationContext());

            // Falls back to 0 when the intent carries no "mCatId" extra.
            mCatId = getIntent().getIntExtra("mCatId", 0);


			mDataManager.init(this, this);
			super.onCreate(savedInstanceState);
	        setContentView(R.layout.category_select);

            // init must already have run, because showFragment uses the activity supplied there to
            // get the fragment manager.
            mDataManager.setSearchRequest(mCatId);
            mDataManager.showFragment(true);

            // A non-null bundle means the activity is being recreated, so the page is tracked only
            // on first creation.
            if(savedInstanceState == null)
                KangurSystem.track("/Feed");
        }

        @Override
		protected void onDestroy() {
			super.onDestroy();

			mDataManager.deinit();
		}


		@Override
		protected void onResume() {
			super.onResume();

            // Points KangurSystem at this activity again on resume, since other screens may have
            // replaced the stored activity context.
            KangurSystem.setActivityContext(this);
            KangurSystem.init(getApplicationContext());
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			super.onOptionsItemSelected(item);

			item.getItemId();

			// Returns false for every item, whatever the superclass returned.
			return false;
		}

		@Override
		public IFeedDataManager getFeedDataManager() {
			return mDataManager;
		}
	}
