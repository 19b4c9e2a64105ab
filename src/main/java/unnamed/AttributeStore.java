/*
 * Holds attribute values keyed by BodyQName in a HashMap, where putting an existing key replaces
 * its value.
 */
package unnamed;

import asmack.com.kenai.jbosh.BodyQName;

import java.util.HashMap;
import java.util.Map;

final class AttributeStore
{
    private final Map<BodyQName, String> attributes =
        new HashMap<BodyQName, String>();

   /**
    * Returns the live map itself, so changes made by callers alter the store.
    */
   Map<BodyQName, String> getAttributes() {
        return attributes;
    }

    void putAttribute(BodyQName key, String value) {
        attributes.put(key, value);
    }
}
