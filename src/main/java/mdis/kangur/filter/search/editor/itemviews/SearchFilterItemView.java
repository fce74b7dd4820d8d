package mdis.kangur.filter.search.editor.itemviews;

import android.view.LayoutInflater;
import android.view.View;

import mdis.kangur.filter.search.editor.ISearchFilterData;

/** Каждый из элементов окна фильтра поиска. Изменяется только содержимое View. Сам View создаётся
 * только один раз. */
public abstract class SearchFilterItemView {
	
    /**
     * One View per instance, inflated lazily on the first getView and refilled on every call after
     * that.
     */
    protected View mView;
    /**
     * Subclass constructors must set this before the first getView.
     */
    protected int  mLayoutId;
	
	/** Возвращает ИД вьюшки, который используется в методе onListItemClick. */
	public abstract Integer getViewDataId();
	
	/** Заполнение вьюшки данными. */
	public abstract void initViewData(ISearchFilterData searchFilterData);

	/** Инициализация вьюшки. */
	public void initView(LayoutInflater vi) {
		mView = vi.inflate(mLayoutId, null, false);
	}
	
	public View getView(LayoutInflater inflater, ISearchFilterData searchFilterData) {
		if (mView == null) initView(inflater);
		initViewData(searchFilterData);
		return mView;
	}
}
