/*
 * Converter with two modes. Kind 0 opens a folder picker dialog for the loader. Kind 1 handles
 * that dialog's selection by queuing a background job on the chosen directory. Mode 0 builds the
 * kind 1 handler as the dialog's result callback with the same root path, so the selection step
 * always follows the dialog.
 */
package app.core;

import bg.orbit.tv.R;

import java.util.List;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class FolderPickHandler implements Converter {
   public final int kind;
   public final PriorityLoader owner;
   public final String rootPath;

   public FolderPickHandler(PriorityLoader owner, String rootPath, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.rootPath = rootPath;
   }

   @Override
   public final Object convert(Object value) {
      // Any kind other than 0 takes the selection branch.
      switch(this.kind) {
      case 0: {
         PriorityLoader loader = this.owner;
         String root = this.rootPath;
         Triple triple = (Triple)value;
         Intrinsics.checkNotNullParameter(triple, "<destruct>");
         String path = (String)triple.getFirst();
         RecordingDestination destination = (RecordingDestination)triple.getSecond();
         List entries = (List)triple.getThird();
         // Dismisses any dialog still open so that loader.dialog tracks only one picker.
         PickerDialog previous = loader.dialog;
         if (previous != null) {
            previous.dismiss();
         }

         StorageFolder folder = new StorageFolder(destination);
         PickerDialog dialog = new PickerDialog(loader.context, loader.getString5(R.string.logos_pick_folder), CollectionsKt.listOf(new FileTreeRoot(root, path, new TaskRunner3(10, folder, loader))), PathKind.DIRECTORY, new FileLocation(root, entries), null, new FolderPickHandler(loader, root, 1), 32);
         dialog.show();
         loader.dialog = dialog;
         return Unit.INSTANCE;
      }
      default: {
         PriorityLoader loader = this.owner;
         String root = this.rootPath;
         FileTreeSelection selection = (FileTreeSelection)value;
         Intrinsics.checkNotNullParameter(selection, "selection");
         // The job receives the selected location's segments together with the root path.
         List directory = selection.location.segments;
         JobTask job = new JobTask(27, loader, root, directory);
         LogosFolderActions firstCallback = new LogosFolderActions(loader, 1);
         LogosFolderActions secondCallback = new LogosFolderActions(loader, 2);
         // Once the loader is closed the selection is ignored and no job is queued.
         if (!loader.closed) {
            loader.executor.execute(new TaskRunner5(job, loader, firstCallback, secondCallback, 4));
         }

         return Unit.INSTANCE;
      }
      }
   }
}
