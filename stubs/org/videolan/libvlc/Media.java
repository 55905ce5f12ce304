/*
 * A stand-in for libVLC's Media (org.videolan.android:libvlc-all), whose player is native code a
 * JVM cannot load. It names a local file or an rtsp/http(s) address; open() (run by the stand-in
 * MediaPlayer off the main thread) checks that the media can be read and takes its length and
 * video tracks from what the source says: an AVI file's header (else its size at a fixed rate),
 * an RTSP server's DESCRIBE answer, an HTTP server's answer to a GET.
 */
package org.videolan.libvlc;

import android.net.Uri;

import org.videolan.libvlc.interfaces.IMedia;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class Media implements IMedia {
    /** Length of a local file that has no readable AVI header: its size at about 25 Mbit/s. */
    private static final long FILE_BYTES_PER_SECOND = 3L * 1024 * 1024;
    private static final int NETWORK_TIMEOUT_MS = 5000;
    private static final int HEADER_BYTES = 64 * 1024;

    private final LibVLC mLibVLC;
    private final Uri mUri;
    private volatile long mDuration = -1;
    private volatile int mVideoTrackCount = 0;
    private volatile int mWidth = 0;
    private volatile int mHeight = 0;

    public Media(LibVLC libVLC, Uri uri) {
        mLibVLC = libVLC;
        mUri = uri;
    }

    public Media(LibVLC libVLC, String path) {
        this(libVLC, Uri.fromFile(new File(path)));
    }

    public Uri getUri() {
        return mUri;
    }

    @Override
    public long getDuration() {
        return mDuration;
    }

    int getVideoTrackCount() {
        return mVideoTrackCount;
    }

    int getWidth() {
        return mWidth;
    }

    int getHeight() {
        return mHeight;
    }

    /** Opens the media (blocking: network or disk); true when it can be played. */
    boolean open() {
        String scheme = mUri.getScheme() == null ? "file" : mUri.getScheme().toLowerCase(Locale.ROOT);
        try {
            switch (scheme) {
                case "file":
                    return openFile(new File(mUri.getPath()));
                case "rtsp":
                    return openRtsp();
                case "http":
                case "https":
                    return openHttp();
                default:
                    return false;
            }
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    private boolean openFile(File file) throws IOException {
        if (!file.isFile() || !file.canRead()) return false;
        // libVLC takes the length from the demuxed stream, but this stub first guesses it from the
        // file size. A 30 MiB file gives 31457280 * 1000 / 3145728 = 10000 ms, unless an AVI
        // header below replaces it.
        long duration = file.length() * 1000 / FILE_BYTES_PER_SECOND;
        int videoTracks = 1;
        byte[] head = new byte[(int) Math.min(file.length(), HEADER_BYTES)];
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            raf.readFully(head);
        }
        // Only AVI headers are read here. Any other container keeps the size-based length and one
        // video track, where libVLC would demux its real tracks.
        if (head.length >= 12 && ascii(head, 0, 4).equals("RIFF") && ascii(head, 8, 4).equals("AVI ")) {
            int vids = 0;
            for (int i = 12; i + 12 <= head.length; i++) {
                String fourcc = ascii(head, i, 4);
                if (fourcc.equals("avih") && i + 48 <= head.length) {
                    // Main AVI header: µs per frame, ..., total frames, ..., width, height.
                    long usPerFrame = le32(head, i + 8);
                    long totalFrames = le32(head, i + 24);
                    if (usPerFrame > 0 && totalFrames > 0) duration = usPerFrame * totalFrames / 1000;
                    mWidth = (int) le32(head, i + 40);
                    mHeight = (int) le32(head, i + 44);
                } else if (fourcc.equals("strh") && ascii(head, i + 8, 4).equals("vids")) {
                    vids++;
                }
            }
            if (vids > 0) videoTracks = vids;
        }
        mVideoTrackCount = videoTracks;
        mDuration = duration;
        return true;
    }

    private boolean openRtsp() throws IOException {
        String host = mUri.getHost();
        int port = mUri.getPort() > 0 ? mUri.getPort() : 554;
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), NETWORK_TIMEOUT_MS);
            socket.setSoTimeout(NETWORK_TIMEOUT_MS);
            OutputStream out = socket.getOutputStream();
            // The stub sends only DESCRIBE and then closes the socket, while libVLC goes on with
            // SETUP and PLAY and receives the streams.
            out.write(("DESCRIBE " + mUri + " RTSP/1.0\r\nCSeq: 1\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.flush();
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
            String status = in.readLine();
            if (status == null) return false;
            String[] parts = status.trim().split("\\s+");
            if (parts.length < 2 || !parts[0].startsWith("RTSP/") || !parts[1].equals("200")) return false;
            int contentLength = 0;
            String line;
            while ((line = in.readLine()) != null && !line.isEmpty()) {
                if (line.toLowerCase(Locale.ROOT).startsWith("content-length:")) {
                    contentLength = Integer.parseInt(line.substring(15).trim());
                }
            }
            char[] body = new char[contentLength];
            int read = 0;
            while (read < contentLength) {
                int n = in.read(body, read, contentLength - read);
                if (n < 0) break;
                read += n;
            }
            // The session description: one "m=video" line per video stream, and "a=range:npt=0-<s>"
            // when the stream has a known length (a recording); a live stream has none.
            int mediaLines = 0, videoLines = 0;
            long duration = 0;
            for (String sdp : new String(body, 0, read).split("\r?\n")) {
                if (sdp.startsWith("m=")) {
                    mediaLines++;
                    if (sdp.startsWith("m=video")) videoLines++;
                } else if (sdp.startsWith("a=range:npt=")) {
                    String range = sdp.substring(12).trim();
                    int dash = range.indexOf('-');
                    if (dash >= 0 && dash + 1 < range.length()) {
                        try {
                            duration = (long) (Double.parseDouble(range.substring(dash + 1).trim()) * 1000);
                        } catch (NumberFormatException ignored) {
                            duration = 0;
                        }
                    }
                }
            }
            mVideoTrackCount = mediaLines == 0 ? 1 : videoLines;
            mDuration = duration;
            return true;
        }
    }

    private boolean openHttp() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(mUri.toString()).openConnection();
        try {
            connection.setConnectTimeout(NETWORK_TIMEOUT_MS);
            connection.setReadTimeout(NETWORK_TIMEOUT_MS);
            connection.setRequestMethod("GET");
            if (connection.getResponseCode() != 200) return false;
            // Any 200 answer counts as one video track of length 0, and the body is never read,
            // whereas libVLC demuxes it for its tracks and length.
            mVideoTrackCount = 1;
            mDuration = 0;
            return true;
        } finally {
            connection.disconnect();
        }
    }

    private static String ascii(byte[] b, int off, int len) {
        if (off + len > b.length) return "";
        return new String(b, off, len, StandardCharsets.US_ASCII);
    }

    private static long le32(byte[] b, int off) {
        return (b[off] & 0xffL) | (b[off + 1] & 0xffL) << 8 | (b[off + 2] & 0xffL) << 16 | (b[off + 3] & 0xffL) << 24;
    }
}
