/*
 * Declares an empty interface with no methods; implementing types gain no members from it.
 */
package com.contract;

public interface ServiceComponent {
}
