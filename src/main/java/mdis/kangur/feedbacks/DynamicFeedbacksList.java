package mdis.kangur.feedbacks;

import mdis.bidsystem2.feedback.Feedback;
import mdis.bidsystem2.kern.ListType;
import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.KangurTask;

public interface DynamicFeedbacksList {
	
	/**
	 * Otrzymanie obiektu feedbacka na danym miejscu
	 * @param  index 	miejsce z ktorego pobieramy feedback
	 * @return 			feedback do oferty
	 */
	public Feedback getFeedback(Integer index);

	/**
	 * callback wywolywany po zaladowaniu danych listy
	 */
	public abstract void onLoaded();
	
	/**
	 * callback wywolywany po inicjalizacji listy
	 */
	public abstract void onInited();
	
	/**
	 * Aktualny rozmiar listy
	 * @return		rozmiar
	 */
	public Integer getSize();
	
	/**
	 * Czy potrzebne jest zaladowanie danych
	 * @return czy konieczne
	 */
	public Boolean isLoadNeeded();
	
	/**
	 * Whatever writes and reads this extra must use this exact key string.
	 */
	public static final String EXTRA_POSITION 	= "mdis.kangur.auctionslist.DynamicAuctionsList.EXTRA_POSITION";
	
	/**
	 * Pobranie typu listy
	 * 
	 * @return typ
	 */
	public ListType getListType();
	
	/**
	 * Inicjalizacja listy
	 * @return wynik operacji
	 */	
	StateCode init();
	
	/**
	 * Inicjalizacja listy (ile pobrac, od ktorego miejsca, etc)
	 * @param 		iTask 	Task wywolujacy inicjalizacje
	 * @return  			wynik operacji
	 */
	StateCode init(KangurTask<Long, String, StateCode> iTask);
	
	/**
	 * Usuwanie z listy
	 */
	public void remove(Integer iPosition);
	
	public Integer getState();
	public void setState(Integer iState);
	
	public Boolean cancel(CancelReason iReason);
	
	public StateCode load();
	public StateCode load(KangurTask<Long, String, StateCode> iTask);
	
	public StateCode retry();

	public Integer getTotalSize();
	
	public void updateFeedback(Feedback feedback);	
	
	/**
	 * States count up from 0: NOT_INITED 0, INITING 1, INITED 2, LOADING 3, ERROR 4, CANCELED 5,
	 * MAX_SIZE 6. Inserting a state shifts every later value.
	 */
	public Integer STATE_NOT_INITED = 0;
	public Integer STATE_INITING 	= STATE_NOT_INITED + 1;
	public Integer STATE_INITED 	= STATE_INITING + 1;
	public Integer STATE_LOADING	= STATE_INITED + 1;
	public Integer STATE_ERROR		= STATE_LOADING + 1;
	public Integer STATE_CANCELED	= STATE_ERROR + 1;
	public Integer STATE_MAX_SIZE	= STATE_CANCELED + 1;
		

	/**
	 * -1 marks that no position is set, since it can never be a valid list index.
	 */
	public Integer POSITION_NOTSET	= -1;
	
}
