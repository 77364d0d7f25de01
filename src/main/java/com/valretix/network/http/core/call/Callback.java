package com.valretix.network.http.core.call;

import com.valretix.network.http.core.Response;

/**
 * The answer to Request.send, given on the request's background thread.
 */
public interface Callback {

    /**
     * The request got no answer: bad url, no connection, time out.
     */
    void onFailure(Exception e);

    /**
     * The server answered, whatever the status code. The response is closed when this returns.
     */
    void onResponse(Response response);
}
