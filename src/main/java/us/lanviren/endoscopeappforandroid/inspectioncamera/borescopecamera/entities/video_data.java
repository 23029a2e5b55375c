/*
 * A plain holder for a video row: public fields, setters that only assign, and no equals, so lists
 * and contains() compare rows by identity.
 */
package us.lanviren.endoscopeappforandroid.inspectioncamera.borescopecamera.entities;

import android.net.Uri;

/**
 * One row of the video list: a file, or the native ad slot when type is "ad".
 */
public class video_data {
    public String videoName;
    public Uri videoURL;
    public String type;

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setVideoURL(Uri videoURL) {
        this.videoURL = videoURL;
    }

    public void setType(String type) {
        this.type = type;
    }
}
