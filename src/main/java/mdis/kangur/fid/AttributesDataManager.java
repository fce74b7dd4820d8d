/*
 * Coordinates attribute data per category for a fragment activity. Queries and update requests go
 * to a CategoriesAttributesData keyed by category id. Observers are kept in an ObserversManager,
 * and a task counter drives the holder's progress indicator. init must run before showAttributes
 * or updateRunningState, because it stores the activity and creates the counter. save and restore
 * carry the current category's data through a Bundle under the key "mAttributeId".
 */
package mdis.kangur.fid;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import mdis.bidsystem2.fid.AttributeValuesList;
import mdis.kangur.R;
import mdis.kangur.auctiondata.DataState;

public class AttributesDataManager implements IAttributesDataManager,
		IAttributesDataManager2 {
	private FragmentActivity mActivity;
	private IAttributesDataHolder mHolder;
	private ObserversManager mObserversManager = new ObserversManager();
	private Integer mCategoryId = 0;
	/**
	 * The collection receives this manager while the manager is still being constructed, before
	 * init has set the activity or the holder.
	 */
	private CategoriesAttributesData mCategoriesAttributesData = new CategoriesAttributesData(
			this);

	private FragmentManager mFragmentManager;
	private TaskCounter mTaskCounter;

	public void init(Integer iCategoryId, FragmentActivity iActivity,
			IAttributesDataHolder iDataHolder) {
		mHolder = iDataHolder;
		mActivity = iActivity;
		mTaskCounter = new TaskCounter(iDataHolder);

		// Each init first passes the earlier data to deinit, then stores the new category id.
		deinit();
		mCategoryId = iCategoryId;
	}

	public void update() {

	}

	public void updateRunningState() {
		mTaskCounter.updateState();
	}

	/**
	 * Counts running tasks and shows the indicator while the count is above zero. For example, two
	 * addTask calls give 2 and the indicator is shown. One removeTask gives 1 and it stays shown;
	 * a second gives 0 and it is hidden.
	 */
	class TaskCounter {
		IAttributesDataHolder mDataHolder;
		Integer mCount = 0;

		TaskCounter(IAttributesDataHolder iDataHolder) {
			mDataHolder = iDataHolder;
		}

		void addTask() {
			mCount++;
			if (mCount > 0) {
				mDataHolder.showProgressIndicator(true);
			}
		}

		void removeTask() {
			mCount--;
			if (mCount < 1) {
				mDataHolder.showProgressIndicator(false);
			}
		}

		void reset() {
			// Zeroes the count but leaves the indicator shown until updateState or a later
			// removeTask turns it off.
			mDataHolder.showProgressIndicator(true);
			mCount = 0;
		}

		void updateState() {
			if (mCount < 1) {
				mDataHolder.showProgressIndicator(false);
			} else {
				mDataHolder.showProgressIndicator(true);
			}
		}
	}

	public void showAttributes(Integer iCategoryId, String iCatPath) {
		mFragmentManager = mActivity.getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = mFragmentManager
				.beginTransaction();

		AttributesEditorFragment fragment = AttributesEditorFragment
				.newInstance(iCategoryId, iCatPath);

		// The fragment is tagged with the category id, and the transaction goes on the back stack,
		// so Back returns to the previous editor.
		fragmentTransaction.replace(R.id.category_list_fragment, fragment,
				iCategoryId.toString());
		fragmentTransaction.addToBackStack(null);

		fragmentTransaction.commit();
	}

	@Override
	public void registerObserver(IAttributesDataObserver iDataObserver) {
		mObserversManager.addObserver(iDataObserver);
	}

	@Override
	public void unregisterObserver(IAttributesDataObserver iDataObserver) {
		mObserversManager.removeObserver(iDataObserver);
	}

	public void deinit() {
		mCategoriesAttributesData.deinit();
	}

	public void restore(Bundle iState) {
		Integer attributeId = iState.getInt("mAttributeId", 0);

		// 0 means save stored nothing, so there is nothing to restore.
		if (attributeId != 0) {
			mCategoriesAttributesData.restore(attributeId, iState);
		}
	}
	
	
	public void restore(Integer categoryId, AttributeValuesList attributeValuesList) {
		mCategoriesAttributesData.restore(categoryId, attributeValuesList);
	}

	public void save(Bundle oState) {
		Integer currentId = mCategoriesAttributesData.getCurrentId();

		if (currentId != 0) {
			CategoryAttributesData data = mCategoriesAttributesData
					.getCategoryData(currentId);

			// Data is saved only when it is both inited and updated. Otherwise the key is left
			// out, so restore does nothing.
			if ((data.getDataState() == DataState.INITED)
					&& (data.getDataUpdateState() == DataState.UPDATED)) {
				oState.putInt("mAttributeId", currentId);
				data.save(oState);
			}
		}
	}

	@Override
	public DataState getDataUpdateState(Integer iCategoryId) {
		return mCategoriesAttributesData.getCategoryData(iCategoryId)
				.getDataUpdateState();
	}

	@Override
	public DataState getDataState(Integer iCategoryId) {
		return mCategoriesAttributesData.getCategoryData(iCategoryId)
				.getDataState();
	}

	@Override
	public void updateAttributes(Integer iCategoryId) {
		mCategoriesAttributesData.getCategoryData(iCategoryId).update();
	}

	@Override
	public IAttributesData getAttributesData(Integer iCategoryId) {
		return mCategoriesAttributesData.getCategoryData(iCategoryId)
				.getAttributesData();
	}

	@Override
	public ObserversManager getObserversManager() {
		return mObserversManager;
	}

	@Override
	public AttributeValuesList getAttributeValuesList(Integer iCategoryId) {
		return mCategoriesAttributesData.getCategoryData(iCategoryId)
				.getAttributeValuesList();
	}

	@Override
	public Boolean isAttributesData(Integer iCategoryId) {
		// Lets callers check whether data exists for a category.
		return mCategoriesAttributesData.isCategoryData(iCategoryId);
	}

}
