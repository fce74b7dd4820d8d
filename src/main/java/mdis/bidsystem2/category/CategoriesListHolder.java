/*
 * Wraps one CategoriesList in a serializable holder; it stores and returns the very reference it
 * was given, so changes to the list show through the holder.
 */
package mdis.bidsystem2.category;

import java.io.Serializable;

@SuppressWarnings("serial")
public class CategoriesListHolder implements Serializable{

private static final long serialVersionUID = -1553370882876685591L;

	public CategoriesList get() {
		return mCategoriesList;
	}//get()

		public CategoriesListHolder(CategoriesList categoriesList) {
			this.mCategoriesList = categoriesList;
		}//CategoriesListHolder()
	
		private CategoriesList mCategoriesList;
		
}
