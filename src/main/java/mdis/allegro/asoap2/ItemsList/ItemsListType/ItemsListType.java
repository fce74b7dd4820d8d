/*
 * Declares the public ItemsListType class, which has no fields or methods.
 */
package mdis.allegro.asoap2.ItemsList.ItemsListType;

public class ItemsListType
{
}
