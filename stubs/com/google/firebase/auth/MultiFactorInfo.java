// Stand-in for Firebase Authentication: a second factor of a user.
package com.google.firebase.auth;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public abstract class MultiFactorInfo extends AbstractSafeParcelable {
}
