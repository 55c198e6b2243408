/*
 * Declares an empty interface with no methods; it defines no contract beyond its type.
 */
package com.contract;

public interface ThreadPool {
}
