package com.tellelia.wordriot;

/** A cell of the 8 x 8 board; equal to any other Coord with the same x and y. */
public class Coord {

	public int x;
	public int y;

	public Coord() {
	}

	public Coord(int x, int y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Coord && ((Coord) o).x == x && ((Coord) o).y == y;
	}

	@Override
	public int hashCode() {
		return 31 * x + y;
	}
}
