package com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.interfaces;

/**
 * Receives the size chosen in FontSizeSelectionDialog.
 */
public interface FontSizeSelectListener {
    void onSelect(int index, int fontSize);
}
