package com.telnedex.pal.http;

import com.telnedex.lib.http.HTTPEvents;
import com.telnedex.lib.http.HTTPExceptions;
import com.telnedex.lib.http.HTTPParams;
import com.telnedex.lib.http.HTTPResponse;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
* HTTPGetRequestImp is used to make HTTP GET request calls
**/
public class HTTPGetRequestImp extends HTTPRequestImp
{
   /**
    * HTTPGetRequestImp constructor
    * @param httpParams          Context specific information for HTTP request
    * @param httpResponse        Callback interface for response event
    * @param httpEvents          Callback interface for request event information
    */
   public HTTPGetRequestImp(HTTPParams httpParams, HTTPResponse httpResponse, HTTPEvents httpEvents)
   {
      super(httpParams, httpResponse, httpEvents);
   }

   /**
    * Initializes the HTTP custom GET request object
    * @param headerData The headers passed into the HTTP request
    */
   @Override
   public boolean init(Map<String, String> headerData)
         throws HTTPExceptions.HTTPSSLException, IOException
   {
      mRequestURL = new URL(mURL);
      mRequest = (HttpURLConnection) mRequestURL.openConnection();
      mRequest.setRequestMethod("GET");
      return super.init(headerData);
   }
}
