/*
 * Three-valued result: YES, NO, and a separate ERROR value.
 */
package com.bratelor.findm.result;

public enum TriState {
  YES, NO, ERROR;
}
