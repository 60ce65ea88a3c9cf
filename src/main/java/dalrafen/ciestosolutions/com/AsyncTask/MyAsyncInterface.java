/*
 * Callback through which the request tasks deliver a response body that is never null.
 */
package dalrafen.ciestosolutions.com.AsyncTask;

/**
 * Receives the body of a finished request, on the main thread.
 */
public interface MyAsyncInterface {
    void MyAsyncInterfaceMethod(String result);
}
