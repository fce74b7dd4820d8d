/*
 * Attribute view bound to the integer-range layout. It only fills the name label and needs mView
 * set from that layout before initViewData runs.
 */
package mdis.kangur.fid;

import android.widget.TextView;

import mdis.bidsystem2.fid.Attribute;
import mdis.kangur.R;
import mdis.kangur.fid.views.AttributeView;

public class IntegerRangeAttributeView extends AttributeView {

   public IntegerRangeAttributeView(Attribute attribute) {
      mAttribute = attribute;
      mLayoutId = R.layout.attributeview_integerrange;
   }

   @Override
   public void initViewData() {
      TextView mNameView = (TextView) mView.findViewById(R.id.attribViewName);
      mNameView.setText(mAttribute.mName);
   }
}
