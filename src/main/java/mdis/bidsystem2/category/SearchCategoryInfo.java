package mdis.bidsystem2.category;

import java.util.Objects;
import java.util.Vector;

public class SearchCategoryInfo {
	/**
	 * List of CategoriesList
	 */
	Vector<SearchCategoriesList> mSearchCategoriesLists = new Vector<SearchCategoriesList>();
	/**
	 * List of CategoryInfo which represents path to category
	 */
	CategoriesList mCategoryPathList = new CategoriesList();
	
	public SearchCategoryInfo(){
	} // SearchCategoryInfo
	
	/**
	 * Counts groups of distinct parent ids, not the depth of the tree.
	 */
	public Integer getLevelsCount(){
		return mSearchCategoriesLists.size();
	}
	
	/**
	 * Add CategoryInfo to existing CategoriesList with similar parentId or 
	 * create the new one and add to it.
	 */
	public void addCategory(CategoryInfo category){
		// One group per parent id, kept in the order the parents first appear.
		SearchCategoriesList searchList = getSearchCategoriesList(category.mParent);
		if (searchList != null)
			searchList.add(category);
		else {
			searchList = new SearchCategoriesList(category.mParent);
			searchList.add(category);
			mSearchCategoriesLists.add(searchList);
		}
	}

	/**
	 * return category lists with similar Parent Id
	 */
	public  SearchCategoriesList getSearchCategoriesList(Integer categoryParent){
		//return SearchCategoriesList if it exists
		for (SearchCategoriesList sList:mSearchCategoriesLists)
			if (sList.getParentId().compareTo(categoryParent)== 0)
				return sList;
		//return null if there is not SearchCategoriesList
		return null;
	}
	
	/**
	 * create a path for search
	 */
	public String getCategoryPathForSearch(Integer nextId){
		CategoryInfo ci; String str="",s= "";
		// Walks up the parents and prepends names, e.g. 1 (parent 0, A) and 2 (parent 1, B) give
		// "A>B" for 2; it stops at an unknown id and never ends on a cycle of parents.
		while ((ci = getInfo(nextId))!= null) {
			if (ci.mParent.intValue() != 0)
				s = ">" + ci.mName; 
			else 
				s = ci.mName;
			str = s + str ;
			nextId = ci.mParent; 
		}
		return str;
	}
	/**
	 * create a path like a string
	 */
	public String getCategoryPath(){
		return this.mCategoryPathList.getCategoryPath();
	}	
	/**
	 * return parent id of the category by categoryId, or 0 if not found
	 */
	public Integer findParent(Integer categoryId){
		for (SearchCategoriesList sl:this.mSearchCategoriesLists){
			for (CategoryInfo ci:sl){
				if (Objects.equals(ci.mId, categoryId))
					return ci.mParent;
			}
		}
		// 0 means both "not found" and "top-level parent".
		return 0;
	};

	/**
	 * return CategoryInfo item by categoryId
	 */
	public CategoryInfo getInfo(Integer categoryId){
		for (SearchCategoriesList sl:this.mSearchCategoriesLists){
			for (CategoryInfo ci:sl){
				// compareTo throws on a null categoryId, while findParent accepts null.
				if (ci.mId.compareTo(categoryId) == 0)
					return ci;
			}			
		}
		return null;		
	}

	public class SearchCategoriesList extends CategoriesList {
		private Integer mParentId = 0;
		
		public SearchCategoriesList(Integer parentId){
			mParentId = parentId;
		}
		
		public Integer getParentId(){
			return this.mParentId;
		}

		public void setParentId(Integer parentId){
			this.mParentId = parentId;
		}
	}
	
	public CategoriesList getCategoryPathList() {
		return mCategoryPathList;
	}
	

}
