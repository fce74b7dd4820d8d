/*
 * Exposes indexed label texts, each with an active flag, and their joined text.
 */
package mdis.kangur.listing.labels;

public interface ILabelsInfo {
	
	public Integer getCount();
	
	public Boolean isActive(Integer index);
	
	public String getLabelText(Integer index);
	
	public String getFullText();
}
