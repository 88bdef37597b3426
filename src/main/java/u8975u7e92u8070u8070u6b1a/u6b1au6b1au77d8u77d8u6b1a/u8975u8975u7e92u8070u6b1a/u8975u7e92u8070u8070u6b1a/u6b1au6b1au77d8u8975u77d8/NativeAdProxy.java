package u8975u7e92u8070u8070u6b1a.u6b1au6b1au77d8u77d8u6b1a.u8975u8975u7e92u8070u6b1a.u8975u7e92u8070u8070u6b1a.u6b1au6b1au77d8u8975u77d8;

import sdk.core.ad.nativead.manager.NativeAdManager;

/**
 * The native view manager as the native ad layer reaches it.
 */
public class NativeAdProxy extends NativeAdManager {
}
