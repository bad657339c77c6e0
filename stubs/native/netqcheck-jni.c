/*
 * Stand-in for the licensed speed-test library "netqcheck-jni" that com.galveza.GalveZa loads.
 * Only the native methods that the project's code calls are here. No licence can be had: the
 * licensing call always refuses, and every test that is started fails with the licence error
 * (ETESTLICENCEEXPIRED), so no test traffic is ever sent. Test handles, their settings and
 * status, the last error and the audit log are kept as the callers expect.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <string.h>

#define TESTNOERR 0
#define ETESTLICENCEEXPIRED -2
#define ETESTHANDLEINVALID -3
#define ETESTRESOURCE -4
#define TEST_STATUS_INVALID 0
#define TEST_FAILED 8
#define TEST_TERMINATED 9
#define MAX_TESTS 16

struct test {
	int used;
	int type;
	int httpTest;
	int status;
};

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static struct test tests[MAX_TESTS];
static int lastError = TESTNOERR;
static int auditOpen = 0;
static char auditLog[8192];

static const char *errorTexts[] = {
	"No error", "Test busy", "Licence expired or not valid", "Invalid test handle",
	"Out of resources", "Server unreachable", "Socket error", "No data",
	"Insufficient bandwidth", "Maximum bandwidth to stream reached", "Test terminated",
	"Server busy", "DNS lookup failed", "Bad password", "Demo limit reached",
	"Invalid parameters", "File error", "Not supported", "Could not create thread"
};

static void audit(const char *line) {
	if (auditOpen && strlen(auditLog) + strlen(line) + 2 < sizeof auditLog) {
		strcat(auditLog, line);
		strcat(auditLog, "\n");
	}
}

/* The test for a handle, or NULL; call with the lock held. */
static struct test *find(jlong handle) {
	if (handle < 1 || handle > MAX_TESTS || !tests[handle - 1].used) {
		return NULL;
	}
	return &tests[handle - 1];
}

JNIEXPORT jstring JNICALL Java_com_galveza_GalveZa_StartLicensingFromContext(JNIEnv *env, jobject self,
		jobject context, jstring licenceText, jstring productKey) {
	pthread_mutex_lock(&lock);
	lastError = ETESTLICENCEEXPIRED;
	audit("Licensing: licence refused");
	pthread_mutex_unlock(&lock);
	return (*env)->NewStringUTF(env, "Licence refused");
}

JNIEXPORT jlong JNICALL Java_com_galveza_GalveZa_TcpSpeedTestInit(JNIEnv *env, jobject self,
		jint testType, jstring serverName, jint port, jint testTimeMs) {
	jlong handle = 0;
	pthread_mutex_lock(&lock);
	for (int i = 0; i < MAX_TESTS && handle == 0; i++) {
		if (!tests[i].used) {
			tests[i] = (struct test) { 1, testType, 0, TEST_STATUS_INVALID };
			handle = i + 1;
		}
	}
	lastError = handle ? TESTNOERR : ETESTRESOURCE;
	pthread_mutex_unlock(&lock);
	return handle;
}

JNIEXPORT jint JNICALL Java_com_galveza_GalveZa_TcpSpeedTestSetHttpTest(JNIEnv *env, jobject self,
		jlong handle, jint enabled) {
	pthread_mutex_lock(&lock);
	struct test *test = find(handle);
	if (test) {
		test->httpTest = enabled != 0;
	}
	pthread_mutex_unlock(&lock);
	return test ? TESTNOERR : ETESTHANDLEINVALID;
}

JNIEXPORT jint JNICALL Java_com_galveza_GalveZa_TcpSpeedTestStart(JNIEnv *env, jobject self,
		jlong handle, jint interval) {
	pthread_mutex_lock(&lock);
	struct test *test = find(handle);
	int result = ETESTHANDLEINVALID;
	if (test) {
		/* no licence: the test fails before anything is sent */
		test->status = TEST_FAILED;
		result = ETESTLICENCEEXPIRED;
		audit(test->type == 0 ? "TCP download test: licence expired, test not run"
				: "TCP upload test: licence expired, test not run");
	}
	lastError = result;
	pthread_mutex_unlock(&lock);
	return result;
}

JNIEXPORT jint JNICALL Java_com_galveza_GalveZa_TcpSpeedTestStop(JNIEnv *env, jobject self, jlong handle) {
	pthread_mutex_lock(&lock);
	struct test *test = find(handle);
	if (test && test->status != TEST_FAILED) {
		test->status = TEST_TERMINATED;
	}
	pthread_mutex_unlock(&lock);
	return test ? TESTNOERR : ETESTHANDLEINVALID;
}

JNIEXPORT jint JNICALL Java_com_galveza_GalveZa_TcpSpeedTestDelete(JNIEnv *env, jobject self, jlong handle) {
	pthread_mutex_lock(&lock);
	struct test *test = find(handle);
	if (test) {
		test->used = 0;
	}
	pthread_mutex_unlock(&lock);
	return test ? TESTNOERR : ETESTHANDLEINVALID;
}

JNIEXPORT jint JNICALL Java_com_galveza_GalveZa_TcpSpeedTestGetStatus(JNIEnv *env, jobject self, jlong handle) {
	pthread_mutex_lock(&lock);
	struct test *test = find(handle);
	int status = test ? test->status : TEST_STATUS_INVALID;
	pthread_mutex_unlock(&lock);
	return status;
}

JNIEXPORT jint JNICALL Java_com_galveza_GalveZa_TcpSpeedTestGetTestType(JNIEnv *env, jobject self, jlong handle) {
	pthread_mutex_lock(&lock);
	struct test *test = find(handle);
	int httpTest = test ? test->httpTest : 0;
	pthread_mutex_unlock(&lock);
	return httpTest;
}

/* No test ever runs, so nothing is measured: every measurement reads 0. */
#define MEASUREMENT(name) \
	JNIEXPORT jint JNICALL Java_com_galveza_GalveZa_##name(JNIEnv *env, jobject self, jlong handle) { \
		return 0; \
	}

MEASUREMENT(TcpSpeedTestGetProgress)
MEASUREMENT(TcpSpeedTestGetCurrentBW)
MEASUREMENT(TcpSpeedTestGetActualBandwidthKbps)
MEASUREMENT(TcpSpeedTestGetQosX10)
MEASUREMENT(TcpSpeedTestGetLineSpeed)
MEASUREMENT(TcpSpeedTestGetMaxPause)
MEASUREMENT(TcpSpeedTestGetAvPause)
MEASUREMENT(TcpSpeedTestGetRouteSpeed)
MEASUREMENT(TcpSpeedTestGetForcedIdle)
MEASUREMENT(TcpSpeedTestGetConcurrentTcp)
MEASUREMENT(TcpSpeedTestGetRttMin)
MEASUREMENT(TcpSpeedTestGetRttMax)
MEASUREMENT(TcpSpeedTestGetRttAv)

JNIEXPORT jintArray JNICALL Java_com_galveza_GalveZa_TcpSpeedTestGetDataTimes(JNIEnv *env, jobject self, jlong handle) {
	return NULL; /* no data was transferred */
}

JNIEXPORT jintArray JNICALL Java_com_galveza_GalveZa_TcpSpeedTestGetRttVals(JNIEnv *env, jobject self, jlong handle) {
	return (*env)->NewIntArray(env, 0);
}

JNIEXPORT jint JNICALL Java_com_galveza_GalveZa_GetLastTestError(JNIEnv *env, jobject self) {
	pthread_mutex_lock(&lock);
	int error = lastError;
	pthread_mutex_unlock(&lock);
	return error;
}

JNIEXPORT jstring JNICALL Java_com_galveza_GalveZa_GetTestErrorString(JNIEnv *env, jobject self, jint error) {
	int count = (int) (sizeof errorTexts / sizeof errorTexts[0]);
	return (*env)->NewStringUTF(env, error <= 0 && -error < count ? errorTexts[-error] : "Unknown error");
}

JNIEXPORT jint JNICALL Java_com_galveza_GalveZa_OpenAuditLog(JNIEnv *env, jobject self, jint level) {
	pthread_mutex_lock(&lock);
	auditOpen = 1;
	auditLog[0] = '\0';
	pthread_mutex_unlock(&lock);
	return TESTNOERR;
}

JNIEXPORT jint JNICALL Java_com_galveza_GalveZa_StartAuditLog(JNIEnv *env, jobject self, jint level, jstring name) {
	const char *chars = name ? (*env)->GetStringUTFChars(env, name, NULL) : NULL;
	char header[256];
	snprintf(header, sizeof header, "Audit log: %s", chars ? chars : "");
	if (chars) {
		(*env)->ReleaseStringUTFChars(env, name, chars);
	}
	pthread_mutex_lock(&lock);
	audit(header);
	pthread_mutex_unlock(&lock);
	return TESTNOERR;
}

JNIEXPORT jint JNICALL Java_com_galveza_GalveZa_CloseAuditLog(JNIEnv *env, jobject self) {
	pthread_mutex_lock(&lock);
	auditOpen = 0;
	pthread_mutex_unlock(&lock);
	return TESTNOERR;
}

JNIEXPORT jstring JNICALL Java_com_galveza_GalveZa_GetAuditLog(JNIEnv *env, jobject self) {
	pthread_mutex_lock(&lock);
	jstring log = (*env)->NewStringUTF(env, auditLog);
	pthread_mutex_unlock(&lock);
	return log;
}
