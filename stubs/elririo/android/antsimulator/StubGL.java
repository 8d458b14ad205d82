package elririo.android.antsimulator;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * Stand-in for the phone's GPU, which Robolectric lacks: a GL11 that hands out fresh ids to
 * glGen*, notes each draw of the current frame as its kind and the colour set before it, and
 * does nothing else.
 */
public class StubGL implements InvocationHandler {

	final GL11 gl = (GL11) Proxy.newProxyInstance(GL11.class.getClassLoader(),
			new Class<?>[] { GL11.class }, this);

	/** {kind, colour} of each draw since clear(): square, line, vbo or texture. */
	final List<String[]> draws = new ArrayList<>();

	int texturesMade;

	private int lastId;
	private String colour = "";
	private int boundBuffer;
	private boolean pointerInBuffer;
	private boolean texture2D;

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		switch (method.getName()) {
		case "glGenTextures":
			texturesMade += (int) args[0];
			// and hands out ids as for buffers
		case "glGenBuffers":
			for (int i = 0; i < (int) args[0]; i++) {
				((int[]) args[1])[(int) args[2] + i] = ++lastId;
			}
			break;
		case "glColor4f":
			colour = args[0] + "," + args[1] + "," + args[2] + "," + args[3];
			break;
		case "glBindBuffer":
			boundBuffer = (int) args[1];
			break;
		case "glVertexPointer":
			pointerInBuffer = boundBuffer != 0;
			break;
		case "glEnable":
		case "glDisable":
			if ((int) args[0] == GL10.GL_TEXTURE_2D) {
				texture2D = method.getName().equals("glEnable");
			}
			break;
		case "glDrawArrays":
			String kind = texture2D ? "texture" : pointerInBuffer ? "vbo"
					: (int) args[0] == GL10.GL_LINE_STRIP ? "line" : "square";
			draws.add(new String[] { kind, colour });
			break;
		}
		Class<?> type = method.getReturnType();
		return type.isPrimitive() && type != void.class ? Array.get(
				Array.newInstance(type, 1), 0) : null;
	}

}
