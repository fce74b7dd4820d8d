package mdis.kangur.ui;

import android.os.Bundle;

/** Aktywnosc z zakladkami informacji o aukcji.
 */
public class AuctionInfo extends FragmentTabsPager {	
	
    /** Nazwa wywolywana po utworzeniu aktywnosci. Tworzy zakladki.
     *  
     *  @param savedInstanceState argumenty przesylane po utworzeniu aktywnosci  
     */
    @Override
    protected void	onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
       	// Tabs appear in the order added, each with null arguments. setupSize runs once all of
       	// them are in place.
       	addTab("Aucja", AuctionFragment.class, null);
       	addTab("Platnosc", MyBuyingFragment.class, null);
        addTab("Sprzedawca", MySellingFragment.class, null);
        addTab("Kategorie", MySellingFragment.class, null);
        setupSize();
    }
}
