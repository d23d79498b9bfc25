// Stand-in for the Tencent IM SDK, which no registry here serves: a small in-memory replacement
// that holds only what AppPluginImPlugin calls.
// An element that carries a file uploads it when its message is sent: the stand-in keeps a copy,
// under a new UUID, and its URL locates the copy. A download copies the upload to the given path.
package com.tencent.imsdk.v2;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.UUID;

public class V2TIMElem {
    String uuid;
    File upload;

    /** Makes the element ready to send; false when a file it carries can't be uploaded. */
    boolean prepare() {
        return true;
    }

    boolean upload(String path) {
        File source = path == null ? null : new File(path);
        if (source == null || !source.isFile()) {
            return false;
        }
        String id = UUID.randomUUID().toString();
        File copy = new File(V2TIMManager.getInstance().uploadDir(), id);
        try {
            Files.copy(source.toPath(), copy.toPath());
        } catch (IOException e) {
            return false;
        }
        uuid = id;
        upload = copy;
        return true;
    }

    String uploadUrl() {
        return upload.toURI().toString();
    }

    int uploadSize() {
        return upload == null ? 0 : (int) upload.length();
    }

    void download(String path, V2TIMDownloadCallback callback) {
        File target = new File(path);
        File folder = target.getParentFile();
        if (upload == null || !upload.isFile()) {
            callback.onError(V2TIMManager.ERR_FILE_NOT_FOUND, "no upload to download");
        } else if (folder == null || !folder.isDirectory()) {
            callback.onError(V2TIMManager.ERR_FILE_NOT_FOUND, "no folder for " + path);
        } else {
            try {
                Files.copy(upload.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                callback.onSuccess();
            } catch (IOException e) {
                callback.onError(V2TIMManager.ERR_FILE_NOT_FOUND, e.toString());
            }
        }
    }

    public static class V2ProgressInfo {
    }
}
