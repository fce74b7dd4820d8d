/*
 * Callback that FilterNameEditor invokes after the user confirms the edited name.
 */
package mdis.kangur.filter.search.itemvieweditors;

public interface IFilterNameChangeListener 
{
	void onFilterNameChanged(); 
}
