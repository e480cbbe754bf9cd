/*
 * Presents one Storage Access Framework document, addressed by a tree URI and a document URI, as a
 * directory store driven through a ContentResolver. Child lookups query the document's children
 * with a fixed column projection and scan rows for an exact display-name match; openFile,
 * openSubdirectory and moveFile all build on that scan in queryChild. openSubdirectory finds or
 * creates a child folder while holding a lock picked from a shared static array by the document
 * URI's hash, and returns a new instance over the same tree. Each cursor opened here is closed on
 * both the normal and the exception path, except the one handed to the iterator from listFiles.
 */
package app.core;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import kotlin.collections.builders.ListBuilder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;

public final class DocumentTreeFile implements HttpSession {
   public final ContentResolver contentResolver;
   public final Uri treeUri;
   public final Uri documentUri;

   // Striped lock shared by every instance that points at the same document.
   public final Object lockFor() {
      // Masking with Integer.MAX_VALUE clears the sign bit so the remainder lands in 0..127; for a
      // hash of -5 the masked value is 2147483643, giving slot 123.
      int hash = this.documentUri.toString().hashCode();
      return locks[(hash & Integer.MAX_VALUE) % 128];
   }

   @Override
   public final RecordingEntry openFile(String name) {
      Intrinsics.checkNotNullParameter(name, "name");
      MediaUtils.validateFilename(name);
      FileItem existing = this.queryChild(name);
      // Returns null when no child has that display name; otherwise an entry carrying the child's
      // name and directory flag, with 0 as its first value.
      return existing != null ? new RecordingEntry(0L, existing.name, existing.directory, false, 12) : null;
   }

   @Override
   public final StorageFile getEntry(String name) {
      Intrinsics.checkNotNullParameter(name, "name");
      // Does no lookup or creation; the sink only receives the name and this store.
      return new DocumentSink(name, this);
   }

   @Override
   public final File getDirectory() {
      // Always returns null, so callers get no java.io.File for a document-backed store.
      return null;
   }

   @Override
   public final void sync() throws FileNotFoundException {
      // Deletes this document itself through the provider and turns a false result into
      // IllegalStateException.
      boolean deleted = DocumentsContract.deleteDocument(this.contentResolver, this.documentUri);
      if (!deleted) {
         throw new IllegalStateException("Check failed.");
      }
   }

   public final Cursor queryChildCursor() {
      String documentId = DocumentsContract.getDocumentId(this.documentUri);
      Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(this.treeUri, documentId);
      // Column order is relied on by index in queryChild: 0 id, 1 display name, 2 MIME type, 3
      // size.
      String[] projection = {"document_id", "_display_name", "mime_type", "_size"};
      Cursor cursor = this.contentResolver.query(childrenUri, projection, null, null, null);
      // ContentResolver.query may return null when the provider cannot serve the query, so that
      // case becomes an exception instead of a later NullPointerException.
      if (cursor == null) {
         throw new IllegalStateException("provider.record.folder_unavailable");
      }
      return cursor;
   }

   @Override
   public final FileStore openSubdirectory(String name, boolean create) {
      try {
         Intrinsics.checkNotNullParameter(name, "name");
         DocumentTreeFile directory;
         // Holding the lock across the lookup and the create keeps two threads using instances for
         // the same document from both seeing the name as absent and both creating it.
         synchronized (this.lockFor()) {
            MediaUtils.validateFilename(name);
            FileItem existing = this.queryChild(name);
            Uri directoryUri;
            if (existing != null) {
               // A same-named child that is a plain file is rejected rather than treated as the
               // folder.
               if (!existing.directory) {
                  throw new IllegalStateException("Check failed.");
               }

               directoryUri = existing.uri;
            } else {
               if (!create) {
                  throw new IllegalStateException("provider.record.folder_missing");
               }

               // This MIME type is the DocumentsContract directory type; createDocument returns
               // null on failure.
               directoryUri = DocumentsContract.createDocument(this.contentResolver, this.documentUri, "vnd.android.document/directory", name);
               if (directoryUri == null) {
                  throw new IllegalStateException("provider.record.folder_create_failed");
               }
            }

            // The child keeps the same tree URI, so its own child queries are built against the
            // same tree.
            directory = new DocumentTreeFile(this.contentResolver, this.treeUri, directoryUri);
         }

         return directory;
      } catch (Throwable thrown) {
         // Any Throwable, including checked ones raised by the provider calls, propagates
         // unchanged instead of being wrapped.
         throw rethrow(thrown);
      }
   }

   @Override
   public final long getSize() {
      // Always reports Long.MAX_VALUE instead of measuring available or used space.
      return Long.MAX_VALUE;
   }

   @Override
   public final CloseableIterator listFiles() {
      // The cursor is not closed here; it is handed open to the returned iterator.
      return new CursorIterator(this.queryChildCursor());
   }

   @Override
   public final List listEntries() {
      return HttpSession.collectValues(this);
   }

   @Override
   public final List listNames() {
      // Adds last_modified at index 4 beyond the columns queryChildCursor requests.
      String[] projection = {"document_id", "_display_name", "mime_type", "_size", "last_modified"};
      String documentId = DocumentsContract.getDocumentId(this.documentUri);
      Uri tree = this.treeUri;
      Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(tree, documentId);
      Cursor cursor = this.contentResolver.query(childrenUri, projection, null, null, null);
      if (cursor == null) {
         throw new IllegalStateException("provider.record.folder_unavailable");
      }

      ListBuilder items;
      try {
         ListBuilder builder = (ListBuilder) CollectionsKt.createListBuilder();
         while (cursor.moveToNext()) {
            String displayName = cursor.getString(1);
            Intrinsics.checkNotNullExpressionValue(displayName, "getString(...)");
            Uri uri = DocumentsContract.buildDocumentUriUsingTree(tree, cursor.getString(0));
            Intrinsics.checkNotNullExpressionValue(uri, "buildDocumentUriUsingTree(...)");
            boolean directory = Intrinsics.areEqual(cursor.getString(2), "vnd.android.document/directory");
            long size = cursor.getLong(3);
            // A missing modification time is stored as 0 instead of failing.
            long lastModified = cursor.isNull(4) ? 0L : cursor.getLong(4);
            builder.add(new FileItem(displayName, uri, directory, size, lastModified));
         }
         items = (ListBuilder) CollectionsKt.build(builder);
      } catch (Throwable e) {
         // closeFinally closes the cursor while the original exception keeps propagating; on
         // success the cursor is closed just after the loop.
         CloseableKt.closeFinally(cursor, e);
         throw e;
      }
      cursor.close();

      // Second pass turns each item into an entry whose first value is the modification time; the
      // size read above is not carried over.
      ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
      ListIterator iterator = items.listIterator(0);
      while (iterator.hasNext()) {
         FileItem item = (FileItem) iterator.next();
         list.add(new RecordingEntry(item.modified, item.name, item.directory, false, 4));
      }
      return list;
   }

   @Override
   public final void moveFile(String temporary, String name) throws FileNotFoundException {
      Intrinsics.checkNotNullParameter(temporary, "temporary");
      Intrinsics.checkNotNullParameter(name, "name");
      // The target name must be free, so an existing file or folder with that name throws
      // IllegalArgumentException before the source is looked up.
      if (this.openFile(name) != null) {
         throw new IllegalArgumentException("Failed requirement.");
      } else {
         MediaUtils.validateFilename(temporary);
         // The source must exist and be a file; a missing source or a folder both throw
         // IllegalArgumentException.
         FileItem existing = this.queryChild(temporary);
         if (existing == null) {
            throw new IllegalArgumentException("Required value was null.");
         } else if (existing.directory) {
            throw new IllegalArgumentException("Failed requirement.");
         } else {
            Uri uri = existing.uri;
            MediaUtils.validateFilename(name);
            // renameDocument returns null on failure; the URI it returns on success is not used.
            if (DocumentsContract.renameDocument(this.contentResolver, uri, name) == null) {
               throw new IllegalStateException("Required value was null.");
            }
         }
      }
   }

   @Override
   public final void copyFile(String temporary, String name) throws IOException {
      StringBuilders.copyFile(this, temporary, name);
   }

   /**
    * Holds no resources of its own, so closing does nothing.
    */
   @Override
   public final void close() {
   }

   /**
    * Scans children in cursor order and returns the first row whose display name equals the
    * argument exactly, with 0 as modification time, or null when none matches.
    */
   public final FileItem queryChild(String name) {
      Cursor cursor = this.queryChildCursor();
      FileItem found = null;
      try {
         int count = 0;
         while (cursor.moveToNext()) {
            // Checked on every row so an interrupted thread stops a long scan with an exception.
            if (Thread.currentThread().isInterrupted()) {
               throw new IllegalStateException("Check failed.");
            }
            // Guards against providers that return an unbounded listing.
            if (++count > 100000) {
               // With the pre-increment, rows 1 through 100000 are examined and the 100001st row
               // throws.
               throw new IllegalArgumentException("provider.record.too_many_files");
            }
            if (Intrinsics.areEqual(cursor.getString(1), name)) {
               Uri uri = DocumentsContract.buildDocumentUriUsingTree(this.treeUri, cursor.getString(0));
               Intrinsics.checkNotNullExpressionValue(uri, "buildDocumentUriUsingTree(...)");
               boolean directory = Intrinsics.areEqual(cursor.getString(2), "vnd.android.document/directory");
               long size = cursor.getLong(3);
               found = new FileItem(name, uri, directory, size, 0L);
               // Stops at the first match, so later rows with the same name are ignored.
               break;
            }
         }
      } catch (Throwable e) {
         CloseableKt.closeFinally(cursor, e);
         throw e;
      }
      cursor.close();
      return found;
   }

   public DocumentTreeFile(ContentResolver resolver, Uri tree, Uri document) {
      Intrinsics.checkNotNullParameter(resolver, "resolver");
      Intrinsics.checkNotNullParameter(tree, "tree");
      Intrinsics.checkNotNullParameter(document, "document");
      this.contentResolver = resolver;
      this.treeUri = tree;
      this.documentUri = document;
   }

   static {
      // Builds the 128 lock objects once at class load; the array length must match the modulus
      // used in lockFor.
      Object[] lockArray = new Object[128];

      for (int index = 0; index < 128; ++index) {
         lockArray[index] = new Object();
      }

      locks = lockArray;
   }

   public static final Object[] locks;

   // Throws a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to the erased T is unchecked, so the throwable is thrown as is; the
      // RuntimeException return type lets callers write throw rethrow(...) and satisfy flow
      // analysis.
      throw (T) thrown;
   }
}
