/*
 * Declares a final class with no fields, constructors or methods.
 */
package com.bratelor.findm;

public final class EmptyHolder {}
