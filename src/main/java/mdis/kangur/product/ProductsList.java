/*
 * Vector of Product; findProduct fills it with its results.
 */
package mdis.kangur.product;

import java.util.Vector;

public class ProductsList extends Vector<Product>
{
}
