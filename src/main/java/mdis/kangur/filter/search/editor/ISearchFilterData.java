package mdis.kangur.filter.search.editor;

import mdis.bidsystem2.filter.search.SearchFilter;
import mdis.bidsystem2.kern.SerializableBitmap;
import mdis.bidsystem2.options.ViewSortOptions;
import mdis.kangur.viewfilter.manager.VFDataCategory;
import mdis.kangur.viewfilter.manager.VFDataCountry;

/**
 * Editable state of one search filter. A user id of 0 means no seller is set, a category id of 0
 * no category.
 */
public interface ISearchFilterData {
	public SearchFilter getFilter();
	public Long getUserId();
	public String getUserName();
	public Integer getCatId();
	public String getCategoryPath();
	public String getName();
	public void setName(String name);
	public String getSearchText();
	public void setSearchText(String searchText);
	public ViewSortOptions getSearchSortOptions();
	public void setSearchSortOptions(ViewSortOptions options);
	public SerializableBitmap getThumb();
	public VFDataCountry getVFDataCountry();
	public VFDataCategory getVFDataCategory();
}
