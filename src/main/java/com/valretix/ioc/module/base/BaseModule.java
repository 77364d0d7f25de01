package com.valretix.ioc.module.base;

/**
 * Base of the SDK's own module implementations.
 */
public abstract class BaseModule implements IModule {
}
