/*
 * Lists the path from the root to one category through DCAdapterCategoriesPath, using the same
 * layout and task wiring as the category screen: the adapter is created in onCreate, gets every
 * activity result, reports task start, end and cancel so child 0 or child 1 of the view animator
 * is shown, and is released in onDestroy. Unlike the category screen it adds no category to
 * searches.
 */
package mdis.kangur;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.ViewAnimator;

import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.category.DCAdapterCategoriesPath;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.TaskType;

/**
 * The path from the root to the category given as the "mCategoryId" extra.
 */
public class CategoriesPathActivity extends ActionBarActivity2 implements ITaskStateChangedListener
{
	private DCAdapterCategoriesPath mDCAdapter = null;
	private ListView mListView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.categoriesactivity);
		KangurSystem.setActivityContext(this);

		mListView = (ListView) findViewById(R.id.list2);
		mDCAdapter = new DCAdapterCategoriesPath();
		// This activity is both the screen and the task listener; without the extra the id is 0.
		mDCAdapter.init(mListView, this, this, getIntent().getIntExtra("mCategoryId", 0), savedInstanceState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		mDCAdapter.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		KangurSystem.setActivityContext(this);
	}

	@Override
	protected void onDestroy()
	{
		mDCAdapter.deinit();
		super.onDestroy();
	}

	@Override
	public void onTaskCancelled(TaskType iTaskType, CancelReason iReason)
	{
		((ViewAnimator) findViewById(R.id.viewSwitcher20)).setDisplayedChild(1);
	}

	@Override
	public void onTaskEnd(TaskType iTaskType, StateCode iResult)
	{
		((ViewAnimator) findViewById(R.id.viewSwitcher20)).setDisplayedChild(1);
	}

	@Override
	public void onTaskStart(TaskType iTaskType)
	{
		((ViewAnimator) findViewById(R.id.viewSwitcher20)).setDisplayedChild(0);
	}
}
