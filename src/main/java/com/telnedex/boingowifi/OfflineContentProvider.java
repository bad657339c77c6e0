/*
 * Serves two bundled HTML pages, FAQ and BCA, to other components through content URIs. openFile
 * copies the chosen page from assets into the cache folder on every open and returns a read-only
 * descriptor for that copy. Queries, inserts, updates and deletes are not supported: those methods
 * return null or 0.
 */
package com.telnedex.boingowifi;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;

public final class OfflineContentProvider extends ContentProvider 
{
	public static final String PROVIDER_NAME = "com.telnedex.boingowifi.OfflineContentProvider";
	/**
	 * Not final, but the two URIs below are built from it when the class loads, so reassigning it
	 * later does not change them.
	 */
	public static String PROVIDER_AUTHORITY = "com.telnedex.boingowifi.OfflineContentProvider";
	
	public static final Uri CONTENT_URI_FAQ = Uri.parse("content://" + PROVIDER_AUTHORITY + "/faq");
	public static final Uri CONTENT_URI_BCA = Uri.parse("content://" + PROVIDER_AUTHORITY + "/bca");
	
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) 
	{
		return 0;
	}

	/**
	 * Returns an item MIME type only for an exact match of one of the two URIs; any other URI,
	 * including one with extra path segments, gets null.
	 */
	@Override
	public String getType(Uri uri) {
		String mime = null;
		if (CONTENT_URI_FAQ.equals(uri)) 
		{
			mime = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.telnedex.offline/faq";
		}
		else if (CONTENT_URI_BCA.equals(uri))
		{
			mime = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.telnedex.offline/bca";
		}
		return mime;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) 
	{
		return null;
	}

	@Override
	public boolean onCreate()
	{
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException
	{
		// The FAQ URI gives the FAQ page and every other URI the BCA page, opened read-only
		// whatever mode is requested.
		File file = copyAsset(CONTENT_URI_FAQ.equals(uri) ? "offline/faq.html" : "offline/bca.html");
		return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
	}

	/**
	 * Writes to a temp file in the cache folder and renames it to, for example, offline_faq.html
	 * only after the whole asset is written. Any IOException or failed rename becomes a
	 * FileNotFoundException, and the temp file is then deleted in finally.
	 */
	private File copyAsset(String assetPath) throws FileNotFoundException
	{
		File dir = getContext().getCacheDir();
		File out = new File(dir, assetPath.replace('/', '_'));
		InputStream in = null;
		OutputStream os = null;
		File tmp = null;
		try {
			tmp = File.createTempFile("offline", ".tmp", dir);
			in = getContext().getAssets().open(assetPath);
			os = new FileOutputStream(tmp);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				os.write(buf, 0, n);
			}
			os.close();
			// Cleared after a successful close so finally does not close it again.
			os = null;
			if (!tmp.renameTo(out)) {
				throw new FileNotFoundException(assetPath);
			}
			// Cleared so the finally block does not delete the renamed file.
			tmp = null;
		} catch (IOException e) {
			throw new FileNotFoundException(e.getMessage());
		} finally {
			if (in != null) {
				try { in.close(); } catch (IOException ignored) { }
			}
			if (os != null) {
				try { os.close(); } catch (IOException ignored) { }
			}
			if (tmp != null) {
				tmp.delete();
			}
		}
		return out;
	}
	
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return 0;
	}
}
