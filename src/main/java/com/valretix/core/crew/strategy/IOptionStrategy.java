package com.valretix.core.crew.strategy;

import com.valretix.core.crew.pool.PlatformOwner;

import java.util.Collection;

/**
 * Picks the platform to show from those that are ready.
 */
public interface IOptionStrategy {
    PlatformOwner choose(Collection<PlatformOwner> options);
}
