/*
 * An Interceptor is given a Chain that exposes the current Request, Connection and Call; proceed
 * sends a Request on and returns its Response.
 */
package app.http;

import okhttp3.Request;
import okhttp3.Response;

public interface Interceptor {
    Response intercept(Chain chain);

    interface Chain {

        Request request();

        Response proceed(Request request);

        Connection connection();

        Call call();
    }
}
