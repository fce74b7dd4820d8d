/*
 * Holds the current choice for one ViewFilter and renders it as text. The choice is either a list
 * of selected value ids or a min/max range, depending on the filter's isRange. Each mutator
 * changes that state, sets the changed flag and then calls updateParamText, which rebuilds both
 * the plain text and the HTML Spanned from the filter's control and data type. isSet decides
 * whether the choice counts. Custom writeObject/readObject persist only the choice and the filter,
 * then rebuild the lookup map and the texts when reading.
 */
package mdis.bidsystem2.viewfilter;

import android.text.Html;
import android.text.Spanned;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.TreeMap;
import java.util.Vector;

public class ViewFilterOption implements Serializable
{
    private static final long serialVersionUID = -6516708004106490836L;

    //serialized members
    private Integer         mVersion=1;
    /**
     * Supplies the filter id, name, types and value list. It is never replaced after construction
     * or deserialization, and it must be non-null because nearly every method dereferences it.
     */
    private ViewFilter      mViewFilter;
    /**
     * Selected value ids in selection order; the first entry is what single-value controls show,
     * and duplicates are not filtered out.
     */
    private Vector<String>  mFilterValueId=new Vector<String>();
    private ViewFilterValueRange mFilterValueRange=new ViewFilterValueRange();
    /**
     * Set by each mutator and by reset; only setNotChanged clears it, so ViewFilterOptionsList can
     * tell whether anything changed since its last setNotChanged call.
     */
    private Boolean  mChanged=false;

    //transient members
    private transient Spanned       mSpannedParamText;
    /**
     * Maps each value id to its description for the filter's values. It is rebuilt from
     * mViewFilter on construction and in readObject, and it must be filled before updateParamText
     * runs.
     */
    private FilterValues            mFilterValues = new FilterValues();
    private String                  mParamText="";

    //----------------------------------------------------------------
    //
    //----------------------------------------------------------------
    public ViewFilterOption(ViewFilter f)
    {
        mViewFilter=f;
        // The map must be filled before updateParamText, because the combobox and checkbox texts
        // look up descriptions in it.
        mFilterValues.init(mViewFilter.getValuesDescription(), mViewFilter.getValuesIds());
        updateParamText();
    }

    //----------------------------------------------------------------
    //
    //----------------------------------------------------------------
    public String getName()
    {
        return mViewFilter.filterName;
    }

    //----------------------------------------------------------------
    //
    //----------------------------------------------------------------
    public String getFilterId()
    {
        return mViewFilter.filterId;
    }

    //----------------------------------------------------------------
    //
    //----------------------------------------------------------------
    public String getValueId()
    {
        if(mFilterValueId.size() > 0)
        {
            // Single-value controls use only this first id; null means nothing is selected.
            return mFilterValueId.get(0);
        }
        return null;
    }

    //----------------------------------------------------------------
    //
    //----------------------------------------------------------------
    public Vector<String> getValueIdArray()
    {
        return mFilterValueId;
    }

    //----------------------------------------------------------------
    //
    //----------------------------------------------------------------
    public void setValueIdArray(Vector<String> arr)
    {
        // Stores the caller's vector itself, so later changes through either reference affect this
        // option and its isSet result. The texts, however, are only recomputed on the next mutator
        // call.
        mFilterValueId=arr;
        setSet(true);
        setChanged();
        updateParamText();
    }

    //----------------------------------------------------------------
    //
    //----------------------------------------------------------------
    public void addValueId(String id)
    {
        // Appends without checking for an existing id, so adding 'a' twice gives ['a','a'], and
        // the checkbox plain text then shows its description twice.
        mFilterValueId.add(id);
        setSet(true);
        setChanged();
        updateParamText();
    }

    //----------------------------------------------------------------
    //
    //----------------------------------------------------------------
    public void setValueId(String id)
    {
        // Replaces any earlier selection, leaving exactly one id.
        mFilterValueId.clear();
        mFilterValueId.add(id);
        setSet(true);
        setChanged();
        updateParamText();
    }

    //----------------------------------------------------------------
    //
    //----------------------------------------------------------------
    public Boolean isValueIdSet(String id)
    {
        for(String s:mFilterValueId)
        {
            if(s.compareTo(id)==0)
            {
                return true;
            }
        }
        return false;
    }

    //----------------------------------------------------------------
    //
    //----------------------------------------------------------------
    public String getDebugText()
    {
        return mViewFilter.toString();
    }

    //----------------------------------------------------------------
    //
    //----------------------------------------------------------------
    public String getAttributeValueText()
    {
        // Hides the rendered text while isSet is false. For a boolean checkbox holding 'false',
        // mParamText is non-empty, yet this returns an empty string.
        if(isSet())
        {
            return mParamText;
        }
        return "";
    }
    //----------------------------------------------------------------
    //
    //----------------------------------------------------------------
    public Spanned getSpannedAttributeValueText()
    {
        // Every updateParamText run sets this, and both the constructor and readObject make that
        // run, so it is not null once the object exists.
        return mSpannedParamText;
    }

    //----------------------------------------------------------------
    //
    //----------------------------------------------------------------
    public Boolean isChanged()
    {
        return mChanged;
    }
    //----------------------------------------------------------------
    //
    //----------------------------------------------------------------
    public void setChanged()
    {
        mChanged=true;
    }
    //----------------------------------------------------------------
    //
    //----------------------------------------------------------------
    public void setNotChanged()
    {
        mChanged=false;
    }

    //----------------------------------------------------------------
    //
    //----------------------------------------------------------------
    public Boolean isSet()
    {
        // A range filter counts as set when either bound is non-null, so an empty-string min still
        // counts; the selected ids are ignored in that case.
        if(mViewFilter.isRange())
        {
            if (mFilterValueRange.getMinValueText() == null && mFilterValueRange.getMaxValueText()==null)
            {
                return false;
            }
            else
            {
                return true;
            }
        }
        else
        {
            // Other filters need at least one selected id, and a boolean filter whose first id is
            // 'false' counts as unset: ['false'] gives false, ['true'] gives true.
            if(mFilterValueId.isEmpty() == true)
            {
                return false;
            }
            else
            {
                if(mViewFilter.getDataType()==ViewFilter.TYPE_BOOLEAN)
                {
                    String valueId = getValueId();
                    if(valueId.compareTo("false") == 0)
                    {
                        return false;
                    }
                }
                return true;
            }
        }
    }

    public void setSet(Boolean state)
    {
    }

    //----------------------------------------------------------------
    //
    //----------------------------------------------------------------
    public void reset()
    {
        // Installs new empty containers instead of clearing the old ones, so a vector earlier
        // passed to setValueIdArray or returned by getValueIdArray keeps its contents.
        mFilterValueId=new Vector<String>();
        mFilterValueRange=new ViewFilterValueRange();

        updateParamText();

        // A reset still counts as a change, so a reset list is reported by isChanged until
        // setNotChanged runs.
        setChanged();
    }

    //----------------------------------------------------------------
    //
    //----------------------------------------------------------------
    public ViewFilter getViewFilter()
    {
        return mViewFilter;
    }

    public String getMinValue()
    {
        return mFilterValueRange.rangeValueMin;
    }
    public String getMaxValue()
    {
        return mFilterValueRange.rangeValueMax;
    }
    public void setMinValue(String value)
    {
        // A null clears this bound; isSet tests both bounds, so the option stays set while the
        // other bound is non-null.
        mFilterValueRange.rangeValueMin=value;
        if(mFilterValueRange.rangeValueMin==null && mFilterValueRange.rangeValueMax==null)
        {
            setSet(false);
        }
        else
        {
            setSet(true);
        }
        setChanged();
        updateParamText();
    }
    public void setMaxValue(String value)
    {
        mFilterValueRange.rangeValueMax=value;
        if(mFilterValueRange.rangeValueMin==null && mFilterValueRange.rangeValueMax==null)
        {
            setSet(false);
        }
        else
        {
            setSet(true);
        }
        setChanged();
        updateParamText();
    }

    //----------------------------------------------------------------
    //
    //----------------------------------------------------------------
    public String getLabelText()
    {
        // Joins the filter name and the shown text, for example 'Price: 100 - ?' when only the min
        // is set; an unset option gives 'Price: '.
        return mViewFilter.filterName+": "+getAttributeValueText();
    }

    //----------------------------------------------------------------
    //update param text
    //----------------------------------------------------------------
    private void updateParamText()
    {
        // The text starts empty, so any control type other than text, combobox or checkbox,
        // including the 0 code for unknown strings, renders as an empty string.
        String paramText="";

        Integer controlType = getViewFilter().getControlType();
        Integer dataType = getViewFilter().getDataType();
        Boolean isRange=getViewFilter().isRange();

        if(controlType.compareTo(ViewFilter.TYPE_TEXT)==0)
        {
            if(dataType.compareTo(ViewFilter.TYPE_STRING)==0)
            {
                if(mFilterValueId.size()>0)
                {
                    paramText=mFilterValueId.get(0);
                }
            }
            else
            if(dataType.compareTo(ViewFilter.TYPE_INTEGER) == 0 ||
               dataType.compareTo(ViewFilter.TYPE_LONG) == 0    ||
               dataType.compareTo(ViewFilter.TYPE_FLOAT) == 0)
            {
                // For a range, a missing bound prints as '?', so min '100' with no max gives '100
                // - ?', and no bounds give '? - ?'.
                if(isRange)
                {
                    String min ="?";
                    String max ="?";
                    if(mFilterValueRange.getMinValueText()!=null)
                    {
                        min=mFilterValueRange.getMinValueText();
                    }

                    if(mFilterValueRange.getMaxValueText()!=null)
                    {
                        max=mFilterValueRange.getMaxValueText();
                    }

                    paramText=min+" - "+max;
                }
                else
                {
                    if(mFilterValueId.size()>0)
                    {
                        paramText=mFilterValueId.get(0);
                    }
                    else
                    {
                        paramText="";
                    }
                }
            }
        }
        else
        if(controlType.compareTo(ViewFilter.TYPE_COMBOBOX)==0)
        {
            if(mFilterValueId.size()>0)
            {
                // Shows the description of the first selected id only, looked up in mFilterValues.
                paramText+=mFilterValues.getValueDescription(mFilterValueId.get(0));
            }
        }
        else
        if(controlType.compareTo(ViewFilter.TYPE_CHECKBOX)==0)
        {
            if(getViewFilter().getDataType() == ViewFilter.TYPE_BOOLEAN)
            {
                // isSet is tested first, so getValueId is only called when an id exists; anything
                // other than a set 'true' gives the second text.
                if(isSet() && getValueId().compareTo("true")==0)
                {
                    paramText="Tak";
                }
                else
                {
                    paramText="Nie";
                }
            }
            else
            {
                // index only flags the first pass, so ids ['a','c'] with descriptions 'A' and 'C'
                // give 'A; C'.
                Integer index=0;
                for(String id:mFilterValueId)
                {
                    if(index!=0)
                    {
                        paramText+="; ";
                    }
                    else
                    {
                        index=1;
                    }
                    paramText+=mFilterValues.getValueDescription(id);
                }
            }
        }
        mParamText = paramText;

        // The HTML form is rebuilt whenever the plain text is, which keeps the two in step.
        updateParamTextHtml();
    }

    //----------------------------------------------------------------
    //update html param text
    //----------------------------------------------------------------
    private void updateParamTextHtml()
    {
        // Builds the same choice as HTML for Html.fromHtml, with one font color for selected or
        // set parts and another for unselected or unset parts.
        String html="";
        Integer controlType = getViewFilter().getControlType();
        Integer dataType = getViewFilter().getDataType();
        Boolean isRange=getViewFilter().isRange();

        if(controlType.compareTo(ViewFilter.TYPE_TEXT)==0)
        {
            if(dataType.compareTo(ViewFilter.TYPE_STRING)==0)
            {
                if(mFilterValueId.size()>0)
                {
                    html="<font color=#304894>"+mFilterValueId.get(0)+"   </font>";
                }
            }
            else
            if(dataType.compareTo(ViewFilter.TYPE_INTEGER) == 0 ||
               dataType.compareTo(ViewFilter.TYPE_LONG) == 0    ||
               dataType.compareTo(ViewFilter.TYPE_FLOAT) == 0)
            {
                if(isRange)
                {
                    String min ="?";
                    String max ="?";
                    if(mFilterValueRange.getMinValueText()!=null)
                    {
                        min=mFilterValueRange.getMinValueText();
                    }

                    if(mFilterValueRange.getMaxValueText()!=null)
                    {
                        max=mFilterValueRange.getMaxValueText();
                    }

                    // Unlike the plain text, an unset range still shows '? - ?', drawn in the
                    // unset color.
                    if(isSet())
                    {
                        html="<font color=#304894>"+min+" - "+max+"</font>";
                    }
                    else
                    {
                        html="<font color=#939393>"+min+" - "+max+"</font>";
                    }
                }
                else
                {
                    if(mFilterValueId.size()>0)
                    {
                        html="<font color=#304894>"+mFilterValueId.get(0)+"</font>";
                    }
                    else
                    {
                        html="";
                    }
                }
            }
        }
        else
        if(controlType.compareTo(ViewFilter.TYPE_COMBOBOX)==0)
        {
            // Lists each value of the filter in its defined order and colors as selected only the
            // one matching the first selected id; with nothing selected, setValue stays empty.
            String setValue="";
            if(mFilterValueId.size()>0)
            {
                setValue=mFilterValueId.get(0);
            }

            //Iterate for all
            for(ViewFilterValue value:mViewFilter.filterValues)
            {
                if(value.filterValueId.compareTo(setValue)==0)
                {
                    html+="<font color=#304894>"+value.filterValueName+"   "+"</font>";
                }
                else
                {
                    html+="<font color=#939393>"+value.filterValueName+"   "+"</font>";
                }
            }
        }
        else
        if(controlType.compareTo(ViewFilter.TYPE_CHECKBOX)==0)
        {
            if(getViewFilter().getDataType() == ViewFilter.TYPE_BOOLEAN)
            {
                if(isSet() && getValueId().compareTo("true")==0)
                {
                    html="<font color=#304894>Tak</font>";
                }
                else
                {
                    html="<font color=#939393>Nie</font>";
                }
            }
            else
            {
                String targetId="";
                if(mFilterValueId.size()>0)
                {
                    targetId=mFilterValueId.get(0);
                }

                //Translate all ids to names
                for(ViewFilterValue value:mViewFilter.filterValues)
                {
                    Boolean found=false;
                    for(String id:mFilterValueId)
                    {
                        if(id.compareTo(value.filterValueId)==0)
                        {
                            html+="<font color=#304894>"+value.filterValueName+"   "+"</font>";
                            found=true;
                            break;
                        }
                    }
                    if(!found)
                    {
                        html+="<font color=#939393>"+value.filterValueName+"   "+"</font>";
                    }
                }
            }
        }

        mSpannedParamText=Html.fromHtml(html);
    }

    //----------------------------------------------------------------
    //
    //----------------------------------------------------------------
    public Vector<String> getSetValuesDescriptions()
    {
        // One description per selected id, in selection order; ids the filter does not offer give
        // null entries, because TreeMap.get returns null for absent keys.
        Vector<String> set=new Vector<String>();
        for(String id:mFilterValueId)
        {
            set.add(mFilterValues.getValueDescription(id));
        }
        return set;
    }

    //----------------------------------------------------------------
    //
    //----------------------------------------------------------------
    public void copyValues(ViewFilterOption opt)
    {
        // Adds those of this option's ids that opt's filter also offers to opt's existing ids,
        // without clearing them first. For example, copying ['a','b'] into an option that holds
        // ['a'] and offers only 'a' yields ['a','a'].
        for(String id:mFilterValueId)
        {
            if(opt.mViewFilter.hasValueId(id))
            {
                opt.mFilterValueId.add(id);
            }
        }

        // Range bounds are copied only when this option's filter is a range, and nulls are copied
        // as null; opt's changed flag is left as it was.
        if(mViewFilter.filterIsRange)
        {
            if(this.mFilterValueRange.rangeValueMin!=null)
            {
                opt.mFilterValueRange.rangeValueMin=new String(this.mFilterValueRange.rangeValueMin);
            }
            else
            {
                opt.mFilterValueRange.rangeValueMin=null;
            }
            if(this.mFilterValueRange.rangeValueMax!=null)
            {
                opt.mFilterValueRange.rangeValueMax=new String(this.mFilterValueRange.rangeValueMax);
            }
            else
            {
                opt.mFilterValueRange.rangeValueMax=null;
            }
        }
        opt.updateParamText();
    }

    //----------------------------------------------------------------
    //
    //----------------------------------------------------------------
    private void readObject(java.io.ObjectInputStream s) throws IOException, ClassNotFoundException
    {
        // Reads the fields in exactly the order writeObject writes them: version int, filter, id
        // vector, range, changed flag. Changing one side requires changing the other.
        mVersion=s.readInt();
        mViewFilter=(ViewFilter)s.readObject();
        mFilterValueId=(Vector<String>)s.readObject();
        mFilterValueRange=(ViewFilterValueRange)s.readObject();
        mChanged=s.readBoolean();

        //transient members
        mParamText="";

        // The lookup map is rebuilt from the freshly read filter before updateParamText, which
        // reads it for the combobox and checkbox texts.
        mFilterValues = new FilterValues();

        mFilterValues.init(mViewFilter.getValuesDescription(), mViewFilter.getValuesIds());
        updateParamText();
    }

    //----------------------------------------------------------------
    //
    //----------------------------------------------------------------
    private void writeObject(java.io.ObjectOutputStream s) throws IOException
    {
        // Only the choice state and its filter are written; readObject derives the texts and the
        // lookup map again.
        s.writeInt(mVersion);
        s.writeObject(mViewFilter);
        s.writeObject(mFilterValueId);
        s.writeObject(mFilterValueRange);
        s.writeBoolean(mChanged);
    }


    //----------------------------------------------------------------
    //
    //----------------------------------------------------------------
    public class FilterValues implements Serializable
    {
        private TreeMap<String, String> valuesMap = new TreeMap<String, String>();

        //----------------------------------------------------------------
        //
        //----------------------------------------------------------------
        void init(Vector<String> desc, Vector<String> values)
        {
            // Pairs desc.get(i) with values.get(i), so both lists must share an order and desc
            // needs at least as many entries. A repeated id keeps the last description, and a null
            // id makes TreeMap.put throw NullPointerException.
            Integer i=0;
            while(i<values.size())
            {
                valuesMap.put(values.get(i), desc.get(i));
                i++;
            }
        }

        //----------------------------------------------------------------
        //
        //----------------------------------------------------------------
        public String getValueDescription(String valueId)
        {
            return valuesMap.get(valueId);
        }
    };
};
