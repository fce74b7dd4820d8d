/*
 * Holds the top-level attribute values of a tree whose children sit inside each AttributeValue,
 * and answers index, size and id lookups by delegating down that tree. get and getSize walk one
 * traversal, get2 and getSize2 another, each passing a shared counter through the nodes. Custom
 * serialization flattens the tree through get() into a counted list, and readObject rebuilds the
 * tree from each value's parent id.
 */
package mdis.bidsystem2.fid;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.Vector;

public class AttributeValuesList implements Serializable
{   
	private static final long serialVersionUID = 9077506098575801177L;
	
	///////////////////////////////
	// Members
	
	Vector<AttributeValue> mVector = new Vector<AttributeValue>();

   /**
    * Written as the first two ints of the custom stream and restored from it on read.
    */
   private Integer mVersion = 1;
   private Integer mType = 2;
   	
	///////////////////////////////
	// Methods
	
	public void add(AttributeValue attributeValue)
	{
		mVector.add(attributeValue);
	}
	
	public AttributeValue get(Integer i)
	{
		// One-element array so that nested getValue calls can share and advance the same running
		// position; the first non-null result wins, and null comes back when i lies past the end.
		Integer[] index = new Integer[] {0}; 
		
     	for(AttributeValue av : mVector)
    	{
    		AttributeValue value = av.getValue(i, index);
    		if (value != null) return value;    		
    	}
     	return null;
	}

	public AttributeValue get2(Integer i)
	{
		Integer[] index = new Integer[] {0}; 
		
     	for(AttributeValue av : mVector)
    	{
    		AttributeValue value = av.getValue2(i, index);
    		if (value != null) return value;    		
    	}
     	return null;
	}
	
	/**
	 * Sums each top-level value's size; this is the count that get() indexes, so valid indexes run
	 * from 0 to getSize()-1.
	 */
	public Integer getSize()
	{
		Integer i = 0;

		for(AttributeValue v : mVector)
		{
			 i = i + v.getSize();
		}
		return i;
	}
	
	/**
	 * Same sum for the get2 traversal, which can differ from getSize.
	 */
	public Integer getSize2()
	{
		Integer i = 0;

		for(AttributeValue v : mVector)
		{
			 i = i + v.getSize2();
		}
		return i;
	}
	
	public void sort()
	{
		Collections.sort(mVector);
	}
	
	public void reset() 
	{
		for(AttributeValue v : mVector)
		{
			 v.reset();
		}
	}
	
	public Boolean isAnyAttributeSet()
	{
		// getSize() is recomputed and each index is resolved again from the root by get() on every
		// pass; returns true at the first set value.
		for (Integer j = 0; j < getSize(); j++) 
		{
			AttributeValue aValue = get(j);
			if (aValue.isSet()==true) return true;
		}
		return false;
	}
	
	public void setNotChanged()
	{
		for (Integer j = 0; j < getSize(); j++) 
		{
			AttributeValue aValue = get(j);
			aValue.setNotChanged();
		}
	}
	
	public Boolean isChanged()
	{
		for (Integer j = 0; j < getSize(); j++) 
		{
			AttributeValue aValue = get(j);
			if (aValue.isChanged()==true) return true;
		}
		return false;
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
	
	//Custom marshaling code
	private void writeObject(ObjectOutputStream oos) throws IOException 
	{   
		// Stream layout: version, type, count, then that many AttributeValue objects; readObject
		// reads them back in the same order.
		oos.writeInt(mVersion);
		oos.writeInt(mType);
		
		int size = getSize();
		oos.writeInt(size);

		for(int i=0; i<size; i++)
		{
		   // Every node reached by get() is written flat, nested ones included, so the tree shape
		   // travels only in the parent ids.
		   AttributeValue av = get(i);

		   oos.writeObject(av);
		}
	}
	
	//Custom marshaling code
	private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException 
	{
		// Field initializers do not run on deserialization, so mVector stays null until it is
		// replaced below, before add() is called.
		mVersion = ois.readInt();
		mType = ois.readInt();
		       
		Vector<AttributeValue> tempVector = new Vector<AttributeValue>();
		
		int numAttributes = ois.readInt();

		for(int i=0; i<numAttributes; i++)
		{
			AttributeValue v = (AttributeValue)ois.readObject();

			tempVector.add(v);
		}

		// create tree structure,
		// add all attributes with parent id set to zero to first level
		mVector = new Vector<AttributeValue>();
		for(AttributeValue v : tempVector)
		{
			// Parent id 0 marks a top-level attribute.
			if (v.getParentId()==0) this.add(v);
		}

		// add all sub-attributes for each attribute in first level
		for(AttributeValue v : tempVector)
		{
			if (v.getParentId()!=0)
			{
				// The parent is searched in the tree built so far; a sub-attribute whose parent is
				// not found there is left out of the result.
				AttributeValue parent = getAttributeValueById(v.getParentId());
				if (parent != null)
				{
				   parent.addChildAttribute(v);
				}
			}
		}  
	}
}
