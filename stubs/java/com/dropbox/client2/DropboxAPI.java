package com.dropbox.client2;

import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.exception.DropboxException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Dropbox SDK 1.x DropboxAPI. No network: a linked session's token "local:FOLDER" names a local folder that serves
 * as the Dropbox, and links are file: URLs.
 */
public class DropboxAPI<S extends AndroidAuthSession> {
    private final S session;

    public DropboxAPI(S session) {
        this.session = session;
    }

    public S getSession() {
        return session;
    }

    private File file(String path) throws DropboxException {
        String token = session.getOAuth2AccessToken();
        if (token == null || !token.startsWith("local:")) throw new DropboxException("401 Unauthorized");
        File file = new File(token.substring(6), path);
        if (!file.exists()) throw new DropboxException("404 Not Found: " + path);
        return file;
    }

    /**
     * fileLimit, hash and rev are ignored here; the library caps a listing at fileLimit, answers
     * an unchanged hash with a 304 error and can read an older rev.
     */
    public Entry metadata(String path, int fileLimit, String hash, boolean list, String rev) throws DropboxException {
        String clean = ("/" + path).replaceAll("/+", "/").replaceAll("(.)/$", "$1");
        Entry entry = new Entry(file(clean), clean);
        if (list && entry.isDir) {
            entry.contents = new ArrayList<Entry>();
            String[] names = entry.file.list();
            java.util.Arrays.sort(names);
            for (String name : names)
                entry.contents.add(new Entry(new File(entry.file, name), (clean.equals("/") ? "" : clean) + "/" + name));
        }
        return entry;
    }

    public DropboxLink media(String path) throws DropboxException {
        return new DropboxLink(file(path).toURI().toString());
    }

    public static class DropboxLink {
        public final String url;

        DropboxLink(String url) {
            this.url = url;
        }
    }

    public static class Entry {
        final File file;
        public long bytes;
        public boolean isDir;
        public String path;
        public String rev;
        public List<Entry> contents;

        Entry(File file, String path) {
            this.file = file;
            bytes = file.isDirectory() ? 0 : file.length();
            isDir = file.isDirectory();
            this.path = path;
            rev = Long.toHexString(file.lastModified());
        }

        public String fileName() {
            return path.substring(path.lastIndexOf('/') + 1);
        }

        public String parentPath() {
            return path.equals("/") ? "" : path.substring(0, path.lastIndexOf('/') + 1);
        }
    }
}
