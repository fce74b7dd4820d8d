package mdis.bidsystem2.kern;

/**
 * Outcome of an operation; ERR_UNKNOWN is the default in BidSystemException. Inserting a value
 * shifts ordinal() for every value after it, so append new ones at the end.
 */
public enum   StateCode {
	OK 	 			,
	ERR  			,
	CANCELED  		,
	ERR_UNKNOWN					,
	ERR_HTTP					,
	ERR_CONNECTION_RESET		,
	ERR_BS_LOGIN				,
	ERR_BS_NO_SESSION			,
	/**
	 * ERR_BS_ERR_WEBAPI_EXPIRED, ERR_BS_WEBAPI_EXPIRED and ERR_BS_SESSION_EXPIRED are separate
	 * constants; a check against one does not match the others.
	 */
	ERR_BS_ERR_WEBAPI_EXPIRED	,
	ERR_BS_NO_DATABASE			,
	ERR_BS_WEBAPI_NOT_AVAIL		,
	ERR_BS_UNKNOWN_FEATURE		,
	ERR_BS_INPUT_COUNTRY_ERROR  , // Błędny kraj użytkownika
	ERR_BS_CAPTCHA_REQUIRED		, // Wymagana weryfikacja
	ERR_BS_PASSWORD_TOO_EASY	, // Zbyt prosty paswword
	ERR_BS_USER_PASSWD			, // Błędny login lub hasło
	ERR_BS_WEBAPI_KEY			, // Błąd klucza. Prawdopodobne wywyłanie Operacji bez sesji. 
	ERR_BS_WEBAPI_EXPIRED		, // Wygasła sesja 
	ERR_BS_USER_LOGIN_NOT_FOUND	, // Błędny login
	ERR_BS_INVALID_VERSION_CAT_SELL_FIELDS	, // Nie udało się pobrać formualarza dla wystawiania ofert
	ERR_BS_LICENCE_EXPIRED_OR_CLOSED, // Licencja straciała ważność. Konto Junior nie wstało aktywowane.
	ERR_BS_METHOD_TMP_NOT_AVAIL	, // Metoda tymczasowo niedostępna.
	ERR_BS_JUNIOR_CANT_LOGIN_IN_THIS_COUNTRY	,
	ERR_BS_AUCTION_KILLED_BY_ADMIN				,
	ERR_BS_AUCTION_NOT_FOUND					,
	ERR_BS_TESTWEBAPI_ERROR						, // Everyone can use Web API to test their applications but we can't guarantee 100% availability. 
	ERR_BS_AUTHORIZATION_ERROR					, // Niepoprawne żądanie, brak uprawnień do wywołania danej metody 
	ERR_BS_PRODUCT_NOT_FOUND					, // Nie znaleziono produktu dla podanego kodu produktu.
	ERR_BS_PRODUCT_CATALOG_UNAVAILABLE			, // Tymczasowa niedostępność katalogu produktów. 
	ERR_BS_EMPTY_PRODUCT_CODE					, // Brak produktu w espedii. 
	ERR_BS_INCORRECT_PRODUCT_CODE				, // Niepoprawny kod produktu w espedii.
	ERR_BS_PRODUCT_CODE_NOT_ASSIGNED_TO_ANY_PRODUCT	, // Ustawiony kod produktu w espedii nie należy do żadnego produktu. 	
	ERR_BS_ITEM_ALREADY_WATCHED								,
	ERR_BS_BLOCKED_USER_CANT_INVOKE_METHOD,
	ERR_BS_CANNOT_BID_ITEM					,
	ERR_BS_INCORRECT_BUY_NOW_PRICE			,
	ERR_BS_INVALID_ITEM_ID					,
	ERR_BS_ITEMS_PER_USER_LIMIT_EXCEEDED	,
	ERR_BS_SESSION_EXPIRED					,
	ERR_BS_NOCODE_CAN_BID					,
	ERR_BS_NOCODE_CANNOT_BID_HOUR			,
	ERR_BS_NOCODE_NO_BUYNOW					,
	ERR_BS_INVALID_QUANTITY					,
	ERR_BS_USER_NOT_FOUND					,
	ERR_BS_YOU_CANT_CHANGE_ITEM				, // Nie można dokonywać zmian w wystawianej aukcji
	ERR_BS_GIVE_CANCEL_BIDS_REASON			,	// Proszę wybrać przyczynę usunięcia ofert.
	ERR_BS_LISTING_SELECTED_CATEGORY		,	// Nie można wystawić aukcji w wybranej kategorii. Kategoria aktualnie służy do zgłaszania braków w materiałach
	/**
	 * A trailing comma before the closing brace is legal in a Java enum, so new values go after
	 * this line.
	 */
	ERR_BS_INCORRECT_FILTER_VALUE	,	// Nieodpowiednia wartość filtra
	ERR_MSG							,	// Wiadomość nie została wysłana
		}
