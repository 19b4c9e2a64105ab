/*
 * Contract for building an AttributeStore for an endpoint; creation may throw BOSHException.
 */
package unnamed;

import asmack.com.kenai.jbosh.BOSHException;

interface SessionCreator {
  AttributeStore create(String endpoint) throws BOSHException;
}
