package u6b1au6b1au77d8u8975u77d8;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Stand-in for the renamed copy of OkHttp that the app was built with: each type hands on to the real okhttp3.
 */
public class u6b1au6b1au77d8u8975u77d8_2 {
    private final Call call;

    u6b1au6b1au77d8u8975u77d8_2(Call call) {
        this.call = call;
    }

    public u8975u77d8u8070u6b1au7e92 execute() throws IOException {
        return new u8975u77d8u8070u6b1au7e92(call.execute());
    }

    /** enqueue */
    public void 欚欚聰纒聰(final u8975u7e92u8070u7e92u8975_2 callback) {
        call.enqueue(new Callback() {
            public void onFailure(Call c, IOException e) {
                callback.欚欚聰纒聰(u6b1au6b1au77d8u8975u77d8_2.this, e);
            }

            public void onResponse(Call c, Response response) throws IOException {
                callback.襵襵纒聰欚(u6b1au6b1au77d8u8975u77d8_2.this, new u8975u77d8u8070u6b1au7e92(response));
            }
        });
    }
}
