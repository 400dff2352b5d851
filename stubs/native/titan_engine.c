/*
 * STAND-IN for the Europa engine's native library libTitanEngine (System.loadLibrary("TitanEngine")
 * in app.messages2.EuropaEngine), which is not served here. Built with gcc by the Maven build
 * (pom: exec execution "titan-engine-stand-in") into the build directory, which the test JVM has
 * on java.library.path.
 *
 * Its one call, SignatureComputeManager.SignatureHandler.parseAPKFile(apkPath, outputPath),
 * computes the three signatures of an APK into the handler's request entry
 * (request.signature.methodSignature, manifestSignature, resourceSignature), which the Java side
 * caches in TitanSignature and sends to the reputation server: each is the SHA-256 of the
 * uncompressed bytes of the APK's entries of that part, in the order of the zip's central
 * directory (the code: classes*.dex; the manifest: AndroidManifest.xml; the resources:
 * resources.arsc and res/...). A part the APK doesn't hold, or can't be read, stays null.
 * outputPath is the engine's scratch file; the Java side reads only the entry, so it is left alone.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <zlib.h>
#include <openssl/sha.h>

static unsigned rd16(const unsigned char *p) { return p[0] | p[1] << 8; }
static unsigned long rd32(const unsigned char *p) { return p[0] | p[1] << 8 | p[2] << 16 | (unsigned long) p[3] << 24; }

/* The part an entry belongs to: 0 code, 1 manifest, 2 resources, -1 none. */
static int part_of(const char *name, unsigned len)
{
    if (len >= 11 && !memcmp(name, "classes", 7) && !memcmp(name + len - 4, ".dex", 4) && !memchr(name, '/', len))
        return 0;
    if (len == 19 && !memcmp(name, "AndroidManifest.xml", 19))
        return 1;
    if ((len == 14 && !memcmp(name, "resources.arsc", 14)) || (len > 4 && !memcmp(name, "res/", 4)))
        return 2;
    return -1;
}

/* Feeds the uncompressed bytes of the entry whose local header is at [local] into [ctx]. */
static int digest_entry(FILE *f, long local, unsigned method, unsigned long csize, SHA256_CTX *ctx)
{
    unsigned char h[30], in[16384], out[65536];
    z_stream z;
    int rc = 0;
    if (fseek(f, local, SEEK_SET) || fread(h, 1, 30, f) != 30 || rd32(h) != 0x04034b50
        || fseek(f, local + 30 + rd16(h + 26) + rd16(h + 28), SEEK_SET) || (method != 0 && method != 8))
        return -1;
    memset(&z, 0, sizeof z);
    if (method == 8 && inflateInit2(&z, -MAX_WBITS) != Z_OK)
        return -1;
    while (csize > 0 && rc == 0) {
        size_t n = fread(in, 1, csize < sizeof in ? csize : sizeof in, f);
        if (n == 0) {
            rc = -1;
            break;
        }
        csize -= n;
        if (method == 0) {
            SHA256_Update(ctx, in, n);
            continue;
        }
        z.next_in = in;
        z.avail_in = n;
        do {
            int r;
            z.next_out = out;
            z.avail_out = sizeof out;
            r = inflate(&z, Z_NO_FLUSH);
            if (r != Z_OK && r != Z_STREAM_END && r != Z_BUF_ERROR) {
                rc = -1;
                break;
            }
            SHA256_Update(ctx, out, sizeof out - z.avail_out);
        } while (z.avail_out == 0);
    }
    if (method == 8)
        inflateEnd(&z);
    return rc;
}

JNIEXPORT void JNICALL
Java_com_lanretro_starmobile_titan_manager_SignatureComputeManager_00024SignatureHandler_parseAPKFile(
        JNIEnv *env, jobject handler, jstring apkPath, jstring outputPath)
{
    static const char *fields[3] = { "methodSignature", "manifestSignature", "resourceSignature" };
    SHA256_CTX ctx[3];
    int state[3] = { 0, 0, 0 }; /* 0 absent, 1 digested, -1 unreadable */
    unsigned char *tail = NULL, *dir = NULL;
    long size, taillen, eocd = -1, i;
    const char *path = (*env)->GetStringUTFChars(env, apkPath, NULL);
    FILE *f = fopen(path, "rb");
    (*env)->ReleaseStringUTFChars(env, apkPath, path);
    if (!f)
        return;

    /* The end-of-central-directory record lies within the file's last 64 KiB + 22 bytes. */
    fseek(f, 0, SEEK_END);
    size = ftell(f);
    taillen = size < 65557 ? size : 65557;
    tail = malloc(taillen);
    if (tail && !fseek(f, size - taillen, SEEK_SET) && fread(tail, 1, taillen, f) == (size_t) taillen)
        for (i = taillen - 22; i >= 0; i--)
            if (rd32(tail + i) == 0x06054b50) {
                eocd = i;
                break;
            }
    if (eocd >= 0) {
        unsigned entries = rd16(tail + eocd + 10), n;
        unsigned long dirlen = rd32(tail + eocd + 12), at = 0;
        dir = malloc(dirlen + 1);
        if (dir && !fseek(f, rd32(tail + eocd + 16), SEEK_SET) && fread(dir, 1, dirlen, f) == dirlen)
            for (n = 0; n < entries && at + 46 <= dirlen && rd32(dir + at) == 0x02014b50; n++) {
                const unsigned char *e = dir + at;
                unsigned namelen = rd16(e + 28);
                int part = at + 46 + namelen <= dirlen ? part_of((const char *) e + 46, namelen) : -1;
                if (part >= 0 && state[part] >= 0) {
                    if (state[part] == 0)
                        SHA256_Init(&ctx[part]);
                    state[part] = digest_entry(f, rd32(e + 42), rd16(e + 10), rd32(e + 20), &ctx[part]) ? -1 : 1;
                }
                at += 46 + namelen + rd16(e + 30) + rd16(e + 32);
            }
    }
    fclose(f);
    free(tail);
    free(dir);

    jobject request = (*env)->GetObjectField(env, handler, (*env)->GetFieldID(env,
            (*env)->GetObjectClass(env, handler), "request", "Lapp/messages2/MemberAlertsService;"));
    jobject entry = (*env)->GetObjectField(env, request, (*env)->GetFieldID(env,
            (*env)->GetObjectClass(env, request), "signature", "Lapp/messages2/SignatureEntry;"));
    jclass entryClass = (*env)->GetObjectClass(env, entry);
    for (i = 0; i < 3; i++) {
        unsigned char md[SHA256_DIGEST_LENGTH];
        jbyteArray value;
        if (state[i] != 1)
            continue;
        SHA256_Final(md, &ctx[i]);
        value = (*env)->NewByteArray(env, sizeof md);
        (*env)->SetByteArrayRegion(env, value, 0, sizeof md, (const jbyte *) md);
        (*env)->SetObjectField(env, entry, (*env)->GetFieldID(env, entryClass, fields[i], "[B"), value);
    }
}
