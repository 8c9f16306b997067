// Stand-in for the Qiniu upload host, which can't be had here (part of the stand-in app server): takes
// Qiniu's form upload (multipart fields token, key, file), checks that the upload token's policy names
// a bucket and has not expired, and keeps the file under its bucket and key. It serves each stored
// file by its key, and takes the management host's signed delete (/delete/<bucket:key, URL-safe Base64>).
package appserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

class Uploads {
    /** bucket + ":" + key → the file */
    final Map<String, byte[]> files = new HashMap<>();

    static class Answer {
        final int status;
        final String json;

        Answer(int status, String json) {
            this.status = status;
            this.json = json;
        }
    }

    Answer receive(String contentType, byte[] body) {
        Map<String, byte[]> fields = multipart(contentType, body);
        String token = text(fields.get("token"));
        byte[] file = fields.get("file");
        if (token == null || file == null) {
            return error(400, "token and file are required");
        }
        // The token's signature part, parts[1], is never checked against a secret key, unlike
        // Qiniu, which rejects an upload token whose signature doesn't match; here only the
        // policy's scope and deadline are read.
        String[] parts = token.split(":");
        JsonObject policy;
        try {
            policy = new JsonParser().parse(new String(Base64.getUrlDecoder().decode(parts[2]),
                    StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return error(401, "bad token");
        }
        if (!policy.has("scope") || policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000) {
            return error(401, "expired token");
        }
        String bucket = policy.get("scope").getAsString().split(":")[0];
        // Plain SHA-1 hex here, unlike Qiniu, whose returned hash is its etag, a URL-safe Base64
        // value built from SHA-1 digests.
        String hash = sha1(file);
        String key = fields.containsKey("key") ? text(fields.get("key")) : hash;
        files.put(bucket + ":" + key, file);
        JsonObject answer = new JsonObject();
        answer.addProperty("hash", hash);
        answer.addProperty("key", key);
        return new Answer(200, answer.toString());
    }

    /** Qiniu's delete: removes the bucket's key, or answers 612 "no such file or directory". */
    Answer delete(String entry, String authorization) {
        // Only the QBox prefix is checked and the signature after it is ignored, unlike Qiniu's
        // management host, which refuses a request that doesn't verify.
        if (authorization == null || !authorization.startsWith("QBox ")) {
            return error(401, "bad token");
        }
        String bucketAndKey = new String(Base64.getUrlDecoder().decode(entry), StandardCharsets.UTF_8);
        return files.remove(bucketAndKey) == null ? error(612, "no such file or directory") : new Answer(200, "");
    }

    /** The stored file with this key, in whichever bucket holds it, or null. */
    byte[] file(String key) {
        for (Map.Entry<String, byte[]> stored : files.entrySet()) {
            if (stored.getKey().substring(stored.getKey().indexOf(':') + 1).equals(key)) {
                return stored.getValue();
            }
        }
        return null;
    }

    private static Answer error(int status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", message);
        return new Answer(status, answer.toString());
    }

    /** The fields of a multipart/form-data body, by name. */
    private static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> fields = new HashMap<>();
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return fields;
        }
        String boundary = "--" + contentType.substring(at + 9).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 maps each byte to one char and back, so file bytes survive the split
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headerEnd < 0 || nameAt < 0 || nameAt > headerEnd) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            fields.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return fields;
    }

    private static String text(byte[] bytes) {
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    private static String sha1(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
