/*
 * Wraps one PhotosInfo reference, named by its full package path, which is null until set and is
 * stored without copying.
 */
package com.bravivel.srd.webservices.event;

public class PhotoInfoUploadiingEvent {
    private com.bravivel.srd.models.PhotosInfo photosInfo;

    public com.bravivel.srd.models.PhotosInfo getPhotosInfo() {
        return photosInfo;
    }

    public void setPhotosInfo(com.bravivel.srd.models.PhotosInfo photosInfo) {
        this.photosInfo = photosInfo;
    }
}
