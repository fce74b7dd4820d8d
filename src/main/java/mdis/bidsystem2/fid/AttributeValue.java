/*
 * Holds the user's value for one Attribute plus a tree of child values, keeping a display text in
 * step with every setter. The constructor runs init, which for checkbox and combobox types splits
 * the attribute's option labels and numeric values and then builds mParamText. Each value setter
 * stores its number, rebuilds mParamText, updates mIsSet and marks the value changed, so callers
 * can test isChanged and call setNotChanged afterwards. Children live in a ChildAttributesList
 * created on first add; size and lookup methods recurse through it, and compareTo orders values by
 * the attribute's mPosition.
 */
package mdis.bidsystem2.fid;

import java.io.Serializable;

public class AttributeValue implements Comparable<AttributeValue>, Serializable {

	private static final long serialVersionUID = -7214807828525429057L;

	/**
	 * transient, so serialization leaves the child tree out and a deserialized value starts with
	 * no children.
	 */
	transient ChildAttributesList mChildAttributesList;

	Attribute mAttribute;
	
	Integer mVersion = 1;
	
	/**
	 * While false, getAttributeValueText returns empty text even if mParamText holds something.
	 */
	Boolean mIsSet = false;
	
	String mString = "";
	Integer mInteger = 0;
	Float mFloat = 0.0f;
	Long mDataTime = 0L;
	Long mDate = 0L;
	
	Integer mIntMin = 0;
	Integer mIntMax = 0;
	Float mFloatMin = 0.0f;
	Float mFloatMax = 0.0f;
	Long mDateMin = 0L;
	Long mDateMax = 0L;
	
	/**
	 * Parallel arrays set by init only for checkbox and combobox types, where index i of one
	 * matches index i of the other; for other types they stay null.
	 */
	String[] mOptionsDescription;
	Integer[] mOptionsValues;
	
	String mParamText = "";
	
	Boolean mChanged = false;

	public AttributeValue(Attribute attribute) {
		mAttribute = attribute;
		init();
	}

	/**
	 * Copies every value field but not mAttribute or the child list, so the target keeps its own
	 * attribute and children; the option arrays are shared by reference.
	 */
	public void copy(AttributeValue source) {
		mVersion = source.mVersion;	
		mIsSet = source.mIsSet;	
		mString = source.mString;
		mInteger = source.mInteger;
		mFloat = source.mFloat;
		mDataTime = source.mDataTime;
		mDate = source.mDate;			
		mIntMin = source.mIntMin;
		mIntMax = source.mIntMax;
		mFloatMin = source.mFloatMin;
		mFloatMax = source.mFloatMax;
		mDateMin = source.mDateMin;
		mDateMax = source.mDateMax;
		mOptionsDescription = source.mOptionsDescription;
		mOptionsValues = source.mOptionsValues;
		mParamText = source.mParamText;
		mChanged = source.mChanged;
	}

	/**
	 * mAttribute must be set, and for checkbox and combobox the arrays must be built before
	 * updateParamText reads them. The labels list needs at least as many entries as the values
	 * list, or updateParamText indexes past its end.
	 */
	public void init() {
		if (mAttribute.mType.equals(Attribute.TYPE_CHECKBOX)
				|| mAttribute.mType.equals(Attribute.TYPE_COMBOBOX)) {
			mOptionsDescription = mAttribute.mOptionsDescription.split("\\|");
			mOptionsValues = createOptionsValues();
		}
		updateParamText();
	}

	public Boolean isChanged() {
		return mChanged;
	}

	public void setChanged() {
		mChanged = true;
	}

	public void setNotChanged() {
		mChanged = false;
	}

	/**
	 * Wraps the attribute in a new value, whose constructor runs init, then appends it; the child
	 * list is created on first use with this value as its owner.
	 */
	public void addChildAttribute(Attribute attribute) {

		if (mChildAttributesList == null)
			mChildAttributesList = new ChildAttributesList(this);
		mChildAttributesList.add(new AttributeValue(attribute));
	}

	public void addChildAttribute(AttributeValue attributeValue) {

		if (mChildAttributesList == null)
			mChildAttributesList = new ChildAttributesList(this);
		mChildAttributesList.add(attributeValue);
	}

	/**
	 * Counts this value as 1 plus what the child list's getSize reports, so a leaf gives 1.
	 */
	public Integer getSize() {
		return (mChildAttributesList == null) ? 1 : 1 + mChildAttributesList
				.getSize();
	}
	
	public Integer getSize2() {
		return (mChildAttributesList == null) ? 1 : 1 + mChildAttributesList
				.getSize2();
	}

	/**
	 * Walks the tree using offsetList[0] as a running index shared by all recursive calls: if the
	 * index equals formParamId this value is returned, otherwise the index is advanced and the
	 * search moves to the children. Example: looking for 2 at index 0, this value moves the index
	 * to 1 and hands the search to its child list. The array lets each step's increment survive
	 * the return.
	 */
	public AttributeValue getValue(Integer formParamId, Integer[] offsetList) {
		AttributeValue attributeValue;
		if (formParamId.compareTo(offsetList[0]) == 0)
			attributeValue = this;
		else {

			offsetList[0]++;
			attributeValue = (mChildAttributesList == null) ? null
					: mChildAttributesList.getValue(formParamId, offsetList);
		}
		return attributeValue;
	}
	
	/**
	 * Same walk as getValue, delegating to the child list's getValue2.
	 */
	public AttributeValue getValue2(Integer formParamId, Integer[] offsetList) {
		AttributeValue retValue;
		if (formParamId.compareTo(offsetList[0]) == 0)
			retValue = this;
		else {

			offsetList[0]++;
			retValue = (mChildAttributesList == null) ? null
					: mChildAttributesList.getValue2(formParamId, offsetList);
		}
		return retValue;
	}

	/**
	 * != unboxes mAttribute.mFormParamId, so a null id throws NullPointerException; a miss on a
	 * value with no children returns null.
	 */
	public AttributeValue getAttributeValueById(int formParamId) {

		if (mAttribute.mFormParamId != formParamId) {

			return (mChildAttributesList == null) ? null
					: mChildAttributesList.getAttributeValueById(formParamId);
		} else
			return this;
	}
	
	/**
	 * Same search as getAttributeValueById but matched on mAttribute.mId.
	 */
	public AttributeValue getAttributeValueById2(int id) {

		if (mAttribute.mId != id) {

			return (mChildAttributesList == null) ? null
					: mChildAttributesList.getAttributeValueById2(id);
		} else
			return this;
	}

	/**
	 * Clears the single and range integer and float values and the set flag and marks the value
	 * changed; mString is emptied, while mDataTime, mDate and their range bounds keep their
	 * values.
	 */
	public void reset() {
		mIsSet = false;
		mString = "";
		mInteger = 0;
		mFloat = 0.0f;
		mIntMin = 0;
		mIntMax = 0;
		mFloatMin = 0.0f;
		mFloatMax = 0.0f;
		updateParamText();
		setChanged();
	}

	public Integer getId() {
		return mAttribute.mId;
	}

	public Integer getFormParamId() {
		return mAttribute.mFormParamId;
	}

	public String getParentValue() {
		return mAttribute.mParentValue;
	}

	public Integer getParentId() {
		return mAttribute.mParentId;
	}

	/**
	 * Range mode makes the integer and float texts show "min - max" instead of the single value.
	 */
	public Boolean isRange() {
		return (mAttribute.mOptions & Attribute.PARAM_RANGE) > 0;
	}

	public void setIntegerValue(Integer value) {
		mInteger = value;
		updateParamText();
		setSet(true);
		setChanged();
	}

	/**
	 * Value 0 clears the set flag and any other value sets it; the text is rebuilt first but is
	 * shown only while the flag is set.
	 */
	public void setRadioButtonValue(Integer value) {
		mInteger = value;
		updateParamText();
		if (mInteger == 0)
			setSet(false);
		else
			setSet(true);
		setChanged();
	}

	/**
	 * The value is a bit mask over the option values, e.g. options 1|2|4 with value 5 select the
	 * first and third labels; 0 clears the set flag.
	 */
	public void setCheckBoxValue(Integer value) {
		mInteger = value;
		updateParamText();
		if (mInteger == 0)
			setSet(false);
		else
			setSet(true);
		setChanged();
	}

	public Boolean isRadioButton() {
		return mAttribute.mType.equals(Attribute.TYPE_COMBOBOX);
	}

	public void setFloatValue(Float value) {
		mFloat = value;
		updateParamText();
		setSet(true);
		setChanged();
	}

	public Boolean isSet() {
		return mIsSet;
	}

	public void setSet(Boolean isSet) {
		mIsSet = isSet;
	}

	public String getName() {
		return mAttribute.mName;
	}

	public String[] getOptionsDescriptions() {
		return mOptionsDescription;
	}

	public Integer[] getOptionsValues() {
		return mOptionsValues;
	}

	public String getAttributeValueText() {
		return mIsSet == true ? mParamText : "";
	}

	public String getRangeInfoText() {
		return mAttribute.getRangeInfo();
	}

	/**
	 * Example: name "Color" with an unset value gives "Color: ".
	 */
	public String getLabelText() {
		return mAttribute.mName + ": " + getAttributeValueText();
	}

	/**
	 * Rebuilds mParamText by type. Checkbox joins every label whose option value shares a bit with
	 * mInteger, combobox takes the first label whose value equals mInteger, and integer and float
	 * show the single value or min - max. String shows mInteger for response type 2, mFloat for 3
	 * and empty text otherwise, and any other type gets a fixed not-supported notice.
	 */
	private void updateParamText() {
		String paramText = "";
		if (mAttribute.mType.equals(Attribute.TYPE_CHECKBOX)) {
			if (mInteger != 0)
				paramText = "";
			Boolean first = false;
			// Example: values [1, 2, 4], labels [A, B, C] and mInteger 6 skip A (1 & 6 = 0) and
			// give "B; C".
			for (int i = 0; i < mOptionsValues.length; i++) {
				if ((mOptionsValues[i] & mInteger) > 0) {
					if (first == false)
						first = true;
					else
						paramText += "; ";
					paramText += mOptionsDescription[i];
				}
			}
		} else if (mAttribute.mType.equals(Attribute.TYPE_COMBOBOX)) {
			for (int i = 0; i < mOptionsValues.length; i++)
				if (mOptionsValues[i].equals(mInteger)) {
					paramText = mOptionsDescription[i];
					break;
				}
		} else if (mAttribute.mType.equals(Attribute.TYPE_INTEGER)) {
			if (isRange())
				paramText = mIntMin.toString() + " - " + mIntMax.toString();
			else
				paramText = mInteger.toString();
		} else if (mAttribute.mType.equals(Attribute.TYPE_FLOAT)) {
			if (isRange())
				paramText = mFloatMin.toString() + " - " + mFloatMax.toString();
			else
				paramText = mFloat.toString();
		} else if (mAttribute.mType.equals(Attribute.TYPE_STRING)) {
			if (mAttribute.mResponseType == 2)
				paramText = mInteger.toString();
			else if (mAttribute.mResponseType == 3)
				paramText = mFloat.toString();
		} else
			paramText = "Parametr nie obsługiwany";
		mParamText = paramText;

	}

	public String getDebugText() {
		return mAttribute.toString();
	}

	/**
	 * Sorting a list of values follows form position; a null mPosition throws
	 * NullPointerException.
	 */
	@Override
	public int compareTo(AttributeValue n) {
		return mAttribute.mPosition.compareTo(n.mAttribute.mPosition);
	}

	public Integer getType() {
		return mAttribute.mType;
	}
	
	public Integer getResponseType() {
		return mAttribute.mResponseType;
	}

	public Integer getIntegerValue() {
		return mInteger;
	}

	public String getStringValue() {
		return mString;
	}

	public Float getFloatValue() {
		return mFloat;
	}

	public Integer getIntegerMin() {
		return mIntMin;
	}

	public Integer getIntegerMax() {
		return mIntMax;
	}

	public void setIntegerMin(Integer integerMin) {
		mIntMin = integerMin;
		updateParamText();
		setSet(true);
		setChanged();
	}

	public void setIntegerMax(Integer integerMax) {
		mIntMax = integerMax;
		updateParamText();
		setSet(true);
		setChanged();
	}

	public Float getFloatMin() {
		return mFloatMin;
	}

	public Float getFloatMax() {
		return mFloatMax;
	}

	public void setFloatMin(Float floatMin) {
		mFloatMin = floatMin;
		updateParamText();
		setSet(true);
		setChanged();
	}

	public void setFloatMax(Float floatMax) {
		mFloatMax = floatMax;
		updateParamText();
		setSet(true);
		setChanged();
	}

	/**
	 * Splits mFormParamValues on | and parses each part with Integer.valueOf, e.g. "1|2|4" gives
	 * [1, 2, 4]; a non-numeric part throws NumberFormatException.
	 */
	private Integer[] createOptionsValues() {

		String[] strArray = mAttribute.mFormParamValues.split("\\|");
		Integer[] intArray = new Integer[strArray.length];
		int i = 0;
		for (String numberAsString : strArray) {

			intArray[i++] = Integer.valueOf(numberAsString);
		}
		return intArray;
	}

	/**
	 * Example: attribute id 12 with set text "5" gives "fid: 12 5" followed by a newline.
	 */
	@Override
	public String toString() {
		String av = new String();
		av += "fid: " + mAttribute.mId.toString()
				+ " " + getAttributeValueText() + "\n";
		return av;
	}

}
