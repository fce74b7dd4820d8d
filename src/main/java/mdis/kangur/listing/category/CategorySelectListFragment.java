/*
 * Shows the child categories of one category id in a list and passes the user's choice to the
 * host. The host activity supplies an ICategoryListingDataManager in onAttach, and onCreate
 * registers this fragment as its observer, so onAttach must run first. Once the view exists, a
 * load starts if the data is NOT_UPDATED, and each observer callback calls updateView to choose
 * among the animator's children. Row taps and row buttons report selections, and onDestroy
 * unregisters the fragment and removes this id's data.
 */
package mdis.kangur.listing.category;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import mdis.bidsystem2.category.CategoryInfo;
import mdis.kangur.R;
import mdis.kangur.auctiondata.DataState;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.listing.labels.ListLabelManager;

/**
 * 
 * Фрагмент для отоброжения списка категорий (с возможностью выбора)
 *
 */
public class CategorySelectListFragment extends ListFragment implements
		ICategoryListingDataObserver, OnItemLongClickListener {
	/**
	 * Set in onAttach from the host; onCreate and all later callbacks depend on it.
	 */
	protected ICategoryListingDataManager mDataManager;
	protected ICategoryListingDataHolder mHolder;
	protected Integer mCatId;
	/**
	 * True only between onViewCreated and onDestroyView, while getView() has a view to search;
	 * updateView does nothing when it is false.
	 */
	protected Boolean mIsView = false;
	/**
	 * Readable path of the current category, taken from the arguments; getCategoryPath and
	 * getTitle build text from it.
	 */
	protected String mCatPath = "";

	protected CategorySearchViewAdapter mAdapter;
	protected ListLabelManager mLabelsManager = new ListLabelManager();

	/**
	 * Puts the id and path into the arguments Bundle so onCreate can read them back.
	 */
	public static CategorySelectListFragment newInstance(Integer catId,
			String catPath) {
		CategorySelectListFragment f = new CategorySelectListFragment();

		Bundle args = new Bundle();
		args.putInt("catId", catId);
		args.putString("catPath", catPath);
		f.setArguments(args);

		return f;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception
		try {
			mHolder = (ICategoryListingDataHolder) activity;
			mDataManager = mHolder.getCategoriesDataManager();
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnArticleSelectedListener");
		}
	}

	public void onResume() {
		super.onResume();
		mHolder.onCategoryListShown(mCatId, mCatPath);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing "catId" reads as 0, which the rest of the class treats as the root category.
		mCatId = getArguments().getInt("catId", 0);
		mCatPath = getArguments().getString("catPath");
		// Registering here lets load-state changes arrive before the view exists; updateView
		// ignores them until mIsView is set.
		mDataManager.registerObserver(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.category_select_fragment_view,
				null);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mIsView = true;
		// Starts a load only for data never requested, so recreating the view does not reload data
		// that is loaded, loading or failed.
		if (mDataManager.getCategoryDataUpdateState(mCatId) == DataState.NOT_UPDATED)
			mDataManager.updateCategoryData(mCatId);

		((ListView) getView().findViewById(android.R.id.list))
				.setOnItemLongClickListener(this);
		// Draws the current state at once rather than waiting for the next observer callback.
		updateView();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mIsView = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes this id's data after unregistering, so the fragment gets no callbacks about it.
		mDataManager.unregisterObserver(this);
		mDataManager.removeCategory(mCatId);
	}

	/**
	 * Chooses the animator child from the load state: UPDATING shows child 0, ERROR shows child 1,
	 * and any other state shows child 1 if the data has rows and child 2 if it has none.
	 */
	public void updateView() {
		if (mIsView) {
			if (mDataManager.getCategoryDataUpdateState(mCatId) == DataState.UPDATING) {
				ViewAnimator animator = (ViewAnimator) getView().findViewById(
						R.id.viewSwitcher20);
				animator.setDisplayedChild(0);
				setSearchingTitle();
			} else if (mDataManager.getCategoryDataUpdateState(mCatId) == DataState.ERROR) {
				setErrorTitle();
				ViewAnimator animator = (ViewAnimator) getView().findViewById(
						R.id.viewSwitcher20);
				animator.setDisplayedChild(1);
				// The adapter is created once and reused, so later refreshes go through update()
				// rather than setting a new adapter.
				if (mAdapter == null) {
					mAdapter = new CategorySearchViewAdapter();
					setListAdapter(mAdapter);
				}
			} else {

				updateTitle();

				ViewAnimator animator = (ViewAnimator) getView().findViewById(
						R.id.viewSwitcher20);

				if (mDataManager.getCategorySearchData(mCatId).getItemsCount() != 0) {
					animator.setDisplayedChild(1);
					if (mAdapter == null) {
						mAdapter = new CategorySearchViewAdapter();
						setListAdapter(mAdapter);
					} else {
						mAdapter.update();
					}
					LinearLayout layout = (LinearLayout) getView().findViewById(
							R.id.showAllItemsLayout);
					// The show-all row appears only for the root id 0 at the first level in search
					// or user mode; otherwise it is hidden.
					if (mDataManager.isFirstLevel()&&mCatId==0&&(mDataManager.isSearchMode()||mDataManager.isUserMode())) {
						layout.setVisibility(View.VISIBLE);
						ImageView button = (ImageView) getView().findViewById(
								R.id.catSelectButton2);
						button.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// Selects the root, id 0, with the main-category string as its
								// path and a null name.
								mHolder.onCategorySelect(0, KangurSystem
										.getContext().getString(
												R.string.stringMainCategory),
										null);
							}
						});
					} else {
						layout.setVisibility(View.GONE);
					}
				} else {
					animator.setDisplayedChild(2);
				}
			}
		}
	}

	/**
	 * Adds a backslash and a space as the separator for a child name: a path "Auto" becomes "Auto\
	 * ", and onListItemClick then adds "Cars" to give "Auto\ Cars". An empty or null path gives
	 * "".
	 */
	public String getCategoryPath() {
		return mCatPath != null && mCatPath.length() > 0 ? mCatPath + "\\ "
				: "";
	}

	public String getCategoryPathForSearch() {
		return mCatPath != null && mCatPath.length() > 0 ? mCatPath : "";
	}

	/**
	 * Id 0 shows the main-category string; any other id shows its path, which may be empty.
	 */
	public String getTitle() {
		String title = "";
		if (mCatId != 0)
			title += getCategoryPathForSearch();
		else
			title += KangurSystem.getContext().getString(
					R.string.stringMainCategory);
		return title;
	}

	public void setSearchingTitle() {
		String title = "";
		setTitle(getTitle());
		setActionTitle(title);
	}

	public void setErrorTitle() {
		setTitle(getTitle());
		setActionTitle("");
	}

	public void updateTitle() {
		setTitle(getTitle());
		setActionTitle("");
	}

	/**
	 * Hides the title view when the text is empty and shows it otherwise; if the layout has no
	 * such view, nothing happens.
	 */
	public void setTitle(CharSequence title) {
		TextView t = (TextView) getView().findViewById(R.id.textTitle);
		if (t != null) {
			if (title.length() > 0) {
				t.setText(title);
				t.setVisibility(View.VISIBLE);
			} else {
				t.setText("");
				t.setVisibility(View.GONE);
			}
		}
	}

	public void setActionTitle(CharSequence title) {
		TextView t = (TextView) getView().findViewById(R.id.textAction);
		if (t != null) {
			if (title.length() > 0) {
				t.setText(title);
				t.setVisibility(View.VISIBLE);
			} else {
				t.setText("");
				t.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * While the data is in ERROR, a tap on any row only retries the load. Otherwise the tapped
	 * category goes to the data manager with its full path and the current parents list.
	 */
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		if (mDataManager.getCategoryDataUpdateState(mCatId) == DataState.ERROR) {
			mDataManager.updateCategoryData(mCatId);
		} else {
			CategoryInfo info = mDataManager.getCategorySearchData(mCatId)
					.getCategoryInfo(position);
			mDataManager.onCategorySelect(info.mId,
					getCategoryPath() + info.mName, mDataManager.getCategorySearchData(mCatId)
							.getParentsList());

		}
	}

	/**
	 * Reads rows live from the data manager on each call, so update() only has to notify the list.
	 */
	public class CategorySearchViewAdapter implements ListAdapter {
		private DataSetObserver mObserver = null;
		private Context mContext = KangurSystem.getContext();

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int arg0) {
			return true;
		}

		public CategorySearchViewAdapter() {

		}

		@Override
		public int getCount() {
			// Row count comes straight from the current data for mCatId.
			return mDataManager.getCategorySearchData(mCatId).getItemsCount();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public int getItemViewType(int position) {
			// Every row in one list has the same type, taken from the data rather than from the
			// position.
			return mDataManager.getCategorySearchData(mCatId).getItemType();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			// Type 0 builds a category row and type 1 an error row; any other type leaves the view
			// null.
			switch (getItemViewType(position)) {
			case 0:
				view = getView0(position, convertView, parent);
				break;
			case 1:
				view = getView1(position, convertView, parent);
				break;
			}
			return view;
		}

		public View getView0(int position, View view, ViewGroup parent) {
			LinearLayout todoView;
			// Reuses a recycled row when the list passes one; otherwise inflates the item layout
			// into a new LinearLayout.
			if (view == null) {
				todoView = new LinearLayout(mContext);
				String inflater = Context.LAYOUT_INFLATER_SERVICE;
				LayoutInflater li = (LayoutInflater) mContext
						.getSystemService(inflater);
				li.inflate(R.layout.category_select_fragment_item_view,
						todoView, true);
			} else {
				todoView = (LinearLayout) view;
			}
			TextView sellerMessage = (TextView) todoView
					.findViewById(R.id.categoryName);
			CategoryInfo info = mDataManager.getCategorySearchData(mCatId)
					.getCategoryInfo(position);

			LinearLayout margin = (LinearLayout) todoView
					.findViewById(R.id.layoutCatSelectMargin);
			ImageView button = (ImageView) todoView
					.findViewById(R.id.catSelectButton);
			margin.setVisibility(View.VISIBLE);
			button.setVisibility(View.VISIBLE);
			// Stores the id and name on the button, so the listener reads the values for the row
			// as it is now bound, even after the view has been recycled for another position.
			button.setTag(R.id.catId, info.mId);
			button.setTag(R.id.catName, info.mName);

			button.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Integer id = (Integer) arg0.getTag(R.id.catId);
					String name = (String) arg0.getTag(R.id.catName);
					// The row button reports to the host activity, while a tap on the row itself
					// goes to the data manager in onListItemClick.
					mHolder.onCategorySelect(id, getCategoryPath()+name, name);
				}
			});

			sellerMessage.setText(info.mName);
			return todoView;
		}

		public View getView1(int position, View view, ViewGroup parent) {
			// Error rows hold no data, so a recycled view is returned unchanged.
			if (view == null) {
				LinearLayout todoView = new LinearLayout(mContext);
				String inflater = Context.LAYOUT_INFLATER_SERVICE;
				LayoutInflater li = (LayoutInflater) mContext
						.getSystemService(inflater);
				li.inflate(R.layout.auctionslisterror, todoView, true);
				view = todoView;
			}
			return view;
		}

		@Override
		public int getViewTypeCount() {
			// Must cover both types that getView handles, 0 and 1.
			return 2;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isEmpty() {
			return false;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver arg0) {
			// Keeps only one observer, so a later registration replaces an earlier one, and
			// update() notifies only that observer.
			mObserver = arg0;
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver arg0) {
			mObserver = null;
		}

		public void update() {
			if (mObserver != null)
				mObserver.onChanged();
		}

	}

	@Override
	public void onCategoryDataStateChanged() {

		// Starts a load when the view exists but the data has not been requested yet.
		if (mIsView) {
			if (mDataManager.getCategoryDataUpdateState(mCatId) == DataState.NOT_UPDATED) {
				mDataManager.updateCategoryData(mCatId);
			}
		}

		// Redraws only when the data is not at the last level.
		if (!mDataManager.getCategorySearchData(mCatId).isLastLevel()) {
			updateView();
		}

	}

	@Override
	public void onCategoryDataUpdateStateChanged() {

		if (mDataManager.getCategoryDataUpdateState(mCatId) == DataState.NOT_UPDATED
				|| mDataManager.getCategoryDataUpdateState(mCatId) != DataState.UPDATED
				|| !mDataManager.getCategorySearchData(mCatId).isLastLevel()) {
		}
		// Redraws on every load-state change.
		updateView();
	}

	@Override
	public Integer getObservedCategoryId() {
		return this.mCatId;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {

		// Returning true marks every long click as handled, so it does nothing else.
		return true;
	}
}
