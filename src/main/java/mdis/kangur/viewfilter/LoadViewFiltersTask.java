/*
 * Background task that fetches the category and country filter lists of one category from the bid
 * system, with the search and user mode flags fixed at construction. The lists stay in fields that
 * the getters read after the task ends, while the result code reaches the listeners through
 * onPostExecute. The lifecycle hooks report start, progress, end and cancel to an optional UI
 * connector and an optional state listener. The mCancelReported flag keeps a cancel from being
 * reported twice when onCancel runs before onCancelled.
 */
package mdis.kangur.viewfilter;

import mdis.bidsystem2.kern.BidSystemException;
import mdis.bidsystem2.kern.StateCode;
import mdis.bidsystem2.viewfilter.ViewFiltersList;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.ITaskUIConnetcor;
import mdis.kangur.tasks.KangurTask;
import mdis.kangur.tasks.TaskType;
import mdis.kangur.tests.ErrorGenerator;

public class LoadViewFiltersTask extends KangurTask<Integer, String, StateCode> {

    private Integer mCategoryId;
    private Boolean mSearchMode = false;
    private Boolean mUserMode = false;
    private ViewFiltersList mCategoryViewFiltersList;
    private ViewFiltersList mCountryViewFiltersList;
    private boolean mCancelReported = false;

    public LoadViewFiltersTask(ITaskUIConnetcor iTaskUIConnetcor, ITaskStateChangedListener iTaskStateChangedListener, 
            Integer categoryId, Boolean searchMode, Boolean userMode) 
    {
            super(iTaskUIConnetcor, iTaskStateChangedListener);
            mCategoryId = categoryId;
            mSearchMode = searchMode;
            mUserMode = userMode;
    }

    @Override
    public StateCode doInBackground(Integer... arg0) {
        StateCode stateCode = StateCode.OK;
        ViewFiltersList categoryViewFiltersList = new ViewFiltersList();
        ViewFiltersList countryViewFiltersList = new ViewFiltersList();
        try {
            KangurSystem.getBidSystem().getCategoryViewFilters(mCategoryId, categoryViewFiltersList, countryViewFiltersList, mSearchMode, mUserMode);
            mCategoryViewFiltersList = categoryViewFiltersList; 
            mCountryViewFiltersList = countryViewFiltersList;
        } catch (BidSystemException e) {
            // The exception's code becomes the task result and skips the ErrorGenerator step
            // below.
            stateCode = e.mStateCode;
            return stateCode;
        }
        
        // Only the success path goes through ErrorGenerator.getStateCode, and its return value is
        // what the listeners receive.
        stateCode = ErrorGenerator.getStateCode(stateCode);

        return stateCode;
    }    
    
    public ViewFiltersList getCategoryViewFiltersList() {
        return mCategoryViewFiltersList;
    }
    
    public ViewFiltersList getCountryViewFiltersList() {
        return mCountryViewFiltersList;
    }    

    @Override
    public TaskType getTaskType() {
        return TaskType.LOAD_ATTRIBUTES;
    }

    @Override
    public void onCancelled() {
        // Skipped when onCancel has already reported this cancel, so each listener hears it once.
        if (mUIConnetcor != null && !mCancelReported) {
            mUIConnetcor.onCancel();
        }
        
        if (mStateChangedListener != null && !mCancelReported) {
            mStateChangedListener.onTaskCancelled(getTaskType(), mCancelReason);
        }
        
        super.onCancelled();
    }

    @Override
    public void onPostExecute(StateCode errcode) {
        if (mUIConnetcor != null) {
            mUIConnetcor.onEnd();
        }
        
        if (mStateChangedListener != null) {
            mStateChangedListener.onTaskEnd(getTaskType(), errcode);
        }

        super.onPostExecute(errcode);
    }

    @Override
    public void onPreExecute() {
        if (mUIConnetcor != null) {
            mUIConnetcor.onTaskStart();
        }
        
        if (mStateChangedListener != null) {
            mStateChangedListener.onTaskStart(TaskType.LOAD_ATTRIBUTES);
        }
        
        super.onPreExecute();
    }

    @Override
    public void onProgressUpdate(String... values) {
        if (mUIConnetcor != null) {
            // Only the first progress value is shown, so each publish must pass at least one
            // value.
            mUIConnetcor.setMessage(values[0]);
        }
        super.onProgressUpdate(values);
    }

    @Override
    public void onCancel(CancelReason iReason) {
        // Stored for onCancelled, which reports it only when onCancel has not already done so.
        mCancelReason  = iReason;
        mCancelReported = true;
        
        if (mUIConnetcor != null) {
            mUIConnetcor.onCancel();
        }

        if (mStateChangedListener != null) {
            mStateChangedListener.onTaskCancelled(getTaskType(), iReason);
        }                

        // Drop references to the closing UI
        if (iReason == CancelReason.ACTIVITY_CLOSING) {
            // With both set to null, the later onCancelled and onPostExecute calls skip every
            // notification through their null checks.
            mUIConnetcor = null;
            mStateChangedListener = null;
        }        

        cancel(false);    
    }
}
