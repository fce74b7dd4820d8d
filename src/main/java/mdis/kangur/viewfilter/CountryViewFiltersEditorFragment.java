/*
 * Shows the country filters of one category as a list inside a ViewAnimator, which switches
 * between a loading child, the list and a retry panel. The host activity supplies the
 * IViewFiltersDataManager and receives change notices; the fragment registers as an observer in
 * onCreate and unregisters in onDestroy. onViewCreated starts a fetch when the data is not yet
 * INITED, then calls updateView. updateView also runs on each observer callback and after a
 * long-click reset. Taps pass the row index to the data object for editing, and on destroy any
 * change is pushed back to the host.
 */
package mdis.kangur.viewfilter;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import mdis.kangur.R;
import mdis.kangur.auctiondata.DataState;
import mdis.kangur.kern.KangurSystem;

public class CountryViewFiltersEditorFragment extends ListFragment implements
		IViewFiltersDataObserver, AdapterView.OnItemLongClickListener {

	protected LayoutInflater mInflater;
	protected AttributesViewAdapter mAdapter;
	protected IViewFiltersDataManager mDataManager;
	protected IViewFiltersDataHolder mHolder;
	/**
	 * True only between onViewCreated and onDestroyView. updateView checks it because getView has
	 * no view outside that span.
	 */
	protected Boolean mIsView = false;
	protected Boolean mViewInited = false;
	protected Integer mCategoryId;
	protected String mCatPath = "";
	protected IViewFiltersData mViewFiltersData;
	

	/**
	 * The arguments live in a Bundle, so a recreated fragment gets the same category id and path.
	 */
	public static CountryViewFiltersEditorFragment newInstance(Integer catId, String catPath) {
		CountryViewFiltersEditorFragment f = new CountryViewFiltersEditorFragment();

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
            // The activity must implement IViewFiltersDataHolder. The manager is taken here so it
            // exists when onCreate registers the observer with it.
            mHolder = (IViewFiltersDataHolder) activity;
            mDataManager = mHolder.getViewFiltersDataManager();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnArticleSelectedListener");
        }
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // A missing id reads as 0.
        mCategoryId = getArguments().getInt("catId", 0);
        mCatPath = getArguments().getString("catPath");
        mDataManager.registerObserver(this);
        KangurSystem.track("/CountryViewFilters");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_filters_country_list_view, null);
        return view;
	}

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        mIsView = true;
        mViewInited = false;

        // Only data that is not yet INITED triggers a fetch, so an already loaded category shows
        // its list at once.
        if (mDataManager.getDataState(mCategoryId) != DataState.INITED) {
            mDataManager.updateViewFilters(mCategoryId);
        }

        ListView lv = (ListView) getView().findViewById(android.R.id.list);
        lv.setOnItemLongClickListener(this);
        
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

		// The dependency update runs before the holder is told, so the holder sees options whose
		// dependencies are already refreshed.
		if (mHolder != null && mViewFiltersData.isChanged()) {
		    mViewFiltersData.updateFilterDependecy();
			mHolder.onViewFiltersChanged(mCategoryId);
		}
	}

	public void updateView() {
	    if (!mIsView) {
	        return;
	    }
	    
	    // Fetched again on each refresh, so the adapter and the click handlers use the object the
	    // manager holds now.
	    mViewFiltersData = mDataManager.getCountryViewFiltersData(mCategoryId);
	    
	    ViewAnimator va;
	    va = (ViewAnimator) getView().findViewById(R.id.viewSwitcher20);
	    
	    // Picks the child. Not INITED and UPDATING gives 0, the loading child. INITED with 0 items
	    // while UPDATING also gives 0 rather than an empty list. INITED otherwise gives 1, the
	    // list. Not INITED and not UPDATING gives 2, the retry panel.
	    if (mDataManager.getDataState(mCategoryId) != DataState.INITED && mDataManager.getDataUpdateState(mCategoryId) == DataState.UPDATING) {
            va.setDisplayedChild(0);
	    } else if (mDataManager.getDataState(mCategoryId) == DataState.INITED && mViewFiltersData.getCount() == 0 && mDataManager.getDataUpdateState(mCategoryId) == DataState.UPDATING) {
            va.setDisplayedChild(0);
        } else if (mDataManager.getDataState(mCategoryId) == DataState.INITED) {
	        va.setDisplayedChild(1);
	        // The adapter is created once. Later refreshes only notify its single observer, so the
	        // ListView redraws from the current data.
	        if (mAdapter == null) {
	            mAdapter = new AttributesViewAdapter();
	            setListAdapter(mAdapter);
	        } else {
	            mAdapter.update();
	        }
	    } else {
	        va.setDisplayedChild(2);
		    
		    LinearLayout ll = (LinearLayout) getView().findViewById(R.id.linearLayoutRetry);
		    // The listener is set again on each refresh that lands here, and a tap asks the
		    // manager to fetch this category again.
		    ll.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    if (mViewFiltersData != null) {
                        mDataManager.updateViewFilters(mCategoryId);
                    }
                }
            });
	    }
	}

	public void setTitle(CharSequence title) {
	    TextView t = (TextView)getView().findViewById(R.id.textTitle);
	    
	    if (t != null) {
    	    // An empty title hides the view so it takes no space. Like all of setTitle, it needs
    	    // the fragment's view to exist, because it calls getView.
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
	 * Minimal ListAdapter that reads the count and row text straight from mViewFiltersData. Items
	 * carry no object, ids equal positions, and only one DataSetObserver is kept.
	 */
	public class AttributesViewAdapter implements ListAdapter {
	    private Context mContext = KangurSystem.getContext();
        private DataSetObserver mObserver;

        public boolean areAllItemsEnabled() {
            return false;
        }

        public boolean isEnabled(int i) {
            return true;
        }

        public int getCount() {
            return mViewFiltersData.getCount();
        }

        public Object getItem(int i) {
            return null;
        }

        public long getItemId(int i) {
            return i;
        }

        public int getItemViewType(int i) {
            return 0;
        }

        public View getView(int i, View view, ViewGroup viewgroup) {
            View v = null;
            
            switch (getItemViewType(i)) {
            case 0:
                v = getView0(i, view, viewgroup);
                break;
            }

            return v;
        }

        public View getView0(int i, View view, ViewGroup viewgroup) {
            
            LinearLayout todoView;
            // A recycled row is reused as it is. A new row inflates the item layout into a fresh
            // LinearLayout, so the cast on reuse holds.
            if (view == null) {
                todoView = new LinearLayout(mContext);
                String inflater = Context.LAYOUT_INFLATER_SERVICE;
                LayoutInflater vi = (LayoutInflater) mContext.getSystemService(inflater);
                vi.inflate(R.layout.attribute_listitem, todoView, true);
            } else {
                todoView = (LinearLayout) view;
            }
            
            TextView tname = (TextView) todoView.findViewById(R.id.attributeName);
            tname.setText(mViewFiltersData.getName(i));

            TextView tparams = (TextView) todoView.findViewById(R.id.attributeParams);
            tparams.setText(mViewFiltersData.getParameters(i));

            TextView tDebugInfo = (TextView) todoView.findViewById(R.id.attributeDebugInfo);
            tDebugInfo.setVisibility(View.GONE);

            return todoView;
        }

        public int getViewTypeCount() {
            return 1;
        }

        public boolean hasStableIds() {
            return false;
        }

        public boolean isEmpty() {
            // Reports non-empty even with zero rows, so the ListView never swaps in an empty view
            // itself; the animator covers the empty and loading cases.
            return false;
        }

        public void registerDataSetObserver(DataSetObserver dataSetObserver) {
            // A new registration replaces the previous one, and unregister clears it whatever
            // argument it gets.
            mObserver = dataSetObserver;
        }

        public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
            mObserver = null;
        }
        
        public void update() {
            if (mObserver != null) {
                mObserver.onChanged();
            }
        }
    }

    public void onDataStateChanged() {
        updateView();
    }
    
    @Override
    public void onDataUpdateStateChanged() {
        // A change into NOT_UPDATED does not redraw; any other update state does.
        if (mDataManager.getDataUpdateState(mCategoryId) != DataState.NOT_UPDATED) {
            updateView();
        }        
    }

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		mViewFiltersData.editViewFilterOption(position);
	}

	@Override
	public Integer getObservedCategoryId() {
		return mCategoryId;
	}

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        
        // A long press clears that option and redraws. Returning true consumes the event, so no
        // click follows.
        mViewFiltersData.getViewFilterOption(position).reset();
        updateView();
        return true;
    }
}
