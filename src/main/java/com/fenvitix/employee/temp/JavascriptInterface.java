/*
 * Declares an empty annotation type with no elements, in this package.
 */
package com.fenvitix.employee.temp;

public @interface JavascriptInterface {

}
