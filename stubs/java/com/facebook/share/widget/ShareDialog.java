// Stand-in for the Facebook SDK's share dialog: it opens a share screen with the link content.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
	private final Activity activity;

	public ShareDialog(Activity activity) {
		this.activity = activity;
	}

	public static boolean canShow(Class<?> contentType) {
		return contentType == ShareLinkContent.class;
	}

	public void show(ShareLinkContent content) {
		activity.startActivity(new Intent("com.facebook.SHARE", content.url)
				.putExtra("title", content.title).putExtra("description", content.description));
	}
}
