/*
 * Immutable value record for one login session, holding a device id, app and platform labels and a
 * last-update time. Equality and hashing cover all four fields, and toString lists them in
 * constructor order.
 */
package app.model;

import common.StringFormatter;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public final class LoginSessionRecord {
    public final String appLabel;
    public final String deviceId;
    public final String platformLabel;
    public final Date updatedAt;

    /**
     * No argument is checked for null. hashCode dereferences deviceId and updatedAt directly, so
     * those two must be non-null before the record is hashed. equals tolerates nulls in every
     * field.
     */
    public LoginSessionRecord(String deviceId, String appLabel, String platformLabel, Date updatedAt) {
        this.deviceId = deviceId;
        this.appLabel = appLabel;
        this.platformLabel = platformLabel;
        this.updatedAt = updatedAt;
    }

    /**
     * Fields are compared null-safely in the order deviceId, appLabel, platformLabel, updatedAt,
     * and the comparison stops at the first mismatch.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoginSessionRecord)) {
            return false;
        }
        LoginSessionRecord loginSessionRecord = (LoginSessionRecord) obj;
        if (!Intrinsics.areEqual(this.deviceId, loginSessionRecord.deviceId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.appLabel, loginSessionRecord.appLabel)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.platformLabel, loginSessionRecord.platformLabel)) {
            return false;
        }
        return Intrinsics.areEqual(this.updatedAt, loginSessionRecord.updatedAt);
    }

    public int hashCode() {
        return this.updatedAt.hashCode() + StringFormatter.e(StringFormatter.e(this.deviceId.hashCode() * 31, 31, this.appLabel), 31, this.platformLabel);
    }

    public String toString() {
        return "LoginSessionRecord(deviceId=" + this.deviceId + ", appLabel=" + this.appLabel + ", platformLabel=" + this.platformLabel + ", updatedAt=" + this.updatedAt + ")";
    }
}
