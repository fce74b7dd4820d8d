/*
 * Turns one row of a category-filter cursor into a CategoryFilter. Each column is read only if the
 * cursor's projection contains it, so a narrower query leaves the matching fields at their
 * defaults. Blob columns holding view options, sort options and attributes are read back with Java
 * deserialization, and the thumbnail blob is decoded as a bitmap. The cursor stays owned by the
 * caller, and each read moves its position.
 */
package mdis.bidsystem2.filter.category;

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

public class CategoryFiltersCursorAdapter
{
	private Cursor cursor;

	// Constructor
	public CategoryFiltersCursorAdapter(Cursor cursor)
	{
		this.cursor = cursor;
	}

	public Integer getCount()
	{
		return cursor.getCount();
	}

	public CategoryFilter getCategoryFilter(Integer iIndex) throws StreamCorruptedException, IOException, ClassNotFoundException
	{
	    
		CategoryFilter catFilter = new CategoryFilter();

		Integer indx;
		
		// An index at or past the row count gives null rather than an exception.
		if (cursor.getCount()<=iIndex)
		{
			catFilter = null;
		}	
		else
		{
			cursor.moveToPosition(iIndex);
		
			indx = cursor.getColumnIndex("_id");
			// getColumnIndex gives -1 when the column is not in the projection, for example Thumb
			// in the list-update projection.
			if (indx!=-1)
			{
				catFilter.setId(cursor.getLong(indx));
			}
			indx = cursor.getColumnIndex("Name");
			if (indx!=-1)
			{
				catFilter.setName(cursor.getString(indx));
			}
			indx = cursor.getColumnIndex("CatId");
			if (indx!=-1)
			{
				catFilter.setCatId(cursor.getInt(indx));
			}
			indx = cursor.getColumnIndex("CategoryName");
			if (indx!=-1)
			{
				catFilter.setCategoryName(cursor.getString(indx));
			}
			indx = cursor.getColumnIndex("CategoryPath");
			if (indx!=-1)
			{
				catFilter.setCategoryPath(cursor.getString(indx));
			}
			indx = cursor.getColumnIndex("Country");
			if (indx!=-1)
			{
				catFilter.setCountry(cursor.getInt(indx));
			}
			indx = cursor.getColumnIndex("UserId");
			if (indx!=-1)
			{
				catFilter.setUserId(cursor.getLong(indx));
			}
			indx = cursor.getColumnIndex("UserName");
			if (indx!=-1)
			{
				catFilter.setUserName(cursor.getString(indx));
			}
			
			indx = cursor.getColumnIndex("ViewOptions2");
			if (indx!=-1)
			{
				if (cursor.isNull(indx))
				{
					catFilter.setViewOptions(null);
				}
				else
				{
				   // Deserialization failures here propagate to the caller as IOException or
				   // ClassNotFoundException.
				   ByteArrayInputStream bis = new ByteArrayInputStream(cursor.getBlob(indx));
				   ObjectInputStream in2 = new ObjectInputStream(bis);
				   catFilter.setViewOptions((VFDataCountry)in2.readObject());
				}
			}
			
			indx = cursor.getColumnIndex("SortOptions");
			if (indx!=-1)
			{
				if (cursor.isNull(indx))
				{
					// A NULL column still yields a default options object, unlike view options and
					// attributes, which become null.
					catFilter.setSortOptions(new ViewSortOptions());					
				}
				else
				{
				   ByteArrayInputStream bis = new ByteArrayInputStream(cursor.getBlob(indx));
				   ObjectInputStream in2 = new ObjectInputStream(bis);
				   catFilter.setSortOptions((ViewSortOptions)in2.readObject());
				}
			}
			indx = cursor.getColumnIndex("Attributes2");
			if (indx!=-1)
			{
				if (cursor.isNull(indx))
				{
					catFilter.setAttributes(null);					
				}
				else
				{
					// Only this blob catches IOException: the attributes are cleared and the rest
					// of the row still loads.
					try
					{
					   ByteArrayInputStream bis = new ByteArrayInputStream(cursor.getBlob(indx));
					   ObjectInputStream in2 = new ObjectInputStream(bis);
					   catFilter.setAttributes((VFDataCategory)in2.readObject());
					} catch(IOException e)
					{
						catFilter.setAttributes(null);					
						System.err.println(e.toString());
					}
					
				}
			}
			indx = cursor.getColumnIndex("CreateTime");
			if (indx!=-1)
			{
				catFilter.setCreateTime(cursor.getLong(indx));
			}

			indx = cursor.getColumnIndex("UpdateTime");
			if (indx!=-1)
			{
				catFilter.setUpdateTime(cursor.getLong(indx));
			}
			
			indx = cursor.getColumnIndex("Version");
			if (indx!=-1)
			{
				catFilter.setVersion(cursor.getInt(indx));
			}
			
			indx = cursor.getColumnIndex("Count");
			if (indx!=-1)
			{
				catFilter.setCount(cursor.getInt(indx));
			}

			indx = cursor.getColumnIndex("State");
			if (indx!=-1)
			{
				catFilter.setState(cursor.getInt(indx));
			}

			indx = cursor.getColumnIndex("AlarmType");
			if (indx!=-1)
			{
				catFilter.setAlarmType(cursor.getInt(indx));
			}
			
			indx = cursor.getColumnIndex("Thumb");
			if (indx!=-1)
			{
				if (cursor.isNull(indx)==true)
				{
					catFilter.setThumb(null);
				}
				else
				{
					// The blob is taken as encoded image bytes and decoded whole by BitmapFactory.
					byte[] im = cursor.getBlob(indx);
					
					SerializableBitmap sb = new SerializableBitmap();
					sb.setBitmap(BitmapFactory.decodeByteArray(im, 0, im.length));
					
					catFilter.setThumb(sb);
				}
			}
		}
		return catFilter;
	}
}
