/*
 * Stand-in for the native library "native-lib" that com.telnedex.KeyHandler loads.
 * It holds no keys: each native getter answers with the value set for this machine,
 * read from the Java system property "keyhandler.<method>" (for example
 * -Dkeyhandler.mapboxStyle=file:///...), else from the environment variable
 * KEYHANDLER_<METHOD IN UPPER CASE> (for example KEYHANDLER_MAPBOXSTYLE), else "".
 */
#include <jni.h>
#include <ctype.h>
#include <stdio.h>
#include <stdlib.h>

static jstring setting(JNIEnv *env, const char *name) {
	char property[64], variable[64];
	snprintf(property, sizeof property, "keyhandler.%s", name);
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
			"(Ljava/lang/String;)Ljava/lang/String;");
	jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty,
			(*env)->NewStringUTF(env, property));
	if (value != NULL || (*env)->ExceptionCheck(env)) {
		return value;
	}
	int i = snprintf(variable, sizeof variable, "KEYHANDLER_");
	for (const char *c = name; *c && i < (int) sizeof variable - 1; c++) {
		variable[i++] = (char) toupper((unsigned char) *c);
	}
	variable[i] = '\0';
	const char *fromEnvironment = getenv(variable);
	return (*env)->NewStringUTF(env, fromEnvironment != NULL ? fromEnvironment : "");
}

#define GETTER(name) \
	JNIEXPORT jstring JNICALL Java_com_telnedex_KeyHandler_##name(JNIEnv *env, jobject self) { \
		return setting(env, #name); \
	}

GETTER(mapboxAccessToken)
GETTER(mapboxStyle)
GETTER(salesforceClientId)
GETTER(salesforceClientSecret)
GETTER(salesforceUsername)
GETTER(salesforcePassword)
GETTER(wiFinderAPIKeyRelease)
GETTER(atlasAPIUsername)
GETTER(atlasAPIPassword)
GETTER(atlasAPIClientId)
