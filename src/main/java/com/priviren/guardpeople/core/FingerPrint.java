/*
 * Decides from one HTTP answer whether a host looks like a camera or a video recorder. The headers
 * and body are joined, cleaned of markup characters, lower-cased, and searched for any marker of a
 * single regex.
 */
package com.priviren.guardpeople.core;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Local fingerprint check of one HTTP answer from a LAN host: does it come from a network
 * camera or a video recorder (DVR/NVR)? Callers pass the response headers and body with
 * the characters < > " [ ] { } \ / ' already turned into spaces; raw text is cleaned the same way.
 */
public class FingerPrint {

    /** Markers of camera / recorder web servers and pages, matched in the lower-cased answer. */
    private static final Pattern CAMERA = Pattern.compile(
            // the kind of device, at a word's start: IP camera, network camera, webcam, DVR, NVR
            // (header values run into the next header's name, so no end-of-word test; not NVRAM)
            "\\b(ip\\s*cam|net\\s*cam|web\\s*cam|network\\s*camera|hipcam|[dn]vr(?!am))"
            // makers and the embedded web servers of their cameras and recorders
            + "|hikvision|dahua|dnvrs-webs|app-webs|uc-httpd"
            // their web UIs: the recorder login page and the video plug-in kit (not the
            // webcomponents.js polyfill of ordinary pages)
            + "|doc page login\\.asp|webcomponentskit"
            // Chinese page titles: network camera, video recorder
            + "|网络摄像|摄像机|录像机");

    /**
     * @return 0 when the answer matches a network camera or video recorder fingerprint, 1 otherwise
     *         (ordinary web servers, router pages, empty answers)
     */
    public static int fingerPrint(String headers, String body) {
        // Null parts become empty, and the space keeps the last word of the headers from running
        // into the first word of the body. Cleaning again makes raw input behave like pre-cleaned
        // input; for example, "<title>IPCam</title>" becomes " title ipcam  title ", which
        // matches.
        String answer = ((headers == null ? "" : headers) + " " + (body == null ? "" : body))
                .replaceAll("[<>\"\\[\\]{}\\\\/']", " ").toLowerCase(Locale.US);
        // find, not matches, so one marker anywhere is enough; an empty answer matches nothing and
        // gives 1.
        return CAMERA.matcher(answer).find() ? 0 : 1;
    }
}
