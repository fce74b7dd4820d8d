/*
 * Inflates the selling view and wires four buttons. Each button logs a tracking name with
 * KangurSystem and then starts a user list activity for selling, sold, not-sold or future auctions
 * with request code 0. No extras are passed, so the target class alone decides which list opens.
 */
package mdis.kangur.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.userlist.UserFutureListActivity;
import mdis.kangur.userlist.UserNotSoldListActivity;
import mdis.kangur.userlist.UserSellListActivity;
import mdis.kangur.userlist.UserSoldListActivity;

/** Klasa obsluguje wysietlenie zdarzen i doatpu uzytkownika na jego calkowita
 *  aktywnosc na aukcjach.
 */
public class MySellingFragment extends Fragment {

	
	@Override
    public void	onActivityCreated(Bundle savedInstanceState) {
		
        // getView() is non-null here because onCreateView has already returned the inflated
        // layout.
        super.onActivityCreated(savedInstanceState);

        Button systemPending = (Button)getView().
        		findViewById(R.id.buttonPending);
        systemPending.setOnClickListener(new View.OnClickListener() {
            
			public void onClick(View v) {
				KangurSystem.track("AuctionsSellList");
				Intent intent = new Intent(getActivity(),
						UserSellListActivity.class);
				startActivityForResult(intent, 0);
			}
		});
        Button systemSold = (Button)getView().
        		findViewById(R.id.buttonSold);
        systemSold.setOnClickListener(new View.OnClickListener() {
            
			public void onClick(View v) {
				KangurSystem.track("AuctionsSoldList");
				Intent intent = new Intent(getActivity(),
						UserSoldListActivity.class);
				startActivityForResult(intent, 0);
			}
		});
        Button systemNotSold = (Button)getView().
        	findViewById(R.id.buttonNotSold);
        systemNotSold.setOnClickListener(new View.OnClickListener() {
            
			public void onClick(View v) {

				KangurSystem.track("AuctionsNotSoldList");
				Intent intent = new Intent(getActivity(),
						UserNotSoldListActivity.class);
				// Request code 0 is shared by all four launches, so results cannot be told apart
				// by code.
				startActivityForResult(intent, 0);
			}
		});
        Button systemFutureSell = (Button)getView().
        	findViewById(R.id.buttonFuture);
        systemFutureSell.setOnClickListener(new View.OnClickListener() {
            
			public void onClick(View v) {
				KangurSystem.track("AuctionsFutureList");
				Intent intent = new Intent(getActivity(),
						UserFutureListActivity.class);
				startActivityForResult(intent, 0);
			}
        });
    }

	
	@Override 
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
           Bundle savedInstanceState) {
		
		// attachToRoot is false; the fragment manager adds the view to the container.
		return inflater.inflate(R.layout.myselling_view, container, false);
	}

}
