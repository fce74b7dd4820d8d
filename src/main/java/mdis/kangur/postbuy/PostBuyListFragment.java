/*
 * Lists the post-buy records of the auction held by the activity's data manager and switches
 * between loading, list and retry panels as the manager's states change. onAttach takes the
 * manager from the activity, which must implement IPostBuyDataHolder; onCreate registers as
 * observer and starts a load if data is not updated, and onDestroy unregisters. The observer
 * callbacks call updateView, which picks the ViewAnimator child from the data and update states
 * and creates or refreshes the list adapter. When a load leaves exactly one record its detail is
 * shown at once, and tapping a row opens that record's detail on the back stack.
 */
package mdis.kangur.postbuy;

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

/***
 * Lists the post-buy infos of the auction
 */
public class PostBuyListFragment extends ListFragment implements IPostBuyDataObserver
{
	protected LayoutInflater	mInflater;
	protected IPostBuyDataManager		mDataManager;
	protected IPostBuyData				mPostBuyData;
	protected AttributesViewAdapter 	mAdapter;
	/**
	 * True only between onViewCreated and onDestroyView; updateView does nothing while it is
	 * false.
	 */
	protected Boolean					mIsView = false;
	protected Boolean					mViewInited = false;
	
	
	 /**
	  * (non-Javadoc)
	  * @see android.support.v4.app.Fragment#onAttach(android.app.Activity)
	  */
	 @Override
	    public void onAttach(Activity activity) {
	        super.onAttach(activity);
	        try {
	            // An activity that does not implement IPostBuyDataHolder makes this cast fail, and
	            // the exception is rethrown with the activity's description.
	            IPostBuyDataHolder pdh = (IPostBuyDataHolder) activity;
	            
	            mDataManager = pdh.getDataManager();
	        } catch (ClassCastException e) {
	            throw new ClassCastException(activity.toString()
	                    + " must implement OnArticleSelectedListener");
	        }
	}
	 
	    /**
		  * (non-Javadoc)
		  * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
		  */
		@Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        
	        // Registering before a load may start means the state notifications from that load
	        // reach this fragment.
	        mDataManager.registerObserver(this);
	        
	        // Only NOT_UPDATED triggers a load here; after an error or cancel, the retry panel's
	        // tap is what starts the next load.
	        if(mDataManager.getDataUpdateState() == DataState.NOT_UPDATED) {
				mDataManager.updatePostBuyData();
	        }
	}

		/**
		  * (non-Javadoc)
		  * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
		  */
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		    return inflater.inflate(R.layout.postbuylist_view, null);
		}

		/**
		  * (non-Javadoc)
		  * @see android.support.v4.app.Fragment#onViewCreated(android.view.View, android.os.Bundle)
		  */
		 @Override
	    public void onViewCreated(View view, Bundle savedInstanceState) {
	        super.onViewCreated(view, savedInstanceState);

	        mIsView = true;

	        mViewInited = false;
	        
	        if(mDataManager.getType() == 0)
	        {
	        	setTitle(getString(R.string.stringBuyerInfo));
	        }
	        else
	        {
	        	setTitle(getString(R.string.stringSellerInfo));
	        }
	        
	        setActionTitle("");
	        
	        updateView();
		 }
		 
		 /**
		  * (non-Javadoc)
		  * @see android.support.v4.app.Fragment#onDestroyView()
		  */
		 @Override
		    public void onDestroyView() {
		        super.onDestroyView();

		        mIsView = false;
		    }

		 /**
		  * (non-Javadoc)
		  * @see android.support.v4.app.Fragment#onDestroy()
		  */
		 @Override
		    public void onDestroy() {
		        super.onDestroy();

		        mDataManager.unregisterObserver(this);

		    }
		 

		public void updateView() {
			// Observer callbacks keep arriving after onDestroyView, because the fragment stays
			// registered until onDestroy, so nothing is drawn without a view.
			if(mIsView) {
				ViewAnimator va = (ViewAnimator)getView().findViewById(R.id.viewSwitcher20);

				mPostBuyData = mDataManager.getPostBuyData();

				// Panel 0 (loading) shows while the first load runs or while a reload runs with
				// zero records; panel 1 (list) shows for any other INITED case, so a reload with 3
				// records keeps the list visible; panel 2 (retry) covers the rest, such as
				// NOT_INITED with ERROR, CANCELED or NOT_UPDATED.
				if((mDataManager.getDataState() == DataState.NOT_INITED) 
						&&(mDataManager.getDataUpdateState() == DataState.UPDATING)) {
					va.setDisplayedChild(0);
				
					setActionTitle("");
				} else 
				if(((mDataManager.getDataState() == DataState.INITED) && (mPostBuyData.getCount() == 0))
						&& 
						(mDataManager.getDataUpdateState() == DataState.UPDATING)) {
					va.setDisplayedChild(0);
				
					setActionTitle("");
				} else 
				if(mDataManager.getDataState() == DataState.INITED) {
					va.setDisplayedChild(1);
					
					setActionTitle("");

					// The adapter is created once and set on the list; later calls only notify its
					// data-set observer so the list redraws.
					if(mAdapter == null) {
						mAdapter = new AttributesViewAdapter();
						setListAdapter(mAdapter);
					} else {
						mAdapter.update();
					}
				} else {
					setActionTitle("");
					
					va.setDisplayedChild(2);
					
					TextView textMessage = (TextView)getView().findViewById(R.id.viewPressToRetry);
					// Tapping the retry text asks for a new load, which the manager ignores while
					// a load is still running.
					textMessage.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mDataManager.updatePostBuyData();
						}
					});
				}
			}
			
		}
		
		/**
		 * Empty text hides both the title and the action title.
		 */
		public void updateTitle() {
        	setTitle("");
        	setActionTitle("");
		}
		
		public void setTitle(CharSequence aTitle)
		 {
		 	TextView t = (TextView) getView().findViewById(R.id.textTitle);
		 	if(t != null)
		 	{
		 		if(aTitle.length() > 0)
		 		{
		 			t.setText(aTitle);
		 			t.setVisibility(View.VISIBLE);
		 		}
		 		else
		 		{
		 			t.setText("");
		 			t.setVisibility(View.GONE);
		 		}
		 	}
		 }
		 
		 public void setActionTitle(CharSequence aTitle)
		 {
		 	View t = getView().findViewById(R.id.textAction);
		 	if(t != null)
		 	{
		 		if(aTitle.length() > 0)
		 		{
		 			((TextView) t).setText(aTitle);
		 			t.setVisibility(View.VISIBLE);
		 		}
		 		else
		 		{
		 			((TextView) t).setText("");
		 			t.setVisibility(View.GONE);
		 		}
		 	}
		 }
		

		/**
		 * Reads the fragment's mPostBuyData on every call, so the counts and rows follow the
		 * manager's current data. It keeps a single DataSetObserver, the last one registered, and
		 * unregistering clears it whichever observer is passed.
		 */
		public class AttributesViewAdapter implements ListAdapter {
			private DataSetObserver mObserver;
			private Context mContext = KangurSystem.getContext();

			@Override
			public boolean areAllItemsEnabled() {
				return false;
			}

			@Override
			public boolean isEnabled(int arg0) {
				return true;
			}

			@Override
			public int getCount() {
				return mPostBuyData.getCount();
			}

			@Override
			public Object getItem(int arg0) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public int getItemViewType(int arg0) {
				return 0;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				switch (getItemViewType(position)) {
					case 0:  return getView0(position, convertView, parent);

					default: return null;
				}
			}

			public View getView0(int position, View convertView, ViewGroup parent) {
				LinearLayout layoutView;
				
					// A recycled row is reused as is; a new row inflates the item layout into a
					// fresh LinearLayout.
					if(convertView == null) {
						layoutView = new LinearLayout(mContext);
						
						String inflater = Context.LAYOUT_INFLATER_SERVICE;
			            LayoutInflater li = (LayoutInflater) mContext.getSystemService(inflater);
			            li.inflate(R.layout.postbuylistitem_view, layoutView, true);
					} else {
						layoutView = (LinearLayout)convertView;
					}

					TextView userName = (TextView)layoutView.findViewById(R.id.textPostBuyUserName);
					// Each row shows the full name of the record's user above their login text.
					userName.setText(mPostBuyData.getPostBuyInfo(position).getUserInfo().getFullName());
					
					TextView userLogin = (TextView)layoutView.findViewById(R.id.textPostBuyUserLogin);
					userLogin.setText(mPostBuyData.getPostBuyInfo(position).getUserInfo().getLoginInfo());

				return layoutView;
			}

			@Override
			public int getViewTypeCount() {
				return 1;
			}

			@Override
			public boolean hasStableIds() {
				return false;
			}

			@Override
			public boolean isEmpty() {
				// Always false, so the list never treats the adapter as empty and its empty view
				// is not shown this way.
				return false;
			}

			@Override
			public void registerDataSetObserver(DataSetObserver aObserver) {
				mObserver = aObserver;
			}

			@Override
			public void unregisterDataSetObserver(DataSetObserver aObserver) {
				mObserver = null;
			}
			
			/**
			 * Tells the ListView the data changed so it asks for the count and rows again; nothing
			 * happens before the list has registered its observer.
			 */
			public void update() {
				if(mObserver != null) {
					mObserver.onChanged();
				}
			}
		}
		
		//IPostBuyDataObserver
		@Override
		public void onDataStateChanged() {
			DataState dataState = mDataManager.getDataState();
			
			// A single entry is shown directly
			if(dataState == DataState.INITED && mDataManager.getPostBuyData().getCount() == 1) {
				mDataManager.showPostBuyInfo(0, false);
			} else {
				updateView();
			}
		}

		@Override
		public void onDataUpdateStateChanged() {
			DataState dataState = mDataManager.getDataUpdateState();
			
			// NOT_UPDATED is ignored, so the manager's update() marks data stale without redrawing
			// the list.
			if(dataState != DataState.NOT_UPDATED) {
				updateView();
			}
		}
	 
	  /**
	 * (non-Javadoc)
	 * @see android.support.v4.app.ListFragment#onListItemClick(android.widget.ListView, android.view.View, int, long)
	 */
	@Override
	  public void onListItemClick(ListView l, View v, int position, long id) {
		  super.onListItemClick(l, v, position, id);

		  // The detail goes on the back stack so the back key returns to this list.
		  mDataManager.showPostBuyInfo(position, true);
	  }
}
