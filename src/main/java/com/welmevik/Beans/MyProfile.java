/*
 * Holds one user's profile, an int id plus five strings, as a serializable bean whose only
 * behaviour beyond the accessors is a readable toString.
 */
package com.welmevik.Beans;

import java.io.Serializable;

/**
 * 个人信息类
 */

public class MyProfile implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from these field declarations and any
     * change to them alters it.
     */
    private int myprofileid;//id
    private String nikeName;// 用户昵称
    private String minePhone;// 手机号码
    private String mineIcon; //头像url
    private String schoolLocation; //大学
    private String mineSign; //个性签名

    public int getMyprofileid() {
        return myprofileid;
    }

    public void setMyprofileid(int myprofileid) {
        this.myprofileid = myprofileid;
    }

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }


    public String getMinePhone() {
        return minePhone;
    }

    public void setMinePhone(String minePhone) {
        this.minePhone = minePhone;
    }

    public String getMineIcon() {
        return mineIcon;
    }

    public void setMineIcon(String mineIcon) {
        this.mineIcon = mineIcon;
    }

    public String getSchoolLocation() {
        return schoolLocation;
    }

    public void setSchoolLocation(String schoolLocation) {
        this.schoolLocation = schoolLocation;
    }

    public String getMineSign() {
        return mineSign;
    }

    public void setMineSign(String mineSign) {
        this.mineSign = mineSign;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, phone number included, with strings in single
        // quotes; a null field prints as null inside the quotes, so a fresh object gives
        // MyProfile{myprofileid=0, nikeName='null', ...}.
        return "MyProfile{" +
                "myprofileid=" + myprofileid +
                ", nikeName='" + nikeName + '\'' +
                ", minePhone='" + minePhone + '\'' +
                ", mineIcon='" + mineIcon + '\'' +
                ", schoolLocation='" + schoolLocation + '\'' +
                ", mineSign='" + mineSign + '\'' +
                '}';
    }
}
