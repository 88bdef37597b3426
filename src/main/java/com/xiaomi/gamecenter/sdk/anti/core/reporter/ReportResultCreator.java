/*
 * Parcelable creator that rebuilds ReportResult objects from a Parcel and allocates ReportResult
 * arrays. Both interface methods first call PatchProxy.a with the shared static
 * changeQuickRedirect and a distinct number; when the returned a flag is set they return its b
 * value, otherwise they delegate to readReportResult or newReportResultArray.
 */
package com.xiaomi.gamecenter.sdk.anti.core.reporter;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class ReportResultCreator implements android.os.Parcelable.Creator {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ReportResult readReportResult(android.os.Parcel in) {
        PatchProxyResult proxy = PatchProxy.a(new Object[]{in}, this, changeQuickRedirect, false, 475, new Class[]{android.os.Parcel.class}, ReportResult.class);
        // Without a set a flag, the object is built by the ReportResult constructor reading from
        // the parcel.
        return proxy.a ? (ReportResult) proxy.b : new ReportResult(in);
    }

    public ReportResult[] newReportResultArray(int size) {
        return new ReportResult[size];
    }

    @Override // android.os.Parcelable.Creator
    public Object createFromParcel(android.os.Parcel in) {
        PatchProxyResult proxy = PatchProxy.a(new Object[]{in}, this, changeQuickRedirect, false, 477, new Class[]{android.os.Parcel.class}, Object.class);
        return proxy.a ? proxy.b : readReportResult(in);
    }

    @Override // android.os.Parcelable.Creator
    public Object[] newArray(int size) {
        PatchProxyResult proxy = PatchProxy.a(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 476, new Class[]{Integer.TYPE}, Object[].class);
        return proxy.a ? (Object[]) proxy.b : newReportResultArray(size);
    }
}
