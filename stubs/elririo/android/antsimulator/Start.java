/*
 * Fetches the renderer from the launched activity's GLSurfaceView by reflection and calls its
 * callbacks directly.
 */
package elririo.android.antsimulator;

import static java.util.stream.Collectors.counting;
import static java.util.stream.Collectors.groupingBy;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.view.ViewGroup;

/**
 * Stand-in for the phone: launches the app under Robolectric as a launcher does, then plays the
 * GL thread, which never gets a surface there, on the StubGL GPU. Run it with
 * mvn -q test -Dtest=Start [-Dframes=300]; every 100 frames it prints what the frame drew.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	final StubGL phone = new StubGL();

	Activity activity;

	private GLSurfaceView.Renderer renderer;

	Start launch() throws ClassNotFoundException {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("elririo.android.antsimulator");
		activity = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName())
						.asSubclass(Activity.class), intent).setup().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		renderer = ReflectionHelpers.getField(content.getChildAt(0), "mRenderer");
		// Unlike a real GLSurfaceView, this passes a null config and a fixed 480 by 800 rather
		// than the view's size.
		renderer.onSurfaceCreated(phone.gl, null);
		renderer.onSurfaceChanged(phone.gl, 480, 800);
		return this;
	}

	List<String[]> frame() {
		phone.draws.clear();
		renderer.onDrawFrame(phone.gl);
		return phone.draws;
	}

	@Test
	public void start() throws ClassNotFoundException {
		launch();
		for (int f = 1; f <= Integer.getInteger("frames", 300); f++) {
			List<String[]> draws = frame();
			if (f % 100 == 0) {
				Map<String, Map<String, Long>> byKind = draws.stream().collect(
						groupingBy(d -> d[0], TreeMap::new,
								groupingBy(d -> d[1], TreeMap::new, counting())));
				StringBuilder line = new StringBuilder("frame " + f + ":");
				byKind.forEach((kind, colours) -> line.append(" ").append(kind)
						.append(colours.size() > 4 ? " " + colours.values().stream()
								.mapToLong(Long::longValue).sum() + " in "
								+ colours.size() + " colours" : " " + colours));
				System.out.println(line.append(" textures made ").append(phone.texturesMade));
			}
		}
	}

}
