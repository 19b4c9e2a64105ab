/*
 * Sends one JSON POST to a WebServiceClient's service URL on whatever thread runs it, then reports
 * the outcome to an optional callback. The body is built from the client's request data. An HTTP
 * 200 body is parsed back into the client's response data, and the callback then receives the
 * status code with that data. I/O failures report 9000 and any other exception reports 9001, both
 * with null data.
 */
package unnamed;

import android.util.Log;

import com.welnotra.operate.MessageBuilder;
import com.welnotra.operate.MessageParser;
import com.welnotra.operate.WebServiceClient;
import com.welnotra.util.StreamUtils;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;

/**
 * Web Serviceを呼び出すスレッド。
 * 
 */
public class WebServiceCallTask implements Runnable {

    final WebServiceClient webServiceClient;

    private final WebServiceClient.WebServiceCallBack callback;

    /**
     * スレッドを作成する。
     * 
     * @param webServiceClient
     *            呼び出し元のクライアント。
     * @param callback
     *            結果を受け取るコールバック。
     */
    public WebServiceCallTask(WebServiceClient webServiceClient,
            final WebServiceClient.WebServiceCallBack callback) {
        this.webServiceClient = webServiceClient;
        this.callback = callback;
    }

    @Override
    public void run() {
        InputStream inputStream = null;
        try {
            HttpPost httpRequest = new HttpPost(WebServiceClient.serviceUrlOf(webServiceClient));

            httpRequest.setHeader("Content-type", "application/json");
            String postJson = MessageBuilder.buildStringMessage(
                    "2.0", WebServiceClient.requestDataOf(webServiceClient));
            // Encodes the body as UTF-8, although the content-type header above names no charset.
            StringEntity entity = new StringEntity(postJson, "UTF-8");
            httpRequest.setEntity(entity);
            HttpResponse httpResponse = WebServiceClient.httpClientOf(webServiceClient).execute(
                    httpRequest);
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            if (statusCode == HttpStatus.SC_OK) {
                inputStream = httpResponse.getEntity().getContent();
                String responseXml = StreamUtils.inputStreamAsString(inputStream);
                if (responseXml != null) {
                    WebServiceClient.setResponseDataOf(webServiceClient, MessageParser
                            .parseResponseMessageWithString(responseXml,
                                    WebServiceClient.requestDataOf(webServiceClient)));
                }
            }
            // The callback runs for non-200 statuses too, and the response data is read from the
            // client even when this call did not set it.
            if (callback != null) {
                callback.callback(statusCode, WebServiceClient.responseDataOf(webServiceClient));
            }
        } catch (IOException e) {
            Log.e(WebServiceClient.getTag(), "call web service io error.", e);
            if (callback != null) {
                // 9000 marks an I/O failure, for example a refused connection, and carries null
                // data.
                callback.callback(9000, null);
            }
        } catch (Exception e) {
            Log.e(WebServiceClient.getTag(), "call web service error.", e);
            if (callback != null) {
                callback.callback(9001, null);
            }
        } finally {
            // Runs on every path; the stream is still null when the status was not 200 or when the
            // request failed before the body was read.
            StreamUtils.closeStream(inputStream);
        }
    }

}
