/*
 * Empty class with no fields, methods or behaviour.
 */
package com.valtetix.indigoshipperapp.Other;

public class CustomTextInputLayout {
}
