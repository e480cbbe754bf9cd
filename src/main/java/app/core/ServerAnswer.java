/*
 * Immutable answer object for Gson, holding two flags, three optional strings and a serverNow
 * string read from the JSON key server_now. equals compares all six fields, hashCode combines them
 * in a fixed order and toString lists them, with serverNow last in each.
 */
package app.core;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class ServerAnswer {
   @SerializedName("server_now")
   private final String serverNow;
   public final boolean premium;
   public final String until;
   public final String state;
   public final String source;
   public final boolean cancelled;

   /**
    * The parameter order differs from the field order: until, state, source, serverNow, then the
    * premium and cancelled flags.
    */
   public ServerAnswer(String until, String state, String source, String serverNow, boolean premium, boolean cancelled) {
      this.premium = premium;
      this.until = until;
      this.state = state;
      this.source = source;
      this.cancelled = cancelled;
      this.serverNow = serverNow;
   }

   public final String getServerNow() {
      return this.serverNow;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ServerAnswer)) {
         return false;
      } else {
         ServerAnswer answer = (ServerAnswer)other;
         if (this.premium != answer.premium) {
            return false;
         } else if (!Intrinsics.areEqual(this.until, answer.until)) {
            return false;
         } else if (!Intrinsics.areEqual(this.state, answer.state)) {
            return false;
         } else if (!Intrinsics.areEqual(this.source, answer.source)) {
            return false;
         } else if (this.cancelled != answer.cancelled) {
            return false;
         } else {
            return Intrinsics.areEqual(this.serverNow, answer.serverNow);
         }
      }
   }

   @Override
   public int hashCode() {
      int premiumHash;
      if (this.premium) {
         // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
         premiumHash = 1231;
      } else {
         premiumHash = 1237;
      }

      String text = this.until;
      int sourceHash = 0;
      int untilHash;
      if (text == null) {
         untilHash = 0;
      } else {
         untilHash = text.hashCode();
      }

      text = this.state;
      int stateHash;
      if (text == null) {
         stateHash = 0;
      } else {
         stateHash = text.hashCode();
      }

      text = this.source;
      if (text != null) {
         sourceHash = text.hashCode();
      }

      int cancelledHash;
      if (this.cancelled) {
         cancelledHash = 1231;
      } else {
         cancelledHash = 1237;
      }

      // Combines premium, until, state, source, cancelled and serverNow, multiplying by 31 between
      // each; a null string adds 0, except serverNow, whose hashCode is called directly and so
      // needs a non-null value.
      return (((((premiumHash * 31 + untilHash) * 31 + stateHash) * 31 + sourceHash) * 31 + cancelledHash) * 31) + this.serverNow.hashCode();
   }

   @Override
   public String toString() {
      String serverNow = this.serverNow;
      StringBuilder builder = new StringBuilder("ServerAnswer(premium=");
      builder.append(this.premium);
      builder.append(", until=");
      builder.append(this.until);
      builder.append(", state=");
      StringBuilders.appendFields(builder, this.state, ", source=", this.source, ", cancelled=");
      builder.append(this.cancelled);
      builder.append(", serverNow=");
      builder.append(serverNow);
      builder.append(")");
      return builder.toString();
   }
}
