/*
 * Declares the public ArrayOfItemslisttype class, which has no fields or methods.
 */
package mdis.allegro.asoap2.ItemsList.ItemsListType;

public class ArrayOfItemslisttype
{
}
