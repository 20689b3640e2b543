/*
 * Result of InternetUtility.fetch: a status code and the response body.
 */
package unnamed;

public final class HttpResult {

  public int   statusCode;
  public String body;

}
