/*
 * Carries the paging, filtering and sorting parameters of one user-list request as public fields.
 * The Search-named accessors read and write the View-named fields, so getSearchOffset and
 * mViewOffset are the same value. No field has an initializer, so every Integer field and the sort
 * options start as null, and the getters return null until something sets them.
 */
package mdis.bidsystem2.user;

import mdis.bidsystem2.options.ListSortOptions;

public class UserListRequest
{
    public Integer mViewOffset;
    public Integer mViewMaxCount;
    public Integer mViewLimit;
    public Integer mCategoryId;
    public String  mSearchString;
    public Integer mListType;
    public ListSortOptions mSortOptions;

    //--------------------------------------------------------------------------
    //
    //--------------------------------------------------------------------------
    public Integer getSearchMaxCount()
    {
        return mViewMaxCount;
    }

    //--------------------------------------------------------------------------
    //
    //--------------------------------------------------------------------------
    public Integer getSearchOffset()
    {
        return mViewOffset;
    }

    //--------------------------------------------------------------------------
    //
    //--------------------------------------------------------------------------
    public void setSearchOffset(int offset)
    {
        // The int argument is boxed, so this setter can never store null; putting null back takes
        // a direct write to the public field.
        mViewOffset = offset;
    }

    //--------------------------------------------------------------------------
    //
    //--------------------------------------------------------------------------
    public Integer getSearchLimit()
    {
        return mViewLimit;
    }

    //--------------------------------------------------------------------------
    //
    //--------------------------------------------------------------------------
    public void setSearchLimit(int limit)
    {
        // Same as the offset setter: the limit can only be set to a non-null value through this
        // method.
        mViewLimit = limit;
    }

    //--------------------------------------------------------------------------
    //
    //--------------------------------------------------------------------------
    public ListSortOptions getSortOptions()
    {
        return mSortOptions;
    }

    //--------------------------------------------------------------------------
    //
    //--------------------------------------------------------------------------
    public void setSortOptions(ListSortOptions options)
    {
        // The reference is stored as given, so the caller and this request share one
        // ListSortOptions object.
        mSortOptions = options;
    }
};
