/*
 * Shows one feed as a staggered grid of auction cards. A category id of 0 selects the filter feed
 * and any other id selects the search-criteria feed. The data manager comes from the hosting
 * activity in onAttach. onCreate loads per-country settings, registers this fragment as observer
 * and starts the first load. onViewCreated wires the list, the buttons and the result panel. Data
 * manager callbacks all end in updateView, which switches between the loading and content
 * children, rebuilds the result table and refreshes the adapter. The adapter reads counts, types
 * and items from the manager's feed list on every call and starts image downloads. onDestroy
 * unregisters, unloads the data and saves the settings.
 */
package mdis.kangur.feed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ViewAnimator;

import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.ListType;
import mdis.kangur.R;
import mdis.kangur.appdata.AppDataManager;
import mdis.kangur.auctiondata.DataState;
import mdis.kangur.auctionslist.ListUtil;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.ui.NewAuctionActivity;

public class FeedListFragment extends Fragment implements IFeedObserver,IFeedChangeListener,AdapterView.OnItemLongClickListener
{
    /**
     * The hosting activity, cast to IFeedDataHolder; it supplies the data manager here and again
     * when an options editor is opened.
     */
    protected IFeedDataHolder mHolder;
    protected IFeedDataManager mDataManager;
    /**
     * Per-country settings: mColumnsNumber seeds mSpanCount, and mOption1 equal to 1 means the 24h
     * flag is on. Both are written back in onDestroy.
     */
    protected FeedListSettings mSettings;
	/**
	 * Key for every data manager call; 0 selects the filter feed, other values the search-criteria
	 * feed.
	 */
	protected Integer mCatId;
	protected MyAdapter mAdapter;
	/**
	 * True only between onViewCreated and onDestroyView; updateView checks it because observer
	 * callbacks can arrive while getView() is null.
	 */
	protected Boolean mIsView = false;
	/**
	 * Current column count, toggled from the options menu and copied into mSettings.mColumnsNumber
	 * on destroy.
	 */
	protected Integer mSpanCount = 2; 
    protected RecyclerView mRecyclerView;
    protected TextView mResulText;
    protected LinearLayout mLayoutButtons;
    protected ImageView mCloseButton;
    protected FeedLoadResultView mLoadResultView;
    protected  StaggeredGridLayoutManager mLayoutManager;
    /**
     * Whether updateView may show the load-result panel; the close button clears it, and
     * onListChange or a 24h toggle sets it again.
     */
    protected Boolean mResultViewVisible=true;
    
    /**
     * The id goes into the arguments bundle so it is still there when the framework recreates the
     * fragment; onCreate reads it back with a default of 0.
     */
    public static FeedListFragment newInstance(Integer catId)
    {
    	FeedListFragment f = new FeedListFragment();

        // Supply the category id as an argument.
        Bundle args = new Bundle();
        args.putInt("catId", catId);
        f.setArguments(args);

        return f;
    }

    public FeedListFragment() 
    {
        super();
    }

    /**
     * mDataManager is taken here, so every later lifecycle method relies on onAttach having run
     * first with an IFeedDataHolder activity.
     */
    @Override
    public void onAttach(Activity activity) 
    {
        super.onAttach(activity);

        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception.
        try 
        {
            mHolder = (IFeedDataHolder) activity;
            mDataManager=mHolder.getFeedDataManager();
        } 
        catch (ClassCastException e) 
        {
        	throw new ClassCastException(activity.toString() + " must implement OnArticleSelectedListener");
        }
    }

    /**
     * Settings are loaded before super.onCreate; a null load falls back to a default
     * FeedListSettings. Only a category still NOT_INITED gets its 24h flag set from mOption1 and a
     * load started. Already-loaded data is reused as it is.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	mSettings=new AppDataManager().loadFeedListSettings(KangurSystem.GetSessionManager().getCountryCode());
    	if(mSettings==null)
    	{
    		mSettings=new FeedListSettings();
    	}
    	mSpanCount=mSettings.mColumnsNumber;
        super.onCreate(savedInstanceState);
    	setHasOptionsMenu(true);
    	mCatId=getArguments().getInt("catId", 0);
        // Registering before the first updateData means state-change callbacks from that load
        // reach this fragment.
        mDataManager.registerObserver(this);
        if(mDataManager.getDataState(mCatId)==DataState.NOT_INITED)
        {
            if(mSettings.mOption1==1)
            {
                mDataManager.set24hFlag(mCatId,true);
            }
            else
            {
                mDataManager.set24hFlag(mCatId,false);
            }
            mDataManager.updateData(mCatId);
        }

    }
    /**
     * The span item cycles columns: 2 becomes 1, and any other value is incremented, so 1 becomes
     * 2. The icon and title describe what the next tap will do. mLayoutManager is created in
     * onViewCreated, so this needs the view to exist.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // take appropriate actions for each item.
        boolean retVal;

        switch (item.getItemId()) {
            case R.id.id_switch_span:
                if(mSpanCount==2)
                {
                    mSpanCount=1;
                    item.setIcon(R.drawable.ic_action_switch_pan2);
                    item.setTitle(R.string.stringMoreColumns);
                }
                else
                {
                    mSpanCount++;
                    item.setIcon(R.drawable.ic_action_span_list);
                    item.setTitle(R.string.stringOneColumn);
                }
                mLayoutManager.setSpanCount(mSpanCount);
                
                retVal = true;
                break;

            default:
                retVal = super.onOptionsItemSelected(item);
                break;
        }
        return retVal;
    }
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
    	inflater.inflate(R.menu.feed_fragment, menu);
    	// getItem(0) is taken to be the span switch from feed_fragment; only its icon is matched
    	// to mSpanCount here, while its title keeps the menu resource value.
    	if(mSpanCount==1)
    	{
            menu.getItem(0).setIcon(R.drawable.ic_action_switch_pan2);
    	}
    	else
    	{
            menu.getItem(0).setIcon(R.drawable.ic_action_span_list);
    	}
    	super.onCreateOptionsMenu(menu, inflater);
    } 

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) 
    {
        // Inflated without a parent; the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.feed_list, null);

        return view;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Set before any view work so the updateView call at the end of this method paints the
        // screen.
        mIsView=true;
    	// An empty action title hides that text view through setActionTitle.
    	setActionTitle("");
    	if(mCatId==0)
    	{
    		setTitle("My Feed - " + getString(R.string.stringFilterFiltersTab));
    	}
    	else
    	{
    		setTitle("My Feed - " + getString(R.string.stringSearchCriteriumsTab));
    	}

    	// The adapter is kept across view recreation because the fragment instance outlives
    	// onDestroyView, so a rebuilt view reuses it.
    	if(mAdapter==null)
    	{
            mAdapter = new MyAdapter();
            mAdapter.setHasStableIds(true);
        }
        {
            mRecyclerView = (RecyclerView) getView().findViewById(R.id.my_recycler_view);
            // Taps reach the list through RecyclerItemClickListener, which reports the child under
            // a single tap along with its adapter position.
            mRecyclerView.addOnItemTouchListener(
                    new RecyclerItemClickListener(KangurSystem.getContext(), new OnItemClickListener() {
                        @Override public void onItemClick(View view, int position)
                        {
                            // The type is read from the current feed list at the tapped position.
                            // Type 3 retries loading, type 0 is a feed card, and any other type is
                            // ignored.
                            Integer iType=mDataManager.getFeedItemsList(mCatId).getItemType(position);
                            // 3: load-more item, 0: feed item
                            if(iType==3)
                            {
                                mDataManager.retryLoad(mCatId);
                            }
                            else if(iType==0)
                            {
                            	FeedItemInfo fi=mDataManager.getFeedItemsList(mCatId).getFeedItem(position);
                            	// first tap expands the item, a second tap opens the auction
                            	if(fi.getViewState()==0)
                            	{
                            		fi.setViewState(1);
                            		mAdapter.notifyItemChanged(position);
                            	}
                            	else
                            	{
                            		Auction au=mDataManager.getFeedItemsList(mCatId).getAuction(position);
                                    Intent intent = new Intent(getActivity(), NewAuctionActivity.class);

                                    intent.setAction("mdis.kangur.AuctionActivity.DYNAMIC_AUCTION_SHOW");
                                    intent.putExtra("mdis.kangur.kern.KangurSystem.EXTRA_AUCTION",au);
                                    intent.putExtra("mdis.kangur.auctionslist.DynamicAuctionsList.EXTRA_POSITION", position);
                                    intent.putExtra("mdis.kangur.kern.KangurSystem.EXTRA_LIST_TYPE", ListType.CATEGORY.toString());

                                    // Started through the activity, so the result with request
                                    // code 0 goes to the activity's onActivityResult rather than
                                    // this fragment.
                                    getActivity().startActivityForResult(intent, 0);
                            	}
                            	
                            }
                        }
                    })
            );

            // The number of columns of the grid
            mLayoutManager = new StaggeredGridLayoutManager(mSpanCount,StaggeredGridLayoutManager.VERTICAL);

            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setAdapter(mAdapter);
        }
        
        TextView buttonResetParameter=(TextView)(getView().findViewById(R.id.buttonResetParameters) );
        // Captured because inside the anonymous listener this would refer to the listener, while
        // the editors need the fragment.
        final FeedListFragment fragment=this;
		buttonResetParameter.setOnClickListener(new View.OnClickListener()
		 {
			@Override
			public void onClick(View v)
			{
				// The editor matches the feed kind: filter options for category 0, search options
				// for the rest.
				if(mCatId==0)
				{
					FeedCategoryFilterOptionsEditor editor=new FeedCategoryFilterOptionsEditor(mHolder.getFeedDataManager(),fragment);
					editor.edit();
				}
				else
				{
					FeedSearchFilterOptionsEditor editor=new FeedSearchFilterOptionsEditor(mHolder.getFeedDataManager(),fragment);
					editor.edit();
				}
			}
		});
		
        // Final so the click listener can recolor the same button it belongs to.
        final TextView button24h=(TextView)(getView().findViewById(R.id.buttonFilter) );
        button24h.setOnClickListener(new View.OnClickListener() 
        {

			@Override
			public void onClick(View v)
			{
				// Toggles mOption1 between 0 and 1, pushes the matching 24h flag to the data
				// manager and recolors the button. A fresh adapter replaces the old one, and
				// updateData then reloads in both branches. The result panel is re-enabled so the
				// new load's summary shows.
				mResultViewVisible=true;
				if(mSettings.mOption1==0)
				{
					mSettings.mOption1=1;
	                mDataManager.set24hFlag(mCatId, true);
	                button24h.setTextColor(KangurSystem.getActivityContext().getResources().getColor(R.color.LabelBkgColor));
				
	                mAdapter=new MyAdapter();
	                mAdapter.setHasStableIds(true);
	                mRecyclerView.swapAdapter(mAdapter, false);
	                mRecyclerView.requestLayout();
				}
				else
				{
					mSettings.mOption1=0;
	                mDataManager.set24hFlag(mCatId, false);
	                button24h.setTextColor(KangurSystem.getActivityContext().getResources().getColor(R.color.LabelBkgColorSemi));
	                
	                mAdapter=new MyAdapter();
	                mAdapter.setHasStableIds(true);
	                mRecyclerView.swapAdapter(mAdapter, false);
	                mRecyclerView.requestLayout();
				}
                mDataManager.updateData(mCatId);
			}
		});

        
        // The initial color reflects the saved option: LabelBkgColor when the 24h flag is on,
        // LabelBkgColorSemi when it is off.
        if(mSettings.mOption1==1)
        {
        	 button24h.setTextColor(KangurSystem.getActivityContext().getResources().getColor(R.color.LabelBkgColor));
        }
        else
        {
        	 button24h.setTextColor(KangurSystem.getActivityContext().getResources().getColor(R.color.LabelBkgColorSemi));
        }
        
        // Hides the result panel and clears mResultViewVisible, so later updateView calls keep it
        // hidden until the flag is set again.
        mCloseButton=(ImageView)getView().findViewById(R.id.imageClose);
        mCloseButton.setOnClickListener( new View.OnClickListener()
		 {

			@Override
			public void onClick(View v)
			{
				mLoadResultView.setVisibility(View.INVISIBLE);
				mResultViewVisible=false;
			}
		});

        mLoadResultView=(FeedLoadResultView)getView().findViewById(R.id.layoutLoadResult);
        // Registering a click listener makes the panel clickable, so taps on it are consumed there
        // and do not fall through to the cards beneath.
        mLoadResultView.setOnClickListener( new View.OnClickListener()
		 {

			@Override
			public void onClick(View v)
			{
				
			}
		});
        
        mLayoutButtons=(LinearLayout)getView().findViewById(R.id.linearLayoutPrameters);    
        // Paints the current data state right away, since the category may already be loaded when
        // the view is rebuilt.
        updateView();
    }
    
    /**
     * Joins each result as name, two spaces and size, with a newline between entries but none at
     * the end. For example, results A=3 and B=5 give "A  3\nB  5", and zero results give an empty
     * string.
     */
    private void updateResultView1()
    {
        String text="";
        IFeedLoadResult r=mDataManager.getFeedLoadResult(mCatId);
        for(int i=0;i<r.getResultsCount();i++)
        {
            text+=r.getResultName(i)+"  "+r.getResultSize(i).toString();
            if(i+1<r.getResultsCount())
            {
                text+="\n";
            }
        }
        mResulText.setText(text);
    }

    /**
     * Rebuilds the result table on each call: one inflated header row, then one row per load
     * result showing its name and size.
     */
    private void updateResultView()
    {
        IFeedLoadResult r=mDataManager.getFeedLoadResult(mCatId);

        TableLayout table = (TableLayout)getView().findViewById(R.id.tableResults);

        // Clearing first keeps repeated updateView calls from stacking duplicate rows.
        table.removeAllViews();
        table.setStretchAllColumns(true);
        table.setShrinkAllColumns(true);

        TableRow rowTitle=new TableRow(getActivity());

        LinearLayout headerView=new LinearLayout(getActivity());
        LayoutInflater vi =(LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        vi.inflate(R.layout.feed_results_header, headerView, true);

        rowTitle.addView(headerView);

        table.addView(rowTitle);

        for(int i=0;i<r.getResultsCount();i++)
        {
            TableRow rowPostageInfo=new TableRow(getActivity());

            LinearLayout todoView=new LinearLayout(getActivity());
            vi =(LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            vi.inflate(R.layout.feed_results_item, todoView, true);
            TextView viewPostageType = (TextView)todoView.findViewById(R.id.textPostageType);
            TextView viewFirstItem = (TextView)todoView.findViewById(R.id.textFirstItem);
            viewPostageType.setText(r.getResultName(i));
            viewFirstItem.setText(r.getResultSize(i).toString());

            rowPostageInfo.addView(todoView);
            table.addView(rowPostageInfo);
        }
    }

    
    @Override
    public void onDestroyView()
    {
    	super.onDestroyView();
        // Cleared so observer callbacks arriving after the view is gone skip all view access in
        // updateView.
        mIsView=false;
    }
    
    @Override
    public void onDestroy()
    {
    	// Stops callbacks, releases this category's data, and saves the column count and the 24h
    	// option under the session's country code.
    	super.onDestroy();
    	mDataManager.unregisterObserver(this);
    	mDataManager.unloadData(mCatId);
    	mSettings.mColumnsNumber=mSpanCount;
    	new AppDataManager().saveFeedListSettings(mSettings,KangurSystem.GetSessionManager().getCountryCode());
    }
    
    /**
     * Does nothing without a view. NOT_INITED shows child 0 of the animator, while INITED or ERROR
     * shows child 1. Any other state leaves the displayed child as it was.
     */
    public void updateView()
    {
        if(mIsView)
        {
            if(mDataManager.getDataState(mCatId)==DataState.NOT_INITED)
            {
                ViewAnimator animator=(ViewAnimator) (getView().findViewById(R.id.viewSwitcher20));
                animator.setDisplayedChild(0);
            }
            else
            if(mDataManager.getDataState(mCatId)==DataState.INITED || mDataManager.getDataState(mCatId)==DataState.ERROR)
            {
            	ViewAnimator animator=(ViewAnimator)(getView().findViewById(R.id.viewSwitcher20));
            	animator.setDisplayedChild(1);

                    // The panel and the button bar are raised above the list before the table is
                    // refreshed and the panel is made visible.
                    if(mResultViewVisible)
                    {
                        mLoadResultView.bringToFront();
                        mLayoutButtons.bringToFront();
                        updateResultView();
                        mLoadResultView.setVisibility(View.VISIBLE);
                    }

                // A full notifyDataSetChanged, because the item count and types may both have
                // changed with the new state.
                if(mAdapter!=null)
            	{
            		mAdapter.update();
            	}
            }
        }
    }

    /**
     * Returns true, so a long click counts as handled without any further action.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) 
    {
        return true;
    }
	/**
	 * Both data callbacks trigger the same full redraw through updateView.
	 */
	@Override
	public void onDataStateChanged()
	{
		updateView();
	}

	@Override
	public void onDataUpdateStateChanged()
	{
		updateView();
	}

	/**
	 * Reports the category id that this fragment observes on the data manager.
	 */
	@Override
	public Integer getObservedFeedId() 
	{
		return mCatId;
	}
	
	/**
	 * An empty title clears the text and sets GONE so it takes no space; if the layout has no
	 * textTitle view, nothing happens.
	 */
	public void setTitle(CharSequence title)
    {
    	TextView t=(TextView)getView().findViewById(R.id.textTitle);
    	if(t!=null)
    	{
    		if(title.length()>0)
    		{
    			t.setText(title);
    			t.setVisibility(View.VISIBLE);
    		}
    		else
    		{
    			t.setText("");
    			t.setVisibility(View.GONE);
    		}
    	}
    }
	
	/**
	 * Same show-or-hide rule as setTitle, applied to the textAction view.
	 */
	public void setActionTitle(CharSequence title)
    {
    	TextView t=(TextView)getView().findViewById(R.id.textAction);
    	if(t!=null)
    	{
    		if(title.length()>0)
    		{
    			t.setText(title);
    			t.setVisibility(View.VISIBLE);
    		}
    		else
    		{
    			t.setText("");
    			t.setVisibility(View.GONE);
    		}
    	}
    }

	/**
	 * Lets the adapter animate one inserted row instead of rebinding the whole list; the call is
	 * ignored before an adapter exists.
	 */
	@Override
	public void onItemInserted(Integer position)
	{
		if(mAdapter!=null)
		{
			mAdapter.update(position);
		}
	}

	/**
	 * Only re-enables the result panel; it becomes visible at the next updateView that sees INITED
	 * or ERROR.
	 */
	@Override
	public void onListChange()
	{
		mResultViewVisible=true;
	}

	public interface OnItemClickListener 
	{
	    public void onItemClick(View view, int position);
	}

    /**
     * Turns single taps on grid children into onItemClick calls without taking over scrolling.
     */
    public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener
    {
        private OnItemClickListener mListener;

        GestureDetector mGestureDetector;

        public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
            mListener = listener;
            // onSingleTapUp returning true makes the detector's onTouchEvent report true for the
            // up event that ends a tap, so drags and flings do not count as clicks.
            mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
            });
        }

        /**
         * Every event is fed to the detector; a click fires only when a child lies under the touch
         * point and the detector reports a tap. getChildPosition gives the adapter position of
         * that child.
         */
        @Override public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e)
        {
            View childView = view.findChildViewUnder(e.getX(), e.getY());
            if (childView != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
                mListener.onItemClick(childView, view.getChildPosition(childView));
            }
            // Returning false means the RecyclerView keeps handling every event itself, so
            // scrolling is unaffected.
            return false;
        }

        @Override public void onTouchEvent(RecyclerView view, MotionEvent motionEvent)
        {
            // do nothing
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept)
        {
            // Not used
        }
    }

    /**
     * The adapter holds no item data of its own; every count, type and item comes from
     * mDataManager.getFeedItemsList(mCatId) at call time.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder>
    {
        private RecyclerView.AdapterDataObserver mObserver;
        private int  mFeedLayoutId=R.layout.feed_item;
        private int  mErrorLayoutId=R.layout.auctionslisterror;
        private Context mContext;
        
        public MyAdapter()
    	{
            mContext=KangurSystem.getContext();
    	}
		
    	/**
    	 * Each holder wraps its layout in a new LinearLayout built from the app context. Type 0
    	 * inflates the feed card and caches its views, while every other type gets the error
    	 * layout with no cached views.
    	 */
    	@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
            ViewHolder vh;

            LinearLayout todoView = new LinearLayout(mContext);
            LayoutInflater vi =(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            
            // view type 0 is a feed item, anything else shows the error layout
            if(viewType==0)
            {
                vi.inflate(mFeedLayoutId, todoView, true);
                vh = new ViewHolder(todoView);

                vh.mImage=(FeedImageView) todoView.findViewById(R.id.image_1);
                vh.mName=(TextView) todoView.findViewById(R.id.textName1);

                vh.mTitle=(TextView)todoView.findViewById(R.id.textTitle);
                vh.mBidCountView=(TextView)todoView.findViewById(R.id.bidCount);
                vh.mDateView=(TextView)todoView.findViewById(R.id.endTime);
                vh.mPriceView=(TextView)(todoView.findViewById(R.id.priceValue));
                vh.mBuyNowPriceView=(TextView)(todoView.findViewById(R.id.buyNowPrice));
                vh.mTillSoldInfoView=(TextView)(todoView.findViewById(R.id.viewTillSoldInfo));
                vh.mPriceInfoLayout=(LinearLayout) todoView.findViewById(R.id.auctionPriceInfo_ref);

                // Each card holder owns one ImageDownloadInfo bound to its image view, and it is
                // reused across rebinds of that holder.
                vh.mDownloadInfo=new ImageDownloadInfo();
                vh.mDownloadInfo.mImageView=vh.mImage;
                vh.mDownloadInfo.mNew=false;
            }
            else
            {
                vi.inflate(mErrorLayoutId, todoView, true);
                vh = new ViewHolder(todoView);
            }

            return vh;
		}
        
		// Replace the contents of a view (invoked by the layout manager)
    	@Override
		public void onBindViewHolder(ViewHolder holder, int position)
		{
    		// Only type 0 positions are bound. If fetching the item throws, feed stays null and
    		// the recycled holder keeps whatever it showed last.
    		Log.w("MyAdapter","onBindViewHolder -> "+Integer.valueOf(position).toString());
            if(getItemViewType(position)==0)
            {
                FeedItemInfo feed=null;
                try
                {
                    feed=mDataManager.getFeedItemsList(mCatId).getFeedItem(position);
                }
                catch(Throwable e)
                {
                    e.printStackTrace();
                    Log.d("Kangur", "null pointer");
                }

                if(feed!=null)
                {

                    // The image has three outcomes. A ready bitmap is shown cropped and then
                    // released from the item. An ERROR state shows the error icon at 300x150.
                    // Otherwise a download is requested.
                    if(feed.hasBitmap())
                    {
                        if(feed.getBitmap()!=null)
                        {
                            holder.mDownloadInfo.mImageView.setImageBitmap(feed.getBitmap());
                            holder.mDownloadInfo.mImageView.SetImageFlag(true);
                            holder.mDownloadInfo.mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            holder.mDownloadInfo.mTask=null;
                            feed.ReleaseBitmap();
                        }
                        else
                            if(feed.getBitmapState()==FeedItemInfo.ERROR)
                            {
                                // Clearing mTask detaches this holder from any earlier download
                                // before the error icon is shown.
                                holder.mDownloadInfo.mTask=null;
                                holder.mDownloadInfo.mImageView.SetImageFlag(false);
                                holder.mDownloadInfo.mImageView.setImageResource(R.drawable.ic_action_img_error);
                                holder.mDownloadInfo.mImageView.setScaleType(ImageView.ScaleType.CENTER);
                                holder.mDownloadInfo.mImageView.setSize(300,150);
                            }
                            else
                            {
                                // The view is cleared and sized to the item's own width and
                                // height, so the grid cell has its final shape before the image
                                // arrives. The url and position are then recorded for the
                                // download.
                                holder.mDownloadInfo.mImageView.SetImageFlag(false);
                                holder.mDownloadInfo.mImageView.setImageBitmap(null);
                                holder.mDownloadInfo.mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                holder.mDownloadInfo.mImageView.setSize(feed.getWidth(),feed.getHeight());
                                holder.mDownloadInfo.mUrl=feed.getUrl();
                                holder.mDownloadInfo.mIndex=position;
                                mDataManager.getFeedItemsList(mCatId).downloadBitmap(holder.mDownloadInfo);
                            }
                    }
                    else
                    {
                        // An item without an image gets an empty 300x150 slot, and its url and
                        // task are cleared.
                        holder.mDownloadInfo.mUrl=null;
                        holder.mDownloadInfo.mTask=null;
                        holder.mDownloadInfo.mImageView.SetImageFlag(false);
                        holder.mDownloadInfo.mImageView.setImageBitmap(null);
                        holder.mDownloadInfo.mImageView.setScaleType(ImageView.ScaleType.CENTER);
                        holder.mDownloadInfo.mImageView.setSize(300, 150);
                    }

                    // The price block follows the item's view state: hidden at state 0, visible
                    // after the first tap.
                    holder.mName.setText(feed.getFilterName());

                    //PriceInfo visible or invisible
                    if(feed.getViewState()==0)
                    {
                        holder.mPriceInfoLayout.setVisibility(View.GONE);
                    }
                    else
                    {
                        holder.mPriceInfoLayout.setVisibility(View.VISIBLE);
                    }
                    // Name, bid count, time left and the till-sold marker come from the item's
                    // listing info, formatted by ListUtil.
                    holder.mTitle.setText(feed.getListingInfo().getName());
                    holder.mBidCountView.setText(mdis.kangur.auctionslist.ListUtil.getBidCount(feed.getListingInfo().getBidCount()));
                    holder.mDateView.setText(mdis.kangur.auctionslist.ListUtil.getLeftTime(feed.getListingInfo().getEndTime()));
                    if(feed.getListingInfo().getIsTillSold())
                    {
                        holder.mTillSoldInfoView.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        holder.mTillSoldInfoView.setVisibility(View.GONE);
                    }
                    Long lAuctionType=feed.getListingInfo().getAuctionType();

                    // states 2, 3 and 5 show the current price
                    if(lAuctionType.longValue()==Auction.TYPE_AUCTION ||
                            lAuctionType.longValue()==Auction.TYPE_AUCTION_BUY_NOW ||
                            lAuctionType.longValue()==Auction.TYPE_AUCTION_MULTI)
                    {
                        // The current price shows for TYPE_AUCTION, TYPE_AUCTION_BUY_NOW and
                        // TYPE_AUCTION_MULTI; other types get an empty string, so a recycled view
                        // shows no stale price.
                        holder.mPriceView.setText(mdis.kangur.auctionslist.ListUtil.getPrice(feed.getListingInfo().getCurrentPrice(), feed.getListingInfo().getCountry().intValue()));
                    }
                    else
                    {
                        holder.mPriceView.setText("");
                    }

                    // states 1, 3 and 4 show the buy-now price
                    if(lAuctionType.longValue()==Auction.TYPE_BUY_NOW ||
                            lAuctionType.longValue()==Auction.TYPE_AUCTION_BUY_NOW ||
                            lAuctionType.longValue()==Auction.TYPE_BUY_NOW_MULTI)
                    {
                        // The buy-now price shows for TYPE_BUY_NOW, TYPE_AUCTION_BUY_NOW and
                        // TYPE_BUY_NOW_MULTI, so TYPE_AUCTION_BUY_NOW shows both prices.
                        holder.mBuyNowPriceView.setText(mdis.kangur.auctionslist.ListUtil.getPrice(feed.getListingInfo().getBuyNowPrice(),feed.getListingInfo().getCountry().intValue()));
                    }
                    else
                    {
                        holder.mBuyNowPriceView.setText("");
                    }

                }

            }
		}

    	@Override
		public int getItemCount()
		{
			// The count is read live from the feed list on every call, matching what
			// getItemViewType and onBindViewHolder see.
			return mDataManager.getFeedItemsList(mCatId).getItemsCount();
		}

        @Override public int getItemViewType(int position)
        {
            // The view type comes straight from the feed list. onCreateViewHolder treats 0 as a
            // card and everything else as the error layout.
            return mDataManager.getFeedItemsList(mCatId).getItemType(position);
        }
		
    	@Override
        public long getItemId(int position)
        {
			// With stable ids switched on, each item's id is simply its current position.
			return position;
		}
		
        public void registerDataSetObserver(RecyclerView.AdapterDataObserver observer)
        {
            // Keeps the observer in mObserver; nothing in this adapter calls it.
            mObserver=observer;
		}
		
        public void unregisterDataSetObserver(RecyclerView.AdapterDataObserver observer)
        {
            mObserver=null;
		}
        
        public void update()
        {
			notifyDataSetChanged();
		}

        public void update(Integer index)
        {
            Log.w("MyAdapter","notifyItemInserted: "+index.toString());
            // Reports a single insertion at index so the RecyclerView binds only the new row.
            notifyItemInserted(index);
        }

        /**
         * Every view field is filled only for type 0 holders; holders using the error layout leave
         * them null.
         */
        public class ViewHolder extends RecyclerView.ViewHolder
        {
            public FeedImageView mImage;
            public ImageDownloadInfo mDownloadInfo;
            public TextView mName,mTitle,mDateView,mBidCountView;
            public TextView mBuyNowPriceView,mPriceView,mTillSoldInfoView;
            public TextView mIndex;
            public LinearLayout mPriceInfoLayout;

            public ViewHolder(View v)
            {
                super(v);
            }
        }
    };

}
