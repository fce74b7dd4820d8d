/*
 * Vector of categories that joins their names with a backslash and a space into a path, such as A\
 * B\ C; an empty list gives an empty string.
 */
package mdis.bidsystem2.category;

import java.util.Vector;

@SuppressWarnings("serial")
public class CategoriesList extends Vector<CategoryInfo>{

	public String getCategoryPath(){
		String categoryPath = "";
		for (CategoryInfo ci:this) {
			categoryPath += ci.mName;
			if (ci != this.lastElement()) categoryPath += "\\ ";
		}
		return categoryPath;
	}

	public String getCategoryPath(Integer categoryId){
		String categoryPath = "";
		for (CategoryInfo ci:this) {
			categoryPath += ci.mName;
			// Stops after the matching name, so id 2 among ids 1, 2, 3 gives A\ B.
			if (ci.mId.equals(categoryId)) break;  	
			if (ci != this.lastElement()) categoryPath += "\\ ";
		}
		return categoryPath;
	}
}
