/* Stand-in for the app's native library "audio-core" (libaudio-core.so, the Oboe engine behind ralvaria.com.kolbaudiolib): keeps the engine's state, makes no sound. */
/*
 * Built for the host by build/native.sh into target/native/libaudio-core.so and loaded by the JVM
 * through java.library.path. What it does:
 *  - sounds: ids from 1, source (file path read back from the descriptor, or asset path read
 *    through the AssetManager given to initAudioCore), real length (WAV header, MP3 decoded with
 *    libmpg123), offset/delay/loop/length millis (modes 0..3), sfx flag, pan, rate, play state;
 *    playing starts at playSound, a non-looping sound ends by itself once its segment
 *    [offset, delay or length) has passed in engine time, a looping one (loop flag given at load)
 *    plays until stopped; engine time is wall time less the time the audio thread was paused.
 *  - effects: on/off state and last param per effect type.
 *  - converter: MP3 -> WAV (16-bit PCM, libmpg123) and WAV -> MP3 (libmp3lame).
 *  - recorder: records "the output": at stop it writes a 16-bit stereo WAV at the engine rate
 *    holding the mix of the sounds that played meanwhile (decoded, panned, no effects).
 *  - read-back for tests and the start runner: the static natives of
 *    ralvaria.com.kolbaudiolib.AudioCoreProbe (stubs/), e.g. describe(), playingIds(), playLog().
 */
#define _GNU_SOURCE
#include <jni.h>
#include <errno.h>
#include <math.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <time.h>
#include <unistd.h>

#include <mpg123.h>
#include <lame/lame.h>

/* ------------------------------------------------------------------ state */

enum { FMT_UNKNOWN = 0, FMT_WAV = 1, FMT_MP3 = 2 };
enum { OWNER_OBOE = 0, OWNER_SP = 1 };
#define MAX_EFFECTS 64
#define MAX_LOG 20000

typedef struct {
    int refs;
    uint8_t *data;
    size_t size;
} Blob;

typedef struct {
    int id, owner;
    char *source;
    Blob *blob;
    int fmt, src_rate, src_ch;
    int length_ms;          /* real length of the data */
    int offset_ms;          /* mode 0: segment start */
    int delay_ms;           /* mode 1: segment end (0 = none) */
    int loop_ms;            /* mode 2: play position set by the caller (seek) */
    int length_set;         /* mode 3: length given by the caller, -1 = real length */
    int repeat, sfx, preload;
    float pan_l, pan_r, rate, speed;
    int buffer, mixer, patch, loop_arg;
    int playing, has_pos;
    double pos_ms, anchor_ms;
    int play_count, stop_count;
    float last_fade;
    int event;              /* open recording event, -1 none */
} Sound;

typedef struct {
    Blob *blob;
    int fmt;
    double t0, t1;          /* engine ms; t1 < 0 while open */
    double pos0, start, end;
    int repeat;
    float rate, pl, pr;
} Event;

static pthread_mutex_t g_lock = PTHREAD_RECURSIVE_MUTEX_INITIALIZER_NP;
static pthread_mutex_t g_rec_lock = PTHREAD_MUTEX_INITIALIZER;

static struct {
    int initialized, init_count;
    char *package_path, *data_path;
    int rate, buffer, effect_processor, exclusive;
    jobject assets;                 /* global ref */
    int audio_paused;
    double paused_at, paused_total;
    int pause_count, resume_count, stream_resets, release_all_count;
    Sound **sounds;
    int nsounds, cap_sounds, next_id;
    int effect_touched[MAX_EFFECTS], effect_on[MAX_EFFECTS];
    float effect_param[MAX_EFFECTS];
    int effects_removed;
    char **log;                     /* "id source" per play */
    int nlog, cap_log;
    char *last_error;
    int midi_ids[32], nmidi;
    int conversions;
} g = { .next_id = 1 };

static struct {
    int active;
    char *path;
    double t_start;
    Event *ev;
    int nev, cap;
    int count;
    char *last_path;
    int last_ms;
} rec;

/* ------------------------------------------------------------------ helpers */

static double mono_ms(void) {
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return ts.tv_sec * 1000.0 + ts.tv_nsec / 1e6;
}

/* Engine time: wall time that stops while the audio thread is paused. */
static double engine_ms(void) {
    double m = mono_ms();
    double p = g.paused_total;
    if (g.audio_paused) p += m - g.paused_at;
    return m - p;
}

static char *dupstr(const char *s) { return s ? strdup(s) : NULL; }

static char *jstr(JNIEnv *env, jstring s) {
    if (!s) return NULL;
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    char *r = dupstr(c);
    (*env)->ReleaseStringUTFChars(env, s, c);
    return r;
}

static void set_error(const char *fmt, const char *arg) {
    char buf[8192];
    snprintf(buf, sizeof buf, fmt, arg ? arg : "");
    pthread_mutex_lock(&g_lock);
    free(g.last_error);
    g.last_error = strdup(buf);
    pthread_mutex_unlock(&g_lock);
}

static void throw_io(JNIEnv *env, const char *msg) {
    jclass c = (*env)->FindClass(env, "java/io/IOException");
    if (c) (*env)->ThrowNew(env, c, msg);
}

static Blob *blob_new(uint8_t *data, size_t size) {
    Blob *b = calloc(1, sizeof *b);
    b->refs = 1;
    b->data = data;
    b->size = size;
    return b;
}
static void blob_ref(Blob *b) { if (b) b->refs++; }
static void blob_unref(Blob *b) {
    if (b && --b->refs == 0) { free(b->data); free(b); }
}

static uint32_t rd16(const uint8_t *p) { return p[0] | (p[1] << 8); }
static uint32_t rd32(const uint8_t *p) { return p[0] | (p[1] << 8) | (p[2] << 16) | ((uint32_t)p[3] << 24); }

/* ------------------------------------------------------------------ audio formats */

typedef struct {
    int tag, ch, rate, bits, block;
    const uint8_t *data;
    size_t data_size;
} WavInfo;

static int wav_parse(const uint8_t *d, size_t n, WavInfo *w) {
    memset(w, 0, sizeof *w);
    if (n < 12 || memcmp(d, "RIFF", 4) || memcmp(d + 8, "WAVE", 4)) return 0;
    size_t p = 12;
    int have_fmt = 0, have_data = 0;
    while (p + 8 <= n) {
        uint32_t sz = rd32(d + p + 4);
        const uint8_t *c = d + p + 8;
        size_t avail = n - (p + 8);
        if (!memcmp(d + p, "fmt ", 4) && sz >= 16 && avail >= 16) {
            w->tag = rd16(c); w->ch = rd16(c + 2); w->rate = rd32(c + 4);
            w->block = rd16(c + 12); w->bits = rd16(c + 14);
            if (w->tag == 0xFFFE && sz >= 26 && avail >= 26) w->tag = rd16(c + 24);
            have_fmt = 1;
        } else if (!memcmp(d + p, "data", 4)) {
            if (sz > avail) sz = (uint32_t)avail;
            w->data = c; w->data_size = sz; have_data = 1;
            if (have_fmt) break;
        }
        if ((size_t)sz + (sz & 1) > avail) break;
        p += 8 + (size_t)sz + (sz & 1);
    }
    if (!have_fmt || !have_data) return 0;
    if (w->ch < 1 || w->rate <= 0) return 0;
    if (!(w->tag == 1 && (w->bits == 8 || w->bits == 16 || w->bits == 24 || w->bits == 32)) &&
        !(w->tag == 3 && (w->bits == 32 || w->bits == 64))) return 0;
    int blk = w->ch * w->bits / 8;
    if (w->block < blk) w->block = blk;
    return 1;
}

/* WAV data -> interleaved int16, at most 2 channels. */
static int wav_to_pcm16(const WavInfo *w, int16_t **out, size_t *frames, int *ch_out) {
    size_t nf = w->data_size / w->block;
    int co = w->ch > 2 ? 2 : w->ch;
    int16_t *pcm = malloc((nf ? nf : 1) * co * sizeof(int16_t));
    if (!pcm) return 0;
    int bps = w->bits / 8;
    for (size_t f = 0; f < nf; f++) {
        const uint8_t *fr = w->data + f * w->block;
        for (int c = 0; c < co; c++) {
            const uint8_t *s = fr + c * bps;
            int v;
            if (w->tag == 3) {
                double x;
                if (w->bits == 32) { float fl; memcpy(&fl, s, 4); x = fl; } else memcpy(&x, s, 8);
                if (x > 1) x = 1; if (x < -1) x = -1;
                v = (int)lrint(x * 32767.0);
            } else if (w->bits == 8) v = ((int)s[0] - 128) << 8;
            else if (w->bits == 16) v = (int16_t)rd16(s);
            else if (w->bits == 24) v = (int16_t)rd16(s + 1);
            else v = (int16_t)rd16(s + 2);
            pcm[f * co + c] = (int16_t)v;
        }
    }
    *out = pcm; *frames = nf; *ch_out = co;
    return 1;
}

static pthread_once_t mpg_once = PTHREAD_ONCE_INIT;
static void mpg_init(void) { mpg123_init(); }

/* MP3 data -> interleaved int16 (out may be NULL to count only). Returns frames decoded. */
static size_t mp3_decode(const uint8_t *d, size_t n, int16_t **out, int *rate, int *ch) {
    pthread_once(&mpg_once, mpg_init);
    int err = 0;
    mpg123_handle *mh = mpg123_new(NULL, &err);
    if (!mh) return 0;
    mpg123_param(mh, MPG123_ADD_FLAGS, MPG123_QUIET, 0);
    mpg123_format_none(mh);
    const long *rates; size_t nr;
    mpg123_rates(&rates, &nr);
    for (size_t i = 0; i < nr; i++)
        mpg123_format(mh, rates[i], MPG123_MONO | MPG123_STEREO, MPG123_ENC_SIGNED_16);
    size_t total = 0, cap = 0;
    uint8_t *acc = NULL;
    long r = 0; int c = 0, enc = 0;
    if (mpg123_open_feed(mh) == MPG123_OK && mpg123_feed(mh, d, n) == MPG123_OK) {
        const size_t bufsize = 1 << 16;
        unsigned char *buf = malloc(bufsize);
        for (int guard = 0; buf && guard < 50000000; guard++) {
            size_t done = 0;
            int ret = mpg123_read(mh, buf, bufsize, &done);
            if (ret == MPG123_NEW_FORMAT) mpg123_getformat(mh, &r, &c, &enc);
            if (done > 0) {
                if (out) {
                    if (total + done > cap) {
                        cap = (total + done) * 2;
                        uint8_t *na = realloc(acc, cap);
                        if (!na) break;
                        acc = na;
                    }
                    memcpy(acc + total, buf, done);
                }
                total += done;
            }
            if (ret == MPG123_OK || ret == MPG123_NEW_FORMAT) continue;
            break;
        }
        free(buf);
    }
    mpg123_delete(mh);
    if (c <= 0 || r <= 0) { free(acc); if (out) *out = NULL; return 0; }
    size_t frames = total / (2 * (size_t)c);
    if (out) *out = (int16_t *)acc;
    if (rate) *rate = (int)r;
    if (ch) *ch = c;
    return frames;
}

static int looks_mp3(const uint8_t *d, size_t n) {
    if (n >= 3 && !memcmp(d, "ID3", 3)) return 1;
    for (size_t i = 0; i + 1 < n && i < 8192; i++)
        if (d[i] == 0xFF && (d[i + 1] & 0xE0) == 0xE0) return 1;
    return 0;
}

/* Format, real length in ms, source rate and channels. */
static void probe_audio(const uint8_t *d, size_t n, int *fmt, int *len_ms, int *rate, int *ch) {
    WavInfo w;
    *fmt = FMT_UNKNOWN; *len_ms = 0; *rate = 0; *ch = 0;
    if (wav_parse(d, n, &w)) {
        *fmt = FMT_WAV;
        *rate = w.rate; *ch = w.ch;
        *len_ms = (int)((double)(w.data_size / w.block) * 1000.0 / w.rate + 0.5);
        return;
    }
    if (looks_mp3(d, n)) {
        int r = 0, c = 0;
        size_t frames = mp3_decode(d, n, NULL, &r, &c);
        if (frames > 0) {
            *fmt = FMT_MP3; *rate = r; *ch = c;
            *len_ms = (int)((double)frames * 1000.0 / r + 0.5);
        }
    }
}

/* Any supported data -> int16 interleaved, 1 or 2 channels. */
static int decode_any(const uint8_t *d, size_t n, int16_t **pcm, size_t *frames, int *rate, int *ch) {
    WavInfo w;
    if (wav_parse(d, n, &w)) {
        *rate = w.rate;
        return wav_to_pcm16(&w, pcm, frames, ch);
    }
    int r = 0, c = 0;
    int16_t *p = NULL;
    size_t f = mp3_decode(d, n, &p, &r, &c);
    if (!f) { free(p); return 0; }
    if (c > 2) { /* not produced by mpg123, kept for safety */
        for (size_t i = 0; i < f; i++) { p[i * 2] = p[i * c]; p[i * 2 + 1] = p[i * c + 1]; }
        c = 2;
    }
    *pcm = p; *frames = f; *rate = r; *ch = c;
    return 1;
}

static void put16(uint8_t *p, uint32_t v) { p[0] = v; p[1] = v >> 8; }
static void put32(uint8_t *p, uint32_t v) { p[0] = v; p[1] = v >> 8; p[2] = v >> 16; p[3] = v >> 24; }

static void wav_header(uint8_t h[44], uint32_t data_bytes, int rate, int ch) {
    memcpy(h, "RIFF", 4); put32(h + 4, 36 + data_bytes); memcpy(h + 8, "WAVEfmt ", 8);
    put32(h + 16, 16); put16(h + 20, 1); put16(h + 22, ch); put32(h + 24, rate);
    put32(h + 28, rate * ch * 2); put16(h + 32, ch * 2); put16(h + 34, 16);
    memcpy(h + 36, "data", 4); put32(h + 40, data_bytes);
}

static int write_wav(const char *path, const int16_t *pcm, size_t frames, int rate, int ch) {
    FILE *f = fopen(path, "wb");
    if (!f) return 0;
    uint8_t h[44];
    wav_header(h, (uint32_t)(frames * ch * 2), rate, ch);
    int ok = fwrite(h, 1, 44, f) == 44;
    if (frames && ok) ok = fwrite(pcm, ch * 2, frames, f) == frames;   /* host is little-endian */
    return fclose(f) == 0 && ok;
}

static int encode_mp3(const char *path, const int16_t *pcm, size_t frames, int rate, int ch) {
    lame_t gf = lame_init();
    if (!gf) return 0;
    lame_set_in_samplerate(gf, rate);
    lame_set_num_channels(gf, ch);
    lame_set_mode(gf, ch == 1 ? MONO : JOINT_STEREO);
    lame_set_brate(gf, 128);
    lame_set_quality(gf, 5);
    lame_set_bWriteVbrTag(gf, 1);
    if (lame_init_params(gf) < 0) { lame_close(gf); return 0; }
    FILE *f = fopen(path, "wb+");
    if (!f) { lame_close(gf); return 0; }
    const size_t chunk = 8192;
    size_t cap = (size_t)(1.25 * chunk + 7200);
    unsigned char *buf = malloc(cap);
    int ok = 1;
    int16_t *left = ch == 1 ? malloc(chunk * sizeof(int16_t)) : NULL;
    for (size_t i = 0; i < frames && ok; i += chunk) {
        int nfr = (int)(frames - i < chunk ? frames - i : chunk);
        int w;
        if (ch == 1) {
            memcpy(left, pcm + i, nfr * sizeof(int16_t));
            w = lame_encode_buffer(gf, left, left, nfr, buf, (int)cap);
        } else {
            w = lame_encode_buffer_interleaved(gf, (short *)(pcm + i * 2), nfr, buf, (int)cap);
        }
        if (w < 0 || (w > 0 && fwrite(buf, 1, w, f) != (size_t)w)) ok = 0;
    }
    if (ok) {
        int w = lame_encode_flush(gf, buf, (int)cap);
        if (w < 0 || (w > 0 && fwrite(buf, 1, w, f) != (size_t)w)) ok = 0;
    }
    if (ok) { /* Xing/LAME tag in the first frame: exact length and gapless info */
        size_t tn = lame_get_lametag_frame(gf, buf, cap);
        if (tn > 0 && tn <= cap) {
            fflush(f);
            if (fseek(f, 0, SEEK_SET) == 0) fwrite(buf, 1, tn, f);
        }
    }
    free(left);
    free(buf);
    lame_close(gf);
    return fclose(f) == 0 && ok;
}

/* ------------------------------------------------------------------ reading sources */

static uint8_t *read_fd(int fd, long size, long offset, size_t *out_n) {
    struct stat st;
    if (size <= 0 && fstat(fd, &st) == 0) size = (long)st.st_size - offset;
    if (size <= 0) return NULL;
    uint8_t *buf = malloc(size);
    if (!buf) return NULL;
    size_t got = 0;
    while (got < (size_t)size) {
        ssize_t r = pread(fd, buf + got, size - got, offset + got);
        if (r < 0 && errno == EINTR) continue;
        if (r <= 0) break;
        got += r;
    }
    if (got == 0) { free(buf); return NULL; }
    *out_n = got;
    return buf;
}

static uint8_t *read_path(const char *path, size_t *out_n) {
    FILE *f = fopen(path, "rb");
    if (!f) return NULL;
    size_t cap = 1 << 16, n = 0;
    uint8_t *buf = malloc(cap);
    for (;;) {
        if (n == cap) { cap *= 2; buf = realloc(buf, cap); }
        size_t r = fread(buf + n, 1, cap - n, f);
        if (r == 0) break;
        n += r;
    }
    fclose(f);
    if (n == 0) { free(buf); return NULL; }
    *out_n = n;
    return buf;
}

static char *fd_path(int fd) {
    char link[64], target[4096];
    snprintf(link, sizeof link, "/proc/self/fd/%d", fd);
    ssize_t n = readlink(link, target, sizeof target - 1);
    if (n <= 0) { snprintf(target, sizeof target, "fd:%d", fd); return strdup(target); }
    target[n] = 0;
    return strdup(target);
}

/* AssetManager.open(path), InputStream read to the end. */
static uint8_t *read_asset(JNIEnv *env, jobject am, const char *path, size_t *out_n) {
    jclass amc = (*env)->GetObjectClass(env, am);
    jmethodID open = (*env)->GetMethodID(env, amc, "open", "(Ljava/lang/String;)Ljava/io/InputStream;");
    if (!open) { (*env)->ExceptionClear(env); return NULL; }
    jstring jp = (*env)->NewStringUTF(env, path);
    jobject is = (*env)->CallObjectMethod(env, am, open, jp);
    if ((*env)->ExceptionCheck(env) || !is) { (*env)->ExceptionClear(env); return NULL; }
    jclass isc = (*env)->GetObjectClass(env, is);
    jmethodID rd = (*env)->GetMethodID(env, isc, "read", "([B)I");
    jmethodID cl = (*env)->GetMethodID(env, isc, "close", "()V");
    jbyteArray arr = (*env)->NewByteArray(env, 1 << 16);
    size_t cap = 1 << 16, n = 0;
    uint8_t *buf = malloc(cap);
    for (;;) {
        jint r = (*env)->CallIntMethod(env, is, rd, arr);
        if ((*env)->ExceptionCheck(env)) { (*env)->ExceptionClear(env); break; }
        if (r < 0) break;
        if (r == 0) continue;
        if (n + r > cap) { cap = (n + r) * 2; buf = realloc(buf, cap); }
        (*env)->GetByteArrayRegion(env, arr, 0, r, (jbyte *)(buf + n));
        n += r;
    }
    (*env)->CallVoidMethod(env, is, cl);
    if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
    (*env)->DeleteLocalRef(env, arr);
    (*env)->DeleteLocalRef(env, is);
    (*env)->DeleteLocalRef(env, jp);
    if (n == 0) { free(buf); return NULL; }
    *out_n = n;
    return buf;
}

/* ------------------------------------------------------------------ sounds */

static Sound *find(int id) {
    for (int i = 0; i < g.nsounds; i++)
        if (g.sounds[i]->id == id) return g.sounds[i];
    return NULL;
}

static double len_eff(const Sound *s) { return s->length_set >= 0 ? s->length_set : s->length_ms; }
static double seg_start(const Sound *s) {
    double l = len_eff(s), o = s->offset_ms;
    return o < 0 ? 0 : (o > l ? l : o);
}
static double seg_end(const Sound *s) {
    double l = len_eff(s);
    return (s->delay_ms > 0 && s->delay_ms < l) ? s->delay_ms : l;
}

static double cur_pos(const Sound *s, double now) {
    if (!s->playing) return s->pos_ms;
    double p = s->pos_ms + (now - s->anchor_ms) * (s->rate > 0 ? s->rate : 0);
    if (s->repeat) {
        double a = seg_start(s), b = seg_end(s), span = b - a;
        if (span > 0 && p >= b) p = a + fmod(p - a, span);
        else if (span <= 0) p = a;
    }
    return p;
}

static void open_event(Sound *s, double now, double pos) {
    if (!rec.active || !s->blob) return;
    if (rec.nev == rec.cap) {
        rec.cap = rec.cap ? rec.cap * 2 : 64;
        rec.ev = realloc(rec.ev, rec.cap * sizeof(Event));
    }
    Event *e = &rec.ev[rec.nev];
    e->blob = s->blob; blob_ref(s->blob);
    e->fmt = s->fmt;
    e->t0 = now; e->t1 = -1;
    e->pos0 = pos; e->start = seg_start(s); e->end = seg_end(s);
    e->repeat = s->repeat;
    e->rate = s->rate; e->pl = s->pan_l; e->pr = s->pan_r;
    s->event = rec.nev++;
}

static void close_event(Sound *s, double now) {
    if (s->event >= 0 && s->event < rec.nev && rec.active && rec.ev[s->event].t1 < 0)
        rec.ev[s->event].t1 = now;
    s->event = -1;
}

/* Ends a non-looping sound whose segment has passed. */
static void update(Sound *s, double now) {
    if (!s->playing || s->repeat || s->rate <= 0) return;
    double end = seg_end(s);
    if (cur_pos(s, now) >= end) {
        double t_end = s->anchor_ms + (end - s->pos_ms) / s->rate;
        if (t_end > now) t_end = now;
        close_event(s, t_end);
        s->playing = 0;
        s->has_pos = 0;
        s->pos_ms = seg_start(s);
    }
}

static void update_all(double now) {
    for (int i = 0; i < g.nsounds; i++) update(g.sounds[i], now);
}

/* Re-anchors a playing sound at now (before a change of rate, pan or position). */
static void rebase(Sound *s, double now) {
    if (!s->playing) return;
    s->pos_ms = cur_pos(s, now);
    s->anchor_ms = now;
    close_event(s, now);
}

static void add_log(Sound *s) {
    if (g.nlog >= MAX_LOG) return;
    if (g.nlog == g.cap_log) {
        g.cap_log = g.cap_log ? g.cap_log * 2 : 256;
        g.log = realloc(g.log, g.cap_log * sizeof(char *));
    }
    char buf[4200];
    snprintf(buf, sizeof buf, "%d %s", s->id, s->source ? s->source : "");
    g.log[g.nlog++] = strdup(buf);
}

static int add_sound(int owner, char *source, uint8_t *data, size_t n, int repeat, int sfx, int preload) {
    int fmt, len, rate, ch;
    probe_audio(data, n, &fmt, &len, &rate, &ch);   /* outside the lock: may decode */
    Sound *s = calloc(1, sizeof *s);
    s->owner = owner;
    s->source = source;
    s->blob = blob_new(data, n);
    s->fmt = fmt; s->length_ms = len; s->src_rate = rate; s->src_ch = ch;
    s->length_set = -1;
    s->repeat = repeat; s->sfx = sfx; s->preload = preload;
    s->pan_l = s->pan_r = 1.0f; s->rate = 1.0f; s->speed = 1.0f;
    s->event = -1;
    pthread_mutex_lock(&g_lock);
    s->id = g.next_id++;
    if (g.nsounds == g.cap_sounds) {
        g.cap_sounds = g.cap_sounds ? g.cap_sounds * 2 : 64;
        g.sounds = realloc(g.sounds, g.cap_sounds * sizeof(Sound *));
    }
    g.sounds[g.nsounds++] = s;
    int id = s->id;
    pthread_mutex_unlock(&g_lock);
    return id;
}

static void free_sound(Sound *s) {
    blob_unref(s->blob);
    free(s->source);
    free(s);
}

static void release_sound(int id) {
    pthread_mutex_lock(&g_lock);
    double now = engine_ms();
    for (int i = 0; i < g.nsounds; i++) {
        Sound *s = g.sounds[i];
        if (s->id != id) continue;
        update(s, now);
        close_event(s, now);
        g.sounds[i] = g.sounds[--g.nsounds];
        free_sound(s);
        break;
    }
    pthread_mutex_unlock(&g_lock);
}

static void play_sound(Sound *s) {
    double now = engine_ms();
    update(s, now);
    if (s->playing) close_event(s, now);         /* a retrigger starts over */
    double a = seg_start(s), b = seg_end(s);
    double p = s->has_pos ? s->pos_ms : a;
    if (p < a) p = a;
    if (p >= b) p = a;
    s->pos_ms = p;
    s->anchor_ms = now;
    s->playing = 1;
    s->has_pos = 0;
    s->play_count++;
    add_log(s);
    open_event(s, now, p);
    update(s, now);                              /* an empty segment ends at once */
}

static void pause_sound(Sound *s) {
    double now = engine_ms();
    update(s, now);
    if (!s->playing) return;
    s->pos_ms = cur_pos(s, now);
    close_event(s, now);
    s->playing = 0;
    s->has_pos = 1;
}

static void stop_sound(Sound *s, float fade) {
    double now = engine_ms();
    update(s, now);
    if (s->playing) close_event(s, now);
    s->playing = 0;
    s->has_pos = 0;
    s->pos_ms = seg_start(s);
    s->stop_count++;
    s->last_fade = fade;
}

static void set_ms(Sound *s, int mode, int v) {
    double now = engine_ms();
    update(s, now);
    switch (mode) {
    case 0: s->offset_ms = v; break;
    case 1: s->delay_ms = v; break;
    case 3: s->length_set = v; break;
    case 2: case 4:                               /* seek (SPPlayer uses flag 4) */
        if (mode == 2) s->loop_ms = v;
        if (s->playing) {
            rebase(s, now);
            s->pos_ms = v;
            open_event(s, now, v);
            update(s, now);
        } else {
            s->pos_ms = v;
            s->has_pos = 1;
        }
        break;
    default: break;
    }
}

/* ------------------------------------------------------------------ recording */

static void rec_start(const char *path) {
    pthread_mutex_lock(&g_lock);
    double now = engine_ms();
    rec.active = 1;
    free(rec.path);
    rec.path = dupstr(path);
    rec.t_start = now;
    rec.nev = 0;
    rec.count++;
    for (int i = 0; i < g.nsounds; i++) {
        Sound *s = g.sounds[i];
        update(s, now);
        s->event = -1;
        if (s->playing) open_event(s, now, cur_pos(s, now));
    }
    pthread_mutex_unlock(&g_lock);
}

typedef struct { Blob *blob; int16_t *pcm; size_t frames; int rate, ch; } Decoded;

/* Ends the recording and writes the WAV; returns its length in ms or -1. */
static int rec_stop(void) {
    pthread_mutex_lock(&g_lock);
    if (!rec.active) { pthread_mutex_unlock(&g_lock); return -1; }
    double now = engine_ms();
    update_all(now);
    for (int i = 0; i < g.nsounds; i++) close_event(g.sounds[i], now);
    for (int i = 0; i < rec.nev; i++) if (rec.ev[i].t1 < 0) rec.ev[i].t1 = now;
    rec.active = 0;
    Event *ev = rec.ev; int nev = rec.nev;
    rec.ev = NULL; rec.nev = rec.cap = 0;
    char *path = rec.path; rec.path = NULL;
    double t0 = rec.t_start, t1 = now;
    int rate = g.initialized && g.rate > 0 ? g.rate : 44100;
    pthread_mutex_unlock(&g_lock);

    Decoded *dec = calloc(nev ? nev : 1, sizeof(Decoded));
    int ndec = 0;
    for (int i = 0; i < nev; i++) {
        int found = 0;
        for (int j = 0; j < ndec; j++) if (dec[j].blob == ev[i].blob) found = 1;
        if (found) continue;
        Decoded *d = &dec[ndec++];
        d->blob = ev[i].blob;
        if (!decode_any(ev[i].blob->data, ev[i].blob->size, &d->pcm, &d->frames, &d->rate, &d->ch)) {
            d->pcm = NULL; d->frames = 0;
        }
    }

    size_t total = (size_t)((t1 - t0) * rate / 1000.0);
    int ok = 0;
    FILE *f = path ? fopen(path, "wb") : NULL;
    if (f) {
        uint8_t h[44];
        wav_header(h, (uint32_t)(total * 4), rate, 2);
        ok = fwrite(h, 1, 44, f) == 44;
        const size_t chunk = 16384;
        float *mix = malloc(chunk * 2 * sizeof(float));
        int16_t *out = malloc(chunk * 2 * sizeof(int16_t));
        for (size_t base = 0; base < total && ok; base += chunk) {
            size_t nfr = total - base < chunk ? total - base : chunk;
            memset(mix, 0, nfr * 2 * sizeof(float));
            double cs = t0 + base * 1000.0 / rate, ce = t0 + (base + nfr) * 1000.0 / rate;
            for (int i = 0; i < nev; i++) {
                Event *e = &ev[i];
                if (e->t1 <= cs || e->t0 >= ce || e->rate <= 0) continue;
                Decoded *d = NULL;
                for (int j = 0; j < ndec; j++) if (dec[j].blob == e->blob) d = &dec[j];
                if (!d || !d->pcm) continue;
                double fa = (e->t0 - t0) * rate / 1000.0 - (double)base;
                double fb = (e->t1 - t0) * rate / 1000.0 - (double)base;
                size_t a = fa > 0 ? (size_t)fa : 0;
                size_t b = fb < (double)nfr ? (fb > 0 ? (size_t)fb : 0) : nfr;
                double span = e->end - e->start;
                for (size_t k = a; k < b; k++) {
                    double t = t0 + (base + k) * 1000.0 / rate;
                    double p = e->pos0 + (t - e->t0) * e->rate;
                    if (p >= e->end) {
                        if (!e->repeat || span <= 0) break;
                        p = e->start + fmod(p - e->start, span);
                    }
                    if (p < 0) continue;
                    size_t sf = (size_t)(p * d->rate / 1000.0);
                    if (sf >= d->frames) continue;
                    float l, r;
                    if (d->ch == 1) l = r = d->pcm[sf];
                    else { l = d->pcm[sf * 2]; r = d->pcm[sf * 2 + 1]; }
                    mix[k * 2] += l * e->pl;
                    mix[k * 2 + 1] += r * e->pr;
                }
            }
            for (size_t k = 0; k < nfr * 2; k++) {
                float v = mix[k];
                out[k] = (int16_t)(v > 32767 ? 32767 : v < -32768 ? -32768 : v);
            }
            ok = fwrite(out, 4, nfr, f) == nfr;
        }
        free(mix); free(out);
        if (fclose(f) != 0) ok = 0;
    }
    for (int j = 0; j < ndec; j++) free(dec[j].pcm);
    free(dec);
    pthread_mutex_lock(&g_lock);
    for (int i = 0; i < nev; i++) blob_unref(ev[i].blob);
    free(ev);
    int ms = (int)(t1 - t0);
    free(rec.last_path);
    rec.last_path = path;
    rec.last_ms = ok ? ms : -1;
    pthread_mutex_unlock(&g_lock);
    if (!ok) set_error("recording not written: %s", path);
    return ok ? ms : -1;
}

/* ------------------------------------------------------------------ conversion */

static int convert_mp3_to_wav(const uint8_t *d, size_t n, const char *out) {
    int16_t *pcm = NULL; size_t frames = 0; int rate = 0, ch = 0;
    if (!decode_any(d, n, &pcm, &frames, &rate, &ch)) return 0;
    int ok = write_wav(out, pcm, frames, rate, ch);
    free(pcm);
    return ok;
}

static int convert_wav_to_mp3(const uint8_t *d, size_t n, const char *out) {
    int16_t *pcm = NULL; size_t frames = 0; int rate = 0, ch = 0;
    if (!decode_any(d, n, &pcm, &frames, &rate, &ch)) return 0;
    int ok = encode_mp3(out, pcm, frames, rate, ch);
    free(pcm);
    return ok;
}

/* ================================================================== JNI: OboeAudioCore */

#define CORE(name) Java_ralvaria_com_kolbaudiolib_core_OboeAudioCore_##name

JNIEXPORT void JNICALL CORE(initAudioCore)(JNIEnv *env, jobject thiz, jstring packagePath, jstring dataPath,
        jint rate, jint buffer, jint effectProcessor, jobject assets, jboolean exclusive) {
    char *pp = jstr(env, packagePath), *dp = jstr(env, dataPath);
    jobject ga = assets ? (*env)->NewGlobalRef(env, assets) : NULL;
    pthread_mutex_lock(&g_lock);
    free(g.package_path); free(g.data_path);
    g.package_path = pp; g.data_path = dp;
    g.rate = rate; g.buffer = buffer; g.effect_processor = effectProcessor; g.exclusive = exclusive;
    jobject old = g.assets;
    g.assets = ga;
    g.initialized = 1;
    g.init_count++;
    pthread_mutex_unlock(&g_lock);
    if (old) (*env)->DeleteGlobalRef(env, old);
}

JNIEXPORT void JNICALL CORE(pauseTheAudioThread)(JNIEnv *env, jclass c) {
    pthread_mutex_lock(&g_lock);
    if (!g.audio_paused) { g.audio_paused = 1; g.paused_at = mono_ms(); }
    g.pause_count++;
    pthread_mutex_unlock(&g_lock);
}

static void resume_locked(void) {
    if (g.audio_paused) { g.paused_total += mono_ms() - g.paused_at; g.audio_paused = 0; }
}

JNIEXPORT void JNICALL CORE(resumeTheAudioThread)(JNIEnv *env, jclass c) {
    pthread_mutex_lock(&g_lock);
    resume_locked();
    g.resume_count++;
    pthread_mutex_unlock(&g_lock);
}

/* A new output stream: the audio thread runs again. */
JNIEXPORT void JNICALL CORE(resetTheAudioStream)(JNIEnv *env, jclass c) {
    pthread_mutex_lock(&g_lock);
    resume_locked();
    g.stream_resets++;
    pthread_mutex_unlock(&g_lock);
}

JNIEXPORT void JNICALL CORE(setEffectState)(JNIEnv *env, jclass c, jint type, jboolean enable) {
    if (type < 0 || type >= MAX_EFFECTS) return;
    pthread_mutex_lock(&g_lock);
    g.effect_touched[type] = 1;
    g.effect_on[type] = enable ? 1 : 0;
    pthread_mutex_unlock(&g_lock);
}

JNIEXPORT void JNICALL CORE(setEffectParams)(JNIEnv *env, jclass c, jint type, jfloat param) {
    if (type < 0 || type >= MAX_EFFECTS) return;
    pthread_mutex_lock(&g_lock);
    g.effect_touched[type] = 1;
    g.effect_param[type] = param;
    pthread_mutex_unlock(&g_lock);
}

JNIEXPORT void JNICALL CORE(removeAllEffects)(JNIEnv *env, jclass c) {
    pthread_mutex_lock(&g_lock);
    for (int i = 0; i < MAX_EFFECTS; i++) g.effect_on[i] = 0;
    g.effects_removed++;
    pthread_mutex_unlock(&g_lock);
}

static void release_all_locked(void) {
    double now = engine_ms();
    for (int i = 0; i < g.nsounds; i++) {
        update(g.sounds[i], now);
        close_event(g.sounds[i], now);
        free_sound(g.sounds[i]);
    }
    g.nsounds = 0;
}

JNIEXPORT void JNICALL CORE(releaseAllSounds)(JNIEnv *env, jclass c) {
    pthread_mutex_lock(&g_lock);
    release_all_locked();
    g.release_all_count++;
    pthread_mutex_unlock(&g_lock);
}

/* ================================================================== JNI: OboePlayer */

#define OBOE(name) Java_ralvaria_com_kolbaudiolib_player_OboePlayer_##name

JNIEXPORT jint JNICALL OBOE(isSoundReady)(JNIEnv *env, jobject thiz, jobject context) {
    return 1;
}

JNIEXPORT jint JNICALL OBOE(loadSoundFromFileDescriptor)(JNIEnv *env, jobject thiz, jint fd, jint size,
        jint offset, jboolean repeat, jboolean sfx) {
    size_t n = 0;
    uint8_t *data = read_fd(fd, size, offset, &n);
    char *path = fd_path(fd);
    if (!data) { set_error("load failed (empty or unreadable): %s", path); free(path); return -1; }
    return add_sound(OWNER_OBOE, path, data, n, repeat, sfx, 0);
}

JNIEXPORT jint JNICALL OBOE(loadSoundFromAsset)(JNIEnv *env, jobject thiz, jstring jpath, jboolean repeat, jboolean sfx) {
    char *path = jstr(env, jpath);
    if (!path) return -1;
    pthread_mutex_lock(&g_lock);
    jobject am = g.assets ? (*env)->NewLocalRef(env, g.assets) : NULL;
    pthread_mutex_unlock(&g_lock);
    if (!am) { set_error("load failed (no AssetManager, initAudioCore not called): asset:%s", path); free(path); return -1; }
    size_t n = 0;
    uint8_t *data = read_asset(env, am, path, &n);
    (*env)->DeleteLocalRef(env, am);
    if (!data) { set_error("load failed (asset not found or empty): asset:%s", path); free(path); return -1; }
    char *src = malloc(strlen(path) + 7);
    sprintf(src, "asset:%s", path);
    free(path);
    return add_sound(OWNER_OBOE, src, data, n, repeat, sfx, 0);
}

#define WITH_SOUND(id, ...) do { pthread_mutex_lock(&g_lock); Sound *s = find(id); if (s) { __VA_ARGS__; } pthread_mutex_unlock(&g_lock); } while (0)

JNIEXPORT void JNICALL OBOE(playSound)(JNIEnv *env, jobject thiz, jint id, jint buffer, jint mixer, jfloat speed,
        jboolean loop, jint patch) {
    WITH_SOUND(id, {
        s->buffer = buffer; s->mixer = mixer; s->speed = speed; s->loop_arg = loop; s->patch = patch;
        play_sound(s);
    });
}

JNIEXPORT void JNICALL OBOE(setMillisecond)(JNIEnv *env, jobject thiz, jint id, jint mode, jint ms) {
    WITH_SOUND(id, set_ms(s, mode, ms));
}

JNIEXPORT jint JNICALL OBOE(getMillisecond)(JNIEnv *env, jobject thiz, jint id, jint mode) {
    jint r = 0;
    WITH_SOUND(id, {
        switch (mode) {
        case 0: r = s->offset_ms; break;
        case 1: r = s->delay_ms; break;
        case 2: r = s->loop_ms; break;
        case 3: r = (jint)len_eff(s); break;
        default: break;
        }
    });
    return r;
}

JNIEXPORT jdouble JNICALL OBOE(getCurrentPercent)(JNIEnv *env, jobject thiz, jint id) {
    jdouble r = 0;
    WITH_SOUND(id, {
        double now = engine_ms();
        update(s, now);
        double l = len_eff(s);
        if (l > 0) r = cur_pos(s, now) / l;
        if (r > 1) r = 1;
        if (r < 0) r = 0;
    });
    return r;
}

JNIEXPORT void JNICALL OBOE(releaseSound)(JNIEnv *env, jobject thiz, jint id) { release_sound(id); }

JNIEXPORT void JNICALL OBOE(pauseSound)(JNIEnv *env, jobject thiz, jint id) { WITH_SOUND(id, pause_sound(s)); }

JNIEXPORT void JNICALL OBOE(setPanSound)(JNIEnv *env, jobject thiz, jint id, jfloat l, jfloat r) {
    WITH_SOUND(id, {
        double now = engine_ms();
        update(s, now);
        int was = s->playing;
        rebase(s, now);
        s->pan_l = l; s->pan_r = r;
        if (was) open_event(s, now, s->pos_ms);
    });
}

JNIEXPORT void JNICALL OBOE(setRateSound)(JNIEnv *env, jobject thiz, jint id, jfloat rate) {
    WITH_SOUND(id, {
        double now = engine_ms();
        update(s, now);
        int was = s->playing;
        rebase(s, now);
        s->rate = rate;
        if (was) { open_event(s, now, s->pos_ms); update(s, now); }
    });
}

JNIEXPORT jboolean JNICALL OBOE(isPlayingSound)(JNIEnv *env, jobject thiz, jint id) {
    jboolean r = JNI_FALSE;
    WITH_SOUND(id, { update(s, engine_ms()); r = s->playing ? JNI_TRUE : JNI_FALSE; });
    return r;
}

JNIEXPORT void JNICALL OBOE(setSfxSound)(JNIEnv *env, jobject thiz, jint id, jboolean sfx) {
    WITH_SOUND(id, s->sfx = sfx ? 1 : 0);
}

JNIEXPORT void JNICALL OBOE(stopSound)(JNIEnv *env, jobject thiz, jint id, jfloat fade) {
    WITH_SOUND(id, stop_sound(s, fade));
}

/* ================================================================== JNI: SPPlayer (other engine, same table) */

#define SP(name) Java_ralvaria_com_kolbaudiolib_player_SPPlayer_##name

JNIEXPORT jint JNICALL SP(loadSound)(JNIEnv *env, jobject thiz, jstring jpath, jint size, jint off, jboolean loop,
        jboolean hasId3, jboolean mono) {
    char *path = jstr(env, jpath);
    if (!path) return -1;
    size_t n = 0;
    uint8_t *data = read_path(path, &n);
    if (!data) { set_error("load failed: %s", path); free(path); return -1; }
    return add_sound(OWNER_SP, path, data, n, loop, 0, mono);
}

JNIEXPORT void JNICALL SP(releaseSound)(JNIEnv *env, jobject thiz, jint id) { release_sound(id); }
JNIEXPORT void JNICALL SP(playSound)(JNIEnv *env, jobject thiz, jint id) { WITH_SOUND(id, play_sound(s)); }
JNIEXPORT void JNICALL SP(stopSound)(JNIEnv *env, jobject thiz, jint id, jfloat v) { WITH_SOUND(id, stop_sound(s, v)); }
JNIEXPORT void JNICALL SP(setMillisecond)(JNIEnv *env, jobject thiz, jint id, jint flag, jint ms) {
    WITH_SOUND(id, set_ms(s, flag, ms));
}

/* ================================================================== JNI: KolbAudioConverter */

#define CONV(name) Java_ralvaria_com_kolbaudiolib_converter_KolbAudioConverter_##name

static void convert(JNIEnv *env, jint fd, jint size, jint off, jstring jout, int to_mp3) {
    char *out = jstr(env, jout);
    if (!out) { throw_io(env, "no output path"); return; }
    size_t n = 0;
    uint8_t *data = read_fd(fd, size, off, &n);
    int ok = data && (to_mp3 ? convert_wav_to_mp3(data, n, out) : convert_mp3_to_wav(data, n, out));
    free(data);
    if (ok) {
        pthread_mutex_lock(&g_lock);
        g.conversions++;
        pthread_mutex_unlock(&g_lock);
    } else {
        char msg[4200];
        snprintf(msg, sizeof msg, "audio-core: %s conversion failed for %s", to_mp3 ? "wave->mp3" : "mp3->wave", out);
        set_error("%s", msg);
        throw_io(env, msg);
    }
    free(out);
}

JNIEXPORT void JNICALL CONV(convertWaveToMp3)(JNIEnv *env, jobject thiz, jint fd, jint size, jint off, jstring out) {
    convert(env, fd, size, off, out, 1);
}

JNIEXPORT void JNICALL CONV(convertMp3ToWave)(JNIEnv *env, jobject thiz, jint fd, jint size, jint off, jstring out) {
    convert(env, fd, size, off, out, 0);
}

/* ================================================================== JNI: OboeRecorder */

#define RECORDER(name) Java_ralvaria_com_kolbaudiolib_recorder_core_OboeRecorder_##name

JNIEXPORT jboolean JNICALL RECORDER(startRecordingNative)(JNIEnv *env, jobject thiz, jstring jpath) {
    char *path = jstr(env, jpath);
    if (!path) return JNI_FALSE;
    pthread_mutex_lock(&g_rec_lock);
    if (rec.active) rec_stop();
    rec_start(path);
    pthread_mutex_unlock(&g_rec_lock);
    free(path);
    return JNI_TRUE;
}

JNIEXPORT jint JNICALL RECORDER(stopRecordingNative)(JNIEnv *env, jobject thiz) {
    pthread_mutex_lock(&g_rec_lock);
    int r = rec_stop();
    pthread_mutex_unlock(&g_rec_lock);
    return r;
}

JNIEXPORT jboolean JNICALL RECORDER(encodeMp3Native)(JNIEnv *env, jobject thiz, jstring jwav, jstring jmp3) {
    char *wav = jstr(env, jwav), *mp3 = jstr(env, jmp3);
    size_t n = 0;
    uint8_t *data = wav ? read_path(wav, &n) : NULL;
    int ok = data && mp3 && convert_wav_to_mp3(data, n, mp3);
    if (!ok) set_error("mp3 not generated from %s", wav);
    free(data); free(wav); free(mp3);
    return ok ? JNI_TRUE : JNI_FALSE;
}

/* ================================================================== JNI: AMIDI */

JNIEXPORT void JNICALL Java_ralvaria_com_kolbaudiolib_midi_AMIDI_openMidiDevice(JNIEnv *env, jobject thiz, jint id,
        jobject device) {
    pthread_mutex_lock(&g_lock);
    if (g.nmidi < 32) g.midi_ids[g.nmidi++] = id;
    pthread_mutex_unlock(&g_lock);
}

/* ================================================================== JNI: AudioCoreProbe (read-back) */

#define PROBE(name) Java_ralvaria_com_kolbaudiolib_AudioCoreProbe_##name

typedef struct { char *s; size_t n, cap; } Buf;
static void bprintf(Buf *b, const char *fmt, ...) __attribute__((format(printf, 2, 3)));
static void bprintf(Buf *b, const char *fmt, ...) {
    va_list ap;
    for (;;) {
        va_start(ap, fmt);
        int w = vsnprintf(b->s ? b->s + b->n : NULL, b->s ? b->cap - b->n : 0, fmt, ap);
        va_end(ap);
        if (w < 0) return;
        if (b->s && b->n + w < b->cap) { b->n += w; return; }
        b->cap = (b->cap + w + 1) * 2;
        b->s = realloc(b->s, b->cap);
    }
}

static const char *fmt_name(int f) { return f == FMT_WAV ? "wav" : f == FMT_MP3 ? "mp3" : "unknown"; }

JNIEXPORT jstring JNICALL PROBE(describe)(JNIEnv *env, jclass c) {
    Buf b = {0};
    pthread_mutex_lock(&g_lock);
    double now = engine_ms();
    update_all(now);
    bprintf(&b, "audio-core stand-in: initialized=%d inits=%d dataPath=%s rate=%d buffer=%d effectProcessor=%d exclusive=%d\n",
            g.initialized, g.init_count, g.data_path ? g.data_path : "", g.rate, g.buffer, g.effect_processor, g.exclusive);
    bprintf(&b, "audioThread=%s pauses=%d resumes=%d streamResets=%d releaseAll=%d conversions=%d recording=%d recordings=%d lastRecording=%s (%d ms)\n",
            g.audio_paused ? "paused" : "running", g.pause_count, g.resume_count, g.stream_resets,
            g.release_all_count, g.conversions, rec.active, rec.count, rec.last_path ? rec.last_path : "", rec.last_ms);
    for (int i = 0; i < MAX_EFFECTS; i++)
        if (g.effect_touched[i]) bprintf(&b, "effect %d: %s param=%.4f\n", i, g.effect_on[i] ? "on" : "off", g.effect_param[i]);
    for (int i = 0; i < g.nmidi; i++) bprintf(&b, "midi device opened: %d\n", g.midi_ids[i]);
    for (int i = 0; i < g.nsounds; i++) {
        Sound *s = g.sounds[i];
        double l = len_eff(s), p = cur_pos(s, now);
        bprintf(&b, "sound %d: %s%s format=%s length=%d playing=%d loop=%d sfx=%d offset=%d delay=%d loopMs=%d lengthMs=%d pan=%.2f/%.2f rate=%.2f percent=%.4f plays=%d stops=%d\n",
                s->id, s->owner == OWNER_SP ? "[sp] " : "", s->source ? s->source : "", fmt_name(s->fmt), s->length_ms,
                s->playing, s->repeat, s->sfx, s->offset_ms, s->delay_ms, s->loop_ms, (int)l, s->pan_l, s->pan_r,
                s->rate, l > 0 ? (p / l > 1 ? 1 : p / l) : 0.0, s->play_count, s->stop_count);
    }
    if (g.last_error) bprintf(&b, "last error: %s\n", g.last_error);
    pthread_mutex_unlock(&g_lock);
    jstring r = (*env)->NewStringUTF(env, b.s ? b.s : "");
    free(b.s);
    return r;
}

static jintArray ids(JNIEnv *env, int only_playing) {
    pthread_mutex_lock(&g_lock);
    double now = engine_ms();
    update_all(now);
    jint *tmp = malloc((g.nsounds + 1) * sizeof(jint));
    int n = 0;
    for (int i = 0; i < g.nsounds; i++)
        if (!only_playing || g.sounds[i]->playing) tmp[n++] = g.sounds[i]->id;
    pthread_mutex_unlock(&g_lock);
    for (int i = 1; i < n; i++) for (int j = i; j > 0 && tmp[j - 1] > tmp[j]; j--) { jint t = tmp[j]; tmp[j] = tmp[j - 1]; tmp[j - 1] = t; }
    jintArray a = (*env)->NewIntArray(env, n);
    (*env)->SetIntArrayRegion(env, a, 0, n, tmp);
    free(tmp);
    return a;
}

JNIEXPORT jintArray JNICALL PROBE(playingIds)(JNIEnv *env, jclass c) { return ids(env, 1); }
JNIEXPORT jintArray JNICALL PROBE(loadedIds)(JNIEnv *env, jclass c) { return ids(env, 0); }

JNIEXPORT jstring JNICALL PROBE(source)(JNIEnv *env, jclass c, jint id) {
    char *src = NULL;
    WITH_SOUND(id, src = dupstr(s->source));
    jstring r = src ? (*env)->NewStringUTF(env, src) : NULL;
    free(src);
    return r;
}

JNIEXPORT jint JNICALL PROBE(lengthMs)(JNIEnv *env, jclass c, jint id) {
    jint r = -1;
    WITH_SOUND(id, r = s->length_ms);
    return r;
}

JNIEXPORT jboolean JNICALL PROBE(isPlaying)(JNIEnv *env, jclass c, jint id) {
    jboolean r = JNI_FALSE;
    WITH_SOUND(id, { update(s, engine_ms()); r = s->playing ? JNI_TRUE : JNI_FALSE; });
    return r;
}

JNIEXPORT jint JNICALL PROBE(playCount)(JNIEnv *env, jclass c, jint id) {
    jint r = 0;
    WITH_SOUND(id, r = s->play_count);
    return r;
}

JNIEXPORT jobjectArray JNICALL PROBE(playLog)(JNIEnv *env, jclass c) {
    jclass sc = (*env)->FindClass(env, "java/lang/String");
    pthread_mutex_lock(&g_lock);
    int n = g.nlog;
    char **copy = malloc((n + 1) * sizeof(char *));
    for (int i = 0; i < n; i++) copy[i] = strdup(g.log[i]);
    pthread_mutex_unlock(&g_lock);
    jobjectArray a = (*env)->NewObjectArray(env, n, sc, NULL);
    for (int i = 0; i < n; i++) {
        jstring s = (*env)->NewStringUTF(env, copy[i]);
        (*env)->SetObjectArrayElement(env, a, i, s);
        (*env)->DeleteLocalRef(env, s);
        free(copy[i]);
    }
    free(copy);
    return a;
}

JNIEXPORT void JNICALL PROBE(clearPlayLog)(JNIEnv *env, jclass c) {
    pthread_mutex_lock(&g_lock);
    for (int i = 0; i < g.nlog; i++) free(g.log[i]);
    g.nlog = 0;
    pthread_mutex_unlock(&g_lock);
}

JNIEXPORT jboolean JNICALL PROBE(initialized)(JNIEnv *env, jclass c) { return g.initialized ? JNI_TRUE : JNI_FALSE; }
JNIEXPORT jboolean JNICALL PROBE(audioThreadPaused)(JNIEnv *env, jclass c) { return g.audio_paused ? JNI_TRUE : JNI_FALSE; }
JNIEXPORT jboolean JNICALL PROBE(recording)(JNIEnv *env, jclass c) { return rec.active ? JNI_TRUE : JNI_FALSE; }

JNIEXPORT jboolean JNICALL PROBE(effectEnabled)(JNIEnv *env, jclass c, jint type) {
    return type >= 0 && type < MAX_EFFECTS && g.effect_on[type] ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jfloat JNICALL PROBE(effectParam)(JNIEnv *env, jclass c, jint type) {
    return type >= 0 && type < MAX_EFFECTS ? g.effect_param[type] : 0.0f;
}

JNIEXPORT jstring JNICALL PROBE(lastError)(JNIEnv *env, jclass c) {
    pthread_mutex_lock(&g_lock);
    char *e = dupstr(g.last_error);
    pthread_mutex_unlock(&g_lock);
    jstring r = e ? (*env)->NewStringUTF(env, e) : NULL;
    free(e);
    return r;
}

/* Forgets everything (between tests): sounds, effects, log, pause state, the core's init. */
JNIEXPORT void JNICALL PROBE(reset)(JNIEnv *env, jclass c) {
    pthread_mutex_lock(&g_rec_lock);
    if (rec.active) rec_stop();
    pthread_mutex_unlock(&g_rec_lock);
    pthread_mutex_lock(&g_lock);
    release_all_locked();
    for (int i = 0; i < g.nlog; i++) free(g.log[i]);
    g.nlog = 0;
    memset(g.effect_touched, 0, sizeof g.effect_touched);
    memset(g.effect_on, 0, sizeof g.effect_on);
    memset(g.effect_param, 0, sizeof g.effect_param);
    resume_locked();
    g.pause_count = g.resume_count = g.stream_resets = g.release_all_count = g.effects_removed = 0;
    g.conversions = 0;
    g.nmidi = 0;
    free(g.last_error); g.last_error = NULL;
    jobject old = g.assets; g.assets = NULL;
    g.initialized = 0; g.init_count = 0;
    free(g.data_path); g.data_path = NULL;
    free(g.package_path); g.package_path = NULL;
    free(rec.last_path); rec.last_path = NULL; rec.last_ms = 0; rec.count = 0;
    pthread_mutex_unlock(&g_lock);
    if (old) (*env)->DeleteGlobalRef(env, old);
}
