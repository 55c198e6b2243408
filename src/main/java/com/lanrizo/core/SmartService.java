package com.lanrizo.core;

/**
 * Interface with a single wake call; SmartServiceImpl's wake writes a log line.
 */
public interface SmartService 
{
	void wake();
}
