package mdis.allegro.bidsystem;

/**
 * Adding a constant in the middle shifts ordinal() of every later one, so any code that keys on
 * ordinal would change too.
 */
public enum WebAPIFault {
/* common strange errors */
    ERR_CAPTCHA_REQUIRED,  /* invalid authkey, captcha required */
    ERR_PASSWORD_TOO_EASY, /* too easy password, change required */	

/* common errors */
    ERR_NO_SESSION,       /* session does not exist or has expired */
    ERR_USER_PASSWD,      /* username or password incorrect */
    ERR_WEBAPI_KEY,       /* invalid webapi-key */
    ERR_WEBAPI_EXPIRED,   /* webapi-key expired */
    ERR_NO_DATABASE,      /* cannot perform operation now */
    ERR_WEBAPI_NOT_AVAIL, /* webapi unavailable on server */

/* authorization errors */
    ERR_USER_LOGIN_NOT_FOUND,		    /* incorrect username */
    
    ERR_INVALID_VERSION_CAT_SELL_FIELDS,
    
/* similar to common */
    ERR_LICENCE_EXPIRED_OR_CLOSED,
    ERR_INPUT_COUNTRY_ERROR,
    ERR_METHOD_TMP_NOT_AVAIL,
    ERR_JUNIOR_CANT_LOGIN_IN_THIS_COUNTRY,
    ERR_TOO_HIGH_LIMIT_VAL,
    ERR_SESSION_EXPIRED,
    ERR_TIMEOUT,
    
    ERR_INVALID_AUCTION_TYPE,
    
    ERR_BID_CANNOT_MASK,
    
    ERR_ITEMS_ARRAY_OVERSIZED /* Too long array. Count of items you ported exceeds maximum. */
    
}
