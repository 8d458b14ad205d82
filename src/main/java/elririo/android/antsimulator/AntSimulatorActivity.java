/*
 * Passes the activity's resume and pause on to its GL view, which GLSurfaceView needs so that its
 * render thread pauses and resumes with the activity.
 */
package elririo.android.antsimulator;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

/**
 * The launcher activity: its whole content is a GLSurfaceView drawn by GLRenderer.
 */
public class AntSimulatorActivity extends Activity {

	private GLSurfaceView glView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		glView = new GLSurfaceView(this);
		// A GLSurfaceView takes its renderer only once.
		glView.setRenderer(new GLRenderer());
		setContentView(glView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		glView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		glView.onPause();
	}

}
