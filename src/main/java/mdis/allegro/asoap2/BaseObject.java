/*
 * Shared base giving the struct types the ksoap2 serialization contract and one namespace for
 * their mappings.
 */
package mdis.allegro.asoap2;

import org.ksoap2.serialization.KvmSerializable;

public abstract class BaseObject implements KvmSerializable {
	 
	public static final String NAMESPACE = "https://webapi.allegro.pl/service.php";
}
