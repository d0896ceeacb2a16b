/*
 * Plain request bean holding eleven string fields about an uploaded case image, ranging from place
 * and farmer names to device and token values, each with a getter and a setter. Nothing is
 * validated or converted, so every field is null until set, and any text, including an empty
 * string, is kept as given.
 */
package com.bravivel.srd.webservices.reqres;

public class ImageUploadInfoReq {
    /**
     * The field names use underscores, and Gson's default reflection naming would emit them
     * unchanged as JSON keys.
     */
    private String case_primary_key;
    private String project_name;
    private String district_name;
    private String taluka_name;
    private String village_name;
    private String farmer_name;
    /**
     * case_date is free text, and no date format is imposed here.
     */
    private String case_date;
    /**
     * late and longi are strings, so no numeric range check applies to them.
     */
    private String late;
    private String longi;
    private String imei_number;
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getImei_number() {
        return imei_number;
    }

    public void setImei_number(String imei_number) {
        this.imei_number = imei_number;
    }

    public String getLongi() {
        return longi;
    }

    public void setLongi(String longi) {
        this.longi = longi;
    }

    public String getLate() {
        return late;
    }

    public void setLate(String late) {
        this.late = late;
    }

    public String getCase_date() {
        return case_date;
    }

    public void setCase_date(String case_date) {
        this.case_date = case_date;
    }

    public String getFarmer_name() {
        return farmer_name;
    }

    public void setFarmer_name(String farmer_name) {
        this.farmer_name = farmer_name;
    }

    public String getVillage_name() {
        return village_name;
    }

    public void setVillage_name(String village_name) {
        this.village_name = village_name;
    }

    public String getTaluka_name() {
        return taluka_name;
    }

    public void setTaluka_name(String taluka_name) {
        this.taluka_name = taluka_name;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getCase_primary_key() {
        return case_primary_key;
    }

    public void setCase_primary_key(String case_primary_key) {
        this.case_primary_key = case_primary_key;
    }
}
