// Stand-in for the Google Fonts provider of Google Play services, a host these machines lack. It
// answers the downloadable-fonts query with a font file of this machine (Debian's DejaVu) for any
// non-empty family, and "font not found" for an empty one. FontsProviderInstaller registers it.
package com.google.android.gms.fonts;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.core.provider.FontsContractCompat.Columns;

import java.io.File;
import java.io.FileNotFoundException;

public class FontsProvider extends ContentProvider {
    private static final String[] FILES = {"DejaVuSans.ttf", "DejaVuSerif.ttf", "DejaVuSansMono.ttf", "DejaVuSans-Bold.ttf"};

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Selection "query = ?": the family is the one argument. The file id picks one of FILES.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{Columns._ID, Columns.FILE_ID, Columns.TTC_INDEX,
                Columns.VARIATION_SETTINGS, Columns.WEIGHT, Columns.ITALIC, Columns.RESULT_CODE});
        String family = selectionArgs[0];
        if (family.isEmpty()) {
            cursor.addRow(new Object[]{1, 0, 0, null, 400, 0, Columns.RESULT_CODE_FONT_NOT_FOUND});
        } else {
            cursor.addRow(new Object[]{1, Math.abs(family.hashCode() % FILES.length), 0, null, 400, 0, Columns.RESULT_CODE_OK});
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = new File("/usr/share/fonts/truetype/dejavu", FILES[Integer.parseInt(uri.getLastPathSegment())]);
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
