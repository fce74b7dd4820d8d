package mdis.kangur.tasks;

/**
 * This interface defines the class which is able to be cancel
 * In our case task. 
 */
public interface CancelListener 
{
	/**
	 * Returns true once cancellation was requested. Tasks hand themselves to services through
	 * this.
	 */
	public Boolean isCanceled();
}
