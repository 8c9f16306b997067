/*
 * Describes one teacher of a school. It has a setter for every field except teacherid, so
 * instances can be filled in code as well as parsed. teacherid can only come from parsed data.
 * Neither the time field nor the sex codes are checked here: any int is accepted.
 */
package com.welmevik.Beans;

/**
 * 学校的老师
 */
public class Teacher {
    private int teacherid;
    private String name;
    private String desc;
    private int sex;//0 男，1 女
    private String iconpic;
    private int time;

    public int getTeacherid() {
        return teacherid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getIconpic() {
        return iconpic;
    }

    public void setIconpic(String iconpic) {
        this.iconpic = iconpic;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
