package http;

import okhttp3.MediaType;

/**
 * Stand-in for the renamed copy of OkHttp that the log uploader was built with: it hands on to the real okhttp3.
 */
public class UrlCodec {
    /** The media type of a body; an unknown one gives a body with no type. */
    public static MediaType encode(String type) {
        return MediaType.parse(type);
    }
}
