package com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.interfaces;

/**
 * Receives the row chosen in a selection dialog.
 */
public interface ItemSelectListener {
    void onSelect(int index, Object item);
}
