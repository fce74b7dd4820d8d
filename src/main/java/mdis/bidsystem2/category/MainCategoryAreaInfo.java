/*
 * Sorts categories into a two-level tree: parent 0 goes to the main list, anything else into a
 * sublist per parent id, created on first use, but only if that parent is already in the main
 * list. Parents must therefore be added before their children, and a category whose parent sits
 * only in a sublist is refused; the Boolean result tells the caller whether the category was
 * stored.
 */
package mdis.bidsystem2.category;

import java.util.Objects;
import java.util.Vector;

public class MainCategoryAreaInfo {

    private Vector<SubCategoryInfo> mSubList = new Vector<SubCategoryInfo>();
    //main list of cateogries
    private CategoriesList mMainList = new CategoriesList();
    
    //add category into lists
    public Boolean addCategory(CategoryInfo category){
        Boolean result = false;
        // Unboxing mParent throws on null; with parent 7, the category is stored only if a main
        // category with id 7 exists.
        if (category.mParent == 0) {
            mMainList.add(category);
            result = true;
        } else result = addSubcategory(category);
        return result;
    }
    
    private Boolean addSubcategory(CategoryInfo category) {
        Boolean result = false;
        if (!isSubcategory(category)) return false;
        // The first child of a parent creates and registers its SubCategoryInfo; later children
        // reuse that list.
        CategoriesList subList = getSubcategoryList(category.mParent);
        if (subList == null){
            SubCategoryInfo scInfo = new SubCategoryInfo();
            scInfo.mParentId = category.mParent;
            mSubList.add(scInfo);
            subList = scInfo.mList;
        }
        subList.add(category);
        result = true;
        return result;
    }
    
    private Boolean isSubcategory(CategoryInfo catInfo) {
        Boolean result = false;
        //check in mainList
        for (CategoryInfo ci : mMainList)
            if (Objects.equals(ci.mId, catInfo.mParent)) return true;
        return result;
    }
    
    private CategoriesList getSubcategoryList(Integer parentId) {
        for (SubCategoryInfo scInfo : this.mSubList)
            if (Objects.equals(scInfo.mParentId, parentId)) {
                return scInfo.mList;
            }
        return null;
    }
    
    class SubCategoryInfo {
        public CategoriesList mList = new CategoriesList();
        public Integer mParentId;
    }
    
}
