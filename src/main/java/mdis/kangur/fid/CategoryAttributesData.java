/*
 * Holds the attribute data of one category and tracks two states: mDataState says whether data is
 * present, and mDataUpdateState gives the progress of the latest fetch. update starts a
 * LoadAttributesTask with this object as its listener, and the task's start, end and cancel
 * callbacks move the states and notify the manager's ObserversManager. Values restored from a
 * short AttributeValuesList are kept until the next successful fetch and then copied into the full
 * list. init must be called first, because the other methods use the manager or catId it sets.
 */
package mdis.kangur.fid;

import android.os.Bundle;
import android.widget.Toast;

import mdis.bidsystem.utils.UserTask;
import mdis.bidsystem2.fid.AttributeValue;
import mdis.bidsystem2.fid.AttributeValuesList;
import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.R;
import mdis.kangur.auctiondata.DataState;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.TaskType;

public class CategoryAttributesData implements ITaskStateChangedListener {
   private AttributesData mAttributesData;
   private IAttributesDataManager2 mDataManager;
   private LoadAttributesTask mUpdateAuctionTask;
   private Integer mCatId;
   private DataState mDataState = DataState.NOT_INITED;
   private DataState mDataUpdateState = DataState.NOT_UPDATED;
   private AttributeValuesList mRestoredAttributeValuesList;

   public void init(Integer catId, IAttributesDataManager2 dataManager){
      mCatId = catId;
      mDataManager = dataManager;
      mAttributesData = new AttributesData(dataManager);
   }

   /**
    * Only marks the data as not loaded and notifies observers; the fetch itself starts in update.
    */
   public void load(Integer categoryId){
      mDataState = DataState.NOT_INITED;
      mDataUpdateState = DataState.NOT_UPDATED;
      mCatId = categoryId;
      mDataManager.getObserversManager().onDataStateChanged(mCatId);
   }

   /**
    * Expects a Bundle filled by save under the same key. The data counts as loaded and current, so
    * no fetch is needed, and the manager is attached again to the deserialized object.
    */
   public void restore(Bundle outState){
      mDataState = DataState.INITED;
      mDataUpdateState = DataState.UPDATED;
      mAttributesData = (AttributesData)outState.get("mAttributesData");
      mAttributesData.setManager(mDataManager);
   }

   /**
    * Leaves both states unloaded so that a later update fetches the full list; the saved values
    * wait in mRestoredAttributeValuesList until onTaskEnd merges them.
    */
   public void restore(AttributeValuesList attributeValuesList){
      mDataState = DataState.NOT_INITED;
      mDataUpdateState = DataState.NOT_UPDATED;
      mAttributesData = new AttributesData(mDataManager);
      mAttributesData.setAttributes(attributeValuesList);
      mRestoredAttributeValuesList = attributeValuesList;
   }

   public void save(Bundle outState){
      outState.putSerializable("mAttributesData", mAttributesData);
   }

   public void update(){
      // Cancels any fetch still running first, so an earlier task stops reporting into this object
      // before the new one starts.
      deinit();
      mUpdateAuctionTask = new LoadAttributesTask(null, this, mCatId);
      mUpdateAuctionTask.execute(0);
   }

   public IAttributesData getAttributesData(){
      return mAttributesData;
   }

   public Integer getCatId(){
      return mCatId;
   }

   public AttributeValuesList getAttributeValuesList(){
      return mAttributesData.getAttributeValuesList();
   }

   public void deinit() {
      LoadAttributesTask task = mUpdateAuctionTask;
      // The field is cleared before onCancel, which calls back into onTaskCancelled and sets the
      // update state to CANCELED; ACTIVITY_CLOSING then detaches this object from the task.
      if( task != null && task.getStatus() != UserTask.Status.FINISHED){
         mUpdateAuctionTask = null;
         task.onCancel(CancelReason.ACTIVITY_CLOSING);
      }
   }

   @Override
   public void onTaskEnd(TaskType iTaskType, StateCode state) {
      if (iTaskType == TaskType.LOAD_ATTRIBUTES) {
         if (state == StateCode.OK){
            // On success the fetched list replaces the attributes, and any values restored earlier
            // are reapplied and then dropped so they are merged only once.
            mAttributesData.setAttributes(mUpdateAuctionTask.getAttributesList());
            if(mRestoredAttributeValuesList != null){
               restoreFullAttributesList(mRestoredAttributeValuesList, mAttributesData.getAttributeValuesList());
               mRestoredAttributeValuesList = null;
            }

            mUpdateAuctionTask = null;
            mDataState = DataState.INITED;
            mDataUpdateState = DataState.UPDATED;
            mDataManager.getObserversManager().onDataStateChanged(mCatId);
            mDataManager.getObserversManager().onDataUpdateStateChanged(mCatId);
         } else {
            Toast.makeText(KangurSystem.getContext(), KangurSystem.getContext().getString(R.string.auctionNotUpdated)  + " - " + state.toString(), Toast.LENGTH_LONG).show();
            // A failure shows a toast with the state code and sets only the update state to ERROR;
            // mDataState and the current attributes stay as they were.
            mDataUpdateState = DataState.ERROR;
            mDataManager.getObserversManager().onDataUpdateStateChanged(mCatId);
         }
         mUpdateAuctionTask = null;
      }
   }

   @Override
   public void onTaskCancelled(TaskType iTaskType, CancelReason iReason) {
      if (iTaskType == TaskType.LOAD_ATTRIBUTES) {
         mUpdateAuctionTask = null;
         mDataUpdateState = DataState.CANCELED;
         mDataManager.getObserversManager().onDataUpdateStateChanged(mCatId);
      }
   }

   @Override
   public void onTaskStart(TaskType iTaskType) {
      if (iTaskType == TaskType.LOAD_ATTRIBUTES) {
         mDataUpdateState = DataState.UPDATING;
         mDataManager.getObserversManager().onDataUpdateStateChanged(mCatId);
      }
   }

   public DataState getDataUpdateState() {
      return mDataUpdateState;
   }

   public DataState getDataState() {
      return mDataState;
   }

   /**
    * Copies each set value from shortList onto the entry with the same id in fullList, skipping
    * unset values and ids with no match. For example, a short list with id 5 set and id 7 unset
    * changes only entry 5 of the full list.
    */
   private void restoreFullAttributesList(AttributeValuesList shortList, AttributeValuesList fullList){
      Integer size = shortList.getSize();
      //copy all set values into the matching entries of the full list
      for(Integer i = 0; i < size; i++) {
         AttributeValue value = shortList.get(i);
         if( value.isSet() == true){
            AttributeValue v = fullList.getAttributeValueById2(value.getId());
            if( v != null){
               v.copy(value);
            }
         }
      }
   }
}
