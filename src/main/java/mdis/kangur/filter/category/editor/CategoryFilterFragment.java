/*
 * Shows and edits one category filter as a fixed list of rows whose layout is supplied by
 * CategoryFilterItemViewList. The host activity must implement ICategoryFilterDataHolder and
 * provide the shared data manager. The fragment registers with that manager as an observer and
 * refreshes the list whenever the data state changes. Row taps open category selection, the name
 * editor, the sort options dialog or image selection, or they ask the holder to show other
 * screens. Name and sort edits come back through listener callbacks and are written straight into
 * the shared filter data.
 */
package mdis.kangur.filter.category.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import mdis.bidsystem2.filter.category.CategoryFilter;
import mdis.kangur.R;
import mdis.kangur.category2.SelectCategoryActivity;
import mdis.kangur.filter.category.editor.itemvieweditors.FilterNameEditor;
import mdis.kangur.filter.category.editor.itemvieweditors.IFilterNameChangeListener;
import mdis.kangur.filter.category.editor.itemviews.CategoryFilterItemViewList;
import mdis.kangur.filter.category.selectimage.SelectCategoryImageActivity;
import mdis.kangur.filter.check.ICategoryCheckDataObserver;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.options.IViewOptionsChangedListener;
import mdis.kangur.options.ViewOptionsDialog;
import mdis.kangur.options.ViewSortOptionsDialog;

public class CategoryFilterFragment extends ListFragment implements ICategoryFilterDataObserver,
																	IViewOptionsChangedListener,
																	ICategoryCheckDataObserver,
																	IFilterNameChangeListener {
	/**
	 * Obtained from the holder in onAttach, which Android runs before onCreate, so it is already
	 * set when onCreate registers the observer.
	 */
	protected ICategoryFilterDataManager mDataManager;
	protected ICategoryFilterDataHolder mHolder;
	/**
	 * True only from onViewCreated to onDestroyView; updateView checks it so that observer
	 * callbacks arriving while no view exists do nothing.
	 */
	protected Boolean mIsView = false;
	protected CategoryFilterViewAdapter mAdapter;
	protected Long mCategoryFilterId;
	private ViewOptionsDialog mViewOptionsDlg;
	private ViewSortOptionsDialog mViewSortOptionsDlg;
	private FilterNameEditor mFilterNameEditor;

	protected CategoryFilterItemViewList mItemViewList = new CategoryFilterItemViewList();
	
	/**
	 * The id is stored in the arguments so Android can restore it when it recreates the fragment;
	 * a null filterId throws NullPointerException when it is unboxed for putLong.
	 */
	public static CategoryFilterFragment newInstance(Long filterId) {
		CategoryFilterFragment f = new CategoryFilterFragment();

		Bundle args = new Bundle();
		args.putLong("mCategoryFilterId", filterId);
		f.setArguments(args);

		return f;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The activity must implement ICategoryFilterDataHolder, or the cast fails and
			// attaching throws.
			mHolder = (ICategoryFilterDataHolder) activity;
			mDataManager = mHolder.getDataManager();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnArticleSelectedListener");
        }
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A missing argument gives 0.
		mCategoryFilterId = getArguments().getLong("mCategoryFilterId", 0L);
		mDataManager.registerObserver(this);
		// The list is initialised with true only when the filter data has a non-zero user id.
		mItemViewList.init(mDataManager.getCategoryFilterData().getUserId() != 0);
		mViewOptionsDlg = new ViewOptionsDialog(this);
		mViewSortOptionsDlg = new ViewSortOptionsDialog(this);
		mFilterNameEditor = new FilterNameEditor();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.categoryfilter_view, null);
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mIsView = true;
		setTitle(KangurSystem.getContext().getString(R.string.stringFilterSettings));
		setActionTitle("");
		TextView buttonCancel = (TextView) getView().findViewById(R.id.buttonCancel);
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDataManager.onCancel();
			}
		});
		TextView buttonSaveFilter = (TextView) getView().findViewById(R.id.buttonSaveFilter);
		buttonSaveFilter.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDataManager.onSaveFilter();
			}
		});
		// Builds the adapter on the first pass, since mAdapter is still null.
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
		// Paired with the registration in onCreate, so the manager stops calling this fragment
		// after it is destroyed.
		mDataManager.unregisterObserver(this);
	}

	/**
	 * Creates and installs the adapter on first use; on later calls it only notifies the list's
	 * observer, so the rows are rebuilt from current data.
	 */
	public void updateView() {
		if (mIsView) {
			if (mAdapter == null) {
				mAdapter = new CategoryFilterViewAdapter();
				setListAdapter(mAdapter);
			} else {
				mAdapter.update();
			}
		}
	}

	public void updateCounterView() {
	}

	/**
	 * Needs an existing view. An empty title clears and hides the TextView; a null title throws on
	 * length().
	 */
	public void setTitle(CharSequence title) {
		TextView t = (TextView)getView().findViewById(R.id.textTitle);
		if (t != null) {
			if (title.length() > 0) {
				t.setText(title);
				t.setVisibility(TextView.VISIBLE);
			} else {
				t.setText("");
				t.setVisibility(TextView.GONE);
			}
		}
	}

	public void setActionTitle(CharSequence title) {
		TextView t = (TextView)getView().findViewById(R.id.textAction);
		if (t != null) {
			if (title.length() > 0) {
				t.setText(title);
				t.setVisibility(TextView.VISIBLE);
			} else {
				t.setText("");
				t.setVisibility(TextView.GONE);
			}
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// The tapped row is found by its view data id, not by its position, so a tap still works
		// if the rows are reordered.
		Integer catId = 0;
		ICategoryFilterData filterData = mDataManager.getCategoryFilterData();
		// dispatch on the view data id of the clicked filter item
		switch (mItemViewList.getItemView(position).getViewDataId()) {
		case 0:
			{
				Intent intent = new Intent(getActivity(), SelectCategoryActivity.class);
				intent.putExtra("mSellerId", filterData.getUserId());
				// Started from the activity, so the result goes to the activity's
				// onActivityResult, not to this fragment.
				getActivity().startActivityForResult(intent, SelectCategoryActivity.ACTIVITY_GET_CATEGORY);
			}
			break;
		case 1:
			// The editor reports back through onFilterNameChanged.
			mFilterNameEditor.edit(filterData.getName(), this);
			break;
		case 2:
			// Cases 2, 4 and 5 need a category or a user: catId 0 with userId 0 shows a toast,
			// while catId 5 with userId 0 goes on.
			if (filterData.getCatId() == 0 && filterData.getUserId() == 0) {
				Toast.makeText(KangurSystem.getContext(), KangurSystem.getContext().getString(R.string.stringFilterCategoryNotSet), Toast.LENGTH_SHORT).show();
			} else {
				mHolder.onShowCountryViewFilters();
			}
			break;
		case 3:
			{
				// The dialog is filled with the current sort options; the user's choice returns
				// through onViewOptionsChanged.
				mViewSortOptionsDlg.setSearchSortOptions(filterData.getSortOptions());
				mViewSortOptionsDlg.setFilterMode();
				mViewSortOptionsDlg.show(getActivity());
			}
			break;
		case 4:
			if (filterData.getCatId() == 0 && filterData.getUserId() == 0) {
				Toast.makeText(KangurSystem.getContext(), KangurSystem.getContext().getString(R.string.stringFilterCategoryNotSet), Toast.LENGTH_SHORT).show();
			} else {
				mHolder.onShowAttributes();
			}
			break;
		case 5:
			if (filterData.getCatId() == 0 && filterData.getUserId() == 0) {
				Toast.makeText(KangurSystem.getContext(), KangurSystem.getContext().getString(R.string.stringFilterCategoryNotSet), Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(getActivity(), SelectCategoryImageActivity.class);
				// A copy of the filter without its image is put in the intent, not the filter
				// itself.
				CategoryFilter filter = CategoryFilter.CopyFilterWithoutImage(filterData.getFilter());
				intent.putExtra("mCategoryFilter", filter);
				getActivity().startActivityForResult(intent, 0);
			}
			break;
		}
	}

	@Override
	public void onDataStateChanged() {
		updateView();
	}

	
	@Override
	public void onDataUpdateStateChanged() {
		updateView();
	}

	@Override
	public void onViewOptionsChanged() {
		ICategoryFilterData filterData = mDataManager.getCategoryFilterData();
		// Copies only the sort dialog's options into the filter data.
		filterData.setSortOptions(mViewSortOptionsDlg.getViewSortOptions());
	}

	@Override
	public void onCheckDataStateChanged() {
	}

	@Override
	public void onCheckDataUpdateStateChanged() {
		updateCounterView();
	}

	@Override
	public void onFilterNameChanged() {
		ICategoryFilterData filterData = mDataManager.getCategoryFilterData();
		filterData.setName(mFilterNameEditor.getFilterName());
	}

	/**
	 * Every row comes from mItemViewList and is drawn by its item view against the current filter
	 * data.
	 */
	public class CategoryFilterViewAdapter implements ListAdapter {
		private Context mContext;
		
		private DataSetObserver mObserver;

		public CategoryFilterViewAdapter() {
			mContext = KangurSystem.getContext();
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int pos) {
			return true;
		}

		@Override
		public int getCount() {
			return mItemViewList.getSize();
		}

		@Override
		public Object getItem(int pos) {
			return null;
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public int getItemViewType(int pos) {
			// Each position is its own view type, and getViewTypeCount matches the row count, so a
			// recycled view never goes to a different row.
			return pos;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
	        LayoutInflater vi = (LayoutInflater)mContext.getSystemService(
	                      Context.LAYOUT_INFLATER_SERVICE);
	        // convertView is ignored, so a new view is built for each call.
	        return mItemViewList.getItemView(pos).getView(vi, mDataManager.getCategoryFilterData());
		}

		@Override
		public int getViewTypeCount() {
			return mItemViewList.getSize();
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public boolean isEmpty() {
			return false;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			// Holds a single observer: a new registration replaces the old one, and unregistering
			// clears it whatever observer is passed.
			mObserver = observer;
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			mObserver = null;
		}
		
		/**
		 * Does nothing until the ListView has registered its observer.
		 */
		public void update() {
			if (mObserver != null) {
				mObserver.onChanged();
			}
		}
	}

}
