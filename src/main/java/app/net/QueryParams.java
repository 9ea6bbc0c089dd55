package app.net;

import java.util.HashMap;

public class QueryParams {
  /**
   * -5000 means "unset" and leaves the parameter out of the map. That value can never be sent.
   */
  public int perPage = -5000;
  public int page = -5000;
  public boolean summary = false;
  public String search = null;
  /**
   * -5000 lies outside valid coordinates, so the sentinel never clashes with a real location. The
   * exact double comparison works because the sentinel is assigned exactly.
   */
  public double latitude = -5000;
  public double longitude = -5000;
  public String services = null;
  public String facilities = null;
  /**
   * 0 is also omitted, so only non-zero values are sent.
   */
  public int favourites = 0;

  /**
   * Example: new QueryParams().withPage(2).withSearch("x") yields {page=2, search=x}. summary is
   * sent only when true.
   */
  public HashMap<String, String> toQueryMap() {
    HashMap<String, String> queryMap = new HashMap<>();
    if (perPage != -5000) {
      queryMap.put("per_page", String.valueOf(perPage));
    }
    if (page != -5000) {
      queryMap.put("page", String.valueOf(page));
    }
    if (summary) {
      queryMap.put("summary", "true");
    }
    if (search != null) {
      queryMap.put("search", search);
    }
    if (latitude != -5000) {
      queryMap.put("lat", String.valueOf(latitude));
    }
    if (longitude != -5000) {
      queryMap.put("long", String.valueOf(longitude));
    }
    if (services != null) {
      queryMap.put("services", services);
    }
    if (facilities != null) {
      queryMap.put("facilities", facilities);
    }
    if (favourites != 0) {
      queryMap.put("favourites", String.valueOf(favourites));
    }
    return queryMap;
  }

  public void setFacilities(String facilities) {
    this.facilities = facilities;
  }

  public void setFavourites(int favourites) {
    this.favourites = favourites;
  }

  /**
   * The with* methods return this for chaining; the set* methods do not.
   */
  public QueryParams withLatitude(double latitude) {
    this.latitude = latitude;
    return this;
  }

  public QueryParams withLongitude(double longitude) {
    this.longitude = longitude;
    return this;
  }

  public QueryParams withPage(int page) {
    this.page = page;
    return this;
  }

  public QueryParams withPerPage(int perPage) {
    this.perPage = perPage;
    return this;
  }

  public QueryParams withSearch(String search) {
    this.search = search;
    return this;
  }

  public void setServices(String services) {
    this.services = services;
  }
}
