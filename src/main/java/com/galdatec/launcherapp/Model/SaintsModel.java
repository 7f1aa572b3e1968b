/*
 * Read-only holder for one saint's name, biography and month-day string. All three are set once in
 * the constructor, since the class has no setters.
 */
package com.galdatec.launcherapp.Model;

public class SaintsModel {

    private String saintname;
    private String saintbio;
    private String monthday;

    public SaintsModel(String saintname, String saintbio, String monthday) {
        this.saintbio = saintbio;
        this.saintname = saintname;
        this.monthday = monthday;
    }

    public String getsaintname() {
        return this.saintname;
    }
    public String getsaintbio() {
        return this.saintbio;
    }
    public String getmonthday() {
        return this.monthday;
    }
}
