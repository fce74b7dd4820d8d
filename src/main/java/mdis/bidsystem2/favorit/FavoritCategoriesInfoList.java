/*
 * Keeps favourite categories in a Vector; setLoadSize snapshots how many entries have mLoaded set,
 * and getLoadSize returns that snapshot rather than a live count.
 */
package mdis.bidsystem2.favorit;

import java.util.Vector;

public class FavoritCategoriesInfoList extends Vector<FavoritCategoryInfo> {
	/**
	 * Stays zero until setLoadSize runs, and does not follow later additions or loads until it
	 * runs again.
	 */
	Integer mloadSize = 0;

	public Integer getLoadSize() {
		return mloadSize;
	}

	public void setLoadSize() {
		this.mloadSize = getCurrentSize();
	}

	private Integer getCurrentSize() {
		Integer cnt = 0;
		for (FavoritCategoryInfo loadedInfo : this)
			if (loadedInfo.mLoaded == true)
				cnt++;
		return cnt;
	}

}
