package com.valretix.ioc.module.base;

/**
 * A module that ModuleManager hands out by its key type.
 */
public interface IModule {
    Class key();
}
