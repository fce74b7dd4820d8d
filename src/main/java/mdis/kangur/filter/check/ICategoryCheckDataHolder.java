/*
 * Implemented by the host screen, which controls the progress indicator and gives access to the
 * check data manager.
 */
package mdis.kangur.filter.check;

public interface ICategoryCheckDataHolder 
{
	public void showProgressIndicator(boolean iShow); 
	public ICategoryCheckDataManager getCategoryCheckDataManager();

}
