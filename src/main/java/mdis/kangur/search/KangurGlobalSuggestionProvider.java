/*
 * Content provider for search suggestions. The query text from the first selection argument goes
 * through the bid system search, capped at 10 results from offset 0. Each auction becomes a cursor
 * row with its index, its name, its price text, its id as intent extra data and a never-shortcut
 * flag. Insert, update, delete, getType and onCreate do nothing. A query shorter than three
 * characters, or a search whose total count is zero, returns null instead of a cursor.
 */
package mdis.kangur.search;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.util.Log;

import java.util.Vector;

import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.search.SearchRequest;
import mdis.kangur.kern.KangurSystem;

public class KangurGlobalSuggestionProvider extends ContentProvider
{

	@Override
	public int delete(Uri arg0, String arg1, String[] arg2)
	{
		return 0;
	}

	@Override
	public String getType(Uri arg0)
	{
		return null;
	}

	@Override
	public Uri insert(Uri arg0, ContentValues arg1)
	{
		return null;
	}

	@Override
	public boolean onCreate()
	{
		return false;
	}

	@Override
	public Cursor query(Uri arg0, String[] arg1, String arg2, String[] iSearchSelectionArguments, String arg4)
	{
		// Only the first selection argument is read; a null or empty array throws.
		String lvSearchString = iSearchSelectionArguments[0];
		
		MatrixCursor lvCursor = null;
		// For example, "ab" returns null at once and "abc" runs the search; a null search string
		// passes this check and is searched as well.
		if ( lvSearchString!= null && lvSearchString.length() < 3)
		{							
			return lvCursor;
		}
		
		Vector<Auction> lvResultList = new Vector<Auction>();
		
		SearchRequest lvSearchRequest = new SearchRequest();
		lvSearchRequest.setSearchString(lvSearchString);
		lvSearchRequest.setSearchLimit(10);
		lvSearchRequest.setSearchOffset(0);
		
		// KangurSystem is initialised with the provider's context before getBidSystem is used.
		KangurSystem.init(getContext());
		KangurSystem.getBidSystem().search(lvSearchRequest, lvResultList, null);
		
		
		String[] lvAColumnsNames = { BaseColumns._ID, SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_TEXT_2,
										SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA, SearchManager.SUGGEST_COLUMN_SHORTCUT_ID };
		
		lvCursor = new MatrixCursor(lvAColumnsNames);
		Log.d("KangurGlobalSuggestionProvider",  "Ofert: " + lvSearchRequest.getSearchMaxCount().toString());
		
		
		int i;
		
		// getSearchMaxCount is read after search; zero gives null rather than an empty cursor.
		if (lvSearchRequest.getSearchMaxCount().intValue() != 0)
		{
			for (i = 0; i < lvResultList.size(); i++) {																	
																		
				// The row id is the list index, so ids run from 0 to size minus 1.
				lvCursor.addRow(new Object[] { i, lvResultList.elementAt(i).getName(), "Cena:" + lvResultList.elementAt(i).getCurrentPrice().toString(), lvResultList.elementAt(i).getID().toString(), SearchManager.SUGGEST_NEVER_MAKE_SHORTCUT });
																											
			}
		}
		else
		{
			return null;
		}
		
		String lvTmp = Integer.valueOf(lvResultList.size()).toString();
		Log.d("KangurGlobalSuggestionProvider",  "Wylistowano ofert: " + lvTmp);
		
		return lvCursor;
	
	}

	@Override
	public int update(Uri arg0, ContentValues arg1, String arg2, String[] arg3)
	{
		return 0;
	}

}
