// Stand-in for the cocos2d-x engine's activity: a FrameLayout holding the GL view, and the game's native library.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
	private Cocos2dxGLSurfaceView mGLSurfaceView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout frameLayout = new FrameLayout(this);
		mGLSurfaceView = new Cocos2dxGLSurfaceView(this);
		frameLayout.addView(mGLSurfaceView);
		setContentView(frameLayout);
		System.loadLibrary("cocos2dcpp");
	}

	public Cocos2dxGLSurfaceView getGLSurfaceView() {
		return mGLSurfaceView;
	}
}
