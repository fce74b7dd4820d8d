/*
 * Keeps a snapshot of chosen filter values, one entry per filter id, so choices can be carried
 * from one ViewFilterOptionsList to another. updateList records a list's current state into the
 * snapshot, and mergeList writes stored values back onto a list's options. Both methods create an
 * entry the first time an id is seen. Range filters store a min/max pair, text and boolean filters
 * store their value ids as a whole, and other filters store value ids checked against what the
 * filter currently offers. No shown code removes an entry.
 */
package mdis.kangur.viewfilter.manager;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Vector;

import mdis.bidsystem2.viewfilter.ViewFilter;
import mdis.bidsystem2.viewfilter.ViewFilterOption;
import mdis.bidsystem2.viewfilter.ViewFilterOptionsList;
import mdis.bidsystem2.viewfilter.ViewFilterValueRange;

public class ViewFilterOptionsHolder implements Serializable
{
	private static final long serialVersionUID = 505118578473025953L;

	/**
	 * One stored filter state, matched to options by mFilterId.
	 */
	class OptionsValue implements Serializable
	{
		private static final long serialVersionUID = 2711051566459386306L;
		public String mFilterId = "";
		public Boolean mFilterIsRange = false;
		public Vector<String> mFilterValueId = new Vector<String>();
		public ViewFilterValueRange mFilterValueRange = new ViewFilterValueRange();
		public OptionsValue()
		{
		}
		/**
		 * Takes the first snapshot of an option, and this is the only place mFilterIsRange is set.
		 * Min and max are copied only for range filters. The value id vector is cloned, so later
		 * changes to the option's vector do not alter the stored one.
		 */
		public void copyValues(ViewFilterOption hOption)
		{
			ViewFilter hViewFilter = hOption.getViewFilter();
			mFilterId = hOption.getFilterId();
			mFilterIsRange = hViewFilter.isRange();
			if (mFilterIsRange == true)
			{
				mFilterValueRange.rangeValueMin = hOption.getMinValue();
				mFilterValueRange.rangeValueMax = hOption.getMaxValue();
			}
			mFilterValueId = (Vector<String>)hOption.getValueIdArray().clone();
		}
		/**
		 * Writes stored values into the option. The branch is chosen by the option's current
		 * filter, not by the stored mFilterIsRange. For choice filters, stored ids are added to
		 * the ids the option already holds, and only ids the filter still knows are added. Text
		 * and boolean filters get their whole value list replaced.
		 */
		public void mergeValues(ViewFilterOption hOption)
		{
			ViewFilter hViewFilter = hOption.getViewFilter();
			if (hViewFilter.isRange() == true)
			{
				if (mFilterValueRange.rangeValueMin != null)
					hOption.setMinValue(new String(mFilterValueRange.rangeValueMin));
				else 
					hOption.setMinValue(null);
				if (mFilterValueRange.rangeValueMax != null)
					hOption.setMaxValue(new String(mFilterValueRange.rangeValueMax));
				else 
					hOption.setMaxValue(null);
			}
			else if (hViewFilter.getControlType() != ViewFilter.TYPE_TEXT && hViewFilter.getDataType() != ViewFilter.TYPE_BOOLEAN)
			{
				for (String sValueId : mFilterValueId)
				{
					if (hViewFilter.hasValueId(sValueId) == true)
						hOption.addValueId(sValueId);
				}
			}
			else
			{
				hOption.setValueIdArray((Vector<String>)mFilterValueId.clone());
			}
		}
		/**
		 * Refreshes stored values from the option. The branch is chosen by the stored
		 * mFilterIsRange. For a choice filter, a stored id the filter does not know is kept, and a
		 * known id is kept only if the option still has it set. Option ids not yet present are
		 * then appended. Example: stored [a,b,x], filter knows a and b, option has b and c set:
		 * the first loop gives [b,x], and the second gives [b,x,c].
		 */
		public void updateValues(ViewFilterOption hOption)
		{
			ViewFilter hViewFilter = hOption.getViewFilter();
			if (mFilterIsRange == true)
			{
				mFilterValueRange.rangeValueMin = hOption.getMinValue();
				mFilterValueRange.rangeValueMax = hOption.getMaxValue();
			}
			else
			{
				if (hViewFilter.getControlType() != ViewFilter.TYPE_TEXT && hViewFilter.getDataType() != ViewFilter.TYPE_BOOLEAN)
				{
					Vector<String> hFilterValueId = new Vector<String>();
					for (String sValueId : mFilterValueId)
					{
						if (hViewFilter.hasValueId(sValueId) == true)
						{
							if (hOption.isValueIdSet(sValueId) == true)
								hFilterValueId.add(sValueId);
						}
						else
							hFilterValueId.add(sValueId);
					}
					for (String sValueId : hOption.getValueIdArray())
					{
						if (isValueIdSet(hFilterValueId, sValueId) == false)
							hFilterValueId.add(sValueId);
					}
					mFilterValueId = hFilterValueId;
				}
				else
				{
					mFilterValueId = (Vector<String>)hOption.getValueIdArray().clone();
				}
			}
		}
		/**
		 * Linear scan that compares strings for exact equality.
		 */
		public Boolean isValueIdSet(Vector<String> hFilterValueId, String sValueId)
		{
			for (String sValueId1 : hFilterValueId)
			{
				if (sValueId1.compareTo(sValueId) == 0)
					return true;
			}
			return false;
		}
	}
	/**
	 * Entries in insertion order, with a linear lookup by filter id in which the first match wins.
	 */
	class OptionsValuesList implements Serializable
	{
		private static final long serialVersionUID = -358486317709638309L;
		Vector<OptionsValue> mList = new Vector<ViewFilterOptionsHolder.OptionsValue>();
		public OptionsValuesList()
		{
		}
		/**
		 * Returns null when no entry matches, which tells callers to create one.
		 */
		public OptionsValue getOptionsValue(String sFilterId)
		{
			OptionsValue hOption = null;
			for (OptionsValue hOption1 : mList)
			{
				if (hOption1.mFilterId.compareTo(sFilterId) == 0)
				{
					hOption = hOption1;
					break;
				}
			}
			return hOption;
		}
		public void addOptionsValue(OptionsValue hOption)
		{
			mList.add(hOption);
		}
		public Boolean isOptionsValue(String sFilterId)
		{
			for (OptionsValue hOption : mList)
			{
				if (hOption.mFilterId.compareTo(sFilterId) == 0)
					return true;
			}
			return false;
		}
	}
	private OptionsValuesList mOptionsValuesList = new OptionsValuesList();
	public ViewFilterOptionsHolder()
	{
	}
	public void updateList(ViewFilterOptionsList hList)
	{
		for (ViewFilterOption hOption : hList)
		{
			// Options in hList whose id is not yet stored are appended in list order.
			OptionsValue hOptionValue = mOptionsValuesList.getOptionsValue(hOption.getFilterId());
			if (hOptionValue == null)
			{
				hOptionValue = new OptionsValue();
				hOptionValue.copyValues(hOption);
				mOptionsValuesList.addOptionsValue(hOptionValue);
			}
			else
				hOptionValue.updateValues(hOption);
		}
	}
	/**
	 * Mutates the options inside hList. Ids not yet stored are captured the same way updateList
	 * captures them.
	 */
	public void mergeList(ViewFilterOptionsList hList)
	{
		for (ViewFilterOption hOption : hList)
		{
			OptionsValue hOptionValue = mOptionsValuesList.getOptionsValue(hOption.getFilterId());
			if (hOptionValue == null)
			{
				hOptionValue = new OptionsValue();
				hOptionValue.copyValues(hOption);
				mOptionsValuesList.addOptionsValue(hOptionValue);
			}
			else
				hOptionValue.mergeValues(hOption);
		}
	}
}
