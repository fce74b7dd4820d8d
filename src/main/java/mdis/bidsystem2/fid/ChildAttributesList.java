/*
 * Holds the children of one parent AttributeValue and treats as active the first child whose
 * parent-value string parses to the parent's integer value. getSize and getValue look only through
 * that active child. The 2 variants and the id lookups walk every child.
 */
package mdis.bidsystem2.fid;

import java.util.Collections;
import java.util.Vector;

public class ChildAttributesList
{   
	Vector<AttributeValue> mVector = new Vector<AttributeValue>();
	
	Integer mActiveIndex = -1;
	
	/**
	 * The owning value; its integer value selects the active child.
	 */
	AttributeValue mParentValue = null;
	
	public ChildAttributesList(AttributeValue parentValue)
	{
		mParentValue = parentValue;
	}
	
	///////////////////////////////
	// Methods
	
	public void add(AttributeValue attributeValue)
	{
		mVector.add(attributeValue);
	}
	
	public AttributeValue get(Integer i)
	{
		return mVector.elementAt(i);
		
  	}
	
	public void sort()
	{
		Collections.sort(mVector);
	}
	
	public void updateActiveIndex()
	{
	}
	
	// active when some child's parent value matches the parent's integer value
	public Boolean isActive()
	{
		// Example: parent value 3, children with parent values "x", "1", "3": "x" fails to parse
		// and is skipped, "1" does not match, and "3" makes the list active.
		for(AttributeValue av : mVector)
    	{
			int parentValueInt = mParentValue.getIntegerValue();
			int attributeValueInt; 
    		try
    		{
    			attributeValueInt = Integer.valueOf(av.getParentValue()).intValue();
    		} catch(NumberFormatException e) { continue; }
    		
    		if (parentValueInt == attributeValueInt) return true;
    	}
     	return false;
	}
	
	public AttributeValue getActiveAttributeValue()
	{
		for(AttributeValue av : mVector)
    	{
			int parentValueInt = mParentValue.getIntegerValue();
			int attributeValueInt; 
    		try
    		{
    			attributeValueInt = Integer.valueOf(av.getParentValue()).intValue();
    		} catch(NumberFormatException e) { continue; }

    		if (parentValueInt == attributeValueInt) return av;
    	}
     	return null;

	}
	
	public Integer getSize()
	{
		// Without an active child the whole branch adds nothing to the count.
		if (isActive()) return getActiveAttributeValue().getSize(); else return 0;
	}
	
	public Integer getSize2()
	{
		Integer i = 0;

		for(AttributeValue v : mVector)
		{
			 i = i + v.getSize2();
		}
		return i;
	}
	
	public AttributeValue getValue(Integer i, Integer[] index)
	{
		AttributeValue av;
		if (isActive())
		{
			// index[0] is the running position; when it equals i, the active child itself is the
			// answer, otherwise the search continues inside it.
			if (i.compareTo(index[0]) == 0) return getActiveAttributeValue(); 
			av = getActiveAttributeValue().getValue(i, index);
		}
		else
		{
			av = null;
		}
		return av;
	}
	
	public AttributeValue getValue2(Integer i, Integer[] index)
	{
		AttributeValue av;
		
     	// Searches every child, active or not, and returns the first hit.
     	for(AttributeValue v : mVector)
    	{
    		av = v.getValue2(i, index);
    		if (av != null) return av;
    	}
     	return null;
	}
	
	public AttributeValue getAttributeValueById(int id)
	{
		AttributeValue value;
		
     	for(AttributeValue av : mVector)
    	{
    		value = av.getAttributeValueById(id);
    		if (value != null) return value;    		
    	}
     	return null;
	}

	public AttributeValue getAttributeValueById2(int id)
	{
		AttributeValue value;
		
     	for(AttributeValue av : mVector)
    	{
    		value = av.getAttributeValueById2(id);
    		if (value != null) return value;    		
    	}
     	return null;
	}
	
	
}
