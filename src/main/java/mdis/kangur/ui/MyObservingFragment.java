/*
 * Inflates the observing view and wires four buttons to list screens. Two open
 * UserWatchListActivity and differ only in the list type extra, WATCH or WATCH_CL. The other two
 * open AuctionsListActivity with WIDGET or TRASH. Each click first logs a tracking name with
 * KangurSystem, then starts the activity with request code 0.
 */
package mdis.kangur.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import mdis.bidsystem2.kern.ListType;
import mdis.kangur.AuctionsListActivity;
import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.userlist.UserWatchListActivity;

/** Klasa obsluguje wysietlenie zdarzen i doatpu uzytkownika na jego calkowita
 *  aktywnosc na aukcjach.
 */
public class MyObservingFragment extends Fragment {

	/** Wywolywana po utworzeniu aktywnosci. Ustawia obsluge przyciskow
	 *  otwierajacych listy aukcji.
	 *  
	 *  @param savedInstanceState argumenty przesylane po utworzeniu aktywnosci  
	 */
    @Override
    public void	onActivityCreated(Bundle savedInstanceState) {
    	
        // getView() is non-null here since onCreateView has already returned the layout.
        super.onActivityCreated(savedInstanceState);

        Button systemPending = (Button)getView().
        		findViewById(R.id.buttonPending);
        systemPending.setOnClickListener(new View.OnClickListener() {
            
			public void onClick(View v) {
				KangurSystem.track("AuctionsWatchList");
				Intent intent = new Intent(getActivity(),
						UserWatchListActivity.class);
				// The list type is sent as its string under the same key that AuctionFragment
				// reads back with ListType.valueOf.
				intent.putExtra("mdis.kangur.kern.KangurSystem.EXTRA_LIST_TYPE", ListType.WATCH.toString());
				startActivityForResult(intent, 0);
			}
		});
        Button systemEnded = (Button)getView().
        		findViewById(R.id.buttonEnded);
        systemEnded.setOnClickListener(new View.OnClickListener() {
            
			public void onClick(View v) {
				KangurSystem.track("AuctionsWatchedList");
				Intent intent = new Intent(getActivity(),
						UserWatchListActivity.class);
				// Same target activity as the previous button; only the WATCH_CL list type
				// differs.
				intent.putExtra("mdis.kangur.kern.KangurSystem.EXTRA_LIST_TYPE", ListType.WATCH_CL.toString());
				startActivityForResult(intent, 0);
			}
		});
        Button systemActive = (Button)getView().
        		findViewById(R.id.buttonActive);
        systemActive.setOnClickListener(new View.OnClickListener() {
            
			public void onClick(View v) {
				KangurSystem.track("AuctionsWidgetList");
				Intent intent = new Intent(getActivity(),
						AuctionsListActivity.class);
				// The list type string picks which list AuctionsListActivity shows.
				intent.putExtra("mdis.kangur.kern.KangurSystem.EXTRA_LIST_TYPE", ListType.WIDGET.toString());
				startActivityForResult(intent, 0);
			}
		});
        Button systemRemoved = (Button)getView().
        		findViewById(R.id.buttonRemoved);
        systemRemoved.setOnClickListener(new View.OnClickListener() {
            
			public void onClick(View v) {
				KangurSystem.track("AuctionsTrashList");
				Intent intent = new Intent(getActivity(),
						AuctionsListActivity.class);
				intent.putExtra("mdis.kangur.kern.KangurSystem.EXTRA_LIST_TYPE", ListType.TRASH.toString());
				startActivityForResult(intent, 0);
			}
		});
     }

	
	@Override 
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
		
		// attachToRoot is false; the fragment manager adds the view to the container.
		return inflater.inflate(R.layout.myobserving_view, container, false);
	}
}
