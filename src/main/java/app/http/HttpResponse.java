/*
 * Plain result holder; body stays null and code stays 0 until HttpClient fills them.
 */
package app.http;

public class HttpResponse {

    public byte[] body;
    public Exception exception;
    public int code;
}
