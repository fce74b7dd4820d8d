/*
 * A ListView subclass that only forwards its context; init does nothing.
 */
package mdis.bidsystem.adapter;

import android.content.Context;
import android.widget.ListView;

public class AuctionsListView extends ListView {
	public AuctionsListView(Context context) {
		super(context);
	}
	
	public void init() {
		
	}
}
