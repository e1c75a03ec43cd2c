/*
 * Exposes files in the app's private files directory through content URIs, where the last path
 * segment names the file. openFile turns Android mode strings into ParcelFileDescriptor flags, and
 * for any mode other than "r" it creates the file first. delete removes the named file, and
 * getType works out the MIME type from the URI's ending. query, insert and update all throw.
 * buildContentUri returns only the scheme and authority, so callers append the file name
 * themselves.
 */
package nl.ralvimex.android.declareren.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import nl.ralvimex.android.declareren.R;

/**
 * Serves image files stored in the app's private files directory.
 */
public class PictureContentProvider extends ContentProvider {

  /**
   * Keys are compared case-sensitively against the end of the whole URI string, so a name ending
   * ".JPG" gets no type.
   */
  private static final Map<String, String> mimeTypes;

  static {
    mimeTypes = new HashMap<>();
    mimeTypes.put(".jpg", "image/jpeg");
    mimeTypes.put(".jpeg", "image/jpeg");
  }

  public static String buildContentUri(Context context) {
    Resources resources = context.getResources();
    Uri.Builder builder = new Uri.Builder();
    builder.scheme("content");
    builder.authority(resources.getString(R.string.picture_content_provider_authority));
    return builder.build().toString();
  }

  @Override
  public boolean onCreate() {
    // Nothing is prepared here; the Context is looked up on each call instead.
    return true;
  }

  @Override
  public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
    Log.d("PictureContentProvider", "openFile() called with: uri = [" + uri.toString() + "], mode = [" + mode + "]");

    String fileName = uri.getLastPathSegment();
    Context context = getContext();
    // getFileStreamPath resolves the name inside the private files directory and throws
    // IllegalArgumentException if the name contains a path separator.
    File file = context.getFileStreamPath(fileName);
    try {
      // Writable modes need an existing file, so an empty one is created; if the file already
      // exists, createNewFile leaves its contents alone.
      if (!"r".equals(mode)) {
        file.createNewFile();
      }
    } catch (IOException e) {
      // openFile may only declare FileNotFoundException, so the IOException is wrapped and kept as
      // its cause.
      FileNotFoundException fileNotFoundException = new FileNotFoundException("Failed to create file");
      fileNotFoundException.initCause(e);
      throw fileNotFoundException;
    }

    int modeFlags = -1;
    // Each Android mode string maps to flags, for example "wt" becomes write-only plus truncate,
    // so existing content is cleared when the file is opened.
    switch (mode) {
      case "r":
        modeFlags = ParcelFileDescriptor.MODE_READ_ONLY;
        break;
      case "w":
        modeFlags = ParcelFileDescriptor.MODE_WRITE_ONLY;
        break;
      case "wt":
        modeFlags = ParcelFileDescriptor.MODE_WRITE_ONLY | ParcelFileDescriptor.MODE_TRUNCATE;
        break;
      case "wa":
        modeFlags = ParcelFileDescriptor.MODE_WRITE_ONLY | ParcelFileDescriptor.MODE_APPEND;
        break;
      case "rw":
        modeFlags = ParcelFileDescriptor.MODE_READ_WRITE;
        break;
      case "rwt":
        modeFlags = ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_TRUNCATE;
        break;
      default:
        nl.ralvimex.android.declareren.util.Log.logWarning(this, "Invalid mode " + mode);
    }
    nl.ralvimex.android.declareren.util.Log.logError(this,
        "Will op parcel file  " + file + " in mode " + mode + " size " + file.length());
    // In mode "r" a missing file is not created, so this open fails with FileNotFoundException.
    return ParcelFileDescriptor.open(file, modeFlags);
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    throw new IllegalStateException("Operation not supported");
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    throw new IllegalStateException("Operation not supported");
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    String fileName = uri.getLastPathSegment();
    Context context = getContext();
    File file = context.getFileStreamPath(fileName);
    // Returns 1 only when the file existed and was removed, and 0 otherwise.
    return file.exists() && file.delete() ? 1 : 0;
  }

  @Override
  public String getType(Uri uri) {
    String uriStr = uri.toString();
    // For example, ".../photo.jpeg" matches ".jpeg" but not ".jpg"; both map to the same type, so
    // HashMap iteration order does not affect the result.
    for (String type : mimeTypes.keySet()) {
      if (uriStr.endsWith(type)) {
        return mimeTypes.get(type);
      }
    }

    // Any other ending yields null, meaning the type is unknown.
    return null;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    throw new IllegalStateException("Operation not supported");
  }
}
