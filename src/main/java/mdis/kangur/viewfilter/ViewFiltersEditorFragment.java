/*
 * Shows the view-filter options of one category as a list and keeps that list in step with a
 * shared data manager. The host activity supplies the manager in onAttach. onCreate reads the
 * category id and path from the arguments and registers the fragment as an observer; onDestroy
 * unregisters it and tells the holder when the data changed. Each observer callback and each
 * long-press reset runs updateView, which picks the loading, list, empty or retry panel from the
 * category's data state and update state. Tapping a row hands editing to the data object.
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

/**
 *
 * Fragmnet umozliwiajacy edycje parametrow
 *
 */
public class ViewFiltersEditorFragment extends ListFragment implements IViewFiltersDataObserver, AdapterView.OnItemLongClickListener {

    /**
     * Taken from the holder in onAttach, so it is already set when onCreate registers with it.
     */
    protected IViewFiltersDataManager    mDataManager;
    /**
     * Re-read from the manager on every updateView; it is null until the first call made while a
     * view exists.
     */
    protected IViewFiltersData           mAttributesData;
    protected IViewFiltersDataHolder     mHolder;
    protected AttributesViewAdapter      mAdapter;
    protected LayoutInflater             mInflater;
    protected Integer                    mCategoryId;
    /**
     * True only between onViewCreated and onDestroyView; updateView returns early otherwise,
     * because getView() has no view to search.
     */
    protected Boolean                    mIsView = false;
    protected Boolean                    mViewInited = false;
    protected String                     mCatPath="";
    
    
    /**
     * Passing the id and path as arguments lets the framework rebuild the fragment with the same
     * category after re-creation.
     */
    public static ViewFiltersEditorFragment newInstance(Integer catId, String catPath) {
    	ViewFiltersEditorFragment f = new ViewFiltersEditorFragment();
        Bundle args = new Bundle();
        args.putInt("catId", catId);
        args.putString("catPath", catPath);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        
        try {
        	// The activity must implement the holder interface; any other activity ends in the
        	// rethrown ClassCastException.
        	mHolder = (IViewFiltersDataHolder) activity;
        	mDataManager=mHolder.getViewFiltersDataManager();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnArticleSelectedListener");
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	// A missing id falls back to 0, the id that updateView treats as the main category when
    	// the path is empty.
    	mCategoryId =getArguments().getInt("catId", 0);
    	mCatPath    =getArguments().getString("catPath");
    		
		// Registration happens once per fragment instance and is paired with unregisterObserver in
		// onDestroy, so callbacks can arrive while no view exists.
		mDataManager.registerObserver(this);

		KangurSystem.track("/Parameters");
    	
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    	// Inflated with no parent, so the root's layout parameters are not applied; ListFragment
    	// needs the layout to contain android.R.id.list.
    	View view = inflater.inflate(R.layout.attributes_list_view, null);

		return view;
    }
    
    @Override
    public void onViewCreated(View view,Bundle savedInstanceState) {
    	super.onViewCreated(view, savedInstanceState);
    	
		mIsView=true;
		mViewInited=false;           

        // Starts a load only when the category's data is not yet INITED; the manager's later
        // callbacks then refresh the view.
        if(mDataManager.getDataState(mCategoryId)!=DataState.INITED)
        	mDataManager.updateViewFilters(mCategoryId);
        
        ListView listView = (ListView)getView().findViewById(android.R.id.list);
        listView.setOnItemLongClickListener(this);
        
		// Draws the current state at once, so data that is already loaded appears without waiting
		// for a callback.
		updateView();            

    }
    
    
    @Override
    public void onDestroyView() {
		super.onDestroyView();
		mIsView=false;

    }
    
    @Override
    public void onDestroy() {
		super.onDestroy();

		mDataManager.unregisterObserver(this);

		// The holder is told about the category only when the data reports changes, so closing
		// without edits triggers nothing.
		if(mHolder!=null&&mAttributesData.isChanged()){
			mHolder.onViewFiltersChanged(mCategoryId);
		}

    }
    
    
    public void updateView() {
    	
    	if(!mIsView) return;

    	// Fetching the data object on each pass means the adapter and the click handlers use the
    	// manager's latest object for this category.
    	mAttributesData= mDataManager.getCategoryViewFiltersData(mCategoryId);
        ViewAnimator animator= (ViewAnimator)getView().findViewById(R.id.viewSwitcher20);

        // A null path leaves the title unchanged. An empty path with id 0 shows the main-category
        // string, a non-empty path is shown as it is, and an empty path with any other id shows
        // the unknown-category text.
        if(mCatPath!=null){
        	if(mCatPath.length()==0&&mCategoryId==0)
        		setTitle(KangurSystem.getContext().getString(R.string.stringMainCategory));
        	else
	        	if(mCatPath.length()>0)
	        		setTitle(mCatPath);
	        	else
	        		setTitle("Unknown category!");
        }

        // Panel choice, in order: 0 while an update runs and the data is either not INITED, or
        // INITED but empty. Otherwise INITED data shows 3 when empty and 1 for the list, and any
        // other state shows 2 with a retry handler. For example, INITED data with 5 items shows
        // panel 1 whatever the update state.
        if(mDataManager.getDataState(mCategoryId)!=DataState.INITED&&
           mDataManager.getDataUpdateState(mCategoryId)==DataState.UPDATING
          )
        	animator.setDisplayedChild(0);
        else if(mDataManager.getDataState(mCategoryId)==DataState.INITED &&
        	    mAttributesData.getCount()==0 &&
        		mDataManager.getDataUpdateState(mCategoryId)==DataState.UPDATING
               )
           	animator.setDisplayedChild(0);
           else if(mDataManager.getDataState(mCategoryId)==DataState.INITED)
          	{
	           	if(mAttributesData.getCount()==0)
	           		animator.setDisplayedChild(3);
	           	else{
	           		animator.setDisplayedChild(1);
	           		 // The adapter is created and set on the list once; later passes only notify
	           		 // its observer, so the list re-reads the count and the rows.
	           		 if(mAdapter==null){
	           			mAdapter= new AttributesViewAdapter();
	           			 setListAdapter(mAdapter);
	           		 }
	           		 else
	           			mAdapter.update();
	           	}
          	}
            else
            {
           		animator.setDisplayedChild(2);
           		LinearLayout layout=(LinearLayout)(LinearLayout)getView().findViewById(R.id.linearLayoutRetry);
            	// The listener is set again on each pass through this branch, replacing the
            	// previous one; a click asks the manager to reload this category.
            	layout.setOnClickListener(new View.OnClickListener() {
        			
        			@Override
        			public void onClick(View v) {
        				if(mAttributesData!=null)
            				mDataManager.updateViewFilters(mCategoryId);
        			}
        		});
            }

    }
    
    public void setTitle(CharSequence title) {
    	TextView t=(TextView)getView().findViewById(R.id.textTitle);
    	
    	// An empty title hides the view with GONE so it takes no space; a missing title view is
    	// ignored.
    	if(t!=null)
    		if(title.length()>0){
    			t.setText(title);
    			t.setVisibility(View.VISIBLE);
    		}else{
    			t.setText("");
    			t.setVisibility(View.GONE);
    		}
    }
    
	@Override
	public void onDataStateChanged() {
		updateView();
	}
	
	@Override
	public void onDataUpdateStateChanged() {
		
		// A change back to NOT_UPDATED is skipped; every other update state redraws the view.
		if(mDataManager.getDataUpdateState(mCategoryId)==DataState.NOT_UPDATED)
			return;
		
		updateView();
	}
    
    
    /**
     * A minimal ListAdapter over mAttributesData with a single row type. It holds one
     * DataSetObserver, which update() notifies to make the list reload.
     */
    public class AttributesViewAdapter implements ListAdapter{
    	
    	private Context            mContext;
    	private DataSetObserver    mObserver;
    	 
 
    	
    	public AttributesViewAdapter() {
    		super();
    		mContext=KangurSystem.getContext();
    	}
    	public boolean areAllItemsEnabled() {
    		return false;
    	}
    	public boolean isEnabled(int arg0) {
    		return true;
    	}
    	/**
    	 * Reads the fragment's current data object, so the count follows the latest updateView.
    	 */
    	public int getCount() {
    		return mAttributesData.getCount();
    	}

    	/**
    	 * No item objects are exposed; rows are identified by position, which is also the id
    	 * passed to the click handlers.
    	 */
    	public Object getItem(int position) {
    		return null;
    	}

    	public long getItemId(int position) {
    		return position;
    	}

    	public int getItemViewType(int position) {
    		return 0;
    	}

    	/**
    	 * Only type 0 exists, so every row goes through getView0.
    	 */
    	public View getView(int position, View convertView, ViewGroup parent) {
    		View view=null;
    		
    		switch(getItemViewType(position)){
    			case 0:
    					view=getView0(position,convertView,parent);
    					break;
    		}
    		
    		return view;
    			
    	}

    	public View getView0(int position, View convertView, ViewGroup parent) {
    		
    		LinearLayout todoView;
    		
    		// A recycled row already holds the inflated item layout; a new row inflates
    		// attribute_listitem into a fresh LinearLayout and attaches it there.
    		if (convertView == null) {
    			todoView = new LinearLayout(mContext);
    			String inflater = Context.LAYOUT_INFLATER_SERVICE;
    		    LayoutInflater li;
    		    li = (LayoutInflater) mContext.getSystemService(inflater);
    		    li.inflate(R.layout.attribute_listitem, todoView, true);
    		} else {
    			todoView=(LinearLayout)convertView;
    		}

    		TextView view = (TextView) todoView.findViewById(R.id.attributeName);
    		view.setText(mAttributesData.getName(position));
    		
    		TextView view1 = (TextView) todoView.findViewById(R.id.attributeParams);
    		view1.setText(mAttributesData.getParameters(position));
    		
    		TextView view2 = (TextView) todoView.findViewById(R.id.attributeDebugInfo);
    		// The debug text field is hidden on every row, recycled rows included.
    		view2.setVisibility(View.GONE);
    		
    		return todoView;
    	}

    	public int getViewTypeCount() {
    		return 1;
    	}

    	public boolean hasStableIds() {
    		return false;
    	}

    	/**
    	 * Always false, so the list never treats the adapter as empty; panel 3 shows the empty
    	 * case instead.
    	 */
    	public boolean isEmpty() {
    		return false;
    	}

    	/**
    	 * Only the latest observer is kept, and unregistering drops it whichever observer is
    	 * passed.
    	 */
    	public void registerDataSetObserver(DataSetObserver observer) {
    		mObserver=observer;
    	}

    	public void unregisterDataSetObserver(DataSetObserver observer) {
    		mObserver=null;
    	}
    	
    	
    	public void update(){
    		if(mObserver!=null)
    			mObserver.onChanged();
    	}
    	
    }
	@Override
	public Integer getObservedCategoryId() {
		return mCategoryId;
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		
		// Resets the option at the pressed position and redraws. Returning true consumes the long
		// press, so no item click follows it.
		mAttributesData.getViewFilterOption(position).reset();
		
		updateView();
		
		return true;
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// Editing of the tapped row is delegated to the data object by position.
		mAttributesData.editViewFilterOption(position);
	}
	
  	
}
