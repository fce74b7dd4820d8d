/*
 * Declares an empty class: no fields, methods or serialization hooks.
 */
package mdis.allegro.asoap2;

public class PharmacyRecipientDataStruct
{
}
