package mdis.kangur;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import mdis.bidsystem2.kern.Auction;
import mdis.kangur.kern.KangurSystem;

/**
 * Activity showing the auction description.
 */
public class AuctionDescriptionActivity extends ActionBarActivity2 {
	private Auction  mAuction;
	private WebView mWebView;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Get the intent
		Intent callIntent = getIntent();
		callIntent.getExtras();

		// Set the right content view
		setContentView(R.layout.auctionwebdesc);


		// Get the parameters from the intent
		mAuction  = (Auction)callIntent.getSerializableExtra("mdis.kangur.kern.KangurSystem.EXTRA_AUCTION");



		// Find needed views
		mWebView = (WebView) findViewById(R.id.webview);



		WebSettings webSettings = mWebView.getSettings();
		// Nothing typed into the description page is stored as a saved password or form data.
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);

        final ActionBarActivity2 activity = this;
        mWebView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                // The progress indicator stays visible until loading reports 100.
                if (progress < 100) {
                    activity.showProgressIndicator(true);
                } else {
                    activity.showProgressIndicator(false);
                }
            }
        });
		// The description is rendered as HTML with no base URL. The EXTRA_AUCTION extra is
		// required, because a null mAuction throws here.
		mWebView.loadDataWithBaseURL(null,mAuction.getDescription(), "text/html", "utf-8", null);


        // Page path reported for usage tracking.
        KangurSystem.track("/AuctionDescription");

	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.refresh_only, menu);
        return super.onCreateOptionsMenu(menu);
    }

}
