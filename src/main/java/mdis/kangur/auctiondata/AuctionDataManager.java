package mdis.kangur.auctiondata;

import android.widget.Toast;

import java.util.Iterator;
import java.util.Vector;

import mdis.bidsystem.utils.UserTask;
import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.ListType;
import mdis.bidsystem2.kern.StateCode;
import mdis.bidsystem2.postage.PostageInfo;
import mdis.bidsystem2.seller.SellerInfo;
import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.postage.GetPostageInfoTask;
import mdis.kangur.seller.GetSellerInfoTask;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.RemoveAuctionTask;
import mdis.kangur.tasks.TaskType;
import mdis.kangur.tasks.UpdateTmpAuctionTask;
import mdis.kangur.tasks.WatchAuctionTask;

/**
 * Manager klasy {@link Auction} która może zawierać dodatkowe informacje
 * {@link PostageInfo}, {@link SellerInfo}. Może wykonywać operacje na {@link Auction}.
 * <p>
 * Aktualizacja danych z BS realizowana przez zadania.
 * Wyświetlanie informacji o stanie pobierania realizowane przez dodane observery {@link IAuctionDataObserver}.
 * <p>
 * Rejestracja observerów przez metodę {@link #registerObserver(IAuctionDataObserver)} i rezygnacja
 * przez {@link #unregisterObserver(IAuctionDataObserver)}.
 */
public class AuctionDataManager
        implements IAuctionDataManager, ITaskStateChangedListener {
    /**
     * Every state change reaches the registered observers through this object. Each event name
     * stands for one data kind, either its content or its fetch progress.
     */
    ObserversManager mObserversManager;
    /**
     * Licznik uruchomionych zadań.
     */
    TaskCounter mTaskCounter;
    /**
     * Id widgetu dla którego wyświetlana jest aukcja.
     */
    Integer mAppWidgetId;
    /**
     * Pozycja aukcji na liście.
     */
    Integer mPosition;
    /**
     * Wskazuje rodzaj listy w jakiej jest dana aukcja
     */
    ListType mListType;
    //Aktualne dane o aukcji
    Auction mAuction;
    //Dodatkowe dane o aukcji
    PostageInfo mPostage;
    SellerInfo mSeller;
    //Stan obecnych danych w AuctionData
    DataState mAuctionDataState;
    /**
     * Each data kind keeps two states. The *DataState field says whether the data is there
     * (NOT_INITED, INITED or NO_DATA). The *UpdateState field tracks fetching (NOT_UPDATED,
     * UPDATING, UPDATED, ERROR or CANCELED).
     */
    DataState mAuctionDataUpdateState;
    DataState mPostageDataState;
    DataState mPostageDataUpdateState;
    DataState mSellerDataState;
    DataState mSellerDataUpdateState;
    /**
     * Zadanie pobierające dane od BS
     */
    UpdateTmpAuctionTask mUpdateAuctionTask;
    /**
     * A task field is non-null from the moment its start method runs until the task ends, is
     * cancelled or deinit clears it. The auction update, postage and seller start methods check
     * the field before starting a new task.
     */
    GetPostageInfoTask mGetPostageInfoTask;
    GetSellerInfoTask mGetSellerInfoTask;
    RemoveAuctionTask mRemoveAuctionTask;
    WatchAuctionTask mWatchAuctionTask;
    /**
     * Interface z usługami jakie powinna zapewnić klasa korzystająca z
     * {@link AuctionDataManager}.
     */
    IAuctionDataHolder mHolder;

    /**
     * Sets empty postage and seller objects and leaves mAuction null. initAuctionData must run
     * before any task starts, because mTaskCounter and mHolder are set only there.
     */
    public AuctionDataManager() {
        mObserversManager = new ObserversManager();
        //START stan danych na temat aukcji
        //dane aukcji zainicjowane
        mAuctionDataState = DataState.INITED;
        //aukcja niezaktualizowana
        mAuctionDataUpdateState = DataState.NOT_UPDATED;
        mPostage = new PostageInfo();
        //init nieaktywne
        mPostageDataState = DataState.NOT_INITED;
        //dane niezaktualizowane
        mPostageDataUpdateState = DataState.NOT_UPDATED;
        mSeller = new SellerInfo();
        //init nieaktywne
        mSellerDataState = DataState.NOT_INITED;
        //dane niezaktualizowane
        mSellerDataUpdateState = DataState.NOT_UPDATED;
        //END
    }

    /**
     * Inicjuje obiekt przez podanie {@link Auction} wyświetlanej przez aktywność
     * i {@link ListType}.
     *
     * @param iAuction    Aukcja (może być null)
     * @param iListType   Rodzaj listy w jakiej aktywność pracuje
     * @param iDataHolder Holder danych
     * @param iAuctionId  Id aukcji jeśli iAuction==null
     */
    public void initAuctionData(Auction iAuction,
                                ListType iListType,
                                IAuctionDataHolder iDataHolder,
                                Long iAuctionId) {
        //ustalam rodzaj listy
        mListType = iListType;
        //Zapamiętuję Holder danych
        mHolder = iDataHolder;
        //Twożę nowy licznik tasków
        mTaskCounter = new TaskCounter(iDataHolder);
        //Deinit wszystkich zadań które mogą być jeszcze uruchomione
        deinit();
        //Reset licznika tasków
        mTaskCounter.reset();
        // With a given auction the data counts as present (INITED). Postage and seller start again
        // as empty objects that are not yet inited.
        if (iAuction != null) {
            //Zapamiętuję aukcję
            mAuction = iAuction;
            /// AUKCJA
            //init aktywne
            mAuctionDataState = DataState.INITED;
            //aukcja niezaktualizowana
            mAuctionDataUpdateState = DataState.NOT_UPDATED;
            //Jesli oferta startowa to od razu część danych jest zaaktualizowana
            if (iListType == ListType.FUTURE) {
                //aukcja zaktualizowana
                mAuctionDataUpdateState = DataState.UPDATED;
            }
            ///
            /// POSTAGE
            ///
            mPostage = new PostageInfo();
            //init nieaktywne
            mPostageDataState = DataState.NOT_INITED;
            //dane niezaktualizowane
            mPostageDataUpdateState = DataState.NOT_UPDATED;
            /// seller
            mSeller = new SellerInfo();
            //init nieaktywne
            mSellerDataState = DataState.NOT_INITED;
            //dane niezaktualizowane
            mSellerDataUpdateState = DataState.NOT_UPDATED;
        } else {
            //Nie ma aukcji
            mAuction = new Auction();
            //Zapamiętuję id aukcji
            mAuction.setId(iAuctionId);
            /// AUKCJA
            //brak danych
            mAuctionDataState = DataState.NO_DATA;
            //aukcja niezaktualizowana
            mAuctionDataUpdateState = DataState.NOT_UPDATED;
            ///
            /// POSTAGE
            ///
            mPostage = new PostageInfo();
            //brak danych
            mPostageDataState = DataState.NO_DATA;
            //dane niezaktualizowane
            mPostageDataUpdateState = DataState.NOT_UPDATED;
            /// seller
            mSeller = new SellerInfo();
            //brak danych
            mSellerDataState = DataState.NO_DATA;
            //dane niezaktualizowane
            mSellerDataUpdateState = DataState.NOT_UPDATED;
            // Without an auction, the holder is told to clear its menu in every list type except
            // LINK.
            if (iListType != ListType.LINK)
                mHolder.onClearMenu();
        }
    }

    /**
     * Returns the same field as getAuctionDataState.
     */
    public DataState getDataState() {
        return mAuctionDataState;
    }

    /**
     * Reaguje na nową aukcję ustawioną przez {@link #initAuctionData(Auction, ListType, IAuctionDataHolder, Long)}
     * - aktualizuje flagi i powiadamia o nowych obserwerów.
     * <p/>
     * Należy ustawić nową aukcję poprzez metodę {@link #initAuctionData(Auction, ListType, IAuctionDataHolder, Long)}
     * przed wywołaniem metody.
     */
    public void updateOnNewAuction() {
        //jesli jest aukcja to zatwierdzam state danych aukcji
        if (mAuction != null) {
            /// AUKCJA
            //init aktywne
            mAuctionDataState = DataState.INITED;
            //dane "POSTAGE" non-inited, bo taka flagowo nowa aukcja
            mPostageDataState = DataState.NOT_INITED;
            //dane "SELLER" non-inited, bo taka flagowo nowa aukcja
            mSellerDataState = DataState.NOT_INITED;
            //aukcja niezaktualizowana
            mAuctionDataUpdateState = DataState.NOT_UPDATED;
            //dane niezaktualizowane
            mPostageDataUpdateState = DataState.NOT_UPDATED;
            //dane niezaktualizowane
            mSellerDataUpdateState = DataState.NOT_UPDATED;
            if (mListType == ListType.FUTURE) {
                //aukcja zaktualizowana
                mAuctionDataUpdateState = DataState.UPDATED;
            }
        }
        // All six events fire even when mAuction is null. The update-state events always go out
        // before the data events.
        mObserversManager.onAuctionDataUpdateStateChanged();
        mObserversManager.onPostageDataUpdateStateChanged();
        mObserversManager.onSellerDataUpdateStateChanged();
        mObserversManager.onAuctionDataChanged();
        mObserversManager.onPostageDataChanged();
        mObserversManager.onSellerDataChanged();
    }

    public void update() {
        // Only the auction update state is reset unconditionally. Postage and seller fall back to
        // NOT_UPDATED only if they are not already UPDATED, so an earlier successful fetch keeps
        // its mark.
        if (mAuctionDataState != DataState.NO_DATA || mAuction != null) {
            //aukcja jest niezaktualizowana
            mAuctionDataUpdateState = DataState.NOT_UPDATED;
            mObserversManager.onAuctionDataUpdateStateChanged();
            //jesli stan aktualizacji danych POSTAGE to nie updated
            if (mPostageDataUpdateState != DataState.UPDATED) {
                //Stan aktualizacji danych
                mPostageDataUpdateState = DataState.NOT_UPDATED;
                mObserversManager.onPostageDataUpdateStateChanged();
            }
            //jesli stan aktualizacji danych SELLER to nie updated
            if (mSellerDataUpdateState != DataState.UPDATED) {
                //Stan aktualizacji danych
                mSellerDataUpdateState = DataState.NOT_UPDATED;
                mObserversManager.onSellerDataUpdateStateChanged();
            }
        }
    }

    /**
     * Obserwuj aukcję.
     */
    public void watch() {
        startWatchAuctionTask();
    }

    public void remove() {
        startRemoveAuctionTask();
    }

    /**
     * Sends the current busy or idle flag to the holder again without changing the count.
     */
    public void updateRunningState() {
        mTaskCounter.updateState();
    }

    public void registerObserver(IAuctionDataObserver iObserver) {
        mObserversManager.addObserver(iObserver);
    }

    public void unregisterObserver(IAuctionDataObserver iObserver) {
        mObserversManager.removeObserver(iObserver);
    }

    public void updateAuction() {
        startAuctionUpdateTask();
    }

    /**
     * Every task type raises the running-task count. Only the update, postage and seller tasks
     * also move their update state to UPDATING. Remove and watch tasks affect just the progress
     * indicator.
     */
    @Override
    public void onTaskStart(TaskType iTaskType) {
        if (iTaskType == TaskType.UPDATE_AUCTION) {
            mAuctionDataUpdateState = DataState.UPDATING;
            mObserversManager.onAuctionDataUpdateStateChanged();
        } else if (iTaskType == TaskType.GET_POSTAGE_INFO) {
            mPostageDataUpdateState = DataState.UPDATING;
            mObserversManager.onPostageDataUpdateStateChanged();
        } else if (iTaskType == TaskType.GET_SELLER_INFO) {
            mSellerDataUpdateState = DataState.UPDATING;
            mObserversManager.onSellerDataUpdateStateChanged();
        }
        mTaskCounter.addTask();
    }

    /**
     * Each branch drops its own task reference. The count is lowered once at the end, for any task
     * type.
     */
    @Override
    public void onTaskEnd(TaskType iTaskType,
                          StateCode iState) {
        if (iTaskType == TaskType.UPDATE_AUCTION) {
            //Jesli nie ma błędu
            if (iState == StateCode.OK) {
                // The fetched data is merged into the existing auction object, or taken as the
                // auction if there is none. The result is read before the task reference is
                // cleared.
                if (mAuction != null) {
                    //Aukcja jest w postaci obiektu
                    mAuction.updateAuction(mUpdateAuctionTask.getAuction());
                } else {
                    //nie ma aukcji w postaci obiektu
                    mAuction = mUpdateAuctionTask.getAuction();
                }
                //Zwalniam referencję
                mUpdateAuctionTask = null;
                //Dane czyste
                mAuctionDataState = DataState.INITED;
                //Stan aktualizacji danych aukcji
                mAuctionDataUpdateState = DataState.UPDATED;
                // Observers hear about the changed data before the changed update state. In both
                // cases the states are already set when they are called.
                mObserversManager.onAuctionDataChanged();
                mObserversManager.onAuctionDataUpdateStateChanged();
                //jesli wywołanie z widgetu to od razu aktualizuje widgety
                if (mListType == ListType.WIDGET)
                    KangurSystem.getWidgetsManager().updateWidget(mAuction.getWidgetId(), false);
            }
            //Jesli błąd oferta nie jest już aktualna
            else if (iState == StateCode.ERR_BS_AUCTION_NOT_FOUND
                    || iState == StateCode.ERR_BS_AUCTION_KILLED_BY_ADMIN
                    || iState == StateCode.ERR_BS_INVALID_ITEM_ID) {
                // The auction no longer exists on the server. The update state becomes ERROR,
                // while the auction data and its data state are kept.
                Toast.makeText(KangurSystem.getContext(),
                        KangurSystem.getContext().getString(R.string.stringAuctionNotFound),
                        Toast.LENGTH_LONG).show();
                mAuctionDataUpdateState = DataState.ERROR;
                mObserversManager.onAuctionDataUpdateStateChanged();
            } else if (iState == StateCode.ERR_BS_USER_PASSWD) {
                Toast.makeText(KangurSystem.getContext(),
                        KangurSystem.getContext().getString(R.string.stringReadError)
                                + " "
                                + KangurSystem.getContext().getString(R.string.stringCheckLogin),
                        Toast.LENGTH_SHORT).show();
                mAuctionDataUpdateState = DataState.ERROR;
                mObserversManager.onAuctionDataUpdateStateChanged();
            } else {
                //Informacja o błędzie
                Toast.makeText(KangurSystem.getContext(),
                        KangurSystem.getContext().getString(R.string.auctionNotUpdated)
                                + " - "
                                + iState.toString(),
                        Toast.LENGTH_LONG).show();
                mAuctionDataUpdateState = DataState.ERROR;
                mObserversManager.onAuctionDataUpdateStateChanged();
            }
            // Also clears the reference on error paths; on success it was already cleared above.
            mUpdateAuctionTask = null;
        } else if (iTaskType == TaskType.GET_POSTAGE_INFO) {
            //Jesli bez błędu
            if (iState == StateCode.OK) {
                //Pobieram obiekt postage
                mPostage = mGetPostageInfoTask.getPostageInfo();
                //Stan aktualizacji danych aukcji
                mPostageDataUpdateState = DataState.UPDATED;
                //init aktywne
                mPostageDataState = DataState.INITED;
                // Postage counts as present only after a successful fetch.
                mObserversManager.onPostageDataChanged();
                mObserversManager.onPostageDataUpdateStateChanged();
            }
            //Jesli błąd ale kwalifikujący się jako no-data
            else if (iState == StateCode.ERR_BS_AUCTION_NOT_FOUND
                    || iState == StateCode.ERR_BS_AUCTION_KILLED_BY_ADMIN
                    || iState == StateCode.ERR_BS_INVALID_ITEM_ID) {
                //Info o tym że nie ma dodatkowych informacji o aukcji
                mPostageDataState = DataState.NO_DATA;
                //Stan aktualizacji danych aukcji - ok
                mPostageDataUpdateState = DataState.UPDATED;
                // For these codes postage is treated as a finished fetch with no data (NO_DATA
                // plus UPDATED), not as an error.
                mObserversManager.onPostageDataChanged();
                mObserversManager.onPostageDataUpdateStateChanged();
            } else if (iState == StateCode.ERR_BS_USER_PASSWD) {
                //Info o tym że nie ma dodatkowych informacji o aukcji
                mPostageDataState = DataState.NOT_INITED;
                //Stan aktualizacji danych aukcji
                mPostageDataUpdateState = DataState.ERROR;
                // The postage data state falls back to NOT_INITED, but the last mPostage object is
                // kept.
                mObserversManager.onPostageDataUpdateStateChanged();
            } else {
                //Info o tym że nie ma dodatkowych informacji o aukcji
                mPostageDataState = DataState.NOT_INITED;
                //Stan aktualizacji danych aukcji
                mPostageDataUpdateState = DataState.ERROR;
                // Any other code ends the same way as a login error, only without a separate
                // branch.
                mObserversManager.onPostageDataUpdateStateChanged();
            }
            mGetPostageInfoTask = null;
        } else if (iTaskType == TaskType.GET_SELLER_INFO) {
            //Jesli bez błędu
            if (iState == StateCode.OK) {
                // The seller object is replaced by the fetched one.
                mSeller = mGetSellerInfoTask.getSellerInfo();
                //Stan aktualizacji danych aukcji
                mSellerDataUpdateState = DataState.UPDATED;
                //init aktywne
                mSellerDataState = DataState.INITED;
                mObserversManager.onSellerDataChanged();
                mObserversManager.onSellerDataUpdateStateChanged();
            } else if (iState == StateCode.ERR_BS_USER_NOT_FOUND) {
                //Info o tym że nie ma dodatkowych informacji o sprzedającym
                mSellerDataState = DataState.NO_DATA;
                //Stan aktualizacji danych aukcji
                mSellerDataUpdateState = DataState.UPDATED;
                // A seller missing on the server counts as a finished fetch with no data, like the
                // postage not-found codes.
                mObserversManager.onSellerDataChanged();
                mObserversManager.onSellerDataUpdateStateChanged();
            } else {
                //Błąd aktualizacji danych o sprzedającym
                mSellerDataUpdateState = DataState.ERROR;
                // Unlike postage, a failed seller fetch leaves mSellerDataState unchanged.
                mObserversManager.onSellerDataUpdateStateChanged();
            }
            mGetSellerInfoTask = null;
        } else if (iTaskType == TaskType.REMOVE_AUCTION) {
            // Only a successful removal informs the holder. No data state changes for remove or
            // watch results.
            if (iState == StateCode.OK) {
                Toast.makeText(KangurSystem.getContext(),
                        KangurSystem.getContext().getString(R.string.auctionRemoved),
                        Toast.LENGTH_LONG).show();
                //Informuję holder o usunięciu aukcji
                mHolder.onAuctionRemoved();
            } else if (iState == StateCode.ERR_BS_USER_PASSWD) {
                //błąd logowania
                Toast.makeText(KangurSystem.getContext(),
                        KangurSystem.getContext().getString(R.string.auctionNotRemoved)
                                + " - "
                                + KangurSystem.getContext().getString(R.string.stringCheckLogin),
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(KangurSystem.getContext(),
                        KangurSystem.getContext().getString(R.string.auctionNotRemoved)
                                + " - "
                                + iState.toString(),
                        Toast.LENGTH_LONG).show();
            }
            mRemoveAuctionTask = null;
        } else if (iTaskType == TaskType.WATCH_AUCTION) {
            if (iState == StateCode.OK) {
                Toast.makeText(KangurSystem.getContext(),
                        KangurSystem.getContext().getString(R.string.auctionsWatched),
                        Toast.LENGTH_SHORT).show();
            } else if (iState == StateCode.ERR_BS_USER_PASSWD) {
                //błąd logowania
                Toast.makeText(KangurSystem.getContext(),
                        KangurSystem.getContext().getString(R.string.auctionsNotWatched) +
                                " - " + KangurSystem.getContext().getString(R.string.stringCheckLogin),
                        Toast.LENGTH_SHORT).show();
            } else if (iState == StateCode.ERR) {
                // The task's own error text is read here, before the reference is cleared below.
                Toast.makeText(KangurSystem.getContext(),
                        KangurSystem.getContext().getString(R.string.auctionsNotWatched) +
                                " - " + mWatchAuctionTask.getErrDesc(),
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(KangurSystem.getContext(),
                        KangurSystem.getContext().getString(R.string.auctionsNotWatched) + " - "
                                + iState.toString(),
                        Toast.LENGTH_LONG).show();
            }
            mWatchAuctionTask = null;
        }
        // Lowered for every task type, including types that have no branch above.
        mTaskCounter.removeTask();
    }

    /**
     * A cancelled fetch is marked CANCELED, and its data and data state stay as they were.
     * Cancelled remove or watch tasks only lower the count.
     */
    @Override
    public void onTaskCancelled(TaskType iTaskType,
                                CancelReason iReason) {
        if (iTaskType == TaskType.UPDATE_AUCTION) {
            //Zwolniebie referencji
            mUpdateAuctionTask = null;
            mAuctionDataUpdateState = DataState.CANCELED;
            mObserversManager.onAuctionDataUpdateStateChanged();
        } else if (iTaskType == TaskType.GET_POSTAGE_INFO) {
            //Zwolniebie referencji
            mGetPostageInfoTask = null;
            mPostageDataUpdateState = DataState.CANCELED;
            mObserversManager.onPostageDataUpdateStateChanged();
            if (iReason == CancelReason.CANCEL_BUTTON) {
            }
        } else if (iTaskType == TaskType.GET_SELLER_INFO) {
            //Zwolniebie referencji
            mGetSellerInfoTask = null;
            mSellerDataUpdateState = DataState.CANCELED;
            mObserversManager.onSellerDataUpdateStateChanged();
            if (iReason == CancelReason.CANCEL_BUTTON) {
            }
        }
        mTaskCounter.removeTask();
    }

    /**
     * Uruchamia zadanie do pobrania aktualnych danych o aukcji od BS.
     * Dane zostają wstawione do obiektu {@link #mAuction}.
     */
    protected void startAuctionUpdateTask() {
        //jeśli nie uruchomione
        if (mUpdateAuctionTask == null) {
            // BID, WATCH, WIDGET and LINK lists ask for full auction details; every other list
            // type gets basic data.
            if (mListType == ListType.BID || mListType == ListType.WATCH
                    || mListType == ListType.WIDGET || mListType == ListType.LINK) {
                //Update dokładnych informacji o aukcji
                mUpdateAuctionTask = new UpdateTmpAuctionTask(null, this, true);
            } //inaczej
            else {
                //Update podstawowych informacji o aukcji
                mUpdateAuctionTask = new UpdateTmpAuctionTask(null, this, false);
            }
            // Thumbnail refresh is requested only for FEEDBACK and LINK lists.
            if (mListType == ListType.FEEDBACK || mListType == ListType.LINK)
                mUpdateAuctionTask.setUpdateThumb();
            //Wykonuję zadanie
            mUpdateAuctionTask.execute(mAuction);
        }
    }

    /**
     * Uruchamia zadanie do pobrania danych o wysyłce aukcji od BS.
     * Dane zostają zapisane w {@link #mPostage}.
     */
    protected void startPostageUpdateTask() {
        // A new task starts only when none is running, like the auction update.
        if (mGetPostageInfoTask == null) {
            mGetPostageInfoTask = new GetPostageInfoTask(null, this);
            mGetPostageInfoTask.execute(mAuction);
        }
    }

    /**
     * Uruchamia zadanie do pobrania dodatkowych danych o sprzedającym od BS.
     * Dane zostają zapisane w {@link #mSeller}.
     */
    protected void startSellerUpdateTask() {
        if (mGetSellerInfoTask == null) {
            mGetSellerInfoTask = new GetSellerInfoTask(null, this);
            mGetSellerInfoTask.execute(mAuction);
        }
    }

    /**
     * Uruchamia zadanie usunięcia aukcji z listy.
     */
    protected void startRemoveAuctionTask() {
        mRemoveAuctionTask = new RemoveAuctionTask(null, this, mListType);
        // Only the id is passed, and mAuction must be non-null. After initAuctionData it always
        // is, even when it holds nothing but the id.
        mRemoveAuctionTask.execute(mAuction.getID());
    }

    /**
     * Uruchamia zadanie obserwowania aukcji.
     */
    protected void startWatchAuctionTask() {
        if (mWatchAuctionTask == null) {
            mWatchAuctionTask = new WatchAuctionTask(null, this);
            mWatchAuctionTask.execute(mAuction);
        }
    }

    @Override
    public Auction getAuction() {
        return mAuction;
    }

    /**
     * Cancels every task that is referenced and not FINISHED. Finished tasks are left referenced.
     */
    public void deinit() {
        //Update danych
        UpdateTmpAuctionTask updTask = mUpdateAuctionTask;

        // The field is cleared before onCancel, so the manager holds no reference to a cancelled
        // task whatever onCancel triggers.
        if (updTask != null
                && updTask.getStatus() != UserTask.Status.FINISHED) {
            //Anuluj pobieranie
            mUpdateAuctionTask = null;
            updTask.onCancel(CancelReason.ACTIVITY_CLOSING);
        }
        //Get postage
        GetPostageInfoTask getTask = mGetPostageInfoTask;

        if (getTask != null
                && getTask.getStatus() != UserTask.Status.FINISHED) {
            //Anuluj pobieranie
            mGetPostageInfoTask = null;
            getTask.onCancel(CancelReason.ACTIVITY_CLOSING);
        }
        //Get seller
        GetSellerInfoTask sellTask = mGetSellerInfoTask;

        if (sellTask != null
                && sellTask.getStatus() != UserTask.Status.FINISHED) {
            //Anuluj pobieranie
            mGetSellerInfoTask = null;
            sellTask.onCancel(CancelReason.ACTIVITY_CLOSING);
        }
        //Remove auction
        RemoveAuctionTask removeTask = mRemoveAuctionTask;

        if (removeTask != null
                && removeTask.getStatus() != UserTask.Status.FINISHED) {
            //Anuluj pobieranie
            mRemoveAuctionTask = null;
            removeTask.onCancel(CancelReason.ACTIVITY_CLOSING);
        }
        WatchAuctionTask watchTask = mWatchAuctionTask;
        if (watchTask != null
                && watchTask.getStatus() != UserTask.Status.FINISHED){
            //Anuluj pobieranie
            mWatchAuctionTask = null;
            watchTask.onCancel(CancelReason.ACTIVITY_CLOSING);
        }
    }

    @Override
    public DataState getPostageDataState() {
        return mPostageDataState;
    }

    @Override
    public void updatePostage() {
        startPostageUpdateTask();
    }

    @Override
    public PostageInfo getPostage() {
        return mPostage;
    }

    @Override
    public DataState getAuctionDataState() {
        return mAuctionDataState;
    }

    @Override
    public DataState getAuctionDataUpdateState() {
        return mAuctionDataUpdateState;
    }

    @Override
    public DataState getPostageDataUpdateState() {
        return mPostageDataUpdateState;
    }

    @Override
    public DataState getSellerDataState() {
        return mSellerDataState;
    }

    @Override
    public DataState getSellerDataUpdateState() {
        return mSellerDataUpdateState;
    }

    @Override
    public void updateSeller() {
        startSellerUpdateTask();
    }

    @Override
    public SellerInfo getSeller() {
        return mSeller;
    }

    @Override
    public ListType getListType() {
        return mListType;
    }

    /**
     * Klasa liczy ile zadań zostało uruchomionych i przekazuje do swojego holdera
     * informację czy jestjakies zadanie w trakcie wykonywania.
     */
    class TaskCounter {
        IAuctionDataHolder mDataHolder;
        Integer mCount;

        TaskCounter(IAuctionDataHolder iDataHolder) {
            mCount = 0;
            mDataHolder = iDataHolder;
        }

        /**
         * The indicator is switched on only on the change from 0 to 1 running tasks. For example,
         * the second concurrent task does not call the holder again.
         */
        void addTask() {
            mCount++;
            if (mCount == 1) {
                mDataHolder.showProgressIndicator(true);
            }
        }

        /**
         * The indicator is switched off only when the count reaches exactly 0.
         */
        void removeTask() {
            mCount--;
            if (mCount == 0) {
                mDataHolder.showProgressIndicator(false);
            }
        }

        /**
         * Hides the indicator and zeroes the count whatever is still running.
         */
        void reset() {
            mDataHolder.showProgressIndicator(false);
            mCount = 0;
        }

        /**
         * Any count below 1 is shown as idle.
         */
        void updateState() {
            //brak uruchomionych zadań
            if (mCount < 1) {
                mDataHolder.showProgressIndicator(false);
            } else {
                mDataHolder.showProgressIndicator(true);
            }
        }
    }

    /**
     * Klasa zarządzająca obserwerami i powiadamiająca ich o zmianie danych.
     */
    class ObserversManager {

        /**
         * Obserwerzy manadżera.
         */
        Vector<IAuctionDataObserver> mObservers;

        /**
         * The Vector allows duplicates. An observer added twice receives every event twice, and
         * one removeObserver call removes only its first entry.
         */
        ObserversManager() {
            mObservers = new Vector<IAuctionDataObserver>();
        }

        public void addObserver(IAuctionDataObserver iObserver) {
            mObservers.add(iObserver);
        }

        public void removeObserver(IAuctionDataObserver iObserver) {
            mObservers.remove(iObserver);
        }

        /**
         * Calls each observer's onAuctionDataStateChanged. The Vector iterator is fail-fast, so an
         * observer must not register or unregister from inside a callback.
         */
        public void onAuctionDataChanged() {
            Iterator<IAuctionDataObserver> itr = mObservers.iterator();
            IAuctionDataObserver obs = null;
            while (itr.hasNext()) {
                obs = itr.next();
                obs.onAuctionDataStateChanged();
            }
        }

        public void onAuctionDataUpdateStateChanged() {
            Iterator<IAuctionDataObserver> itr = mObservers.iterator();
            IAuctionDataObserver obs = null;
            while (itr.hasNext()) {
                obs = itr.next();
                obs.onAuctionDataUpdateStateChanged();
            }
        }

        public void onPostageDataChanged() {
            Iterator<IAuctionDataObserver> itr = mObservers.iterator();
            IAuctionDataObserver obs = null;
            while (itr.hasNext()) {
                obs = itr.next();
                obs.onPostageDataChanged();
            }
        }

        public void onPostageDataUpdateStateChanged() {
            Iterator<IAuctionDataObserver> itr = mObservers.iterator();
            IAuctionDataObserver obs = null;
            while (itr.hasNext()) {
                obs = itr.next();
                obs.onPostageDataUpdateStateChanged();
            }
        }

        public void onSellerDataUpdateStateChanged() {
            Iterator<IAuctionDataObserver> itr = mObservers.iterator();
            IAuctionDataObserver obs = null;
            while (itr.hasNext()) {
                obs = itr.next();
                obs.onSellerDataUpdateStateChanged();
            }
        }

        public void onSellerDataChanged() {
            Iterator<IAuctionDataObserver> itr = mObservers.iterator();
            IAuctionDataObserver obs = null;
            while (itr.hasNext()) {
                obs = itr.next();
                obs.onSellerDataChanged();
            }
        }

    }

}
