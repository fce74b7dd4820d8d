/*
 * Describes one sell-form parameter: its ids, name, type code, option bit flags, allowed range,
 * parent link, and the |-separated option labels and values that AttributeValue splits. It is
 * serializable and has no logic beyond building a range label and a debug string.
 */
package mdis.bidsystem2.fid;

import java.io.Serializable;

public class Attribute implements Serializable {

	private static final long serialVersionUID = -2649477859108187012L;

	public Integer mFormParamId;

	public Integer mId;

	public String mName; // Nazwa danego parametru FID

	public String mFieldDescription; // Opis parametru

	public Integer mType;
	/**
	 * Type codes that AttributeValue compares against mType with equals; the numbering goes 1 to 9
	 * and then 13.
	 */
	public static Integer TYPE_STRING = 1;
	public static Integer TYPE_INTEGER = 2;
	public static Integer TYPE_FLOAT = 3;
	public static Integer TYPE_COMBOBOX = 4;
	public static Integer TYPE_RADIOBUTTON = 5;
	public static Integer TYPE_CHECKBOX = 6;
	public static Integer TYPE_IMAGE = 7;
	public static Integer TYPE_TEXT = 8;
	public static Integer TYPE_DATETIME = 9;
	public static Integer TYPE_DATE = 13;

	public Integer mOptions;
	/**
	 * Bit flags tested against mOptions with &, e.g. mOptions 9 contains PARAM_RANGE (8) so
	 * AttributeValue.isRange is true, while mOptions 1 does not.
	 */
	public static Integer PARAM_DEPEND = 1;
	public static Integer PARAM_CHECKBOX_MULTI = 2;
	public static Integer PARAM_CHECKBOX_SINGLE = 4;
	public static Integer PARAM_RANGE = 8;

	public Integer mOptional;
	public Integer mResponseType;
	public Integer mDefaultValue;

	public String mMaxValue;
	public String mMinValue;

	public Integer mParentId;
	public String mParentValue;

	/**
	 * mFormParamValues and mOptionsDescription are |-separated lists in matching order that
	 * AttributeValue.init splits for checkbox and combobox types; each mFormParamValues entry must
	 * parse as an integer.
	 */
	public String mFormParamValues;
	public String mOptionsDescription;
	public String mOptionsValues;

	public Integer mCatId;
	public Integer mPosition;
	private Integer mVersion = 1;

	public Integer mLength;

	public String mUnit = "";

	/**
	 * Formats "(min - max)unit", e.g. min "1", max "10", unit "kg" give "(1 - 10)kg"; a null bound
	 * appears as the text "null".
	 */
	public String getRangeInfo() {
		String result;
		result = "(" + mMinValue + " - " + mMaxValue + ")" + mUnit;
		return result;
	}

	/**
	 * Calls toString on mId, mFormParamId, mPosition, mType, mResponseType, mParentId, mOptions
	 * and mOptional, so a null in any of them throws NullPointerException; the min and max strings
	 * may be null.
	 */
	@Override
	public synchronized String toString() {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("Id:");
		stringBuffer.append(mId.toString());
		stringBuffer.append("; ");
		stringBuffer.append("FormParamId:");
		stringBuffer.append(mFormParamId.toString());
		stringBuffer.append(";");
		stringBuffer.append("mPos:");
		stringBuffer.append(mPosition.toString());
		stringBuffer.append("; ");
		stringBuffer.append("Type:");
		stringBuffer.append(mType.toString());
		stringBuffer.append("; ");
		stringBuffer.append("ResponseType:");
		stringBuffer.append(mResponseType.toString());
		stringBuffer.append("; ");
		stringBuffer.append("Min:");
		stringBuffer.append(mMinValue);
		stringBuffer.append("; ");
		stringBuffer.append("Max:");
		stringBuffer.append(mMaxValue);
		stringBuffer.append("; ");
		stringBuffer.append("ParentId:");
		stringBuffer.append(mParentId.toString());
		stringBuffer.append("; ");
		stringBuffer.append("Options:");
		stringBuffer.append(mOptions.toString());
		stringBuffer.append("; ");
		stringBuffer.append("Wymagany:");
		stringBuffer.append(mOptional.toString());
		stringBuffer.append(";");
		return stringBuffer.toString();
	}

}
