/*
 * Java binding to the native aiengine library, loaded once when the class initializes. Every
 * engine call except aiengine_get_device_id and aiengine_new takes the long handle returned by
 * aiengine_new, and aiengine_opt and aiengine_feed pass their byte arrays with an explicit size.
 */
package com.quavador;

public final class AIEngine {
	static{
		System.loadLibrary("aiengine");
	}
	public static int MODE_PUSH = 0x01;
	public static int MODE_PULL = 0x02;

	public static int LEVEL_SHORT = 0x01;
	public static int LEVEL_LONG = 0x02;
	public static int LEVEL_FULL = 0x03;

	public static int AIENGINE_MESSAGE_TYPE_JSON = 1;
	public static int AIENGINE_OPT_GET_VERSION = 1;
	public static int AIENGINE_OPT_GET_MODULES = 2;

	/**
	 * Callbacks passed to aiengine_start can implement this; run receives an id, a message type
	 * such as AIENGINE_MESSAGE_TYPE_JSON, and the data with its size.
	 */
	public interface aiengine_callback extends AIEngineCallback {
		int run(byte[] id, int type, byte[] data, int size);
	}
	public static native int aiengine_get_device_id(byte[] deviceId, Object userData);
	public static native long aiengine_new(String cfg, Object userData);
	public static native int aiengine_opt(long engine, int opt, byte[] value,
			int size);
	public static native int aiengine_start(long engine, String cfg, byte[] auth,
			AIEngineCallback callback);

	public static native int aiengine_feed(long engine, byte[] data, int size);

	public static native int aiengine_stop(long engine);

	public static native int aiengine_delete(long engine);
}
