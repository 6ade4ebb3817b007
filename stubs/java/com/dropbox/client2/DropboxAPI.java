package com.dropbox.client2;

import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.exception.DropboxException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Dropbox SDK 1.x DropboxAPI, with the shrunk names the app calls (real name in
 * brackets). No network: a linked session's token "local:FOLDER" names a local folder that serves
 * as the Dropbox, and links are file: URLs.
 */
public class DropboxAPI<S extends AndroidAuthSession> {
    private final S session;

    public DropboxAPI(S session) {
        this.session = session;
    }

    /** [getSession] */
    public S a() {
        return session;
    }

    private File file(String path) throws DropboxException {
        String token = session.f();
        if (token == null || !token.startsWith("local:")) throw new DropboxException("401 Unauthorized");
        File file = new File(token.substring(6), path);
        if (!file.exists()) throw new DropboxException("404 Not Found: " + path);
        return file;
    }

    /** [metadata] */
    public Entry a(String path, int fileLimit, String hash, boolean list, String rev) throws DropboxException {
        String clean = ("/" + path).replaceAll("/+", "/").replaceAll("(.)/$", "$1");
        Entry entry = new Entry(file(clean), clean);
        if (list && entry.d) {
            entry.o = new ArrayList<Entry>();
            String[] names = entry.file.list();
            java.util.Arrays.sort(names);
            for (String name : names)
                entry.o.add(new Entry(new File(entry.file, name), (clean.equals("/") ? "" : clean) + "/" + name));
        }
        return entry;
    }

    /** [media] */
    public DropboxLink a(String path) throws DropboxException {
        return new DropboxLink(file(path).toURI().toString());
    }

    public static class DropboxLink {
        /** [url] */
        public final String a;

        DropboxLink(String url) {
            this.a = url;
        }
    }

    public static class Entry {
        final File file;
        /** [bytes] */
        public long a;
        /** [isDir] */
        public boolean d;
        /** [path] */
        public String g;
        /** [rev] */
        public String k;
        /** [contents] */
        public List<Entry> o;

        Entry(File file, String path) {
            this.file = file;
            a = file.isDirectory() ? 0 : file.length();
            d = file.isDirectory();
            g = path;
            k = Long.toHexString(file.lastModified());
        }

        /** [fileName] */
        public String a() {
            return g.substring(g.lastIndexOf('/') + 1);
        }

        /** [parentPath] */
        public String b() {
            return g.equals("/") ? "" : g.substring(0, g.lastIndexOf('/') + 1);
        }
    }
}
