/*
 * Keeps one CategoryAttributesData per category id in a list, and all of them share the same
 * IAttributesDataManager2. Entries are created on demand: getCategoryData creates, initializes and
 * loads a missing entry, while the two restore methods create one without loading and fill it from
 * saved values instead. Each new entry gets init before any other call, because init sets the
 * catId and manager that the entry's other methods use. deinit cancels the unfinished loads of
 * every entry but keeps the entries in the list.
 */
package mdis.kangur.fid;

import android.os.Bundle;

import mdis.bidsystem2.fid.AttributeValuesList;

public class CategoriesAttributesData {
   private CategoryAttributesDataList mCategoryDataList = new CategoryAttributesDataList();
   private IAttributesDataManager2 mDataManager;
   private Integer mCategoryId;

   public CategoriesAttributesData(IAttributesDataManager2 dataManager){
      mDataManager = dataManager;
   }

   /**
    * Resets each existing entry through its load method; no entries are created here, so on an
    * empty list only mCategoryId changes.
    */
   public void load(Integer categoryId){
      mCategoryId = categoryId;
      for(Integer i = 0; i < mCategoryDataList.getSize(); i++ ){
         mCategoryDataList.getCategoryByIndex(i).load(categoryId);
      }
   }

   public void restore(Integer catId, AttributeValuesList attributeValuesList){
      CategoryAttributesData data = mCategoryDataList.getCategoryData(catId);
      if( data == null ){
         data = new CategoryAttributesData();
         data.init(catId, mDataManager);
         mCategoryDataList.addCategoryData(data);
      }
      data.restore(attributeValuesList);
   }

   public void restore(Integer catId, Bundle outState){
      CategoryAttributesData data = mCategoryDataList.getCategoryData(catId);
      if( data == null ){
         data = new CategoryAttributesData();
         data.init(catId, mDataManager);
         mCategoryDataList.addCategoryData(data);
      }
      data.restore(outState);
   }

   public CategoryAttributesData getCategoryData(Integer catId){
      CategoryAttributesData data = mCategoryDataList.getCategoryData(catId);
      if( data == null ){
         data = new CategoryAttributesData();
         data.init(catId, mDataManager);
         mCategoryDataList.addCategoryData(data);
         data.load(catId);
      }
      return data;
   }

   public Boolean isCategoryData(Integer catId){
      CategoryAttributesData data = mCategoryDataList.getCategoryData(catId);
      return data == null ? false : true;
   }

   public void removeCategoryData(Integer catId) {
      mCategoryDataList.removeCategoryData(catId);
   }

   /**
    * Id of the most recently added entry, or 0 when the list is empty.
    */
   public Integer getCurrentId(){
      return mCategoryDataList.getLastElementId();
   }

   public void deinit() {
      for(Integer i = 0; i < mCategoryDataList.getSize(); i++ ){
         mCategoryDataList.getCategoryByIndex(i).deinit();
      }
   }
}
