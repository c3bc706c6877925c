// Stand-in for the Facebook SDK's profile tracker: a field type only.
package com.facebook;

public abstract class ProfileTracker {
}
