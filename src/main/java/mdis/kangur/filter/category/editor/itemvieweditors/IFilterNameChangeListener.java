/*
 * Callback fired after the name dialog's OK button saves the edited text.
 */
package mdis.kangur.filter.category.editor.itemvieweditors;

public interface IFilterNameChangeListener
{
	public void onFilterNameChanged();
}
