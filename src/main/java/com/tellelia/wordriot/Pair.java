package com.tellelia.wordriot;

/** Two values kept together, such as a menu label and the state it names. */
public class Pair<A, B> {

	private final A first;
	private final B second;

	public Pair(A first, B second) {
		this.first = first;
		this.second = second;
	}

	public A getFirst() {
		return first;
	}
}
