/*
 * Indexed view of a PostBuyInfoList for list display. getCount, getName and getPostBuyInfo all
 * read the list passed to setAttributes, which must be called before any of them.
 */
package mdis.kangur.postbuy;

import android.view.LayoutInflater;
import android.view.View;

import mdis.bidsystem2.postbuy.PostBuyInfo;
import mdis.bidsystem2.postbuy.PostBuyInfoList;

public class PostBuyData implements IPostBuyData {

    private IPostBuyDataManager2 mManager;
    private PostBuyInfoList mPostBuyInfoList;
    private void initViews(){
    }

    public PostBuyData(IPostBuyDataManager2 manager){
        mManager = manager;
    }

    public void setAttributes(PostBuyInfoList postBuyInfoList){
        mPostBuyInfoList = postBuyInfoList;
    }

    @Override
    public Integer getCount(){

        return mPostBuyInfoList.size();
    }

    @Override
    public View getView(Integer index, LayoutInflater inflater){

        return null;
    }

    @Override
    public String getName(Integer index) {
        // The name shown for an entry is the login of its user.
        return mPostBuyInfoList.elementAt(index).getUserInfo().mLogin;
    }

    @Override
    public PostBuyInfo getPostBuyInfo(Integer index){
        return mPostBuyInfoList.elementAt(index);
    }

}
