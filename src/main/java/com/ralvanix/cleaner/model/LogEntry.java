/*
 * A deletion log record, holding an optional record id, a deleted-file count, the log text and a
 * timestamp, that can be passed through a Parcel. writeToParcel and the Parcel constructor must
 * keep the same field order and the same null marker for the id.
 */
package com.ralvanix.cleaner.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LogEntry implements Parcelable {

    public static final Creator<LogEntry> CREATOR = new Creator<LogEntry>() {
        @Override
        public LogEntry[] newArray(int size) {
            return new LogEntry[size];
        }

        @Override
        public LogEntry createFromParcel(Parcel in) {
            return new LogEntry(in);
        }
    };
    private long timestamp;
    /**
     * Boxed so that no id can be stored as null; the Parcel format keeps that null through a
     * marker byte.
     */
    private Long recordId;
    private int deletedCount;
    private String text;

    /**
     * Leaves recordId and text null and the count and timestamp at 0.
     */
    public LogEntry() {
    }

    public LogEntry(Long recordId, int deletedCount, String text, long timestamp) {
        this.recordId = recordId;
        this.deletedCount = deletedCount;
        this.text = text;
        this.timestamp = timestamp;
    }

    protected LogEntry(Parcel in) {
        // A 0 byte marks a null recordId; a 1 byte means a long follows. The read order must stay
        // recordId, deletedCount, text, timestamp, the same as writeToParcel.
        recordId = (in.readByte() == 0) ? null : in.readLong();
        deletedCount = in.readInt();
        text = in.readString();
        timestamp = in.readLong();
    }

    public int getDeletedCount() {
        return deletedCount;
    }

    public String getText() {
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes marker 0 with no long for a null id, or marker 1 followed by the id. Example: id
        // 42 becomes byte 1 then long 42.
        if (recordId == null) {
            parcel.writeByte((byte) (0));
        } else {
            parcel.writeByte((byte) (1));
            parcel.writeLong(recordId);
        }
        parcel.writeInt(deletedCount);
        parcel.writeString(text);
        parcel.writeLong(timestamp);
    }

    public long getTimestamp() {
        return timestamp;
    }
}
