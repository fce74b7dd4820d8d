/*
 * A serializable list of strings, stored as PostBuyInfo's bank accounts.
 */
package mdis.bidsystem2.postbuy;

import java.io.Serializable;
import java.util.ArrayList;

public class BankAccounts extends ArrayList<String> implements Serializable {

}
