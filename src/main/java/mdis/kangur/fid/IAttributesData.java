/*
 * Gives index-based access to a category's attributes for list display and editing, with a changed
 * flag the caller can query and clear.
 */
package mdis.kangur.fid;

import android.view.LayoutInflater;
import android.view.View;

import mdis.bidsystem2.fid.AttributeValue;

public interface IAttributesData {
   AttributeValue getAttribute(Integer location);

   View getView(Integer location, LayoutInflater inflater);

   String getName(Integer location);

   String getInfoText(Integer location);

   String getParameters(Integer location);

   Integer getCount();

   void editAttrbiute(Integer location);

   Boolean isAnyAttrbiuteSet();

   Boolean isChanged();

   void setNotChanged();

   void reset();
}
