package com.lanrizo.api.plugin;

import com.contract.ServiceComponent;

/**
 * Member-less ServiceComponent implementation that adds nothing beyond the interface type.
 */
public final class ClockPlugin implements ServiceComponent 
{
}
