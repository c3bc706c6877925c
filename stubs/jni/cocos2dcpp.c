/* Stand-in for the game's C++ side (libcocos2dcpp.so): the natives that the Java bridges call write
 * what they receive to the Android log, under the tag "cocos2dcpp". */
#include <jni.h>
#include <stdio.h>
#include <string.h>

static void logInfo(JNIEnv *env, const char *message) {
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "cocos2dcpp"),
			(*env)->NewStringUTF(env, message));
}

static void appendString(JNIEnv *env, jobject user, const char *getter, char *out, size_t size) {
	jmethodID method = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, user), getter, "()Ljava/lang/String;");
	jstring value = (*env)->CallObjectMethod(env, user, method);
	const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
	strncat(out, " ", size - strlen(out) - 1);
	strncat(out, chars, size - strlen(out) - 1);
	(*env)->ReleaseStringUTFChars(env, value, chars);
}

/* Appends " <id> <name>", or " null" for a missing user. */
static void appendUser(JNIEnv *env, jobject user, char *out, size_t size) {
	if (user == NULL) {
		strncat(out, " null", size - strlen(out) - 1);
		return;
	}
	appendString(env, user, "getUserID", out, size);
	appendString(env, user, "getUsername", out, size);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_FacebookNative_nativeLoginFinished(JNIEnv *env, jclass clazz) {
	logInfo(env, "nativeLoginFinished");
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_FacebookNative_nativeUpdateUserInfo(JNIEnv *env, jclass clazz, jobject user) {
	char message[1024] = "nativeUpdateUserInfo";
	appendUser(env, user, message, sizeof message);
	logInfo(env, message);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_FacebookNative_nativeUpdateFriendsList(JNIEnv *env, jclass clazz,
		jobjectArray friends, jint count) {
	char message[8192];
	snprintf(message, sizeof message, "nativeUpdateFriendsList %d:", count);
	for (jint i = 0; i < count; i++) {
		appendUser(env, (*env)->GetObjectArrayElement(env, friends, i), message, sizeof message);
	}
	logInfo(env, message);
}
