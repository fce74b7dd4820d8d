/*
 * Keeps a list of IFeedbacksObserver objects and forwards the two kinds of state change only to
 * observers whose observed id equals the id given. The notify methods are package-private, so only
 * classes in this package can trigger them.
 */
package mdis.kangur.feedbacks;

import java.util.Vector;

public class FeedbacksObserversManager
{
    Vector<IFeedbacksObserver> mObservers = new Vector<IFeedbacksObserver>();
    
    //=============================================================================
    public void addObserver(IFeedbacksObserver observer)
    {
        // The same observer can be added twice, and it is then notified twice, while
        // removeObserver drops one occurrence per call.
        mObservers.add(observer);
    }

    //=============================================================================
    public void removeObserver(IFeedbacksObserver observer)
    {
        mObservers.remove(observer);
    }
    
    //=============================================================================
    void onDataStateChanged(Integer Id)
    {
        for (IFeedbacksObserver o : mObservers)
        {
            // A null id matches only observers that report a null id, and any other id is compared
            // with equals.
            if(Id == null ? o.getObservedFeedbacksId() == null : Id.equals(o.getObservedFeedbacksId()))
            {
                o.onDataStateChanged();
            }
        }
    }

    //=============================================================================
    void onDataUpdateStateChanged(Integer Id)
    {
        for (IFeedbacksObserver o : mObservers)
        {
            if(Id == null ? o.getObservedFeedbacksId() == null : Id.equals(o.getObservedFeedbacksId()))
            {
                o.onDataUpdateStateChanged();
            }
        }
    }
            
    //=============================================================================
}
