/*
 * Runs the editor for one search filter. onCreate builds the filter data manager and the
 * view-filter manager, loads the filter, applies any saved state, and seeds the view-filter
 * manager from the filter's category and view-filter data before the layout is set. Results from
 * child screens and view-filter changes go into the filter data through the manager, whose setters
 * notify the observing fragments. Cancel and remove go through confirmation dialogs, and the
 * edited filter survives recreation through saveInstance and restoreInstance.
 */
package mdis.kangur.filter.search.editor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import mdis.bidsystem2.filter.search.SearchFilter;
import mdis.bidsystem2.kern.SerializableBitmap;
import mdis.kangur.ActionBarActivity2;
import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.viewfilter.IViewFiltersDataHolder;
import mdis.kangur.viewfilter.IViewFiltersDataManager;
import mdis.kangur.viewfilter.ViewFiltersDataManager;

/**
 * Editor screen for one search filter: a stored one (long "mSearchFilterId"), one handed over
 * unsaved (serialized "mSearchFilter"), or a new one when neither is given. It is the data holder
 * for both the filter data manager and the view-filter manager.
 */
public class SearchFilterActivity extends ActionBarActivity2 implements ISearchFilterDataHolder, IViewFiltersDataHolder
{
	private SearchFilterDataManager		mDataManager;

	private ViewFiltersDataManager		mViewFiltersDataManager;

	private AlertDialog					mDialog;


	protected void onCreate(Bundle savedInstanceState) 
	{
		// Managers are ready before super.onCreate, because fragments re-created there ask this
		// holder for them right away.
		KangurSystem.init(getApplicationContext());
		KangurSystem.setActivityContext(this);

		mDataManager = new SearchFilterDataManager();
		mViewFiltersDataManager = new ViewFiltersDataManager();

		Intent callbackIntent = getIntent();
		// getLongExtra yields 0 when the extra is absent, and SearchFilterData.init reads 0 as
		// "not stored": it then uses the handed-over filter, or creates a new one when that is
		// null too.
		Long mSearchFilterId = callbackIntent.getLongExtra("mSearchFilterId", 0L);
		SearchFilter mSearchFilter = (SearchFilter)callbackIntent.getSerializableExtra("mSearchFilter");
		// init has to come first: restoreInstance, getSearchFilterData and show all work on the
		// data and activity it sets up.
		mDataManager.init(mSearchFilterId, this, mSearchFilter, this);
		mViewFiltersDataManager.init(0, this, this);
		// A search filter always runs in search mode, so its view filters are edited in it too.
		mViewFiltersDataManager.setSearchMode(true);

		if (savedInstanceState != null) {
			// The saved copy replaces the filter loaded by init and restores the changed flag, so
			// unsaved edits survive recreation.
			mDataManager.restoreInstance(savedInstanceState);
		}

		ISearchFilterData data = mDataManager.getSearchFilterData();
		// This reads the filter after any restore, so the view-filter manager matches what the
		// user last saw.
		mViewFiltersDataManager.restoreViewFiltersData(data.getCatId(), data.getVFDataCountry(), data.getVFDataCategory());

		super.onCreate(savedInstanceState);

		setContentView(R.layout.category_select);

		// On recreation the fragment manager brings the editor fragment back on its own, so it is
		// only added, and the screen only tracked, on a fresh start.
		if (savedInstanceState == null) {
			mDataManager.show(mSearchFilterId);
			KangurSystem.track("/SearchFilterActivity");
		}
	}

	public boolean onCreateOptionsMenu(Menu menu) { 
		getMenuInflater().inflate(R.menu.category_filter_menu, menu);
		return super.onCreateOptionsMenu(menu); 
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.itemRemoveCategoryFilter)
			onRemoveFilter();

		// onRemoveFilter's return value is not used; the item still goes on to the default
		// handling.
		return super.onOptionsItemSelected(item); 
	}

	public boolean onRemoveFilter() 
	{
		// The dialog is kept in mDialog so that the button handlers can dismiss it.
		mDialog =  new AlertDialog.Builder( KangurSystem.getActivityContext() )
		.setTitle( KangurSystem.getContext().getString(R.string.stringFilterRemove) )
		.setMessage( KangurSystem.getContext().getString(R.string.stringFilterRemoveConfirm) )
		.setPositiveButton( KangurSystem.getContext().getString(R.string.stringOK) , new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int whichButton)    	
			{
				mDataManager.removeFilter();
				mDialog.dismiss();
				finish();
			}
		})
		.setNegativeButton( KangurSystem.getContext().getString(R.string.stringCancel) , new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int whichButton)    	
			{
				mDialog.dismiss();
			}
		})
		.create();
		mDialog.show();
		return true;
	}

	public void onCancel() 
	{
		// Only a filter with edits that are not yet saved asks for confirmation. Confirming closes
		// the screen without saving.
		if(mDataManager.getSearchFilterData().isChanged())
		{
			mDialog =  new AlertDialog.Builder( KangurSystem.getActivityContext() )
			.setTitle( KangurSystem.getContext().getString(R.string.stringFilterCancel) )
			.setMessage( KangurSystem.getContext().getString(R.string.stringFilterCancelConfirm) )
			.setPositiveButton( KangurSystem.getContext().getString(R.string.stringOK) , new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int whichButton)    	
				{
					mDialog.dismiss();
					finish();
				}
			})
			.setNegativeButton( KangurSystem.getContext().getString(R.string.stringCancel) , new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int whichButton)    	
				{
					mDialog.dismiss();
				}
			})
			.create();
			mDialog.show();
		}
		else
			finish();
	}

	protected void onDestroy() {
		super.onDestroy();
		// The view-filter manager is released after the framework's own teardown.
		mViewFiltersDataManager.deinit();
	}

	protected void onResume() {
		super.onResume();
		// Dialogs are built on KangurSystem's activity context.
		KangurSystem.setActivityContext(this);
	}

	public ISearchFilterDataManager getDataManager() { return mDataManager; }

	public IViewFiltersDataManager getViewFiltersDataManager() { return mViewFiltersDataManager; }

	public void showProgressIndicator(Boolean bShow)
	{
		super.showProgressIndicator(bShow);
	}

	public void onViewFiltersChanged(Integer dataState)
	{
		// setViewOptions marks the filter changed and notifies the observers, while setAttributes
		// only sets the flag. Each call therefore sends one notification, and it is sent before
		// the attributes are stored.
		mDataManager.getSearchFilterData().setViewOptions(mViewFiltersDataManager.getCountryViewFilterData(dataState));
		mDataManager.getSearchFilterData().setAttributes(mViewFiltersDataManager.getCategoryViewFilterData(dataState));
	}

	public void onShowAttributes() 
	{
		ISearchFilterData data = mDataManager.getSearchFilterData();
		// A nonzero user id means a seller is set, and this switches the view-filter manager to
		// user mode.
		mViewFiltersDataManager.setUserMode(data.getUserId() != 0);
		mViewFiltersDataManager.showViewFilters(data.getCatId(), data.getCategoryPath());
	}

	public void onShowCountryViewFilters()
	{
		ISearchFilterData data = mDataManager.getSearchFilterData();
		mViewFiltersDataManager.setUserMode(data.getUserId() != 0);
		mViewFiltersDataManager.showCountryViewFilters(data.getCatId(), data.getCategoryPath());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// 12: category selected, 22: thumbnail selected, 23: thumbnail removed
		if(resultCode == 12)
		{
			// Missing extras fall back to category 0 and a null path and name. onCategoryChanged
			// ignores the call when the id equals the current one.
			mDataManager.onCategoryChanged(
					data.getIntExtra("mCategoryId", 0), 
					data.getStringExtra("mCategoryPath"), 
					data.getStringExtra("mCategoryName"));
		}
		else if(resultCode == 22)
		{
			mDataManager.onBitmapChanged((SerializableBitmap)data.getSerializableExtra("mSelectedImage"));
		}
		else if(resultCode == 23)
		{
			// Clearing the thumbnail stores null, which still counts as a change.
			mDataManager.onBitmapChanged(null);
		}

		// The default handling runs for every result code, including codes not handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	public boolean onKeyDown(int nKeyCode, KeyEvent msg) 
	{
		// Back triggers the cancel prompt only when no fragment is on the back stack; otherwise it
		// just pops the fragment.
		if (nKeyCode == KeyEvent.KEYCODE_BACK && getSupportFragmentManager().getBackStackEntryCount() < 1) 
		{
			onCancel();
			return true;
		}
		return super.onKeyDown(nKeyCode, msg);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// The filter is written before super, so it lands in the same bundle the framework saves.
		mDataManager.saveInstance(outState);
		super.onSaveInstanceState(outState);
	}
}
