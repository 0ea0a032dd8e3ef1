package com.tellelia.wordriot;

/**
 * One cell of the board. Board builds its row and column strings from the types' text and maps
 * string positions to cells, so every type prints as a single character.
 */
public class Square {

	/**
	 * sqEmpty, the letters, then the power-ups: x bomb, d double points, c clock stopper, n nuke,
	 * sx big bomb. numToType counts in this order.
	 */
	public enum Type {
		sqEmpty, A, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P, Q, R, S, T, U, V, W, X, Y, Z, x, d, c, n, sx;

		@Override
		public String toString() {
			if (this == sqEmpty) {
				return ".";
			}
			if (this == sx) {
				return "*";
			}
			return name();
		}
	}

	private Type type;
	public boolean mustFall;
	public int origY;
	public int destY;

	public Square(Type type) {
		this.type = type;
	}

	public static Type numToType(int number) {
		return Type.values()[number];
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	/** A square equals its own type, so Board can ask _squares[x][y].equals(Square.Type.sqEmpty). */
	@Override
	public boolean equals(Object o) {
		return o == this || o == type;
	}
}
