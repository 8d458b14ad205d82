package elririo.android.antsimulator;

import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import android.opengl.GLSurfaceView;

/**
 * Builds the colony on the first surface size, then every frame advances it and draws it: the
 * blocks, the nest, the ants and the nest's store of food.
 */
public class GLRenderer implements GLSurfaceView.Renderer {

	private static final int BLOCK_NUMBER_X = 24;
	private static final int AGENT_NUMBER = 40;
	private static final float AGENT_SPEED = 0.015f;
	private static final float AGENT_LENGTH = 0.04f;
	private static final float NEST_SIZE = 0.05f;
	// p = C / (K * distance^2) of each diffusion step, kept below 0.25 at any screen width
	private static final float DIFFUSION_P = 0.2f;
	private static final float DAMP = 0.95f;
	// pheromone that shows at full colour
	private static final float FULL_PHEROMONE = 100.0f;
	private static final int FOOD = 100;

	private CDraw cDraw = new CDraw();
	private Diffusion nestPheromone;
	private Diffusion foodPheromone;
	private FoodMap foodMap;
	private Nest nest;
	private Agent[] agents;
	private float[][][] blockVertex;
	private float[] labelVertex;
	private int shownFood;

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		CDraw.setGL(gl);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		float top = (float) height / width;
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrthof(-1.0f, 1.0f, -top, top, -1.0f, 1.0f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();

		if (agents == null) {
			int blockNumberY = BLOCK_NUMBER_X * height / width;
			int distance = width / BLOCK_NUMBER_X; // as Diffusion counts it
			float constantC = DIFFUSION_P * distance * distance;
			nestPheromone = new Diffusion(width, BLOCK_NUMBER_X, blockNumberY,
					0, 0, 0, 0, 0, constantC, 1.0f, DAMP);
			foodPheromone = new Diffusion(width, BLOCK_NUMBER_X, blockNumberY,
					0, 0, 0, 0, 0, constantC, 1.0f, DAMP);
			// food up to the right, the nest down to the left
			foodMap = new FoodMap(BLOCK_NUMBER_X, blockNumberY,
					BLOCK_NUMBER_X * 3 / 4, blockNumberY * 2 / 3, FOOD, 6);
			nest = new Nest(-0.3f, -0.5f);
			Random rand = new Random();
			agents = new Agent[AGENT_NUMBER];
			for (int i = 0; i < AGENT_NUMBER; i++) {
				agents[i] = new Agent(nest.getX(), nest.getY(),
						rand.nextInt(360), AGENT_SPEED);
			}
			Agent.setMaps(nestPheromone, foodPheromone, foodMap, nest);
			Agent.setInformations(width, height, BLOCK_NUMBER_X, blockNumberY);

			// Triangle-strip corners of each block, as drawSquare takes them
			float size = 2.0f / BLOCK_NUMBER_X;
			float sizeY = 2.0f * top / blockNumberY;
			blockVertex = new float[BLOCK_NUMBER_X][blockNumberY][];
			for (int x = 0; x < BLOCK_NUMBER_X; x++) {
				for (int y = 0; y < blockNumberY; y++) {
					float left = -1.0f + x * size;
					float bottom = -top + y * sizeY;
					blockVertex[x][y] = new float[] { left, bottom, left,
							bottom + sizeY, left + size, bottom, left + size,
							bottom + sizeY };
				}
			}
		}
		// The label is drawn top left to bottom right, 32 texture pixels high; its right edge
		// follows the texture's width, 160 pixels to a GL unit
		labelVertex = new float[] { -0.95f, top - 0.05f, -0.95f, top - 0.25f,
				-0.15f, top - 0.05f, -0.15f, top - 0.25f };

		// Buffers and textures go with the GL context, which a new surface may replace
		float s = NEST_SIZE;
		cDraw.useVBO(1);
		cDraw.setVBO(new float[] { nest.getX() - s, nest.getY() - s,
				nest.getX() - s, nest.getY() + s, nest.getX() + s,
				nest.getY() - s, nest.getX() + s, nest.getY() + s }, 0);
		cDraw.useTexture(1);
		shownFood = -1;
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		for (Agent agent : agents) {
			agent.upDate();
		}
		nestPheromone.upDate();
		foodPheromone.upDate();

		for (int x = 0; x < blockVertex.length; x++) {
			for (int y = 0; y < blockVertex[x].length; y++) {
				CDraw.setColor(foodMap.getValue(x, y) / (2 * FOOD),
						foodPheromone.getValue(x, y) / FULL_PHEROMONE,
						nestPheromone.getValue(x, y) / FULL_PHEROMONE, 1.0f);
				CDraw.drawSquare(blockVertex[x][y]);
			}
		}

		cDraw.drawVBO(0, 1.0f, 1.0f, 0.0f, 1.0f);

		for (Agent agent : agents) {
			int state = agent.getState() == Agent.STOP ? agent.getDState()
					: agent.getState();
			if (state == Agent.STOP_FOOD || state == Agent.CONVEY_FOOD) {
				CDraw.setRed();
			} else {
				CDraw.setWhite();
			}
			double direction = agent.getDirection() * Math.PI / 180;
			CDraw.drawLine(agent.getX(), agent.getY(), agent.getX()
					+ (float) (AGENT_LENGTH * Math.cos(direction)), agent.getY()
					+ (float) (AGENT_LENGTH * Math.sin(direction)));
		}

		if (nest.getFood() != shownFood) {
			shownFood = nest.getFood();
			labelVertex[4] = labelVertex[6] = -0.95f
					+ cDraw.setStringTexture("Food " + shownFood, 0) / 160f;
		}
		cDraw.drawPNGTexture(0, labelVertex);
	}

}
