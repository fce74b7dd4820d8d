/*
 * Wraps a remote SOAP auction service so the rest of the program can call it like ordinary Java
 * methods. Each public request method follows the same steps. It builds a request SoapObject from
 * its arguments and from session data read through ISessionManager, takes a transport and an
 * envelope from SessionConnection2, and registers the expected response type on the envelope. It
 * then calls the service and returns the typed response, or throws a BidSystemException carrying a
 * StateCode. Private helpers turn the program's local option and sort bitmasks into the numeric or
 * text codes the service expects. Most session-bound calls need a handle that login or login2
 * returned first.
 */
package mdis.allegro.asoap2.apicalls;

import android.util.Log;

import java.util.Vector;

import javax.net.ssl.SSLException;

import mdis.allegro.asoap2.ArrayOfBidliststruct2;
import mdis.allegro.asoap2.ArrayOfCategoryData;
import mdis.allegro.asoap2.ArrayOfFavouritesCategories;
import mdis.allegro.asoap2.ArrayOfFavouritesSellers;
import mdis.allegro.asoap2.ArrayOfItemRemoveWatchStruct;
import mdis.allegro.asoap2.ArrayOfMyAccountStruct2;
import mdis.allegro.asoap2.DoGetBidItem2Response;
import mdis.allegro.asoap2.DoLoginResponse;
import mdis.allegro.asoap2.DoMyAccount2Response;
import mdis.allegro.asoap2.DoQuerySysStatusRes;
import mdis.allegro.asoap2.DurationTimeInfo;
import mdis.allegro.asoap2.ItemRemoveWatchStruct;
import mdis.allegro.asoap2.ItemsList.ArrayOfFilteroptionstype;
import mdis.allegro.asoap2.ItemsList.FilterOptionsType;
import mdis.allegro.asoap2.ItemsList.SortOptionsType;
import mdis.allegro.asoap2.ItemsList.doGetItemsListResponse;
import mdis.allegro.asoap2.ItemsNotAddedStruct;
import mdis.allegro.asoap2.PriceCatInfo;
import mdis.allegro.asoap2.SearchOptType;
import mdis.allegro.asoap2.doAddToWatchListResponse;
import mdis.allegro.asoap2.doAddWatchListResponse;
import mdis.allegro.asoap2.doBidItemResponse;
import mdis.allegro.asoap2.doFindProductByCodeResponse;
import mdis.allegro.asoap2.doFindProductByNameResponse;
import mdis.allegro.asoap2.doGetCategoryPathResponse;
import mdis.allegro.asoap2.doGetCatsDataLimitResponse;
import mdis.allegro.asoap2.doGetFavouriteCategoriesResponse;
import mdis.allegro.asoap2.doGetFavouriteSellersResponse;
import mdis.allegro.asoap2.doGetFeedbackResponse;
import mdis.allegro.asoap2.doGetItemsInfoResponse;
import mdis.allegro.asoap2.doGetSellFormAttribsResponse;
import mdis.allegro.asoap2.doGetSellFormFieldsForCategoryResponse;
import mdis.allegro.asoap2.doGetShipmentDataResponse;
import mdis.allegro.asoap2.doGetSystemTimeResponse;
import mdis.allegro.asoap2.doGetUserItemsResponse;
import mdis.allegro.asoap2.doGetUserLoginResponse;
import mdis.allegro.asoap2.doLoginEncResponse;
import mdis.allegro.asoap2.doMyAccountItemsCountResponse;
import mdis.allegro.asoap2.doRemoveFromWatchListResponse;
import mdis.allegro.asoap2.doSearchResponse;
import mdis.allegro.asoap2.doSendEmailToUserResponse;
import mdis.allegro.asoap2.doShowCatResponse;
import mdis.allegro.asoap2.doShowItemInfoExtResponse;
import mdis.allegro.asoap2.doShowUserResponse;
import mdis.allegro.asoap2.fid.ArrayOfFieldsValue;
import mdis.allegro.asoap2.fid.FieldsValue;
import mdis.allegro.asoap2.postdata.doGetPostBuyDataResponse;
import mdis.allegro.asoap2.sell.doSellSomeAgainResponse;
import mdis.allegro.asoap2.systeminfo.ArrayOfStateInfoStruct;
import mdis.allegro.asoap2.systeminfo.doGetStatesInfoResponse;
import mdis.allegro.asoap2.userlists.SortOptionsStruct;
import mdis.allegro.asoap2.userlists.buy.doGetMyBidItemsResponse;
import mdis.allegro.asoap2.userlists.buy.doGetMyNotWonItemsResponse;
import mdis.allegro.asoap2.userlists.buy.doGetMyWonItemsResponse;
import mdis.allegro.asoap2.userlists.sell.doFinishItemResponse;
import mdis.allegro.asoap2.userlists.sell.doGetMyFutureItemsResponse;
import mdis.allegro.asoap2.userlists.sell.doGetMyNotSoldItemsResponse;
import mdis.allegro.asoap2.userlists.sell.doGetMySellItemsResponse;
import mdis.allegro.asoap2.userlists.sell.doGetMySoldItemsResponse;
import mdis.allegro.asoap2.userlists.watch.doGetMyWatchItemsResponse;
import mdis.allegro.asoap2.userlists.watch.doGetMyWatchedItemsResponse;
import mdis.allegro.bidsystem.WebAPIFault;
import mdis.bidsystem2.category.CategoryRequest;
import mdis.bidsystem2.declaration.ISessionManager;
import mdis.bidsystem2.fid.AttributeValue;
import mdis.bidsystem2.fid.AttributeValuesList;
import mdis.bidsystem2.kern.BidSystemException;
import mdis.bidsystem2.kern.ListType;
import mdis.bidsystem2.kern.StateCode;
import mdis.bidsystem2.options.ListSortOptions;
import mdis.bidsystem2.options.SearchOptions;
import mdis.bidsystem2.options.SearchSortOptions;
import mdis.bidsystem2.options.ViewOptions;
import mdis.bidsystem2.options.ViewSortOptions;
import mdis.bidsystem2.search.SearchRequest;
import mdis.bidsystem2.user.UserListRequest;
import mdis.bidsystem2.viewfilter.OptionsListAnalyser;
import mdis.bidsystem2.viewfilter.ViewFilterOption;
import mdis.bidsystem2.viewfilter.ViewFilterOptionsList;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.Transport;
import org.xmlpull.v1.XmlPullParserException;

public class AllegroWebAPI2  {

    /**
     * Source of the session handle, the getHighliteState value sent as webapiKey, and the country
     * code. It is read at the moment each request is built, so a handle or key changed between
     * calls is picked up without recreating this object.
     */
    private ISessionManager mSessionManager = null;
    /**
     * Created together with this object and kept for its lifetime. Every request method asks it
     * for the transport and the serialization envelope before building the call, and nothing else
     * in this class holds connection state.
     */
    private SessionConnection2 mConnection = new SessionConnection2();

    /**
     * Only stores the manager. A null manager is not rejected here; the first request method that
     * reads a handle, key or country code through it would fail at that point instead.
     */
    public AllegroWebAPI2( ISessionManager sessionManager ) {
        mSessionManager = sessionManager;
    }

    /**
     * Fetches one page of the user's account list of the given kind. The list kind is turned into
     * the service's accountType name by getListName, and the offset and limit are sent as decimal
     * strings. The parsed DoMyAccount2Response is returned as-is, and getUserAuctionsListID builds
     * on this method.
     */
    public DoMyAccount2Response getUserAuctionsList(mdis.bidsystem2.kern.ListType type,
    									Integer iLimit,
    									Integer iOffset)
            throws BidSystemException {

        // The request element name plus the service namespace identifies the operation body. The
        // same namespace is used for the response template below so the parser can match the
        // reply.
        SoapObject myCall = new SoapObject("https://webapi.allegro.pl/service.php","DoMyAccount2Request");

        Transport transport = mConnection.getTransport();
        SoapSerializationEnvelope envelope = mConnection.getEnvelope();
        Vector vc = new Vector();

        // addPropertyIfValue omits a property whose value is null, so a missing session handle
        // produces a request without that field rather than a literal null.
        myCall.addPropertyIfValue( "sessionHandle",	mSessionManager.getSessionHandle());
        // getListName returns an empty string for list kinds it does not map, and an empty string
        // is still a value, so it is sent.
        myCall.addPropertyIfValue( "accountType",	getListName(type));
        // toString is called on the boxed values before addPropertyIfValue sees them, so iOffset
        // and iLimit must be non-null here. For example, offset 20 and limit 10 go out as the text
        // values "20" and "10".
        myCall.addPropertyIfValue( "offset",		iOffset.toString());
        myCall.addPropertyIfValue( "limit",			iLimit.toString());

        // The request body must be attached to the envelope before transport.call, because the
        // call serializes whatever the envelope holds as its output object at that moment.
        envelope.setOutputSoapObject(myCall);
        // The PropertyInfo names the expected response element and gives its Java class. It is
        // wrapped in a template SoapObject and added to the envelope so the parser knows which
        // type to build when that element arrives.
        PropertyInfo info = new PropertyInfo();
        info.name = "doMyAccount2Response";
        info.type = new DoMyAccount2Response().getClass();
        SoapObject param = new SoapObject("https://webapi.allegro.pl/service.php", "DoMyAccount2Request");
        param.addPropertyIfValue( info, "not important what this is");
        envelope.addTemplate(param);
        // A throwaway instance is created only so its register method can install the type
        // mappings on this envelope. This must happen before the call, because the reply is parsed
        // during transport.call.
        new DoMyAccount2Response().register( envelope );

        // SSLException is caught before the general Exception because it is a subclass. In the
        // reverse order the second clause could never be reached, which Java rejects at compile
        // time. TLS failures become ERR_CONNECTION_RESET, and any other transport or parse failure
        // becomes ERR_HTTP.
        try {
            transport.call("ns1:DoMyAccount2", envelope);
        } catch (SSLException e) {
        	printException(e);
			throw new BidSystemException(StateCode.ERR_CONNECTION_RESET);
		} catch (Exception e) {
        	printException(e);
			throw new BidSystemException(StateCode.ERR_HTTP);
		}
		
        // getResponse throws the SoapFault when the reply body was a SOAP fault. The fault code is
        // then translated by toStateCode, and any other failure, such as a ClassCastException from
        // an unexpected body, becomes ERR_UNKNOWN.
        try {
        	DoMyAccount2Response auctionsInfoResponse = (DoMyAccount2Response) envelope.getResponse();
            return auctionsInfoResponse;
        } catch (SoapFault e) {
            // Only the fault string goes to standard error. The thrown exception carries just the
            // mapped code, so callers cannot read the server's text from it.
            System.err.println(e.faultstring);
            throw new BidSystemException(toStateCode(e.faultcode));
        } catch (Exception e) {
            printException(e);
            throw new BidSystemException(StateCode.ERR_UNKNOWN);
        }

    }

    /**
     * Lists the items of another user by numeric ID. It needs no session handle, only the key from
     * getHighliteState and a country ID. The numbers are passed as boxed values rather than
     * strings, so a null country, offset or limit is simply left out of the request.
     */
    public doGetUserItemsResponse doGetUserItems(Long userID, Integer countryID, Integer iLimit, Integer iOffset) throws BidSystemException {

        SoapObject myCall = new SoapObject("https://webapi.allegro.pl/service.php","DoGetUserItemsRequest");

        Transport transport = mConnection.getTransport();
        SoapSerializationEnvelope envelope = mConnection.getEnvelope();

        myCall.addPropertyIfValue( "userId", userID );
        // The key comes from the session manager on every call, so this works before any login as
        // long as the manager already holds a key.
        myCall.addPropertyIfValue( "webapiKey", mSessionManager.getHighliteState() );
        myCall.addPropertyIfValue( "countryId", countryID );
        myCall.addPropertyIfValue( "offset",  iOffset);
        myCall.addPropertyIfValue( "limit",   iLimit);

        envelope.setOutputSoapObject(myCall);
        PropertyInfo info = new PropertyInfo();
        info.name = "doGetUserItemsResponse";
        info.type = new doGetUserItemsResponse().getClass();
        SoapObject param = new SoapObject("https://webapi.allegro.pl/service.php", "doGetUserItemsResponse");
        param.addPropertyIfValue( info, "not important what this is");
        envelope.addTemplate(param);
        new doGetUserItemsResponse().register( envelope );

        try {
            transport.call("ns1:doGetUserItems", envelope);
        } catch (SSLException e) {
            printException(e);
            throw new BidSystemException(StateCode.ERR_CONNECTION_RESET);
        } catch (Exception e) {
            printException(e);
            throw new BidSystemException(StateCode.ERR_HTTP);
        }

        try {
            doGetUserItemsResponse auctionsInfoResponse = (doGetUserItemsResponse) envelope.getResponse();
            return auctionsInfoResponse;
        } catch (SoapFault e) {
            System.err.println(e.faultstring);
            throw new BidSystemException(toStateCode(e.faultcode));
        } catch (Exception e) {
        	printException(e);
            throw new BidSystemException(StateCode.ERR_UNKNOWN);
        }
    }

    /**
     * Asks the service how many items the given account list holds and returns only that number.
     * The template declares the result as an integer field named myaccountItemsCount, matching the
     * field read at the end.
     */
    public Integer doMyAccountItemsCount(mdis.bidsystem2.kern.ListType type)
            throws BidSystemException {

        SoapObject myCall = new SoapObject("https://webapi.allegro.pl/service.php","DoMyAccountItemsCountRequest");

        Transport transport = mConnection.getTransport();
        SoapSerializationEnvelope envelope = mConnection.getEnvelope();

        // Uses the same sessionHandle and accountType pair as getUserAuctionsList, so a count and
        // a page request for the same ListType refer to the same server list.
        myCall.addPropertyIfValue( "sessionHandle",	mSessionManager.getSessionHandle());
        myCall.addPropertyIfValue( "accountType",		getListName(type)	);

        envelope.setOutputSoapObject(myCall);
        PropertyInfo info = new PropertyInfo();
        info.name = "myaccountItemsCount";
        info.type = PropertyInfo.INTEGER_CLASS;
        SoapObject param = new SoapObject("https://webapi.allegro.pl/service.php", "doMyAccountItemsCount");
        param.addPropertyIfValue( info, "not important what this is");
        envelope.addTemplate(param);
        new doMyAccountItemsCountResponse().register( envelope );

        try {
            transport.call("ns1:doMyAccountItemsCount", envelope);
        } catch (SSLException e) {
        	printException(e);
			throw new BidSystemException(StateCode.ERR_CONNECTION_RESET);
		} catch (Exception e) {
        	printException(e);
			throw new BidSystemException(StateCode.ERR_HTTP);
		}
		
		// The variable is declared outside the try so the count can be read after the fault
		// handling. Every failing path in the try throws, so it is always assigned once execution
		// reaches the return.
		doMyAccountItemsCountResponse auctionsInfoResponse;

		try {
        	auctionsInfoResponse = (doMyAccountItemsCountResponse) envelope.getResponse();
        } catch (SoapFault e) {
            System.err.println(e.faultstring);
            throw new BidSystemException(toStateCode(e.faultcode));
        } catch (Exception e) {
        	printException(e);
            throw new BidSystemException(StateCode.ERR_UNKNOWN);
        }

        return auctionsInfoResponse.myaccountItemsCount;
    }


    /**
     * Returns just the item IDs of one page of an account list, in the order the service returned
     * them. It delegates the SOAP work, and all its exceptions, to getUserAuctionsList. For
     * example, a page of three account records with IDs 11, 12 and 13 yields the vector [11, 12,
     * 13].
     */
    public Vector<Long> getUserAuctionsListID (mdis.bidsystem2.kern.ListType type, Integer iCount, Integer iOffset)
            throws BidSystemException {
		
        
       Vector<Long> v = new Vector<Long>();
       Integer j = 0;
       DoMyAccount2Response response = getUserAuctionsList(type,iCount,iOffset);
       ArrayOfMyAccountStruct2 vo = response.myAccount;
       // The Integer counter is unboxed for the comparison with size and re-boxed on j++. An empty
       // page skips the loop and returns an empty vector.
       while(j<vo.size())
       {
    	   v.addElement(vo.get(j).getID());
    	   j++;
       }
       return v;
    }

    /**
     * Removes one item from the user's watch list and returns 1 or 0 from the first per-item
     * result record. The sErrDesc parameter is not read or written by this method.
     */
    public Integer removeAuction( Long lAuctionID, String sErrDesc )
            throws BidSystemException {

        SoapObject myCall = new SoapObject("https://webapi.allegro.pl/service.php","DoRemoveFromWatchListRequest");

        Transport transport = mConnection.getTransport();
        SoapSerializationEnvelope envelope = mConnection.getEnvelope();

        // The service takes an array of item IDs, so the single ID is wrapped in a one-element
        // vector.
        Vector v = new Vector();
        v.add(lAuctionID);

        myCall.addPropertyIfValue( "sessionHandle",	mSessionManager.getSessionHandle());
        myCall.addPropertyIfValue( "itemsIdArray",	v);

        envelope.setOutputSoapObject(myCall);
        PropertyInfo info = new PropertyInfo();
        info.name = "doRemoveFromWatchListResponse";
        info.type = new doRemoveFromWatchListResponse().getClass();
        // The template element name differs from the response class name, but the PropertyInfo
        // inside still ties the doRemoveFromWatchListResponse element to its Java class.
        SoapObject param = new SoapObject("https://webapi.allegro.pl/service.php", "ns1:ArrayOfItemRemoveWatchStruct");
        param.addPropertyIfValue( info, "not important what this is");
        envelope.addTemplate(param);
        new doRemoveFromWatchListResponse().register( envelope );

		try {
            transport.call("ns1:doRemoveFromWatchList", envelope);
        } catch (SSLException e) {
            printException(e);
            throw new BidSystemException(StateCode.ERR_CONNECTION_RESET);
        } catch (Exception e) {
            printException(e);
            throw new BidSystemException(StateCode.ERR_HTTP);
        }

        doRemoveFromWatchListResponse auctionsInfoResponse;
        try {
            auctionsInfoResponse = (doRemoveFromWatchListResponse) envelope.getResponse();
		} catch (SoapFault e) {
            System.err.println(e.toString());
            throw new BidSystemException(toStateCode(e.faultcode));
		} catch (Exception e) {
            printException(e);
            throw new BidSystemException(StateCode.ERR_UNKNOWN);
		}

        // Only the first record is inspected, since the request carried exactly one ID. A null or
        // empty array falls through to the final return 0. When a record exists, a result of 0
        // maps to 0 and any other result maps to 1; for example, a result of 5 yields 1.
        ArrayOfItemRemoveWatchStruct vItemRemoveWatchStruct = auctionsInfoResponse.getArrayOfItemRemoveWatchStruct();

        if( (vItemRemoveWatchStruct != null) && (vItemRemoveWatchStruct.size() > 0) )
        {
            ItemRemoveWatchStruct veo = vItemRemoveWatchStruct.elementAt( 0 );
            Integer result = veo.result;

            if(result == 0)
                return 0;
            else
                return 1;
        }

        return 0;
    }

	/**
	 * Adds one item to the watch list through the older add operation. It returns 1 when the reply
	 * lists at least one added item ID and 0 when that list is empty, so with a single requested
	 * ID this reads as success or failure.
	 */
	public Integer watchAuction1( Long lAuctionID )
   	 	throws BidSystemException {

	    SoapObject myCall = new SoapObject("https://webapi.allegro.pl/service.php","DoAddWatchListRequest");
	
	    Transport transport = mConnection.getTransport();
	    SoapSerializationEnvelope envelope = mConnection.getEnvelope();
	
	    Vector v = new Vector();
	    v.add(lAuctionID);
	
	    myCall.addPropertyIfValue( "sessionHandle",	mSessionManager.getSessionHandle());
	    myCall.addPropertyIfValue( "itemsIdArray",	v);
	
	    envelope.setOutputSoapObject(myCall);
	    PropertyInfo info = new PropertyInfo();
	    info.name = "doAddWatchListResponse";
	    info.type = new doAddWatchListResponse().getClass();
	    SoapObject param = new SoapObject("https://webapi.allegro.pl/service.php", "ns1:doAddWatchListResponse");
	    param.addPropertyIfValue( info, "not important what this is");
	    envelope.addTemplate(param);
	    new doAddWatchListResponse().register( envelope );
	
		try {
	        transport.call("ns1:doAddWatchList", envelope);
	    } catch (SSLException e) {
	        printException(e);
	        throw new BidSystemException(StateCode.ERR_CONNECTION_RESET);
	    } catch (Exception e) {
	        printException(e);
	        throw new BidSystemException(StateCode.ERR_HTTP);
	    }
	
	    doAddWatchListResponse auctionsInfoResponse;
	    try {
	    		auctionsInfoResponse = (doAddWatchListResponse) envelope.getResponse();
			} catch (SoapFault e) {
	        System.err.println(e.toString());
	        throw new BidSystemException(toStateCode(e.faultcode));
			} catch (Exception e) {
	        printException(e);
	        throw new BidSystemException(StateCode.ERR_UNKNOWN);
			}
	
	    // Any size above zero counts as success. The method sends a one-element ID vector, so in
	    // practice the only outcomes are 0 or 1 added IDs.
	    if( auctionsInfoResponse.getArrayOfItemsIdAdded().size() == 0 )
	    	return Integer.valueOf(0);
	    else
	    	return Integer.valueOf(1);
	    
	}

    /**
     * Adds one item to the watch list through the newer operation and reports why it failed when
     * the service says so. It returns 1 when exactly one item was added. Otherwise it returns 0
     * and leaves the reason, if any, in sErrDesc[0].
     */
    public Integer watchAuction( Long lAuctionID, String sErrDesc[] )
    	 	throws BidSystemException {

	    SoapObject myCall = new SoapObject("https://webapi.allegro.pl/service.php","DoAddToWatchListRequest");
	
	    Transport transport = mConnection.getTransport();
	    SoapSerializationEnvelope envelope = mConnection.getEnvelope();
	
	    Vector v = new Vector();
	    v.add(lAuctionID);
	
	    // This operation names its fields sessionId and itemIds, unlike watchAuction1's
	    // sessionHandle and itemsIdArray, because it targets a different request element.
	    myCall.addPropertyIfValue( "sessionId",	mSessionManager.getSessionHandle());
	    myCall.addPropertyIfValue( "itemIds",	v);
	
	    envelope.setOutputSoapObject(myCall);
	    PropertyInfo info = new PropertyInfo();
	    info.name = "doAddToWatchListResponse";
	    info.type = new doAddToWatchListResponse().getClass();
	    SoapObject param = new SoapObject("https://webapi.allegro.pl/service.php", "ns1:WatchListInfoStruct");
	    param.addPropertyIfValue( info, "not important what this is");
	    envelope.addTemplate(param);
	    new doAddToWatchListResponse().register( envelope );
	
		try {
	        transport.call("ns1:doAddToWatchList", envelope);
	    } catch (SSLException e) {
	        printException(e);
	        throw new BidSystemException(StateCode.ERR_CONNECTION_RESET);
	    } catch (Exception e) {
	        printException(e);
	        throw new BidSystemException(StateCode.ERR_HTTP);
	    }
	
	    doAddToWatchListResponse auctionsInfoResponse;
	    try {
	    		auctionsInfoResponse = (doAddToWatchListResponse) envelope.getResponse();
			} catch (SoapFault e) {
	        System.err.println(e.toString());
	        throw new BidSystemException(toStateCode(e.faultcode));
			} catch (Exception e) {
	        printException(e);
	        throw new BidSystemException(StateCode.ERR_UNKNOWN);
			}
	
	    Integer added = 0;
	    
	    // Success requires exactly one added ID, so a reply reporting zero IDs, or more than one,
	    // is treated as not added.
	    if( auctionsInfoResponse.mWatchListInfoStruct.getArrayOfItemsAdded().size() == 1 )
	    	added = Integer.valueOf(1);
		else
		{
	
		    added = Integer.valueOf(0);
		    // The first slot is written on every unsuccessful add, so callers must pass a non-null
		    // array with at least one element. After this line the slot holds either an empty
		    // string or the server's error description.
		    sErrDesc[0] = "";
		    
		    // A description is copied only when exactly one not-added record came back. Any other
		    // count leaves sErrDesc[0] empty.
		    if( auctionsInfoResponse.mWatchListInfoStruct.getArrayOfItemsNotAddedStruct().size() == 1 )
		    {
		    	ItemsNotAddedStruct veo = auctionsInfoResponse.mWatchListInfoStruct.getArrayOfItemsNotAddedStruct().elementAt( 0 );
		    	if( (veo.mItemErrorDescription != null) && (sErrDesc != null ))
		    	{
		    		// Appending to the empty string set just above means the slot ends up holding
		    		// exactly the single record's description.
		    		sErrDesc[0] += veo.mItemErrorDescription;
		    	}
		    }
		}
	    
	    return added;
	}
    
    /**
     * Fetches full details for several items in one request. Descriptions and attributes are
     * always requested and company and product information never are. Image URLs and postage
     * options follow the two caller flags, and a null flag is omitted from the request altogether.
     */
    public doGetItemsInfoResponse getAuctionsInfo(Vector<Long> vIDs, Integer imageUrls, Integer postageInfo)
            throws BidSystemException {

            SoapObject myCall = new SoapObject("https://webapi.allegro.pl/service.php","DoGetItemsInfoRequest");

            Transport transport = mConnection.getTransport();
            SoapSerializationEnvelope envelope = mConnection.getEnvelope();

            myCall.addPropertyIfValue( "sessionHandle",	mSessionManager.getSessionHandle());
            // The whole ID vector is sent as one array property, so the response carries entries
            // for several items. An empty vector still produces the request, with an empty array.
            myCall.addPropertyIfValue( "itemsIdArray",	vIDs);
            myCall.addPropertyIfValue( "getDesc",		1);
            myCall.addPropertyIfValue( "getImageUrl",	imageUrls);
            myCall.addPropertyIfValue( "getAttribs",	1);
            myCall.addPropertyIfValue( "getPostageOptions", postageInfo);
            myCall.addPropertyIfValue( "getCompanyInfo",	0);
            myCall.addPropertyIfValue( "getProductInfo",	0);

            envelope.setOutputSoapObject(myCall);
            PropertyInfo info = new PropertyInfo();
            info.name = "doGetItemsInfoResponse";
            info.type = new doGetItemsInfoResponse().getClass();
            SoapObject param = new SoapObject("https://webapi.allegro.pl/service.php", "ns1:doGetItemsInfoResponse");
            param.addPropertyIfValue( info, "not important what this is");
            envelope.addTemplate(param);
            new doGetItemsInfoResponse().register( envelope );

            try {
                    transport.call("ns1:doGetUserItemsResponse", envelope);
            } catch (SSLException e) {
                    printException(e);
                    throw new BidSystemException(StateCode.ERR_CONNECTION_RESET);
            } catch (Exception e) {
                    printException(e);
                    throw new BidSystemException(StateCode.ERR_HTTP);
            }

            doGetItemsInfoResponse auctionsInfoResponse;
            try {
                    auctionsInfoResponse = (doGetItemsInfoResponse) envelope.getResponse();
            } catch (SoapFault e) {
                    System.err.println(e.toString());
                    throw new BidSystemException(toStateCode(e.faultcode));
            } catch (Exception e) {
                    printException(e);
                    throw new BidSystemException(StateCode.ERR_UNKNOWN);
            }

            // The response is returned without inspection, so items the service did not return are
            // simply absent from it.
            return auctionsInfoResponse;
    }


	/**
	 * Fetches extended information for a single item. The postageInfo flag also decides whether
	 * every other detail is requested, so the method serves both as a full detail fetch and as a
	 * postage-only fetch.
	 */
	public doShowItemInfoExtResponse doShowItemInfoExt(Long auctionID, Integer postageInfo)
	   		throws BidSystemException {

		SoapObject myCall = new SoapObject("https://webapi.allegro.pl/service.php","DoShowItemInfoExtRequest");
	
	    Transport transport = mConnection.getTransport();
	    SoapSerializationEnvelope envelope = mConnection.getEnvelope();
	
	    // the other details are requested only when postage options are not
	    Integer flag = 0;
	    
	    // With postageInfo 1 every other flag stays 0, so only postage options are requested. Any
	    // other value sets them all to 1, for example postageInfo 0 requests descriptions, images,
	    // attributes, company and product data but no postage. postageInfo must be non-null
	    // because intValue is called on it.
	    if( postageInfo.intValue() != 1 ) 	flag = 1;
	    
	    myCall.addPropertyIfValue( "sessionHandle",	mSessionManager.getSessionHandle());
	    myCall.addPropertyIfValue( "itemId",	auctionID);
	    myCall.addPropertyIfValue( "getDesc",	flag);
	    myCall.addPropertyIfValue( "getImageUrl",	flag);
	    myCall.addPropertyIfValue( "getAttribs",	flag);
	    // The caller's value is passed through unchanged, so a value other than 0 or 1, such as 2,
	    // reaches the service as-is while the other flags are set to 1.
	    myCall.addPropertyIfValue( "getPostageOptions", postageInfo);
	    myCall.addPropertyIfValue( "getCompanyInfo",	flag);
	    myCall.addPropertyIfValue( "getProductInfo",	flag);

	    
	    envelope.setOutputSoapObject(myCall);
	    PropertyInfo info = new PropertyInfo();
	    info.name = "doShowItemInfoExtResponse";
	    info.type = new doShowItemInfoExtResponse().getClass();
	    SoapObject param = new SoapObject("https://webapi.allegro.pl/service.php", "ns1:doShowItemInfoExtResponse");
	    param.addPropertyIfValue( info, "not important what this is");
	    envelope.addTemplate(param);
	    new doShowItemInfoExtResponse().register( envelope );
	
		try
		{
	        transport.call("ns1:doShowItemInfoExtResponse", envelope);
	    } catch (SSLException e) {
	        printException(e);
	        throw new BidSystemException(StateCode.ERR_CONNECTION_RESET);
	    } catch (Exception e) {
	        printException(e);
	        throw new BidSystemException(StateCode.ERR_HTTP);
	    }
	    
	    doShowItemInfoExtResponse showItemInfoExtResponse;
	    try
	    {
	    		showItemInfoExtResponse = (doShowItemInfoExtResponse) envelope.getResponse();
			} catch (SoapFault e) {
	        System.err.println(e.toString());
	        throw new BidSystemException(toStateCode(e.faultcode));
			} catch (Exception e) {
	        printException(e);
	        throw new BidSystemException(StateCode.ERR_UNKNOWN);
			}

	    return showItemInfoExtResponse;
	    
	}
	    
	/**
	 * Runs a free-text search. It copies the query string, paging, category and user from the
	 * SearchRequest into a SearchOptType, and folds in the optional filter and sort flags. The
	 * SearchOptType is then sent as the single searchQuery property next to the session handle.
	 */
	public doSearchResponse search(SearchRequest searchRequest)
   		throws BidSystemException {

	    SoapObject myCall = new SoapObject("https://webapi.allegro.pl/service.php","DoSearchRequest");
	
	    Transport transport = mConnection.getTransport();
	    SoapSerializationEnvelope envelope = mConnection.getEnvelope();

	    
	    // A fresh SearchOptType is filled on every call, so no settings from a previous search
	    // carry over.
	    SearchOptType searchParams = new SearchOptType();
	    
	    searchParams.setSearchString(searchRequest.getSearchString());
	    searchParams.setSearchOffset(searchRequest.getSearchOffset());
	    searchParams.setSearchLimit(searchRequest.getSearchLimit());

	    searchParams.setCategory(searchRequest.getCategory());
	    searchParams.setUser(searchRequest.getUserId());
	    
	    // Only the presence of search options is checked, but doSearchSetOptions also reads the
	    // sort options. A request with options set therefore also needs non-null sort options.
	    if( searchRequest.getSearchOptions() != null )
	    	doSearchSetOptions( searchParams, searchRequest.getSearchOptions(), searchRequest.getSearchSortOptions());
	    
	    myCall.addPropertyIfValue( "sessionHandle",	mSessionManager.getSessionHandle());
	    // The nested SearchOptType is passed as one property value. How it is serialized is
	    // decided by that type itself rather than by this method.
	    myCall.addPropertyIfValue( "searchQuery",	searchParams);
	
	    envelope.setOutputSoapObject(myCall);
	    PropertyInfo info = new PropertyInfo();
	    info.name = "doSearchResponse";
	    info.type = new doSearchResponse().getClass();
	    SoapObject param = new SoapObject("https://webapi.allegro.pl/service.php", "ns1:doSearchResponse");
	    param.addPropertyIfValue( info, "not important what this is");
	    envelope.addTemplate(param);
	    new doSearchResponse().register( envelope );

	
		try {
	        transport.call("ns1:doSearchResponse", envelope);
	    } catch (SSLException e) {
	        printException(e);
	        throw new BidSystemException(StateCode.ERR_CONNECTION_RESET);
	    } catch (Exception e) {
	        printException(e);
	        throw new BidSystemException(StateCode.ERR_HTTP);
	    }
		
	    doSearchResponse searchResponse;

	    	
	    try {
	    	searchResponse = (doSearchResponse) envelope.getResponse();
		} catch (SoapFault e) {
	        System.err.println(e.toString());
	        throw new BidSystemException(toStateCode(e.faultcode));
		} catch (Exception e) {
	        printException(e);
	        throw new BidSystemException(StateCode.ERR_UNKNOWN);
		}
	    return searchResponse;
	    
	}

    // maps the local option and sort flags onto the search query's option bits and order codes
    private void doSearchSetOptions(SearchOptType request,
    									SearchOptions searchOptions, SearchSortOptions sortOptions) {

            // Each filter flag adds a distinct power of two, so the sum equals the bitwise OR of
            // the selected bits and no pair of flags can collide.
            Integer options = 0;
            Integer sort = 0;

            // For example, BUYNOW_ONLY together with FREE_SHIPMENT_ONLY gives 8 + 1024 = 1032.
            // With no flags set the options value stays 0.
            if( (searchOptions.mSearchOptions & SearchOptions.BUYNOW_ONLY) != 0)
                    options += 8;
            if( (searchOptions.mSearchOptions & SearchOptions.SEARCH_DESCRIPTION) != 0)
                    options += 2;
            if( (searchOptions.mSearchOptions & SearchOptions.SEARCH_IN_FINISHED) != 0)
                    options += 16;
            if( (searchOptions.mSearchOptions & SearchOptions.FREE_SHIPMENT_ONLY) != 0)
                    options += 1024;
            if( (searchOptions.mSearchOptions & SearchOptions.NO_REGISTRATION_ONLY) != 0)
                    options += 512;
            if( (searchOptions.mSearchOptions & SearchOptions.NEW_ONLY) != 0)
                    options += 4;
            if( (searchOptions.mSearchOptions & SearchOptions.ITEM_STATE_ONLY_NEW) != 0)
                    options += 32768;
            if( (searchOptions.mSearchOptions & SearchOptions.ITEM_STATE_ONLY_USED) != 0)
                    options += 65536;
            // Ascending wins when both direction flags are present. When neither is set,
            // setOrderType is not called and the SearchOptType keeps whatever order type it was
            // created with.
            if( (sortOptions.mSortOptions & SearchSortOptions.SORT_DIRECTION_UP) != 0)
                    request.setOrderType(0);
            else
            if( (sortOptions.mSortOptions & SearchSortOptions.SORT_DIRECTION_DOWN) != 0)
                    request.setOrderType(1);

            // The first matching flag wins, in the order end time, name, price, offer count. For
            // example, SORT_BY_NAME together with SORT_BY_PRICE gives 8. With none of them set, 0
            // is sent.
            if( (sortOptions.mSortOptions & SearchSortOptions.SORT_BY_END_TIME) != 0)
                    sort = 1;
            else if( (sortOptions.mSortOptions & SearchSortOptions.SORT_BY_NAME) != 0)
                    sort = 8;
            else if( (sortOptions.mSortOptions & SearchSortOptions.SORT_BY_PRICE) != 0)
                    sort = 4;
            else if( (sortOptions.mSortOptions & SearchSortOptions.SORT_BY_OFFERS_COUNT) != 0)
                    sort = 2;

            // Price bounds, city and country state are copied unconditionally from the search
            // options, so unset values there flow into the query as they stand.
            request.setMinPrice( searchOptions.mMinPrice );
            request.setMaxPrice( searchOptions.mMaxPrice );
            request.setSearchCity( searchOptions.mSearchCity );
            request.setState( searchOptions.mSearchCountryState );
            request.setOptions(options);
            request.setOrder(sort);

    }

	/**
	 * Looks up a catalogue product by its code. Unlike most methods here, any transport failure
	 * other than a TLS error is reported as ERR_BS_PRODUCT_NOT_FOUND rather than ERR_HTTP.
	 */
	public doFindProductByCodeResponse findProduct( String code )
    	throws BidSystemException {
		
            SoapObject myCall = new SoapObject("https://webapi.allegro.pl/service.php","DoFindProductByCodeRequest");
            // Starts as null. It stays null when getResponse fails with something other than a
            // SOAP fault, because that case is only logged.
            doFindProductByCodeResponse retval = null;
            Transport transport = mConnection.getTransport();
            SoapSerializationEnvelope envelope = mConnection.getEnvelope();
            myCall.addPropertyIfValue( "sessionHandle", mSessionManager.getSessionHandle());
            myCall.addPropertyIfValue( "productCode ", 	code);
        
        	envelope.setOutputSoapObject(myCall);
        	PropertyInfo info = new PropertyInfo();
            info.name = "doFindProductByCodeResponse";
            info.type = new doFindProductByCodeResponse().getClass();
            SoapObject param = new SoapObject("https://webapi.allegro.pl/service.php", "ns1:doFindProductByCodeResponse");
            param.addPropertyIfValue( info, "not important what this is");
            envelope.addTemplate(param);
            new doFindProductByCodeResponse().register( envelope );
            try {
            	transport.call("ns1:doFindProductByCodeResponse", envelope);

            } catch (SSLException e) {
                printException(e);
                throw new BidSystemException(StateCode.ERR_CONNECTION_RESET);
            } catch (XmlPullParserException e) {
            	printException(e);
            	throw new BidSystemException(StateCode.ERR_BS_PRODUCT_NOT_FOUND);
    		} catch (Exception e) {
                printException(e);
                throw new BidSystemException(StateCode.ERR_BS_PRODUCT_NOT_FOUND);
            }
            // A SOAP fault still throws with the mapped code. Any other failure while reading the
            // response is printed and the method returns null, so callers must check the result.
            try {
            	retval = (doFindProductByCodeResponse) envelope.getResponse();
            } catch (SoapFault e) {
                System.err.println(e.toString());
                throw new BidSystemException(toStateCode(e.faultcode));
            } catch (Exception e) {
                printException(e);
            }
            return retval;
	}

	/**
	 * Searches the product catalogue by name within one category. Its request, template and error
	 * handling match findProduct's: non-TLS transport failures become ERR_BS_PRODUCT_NOT_FOUND,
	 * and non-fault response failures leave a null result.
	 */
	public doFindProductByNameResponse doFindProductByName( String productName,
					Integer categoryId) throws BidSystemException {
		
	    SoapObject myCall = new SoapObject("https://webapi.allegro.pl/service.php","DoFindProductByNameRequest");
	    // Returned unchanged when the cast or read of the response fails with a non-fault
	    // exception, so a null return means the reply could not be used.
	    doFindProductByNameResponse retval = null;
	    Transport transport = mConnection.getTransport();
	    SoapSerializationEnvelope envelope = mConnection.getEnvelope();
	    myCall.addPropertyIfValue( "sessionHandle", mSessionManager.getSessionHandle());
	    myCall.addPropertyIfValue( "productName", 	productName);
	    myCall.addPropertyIfValue( "categoryId", 	categoryId);

	    envelope.setOutputSoapObject(myCall);
	    PropertyInfo info = new PropertyInfo();
	    info.name = "doFindProductByNameResponse";
	    info.type = new doFindProductByNameResponse().getClass();
	    SoapObject param = new SoapObject("https://webapi.allegro.pl/service.php", "ns1:doFindProductByNameResponse");
	    param.addPropertyIfValue( info, "not important what this is");
	    envelope.addTemplate(param);
	    new doFindProductByNameResponse().register( envelope );
	    try {
	    	transport.call("ns1:doFindProductByNameResponse", envelope);
	
	    } catch (SSLException e) {
	        printException(e);
	        throw new BidSystemException(StateCode.ERR_CONNECTION_RESET);
	    } catch (XmlPullParserException e) {
	    	printException(e);
	    	throw new BidSystemException(StateCode.ERR_BS_PRODUCT_NOT_FOUND);
		} catch (Exception e) {
	        printException(e);
	        throw new BidSystemException(StateCode.ERR_BS_PRODUCT_NOT_FOUND);
	    }
	    try {
	    	retval = (doFindProductByNameResponse) envelope.getResponse();
	    } catch (SoapFault e) {
	        System.err.println(e.toString());
	        throw new BidSystemException(toStateCode(e.faultcode));
	    } catch (Exception e) {
	        printException(e);
	    }
		return retval;
	}

	/**
	 * Lists items by combining fixed filters (category, user, search text) with two optional lists
	 * of view filter options into one filterOptions array. It then adds optional sorting and
	 * paging and returns the parsed list response. The options argument is sent as resultScope;
	 * limit and offset become resultSize and resultOffset.
	 */
	public doGetItemsListResponse doGetItemsList(
			Integer catId,
			Long userId,
			Integer countryCode,
			String searchString,
			ViewFilterOptionsList countryViewFilterList,
			ViewFilterOptionsList categoryViewFilterList,
			ViewSortOptions sortOptions,
			Integer options,
			Integer limit,
			Integer offset
	)
		throws BidSystemException {
		
	    SoapObject myCall = new SoapObject("https://webapi.allegro.pl/service.php","DoGetItemsListRequest");
	    Transport transport = mConnection.getTransport();
	    SoapSerializationEnvelope envelope = mConnection.getEnvelope();
	    // Needs only the key from getHighliteState and the country code, so this listing does not
	    // require a logged-in session handle.
	    myCall.addPropertyIfValue( "webapiKey", 	mSessionManager.getHighliteState());
	    myCall.addPropertyIfValue( "countryId", 	countryCode);
	
	    // Each fixed filter gets its own FilterOptionsType instance. Any combination of category,
	    // user and search can then be added without one entry overwriting another.
	    ArrayOfFilteroptionstype filterOptions = new ArrayOfFilteroptionstype();
	    FilterOptionsType ctFilterOptions = new FilterOptionsType();
	    FilterOptionsType usFilterOptions = new FilterOptionsType();
	    FilterOptionsType stFilterOptions = new FilterOptionsType();
	    
	    // catId and userId are unboxed for the comparison, so both must be non-null. Passing 0 for
	    // either means that filter is not sent.
	    if( catId != 0 ){
	    	ctFilterOptions.filterId = "category";
	    	ctFilterOptions.filterValueId.add(catId.toString());
	    	filterOptions.add(ctFilterOptions);
	    }
	    
	    if( userId != 0 ){
	    	usFilterOptions.filterId = "userId";
	    	usFilterOptions.filterValueId.add(userId.toString());
	    	filterOptions.add(usFilterOptions);
	    }

	    // Unlike the numeric IDs, an empty search string is still sent as a search filter; only
	    // null skips it.
	    if( searchString != null ){
	    	stFilterOptions.filterId = "search";
	    	stFilterOptions.filterValueId.add(searchString);
	    	filterOptions.add(stFilterOptions);
	    }
	    
	    // Country filter options pass through two checks. Options excluded by OptionsListAnalyser
	    // against the same list are skipped first, then options that are not set.
	    if( countryViewFilterList != null )
	    {
	    	FilterOptionsType filter = null;
	    	for (ViewFilterOption viewFilterOption : countryViewFilterList)
			{
	    		if(OptionsListAnalyser.IsOptionExcluded(countryViewFilterList, viewFilterOption))
	    			continue;
				
				if(viewFilterOption.isSet() == false)
					continue;
				
	    		// A new FilterOptionsType is built for every option that passes. The array keeps
	    		// distinct objects even though the local variable is reused across iterations.
	    		filter = new FilterOptionsType();
	    		
	    		filter.filterId = viewFilterOption.getViewFilter().filterId;
	    		
	    		// Range filters carry their bounds in filterValueRange and get one empty-string
	    		// value ID alongside them. Non-range filters copy all selected value IDs instead.
	    		// For example, a price range from 10 to 50 yields min 10, max 50 and a value list
	    		// of [""].
	    		if(viewFilterOption.getViewFilter().isRange())
	    		{
	    			filter.filterValueRange.rangeValueMin = viewFilterOption.getMinValue();
	    			filter.filterValueRange.rangeValueMax = viewFilterOption.getMaxValue();
	    			filter.filterValueId.add("");	    			
	    		}
	    		else
	    		{
	    			filter.filterValueId.addAll(viewFilterOption.getValueIdArray());
	    		}
    			filterOptions.add(filter);
			}	    	
	    }
	    
	    // Category filters are only checked for being set. The exclusion check applied to the
	    // country list is not applied here.
	    if( categoryViewFilterList != null )
	    {
	    	FilterOptionsType filter = null;
	    	for (ViewFilterOption viewFilterOption : categoryViewFilterList)
			{
				if(viewFilterOption.isSet() == false)
					continue;
				
	    		filter = new FilterOptionsType();
	    		
	    		filter.filterId = viewFilterOption.getViewFilter().filterId;
	    		
	    		if(viewFilterOption.getViewFilter().isRange())
	    		{
	    			filter.filterValueRange.rangeValueMin = viewFilterOption.getMinValue();
	    			filter.filterValueRange.rangeValueMax = viewFilterOption.getMaxValue();
	    			filter.filterValueId.add("");
	    		}
	    		else
	    		{
	    			filter.filterValueId.addAll(viewFilterOption.getValueIdArray());
	    		}
	    		
	    	filterOptions.add(filter);
			}	    	
	    }
	   
	    // The array's type mapping is registered on the envelope before it is added as a property.
	    // The array is sent even when no filter was added, in which case it is empty.
	    filterOptions.register( envelope );
	    myCall.addPropertyIfValue( "filterOptions", filterOptions);
	    
	
	    // Sorting is optional. Without sort options no sortOptions property is sent at all, rather
	    // than a default sort.
	    if( sortOptions != null ){
	    	SortOptionsType so = new SortOptionsType();
	    	setSortOptionsType( so, sortOptions );
	    	myCall.addPropertyIfValue( "sortOptions", so);
	    }
	    
	
	    // Boxed paging values go through addPropertyIfValue, so a null limit, offset or scope is
	    // left out of the request.
	    myCall.addPropertyIfValue( "resultSize", limit);
	    myCall.addPropertyIfValue( "resultOffset", offset);
	    myCall.addPropertyIfValue( "resultScope", options);
	
	    envelope.setOutputSoapObject(myCall);
	    PropertyInfo info = new PropertyInfo();
	    info.name = "doGetItemsListResponse";
	    info.type = new doGetItemsListResponse().getClass();
	    SoapObject param = new SoapObject("https://webapi.allegro.pl/service.php", "ns1:doGetItemsListResponse");
	    param.addPropertyIfValue( info, "not important what this is");
	    envelope.addTemplate(param);
	    new doGetItemsListResponse().register( envelope );
	
	    
		try {
	        transport.call("ns1:doGetItemsListResponse", envelope);
	    } catch (SSLException e) {
	        printException(e);
	        throw new BidSystemException(StateCode.ERR_CONNECTION_RESET);
	    } catch (Exception e) {
	        printException(e);
	        throw new BidSystemException(StateCode.ERR_HTTP);
	    }
		
	    doGetItemsListResponse response;
	    try {
	    	response = (doGetItemsListResponse) envelope.getResponse();
		} catch (SoapFault e) {
	        System.err.println(e.toString());
	        throw new BidSystemException(toStateCode(e.faultcode));
		} catch (Exception e) {
	        printException(e);
	        throw new BidSystemException(StateCode.ERR_UNKNOWN);
		}
		
		
	    return response;
	
	}

	// maps the local sort flags onto the item list's sort type and order names
	private void setSortOptionsType( SortOptionsType sot, ViewSortOptions sortOptions )
    {
    	// The first matching sort flag wins, in the order end time, name, price, offer count. With
    	// none set, sortType keeps the value the new SortOptionsType started with.
    	if( (sortOptions.mSortOptions & ViewSortOptions.SORT_BY_END_TIME )!= 0 )
    		sot.sortType = "endingTime";
    	else
			if( (sortOptions.mSortOptions & ViewSortOptions.SORT_BY_NAME )!= 0 )
    		sot.sortType = "name";
    	else
    		if( (sortOptions.mSortOptions & ViewSortOptions.SORT_BY_PRICE )!= 0 )
    		sot.sortType = "price";
    	else
    		if( (sortOptions.mSortOptions & ViewSortOptions.SORT_BY_OFFERS_COUNT )!= 0 )
    		sot.sortType = "popularity";

    	// Ascending is checked first, so it wins when both direction flags are set. With neither
    	// set, sortOrder is left unchanged.
    	if( (sortOptions.mSortOptions & ViewSortOptions.SORT_DIRECTION_UP )!= 0 )
    		sot.sortOrder = "asc";
    	else if( (sortOptions.mSortOptions & ViewSortOptions.SORT_DIRECTION_DOWN )!= 0 )
    		sot.sortOrder = "desc";
    }

	
    

    /**
     * Lists the items of one category. The view options, sort options and attribute filters are
     * turned into request fields by doShowCatSetOptions, and the response is returned as parsed.
     */
    public doShowCatResponse getCategoryInfo(CategoryRequest categoryRequest) 
    	throws BidSystemException {

	    SoapObject myCall = new SoapObject("https://webapi.allegro.pl/service.php","DoShowCatRequest");
	
	    Transport transport = mConnection.getTransport();
	    SoapSerializationEnvelope envelope = mConnection.getEnvelope();
		
	    myCall.addPropertyIfValue( "sessionHandle", mSessionManager.getSessionHandle());
	    myCall.addPropertyIfValue( "catId", 		categoryRequest.getId());
	 
	    // The helper appends its properties to myCall here. ksoap2 serializes properties in the
	    // order they were added, so the option fields appear between catId and catItemsOffset.
	    doShowCatSetOptions( myCall, categoryRequest.getViewOptions(), categoryRequest.getViewSortOptions(),categoryRequest, envelope);
	
	    myCall.addPropertyIfValue( "catItemsOffset", categoryRequest.getSearchOffset());
	    myCall.addPropertyIfValue( "catItemsLimit", categoryRequest.getSearchLimit());
	    // The fulfilment-time field is always sent as 0, whatever the request holds.
	    myCall.addPropertyIfValue( "catOrderFulfillmentTime",	0);
	
	    envelope.setOutputSoapObject(myCall);
	    PropertyInfo info = new PropertyInfo();
	    info.name = "doShowCatResponse";
	    info.type = new doShowCatResponse().getClass();
	    SoapObject param = new SoapObject("https://webapi.allegro.pl/service.php", "ns1:doShowCatResponse");
	    param.addPropertyIfValue( info, "not important what this is");
	    envelope.addTemplate(param);
	    new doShowCatResponse().register( envelope );
	    
	    
		try {
	        transport.call("ns1:doShowCatResponse", envelope);
	    } catch (SSLException e) {
	        printException(e);
	        throw new BidSystemException(StateCode.ERR_CONNECTION_RESET);
	    } catch (Exception e) {
	        printException(e);
	        throw new BidSystemException(StateCode.ERR_HTTP);
	    }
		
	    doShowCatResponse showCatResponse;
	    try {
	    	showCatResponse = (doShowCatResponse) envelope.getResponse();
		} catch (SoapFault e) {
	        System.err.println(e.toString());
	        throw new BidSystemException(toStateCode(e.faultcode));
		} catch (Exception e) {
	        printException(e);
	        throw new BidSystemException(StateCode.ERR_UNKNOWN);
		}
	    return showCatResponse;
	}

	/**
	 * Copies each attribute value that is set into a FieldsValue and appends it to the fields
	 * array. Unset values are skipped. If no value is set the array stays empty, and
	 * doShowCatSetOptions then leaves catAttribFields out of the request.
	 */
	private void attribValuesToFields( ArrayOfFieldsValue fields,
			AttributeValuesList values )
	{
		// Iterates by index up to getSize. A boxed counter is used, so each comparison and
		// increment unboxes and re-boxes it.
		for( Integer i = 0; i < values.getSize(); i++)
		{
			AttributeValue value = values.get(i);
			
			if( value.isSet() )
			{
				FieldsValue field = new FieldsValue();
				
				// All scalar and range slots are copied regardless of the attribute's kind, so
				// unused slots carry whatever the AttributeValue returns for them.
				field.fid = value.getId();
				field.fvalue_int = value.getIntegerValue();
				field.fvalue_float = value.getFloatValue();
				field.fvalue_range_int.fvalue_range_int_min = value.getIntegerMin();
				field.fvalue_range_int.fvalue_range_int_max = value.getIntegerMax();
				field.fvalue_range_float.fvalue_range_float_min = value.getFloatMin();
				field.fvalue_range_float.fvalue_range_float_max = value.getFloatMax();
				fields.add( field );
				// Each copied value is logged at debug level under a fixed tag using its toString
				// form.
				Log.d( "KangurSystem",value.toString());
			}
				
		}
	};
	
	
	// maps the local sort flags onto the user list sort type and order codes
	private void setUserListOption( SoapObject myCall, ListSortOptions options, Integer type )
	{
        // Both codes start at 0. A sort flag combination the chains below do not cover therefore
        // sends 0 for the unmatched part.
        Integer sortType = 0;
        Integer sortOrder = 0;
    	SortOptionsStruct sos = new SortOptionsStruct();
    	
    	// End-time sorting uses the type argument to decide which numeric order means ascending.
    	// The caller passes 0 for most lists and 1 for the watched and future lists.
    	if( (options.mSortOptions & ListSortOptions.SORT_BY_END_TIME) != 0  )
    	{
    		// For type 0, ascending end time sends order 1 and anything else sends 2. For type 1
    		// the mapping is reversed. For example, SORT_BY_END_TIME with SORT_DIRECTION_UP yields
    		// 1 for type 0 and 2 for type 1. Any other type with end-time sorting leaves the order
    		// at 0.
    		if( type == 0 )
    		{
    			if( (options.mSortOptions & ListSortOptions.SORT_DIRECTION_UP) != 0  )
    				sortOrder = 1;
    			else
    				sortOrder = 2;
    		}
    		else
    	    	if( type == 1 )
    	    	{
    	    		if( (options.mSortOptions & ListSortOptions.SORT_DIRECTION_UP) != 0  )
    	    			sortOrder = 2;
    	    		else
    	    			sortOrder = 1;
    	    	}
    			
    	}
    	else
    	{
    		// Every sort other than end time uses the plain mapping: ascending gives 1, otherwise
    		// 2. A request with no direction flag therefore sorts with order 2.
    		if( (options.mSortOptions & ListSortOptions.SORT_DIRECTION_UP) != 0  )
    			sortOrder = 1;
    		else
    			sortOrder = 2;
    	}
    		
    	
    	// The first matching flag in this chain sets the sort type. For example, SORT_BY_PRICE
    	// together with SORT_BY_NAME yields 3, because name is tested first. No matching flag
    	// leaves the type at 0.
    	if( (options.mSortOptions & ListSortOptions.SORT_BY_END_TIME) != 0  )
    		sortType = 1;
    	else if( (options.mSortOptions & ListSortOptions.SORT_BY_NAME) != 0  )
    		sortType = 3;
    	else if( (options.mSortOptions & ListSortOptions.SORT_BY_PRICE) != 0  )
    		sortType = 2;
    	else if( (options.mSortOptions & ListSortOptions.SORT_BY_BID_COUNT) != 0  )
    		sortType = 4;    	
    	else if( (options.mSortOptions & ListSortOptions.SORT_BY_SELLER_LOGIN) != 0  )
    		sortType = 6;    	    	
    	else if( (options.mSortOptions & ListSortOptions.SORT_BY_WON_ITEMS_COUNT) != 0  )
    		sortType = 11;
    	else if( (options.mSortOptions & ListSortOptions.SORT_BY_HIGHEST_OFFER ) != 0 )
    		sortType = 5;
    	else if( (options.mSortOptions & ListSortOptions.SORT_BY_ITEMS_COUNT ) != 0 )
    		sortType = 9;
    	else if( (options.mSortOptions & ListSortOptions.SORT_BY_SOLD_ITEMS_COUNT ) != 0 )
    		sortType = 10;
    	else if( (options.mSortOptions & ListSortOptions.SORT_BY_MIN_PRICE ) != 0 )
    		sortType = 7;
    	else if( (options.mSortOptions & ListSortOptions.SORT_BY_MY_MAX_OFFER ) != 0 )
    		sortType = 8;
    	else
    	if( (options.mSortOptions & ListSortOptions.SORT_BY_MY_BID_ITEM_COUNT ) != 0 )
    		sortType = 12;
    	else if( (options.mSortOptions & ListSortOptions.SORT_BY_START_TIME ) != 0 )
    		sortType = 13;
    		

    	// The struct is filled here and added as one sortOptions property. Every user-list method
    	// that calls this helper therefore sends sorting, even when no sort flag was chosen.
    	sos.setSortType(sortType);
    	sos.setSortOrder(sortOrder);
    	
        myCall.addPropertyIfValue( "sortOptions", 	sos );
    	
	};
	
	// maps the local view and sort flags onto the category listing's option bits and sort codes
	private void doShowCatSetOptions( SoapObject myCall,
    									ViewOptions setting, ViewSortOptions sortOptions, 
    									CategoryRequest catRequest, SoapSerializationEnvelope envelope)
    {
        // The category option bits accumulate separately from the sort code, and both are sent
        // even when they are 0.
        Integer options = 0;
        Integer sort = 0;
        
       	// The item state is passed through unchanged from the view options. A null state is
       	// omitted, because addPropertyIfValue skips nulls.
       	myCall.addPropertyIfValue( "catItemState" ,setting.mState);

       	// Each view flag adds a distinct power of two, so the sum is a bitmask. For example,
       	// BUYNOW_ONLY with FREE_SHIPMENT gives 1 + 512 = 513, and with PERSONAL_PICK_UP added it
       	// gives 521.
       	if( (setting.mViewOptions & ViewOptions.BUYNOW_ONLY) != 0 )
            options += 1; 
       	if( (setting.mViewOptions & ViewOptions.ADVERTISMENT_ONLY) != 0 )
            options += 2;   	
       	if( (setting.mViewOptions & ViewOptions.AUCTIONS_ONLY) != 0 )
            options += 4;  	
       	if( (setting.mViewOptions & ViewOptions.FREE_SHIPMENT) != 0 )
            options += 512; 	 	
       	if( (setting.mViewOptions & ViewOptions.NO_REGISTRATION_ONLY) != 0 )
            options += 64; 	
       	if( (setting.mViewOptions & ViewOptions.PERSONAL_PICK_UP) != 0 )
            options += 8; 	
       	if( (setting.mViewOptions & ViewOptions.VAT_INVOICE) != 0 )
            options += 16;  	

       	
        myCall.addPropertyIfValue( "catItemOption" ,options);
        // The duration object is created and sent even when neither duration flag is set, in which
        // case it keeps its constructed defaults.
        DurationTimeInfo durationInfo = new DurationTimeInfo();
        if( (setting.mViewOptions & ViewOptions.ENDING_SOON) != 0 )
        {
        	durationInfo.setOption( 2 );
        	durationInfo.setValue( positionToDuration( setting.mEndingSoon ) );
        }
       	// This check runs after the ending-soon check and overwrites both option and value. When
       	// both flags are set, the last-added choice is what gets sent.
       	if( (setting.mViewOptions & ViewOptions.LAST_ADDED) != 0 )
        {
        	durationInfo.setOption( 1 );
        	durationInfo.setValue( positionToDuration( setting.mLastAdded ) );
        }
        
        myCall.addPropertyIfValue( "catItemDurationOption" ,durationInfo);

        // Attribute filters are built only when the request carries an attribute list. The array's
        // mapping is registered before filling so the envelope can serialize it, and the property
        // is added only when at least one set value was copied.
        if( catRequest.getAttributeValuesList() != null )
        {
        	ArrayOfFieldsValue fields = new ArrayOfFieldsValue();
        	fields.register( envelope );
        	attribValuesToFields( fields, catRequest.getAttributeValuesList());
        	if( fields.size() > 0 ){
        		myCall.addPropertyIfValue( "catAttribFields" ,fields);
        	}
        }
        
        // Ascending sorts use odd codes and descending sorts use even codes. For example, name
        // ascending gives 3 and name descending gives 4. Ascending is tested first, so it wins if
        // both directions are set; with no direction flag the code stays 0 even if a sort field
        // was chosen.
        if( (sortOptions.mSortOptions & ViewSortOptions.SORT_DIRECTION_UP) != 0 )
        {
            if( (sortOptions.mSortOptions & ViewSortOptions.SORT_BY_END_TIME) != 0 )
            	sort = 1;
            else if( (sortOptions.mSortOptions & ViewSortOptions.SORT_BY_NAME) != 0 )
            	sort = 3;
            else if( (sortOptions.mSortOptions & ViewSortOptions.SORT_BY_PRICE) != 0 )
            	sort = 5;
            else if( (sortOptions.mSortOptions & ViewSortOptions.SORT_BY_OFFERS_COUNT) != 0 )
            	sort = 7;
            
        }
        else
        {
        	// This branch is reached only when ascending is not set, and it still requires the
        	// descending flag before picking 2, 4, 6 or 8.
        	if( (sortOptions.mSortOptions & ViewSortOptions.SORT_DIRECTION_DOWN) != 0 )
        	{
                if( (sortOptions.mSortOptions & ViewSortOptions.SORT_BY_END_TIME) != 0 )
                	sort = 2;
                else if( (sortOptions.mSortOptions & ViewSortOptions.SORT_BY_NAME) != 0 )
                	sort = 4;
                else if( (sortOptions.mSortOptions & ViewSortOptions.SORT_BY_PRICE) != 0 )
                	sort = 6;
                else if( (sortOptions.mSortOptions & ViewSortOptions.SORT_BY_OFFERS_COUNT) != 0 )
                	sort = 8;
        	}
        }
        
        myCall.addPropertyIfValue( "catSortOptions" , sort);
        
        // The price range is always sent, copied directly from the view options' minimum and
        // maximum.
        PriceCatInfo priceCatInfo = new PriceCatInfo();
        priceCatInfo.setPriceMin(setting.mMinPrice);
        priceCatInfo.setPriceMax(setting.mMaxPrice);
       	myCall.addPropertyIfValue( "catItemsPrice" , priceCatInfo);
    }
		
	/**
	 * Turns a slider position from 0 to 12 into the duration value sent with the category duration
	 * filter, for example position 5 gives 12 and position 12 gives 168. A position outside that
	 * range, such as 13 or -1, keeps the initial 1. pos must be non-null because switching on an
	 * Integer unboxes it.
	 */
	private Integer positionToDuration( Integer pos )
        {
                Integer duration = 1;
                switch( pos )
                {
                	case 0: duration = 1;break;
                	case 1: duration = 2;break;
                	case 2: duration = 3;break;
                	case 3: duration = 4;break;
                	case 4: duration = 5;break;
                	case 5: duration = 12;break;
                	case 6: duration = 24;break;
                	case 7: duration = 48;break;
                	case 8: duration = 72;break;
                	case 9: duration = 96;break;
                	case 10: duration = 120;break;
                	case 11: duration = 144;break;
                	case 12: duration = 168;break;
                }
                return duration;
        }
	

    /**
     * Places a bid or a buy-now purchase on one item and returns the price string from the
     * service's reply. Unlike most methods, no response template is added; only the response type
     * is registered. SOAP faults keep their server text in mFaultString so the caller can show it.
     */
    public String doBidItem(Long auctionId, Float bidValue, Long quantity, Long buyNow, String variantId)
            throws BidSystemException {
            SoapObject myCall = new SoapObject("https://webapi.allegro.pl/service.php","DoBidItemRequest");

            Transport transport = mConnection.getTransport();
            SoapSerializationEnvelope envelope = mConnection.getEnvelope();

            myCall.addPropertyIfValue( "sessionHandle",	mSessionManager.getSessionHandle());
            myCall.addPropertyIfValue( "bidItId",		auctionId);
            myCall.addPropertyIfValue( "bidUserPrice",	bidValue);
            myCall.addPropertyIfValue( "bidQuantity",	quantity);
            myCall.addPropertyIfValue( "bidBuyNow",		buyNow);
            
            // The variant field is sent only when the caller names a variant.
            if( variantId != null )
            {
	       		myCall.addPropertyIfValue( "variantId",		variantId);
            }
            
            envelope.setOutputSoapObject(myCall);
            new doBidItemResponse().register( envelope );

            doBidItemResponse bidItemResponse;

            try {
                    transport.call("ns1:doBidItem", envelope);
            } catch (SSLException e) {
                    printException(e);
                    throw new BidSystemException(StateCode.ERR_CONNECTION_RESET);
            } catch (Exception e) {
                    printException(e);
                    throw new BidSystemException(StateCode.ERR_HTTP);
            }

            try {
                    bidItemResponse = (doBidItemResponse) envelope.getResponse();
            } catch (SoapFault e) {
                    System.err.println(e.toString());
                    // The exception is built first so the fault string can be attached before it
                    // is thrown. Most other methods in this class throw only the mapped code.
                    BidSystemException bsException = new BidSystemException(toStateCode(e.faultcode));
                    bsException.mFaultString = e.faultstring;
                    throw bsException;
            } catch (Exception e) {
        		printException(e);
                    throw new BidSystemException(StateCode.ERR_UNKNOWN);
            }

            // Only the bidPrice field of the reply is returned; any other fields of the response
            // are dropped.
            return bidItemResponse.bidPrice;
    }

    
	/**
	 * Fetches one package of category tree data, starting at offset and holding up to limit
	 * categories. localVersion is always "0" and the country comes from the session manager. A
	 * non-fault failure while reading the reply is only logged, so the method then returns null.
	 */
	public doGetCatsDataLimitResponse getCategoryInfoLimit(Integer offset, Integer limit) 
		throws BidSystemException {
		
	    SoapObject myCall = new SoapObject("https://webapi.allegro.pl/service.php","DoGetCatsDataLimitRequest");
	    doGetCatsDataLimitResponse ret = null;
	
	    Transport transport = mConnection.getTransport();
	    SoapSerializationEnvelope envelope = mConnection.getEnvelope();
	
	    myCall.addPropertyIfValue( "webapiKey", 	mSessionManager.getHighliteState());
	    // Sending version "0" on every call means the local copy's version is never passed to the
	    // service.
	    myCall.addPropertyIfValue( "localVersion", 	"0");

	    myCall.addPropertyIfValue( "countryId", 	mSessionManager.getCountryCode());  
	    myCall.addPropertyIfValue( "offset", 		offset);
	    // The caller's limit is sent as the package size field.
	    myCall.addPropertyIfValue( "packageElement", limit);
	    
	    envelope.setOutputSoapObject(myCall);
	    PropertyInfo info = new PropertyInfo();
	    info.name = "doShowCatResponse";
	    info.type = new doGetCatsDataLimitResponse().getClass();
	    SoapObject param = new SoapObject("https://webapi.allegro.pl/service.php", "ns1:doGetCatsDataLimitResponse");
	    param.addPropertyIfValue( info, "not important what this is");
	    envelope.addTemplate(param);
	    new doGetCatsDataLimitResponse().register( envelope );

	    try {
	        transport.call("ns1:doGetCatsDataLimitResponse", envelope);
	    } catch (SSLException e) {
	    	printException(e);
	    	throw new BidSystemException(StateCode.ERR_CONNECTION_RESET);
		} catch (Exception e) {
	    	printException(e);
			throw new BidSystemException(StateCode.ERR_HTTP);
		}
	
	    try {
	        ret =  (doGetCatsDataLimitResponse) envelope.getResponse();
			} catch (SoapFault e) {
	        System.err.println(e.toString());
	        throw new BidSystemException(toStateCode(e.faultcode));
			} catch (Exception e) {
	        // This branch does not throw, so ret keeps its initial null and the caller receives
	        // null instead of an exception.
	        printException(e);
			}
	
	    return ret;
	    
	}

	/**
	 * Fetches the public profile of a user by ID. It needs only the key from getHighliteState and
	 * the session manager's country code, not a session handle.
	 */
	public doShowUserResponse doShowUser( Long userID )
    	throws BidSystemException {
    	
	    SoapObject myCall = new SoapObject("https://webapi.allegro.pl/service.php","DoShowUserRequest");
	
	    Transport transport = mConnection.getTransport();
	    SoapSerializationEnvelope envelope = mConnection.getEnvelope();
	
	    
	    myCall.addPropertyIfValue( "webapiKey", 	mSessionManager.getHighliteState());
	    myCall.addPropertyIfValue( "countryId", 	mSessionManager.getCountryCode());
	    myCall.addPropertyIfValue( "userId", 		userID);
	
	    envelope.setOutputSoapObject(myCall);
	    PropertyInfo info = new PropertyInfo();
	    info.name = "doShowUserResponse";
	    info.type = new doShowUserResponse().getClass();
	    SoapObject param = new SoapObject("https://webapi.allegro.pl/service.php", "ns1:doShowUserResponse");
	    param.addPropertyIfValue( info, "not important what this is");
	    envelope.addTemplate(param);
	    new doShowUserResponse().register( envelope );
	
	    try {
	        transport.call("ns1:doShowUserResponse", envelope);
	    } catch (SSLException e) {
	        printException(e);
	        throw new BidSystemException(StateCode.ERR_CONNECTION_RESET);
	    } catch (Exception e) {
	        printException(e);
	        throw new BidSystemException(StateCode.ERR_HTTP);
	    }
	
	    doShowUserResponse showUserResponse;
	    try {
	        showUserResponse = (doShowUserResponse) envelope.getResponse();
			} catch (SoapFault e) {
	        System.err.println(e.toString());
	        throw new BidSystemException(toStateCode(e.faultcode));
			} catch (Exception e) {
	        printException(e);
	        throw new BidSystemException(StateCode.ERR_UNKNOWN);
			}
	    return showUserResponse;
	}

	

	/**
	 * Reads the service clock. The country and key are taken from the arguments rather than from
	 * the session manager, so the call can be made with values the manager does not hold. Only the
	 * serverTime field of the reply is returned.
	 */
	public Long doGetSystemTime(Integer countryID, String sWebapiKey)
    	throws BidSystemException {

			SoapObject myCall = new SoapObject("https://webapi.allegro.pl/service.php","DoGetSystemTimeRequest");
		
			Transport transport = mConnection.getTransport();
			SoapSerializationEnvelope envelope = mConnection.getEnvelope();
			
			
			myCall.addPropertyIfValue( "countryId",	countryID);
			myCall.addPropertyIfValue( "webapiKey",	sWebapiKey );
			
			envelope.setOutputSoapObject(myCall);
			PropertyInfo info = new PropertyInfo();
			info.name = "doGetSystemTimeResponse";
			info.type = new doGetSystemTimeResponse().getClass();
			SoapObject param = new SoapObject("https://webapi.allegro.pl/service.php", "ns1:doGetSystemTimeResponse");
			param.addPropertyIfValue( info, "not important what this is");
			envelope.addTemplate(param);
			new doGetSystemTimeResponse().register( envelope );
		
			try {
					transport.call("ns1:doGetSystemTime", envelope);
			} catch (SSLException e) {
					printException(e);
					throw new BidSystemException(StateCode.ERR_CONNECTION_RESET);
			} catch (Exception e) {
					printException(e);
					throw new BidSystemException(StateCode.ERR_HTTP);
			}
		
			doGetSystemTimeResponse sysTime;
			try {
					sysTime = (doGetSystemTimeResponse) envelope.getResponse();
			} catch (SoapFault e) {
					System.err.println(e.toString());
					throw new BidSystemException(toStateCode(e.faultcode));
			} catch (Exception e) {
					printException(e);
					throw new BidSystemException(StateCode.ERR_UNKNOWN);
			}
			
			return sysTime.serverTime;
	}

	/**
	 * Lists the bids placed on one item. The template and registration use DoGetBidItem2Response,
	 * but getResponse returns the first property of the reply body, which is cast directly to the
	 * bid list array type and returned.
	 */
	public ArrayOfBidliststruct2 doGetBidItem2( Long itemID )
 		throws BidSystemException {
		
			SoapObject myCall = new SoapObject("https://webapi.allegro.pl/service.php","DoGetBidItem2Request");
		
			Transport transport = mConnection.getTransport();
			SoapSerializationEnvelope envelope = mConnection.getEnvelope();
			Vector vc = new Vector();
		
			myCall.addPropertyIfValue( "sessionHandle",	mSessionManager.getSessionHandle());
			myCall.addPropertyIfValue( "itemId",		itemID);
			
			envelope.setOutputSoapObject(myCall);
			PropertyInfo info = new PropertyInfo();
			info.name = "doGetBidItem2Response";
			info.type = new DoGetBidItem2Response().getClass();
			SoapObject param = new SoapObject("https://webapi.allegro.pl/service.php", "ns1:doGetBidItem2Response");
			param.addPropertyIfValue( info, "not important what this is");
			envelope.addTemplate(param);
			new DoGetBidItem2Response().register( envelope );
		
			try {
					transport.call("ns1:doGetBidItem2", envelope);
			} catch (SSLException e) {
					printException(e);
					throw new BidSystemException(StateCode.ERR_CONNECTION_RESET);
			} catch (Exception e) {
					printException(e);
					throw new BidSystemException(StateCode.ERR_HTTP);
			}
		
			ArrayOfBidliststruct2 bidItemsResponse;
			try {
					// A reply whose first body property is not the bid list array ends in a
					// ClassCastException, which the generic handler turns into ERR_UNKNOWN.
					bidItemsResponse = (ArrayOfBidliststruct2) envelope.getResponse();
			} catch (SoapFault e) {
					System.err.println(e.faultstring);
					throw new BidSystemException(toStateCode(e.faultcode));
			} catch (Exception e) {
					printException(e);
					throw new BidSystemException(StateCode.ERR_UNKNOWN);
			}
		
			return bidItemsResponse;
		
	}


	/**
	 * Fetches the shipment options known for one country. The country comes from the argument,
	 * while the key is read through getHighliteState.
	 */
	public doGetShipmentDataResponse doGetShipmentData(
			Integer countryId
	)
			throws BidSystemException {

		SoapObject myCall = new SoapObject("https://webapi.allegro.pl/service.php","DoGetShipmentDataRequest");

		Transport transport = mConnection.getTransport();
		SoapSerializationEnvelope envelope = mConnection.getEnvelope();
		Vector vc = new Vector();

		myCall.addPropertyIfValue( "countryId",	countryId);
		myCall.addPropertyIfValue( "webapiKey",	mSessionManager.getHighliteState());

		envelope.setOutputSoapObject(myCall);
		PropertyInfo info = new PropertyInfo();
		info.name = "doGetShipmentDataResponse";
		info.type = new doGetShipmentDataResponse().getClass();
		SoapObject param = new SoapObject("https://webapi.allegro.pl/service.php", "ns1:doGetShipmentDataResponse");
		param.addPropertyIfValue( info, "not important what this is");
		envelope.addTemplate(param);
		new doGetShipmentDataResponse().register( envelope );

		try {
			transport.call("ns1:doGetShipmentData", envelope);
		} catch (SSLException e) {
			printException(e);
			throw new BidSystemException(StateCode.ERR_CONNECTION_RESET);
		} catch (Exception e) {
			printException(e);
			throw new BidSystemException(StateCode.ERR_HTTP);
		}

		doGetShipmentDataResponse shipmentDataResponsel;
		try {
			shipmentDataResponsel = (doGetShipmentDataResponse) envelope.getResponse();
		} catch (SoapFault e) {
			System.err.println(e.faultstring);
			throw new BidSystemException(toStateCode(e.faultcode));
		} catch (Exception e) {
			printException(e);
			throw new BidSystemException(StateCode.ERR_UNKNOWN);
		}

		return shipmentDataResponsel;

	}

	/**
	 * Lists the user's favourite categories; the session handle is the only input. As with the bid
	 * list, the first body property is returned directly as the array type.
	 */
	public ArrayOfFavouritesCategories doGetFavouriteCategories()
			throws BidSystemException {

		SoapObject myCall = new SoapObject("https://webapi.allegro.pl/service.php","DoGetFavouriteCategoriesRequest");

		Transport transport = mConnection.getTransport();
		SoapSerializationEnvelope envelope = mConnection.getEnvelope();

		myCall.addPropertyIfValue( "sessionHandle",	mSessionManager.getSessionHandle());

		envelope.setOutputSoapObject(myCall);
		PropertyInfo info = new PropertyInfo();
		info.name = "doGetFavouriteCategoriesResponse";
		info.type = new doGetFavouriteCategoriesResponse().getClass();
		SoapObject param = new SoapObject("https://webapi.allegro.pl/service.php", "doGetFavouriteCategoriesResponse");
		param.addPropertyIfValue( info, "not important what this is");
		envelope.addTemplate(param);
		new doGetFavouriteCategoriesResponse().register( envelope );

		try {
			transport.call("ns1:doGetFavouriteCategories", envelope);
		} catch (SSLException e) {
			printException(e);
			throw new BidSystemException(StateCode.ERR_CONNECTION_RESET);
		} catch (Exception e) {
			printException(e);
			throw new BidSystemException(StateCode.ERR_HTTP);
		}

		ArrayOfFavouritesCategories gData;

		try {
			gData = (ArrayOfFavouritesCategories) envelope.getResponse();
		} catch (SoapFault e) {
			System.err.println(e.faultstring);
			throw new BidSystemException(toStateCode(e.faultcode));
		} catch (Exception e) {
			printException(e);
			throw new BidSystemException(StateCode.ERR_UNKNOWN);
		}

		return gData;

	}

	/**
	 * Lists the user's favourite sellers from the session handle alone, returning the first body
	 * property as the sellers array.
	 */
	public ArrayOfFavouritesSellers doGetFavouritesSellers()
			throws BidSystemException {

		SoapObject myCall = new SoapObject("https://webapi.allegro.pl/service.php","DoGetFavouriteSellersRequest");

		Transport transport = mConnection.getTransport();
		SoapSerializationEnvelope envelope = mConnection.getEnvelope();

		myCall.addPropertyIfValue( "sessionHandle",	mSessionManager.getSessionHandle());

		envelope.setOutputSoapObject(myCall);
		PropertyInfo info = new PropertyInfo();
		info.name = "doGetFavouritesSellersResponse";
		info.type = new doGetFavouriteSellersResponse().getClass();
		SoapObject param = new SoapObject("https://webapi.allegro.pl/service.php", "doGetFavouritesSellersResponse");
		param.addPropertyIfValue( info, "not important what this is");
		envelope.addTemplate(param);
		new doGetFavouriteSellersResponse().register( envelope );

		try {
			transport.call("ns1:doGetFavouriteSellers", envelope);
		} catch (SSLException e) {
			printException(e);
			throw new BidSystemException(StateCode.ERR_CONNECTION_RESET);
		} catch (Exception e) {
			printException(e);
			throw new BidSystemException(StateCode.ERR_HTTP);
		}

		ArrayOfFavouritesSellers gData;

		try {
			gData = (ArrayOfFavouritesSellers) envelope.getResponse();
		} catch (SoapFault e) {
			System.err.println(e.faultstring);
			throw new BidSystemException(toStateCode(e.faultcode));
		} catch (Exception e) {
			printException(e);
			throw new BidSystemException(StateCode.ERR_UNKNOWN);
		}

		return gData;

	}

	/**
	 * Fetches one page of feedback received by a user. The listType string selects which kinds of
	 * feedback to return, and offset pages through the results.
	 */
	public doGetFeedbackResponse doGetFeedback(
			Integer userId,
			Integer offset,
			String listType
	) throws BidSystemException {

		SoapObject myCall = new SoapObject("https://webapi.allegro.pl/service.php","DoGetFeedbackRequest");

		Transport transport = mConnection.getTransport();
		SoapSerializationEnvelope envelope = mConnection.getEnvelope();

		myCall.addPropertyIfValue( "sessionHandle",	mSessionManager.getSessionHandle());
		// feedbackFrom is always 0, so filtering is only by the receiving user given as
		// feedbackTo.
		myCall.addPropertyIfValue( "feedbackFrom",	0);
		myCall.addPropertyIfValue( "feedbackTo",	userId);
		myCall.addPropertyIfValue( "feedbackOffset",offset);
		myCall.addPropertyIfValue( "feedbackKindList",	listType);

		envelope.setOutputSoapObject(myCall);
		PropertyInfo info = new PropertyInfo();
		info.name = "doGetFeedbackResponse";
		info.type = new doGetFeedbackResponse().getClass();
		SoapObject param = new SoapObject("https://webapi.allegro.pl/service.php", "doGetFeedbackResponse");
		param.addPropertyIfValue( info, "not important what this is");
		envelope.addTemplate(param);
		new doGetFeedbackResponse().register( envelope );

		try {
			transport.call("ns1:doGetFeedback", envelope);
		} catch (SSLException e) {
			printException(e);
			throw new BidSystemException(StateCode.ERR_CONNECTION_RESET);
		} catch (Exception e) {
			printException(e);
			throw new BidSystemException(StateCode.ERR_HTTP);
		}

		doGetFeedbackResponse gData;

		try {
			gData = (doGetFeedbackResponse) envelope.getResponse();
		} catch (SoapFault e) {
			System.err.println( e.faultstring );
			throw new BidSystemException(toStateCode(e.faultcode));
		} catch (Exception e) {
			printException(e);
			throw new BidSystemException(StateCode.ERR_UNKNOWN);
		}

		return gData;

	}

	/**
	 * Fetches the sell-form field definitions for one category. The key comes from
	 * getHighliteState and the country from the session manager; no session handle is sent.
	 */
	public doGetSellFormFieldsForCategoryResponse doGetSellFormFieldsForCategory(
		Integer categoryId
	) throws BidSystemException {

		SoapObject myCall = new SoapObject("https://webapi.allegro.pl/service.php","DoGetSellFormFieldsForCategoryRequest");

		Transport transport = mConnection.getTransport();
		SoapSerializationEnvelope envelope = mConnection.getEnvelope();

		myCall.addPropertyIfValue( "webapiKey",	mSessionManager.getHighliteState());
		myCall.addPropertyIfValue( "countryId ",	mSessionManager.getCountryCode());
		myCall.addPropertyIfValue( "categoryId",	categoryId);

		envelope.setOutputSoapObject(myCall);
		PropertyInfo info = new PropertyInfo();
		info.name = "doGetSellFormFieldsForCategoryResponse";
		info.type = new doGetSellFormFieldsForCategoryResponse().getClass();
		SoapObject param = new SoapObject("https://webapi.allegro.pl/service.php", "doGetSellFormFieldsForCategoryResponse");
		param.addPropertyIfValue( info, "not important what this is");
		envelope.addTemplate(param);
		new doGetSellFormFieldsForCategoryResponse().register( envelope );

		try {
			transport.call("ns1:doGetSellFormFieldsForCategory", envelope);
		} catch (SSLException e) {
			printException(e);
			throw new BidSystemException(StateCode.ERR_CONNECTION_RESET);
		} catch (Exception e) {
			printException(e);
			throw new BidSystemException(StateCode.ERR_HTTP);
		}

		doGetSellFormFieldsForCategoryResponse gData;

		try {
			gData = (doGetSellFormFieldsForCategoryResponse) envelope.getResponse();
		} catch (SoapFault e) {
			System.err.println( e.faultstring );
			throw new BidSystemException(toStateCode(e.faultcode));
		} catch (Exception e) {
			printException(e);
			throw new BidSystemException(StateCode.ERR_UNKNOWN);
		}

		return gData;

	}

	/**
	 * Fetches the sell-form attributes of one category, again keyed by the getHighliteState value
	 * and the session country rather than a session handle.
	 */
	public doGetSellFormAttribsResponse doGetSellFormAttribs(
			Integer categoryId
	) throws BidSystemException {

		SoapObject myCall = new SoapObject("https://webapi.allegro.pl/service.php","DoGetSellFormAttribsRequest");

		Transport transport = mConnection.getTransport();
		SoapSerializationEnvelope envelope = mConnection.getEnvelope();

		myCall.addPropertyIfValue( "countryId ",	mSessionManager.getCountryCode());
		myCall.addPropertyIfValue( "webapiKey",		mSessionManager.getHighliteState());
		myCall.addPropertyIfValue( "catId",			categoryId);

		envelope.setOutputSoapObject(myCall);
		PropertyInfo info = new PropertyInfo();
		info.name = "doGetSellFormAttribsResponse";
		info.type = new doGetSellFormAttribsResponse().getClass();
		SoapObject param = new SoapObject("https://webapi.allegro.pl/service.php", "doGetSellFormAttribsResponse");
		param.addPropertyIfValue( info, "not important what this is");
		envelope.addTemplate(param);
		new doGetSellFormAttribsResponse().register( envelope );

		try {
			transport.call("ns1:doGetSellFormAttribs", envelope);
		} catch (SSLException e) {
			printException(e);
			throw new BidSystemException(StateCode.ERR_CONNECTION_RESET);
		} catch (Exception e) {
			printException(e);
			throw new BidSystemException(StateCode.ERR_HTTP);
		}

		doGetSellFormAttribsResponse gData;

		try {
			gData = (doGetSellFormAttribsResponse) envelope.getResponse();
		} catch (SoapFault e) {
			System.err.println( e.faultstring );
			throw new BidSystemException(toStateCode(e.faultcode));
		} catch (Exception e) {
			printException(e);
			throw new BidSystemException(StateCode.ERR_UNKNOWN);
		}

		return gData;

	}

	/**
	 * Returns the path from the root of the category tree to the given category as an array of
	 * category records, taken directly from the first body property.
	 */
	public ArrayOfCategoryData doGetCategoryPath(
			Integer categoryId
	) throws BidSystemException {

		SoapObject myCall = new SoapObject("https://webapi.allegro.pl/service.php","DoGetCategoryPathRequest");

		Transport transport = mConnection.getTransport();
		SoapSerializationEnvelope envelope = mConnection.getEnvelope();

		// This operation names the handle field sessionId rather than sessionHandle, matching its
		// request element.
		myCall.addPropertyIfValue( "sessionId",	mSessionManager.getSessionHandle());
		myCall.addPropertyIfValue( "categoryId",categoryId);

		envelope.setOutputSoapObject(myCall);
		PropertyInfo info = new PropertyInfo();
		info.name = "doGetCategoryPathResponse";
		info.type = new doGetCategoryPathResponse().getClass();
		SoapObject param = new SoapObject("https://webapi.allegro.pl/service.php", "doGetCategoryPathResponse");
		param.addPropertyIfValue( info, "not important what this is");
		envelope.addTemplate(param);
		new doGetCategoryPathResponse().register( envelope );

		try {
			transport.call("ns1:doGetCategoryPath", envelope);
		} catch (SSLException e) {
			printException(e);
			throw new BidSystemException(StateCode.ERR_CONNECTION_RESET);
		} catch (Exception e) {
			printException(e);
			throw new BidSystemException(StateCode.ERR_HTTP);
		}

		ArrayOfCategoryData gData;

		try {
			gData = (ArrayOfCategoryData) envelope.getResponse();
		} catch (SoapFault e) {
			System.err.println( e.faultstring );
			throw new BidSystemException(toStateCode(e.faultcode));
		} catch (Exception e) {
			printException(e);
			throw new BidSystemException(StateCode.ERR_UNKNOWN);
		}

		return gData;

	}

	/**
	 * Sends a message to the other party of a transaction tied to one item. The options value is
	 * passed through as mailToUserOption, and the text is sent unchanged.
	 */
	public doSendEmailToUserResponse doSendEmailToUser(
			Long auctionId,
			Integer options,
			String text
	) throws BidSystemException {

		SoapObject myCall = new SoapObject("https://webapi.allegro.pl/service.php","DoSendEmailToUserRequest");

		Transport transport = mConnection.getTransport();
		SoapSerializationEnvelope envelope = mConnection.getEnvelope();

		myCall.addPropertyIfValue( "sessionHandle",			mSessionManager.getSessionHandle());
		myCall.addPropertyIfValue( "mailToUserItemId",		auctionId);
		// The receiver ID is always 0, so the recipient is determined from the item and options
		// rather than chosen here.
		myCall.addPropertyIfValue( "mailToUserReceiverId",	0);
		myCall.addPropertyIfValue( "mailToUserOption",		options);
		myCall.addPropertyIfValue( "mailToUserMessage",		text);

		envelope.setOutputSoapObject(myCall);
		PropertyInfo info = new PropertyInfo();
		info.name = "doSendEmailToUserResponse";
		info.type = new doSendEmailToUserResponse().getClass();
		SoapObject param = new SoapObject("https://webapi.allegro.pl/service.php", "ns1:doSendEmailToUserResponse");
		param.addPropertyIfValue( info, "not important what this is");
		envelope.addTemplate(param);
		new doSendEmailToUserResponse().register( envelope );

		try {
			transport.call("ns1:doSendEmailToUser", envelope);
		} catch (SSLException e) {
			printException(e);
			throw new BidSystemException(StateCode.ERR_CONNECTION_RESET);
		} catch (Exception e) {
			printException(e);
			throw new BidSystemException(StateCode.ERR_HTTP);
		}

		doSendEmailToUserResponse gData;

		try {
			gData = (doSendEmailToUserResponse) envelope.getResponse();
		} catch (SoapFault e) {
			System.err.println( e.faultstring );
			// The fault string is copied onto the exception so the caller can show the server's
			// reason next to the mapped code.
			BidSystemException exeption = new BidSystemException(toStateCode(e.faultcode));
			exeption.mFaultString = e.faultstring;
			throw exeption;
		} catch (Exception e) {
			printException(e);
			throw new BidSystemException(StateCode.ERR_UNKNOWN);
		}

		return gData;

	}

	/**
	 * Looks up a user's login name from a numeric user ID, using the session manager's country and
	 * key instead of a session handle.
	 */
	public doGetUserLoginResponse doGetUserLogin(
		Integer userId
	) throws BidSystemException {
		
			SoapObject myCall = new SoapObject("https://webapi.allegro.pl/service.php","DoGetUserLoginRequest");
		
			Transport transport = mConnection.getTransport();
			SoapSerializationEnvelope envelope = mConnection.getEnvelope();
		
			myCall.addPropertyIfValue( "countryId",	mSessionManager.getCountryCode());
			myCall.addPropertyIfValue( "userId",	userId);
			myCall.addPropertyIfValue( "webapiKey",					mSessionManager.getHighliteState());
			
			envelope.setOutputSoapObject(myCall);
			PropertyInfo info = new PropertyInfo();
			info.name = "doGetUserLoginResponse";
			info.type = new doGetUserLoginResponse().getClass();
			SoapObject param = new SoapObject("https://webapi.allegro.pl/service.php", "ns1:doGetUserLoginResponse");
			param.addPropertyIfValue( info, "not important what this is");
			envelope.addTemplate(param);
			new doGetUserLoginResponse().register( envelope );
		
			try {
			    transport.call("ns1:doGetUserLogin", envelope);
			} catch (SSLException e) {
			    printException(e);
			    throw new BidSystemException(StateCode.ERR_CONNECTION_RESET);
			} catch (Exception e) {
			    printException(e);
			    throw new BidSystemException(StateCode.ERR_HTTP);
			}

			doGetUserLoginResponse gData;
		
			try {
			    gData = (doGetUserLoginResponse) envelope.getResponse();
			} catch (SoapFault e) {
			    System.err.println( e.faultstring );
			    throw new BidSystemException(toStateCode(e.faultcode));
			} catch (Exception e) {
			    printException(e);
			    throw new BidSystemException(StateCode.ERR_UNKNOWN);
			}
		
			return gData;
		
	}

	/**
	 * Fetches one page of the user's watch list. Sorting comes from setUserListOption with type 0,
	 * no search text or category filter is applied, and paging comes from the request's view limit
	 * and offset. The other user-list methods below share this layout and differ only in
	 * operation, response type and small field details.
	 */
	public doGetMyWatchItemsResponse doGetMyWatchItems( UserListRequest request )
		throws BidSystemException {
		
			SoapObject myCall = new SoapObject("https://webapi.allegro.pl/service.php","DoGetMyWatchItemsRequest");
		
			Transport transport = mConnection.getTransport();
			SoapSerializationEnvelope envelope = mConnection.getEnvelope();
		
			myCall.addPropertyIfValue( "sessionId",					mSessionManager.getSessionHandle());
			
			// The sort options are appended here, so sortOptions sits after sessionId and before
			// the paging fields in the request body.
			setUserListOption( myCall, request.getSortOptions(), 0 );
	
			// This list sends an empty string as the search value, while most of the other
			// user-list requests send the number 0.
			myCall.addPropertyIfValue( "searchValue",				"");
			myCall.addPropertyIfValue( "categoryId",		 		0);
			// The view limit becomes the page size and the view offset becomes the page number, so
			// the offset is passed as a page index rather than an item offset.
			myCall.addPropertyIfValue( "pageSize",							request.mViewLimit);
			myCall.addPropertyIfValue( "pageNumber",						request.mViewOffset);
			
			
			envelope.setOutputSoapObject(myCall);
			PropertyInfo info = new PropertyInfo();
			info.name = "doGetMyWatchItemsResponse";
			info.type = new doGetMyWatchItemsResponse().getClass();
			SoapObject param = new SoapObject("https://webapi.allegro.pl/service.php", "ns1:doGetMyWatchItemsResponse");
			param.addPropertyIfValue( info, "not important what this is");
			envelope.addTemplate(param);
			new doGetMyWatchItemsResponse().register( envelope );
		
			try {
			    transport.call("ns1:doGetMyWatchItemsResponse", envelope);
			} catch (SSLException e) {
			    printException(e);
			    throw new BidSystemException(StateCode.ERR_CONNECTION_RESET);
			} catch (Exception e) {
			    printException(e);
			    throw new BidSystemException(StateCode.ERR_HTTP);
			}
		
			doGetMyWatchItemsResponse gData;
		
			try {
			    gData = (doGetMyWatchItemsResponse) envelope.getResponse();
			} catch (SoapFault e) {
			    System.err.println(e.toString());
			    throw new BidSystemException(toStateCode(e.faultcode));
			} catch (Exception e) {
			    printException(e);
			    throw new BidSystemException(StateCode.ERR_UNKNOWN);
			}
		
			return gData;
		
	}

	/**
	 * Fetches one page of items the user won, sorted with type 0 semantics and with no search or
	 * category filter.
	 */
	public doGetMyWonItemsResponse doGetMyWonItems( UserListRequest request )
		throws BidSystemException {
		
			SoapObject myCall = new SoapObject("https://webapi.allegro.pl/service.php","DoGetMyWonItemsRequest");
		
			Transport transport = mConnection.getTransport();
			SoapSerializationEnvelope envelope = mConnection.getEnvelope();
		
			myCall.addPropertyIfValue( "sessionId",					mSessionManager.getSessionHandle());
			
			setUserListOption( myCall, request.getSortOptions(), 0 );
	
			myCall.addPropertyIfValue( "searchValue",				0);
			myCall.addPropertyIfValue( "categoryId",		 		0);
			myCall.addPropertyIfValue( "pageSize",							request.mViewLimit);
			myCall.addPropertyIfValue( "pageNumber ",						request.mViewOffset);
			
			
			envelope.setOutputSoapObject(myCall);
			PropertyInfo info = new PropertyInfo();
			info.name = "doGetMyWonItemsResponse";
			info.type = new doGetMyWonItemsResponse().getClass();
			SoapObject param = new SoapObject("https://webapi.allegro.pl/service.php", "ns1:doGetMyWonItemsResponse");
			param.addPropertyIfValue( info, "not important what this is");
			envelope.addTemplate(param);
			new doGetMyWonItemsResponse().register( envelope );
		
			try {
			    transport.call("ns1:doGetMyWonItemsResponse", envelope);
			} catch (SSLException e) {
			    printException(e);
			    throw new BidSystemException(StateCode.ERR_CONNECTION_RESET);
			} catch (Exception e) {
			    printException(e);
			    throw new BidSystemException(StateCode.ERR_HTTP);
			}
		
			doGetMyWonItemsResponse gData;
		
			try {
			    gData = (doGetMyWonItemsResponse) envelope.getResponse();
			} catch (SoapFault e) {
			    System.err.println(e.toString());
			    throw new BidSystemException(toStateCode(e.faultcode));
			} catch (Exception e) {
			    printException(e);
			    throw new BidSystemException(StateCode.ERR_UNKNOWN);
			}
		
			return gData;
		
	}

	/**
	 * Fetches one page of items the user is currently bidding on, using the same sort, filter and
	 * paging layout as the won list.
	 */
	public doGetMyBidItemsResponse doGetMyBidItems( UserListRequest request )
		throws BidSystemException {
		
			SoapObject myCall = new SoapObject("https://webapi.allegro.pl/service.php","DoGetMyBidItemsRequest");
		
			Transport transport = mConnection.getTransport();
			SoapSerializationEnvelope envelope = mConnection.getEnvelope();
		
			myCall.addPropertyIfValue( "sessionId",					mSessionManager.getSessionHandle());
			
			setUserListOption( myCall, request.getSortOptions(), 0 );
	
			myCall.addPropertyIfValue( "searchValue",				0);
			myCall.addPropertyIfValue( "categoryId",		 		0);
			myCall.addPropertyIfValue( "pageSize",							request.mViewLimit);
			myCall.addPropertyIfValue( "pageNumber ",						request.mViewOffset);
			
			
			envelope.setOutputSoapObject(myCall);
			PropertyInfo info = new PropertyInfo();
			info.name = "doGetMyBidItemsResponse";
			info.type = new doGetMyBidItemsResponse().getClass();
			SoapObject param = new SoapObject("https://webapi.allegro.pl/service.php", "ns1:doGetMyBidItemsResponse");
			param.addPropertyIfValue( info, "not important what this is");
			envelope.addTemplate(param);
			new doGetMyBidItemsResponse().register( envelope );
		
			try {
			    transport.call("ns1:doGetMyBidItemsResponse", envelope);
			} catch (SSLException e) {
			    printException(e);
			    throw new BidSystemException(StateCode.ERR_CONNECTION_RESET);
			} catch (Exception e) {
			    printException(e);
			    throw new BidSystemException(StateCode.ERR_HTTP);
			}
		
			doGetMyBidItemsResponse gData;
		
			try {
			    gData = (doGetMyBidItemsResponse) envelope.getResponse();
			} catch (SoapFault e) {
			    System.err.println(e.toString());
			    throw new BidSystemException(toStateCode(e.faultcode));
			} catch (Exception e) {
			    printException(e);
			    throw new BidSystemException(StateCode.ERR_UNKNOWN);
			}
		
			return gData;
		
	}


	/**
	 * Fetches one page of items the user bid on but did not win, with the same sort and paging
	 * layout as the other buying lists.
	 */
	public doGetMyNotWonItemsResponse doGetMyNotWonItems( UserListRequest request )
		throws BidSystemException {
		
			SoapObject myCall = new SoapObject("https://webapi.allegro.pl/service.php","DoGetMyNotWonItemsRequest");
		
			Transport transport = mConnection.getTransport();
			SoapSerializationEnvelope envelope = mConnection.getEnvelope();
		
			myCall.addPropertyIfValue( "sessionId",					mSessionManager.getSessionHandle());
			
			setUserListOption( myCall, request.getSortOptions(), 0 );
	
			myCall.addPropertyIfValue( "searchValue",				0);
			myCall.addPropertyIfValue( "categoryId",		 		0);
			myCall.addPropertyIfValue( "pageSize",							request.mViewLimit);
			myCall.addPropertyIfValue( "pageNumber ",						request.mViewOffset);
			
			
			envelope.setOutputSoapObject(myCall);
			PropertyInfo info = new PropertyInfo();
			info.name = "doGetMyNotWonItemsResponse";
			info.type = new doGetMyNotWonItemsResponse().getClass();
			SoapObject param = new SoapObject("https://webapi.allegro.pl/service.php", "ns1:doGetMyNotWonItemsResponse");
			param.addPropertyIfValue( info, "not important what this is");
			envelope.addTemplate(param);
			new doGetMyNotWonItemsResponse().register( envelope );
		
			try {
			    transport.call("ns1:doGetMyNotWonItemsResponse", envelope);
			} catch (SSLException e) {
			    printException(e);
			    throw new BidSystemException(StateCode.ERR_CONNECTION_RESET);
			} catch (Exception e) {
			    printException(e);
			    throw new BidSystemException(StateCode.ERR_HTTP);
			}
		
			doGetMyNotWonItemsResponse gData;
		
			try {
			    gData = (doGetMyNotWonItemsResponse) envelope.getResponse();
			} catch (SoapFault e) {
			    System.err.println(e.toString());
			    throw new BidSystemException(toStateCode(e.faultcode));
			} catch (Exception e) {
			    printException(e);
			    throw new BidSystemException(StateCode.ERR_UNKNOWN);
			}
		
			return gData;
		
	}

	/**
	 * Fetches one page of the user's active sell listings, sorted with type 0 semantics.
	 */
	public doGetMySellItemsResponse doGetMySellItems( UserListRequest request )
		throws BidSystemException {
		
			SoapObject myCall = new SoapObject("https://webapi.allegro.pl/service.php","DoGetMySellItemsRequest");
		
			Transport transport = mConnection.getTransport();
			SoapSerializationEnvelope envelope = mConnection.getEnvelope();
		
			myCall.addPropertyIfValue( "sessionId",					mSessionManager.getSessionHandle());
			
			setUserListOption( myCall, request.getSortOptions(), 0 );
	
			myCall.addPropertyIfValue( "searchValue",				0);
			myCall.addPropertyIfValue( "categoryId",		 		0);
			myCall.addPropertyIfValue( "pageSize",							request.mViewLimit);
			myCall.addPropertyIfValue( "pageNumber ",						request.mViewOffset);
			
			
			envelope.setOutputSoapObject(myCall);
			PropertyInfo info = new PropertyInfo();
			info.name = "doGetMySellItemsResponse";
			info.type = new doGetMySellItemsResponse().getClass();
			SoapObject param = new SoapObject("https://webapi.allegro.pl/service.php", "ns1:doGetMySellItemsResponse");
			param.addPropertyIfValue( info, "not important what this is");
			envelope.addTemplate(param);
			new doGetMySellItemsResponse().register( envelope );
		
			try {
			    transport.call("ns1:doGetMySellItemsResponse", envelope);
			} catch (SSLException e) {
			    printException(e);
			    throw new BidSystemException(StateCode.ERR_CONNECTION_RESET);
			} catch (Exception e) {
			    printException(e);
			    throw new BidSystemException(StateCode.ERR_HTTP);
			}
		
			doGetMySellItemsResponse gData;
		
			try {
			    gData = (doGetMySellItemsResponse) envelope.getResponse();
			} catch (SoapFault e) {
			    System.err.println(e.toString());
			    throw new BidSystemException(toStateCode(e.faultcode));
			} catch (Exception e) {
			    printException(e);
			    throw new BidSystemException(StateCode.ERR_UNKNOWN);
			}
		
			return gData;
		
	}

	/**
	 * Fetches one page of the user's sold items, with the same request layout as the active sell
	 * list.
	 */
	public doGetMySoldItemsResponse doGetMySoldItems( UserListRequest request )
		throws BidSystemException {
		
			SoapObject myCall = new SoapObject("https://webapi.allegro.pl/service.php","DoGetMySoldItemsRequest");
			
			Transport transport = mConnection.getTransport();
			SoapSerializationEnvelope envelope = mConnection.getEnvelope();
		
			myCall.addPropertyIfValue( "sessionId",					mSessionManager.getSessionHandle());
			
			setUserListOption( myCall, request.getSortOptions(), 0 );
	
			myCall.addPropertyIfValue( "searchValue",				0);
			myCall.addPropertyIfValue( "categoryId",		 		0);
			myCall.addPropertyIfValue( "pageSize",							request.mViewLimit);
			myCall.addPropertyIfValue( "pageNumber ",						request.mViewOffset);
			
			
			envelope.setOutputSoapObject(myCall);
			PropertyInfo info = new PropertyInfo();
			info.name = "doGetMySoldItemsResponse";
			info.type = new doGetMySoldItemsResponse().getClass();
			SoapObject param = new SoapObject("https://webapi.allegro.pl/service.php", "ns1:doGetMySoldItemsResponse");
			param.addPropertyIfValue( info, "not important what this is");
			envelope.addTemplate(param);
			new doGetMySoldItemsResponse().register( envelope );
		
			try {
			    transport.call("ns1:doGetMySoldItemsResponse", envelope);
			} catch (SSLException e) {
			    printException(e);
			    throw new BidSystemException(StateCode.ERR_CONNECTION_RESET);
			} catch (Exception e) {
			    printException(e);
			    throw new BidSystemException(StateCode.ERR_HTTP);
			}
		
			doGetMySoldItemsResponse gData;
		
			try {
			    gData = (doGetMySoldItemsResponse) envelope.getResponse();
			} catch (SoapFault e) {
			    System.err.println(e.toString());
			    throw new BidSystemException(toStateCode(e.faultcode));
			} catch (Exception e) {
			    printException(e);
			    throw new BidSystemException(StateCode.ERR_UNKNOWN);
			}
		
			return gData;
		
	}

	/**
	 * Fetches one page of the user's unsold items, with the same layout as the sold list.
	 */
	public doGetMyNotSoldItemsResponse doGetMyNotSoldItems( UserListRequest request )
		throws BidSystemException {
		
			SoapObject myCall = new SoapObject("https://webapi.allegro.pl/service.php","DoGetMyNotSoldItemsRequest");
		
			Transport transport = mConnection.getTransport();
			SoapSerializationEnvelope envelope = mConnection.getEnvelope();
		
			myCall.addPropertyIfValue( "sessionId",					mSessionManager.getSessionHandle());
			
			setUserListOption( myCall, request.getSortOptions(), 0 );
	
			myCall.addPropertyIfValue( "searchValue",				0);
			myCall.addPropertyIfValue( "categoryId",		 		0);
			myCall.addPropertyIfValue( "pageSize",							request.mViewLimit);
			myCall.addPropertyIfValue( "pageNumber ",						request.mViewOffset);
			
			
			envelope.setOutputSoapObject(myCall);
			PropertyInfo info = new PropertyInfo();
			info.name = "doGetMyNotSoldItemsResponse";
			info.type = new doGetMySoldItemsResponse().getClass();
			SoapObject param = new SoapObject("https://webapi.allegro.pl/service.php", "ns1:doGetMyNotSoldItemsResponse");
			param.addPropertyIfValue( info, "not important what this is");
			envelope.addTemplate(param);
			new doGetMyNotSoldItemsResponse().register( envelope );
		
			try {
			    transport.call("ns1:doGetMyNotSoldItemsResponse", envelope);
			} catch (SSLException e) {
			    printException(e);
			    throw new BidSystemException(StateCode.ERR_CONNECTION_RESET);
			} catch (Exception e) {
			    printException(e);
			    throw new BidSystemException(StateCode.ERR_HTTP);
			}
		
			doGetMyNotSoldItemsResponse gData;
		
			try {
			    gData = (doGetMyNotSoldItemsResponse) envelope.getResponse();
			} catch (SoapFault e) {
			    System.err.println(e.toString());
			    throw new BidSystemException(toStateCode(e.faultcode));
			} catch (Exception e) {
			    printException(e);
			    throw new BidSystemException(StateCode.ERR_UNKNOWN);
			}
		
			return gData;
		
	}
		
	/**
	 * Fetches one page of watched listings. It uses sort type 1, so an ascending end-time sort is
	 * sent as order 2 rather than 1.
	 */
	public doGetMyWatchedItemsResponse doGetMyWatchedItems( UserListRequest request )
		throws BidSystemException {
		
			SoapObject myCall = new SoapObject("https://webapi.allegro.pl/service.php","DoGetMyWatchedItemsRequest");
		
			Transport transport = mConnection.getTransport();
			SoapSerializationEnvelope envelope = mConnection.getEnvelope();
		
			myCall.addPropertyIfValue( "sessionId",	mSessionManager.getSessionHandle());
			
			// Type 1 selects the reversed end-time order mapping in setUserListOption.
			setUserListOption( myCall, request.getSortOptions(), 1 );
	
			myCall.addPropertyIfValue( "searchValue",				"");
			myCall.addPropertyIfValue( "categoryId",				0);
			myCall.addPropertyIfValue( "pageSize",					request.mViewLimit);
			myCall.addPropertyIfValue( "pageNumber ",				request.mViewOffset);
	
			
			envelope.setOutputSoapObject(myCall);
			PropertyInfo info = new PropertyInfo();
			info.name = "doGetMyWatchedItemsResponse";
			info.type = new doGetMyWatchedItemsResponse().getClass();
			SoapObject param = new SoapObject("https://webapi.allegro.pl/service.php", "ns1:doGetMyWatchedItemsResponse");
			param.addPropertyIfValue( info, "not important what this is");
			envelope.addTemplate(param);
			new doGetMyWatchedItemsResponse().register( envelope );
		
			try {
			    transport.call("ns1:doGetMyWatchedItemsResponse", envelope);
			} catch (SSLException e) {
			    printException(e);
			    throw new BidSystemException(StateCode.ERR_CONNECTION_RESET);
			} catch (Exception e) {
			    printException(e);
			    throw new BidSystemException(StateCode.ERR_HTTP);
			}
		
			doGetMyWatchedItemsResponse gData;
		
			try {
			    gData = (doGetMyWatchedItemsResponse) envelope.getResponse();
			} catch (SoapFault e) {
			    System.err.println(e.toString());
			    throw new BidSystemException(toStateCode(e.faultcode));
			} catch (Exception e) {
			    printException(e);
			    throw new BidSystemException(StateCode.ERR_UNKNOWN);
			}
		
			return gData;
	}		
	/**
	 * Fetches one page of the user's scheduled, not yet started listings, with sort type 1. This
	 * request sends no searchValue field at all.
	 */
	public doGetMyFutureItemsResponse doGetMyFutureItems( UserListRequest request )
		throws BidSystemException {
		
			SoapObject myCall = new SoapObject("https://webapi.allegro.pl/service.php","DoGetMyFutureItemsRequest");
		
			Transport transport = mConnection.getTransport();
			SoapSerializationEnvelope envelope = mConnection.getEnvelope();
		
			myCall.addPropertyIfValue( "sessionId",	mSessionManager.getSessionHandle());
			
			setUserListOption( myCall, request.getSortOptions(), 1 );
	
			// Only the category, page size and page number follow the sort options here; no search
			// field is added.
			myCall.addPropertyIfValue( "categoryId",		 		0);
			myCall.addPropertyIfValue( "pageSize",							request.mViewLimit);
			myCall.addPropertyIfValue( "pageNumber ",						request.mViewOffset);
	
			
			envelope.setOutputSoapObject(myCall);
			PropertyInfo info = new PropertyInfo();
			info.name = "doGetMyFutureItemsResponse";
			info.type = new doGetMyFutureItemsResponse().getClass();
			SoapObject param = new SoapObject("https://webapi.allegro.pl/service.php", "ns1:doGetMyFutureItemsResponse");
			param.addPropertyIfValue( info, "not important what this is");
			envelope.addTemplate(param);
			new doGetMyFutureItemsResponse().register( envelope );
		
			try {
			    transport.call("ns1:doGetMyFutureItemsResponse", envelope);
			} catch (SSLException e) {
			    printException(e);
			    throw new BidSystemException(StateCode.ERR_CONNECTION_RESET);
			} catch (Exception e) {
			    printException(e);
			    throw new BidSystemException(StateCode.ERR_HTTP);
			}
		
			doGetMyFutureItemsResponse gData;
		
			try {
			    gData = (doGetMyFutureItemsResponse) envelope.getResponse();
			} catch (SoapFault e) {
			    System.err.println(e.toString());
			    throw new BidSystemException(toStateCode(e.faultcode));
			} catch (Exception e) {
			    printException(e);
			    throw new BidSystemException(StateCode.ERR_UNKNOWN);
			}
		
			return gData;
	}		
	/**
	 * Relists one item, optionally at a given start time and with given options, and returns the
	 * service's response. The single item ID and the local ID are each wrapped in a one-element
	 * array because the service takes lists of both.
	 */
	public doSellSomeAgainResponse doSellSomeAgain( Long itemID, Long startTime, 
			Integer duration, Integer options, Integer localID )
				        throws BidSystemException {		
			SoapObject myCall = new SoapObject("https://webapi.allegro.pl/service.php","DoSellSomeAgainRequest");
		
			Transport transport = mConnection.getTransport();
			SoapSerializationEnvelope envelope = mConnection.getEnvelope();
			
			Vector ids = new Vector();
			ids.add( itemID );
			
			
			myCall.addPropertyIfValue( "sessionHandle",			mSessionManager.getSessionHandle());
			myCall.addPropertyIfValue( "sellItemsArray",		ids);
			
			// startTime must be non-null because it is unboxed for the comparison. A start time of
			// 0 omits the field, for example relisting with startTime 0 sends no sellStartingTime.
			if( startTime != 0 )
				myCall.addPropertyIfValue( "sellStartingTime",startTime);
			
			myCall.addPropertyIfValue( "sellAuctionDuration",duration);
			
			// Options of 0 are likewise left out rather than sent, and options must be non-null
			// for the comparison.
			if( options != 0 )
				myCall.addPropertyIfValue( "sellOptions",			options);
			
			// localIds pairs with sellItemsArray by position, so both vectors hold exactly one
			// element.
			Vector vLocalID = new Vector();
			vLocalID.add( localID );
			
			myCall.addPropertyIfValue( "localIds",			vLocalID);
	
			envelope.setOutputSoapObject(myCall);
			PropertyInfo info = new PropertyInfo();
			info.name = "doSellSomeAgainResponse";
			info.type = new doSellSomeAgainResponse().getClass();
			SoapObject param = new SoapObject("https://webapi.allegro.pl/service.php", "ns1:doSellSomeAgainResponse");
			param.addPropertyIfValue( info, "not important what this is");
			envelope.addTemplate(param);
			new doSellSomeAgainResponse().register( envelope );
		
			try {
			    transport.call("ns1:doSellSomeAgainResponse", envelope);
			} catch (SSLException e) {
			    printException(e);
			    throw new BidSystemException(StateCode.ERR_CONNECTION_RESET);
			} catch (Exception e) {
			    printException(e);
			    throw new BidSystemException(StateCode.ERR_HTTP);
			}
				
			doSellSomeAgainResponse gData;
		
			try {
			    gData = (doSellSomeAgainResponse) envelope.getResponse();
			} catch (SoapFault e) {
			    System.err.println(e.toString());
			    throw new BidSystemException(toStateCode(e.faultcode));
			} catch (Exception e) {
			    printException(e);
			    throw new BidSystemException(StateCode.ERR_UNKNOWN);
			}
		
			return gData;		
		}		        
	
	/**
	 * Ends one of the user's listings early, optionally cancelling all bids with a given reason,
	 * and returns the service's finish value. Every exception thrown here carries a message
	 * argument: the server's fault string for SOAP faults, and an empty string otherwise.
	 */
	public Integer doFinishItem(		
			Long itemID, 
			Integer cancelBids, 
			String reason )
				        throws BidSystemException {		
			SoapObject myCall = new SoapObject("https://webapi.allegro.pl/service.php","DoFinishItemRequest");
		
			Transport transport = mConnection.getTransport();
			SoapSerializationEnvelope envelope = mConnection.getEnvelope();
			
			myCall.addPropertyIfValue( "sessionHandle",			mSessionManager.getSessionHandle());
			myCall.addPropertyIfValue( "finishItemId",			itemID);
			myCall.addPropertyIfValue( "finishCancelAllBids",	cancelBids);
			
			myCall.addPropertyIfValue( "finishCancelReason",	reason);
	
			envelope.setOutputSoapObject(myCall);
			PropertyInfo info = new PropertyInfo();
			info.name = "doFinishItemResponse";
			info.type = new doFinishItemResponse().getClass();
			SoapObject param = new SoapObject("https://webapi.allegro.pl/service.php", "ns1:doFinishItemResponse");
			param.addPropertyIfValue( info, "not important what this is");
			envelope.addTemplate(param);
			new doFinishItemResponse().register( envelope );
		
			try {
			    transport.call("ns1:doFinishItemResponse", envelope);
			} catch (SSLException e) {
			    printException(e);
			    // The two-argument constructor is used with an empty string so that callers can
			    // always read a message from this method's exceptions.
			    throw new BidSystemException(StateCode.ERR_CONNECTION_RESET,"");
			} catch (Exception e) {
			    printException(e);
			    throw new BidSystemException(StateCode.ERR_HTTP,"");
			}
				
			doFinishItemResponse gData;
		
			try {
			    gData = (doFinishItemResponse) envelope.getResponse();
			} catch (SoapFault e) {
			    System.err.println(e.toString());
			    // Here the server's fault string is passed as the message, so a reason such as a
			    // required cancel explanation reaches the caller.
			    throw new BidSystemException(toStateCode(e.faultcode),e.faultstring);
			} catch (Exception e) {
			    printException(e);
			    throw new BidSystemException(StateCode.ERR_UNKNOWN,"");
			}
		
			// Only the finish_value field of the reply is returned.
			return gData.finish_value;		
		}		
	


	/**
	 * Fetches the list of regions for the session's country, using the getHighliteState key and
	 * the session manager's country code. The first body property is returned directly as the
	 * state info array.
	 */
	public ArrayOfStateInfoStruct doGetStatesInfo( Integer categoryId)
        throws BidSystemException {
			SoapObject myCall = new SoapObject(
					"https://webapi.allegro.pl/service.php",
					"DoGetStatesInfoRequest"
			);
		
			Transport transport = mConnection.getTransport();
			SoapSerializationEnvelope envelope = mConnection.getEnvelope();
		
			myCall.addPropertyIfValue( "webapiKey",	mSessionManager.getHighliteState());
			// The country goes out under the name countryCode here, whereas most other calls use
			// countryId.
			myCall.addPropertyIfValue( "countryCode", mSessionManager.getCountryCode());
			
			envelope.setOutputSoapObject(myCall);
			PropertyInfo info = new PropertyInfo();
			info.name 	= "doGetStatesInfoResponse";
			info.type 	= new doGetStatesInfoResponse().getClass();
			SoapObject param = new SoapObject("https://webapi.allegro.pl/service.php", "doGetStatesInfoResponse");
			param.addPropertyIfValue( info, "not important what this is");
			envelope.addTemplate(param);
			new doGetStatesInfoResponse().register( envelope );
		
			try {
			    transport.call("ns1:doGetStatesInfo", envelope);
			} catch (SSLException e) {
			    printException(e);
			    throw new BidSystemException(StateCode.ERR_CONNECTION_RESET);
			} catch (Exception e) {
			    printException(e);
			    throw new BidSystemException(StateCode.ERR_HTTP);
			}

			ArrayOfStateInfoStruct gData;
		
			try {
			    gData = (ArrayOfStateInfoStruct) envelope.getResponse();
			} catch (SoapFault e) {
			    System.err.println(e.faultstring);
			    throw new BidSystemException(toStateCode(e.faultcode));
			} catch (Exception e) {
			    printException(e);
			    throw new BidSystemException(StateCode.ERR_UNKNOWN);
			}
		
			return gData;
		
	}
	
	
	/**
	 * Fetches post-purchase data for one item, wrapping the single ID in a one-element array as
	 * the service expects.
	 */
	public doGetPostBuyDataResponse doGetPostBuyData( Long auctionID )
	throws BidSystemException {
		
		SoapObject myCall = new SoapObject("https://webapi.allegro.pl/service.php","DoGetPostBuyDataRequest");
	
	    Transport transport = mConnection.getTransport();
	    SoapSerializationEnvelope envelope = mConnection.getEnvelope();
	
	    Vector v = new Vector();
	    v.addElement(auctionID);
	    
	    myCall.addPropertyIfValue( "sessionHandle",	mSessionManager.getSessionHandle());
	    myCall.addPropertyIfValue( "itemsArray",	v);
	
	    envelope.setOutputSoapObject(myCall);
	    PropertyInfo info = new PropertyInfo();
	    info.name = "doGetPostBuyDataResponse";
	    info.type = new doGetPostBuyDataResponse().getClass();
	    SoapObject param = new SoapObject("https://webapi.allegro.pl/service.php", "doGetPostBuyDataResponse");
	    param.addPropertyIfValue( info, "not important what this is");
	    envelope.addTemplate(param);
	    new doGetPostBuyDataResponse().register( envelope );
	    
	    
		try {
	        transport.call("ns1:doGetPostBuyData", envelope);
	    } catch (SSLException e) {
	        printException(e);
	        throw new BidSystemException(StateCode.ERR_CONNECTION_RESET);
	    } catch (Exception e) {
	        printException(e);
	        throw new BidSystemException(StateCode.ERR_HTTP);
	    }
		
	    doGetPostBuyDataResponse detData;
	    
	    try {
	    	detData = (doGetPostBuyDataResponse) envelope.getResponse();
		} catch (SoapFault e) {
	        System.err.println( e.faultstring );
	        throw new BidSystemException(toStateCode(e.faultcode));
		} catch (Exception e) {
	        printException(e);
	        throw new BidSystemException(StateCode.ERR_UNKNOWN);
		}
	    
		return detData;
	    
	}

	/**
	 * Maps a list kind to the name the account operations take as accountType, for example SOLD
	 * gives "sold" and NOT_WON gives "not_won". Kinds without a case fall to the default and give
	 * an empty string. A null type throws, because switching on an enum reference dereferences it.
	 */
	public String getListName(mdis.bidsystem2.kern.ListType type) 
	{
		String listName;
		switch (type) {
        case WATCH:     listName = "watch";		break;
        case WATCH_CL:  listName = "watch_cl";  break;
        case SELL:      listName = "sell";		break;
        case SOLD:      listName = "sold";		break;
        case NOT_SOLD:  listName = "not_sold";	break;
		case NOT_WON:   listName = "not_won";	break;
		case WON:       listName = "won";		break;
		case BID:       listName = "bid";		break;
		default:       	listName = "";			break;
		}
		return listName;
	}
	
	
    /**
     * Translates a SOAP fault code string into the program's StateCode by exact comparison,
     * testing the known codes one after another. Both ERR_AUCTION_KILLED and
     * ERR_AUCTION_KILLED_BY_ADMIN map to the same admin-killed code, and any unlisted code gives
     * ERR_UNKNOWN. faultCode must be non-null, since compareTo is called on it.
     */
    public static StateCode toStateCode(String faultCode)
	{
    	StateCode code = null;
    	
    	// compareTo returns 0 only for equal strings, so each test is an exact, case-sensitive
    	// match; a code with different case or extra spaces falls through to ERR_UNKNOWN.
    	if( faultCode.compareTo("ERR_NO_SESSION") == 0 )
    		code = StateCode.ERR_BS_NO_SESSION;
    	else if( faultCode.compareTo("ERR_AUCTION_KILLED") == 0 )
    		code = StateCode.ERR_BS_AUCTION_KILLED_BY_ADMIN;
    	else if( faultCode.compareTo("ERR_AUCTION_KILLED_BY_ADMIN") == 0 )
    		code = StateCode.ERR_BS_AUCTION_KILLED_BY_ADMIN;
    	else if( faultCode.compareTo("ERR_WEBAPI_EXPIRED") == 0 )
    		code = StateCode.ERR_BS_ERR_WEBAPI_EXPIRED;
    	else if( faultCode.compareTo("ERR_NO_DATABASE") == 0 )
    		code = StateCode.ERR_BS_NO_DATABASE;
    	else if( faultCode.compareTo("ERR_WEBAPI_NOT_AVAIL") == 0 )
    		code = StateCode.ERR_BS_WEBAPI_NOT_AVAIL;
    	else if( faultCode.compareTo("ERR_UNKNOWN_FEATURE") == 0 )
    		code = StateCode.ERR_BS_UNKNOWN_FEATURE;
    	else if( faultCode.compareTo("ERR_INPUT_COUNTRY_ERROR") == 0 )
    		code = StateCode.ERR_BS_INPUT_COUNTRY_ERROR;
    	else if( faultCode.compareTo("ERR_CAPTCHA_REQUIRED") == 0 )
    		code = StateCode.ERR_BS_CAPTCHA_REQUIRED;
    	else if( faultCode.compareTo("ERR_PASSWORD_TOO_EASY") == 0 )
    		code = StateCode.ERR_BS_PASSWORD_TOO_EASY;
    	else if( faultCode.compareTo("ERR_USER_PASSWD") == 0 )
    		code = StateCode.ERR_BS_USER_PASSWD;
    	else if( faultCode.compareTo("ERR_PASSWORD_TOO_EASY") == 0 )
    		code = StateCode.ERR_BS_PASSWORD_TOO_EASY;
    	else if( faultCode.compareTo("ERR_WEBAPI_KEY") == 0 )
    		code = StateCode.ERR_BS_WEBAPI_KEY;
    	else if( faultCode.compareTo("ERR_USER_LOGIN_NOT_FOUND") == 0 )
    		code = StateCode.ERR_BS_USER_LOGIN_NOT_FOUND;
    	else if( faultCode.compareTo("ERR_INVALID_VERSION_CAT_SELL_FIELDS") == 0 )
    		code = StateCode.ERR_BS_INVALID_VERSION_CAT_SELL_FIELDS;
    	else if( faultCode.compareTo("ERR_LICENCE_EXPIRED_OR_CLOSED") == 0 )
    		code = StateCode.ERR_BS_LICENCE_EXPIRED_OR_CLOSED;
    	else if( faultCode.compareTo("ERR_METHOD_TMP_NOT_AVAIL") == 0 )
    		code = StateCode.ERR_BS_METHOD_TMP_NOT_AVAIL;
    	else if( faultCode.compareTo("ERR_JUNIOR_CANT_LOGIN_IN_THIS_COUNTRY") == 0 )
    		code = StateCode.ERR_BS_JUNIOR_CANT_LOGIN_IN_THIS_COUNTRY;
    	else if( faultCode.compareTo("ERR_TESTWEBAPI_ERROR") == 0 )
    		code = StateCode.ERR_BS_TESTWEBAPI_ERROR;
    	else if( faultCode.compareTo("ERR_AUTHORIZATION_ERROR") == 0 )
    		code = StateCode.ERR_BS_AUTHORIZATION_ERROR;
    	else if( faultCode.compareTo("ERR_PRODUCT_CATALOG_UNAVAILABLE") == 0 )
    		code = StateCode.ERR_BS_PRODUCT_CATALOG_UNAVAILABLE;
    	else if( faultCode.compareTo("ERR_EMPTY_PRODUCT_CODE") == 0 )
    		code = StateCode.ERR_BS_EMPTY_PRODUCT_CODE;
    	else if( faultCode.compareTo("ERR_INCORRECT_PRODUCT_CODE") == 0 )
    		code = StateCode.ERR_BS_INCORRECT_PRODUCT_CODE;
    	else if( faultCode.compareTo("ERR_PRODUCT_CODE_NOT_ASSIGNED_TO_ANY_PRODUCT") == 0 )
    		code = StateCode.ERR_BS_PRODUCT_CODE_NOT_ASSIGNED_TO_ANY_PRODUCT;
    	else if( faultCode.compareTo("ERR_ITEM_ALREADY_WATCHED") == 0 )
    		code = StateCode.ERR_BS_ITEM_ALREADY_WATCHED;
    	else if( faultCode.compareTo("ERR_BLOCKED_USER_CANT_INVOKE_METHOD") == 0 )
    		code = StateCode.ERR_BS_ITEM_ALREADY_WATCHED;
    	else if( faultCode.compareTo("ERR_CANNOT_BID_ITEM") == 0 )
    		code = StateCode.ERR_BS_CANNOT_BID_ITEM;
    	else if( faultCode.compareTo("ERR_INCORRECT_BUY_NOW_PRICE") == 0 )
    		code = StateCode.ERR_BS_INCORRECT_BUY_NOW_PRICE;
    	else if( faultCode.compareTo("ERR_INVALID_ITEM_ID") == 0 )
    		code = StateCode.ERR_BS_INVALID_ITEM_ID;
    	else if( faultCode.compareTo("ERR_ITEMS_PER_USER_LIMIT_EXCEEDED") == 0 )
    		code = StateCode.ERR_BS_ITEMS_PER_USER_LIMIT_EXCEEDED;
    	else if( faultCode.compareTo("ERR_SESSION_EXPIRED") == 0 )
    		code = StateCode.ERR_BS_SESSION_EXPIRED;
    	else if( faultCode.compareTo("ERR_NOCODE_CAN_BID") == 0 )
    		code = StateCode.ERR_BS_NOCODE_CAN_BID;
    	else if( faultCode.compareTo("ERR_NOCODE_CANNOT_BID_HOUR") == 0 )
    		code = StateCode.ERR_BS_NOCODE_CANNOT_BID_HOUR;
    	else if( faultCode.compareTo("ERR_NOCODE_NO_BUYNOW") == 0 )
    		code = StateCode.ERR_BS_NOCODE_NO_BUYNOW;
    	else if( faultCode.compareTo("ERR_INVALID_QUANTITY") == 0 )
    		code = StateCode.ERR_BS_INVALID_QUANTITY;
    	else if( faultCode.compareTo("ERR_USER_NOT_FOUND") == 0 )
    		code = StateCode.ERR_BS_USER_NOT_FOUND;
    	else if( faultCode.compareTo("ERR_YOU_CANT_CHANGE_ITEM") == 0 )
    		code = StateCode.ERR_BS_YOU_CANT_CHANGE_ITEM;
    	else if( faultCode.compareTo("ERR_GIVE_CANCEL_BIDS_REASON") == 0 )
    		code = StateCode.ERR_BS_GIVE_CANCEL_BIDS_REASON;
    	else if( faultCode.compareTo("ERR_LISTING_SELECTED_CATEGORY") == 0 )
    		code = StateCode.ERR_BS_LISTING_SELECTED_CATEGORY;
    	else if( faultCode.compareTo("ERR_INCORRECT_FILTER_VALUE") == 0 )
    		code = StateCode.ERR_BS_INCORRECT_FILTER_VALUE;
    	else	
    		code = StateCode.ERR_UNKNOWN;
    	


    	return code;
	    
	}
	  /**
	   * Logs an exception to standard error and then prints its stack trace. When the exception
	   * has no message, a fixed notice and the exception's toString are printed instead of the
	   * message.
	   */
	  public void printException( Exception ex )
	  {
		  if( ex.getMessage()== null)
		  {
			  System.err.println("Brak informacji o wyjatku!");
			  System.err.println(ex.toString());
		  }
		  else
		  {
			  // print rather than println is used here, so the stack trace printed next begins on
			  // the same line as the message.
			  System.err.print(ex.getMessage());
		  }
		  ex.printStackTrace();
	  }

    public static StateCode toStateCode(WebAPIFault fault) {


    	
    	return StateCode.ERR_UNKNOWN;
    	
	    }

	/**
	 * Logs in with a plain password through the doLogin operation and returns the new session
	 * handle. The fields are added with addProperty, which unlike addPropertyIfValue sends them
	 * even when a value is null. VersionKey goes out as localVersion.
	 */
	public String login2(String UserLogin, String UserPassword, Integer CountryCode, String WebApiKey, Long VersionKey)
                throws BidSystemException {
        SoapSerializationEnvelope envelope = mConnection.getEnvelope();
        SoapObject soDoLogin = new SoapObject("https://webapi.allegro.pl/service.php","doLogin");
        soDoLogin.addProperty("userLogin", UserLogin);
        soDoLogin.addProperty("userPassword", UserPassword);
        soDoLogin.addProperty("countryCode", CountryCode);
        soDoLogin.addProperty("webapiKey", WebApiKey);
        soDoLogin.addProperty("localVersion", VersionKey);
        envelope.setOutputSoapObject(soDoLogin);
        // No response template is added for login; registering the response type is enough for the
        // envelope to build DoLoginResponse.
        new DoLoginResponse().register( envelope );
        try {
            mConnection.getTransport().call("ns1:doLogin", envelope);
        } catch (SSLException e) {
            printException(e);
            throw new BidSystemException(StateCode.ERR_CONNECTION_RESET);
        } catch (Exception e) {
            printException(e);
            throw new BidSystemException(StateCode.ERR_HTTP);
        }
        try {
            DoLoginResponse obj = (DoLoginResponse) envelope.getResponse();
            // Only the session handle is taken from the reply; the caller must store it, for
            // example in the session manager, before any session-bound method can work.
            return obj.getSessionHandle();
        } catch (SoapFault e) {
            System.err.println(e.faultstring);
            throw new BidSystemException(toStateCode(e.faultcode));
        } catch (Exception e) {
            printException(e);
            throw new BidSystemException(StateCode.ERR_UNKNOWN);
        }
    }

	/**
	 * Logs in through the doLoginEnc operation, which takes the password under the
	 * userHashPassword field. The value passed as UserPassword is sent unchanged, so the caller
	 * must supply it already in the form that field expects. It otherwise matches login2,
	 * including the returned session handle and the error mapping.
	 */
	public String login(String UserLogin, String UserPassword, Integer CountryCode, String WebApiKey, Long VersionKey)
                throws BidSystemException {
        SoapSerializationEnvelope envelope = mConnection.getEnvelope();
        SoapObject soDoLogin = new SoapObject("https://webapi.allegro.pl/service.php","DoLoginEncRequest");
        soDoLogin.addProperty("userLogin", UserLogin);
        soDoLogin.addProperty("userHashPassword", UserPassword);
        soDoLogin.addProperty("countryCode", CountryCode);
        soDoLogin.addProperty("webapiKey", WebApiKey);
        soDoLogin.addProperty("localVersion", VersionKey);
        envelope.setOutputSoapObject(soDoLogin);
        new doLoginEncResponse().register( envelope );
        try {
            mConnection.getTransport().call("ns1:doLoginEnc", envelope);
        } catch (SSLException e) {
            printException(e);
            throw new BidSystemException(StateCode.ERR_CONNECTION_RESET);
        } catch (Exception e) {
            printException(e);
            throw new BidSystemException(StateCode.ERR_HTTP);
        }
        try {
            doLoginEncResponse obj = (doLoginEncResponse) envelope.getResponse();
            return obj.getSessionHandle();
        } catch (SoapFault e) {
            System.err.println(e.faultstring);
            throw new BidSystemException(toStateCode(e.faultcode));
        } catch (Exception e) {
            printException(e);
            throw new BidSystemException(StateCode.ERR_UNKNOWN);
        }
    }
    /**
     * Queries the service's system status for a country and key and returns the version key from
     * the reply. Like the login methods, it builds its fields with addProperty and registers the
     * response type without a template, and it needs neither a session handle nor the session
     * manager.
     */
    public  Long getVersionKey(Integer CountryCode, String WebApiKey) 
    throws BidSystemException 
    {
       SoapSerializationEnvelope envelope = mConnection.getEnvelope(); 
       SoapObject soDoQuerySysStatus = new SoapObject("https://webapi.allegro.pl/service.php","DoQuerySysStatusRequest");        
       soDoQuerySysStatus.addProperty("sysvar", Integer.valueOf(1));
       soDoQuerySysStatus.addProperty("countryId", CountryCode);
       soDoQuerySysStatus.addProperty("webapiKey", WebApiKey);
        
       envelope.setOutputSoapObject(soDoQuerySysStatus);
       new DoQuerySysStatusRes().register( envelope );
       try {
           mConnection.getTransport().call("ns1:doQuerySysStatus", envelope);
       } catch (SSLException e) {
           printException(e);
           throw new BidSystemException(StateCode.ERR_CONNECTION_RESET);
       } catch (Exception e) {
           printException(e);
           throw new BidSystemException(StateCode.ERR_HTTP);
       }
       try {
           DoQuerySysStatusRes obj = (DoQuerySysStatusRes) envelope.getResponse();
           // The reply object's version key is returned as a Long, the same type that login and
           // login2 take as VersionKey.
           return obj.getVersionKey(); 
       } catch (SoapFault e) {
           System.err.println(e.faultstring);
           throw new BidSystemException(toStateCode(e.faultcode));
       } catch (Exception e) {
           printException(e);
           throw new BidSystemException(StateCode.ERR_UNKNOWN);
       }
    }
}
