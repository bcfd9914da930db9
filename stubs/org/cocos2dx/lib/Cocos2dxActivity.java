// Stand-in for the cocos2d-x engine's activity (no registry serves the engine): it puts the engine's
// view up as the content and loads no native library.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Set unwrapped here; the engine nests it in a layout.
		setContentView(new Cocos2dxGLSurfaceView(this));
	}
}
