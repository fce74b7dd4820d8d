/*
 * Coordinates the category filter editor. It owns the edited CategoryFilterData, an
 * ObserversManager that the data's setters notify, and a TaskCounter that drives the holder's
 * progress indicator. init must run first, because it stores the activity and holder and loads the
 * filter; show then adds the editor fragment. Save, remove, category and thumbnail requests from
 * the activity or fragment are applied to the filter data, and save results are reported by toast.
 */
package mdis.kangur.filter.category.editor;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import mdis.bidsystem2.filter.category.CategoryFilter;
import mdis.bidsystem2.kern.SerializableBitmap;
import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.R;
import mdis.kangur.auctiondata.DataState;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.TaskType;

public class CategoryFilterDataManager implements ICategoryFilterDataManager, ICategoryFilterDataManager2, ITaskStateChangedListener
{
	private TaskCounter	mTaskCounter;
	
	
	private FragmentActivity	mActivity;

	
	
	// -- observers manager
	private ObserversManager					mObserversManager = new ObserversManager();

	private ICategoryFilterDataHolder			mDataHolder;
	
	
	private CategoryFilterData					mCategoryFilterData = new CategoryFilterData();

	
	/**
	 * Counts running tasks, showing the holder's progress indicator while the count is above zero
	 * and hiding it once the count drops below one.
	 */
	class TaskCounter
	{
		
		ICategoryFilterDataHolder 			mDataHolder;
		Integer								mCount = 0;
		
		TaskCounter(ICategoryFilterDataHolder dataHolder)
		{
			mDataHolder = dataHolder;
		}
		
	    void addTask()
	    {
			mCount ++;
			if(mCount > 0)
				mDataHolder.showProgressIndicator(true);
	    }	    

	    
	    void removeTask()
	    {
	    	mCount--;
			if(mCount < 1)
				mDataHolder.showProgressIndicator(false);
	    }	    

		/**
		 * Shows the indicator while zeroing the count, so the indicator stays visible until
		 * updateState or removeTask hides it.
		 */
		void reset()
	    {
			mDataHolder.showProgressIndicator(true);
			mCount = 0;
	    }

		void updateState()
	    {
			if(mCount < 1)
				mDataHolder.showProgressIndicator(false);
			else
				mDataHolder.showProgressIndicator(true);
	    }
	}
	
	
    private DataState mDataState		= DataState.INITED;	
	public DataState getDataState() 
	{
		return mDataState;
	}

    private DataState mDataUpdateState	= DataState.NOT_UPDATED;
	public DataState getDataUpdateState() 
	{
		return mDataUpdateState;
	}
	
	
	
	
	
	
	
	public void init(Long filterId, ICategoryFilterDataHolder dataHolder, CategoryFilter filter, FragmentActivity activity) 
	{
		// -- тут инициализируем режим датаМенеджер
		mActivity = activity;

		// -- создаем счётчик операций 
		mTaskCounter = new TaskCounter(dataHolder);
		
		mDataHolder = dataHolder;
		
		
		// This manager is passed in as the data's ICategoryFilterDataManager2, so the data's
		// setters can reach the observers manager.
		mCategoryFilterData.init(filterId, filter, this);

	}
	
	
	public void show(Long filterId) 
	{
		// -- показываем фрагмент фильтров
		if(mActivity.getSupportFragmentManager().findFragmentById(R.id.category_list_fragment) == null) 
		{
			CategoryFilterFragment fragment = CategoryFilterFragment.newInstance(filterId);
			mActivity.getSupportFragmentManager().beginTransaction().add(R.id.category_list_fragment, fragment).commit();
		}
	}

	
	public void deinit() 
	{
		
	}

	
	public void onTaskStart(TaskType iTaskType) {
		
	}
	public void onTaskEnd(TaskType iTaskType, StateCode iState) {
		
	}
	public void onTaskCancelled(TaskType iTaskType, CancelReason iReason) {
		
	}

	
	
	
	
	public void registerObserver(ICategoryFilterDataObserver observer) 
	{
		mObserversManager.addObserver(observer);
	}
	public void unregisterObserver(ICategoryFilterDataObserver observer) 
	{
		mObserversManager.removeObserver(observer);
	}

	public ICategoryFilterData getCategoryFilterData() 
	{
		return mCategoryFilterData;
	}


	public void onSaveFilter()
	{
		Integer nResult = mCategoryFilterData.save();
		
		
	    // A result of -1 means the update failed; any other value, including 0 for a newly added
	    // filter, shows the confirmation.
	    if(nResult == -1)
	    {
	    	Toast.makeText(KangurSystem.getContext(), KangurSystem.getContext().getString(R.string.stringFilterSaveError), Toast.LENGTH_LONG).show();
	    }
	    else
	    {
	    	Toast.makeText(KangurSystem.getContext(), KangurSystem.getContext().getString(R.string.stringFilterSaveConfirm), Toast.LENGTH_SHORT).show();
	    }
	    
	}
	

	public void onCancel() 
	{
		
		mDataHolder.onCancel();
	}


	public Integer removeFilter() 
	{
		
		return mCategoryFilterData.remove();
	}


	public void onCategoryChanged(	Integer nCategoryId, 
									String 	strCategoryPath,
									String 	strCategoryName)
	{
		// если изменили категорию, сбрасываем выбор фильтра
		if(mCategoryFilterData.getCatId().compareTo(nCategoryId) != 0)
		{
			mCategoryFilterData.setCatId(nCategoryId);
			mCategoryFilterData.setCategoryPath(strCategoryPath);
			mCategoryFilterData.setCategoryName(strCategoryName);

			// сбрасываем: атрибуты, режимы отображения
			mCategoryFilterData.setAttributes(null);
			mCategoryFilterData.setViewOptions(null);
			
		}
		
	}


	public void onBitmapChanged(SerializableBitmap bitmap) 
	{
		mCategoryFilterData.setThumb(bitmap);
		
	}


	public ObserversManager getObserversManager() {
		
		return mObserversManager;
	}


	public void onCategoryChanged() {
		
	}



	public void saveInstance(Bundle outState) 
	{
		mCategoryFilterData.saveInstance(outState);
		
	}

	/**
	 * Only the filter data is restored; the task counter and both data states keep their initial
	 * values.
	 */
	public void restoreInstance(Bundle savedState)
	{
		
		mCategoryFilterData.restoreInstance(savedState);
		
	}
}
