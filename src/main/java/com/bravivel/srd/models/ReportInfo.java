/*
 * Serializable record for one report. It holds registration number, type id and type, area,
 * created date, server and local ids, project, name and place fields as strings, plus an
 * area-upload flag and an upload status. Accessors store and return values unchanged, except
 * getUploadedStatus, which substitutes LOCAL when no status was set. The nested UploadedStatus
 * enum maps each status to a short string code and back.
 */
package com.bravivel.srd.models;

import java.io.Serializable;

public class ReportInfo implements Serializable {
    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public void setRegistrationNumber(String registrationNumber) {
        this.registrationNumber = registrationNumber;
    }

    public String getMisTypeId() {
        return misTypeId;
    }

    public void setMisTypeId(String misTypeId) {
        this.misTypeId = misTypeId;
    }

    /**
     * Backed by isAreaUploaded, which is false in a new instance.
     */
    public boolean isAreaUploaded() {
        return isAreaUploaded;
    }

    public void setAreaUploaded(boolean areaUploaded) {
        isAreaUploaded = areaUploaded;
    }

    private String registrationNumber;
    private String misTypeId;
    private String misType;
    private String area;
    private boolean isAreaUploaded;

    /**
     * Leaves every field at its default: null for strings and the status, false for the flag.
     */
    public ReportInfo(){

    }

    public String getMisType() {
        return misType;
    }

    public void setMisType(String misType) {
        this.misType = misType;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    private String createdDate;
    private String serverId;
    private String projectName;
    private String id;
    private String taluke;
    private String name;
    private String village;
    private String district;

    public UploadedStatus getUploadedStatus() {

        // A null status, as in a freshly built instance, reads as LOCAL, so this getter never
        // returns null even though the field may hold null.
        return uploadedStatus==null?UploadedStatus.LOCAL:uploadedStatus;
    }

    public void setUploadedStatus(UploadedStatus uploadedStatus) {
        this.uploadedStatus = uploadedStatus;
    }

    private UploadedStatus uploadedStatus;

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTaluke() {
        return taluke;
    }

    public void setTaluke(String taluke) {
        this.taluke = taluke;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    /**
     * UPLOADED carries the code "1" and LOCAL the code "0"; getValue returns the code and
     * findEnumFromValue maps a code back.
     */
    public enum UploadedStatus{
        UPLOADED("1"), LOCAL("0");

        public String getValue() {
            return value;
        }

        private final String value;

        UploadedStatus(String value) {
            this.value = value;
        }

        /**
         * Scans the constants in declaration order and returns the first whose code matches
         * ignoring case; for example "0" gives LOCAL. An unknown string matches nothing, and
         * neither does null, since equalsIgnoreCase returns false for null; both give null, which
         * callers must handle.
         */
        public static UploadedStatus findEnumFromValue(String lookupString){
            for (UploadedStatus type : UploadedStatus.values()) {
                if(type.value.equalsIgnoreCase(lookupString)){
                    return type;
                }
            }
            return null;
        }
    }

}
