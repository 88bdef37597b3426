package com.dr.payment;

/**
 * What a pay result records of the plugin that handled it.
 */
public abstract class PaySource {

    public abstract int getPageIndex();

    public abstract int getSourceIndex();
}
