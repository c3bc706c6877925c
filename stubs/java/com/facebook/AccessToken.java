// Stand-in for a Facebook access token: the user it stands for and when it expires.
package com.facebook;

import java.util.Date;

public class AccessToken {
	private static AccessToken currentAccessToken;
	private final String userId;
	private final Date expires;

	public AccessToken(String userId, Date expires) {
		this.userId = userId;
		this.expires = expires;
	}

	public static AccessToken getCurrentAccessToken() {
		return currentAccessToken;
	}

	public static void setCurrentAccessToken(AccessToken accessToken) {
		currentAccessToken = accessToken;
	}

	public String getUserId() {
		return userId;
	}

	public boolean isExpired() {
		return new Date().after(expires);
	}
}
