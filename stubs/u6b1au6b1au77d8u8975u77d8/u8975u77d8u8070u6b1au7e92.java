package u6b1au6b1au77d8u8975u77d8;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for the renamed copy of OkHttp that the app was built with: each type hands on to the real okhttp3.
 */
public class u8975u77d8u8070u6b1au7e92 {
    final Response response;

    u8975u77d8u8070u6b1au7e92(Response response) {
        this.response = response;
    }

    /** code */
    public int 襵聰纒襵襵() {
        return response.code();
    }

    /** the request's url */
    public String 襵矘聰矘聰() {
        return response.request().url().toString();
    }

    /** body */
    public ResponseBody 襵纒矘聰纒() {
        return response.body();
    }

    @Override
    public String toString() {
        return response.toString();
    }
}
