/*
 * Renders an ILabelsInfo as rows in an activity, with two active labels per inflated row. update
 * stores its arguments through init, clears the label layout, and hides the divider and the
 * optional main layout. It shows them again only if a label is active or the no-options hint is
 * requested. addLabel relies on the activity and label layout id that init sets.
 */
package mdis.kangur.listing.labels;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;

public class ListLabelManager {
	
	private Activity mActivity;
	private int mLayoutId;
	private int mLayoutLabelId;
	private ILabelsInfo mLabelsInfo;
	private int mLayoutDividerId;
	private int mMainLayoutId;
	private boolean mShowNoOptionsHint = false;
	
	/**
	 * Only stores the arguments and builds no views; update calls it first, so after update the
	 * fields match that call's arguments.
	 */
	public void init( Activity iActivity, 
					  int iMainLayoutId, 
					  int iLayoutId, 
					  int iLayoutDividerId,
					  int iLayoutLabelId,
					  ILabelsInfo iLabelsInfo,
					  boolean iShowNoOptionsHint ){
		
		mActivity = iActivity;
		mMainLayoutId = iMainLayoutId;
		mLayoutId = iLayoutId;
		mLayoutDividerId = iLayoutDividerId;
		mLayoutLabelId = iLayoutLabelId;
		mLabelsInfo = iLabelsInfo;
		mShowNoOptionsHint = iShowNoOptionsHint;
	}
	
	//pokaz labelki
	public void update( Activity iActivity, 
				 int iMainLayoutId, 
				 int iLayoutId, 
				 int iLayoutDividerId,
				 int iLayoutLabelId,
				 ILabelsInfo iLabelsInfo,
				 boolean iShowNoOptionsHint ){	
		init( iActivity, iMainLayoutId, iLayoutId, iLayoutDividerId, iLayoutLabelId,
			  iLabelsInfo, iShowNoOptionsHint );

		// findViewById returns null when the id is absent, and only mainLayout is checked, so
		// layout1 and layoutDiv must exist in the activity.
		LinearLayout mainLayout = (LinearLayout)mActivity.findViewById( mMainLayoutId );
		LinearLayout layout1 = (LinearLayout)mActivity.findViewById( mLayoutId );
		LinearLayout layoutDiv = (LinearLayout)mActivity.findViewById( mLayoutDividerId );
		
		// Clearing first keeps repeated update calls from stacking rows.
		layout1.removeAllViews();
		layoutDiv.setVisibility( View.GONE);
		
		if( mainLayout != null )
			mainLayout.setVisibility(View.GONE);

		
		String text1 = null;
		String text2 = null;
		Integer ii = 0;
		
		Integer labelsCount = mLabelsInfo.getCount();
		
		Integer activeLabelsCount = 0;
		for( int i=0; i< labelsCount; i++ ){

			if( mLabelsInfo.isActive(i) ){
				activeLabelsCount ++;
				layoutDiv.setVisibility( View.VISIBLE);
				if( mainLayout != null )
					mainLayout.setVisibility(View.VISIBLE);

				// labels are added in pairs, one row per two active labels
				switch( ii % 2 ){
					case 0: 
						text1 = mLabelsInfo.getLabelText(i); 
						break;
					case 1: 
						text2 = mLabelsInfo.getLabelText(i);
						addLabel( layout1, text1, text2 );
						text1 = null;
						text2 = null;
						break;
				}
				ii++;
			}
		}
		
		// An odd count of active labels leaves one text pending, which gets its own row with the
		// second view hidden; five active labels give rows (1,2), (3,4) and (5).
		if( (text1 != null && text2 == null)	 ){
			addLabel( layout1, text1, text2 );
		}
		
		// With no active label and the hint flag set, the containers are shown with a single row
		// holding the no-options hint.
		if( activeLabelsCount == 0
			&& mShowNoOptionsHint ){
				layoutDiv.setVisibility( View.VISIBLE );
				if( mainLayout != null )
					mainLayout.setVisibility(View.VISIBLE);
				
				addLabel( layout1,KangurSystem.getContext().getString( R.string.stringNoOptionsSetHint), null );
		} 
	}
	
	public void addLabel( LinearLayout iLayout, String iText, String iText2 ){

		LayoutInflater vi = (LayoutInflater)mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE );	
		LinearLayout todoView = new LinearLayout( mActivity );
		vi.inflate( mLayoutLabelId, todoView, true );

		TextView viewLabel = (TextView)todoView.findViewById(R.id.textLabelText1);
		TextView viewLabel2 = (TextView)todoView.findViewById(R.id.textLabelText2);
		
		viewLabel.setText( iText );
		
		// A null second text hides the second view, which single-label rows and the hint row rely
		// on.
		if( iText2 != null ){
			viewLabel2.setVisibility( View.VISIBLE );
			viewLabel2.setText( iText2 );
		}else{
			viewLabel2.setVisibility( View.GONE );
		}
		
		iLayout.addView( todoView );
	}
}
