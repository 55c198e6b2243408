/*
 * Empty marker interface that declares no methods, so implementers take on no obligations.
 */
package com.platform.app;

public interface AppProvider {
}
