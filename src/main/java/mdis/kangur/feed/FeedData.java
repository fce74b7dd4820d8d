/*
 * Holds one FeedDataLoader per category id and creates them lazily on first lookup. It remembers
 * the last search id, and each loader created afterwards is searched with that id. Creation and
 * release are delegated to FeedDataList.
 */
package mdis.kangur.feed;

public class FeedData {

    private IFeedDataManager2 mDataManager;
    private FeedDataList mFeedbacksDataList = new FeedDataList();
    private Integer mCatId;

    public FeedData(IFeedDataManager2 dataManager) {
        mDataManager = dataManager;
    }

    public void search(Integer id) {
        // Only stores the id; loaders that already exist are not searched again.
        mCatId = id;
    }

    public void deinit() {
        mFeedbacksDataList.deinit();
    }

    public FeedDataLoader getCategoryData(Integer catId) {
        FeedDataLoader data = mFeedbacksDataList.getCategoryData(catId);
        // An unknown id creates, registers and searches a new loader, so this method never returns
        // null.
        if(data == null) {
            data = new FeedDataLoader();
            data.init(catId, mDataManager);
            mFeedbacksDataList.addCategoryData(data);
            data.search(mCatId);
        }

        return data;
    }

    public void set24hFlag(Integer catId, Boolean m24hFlag) {
        FeedDataLoader data = mFeedbacksDataList.getCategoryData(catId);
        // An unknown catId is ignored and no loader is created.
        if(data != null)
            data.set24hFlag(m24hFlag);
    }

    public void removeCategoryData(Integer catId) {
        mFeedbacksDataList.removeCategoryData(catId);
    }

}
