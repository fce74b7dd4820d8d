/*
 * Holds the category entries in a Vector and searches it one by one by category id. add does not
 * check for duplicate ids, so lookups return the first match.
 */
package mdis.kangur.fid;

import java.util.Objects;
import java.util.Vector;

public class CategoryAttributesDataList {
   private Vector<CategoryAttributesData> mCategories = new Vector<CategoryAttributesData>();

   public CategoryAttributesDataList() { }

   public CategoryAttributesData getCategoryData(Integer Id){
      for(CategoryAttributesData c : mCategories){
         if(c.getCatId().compareTo(Id) == 0){
            return c;
         }
      }
      return null;
   }

   public void addCategoryData(CategoryAttributesData c){
      mCategories.add(c);
   }

   public void removeCategoryData(Integer catId) {
      for(CategoryAttributesData c : mCategories){
         if(Objects.equals(c.getCatId(), catId)){
            c.deinit();
            // The break ends the loop right after the removal, because continuing a for-each over
            // the Vector after changing it would throw ConcurrentModificationException.
            mCategories.remove(c);
            break;
         }
      }
   }

   public Integer getSize(){
      return mCategories.size();
   }

   public CategoryAttributesData getCategoryByIndex(Integer location){
      return mCategories.elementAt(location);
   }

   public Integer getLastElementId(){
      return (mCategories.size() == 0 ) ? 0 : mCategories.lastElement().getCatId();
   }
}
