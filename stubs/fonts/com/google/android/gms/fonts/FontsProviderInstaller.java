// Stand-in registration of Google Play services' font provider under Robolectric: installs the
// package com.google.android.gms with FontsProvider under the authority com.google.android.gms.fonts,
// signed with the first certificate of the app's FontRequest (read from the app's resources).
package com.google.android.gms.fonts;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.Base64;

import com.mibevio.timestampcamerafree.autotime.R;

import org.robolectric.Robolectric;

public class FontsProviderInstaller {
    public static void install(Context context) {
        ProviderInfo providerInfo = new ProviderInfo();
        providerInfo.authority = "com.google.android.gms.fonts";
        providerInfo.packageName = "com.google.android.gms";
        providerInfo.name = FontsProvider.class.getName();

        Resources resources = context.getResources();
        TypedArray certificateSets = resources.obtainTypedArray(R.array.com_google_android_gms_fonts_certs);
        String certificate = resources.getStringArray(certificateSets.getResourceId(0, 0))[0];
        certificateSets.recycle();

        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = providerInfo.packageName;
        packageInfo.providers = new ProviderInfo[]{providerInfo};
        packageInfo.signatures = new Signature[]{new Signature(Base64.decode(certificate, Base64.DEFAULT))};
        shadowOf(context.getPackageManager()).installPackage(packageInfo);
        Robolectric.buildContentProvider(FontsProvider.class).create(providerInfo);
    }
}
