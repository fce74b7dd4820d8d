/*
 * Contract shared by list groups and children: a type code, a label, a value, a name setter and a
 * rendered view.
 */
package mdis.bidsystem.auctionutil;

import android.view.View;

public interface IExpandableListElement
{
	public final Long ELEMENT_TYPE_DEFAULT = 0L;
	public final Long ELEMENT_TYPE_CUSTOM = 1L;
	
	public Long getType();
	public String getLabel();
	public String getValue();
	public View getView(View view);
	public void setName(String name);
}
