// Host stand-in, not a part of the app: there is no Android device here, so this starts the program under
// Robolectric. It starts the marketplace stand-in (stubs/webapi) on a free port of 127.0.0.1, points the
// app at it (ksoap2.endpoint), opens the start screen mdis.kangur.MainActivity as the launcher would, prints
// what the screen shows and saves a picture of it as target/kangur-main.png. Run (README, "Start the program"):
//   mvn -B test -Dtest=RunKangur -Dsurefire.failIfNoSpecifiedTests=false
package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import mdis.kangur.MainActivity;
import mdis.kangur.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;

import webapi.MarketServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunKangur {

	@Test
	public void run() throws Exception {
		MarketServer server = MarketServer.start(0, MarketServer.dataFile());
		System.setProperty("ksoap2.endpoint", server.endpoint());
		System.out.println("marketplace stand-in: " + server.endpoint());

		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println("title: " + activity.getTitle());
		System.out.println("user: '" + text(activity.findViewById(R.id.userLogin)) + "'  country: '"
				+ text(activity.findViewById(R.id.country)) + "'");
		ListView list = (ListView) activity.findViewById(R.id.overviewList);
		System.out.println("lists overview:");
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			System.out.println("  " + text(list.getAdapter().getView(i, null, list)));
		Menu menu = new RoboMenu(activity);
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		System.out.println("menu:");
		for (int i = 0; i < menu.size(); i++)
			System.out.println("  " + menu.getItem(i).getTitle());

		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File picture = new File("target", "kangur-main.png").getAbsoluteFile();
		OutputStream out = new FileOutputStream(picture);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("picture: " + picture + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
		server.stop();
	}

	/** The texts of a view and its children, joined. */
	private static String text(View view) {
		if (view instanceof TextView)
			return ((TextView) view).getText().toString();
		StringBuilder text = new StringBuilder();
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				text.append(text(((ViewGroup) view).getChildAt(i)));
		return text.toString();
	}
}
