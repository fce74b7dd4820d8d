/*
 * Hosts the category filter editor and acts as the holder that both a CategoryFilterDataManager
 * and a ViewFiltersDataManager call back into. onCreate builds both managers from the launching
 * intent and any saved state, then adds the editor fragment on first creation. View-filter changes
 * are copied into the edited filter. Leaving with the back key, or removing the filter from the
 * menu, goes through confirmation dialogs that share one dialog field.
 */
package mdis.kangur.filter.category.editor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import mdis.bidsystem2.filter.category.CategoryFilter;
import mdis.bidsystem2.kern.SerializableBitmap;
import mdis.kangur.ActionBarActivity2;
import mdis.kangur.R;
import mdis.kangur.filter.check.ICategoryCheckDataHolder;
import mdis.kangur.filter.check.ICategoryCheckDataManager;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.viewfilter.IViewFiltersDataHolder;
import mdis.kangur.viewfilter.IViewFiltersDataManager;
import mdis.kangur.viewfilter.ViewFiltersDataManager;

public class CategoryFilterActivity extends ActionBarActivity2 implements ICategoryFilterDataHolder, IViewFiltersDataHolder, ICategoryCheckDataHolder

{
	private CategoryFilterDataManager		mDataManager;

	
	private ViewFiltersDataManager			mViewFiltersDataManager;


	protected void onCreate(Bundle savedInstanceState) 
	{
    	// KangurSystem is set up first because the filter data built in init reads resources and
    	// the session country code through it, and dialogs are later built on its activity
    	// context.
    	KangurSystem.init(getApplicationContext());
    	KangurSystem.setActivityContext(this);
    	
		mDataManager = new CategoryFilterDataManager();
		mViewFiltersDataManager = new ViewFiltersDataManager();
		

		Intent callbackIntent = getIntent();
		// A missing id yields 0, which the filter data treats as a new filter; without a
		// serialized filter extra, a fresh one with the default name is created.
		Long mCategoryFilterId = callbackIntent.getLongExtra("mCategoryFilterId", 0L);
		CategoryFilter mCategoryFilter = (CategoryFilter)callbackIntent.getSerializableExtra("mCategoryFilter");
		mDataManager.init(mCategoryFilterId, this, mCategoryFilter, this);
		mViewFiltersDataManager.init(0, this, this);

		
		// Restoring replaces the filter loaded in init with the saved copy. It must happen before
		// the view filters are restored, so that they receive the edited values rather than the
		// stored ones.
		if (savedInstanceState != null) {
			mDataManager.restoreInstance(savedInstanceState);
		}

		mViewFiltersDataManager.restoreViewFiltersData(mDataManager.getCategoryFilterData().getCatId(), mDataManager.getCategoryFilterData().getVFDataCountry(), mDataManager.getCategoryFilterData().getVFDataCategory());
		
    	// super.onCreate runs only after both managers exist, so anything recreated during it that
    	// asks this holder for a manager gets a non-null one.
    	super.onCreate(savedInstanceState);

        setContentView(R.layout.category_select);
        
        
        // After recreation the fragment manager brings back the editor fragment by itself, so the
        // fragment is added, and the screen tracked, only on first creation.
        if (savedInstanceState == null) {
	    	mDataManager.show(mCategoryFilterId);
    	}
        
        if(savedInstanceState == null)
        	KangurSystem.track("/CategoryFilterActivity");
    }
    
    /**
     * Shared by the remove and cancel dialogs; their button listeners dismiss through this field,
     * so it refers to the dialog most recently built.
     */
    private AlertDialog mDialog;
    
    public boolean onCreateOptionsMenu(Menu menu) { 
    	getMenuInflater().inflate(R.menu.category_filter_menu, menu);
    	 	
    	return super.onCreateOptionsMenu(menu); 
    }
    
    public boolean onOptionsItemSelected(MenuItem item) {
   		switch (item.getItemId())
		{
			case R.id.itemRemoveCategoryFilter:
				onRemoveFilter();
				break;
			default:
				break;
		}		

   		return super.onOptionsItemSelected(item); 
    }

    public boolean onRemoveFilter() 
    {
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
    	// An unchanged filter closes at once; with pending edits the user must confirm that they
    	// are discarded, since nothing is saved on this path.
    	if(mDataManager.getCategoryFilterData().isChanged())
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

        mDataManager.deinit();
        mViewFiltersDataManager.deinit();
    }

    protected void onResume() {
        super.onResume();

        // Set again on every resume because KangurSystem holds a single activity context, which
        // another screen may have replaced meanwhile, and the dialogs here are built on it.
        KangurSystem.setActivityContext(this);
    	KangurSystem.init(getApplicationContext());
    }

	public void showProgressIndicator(boolean bShow)
	{
		super.showProgressIndicator(bShow);
	}

	public ICategoryFilterDataManager getDataManager() { return mDataManager; }

	public IViewFiltersDataManager getViewFiltersDataManager() { return mViewFiltersDataManager; }

	public void showProgressIndicator(Boolean bShow)
	{
	}

	/**
	 * Both the category attributes and the country view options for the reported data state are
	 * written into the edited filter, which marks it changed.
	 */
	public void onViewFiltersChanged(Integer dataState)
	{
		mDataManager.getCategoryFilterData().setAttributes(mViewFiltersDataManager.getCategoryViewFilterData(dataState));
		mDataManager.getCategoryFilterData().setViewOptions(mViewFiltersDataManager.getCountryViewFilterData(dataState));
		
	}

	public void onShowAttributes() 
	{
		if(mDataManager.getCategoryFilterData().getUserId() != 0)
		{
			mViewFiltersDataManager.setUserMode(true);
		}
		else
		{
			mViewFiltersDataManager.setUserMode(false);
		}
		mViewFiltersDataManager.showViewFilters(mDataManager.getCategoryFilterData().getCatId(), mDataManager.getCategoryFilterData().getCategoryPath());
		
	}
	
	public void onShowCountryViewFilters()
	{
		if(mDataManager.getCategoryFilterData().getUserId() != 0)
		{
			mViewFiltersDataManager.setUserMode(true);
		}
		else
		{
			mViewFiltersDataManager.setUserMode(false);
		}
		mViewFiltersDataManager.showCountryViewFilters(mDataManager.getCategoryFilterData().getCatId(), mDataManager.getCategoryFilterData().getCategoryPath());
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// 12: category selected, 22: thumbnail selected, 23: thumbnail removed
    	if(resultCode == 12)
    	{
    		// Result codes, not request codes, select the action. A missing category id reads as
    		// 0, and the data manager ignores a result whose id equals the current one.
    		mDataManager.onCategoryChanged(
    				data.getIntExtra("mCategoryId", 0), 
    				data.getStringExtra("mCategoryPath"), 
    				data.getStringExtra("mCategoryName"));
    	}
    	else
    		if(resultCode == 22)
    		{
    			SerializableBitmap sb= (SerializableBitmap)data.getSerializableExtra("mSelectedImage");
    			mDataManager.onBitmapChanged(sb);
    		}
    		else
        		if(resultCode == 23)
        		{
        			mDataManager.onBitmapChanged(null);
        			
        		}
    	
    	
		super.onActivityResult(requestCode, resultCode, data);
	}

	public ICategoryCheckDataManager getCategoryCheckDataManager() {
		return null;
	}
	
    public boolean onKeyDown(int nKeyCode, KeyEvent msg) 
    {
        switch(nKeyCode) 
		{
        	case KeyEvent.KEYCODE_BACK:
                // With fragments on the back stack, the default handling pops them; only at the
                // root is back routed to onCancel, so unsaved edits prompt before closing.
                if (getSupportFragmentManager().getBackStackEntryCount() < 1) 
                {
                    onCancel();
                    return true;
                }
                break;
        }
    	
		return super.onKeyDown(nKeyCode, msg);
    }

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// Only the filter and its changed flag go into the bundle; view-filter state is rebuilt
		// from them in onCreate.
		mDataManager.saveInstance(outState);
		
		super.onSaveInstanceState(outState);
		
	}


}
