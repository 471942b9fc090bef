/*
 * Empty public class in the http package with no fields or methods.
 */
package com.bratelor.findm.http;

public class Placeholder {
}
