/*
 * Spreads a quantity over an n_x by n_y grid with an explicit finite-difference diffusion step,
 * followed by multiplying every cell by a damping factor; upDate runs the two in that order. Each
 * grid edge takes a fixed outside value as its missing neighbour. A side can be marked none to
 * block flow across it, and setOutValue with 'F' refills the whole grid.
 */
package elririo.android.antsimulator;

public class Diffusion {
	// coordinates
	private float[][] value;
	private int numberX;
	private int numberY;
	/**
	 * Uses integer division: a width of 480 with n_x 50 gives 9, not 9.6.
	 */
	private float distance;

	private float constantK;
	private float constantC;
	/**
	 * Applied once per upDate; for example, 0.99 removes 1% of every cell each step.
	 */
	private float damp;

	private boolean valueNoneU = false;
	private boolean valueNoneD = false;
	private boolean valueNoneR = false;
	private boolean valueNoneL = false;
	/**
	 * U is the outside neighbour of the row y = numberY - 1, D of y = 0, R of x = numberX - 1 and
	 * L of x = 0.
	 */
	private float outValueU;
	private float outValueD;
	private float outValueR;
	private float outValueL;

	/**
	 * n_x and n_y must each be at least 2, because diffusionCalculate reads value[x + 1] and
	 * value[x][y + 1] from the first row and column.
	 */
	public Diffusion(int width, int n_x, int n_y, float v, float oU, float oD,
			float oR, float oL, float cC, float cK, float dp) {
		numberX = n_x;
		numberY = n_y;
		constantK = cK;
		constantC = cC;
		outValueU = oU;
		outValueD = oD;
		outValueR = oR;
		outValueL = oL;
		damp = dp;
		distance = width / n_x;
		value = new float[n_x][n_y];
		for (int i = 0; i < numberX; i++) {
			for (int c = 0; c < numberY; c++) {
				value[i][c] = v;
			}
		}
	}

	/**
	 * Side letters other than U, D, R and L are ignored.
	 */
	void setBorderNone(char side, boolean none) {
		switch (side) {
		case 'U':
			valueNoneU = none;
			break;
		case 'D':
			valueNoneD = none;
			break;
		case 'R':
			valueNoneR = none;
			break;
		case 'L':
			valueNoneL = none;
			break;
		}
	}

	void resetNone() {
		valueNoneU = false;
		valueNoneD = false;
		valueNoneR = false;
		valueNoneL = false;
	}

	void setOutValue(char side, int v) {
		switch (side) {
		case 'U':
			outValueU = v;
			break;
		case 'D':
			outValueD = v;
			break;
		case 'R':
			outValueR = v;
			break;
		case 'L':
			outValueL = v;
			break;
		// 'F' does not set a border value; it sets every cell of the grid to v.
		case 'F':
			for (int i = 0; i < numberX; i++) {
				for (int c = 0; c < numberY; c++) {
					value[i][c] = v;
				}
			}
		}
	}

	void setConstantC(int cC) {
		constantC = cC;
	}

	float getValue(int x, int y) {
		return value[x][y];
	}

	int getBlockNumberX() {
		return numberX;
	}

	int getBlockNumberY() {
		return numberY;
	}

	void setValue(int x, int y, float v) {
		value[x][y] = v;
	}

	void addValue(int x, int y, float v) {
		value[x][y] += v;
	}

	void setOutValue(float U, float D, float R, float L) {
		outValueU = U;
		outValueD = D;
		outValueR = R;
		outValueL = L;
	}

	void upDate() {

		diffusionCalculate();
		damping();

	}

	void damping() {
		for (int y = 0; y < numberY; y++) {
			for (int x = 0; x < numberX; x++) {
				value[x][y] *= damp;
			}
		}
	}

	void diffusionCalculate() {

		// p = C / (K d²); with C 1, K 4 and d 1, p is 0.25. An explicit five-point scheme like
		// this one stays stable only while p is at most 0.25.
		float p = constantC / (constantK * distance * distance);

		// Local copies, so a side marked none leaves the stored out value as it was set.
		float outValueU = this.outValueU, outValueD = this.outValueD;
		float outValueR = this.outValueR, outValueL = this.outValueL;

		// Cells are updated in place, row by row, so each cell reads its left and lower neighbours
		// as already updated in this step and its right and upper neighbours as they were before
		// it.
		for (int y = 0; y < numberY; y++) {
			for (int x = 0; x < numberX; x++) {

				// A side marked none mirrors the current cell, which cancels its term and allows
				// no flow across that edge.
				if (valueNoneU)
					outValueU = value[x][y];
				if (valueNoneD)
					outValueD = value[x][y];
				if (valueNoneR)
					outValueR = value[x][y];
				if (valueNoneL)
					outValueL = value[x][y];

				// Edge cells use the outside value in place of the missing neighbour: cell (0, 0)
				// sums L, D, value[1][0] and value[0][1], then subtracts 4 times its own value.
				if (y == 0) {
					if (x == 0)
						value[x][y] += p
								* (outValueL + outValueD + value[x + 1][y]
										+ value[x][y + 1] - 4.0f * value[x][y]);
					else if (x == numberX - 1)
						value[x][y] += p
								* (value[x - 1][y] + outValueD + outValueR
										+ value[x][y + 1] - 4.0f * value[x][y]);
					else
						value[x][y] += p
								* (value[x - 1][y] + outValueD + value[x + 1][y]
										+ value[x][y + 1] - 4.0f * value[x][y]);
				} else if (y == numberY - 1) {
					if (x == 0)
						value[x][y] += p
								* (outValueL + value[x][y - 1] + value[x + 1][y]
										+ outValueU - 4.0f * value[x][y]);
					else if (x == numberX - 1)
						value[x][y] += p
								* (value[x - 1][y] + value[x][y - 1] + outValueR
										+ outValueU - 4.0f * value[x][y]);
					else
						value[x][y] += p
								* (value[x - 1][y] + value[x][y - 1]
										+ value[x + 1][y] + outValueU - 4.0f
										* value[x][y]);
				} else if (x == 0)
					value[x][y] += p
							* (outValueL + value[x][y - 1] + value[x + 1][y]
									+ value[x][y + 1] - 4.0f * (value[x][y]));
				else if (x == numberX - 1)
					value[x][y] += p
							* (value[x - 1][y] + value[x][y - 1] + outValueR
									+ value[x][y + 1] - 4.0f * (value[x][y]));
				else
					value[x][y] += p
							* (value[x - 1][y] + value[x][y - 1]
									+ value[x + 1][y] + value[x][y + 1] - 4.0f
									* (value[x][y]));
			}
		}

	}

}
