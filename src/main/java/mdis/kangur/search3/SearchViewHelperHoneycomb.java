/*
 * Sets up the action bar SearchView from the activity menu and keeps its text in step with the
 * current query. init must run before updateQuery has any effect, as mSearchView stays null until
 * then.
 */
package mdis.kangur.search3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.provider.SearchRecentSuggestions;
import android.view.Gravity;
import android.view.Menu;
import android.widget.SearchView;

import mdis.kangur.R;

@SuppressLint("NewApi")
public class SearchViewHelperHoneycomb extends SearchViewHelper
{
	protected SearchView mSearchView;
	
	public void updateQuery(String query)
	{
		if(mSearchView != null)
		{
			// Passing false sets the text without submitting it.
			mSearchView.setQuery(query, false);
			mSearchView.clearFocus();
		}
	}
	
	public void init(Menu menu, final Activity activity)
	{
		SearchManager searchManager = (SearchManager) activity.getSystemService(Context.SEARCH_SERVICE);
		// Requires the menu to already hold the search item with a SearchView action view;
		// otherwise this line throws.
		mSearchView = (SearchView) menu.findItem(R.id.id_item_search).getActionView();
		mSearchView.setSearchableInfo(searchManager.getSearchableInfo(activity.getComponentName()));
		mSearchView.setGravity(Gravity.LEFT);
		mSearchView.setIconifiedByDefault(false);
		final Activity activity1 = activity;
		final SearchView sView = mSearchView;
		sView.setFocusable(false);
		mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() 
		{
			@Override
			public boolean onQueryTextSubmit(String query) 
			{
				SearchRecentSuggestions suggestions = new SearchRecentSuggestions(activity1, "mdis.kangur.search.KangurSuggestionProvider", 1);
				suggestions.saveRecentQuery(query, null);
				sView.clearFocus();
				// Returning false leaves the SearchView to do its default submit handling after
				// the query is saved to recent suggestions.
				return false;
			}
			@Override
			public boolean onQueryTextChange(String newText) 
			{
				return false;
			}
		});
		}
}
