/*
 * Shows the attribute list for one category and keeps it in step with the data manager. The
 * fragment gets the holder and manager from its host activity on attach, registers as an observer
 * in onCreate and unregisters in onDestroy. State-change callbacks re-run updateView. updateView
 * picks one of three view switcher children: 0 for loading, 1 for the list, and 2 for an error
 * with a retry area. Clicking a row starts an editor for that attribute. On destroy, changed data
 * is reported to the holder.
 */
package mdis.kangur.fid;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import mdis.kangur.R;
import mdis.kangur.auctiondata.DataState;
import mdis.kangur.kern.KangurSystem;

public class AttributesEditorFragment extends ListFragment implements IAttributesDataObserver {
	protected LayoutInflater mInflater;
	protected IAttributesDataManager mDataManager;
	protected IAttributesDataHolder mHolder;
	protected IAttributesData mAttributesData;
	protected AttributesViewAdapter mAdapter;
	protected Integer mCategoryId;
	protected Boolean mIsView = false;
	protected Boolean mViewInited = false;
	protected String mCatPath = "";
	
	/**
	 * The id and path go into the fragment's arguments, which the system keeps when it re-creates
	 * the fragment.
	 */
	public static AttributesEditorFragment newInstance(Integer iCatId, String iCatPath) {
		AttributesEditorFragment f = new AttributesEditorFragment();

		// Supply category id and path as arguments.
		Bundle args = new Bundle();
		
		args.putInt("catId", iCatId);
		args.putString("catPath", iCatPath);
		
		f.setArguments(args);

		return f;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
	    // This makes sure that the container activity has implemented
	    // the callback interface. If not, it throws an exception
		 try {
		    // The host must implement IAttributesDataHolder; otherwise a ClassCastException with a
		    // message is thrown.
		    mHolder = (IAttributesDataHolder) activity;
		    mDataManager = mHolder.getAttributesDataManager();
		 } catch (ClassCastException e) {
	        throw new ClassCastException(activity.toString() + " must implement OnArticleSelectedListener");
	     }
	 }

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mCategoryId = getArguments().getInt("catId", 0);
		mCatPath = getArguments().getString("catPath");
		
		// Registration relies on onAttach having set mDataManager, since attach comes before
		// create in the fragment lifecycle.
		mDataManager.registerObserver(this);
		
		KangurSystem.track("/Parameters");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.attributes_list_view, null);
		
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// updateView checks mIsView, so callbacks that arrive after onDestroyView do not touch a
		// view that is gone.
		mIsView = true;
		mViewInited = false;
		
		// An update is requested only when the data is not yet inited; data that is already inited
		// is shown directly.
		if (mDataManager.getDataState(mCategoryId) != DataState.INITED) {
			mDataManager.updateAttributes(mCategoryId);
		}
		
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
		
		if (mHolder != null) {
			// The holder hears about the category only when its data reports changes.
			if (mAttributesData.isChanged()) {
				mHolder.onAttributesChanged(mCategoryId);
			}
		}
	}	
	
	/**
	 * Serves rows of a single view type, uses the position as the id, and keeps one
	 * DataSetObserver.
	 */
	public class AttributesViewAdapter implements ListAdapter {
		private Context mContext = KangurSystem.getContext();
		private DataSetObserver mObserver;
		
		@Override
		public int getCount() {
			return mAttributesData.getCount();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;

			switch(getItemViewType(position)) {
			case 0:
				view = getView0(position, convertView, parent);
				break;
			default:
				break;
			}
			
			return view;
		}

		public View getView0(int position, View convertView, ViewGroup parent) {
			LinearLayout todoView;
			
	        // Rows are reused when possible; a new row is a LinearLayout wrapping the inflated
	        // item layout.
	        if (convertView == null) { 
                todoView = new LinearLayout(mContext);
                String infService = Context.LAYOUT_INFLATER_SERVICE;
                LayoutInflater li = (LayoutInflater)mContext.getSystemService(infService);
                
                li.inflate(R.layout.attribute_listitem, todoView, true);
	        } else {
	        	todoView = (LinearLayout)convertView;
	        }

	        TextView textView = (TextView) todoView.findViewById(R.id.attributeName);
	        textView.setText(mAttributesData.getName(position));
	        
	        textView = (TextView) todoView.findViewById(R.id.attributeParams);
	        textView.setText(mAttributesData.getParameters(position));
	
	        textView = (TextView) todoView.findViewById(R.id.attributeDebugInfo);

	        // The debug text view is always hidden.
	        textView.setVisibility(View.GONE);
	        
	        return todoView;
		}

		@Override
		public int getViewTypeCount() {
			return 1;
		}

		@Override
		public boolean isEmpty() {
			return false;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			return true;
		}

		@Override
		public int getItemViewType(int position) {
			return 0;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			// Only the most recently registered observer is kept; unregistering clears it whatever
			// observer is passed.
			mObserver = observer;
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			mObserver = null;
		}
		
		public void update() {
			if (mObserver != null) {
				// Notifying the observer makes the list query getCount and the rows again.
				mObserver.onChanged();
			}
		}
	}
	
	public void updateView() {
		if (mIsView) {
			// The data is fetched again on each call, and the adapter reads this same field, so
			// the rows follow whatever object the manager now returns.
			mAttributesData = mDataManager.getAttributesData(mCategoryId);
			
			// setups content view children
			ViewAnimator viewSwitcher = (ViewAnimator)getView().findViewById(R.id.viewSwitcher20);

			setTitle(mCatPath);
			
			// not inited
			if ((mDataManager.getDataState(mCategoryId) != DataState.INITED) && (mDataManager.getDataUpdateState(mCategoryId) == DataState.UPDATING)) {
				viewSwitcher.setDisplayedChild(0);
			}
			// initing
			else if ((mDataManager.getDataState(mCategoryId) == DataState.INITED) && (mAttributesData.getCount() == 0) && (mDataManager.getDataUpdateState(mCategoryId) == DataState.UPDATING)) {
				viewSwitcher.setDisplayedChild(0);
			}
			// list can be displayed
			else if (mDataManager.getDataState(mCategoryId) == DataState.INITED) {
				viewSwitcher.setDisplayedChild(1);
				
				// The adapter is created once; later calls only notify it.
				if (mAdapter == null) {
					mAdapter = new AttributesViewAdapter();
					setListAdapter(mAdapter);
				} else {
					mAdapter.update();
				}
			}
			// error 
			else {
				viewSwitcher.setDisplayedChild(2);
				LinearLayout layout = (LinearLayout)getView().findViewById(R.id.linearLayoutRetry);
				
				// The retry listener is set each time the error child is shown. Its request leads
				// back here through the observer callbacks.
				layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mAttributesData != null) {
							mDataManager.updateAttributes(mCategoryId);
						}
					}
				});
			}
		}	
	}
	
	public void setTitle(CharSequence iTitle) {
	    TextView t = (TextView) getView().findViewById(R.id.textTitle);
	    
	    if (t != null) {
	    	// An empty title clears and hides the title view.
	    	if (iTitle.length() > 0) {
	    		t.setText(iTitle);
	    		t.setVisibility(TextView.VISIBLE);
	    	}
	    	else {
	    		t.setText("");
	    		t.setVisibility(TextView.GONE);
	    	}
	    }
	}

	@Override
	public void onDataStateChanged() {
		updateView();
	}

	@Override
	public void onDataUpdateStateChanged() {
		// A change to NOT_UPDATED does not refresh the view.
		if (mDataManager.getDataUpdateState(mCategoryId) != DataState.NOT_UPDATED) {
			updateView();
		}
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// The row position is used as the attribute index, which matches because the adapter uses
		// one row per attribute.
		mAttributesData.editAttrbiute(position);
	}
	
	@Override
	public Integer getObservedCategoryId() {
		return mCategoryId;
	}
}
