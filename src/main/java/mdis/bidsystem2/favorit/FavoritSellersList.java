/*
 * A Vector of favourite sellers whose getLoadSize returns the count of mLoaded entries captured at
 * the last setLoadSize call, zero before any.
 */
package mdis.bidsystem2.favorit;

import java.util.Vector;

public class FavoritSellersList extends Vector<FavoritSellerInfo> {
	Integer mloadSize = 0;

	private Integer getCurrentSize() {
		Integer cnt = 0;
		for (FavoritSellerInfo loadedInfo : this)
			if (loadedInfo.mLoaded == true)
				cnt++;
		return cnt;
	}

	public Integer getLoadSize() {
		return mloadSize;
	}

	public void setLoadSize() {
		this.mloadSize = getCurrentSize();
	}

}
