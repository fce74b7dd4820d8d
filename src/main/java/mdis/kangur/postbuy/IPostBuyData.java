/*
 * Read-only, indexed access to post-buy entries: a count, plus a view, name and info per index.
 */
package mdis.kangur.postbuy;

import android.view.LayoutInflater;
import android.view.View;

import mdis.bidsystem2.postbuy.PostBuyInfo;

public interface IPostBuyData {

    public Integer getCount();
    public View getView(Integer index, LayoutInflater inflater);
    public String getName(Integer index);
    public PostBuyInfo getPostBuyInfo(Integer index);
    }
