/*
 * Names each kind of background task, so listeners told of a start, end or cancellation can tell
 * which task it was; each shown task returns one constant from getTaskType.
 */
package mdis.kangur.tasks;

public enum TaskType {

    NONE,
    CHECK_LOGIN,
    SYNCHRONIZE_SYSTEM,
    REMOVE_AUCTION,
    UPDATE_AUCTION,
    UPDATE_TMP_AUCTION,
    PAGE_CHANGE,
    SYNCHRONIZE_LIST,
    CLEAR_AUCTIONS_LIST,
    INIT_DYNAMIC_LIST,
    LOAD_DYNAMIC_LIST,
    WATCH_AUCTION,
    GALLERY_BITMAPS,
    LOAD_CATEGORY_LIST,
    FIND_PRODUCT,
    BID,
    BIDDERS_LIST,
    GET_SYSTEM_TIME,
    GET_POSTAGE_INFO,
    GET_SELLER_INFO,
    GET_FAVORIT_CATS,
    GET_FAVORIT_SELLERS,
    LOAD_ATTRIBUTES,
    SEND_MESSAGE,
    POSTBUY_INFO,
    SELL_AGAIN,
    FINISH_ITEM
}
