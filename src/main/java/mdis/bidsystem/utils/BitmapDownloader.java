package mdis.bidsystem.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Pobiera obraz z podanego Url. Wolane z watku w tle, bo czeka na siec.
 */
public class BitmapDownloader
{
	/**
	 * Returns null when the url is bad, the connection fails or the data is not an image.
	 */
	public static Bitmap downloadBitmap( String url )
	{
		Bitmap bitmap = null;
		InputStream content = null;
		try
		{
			content = new URL( url ).openStream();
			bitmap = BitmapFactory.decodeStream( content );
		}
		catch( IOException e )
		{
			e.printStackTrace();
		}
		finally
		{
			if( content != null )
			{
				try
				{
					content.close();
				}
				catch( IOException e )
				{
				}
			}
		}
		return bitmap;
	}
}
