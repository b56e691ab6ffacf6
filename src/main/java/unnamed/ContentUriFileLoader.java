/*
 * Turns a media content Uri into a File by querying the content resolver for the Uri's path column
 * and handing the result to a callback. b admits only Uris that ContentUriUtil.isMediaUri accepts;
 * a then pairs the Uri, wrapped in ws1, with a FileFetcher, and the query itself runs only when
 * that fetcher's c is called. Factory builds a new loader on each call, all sharing the Context it
 * was given.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Loads {@link File}s for content URIs by looking up their {@code _data} column.
 */
public final class ContentUriFileLoader implements ti1<Uri, File> {

    public final Context context;

    public ContentUriFileLoader(Context context) {
        this.context = context;
    }

    @Override
    public ti1.a<File> a(@NonNull Uri model, int width, int height, @NonNull tv1 options) {
        // The width, height and options are not used, since a file path does not depend on them.
        return new ti1.a<>(new ws1(model), new FileFetcher(context, model));
    }

    @Override
    public boolean b(@NonNull Uri model) {
        return ContentUriUtil.isMediaUri(model);
    }

    public static class FileFetcher implements y50<File> {
        public final Context context;
        public final Uri uri;

        /**
         * Shared by every fetcher; the query asks for this single column only.
         */
        public static final String[] projection = new String[] {"_data"};

        public FileFetcher(Context context, Uri uri) {
            this.context = context;
            this.uri = uri;
        }

        /**
         * Runs the query synchronously on the calling thread and closes the cursor in finally,
         * even when getColumnIndexOrThrow throws because the provider has no such column; that
         * exception then leaves c instead of reaching the callback.
         */
        @Override
        public void c(@NonNull m32 priority, @NonNull y50.a<? super File> callback) {
            String path = null;
            // A provider that cannot serve the Uri may yield a null cursor, which is handled below
            // as a missing path.
            Cursor cursor = context.getContentResolver().query(uri, projection, null /*selection*/, null /*selectionArgs*/, null /*sortOrder*/);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                    }
                } finally {
                    cursor.close();
                }
            }

            // A null cursor, an empty result and a null or empty path all end here as a
            // FileNotFoundException passed to d; only a non-empty path reaches f.
            if (TextUtils.isEmpty(path)) {
                callback.d(new FileNotFoundException("Failed to find file path for: " + uri));
                return;
            }
            callback.f(new File(path));
        }

        /**
         * Nothing to release, since the cursor is already closed before c returns.
         */
        @Override
        public void b() {
            // Do nothing.
        }

        /**
         * The lookup finishes inside c, so there is no work in flight to stop.
         */
        @Override
        public void cancel() {
            // Do nothing.
        }

        @NonNull
        @Override
        public Class<File> a() {
            return File.class;
        }

        @NonNull
        @Override
        public f60 e() {
            return f60.LOCAL;
        }
    }

    /**
     * Factory for {@link ContentUriFileLoader}s.
     */
    public static final class Factory implements ui1<Uri, File> {
        public final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public ti1<Uri, File> c(yj1 registry) {
            // The registry argument is not needed, because this loader does not delegate to other
            // loaders.
            return new ContentUriFileLoader(context);
        }

        @Override
        public void a() {
            // Do nothing.
        }
    }
}
