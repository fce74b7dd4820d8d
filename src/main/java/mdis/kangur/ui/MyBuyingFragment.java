/*
 * Inflates the buying view and wires three buttons. Each button logs a tracking name with
 * KangurSystem and opens a list activity, for bids, won or not-won auctions.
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
import mdis.kangur.userlist.UserBidListActivity;
import mdis.kangur.userlist.UserNotWonListActivity;
import mdis.kangur.userlist.UserWonListActivity;

/** Klasa obsluguje wysietlenie zdarzen i doatpu uzytkownika na jego calkowita
 *  aktywnosc na aukcjach.
 */
public class MyBuyingFragment extends Fragment {
	
    @Override
    public void	onActivityCreated(Bundle savedInstanceState) {
        // Buttons are wired here because getView() returns the inflated layout only after
        // onCreateView has returned.
        super.onActivityCreated(savedInstanceState);

        Button systemPending = (Button)getView().
        		findViewById(R.id.buttonPending);
        systemPending.setOnClickListener(new View.OnClickListener() {
            
			public void onClick(View v) {
				KangurSystem.track("AuctionsBidList");
				Intent intent = new Intent(getActivity(),
						UserBidListActivity.class);
				// All three launches use request code 0, so their results cannot be told apart by
				// code.
				startActivityForResult(intent, 0);
			}
		});
        Button systemWon = (Button)getView().
        		findViewById(R.id.buttonWon);
        systemWon.setOnClickListener(new View.OnClickListener() {
            
			public void onClick(View v) {
				KangurSystem.track("AuctionsWonList");
				Intent intent = new Intent(getActivity(),
						UserWonListActivity.class);
				startActivityForResult(intent, 0);
			}
		});
        Button systemNotWon = (Button)getView().
        	findViewById(R.id.buttonNotWon);
        systemNotWon.setOnClickListener(new View.OnClickListener() {
            
			public void onClick(View v) {
				KangurSystem.track("AuctionsNotWonList");
				Intent intent = new Intent(getActivity(),
						UserNotWonListActivity.class);
				startActivityForResult(intent, 0);
			}
		});
    }
	
	@Override 
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
		
		// attachToRoot is false; the fragment manager adds the view to the container.
		return inflater.inflate(R.layout.mybuying_view, container, false);
	}
}
