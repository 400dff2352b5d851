/*
 * A Writer that gathers all written text in one in-memory StringBuilder, read back with toString.
 * Closing and flushing do nothing, so the text stays readable and appendable after close. Null
 * arrays and strings given to write are ignored, while the append overloads pass their arguments
 * straight to the builder.
 */
package io.text;

import java.io.Serializable;
import java.io.Writer;

public class StringBuilderWriter extends Writer implements Serializable, AutoCloseable {
   private final StringBuilder builder;

   public StringBuilderWriter() {
      this.builder = new StringBuilder();
   }

   @Override
   public Writer append(char value) {
      this.builder.append(value);
      return this;
   }

   @Override
   public Writer append(CharSequence value) {
      this.builder.append(value);
      return this;
   }

   @Override
   public Writer append(CharSequence value, int start, int end) {
      this.builder.append(value, start, end);
      return this;
   }

   @Override
   public void close() {
   }

   @Override
   public void flush() {
   }

   @Override
   public String toString() {
      return this.builder.toString();
   }

   @Override
   public void write(char[] value, int offset, int length) {
      if (value != null) {
         this.builder.append(value, offset, length);
      }

   }

   @Override
   public void write(String value) {
      if (value != null) {
         this.builder.append(value);
      }

   }
}
