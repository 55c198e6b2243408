/*
 * Declares an empty interface with no methods; it can serve only as a type.
 */
package com.contract;

public interface Reporter {
}
