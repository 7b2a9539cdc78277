/*
 * An empty class with no fields, methods or behavior.
 */
package com.valtetix.indigoshipperapp.logs;

public class FragmentExceptionHandler {
}
