package app.http;

/**
 * The client's timeouts, in seconds.
 */
public class RequestOptions {
    public long connectTimeout = 15;
    public long readTimeout = 15;
    public long writeTimeout = 15;
}
