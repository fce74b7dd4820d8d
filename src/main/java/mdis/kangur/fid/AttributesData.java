/*
 * Holds the attribute values for one category and serves them by index to the editor list.
 * setAttributes with an AttributesList builds a two-level structure. Attributes with parent id 0
 * become top-level values, the rest attach as children to their parent's value, and the result is
 * sorted. Editing picks an editor from the factory and hands it the manager. Because the manager
 * is transient, setManager must be called after deserialization before editing.
 */
package mdis.kangur.fid;

import android.view.LayoutInflater;
import android.view.View;

import java.io.Serializable;

import mdis.bidsystem2.fid.Attribute;
import mdis.bidsystem2.fid.AttributeValue;
import mdis.bidsystem2.fid.AttributeValuesList;
import mdis.bidsystem2.fid.AttributesList;
import mdis.kangur.fid.editor.AttributeEditor;
import mdis.kangur.fid.editor.AttributeEditorFactory;

public class AttributesData implements IAttributesData, Serializable {
	private static final long serialVersionUID = 525186151445748336L;
	
	/**
	 * This field is excluded from serialization, so it is null in a deserialized copy until
	 * setManager sets it again.
	 */
	private transient IAttributesDataManager2 mManager;
	private AttributeValuesList mAttributeValuesList = new AttributeValuesList();
	
	
	public AttributesData(IAttributesDataManager2 iManager) {
		mManager = iManager;
	}
	
	public void setManager(IAttributesDataManager2 iManager) {
		mManager = iManager;
	}

	public void setAttributeValuesList(AttributeValuesList iAttributesValueList) {
		mAttributeValuesList = iAttributesValueList;
	}
	
	public void setAttributes(AttributesList iAttributesList) {
		// 1) root attributeValues
		mAttributeValuesList = new AttributeValuesList();
		
		for (Attribute attr : iAttributesList) {
			if (attr.mParentId == 0) {
				mAttributeValuesList.add(new AttributeValue(attr));
			}
		}
		// 2) add children to attributeValues
		for (Attribute attr : iAttributesList) {
			if (attr.mParentId != 0) {
				AttributeValue parent = mAttributeValuesList.getAttributeValueById(attr.mParentId);
				// A child whose parent id is not found by getAttributeValueById is dropped.
				if (parent != null) {
				    parent.addChildAttribute(attr);
				}
			}
		}
		
		// Sorting runs only after both passes, so the order covers the complete list.
		mAttributeValuesList.sort();
	}
	
	@SuppressWarnings("unused")
	private void initViews() {
		
	}
	
	@Override
	public Integer getCount() {
		return mAttributeValuesList.getSize();
	}

	@Override
	public View getView(Integer iIndex, LayoutInflater iInflater) {
		// No view is built here; the fragment's adapter builds rows from getName and
		// getParameters.
		return null;
	}

	@Override
	public String getInfoText(Integer iIndex) {
		return mAttributeValuesList.get(iIndex).getDebugText();
	}

	@Override
	public String getName(Integer iIndex) {
		return mAttributeValuesList.get(iIndex).getName();
	}

	@Override
	public String getParameters(Integer iIndex) {
		return mAttributeValuesList.get(iIndex).getAttributeValueText();
	}

	@Override
	public void editAttrbiute(Integer iIndex) {
		AttributeEditor editor = AttributeEditorFactory.createView(mAttributeValuesList.get(iIndex));
		// If the factory has no editor for this value, the click does nothing.
		if (editor != null) {
			editor.edit(mAttributeValuesList.get(iIndex), mManager);
		}
	}

	public AttributeValuesList getAttributeValuesList() {
		return mAttributeValuesList;
	}
	
	@Override
	public void reset() {
		mAttributeValuesList.reset();
	}

	@Override
	public Boolean isAnyAttrbiuteSet() {
		return mAttributeValuesList.isAnyAttributeSet();
	} 
	
	@Override
	public AttributeValue getAttribute(Integer iIndex) {
		return mAttributeValuesList.get(iIndex);
	}

	@Override
	public void setNotChanged() {
		mAttributeValuesList.setNotChanged();		
	}

	@Override
	public Boolean isChanged() {
		return mAttributeValuesList.isChanged();
	}

	/**
	 * Unlike the AttributesList overload, this one only swaps the list in, without building or
	 * sorting it.
	 */
	public void setAttributes(AttributeValuesList iAttributesList) {
		mAttributeValuesList = iAttributesList;
	}
}
