package com.lanrizo.api.plugin;

import com.contract.ServiceComponent;

/**
 * ServiceComponent implementation with no members; it only carries the ServiceComponent type.
 */
public final class WakePlugin implements ServiceComponent 
{
}
