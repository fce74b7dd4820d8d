/*
 * Background task that fetches the sell-form attributes of one category from the bid system. It
 * reports start, end and cancellation to an optional UI connector and an optional state listener.
 * doInBackground stores the list and returns a StateCode, which onPostExecute passes to onTaskEnd;
 * callers then read the list through getAttributesList. Cancellation goes through onCancel, which
 * reports at once and sets mCancelReported so that onCancelled does not report a second time.
 */
package mdis.kangur.fid;

import mdis.bidsystem2.fid.AttributesList;
import mdis.bidsystem2.kern.BidSystemException;
import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.ITaskUIConnetcor;
import mdis.kangur.tasks.KangurTask;
import mdis.kangur.tasks.TaskType;
import mdis.kangur.tests.ErrorGenerator;

public class LoadAttributesTask extends KangurTask<Integer, String, StateCode> {
   private Integer mCategoryId;
   private AttributesList mAttributesList;
   /**
    * Set by onCancel; while it is true, onCancelled skips its callbacks so that the cancellation
    * is not reported twice.
    */
   private boolean mCancelReported = false;

   public LoadAttributesTask(ITaskUIConnetcor iUIConnetcor, ITaskStateChangedListener iTaskStateChangedListener, Integer catId) {
      super(iUIConnetcor, iTaskStateChangedListener);
      mCategoryId = catId;
   }

   @Override
   public StateCode doInBackground(Integer... params) {
      StateCode state = StateCode.OK;
      AttributesList list = new AttributesList();
      try {
         KangurSystem.getBidSystem().doGetSellFormAttribs(mCategoryId, list);
         mAttributesList = list;
      } catch (BidSystemException e) {
         state = e.mStateCode;
         return state;
      }
      // Only a successful call reaches this point; its OK code is passed through
      // ErrorGenerator.getStateCode before it is returned.
      state = ErrorGenerator.getStateCode(state);
      return state;
   }

   public AttributesList getAttributesList(){
      return mAttributesList;
   }

   @Override
   public TaskType getTaskType() {
      return TaskType.LOAD_ATTRIBUTES;
   }

   @Override
   public void onCancelled() {
      if (mUIConnetcor != null && !mCancelReported) {
         mUIConnetcor.onCancel();
      }
      if (mStateChangedListener != null && !mCancelReported) {
         // Reports the stored cancel reason when onCancel has not reported it.
         mStateChangedListener.onTaskCancelled(getTaskType(), mCancelReason);
      }
      super.onCancelled();
   }

   @Override
   public void onPostExecute(StateCode result) {
      if (mUIConnetcor != null) {
         mUIConnetcor.onEnd();
      }
      if (mStateChangedListener != null) {
         mStateChangedListener.onTaskEnd(getTaskType(), result);
      }
      super.onPostExecute(result);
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
         mUIConnetcor.setMessage(values[0]);
      }
      super.onProgressUpdate(values);
   }

   @Override
   public void onCancel(CancelReason iReason) {
      mCancelReason = iReason;
      mCancelReported = true;
      if (mUIConnetcor != null) {
         mUIConnetcor.onCancel();
      }
      if (mStateChangedListener != null) {
         mStateChangedListener.onTaskCancelled(getTaskType(), iReason);
      }

      // When the activity is closing, both listeners are dropped after this last report, so
      // nothing later calls back into them, including onCancelled.
      if (iReason == CancelReason.ACTIVITY_CLOSING) {
         mUIConnetcor = null;
         mStateChangedListener = null;
      }
      this.cancel(false);
   }

}
