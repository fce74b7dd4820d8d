/*
 * Shows the editable settings of one search filter as a list, whose rows come from
 * SearchFilterItemViewList and whose data comes from the ISearchFilterDataManager taken from the
 * host activity in onAttach. onCreate registers this fragment as the manager's observer and builds
 * the rows, the sort dialog and the name and text editors, and onDestroy unregisters it.
 * Data-change callbacks call updateView, which refreshes the list only while a view exists. A row
 * click is dispatched on the row's view data id to start an activity, open an editor or dialog, or
 * ask the holder for another screen. The cancel and save buttons hand off to the manager.
 */
package mdis.kangur.filter.search.editor;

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

import mdis.bidsystem2.filter.search.SearchFilter;
import mdis.kangur.R;
import mdis.kangur.category2.SelectCategoryActivity;
import mdis.kangur.filter.category.editor.itemvieweditors.FilterNameEditor;
import mdis.kangur.filter.category.editor.itemvieweditors.IFilterNameChangeListener;
import mdis.kangur.filter.category.selectimage.SelectCategoryImageActivity;
import mdis.kangur.filter.check.ICategoryCheckDataObserver;
import mdis.kangur.filter.search.editor.itemviews.SearchFilterItemViewList;
import mdis.kangur.filter.search.itemvieweditors.ISearchTextChangeListener;
import mdis.kangur.filter.search.itemvieweditors.SearchTextEditor;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.options.IViewOptionsChangedListener;
import mdis.kangur.options.ViewSortOptionsDialog;

/**
 * The fragment observes both filter data and check data, and it also listens to the name editor,
 * the search text editor and the sort options dialog, so edits from those three come back through
 * the callbacks at the end of the class.
 */
public class SearchFilterFragment 
		   extends ListFragment
		   implements ISearchFilterDataObserver, ICategoryCheckDataObserver, IFilterNameChangeListener,
		              ISearchTextChangeListener, IViewOptionsChangedListener {
	
    protected ISearchFilterDataHolder     mHolder;                                // интерфейс для работы с активити (фрагмент содержится в активити и напрямую с ней не взаимодействует)
    protected ISearchFilterDataManager    mDataManager;                           // интерфейс, позволяющий фрагменту управлять данными
    
    /**
     * Checked by updateView, so data callbacks that arrive while no view exists do nothing.
     */
    protected Boolean                     mIsView             = false;            // признак отображения списка на экране
    /**
     * Read from the fragment arguments in onCreate, and 0 when the argument is absent.
     */
    protected Long                        mSearchFilterId;                        // ИД задаваемого фильтра
    /**
     * Created by the first updateView that runs with a view present; later calls only notify it.
     */
    protected SearchFilterViewAdapter     mAdapter;
    
    protected SearchFilterItemViewList    mItemViewList       = new SearchFilterItemViewList();   // список элементов окна фильтра поиска
    private   ViewSortOptionsDialog       mSearchSortOptionsDlg;                  // диалог для редактирования сортировки текущего фильтра поиска
    private   FilterNameEditor            mFilterNameEditor;
    private   SearchTextEditor            mSearchTextEditor;
    
    // создание экземпляра фрагмента
    public static SearchFilterFragment newInstance(Long filterId) {
    	// The id travels in the arguments bundle under the key that onCreate reads back, so it
    	// survives the system recreating the fragment; a null filterId fails when it is unboxed
    	// for putLong.
    	SearchFilterFragment f = new SearchFilterFragment();

        // Supply index input as an argument.
        Bundle args = new Bundle();	        
        args.putLong("mSearchFilterId", filterId);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // onAttach runs before onCreate, so mDataManager is set by the time onCreate registers the
        // observer; a host that does not implement ISearchFilterDataHolder makes attaching fail
        // with a ClassCastException.
        try {
        	mHolder         = (ISearchFilterDataHolder)activity;
        	mDataManager    = mHolder.getDataManager();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnArticleSelectedListener");
        }
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mSearchFilterId = getArguments().getLong("mSearchFilterId", 0);
		
		// This is paired with unregisterObserver in onDestroy, so callbacks can arrive before the
		// view exists or after it is gone, and mIsView covers that gap.
		mDataManager.registerObserver(this);
		
		// The seller row is added only when the filter's user id is non-zero; init appends rows,
		// and it runs here once per fragment instance.
		mItemViewList.init(mDataManager.getSearchFilterData().getUserId() != 0);
		mSearchSortOptionsDlg = new ViewSortOptionsDialog(this);
		
		mFilterNameEditor = new FilterNameEditor();
		mSearchTextEditor = new SearchTextEditor();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// ListFragment expects this layout to contain a ListView with the id android.R.id.list,
		// next to the title, action and button views used in onViewCreated.
		View view = inflater.inflate(R.layout.search_filter_view, null);
		return view;
	}	
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// This must be set before updateView below, otherwise the first call would skip creating
		// the adapter.
		mIsView = true;
		
	    // setTitle and setActionTitle read getView(), which is available only from this point on;
	    // the empty action title hides that text view.
	    setTitle(KangurSystem.getContext().getString(R.string.stringFilterSettings));
	    setActionTitle("");
	    
		TextView buttonCancel = (TextView)getView().findViewById(R.id.buttonCancel);
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				mDataManager.onCancel();
			}
		});

		TextView buttonSaveFilter = (TextView)getView().findViewById(R.id.buttonSaveFilter);
		buttonSaveFilter.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				mDataManager.onSaveFilter();
			}
		});	
		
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
		
		mDataManager.unregisterObserver(this);
	}

	/**
	 * The first call builds the adapter and hands it to the list, and later calls tell the list's
	 * observer that the data changed, so the rows are rebuilt from the current filter data.
	 */
	public void updateView() {
		if (mIsView) {
			if (mAdapter == null) {
				mAdapter = new SearchFilterViewAdapter();
				setListAdapter(mAdapter);
			} else
				mAdapter.update();
		}
	}	

	public void updateCounterView() {
		// заглушка
	}

    /**
     * Each row keeps one cached View in its SearchFilterItemView and convertView is ignored;
     * because every position is its own view type, ListView never hands one row's view to another.
     */
    public class SearchFilterViewAdapter implements ListAdapter {
    	
    	/**
    	 * Holds only the most recently registered observer, and unregister clears it whatever
    	 * observer is passed.
    	 */
    	private DataSetObserver mObserver;
    	private Context         mContext = KangurSystem.getContext();

		@Override
		public boolean areAllItemsEnabled() {
			// Returning false makes ListView ask isEnabled for each position, and that enables
			// every row.
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			return true;
		}

		@Override
		public int getCount() {
			// Gives 7 rows without a seller row and 8 with one.
			return mItemViewList.getSize();
		}

		@Override
		public Object getItem(int position) {
			// There is no data object per row, because rows read the filter data directly in
			// getView.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getItemViewType(int position) {
			return position;			
		}

		/**
		 * Each call refills the row's cached view from the current filter data, so an update only
		 * needs onChanged to re-query the rows.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {			
			LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);			
			return mItemViewList.getItemView(position).getView(vi, mDataManager.getSearchFilterData());
		}

		@Override
		public int getViewTypeCount() {
			// This matches getItemViewType, which returns the position, so every type stays within
			// 0 to count minus one, as ListView requires.
			return mItemViewList.getSize();
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public boolean isEmpty() {
			// Always reports a non-empty list, since onCreate puts at least seven rows in it.
			return false;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			mObserver = observer;
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			mObserver = null;
		}
    	
		/**
		 * Does nothing until the list has registered an observer.
		 */
		public void update() {
			if (mObserver != null) mObserver.onChanged();
		}
    };
    
    /**
     * Empty text hides the title with GONE so it takes no space, and a layout without textTitle is
     * skipped.
     */
    public void setTitle(CharSequence title) {
    	
		TextView t = (TextView)getView().findViewById(R.id.textTitle);
		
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
    	
		TextView t = (TextView)getView().findViewById(R.id.textAction);
		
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
	 * Dispatch uses the row's view data id, not its position, because the optional seller row
	 * shifts positions: with a seller, position 2 is the filter name (id 1), and without one,
	 * position 1 is. Id 6, the seller row, has no branch, so clicking it does nothing.
	 */
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		
        Intent itemView = null;
        Integer curItemViewDataId = 0;
        ISearchFilterData filterData = mDataManager.getSearchFilterData();
        
        curItemViewDataId = mItemViewList.getItemView(position).getViewDataId();
        
        switch (curItemViewDataId) {

			case 0:
 			    itemView = new Intent(getActivity(), SelectCategoryActivity.class);
			    itemView.putExtra("mSellerId",      filterData.getUserId());
			    itemView.putExtra("mSearchString",  filterData.getSearchText());
			    // Started through the activity, so the result for ACTIVITY_GET_CATEGORY goes to
			    // the activity's onActivityResult, not to this fragment.
			    getActivity().startActivityForResult(itemView, SelectCategoryActivity.ACTIVITY_GET_CATEGORY);			
				break;
				
			case 1:
                // The editor reports back through onFilterNameChanged; likewise, case 2 reports
                // through onSearchTextChanged and the dialog in case 4 through
                // onViewOptionsChanged.
                mFilterNameEditor.edit(filterData.getName(), this);
				break;
				
			case 2:
			    mSearchTextEditor.edit(filterData.getSearchText(), this);
				break;

			case 3:
				mHolder.onShowCountryViewFilters();
				break;
				
			case 4:
				// The dialog is loaded with the filter's current sort options and switched to
				// filter mode before it is shown.
				mSearchSortOptionsDlg.setSearchSortOptions(filterData.getSearchSortOptions());
				mSearchSortOptionsDlg.setFilterMode();
				mSearchSortOptionsDlg.show(getActivity());
				break;

			case 5:
				itemView = new Intent(getActivity(), SelectCategoryImageActivity.class);
				// The intent carries a copy made by SearchFilter.CopyFilterWithoutImage rather
				// than the filter held by filterData; the result again goes to the activity, with
				// request code 0.
				SearchFilter filter = SearchFilter.CopyFilterWithoutImage(filterData.getFilter());
				itemView.putExtra("mSearchFilter",     filter);
				getActivity().startActivityForResult(itemView, 0);
				break;
				
			case 7:
				mHolder.onShowAttributes();
				break;	
        }		
	}

	/**
	 * Both data-state callbacks rebuild the list rows.
	 */
	@Override
	public void onDataStateChanged() {
		updateView();
	}

	@Override
	public void onDataUpdateStateChanged() {
		updateView();
	}

	/**
	 * Check data changes need no list refresh; only the counter hook runs, and only on update.
	 */
	@Override
	public void onCheckDataStateChanged() {
	}

	@Override
	public void onCheckDataUpdateStateChanged() {
		updateCounterView();
	}

	/**
	 * The editor callbacks copy the edited value into the shared filter data and do not refresh
	 * the list themselves.
	 */
	@Override
	public void onFilterNameChanged() {
		ISearchFilterData filterData = mDataManager.getSearchFilterData();
	    filterData.setName(mFilterNameEditor.getFilterName());	
	}

	@Override
	public void onSearchTextChanged() {
		ISearchFilterData filterData = mDataManager.getSearchFilterData();
		filterData.setSearchText(mSearchTextEditor.getSearchText());
	}

	@Override
	public void onViewOptionsChanged() {
		ISearchFilterData filterData = mDataManager.getSearchFilterData();
		filterData.setSearchSortOptions(mSearchSortOptionsDlg.getViewSortOptions());
	}
}
