/*
 * Declares an empty interface, so implementing it adds no methods.
 */
package mdis.bidsystem2.filter.category;

public interface ICategoryFilter {
}
