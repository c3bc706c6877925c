// Stand-in for Graph API requests: answered from a small in-memory graph, as no server is reached.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GraphRequest {
	/** The graph, keyed by user id; only a test's own call fills it. */
	public static final Map<String, JSONObject> USERS = new HashMap<>();
	public static final Map<String, JSONArray> FRIENDS = new HashMap<>();

	public interface GraphJSONObjectCallback {
		void onCompleted(JSONObject object, GraphResponse response);
	}

	public interface GraphJSONArrayCallback {
		void onCompleted(JSONArray objects, GraphResponse response);
	}

	private final Runnable answer;

	private GraphRequest(Runnable answer) {
		this.answer = answer;
	}

	public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
		return new GraphRequest(() -> callback.onCompleted(USERS.get(accessToken.getUserId()), new GraphResponse()));
	}

	public static GraphRequest newMyFriendsRequest(AccessToken accessToken, GraphJSONArrayCallback callback) {
		return new GraphRequest(() -> callback.onCompleted(FRIENDS.get(accessToken.getUserId()), new GraphResponse()));
	}

	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(answer);
	}
}
