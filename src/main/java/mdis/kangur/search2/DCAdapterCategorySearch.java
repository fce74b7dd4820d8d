/*
 * Drives a category list screen for a search: it owns a SearchCategory model, starts a one-result
 * search whose category breakdown fills the list, and reacts to the model's task callbacks. A tap
 * on a category opens CategorySearchActivity one level deeper with the path extended, while a long
 * tap opens SearchAuctionsActivity for that category directly. When loading ends OK and the tree
 * has at most one level, it forwards to the auction results and finishes its activity; otherwise
 * it refreshes the adapter and the window title. init must run before any search, since the
 * callbacks use mActivity and mStateListener.
 */
package mdis.kangur.search2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import mdis.bidsystem2.category.CategoryInfo;
import mdis.bidsystem2.kern.StateCode;
import mdis.bidsystem2.search.SearchRequest;
import mdis.kangur.R;
import mdis.kangur.SearchAuctionsActivity;
import mdis.kangur.auctionslist.DynamicAuctionsList;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.options.ISearchOptionsChangedListener;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskCancelListener;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.ITaskUIConnetcor;
import mdis.kangur.tasks.TaskType;

public class DCAdapterCategorySearch implements 
	AdapterView.OnItemClickListener,
	AdapterView.OnItemLongClickListener,
	ITaskUIConnetcor,
	ITaskStateChangedListener,
	ISearchOptionsChangedListener,
	SearchQueryChangeListener{
	
	protected ListView mListView;
	protected Activity mActivity;
	private ITaskStateChangedListener mStateListener;
	/**
	 * Display path of the current category; getCategoryPath appends a backslash separator before a
	 * child name is added.
	 */
	protected String mCategoryPath = "";
	protected Bundle mSavedState;
	/**
	 * NONE while idle; isItemEnabled(int) disables rows while any task runs.
	 */
	private TaskType mCurrentTask = TaskType.NONE;
	protected Boolean mEnabled = true;
	/**
	 * The model gets this object as both its UI connector and its state listener, so its task
	 * callbacks arrive in the methods below.
	 */
	protected SearchCategory mCategories = new SearchCategory(this, this);
	protected CategorySearchViewAdapter mAdapter = new CategorySearchViewAdapter(this);
	
	/**
	 * Request code that lets onActivityResult recognise a child category screen reporting
	 * RESULT_CODE_NO_CHILDS.
	 */
	public final static Integer REQUEST_CODE_SHOW_CATEGORY=1000;
	public final static Integer RESULT_CODE_NO_CHILDS=1001;
	private TaskType mTaskType;
	private ITaskCancelListener mCancelListener;
	
	
	/**
	 * Wires the list to the adapter and both click handlers; it must be called before newSearch or
	 * any callback.
	 */
	public void init(ListView listView, Activity activity, ITaskStateChangedListener state, Bundle savedInstanceState) {
		this.mListView = listView;
		this.mActivity = activity;
		this.mStateListener = state;
		this.mListView.setAdapter(mAdapter);
		this.mListView.setOnItemClickListener(this);
		this.mListView.setOnItemLongClickListener(this);
	}

	// Nowe wyszukiwanie
	public void newSearchByName(String searchString, Integer categoryId, String path) {
		mCategoryPath = path;
		SearchRequest request = new SearchRequest();
		request.setSearchString(searchString);
		request.setCategory(categoryId);
		newSearch(request);
	}
	
	public void newSearch(SearchRequest request) {
		// One result at offset 0 is enough, because SearchCategory.init keeps only the category
		// breakdown and discards the returned auctions.
		request.setSearchLimit(1);
		request.setSearchOffset(0);
		// The previous task is cancelled with TASK_CHANGED, which onTaskCancelled deliberately
		// ignores because a fresh task starts right below.
		mCategories.cancel(CancelReason.TASK_CHANGED);
		mCurrentTask = TaskType.NONE;
		// State is cleared before setSearchRequest, which then sets the active category from the
		// request; init last starts the loading task.
		mCategories.resetSoft();
		mCategories.setSearchRequest(request);
		mCategories.init();
	}

	// Ile jest kategorii na danym poziomie
	public Integer getItemsCount() {
		// In the error state the list shows exactly one row, which getItemType marks as CT_ERROR.
		if (mCategories.getState() == DynamicAuctionsList.STATE_ERROR) {
			return 1;
		}
		return mCategories.getSize();
	}
	
	public CategoryInfo getCategoryInfo(Integer iPosition) {
		// No range check: the position must be below getSize of the active list.
		return mCategories.getCurrentCategoriesList().elementAt(iPosition);
	}

	// Typ widoku: element bledu albo zwykla kategoria
	public int getItemType(int position) {
		if (mCategories.getState() == DynamicAuctionsList.STATE_ERROR) {
			return CT_ERROR;
		}
		return 0;
	}

	public static final Integer CT_ERROR = 1;

	public int getViewTypeCount() {
		return 2;
	}

	public String getCategoryPath() {
		// Example: path "Elektronika" gives "Elektronika\ ", so a child named Telefony becomes
		// "Elektronika\ Telefony"; a null or empty path gives "".
		if ((mCategoryPath != null) && (mCategoryPath.length() > 0))
			return mCategoryPath + "\\ ";
		return "";
	}
	
	public String getEndCategoryPath() {
		if (mCategoryPath != null) {
			return mCategoryPath;
		}
		return "";
	}
	
	public SearchRequest getSearchRequest() {
		return mCategories.getSearchRequest();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int iPosition, long id) {
		CategoryInfo info = null;
		// The single error row acts as a retry button that restarts loading.
		if (mCategories.getState() == DynamicAuctionsList.STATE_ERROR) {
			// Restart
			mCategories.init();
			mAdapter.update();
			return;
		} else {
			info = mCategories.getCurrentCategoriesList().elementAt(iPosition);
		}
		Intent intent = new Intent(mActivity, CategorySearchActivity.class);
		intent.putExtra("Name", mCategories.getSearchRequest().getSearchString());
		intent.putExtra("mCategoryId", info.mId);
		intent.putExtra("mCategoryPath", getCategoryPath()+info.mName);
		mActivity.startActivityForResult(intent, REQUEST_CODE_SHOW_CATEGORY);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int iPosition, long id) {
		CategoryInfo info = null;
		if (mCategories.getState() == DynamicAuctionsList.STATE_ERROR) {
			// A long tap on the error row is consumed and does nothing.
			return true;
		} else {
			info = mCategories.getCurrentCategoriesList().elementAt(iPosition);
		}
		Intent intent = new Intent(mActivity, SearchAuctionsActivity.class);
		intent.putExtra("mCategoryId", info.mId);
		intent.putExtra("Name", mCategories.getSearchRequest().getSearchString());
		intent.putExtra("mCategoryPath", getCategoryPath()+info.mName);
		mActivity.startActivityForResult(intent, 0);
		return true;
	}


	/**
	 * An Integer argument selects this overload, which returns the mEnabled flag; a plain int
	 * selects isItemEnabled(int), which depends on the running task.
	 */
	public Boolean isItemEnabled(Integer iPosition) {
		return mEnabled;
	}


	@Override
	public void setTaskType(TaskType taskType) {
		mTaskType = taskType;
		
	}

	@Override
	public void setCancelListener(ITaskCancelListener cancelListener) {
		mCancelListener = cancelListener;
	}

	@Override
	public TaskType getTaskType() {
		return null;
	}

	@Override
	public void setProgress(Integer iProgress) {
		
	}

	@Override
	public void setMessage(String msg) {
		
	}

	public void onTaskStart() {
	}

	@Override
	public void onTaskStart(TaskType iTaskType) {
		// Every task start is recorded so rows disable, but only list initialisation is reported
		// to the outer listener.
		mCurrentTask = iTaskType;
		if (iTaskType == TaskType.INIT_DYNAMIC_LIST) {
			mStateListener.onTaskStart(iTaskType);
		}
	}

	@Override
	public void onCancel() {
		
	}

	@Override
	public void onTaskCancelled(TaskType iTaskType, CancelReason iReason) {
		if (iTaskType == TaskType.LOAD_DYNAMIC_LIST) {
			if (iReason == CancelReason.CANCEL_BUTTON)
				;
		}
		else if (iTaskType == TaskType.INIT_DYNAMIC_LIST) {
			if (iReason == CancelReason.CANCEL_BUTTON)
				;
		}
		mCurrentTask = TaskType.NONE;
		// TASK_CHANGED comes from newSearch, which starts a replacement task at once, so neither
		// the adapter nor the outer listener hears about it.
		if (iReason != CancelReason.TASK_CHANGED) {
			mAdapter.update();
			mStateListener.onTaskCancelled(iTaskType, iReason);
		}
	}

	@Override
	public void onEnd() {
		
	}

	@Override
	public void onTaskEnd(TaskType iTaskType, StateCode state) {
		// Clearing the task re-enables rows whatever the outcome.
		mCurrentTask = TaskType.NONE;
		if ((iTaskType == TaskType.INIT_DYNAMIC_LIST)) {
			if (state == StateCode.OK) {
				if (KangurSystem.isDebugMode())
					Toast.makeText(mActivity, "Wczytano kategorie", Toast.LENGTH_SHORT).show();
			} else {
				if (state == StateCode.CANCELED) {
					if (KangurSystem.isDebugMode())
						Toast.makeText(mActivity, "Anulowano wczytanie kategorii", Toast.LENGTH_SHORT).show();
				} else 
					if (state == StateCode.ERR_BS_USER_PASSWD) {
						Toast.makeText(
								mActivity, 
								mActivity.getString(R.string.stringSearchError)+" "+mActivity.getString(R.string.stringCheckLogin), 
								Toast.LENGTH_LONG).show();
					}
					else {
						Toast.makeText(mActivity, mActivity.getString(R.string.stringSearchError)+state.toString(), Toast.LENGTH_LONG).show();
					}
			}
		}
		// The outer listener is told before the possible forward to auction results.
		mStateListener.onTaskEnd(iTaskType, state);
		// The forward happens only on OK and when isLastLevel reports at most one level; finishing
		// removes this screen from the back stack.
		if ((state == StateCode.OK) && mCategories.isLastLevel()) {
			Intent intent = new Intent(mActivity, SearchAuctionsActivity.class);
			intent.putExtra("mCategoryId", mCategories.getActiveId());
			intent.putExtra("Name", mCategories.getSearchRequest().getSearchString());
			intent.putExtra("mCategoryPath", getEndCategoryPath());
			mActivity.startActivityForResult(intent, 0);
			mActivity.finish();
		} else {
			mAdapter.update();
			updateTitle();
		}
	}
	
	/**
	 * Only RESULT_CODE_NO_CHILDS from a child category screen is handled; data must then be
	 * non-null, and a missing category id falls back to 0.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if ((requestCode == REQUEST_CODE_SHOW_CATEGORY) 
			 && (resultCode == RESULT_CODE_NO_CHILDS)) { 
			Intent intent = new Intent(mActivity, SearchAuctionsActivity.class);
			intent.putExtra("mCategoryId", data.getIntExtra("mCategoryId", 0));
			intent.putExtra("Name", mCategories.getSearchRequest().getSearchString());
			intent.putExtra("mCategoryPath", data.getStringExtra("mCategoryPath"));
			mActivity.startActivityForResult(intent, 0);
		}
	}

	public boolean isItemEnabled(int position) {
		if (mCurrentTask == TaskType.NONE) {
			return true;
		}
		return false;
	}
	
	/**
	 * Example: query "phone" in category "Elektronika" with max count 42 gives results 'phone' in
	 * 'Elektronika' (42); the "in" part is added only when the active id is non-zero.
	 */
	public void updateTitle() {
		String catName = mCategoryPath;
		String title = mActivity.getString(R.string.stringSearchResults) +
				" '" +
				mCategories.getSearchRequest().getSearchString() +
				"'";
		if (mCategories.getActiveId() != 0) {
			title += " " +
					mActivity.getString(R.string.stringSearchResultsIn);
			title += " '" +
					catName +
					"'";
		}
		title += " (" +
				mCategories.getTotalSize().toString() +
				")";
		mActivity.setTitle(title);
	}

	public void deinit() {
		// Stops the running task when the screen closes, so its callbacks no longer drive this
		// activity.
		mCategories.cancel(CancelReason.ACTIVITY_CLOSING);
	}

	@Override
	public void onSearchOptionsChanged() {

	}

	@Override
	public void onQueryChanged(String query) {
		
	}
}
