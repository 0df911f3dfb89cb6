// Stand-in for PictureSelector (no registry serves the support-library version): one picked image.
package com.luck.picture.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picked image: the original file, the cropped file (the original when nothing was cropped),
 * the compressed file when there is one, and the size of the image handed on.
 */
public class LocalMedia implements Parcelable {

    /**
     * Only image fields are kept; the library's LocalMedia also has a duration, a selection
     * position and number.
     */
    private String path;
    private String cutPath;
    private String compressPath;
    private String pictureType;
    private boolean cut;
    private boolean compressed;
    private int width;
    private int height;

    public LocalMedia() {
    }

    protected LocalMedia(Parcel in) {
        path = in.readString();
        cutPath = in.readString();
        compressPath = in.readString();
        pictureType = in.readString();
        cut = in.readByte() != 0;
        compressed = in.readByte() != 0;
        width = in.readInt();
        height = in.readInt();
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    /** The MIME type, e.g. image/jpeg. */
    public String getPictureType() {
        return pictureType;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }

    public boolean isCut() {
        return cut;
    }

    public void setCut(boolean cut) {
        this.cut = cut;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(cutPath);
        dest.writeString(compressPath);
        dest.writeString(pictureType);
        dest.writeByte((byte) (cut ? 1 : 0));
        dest.writeByte((byte) (compressed ? 1 : 0));
        dest.writeInt(width);
        dest.writeInt(height);
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel in) {
            return new LocalMedia(in);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };
}
