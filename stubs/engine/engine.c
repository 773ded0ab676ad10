/* Stand-in for the game engine's native library, which is not part of this project. Each JNI
 * function that the Java side calls logs its name and arguments through android.util.Log.i under
 * the tag "engine", and returns. It renders nothing. */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

static void logi(JNIEnv *env, const char *format, ...)
{
	char message[512];
	va_list args;
	va_start(args, format);
	vsnprintf(message, sizeof message, format, args);
	va_end(args);
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "engine"), (*env)->NewStringUTF(env, message));
}

static void logTouches(JNIEnv *env, const char *name, jintArray ids, jfloatArray xs, jfloatArray ys)
{
	char touches[400] = "";
	int length = 0;
	jsize count = (*env)->GetArrayLength(env, ids);
	jint *id = (*env)->GetIntArrayElements(env, ids, NULL);
	jfloat *x = (*env)->GetFloatArrayElements(env, xs, NULL);
	jfloat *y = (*env)->GetFloatArrayElements(env, ys, NULL);
	for (jsize k = 0; k < count && length < 360; k++)
		length += snprintf(touches + length, sizeof touches - length, " %d %.1f %.1f", id[k], x[k], y[k]);
	(*env)->ReleaseIntArrayElements(env, ids, id, JNI_ABORT);
	(*env)->ReleaseFloatArrayElements(env, xs, x, JNI_ABORT);
	(*env)->ReleaseFloatArrayElements(env, ys, y, JNI_ABORT);
	logi(env, "%s%s", name, touches);
}

#define JNI(class, method) JNIEXPORT void JNICALL Java_com_velsavio_##class##_##method

JNI(nativeJNI_ClearRenderer, nativeInit)(JNIEnv *env, jclass c, jint w, jint h, jint orientation) { logi(env, "nativeInit %d %d %d", w, h, orientation); }
JNI(nativeJNI_ClearRenderer, nativeOnSurfaceChanged)(JNIEnv *env, jclass c, jint w, jint h, jint orientation) { logi(env, "nativeOnSurfaceChanged %d %d %d", w, h, orientation); }
JNI(nativeJNI_ClearRenderer, nativeRender)(JNIEnv *env, jclass c) { logi(env, "nativeRender"); }
JNI(nativeJNI_ClearRenderer, nativeOnPause)(JNIEnv *env, jclass c) { logi(env, "nativeOnPause"); }
JNI(nativeJNI_ClearRenderer, nativeOnResume)(JNIEnv *env, jclass c) { logi(env, "nativeOnResume"); }

JNI(nativeJNI_CocoJNI, Mrun)(JNIEnv *env, jclass c) { logi(env, "Mrun"); }
JNI(nativeJNI_CocoJNI, MsetIsRetina)(JNIEnv *env, jclass c, jint isRetina) { logi(env, "MsetIsRetina %d", isRetina); }
JNI(nativeJNI_CocoJNI, MsetMainActivity)(JNIEnv *env, jclass c, jobject activity) { logi(env, "MsetMainActivity"); }

JNI(input_MCInput, nativeTouchesBegin)(JNIEnv *env, jclass c, jint id, jfloat x, jfloat y) { logi(env, "nativeTouchesBegin %d %.1f %.1f", id, x, y); }
JNI(input_MCInput, nativeTouchesEnd)(JNIEnv *env, jclass c, jint id, jfloat x, jfloat y) { logi(env, "nativeTouchesEnd %d %.1f %.1f", id, x, y); }
JNI(input_MCInput, nativeTouchesMove)(JNIEnv *env, jclass c, jintArray ids, jfloatArray xs, jfloatArray ys) { logTouches(env, "nativeTouchesMove", ids, xs, ys); }
JNI(input_MCInput, nativeTouchesCancel)(JNIEnv *env, jclass c, jintArray ids, jfloatArray xs, jfloatArray ys) { logTouches(env, "nativeTouchesCancel", ids, xs, ys); }
JNI(input_MCInput, nativeKeyDown)(JNIEnv *env, jclass c, jint keyCode) { logi(env, "nativeKeyDown %d", keyCode); }
JNI(input_MCInput, nativeKeyUp)(JNIEnv *env, jclass c, jint keyCode) { logi(env, "nativeKeyUp %d", keyCode); }
