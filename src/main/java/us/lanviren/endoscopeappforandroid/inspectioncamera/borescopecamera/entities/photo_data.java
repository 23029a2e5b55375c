/*
 * A plain holder for a photo row: public fields, setters that only assign, and no equals, so lists
 * and contains() compare rows by identity.
 */
package us.lanviren.endoscopeappforandroid.inspectioncamera.borescopecamera.entities;

import android.net.Uri;

/**
 * One row of the photo list: a file, or the native ad slot when type is "ad".
 */
public class photo_data {
    public String imageName;
    public Uri imageURL;
    public String type;

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setImageURL(Uri imageURL) {
        this.imageURL = imageURL;
    }

    public void setType(String type) {
        this.type = type;
    }
}
