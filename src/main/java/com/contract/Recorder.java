/*
 * Declares an empty interface with no methods; implementing it adds no behavior.
 */
package com.contract;

public interface Recorder {
}
