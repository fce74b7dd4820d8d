/*
 * Turns the row at a given position of a search filter cursor into a SearchFilter. Each column is
 * looked up by name and copied only if present, so the caller's projection decides which fields
 * are filled and the rest keep SearchFilter's defaults. Blob columns are read back with Java
 * deserialization and the thumbnail with BitmapFactory. The adapter moves the cursor it wraps but
 * never closes it; SearchFiltersList closes it.
 */
package mdis.bidsystem2.filter.search;

import android.database.Cursor;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;

import mdis.bidsystem2.kern.SerializableBitmap;
import mdis.bidsystem2.options.ViewSortOptions;
import mdis.kangur.viewfilter.manager.VFDataCategory;
import mdis.kangur.viewfilter.manager.VFDataCountry;

public class SearchFiltersCursorAdapter {
	private Cursor cursor = null;
	
	public SearchFiltersCursorAdapter(Cursor cursor) {
		this.cursor = cursor;
	}
	
	public Integer getCount() {
		return cursor.getCount();
	}
	
	/**
	 * Returns null when the index is at or past the row count, e.g. index 3 on a 3-row cursor.
	 * Deserialization failures in ViewOptions2 and SortOptions2, and a missing class in any blob,
	 * reach the caller; only an IOException in Attributes2 is absorbed.
	 */
	public SearchFilter getSearchFilter(Integer iIndex) throws StreamCorruptedException, IOException, ClassNotFoundException {
		SearchFilter searchFilter = new SearchFilter();
		Integer index = 0;
		
		if(cursor.getCount() <= iIndex){
			searchFilter = null;
		}
		else{
				// sets cursor at position given as index
				cursor.moveToPosition(iIndex);
				//get record of searchFilter add to returned object
				index =  cursor.getColumnIndex("_id");
				// getColumnIndex gives -1 for a column outside the projection, and every field
				// below is then skipped rather than failing.
				if(index != -1)
				{
					searchFilter.setId(cursor.getLong(index));
				}
				index =  cursor.getColumnIndex("Name");
				if(index != -1)
				{
					searchFilter.setName(cursor.getString(index));
				}			
				index =  cursor.getColumnIndex("CatId");
				if(index != -1)
				{
					searchFilter.setCatId(cursor.getInt(index));
				}			
				index =  cursor.getColumnIndex("CategoryName");
				if(index != -1)
				{
					searchFilter.setCategoryName(cursor.getString(index));
				}
				index =  cursor.getColumnIndex("CategoryPath");
				if(index != -1)
				{
					searchFilter.setCategoryPath(cursor.getString(index));
				}
				index =  cursor.getColumnIndex("Country");
				if(index != -1)
				{
					searchFilter.setCountry(cursor.getInt(index));
				}
				index =  cursor.getColumnIndex("UserId");
				if(index != -1)
				{
					searchFilter.setUserId(cursor.getLong(index));
				}
				index =  cursor.getColumnIndex("UserName");
				if(index != -1)
				{
					searchFilter.setUserName(cursor.getString(index));
				}	
				
				index =  cursor.getColumnIndex("ViewOptions2");
				if(index != -1)
				{
					// SQL NULL stores null view options; a non-null blob must hold a serialized
					// VFDataCountry or the cast throws ClassCastException.
					if (cursor.isNull(index)) {
						searchFilter.setViewOptions(null);
					}
					else {
						
						ObjectInputStream objectIn = new ObjectInputStream(new ByteArrayInputStream(cursor.getBlob(index)));
						VFDataCountry viewOptions = (VFDataCountry) objectIn.readObject();					
						searchFilter.setViewOptions(viewOptions);		
					}
					
				}			
				index =  cursor.getColumnIndex("SortOptions2");
				if(index != -1)
				{
					// NULL becomes a fresh ViewSortOptions, so this path never yields null sort
					// options.
					if (cursor.isNull(index)) {
						searchFilter.setSortOptions(new ViewSortOptions());
					}
					else {
						ObjectInputStream objectIn = new ObjectInputStream(new ByteArrayInputStream(cursor.getBlob(index)));
						ViewSortOptions sortOptions = (ViewSortOptions) objectIn.readObject();					
						searchFilter.setSortOptions(sortOptions);		
					}
				}		
				
				index =  cursor.getColumnIndex("Attributes2");
				if(index != -1)
				{
					if (cursor.isNull(index)) {
						searchFilter.setAttributes(null);
					}
					else {
						// A corrupt attributes blob gives null attributes instead of failing the
						// whole row, and isCategoryViewFiltersSet then reports false.
						try {
							ObjectInputStream objectIn = new ObjectInputStream(new ByteArrayInputStream(cursor.getBlob(index)));	 
							VFDataCategory catAttributes = (VFDataCategory) objectIn.readObject();
							searchFilter.setAttributes(catAttributes);		
						}
						catch( IOException e) {
							searchFilter.setAttributes(null);
						}
					}
				}			
				
				index =  cursor.getColumnIndex("SearchText");
				if(index != -1)
				{
					searchFilter.setSearchText(cursor.getString(index));
				}			
				index =  cursor.getColumnIndex("CreateTime");
				if(index != -1)
				{
					searchFilter.setCreateTime(cursor.getLong(index));
				}			
				index =  cursor.getColumnIndex("UpdateTime");
				if(index != -1)
				{
					searchFilter.setUpdateTime(cursor.getLong(index));
				}			

				index =  cursor.getColumnIndex("Version");
				if(index != -1)
				{
					searchFilter.setVersion(cursor.getInt(index));
				}			
				index =  cursor.getColumnIndex("Count");
				if(index != -1)
				{
					searchFilter.setCount(cursor.getInt(index));
				}			
				index =  cursor.getColumnIndex("State");
				if(index != -1)
				{
					searchFilter.setState(cursor.getInt(index));
				}			
				index =  cursor.getColumnIndex("AlarmType");
				if(index != -1)
				{
					searchFilter.setAlarmType(cursor.getInt(index));
				}			
				
				// Thumb is absent from getProjectionForListUpdate, so rows read with that
				// projection keep a null thumbnail.
				index =  cursor.getColumnIndex("Thumb");
				if(index != -1)
				{
					if (cursor.isNull(index)) {
						searchFilter.setThumb(null);
					}
					else {
                        byte[] im = cursor.getBlob(index);
						SerializableBitmap sb = new SerializableBitmap();
						// decodeByteArray returns null for bytes it cannot decode, leaving a
						// SerializableBitmap that wraps no bitmap.
						sb.setBitmap(BitmapFactory.decodeByteArray(im, 0, im.length));
						searchFilter.setThumb(sb);				
					}
				}	
		}
		return searchFilter;
	}

}
