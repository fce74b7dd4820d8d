/*
 * Attribute view for integer ranges that uses the integer range layout and fills in only the
 * attribute name. mView and the other fields come from the AttributeView base.
 */
package mdis.kangur.viewfilter;

import android.widget.TextView;

import mdis.bidsystem2.fid.Attribute;
import mdis.kangur.R;
import mdis.kangur.fid.views.AttributeView;

public class IntegerRangeAttributeView extends AttributeView  {

    public IntegerRangeAttributeView(Attribute attrib) {
        mAttribute = attrib;
        mLayoutId = R.layout.attributeview_integerrange;
    }

    @Override
    public void initViewData() {
        TextView tv;
        tv = (TextView) mView.findViewById(R.id.attribViewName);
        tv.setText(mAttribute.mName);
    }
}
