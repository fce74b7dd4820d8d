/*
 * Opens ProductActivity as a code scanner would, with the code in the "Code" extra, and checks
 * what the lookup fills in. scan builds the screen and waits until the name view holds text, which
 * happens both for a found product and for the error messages, so callers can assert at once. One
 * test goes from the product's menu to its photo gallery and through KangurSearchableActivity to a
 * category search by the product name. Another redirects the SOAP endpoint so that the first
 * lookup fails, then recreates the activity and expects the code to be looked up again.
 */
package mdis.kangur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import mdis.kangur.search2.CategorySearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The product of a scanned code: name, thumbnail, parameters, photos, the search by its name, unknown codes. */
public class ProductActivityTest extends KangurTestBase {

	/** The product screen as a code scanner opens it, once the lookup has ended. */
	private static ProductActivity scan(String code) throws Exception {
		// The intent is built with the application as context and the target class, so
		// buildActivity gets a complete component along with the "Code" extra.
		final ProductActivity activity = Robolectric.buildActivity(ProductActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ProductActivity.class).putExtra("Code", code)).setup().get();
		// The lookup is asynchronous, and any text in the name view marks its end, whatever the
		// outcome.
		waitFor(() -> name(activity).length() > 0);
		return activity;
	}

	private static String name(ProductActivity activity) {
		return ((TextView) activity.findViewById(R.id.name)).getText().toString();
	}

	@Test
	public void aKnownCodeShowsTheProductItsPhotosAndSearchesByItsName() throws Exception {
		ProductActivity activity = scan("5901234123457");

		List<String> shown = texts(activity.getWindow().getDecorView());
		// Parameter values carry a trailing space, so the list must hold "16 Mpx " and not "16
		// Mpx". On failure the message prints every text found on the screen.
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Nikon D5100 camera body", "Resolution:", "16 Mpx ",
				"Colour:", "Black ")));
		assertNotNull(((BitmapDrawable) ((ImageView) activity.findViewById(R.id.thumbImage)).getDrawable()).getBitmap());

		shadowOf(activity).clickMenuItem(R.id.id_item_gallery);
		// The gallery receives the photo URLs as a serialized Vector, and this product has 2 of
		// them.
		Vector<?> photos = (Vector<?>) shadowOf(activity).getNextStartedActivity().getSerializableExtra("mImageUrls");
		assertEquals(2, photos.size());

		shadowOf(activity).clickMenuItem(R.id.id_item_search);
		// The search item starts KangurSearchableActivity, which forwards to
		// CategorySearchActivity. The relay is therefore built from that intent, and its own next
		// started intent is read to find the product name in "Name".
		KangurSearchableActivity relay = Robolectric.buildActivity(KangurSearchableActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		Intent search = shadowOf(relay).getNextStartedActivity();
		assertEquals(CategorySearchActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("Nikon D5100 camera body", search.getStringExtra("Name"));
	}

	@Test
	public void aScreenTurnedAfterAFailedLookupLooksTheCodeUpAgain() throws Exception {
		String endpoint = System.getProperty("ksoap2.endpoint");
		// Redirecting the endpoint property makes the first lookup fail. The finally block
		// restores it even if the wait throws, so the recreated screen and later tests reach the
		// server again.
		System.setProperty("ksoap2.endpoint", "http://127.0.0.1:1/service.php");
		ActivityController<ProductActivity> controller;
		try {
			controller = Robolectric.buildActivity(ProductActivity.class,
					new Intent(RuntimeEnvironment.getApplication(), ProductActivity.class).putExtra("Code", "5901234123457")).setup();
			ProductActivity failed = controller.get();
			// The failed lookup still writes a message into the name view, and that ends the wait.
			waitFor(() -> name(failed).length() > 0);
		} finally {
			System.setProperty("ksoap2.endpoint", endpoint);
		}

		// recreate() rebuilds the activity after the endpoint is restored. The new instance shows
		// the product name only if it looks the code up again.
		controller.recreate();

		ProductActivity turned = controller.get();
		waitFor(() -> name(turned).equals("Nikon D5100 camera body"));
	}

	@Test
	public void aCodeOfNoProductAndAMalformedCodeShowTheirMessages() throws Exception {
		// A well-formed code the server does not know and a code containing a dash produce two
		// different messages in the name view.
		assertEquals("Brak informacji o produkcie.", name(scan("5900000000000")));
		assertEquals("Niepoprawny kod.", name(scan("59-01")));
	}
}
