/*
 * Holds one calendar event: its date, observance type, description, liturgical colour, an int
 * image value, a saint's name and biography, and a list of SaintsModel entries. The constructor
 * sets every field, and each field can be replaced later through its setter.
 */
package com.galdatec.launcherapp.Model;

import java.util.ArrayList;

public class CalenderEventModel {

    private String description;
    private String calendardate;
    private String observancetype;
    private String saintsname;
    private String liturgycolor;
    private String saintbio;
    private int image;
    private ArrayList<SaintsModel> saintdetails;

    /**
     * The parameters come in a different order from the fields: the saint name and bio follow
     * image, and the list comes last. The list is stored as given, so later changes to the
     * caller's list show up here.
     */
    public CalenderEventModel(String calendardate, String observancetype, String description, String liturgycolor, int image, String saintname, String saintbio, ArrayList<SaintsModel> saintdetails) {
        this.calendardate = calendardate;
        this.observancetype = observancetype;
        this.description = description;
        this.image = image;
        this.saintsname = saintname;
        this.saintbio = saintbio;
        this.liturgycolor = liturgycolor;
        this.saintdetails = saintdetails;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getcalendarDate() {
        return calendardate;
    }

    public void setcalendarDate(String calendardate) {
        this.calendardate = calendardate;
    }

    public String getobservancetype() {
        return observancetype;
    }

    public void setobservancetype(String observancetype) {
        this.observancetype = observancetype;
    }

    /**
     * getColor and setColor read and write liturgycolor.
     */
    public String getColor() {
        return this.liturgycolor;
    }

    public void setColor(String color) {
        this.liturgycolor = color;
    }

    /**
     * getSaint and setSaint read and write saintsname.
     */
    public String getSaint() {
        return this.saintsname;
    }

    public void setSaint(String saint) {
        this.saintsname = saint;
    }

    public String getSainBio() {
        return this.saintbio;
    }

    public void setSaintBio(String saintbio) {
        this.saintbio = saintbio;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }
    /**
     * Returns the same list passed to the constructor or setSaints, which may be null.
     */
    public ArrayList<SaintsModel> getSaints() {
        return saintdetails;
    }

    public void setSaints(ArrayList<SaintsModel> saintdetails) {
        this.saintdetails = saintdetails;
    }

}
