package com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.TextView;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

import com.mibevio.timestampcamerafree.autotime.R;

/**
 * Fonts of the stamps: font files bundled in assets, and downloadable families from the Google Fonts
 * provider of Google Play services.
 */
public class StampCamera_CommonUtilities {
    private static Handler fontHandler;

    /**
     * Asks the Google Fonts provider for the family; the fetch runs on the handler and the callback
     * comes back on the calling thread.
     */
    public static void requestDownload(Context context, String familyName, FontsContractCompat.FontRequestCallback callback, Handler handler) {
        FontRequest request = new FontRequest("com.google.android.gms.fonts", "com.google.android.gms", familyName,
                R.array.com_google_android_gms_fonts_certs);
        FontsContractCompat.requestFont(context, request, callback, handler);
    }

    /**
     * A name ending in ".ttf" is a font file in assets; any other is a downloadable family, set
     * once it has arrived.
     */
    public static void setTypeFace(Context context, String font, final TextView textView) {
        if (font.endsWith(".ttf")) {
            textView.setTypeface(Typeface.createFromAsset(context.getAssets(), font));
            return;
        }
        if (fontHandler == null) {
            HandlerThread handlerThread = new HandlerThread("fonts");
            handlerThread.start();
            fontHandler = new Handler(handlerThread.getLooper());
        }
        requestDownload(context, font, new FontsContractCompat.FontRequestCallback() {
            @Override
            public void onTypefaceRetrieved(Typeface typeface) {
                textView.setTypeface(typeface);
            }
        }, fontHandler);
    }
}
