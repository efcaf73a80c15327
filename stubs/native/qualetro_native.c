/*
 * Stand-in for libqualetro_native, the native streaming engine (video and audio decode, the media
 * transport, hole punching), which is not in the repository. It is no engine: it keeps each
 * session's state behind the handle it returns and reports the session's events through the
 * session's NativeBridge.Listener from a thread of its own, as the engine does, but it decodes,
 * renders and receives nothing. What a live session sends to the host (input reports, data messages)
 * goes to the peer address given at creation as one UDP datagram each: a kind byte (0 input, 1 data)
 * then the bytes; a send the datagram can't carry is accepted and dropped.
 *
 * Events: nativeStart reports "transport-connected", nativeDisconnect reports "disconnected"
 * with the reason "local". nativeDestroy stops the events and frees the handle.
 */
#include <arpa/inet.h>
#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <unistd.h>

#define MAX_EVENTS 16
#define SETTINGS 16

typedef struct {
    const char *type;
    const char *message;
} event_t;

typedef struct {
    pthread_mutex_t lock;
    pthread_cond_t wake;
    int refs;           /* one for the handle, one for the event thread while it runs */
    int started;
    int closed;
    jobject listener;   /* global reference */
    jmethodID on_event;
    int settings[SETTINGS];
    int audio_muted;
    int video_paused;
    int microphone;
    int peer;           /* UDP socket connected to the peer address, or -1 */
    event_t events[MAX_EVENTS];
    int head;
    int count;
} session_t;

static JavaVM *java_vm;

static session_t *session_of(jlong handle) {
    return (session_t *) (intptr_t) handle;
}

static void release(session_t *s) {
    pthread_mutex_lock(&s->lock);
    int left = --s->refs;
    pthread_mutex_unlock(&s->lock);
    if (left == 0) {
        pthread_mutex_destroy(&s->lock);
        pthread_cond_destroy(&s->wake);
        if (s->peer >= 0) {
            close(s->peer);
        }
        free(s);
    }
}

static void post(session_t *s, const char *type, const char *message) {
    pthread_mutex_lock(&s->lock);
    if (!s->closed && s->count < MAX_EVENTS) {
        s->events[(s->head + s->count) % MAX_EVENTS] = (event_t) {type, message};
        s->count++;
        pthread_cond_signal(&s->wake);
    }
    pthread_mutex_unlock(&s->lock);
}

/* Delivers the queued events in order until the session is destroyed. */
static void *event_thread(void *arg) {
    session_t *s = arg;
    JNIEnv *env;
    if ((*java_vm)->AttachCurrentThreadAsDaemon(java_vm, (void **) &env, NULL) != JNI_OK) {
        release(s);
        return NULL;
    }
    pthread_mutex_lock(&s->lock);
    for (;;) {
        while (s->count == 0 && !s->closed) {
            pthread_cond_wait(&s->wake, &s->lock);
        }
        if (s->closed) {
            break;
        }
        event_t e = s->events[s->head];
        s->head = (s->head + 1) % MAX_EVENTS;
        s->count--;
        pthread_mutex_unlock(&s->lock);
        jstring type = (*env)->NewStringUTF(env, e.type);
        jstring message = (*env)->NewStringUTF(env, e.message);
        if (type != NULL && message != NULL) {
            (*env)->CallVoidMethod(env, s->listener, s->on_event, type, message);
        }
        if ((*env)->ExceptionCheck(env)) {
            (*env)->ExceptionDescribe(env);
            (*env)->ExceptionClear(env);
        }
        (*env)->DeleteLocalRef(env, type);
        (*env)->DeleteLocalRef(env, message);
        pthread_mutex_lock(&s->lock);
    }
    pthread_mutex_unlock(&s->lock);
    (*env)->DeleteGlobalRef(env, s->listener);
    (*java_vm)->DetachCurrentThread(java_vm);
    release(s);
    return NULL;
}

static jstring native_version(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "stand-in 1.0");
}

/* A UDP socket connected to host:port (a numeric IPv4 or IPv6 address), or -1. */
static int open_peer(JNIEnv *env, jstring host, jint port) {
    if (host == NULL || port <= 0 || port > 65535) {
        return -1;
    }
    const char *text = (*env)->GetStringUTFChars(env, host, NULL);
    if (text == NULL) {
        return -1;
    }
    struct sockaddr_in6 v6 = {0};
    struct sockaddr_in v4 = {0};
    int fd = -1;
    if (inet_pton(AF_INET, text, &v4.sin_addr) == 1) {
        v4.sin_family = AF_INET;
        v4.sin_port = htons((uint16_t) port);
        fd = socket(AF_INET, SOCK_DGRAM, 0);
        if (fd >= 0 && connect(fd, (struct sockaddr *) &v4, sizeof(v4)) != 0) {
            close(fd);
            fd = -1;
        }
    } else if (inet_pton(AF_INET6, text, &v6.sin6_addr) == 1) {
        v6.sin6_family = AF_INET6;
        v6.sin6_port = htons((uint16_t) port);
        fd = socket(AF_INET6, SOCK_DGRAM, 0);
        if (fd >= 0 && connect(fd, (struct sockaddr *) &v6, sizeof(v6)) != 0) {
            close(fd);
            fd = -1;
        }
    }
    (*env)->ReleaseStringUTFChars(env, host, text);
    return fd;
}

static jlong create_session(JNIEnv *env, jobject thiz, jbyteArray identity, jint client_id, jstring host_id,
        jstring peer_host, jint peer_port, jstring codec_preference, jint route_mode, jstring relay_server,
        jstring relay_nonce, jstring relay_ticket, jintArray settings, jobject listener, jlong connect_timeout_ms,
        jint audio_channels, jint audio_sample_rate, jstring pinned_host_identity, jobjectArray relay_public_keys,
        jstring stun_server, jint stun_port, jstring client_version, jint android_api,
        jlong default_network_handle, jobjectArray direct_candidates) {
    if (listener == NULL) {
        return 0;
    }
    jclass listener_class = (*env)->GetObjectClass(env, listener);
    jmethodID on_event = (*env)->GetMethodID(env, listener_class, "onEvent", "(Ljava/lang/String;Ljava/lang/String;)V");
    (*env)->DeleteLocalRef(env, listener_class);
    if (on_event == NULL) {
        return 0;
    }
    session_t *s = calloc(1, sizeof(session_t));
    if (s == NULL) {
        return 0;
    }
    pthread_mutex_init(&s->lock, NULL);
    pthread_cond_init(&s->wake, NULL);
    s->refs = 1;
    s->listener = (*env)->NewGlobalRef(env, listener);
    s->on_event = on_event;
    if (settings != NULL) {
        jsize n = (*env)->GetArrayLength(env, settings);
        (*env)->GetIntArrayRegion(env, settings, 0, n < SETTINGS ? n : SETTINGS, s->settings);
    }
    s->peer = open_peer(env, peer_host, peer_port);
    return (jlong) (intptr_t) s;
}

static jlong create_session_with_decoders(JNIEnv *env, jobject thiz, jbyteArray identity, jint client_id,
        jstring host_id, jstring peer_host, jint peer_port, jstring codec_preference, jint route_mode,
        jstring relay_server, jstring relay_nonce, jstring relay_ticket, jintArray settings, jobject listener,
        jlong connect_timeout_ms, jint audio_channels, jint audio_sample_rate, jstring pinned_host_identity,
        jobjectArray relay_public_keys, jstring stun_server, jint stun_port, jstring client_version,
        jint android_api, jlong default_network_handle, jobjectArray direct_candidates, jobject av1_decoder,
        jobject hevc_output, jboolean secure) {
    return create_session(env, thiz, identity, client_id, host_id, peer_host, peer_port, codec_preference,
            route_mode, relay_server, relay_nonce, relay_ticket, settings, listener, connect_timeout_ms,
            audio_channels, audio_sample_rate, pinned_host_identity, relay_public_keys, stun_server, stun_port,
            client_version, android_api, default_network_handle, direct_candidates);
}

static jboolean start(JNIEnv *env, jobject thiz, jlong handle) {
    session_t *s = session_of(handle);
    pthread_mutex_lock(&s->lock);
    if (s->closed || s->started) {
        pthread_mutex_unlock(&s->lock);
        return JNI_FALSE;
    }
    pthread_attr_t attr;
    pthread_t thread;
    pthread_attr_init(&attr);
    pthread_attr_setdetachstate(&attr, PTHREAD_CREATE_DETACHED);
    s->refs++;
    int failed = pthread_create(&thread, &attr, event_thread, s);
    pthread_attr_destroy(&attr);
    if (failed) {
        s->refs--;
        pthread_mutex_unlock(&s->lock);
        return JNI_FALSE;
    }
    s->started = 1;
    pthread_mutex_unlock(&s->lock);
    post(s, "transport-connected", "{}");
    return JNI_TRUE;
}

static void disconnect(JNIEnv *env, jobject thiz, jlong handle) {
    post(session_of(handle), "disconnected", "{\"reason\":\"local\"}");
}

static void destroy(JNIEnv *env, jobject thiz, jlong handle) {
    session_t *s = session_of(handle);
    pthread_mutex_lock(&s->lock);
    s->closed = 1;
    s->count = 0;
    /* Without an event thread the listener reference is dropped here, else the thread drops it. */
    if (!s->started) {
        (*env)->DeleteGlobalRef(env, s->listener);
    }
    pthread_cond_signal(&s->wake);
    pthread_mutex_unlock(&s->lock);
    release(s);
}

static jboolean is_open(jlong handle) {
    session_t *s = session_of(handle);
    pthread_mutex_lock(&s->lock);
    jboolean open = s->closed ? JNI_FALSE : JNI_TRUE;
    pthread_mutex_unlock(&s->lock);
    return open;
}

static void set_flag(jlong handle, int *flag, jboolean value) {
    session_t *s = session_of(handle);
    pthread_mutex_lock(&s->lock);
    *flag = value ? 1 : 0;
    pthread_mutex_unlock(&s->lock);
}

static jboolean prepare_punch_plan(JNIEnv *env, jobject thiz, jlong handle, jint local_port, jint peer_port) {
    return is_open(handle);
}

static jboolean send_punch(JNIEnv *env, jobject thiz, jlong handle, jstring external_ip, jintArray local_ports) {
    return is_open(handle);
}

/* Sends kind and data to the peer as one datagram while the session is open; false once closed. */
static jboolean send_to_peer(JNIEnv *env, jlong handle, char kind, jbyteArray data) {
    session_t *s = session_of(handle);
    if (!is_open(handle)) {
        return JNI_FALSE;
    }
    jsize n = data == NULL ? 0 : (*env)->GetArrayLength(env, data);
    if (s->peer >= 0 && n < 65507) {
        char *datagram = malloc(n + 1);
        if (datagram != NULL) {
            datagram[0] = kind;
            if (n > 0) {
                (*env)->GetByteArrayRegion(env, data, 0, n, (jbyte *) datagram + 1);
            }
            send(s->peer, datagram, n + 1, 0);
            free(datagram);
        }
    }
    return JNI_TRUE;
}

static jboolean send_data(JNIEnv *env, jobject thiz, jlong handle, jint direction, jbyteArray data, jboolean urgent) {
    return send_to_peer(env, handle, 1, data);
}

static void set_surface(JNIEnv *env, jobject thiz, jlong handle, jobject surface) {
}

static void set_audio_muted(JNIEnv *env, jobject thiz, jlong handle, jboolean muted) {
    set_flag(handle, &session_of(handle)->audio_muted, muted);
}

static void set_video_paused(JNIEnv *env, jobject thiz, jlong handle, jboolean paused) {
    set_flag(handle, &session_of(handle)->video_paused, paused);
}

static void set_microphone(JNIEnv *env, jobject thiz, jlong handle, jboolean enabled) {
    set_flag(handle, &session_of(handle)->microphone, enabled);
}

static jboolean send_probe(JNIEnv *env, jobject thiz, jlong handle, jstring external_ip, jint port, jbyteArray data) {
    return is_open(handle);
}

static jint send_input(JNIEnv *env, jobject thiz, jlong handle, jbyteArray data, jint stale) {
    return send_to_peer(env, handle, 0, data) ? 0 : -1;
}

static jboolean observe_peer_address(JNIEnv *env, jobject thiz, jlong handle, jint local_port, jstring external_ip) {
    return is_open(handle);
}

static jboolean send_user_data(JNIEnv *env, jobject thiz, jlong handle, jint channel, jstring value) {
    return is_open(handle);
}

static void update_settings(JNIEnv *env, jobject thiz, jlong handle, jintArray values) {
    session_t *s = session_of(handle);
    jsize n = (*env)->GetArrayLength(env, values);
    pthread_mutex_lock(&s->lock);
    (*env)->GetIntArrayRegion(env, values, 0, n < SETTINGS ? n : SETTINGS, s->settings);
    pthread_mutex_unlock(&s->lock);
}

static jboolean send_clipboard(JNIEnv *env, jobject thiz, jlong handle, jbyteArray png) {
    return is_open(handle);
}

static jboolean paste_text(JNIEnv *env, jobject thiz, jlong handle, jbyteArray text, jbyteArray x_keymap,
        jint sync_clipboard) {
    return is_open(handle);
}

#define STR "Ljava/lang/String;"
#define CREATE_ARGS "[BI" STR STR "I" STR "I" STR STR STR "[ILcom/qualetro/native_/NativeBridge$Listener;JII" STR "[" STR STR "I" STR \
        "IJ[Lcom/qualetro/native_/NativeBridge$NativePath;"

static const JNINativeMethod methods[] = {
    {"nativeVersion", "()" STR, (void *) native_version},
    {"nativeCreateSession", "(" CREATE_ARGS ")J", (void *) create_session},
    {"nativeCreateSession", "(" CREATE_ARGS "Lcom/qualetro/native_/NativeBridge$Av1Decoder;"
            "Lcom/qualetro/native_/NativeBridge$HevcOutput;Z)J", (void *) create_session_with_decoders},
    {"nativeStart", "(J)Z", (void *) start},
    {"nativeDisconnect", "(J)V", (void *) disconnect},
    {"nativePreparePunchPlan", "(JII)Z", (void *) prepare_punch_plan},
    {"nativePrepareBirthdayPunchPlan", "(JII)Z", (void *) prepare_punch_plan},
    {"sendPunch", "(J" STR "[I)Z", (void *) send_punch},
    {"nativeSendData", "(JI[BZ)Z", (void *) send_data},
    {"nativeSetSurface", "(JLandroid/view/Surface;)V", (void *) set_surface},
    {"nativeSetAudioMuted", "(JZ)V", (void *) set_audio_muted},
    {"nativeSetVideoPaused", "(JZ)V", (void *) set_video_paused},
    {"nativeSendProbe", "(J" STR "I[B)Z", (void *) send_probe},
    {"nativeDestroy", "(J)V", (void *) destroy},
    {"nativeSendInput", "(J[BI)I", (void *) send_input},
    {"nativeSetMicrophone", "(JZ)V", (void *) set_microphone},
    {"nativeObservePeerAddress", "(JI" STR ")Z", (void *) observe_peer_address},
    {"nativeSendUserData", "(JI" STR ")Z", (void *) send_user_data},
    {"nativeUpdateSettings", "(J[I)V", (void *) update_settings},
    {"nativeSendClipboard", "(J[B)Z", (void *) send_clipboard},
    {"nativePasteText", "(J[B[BI)Z", (void *) paste_text},
};

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    JNIEnv *env;
    if ((*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_6) != JNI_OK) {
        return JNI_ERR;
    }
    java_vm = vm;
    jclass bridge = (*env)->FindClass(env, "com/qualetro/native_/NativeBridge");
    if (bridge == NULL
            || (*env)->RegisterNatives(env, bridge, methods, sizeof(methods) / sizeof(methods[0])) != 0) {
        return JNI_ERR;
    }
    return JNI_VERSION_1_6;
}
