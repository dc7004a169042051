/*
 * Performs a blocking GET and packs the outcome into an HttpResponse instead of throwing. It
 * records the status code, the body bytes for 200 only, and, on any IOException including a
 * malformed URL, the exception with code 10000. The connection is always disconnected in the
 * finally block.
 */
package app.http;

import app.log.Logger;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClient {

    private static final String TAG = "HttpClient";

    /**
     * 15000 ms, used for both connecting and reading.
     */
    private static final int HTTP_REQUEST_TIMEOUT = 15 * 1000;

    public HttpResponse request(String httpUrl) {
        HttpURLConnection connection = null;
        InputStream is;
        HttpResponse httpResponse = new HttpResponse();
        try {
            URL url = new URL(httpUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(HTTP_REQUEST_TIMEOUT);
            connection.setReadTimeout(HTTP_REQUEST_TIMEOUT);
            int code = connection.getResponseCode();
            Logger.debug(TAG, "responseCode:" + code);
            // Set before the body is read, so a later read failure overwrites it with 10000.
            httpResponse.code = code;
            if (code == HttpURLConnection.HTTP_OK) {
                is = connection.getInputStream();
                BufferedInputStream bis = new BufferedInputStream(is);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // Copies in chunks of at most 1024 bytes; a 3000-byte body takes at least three
                // reads, such as 1024, 1024 and 952, until read returns -1.
                byte[] b = new byte[1024];
                int len;
                while ((len = bis.read(b)) != -1) {
                    bos.write(b, 0, len);
                }
                httpResponse.body = bos.toByteArray();
                bis.close();
                is.close();
                bos.close();
            }
        } catch (IOException e) {
            Logger.error(TAG, "IOException msg:" + e.getMessage());
            httpResponse.exception = e;
            httpResponse.code = 10000;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return httpResponse;
    }
}
