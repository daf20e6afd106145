/*
 * Stand-in for libaiengine, the native speech-scoring engine of the com.quavador SDK, which can't be
 * had. It answers the calls that com.quavador.AIEngine declares and HelloStreamHelper makes: the
 * device id, the version and module options, new/delete, start/feed/stop.
 * The vendor's engine starts only with a serial number that its licence server issued for the
 * device; that server (AIEngineHelper's stand-in) refuses every device, and no scoring model comes
 * with this stand-in, so aiengine_new creates no engine and answers 0, the failure its caller
 * reports. The calls on an engine then have none to work on and answer -1.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>
#include <unistd.h>

/* Copies text into the Java byte array, cut to its size; answers the count copied. */
static jint put(JNIEnv *env, jbyteArray to, jint size, const char *text) {
	jint n = (jint) strlen(text), room = (*env)->GetArrayLength(env, to);
	if (size > room)
		size = room;
	if (n > size)
		n = size;
	(*env)->SetByteArrayRegion(env, to, 0, n, (const jbyte *) text);
	return n;
}

/* The machine's id (systemd's machine-id, else the host id), as the engine names the device. */
JNIEXPORT jint JNICALL Java_com_quavador_AIEngine_aiengine_1get_1device_1id(JNIEnv *env, jclass c, jbyteArray id, jobject user) {
	char buf[64] = "";
	FILE *f = fopen("/etc/machine-id", "r");
	if (f == NULL || fgets(buf, sizeof buf, f) == NULL)
		snprintf(buf, sizeof buf, "%08lx", (unsigned long) gethostid());
	if (f != NULL)
		fclose(f);
	buf[strcspn(buf, "\r\n")] = 0;
	return put(env, id, 64, buf);
}

/* Option 1 is the version, 2 the scoring modules (none here). */
JNIEXPORT jint JNICALL Java_com_quavador_AIEngine_aiengine_1opt(JNIEnv *env, jclass c, jlong engine, jint opt, jbyteArray value, jint size) {
	if (opt == 1)
		return put(env, value, size, "stand-in 1.0");
	if (opt == 2)
		return put(env, value, size, "{\"modules\":[]}");
	return -1;
}

JNIEXPORT jlong JNICALL Java_com_quavador_AIEngine_aiengine_1new(JNIEnv *env, jclass c, jstring cfg, jobject user) {
	const char *text = (*env)->GetStringUTFChars(env, cfg, NULL);
	const char *serial = strstr(text, "\"serialNumber\": \"");
	int licensed = serial != NULL && serial[17] != '"' && strncmp(serial + 17, "null\"", 5) != 0;
	fprintf(stderr, "aiengine: %s\n", licensed ? "no scoring model" : "no serial number: the licence server refused this device");
	(*env)->ReleaseStringUTFChars(env, cfg, text);
	return 0;
}

JNIEXPORT jint JNICALL Java_com_quavador_AIEngine_aiengine_1delete(JNIEnv *env, jclass c, jlong engine) {
	return -1;
}

JNIEXPORT jint JNICALL Java_com_quavador_AIEngine_aiengine_1start(JNIEnv *env, jclass c, jlong engine, jstring cfg, jbyteArray id, jobject callback) {
	return -1;
}

JNIEXPORT jint JNICALL Java_com_quavador_AIEngine_aiengine_1feed(JNIEnv *env, jclass c, jlong engine, jbyteArray data, jint size) {
	return -1;
}

JNIEXPORT jint JNICALL Java_com_quavador_AIEngine_aiengine_1stop(JNIEnv *env, jclass c, jlong engine) {
	return -1;
}
