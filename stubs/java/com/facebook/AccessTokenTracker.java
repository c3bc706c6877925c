// Stand-in for the Facebook SDK's token tracker: a field type only.
package com.facebook;

public abstract class AccessTokenTracker {
}
