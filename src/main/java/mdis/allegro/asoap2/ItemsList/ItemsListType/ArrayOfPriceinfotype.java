/*
 * Declares the public ArrayOfPriceinfotype class, which has no fields or methods.
 */
package mdis.allegro.asoap2.ItemsList.ItemsListType;

public class ArrayOfPriceinfotype
{
}
