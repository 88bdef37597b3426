/*
 * Carries share details between components as a Parcelable. The no-argument constructor fills in
 * defaults, writeToParcel flattens every field, and the Parcel constructor, reached through
 * CREATOR, reads them back. Reads must follow the exact order of the writes, since a Parcel holds
 * values by position, not by name.
 */
package app.share.intent;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public class ShareInfo implements Parcelable {
    public String url;
    public String title;
    public String description;
    public String link;
    public String author;
    public String shareText;
    public int type;
    public int count;
    public int flag;
    public int quality;
    public int level;
    public int scale;

    public Bitmap thumbnail;
    public String imagePath;

    /**
     * Sets the defaults: count, level, scale and quality are 1, type and flag are 0, author and
     * description are empty, and there is no image, thumbnail or share text. link is left null by
     * default.
     */
    public ShareInfo() {
        title = StringDecoder.decode(new byte[]{}, 65);
        type = 0;
        level = 1;
        flag = 0;
        count = 1;
        scale = 1;
        author = "";
        description = "";
        imagePath = null;
        thumbnail = null;
        shareText = null;
        quality = 1;
        url = StringDecoder2.decode(new byte[]{}, 202);
    }

    /**
     * Mirrors writeToParcel field for field. Adding or moving a read without the matching write
     * shifts every later value.
     */
    public ShareInfo(Parcel in) {
        title = in.readString();
        url = in.readString();
        type = in.readInt();
        level = in.readInt();
        flag = in.readInt();
        scale = in.readInt();
        count = in.readInt();
        author = in.readString();
        description = in.readString();
        imagePath = in.readString();
        link = in.readString();
        shareText = in.readString();
        // Bitmap is Parcelable, so the thumbnail is restored with its own class loader; a
        // thumbnail written as null comes back null.
        thumbnail = in.readParcelable(Bitmap.class.getClassLoader());
        quality = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
        dest.writeInt(type);
        dest.writeInt(level);
        dest.writeInt(flag);
        dest.writeInt(scale);
        dest.writeInt(count);
        dest.writeString(author);
        dest.writeString(description);
        dest.writeString(imagePath);
        dest.writeString(link);
        dest.writeString(shareText);
        dest.writeParcelable(thumbnail, 0);
        dest.writeInt(quality);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShareInfo> CREATOR = new Creator<ShareInfo>() {

        @Override
        public ShareInfo createFromParcel(Parcel in) {
            return new ShareInfo(in);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };
}
