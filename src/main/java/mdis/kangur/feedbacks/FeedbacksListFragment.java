/*
 * Shows one category's feedbacks in a ListView, taking its data from the IFeedbacksDataManager
 * supplied by the hosting activity. The fragment registers as an observer with that manager and
 * asks it for data while the state is NOT_INITED. On each update notification it switches a
 * ViewAnimator between the init, list and empty screens. The inner adapter reads counts, row types
 * and feedbacks from the manager on every call, and it builds one of five row layouts for each
 * type. mIsView keeps updateView from touching the view hierarchy when no view exists.
 */
package mdis.kangur.feedbacks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import mdis.bidsystem2.feedback.Feedback;
import mdis.bidsystem2.kern.ListType;
import mdis.kangur.R;
import mdis.kangur.auctiondata.DataState;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.ui.NewAuctionActivity;

public class FeedbacksListFragment extends ListFragment implements IFeedbacksObserver, AdapterView.OnItemLongClickListener
{
    //=============================================================================
    protected Integer                       mCatId;
    /**
     * Created on the first updateView that shows the list; later refreshes go through its
     * update().
     */
    protected DynamicFeedbacksListViewAdapter  mAdapter;
    protected IFeedbacksDataHolder             mHolder;
    protected IFeedbacksDataManager            mDataManager;
    /**
     * True only between onViewCreated and onDestroyView.
     */
    protected Boolean                       mIsView = false;

    //=============================================================================
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try
        {
            // The hosting activity must implement IFeedbacksDataHolder; if it does not, a
            // ClassCastException naming the activity is thrown. mDataManager is therefore set
            // before onCreate runs.
            mHolder = (IFeedbacksDataHolder) activity;
            mDataManager = mHolder.getFeedbacksDataManager();
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(activity.toString() + " must implement OnArticleSelectedListener");
        }
    }

    //=============================================================================
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Requires an arguments bundle; if it has no "catId" entry, the category is 0.
        mCatId = getArguments().getInt("catId", 0);
        // Registering before updateData means any notification raised during that call already
        // reaches this fragment.
        mDataManager.registerObserver(this);

        if(mDataManager.getDataState(mCatId) == DataState.NOT_INITED)
        {
            mDataManager.updateData(mCatId);
        }
    }
	   	
    //=============================================================================	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflated without a parent; the layout must contain android.R.id.list and viewSwitcher20,
		// which are both looked up later.
		View view = inflater.inflate(R.layout.feedbacks_list, null);
		return view;
	}

    //=============================================================================
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Set before updateView, which does nothing while this flag is false.
        mIsView = true;
        ListView lw = (ListView) getView().findViewById(android.R.id.list);
        // The long-click handler consumes the press, see onItemLongClick.
        lw.setOnItemLongClickListener(this);
        updateView();
    }	    	

    //=============================================================================
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // getView() is no longer available after this point, so notifications must stop reaching
        // updateView.
        mIsView = false;
    }

    //=============================================================================	
    @Override
	public void onDestroy()
	{
		super.onDestroy();
        // Unregistering first keeps the unload from calling back into this fragment, which is
        // being destroyed.
        mDataManager.unregisterObserver(this);
        mDataManager.unloadData(mCatId);
    }

    //=============================================================================	
    public void updateView()
    {
        if(mIsView)
        {
            ViewAnimator viewAnimator = (ViewAnimator) getView().findViewById(R.id.viewSwitcher20);
            // Child 0 is shown before the data is initialised, child 1 shows the list and child 2
            // shows initialised data with no items.
            if(mDataManager.getDataState(mCatId) == DataState.NOT_INITED)
            {
                viewAnimator.setDisplayedChild(0);
            }
            else if(mDataManager.getDataState(mCatId) == DataState.INITED)
            {
                // Uses the total count, so an initialised but empty result shows child 2 instead
                // of an empty list.
                if(mDataManager.getFeedbacksData(mCatId).getTotalItemsCount() > 0)
                {
                    viewAnimator.setDisplayedChild(1);
                    // The adapter is set only once, and after that data changes are pushed through
                    // the DataSetObserver the ListView registered.
                    if(mAdapter == null)
                    {
                        mAdapter = new DynamicFeedbacksListViewAdapter();
                        setListAdapter(mAdapter);
                    }
                    else
                    {
                        mAdapter.update();
                    }
                }
                else
                {
                    viewAnimator.setDisplayedChild(2);
                }
            }
            else
            {
                // Any state other than NOT_INITED or INITED also shows the list, where the
                // loading, error or limit rows appear as item types.
                viewAnimator.setDisplayedChild(1);
                if(mAdapter == null)
                {
                    mAdapter = new DynamicFeedbacksListViewAdapter();
                    setListAdapter(mAdapter);
                }
                else
                {
                    mAdapter.update();
                }
            }
        }
    }

    //=============================================================================
    @Override
    public void onListItemClick(ListView l, View v, int position, long id)
    {

        Integer Type = mDataManager.getFeedbacksData(mCatId).getItemType(position);
        // item type 3 is the "retry" row
        if(Type == 3)
        {
            mDataManager.retryLoad(mCatId);
        }
    	else if (Type == 0)
    	{
            // Opens the auction linked to the feedback and marks it as coming from a FEEDBACK
            // list. Because the activity starts it for result, the result is delivered to the
            // activity with request code 0, not to this fragment.
            Feedback feedback = mDataManager.getFeedbacksData(mCatId).getFeedback(position);
            Intent browseIntent = new Intent(getActivity(), NewAuctionActivity.class);
            browseIntent.setAction("mdis.kangur.AuctionActivity.AUCTION_SHOW_BY_ID");
            browseIntent.putExtra("mdis.kangur.kern.KangurSystem.EXTRA_AUCTION_ID", feedback.mAuctionId);
            browseIntent.putExtra("mdis.kangur.kern.KangurSystem.EXTRA_LIST_TYPE", ListType.FEEDBACK.toString());
            getActivity().startActivityForResult(browseIntent, 0);
    	}
    }

    //=============================================================================	
    
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
       // Returning true marks every long press as handled, so nothing else happens for it.
       return true;
    }
    
    //=============================================================================    
    @Override
    public void onDataStateChanged()
    {
        // Asks for data again whenever the manager reports that this category has fallen back to
        // NOT_INITED.
        if(mDataManager.getDataState(mCatId) == DataState.NOT_INITED)
        {
            mDataManager.updateData(mCatId);
        }

    }

    //=============================================================================
    @Override
    public void onDataUpdateStateChanged()
    {
    	updateView();
    }

    //=============================================================================
    @Override
    public Integer getObservedFeedbacksId()
    {
        // The category id is what FeedbacksObserversManager compares when it routes notifications.
        return mCatId;
    }

    //=============================================================================
    class DynamicFeedbacksListViewAdapter implements ListAdapter
    {

        /**
         * Caches the text views of a feedback row so that a recycled row does not repeat its
         * findViewById calls.
         */
        class ViewHolder
        {
            public TextView mCommentType;
            public TextView mUserLogin;
            public TextView mCommentDate;
            public TextView mComment;
            public TextView mCommentCorrectDate;
            public TextView mCommentCorrect;
            public View     mCommentCorrectLayout;
        }

        //=============================================================================
        private int 		mLayout = R.layout.feedback;
        /**
         * Rows are inflated with the context from KangurSystem, not with the fragment's activity.
         */
        private Context 	mContext = KangurSystem.getContext();
        /**
         * Holds only one observer, the last one registered.
         */
        private DataSetObserver mObserver = null;
        //=============================================================================		
        public DynamicFeedbacksListViewAdapter()
        {
            super();
        }
        //=============================================================================		
        @Override
        public boolean areAllItemsEnabled()
        {
            return false;
        }
        //=============================================================================		
        @Override
        public boolean isEnabled(int position)
        {
            return true;
        }
        //=============================================================================		
        @Override
        public int getCount()
        {
            // Read from the manager on every call, so the adapter keeps no copy of the data.
            return mDataManager.getFeedbacksData(mCatId).getItemsCount();
        }
	    
        //=============================================================================		
        @Override
        public Object getItem(int position)
        {
            return mDataManager.getFeedbacksData(mCatId).getFeedback(position);
        }
        //=============================================================================		
        @Override
        public long getItemId(int position)
        {
            // Every row has id 0, which is consistent with hasStableIds returning false.
            return 0;
        }
        //=============================================================================		
        @Override
        public int getItemViewType(int position)
        {
            // The row type (0 to 4) comes from the data and decides which getViewN builds the row.
            return mDataManager.getFeedbacksData(mCatId).getItemType(position);
        }

        //=============================================================================
        public View getView0(int position, View convertView, ViewGroup parent)
        {
            View todoView;
            Integer iPosition = position;
            Feedback feedback = null;
            try
            {
                feedback = mDataManager.getFeedbacksData(mCatId).getFeedback(position);
            }
            catch(Throwable th)
            {
                th.printStackTrace();
                Log.d("Kangur", "null pointer");
            }
            // A new row is a LinearLayout wrapper with the feedback layout inflated into it, and
            // the holder is stored as its tag.
            if(convertView == null)
	        {
	            todoView = new LinearLayout(mContext);
	            String inflater = Context.LAYOUT_INFLATER_SERVICE;
	            LayoutInflater vi;
	            vi = (LayoutInflater) mContext.getSystemService(inflater);
	            vi.inflate(mLayout, (ViewGroup) todoView, true);
	            ViewHolder holder = new ViewHolder();
	            holder.mCommentType 		= (TextView) todoView.findViewById(R.id.textCommentType);
	            holder.mUserLogin 			= (TextView) todoView.findViewById(R.id.textUserLogin);
	            holder.mCommentDate			= (TextView) todoView.findViewById(R.id.textCommentDate);
	            holder.mComment 			= (TextView) todoView.findViewById(R.id.textComment);
	            holder.mCommentCorrectDate 	= (TextView) todoView.findViewById(R.id.textCommentCorrectDate);
	            holder.mCommentCorrect 		= (TextView) todoView.findViewById(R.id.textCommentCorrect);
                holder.mCommentCorrectLayout = todoView.findViewById(R.id.layoutCommentCorrect);
	            todoView.setTag(holder);
	        }
	        else
	        {
	        	ViewHolder holder = (ViewHolder) convertView.getTag();
	            // The cast holds because every row type is built as a LinearLayout, and ListView
	            // reuses only views of the same type.
	            todoView = (LinearLayout) convertView;
	        }
            ViewHolder holder = (ViewHolder) todoView.getTag();
            if (holder.mCommentType != null)
            {
                // A receiver type of "SELLER" shows the feedbackBuyer text, and any other value
                // shows feedbackSeller.
                if(feedback.mReceiverType.compareTo("SELLER") == 0)
                    holder.mCommentType.setText(KangurSystem.getContext().getResources().getString(R.string.feedbackBuyer));
                else
                    holder.mCommentType.setText(KangurSystem.getContext().getResources().getString(R.string.feedbackSeller));
            }

            Time t = new Time();
            // The stored date is in seconds and is multiplied to milliseconds for Time, e.g. 1500
            // becomes 1500000. It is then shown as day.month.year.
            t.set(feedback.mCommentDate.longValue() * 1000L);
            holder.mCommentDate.setText(t.format("%d.%m.%Y"));

            if (holder.mUserLogin != null)
            {
                // Shown as login followed by the rating in parentheses, e.g. "login(12)".
                holder.mUserLogin.setText(feedback.mUserLogin + "(" + feedback.mUserRating + ")");
            }

            if (holder.mComment != null)
            {
                holder.mComment.setText(feedback.mComment);
            }

            // Both a null reference and the literal text "null" count as no correction.
            if ((feedback.mCommentCorrect != null) && (feedback.mCommentCorrect.compareTo("null") != 0))
            {
                holder.mCommentCorrectLayout.setVisibility(View.VISIBLE);
                holder.mCommentCorrect.setText(feedback.mCommentCorrect);
                Time tt = new Time();
                tt.set(feedback.mCommentCorrectDate.longValue() * 1000L);
                holder.mCommentCorrectDate.setText(tt.format("%d.%m.%Y"));
            }
            else
            {
                // The text and visibility are reset explicitly because a recycled row may still
                // show an earlier feedback's correction.
                holder.mCommentCorrect.setText("");
                holder.mCommentCorrectLayout.setVisibility(View.GONE);
            }
            return todoView;
        }

        //=============================================================================
        public View getView1(int position, View convertView, ViewGroup parent)
        {
            View todoView;
            if(convertView == null)
            {
                todoView = new LinearLayout(mContext);
                String inflater = Context.LAYOUT_INFLATER_SERVICE;
                LayoutInflater vi;
                vi = (LayoutInflater) mContext.getSystemService(inflater);
                // Row type 1 uses the loading layout, inflated once and then reused.
                vi.inflate(R.layout.feedbackslistload, (ViewGroup) todoView, true);
            }
            else
            {
                todoView = (LinearLayout) convertView;
            }
            return todoView;
        }

        //=============================================================================
        public View getView2(int position, View convertView, ViewGroup parent)
        {
            View todoView;
            if(convertView == null)
            {
                todoView = new LinearLayout(mContext);
                String inflater = Context.LAYOUT_INFLATER_SERVICE;
                LayoutInflater vi;
                vi = (LayoutInflater) mContext.getSystemService(inflater);
                // Row type 2 uses the init layout.
                vi.inflate(R.layout.feedbackslistinit, (ViewGroup) todoView, true);
            }
            else
            {
                todoView = (LinearLayout) convertView;
            }
            return todoView;
        }

        //=============================================================================
        public View getView3(int position, View convertView, ViewGroup parent)
        {
            View todoView;
            if(convertView == null)
            {
                todoView = new LinearLayout(mContext);
                String inflater = Context.LAYOUT_INFLATER_SERVICE;
                LayoutInflater vi;
                vi = (LayoutInflater) mContext.getSystemService(inflater);
                // Row type 3 uses the error layout, and clicking it triggers retryLoad in
                // onListItemClick.
                vi.inflate(R.layout.feedbackslisterror, (ViewGroup) todoView, true);
            }
            else
            {
                todoView = (LinearLayout) convertView;
            }
            return todoView;
        }

        //=============================================================================
        public View getView4(int position, View convertView, ViewGroup parent)
        {
            View todoView;
            if(convertView == null)
            {
                todoView = new LinearLayout(mContext);
                String inflater = Context.LAYOUT_INFLATER_SERVICE;
                LayoutInflater vi;
                vi = (LayoutInflater) mContext.getSystemService(inflater);
                // Row type 4 reuses the auctions list's limit layout.
                vi.inflate(R.layout.auctionslistlimit, (ViewGroup) todoView, true);
            }
            else
            {
                todoView = (LinearLayout) convertView;
            }
            return todoView;
        }

        //=============================================================================
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View todoView = null;
            Integer iType = getItemViewType(position);

            // 0: feedback, 1: loading, 2: initializing, 3: retry, 4: limit reached
            switch (iType)
            {
                case 0:
                    todoView = getView0(position, convertView, parent);
                    break;
                case 1:
                    todoView = getView1(position, convertView, parent);
                    break;

                case 2:
                    todoView = getView2(position, convertView, parent);
                    break;

                case 3:
                    todoView = getView3(position, convertView, parent);
                    break;

                case 4:
                    todoView = getView4(position, convertView, parent);
                    break;

                default:
                    todoView = null;
                    break;
            }
            return 	todoView;
        }

        //=============================================================================
        @Override
        public int getViewTypeCount()
        {
            // Must stay above the highest type returned by getItemViewType, which is 4, because
            // ListView keeps its recycled views per type.
            return 5;
        }
        //=============================================================================		
        @Override
        public boolean hasStableIds()
        {
            return false;
        }
        //=============================================================================		
        @Override
        public boolean isEmpty()
        {
            // Always reports non-empty, so the ListView never switches to an empty view of its
            // own.
            return false;	
        }
        //=============================================================================		
        @Override
        public void registerDataSetObserver(DataSetObserver observer)
        {
            // Any previously registered observer is replaced.
            mObserver = observer;
        }
        //=============================================================================		
        @Override
        public void unregisterDataSetObserver(DataSetObserver observer)
        {
            // Clears the stored observer whichever observer is passed.
            mObserver = null;
        }
        //=============================================================================		
        public void update()
        {
            // Does nothing until the ListView has registered an observer, i.e. before
            // setListAdapter.
            if(mObserver != null)
            {
                mObserver.onChanged();
            }
        }
        //=============================================================================
    }
}
