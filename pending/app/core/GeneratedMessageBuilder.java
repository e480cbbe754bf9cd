/*
 * Builds messages by editing a mutable copy of an immutable default instance. buildPartial freezes
 * that copy through its schema and returns it, and build also rejects a message that is not
 * initialized. ensureMutable must run before edits once the instance is frozen: it merges the
 * frozen data into a fresh mutable copy. clone hands the frozen instance to a new builder from
 * dynamicMethod(5), so both builders hold the same object until one of them calls ensureMutable.
 */
package app.core;

public abstract class GeneratedMessageBuilder implements Cloneable {
   public final MessageType defaultInstance;
   public MessageType instance;

   public GeneratedMessageBuilder(MessageType defaultInstance) {
      this.defaultInstance = defaultInstance;
      // The default instance is the template for every fresh copy, so it must already be frozen.
      if(defaultInstance.isMutable()) {
         throw new IllegalArgumentException("Default instance must be immutable.");
      } else {
         this.instance = defaultInstance.newMutableInstance();
      }
   }

   public final MessageType build() {
      MessageType message = this.buildPartial();
      message.getClass();
      if(!MessageType.isInitialized(message, true)) {
         throw new MissingFieldsException();
      } else {
         return message;
      }
   }

   public final MessageType buildPartial() {
      // A frozen instance is returned as is, so repeated calls without edits return the same
      // object.
      if(!this.instance.isMutable()) {
         return this.instance;
      } else {
         MessageType message = this.instance;
         message.getClass();
         SchemaRegistry registry = SchemaRegistry.INSTANCE;
         registry.getClass();
         // The schema freezes the message's contents first, and then the message itself is marked
         // immutable.
         registry.schemaFor(message.getClass()).makeImmutable(message);
         message.makeImmutable();
         return this.instance;
      }
   }

   public final void ensureMutable() {
      if(!this.instance.isMutable()) {
         MessageType copy = this.defaultInstance.newMutableInstance();
         MessageType current = this.instance;
         SchemaRegistry registry = SchemaRegistry.INSTANCE;
         registry.getClass();
         // Copies every field of the frozen instance into the new mutable one, so the frozen
         // object is never changed.
         registry.schemaFor(copy.getClass()).mergeFrom(copy, current);
         this.instance = copy;
      }
   }

   @Override
   public final Object clone() {
      GeneratedMessageBuilder builder = (GeneratedMessageBuilder)this.defaultInstance.dynamicMethod(5);
      builder.instance = this.buildPartial();
      return builder;
   }
}
