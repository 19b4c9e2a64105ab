/*
 * ValueWrapper holding a String, created only through the static create factory.
 */
package unnamed;

public final class StringHolder extends ValueWrapper<String> {
   private StringHolder(String value) {
      super(value);
   }

   static StringHolder create(String value) { return new StringHolder(value); }
}
