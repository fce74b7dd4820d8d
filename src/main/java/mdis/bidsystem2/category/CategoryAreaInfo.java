/*
 * Bundles three category lists, for the current, parent and sister categories, with an auction
 * count; the getters return the live lists, so callers fill them in place.
 */
package mdis.bidsystem2.category;

public class CategoryAreaInfo {
  CategoriesList mList = new CategoriesList();
  CategoriesList mParentList = new CategoriesList();
  //sisters - brothers
  CategoriesList mSistersList = new CategoriesList();
  
  public CategoryAreaInfo(){
  }
  public CategoriesList getCategoryList(){
	  return mList;
  }
  public CategoriesList getParentsCategoryList(){
	  return mParentList;
  }
  
  public CategoriesList getSistersCategoryList(){
	  return mSistersList;
  }
 
  public Integer mAuctionsCount=0;
  public Integer getAuctionCount(){
	  return mAuctionsCount;
  }
  
}
