/*
 * Launches the app through Start's simulated phone and runs 400 frames, checking what each frame
 * draws and that some ant carries food at some point.
 */
package elririo.android.antsimulator;

import static java.util.stream.Collectors.counting;
import static java.util.stream.Collectors.groupingBy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launcherStartsTheColonyAndAntsBringFoodHome() throws Exception {
		Start start = new Start().launch();
		assertTrue(start.activity instanceof AntSimulatorActivity);

		boolean carrying = false;
		// The counts must hold in every one of the 400 frames, while carrying only needs to happen
		// once.
		for (int f = 0; f < 400; f++) {
			List<String[]> draws = start.frame();
			// 24 by 40 blocks on 480 by 800, the nest, 40 ants and the label
			assertEquals(Map.of("square", 960L, "vbo", 1L, "line", 40L, "texture", 1L),
					draws.stream().collect(groupingBy(d -> d[0], counting())));
			// Red, written as StubGL spells the colour's floats, marks an ant with food, whether
			// stopped on it or carrying it.
			carrying |= draws.stream().anyMatch(
					d -> d[0].equals("line") && d[1].equals("1.0,0.0,0.0,1.0"));
		}
		assertTrue(carrying);
		// the label was made again when food reached the nest
		assertTrue(start.phone.texturesMade > 1);
	}

}
