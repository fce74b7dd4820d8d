/*
 * Holds integer identifiers for marketplace country sites as public constants. They are plain ints
 * rather than an enum, so nothing stops other values from being passed where these are expected.
 */
package mdis.bidsystem2.kern;

public class CountryCode {

	public	static	final	int		ALLEGRO_PL		=		1;
	public	static	final	int		TIZO_RO			=		167;
	public	static	final	int		TESZVESZ_HU		=		93;
	public	static	final	int		AUKRO_BG		=		34;
	public	static	final	int		AUKRO_SK		=		181;
	public	static	final	int		AUKRO_CZ		=		56;
	public	static	final	int		ALLEGRO_BY		=		22;
	public	static	final	int		ALLEGRO_KZ		=		107;
	public	static	final	int		MOLOTOK_RU		=		168;
	public	static	final	int		AUKRO_UA		=		209;
	public	static	final	int		ALLEGRO_RS		=		222;
	public	static	final	int		UA_AUKRO_UA		=		232;
	public	static	final	int		TESTWEBAPI_PL	=		228;
}
