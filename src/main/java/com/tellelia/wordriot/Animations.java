package com.tellelia.wordriot;

/**
 * Easing functions: t is the time so far, b the start value, c the change and d the duration.
 */
public final class Animations {

	private Animations() {
	}

	public static float easeInQuad(double t, double b, double c, double d) {
		t /= d;
		return (float) (c * t * t + b);
	}

	public static float easeOutQuad(double t, double b, double c, double d) {
		t /= d;
		return (float) (-c * t * (t - 2) + b);
	}

	public static float easeOutCubic(double t, double b, double c, double d) {
		t = t / d - 1;
		return (float) (c * (t * t * t + 1) + b);
	}
}
