/*
 * Declares the public ArrayOfParameterinfotype class, which has no fields or methods.
 */
package mdis.allegro.asoap2.ItemsList.ItemsListType;

public class ArrayOfParameterinfotype
{
}
