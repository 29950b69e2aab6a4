/*
 * Wraps a PackageInfo together with a display label, its initial, a byte size and that size's
 * formatted text, plus a selection flag. The wrapper is sortable by label and can be passed
 * through a Parcel. The main constructor also points the package's source paths at a given APK
 * file, and the Parcel constructor restores the fields that writeToParcel writes, in the same
 * order.
 */
package com.ralvanix.cleaner.model;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.ralvanix.cleaner.storage.FileUtils2;

public class AppInfoItem implements Parcelable, Comparable {
    /**
     * Parcelable requires this static CREATOR; it rebuilds items through the Parcel constructor
     * and sizes arrays for the framework.
     */
    public static final Creator<AppInfoItem> CREATOR = new Creator<AppInfoItem>() {

        @Override
        public AppInfoItem[] newArray(int i) {
            return new AppInfoItem[i];
        }

        @Override
        public AppInfoItem createFromParcel(Parcel parcel) {
            return new AppInfoItem(parcel);
        }
    };
    private PackageInfo packageInfo;
    private char initial;
    private String label;
    private long size;
    private String sizeText;
    /**
     * New items start selected; both the constructor and a Parcel round trip keep that unless
     * setSelected changed it.
     */
    private boolean selected = true;

    /**
     * name must be non-empty, since charAt(0) throws otherwise. The label is the trimmed name,
     * while the initial is taken from the name before trimming.
     */
    public AppInfoItem(PackageInfo pi, String name, long size, String apkPath) {
        this.packageInfo = pi;
        this.label = name.trim();
        this.initial = Character.toUpperCase(name.charAt(0));
        this.size = size;
        this.sizeText = FileUtils2.formatSize(size);

        // applicationInfo is taken from the PackageInfo the caller passed in, so the path changes
        // below are made on the caller's object too.
        ApplicationInfo appInfo = this.packageInfo.applicationInfo;
        // Reset the paths to the passed APK instead of the default installed one
        if (Build.VERSION.SDK_INT >= 8) {
            appInfo.sourceDir = apkPath;
            appInfo.publicSourceDir = apkPath;
        }
    }

    protected AppInfoItem(Parcel in) {
        // The read order must match writeToParcel exactly: packageInfo, initial, label, size,
        // sizeText, then selected as one byte.
        packageInfo = in.readParcelable(PackageInfo.class.getClassLoader());
        // The initial travels as an int and is cast back to char.
        initial = (char)in.readInt();
        label = in.readString();
        size = in.readLong();
        sizeText = in.readString();
        selected = in.readByte() != 0;
    }

    public int compareByLabel(AppInfoItem other) {
        // Case-insensitive, so "apple" sorts before "Banana"; a null label on either side throws.
        return label.compareToIgnoreCase(other.label);
    }

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getVersionName() {
        return packageInfo.versionName;
    }

    public boolean isSelected() {
        return selected;
    }

    public ApplicationInfo getApplicationInfo() {
        return packageInfo.applicationInfo;
    }

    public int describeContents() {
        return 0;
    }

    public String getPackageName() {
        return packageInfo.packageName;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(packageInfo, flags);
        out.writeInt(initial);
        out.writeString(label);
        out.writeLong(size);
        out.writeString(sizeText);
        out.writeByte((byte)(selected ? 1 : 0));
    }

    public String getSizeText() {
        return sizeText;
    }

    public int compareTo(Object other) {
        // Casting means comparing with anything other than an AppInfoItem throws
        // ClassCastException.
        return compareByLabel((AppInfoItem)other);
    }

    public String getLabel() {
        return label;
    }

    public boolean isInstalled() {
        // Asks FileUtils2 about the package name each call, so the answer is not cached in this
        // item.
        return FileUtils2.isPackageInstalled(getPackageName());
    }
}
