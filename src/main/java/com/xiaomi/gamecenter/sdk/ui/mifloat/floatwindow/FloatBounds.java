/*
 * Mutable holder for a rectangle's position and size in plain int fields. Its toString joins
 * decoded label fragments with x, y, width and height in that order and closes with a brace.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public class FloatBounds {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int height;
    public int width;
    public int x;
    public int y;

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1200, new Class[0], String.class);
        // When the proxy result's a field is true, its b value is returned in place of the built
        // text.
        if (proxy.a) {
            return (String) proxy.b;
        }
        return StringDecoder2.decode(new byte[]{}, 76) + this.x + StringDecoder2.decode(new byte[]{}, 75) + this.y + StringDecoder2.decode(new byte[]{}, 252) + this.width + StringDecoder.decode(new byte[]{}, 77) + this.height + "}";
    }
}
