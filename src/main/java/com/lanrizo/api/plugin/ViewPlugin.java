package com.lanrizo.api.plugin;

import com.contract.ServiceComponent;

/**
 * ServiceComponent implementation with no members; only its ServiceComponent type matters.
 */
public final class ViewPlugin implements ServiceComponent 
{
}
