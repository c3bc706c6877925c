// Stand-in for Play Games: an unlock is written to the log, and the achievements screen is an Intent.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {
	public static final String API = "games";
	public static final String SCOPE_GAMES = "https://www.googleapis.com/auth/games";

	public static final class Achievements {
		public static void unlock(GoogleApiClient client, String id) {
			Log.i("Games", "unlocked " + id);
		}

		public static Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
		}
	}
}
