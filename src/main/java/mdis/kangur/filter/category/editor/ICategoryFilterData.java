/*
 * Accessors for the filter being edited: owner, category, name, thumbnail, sort options and view
 * filter data. The fragment reads user id, category id, name, sort options and the filter, and
 * writes the name and sort options.
 */
package mdis.kangur.filter.category.editor;

import mdis.bidsystem2.filter.category.CategoryFilter;
import mdis.bidsystem2.kern.SerializableBitmap;
import mdis.bidsystem2.options.ViewSortOptions;
import mdis.kangur.viewfilter.manager.VFDataCategory;
import mdis.kangur.viewfilter.manager.VFDataCountry;

public interface ICategoryFilterData {
	public CategoryFilter getFilter();
	public Long getId();
	/**
	 * The fragment treats a user id of 0 together with a category id of 0 as no category set.
	 */
	public Long getUserId();
	public String getUserName();
	public Boolean isChanged();
	public Integer getCatId();
	public String getCategoryName();
	public String getCategoryPath();
	public String getName();
	public SerializableBitmap getThumb();
	public void setName(String name);
	public void setViewOptions(VFDataCountry vfCountryData);
	public VFDataCountry getVFDataCountry();
	public void setSortOptions(ViewSortOptions options);
	public ViewSortOptions getSortOptions();
	public void onCategoryChanged();
	public void setCatId(Integer catId);
	public void setCategoryName(String categoryName);
	public void setCategoryPath(String categoryPath);
	public void setThumb(SerializableBitmap thumb);
	public void setAttributes(VFDataCategory attributesData);
	public VFDataCategory getVFDataCategory();
	public String getFullPathForDisplay();
}
