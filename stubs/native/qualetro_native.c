/*
 * Stand-in for libqualetro_native, the native streaming engine (video and audio decode, the media
 * transport, hole punching), which is not in the repository. It is no engine: it decodes, renders
 * and plays nothing. It keeps each session's state behind the handle it returns, carries plain UDP
 * datagrams between the app and the peer address given at creation (from the source port given
 * there, routeMode, when that port is free), and reports the session's events and the peer's data
 * through the session's NativeBridge.Listener from a thread of its own, as the engine does.
 *
 * Each datagram is a kind byte, then the bytes as given (a send the datagram can't carry is
 * accepted and dropped):
 *   to the peer    0 input report, 1 data message, 2 clipboard, 3 paste text, 4 user data (the
 *                  channel as one byte, then the text), 5 microphone (one byte, 1 on), 6 hello;
 *   from the peer  1 data message (its stream id, 4 bytes in network order, then the bytes, handed
 *                  to onData with that stream id), 7 event (its type, a newline, then its JSON
 *                  message, handed to onEvent); any datagram from the peer answers the hello.
 * A session probe goes as given to the address and port the app names.
 *
 * Events: nativeStart reports "negotiating" with the socket's local port and sends the peer a hello
 * every 100 ms; the peer's first datagram reports "transport-connected", and no answer within the
 * session's connect timeout reports "connect-timeout". nativeDisconnect reports "disconnected"
 * with the reason "local". nativeDestroy stops the events, closes the socket (its port is free when
 * it returns) and frees the handle.
 */
#include <arpa/inet.h>
#include <jni.h>
#include <poll.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <time.h>
#include <unistd.h>

#define MAX_EVENTS 64
#define SETTINGS 16
#define KIND_DATA 1
#define KIND_CLIPBOARD 2
#define KIND_PASTE 3
#define KIND_USER_DATA 4
#define KIND_MICROPHONE 5
#define KIND_HELLO 6
#define KIND_EVENT 7

/* An event (type and NUL-terminated message) or, with no type, a stream's data message; both are owned. */
typedef struct {
    char *type;
    char *body;
    int length;
    int stream;
} event_t;

typedef struct {
    pthread_mutex_t lock;
    pthread_cond_t wake;
    int refs;           /* one for the handle, one for each thread while it runs */
    int started;
    int polling;        /* while the peer thread runs */
    int closed;
    jobject listener;   /* global reference */
    jmethodID on_event;
    jmethodID on_data;
    int settings[SETTINGS];
    int audio_muted;
    int video_paused;
    int microphone;
    int peer;           /* UDP socket connected to the peer address, or -1 */
    jlong connect_timeout_ms;
    event_t events[MAX_EVENTS];
    int head;
    int count;
} session_t;

static JavaVM *java_vm;

static session_t *session_of(jlong handle) {
    return (session_t *) (intptr_t) handle;
}

/* Frees the queued events; the lock is held. */
static void drop_events(session_t *s) {
    for (; s->count > 0; s->count--) {
        event_t *e = &s->events[s->head];
        free(e->type);
        free(e->body);
        s->head = (s->head + 1) % MAX_EVENTS;
    }
}

static void release(session_t *s) {
    pthread_mutex_lock(&s->lock);
    int left = --s->refs;
    pthread_mutex_unlock(&s->lock);
    if (left == 0) {
        drop_events(s);
        pthread_mutex_destroy(&s->lock);
        pthread_cond_destroy(&s->wake);
        free(s);
    }
}

/* Queues a copy of type (NULL for a data message of stream) and of the length bytes of body. */
static void post_bytes(session_t *s, const char *type, const char *body, int length, int stream) {
    char *copy = malloc(length + 1);
    char *type_copy = type == NULL ? NULL : strdup(type);
    if (copy == NULL || (type != NULL && type_copy == NULL)) {
        free(copy);
        free(type_copy);
        return;
    }
    memcpy(copy, body, length);
    copy[length] = 0;
    pthread_mutex_lock(&s->lock);
    if (!s->closed && s->count < MAX_EVENTS) {
        s->events[(s->head + s->count) % MAX_EVENTS] = (event_t) {type_copy, copy, length, stream};
        s->count++;
        pthread_cond_signal(&s->wake);
        copy = NULL;
        type_copy = NULL;
    }
    pthread_mutex_unlock(&s->lock);
    free(copy);
    free(type_copy);
}

static void post(session_t *s, const char *type, const char *message) {
    post_bytes(s, type, message, strlen(message), 0);
}

/* Delivers the queued events and data in order until the session is destroyed. */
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
        if (e.type == NULL) {
            jbyteArray data = (*env)->NewByteArray(env, e.length);
            if (data != NULL) {
                (*env)->SetByteArrayRegion(env, data, 0, e.length, (const jbyte *) e.body);
                (*env)->CallVoidMethod(env, s->listener, s->on_data, e.stream, data);
            }
            (*env)->DeleteLocalRef(env, data);
        } else {
            jstring type = (*env)->NewStringUTF(env, e.type);
            jstring message = (*env)->NewStringUTF(env, e.body);
            if (type != NULL && message != NULL) {
                (*env)->CallVoidMethod(env, s->listener, s->on_event, type, message);
            }
            (*env)->DeleteLocalRef(env, type);
            (*env)->DeleteLocalRef(env, message);
        }
        if ((*env)->ExceptionCheck(env)) {
            (*env)->ExceptionDescribe(env);
            (*env)->ExceptionClear(env);
        }
        free(e.type);
        free(e.body);
        pthread_mutex_lock(&s->lock);
    }
    pthread_mutex_unlock(&s->lock);
    (*env)->DeleteGlobalRef(env, s->listener);
    (*java_vm)->DetachCurrentThread(java_vm);
    release(s);
    return NULL;
}

static int is_closed(session_t *s) {
    pthread_mutex_lock(&s->lock);
    int closed = s->closed;
    pthread_mutex_unlock(&s->lock);
    return closed;
}

static long long now_ms(void) {
    struct timespec t;
    clock_gettime(CLOCK_MONOTONIC, &t);
    return t.tv_sec * 1000LL + t.tv_nsec / 1000000;
}

/*
 * Greets the peer until it answers or the connect timeout passes, then hands on what the peer sends
 * until the session is destroyed.
 */
static void *peer_thread(void *arg) {
    session_t *s = arg;
    char buffer[65536];
    long long deadline = now_ms() + s->connect_timeout_ms;
    long long next_hello = 0;
    int answered = 0;
    while (!is_closed(s)) {
        long long now = now_ms();
        if (!answered && now >= deadline) {
            post(s, "connect-timeout", "{\"error\":\"media_connect_timeout\"}");
            break;
        }
        if (!answered && now >= next_hello) {
            char hello = KIND_HELLO;
            send(s->peer, &hello, 1, 0);
            next_hello = now + 100;
        }
        struct pollfd ready = {s->peer, POLLIN, 0};
        if (poll(&ready, 1, 100) <= 0) {
            continue;
        }
        ssize_t n = recv(s->peer, buffer, sizeof(buffer) - 1, 0);
        if (n <= 0) {
            continue;
        }
        if (!answered) {
            answered = 1;
            post(s, "transport-connected", "{}");
        }
        buffer[n] = 0;
        char *newline = memchr(buffer + 1, '\n', n - 1);
        if (buffer[0] == KIND_DATA && n >= 5) {
            uint32_t stream;
            memcpy(&stream, buffer + 1, 4);
            post_bytes(s, NULL, buffer + 5, n - 5, (int) ntohl(stream));
        } else if (buffer[0] == KIND_EVENT && newline != NULL) {
            *newline = 0;
            post(s, buffer + 1, newline + 1);
        }
    }
    pthread_mutex_lock(&s->lock);
    s->polling = 0;
    pthread_cond_broadcast(&s->wake);
    pthread_mutex_unlock(&s->lock);
    release(s);
    return NULL;
}

static jstring native_version(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "stand-in 1.0");
}

/* Fills address with host:port (a numeric IPv4 or IPv6 address); its length, or 0. */
static socklen_t address_of(JNIEnv *env, jstring host, jint port, struct sockaddr_storage *address) {
    if (host == NULL || port <= 0 || port > 65535) {
        return 0;
    }
    const char *text = (*env)->GetStringUTFChars(env, host, NULL);
    if (text == NULL) {
        return 0;
    }
    struct sockaddr_in *v4 = (struct sockaddr_in *) address;
    struct sockaddr_in6 *v6 = (struct sockaddr_in6 *) address;
    socklen_t length = 0;
    memset(address, 0, sizeof(*address));
    if (inet_pton(AF_INET, text, &v4->sin_addr) == 1) {
        v4->sin_family = AF_INET;
        v4->sin_port = htons((uint16_t) port);
        length = sizeof(*v4);
    } else if (inet_pton(AF_INET6, text, &v6->sin6_addr) == 1) {
        v6->sin6_family = AF_INET6;
        v6->sin6_port = htons((uint16_t) port);
        length = sizeof(*v6);
    }
    (*env)->ReleaseStringUTFChars(env, host, text);
    return length;
}

/* A UDP socket connected to host:port, or -1; bound to local_port when that port is given and free. */
static int open_peer(JNIEnv *env, jstring host, jint port, jint local_port) {
    struct sockaddr_storage address;
    socklen_t length = address_of(env, host, port, &address);
    if (length == 0) {
        return -1;
    }
    int fd = socket(address.ss_family, SOCK_DGRAM, 0);
    struct sockaddr_storage local = {.ss_family = address.ss_family};
    ((struct sockaddr_in *) &local)->sin_port = htons((uint16_t) local_port); /* sin6_port sits at the same offset */
    if (fd >= 0 && local_port > 0 && local_port <= 65535) {
        bind(fd, (struct sockaddr *) &local, length);
    }
    if (fd >= 0 && connect(fd, (struct sockaddr *) &address, length) != 0) {
        close(fd);
        fd = -1;
    }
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
    jmethodID on_data = on_event == NULL ? NULL : (*env)->GetMethodID(env, listener_class, "onData", "(I[B)V");
    (*env)->DeleteLocalRef(env, listener_class);
    if (on_data == NULL) {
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
    s->on_data = on_data;
    if (settings != NULL) {
        jsize n = (*env)->GetArrayLength(env, settings);
        (*env)->GetIntArrayRegion(env, settings, 0, n < SETTINGS ? n : SETTINGS, s->settings);
    }
    s->peer = open_peer(env, peer_host, peer_port, route_mode);
    s->connect_timeout_ms = connect_timeout_ms;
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

/* Starts a detached thread running body on s, holding a reference for it; false if none started. */
static int run_thread(session_t *s, void *(*body)(void *)) {
    pthread_attr_t attr;
    pthread_t thread;
    pthread_attr_init(&attr);
    pthread_attr_setdetachstate(&attr, PTHREAD_CREATE_DETACHED);
    s->refs++;
    int failed = pthread_create(&thread, &attr, body, s);
    pthread_attr_destroy(&attr);
    if (failed) {
        s->refs--;
    }
    return !failed;
}

static jboolean start(JNIEnv *env, jobject thiz, jlong handle) {
    session_t *s = session_of(handle);
    pthread_mutex_lock(&s->lock);
    if (s->closed || s->started || !run_thread(s, event_thread)) {
        pthread_mutex_unlock(&s->lock);
        return JNI_FALSE;
    }
    s->started = 1;
    s->polling = run_thread(s, peer_thread);
    pthread_mutex_unlock(&s->lock);
    struct sockaddr_storage local;
    socklen_t length = sizeof(local);
    int port = 0;
    if (s->peer >= 0 && getsockname(s->peer, (struct sockaddr *) &local, &length) == 0) {
        port = ntohs(local.ss_family == AF_INET6 ? ((struct sockaddr_in6 *) &local)->sin6_port
                : ((struct sockaddr_in *) &local)->sin_port);
    }
    char negotiating[32];
    snprintf(negotiating, sizeof(negotiating), "{\"localPort\":%d}", port);
    post(s, "negotiating", negotiating);
    return JNI_TRUE;
}

static void disconnect(JNIEnv *env, jobject thiz, jlong handle) {
    post(session_of(handle), "disconnected", "{\"reason\":\"local\"}");
}

static void destroy(JNIEnv *env, jobject thiz, jlong handle) {
    session_t *s = session_of(handle);
    pthread_mutex_lock(&s->lock);
    s->closed = 1;
    drop_events(s);
    /* Without an event thread the listener reference is dropped here, else the thread drops it. */
    if (!s->started) {
        (*env)->DeleteGlobalRef(env, s->listener);
    }
    pthread_cond_signal(&s->wake);
    /* The socket closes once the peer thread, its poll ended by the shutdown, no longer uses it. */
    if (s->peer >= 0) {
        shutdown(s->peer, SHUT_RD);
        while (s->polling) {
            pthread_cond_wait(&s->wake, &s->lock);
        }
        close(s->peer);
        s->peer = -1;
    }
    pthread_mutex_unlock(&s->lock);
    release(s);
}

static jboolean is_open(jlong handle) {
    return is_closed(session_of(handle)) ? JNI_FALSE : JNI_TRUE;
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

/* Sends kind, head (head_length bytes) and data to the peer as one datagram while open; false once closed. */
static jboolean send_to_peer(JNIEnv *env, jlong handle, char kind, const char *head, int head_length, jbyteArray data) {
    session_t *s = session_of(handle);
    if (!is_open(handle)) {
        return JNI_FALSE;
    }
    jsize n = data == NULL ? 0 : (*env)->GetArrayLength(env, data);
    if (s->peer >= 0 && n + head_length < 65507) {
        char *datagram = malloc(n + head_length + 1);
        if (datagram != NULL) {
            datagram[0] = kind;
            memcpy(datagram + 1, head, head_length);
            if (n > 0) {
                (*env)->GetByteArrayRegion(env, data, 0, n, (jbyte *) datagram + 1 + head_length);
            }
            send(s->peer, datagram, n + head_length + 1, 0);
            free(datagram);
        }
    }
    return JNI_TRUE;
}

static jboolean send_data(JNIEnv *env, jobject thiz, jlong handle, jint direction, jbyteArray data, jboolean urgent) {
    return send_to_peer(env, handle, KIND_DATA, NULL, 0, data);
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
    char on = enabled ? 1 : 0;
    set_flag(handle, &session_of(handle)->microphone, enabled);
    send_to_peer(env, handle, KIND_MICROPHONE, &on, 1, NULL);
}

/* The probe goes from the session's socket to the address and port named, as given. */
static jboolean send_probe(JNIEnv *env, jobject thiz, jlong handle, jstring external_ip, jint port, jbyteArray data) {
    session_t *s = session_of(handle);
    struct sockaddr_storage address;
    socklen_t length = address_of(env, external_ip, port, &address);
    jsize n = (*env)->GetArrayLength(env, data);
    jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
    int sent = is_open(handle) && s->peer >= 0 && length > 0 && bytes != NULL
            && sendto(s->peer, bytes, n, 0, (struct sockaddr *) &address, length) == n;
    if (bytes != NULL) {
        (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
    }
    return sent ? JNI_TRUE : JNI_FALSE;
}

static jint send_input(JNIEnv *env, jobject thiz, jlong handle, jbyteArray data, jint stale) {
    return send_to_peer(env, handle, 0, NULL, 0, data) ? 0 : -1;
}

static jboolean observe_peer_address(JNIEnv *env, jobject thiz, jlong handle, jint local_port, jstring external_ip) {
    return is_open(handle);
}

static jboolean send_user_data(JNIEnv *env, jobject thiz, jlong handle, jint channel, jstring value) {
    char head = (char) channel;
    jsize n = (*env)->GetStringUTFLength(env, value);
    jbyteArray text = (*env)->NewByteArray(env, n);
    const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
    if (text == NULL || chars == NULL) {
        return JNI_FALSE;
    }
    (*env)->SetByteArrayRegion(env, text, 0, n, (const jbyte *) chars);
    (*env)->ReleaseStringUTFChars(env, value, chars);
    jboolean sent = send_to_peer(env, handle, KIND_USER_DATA, &head, 1, text);
    (*env)->DeleteLocalRef(env, text);
    return sent;
}

static void update_settings(JNIEnv *env, jobject thiz, jlong handle, jintArray values) {
    session_t *s = session_of(handle);
    jsize n = (*env)->GetArrayLength(env, values);
    pthread_mutex_lock(&s->lock);
    (*env)->GetIntArrayRegion(env, values, 0, n < SETTINGS ? n : SETTINGS, s->settings);
    pthread_mutex_unlock(&s->lock);
}

static jboolean send_clipboard(JNIEnv *env, jobject thiz, jlong handle, jbyteArray png) {
    return send_to_peer(env, handle, KIND_CLIPBOARD, NULL, 0, png);
}

static jboolean paste_text(JNIEnv *env, jobject thiz, jlong handle, jbyteArray text, jbyteArray x_keymap,
        jint sync_clipboard) {
    return send_to_peer(env, handle, KIND_PASTE, NULL, 0, text);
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
