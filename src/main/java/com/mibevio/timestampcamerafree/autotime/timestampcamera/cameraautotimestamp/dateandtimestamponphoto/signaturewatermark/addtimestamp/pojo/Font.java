/*
 * Plain holder for one font family row: its name, its typeface once fetched, and whether the user
 * has ticked it. The fields start as null, null and false and change only through the setters.
 */
package com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.pojo;

import android.graphics.Typeface;

/**
 * One downloadable font family row of StampCamera_AddFontFormat.
 */
public class Font {
    private String familyName;
    private Typeface typeface;
    private boolean selected;

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
