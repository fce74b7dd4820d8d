/*
 * Pairs an integer state id with its display name; both fields are public, and the constructor
 * stores the given values unchanged, including null.
 */
package mdis.bidsystem2.stateinfo;

public class StateInfo
{
    public Integer  mId = 0;
    public String   mName = "";

    //----------------------------------------------------------------
    //
    //----------------------------------------------------------------
    public StateInfo(Integer id,
                     String  name)
    {
        mId = id;
        mName = name;
    }
};
