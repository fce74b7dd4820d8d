/*
 * Pages the auctions of one category into an in-memory list for a dynamic list view. init() and
 * load() each start a task and store it in mCurrentTask. The overloads that take a task fetch a
 * page from the bid system through the shared CategoryRequest, and they keep adding results only
 * while their task is still mCurrentTask, so cancel(), which clears that field, stops them. Paging
 * state lives in two places: the request's search offset, which onInited() and onLoaded() advance
 * by one page, and mMaxOffset, which isLoadNeeded() compares against. getSize() returns a cached
 * count that only updateSize() refreshes from the memory list.
 */
package mdis.kangur.auctionslist;

import android.os.Bundle;
import android.util.Log;

import java.util.Vector;

import mdis.bidsystem.utils.UserTask;
import mdis.bidsystem2.category.CategoriesList;
import mdis.bidsystem2.category.CategoryInfo;
import mdis.bidsystem2.category.CategoryRequest;
import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.ListType;
import mdis.bidsystem2.kern.StateCode;
import mdis.bidsystem2.viewfilter.ViewFiltersList;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.kern.MemoryAuctionsList;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.ITaskUIConnetcor;
import mdis.kangur.tasks.KangurTask;
import mdis.kangur.tests.ErrorGenerator;

public class CategoryDynamicAuctionsList implements DynamicAuctionsList {
    /**
     * Cached item count returned by getSize(); it is stale until updateSize() runs.
     */
    private Integer mCurrentSize = 0;
    /**
     * Zero-based index of the last page, derived by setMaxOffset() from the total count and the
     * page size.
     */
    private Integer mMaxOffset = 0;
    private CategoryRequest mCategoryRequest;
    private Integer		mState = STATE_NOT_INITED;

    /**
     * Identity token for the running fetch: the task-taking init and load compare their caller
     * with it, and cancel() sets it to null to make them stop.
     */
    private KangurTask<Long, String, StateCode> mCurrentTask;
    private ITaskUIConnetcor mUIconnector;
    private ITaskStateChangedListener mStateChangedListener;
    private MemoryAuctionsList	mAuctionsList = new MemoryAuctionsList();
    private CategoriesList		mParentsList = new CategoriesList();
    /**
     * Set by cancel() and cleared by both resets; among the methods here, only saveState() reads
     * it.
     */
    private Boolean mCancelFlag = false;
    private ViewFiltersList 	mCountryViewFiltersList;

    public CategoryDynamicAuctionsList(ITaskUIConnetcor iUIconnector, ITaskStateChangedListener iListener) {
        super();
        mCountryViewFiltersList  = new ViewFiltersList();
        mUIconnector = iUIconnector;
        mStateChangedListener = iListener;
    }

    /**
     * Rewinds the state and paging counters but keeps the stored auctions and parent categories;
     * reset() is the counterpart that empties those and leaves the state alone.
     */
    public void resetSoft() {
        mState = STATE_NOT_INITED;
        mCurrentSize = 0;
        mMaxOffset = 0;
        mCancelFlag = false;
    }

    /**
     * Empties the parent categories and stored auctions, then reloads the memory list and copies
     * its size into the cached count.
     */
    public void reset() {
        mCancelFlag = false;
        mParentsList.clear();
        mAuctionsList.removeAll();
        mAuctionsList.load();

        updateSize();
    }

    public ViewFiltersList getCountryViewFiltersList() {
        return mCountryViewFiltersList;
    }

    public void setSearchRequest(CategoryRequest iSearchRequest) {
        mCategoryRequest = iSearchRequest;
    }

    public CategoryRequest getSearchRequest() {
        return mCategoryRequest;
    }

    @Override
    public Auction getAuction(Integer index) {
        return mAuctionsList.getAuction(index);
    }

    @Override
    public Integer getSize() {
        return mCurrentSize;
    }

    @Override
    public Integer getTotalSize() {
        return mCategoryRequest == null ? Integer.valueOf(0) : mCategoryRequest.getSearchMaxCount();
    }

    @Override
    public void remove(Integer iPosition) {
        // Nie można usuwać w kategoriach
    }

    public String getName()		{return mCategoryRequest == null ? null : mCategoryRequest.getName();}

    /**
     * Puts a separator after every parent name, including the last, so parents A and B give "A\ B\
     * ". getCategoryPathForSearch() leaves off the final separator and gives "A\ B".
     */
    public String getCategoryPath() {
        String cP = "";

        for (CategoryInfo pI : mParentsList) {
            cP += pI.mName + "\\ ";
        }

        return cP;
    }

    public String getCategoryPathForSearch() {
        String cP = "";

        for (int i = 0 ; i < mParentsList.size(); i++) {
            CategoryInfo pI = mParentsList.elementAt(i);
            cP += pI.mName;
            if (i != mParentsList.size() - 1) cP += "\\ ";
        }

        return cP;
    }
    public String getParentName()		{return mCategoryRequest == null ? null : mCategoryRequest.getParentName();}
    public Integer getLevel()			{return mCategoryRequest == null ? Integer.valueOf(0) : mCategoryRequest.getLevel();}

    @Override
    public StateCode load() {
        // Only starts the task and reports OK; the result of the fetch is not returned here.
        mCurrentTask = new LoadListTask(mUIconnector, mStateChangedListener, this);
        mCurrentTask .execute();
        return StateCode.OK;
    }

    @Override
    public Integer getState() {
        return mState;
    }

    @Override
    public void setState(Integer state) {
        mState = state;
    }

    @Override
    public StateCode init() {
        mCurrentTask = new InitListTask(mUIconnector, mStateChangedListener, this);
        mCurrentTask .execute();
        return StateCode.OK;
    }

    /**
     * Fetches the page described by mCategoryRequest and appends it to the memory list without
     * clearing it, so successive pages accumulate. The caller must be the current task. A cancel
     * before the fetch returns CANCELED without fetching, and a cancel during the copy stops there
     * and keeps the auctions already added. The parent categories fetched here are discarded.
     */
    public StateCode load(KangurTask<Long, String, StateCode> iCallingtask) {
        StateCode 				code = StateCode.OK;
        Vector<Auction> bArray				 = new Vector<Auction>();
        CategoriesList 		parentsList =  new CategoriesList();

        if (iCallingtask != mCurrentTask) {
            Log.d("Kangur", "LoadAuctionTask(1) cancelled...");
            code = StateCode.CANCELED;
        } else {
            // Cleared before the call that receives it, so only entries added for this page
            // remain.
            mCountryViewFiltersList.clear();
            code = ErrorGenerator.getStateCode(KangurSystem.getBidSystem().getCategoryAuctions(mCategoryRequest, parentsList, bArray, mCountryViewFiltersList));
            if (code == StateCode.OK) {
                for (Auction a : bArray) {
                    if (iCallingtask != mCurrentTask) {
                        Log.d("Kangur", "LoadAuctionTask(2) cancelled...");
                        code = StateCode.CANCELED;
                        break;
                    } else {
                        // Each auction is stamped with the time it was stored.
                        a.setUpdateTime(System.currentTimeMillis());
                        mAuctionsList.add(a);
                    }
                }
            }
        }
        return code;
    }

    /**
     * Reloads the memory list and copies its size into the cached count; callers run this after
     * each fetch so getSize() catches up.
     */
    public void updateSize() {
        mAuctionsList.load();
        mCurrentSize = mAuctionsList.size();
    }

    /**
     * Starts a category from scratch. reset() empties the list before the task check, so even a
     * cancelled init leaves it empty. On success the fetched parents replace mParentsList, which
     * feeds the title path.
     */
    public StateCode init(KangurTask<Long, String, StateCode> iCallingtask) {
        StateCode 				code = StateCode.OK;
        Vector<Auction> bArray				 = new Vector<Auction>();
        CategoriesList parentsList =  new CategoriesList();

        reset();

        if (iCallingtask != mCurrentTask) {
            Log.d("Kangur", "InitAuctionTask(1) cancelled...");
            code = StateCode.CANCELED;
        } else {
            mCountryViewFiltersList.clear();
            code = ErrorGenerator.getStateCode(KangurSystem.getBidSystem().getCategoryAuctions(mCategoryRequest, parentsList, bArray, mCountryViewFiltersList));
            if (code == StateCode.OK) {
                for (Auction a : bArray) {
                    if (iCallingtask != mCurrentTask) {
                        Log.d("Kangur", "InitAuctionTask(3) cancelled...");
                        code = StateCode.CANCELED;
                        // Returning here skips the parent swap and updateSize(), so the cached
                        // size is not refreshed for a list cancelled in the middle of the copy.
                        return code;
                    } else {
                        a.setUpdateTime(System.currentTimeMillis());
                        mAuctionsList.add(a);
                    }
                }
                mParentsList = parentsList;
            }

            // Runs after both success and fetch errors, so the cached count matches the list in
            // either case.
            updateSize();

        }
        return code;
    }

    /**
     * Stops an unfinished current task. It returns true only when the cancel button interrupts an
     * init in progress, which lets the caller treat the back key as handled. mCurrentTask is
     * cleared before onCancel() so that a fetch still looping sees the mismatch.
     */
    public Boolean cancel(CancelReason iReason) {
        Boolean bReturn = false;
        KangurTask<Long, String, StateCode> iCallingtask = mCurrentTask;

        if (iCallingtask != null) {
            UserTask.Status status = iCallingtask.getStatus();

            if (status != UserTask.Status.FINISHED) {
                mCancelFlag = true;
                if (iReason == CancelReason.CANCEL_BUTTON && mState == STATE_INITING) {
                    mState = STATE_CANCELED;
                    bReturn = true;
                }

                mCurrentTask = null;
                iCallingtask.onCancel(iReason);
            }
        }

        return bReturn;
    }

    @Override
    public void updateAuction(Auction auction) {
        mAuctionsList.updateAuction(auction);
    }

    /**
     * Rebuilds a request from just the id, page size, offset, max count and code. Defaults apply
     * to missing keys; for example, an empty bundle gives page size 10, offset 10 and max count 0.
     */
    public void restoreState(Bundle savedInstanceState) {
        mCategoryRequest = new CategoryRequest();
        mCategoryRequest.setId(savedInstanceState.getInt("mId"));
        mCategoryRequest.setSearchLimit(savedInstanceState.getInt("mSearchLimit", 10));
        mCategoryRequest.setSearchOffset(savedInstanceState.getInt("mSearchOffset", 10));
        mCategoryRequest.setSearchMaxCount(savedInstanceState.getInt("mSearchMaxCount", 0));
        mCategoryRequest.setSearchCode(savedInstanceState.getString("mCode"));
        mState = savedInstanceState.getInt("mState", STATE_NOT_INITED);

        // A load cannot continue after a restore, so a list saved while loading comes back as
        // inited and can page again.
        if (mState == STATE_LOADING) mState = STATE_INITED;

        mAuctionsList.load();
        updateSize();
        setMaxOffset();
    }

    /**
     * Writes nothing when no request is set; restoreState() then falls back to its defaults.
     */
    public void saveState(Bundle outState) {
        if (mCategoryRequest != null) {
            outState.putBoolean("mCanceledFlag", mCancelFlag);
            outState.putInt("mId", mCategoryRequest.getId());
            outState.putInt("mSearchLimit", mCategoryRequest.getSearchLimit());
            outState.putInt("mSearchOffset", mCategoryRequest.getSearchOffset());
            outState.putInt("mSearchMaxCount", mCategoryRequest.getSearchMaxCount());
            outState.putInt("mState", mState);
            outState.putString("mCode", mCategoryRequest.getSearchCode());
        }
    }

    /**
     * The search offset counts pages, not items, so finishing an init advances it by one; for
     * example, 0 becomes 1 after the first page.
     */
    @Override
    public void onInited() {
        if (mCategoryRequest != null) {
            Integer mSize = mCategoryRequest.getSearchOffset();
            mCategoryRequest.setSearchOffset(mSize + 1);
            setMaxOffset();
        }
    }

    /**
     * Needs a request with a nonzero page size, because it divides by it. For example, 45 results
     * at 15 per page give 45/15 = 3 with remainder 0, which is lowered to 2, the index of the
     * third and last page. 46 results stay at 3 because a partial fourth page exists, and 0
     * results stay at 0.
     */
    public void setMaxOffset() {
        Integer mRest = mCategoryRequest.getSearchMaxCount() % mCategoryRequest.getSearchLimit();
        mMaxOffset = mCategoryRequest.getSearchMaxCount() / mCategoryRequest.getSearchLimit();

        if (mRest == 0 && mMaxOffset > 0) {
            mMaxOffset--;
        }

        Log.d("Kangur", "mMaxOffset   ->" + mMaxOffset.toString());
        Log.d("Kangur", "mCurrentSize ->" + mCurrentSize);
        Log.d("Kangur", "mSize        ->" + mCategoryRequest.getSearchMaxCount());
    }

    @Override
    public void onLoaded() {
        if (mCategoryRequest != null) {
            Integer mSize = mCategoryRequest.getSearchOffset();
            mCategoryRequest.setSearchOffset(mSize + 1);
            setMaxOffset();
        }
    }

    @Override
    public Boolean isLoadNeeded() {
        Boolean b;

        if (mCategoryRequest == null) b = false;
        else if (mState == STATE_MAX_SIZE) {
            b = false;
        } else {
            Integer mSize = mCategoryRequest.getSearchOffset();
            if (mSize == 0) {
                b = true;
            } else if (mSize > mMaxOffset){
                b = false;
            } else {
                b = true;
            }
        }

        return b;
    }

    @Override
    public StateCode retry() {
        mState = STATE_LOADING;
        return load();
    }

    @Override
    public ListType getListType() {
        return ListType.CATEGORY;
    }
}
