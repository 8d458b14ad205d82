/*
 * Wraps OpenGL ES 1.x drawing for the simulator: setGL stores one static GL handle that every
 * method uses, so it must be called before anything else. Each instance keeps its own arrays of
 * texture and vertex buffer names. useTexture and useVBO size those arrays, and the set methods
 * then fill them at a caller-chosen id. The draw methods enable the needed state, bind the stored
 * name, draw a four-vertex triangle strip and switch texturing or alpha testing back off.
 */
package elririo.android.antsimulator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class CDraw {

	/**
	 * Shared by every instance and static helper; it stays null until setGL runs, so any earlier
	 * call throws.
	 */
	private static GL10 gl;

	private static GL11 gl11;

	/**
	 * Indexed by the caller's id, so setVBO and drawVBO only accept ids below the n given to
	 * useVBO.
	 */
	private int[] posBufferObject;

	private int[] texture;

	/**
	 * GL reads client arrays from native memory, so the buffer is direct, in native byte order, at
	 * 4 bytes per float (8 floats take 32 bytes); position is reset to 0 so GL starts at the first
	 * element.
	 */
	public static FloatBuffer makeFloatBuffer(float[] array) {

		ByteBuffer bBuffer = ByteBuffer.allocateDirect(array.length * 4);

		bBuffer.order(ByteOrder.nativeOrder());

		FloatBuffer buf = bBuffer.asFloatBuffer();

		buf.put(array);

		buf.position(0);

		return buf;

	}

	public CDraw() {
	}

	public void useTexture(int n) {

		texture = new int[n];

	}

	public void useVBO(int n) {

		posBufferObject = new int[n];

	}

	public void setVBO(float[] vbuf, int id) {

		FloatBuffer posBuffer;

		posBuffer = makeFloatBuffer(vbuf);

		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);

		int[] tmp = new int[1];

		// The generated name is kept at posBufferObject[id]; calling again with the same id
		// replaces the stored name.
		gl11.glGenBuffers(1, tmp, 0);

		posBufferObject[id] = tmp[0];

		gl11.glBindBuffer(GL11.GL_ARRAY_BUFFER, posBufferObject[id]);

		gl11.glBufferData(GL11.GL_ARRAY_BUFFER, posBuffer.capacity() * 4,
				posBuffer, GL11.GL_STATIC_DRAW);

		// Unbinding lets later glVertexPointer calls in drawLine and drawSquare point at client
		// memory rather than at this buffer.
		gl11.glBindBuffer(GL11.GL_ARRAY_BUFFER, 0);

	}

	/**
	 * The bitmap is recycled at the end, so the caller must not use img after passing it in; the
	 * new texture is left bound.
	 */
	public void setBitmapTexture(Bitmap img, int id) {

		int[] tmp = new int[1];

		gl.glGenTextures(1, tmp, 0);

		texture[id] = tmp[0];

		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[id]);

		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, img, 0);

		// Nearest filtering takes single texels without blending them.
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);

		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_NEAREST);

		img.recycle();

	}

	/**
	 * Returns the texture's width, the power of two that holds the text at size 20.
	 */
	public int setStringTexture(String ctext, int id) {

		Bitmap cBitmap;

		Paint paint = new Paint();

		paint.setTextSize(20);

		float[] widths = new float[ctext.length()];

		paint.getTextWidths(ctext, widths);

		float textWidth = 0;

		for (int a = 0; a < widths.length; a++) {
			textWidth += widths[a];
		}

		// Doubling from 2 gives the smallest power of two not below the text width: a width of 45
		// goes 2, 4, 8, 16, 32, 64 and stops at 64.
		int texWid = 2;

		while (textWidth > texWid) {
			texWid *= 2;
		}

		// A height of 32 holds size-20 text drawn with its baseline at y 25.
		cBitmap = Bitmap.createBitmap(texWid, 32, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(cBitmap);

		paint.setColor(Color.WHITE);

		paint.setStyle(Paint.Style.FILL);

		// Clearing to 0 makes the background fully transparent, so drawPNGTexture's alpha test
		// drops everything except the glyphs.
		canvas.drawColor(0);

		canvas.drawText(ctext, 0, 25, paint);

		setBitmapTexture(cBitmap, id);

		cBitmap.recycle();

		return texWid;

	}

	/**
	 * The cast needs a context that also implements GL11, otherwise it throws ClassCastException.
	 */
	public static void setGL(GL10 g) {
		gl = g;
		gl11 = (GL11) gl;
	}

	public static void setColor(float r, float g, float b, float a) {
		gl.glColor4f(r, g, b, a);
	}

	public static void setBlack() {
		gl.glColor4f(0.0f, 0.0f, 0.0f, 1.0f);
	}

	public static void setWhite() {
		gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
	}

	public static void setRed() {
		gl.glColor4f(1.0f, 0.0f, 0.0f, 1.0f);
	}

	public static void setGreen() {
		gl.glColor4f(0.0f, 1.0f, 0.0f, 1.0f);
	}

	public static void setBlue() {
		gl.glColor4f(0.0f, 0.0f, 1.0f, 1.0f);
	}

	public static void setLineWidth(float w) {
		gl.glLineWidth(w);
	}

	public static void drawLine(float x0, float y0, float z0, float x1,
			float y1, float z1) {
		// Each call builds a new direct buffer for its two points.
		float[] vertex = { x0, y0, z0, x1, y1, z1 };
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, makeFloatBuffer(vertex));
		gl.glDrawArrays(GL10.GL_LINE_STRIP, 0, 2);
	}

	public static void drawLine(float x0, float y0, float x1, float y1) {
		float[] vertex = { x0, y0, x1, y1 };
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, makeFloatBuffer(vertex));
		gl.glDrawArrays(GL10.GL_LINE_STRIP, 0, 2);
	}

	/**
	 * Expects four x,y pairs, eight floats in all, in triangle-strip order, so the first three and
	 * the last three vertices form the two triangles.
	 */
	public static void drawSquare(float[] vertex) {
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, makeFloatBuffer(vertex));
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}

	public void drawVBO(int id, float r, float g, float b, float a) {

		gl.glEnable(GL10.GL_ALPHA_TEST);

		// Fragments with alpha below 0.1 are discarded, so transparent areas draw nothing.
		gl.glAlphaFunc(GL10.GL_GEQUAL, 0.1f);

		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);

		gl11.glBindBuffer(GL11.GL_ARRAY_BUFFER, posBufferObject[id]);

		// With a buffer bound, the last argument is a byte offset into that buffer and not a
		// client pointer; the pointer still refers to the buffer after it is unbound.
		gl11.glVertexPointer(2, GL10.GL_FLOAT, 0, 0);

		gl11.glBindBuffer(GL11.GL_ARRAY_BUFFER, 0);

		gl.glColor4f(r, g, b, a);

		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

		gl.glDisable(GL10.GL_TEXTURE_2D);

		gl.glDisable(GL10.GL_ALPHA_TEST);

	}

	public void drawPNGTexture(int id, float[] texVertex, float[] drawVertex) {

		// Drawing in white leaves the texture colours untinted.
		gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);

		gl.glEnable(GL10.GL_ALPHA_TEST);

		gl.glAlphaFunc(GL10.GL_GEQUAL, 0.1f);

		gl.glEnable(GL10.GL_TEXTURE_2D);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[id]);

		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, makeFloatBuffer(texVertex));

		drawSquare(drawVertex);

		gl.glDisable(GL10.GL_TEXTURE_2D);

		gl.glDisable(GL10.GL_ALPHA_TEST);

	}

	public void drawPNGTexture(int id, float[] drawVertex) {
		// These coordinates map the whole texture, from 0 to 1 on both axes, onto the four strip
		// vertices in drawVertex order.
		float[] texVertex = { 0, 0, 0, 1, 1, 0, 1, 1 };

		gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);

		gl.glEnable(GL10.GL_ALPHA_TEST);

		gl.glAlphaFunc(GL10.GL_GEQUAL, 0.1f);

		gl.glEnable(GL10.GL_TEXTURE_2D);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[id]);

		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, makeFloatBuffer(texVertex));

		drawSquare(drawVertex);

		gl.glDisable(GL10.GL_TEXTURE_2D);

		gl.glDisable(GL10.GL_ALPHA_TEST);

	}

	/**
	 * Unlike drawPNGTexture, this runs no alpha test, so texels of any alpha are drawn.
	 */
	public void drawTexture(int id, float[] texVertex, float[] drawVertex) {

		gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);

		gl.glEnable(GL10.GL_TEXTURE_2D);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[id]);

		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, makeFloatBuffer(texVertex));

		drawSquare(drawVertex);

		gl.glDisable(GL10.GL_TEXTURE_2D);

	}

}
