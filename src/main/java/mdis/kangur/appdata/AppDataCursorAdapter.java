/*
 * Wraps a query cursor and turns the row at a given position into an AppData, reading the
 * DataTypeId, Country and Data columns by name.
 */
package mdis.kangur.appdata;

import android.database.Cursor;

import java.io.IOException;
import java.io.StreamCorruptedException;

public class AppDataCursorAdapter {
	
	private Cursor cursor;
	
	public AppDataCursorAdapter(Cursor iCursor) {
		cursor = iCursor;
	}
	
	public Integer getCount() {
		return cursor.getCount();
	}
	
	/**
	 * Returns null when the index is at or past the row count. If any of the three columns is
	 * absent from the cursor, that field stays null, and a SQL NULL in Data gives null content.
	 */
	public AppData getCategoryFilter(Integer iIndex) throws StreamCorruptedException, IOException, ClassNotFoundException {
		
		AppData catFilter = new AppData();
		AppData Added;
		Integer index = 0;
		
		//check index within range
		if(cursor.getCount() <= iIndex) {
			//past the last record
			Added = null;
		} else {
			//locate corresponding cursor record
			cursor.moveToPosition(iIndex);
			//request particular fields
			index = cursor.getColumnIndex("DataTypeId");
			if(index != -1) catFilter.setTypeId(cursor.getInt(index));
			//load country
			index = cursor.getColumnIndex("Country");
			if(index != -1) catFilter.setCountryId(cursor.getInt(index));
			//load content
			index = cursor.getColumnIndex("Data");
			if(index != -1) if(cursor.isNull(index)) { catFilter.setContent(null); } else { catFilter.setContent(cursor.getBlob(index)); }
			Added = catFilter;
		}
		return Added;	
	}

}
