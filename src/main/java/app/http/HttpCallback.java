/*
 * Result of one HttpManager request: the body bytes on HTTP 200, otherwise a code with an
 * exception that may be null.
 */
package app.http;

public interface HttpCallback {

    void onSuccess(byte[] data);

    void onFailure(int code, Exception e);
}
