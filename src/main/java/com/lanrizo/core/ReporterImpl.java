/*
 * Reporter implementation with no members; DownloadSubLoader creates it for Reporter requests.
 */
package com.lanrizo.core;

import com.contract.Reporter;

public final class ReporterImpl implements Reporter 
{
}
