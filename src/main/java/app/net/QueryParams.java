/*
 * Collects optional query parameters for list requests and turns them into a string map. Numeric
 * fields use -5000 (0 for favourites) to mean unset, and string fields use null. build omits every
 * unset field, so only values a caller set are sent.
 */
package app.net;

import java.util.HashMap;

public class QueryParams {
  /**
   * -5000 marks perPage, page, latitude and longitude as unset, so setting one of them to exactly
   * -5000 leaves it out.
   */
  public int perPage = -5000;
  public int page = -5000;
  public boolean summary = false;
  public String search = null;
  public double latitude = -5000;
  public double longitude = -5000;
  public String services = null;
  public String facilities = null;
  public int favourites = 0;

  /**
   * Example: new QueryParams().setPage(2).setSearchTerm("x") yields {page=2, search=x}. summary is
   * sent only when true.
   */
  public HashMap<String, String> build() {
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
    // Doubles are formatted with String.valueOf, so setLatitude(51.5) sends lat=51.5 and a value
    // of 3 sends lat=3.0.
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

  /**
   * Stores the value in facilities, which is sent under the facilities key.
   */
  public void setHashtags(String facilities) {
    this.facilities = facilities;
  }

  public void setFavourites(int favourites) {
    this.favourites = favourites;
  }

  /**
   * setLatitude, setLongitude, setPage, setMaxRadius and setSearchTerm return this for chaining.
   */
  public QueryParams setLatitude(double latitude) {
    this.latitude = latitude;
    return this;
  }

  public QueryParams setLongitude(double longitude) {
    this.longitude = longitude;
    return this;
  }

  public QueryParams setPage(int page) {
    this.page = page;
    return this;
  }

  /**
   * Writes perPage, so the value goes out as per_page.
   */
  public QueryParams setMaxRadius(int perPage) {
    this.perPage = perPage;
    return this;
  }

  public QueryParams setSearchTerm(String search) {
    this.search = search;
    return this;
  }

  public void setItemType(String services) {
    this.services = services;
  }
}
