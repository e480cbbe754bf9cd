/*
 * Iterator with two modes chosen by kind. Kind 0 maps each item of a TransformSequence through its
 * mapper as it is taken. Kind 1 walks a view tree depth-first, each parent before its children,
 * keeping a stack of the parent iterators it has left unfinished. remove is unsupported in both
 * modes.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;
import kotlin.collections.CollectionsKt;

public final class ViewTreeIterator implements Iterator, IndexedAccess {
   public final int kind;
   public final Object source;
   public Iterator current;

   /**
    * Tree mode starts with an empty stack and iterates the given top-level children.
    */
   public ViewTreeIterator(IndexedIterator2 children) {
      this.kind = 1;
      this.source = new ArrayList();
      this.current = children;
   }

   @Override
   public final boolean hasNext() {
      switch(this.kind) {
      case 0:
         return this.current.hasNext();
      default:
         return this.current.hasNext();
      }
   }

   @Override
   public final Object next() {
      switch(this.kind) {
      case 0:
         return ((TransformSequence)this.source).mapper.invoke(this.current.next());
      default: {
         Object item = this.current.next();
         ArrayList stack = (ArrayList)this.source;
         View view = (View)item;
         boolean isGroup = view instanceof ViewGroup;
         Iterator children = null;
         ViewGroup group;
         if(isGroup) {
            group = (ViewGroup)view;
         } else {
            group = null;
         }

         if(group != null) {
            // A group gets an iterator over its own children; a plain view gets none.
            children = new IndexedIterator2(2, group);
         }

         // Descend into the children of a group, otherwise climb back up to the next unfinished level.
         if(children != null && children.hasNext()) {
            stack.add(this.current);
            this.current = children;
         } else {
            // Pops saved iterators until one still has items or the stack is empty. For a group A
            // holding leaves B and C, the walk yields A, B, C; after C the outer iterator is
            // popped and hasNext turns false.
            while(!this.current.hasNext() && !stack.isEmpty()) {
               this.current = (Iterator)CollectionsKt.last(stack);
               if(stack.isEmpty()) {
                  throw new NoSuchElementException("List is empty.");
               }

               stack.remove(CollectionsKt.getLastIndex(stack));
            }
         }

         return item;
      }
      }
   }

   @Override
   public final void remove() {
      switch(this.kind) {
      case 0:
         throw new UnsupportedOperationException("Operation is not supported for read-only collection");
      default:
         throw new UnsupportedOperationException("Operation is not supported for read-only collection");
      }
   }

   /**
    * Mapping mode keeps the holder so next can reach its mapper.
    */
   public ViewTreeIterator(TransformSequence holder) {
      this.kind = 0;
      this.source = holder;
      this.current = holder.items.iterator();
   }
}
