/*
 * Shows auction images as a scrollable strip of thumbnails plus one large image
 * (R.id.galleryImage) in the given activity. The bitmap and URL vectors are kept by reference, not
 * copied, and entries at the same index are treated as a pair. A click or selection at position p
 * shows bitmap p in the large view and records URL p as the selected one. The inner adapter reads
 * the same bitmap vector, so after bitmaps are added to it the caller must call update to refresh
 * the strip.
 */
package mdis.bidsystem.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Vector;

import mdis.kangur.R;

/**
 * Widget aukcji wyswietlajacy male obrazki, oraz jeden duzy. Klikniecie na maly 
 * obraz w galerii duzy ekran aktualizowany jest duzym ekranem. Zawsze wyswietlany jest pierwszy 
 * obraz z galerii po jej zaladowaniu.
 * 
 */ 
public class AuctionImagesGallery
{

	/**
	 * Zaladowane obrazki do wyswietlenia 
	 */
	Vector<Bitmap> mGalleryImages;

	/**
	 * Adresy zaladowanych obrazkow
	 */
	Vector<String> mUrls;
	
	/**
	 * Galeria widget
	 */
	private Gallery mGallery;

	/**
	 * Activity w ktorym nalezy wyswietlic widget
	 */
	private Activity mActivity;
	

	/**
	 * Adapter galerii obrazow
	 */
	private ImageAdapter mAdapter;
	

	/**
	 * Zwraca Url aktualnie wybranego obrazu
	 */
	public String getSelectedImageUrl()
	{
		return mSelectedImageUrl;
	}
	
	/**
	 * Null until an item is clicked or selected; afterwards it holds the URL at the same index as
	 * the bitmap shown in the large view.
	 */
	String mSelectedImageUrl;
	
	/**
	 * mUrls must hold at least as many entries as mGalleryImages, because every position reported
	 * by the gallery is used as an index into both vectors and elementAt throws for an index past
	 * the end.
	 */
	public AuctionImagesGallery( Gallery iGallery, Activity iActivity, Vector<Bitmap> iImages, Vector<String> iUrls )
	{
		mGallery = iGallery;
		mActivity = iActivity;
		// mActivity has to be assigned before this line, because the adapter constructor reads
		// styled attributes through it.
		mAdapter = new ImageAdapter( iActivity );
		mGalleryImages = iImages;
		mUrls = iUrls;
		
		mGallery.setAdapter( mAdapter );
			
		mGallery.setOnItemClickListener( new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick( AdapterView parent, View v, int position, long id ) 
			{
				// The large view is looked up in the activity on every event rather than cached,
				// so the activity's current layout must contain R.id.galleryImage.
				ImageView view = (ImageView) mActivity.findViewById( R.id.galleryImage );
				view.setImageBitmap( mGalleryImages.elementAt(position) );
				mSelectedImageUrl = mUrls.elementAt(position);
			}
					
		});
		
		// A selection can change without a click, for example when the strip is scrolled, and it
		// updates the large image and the selected URL in the same way.
		mGallery.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() 
		{

			@Override
			public void onItemSelected( AdapterView<?> arg0, View arg1, int position, long arg3 )
			{
				ImageView view = (ImageView) mActivity.findViewById( R.id.galleryImage );
				view.setImageBitmap( mGalleryImages.elementAt(position) );
				mSelectedImageUrl = mUrls.elementAt(position);
				
			}

			@Override
			public void onNothingSelected( AdapterView<?> arg0 )
			{
			}

		} );	
		
	}
	
	/**
	 * Call after the shared bitmap vector changes so the strip counts and draws it again.
	 */
	public void update()
	{
		mAdapter.notifyDataSetChanged();
		
		// The large view is set here only when exactly one bitmap is loaded, and mSelectedImageUrl
		// is left unchanged on this path; a null vector is skipped.
		if( mGalleryImages != null && mGalleryImages.size() == 1 )
		{
			ImageView view = (ImageView) mActivity.findViewById( R.id.galleryImage );
			view.setImageBitmap( mGalleryImages.elementAt(0) );
		}
		
			
	}
	
	
	/**
	 * Adapter over the outer mGalleryImages vector; getItem and getItemId both return the position
	 * itself.
	 */
	public class ImageAdapter extends BaseAdapter 
	{
		int mGalleryItemBackground;
		private Context mContext;

		
		public ImageAdapter( Context c ) 
		{
			mContext = c;
			// Reads the first attribute of the ImageGallery styleable as a background resource id,
			// defaulting to 0, and recycles the TypedArray as the framework requires.
			TypedArray a = mActivity.obtainStyledAttributes( R.styleable.ImageGallery );
			mGalleryItemBackground = a.getResourceId( 0, 0 );
			a.recycle();
		}

		@Override
		public int getCount()
		{
			// The count follows the shared vector, so bitmaps appended later appear once
			// notifyDataSetChanged runs.
			return mGalleryImages.size();
		}

		public Object getItem( int position )
		{
			return position;
		}

		public long getItemId( int position )
		{
			return position;
		}

		@Override
		public View getView(int iPosition, View convertView, ViewGroup iParent)
		{
			GalleryImageInfo holder;
			
			Log.d ( "Kangur", "ImageAdapter::getView0: " + Integer.valueOf(iPosition).toString() );
            // A fresh item inflates gallery_item into a LinearLayout and stores the holder as its
            // tag, so a recycled convertView returns that holder through getTag.
            if (convertView == null) 
            {
            	LinearLayout todoView = new LinearLayout( mContext );
            	
            	String inflater = Context.LAYOUT_INFLATER_SERVICE;
                ((LayoutInflater) mContext.getSystemService(inflater)).inflate(R.layout.gallery_item, todoView, true);
                todoView.setLayoutParams( new Gallery.LayoutParams(140,100) );
                holder = new GalleryImageInfo();
                holder.mImageView = new ImageView(mActivity);
                // Each thumbnail is 200 by 160 pixels and CENTER_INSIDE scales the bitmap down to
                // fit without cropping.
                holder.mImageView.setLayoutParams( new Gallery.LayoutParams(200,160) );
                holder.mImageView.setScaleType( ImageView.ScaleType.CENTER_INSIDE );
                holder.mImageView.setBackgroundResource(mGalleryItemBackground);
                todoView.setTag(holder);
            } 
            else 
            {
               LinearLayout todoView = (LinearLayout) convertView;
               holder = (GalleryImageInfo) convertView.getTag();
            }
	            
            {
           		holder.mImageView.setImageBitmap( mGalleryImages.elementAt(iPosition) );
            }
            
            // The gallery receives the holder's ImageView as the item view.
            return holder.mImageView;
		}


	}


		
}
