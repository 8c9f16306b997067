/*
 * Carries one school's details, including lists of picture URLs and a nature code. Being
 * Serializable, it can be put in an Intent or Bundle, and Preferences.saveMySchool stores it as
 * JSON. The public clone gives a copy whose own fields setters can change without touching the
 * original.
 */
package com.welmevik.Beans;

import java.io.Serializable;
import java.util.List;

/**
 * 学校信息
 */
public class School implements Serializable, Cloneable {
    /**
     * Like clicks, zan, teacherSize, dietdesc and the three lists, this field has no setter, so it
     * only comes from parsing or cloning.
     */
    private int schoolid;
    private String name;
    private String logopic;
    private String phone;
    private String location;
    private String address;
    /**
     * Free text. A range stored as "5000::::::10000" is shown by Utils.split2Cost as
     * "5000-10000元".
     */
    private String cost;
    private String desc;
    private String dietdesc;
    private int nature;//学校性质：1 公立，2 私立
    private int clicks;
    private int zan;
    private int teacherSize;
    private List<String> features;
    private List<String> surroundpics;
    private List<String> dietpics;

    /**
     * super.clone copies the fields one by one. Setters on the copy leave the original alone. But
     * features, surroundpics and dietpics are the same List objects in both, so editing one list
     * changes both.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public int getSchoolid() {
        return schoolid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogopic() {
        return logopic;
    }

    public void setLogopic(String logopic) {
        this.logopic = logopic;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDietdesc() {
        return dietdesc;
    }

    public int getNature() {
        return nature;
    }

    public void setNature(int nature) {
        this.nature = nature;
    }

    public int getClicks() {
        return clicks;
    }

    public int getZan() {
        return zan;
    }

    public int getTeacherSize() {
        return teacherSize;
    }

    public List<String> getFeatures() {
        return features;
    }

    public List<String> getSurroundpics() {
        return surroundpics;
    }

    public List<String> getDietpics() {
        return dietpics;
    }
}
