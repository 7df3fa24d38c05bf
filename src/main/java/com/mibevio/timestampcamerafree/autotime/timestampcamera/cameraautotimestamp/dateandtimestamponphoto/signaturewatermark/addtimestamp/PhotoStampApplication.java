/*
 * Application subclass whose onCreate only calls the framework's own onCreate, so it adds no
 * app-wide setup of its own.
 */
package com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp;

import android.app.Application;

public class PhotoStampApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
