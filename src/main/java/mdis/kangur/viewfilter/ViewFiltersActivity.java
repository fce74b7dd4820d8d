/*
 * Hosts the view-filter editor for the category id passed in the "mCategoryId" extra, and owns the
 * ViewFiltersDataManager that its fragments reach through getViewFiltersDataManager. onCreate sets
 * up KangurSystem, initialises the manager, restores it from the saved bundle before
 * super.onCreate, and adds the editor fragment only on a fresh start. The OK button returns the
 * category's filter options as the "mFilterOptions" result only when they report a change.
 */
package mdis.kangur.viewfilter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import mdis.kangur.ActionBarActivity2;
import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;

public class ViewFiltersActivity extends ActionBarActivity2 implements IViewFiltersDataHolder
{
	private ViewFiltersDataManager	mViewFiltersDataManager	= new ViewFiltersDataManager();
	private Integer					mCategoryId				= 0;

	protected void onCreate(android.os.Bundle savedInstanceState)
	{
		initBidSystem();

		// A missing extra gives 0, and that id is then used for the manager, the fragment and the
		// OK lookup.
		mCategoryId = getIntent().getIntExtra("mCategoryId", 0);

		mViewFiltersDataManager.init(mCategoryId, this, this);

		// Manager state is restored before super.onCreate, so it is in place when the framework
		// recreates saved fragments there.
		if (savedInstanceState != null)
		{
			mViewFiltersDataManager.restore(savedInstanceState);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attribute_edit);
		// After recreation the fragment manager brings back the editor fragment itself, so adding
		// it again would place a second copy in the container.
		if (savedInstanceState == null)
		{
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fm.beginTransaction();
			ViewFiltersEditorFragment fragment = ViewFiltersEditorFragment.newInstance(mCategoryId, "");
			fragmentTransaction.replace(R.id.category_list_fragment, fragment);
			fragmentTransaction.commit();
		}

		Button favoritButton = (Button) findViewById(R.id.buttonAttributesOK);
		final ViewFiltersActivity activity = this;
		favoritButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				activity.OnAttributesOK();
			}
		});
	};

	public void initBidSystem()
	{
		KangurSystem.init(this.getApplicationContext());
		KangurSystem.setActivityContext(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Points KangurSystem back at this instance on each resume, so it refers to this activity
		// again after another screen has run.
		KangurSystem.setActivityContext(this);
	};

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		mViewFiltersDataManager.save(outState);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	};

	@Override
	public void showProgressIndicator(Boolean bShow)
	{

	}

	@Override
	public IViewFiltersDataManager getViewFiltersDataManager()
	{
		return mViewFiltersDataManager;
	}

	@Override
	public void onViewFiltersChanged(Integer attributeId)
	{

	};

	public void OnAttributesOK()
	{
		Intent resultValue = new Intent();
		// When the options report no change, the activity stays open and no result is set.
		if (mViewFiltersDataManager.getCategoryViewFilterOptionsList(mCategoryId).isChanged())
		{
			resultValue.putExtra("mFilterOptions", mViewFiltersDataManager.getCategoryViewFilterOptionsList(mCategoryId));
			setResult(RESULT_OK, resultValue);
			finish();
		}

	}
}
