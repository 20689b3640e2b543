/*
 * Performs one blocking HTTP GET per call with a new client and returns the status and body as an
 * HttpResult instead of throwing.
 */
package unnamed;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public final class InternetUtility {

  public static HttpResult fetch(final String url) {
    Log.d("InternetUtility", url);
    
    final HttpResult result = new HttpResult();
    final HttpClient httpclient = new DefaultHttpClient();
    final HttpGet request = new HttpGet(url);
    
    try {
      final HttpResponse response = httpclient.execute(request);
      result.statusCode = response.getStatusLine().getStatusCode();
      
      // Only a 200 response reads the entity; any other status gets an empty body, while the
      // failure paths below leave body null.
      if (HttpStatus.SC_OK == result.statusCode) {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        response.getEntity().writeTo(out);
        
        // Decodes the body as UTF-8 whatever charset the server declares.
        result.body = out.toString("UTF-8");
      } else {
        result.body = "";
      }
      
    } catch (final ClientProtocolException e) {
      // Negative status codes mark local failures
      result.statusCode = -101;
      
      Log.d("InternetUtility", e.getStackTrace().toString());
      Log.e("InternetUtility", e.getMessage());
      
    } catch (final IOException e) {
      // I/O failures, such as having no connection, get -102, kept apart from the -101 protocol
      // error code.
      result.statusCode = -102;
      
      Log.d("InternetUtility", e.getStackTrace().toString());
      Log.e("InternetUtility", e.getMessage());
    } finally {
      // Runs on every path and releases the connections, because each call owns its own client.
      httpclient.getConnectionManager().shutdown();
    }
    
    return result;
  }
    
}
