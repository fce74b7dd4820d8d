/*
 * Navigation and mode control for a listing: shows auction lists, parameter screens and country
 * filters for a category, resets parameters, reports the current id, and switches search and user
 * modes.
 */
package mdis.kangur.listing;

import mdis.bidsystem2.category.CategoriesList;

public interface IListingManager
{
	void showParameters(Integer catId, String catPath);
	void resetParameters(Integer catId);
	void showAuctionsList(Integer catId, Integer fromCatId, Boolean bRemoveLastFragment, String catPath, CategoriesList parentsList);
	void showCountryFilters(Integer catId, String catPath);
	Integer getCurrentId();
	void setSearchMode(Boolean serchMode);
	Boolean isSearchMode();
	void setUserMode(Boolean userMode);
	Boolean isUserMode();
}
