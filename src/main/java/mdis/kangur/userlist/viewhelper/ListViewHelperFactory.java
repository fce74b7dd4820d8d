/*
 * Maps a list type number to the row helper that renders it, creating a new helper on each call.
 */
package mdis.kangur.userlist.viewhelper;

public class ListViewHelperFactory {
    public static ListViewHelper getViewHelper(Integer listType) {
        ListViewHelperBase viewHelper;

        // Types 2, 3 and 4 get the sell helper, 8 the future helper, and any other value, e.g. 1,
        // the standard helper. A null listType throws when it is unboxed for the switch.
        switch (listType) {
            case 2:
            case 3:
            case 4:
                viewHelper = new SellListViewHelper();
                break;
            case 8:
                viewHelper = new FutureListViewHelper();
                break;
            default:
                viewHelper = new StandardListViewHelper();
                break;
        }

        return viewHelper;
    }
}
