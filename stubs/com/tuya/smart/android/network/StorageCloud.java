package com.tuya.smart.android.network;

import com.sun.net.httpserver.HttpServer;
import com.tuya.smart.android.base.ApiParams;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the cloud's file storage and image recognition (CloudApis registers its APIs): a
 * signed upload URL served over HTTP on this machine, the upload's confirmation, recognition jobs
 * on confirmed images and the share check of stored files. The recognition engine is a plain
 * stand-in: it reads the image's size and finds no species in it; the bird catalogue (IOC codes)
 * holds two entries.
 */
final class StorageCloud {
    private static final int EXPIRE_SECONDS = 600;
    private static final Map<Long, String[]> IOC = new HashMap<>();

    static {
        IOC.put(1L, new String[]{"Common Ostrich", "Struthio camelus"});
        IOC.put(2L, new String[]{"Somali Ostrich", "Struthio molybdophanes"});
    }

    /** A signed file: its name, its bytes once uploaded, whether it was confirmed. */
    private static final class StoredFile {
        final String name;
        final long expiresAt;
        volatile byte[] data;
        volatile boolean confirmed;

        StoredFile(String name, long expiresAt) {
            this.name = name;
            this.expiresAt = expiresAt;
        }
    }

    private static final Map<Long, StoredFile> FILES = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, Object>> IDENTIFICATIONS = new ConcurrentHashMap<>();
    private static final AtomicLong IDS = new AtomicLong(1000);
    private static HttpServer server;

    private StorageCloud() {
    }

    static void register() {
        CloudApis.register("thing.m.device.upload.sign.url", StorageCloud::sign);
        CloudApis.register("thing.m.storage.upload.confirm", StorageCloud::confirm);
        CloudApis.register("thing.m.my.image.identify.upload", StorageCloud::identify);
        CloudApis.register("thing.m.my.image.identify.result", StorageCloud::identifyResult);
        CloudApis.register("m.ipc.my.ioc.detail", StorageCloud::iocDetail);
        CloudApis.register("thing.m.share.resources.permit", StorageCloud::sharePermit);
    }

    private static Object sign(ApiParams params) throws CloudApis.Failure {
        long fileId = IDS.incrementAndGet();
        String url = "http://localhost:" + uploadServer().getAddress().getPort() + "/upload/" + fileId;
        FILES.put(fileId, new StoredFile((String) params.getPostData().get("fileName"),
                System.currentTimeMillis() + EXPIRE_SECONDS * 1000L));
        Map<String, Object> answer = new HashMap<>();
        answer.put("fileId", fileId);
        answer.put("uploadSignUrl", url);
        answer.put("httpMethod", "PUT");
        answer.put("expireTime", EXPIRE_SECONDS);
        return answer;
    }

    /** 1 when the file was uploaded under the name it was signed for, else 0. */
    private static Object confirm(ApiParams params) throws CloudApis.Failure {
        StoredFile file = file(params.getPostData().get("fileId"));
        boolean uploaded = file.data != null && file.name != null && file.name.equals(params.getPostData().get("fileName"));
        file.confirmed = uploaded;
        return uploaded ? 1 : 0;
    }

    /** Starts recognition of a confirmed image; the answer is the job's id. */
    private static Object identify(ApiParams params) throws CloudApis.Failure {
        StoredFile file = file(params.getPostData().get("fileId"));
        if (!file.confirmed) {
            throw new CloudApis.Failure("FILE_NOT_CONFIRMED", "the file is not confirmed");
        }
        Map<String, Object> result = new HashMap<>();
        result.put("deviceId", params.getPostData().get("deviceId"));
        result.put("code", "success");
        result.put("box", imageBox(file.data));
        result.put("list", Collections.emptyList());
        String identifyId = "idf" + IDS.incrementAndGet();
        IDENTIFICATIONS.put(identifyId, result);
        return identifyId;
    }

    private static Object identifyResult(ApiParams params) throws CloudApis.Failure {
        Map<String, Object> result = IDENTIFICATIONS.get(String.valueOf(params.getPostData().get("identifyId")));
        if (result == null || !result.get("deviceId").equals(params.getPostData().get("deviceId"))) {
            throw new CloudApis.Failure("IDENTIFY_NOT_EXIST", "no such recognition of this device");
        }
        return result;
    }

    private static Object iocDetail(ApiParams params) throws CloudApis.Failure {
        Object code = params.getPostData().get("code");
        String[] names = code instanceof Long ? IOC.get(code) : null;
        if (names == null) {
            throw new CloudApis.Failure("IOC_NOT_EXIST", "no bird with code " + code);
        }
        Map<String, Object> answer = new HashMap<>();
        answer.put("code", code);
        answer.put("nameEn", names[0]);
        answer.put("nameLatin", names[1]);
        return answer;
    }

    /** 1 when the resource is a stored, confirmed file that may be shared, else 0. */
    private static Object sharePermit(ApiParams params) {
        try {
            return file(Long.valueOf(String.valueOf(params.getPostData().get("resId")))).confirmed ? 1 : 0;
        } catch (NumberFormatException | CloudApis.Failure e) {
            return 0;
        }
    }

    private static StoredFile file(Object fileId) throws CloudApis.Failure {
        StoredFile file = fileId == null ? null : FILES.get(((Number) fileId).longValue());
        if (file == null) {
            throw new CloudApis.Failure("FILE_NOT_EXIST", "no such file: " + fileId);
        }
        return file;
    }

    /** [0, 0, width, height] of a PNG (its header), else [0, 0, 0, 0]. */
    private static List<Integer> imageBox(byte[] data) {
        boolean png = data.length >= 24 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G';
        int width = png ? readInt(data, 16) : 0;
        int height = png ? readInt(data, 20) : 0;
        return Arrays.asList(0, 0, width, height);
    }

    private static int readInt(byte[] data, int at) {
        return (data[at] & 0xff) << 24 | (data[at + 1] & 0xff) << 16 | (data[at + 2] & 0xff) << 8 | (data[at + 3] & 0xff);
    }

    /** The HTTP server of the signed URLs: PUT /upload/{fileId} stores the body until the URL expires. */
    private static synchronized HttpServer uploadServer() throws CloudApis.Failure {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new CloudApis.Failure("STORAGE_UNAVAILABLE", e.getMessage());
            }
            server.createContext("/upload/", exchange -> {
                int status;
                StoredFile file = null;
                try {
                    file = FILES.get(Long.valueOf(exchange.getRequestURI().getPath().substring("/upload/".length())));
                } catch (NumberFormatException ignored) {
                    // no such file
                }
                try (InputStream in = exchange.getRequestBody()) {
                    byte[] body = in.readAllBytes();
                    if (!"PUT".equals(exchange.getRequestMethod())) {
                        status = 405;
                    } else if (file == null || System.currentTimeMillis() > file.expiresAt) {
                        status = 403;
                    } else {
                        file.data = body;
                        status = 200;
                    }
                }
                exchange.sendResponseHeaders(status, -1);
                exchange.close();
            });
            server.start();
        }
        return server;
    }
}
