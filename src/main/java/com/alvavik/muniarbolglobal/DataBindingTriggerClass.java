/*
 * Declares a public class with no fields or methods.
 */
package com.alvavik.muniarbolglobal;

public class DataBindingTriggerClass {
}
