/*
 * Android IInterface with a request handler and a response handler, each given a ResultCallback
 * along with its data.
 */
package unnamed;

import android.os.IInterface;

public interface ServiceCallback extends IInterface {
    void handleRequest(RequestData requestData, ResultCallback resultCallback);
    void handleResponse(ResponseData responseData, ResultCallback resultCallback);
}
