/*
 * Checks CDraw's calls and their order against a GL11 proxy that records every call: uploading and
 * drawing the vertex buffer, making and alpha-testing the text texture, and sizing that texture to
 * a power of two.
 */
package elririo.android.antsimulator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import android.graphics.Bitmap;

@RunWith(RobolectricTestRunner.class)
public class CDrawTest {

	private static final float[] QUAD = { 0, 1, 0, 0, 1, 1, 1, 0 };

	private final List<Object[]> calls = new ArrayList<>();

	private final CDraw draw = new CDraw();

	@Before
	public void setUp() {
		// A GL that notes every call and gives id 7 to whatever is generated
		CDraw.setGL((GL10) Proxy.newProxyInstance(GL11.class.getClassLoader(),
				new Class<?>[] { GL11.class }, (proxy, method, args) -> {
					if (method.getName().startsWith("glGen")) {
						((int[]) args[1])[0] = 7;
					}
					List<Object> call = new ArrayList<>(Arrays.asList(args));
					call.add(0, method.getName());
					calls.add(call.toArray());
					return null;
				}));
	}

	/** Index of the first call of that name whose first arguments are these. */
	private int at(String name, Object... args) {
		// Arguments match by boxed equals, so an int never equals a float, hence casts such as
		// (float) GL_NEAREST.
		for (int i = 0; i < calls.size(); i++) {
			Object[] call = calls.get(i);
			if (call[0].equals(name) && call.length > args.length
					&& Arrays.equals(args, Arrays.copyOfRange(call, 1, args.length + 1))) {
				return i;
			}
		}
		fail(name + Arrays.toString(args) + " not called");
		return -1;
	}

	@Test
	public void vboUploadsTheQuadAndDrawsItWithItsColour() {
		draw.useVBO(1);
		draw.setVBO(QUAD, 0);
		// 32 bytes is the 8 floats of QUAD at 4 bytes each.
		int upload = at("glBufferData", GL11.GL_ARRAY_BUFFER, 32);
		FloatBuffer data = (FloatBuffer) calls.get(upload)[3];
		float[] uploaded = new float[data.remaining()];
		data.get(uploaded);
		assertArrayEquals(QUAD, uploaded, 0);
		assertTrue(at("glBindBuffer", GL11.GL_ARRAY_BUFFER, 7) < upload);
		// Unbinding after the upload keeps later plain vertex arrays from being read as offsets
		// into the buffer.
		assertTrue(upload < at("glBindBuffer", GL11.GL_ARRAY_BUFFER, 0));

		// Cleared so at() finds drawVBO's own bind, not the one from the upload.
		calls.clear();
		draw.drawVBO(0, 1, 1, 0, 1);
		int drawn = at("glDrawArrays", GL10.GL_TRIANGLE_STRIP, 0, 4);
		// With buffer 7 bound, the pointer's last 0 is an offset into that buffer, not an address.
		assertTrue(at("glBindBuffer", GL11.GL_ARRAY_BUFFER, 7)
				< at("glVertexPointer", 2, GL10.GL_FLOAT, 0, 0));
		assertTrue(at("glVertexPointer", 2, GL10.GL_FLOAT, 0, 0) < drawn);
		assertTrue(at("glColor4f", 1f, 1f, 0f, 1f) < drawn);
	}

	@Test
	public void textTextureIsMadeAndDrawnWithTheAlphaTest() {
		draw.useTexture(1);
		draw.setStringTexture("Food 20", 0);
		assertTrue(at("glGenTextures", 1) < at("glBindTexture", GL10.GL_TEXTURE_2D, 7));
		at("glTexParameterf", GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				(float) GL10.GL_NEAREST);

		calls.clear();
		draw.drawPNGTexture(0, QUAD);
		int drawn = at("glDrawArrays", GL10.GL_TRIANGLE_STRIP, 0, 4);
		// GEQUAL 0.1 drops pixels whose alpha is under 0.1, and the test is turned off again after
		// the draw.
		assertTrue(at("glEnable", GL10.GL_ALPHA_TEST) < drawn);
		assertTrue(at("glAlphaFunc", GL10.GL_GEQUAL, 0.1f) < drawn);
		assertTrue(at("glBindTexture", GL10.GL_TEXTURE_2D, 7) < drawn);
		assertTrue(at("glTexCoordPointer", 2, GL10.GL_FLOAT, 0) < drawn);
		assertTrue(drawn < at("glDisable", GL10.GL_ALPHA_TEST));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void textTextureIsAPowerOfTwoWideEnoughForTheText() {
		int[] made = new int[1];
		// The override only records the bitmap's width, so nothing is uploaded.
		CDraw text = new CDraw() {
			@Override
			public void setBitmapTexture(Bitmap img, int id) {
				made[0] = img.getWidth();
			}
		};
		// "Food 20" is about 71 pixels wide at size 20
		assertEquals(128, text.setStringTexture("Food 20", 0));
		assertEquals(128, made[0]);
	}

}
