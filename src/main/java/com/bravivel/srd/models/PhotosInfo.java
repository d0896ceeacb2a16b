/*
 * Serializable record for one captured photo. It holds the file path, ids, coordinates and
 * timestamp as strings, plus flags for processing and upload state and a suspension counter. Every
 * field has a plain getter and setter, so nothing checks the values or keeps the flags consistent
 * with each other.
 */
package com.bravivel.srd.models;

import java.io.Serializable;

public class PhotosInfo implements Serializable {

    private String fileLocation;
    private String photoId;
    private String farmerId;
    private String latitude;
    private String longitude;
    private String dateMilisec;
    /**
     * Both flags start false, so a new instance counts as neither processed nor uploaded until a
     * setter says otherwise.
     */
    private boolean uploaded =false, imageProcessed=false;


    /**
     * Starts at zero; within this class only setSuspendedNumber changes it.
     */
    private  int suspendedNumber = 0;

    public int getSuspendedNumber() {
        return suspendedNumber;
    }

    public void setSuspendedNumber(int suspendedNumber) {
        this.suspendedNumber = suspendedNumber;
    }

    public boolean isUploadingInProgress() {
        return uploadingInProgress;
    }

    public void setUploadingInProgress(boolean uploadingInProgress) {
        this.uploadingInProgress = uploadingInProgress;
    }

    /**
     * Declared after its accessors but still initialised with the other fields when the object is
     * built, to false.
     */
    private boolean uploadingInProgress=false;

    public boolean isGoingToUpload() {
        return isGoingToUpload;
    }

    public void setGoingToUpload(boolean goingToUpload) {
        isGoingToUpload = goingToUpload;
    }

    /**
     * The setter assigns to this field by its bare name because its parameter is named
     * goingToUpload, so the two names never clash.
     */
    private boolean isGoingToUpload=false;

    public boolean isUploaded() {
        return uploaded;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    public boolean isImageProcessed() {
        return imageProcessed;
    }

    public void setImageProcessed(boolean imageProcessed) {
        this.imageProcessed = imageProcessed;
    }

    public String getDateMilisec() {
        return dateMilisec;
    }

    public void setDateMilisec(String dateMilisec) {
        this.dateMilisec = dateMilisec;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getPhotoId() {
        return photoId;
    }

    /**
     * The parameter is named fileId but is stored as the photo id.
     */
    public void setPhotoId(String fileId) {
        this.photoId = fileId;
    }

    public String getFarmerId() {
        return farmerId;
    }

    public void setFarmerId(String farmerId) {
        this.farmerId = farmerId;
    }

    public String getFileLocation() {
        return fileLocation;
    }

    public void setFileLocation(String fileLocation) {
        this.fileLocation = fileLocation;
    }
}
