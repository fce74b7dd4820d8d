/*
 * Shared settings and services for the data loaders: user and search mode flags, the observer
 * registry and the country filter manager.
 */
package mdis.kangur.viewfilter;

import mdis.kangur.viewfilter.manager.CountryViewFilterManager;

public interface IViewFiltersDataManager2 {
    void setUserMode(Boolean userMode);
    Boolean isUserMode();

    void setSearchMode(Boolean searchMode);
    Boolean isSearchMode();

    ObserversManager getObserversManager();
    
    CountryViewFilterManager getCountryViewFilterManager();
}
