/*
 * Splits a flat collection into pages of 20 items and lays each page out as rows, adding a leading
 * Prev row on every page after the first and a trailing Next row on every page but the last
 * whenever the items do not fit on one page. setItemsCount derives the index of the last page and
 * pulls the current page back into range. The navigation methods move the current page.
 * getItemsCount, getItemType and getIndex then turn row positions into a row count, a row kind (0
 * item, 1 Prev, 2 Next) and an index into the collection. setItemsCount should run before
 * setCurrentOffset, because the latter clamps against the last page computed so far.
 */
package mdis.bidsystem.adapter;

//==============================================================================
public class ListIndexCalculator
{
//==============================================================================
    private Integer mItemsCount = 0;
    /**
     * Items per page; every count, index and range below is derived from it.
     */
    private Integer mOffsetSize = 20;
    private Integer mCurrentOffset = 0;
    /**
     * Zero-based index of the last page: 45 items give pages 0..2, 40 items give pages 0..1.
     */
    private Integer mMaxOffset = 0;
//------------------------------------------------------------------------------
// Znaczenie wartości position dla zwracanych typów:
//------------------------------------------------------------------------------
// position         |0       1         2        3      4       5        6
//------------------------------------------------------------------------------
// 0 (DEFAULT)      |Aukcja Aukcja    Aukcja   Aukcja Aukcja Aukcja   Aukcja
//------------------------------------------------------------------------------
// 1 (DCA)          |Prev   Aukcja    Aukcja   Aukcja Aukcja Aukcja   Aukcja
//------------------------------------------------------------------------------
// 2 (NEXT)         |Aukcja Aukcja    Aukcja   Aukcja Aukcja Aukcja   Next
//------------------------------------------------------------------------------
//==============================================================================
    public ListIndexCalculator()
    {
        super();
    }
//------------------------------------------------------------------------------
    public void setItemsCount(Integer iItemsCount)
    {
        mItemsCount = iItemsCount;
        // An exact multiple counts one page too many, because that page would be empty. 40 items
        // give 2, reduced below to 1, while 45 give 2 and keep it. Zero items give 0, which is not
        // reduced, so one empty page remains.
        mMaxOffset = mItemsCount/mOffsetSize;
        if (mItemsCount%mOffsetSize == 0 && mMaxOffset > 0)
        {
            mMaxOffset--;
        }
        // Keeps the current page valid when the collection shrinks, e.g. page 2 becomes page 1
        // when the count drops from 45 to 40.
        if (mCurrentOffset > mMaxOffset)
        {
            mCurrentOffset = mMaxOffset;
        }
    }
//------------------------------------------------------------------------------
    public Integer getCurrentOffset()
    {
        return mCurrentOffset;
    }
//------------------------------------------------------------------------------
    public void setCurrentOffset(Integer iOffset)
    {
        // Only the upper bound is enforced, against the max from the last setItemsCount; before
        // any count is set the max is 0, so any request lands on page 0.
        if (iOffset > mMaxOffset)
        {
            mCurrentOffset = mMaxOffset;
        }
        else
        {

            mCurrentOffset = iOffset;
        }
    }
    //------------------------------------------------------------------------------
    public Integer getItemType(Integer iPos)
    {
        Integer iType = 0;
        // With 20 items or fewer there is only one page, so every position is an item.
        if (mItemsCount > mOffsetSize)
        {
            // MOŻLIWE SĄ POPRZEDNIE I/LUB NASTĘPNE
            if (mCurrentOffset == 0)
            {
                // BĘDĄ TYLKO NASTĘPNE (LAST)
                if (iPos == mOffsetSize)
                {
                    iType = 2; // Next
                }
                else
                {
                    iType = 0; // Aukcja
                }
            }
            else
            {
                if (mCurrentOffset <= mMaxOffset)
                {
                    // Pages after the first hold Prev at 0, items at 1..20 and Next at 21. On the
                    // last page getItemsCount yields at most 21 rows, so position 21 does not
                    // occur there.
                    if (iPos == mOffsetSize + 1)
                    {
                        iType = 2; // Next
                    }
                    else
                    {
                        if (iPos == 0)
                        {
                            iType = 1; // Prev
                        }
                        else
                        {
                            iType = 0; // Aukcja
                        }
                    }
                }
                else
                {
                    // Reached only when the current page is above mMaxOffset, e.g. after
                    // doNextOffset on the last page.
                    iType = 0; // Aukcja
                }
            }
        }
        else
        {
            iType = 0; // Aukcja
        }
        return iType;
    }
//------------------------------------------------------------------------------
    public Boolean canNextOffset()
    {
        // Compares int values, as the two Integer objects need not be the same instance.
        return (mCurrentOffset.intValue() == mMaxOffset.intValue())?false:true;
    }
    //------------------------------------------------------------------------------
    public Boolean canPrevOffset()
    {
        return (mCurrentOffset == 0)?false:true;
    }
//------------------------------------------------------------------------------
    public void doNextOffset()
    {
        // Does no bound check; canNextOffset tells whether another page exists.
        mCurrentOffset++;
    }
//------------------------------------------------------------------------------
    public void doPrevOffset()
    {
        // Does no bound check; canPrevOffset tells whether a previous page exists.
        mCurrentOffset--;
    }
//------------------------------------------------------------------------------
    public Integer getNextOffset()
    {
        // Gives the neighbouring page number without moving the current page.
        return mCurrentOffset+1;
    }
//------------------------------------------------------------------------------
    public Integer getPrevOffset()
    {
        return mCurrentOffset-1;
    }
//------------------------------------------------------------------------------
    public void doFirstOffset()
    {
        mCurrentOffset = 0;
    }
//------------------------------------------------------------------------------
    public void doLastOffset()
    {
        mCurrentOffset = mMaxOffset;
    }
//------------------------------------------------------------------------------
    public Integer getIndex(Integer iPosition)
    {
        Integer iIndex = 0;
        // Page 0 has no Prev row, so positions map straight to indexes. On later pages position 0
        // is Prev, so on page 1 position 1 gives 1*20+1-1 = 20 and position 20 gives 39.
        if (mCurrentOffset == 0)
        {
            // Ofset nie był zmieniany
            iIndex = iPosition;
        }
        else
        {
            // Ofset był zmieniany
            iIndex = mCurrentOffset*mOffsetSize+iPosition-1; // -1 poniewaz pozycja 0 zawsze oznacza "PREV"
        }
        
        return iIndex;
    }
//------------------------------------------------------------------------------
    public Integer getLastItemPosition()
    {
        // E.g. 20 on page 0 of a 45-item list, where rows 0..19 are items and row 20 is Next.
        return getItemsCount()-1;
    }
//------------------------------------------------------------------------------
    public Integer getItemsCount()
    {
        Integer iCount = 0;
            // mItemsCount jest liczba wszystkich elementow kolekcji
            if (mItemsCount > mOffsetSize)
            {
                // Lista nie miesci sie na jednej stronie
                if (mCurrentOffset == 0)
                {
                    // With 45 items, page 0 has 21 rows, page 1 has 20+2 = 22, and page 2 has
                    // 45%20 = 5 items plus Prev = 6.
                    iCount = mOffsetSize+1; // +1 bo przy zerowym ofsecie musi byc "Next"
                }
                else
                {
                    if (mCurrentOffset.intValue() == mMaxOffset.intValue())
                    {
                        // mamy ostatni ofset
                        Integer iRest = mItemsCount%mOffsetSize;
                        if (iRest == 0)
                        {
                            // A full last page, e.g. page 1 of 40 items, has 20 items rather than
                            // 0, giving 21 rows.
                            iRest = mOffsetSize;
                        }
                        iCount = iRest+1; // +1 na Prev
                    }
                    else
                    {
                        iCount = mOffsetSize+2; // +1 na Next i +1 na Prev
                    }
                }
            }
            else
            {
                // A single page holds no navigation rows; zero items give zero rows.
                iCount = mItemsCount;
            }
        return iCount;
    }
    //------------------------------------------------------------------------------
    public Integer getOffsetNextStart()
    {
        // 1-based number of the first item on the next page: page 0 gives 21.
        return (mCurrentOffset+1)*mOffsetSize+1;
    }
    //------------------------------------------------------------------------------
    public Integer getOffsetNextEnd()
    {
        Integer iEnd = (mCurrentOffset+2)*mOffsetSize;
        // Clamps to the item count when the next page is the last one: with 45 items, page 0 gives
        // 40, and page 1 gives 60, clamped to 45.
        if (iEnd+1 > mItemsCount)
        {
            iEnd = mItemsCount;
        }
        return iEnd;
    }
    //------------------------------------------------------------------------------
    public Integer getOffsetPrevStart()
    {
        // Together with getOffsetPrevEnd this gives the 1-based range of the previous page: on
        // page 2, 21 to 40.
        return (mCurrentOffset-1)*mOffsetSize+1;
    }
    //------------------------------------------------------------------------------
    public Integer getOffsetPrevEnd()
    {
        return mCurrentOffset * mOffsetSize;
    }
}
//------------------------------------------------------------------------------
//==============================================================================
