/*
 * Base URLs for the app's backend services, plus a landing URL that ends in a query parameter so a
 * profile download address can be appended to it.
 */
package com.telnedex.boingowifi.networking;

public interface Constants {
	//region Base URLs
    String TELNEDEX_API_BASE_URL = "https://api.hotspot.example/2/";
    String PASSPOINT_BASE_URL = "https://passpoint.hotspot.example/";
    String ATLAS_AUTH_BASE_URL = "https://keycloak.hotspot.example/";
    String SALESFORCE_AUTH_API_BASE_URL = "https://login.salesforce.com/";
    String ATLAS_BASE_URL = "https://atlas.hotspot.example/";
    //endregion

    String PASSPOINT_LANDING_URL = PASSPOINT_BASE_URL + "downloadprofile?downloadurl=";

}
