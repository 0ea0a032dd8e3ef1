package com.tellelia.wordriot;

public final class BuildConfig {

	public static final boolean DEBUG = true;
}
